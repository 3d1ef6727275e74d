/*
 * Drives the first step of a loss-and-damage report: the user picks a reason for report and,
 * depending on it, a location of damage, product condition, bracing method and cause of damage
 * from popup lists, and answers three yes/no toggles. All state lives in a shared
 * ReportLossDamageCache held by cacheManager under "LDR_SELECTED_REPORT_LOSS_DAMAGE";
 * onCreateOverridden loads it, restores any draft values into the views, then lets
 * checkForReasonForReport decide which fields are visible and checkStateForNextButton decide
 * whether Next is enabled. Every popup dismissal runs back through onPopupDismiss and those same
 * two checks. Next copies the screen values into the cache and opens either the mark-defect
 * screen, after fetching saved draft images one by one through LDRCommonServiceManager, or
 * LDRReportLossDamage2Activity. Save as draft sends the cache to the service, and a successful
 * response returns to LDRHomeActivity.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchMarkDefectActivity;
import com.lorrovik.shipcsx.model.claims.ldr.ConfigurationInfo;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRPopupDataModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionDraftResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRCommonServiceManager;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Report Loss and damage screen
 */
public class LDRReportLossDamage1Activity extends AbstractBaseActivity implements View.OnClickListener,
        LDRCommonServiceManager.SaveExceptionDraftListener, LDRCommonServiceManager.GetImageListener {

    private ImageView mImgProgress;
    private CustomTextView mTvEquipmentId;
    private CustomTextView mTvCompanyName;

    private CustomTextView mTvReasonForReport;
    private CustomEditText mEtReasonForReport;
    private AlertDialog mReasonForReportDialog;
    /**
     * Current reason choice; isValueSelected treats null, the hint-named placeholder or an
     * unchecked model as no choice, and this value decides which other fields
     * checkForReasonForReport shows.
     */
    private LDRPopupDataModel mSelectedReasonForReport;

    private CustomEditText mEtLocationOfDamage;
    private AlertDialog mLocationOfDamageDialog;
    private LDRPopupDataModel mSelectedLocationOfDamage;

    private CustomEditText mEtproductCondition;
    private AlertDialog mProductConditionDialog;
    private LDRPopupDataModel mSelectedProductCondition;

    private CustomEditText mEtBracingMethod;
    private AlertDialog mBracingMethodDialog;
    private LDRPopupDataModel mSelectedBracingMethod;

    private CustomEditText mEtCauseOfDamage;
    private AlertDialog mCauseOfDamageDialog;
    private LDRPopupDataModel mSelectedCauseOfDamage;

    private CustomTextView mTvLocationOfDamageLabel;
    private CustomTextView mTvProductConditionLabel;
    private CustomTextView mTvBracingMethodLabel;
    private CustomTextView mTvCauseOfDamageLabel;

    private LinearLayout mNeedRepairView;
    private LinearLayout mUnloadEquipmentView;
    private LinearLayout mUnloadExceedView;

    private CustomToggleButton mToggleBtnIsRailCarNeedRepair;
    private CustomToggleButton mToggleBtnCanUnloadEquipment;
    private CustomToggleButton mToggleBtnIsUnloadingProcessExceed24Hours;

    /**
     * Shared report object read in initFromCache and written back in saveValuesInCache;
     * displayData and onBackPressed dereference it without a null check, so the cache entry must
     * exist when the screen opens.
     */
    private ReportLossDamageCache mReportLossDamageModelCache;
    private CustomTextView mTvSaveASDraft;

    private CustomTextView mTvReporterLabel;
    private CustomTextView mTvReporterName;
    private LinearLayout mLayoutReporterInfo;

    private LDRCommonServiceManager mServiceManager;
    /**
     * Divider views that are shown and hidden together with the sections they separate; div3
     * follows the 24-hour question.
     */
    private View div1;
    private View div2;
    private View div3;
    private ScrollView mScrollView;


    /**
     * Order matters: the cache must be loaded before setDraftData and displayData read it, init
     * must set the content view before initViewHolder looks up views, and setDraftData must
     * restore the reason before checkForReasonForReport uses it to show or hide the dependent
     * fields. The storage permission is requested last, with request code 1005.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initCommonServiceManager();
        initFromCache();
        init();
        initViewHolder();
        setListeners();
        setDraftData();
        displayData();
        checkForReasonForReport();
        checkStateForNextButton();
        getBaseActivityDelegate().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                1005);
    }

    /**
     * Registers this activity as the receiver of both the draft-save and the image-fetch
     * callbacks, so the results arrive in onSaveExceptionDraftResponse and onGetImageResponse.
     */
    private void initCommonServiceManager() {
        mServiceManager = new LDRCommonServiceManager(this);
        mServiceManager.setSaveExceptionDraftListener(this);
        mServiceManager.setGetImageListener(this);
    }

    /**
     * Reads the report object that saveValuesInCache later writes back under the same key and that
     * onSaveExceptionDraftResponse removes after a successful save.
     */
    private void initFromCache() {
        mReportLossDamageModelCache = (ReportLossDamageCache)
                cacheManager.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
    }

    /**
     * Restores each saved popup selection and shows its name in the matching field. The toggles
     * use different defaults: need-repair and exceed-24-hours come on only when the cached string
     * is non-empty and converts to true, while can-unload goes off only when the string is
     * non-empty and converts to false. For example, a null can-unload value leaves that toggle on,
     * but a null need-repair value leaves it off.
     */
    private void setDraftData() {
        if (null != mReportLossDamageModelCache) {
            if (null != mReportLossDamageModelCache.getSelectedReasonForReport()) {
                mSelectedReasonForReport = mReportLossDamageModelCache.getSelectedReasonForReport();
                mEtReasonForReport.setText(mSelectedReasonForReport.getName());
            }
            if (null != mReportLossDamageModelCache.getSelectedLocationOfDamage()) {
                mSelectedLocationOfDamage = mReportLossDamageModelCache.getSelectedLocationOfDamage();
                mEtLocationOfDamage.setText(mSelectedLocationOfDamage.getName());
            }
            if (null != mReportLossDamageModelCache.getSelectedProductCondition()) {
                mSelectedProductCondition = mReportLossDamageModelCache.getSelectedProductCondition();
                mEtproductCondition.setText(mSelectedProductCondition.getName());
            }
            if (null != mReportLossDamageModelCache.getSelectedBracingMethod()) {
                mSelectedBracingMethod = mReportLossDamageModelCache.getSelectedBracingMethod();
                mEtBracingMethod.setText(mSelectedBracingMethod.getName());
            }
            if (null != mReportLossDamageModelCache.getSelectedCauseOfDamage()) {
                mSelectedCauseOfDamage = mReportLossDamageModelCache.getSelectedCauseOfDamage();
                mEtCauseOfDamage.setText(mSelectedCauseOfDamage.getName());
            }
            if (!CommonUtils.isAllNullOrEmpty(mReportLossDamageModelCache.getIsRailCarNeedRepair())
                    && LDRUtils.convertStringToBoolean(mReportLossDamageModelCache.getIsRailCarNeedRepair())) {
                mToggleBtnIsRailCarNeedRepair.setChecked(true);
            } else {
                mToggleBtnIsRailCarNeedRepair.setChecked(false);
            }
            if (!CommonUtils.isAllNullOrEmpty(mReportLossDamageModelCache.getCanUnloadEquipment())
                    && !LDRUtils.convertStringToBoolean(mReportLossDamageModelCache.getCanUnloadEquipment())) {
                mToggleBtnCanUnloadEquipment.setChecked(false);
            } else {
                mToggleBtnCanUnloadEquipment.setChecked(true);
            }
            if (!CommonUtils.isAllNullOrEmpty(mReportLossDamageModelCache.getIsUnloadingProcessExceed24Hours())
                    && LDRUtils.convertStringToBoolean(mReportLossDamageModelCache.getIsUnloadingProcessExceed24Hours())) {
                mToggleBtnIsUnloadingProcessExceed24Hours.setChecked(true);
            } else {
                mToggleBtnIsUnloadingProcessExceed24Hours.setChecked(false);
            }
        }
    }

    /**
     * Registers this activity as the Next listener; onClick receives that click and routes it by
     * view id.
     */
    private void init() {
        setContentView(R.layout.cm_ldr_report_loss_and_damage_1_view);
        setTitle(R.string.ldr_report_loss_damage_title);
        setDefaultBackButton(R.string.back);
        setNextButton(R.string.common_next_action, this);
        CommonUtils.setupUI(this, findViewById(R.id.root_layout));
    }

    /**
     * mTvCompanyName is bound to the tv_shipment_date_value view, and displayData writes the
     * company name there. The origin section is hidden on this screen.
     */
    private void initViewHolder() {
        mTvEquipmentId = (CustomTextView) findViewById(R.id.tv_equipment_id_value);
        mTvCompanyName = (CustomTextView) findViewById(R.id.tv_shipment_date_value);

        mTvReporterLabel = (CustomTextView) findViewById(R.id.tv_label_reporter);
        mTvReporterName = (CustomTextView) findViewById(R.id.tv_value);

        mTvReasonForReport = (CustomTextView) findViewById(R.id.tv_reason_for_report);
        mTvSaveASDraft = (CustomTextView) findViewById(R.id.tv_save_as_draft);
        mImgProgress = (ImageView) findViewById(R.id.img_progress_percentage);

        mEtReasonForReport = (CustomEditText) findViewById(R.id.et_reason_for_report_value);

        mEtLocationOfDamage = (CustomEditText) findViewById(R.id.et_location_of_damage_value);
        mEtproductCondition = (CustomEditText) findViewById(R.id.et_product_condition_value);
        mEtBracingMethod = (CustomEditText) findViewById(R.id.et_bracing_method_value);
        mEtCauseOfDamage = (CustomEditText) findViewById(R.id.et_cause_of_damage_value);
        mUnloadEquipmentView = (LinearLayout) findViewById(R.id.unload_equipment_view);

        mTvLocationOfDamageLabel = (CustomTextView) findViewById(R.id.tv_location_of_damage_label);
        mTvProductConditionLabel = (CustomTextView) findViewById(R.id.tv_product_condition_label);
        mTvBracingMethodLabel = (CustomTextView) findViewById(R.id.tv_bracing_method_label);
        mTvCauseOfDamageLabel = (CustomTextView) findViewById(R.id.tv_cause_of_damage_label);
        mNeedRepairView = (LinearLayout) findViewById(R.id.need_repair_view);
        mUnloadExceedView = (LinearLayout) findViewById(R.id.unload_exceed_view);

        mToggleBtnIsRailCarNeedRepair = (CustomToggleButton) findViewById(R.id.tgl_is_rail_car_or_container_need_repair);
        mToggleBtnCanUnloadEquipment = (CustomToggleButton) findViewById(R.id.tgl_can_unload_equipment);
        mToggleBtnIsUnloadingProcessExceed24Hours = (CustomToggleButton) findViewById(R.id.tgl_is_unloading_process_exceed_24_hours);

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        div1 = findViewById(R.id.div1);
        div2 = findViewById(R.id.div2);
        div3 = findViewById(R.id.div3);
        mLayoutReporterInfo = (LinearLayout) findViewById(R.id.layout_reporter);
        LinearLayout mOriginInfo = (LinearLayout) findViewById(R.id.layout_origin);
        mOriginInfo.setVisibility(View.GONE);
    }

    /**
     * Every clickable field and toggle routes to the single onClick below, which dispatches by
     * view id.
     */
    private void setListeners() {
        mTvSaveASDraft.setOnClickListener(this);
        mEtReasonForReport.setOnClickListener(this);
        mEtLocationOfDamage.setOnClickListener(this);
        mEtproductCondition.setOnClickListener(this);
        mEtBracingMethod.setOnClickListener(this);
        mEtCauseOfDamage.setOnClickListener(this);
        mToggleBtnIsRailCarNeedRepair.setOnClickListener(this);
        mToggleBtnCanUnloadEquipment.setOnClickListener(this);
        mToggleBtnIsUnloadingProcessExceed24Hours.setOnClickListener(this);
    }

    /**
     * Company name is shown upper-cased and the contact name camel-cased, and only when user info
     * is present. The equipment id is built from the car initial and car number. The progress
     * image is fixed at the 60-percent drawable.
     */
    private void displayData() {
        if (mReportLossDamageModelCache.getUserInfoModel() != null) {
            LDRUserInfoResponseModel userInfoModel = mReportLossDamageModelCache.getUserInfoModel();
            mTvCompanyName.setText(CommonUtils.toUpperCase(userInfoModel.getCompanyName()));
            mTvReporterName.setText(CommonUtils.toCamelCase(userInfoModel.getContactName()));
        }
        String equipmentId = CommonUtils.getEquipmentId(mReportLossDamageModelCache.getCarInit(), mReportLossDamageModelCache.getCarNumber());
        mTvEquipmentId.setText(equipmentId);
        mTvReasonForReport.setVisibility(View.GONE);
        mLayoutReporterInfo.setVisibility(View.VISIBLE);
        mTvReporterLabel.setText(getString(R.string.ldr_reporter_label));
        mImgProgress.setImageResource(R.drawable.ic_progress_percentage_60_ldr);
    }


    /**
     * The 24-hour question is shown only when the equipment can be unloaded. When it is hidden,
     * its toggle is forced off so that a stale yes cannot be saved; saveValuesInCache also writes
     * "false" for it while the view is hidden.
     */
    private void checkForUnloadExceed24Hour() {
        if (mToggleBtnCanUnloadEquipment.isChecked()) {
            mUnloadExceedView.setVisibility(View.VISIBLE);
            div3.setVisibility(View.VISIBLE);
        } else {
            mUnloadExceedView.setVisibility(View.GONE);
            mToggleBtnIsUnloadingProcessExceed24Hours.setChecked(false);
            div3.setVisibility(View.GONE);
        }
    }

    /**
     * With a real reason chosen, all dependent fields, labels and dividers are shown, then
     * checkForUnloadExceed24Hour may hide the 24-hour row and div3 again. Without one, everything
     * is hidden and reset to the placeholder and the toggle defaults, which are repair off, unload
     * on and exceed off.
     */
    private void checkForReasonForReport() {
        if (isValueSelected(mSelectedReasonForReport)) {
            mEtproductCondition.setVisibility(View.VISIBLE);
            mEtBracingMethod.setVisibility(View.VISIBLE);
            mEtCauseOfDamage.setVisibility(View.VISIBLE);

            mTvProductConditionLabel.setVisibility(View.VISIBLE);
            mTvBracingMethodLabel.setVisibility(View.VISIBLE);
            mTvCauseOfDamageLabel.setVisibility(View.VISIBLE);

            mUnloadEquipmentView.setVisibility(View.VISIBLE);
            mNeedRepairView.setVisibility(View.VISIBLE);
            div1.setVisibility(View.VISIBLE);
            div2.setVisibility(View.VISIBLE);
            div3.setVisibility(View.VISIBLE);

            checkForUnloadExceed24Hour();
        } else {
            mEtproductCondition.setVisibility(View.GONE);
            mTvProductConditionLabel.setVisibility(View.GONE);
            mEtBracingMethod.setVisibility(View.GONE);
            mTvBracingMethodLabel.setVisibility(View.GONE);
            mEtCauseOfDamage.setVisibility(View.GONE);
            mTvCauseOfDamageLabel.setVisibility(View.GONE);

            mNeedRepairView.setVisibility(View.GONE);
            mUnloadEquipmentView.setVisibility(View.GONE);
            mUnloadExceedView.setVisibility(View.GONE);
            div1.setVisibility(View.GONE);
            div2.setVisibility(View.GONE);
            div3.setVisibility(View.GONE);

            // One placeholder instance is shared by four fields. Its name equals the hint text, so
            // isValueSelected returns false for each of them.
            LDRPopupDataModel ldrPopupDataModelDefaultData = new LDRPopupDataModel();
            ldrPopupDataModelDefaultData.setName(getString(R.string.common_spinner_first_hint_item));

            mSelectedLocationOfDamage = ldrPopupDataModelDefaultData;
            mSelectedProductCondition = ldrPopupDataModelDefaultData;
            mSelectedBracingMethod = ldrPopupDataModelDefaultData;
            mSelectedCauseOfDamage = ldrPopupDataModelDefaultData;

            mToggleBtnIsRailCarNeedRepair.setChecked(false);
            mToggleBtnCanUnloadEquipment.setChecked(true);
            mToggleBtnIsUnloadingProcessExceed24Hours.setChecked(false);

            mEtLocationOfDamage.setText(getString(R.string.common_spinner_first_hint_item));
            mEtproductCondition.setText(getString(R.string.common_spinner_first_hint_item));
            mEtBracingMethod.setText(getString(R.string.common_spinner_first_hint_item));
            mEtCauseOfDamage.setText(getString(R.string.common_spinner_first_hint_item));
        }
        // Location of damage is shown only when the chosen reason's property code matches one of
        // the six codes in getReasonListForShowingDamageView, ignoring case. The isValueSelected
        // test runs first, so getConfigurationInfo is not reached for an unselected reason.
        boolean isToshowREportLossDamageView = false;
        for (String strReason : getReasonListForShowingDamageView()) {
            if (isValueSelected(mSelectedReasonForReport) && strReason.equalsIgnoreCase(mSelectedReasonForReport.getConfigurationInfo().getPropertyCode())) {
                isToshowREportLossDamageView = true;
            }
        }
        if (isToshowREportLossDamageView) {
            mEtLocationOfDamage.setVisibility(View.VISIBLE);
            mTvLocationOfDamageLabel.setVisibility(View.VISIBLE);
        } else {
            // Hiding also nulls the selection, so no hidden location is saved, and
            // checkStateForNextButton accepts the missing value because the view is GONE.
            mEtLocationOfDamage.setVisibility(View.GONE);
            mEtLocationOfDamage.setText(getString(R.string.common_spinner_first_hint_item));
            mTvLocationOfDamageLabel.setVisibility(View.GONE);
            mSelectedLocationOfDamage=null;
        }

    }

    /**
     * Returns true only for a non-null model whose name is present, differs from the hint text
     * ignoring case, and whose checked flag is set. For example, the row-0 hint model that
     * onPopupDismiss can assign returns false because of its name.
     */
    private boolean isValueSelected(LDRPopupDataModel ldrPopupDataModel) {
        return ldrPopupDataModel != null
                && ldrPopupDataModel.getName() != null
                && !ldrPopupDataModel.getName().equalsIgnoreCase(getString(R.string.common_spinner_first_hint_item))
                && ldrPopupDataModel.isChecked();
    }

    /**
     * Reason property codes, read from string resources, for which the location-of-damage field
     * applies.
     */
    private List<String> getReasonListForShowingDamageView() {
        List<String> reson = new ArrayList<String>();
        reson.add(getString(R.string.ldr_reason_for_report_damage_code));
        reson.add(getString(R.string.ldr_reason_for_report_seal_defect_code));
        reson.add(getString(R.string.ldr_reason_for_report_short_code));
        reson.add(getString(R.string.ldr_reason_for_report_bulk_shortage_code));
        reson.add(getString(R.string.ldr_reason_for_report_load_shift_code));
        reson.add(getString(R.string.ldr_reason_for_report_other_code));
        return reson;
    }

    /**
     * A draft that is being reopened is compared against its clone; a new report is checked for
     * any input that differs from the defaults. Only when something changed does the user get a
     * confirmation dialog, whose listener runs handleBackButtonAction; the other button is given
     * no callback.
     */
    @Override
    public void onBackPressed() {
        boolean actionTaken = mReportLossDamageModelCache.isDraftFLow()
                ? checkForActionTakenInDraftFlow() : isUserActionTaken();
        if (actionTaken) {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    getString(R.string.ldr_retention_message),
                    getString(R.string.common_negative_action),
                    getString(R.string.common_positive_action), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleBackButtonAction();
                        }
                    }, null);
        } else {
            handleBackButtonAction();
        }
    }

    /**
     * Returns false when there is no clone. For each popup field, a change means the clone had a
     * value and the current one has a different name ignoring case, or the clone had none and a
     * current value exists; clearing a field does not count. The placeholder models that
     * checkForReasonForReport assigns are non-null and therefore count as a current value here.
     */
    private boolean checkForActionTakenInDraftFlow() {
        boolean status = false;

        if (null != mReportLossDamageModelCache.getCloneObject()) {
            status = (mReportLossDamageModelCache.getCloneObject().getSelectedReasonForReport() != null
                    && mSelectedReasonForReport != null
                    && !mReportLossDamageModelCache.getCloneObject().getSelectedReasonForReport()
                    .getName().equalsIgnoreCase(mSelectedReasonForReport.getName())) ||
                    (mReportLossDamageModelCache.getCloneObject().getSelectedReasonForReport() == null
                            && mSelectedReasonForReport != null);

            status = status || (mReportLossDamageModelCache.getCloneObject().getSelectedLocationOfDamage() != null
                            && mSelectedLocationOfDamage != null
                            && !mReportLossDamageModelCache.getCloneObject().getSelectedLocationOfDamage()
                            .getName().equalsIgnoreCase(mSelectedLocationOfDamage.getName())
                            || (mReportLossDamageModelCache.getCloneObject().getSelectedLocationOfDamage() == null
                                    && mSelectedLocationOfDamage != null));

            status = status || (mReportLossDamageModelCache.getCloneObject().getSelectedProductCondition() != null
                            && mSelectedProductCondition != null
                            && !mReportLossDamageModelCache.getCloneObject().getSelectedProductCondition()
                            .getName().equalsIgnoreCase(mSelectedProductCondition.getName()) ||
                            (mReportLossDamageModelCache.getCloneObject().getSelectedProductCondition() == null
                                    && mSelectedProductCondition != null));
            status = status || (mReportLossDamageModelCache.getCloneObject().getSelectedBracingMethod() != null
                            && mSelectedBracingMethod != null
                            && !mReportLossDamageModelCache.getCloneObject().getSelectedBracingMethod()
                            .getName().equalsIgnoreCase(mSelectedBracingMethod.getName())

                            || (mReportLossDamageModelCache.getCloneObject().getSelectedBracingMethod() == null
                            && mSelectedBracingMethod != null));
            status = status || (mReportLossDamageModelCache.getCloneObject().getSelectedCauseOfDamage() != null
                            && mSelectedCauseOfDamage != null
                            && !mReportLossDamageModelCache.getCloneObject().getSelectedCauseOfDamage()
                            .getName().equalsIgnoreCase(mSelectedCauseOfDamage.getName())
                            || (mReportLossDamageModelCache.getCloneObject().getSelectedCauseOfDamage() == null
                            && mSelectedCauseOfDamage != null));

            // The toggle checks compare the live toggle against the strings stored in the main
            // cache, not in the clone. For example, a cached can-unload of "false" with the toggle
            // now checked counts as a change. A second branch fires when the clone lacks the
            // value, the cache has it, and the toggle is at its non-default position.
            status = status || (!CommonUtils.isAllNullOrEmpty(mReportLossDamageModelCache.getIsRailCarNeedRepair())
                            && LDRUtils.convertStringToBoolean(mReportLossDamageModelCache.getIsRailCarNeedRepair()) != mToggleBtnIsRailCarNeedRepair.isChecked())

                            || (mReportLossDamageModelCache.getCloneObject().getIsRailCarNeedRepair() == null
                            && mReportLossDamageModelCache.getIsRailCarNeedRepair() != null && mToggleBtnIsRailCarNeedRepair.isChecked());

            status = status || (!CommonUtils.isAllNullOrEmpty(mReportLossDamageModelCache.getCanUnloadEquipment())
                            && LDRUtils.convertStringToBoolean(mReportLossDamageModelCache.getCanUnloadEquipment()) != mToggleBtnCanUnloadEquipment.isChecked()

                            || (mReportLossDamageModelCache.getCloneObject().getCanUnloadEquipment() == null
                            && mReportLossDamageModelCache.getCanUnloadEquipment() != null && !mToggleBtnCanUnloadEquipment.isChecked()));

            status = status || (!CommonUtils.isAllNullOrEmpty(mReportLossDamageModelCache.getIsUnloadingProcessExceed24Hours())
                            && LDRUtils.convertStringToBoolean(mReportLossDamageModelCache.getIsUnloadingProcessExceed24Hours()) != mToggleBtnIsUnloadingProcessExceed24Hours.isChecked()

                            || (mReportLossDamageModelCache.getCloneObject().getIsUnloadingProcessExceed24Hours() == null
                                    && mReportLossDamageModelCache.getIsUnloadingProcessExceed24Hours() != null
                                    && mToggleBtnIsUnloadingProcessExceed24Hours.isChecked()
                                    && mUnloadExceedView.getVisibility() == View.VISIBLE)

            );
        }
        return status;
    }

    /**
     * True when any popup has a real selection, location counting only while visible, or any
     * toggle is away from its default: repair on, unload off, or unload on with exceed on. With
     * all the defaults (repair off, unload on, exceed off) and no selections, it returns false.
     */
    private boolean isUserActionTaken() {
        return (isValueSelected(mSelectedReasonForReport)
                || isValueSelected(mSelectedProductCondition)
                || isValueSelected(mSelectedBracingMethod)
                || isValueSelected(mSelectedCauseOfDamage)
                || (isValueSelected(mSelectedLocationOfDamage) && mEtLocationOfDamage.getVisibility() == View.VISIBLE)
                || mToggleBtnIsRailCarNeedRepair.isChecked()
                || (mToggleBtnCanUnloadEquipment.isChecked() && mToggleBtnIsUnloadingProcessExceed24Hours.isChecked())
                || !mToggleBtnCanUnloadEquipment.isChecked());
    }

    /**
     * The screen's fields are cleared from the cache before LDRUtils.resetCacheForDraft runs with
     * this class name, and the activity then finishes.
     */
    private void handleBackButtonAction() {
        clearCache();
        LDRUtils.resetCacheForDraft(mReportLossDamageModelCache, LDRReportLossDamage1Activity.class.getName());
        finish();
    }

    /**
     * Only this screen's answers and the inventory are nulled; the car id, option lists and user
     * info stay in the cache for the caller.
     */
    private void clearCache() {
        mReportLossDamageModelCache.setSelectedReasonForReport(null);
        mReportLossDamageModelCache.setSelectedLocationOfDamage(null);
        mReportLossDamageModelCache.setSelectedProductCondition(null);
        mReportLossDamageModelCache.setSelectedBracingMethod(null);
        mReportLossDamageModelCache.setSelectedCauseOfDamage(null);
        mReportLossDamageModelCache.setIsRailCarNeedRepair(null);
        mReportLossDamageModelCache.setCanUnloadEquipment(null);
        mReportLossDamageModelCache.setIsUnloadingProcessExceed24Hours(null);
        mReportLossDamageModelCache.setInventory(null);
    }


    /**
     * Next is enabled only when reason, product condition, bracing method and cause of damage are
     * real selections and location is either selected or hidden. The return value also acts as the
     * gate in nextButtonClicked.
     */
    private boolean checkStateForNextButton() {
        boolean status = false;
        if (isValueSelected(mSelectedReasonForReport)
                && isValueSelected(mSelectedProductCondition)
                && isValueSelected(mSelectedBracingMethod)
                && isValueSelected(mSelectedCauseOfDamage)
                && (isValueSelected(mSelectedLocationOfDamage) || mEtLocationOfDamage.getVisibility() == View.GONE)) {
            status = true;
        }
        getNextButton().setEnabled(status);
        return status;
    }

    /**
     * The dialog is built only when popupType is null or not showing. Rows are a hint row at index
     * 0 followed by one row per ConfigurationInfo, named by its property value text; for example,
     * three entries give four rows. The dismiss listener copies the checked row into the field for
     * this type and then re-runs the visibility and Next checks.
     */
    private void invokeDialog(final CustomEditText etValue, LDRPopupDataModel selectedItem, AlertDialog popupType,
                              List<ConfigurationInfo> dataList, final String type) {
        if (popupType == null || !popupType.isShowing()) {

            AlertDialog ldrPopupDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_ldr_list_dialog, null);
            ListView lvList = (ListView) view.findViewById(R.id.lv_list_items);
            // A fresh list is built on every opening, so checked flags start from whatever
            // ListAdapter.getView sets while binding.
            final List<LDRPopupDataModel> dialogList = new ArrayList<>();
            LDRPopupDataModel pd = new LDRPopupDataModel();
            pd.setName(getString(R.string.common_spinner_first_hint_item));

            dialogList.add(pd);
            for (ConfigurationInfo configurationData : dataList) {
                LDRPopupDataModel popupData = new LDRPopupDataModel();
                popupData.setName(configurationData.getPropertyValueText());
                popupData.setConfigurationInfo(configurationData);
                dialogList.add(popupData);
            }
            ListAdapter dialogAdapter = new ListAdapter(etValue, dialogList, selectedItem, ldrPopupDialog);
            lvList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lvList.setAdapter(dialogAdapter);
            ldrPopupDialog.setView(view, 0, 0, 0, 0);
            ldrPopupDialog.show();
            ldrPopupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onPopupDismiss(type, dialogList);
                    checkForReasonForReport();
                    checkStateForNextButton();
                }
            });

        }
    }

    /**
     * Assigns the first checked row to the field named by type, using the same keys that onClick
     * passes. If the hint row is the checked one, it is assigned and then counts as no selection.
     * If no row is checked, the field keeps its previous value.
     */
    private void onPopupDismiss(String type, List<LDRPopupDataModel> dialogList) {
        for (LDRPopupDataModel ldrPopupDataModel : dialogList) {
            if (ldrPopupDataModel.isChecked()) {
                if (type.equalsIgnoreCase("ISSUE_LIST_C")) {
                    mSelectedReasonForReport = ldrPopupDataModel;
                } else if (type.equalsIgnoreCase("DAMAGE_LOC")) {
                    mSelectedLocationOfDamage = ldrPopupDataModel;
                } else if (type.equalsIgnoreCase("PROD_CONDITION")) {
                    mSelectedProductCondition = ldrPopupDataModel;
                } else if (type.equalsIgnoreCase("BRACING")) {
                    mSelectedBracingMethod = ldrPopupDataModel;
                } else if (type.equalsIgnoreCase("ISSUE_CAUSES_C")) {
                    mSelectedCauseOfDamage = ldrPopupDataModel;
                }
                // Only the first checked row is used; rows after it are not visited.
                break;
            } else {
                ldrPopupDataModel.setChecked(false);
            }
        }

    }

    /**
     * Saving runs only after the user confirms. The values are copied into the cache first, then a
     * new draft is created when the report has no number yet, or the existing draft is updated
     * otherwise.
     */
    private void saveAsDraftClicked() {
        showAlertDialog(getString(R.string.common_confirm_alert_title),
                getString(R.string.ldr_draft_save_message),
                getString(R.string.no),
                getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveValuesInCache();
                        if (CommonUtils.isAllNullOrEmpty(LDRUtils.getReportNumber(mReportLossDamageModelCache))) {
                            mServiceManager.invokeSaveExceptionDraftService(mReportLossDamageModelCache);
                        } else {
                            mServiceManager.invokeUpdateDraftService(mReportLossDamageModelCache);
                        }
                    }
                }, null);
    }


    /**
     * Toggles are stored as the strings "true" or "false" through String.valueOf, which
     * setDraftData later reads back with convertStringToBoolean. The same object is then put back
     * into the cache under the shared key.
     */
    private void saveValuesInCache() {
        mReportLossDamageModelCache.setSelectedReasonForReport(mSelectedReasonForReport);
        mReportLossDamageModelCache.setSelectedLocationOfDamage(mSelectedLocationOfDamage);
        mReportLossDamageModelCache.setSelectedProductCondition(mSelectedProductCondition);
        mReportLossDamageModelCache.setSelectedBracingMethod(mSelectedBracingMethod);
        mReportLossDamageModelCache.setSelectedCauseOfDamage(mSelectedCauseOfDamage);
        mReportLossDamageModelCache.setIsRailCarNeedRepair(String.valueOf(mToggleBtnIsRailCarNeedRepair.isChecked()));
        mReportLossDamageModelCache.setCanUnloadEquipment(String.valueOf(mToggleBtnCanUnloadEquipment.isChecked()));
        if (mUnloadExceedView.getVisibility() == View.VISIBLE) {
            mReportLossDamageModelCache.setIsUnloadingProcessExceed24Hours(String.valueOf(mToggleBtnIsUnloadingProcessExceed24Hours.isChecked()));
        } else {
            mReportLossDamageModelCache.setIsUnloadingProcessExceed24Hours("false");
        }
        cacheManager.putToCache("LDR_SELECTED_REPORT_LOSS_DAMAGE", mReportLossDamageModelCache);
    }

    /**
     * The Next gate is re-checked before anything is saved. On the mark-defect path, draft image
     * ids with no images retrieved yet trigger a fetch first; otherwise the images are stored
     * locally and the mark-defect screen opens. On the other path, any inventory, saved image
     * responses and the PLANT_SWITCH_INVENTORY entry are cleared before screen two opens.
     */
    private void nextButtonClicked() {
        boolean status = checkStateForNextButton();
        if (status) {
            saveValuesInCache();
            boolean isMarkDefect = LDRUtils.isToShowMarkDefectScreen(mSelectedReasonForReport);
            if (isMarkDefect) {
                if (null != mReportLossDamageModelCache.getDraftResponseModel() && null != mReportLossDamageModelCache.getDraftResponseModel().getImageids()
                        && !mReportLossDamageModelCache.getDraftResponseModel().getImageids().isEmpty()
                        && (mReportLossDamageModelCache.getRetrievedImages() == null || mReportLossDamageModelCache.getRetrievedImages().isEmpty())) {
                    getSavedImages(mReportLossDamageModelCache.getDraftResponseModel().getImageids(), mReportLossDamageModelCache.getReportNumber());
                } else {
                    saveImagesForDraft();
                }
            } else {
                mReportLossDamageModelCache.setInventory(null);
                mReportLossDamageModelCache.setListSaveImageResponse(null);
                cacheManager.removeFromCache("PLANT_SWITCH_INVENTORY");
                invokeIntent(LDRReportLossDamage2Activity.class);

            }
        }
    }

    /**
     * The required title is used only when the reason's property code equals the damage code
     * ignoring case; any other reason, or a missing code, gets the optional title.
     */
    private String getMarkDefectViewTitle() {
        String markDefectTitle = mSelectedReasonForReport != null && mSelectedReasonForReport.getConfigurationInfo() != null
                && mSelectedReasonForReport.getConfigurationInfo().getPropertyCode() != null
                && mSelectedReasonForReport.getConfigurationInfo().getPropertyCode()
                .equalsIgnoreCase(getString(R.string.ldr_reason_for_report_damage_code))
                ? getString(R.string.ldr_mark_defect_title) :
                getString(R.string.ldr_mark_defect_title_optional);
        return markDefectTitle;
    }


    /**
     * Popup fields open their list with their own type key and current selection. Toggles only
     * re-evaluate Next, and the can-unload toggle also scrolls down and shows or hides the 24-hour
     * question.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.et_reason_for_report_value:
                invokeDialog(mEtReasonForReport, mSelectedReasonForReport,
                        mReasonForReportDialog, mReportLossDamageModelCache.getListReasonForReport(), "ISSUE_LIST_C");
                break;
            case R.id.et_location_of_damage_value:
                invokeDialog(mEtLocationOfDamage, mSelectedLocationOfDamage,
                        mLocationOfDamageDialog, mReportLossDamageModelCache.getListLocationOfDamage(), "DAMAGE_LOC");
                break;
            case R.id.et_product_condition_value:
                invokeDialog(mEtproductCondition, mSelectedProductCondition,
                        mProductConditionDialog, mReportLossDamageModelCache.getListProductCondition(), "PROD_CONDITION");
                break;
            case R.id.et_bracing_method_value:
                invokeDialog(mEtBracingMethod, mSelectedBracingMethod,
                        mBracingMethodDialog, mReportLossDamageModelCache.getListBracingMethod(), "BRACING");
                break;
            case R.id.et_cause_of_damage_value:
                invokeDialog(mEtCauseOfDamage, mSelectedCauseOfDamage,
                        mCauseOfDamageDialog, mReportLossDamageModelCache.getListCauseOfDamage(), "ISSUE_CAUSES_C");
                break;
            case R.id.tgl_is_rail_car_or_container_need_repair:
                checkStateForNextButton();
                break;
            case R.id.tgl_can_unload_equipment:
                LDRUtils.scroll(mScrollView, View.FOCUS_DOWN);
                checkStateForNextButton();
                checkForUnloadExceed24Hour();
                break;
            case R.id.tgl_is_unloading_process_exceed_24_hours:
                checkStateForNextButton();
                break;
            case R.id.tv_save_as_draft:
                saveAsDraftClicked();
                break;
            case R.id.tv_next:
                nextButtonClicked();
                break;
        }
    }


    /**
     * Adapter for one popup list. It marks the row matching the previous selection as checked and,
     * on a tap, updates the edit text and dismisses the dialog, which fires the dismiss listener
     * set in invokeDialog.
     */
    private class ListAdapter extends BaseAdapter {

        private CustomEditText mEtValue;
        private List<LDRPopupDataModel> mList;
        private LDRPopupDataModel mSelectedItem;
        private AlertDialog mLDRPopup;

        /**
         * The dialog is kept so that a row click can close it, and the edit text so that the click
         * can show the chosen name immediately.
         */
        public ListAdapter(CustomEditText etValue, List<LDRPopupDataModel> list, LDRPopupDataModel selectedItem, AlertDialog LDRPopup) {
            super();
            mEtValue = etValue;
            mList = list;
            mSelectedItem = selectedItem;
            mLDRPopup = LDRPopup;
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

        private class ViewHolder {
            TextView checkedTextView;
            ListView containerView;
        }

        /**
         * Each newly inflated row sets the same click listener on the parent ListView. On every
         * bind, the model flag and the ListView check state are set together, so onPopupDismiss
         * sees a checked row even when the user closes the popup without tapping anything.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View rowView = view;
            final ViewHolder holder;
            if (rowView == null) {
                rowView = getLayoutInflater().inflate(R.layout.utm_pre_release_common_dialog_card, viewGroup, false);

                ListView listView = (ListView) viewGroup;
                listView.setOnItemClickListener(itemClickListener);

                holder = new ViewHolder();
                holder.checkedTextView = (TextView) rowView.findViewById(android.R.id.text1);
                holder.containerView = listView;
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            LDRPopupDataModel currentItem = mList.get(position);

            holder.checkedTextView.setText(currentItem.getName());
            // With no previous selection, row 0 (the hint) is checked. Otherwise the row whose
            // trimmed name matches the selected name ignoring case is checked; for example, a
            // previous "Broken" checks a row named " broken ". Every other row is unchecked.
            if (mSelectedItem == null && position == 0) {
                currentItem.setChecked(true);
                holder.containerView.setItemChecked(position, true);
            } else if (mSelectedItem != null && !CommonUtils.isAllNullOrEmpty(currentItem.getName())
                    && currentItem.getName().trim().equalsIgnoreCase(mSelectedItem.getName().trim())) {
                currentItem.setChecked(true);
                holder.containerView.setItemChecked(position, true);
            } else {
                currentItem.setChecked(false);
                holder.containerView.setItemChecked(position, false);
            }
            return rowView;
        }

        /**
         * Clears every flag before checking the tapped row, so exactly one row is checked when the
         * dismiss handler scans the list.
         */
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LDRPopupDataModel selectedValue = mList.get(position);
                for (LDRPopupDataModel ldrPopupDataModel : mList) {
                    ldrPopupDataModel.setChecked(false);
                }
                selectedValue.setChecked(true);
                mSelectedItem = selectedValue;
                mEtValue.setText(mSelectedItem.getName());
                notifyDataSetChanged();
                // Dismissing fires the OnDismissListener from invokeDialog, which stores this row
                // as the field's selection.
                mLDRPopup.dismiss();
            }
        };
    }

    /**
     * Reads the report back from cacheManager and hands its retrieved images to LDRUtils for local
     * saving. Only after that completes are the mark-defect title and car id set, the inventory
     * put under PLANT_SWITCH_INVENTORY, and PlantSwitchMarkDefectActivity opened.
     */
    private void saveImagesForDraft() {

        ReportLossDamageCache cache = (ReportLossDamageCache) cacheManager
                .getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
        String strEquipmentId = CommonUtils.getEquipmentId(cache.getCarInit(), cache.getCarNumber());
        LDRUtils.saveDraftImageTemporary(LDRReportLossDamage1Activity.this,
                cache.getRetrievedImages(), strEquipmentId, new LDRUtils.SaveDraftImageToLocal() {
                    @Override
                    public void onCompleted() {
                        String markDefectTitle = getMarkDefectViewTitle();
                        mReportLossDamageModelCache.setDataForMarkDefectCache(markDefectTitle,
                                mReportLossDamageModelCache.getCarInit(), mReportLossDamageModelCache.getCarNumber());
                        cacheManager.putToCache("PLANT_SWITCH_INVENTORY",
                                mReportLossDamageModelCache.getInventory());
                        invokeIntent(PlantSwitchMarkDefectActivity.class);
                    }
                });
    }


    /**
     * On success, the report object is removed from the cache and the activity stack is cleared
     * back to the home screen. On failure, the default message is shown unless the response
     * carries return info, in which case LDRUtils builds the message from it.
     */
    @Override
    public void onSaveExceptionDraftResponse(SaveExceptionDraftResponseModel saveExceptionDraftResponseModel) {
        if (LDRUtils.isDraftSavedSuccessFully(saveExceptionDraftResponseModel)) {
            cacheManager.removeFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
            startActivityClearTop(this, LDRHomeActivity.class);
        } else {
            String strErrorMessage = getString(R.string.error_message_default);
            if (null != saveExceptionDraftResponseModel && saveExceptionDraftResponseModel.getSaveExceptionDraftResponseDetails()
                    != null && saveExceptionDraftResponseModel.getSaveExceptionDraftResponseDetails().getReturnInfo() != null) {
                strErrorMessage = LDRUtils.getReturnError(saveExceptionDraftResponseModel.
                        getSaveExceptionDraftResponseDetails().getReturnInfo());
            }
            showErrorAlert(strErrorMessage, false);
        }
    }

    /**
     * Requests images for the whole remaining id list; onGetImageResponse uses the first result
     * and then calls back here with the shortened list.
     */
    private void getSavedImages(List<String> listImageIds, String reportNumber) {
        if (listImageIds != null && !listImageIds.isEmpty()) {
            mServiceManager.invokeGetImageService(reportNumber, listImageIds);
        } else {
            saveImagesForDraft();
        }
    }

    /**
     * Any empty response stops the chain: the retrieved list is reset to empty, an error is shown
     * and no screen opens. Otherwise images are taken one per round trip: the first result is
     * titled and stored, the first id is removed, and the loop repeats. For example, ids [a, b, c]
     * take three calls before saveImagesForDraft runs.
     */
    @Override
    public void onGetImageResponse(GetImageResponseModel getImageResponseModel, List<String> imageIds, String reportNumber) {
        if (getImageResponseModel == null || getImageResponseModel.getResult() == null
                || getImageResponseModel.getResult().isEmpty()) {
            mReportLossDamageModelCache.setRetrievedImages(new ArrayList<GetImageResponseDetailModel>());
            showErrorAlert(getString(R.string.error_message_default), false);
            return;
        }
        if (imageIds == null || imageIds.isEmpty()) {
            saveImagesForDraft();
            return;
        }
        // Draft Flow, get all images from backend and save temporarily
        LDRUtils.setAnnotationDiagramTitleForDownload(getImageResponseModel.getResult().get(0));
        mReportLossDamageModelCache.addRetrievedImages(getImageResponseModel.getResult().get(0));
        // Removing the first id mutates the list that came with the response; that shrinking list
        // is the loop's only counter.
        imageIds.remove(0);
        if (!imageIds.isEmpty()) {
            getSavedImages(imageIds, reportNumber);
        } else {
            saveImagesForDraft();
        }
    }

}
