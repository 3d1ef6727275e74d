/*
 * Second step of a loss and damage report. It shows the reporter, company, equipment and reason
 * read from the shared report cache, and lets the user add description cards (quantity,
 * description, disposition of commodity) up to twelve, plus an estimated value, comments and, when
 * a card's disposition carries the rejected-to-carrier code, a contact name and pickup location.
 * mListDescription and mListDescViews are index-aligned lists of models and card holders; every
 * add or delete rebuilds all cards from them, and text watchers re-check after each edit whether
 * Submit may be enabled. Submit and save-as-draft first copy the form into the cached
 * ReportLossDamageCache, then call LDRCommonServiceManager, whose callbacks chain into image
 * update, image delete, local image cleanup and navigation. A failed step is remembered in
 * failedProcedureName so the next draft confirmation can retry it with the stored reportId.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.claims.ClaimsManagementActivity;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchMarkDefectActivity;
import com.lorrovik.shipcsx.model.claims.ldr.ConfigurationInfo;
import com.lorrovik.shipcsx.model.claims.ldr.DeleteImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.DescriptionModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRPopupDataModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionDraftResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.SubmitClaimResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.UpdateImageResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.MediaStorageUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRCommonServiceManager;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomButton;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Report Loss Damage title activity.
 */
public class LDRReportLossDamage2Activity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher,
        LDRCommonServiceManager.SaveExceptionDraftListener, LDRCommonServiceManager.SubmitClaimListener,
        LDRCommonServiceManager.UpdateImageListener, LDRCommonServiceManager.DeleteImageListener {

    /**
     * Common service manager for all network calls
     */
    private LDRCommonServiceManager mServiceManager;

    /**
     * To store selected report and damage cache object.
     */
    private ReportLossDamageCache mReportLossDamageCache;

    /**
     * Layout container from UI.
     */
    private LinearLayout mLayoutDescRoot, mLayoutReporterInfo, mLayoutRejectedToCarrier, mLayoutEstimatedValue;
    /**
     * Label for reporter info.
     */
    private CustomTextView mTvReporterLabel;
    /**
     * Shows the cached contact name, camel-cased by displayData.
     */
    private CustomTextView mTvReporterName;
    /**
     * Error card to show error for invalid field
     */
    private CustomTextView mTvErrorCard;

    /**
     * Equipment initial and number value view
     */
    private CustomTextView mTvEquipmentId;

    /**
     * Company name value view
     */
    private CustomTextView mTvCompanyName;

    /**
     * Reason for report value
     */
    private CustomTextView mTvReasonForReport;
    /**
     * Save as draft button
     */
    private CustomTextView mTvSaveDraft;
    /**
     * Progress indicator image view
     */
    private ImageView mImgProgress;

    /**
     * Custom buttons
     */
    private CustomButton mBtnSubmit;
    /**
     * Asks for confirmation before it discards the cached report.
     */
    private CustomButton mBtnCancel;

    /**
     * Estimate value
     */
    private CustomEditText mEtEstimatedValue;

    /**
     * Estimate value comments
     */
    private CustomEditText mEtEstimatedValueComments;

    /**
     * Rejected tc carrier contact name
     */
    private CustomEditText mEtContactName;

    /**
     * Rejected to pickup location
     */
    private CustomEditText mEtPickupLocation;

    /**
     * Scroll view context
     */
    private ScrollView mScrollView;

    /**
     * To display disposition commodity list popup.
     */
    private AlertDialog mDialogDisposition;

    /**
     * List and inflated view holder for view manipulation.
     */
    private List<DescriptionViewHolder> mListDescViews;
    /**
     * Models for the description cards, kept index-aligned with mListDescViews. In a resumed flow
     * this is the same list object held by mReportLossDamageCache; otherwise
     * setUpDescriptionLayout creates it with one empty card.
     */
    private List<DescriptionModel> mListDescription;
    /**
     * Report id which need for update image.
     */
    private String reportId;

    /**
     * Used to track about save as draft action clicked
     */
    private boolean isSaveAsDraftAction;

    /**
     * contain the web services whose call is failed.
     */
    private WebServiceProcedure failedProcedureName;

    /**
     * The order matters. The cache is read before the cards are built from its description list,
     * and views are found before listeners and data are applied. The rejected-to-carrier
     * visibility check runs last, so it can clear contact values that setDraftData just restored
     * when no card has that disposition. Text set after setListeners fires the watchers, so the
     * Submit state is recomputed as draft values are filled in.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initCommonServiceManager();
        initFromCache();

        init();
        initViewHolder();
        setListeners();
        setUpDescriptionLayout();
        displayData();
        scrollToTop();
        setDraftData();
        hideErrorCard();
        setRejectToCarrierViewVisibility();
    }

    /**
     * Instantiate common service manager.
     */
    private void initCommonServiceManager() {
        // Registers this activity for all four response callbacks; the save-draft and submit
        // responses start the image update and delete chain handled further down.
        mServiceManager = new LDRCommonServiceManager(this);
        mServiceManager.setSaveExceptionDraftListener(this);
        mServiceManager.setSubmitClaimListener(this);
        mServiceManager.setDeleteImageListener(this);
        mServiceManager.setUpdateImageListener(this);
    }

    /**
     * Set the data if user taken previous action and saved as draft.
     */
    private void setDraftData() {

        // Restores only non-empty cached values, so a null or empty cached field leaves its edit
        // text as it is. Each setText fires afterTextChanged, which re-evaluates the Submit
        // button.
        if (mReportLossDamageCache != null) {
            if (!CommonUtils.isAllNullOrEmpty(mReportLossDamageCache.getEstimatedValue())) {
                mEtEstimatedValue.setText(mReportLossDamageCache.getEstimatedValue());
            }
            if (!CommonUtils.isAllNullOrEmpty(mReportLossDamageCache.getEstimatedValueComments())) {
                mEtEstimatedValueComments.setText(mReportLossDamageCache.getEstimatedValueComments());
            }
            if (!CommonUtils.isAllNullOrEmpty(mReportLossDamageCache.getContactName())) {
                mEtContactName.setText(mReportLossDamageCache.getContactName());
            }
            if (!CommonUtils.isAllNullOrEmpty(mReportLossDamageCache.getPickupLocation())) {
                mEtPickupLocation.setText(mReportLossDamageCache.getPickupLocation());
            }
        }
    }

    /**
     * Get the data from previous screens.
     */
    private void initFromCache() {
        // Reads the report object stored by earlier screens under this key. It is dereferenced
        // right away, so the entry has to be present before this activity starts.
        mReportLossDamageCache = (ReportLossDamageCache) cacheManager
                .getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");

        // Only a non-empty cached list is adopted. Otherwise mListDescription stays null, and
        // setUpDescriptionLayout later creates a fresh list with one empty card.
        if (mReportLossDamageCache.getDescriptionList() != null && !mReportLossDamageCache.getDescriptionList()
                .isEmpty()) {
            //if previous action taken
            mListDescription = mReportLossDamageCache.getDescriptionList();
        }
    }

    /**
     * Initial set up for activity.
     */
    private void init() {
        setContentView(R.layout.cm_ldr_report_loss_and_damage_2_view);
        setTitle(R.string.ldr_report_loss_damage_title);
        setDefaultBackButton(R.string.back);

        CommonUtils.setupUI(this, findViewById(R.id.root_layout));
    }

    /**
     * Initialise views from the layout.
     */
    private void initViewHolder() {
        mTvErrorCard = (CustomTextView) findViewById(R.id.tv_error_msg);
        mLayoutReporterInfo = (LinearLayout) findViewById(R.id.layout_reporter);
        mTvEquipmentId = (CustomTextView) findViewById(R.id.tv_equipment_id_value);
        mTvCompanyName = (CustomTextView) findViewById(R.id.tv_shipment_date_value);
        mTvReporterLabel = (CustomTextView) findViewById(R.id.tv_label_reporter);
        mTvReporterName = (CustomTextView) findViewById(R.id.tv_value);
        mTvReasonForReport = (CustomTextView) findViewById(R.id.tv_reason_for_report);
        mTvSaveDraft = (CustomTextView) findViewById(R.id.tv_save_as_draft);
        mImgProgress = (ImageView) findViewById(R.id.img_progress_percentage);
        mLayoutDescRoot = (LinearLayout) findViewById(R.id.layout_description);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mBtnSubmit = (CustomButton) findViewById(R.id.btn_submit);
        mBtnCancel = (CustomButton) findViewById(R.id.btn_cancel);
        mLayoutRejectedToCarrier = (LinearLayout) findViewById(R.id.rejected_to_carrier_view);
        mLayoutEstimatedValue = (LinearLayout) findViewById(R.id.estimated_value_view);
        // Both rejected-to-carrier fields are looked up inside their container, so they exist and
        // can be cleared even while that section is hidden.
        mEtContactName = (CustomEditText) mLayoutRejectedToCarrier.findViewById(R.id.et_contact_name_value);
        mEtPickupLocation = (CustomEditText) mLayoutRejectedToCarrier.findViewById(R.id.et_pick_up_location_value);

        mEtEstimatedValue = (CustomEditText) mLayoutEstimatedValue.findViewById(R.id
                .et_estimated_value_of_short_or_damaged_product_value);
        mEtEstimatedValueComments = (CustomEditText) mLayoutEstimatedValue.findViewById(R.id.et_comments_value);
        // The comments field takes plain text with sentence capitalisation, multiple lines and no
        // suggestion strip.
        mEtEstimatedValueComments.setInputType(
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.
                TYPE_TEXT_FLAG_MULTI_LINE);
        // The origin row of the shared layout is hidden on this screen.
        LinearLayout mLayoutOrigin = (LinearLayout) findViewById(R.id.layout_origin);
        mLayoutOrigin.setVisibility(View.GONE);
    }

    /**
     * Show the error message
     *
     * @param message error message to be shown
     */
    private void showErrorCard(String message) {
        mTvErrorCard.setText(message);
        mTvErrorCard.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the inline error card. It is called before each submit or draft save, so a message
     * from an earlier response does not stay visible.
     */
    private void hideErrorCard() {
        mTvErrorCard.setVisibility(View.GONE);
    }

    /**
     * This method displays or hides the rejectedTo Carrier view based on if Rejected to carrier option was selected.
     */
    private void setRejectToCarrierViewVisibility() {
        // A card selects rejected to carrier when its chosen disposition model has a
        // ConfigurationInfo whose property code equals the ldr_rejected_to_career_code string,
        // ignoring case. The picker's hint entry has no ConfigurationInfo, so choosing it never
        // counts.
        boolean isRejectedToCarrierSelected = false;
        if (mListDescription != null && !mListDescription.isEmpty()) {
            for (DescriptionModel model : mListDescription) {
                if (model != null && model.getDispositionCommodityModel() != null && model
                        .getDispositionCommodityModel().getConfigurationInfo() != null && model
                        .getDispositionCommodityModel().getConfigurationInfo().getPropertyCode() != null && model
                        .getDispositionCommodityModel().getConfigurationInfo().getPropertyCode().equalsIgnoreCase(
                                getString(R.string.ldr_rejected_to_career_code))) {
                    isRejectedToCarrierSelected = true;
                    break;
                }
            }
        }
        if (isRejectedToCarrierSelected) {
            mLayoutRejectedToCarrier.setVisibility(View.VISIBLE);
        } else {
            // With no such card, the section is hidden and both fields are emptied in the view and
            // in the cache. Stale contact data is then neither submitted nor required by
            // changeSubmitButtonState, and the setText calls also fire the text watcher.
            mLayoutRejectedToCarrier.setVisibility(View.GONE);
            mEtContactName.setText("");
            mEtPickupLocation.setText("");
            mReportLossDamageCache.setContactName("");
            mReportLossDamageCache.setPickupLocation("");
        }

    }

    /**
     * This method hides and clears the rejectedTo Carrier view if Rejected to carrier option is no longer selected.
     */
    private void deleteRejectedToCarrier() {
        // Runs the same scan as setRejectToCarrierViewVisibility but only hides and clears, never
        // shows. It is called after a card is deleted, and a deletion cannot add a
        // rejected-to-carrier selection.
        boolean isRejectedToCarrierSelected = false;
        if (mListDescription != null && !mListDescription.isEmpty()) {
            for (DescriptionModel model : mListDescription) {
                if (model != null && model.getDispositionCommodityModel() != null && model
                        .getDispositionCommodityModel().getConfigurationInfo() != null && model
                        .getDispositionCommodityModel().getConfigurationInfo().getPropertyCode() != null && model
                        .getDispositionCommodityModel().getConfigurationInfo().getPropertyCode().equalsIgnoreCase(
                                getString(R.string.ldr_rejected_to_career_code))) {
                    isRejectedToCarrierSelected = true;
                    break;
                }
            }
        }

        if (!isRejectedToCarrierSelected) {
            mLayoutRejectedToCarrier.setVisibility(View.GONE);
            mEtContactName.setText("");
            mEtPickupLocation.setText("");
            mReportLossDamageCache.setContactName("");
            mReportLossDamageCache.setPickupLocation("");
        }
    }

    /**
     * Display Company and user name
     */
    private void displayData() {
        // The company name is shown upper-cased and the contact name camel-cased; both are skipped
        // when the cache has no user info.
        if (mReportLossDamageCache.getUserInfoModel() != null) {
            LDRUserInfoResponseModel userInfoModel = mReportLossDamageCache.getUserInfoModel();
            mTvCompanyName.setText(CommonUtils.toUpperCase(userInfoModel.getCompanyName()));
            mTvReporterName.setText(CommonUtils.toCamelCase(userInfoModel.getContactName()));
        }
        // The equipment id is built from the cached car initial and car number.
        String equipmentId = CommonUtils.getEquipmentId(mReportLossDamageCache.getCarInit(), mReportLossDamageCache
                .getCarNumber());
        mTvEquipmentId.setText(equipmentId);
        // The reason row is made visible only when a reason with a non-empty name was chosen
        // earlier; its name is shown trimmed.
        if (mReportLossDamageCache.getSelectedReasonForReport() != null && !CommonUtils
                .isAllNullOrEmpty(mReportLossDamageCache.getSelectedReasonForReport().getName())) {
            mTvReasonForReport.setText(mReportLossDamageCache.getSelectedReasonForReport().getName().trim());
            mTvReasonForReport.setVisibility(View.VISIBLE);
        }
        mTvReporterLabel.setText(getString(R.string.ldr_reporter_label));
        mImgProgress.setImageResource(R.drawable.ic_progress_percentage_90);
        mLayoutReporterInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Scroll to top
     */
    private void scrollToTop() {
        // Posting defers the scroll until after the pending layout pass, so fullScroll works on
        // measured content.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Set all listeners
     */
    private void setListeners() {
        // Watchers on these four fields, and on each card's quantity and description, re-run
        // changeSubmitButtonState after every edit. The disposition field has no watcher and is
        // re-checked when its picker closes.
        mEtContactName.addTextChangedListener(this);
        mEtPickupLocation.addTextChangedListener(this);
        mEtEstimatedValue.addTextChangedListener(this);
        mEtEstimatedValueComments.addTextChangedListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mTvSaveDraft.setOnClickListener(this);
    }

    /**
     * Save all data in cache
     */
    private void saveDataInCache() {
        // Card edit texts are copied into their models first, so the list stored in the cache
        // matches what is on screen.
        getDataFromDescriptionViewsList();
        mReportLossDamageCache.setDescriptionList(mListDescription);

        mReportLossDamageCache.setEstimatedValue(mEtEstimatedValue.getText().toString().trim());
        mReportLossDamageCache.setEstimatedValueComments(mEtEstimatedValueComments.getText().toString().trim());
        mReportLossDamageCache.setContactName(mEtContactName.getText().toString().trim());
        mReportLossDamageCache.setPickupLocation(mEtPickupLocation.getText().toString().trim());
        // Writes the updated object back under the same key, so the service calls and later
        // screens read the current form values.
        cacheManager.putToCache("LDR_SELECTED_REPORT_LOSS_DAMAGE", mReportLossDamageCache);
    }

    /**
     * Submit button click
     */
    private void submitButtonClicked() {
        // A submit always starts fresh. Earlier errors are hidden, any remembered failure is
        // dropped, and the draft flag is cleared so onDeleteImageCompleted ends on the
        // confirmation screen.
        hideErrorCard();
        saveDataInCache();
        failedProcedureName = null;
        isSaveAsDraftAction = false;
        invokeServiceAfterImageUpload();

    }

    /**
     * Invoke the appropriate service based on action and draft flow
     */
    private void invokeServiceAfterImageUpload() {
        // A draft save creates a new draft when the cache has no report number yet and updates the
        // existing one otherwise. A submit always calls the submit service. Results arrive in the
        // listener callbacks further down.
        if (isSaveAsDraftAction) {
            if (CommonUtils.isAllNullOrEmpty(LDRUtils.getReportNumber(mReportLossDamageCache))) {
                mServiceManager.invokeSaveExceptionDraftService(mReportLossDamageCache);
            } else {
                mServiceManager.invokeUpdateDraftService(mReportLossDamageCache);
            }
        } else {
            mServiceManager.invokeSubmitClaimService(mReportLossDamageCache);
        }
    }

    /**
     * Cancel button click
     */
    private void cancelButtonClicked() {
        // On confirmation, the whole cached report is removed and the claims management screen
        // opens with the stack above it cleared. No listener is given for the other button.
        showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), getString(R.string
                .ldr_report_loss_damage_cancel_msg), getString(R.string.common_negative_action), getString(R.string
                .common_positive_action), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cacheManager.removeFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
                startActivityClearTop(LDRReportLossDamage2Activity.this, ClaimsManagementActivity.class);
            }
        }, null);
    }

    /**
     * Save as draft button click
     */
    private void saveDraftClickEvent() {
        // On confirmation the form is cached first. If an earlier step failed, that step is
        // retried instead of starting a new save. For example, after a failed image update this
        // calls updateImagesOnServer again with the stored reportId rather than saving the draft a
        // second time.
        showAlertDialog(getString(R.string.common_confirm_alert_title), getString(R.string.ldr_draft_save_message),
                getString(R.string.no), getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideErrorCard();
                        saveDataInCache();
                        if(!isPrevServiceFailed()) {
                            isSaveAsDraftAction = true;
                            invokeServiceAfterImageUpload();
                        }
                    }
                });
    }

    /**
     * This method overrides this method in order to show retention alert dialog.
     */
    @Override
    public void onBackPressed() {
        // A draft flow compares the form with the snapshot taken when the draft was loaded, while
        // a new report only checks whether anything was entered. Either way, a detected change
        // asks for confirmation before leaving.
        boolean isActionTaken;
        if (mReportLossDamageCache.isDraftFLow()) {
            isActionTaken = checkForActionTakenInDraftFlow();
        } else {
            isActionTaken = isUserActionTaken();
        }
        if (isActionTaken) {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), getString(R.string
                            .ldr_retention_message), getString(R.string.common_negative_action),
                    getString(R.string
                            .common_positive_action), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleBackButtonAction();
                        }
                    },
                    null);
        } else {
            handleBackButtonAction();
        }
    }

    /**
     * To check if any action taken in draft flow.
     *
     * @return true if action taken
     */
    private boolean checkForActionTakenInDraftFlow() {
        // Without a snapshot from getCloneObject, nothing counts as changed and false is returned.
        boolean isActionTaken = false;
        if (mReportLossDamageCache.getCloneObject() != null) {
            String estValue = mEtEstimatedValue.getText().toString().trim();
            // A text field counts as changed when the snapshot has a value that differs ignoring
            // case, or has no value while the field is non-empty. Snapshot 100 with field 100 is
            // unchanged, and so is snapshot null with an empty field; snapshot abc with field ABC
            // also counts as unchanged.
            if ((mReportLossDamageCache.getCloneObject().getEstimatedValue() != null && !estValue.equalsIgnoreCase
                    (mReportLossDamageCache.getCloneObject().getEstimatedValue()))
                    || (mReportLossDamageCache.getCloneObject().getEstimatedValue() == null && !CommonUtils
                    .isAllNullOrEmpty(estValue))) {
                isActionTaken = true;
            }
            String estValueComment = mEtEstimatedValueComments.getText().toString().trim();
            if ((mReportLossDamageCache.getCloneObject().getEstimatedValueComments() != null && !estValueComment
                    .equalsIgnoreCase(mReportLossDamageCache.getCloneObject().getEstimatedValueComments()))
                    || (mReportLossDamageCache.getCloneObject().getEstimatedValueComments() == null && !CommonUtils
                    .isAllNullOrEmpty(estValueComment))) {
                isActionTaken = true;
            }
            String contactName = mEtContactName.getText().toString().trim();
            if ((mReportLossDamageCache.getCloneObject().getContactName() != null && !contactName
                    .equalsIgnoreCase(mReportLossDamageCache.getCloneObject().getContactName()))
                    || (mReportLossDamageCache.getCloneObject().getContactName() == null && !CommonUtils
                    .isAllNullOrEmpty(contactName))) {
                isActionTaken = true;
            }
            String pickUpLocation = mEtPickupLocation.getText().toString().trim();
            if ((mReportLossDamageCache.getCloneObject().getPickupLocation() != null && !pickUpLocation
                    .equalsIgnoreCase(mReportLossDamageCache.getCloneObject().getPickupLocation()))
                    || (mReportLossDamageCache.getCloneObject().getPickupLocation() == null && !CommonUtils
                    .isAllNullOrEmpty(pickUpLocation))) {
                isActionTaken = true;
            }

            // When the snapshot had cards, a different card count is a change. With equal counts,
            // cards are compared by index on quantity, description and disposition, ignoring case,
            // stopping at the first mismatch.
            if (mReportLossDamageCache.getCloneObject().getDescriptionList() != null && !mReportLossDamageCache
                    .getCloneObject()
                    .getDescriptionList().isEmpty()) {
                if (mListDescViews != null && !mListDescViews.isEmpty()) {
                    if (mListDescViews.size() != mReportLossDamageCache.getCloneObject().getDescriptionList().size()) {
                        isActionTaken = true;
                    } else {

                        List<DescriptionModel> listDescription = mReportLossDamageCache.getCloneObject()
                                .getDescriptionList();
                        for (int i = 0; i < mListDescViews.size(); i++) {

                            DescriptionViewHolder viewHolder = mListDescViews.get(i);
                            String desc = viewHolder.mEtDescriptions.getText().toString().trim();
                            String dispoCommodity = viewHolder.mEtDispositionCommodity.getText().toString().trim();
                            if (!(viewHolder.mEtQuantity.getText().toString().trim().equalsIgnoreCase(listDescription.get
                                    (i).getQuantity()) && desc.equalsIgnoreCase(listDescription.get(i)
                                    .getDescription().trim()) && dispoCommodity.equalsIgnoreCase(listDescription.get(i)
                                    .getDispositionCommodity()))) {
                                isActionTaken = true;
                                break;
                            }

                        }
                    }
                }
            } else if (mListDescription != null && !mListDescription.isEmpty()) {
                // When the snapshot had no cards, the current cards count as a change as soon as
                // isDescriptionAdded reports any filled card or more than one card.
                if (isDescriptionAdded()) {
                    isActionTaken = true;
                }
            }
        }

        return isActionTaken;
    }

    /**
     * Handle backButton action.
     */
    private void handleBackButtonAction() {
        //check, if view state is back state
        if (getBackButton().getText().toString().equalsIgnoreCase(getString(R.string.back))) {
            // Reached only while the back button shows the back label; with any other label
            // nothing happens. Cached form data is cleared first, then LDRUtils.resetCacheForDraft
            // runs with this class name.
            clearCache();
            LDRUtils.resetCacheForDraft(mReportLossDamageCache, LDRReportLossDamage2Activity.class.getName());
            // When the report came from a plant-switch inventory, that inventory goes back into
            // its own cache entry with images marked as not uploaded, and the mark-defect screen
            // is opened again. The activity finishes in both cases.
            if (mReportLossDamageCache.getInventory() != null) {
                mReportLossDamageCache.setAllImagesUploaded(false);
                cacheManager.putToCache("PLANT_SWITCH_INVENTORY", mReportLossDamageCache
                        .getInventory());
                invokeIntent(PlantSwitchMarkDefectActivity.class);
            }
            finish();
        }
    }

    /**
     * Clear all data from cached object.
     */
    private void clearCache() {
        // Nulls every value this screen owns and writes the object back, so reopening the screen
        // starts with one empty card and no estimate or contact data.
        mReportLossDamageCache.setDescriptionList(null);
        mReportLossDamageCache.setEstimatedValue(null);
        mReportLossDamageCache.setEstimatedValueComments(null);
        mReportLossDamageCache.setContactName(null);
        mReportLossDamageCache.setPickupLocation(null);
        cacheManager.putToCache("LDR_SELECTED_REPORT_LOSS_DAMAGE", mReportLossDamageCache);
    }

    /**
     * Check whether the user has entered any data on this screen.
     *
     * @return true if any field or description is filled.
     */
    private boolean isUserActionTaken() {
        // True when any of the four fields is non-empty as judged by
        // CommonUtils.containsNullOrEmpty. The cards are examined only when all four are empty.
        boolean isUserActionTaken = !(CommonUtils.containsNullOrEmpty(mEtContactName) && CommonUtils
                .containsNullOrEmpty(mEtPickupLocation) && CommonUtils.containsNullOrEmpty(mEtEstimatedValue)
                && CommonUtils.containsNullOrEmpty(mEtEstimatedValueComments));
        if (!isUserActionTaken && mListDescription != null && !mListDescription.isEmpty()) {
            //check if any of description added
            if (isDescriptionAdded()) {
                isUserActionTaken = true;
            }
        }
        return isUserActionTaken;
    }

    /**
     * To check if any description is added or not
     *
     * @return true if added
     */
    private boolean isDescriptionAdded() {
        // check if any of description added
        boolean isDescriptionAdded = false;
        // A card counts as filled when it has a quantity, a description, or a disposition other
        // than the hint entry. The loop stops at the first filled card and reads mListDescViews,
        // so the cards must already be built.
        for (DescriptionViewHolder descriptionModel : mListDescViews) {
            String quantity = descriptionModel.mEtQuantity.getText().toString().trim();
            String desc = descriptionModel.mEtDescriptions.getText().toString().trim();
            String dispoCommodity = descriptionModel.mEtDispositionCommodity.getText().toString().trim();
            isDescriptionAdded = !(CommonUtils.isAllNullOrEmpty(quantity) && CommonUtils.isAllNullOrEmpty(desc) &&
                    (CommonUtils.isAllNullOrEmpty(dispoCommodity) || dispoCommodity.equalsIgnoreCase(getString(R
                            .string.common_spinner_first_hint_item))));
            if (isDescriptionAdded) {
                break;
            }
        }
        // Even with every card empty, more than one card counts as added. For example, two blank
        // cards give true and one blank card gives false.
        if (!isDescriptionAdded && mListDescription.size() <= 1) {
            isDescriptionAdded = false;
        } else {
            isDescriptionAdded = true;
        }
        return isDescriptionAdded;
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the three screen-level controls; the card controls use the listener
        // built in bindDescriptionViewHolder.
        switch (v.getId()) {
            case R.id.btn_submit:
                submitButtonClicked();
                break;
            case R.id.btn_cancel:
                cancelButtonClicked();
                break;
            case R.id.tv_save_as_draft:
                saveDraftClickEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Set up description views.
     */
    private void setUpDescriptionLayout() {
        // Starts with no card holders. For a cached list, one holder is created per existing model
        // without adding models; otherwise a new list gets a single empty, expanded card.
        mListDescViews = new ArrayList<>();
        if (mListDescription != null && !mListDescription.isEmpty()) {
            //when draft flow or previous action took
            for (int i = 0; i < mListDescription.size(); i++) {
                // Each call rebuilds every card created so far. Here size is the final list
                // length, which addItemClicked checks against the twelve-card limit.
                addItemClicked(i, true, mListDescription.size());
            }
        } else {
            //when taking action first time.
            mListDescription = new ArrayList<>();
            addItemClicked(0, false, mListDescription.size());
        }

        // The delayed focus clearing reads the first card, which the branches above create.
        hideFocusOnStart();
    }

    /**
     * Set or remove disable state for submit button.
     */
    private boolean changeSubmitButtonState() {
        // Submit is enabled only when every card has a quantity, a description and a disposition
        // other than the hint, the estimated value is filled, and, while the rejected-to-carrier
        // section is visible, contact name and pickup location are both filled. Comments are
        // optional. For example, one complete card with estimated value 250 and the section hidden
        // enables Submit; clearing that card's quantity disables it.
        boolean isDataValid = true;
        for (DescriptionViewHolder viewHolder : mListDescViews) {
            String qValue = viewHolder.mEtQuantity.getText().toString().trim();
            String descriptionValue = viewHolder.mEtDescriptions.getText().toString().trim();
            String dispoCommodityValue = viewHolder.mEtDispositionCommodity.getText().toString().trim();
            if (CommonUtils.isAllNullOrEmpty(qValue) || CommonUtils.isAllNullOrEmpty(descriptionValue)
                    || CommonUtils.isAllNullOrEmpty(dispoCommodityValue)
                    || dispoCommodityValue.equals(getString(R.string.common_spinner_first_hint_item))) {
                isDataValid = false;
                break;
            }
        }
        if (CommonUtils.containsNullOrEmpty(mEtEstimatedValue)) {
            isDataValid = false;
        }
        //mandatory for Rejected To Carrier if visible
        if (mLayoutRejectedToCarrier.getVisibility() == View.VISIBLE && (CommonUtils
                .containsNullOrEmpty(mEtContactName) || CommonUtils.containsNullOrEmpty(mEtPickupLocation))) {
            isDataValid = false;
        }
        mBtnSubmit.setEnabled(isDataValid);
        return isDataValid;
    }

    /**
     * Initialise and store views
     *
     * @param mListView common layout for description.
     * @param viewHolder view holder object for items.
     */
    private void initDescriptionViewHolder(View mListView, DescriptionViewHolder viewHolder) {
        // Points the holder at the views of the given inflated card, replacing any earlier
        // references.
        viewHolder.layoutHeading = (RelativeLayout) mListView.findViewById(R.id.layout_heading);
        viewHolder.mTvExpand = (CustomTextView) mListView.findViewById(R.id.tv_expand);
        viewHolder.mEtQuantity = (CustomEditText) mListView.findViewById(R.id.et_quantity_lost_or_damage_value);
        viewHolder.mEtDescriptions = (CustomEditText) mListView.findViewById(R.id
                .et_packaging_commodity_description_value);
        viewHolder.mEtDispositionCommodity = (CustomEditText) mListView.findViewById(R.id
                .et_disposition_of_commodity_value);
        viewHolder.mTvAdd = (CustomTextView) mListView.findViewById(R.id.tv_add_item_action);
        viewHolder.mTvDelete = (CustomTextView) mListView.findViewById(R.id.tv_delete_item_action);
        viewHolder.mLayoutDataContainer = (LinearLayout) mListView.findViewById(R.id.description_expanded_view);

        // These watchers are attached before bindDescriptionViewHolder sets the text, so binding a
        // card also re-evaluates Submit.
        viewHolder.mEtQuantity.addTextChangedListener(this);
        viewHolder.mEtDescriptions.addTextChangedListener(this);

        hideFocus(viewHolder);
    }

    /**
     * Set accordion icon in each list item
     *
     * @param position item position.
     */
    private void setAccordionImage(int position) {
        // Expansion state lives in the model rather than the view, so it survives the rebuild in
        // invalidateDescriptionView. The arrow points up when the card is open and down when it is
        // closed.
        DescriptionViewHolder viewHolder = mListDescViews.get(position);
        if (mListDescription.get(position).isExpanded()) {
            viewHolder.mLayoutDataContainer.setVisibility(View.VISIBLE);
            viewHolder.mTvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            viewHolder.mLayoutDataContainer.setVisibility(View.GONE);
            viewHolder.mTvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

        hideFocus(viewHolder);
    }

    /**
     * Hide focus from the described fields.
     *
     * @param viewHolder view holder object for items.
     */
    private void hideFocus(DescriptionViewHolder viewHolder) {
        // Moves focus off the card's edit fields onto the expand label and hides the keyboard, so
        // toggling or rebuilding a card does not raise the keyboard.
        viewHolder.mEtQuantity.clearFocus();
        viewHolder.mEtDescriptions.clearFocus();
        viewHolder.mEtDispositionCommodity.clearFocus();
        viewHolder.mTvExpand.requestFocus();

        CommonUtils.hideSoftKeyboard(this);
    }

    /**
     * Bind and initialise views with data and actions.
     *
     * @param viewHolder view holder object for loose components.
     * @param position item position.
     */
    private void bindDescriptionViewHolder(DescriptionViewHolder viewHolder, final int position) {

        // The listener captures this card's position. It stays correct because every add or delete
        // rebuilds and rebinds all cards with their new indices.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard(LDRReportLossDamage2Activity.this);
                switch (v.getId()) {
                    case R.id.layout_heading:
                        accordionClicked(position);
                        break;
                    case R.id.et_disposition_of_commodity_value:
                        dispositionCommodityClicked(position);
                        break;

                    case R.id.tv_add_item_action:
                        // Inserts the new card directly below this one. size + 1 is the count
                        // after insertion, which must not exceed twelve.
                        addItemClicked(position + 1, false, mListDescription.size() + 1);
                        break;
                    case R.id.tv_delete_item_action:
                        // Removing a card may remove the only rejected-to-carrier selection, so
                        // the section and the Submit state are re-checked afterwards.
                        deleteDescriptionView(position);
                        //delete Rejected To crrier option when dispositionCommodity deleted
                        deleteRejectedToCarrier();
                        changeSubmitButtonState();
                        break;
                    default:
                        break;
                }
            }
        };

        viewHolder.layoutHeading.setOnClickListener(onClickListener);
        viewHolder.mTvAdd.setOnClickListener(onClickListener);
        viewHolder.mTvDelete.setOnClickListener(onClickListener);

        viewHolder.mEtDispositionCommodity.setOnClickListener(onClickListener);

        // Fields are filled from the model. An empty disposition shows the picker's hint text,
        // which changeSubmitButtonState treats as not chosen.
        DescriptionModel descriptionModelCurrent = mListDescription.get(position);

        viewHolder.mEtQuantity.setText(descriptionModelCurrent.getQuantity());
        viewHolder.mEtDescriptions.setText(descriptionModelCurrent.getDescription());
        if (CommonUtils.isAllNullOrEmpty(descriptionModelCurrent.getDispositionCommodity())) {
            viewHolder.mEtDispositionCommodity.setText(getString(R.string.common_spinner_first_hint_item));
        } else {
            viewHolder.mEtDispositionCommodity.setText(descriptionModelCurrent.getDispositionCommodity());
        }
    }

    /**
     * Add another description card at the given position.
     */
    private void addItemClicked(int position, boolean isExisting, int size) {
        // With eleven cards, adding below the last one gives position 11 and size 12, which is
        // allowed. With twelve cards, size becomes 13 and the max-items alert is shown instead.
        if (position < 12 && size <= 12) {
            // The holder is set up on this card so that invalidateDescriptionView can read its
            // fields before rebuilding. The cards placed in the layout are inflated there.
            addDescriptionView(position,
                    getLayoutInflater().inflate(R.layout.cm_ldr_description_of_loss_damage_card, null, false),
                    new DescriptionViewHolder(), isExisting);
            invalidateDescriptionView();
            // Scrolls the new card into view.
            setFocus(position);
        } else {
            showAlert(getString(R.string.ldr_add_item_max_msg), false);
        }
    }

    /**
     * Open/Collapse accordion.
     */
    private void accordionClicked(int position) {

        // Toggles the model's expanded flag and redraws only this card's container and arrow.
        DescriptionModel current = mListDescription.get(position);
        DescriptionViewHolder viewHolder = mListDescViews.get(position);
        if (current.isExpanded()) {
            current.setExpanded(false);
        } else {
            current.setExpanded(true);
        }
        setAccordionImage(position);

        hideFocus(viewHolder);
    }

    /**
     * Method to add a new item to the list view in description card.
     */
    private void addDescriptionView(int position, View newView, DescriptionViewHolder holder, boolean isExisting) {
        // A new card gets an expanded model inserted at the same index as its holder, keeping both
        // lists aligned; an existing card already has its model. The holder is initialised and
        // bound here so that getDataFromDescriptionViewsList, called from
        // invalidateDescriptionView, finds its fields set.
        if (!isExisting) {
            DescriptionModel descriptionModel = new DescriptionModel();
            descriptionModel.setExpanded(true);
            mListDescription.add(position, descriptionModel);
        }
        mListDescViews.add(position, holder);

        initDescriptionViewHolder(newView, holder);
        bindDescriptionViewHolder(holder, position);
    }

    /**
     * Auto scroll to the position.
     */
    private void setFocus(final int position) {
        // Out-of-range positions, such as -1 after deleting the first card, are ignored.
        // Requesting child focus on the card's parent propagates up to the enclosing ScrollView,
        // which scrolls the delete link into view.
        if (mListDescViews.size() > position && position >= 0) {

            DescriptionViewHolder viewHolder = mListDescViews.get(position);
            ViewParent parent = viewHolder.mTvExpand.getParent();
            parent.requestChildFocus(viewHolder.mTvDelete, viewHolder.mTvDelete);
        }
    }

    /**
     * Remove the description card.
     *
     * @param position card position.
     */
    private void deleteDescriptionView(int position) {
        // At least one card always remains; trying to delete the only card shows an alert instead.
        if (mListDescription.size() <= 1) {
            showAlert(getString(R.string.ldr_delete_item_min_msg), false);
        } else {
            // The model and the holder are removed at the same index to keep the lists aligned.
            // The rebuild then saves the remaining cards' text into their models before redrawing.
            mListDescription.remove(position);
            mListDescViews.remove(position);
            invalidateDescriptionView();
            CommonUtils.hideSoftKeyboard(this);
            // Focus moves to the card above the deleted one.
            position = position - 1;
            setFocus(position);
        }

    }

    /**
     * Invalidate the ui to reflect the changes.
     */
    private void invalidateDescriptionView() {
        // Saving first is required. The rebuild binds each fresh card from its model, so text
        // typed since the last save would otherwise be lost.
        getDataFromDescriptionViewsList();

        // Every card is re-inflated and the existing holders are re-pointed at the new views.
        // Binding with index i gives the click listeners their current positions.
        mLayoutDescRoot.removeAllViews();
        for (int i = 0; i < mListDescViews.size(); i++) {
            View mListView = getLayoutInflater().inflate(R.layout.cm_ldr_description_of_loss_damage_card, null, false);
            DescriptionViewHolder viewHolder = mListDescViews.get(i);
            initDescriptionViewHolder(mListView, viewHolder);
            bindDescriptionViewHolder(viewHolder, i);
            mLayoutDescRoot.addView(mListView);
            setAccordionImage(i);
        }
    }

    /**
     * Get all data entered by user.
     */
    private void getDataFromDescriptionViewsList() {
        // Copies each card's trimmed text into the model at the same index, relying on
        // mListDescription having at least as many entries as mListDescViews. The hint text of an
        // unchosen disposition is copied as well.
        int i = -1;
        for (DescriptionViewHolder descriptionViewHolder : mListDescViews) {
            i++;
            String qValue = descriptionViewHolder.mEtQuantity.getText().toString().trim();
            String descriptionValue = descriptionViewHolder.mEtDescriptions.getText().toString().trim();
            String dispoCommodityValue = descriptionViewHolder.mEtDispositionCommodity.getText().toString().trim();

            DescriptionModel descriptionObj = mListDescription.get(i);
            descriptionObj.setQuantity(qValue);
            descriptionObj.setDescription(descriptionValue);
            descriptionObj.setDispositionCommodity(dispoCommodityValue);
        }
    }

    /**
     * Show the diialog popup for disposation commodity
     *
     * @param position current card position.
     */
    private void dispositionCommodityClicked(final int position) {

        // Does nothing while a picker is already showing, so repeated taps do not stack dialogs.
        if (mDialogDisposition == null || !mDialogDisposition.isShowing()) {
            final LDRPopupDataModel dataModelCurrent = mListDescription.get(position).getDispositionCommodityModel();
            mDialogDisposition = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.layout_ldr_list_dialog, null);
            ListView mListView = (ListView) dialogView.findViewById(R.id.lv_list_items);
            // The first entry is the hint, which has no ConfigurationInfo. After it comes one
            // entry per configured disposition from the cache, labelled with its property value
            // text.
            final List<LDRPopupDataModel> listCommodity = new ArrayList<>();
            LDRPopupDataModel hintModel = new LDRPopupDataModel();
            hintModel.setName(getString(R.string.common_spinner_first_hint_item));
            hintModel.setFullName(getString(R.string.common_spinner_first_hint_item));
            listCommodity.add(hintModel);

            for (ConfigurationInfo configurationInfo : mReportLossDamageCache.getListDispositionOfCommodity()) {
                LDRPopupDataModel dataModel = new LDRPopupDataModel();
                dataModel.setName(configurationInfo.getPropertyValueText());
                dataModel.setConfigurationInfo(configurationInfo);
                listCommodity.add(dataModel);
            }

            // The adapter receives the card's current selection, if any, so the matching entry is
            // shown checked.
            ListAdapter mAdapter = new ListAdapter(listCommodity, dataModelCurrent, mDialogDisposition);
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            mListView.setAdapter(mAdapter);
            mDialogDisposition.setView(dialogView, 0, 0, 0, 0);
            mDialogDisposition.show();
            // Closing the dialog, by tapping an entry or otherwise, applies whichever entry is
            // checked. It then re-checks the rejected-to-carrier section and the Submit state.
            mDialogDisposition.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDispositionCommoditySelected(listCommodity, position);
                    //displays Rejected to tc Carrier view if Rejected to carrier selected
                    setRejectToCarrierViewVisibility();
                    changeSubmitButtonState();
                }
            });
            mDialogDisposition.show();
        }
    }

    /**
     * Selection for Disposition commodity
     *
     * @param listDataModels list for view.
     */
    private void onDispositionCommoditySelected(List<LDRPopupDataModel> listDataModels, int position) {
        // Takes the first checked entry. If the dialog is closed without a tap, the checked entry
        // is the one getView matched to the previous selection, so that selection is kept; with no
        // previous selection nothing is checked and the card stays as it was. Choosing the hint
        // stores the hint text and a model without configuration, which keeps Submit disabled.
        for (LDRPopupDataModel item : listDataModels) {
            if (item.isChecked()) {
                mListDescViews.get(position).mEtDispositionCommodity.setText(item.getName());
                mListDescription.get(position).setDispositionCommodityModel(item);
                break;
            }
        }
        changeSubmitButtonState();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Every watched field ends up here, and the Submit state is recomputed from all fields, not
     * only the one that changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        changeSubmitButtonState();
    }

    /**
     * Adapter for the disposition commodity list dialog.
     */
    private class ListAdapter extends BaseAdapter {
        /**
         * Entries shown in the picker. Their checked flags are what onDispositionCommoditySelected
         * reads after the dialog is dismissed.
         */
        private List<LDRPopupDataModel> mList;
        /**
         * The card's current selection, possibly null. Entries whose trimmed name equals its
         * trimmed name, ignoring case, are marked checked in getView.
         */
        private LDRPopupDataModel mSelectedItem;
        /**
         * Dismissed as soon as an entry is tapped.
         */
        private AlertDialog mDialog;

        /**
         * Constructor for setting list and selected item for refreshing list.
         */
        public ListAdapter(List<LDRPopupDataModel> list, LDRPopupDataModel selectedItem, AlertDialog dialog) {
            this.mList = list;
            this.mSelectedItem = selectedItem;
            this.mDialog = dialog;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // The item click listener is attached to the parent ListView when a row is first
            // inflated. The ListView is kept in the row holder so the row's checked state can be
            // set.
            if (convertView == null) {
                convertView = getLayoutInflater()
                        .inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
                final ListView mListView = (ListView) parent;
                mListView.setOnItemClickListener(itemClickListener);

                mViewHolder = new ViewHolder();

                mViewHolder.checkedTextView = (TextView) convertView.findViewById(android.R.id.text1);
                mViewHolder.containerView = mListView;

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            LDRPopupDataModel item = mList.get(position);
            mViewHolder.checkedTextView.setText(item.getName());

            // Each bind rewrites the entry's checked flag from mSelectedItem, so before any tap
            // the flags mirror the card's previous choice.
            if (mSelectedItem != null && !CommonUtils.isAllNullOrEmpty(item.getName()) && item.getName().trim()
                    .equalsIgnoreCase(mSelectedItem.getName().trim())) {
                item.setChecked(true);
                mViewHolder.containerView.setItemChecked(position, true);
            } else {
                item.setChecked(false);
                mViewHolder.containerView.setItemChecked(position, false);
            }

            return convertView;
        }

        /**
         * Hold the list view reference for view re-usability
         */
        private class ViewHolder {
            TextView checkedTextView;
            ListView containerView;
        }

        /**
         * Unchecks every entry, checks the tapped one and dismisses the dialog; the dismiss
         * listener then applies the choice to the card.
         */
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LDRPopupDataModel model = mList.get(position);
                for (LDRPopupDataModel imageArrangement : mList) {
                    imageArrangement.setChecked(false);
                }
                model.setChecked(true);

                notifyDataSetChanged();
                mDialog.dismiss();
            }
        };
    }

    /**
     * Class to hold the desdciption view when taking action.
     */
    private class DescriptionViewHolder {
        /**
         * Holders outlive their views: invalidateDescriptionView re-points these fields at newly
         * inflated cards each time the list changes.
         */
        private RelativeLayout layoutHeading;
        private CustomTextView mTvExpand;
        private CustomEditText mEtQuantity;
        private CustomEditText mEtDescriptions;
        private CustomEditText mEtDispositionCommodity;
        private CustomTextView mTvAdd;
        private CustomTextView mTvDelete;
        private LinearLayout mLayoutDataContainer;
    }

    /**
     * Handle save exception draft response
     *
     * @param saveExceptionDraftResponseModel response model
     */
    @Override
    public void onSaveExceptionDraftResponse(SaveExceptionDraftResponseModel saveExceptionDraftResponseModel) {
        // On success, the report identifier from the response becomes reportId and the image chain
        // starts: update images, then delete images, then local cleanup and navigation.
        if (LDRUtils.isDraftSavedSuccessFully(saveExceptionDraftResponseModel)) {
            reportId = saveExceptionDraftResponseModel.getSaveExceptionDraftResponseDetails().getReportIdentifier();
            updateImagesOnServer(reportId);
        } else {
            // On failure, the message comes from the response's return info when present and is
            // the default text otherwise. The step is recorded so the next draft confirmation
            // resends it.
            String errorMessage = getString(R.string.error_message_default);
            if (saveExceptionDraftResponseModel != null && saveExceptionDraftResponseModel
                    .getSaveExceptionDraftResponseDetails() != null && saveExceptionDraftResponseModel
                    .getSaveExceptionDraftResponseDetails().getReturnInfo() != null) {
                errorMessage = LDRUtils.getReturnError(saveExceptionDraftResponseModel
                        .getSaveExceptionDraftResponseDetails().getReturnInfo());
            }
            showErrorAlert(errorMessage, false);
            failedProcedureName = WebServiceProcedure.SAVE_EXCEPTION_DRAFT;
        }
    }


    /**
     * Call home activity
     */
    private void startLDRHomeActivity() {
        // Drops the cached report before going home, so a later report starts without this one's
        // data.
        cacheManager.removeFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
        startActivityClearTop(this, LDRHomeActivity.class);
    }

    /**
     * Set the focus away from quantity editbox to make the layout in place.
     */
    private void hideFocusOnStart() {
        // Clears focus from the first card's quantity 100 ms after setup. The Handler is created
        // on the main thread during onCreate, so the posted task already runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListDescViews.get(0).mEtQuantity.clearFocus();
                    }
                });
            }
        }, 100);
    }

    /**
     * Handle submit claim response
     *
     * @param submitClaimResponseModel response model
     */
    @Override
    public void onSubmitClaimResponse(SubmitClaimResponseModel submitClaimResponseModel) {
        // A successful submit skips the image update and delete steps. It goes straight to local
        // cleanup and the confirmation screen, with the loss damage number as reportId and the
        // response kept in the cache.
        if (LDRUtils.isClaimSubmittedSuccessfully(submitClaimResponseModel)) {
            reportId = submitClaimResponseModel.getSubmitClaimResponseDetails().getLossDamageNumberIdentifier();
            mReportLossDamageCache.setSaveClaimResponse(submitClaimResponseModel);
            onDeleteImageCompleted(reportId);
        } else {
            // A non-empty server message is shown on the inline card at the top of the form;
            // otherwise a generic alert appears. SUBMIT_CLAIM is recorded, but isPrevServiceFailed
            // does not retry it, so the next draft confirmation clears it and saves normally.
            if (submitClaimResponseModel != null && submitClaimResponseModel.getSubmitClaimResponseDetails() != null
                    && submitClaimResponseModel.getSubmitClaimResponseDetails().getReturnInfo() != null) {
                String errorMessage = LDRUtils.getReturnError(submitClaimResponseModel
                        .getSubmitClaimResponseDetails().getReturnInfo());
                if (!CommonUtils.isAllNullOrEmpty(errorMessage)) {
                    scrollToTop();
                    showErrorCard(errorMessage);
                } else {
                    showErrorAlert(getString(R.string.error_message_default), false);
                }
            } else {
                showErrorAlert(getString(R.string.error_message_default), false);
            }
            failedProcedureName = WebServiceProcedure.SUBMIT_CLAIM;
        }

    }

    /**
     * Delete the image directory
     */
    private void deleteImageDirectory() {
        // Removes the local image folder named by the inventory's equipment id. Reports without
        // inventory data, or with an empty id, leave storage untouched.
        if (mReportLossDamageCache.getInventory() != null && mReportLossDamageCache.getInventory()
                .getCachedInventoryData() != null) {
            String equipmentId = mReportLossDamageCache.getInventory().getCachedInventoryData().getEquipmentId();
            if (!CommonUtils.isAllNullOrEmpty(equipmentId)) {
                MediaStorageUtils.removeImageDir(equipmentId);
            }
        }
    }

    /**
     * Calls move or update image service.
     *
     * @param reportIdentifier report id for update
     */
    private void updateImagesOnServer(String reportIdentifier) {
        // LDRUtils picks the image ids to move or update. With none, the chain goes straight on to
        // deletion without a network call.
        List<String> selectedMoveOrUpdateImages = LDRUtils.getImageIdsForUpdateOrMove(mReportLossDamageCache);
        if (!selectedMoveOrUpdateImages.isEmpty()) {
            mServiceManager.invokeUpdateImageService(selectedMoveOrUpdateImages, reportIdentifier);
        } else {
            onUpdateImageCompleted(reportIdentifier);
        }
    }

    /**
     * Calls delete image service for saved images that have to be removed.
     *
     * @param reportIdentifier report id
     */
    private void deleteImagesOnServer(String reportIdentifier) {
        // When LDRUtils says all saved images are to be deleted, every retrieved image with an id
        // is listed, and that branch expects getRetrievedImages to be non-null. Otherwise only
        // retrieved images that have a stored path and status DELETED are listed.
        List<String> selectedDeleteImages = new ArrayList<>();
        if (LDRUtils.checkToDeleteAllSavedImages(mReportLossDamageCache)) {
            for (GetImageResponseDetailModel model : mReportLossDamageCache.getRetrievedImages()) {
                if (model != null && !CommonUtils.isAllNullOrEmpty(model.getLD_IMAGE_I())) {
                    selectedDeleteImages.add(model.getLD_IMAGE_I());
                }
            }
        } else if (mReportLossDamageCache.getRetrievedImages() != null && !mReportLossDamageCache.getRetrievedImages()
                .isEmpty()) {
            for (GetImageResponseDetailModel model : mReportLossDamageCache.getRetrievedImages()) {
                if (model != null && !CommonUtils.isAllNullOrEmpty(model.getStoredImagePath())
                        && model.getImageStatus() != null && model.getImageStatus().equals(GetImageResponseDetailModel
                        .ImageStatus.DELETED)) {
                    selectedDeleteImages.add(model.getLD_IMAGE_I());
                }
            }
        }
        // With nothing to delete, the chain completes immediately.
        if (!selectedDeleteImages.isEmpty()) {
            mServiceManager.invokeDeleteImageService(selectedDeleteImages, reportIdentifier);
        } else {
            onDeleteImageCompleted(reportIdentifier);
        }
    }

    /**
     * called after delete image success
     */
    private void onDeleteImageCompleted(String reportIdentifier) {
        // Last step of both chains. The local images are removed, then a draft save returns home
        // and a submit opens the confirmation screen.
        deleteImageDirectory();
        if (isSaveAsDraftAction) {
            startLDRHomeActivity();
        } else {
            invokeIntent(LDRDamageReportConfirmationActivity.class);
        }
    }

    /**
     * Deletion always follows the update step, whether or not an update call was made.
     */
    private void onUpdateImageCompleted(String reportIdentifier) {
        deleteImagesOnServer(reportIdentifier);
    }

    /**
     * Handle delete image response
     *
     * @param deleteImageResponseModel    response model
     * @param temporaryReportNumberString report id
     */
    @Override
    public void onDeleteImageResponse(DeleteImageResponseModel deleteImageResponseModel, String
            temporaryReportNumberString) {

        // Only a non-null, successful response finishes the chain. Otherwise DELETE_IMAGE is
        // recorded, and the next draft confirmation retries deletion with reportId.
        if (deleteImageResponseModel != null && deleteImageResponseModel.isSuccessful()) {
            onDeleteImageCompleted(temporaryReportNumberString);
        } else {
            failedProcedureName = WebServiceProcedure.DELETE_IMAGE;
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * Handle update image response
     *
     * @param updateImageResponseModel response model
     * @param temporaryReportNumber    report id
     */
    @Override
    public void onUpdateImageResponse(UpdateImageResponseModel updateImageResponseModel, String
            temporaryReportNumber) {
        // Only a non-null, successful response moves on to deletion. Otherwise UPDATE_IMAGES is
        // recorded, and the next draft confirmation retries the update with reportId.
        if (updateImageResponseModel != null && updateImageResponseModel.isSuccessful()) {
            //once update image completed call delete images
            onUpdateImageCompleted(temporaryReportNumber);
        } else {
            failedProcedureName = WebServiceProcedure.UPDATE_IMAGES;
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * Retry the previously failed service call, if any.
     *
     * @return true if a failed service was invoked again
     */
    private boolean isPrevServiceFailed() {
        // Retries only draft save, draft update, image update and image delete; the image steps
        // reuse reportId from the earlier successful save. For example, after SUBMIT_CLAIM it
        // returns false and the caller starts a new draft save.
        boolean invokedAgain = false;
        if (failedProcedureName != null) {
            // Draft retries go through invokeServiceAfterImageUpload, which still uses the
            // isSaveAsDraftAction value from the failed attempt.
            if (failedProcedureName.equals(WebServiceProcedure.UPDATE_DRAFT)) {
                invokeServiceAfterImageUpload();
                invokedAgain = true;
            } else if (failedProcedureName.equals(WebServiceProcedure.UPDATE_IMAGES)) {
                updateImagesOnServer(reportId);
                invokedAgain = true;
            } else if (failedProcedureName.equals(WebServiceProcedure.DELETE_IMAGE)) {
                deleteImagesOnServer(reportId);
                invokedAgain = true;
            } else if (failedProcedureName.equals(WebServiceProcedure.SAVE_EXCEPTION_DRAFT)) {
                invokeServiceAfterImageUpload();
                invokedAgain = true;
            }
            // The recorded failure is cleared whether or not it was retried, so each failure is
            // retried at most once per click. A retry that fails again records its step anew in
            // its response callback.
            failedProcedureName = null;
        }
        return invokedAgain;
    }
}
