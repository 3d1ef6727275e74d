/*
 * Lets the driver edit the out-gate visit of a go-to-terminal mission after its in-gate and sends
 * the changed equipment to the server as a mid-mission update. init reads the mission, the create
 * request and the selected terminal from the shared cache, then picks the out-gate visit and the
 * keep-chassis flag from the mission and takes a snapshot of that visit. The equipment type passed
 * in the intent chooses the container, chassis-only or trailer layout, and the text and click
 * listeners keep the Next button and the error highlights in step with the fields. On Next the
 * fields are validated, written into the out-gate visit, compared with the snapshot to build
 * ADDED/REMOVED or swap entries, and posted; a successful reply updates the cached mission and
 * opens the instruction screen. Back puts the snapshot back into the mission before leaving.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionStateEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitListModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.TerminalResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateMidMissionResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomCheckBox;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;

/**
 * One instance is the click listener for the tabs, the checkbox and the terminal field, the
 * TextWatcher for all six input fields, the type-dialog callback and the mid-mission response
 * listener registered in onCreateOverridden; because the watcher is shared, its callbacks tell the
 * fields apart by focus.
 */
public class GoToTerminalSwapEquipmentActivity extends AbstractBaseActivity
        implements View.OnClickListener, TextWatcher, IDialogListner,
        FGMCommonWebServiceManager.FGMUpdateMidMissionListener {

    /**
     * Equipment type from the INGATE_CREATED_FOR extra; compared with the FGMEnum CONTAINER,
     * CHASSIS_ONLY and TRAILER values to choose the layout, the validation and the Next-button
     * rules. Any other value leaves all three layouts hidden and the Next button untouched.
     */
    private String mSelectedEquipmentType;

    private RelativeLayout mLayoutRootContainer;

    /**
     * True on the pickup tab, false on the empty-booking tab; for a container it decides whether
     * the shared pickup field is read as a pickup or a booking number in nextButtonClickEvent and
     * resetDataOnTabChange.
     */
    private boolean isTabPickUpNoClicked;
    private UserModel mUser;
    private String mExtraData;

    private LinearLayout mLayoutChassisOnly;
    private CustomTextView mTvEquipmentType;

    private CustomEditText mEtEquipmentInitial, mEtBookingNo;

    private CustomTextView mTabPickUpNo, mTabEmptyBooking;
    private RelativeLayout mLayoutEquipmentIdCheckBox;
    private CustomCheckBox mChkBoxEquipmentId;
    /**
     * Terminal for the out-gate, read from the cache in init and onResumeOverridden, with
     * fallbacks filled in by displayDataIfInEditMode; a null value keeps the Next button disabled
     * in every check that needs it.
     */
    private TerminalDetailModel mSelectedterminal;
    /**
     * Cached create-mission request; it may be null, and both isDATFlowExist and the type-click
     * handler allow for that.
     */
    private GoToTerminalCreateMissionRequestModel mGoToTerminalCreateMissionRequestModel;

    private CustomTextView mTvTerminalValTopValue;

    private TerminalResponseModel mOutGateTerminalResponseModel;

    private boolean isTerminalClicked;
    private boolean equipmentIdToggleStateChanged;
    /**
     * Maximum lengths from integer resources, read in init; kept in fields because
     * initViewHolder's filters, the pickup filter and afterTextChanged all use them.
     */
    private int equipInitMaxLength;
    private int pickUpNoMaxLength;
    private int bookingNoMaxLength;
    /**
     * Type of the out-gate equipment before editing, or BOBTAIL when there is no out-gate visit;
     * comparing it with mSelectedEquipmentType decides whether fields are prefilled and which
     * branch updateMidMission takes.
     */
    private String ogEquipmentType;

    private CustomTextView mTvTerminalLabel;

    private SubmitMissionDetailModel mSubmitMissionDetailModel;

    /**
     * Taken from the in-gate visit in init; when true, the chassis fields are hidden, blanked
     * before validation, and the existing chassis entry is carried over instead of being entered
     * again.
     */
    private boolean isKeepChassis;
    /**
     * Out-gate visit of the mission (one with a non-empty id), or null when there is none yet;
     * setValidateVisitData creates one if needed and overwrites its equipment with the form
     * values.
     */
    private VisitModel mVisit;

    private LinearLayout mChassisInfo;

    /**
     * Deep copy of mVisit taken once in init, before any edits; updateMidMission compares against
     * it and confirmGoBack puts it back into the mission.
     */
    private VisitModel tempOutGateVisit;

    /**
     * Order matters: init calls setContentView and reads the length resources that
     * initViewHolder's filters use, and setUpViewForSelectedEquipmentType assigns
     * mEtChassisInitial and mEtChassisNo (and, for a container, swaps in the known-ID fields), so
     * setListeners, bindViewHolder and changeStateOfSaveButton must come after it or they would
     * reach null or the wrong views.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Registered before any request can be sent, so that onUpdateMidMission receives the reply
        // to updateMidMission.
        fgmCommonWebServiceManager.setUpdateMidMissionListener(GoToTerminalSwapEquipmentActivity.this);
        init();
        initViewHolder();
        setUpViewForSelectedEquipmentType();
        setListeners();
        bindViewHolder();
        changeStateOfSaveButton();
        setDeleteKeyListener();
    }

    /**
     * Hides all three equipment layouts and the error text, then shows only the layout that
     * matches the INGATE_CREATED_FOR extra and points the field references at the views inside it,
     * because roles such as chassis initial or pickup number exist as separate views in each
     * layout.
     */
    private void setUpViewForSelectedEquipmentType() {
        mLayoutContainer.setVisibility(View.GONE);
        mLayoutChassisOnly.setVisibility(View.GONE);
        mLayoutTrailer.setVisibility(View.GONE);
        mTvError.setVisibility(View.GONE);
        if (getIntent().getExtras().containsKey("INGATE_CREATED_FOR")) {
            mSelectedEquipmentType =
                    getIntent().getExtras().getString("INGATE_CREATED_FOR");
            mTvEquipmentType.setText(CommonUtils.toCamelCase(mSelectedEquipmentType));
            // Outside edit mode the type label opens a type picker.
            if (isEquipmentTypeClickable()) {// not clickable in edit mode
                mTvEquipmentType.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CommonUtils.hideSoftKeyboard(GoToTerminalSwapEquipmentActivity.this);
                        // The picker opens only when a create request is cached and
                        // FGMUtils.checkNonAgreementChassisKeep accepts its in-gate visit;
                        // otherwise the tap only hides the keyboard. This activity is passed to
                        // the dialog and implements IDialogListner, and its
                        // handleInGateTypePopUpDoneButton acts on the chosen type.
                        if (mGoToTerminalCreateMissionRequestModel != null
                                && FGMUtils.checkNonAgreementChassisKeep(mGoToTerminalCreateMissionRequestModel.getInGateVisit())) {
                            InGateCreateDialog mInGateCreateDialog = new InGateCreateDialog(
                                    GoToTerminalSwapEquipmentActivity.this,
                                    R.string.fgm_outgate_create_dialog_title);
                            mInGateCreateDialog.disableTrailerChassisView();
                            mInGateCreateDialog.init();
                        }

                    }

                });
            }
            // The defaults are the container layout's chassis fields. Chassis-only replaces them
            // below, and a trailer keeps them, so nextButtonClickEvent, the text watcher and
            // clearFocusFromEditTexts always have chassis fields to read.
            mEtChassisInitial = (CustomEditText) findViewById(R.id.et_chassis_initial);
            mEtChassisNo = (CustomEditText) findViewById(R.id.et_chassis_number);
            if (mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
                mLayoutChassisOnly.setVisibility(View.VISIBLE);
                mEtChassisInitial = (CustomEditText) findViewById(R.id.et_chassis_only_initial);
                mEtChassisNo = (CustomEditText) findViewById(R.id.et_chassis_only_number);
                mTvChassisIdLabel = (CustomTextView) findViewById(R.id.tvchassis_only_id_heading_container);
                mChassisInfo = (LinearLayout) findViewById(R.id.chassis_only_info);
                // These are looked up here only so their visibility can be switched together with
                // the chassis ID row; when the chassis is kept, the booking row is hidden as well.
                CustomTextView mTvBookingHeading = (CustomTextView) findViewById(R.id.tv_booking_no_heading);
                CustomEditText mEtBookingNo = (CustomEditText) findViewById(R.id.et_booking_number);
                // With a kept chassis the chassis ID and booking rows disappear, and
                // changeStateOfSaveButton then enables Next without a booking number.
                if (isKeepChassis) {
                    mTvChassisIdLabel.setVisibility(View.GONE);
                    mChassisInfo.setVisibility(View.GONE);
                    mTvBookingHeading.setVisibility(View.GONE);
                    mEtBookingNo.setVisibility(View.GONE);
                } else {
                    mTvChassisIdLabel.setVisibility(View.VISIBLE);
                    mChassisInfo.setVisibility(View.VISIBLE);
                    mTvBookingHeading.setVisibility(View.VISIBLE);
                    mEtBookingNo.setVisibility(View.VISIBLE);
                }
            } else if (mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
                // A container also shows the pickup/empty-booking tab bar, which initViewHolder
                // hid.
                mLayoutContainer.setVisibility(View.VISIBLE);
                mLayoutPickUpEmptyBooking.setVisibility(View.VISIBLE);
                // The container layout has its own known-ID fields, so the equipment initial,
                // number and pickup references from initViewHolder are replaced here; the
                // listeners added later by setListeners attach to these replacements.
                mTvContainerIdLabel = (CustomTextView) findViewById(R.id.tvequipment_id_heading_container);
                mTvChassisIdLabel = (CustomTextView) findViewById(R.id.tvchassis_id_heading_container);
                mChassisInfo = (LinearLayout) findViewById(R.id.chassis_info);
                mLayoutEquipmentIdCheckBox = (RelativeLayout) this
                        .findViewById(R.id.layoutEquipmentIdKnownCheckBox);
                mTvPickUpNoHeading = (CustomTextView) this
                        .findViewById(R.id.tv_pick_up_heading_equipment_known);
                mEtPickupNo = (CustomEditText) this
                        .findViewById(R.id.et_pick_up_number_equipment_known);
                mEtEquipmentInitial = (CustomEditText) findViewById(R.id.et_equipmement_initial_known);
                mEtEquipmentNo = (CustomEditText) findViewById(R.id.et_equipmement_number_known);
                // Both initials are capped at the fgm_equipment_initial_max_length resource, the
                // same value init stored in equipInitMaxLength, and forced to upper case;
                // setMaxLengthAndAllCaps below applies the same limit through the helper.
                mEtEquipmentInitial.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                        new InputFilter.LengthFilter(
                                getResources()
                                        .getInteger(R.integer.fgm_equipment_initial_max_length))});
                mEtChassisInitial.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                        new InputFilter.LengthFilter(
                                getResources()
                                        .getInteger(R.integer.fgm_equipment_initial_max_length))});
                // pickUpNoMaxLength was already read in init, so this filter uses the real limit.
                mEtPickupNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                        new InputFilter.LengthFilter(pickUpNoMaxLength)});

                if (isKeepChassis) {
                    mTvChassisIdLabel.setVisibility(View.GONE);
                    mChassisInfo.setVisibility(View.GONE);
                } else {
                    mTvChassisIdLabel.setVisibility(View.VISIBLE);
                    mChassisInfo.setVisibility(View.VISIBLE);
                }

                CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial,
                        equipInitMaxLength);
                CommonUtils.setMaxLengthAndAllCaps(mEtChassisInitial,
                        equipInitMaxLength);
                // Puts a container on the pickup tab and applies the checkbox state; both need the
                // labels, the checkbox layout and the pickup views looked up above.
                // displayDataIfInEditMode may switch to the empty-booking tab afterwards.
                tabPickUpClickEvent();

                equipmentIdCheckBoxClicked();

            } else if (mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
                mLayoutTrailer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false only when EXTRA_DATA is exactly "EXTRA_IS_EDIT"; missing extras, a missing key
     * or any other value, such as the "EXTRA_IS_CREATE_NEW" sent by
     * handleInGateTypePopUpDoneButton, keep the type selectable.
     */
    private boolean isEquipmentTypeClickable() {
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(
                "EXTRA_DATA")) {
            String extraField = getIntent().getExtras().getString(
                    "EXTRA_DATA");
            if (!CommonUtils.isAllNullOrEmpty(extraField)
                    && extraField.equals("EXTRA_IS_EDIT")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checked disables every ID field, empties it (the chassis fields only when the chassis is not
     * kept, so a kept chassis keeps its values) and removes focus, after which Next needs only a
     * terminal and the pickup field. Unchecked enables the fields again but does not restore their
     * text. The pickup field's error highlight is reset in both cases.
     */
    private void equipmentIdCheckBoxClicked() {
        if (mChkBoxEquipmentId.isChecked()) {
            mEtEquipmentInitial.setEnabled(false);
            mEtChassisInitial.setEnabled(false);
            mEtEquipmentNo.setEnabled(false);
            mEtChassisNo.setEnabled(false);
            mEtEquipmentInitial.setText("");
            if (!isKeepChassis) {
                mEtChassisInitial.setText("");
                mEtChassisNo.setText("");
            }
            mEtEquipmentNo.setText("");
            mEtEquipmentNo.clearFocus();
            mEtChassisNo.clearFocus();
            mEtEquipmentInitial.clearFocus();
            mEtChassisInitial.clearFocus();

        } else {

            mEtEquipmentInitial.setEnabled(true);
            mEtEquipmentNo.setEnabled(true);
            mEtChassisInitial.setEnabled(true);
            mEtChassisNo.setEnabled(true);
        }
        changeStateOfSaveButton();
        mEtPickupNo.setBackgroundResource(android.R.drawable.edit_text);
    }

    /**
     * Fills the form from the existing out-gate visit. The terminal comes from the cache, then the
     * visit, then the mission, and finally an empty TerminalDetailModel; it is marked checked and
     * written back to the cache, so onResumeOverridden reads the same object.
     */
    private void displayDataIfInEditMode() {

        if (mSelectedterminal == null) {
            if (mVisit != null) {
                mSelectedterminal = mVisit.getTerminal();
            } else {
                if (mSubmitMissionDetailModel
                        .getTerminal() != null) {
                    mSelectedterminal = mSubmitMissionDetailModel
                            .getTerminal();
                } else {
                    mSelectedterminal = new TerminalDetailModel();
                }
            }
        }
        mSelectedterminal.setIsChecked(FGMEnum.TRUE.getValue());
        cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED",
                mSelectedterminal);
        mTvTerminal.setText(mSelectedterminal.getTerminalName());
        mTvTerminalValTopValue.setText(mSelectedterminal.getTerminalName());
        // Both stay null when there is no out-gate visit, so the prefill below is skipped.
        EquipmentDetailModel equipmentData = null, chassisData = null;
        if (mVisit != null) {
            equipmentData = FGMUtils.getEquipmentDetailObject(mVisit
                    .getEquipments().getEquipment());
            chassisData = FGMUtils.getChassisDetailObject(mVisit
                    .getEquipments().getEquipment());
        }
        // A swapped-in ID, when present, replaces the initial and number on these objects, so the
        // form shows the ID the driver last entered rather than the original one.
        if (equipmentData != null) {
            if (!CommonUtils
                    .isAllNullOrEmpty(equipmentData.getSwapEquipmentInit())) {
                equipmentData.setEquipmentInitial(equipmentData
                        .getSwapEquipmentInit());
            }
            if (!CommonUtils.isAllNullOrEmpty(equipmentData
                    .getSwapEquipmentNumber())) {
                equipmentData.setEquipmentNumber(equipmentData
                        .getSwapEquipmentNumber());
            }
        }
        if (chassisData != null) {
            if (!CommonUtils
                    .isAllNullOrEmpty(chassisData.getSwapEquipmentInit())) {
                chassisData.setEquipmentInitial(chassisData
                        .getSwapEquipmentInit());
            }
            if (!CommonUtils.isAllNullOrEmpty(chassisData
                    .getSwapEquipmentNumber())) {
                chassisData.setEquipmentNumber(chassisData
                        .getSwapEquipmentNumber());
            }
        }
        // Prefill happens only when the type is unchanged; for example, an out-gate chassis
        // reopened as a container leaves the fields empty. Chassis fields are filled here only for
        // chassis-only, because for a container resetDataOnTabChange empties them.
        if (ogEquipmentType.equals(mSelectedEquipmentType)) {
            if (equipmentData != null) {
                mEtEquipmentInitial.setText(equipmentData.getEquipmentInitial());
                mEtEquipmentNo.setText(equipmentData.getEquipmentNumber());
                mEtBookingNo.setText(equipmentData.getBookingNumber());
                mEtPickupNo.setText(equipmentData.getPickupNumber());
                if (mSelectedEquipmentType.equals(FGMEnum.CHASSIS_ONLY
                        .getValue()) && chassisData != null) {
                    mEtChassisInitial.setText(chassisData
                            .getEquipmentInitial());
                    mEtChassisNo.setText(chassisData.getEquipmentNumber());
                }
            }
        }
        // For a container the tab follows the existing data: a booking number wins over a pickup
        // number, and with neither the pickup tab chosen earlier stays. A new out-gate opens on
        // the empty-booking tab. Each tab switch empties the fields, and resetDataOnTabChange then
        // refills them from the visit.
        if (mSelectedEquipmentType
                .equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
            if (mVisit != null) {
                if (!CommonUtils.isAllNullOrEmpty(equipmentData
                        .getBookingNumber())) {
                    tabEmptyBookingClickEvent();
                } else if (!CommonUtils.isAllNullOrEmpty(equipmentData
                        .getPickupNumber())) {
                    tabPickUpClickEvent();
                }

                // When the checkbox row is shown, the box is forced off, which enables the ID
                // fields that were just filled.
                if (mLayoutEquipmentIdCheckBox.getVisibility() == View.VISIBLE) {
                    mChkBoxEquipmentId.setChecked(false);
                    equipmentIdCheckBoxClicked();
                }
            } else {
                tabEmptyBookingClickEvent();
                mChkBoxEquipmentId.setChecked(false);
            }
        }

    }

    /**
     * The tappable terminal field and its label are hidden and only the read-only top value is
     * shown, so the terminal cannot be changed on this screen.
     */
    private void bindViewHolder() {

        mTvTerminalLabel.setVisibility(View.GONE);
        mTvTerminal.setVisibility(View.GONE);
        mTvTerminalValTopValue.setVisibility(View.VISIBLE);
        displayDataIfInEditMode();

        //check for flags if the out-gate visit already exists

        if (mVisit != null) {
            // The flag count is stored as text; only a non-empty value above zero shows the merged
            // flags on the error card.
            if (!CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount())
                    && Integer.parseInt(mVisit.getFlagCount()) > 0) {
                showErrorOnCard(FGMUtils
                        .getFlagsCombinedString(mVisit.getFlagsMerged()));
            }
        }
    }

    private LinearLayout mLayoutContainer;
    private LinearLayout mLayoutTrailer;
    /**
     * Assigned in initViewHolder; for a container, setUpViewForSelectedEquipmentType points them
     * at the views of the known-ID layout.
     */
    private CustomEditText mEtPickupNo, mEtEquipmentNo;

    /**
     * Assigned only in setUpViewForSelectedEquipmentType, to the container layout's chassis views
     * or to the chassis-only ones.
     */
    private CustomEditText mEtChassisInitial, mEtChassisNo;


    private ScrollView mScrollView;

    /**
     * Sets the content view first so that every later findViewById resolves against this layout.
     */
    private void init() {
        mExtraData = getIntent().getExtras().getString(
                "EXTRA_DATA");
        setContentView(R.layout.fgm_swap_equipment);
        setTitle("Edit Out-Gate");
        mUser = (UserModel) cacheManager
                .getFromCache("AUTHENTICATED_USER");
        mGoToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
                .getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");

        // The submit response must already be in the cache; its mission supplies the visits, the
        // id and the terminal used throughout this screen.
        mSubmitMissionDetailModel = ((SubmitMissionResponseModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL"))
                .getMission();

        // The last OUT_GATE visit with a non-empty id becomes mVisit, and each IN_GATE visit sets
        // isKeepChassis, so the last one decides. A mission with no visits leaves mVisit null and
        // isKeepChassis false.
        if (mSubmitMissionDetailModel.getVisits() != null) {
            for (VisitModel visitData : mSubmitMissionDetailModel.getVisits().getVisit()) {
                if (visitData.getType().equals(FGMEnum.OUT_GATE.getValue())
                        && !CommonUtils.isAllNullOrEmpty(visitData.getId())) {
                    mVisit = visitData;
                } else if (visitData.getType().equals(FGMEnum.IN_GATE.getValue())) {
                    isKeepChassis = FGMUtils.isKeepChassis(visitData);
                }
            }
        }

        if (mVisit != null) {
            // The snapshot is taken only once, before any field can be edited.
            if (tempOutGateVisit == null) {
                tempOutGateVisit = (VisitModel) CommonUtils.getClonedObjectUsingDeepCopy(mVisit);
            }
            // Once a container has been seen, ogEquipmentType stops changing, so a container wins
            // over a chassis; otherwise the last type wins. For example, [CHASSIS_ONLY, CONTAINER]
            // and [CONTAINER, CHASSIS_ONLY] both give CONTAINER, and [CHASSIS_ONLY] gives
            // CHASSIS_ONLY.
            for (EquipmentDetailModel equipmentData : this.mVisit.getEquipments().getEquipment()) {
                if (ogEquipmentType == null
                        || !ogEquipmentType.equals(FGMEnum.CONTAINER.getValue())) {
                    ogEquipmentType = equipmentData.getEquipmentType();
                }
            }
        } else {
            // With no out-gate visit yet, the original type is recorded as BOBTAIL.
            ogEquipmentType = FGMEnum.BOBTAIL.getValue();
        }
        mOutGateTerminalResponseModel = (TerminalResponseModel) CacheManager
                .getInstance().getFromCache(
                        "FGM_OUT_GATE_TERMINAL_LIST");
        // These lengths must be read before initViewHolder applies them as input filters.
        equipInitMaxLength = getResources().getInteger(
                R.integer.fgm_equipment_initial_max_length);
        bookingNoMaxLength = getResources().getInteger(
                R.integer.fgm_booking_no_max_length);
        pickUpNoMaxLength = getResources().getInteger(
                R.integer.fgm_pickup_no_max_length);

        // May be null here; displayDataIfInEditMode fills in a fallback.
        mSelectedterminal = (TerminalDetailModel) CacheManager.getInstance()
                .getFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");

        // set buttons action
        setBackButton(getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonClickEvent();
            }
        });
        setRoundedNextButton(R.string.next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButtonClickEvent();
            }
        });
    }

    /**
     * Removes focus from every field and resets its background to the default edit_text drawable,
     * which clears the error highlights set by validateFields. A kept chassis is left alone, and
     * the chassis pair is skipped while it has not been looked up yet.
     */
    private void clearFocusFromEditTexts() {
        mEtEquipmentInitial.clearFocus();
        mEtEquipmentNo.clearFocus();
        if (mEtChassisInitial != null && !isKeepChassis) {
            mEtChassisInitial.clearFocus();
            mEtChassisInitial.setBackgroundResource(android.R.drawable.edit_text);
            mEtChassisNo.clearFocus();
            mEtChassisNo.setBackgroundResource(android.R.drawable.edit_text);
        }
        mEtPickupNo.clearFocus();
        mEtBookingNo.clearFocus();
        mEtEquipmentInitial.setBackgroundResource(android.R.drawable.edit_text);
        mEtEquipmentNo.setBackgroundResource(android.R.drawable.edit_text);
        mEtPickupNo.setBackgroundResource(android.R.drawable.edit_text);
        mEtBookingNo.setBackgroundResource(android.R.drawable.edit_text);
    }

    // Back Button Header Click Event

    private void backButtonClickEvent() {
        // Leaving throws away the edits, so it happens only after the driver confirms the alert.
        showPreReleaseDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmGoBack();
            }
        });

    }

    /**
     * Rebuilds the mission's visit list from the in-gate visits that have an id plus the unedited
     * snapshot, so edits written into mVisit by setValidateVisitData do not reach the instruction
     * screen. Out-gate visits and in-gate visits without an id are dropped; without a snapshot the
     * list holds only in-gate visits.
     */
    private void confirmGoBack() {

        if (mSubmitMissionDetailModel.getVisits() != null) {
            VisitListModel visitListData = new VisitListModel();

            for (VisitModel visitData : mSubmitMissionDetailModel.getVisits().getVisit()) {
                if (visitData.getType().equals(FGMEnum.IN_GATE.getValue())
                        && !CommonUtils.isAllNullOrEmpty(visitData.getId())) {
                    visitListData.getVisit().add(visitData);
                }
            }
            if (tempOutGateVisit != null) {
                visitListData.getVisit().add(tempOutGateVisit);
            }
            mSubmitMissionDetailModel.setVisits(visitListData);
        }
        invokeIntent(GoToTerminalInstructionActivity.class);
        finish();
    }

    // SAVE Button click Event.

    private void nextButtonClickEvent() {
        CommonUtils.hideSoftKeyboard(GoToTerminalSwapEquipmentActivity.this);
        String bookingNo;
        String pickUpNo = mEtPickupNo.getText().toString().trim();
        String equipmentInitial = mEtEquipmentInitial.getText().toString()
                .trim();
        String equipmentNo = mEtEquipmentNo.getText().toString().trim();
        String chassisInitial = mEtChassisInitial.getText().toString().trim();
        String chassisNo = mEtChassisNo.getText().toString().trim();
        String bookingNum = mEtBookingNo.getText().toString().trim();

        // For a container the pickup field holds whichever number the active tab asks for, and the
        // separate booking field is ignored; for example, on the empty-booking tab entering B123
        // gives bookingNo B123 and an empty pickUpNo. Other types read the booking field.
        if (mSelectedEquipmentType
                .equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
            if (!isTabPickUpNoClicked) {
                // on the empty booking tab the shared field holds the booking number
                bookingNo = pickUpNo;
                pickUpNo = "";
            } else {
                bookingNo = "";
            }
        } else {
            bookingNo = bookingNum;
        }

        // A kept chassis is blanked so that validateFields skips it and setValidateVisitData
        // reuses the existing chassis; its initial then counts as valid.
        boolean isChassisInitialValid = true;
        if (isKeepChassis) {
            chassisInitial = "";
            chassisNo = "";
        } else {
            isChassisInitialValid = FGMUtils.isEquipmentInitialValid(FGMEnum.CHASSIS_ONLY.getValue(), mEtChassisInitial);
        }

        // validateFields shows its own errors, and the initial checks run only after it passes.
        // For chassis-only, the chassis initial is checked as the equipment initial.
        if (validateFields(bookingNo, pickUpNo, equipmentInitial, equipmentNo,
                chassisInitial, chassisNo)) {
            boolean isEquipmentInitialValid;
            if (mSelectedEquipmentType.equals(FGMEnum.CHASSIS_ONLY.getValue())) {
                isEquipmentInitialValid = FGMUtils.isEquipmentInitialValid(mSelectedEquipmentType, mEtChassisInitial);
            } else {
                isEquipmentInitialValid = FGMUtils.isEquipmentInitialValid(mSelectedEquipmentType, mEtEquipmentInitial);
            }

            // setValidateVisitData must run before updateMidMission, which compares mVisit's new
            // equipment with the snapshot.
            if (isEquipmentInitialValid && isChassisInitialValid) {
                clearFocusFromEditTexts();
                setValidateVisitData(bookingNo, equipmentInitial, equipmentNo, pickUpNo, chassisInitial, chassisNo);
                updateMidMission();
            } else {
                // An invalid initial puts the error on the card and scrolls up to it, because the
                // String overload of showErrorOnCard does not scroll by itself.
                showErrorOnCard(FGMUtils.getInvalidEquipmentIdMessage(mSelectedEquipmentType, mEtEquipmentInitial, mEtEquipmentNo, mEtChassisInitial, mEtChassisNo));
                scrollToTop();
            }
        }
    }

    /**
     * Builds the equipment list sent to the server by comparing the snapshot (old) with mVisit
     * (new) in one of three ways, then posts it with the INGATE_COMPLETED mission state; the reply
     * arrives in onUpdateMidMission.
     */
    private void updateMidMission() {
        EquipmentsListModel equipmentData = new EquipmentsListModel();
        // Legacy swap: each original entry is cloned and keeps its identity, and the new ID goes
        // into its swap fields together with the new booking and pickup numbers; original types
        // missing from the new visit are cloned unchanged. For example, old ABCU 1 with pickup P1
        // and new ABCU 2 with pickup P1 give one entry ABCU 1 whose swap ID is ABCU 2.
        if (isLegacySwap()) {
            for (EquipmentDetailModel eq1 : this.tempOutGateVisit.getEquipments().getEquipment()) {
                boolean isEquipmentTypeFound = false;
                for (EquipmentDetailModel eq2 : this.mVisit.getEquipments().getEquipment()) {

                    if (eq1.getEquipmentType().equals(eq2.getEquipmentType())) {
                        isEquipmentTypeFound = true;
                        EquipmentDetailModel clonedObj = ((EquipmentDetailModel) CommonUtils.getClonedObjectUsingDeepCopy(eq1));
                        clonedObj.setSwapEquipmentInit(eq2.getEquipmentInitial());
                        clonedObj.setSwapEquipmentNumber(eq2.getEquipmentNumber());
                        clonedObj.setBookingNumber(eq2.getBookingNumber());
                        clonedObj.setPickupNumber(eq2.getPickupNumber());
                        equipmentData.getEquipment().add(clonedObj);
                    }
                }

                if (!isEquipmentTypeFound) {
                    EquipmentDetailModel clonedObj = ((EquipmentDetailModel) CommonUtils.getClonedObjectUsingDeepCopy(eq1));
                    equipmentData.getEquipment().add(clonedObj);
                }
            }

        } else if (ogEquipmentType.equals(mSelectedEquipmentType)) {
            for (EquipmentDetailModel eq1 : this.tempOutGateVisit.getEquipments().getEquipment()) {
                boolean isEquipmentTypeFound = false;

                for (EquipmentDetailModel eq2 : this.mVisit.getEquipments().getEquipment()) {

                    if (eq1.getEquipmentType().equals(eq2.getEquipmentType())) {
                        isEquipmentTypeFound = true;
                        // An empty or null new booking or pickup counts as unchanged; for example,
                        // old booking B1 with new booking "" keeps the old entry, while new
                        // booking B2 replaces it.
                        if (eq1.getEquipmentNumber().equals(eq2.getEquipmentNumber())
                                && eq1.getEquipmentInitial().equals(eq2.getEquipmentInitial())
                                && (eq2.getBookingNumber() == null || eq2.getBookingNumber().equals("") || eq2.getBookingNumber().equals(eq1.getBookingNumber()))
                                && (eq2.getPickupNumber() == null || eq2.getPickupNumber().equals("") || eq2.getPickupNumber().equals(eq1.getPickupNumber()))) {
                            equipmentData.getEquipment().add(eq1);
                        } else {
                            EquipmentDetailModel clonedObj = ((EquipmentDetailModel) CommonUtils.getClonedObjectUsingDeepCopy(eq1));
                            clonedObj.setAction(FGMEnum.REMOVED.getValue()); // mark the old equipment data as REMOVED
                            eq2.setAction(FGMEnum.ADDED.getValue()); // mark the new equipment data as added
                            eq2.setEquipmentId(null);
                            equipmentData.getEquipment().add(clonedObj);
                            equipmentData.getEquipment().add(eq2);
                        }
                    }
                }
                if (!isEquipmentTypeFound) { // if type value mismatch mark ogEquipment as REMOVED
                    EquipmentDetailModel clonedObj = ((EquipmentDetailModel) CommonUtils.getClonedObjectUsingDeepCopy(eq1));
                    clonedObj.setAction(FGMEnum.REMOVED.getValue());
                    equipmentData.getEquipment().add(clonedObj);
                }
            }
        } else {
            // Type changed: every old entry is sent as REMOVED and every new one as ADDED, except
            // that with a kept chassis the old chassis is sent without an action and the new
            // chassis entry is left out, so the chassis appears only once. For example, old
            // CONTAINER plus CHASSIS_ONLY becoming TRAILER, without a kept chassis, gives two
            // REMOVED entries and one ADDED.
            if (tempOutGateVisit != null) {
                for (EquipmentDetailModel eq1 : this.tempOutGateVisit.getEquipments().getEquipment()) {
                    EquipmentDetailModel clonedObj = ((EquipmentDetailModel) CommonUtils.getClonedObjectUsingDeepCopy(eq1));
                    if (!isKeepChassis || !clonedObj.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
                        clonedObj.setAction(FGMEnum.REMOVED.getValue());
                    }
                    equipmentData.getEquipment().add(clonedObj);
                }
            }
            for (EquipmentDetailModel eq1 : this.mVisit.getEquipments().getEquipment()) {
                if (!isKeepChassis || !eq1.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
                    eq1.setAction(FGMEnum.ADDED.getValue());
                    equipmentData.getEquipment().add(eq1);
                }
            }
        }

        fgmCommonWebServiceManager.updateMidMission(mSubmitMissionDetailModel.getId(), FGMMissionStateEnum.INGATE_COMPLETED.getValue(), equipmentData, false);

    }

    /**
     * Decides whether an edit is sent as a swap on the original equipment rather than as a
     * remove/add pair. It reads the booking and pickup fields directly, so the answer reflects the
     * form at the moment of the call, including each keystroke when changeStateOfSaveButton calls
     * it.
     */
    private boolean isLegacySwap() {
        String bookingNo = mEtBookingNo.getText().toString().trim();
        String pickUpNo = mEtPickupNo.getText().toString().trim();

        // While the bare-chassis flow exists, a chassis-only edit never counts as a legacy swap.
        if (FGMUtils.isBareChassisFlowExist(mSubmitMissionDetailModel) && mSelectedEquipmentType.equals(FGMEnum.CHASSIS_ONLY.getValue())) {
            return false;
        }

        if (ogEquipmentType.equals(mSelectedEquipmentType)) {
            // Chassis-only with no kept chassis is a swap when the booking field equals the
            // booking number of the first original entry, for example B1 and B1.
            if (!isKeepChassis && mSelectedEquipmentType.equals(FGMEnum.CHASSIS_ONLY.getValue())
                    && (mEtBookingNo.getText().toString().trim().equals(((EquipmentDetailModel) this.tempOutGateVisit.getEquipments().getEquipment().get(0)).getBookingNumber()))) {
                return true;
            } else if (mSelectedEquipmentType.equals(FGMEnum.CONTAINER.getValue())) {
                if (mChkBoxEquipmentId.isChecked()) {
                    return false;
                } else {
                    EquipmentDetailModel ogEquipData = null;
                    for (EquipmentDetailModel eq1 : this.tempOutGateVisit.getEquipments().getEquipment()) {
                        if (eq1.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
                            ogEquipData = eq1;
                        }
                    }
                    if (isKeepChassis) {
                        if (ogEquipData != null && ogEquipData.getIsLoaded().equals(FGMEnum.FALSE.getValue()) && ((ogEquipData.getBookingNumber() != null && bookingNo != null && ogEquipData.getBookingNumber().equals(bookingNo))
                                || (ogEquipData.getPickupNumber() != null && pickUpNo != null && ogEquipData.getPickupNumber().equals(pickUpNo)))) {
                            return true;
                        }
                    } else {
                        if (ogEquipData != null && ((ogEquipData.getBookingNumber() != null && bookingNo != null && ogEquipData.getBookingNumber().equals(bookingNo))
                                || (ogEquipData.getPickupNumber() != null && pickUpNo != null && ogEquipData.getPickupNumber().equals(pickUpNo)))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only return code "0" together with a mission counts as success: the mission in the cached
     * submit response is replaced, mVisit is cached as SWAP_VISIT_MODEL for the next screen, and
     * this screen closes. Any other code goes to handleErrorResponse; a null response or return
     * status is ignored and the screen stays as it was.
     */
    @Override
    public void onUpdateMidMission(UpdateMidMissionResponseModel response) {
        if (response != null && response.getReturnStatus() != null) {
            if (response.getReturnStatus().getReturnCode().equals("0") && response.getMissions() != null
                    && response.getMissions().getMission() != null) {
                mSubmitMissionDetailModel = response.getMissions().getMission();
                SubmitMissionResponseModel submitMissionResponseModel = (SubmitMissionResponseModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
                submitMissionResponseModel.setMission(mSubmitMissionDetailModel);
                cacheManager.putToCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL", submitMissionResponseModel);
                cacheManager.putToCache("SWAP_VISIT_MODEL", mVisit);
                Intent intent = new Intent(this, GoToTerminalInstructionActivity.class);
                startActivity(intent);
                finish();

            } else {
                handleErrorResponse(response.getReturnStatus());
            }
        }
    }

    /**
     * Writes the form values into the out-gate visit, first creating one with a single entry of
     * the selected type if none exists. Every branch clears the equipment list before adding, so
     * earlier entries are replaced, not merged.
     */
    private void setValidateVisitData(String bookingNo, String equipmentInitial,
                                      String equipmentNo, String pickUpNo,
                                      String chassisInitial, String chassisNo) {
        if (mVisit == null) {
            mVisit = new VisitModel();
            EquipmentDetailModel equipmentModel = new EquipmentDetailModel();
            equipmentModel.setEquipmentType(mSelectedEquipmentType);
            mVisit.getEquipments().getEquipment().add(equipmentModel);
        }
        mVisit.setType(FGMEnum.OUT_GATE.getValue());
        mVisit.setTerminal(mSelectedterminal);
        if (mSelectedEquipmentType.equals(FGMEnum.CONTAINER.getValue())) {
            EquipmentDetailModel equipmentData = new EquipmentDetailModel();
            equipmentData.setEquipmentType(FGMEnum.CONTAINER.getValue());
            equipmentData.setBookingNumber(bookingNo);
            equipmentData.setPickupNumber(pickUpNo);
            equipmentData.setEquipmentInitial(equipmentInitial);
            equipmentData.setEquipmentNumber(equipmentNo);
            EquipmentDetailModel equipmentData2 = null;
            // With a kept chassis, the existing chassis entry is looked up before the list is
            // cleared below, so it can be added back unchanged.
            if (isKeepChassis) {
                equipmentData2 = FGMUtils.getChassisDetailObject(mVisit
                        .getEquipments().getEquipment());
            } else {
                equipmentData2 = new EquipmentDetailModel();
                equipmentData2
                        .setEquipmentType(FGMEnum.CHASSIS_ONLY.getValue());
                equipmentData2.setBookingNumber("");
                equipmentData2.setEquipmentInitial(chassisInitial);
                equipmentData2.setEquipmentNumber(chassisNo);
            }
            mVisit.getEquipments().getEquipment().clear();
            mVisit.getEquipments().getEquipment().add(equipmentData);
            // The chassis entry is added when the chassis is kept, or when the checkbox is off and
            // a chassis initial was entered; for example, an empty chassis initial with no kept
            // chassis gives a visit that holds only the container.
            if (isKeepChassis
                    || (!mChkBoxEquipmentId.isChecked()
                    && chassisInitial != null && chassisInitial.length() > 0)) {
                mVisit.getEquipments().getEquipment().add(equipmentData2);
            }
        } else if (mSelectedEquipmentType.equals(FGMEnum.CHASSIS_ONLY
                .getValue())) {
            // A chassis-only visit holds one entry built from the chassis fields and the booking
            // number.
            mVisit.getEquipments().getEquipment().clear();
            EquipmentDetailModel equipmentData = new EquipmentDetailModel();
            equipmentData.setBookingNumber(bookingNo);
            equipmentData.setEquipmentInitial(chassisInitial);
            equipmentData.setEquipmentNumber(chassisNo);
            equipmentData.setEquipmentType(mSelectedEquipmentType);
            mVisit.getEquipments().getEquipment().add(equipmentData);
        } else {
            // Trailer and any other type get one entry from the equipment ID and the pickup
            // number; no booking number is stored.
            mVisit.getEquipments().getEquipment().clear();
            EquipmentDetailModel equipmentData = new EquipmentDetailModel();
            equipmentData.setEquipmentInitial(equipmentInitial);
            equipmentData.setEquipmentNumber(equipmentNo);
            equipmentData.setPickupNumber(pickUpNo);
            equipmentData.setEquipmentType(mSelectedEquipmentType);
            mVisit.getEquipments().getEquipment().add(equipmentData);
        }

    }

    // call on Save Button click . To perform all the validation if any .
    private boolean validateFields(String bookingNo, String pickUpNo,
                                   String equipmentInitial, String equipmentNo,
                                   String chassisInitial, String chassisNo) {
        // Gathers every failed rule into one message, one rule per line, and gives the failing
        // fields an error background that clearFocusFromEditTexts or onTextChanged later resets.
        // For chassis-only, only the booking number is checked.
        boolean isValid = true;
        StringBuilder errorMsg = new StringBuilder();
        if (!mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY
                .getValue())) {

            if (mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER
                    .getValue())) {
                // With the checkbox checked, no equipment or chassis ID is checked; only bookingNo
                // is checked, using the pickup-number rule.
                if (mChkBoxEquipmentId.isChecked()) {
                    if (!FGMUtils.isValidPickUpNumber(bookingNo,
                            getResources())) {
                        errorMsg.append(getString(R.string.fgm_outgate_error_invalid_pick_up_number));
                        mEtPickupNo
                                .setBackgroundResource(R.drawable.ic_error_field);
                        isValid = false;
                    }

                } else {// Pick Up Validation Error Msg.
                    if (!FGMUtils.isValidPickUpNumber(pickUpNo,
                            getResources())) {
                        errorMsg.append(getString(R.string.fgm_outgate_error_invalid_pick_up_number));
                        mEtPickupNo
                                .setBackgroundResource(R.drawable.ic_error_field);
                        isValid = false;
                    }
                    EquipmentIdModel equipIdData = new EquipmentIdModel(
                            equipmentInitial, equipmentNo);
                    if (!CommonUtils
                            .isFGMEquipmentValid(equipIdData, getResources())) {
                        // A line break is added only when an earlier error is already in the
                        // message, so a single error has no leading break.
                        if (errorMsg.toString().trim().length() > 0) {
                            errorMsg.append(FGMUtils.getNewline(1));
                        }
                        errorMsg.append(getString(R.string.fgm_outgate_error_invalid_equipment_id));
                        mEtEquipmentInitial
                                .setBackgroundResource(R.drawable.ic_error_field_half);
                        mEtEquipmentNo
                                .setBackgroundResource(R.drawable.ic_error_field);
                        isValid = false;
                    }
                    // A kept or left-out chassis arrives empty and is not checked.
                    EquipmentIdModel chassisIdData = new EquipmentIdModel(
                            chassisInitial, chassisNo);
                    if (!CommonUtils.isAllNullOrEmpty(chassisInitial, chassisNo) && !CommonUtils
                            .isFGMEquipmentValid(chassisIdData, getResources())) {
                        if (errorMsg.toString().trim().length() > 0) {
                            errorMsg.append(FGMUtils.getNewline(1));
                        }
                        errorMsg.append(getString(R.string.fgm_outgate_error_invalid_chassis_id));
                        mEtChassisInitial
                                .setBackgroundResource(R.drawable.ic_error_field_half);
                        mEtChassisNo
                                .setBackgroundResource(R.drawable.ic_error_field);
                        isValid = false;
                    }
                }
            } else if (mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.TRAILER
                    .getValue())) { // Trailer Validation Error Msg.
                EquipmentIdModel equipIdData = new EquipmentIdModel(
                        equipmentInitial, equipmentNo);
                if (!CommonUtils
                        .isFGMEquipmentValid(equipIdData, getResources())) {
                    errorMsg.append(getString(R.string.fgm_outgate_error_invalid_equipment_id));
                    mEtEquipmentInitial.setBackgroundResource(R.drawable.ic_error_field_half);
                    mEtEquipmentNo
                            .setBackgroundResource(R.drawable.ic_error_field);
                    isValid = false;
                }
                if (!FGMUtils.isValidPickUpNumber(pickUpNo,
                        getResources())) {
                    if (errorMsg.toString().trim().length() > 0) {
                        errorMsg.append(FGMUtils.getNewline(1));
                    }
                    errorMsg.append(getString(R.string.fgm_outgate_error_invalid_pick_up_number));
                    mEtPickupNo
                            .setBackgroundResource(R.drawable.ic_error_field);
                    isValid = false;
                }
            }

        } else { // Booking Validation Error Msg.
            if (!FGMUtils.isValidBookingNumber(bookingNo,
                    getResources())) {
                errorMsg.append(getString(R.string.fgm_outgate_error_invalid_booking_number));
                mEtBookingNo
                        .setBackgroundResource(R.drawable.ic_error_field);
                isValid = false;
            }
        }
        // On success the error card is hidden, so an earlier message does not stay on screen.
        if (!isValid) {
            showErrorOnCard(errorMsg.toString().trim());
        } else {
            mTvError.setVisibility(View.GONE);
        }
        return isValid;
    }

    private void showErrorOnCard(String errorMsg) {
        mTvError.setText(errorMsg);
        mTvError.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the String overload, this one also scrolls to the top so the formatted message can be
     * seen.
     */
    private void showErrorOnCard(Spanned errorMsg) {
        mTvError.setText(errorMsg);
        mTvError.setVisibility(View.VISIBLE);
        scrollToTop();
    }

    /**
     * Runs on every return to this screen, so a terminal chosen elsewhere and cached under
     * FGM_OUT_GATE_TERMINAL_SELECTED replaces the current one and the Next button is checked
     * again; with nothing cached, the terminal field shows the select prompt.
     */
    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        mSelectedterminal = (TerminalDetailModel) CacheManager.getInstance()
                .getFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
        if (mSelectedterminal != null) {
            mSelectedterminal.setIsChecked(FGMEnum.TRUE.getValue());
            mTvTerminal.setText(mSelectedterminal.getTerminalName());
            changeStateOfSaveButton();
        } else {
            mTvTerminal.setText(getString(R.string.fgm_outgate_terminal_select));
        }
    }



    private CustomTextView mTvContainerIdLabel,
            mTvChassisIdLabel;

    private CustomTextView mTvError;

    private CustomTextView mTvTerminal;

    private LinearLayout mLayoutPickUpEmptyBooking;

    private CustomTextView mTvPickUpNoHeading;

    /**
     * Passes the equipment initial and number pair to FGMUtils for its delete-key handling; it
     * runs last, so it receives the container's known-ID fields when those replaced the defaults.
     */
    private void setDeleteKeyListener() {
        FGMUtils fgmUtils = new FGMUtils();
        fgmUtils.setDeleteButtonPressListener(mEtEquipmentInitial, mEtEquipmentNo);
    }

    /**
     * Looks up the views shared by all layouts; setUpViewForSelectedEquipmentType later replaces
     * some of these references. The tab bar starts hidden and is shown only for a container.
     */
    private void initViewHolder() {

        mLayoutRootContainer = (RelativeLayout) this
                .findViewById(R.id.contentRootlayout);

        mChkBoxEquipmentId = (CustomCheckBox) this
                .findViewById(R.id.checkBoxEquipmentId);
        mLayoutContainer = (LinearLayout) this
                .findViewById(R.id.layoutContainer);
        mLayoutTrailer = (LinearLayout) this.findViewById(R.id.LayoutTrailer);
        mLayoutChassisOnly = (LinearLayout) this
                .findViewById(R.id.layoutChassisOnly);
        mTvEquipmentType = (CustomTextView) this
                .findViewById(R.id.tv_out_gate_equptype_value);
        mTvTerminalValTopValue = (CustomTextView) this
                .findViewById(R.id.tv_terminal_top_value);
        mTvTerminalLabel = (CustomTextView) this
                .findViewById(R.id.tv_terminal_heading);
        mTvError = (CustomTextView) this.findViewById(R.id.tv_error_msg);
        mTvTerminal = (CustomTextView) this.findViewById(R.id.tv_terminal);
        mEtEquipmentInitial = (CustomEditText) this
                .findViewById(R.id.et_equipmement_initial);
        mEtEquipmentNo = (CustomEditText) this
                .findViewById(R.id.et_equipmement_number);
        mEtPickupNo = (CustomEditText) this.findViewById(R.id.et_pick_up_number);
        mEtBookingNo = (CustomEditText) this.findViewById(R.id.et_booking_number);
        mLayoutPickUpEmptyBooking = (LinearLayout) this
                .findViewById(R.id.ll_btn_pickup_empty_booking);
        mTabPickUpNo = (CustomTextView) this
                .findViewById(R.id.tab_pickup_btn);
        mTabEmptyBooking = (CustomTextView) this
                .findViewById(R.id.tab_empty_pickup);
        mLayoutPickUpEmptyBooking.setVisibility(View.GONE);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        // The lengths were read in init, which must run first, or these filters would cap the
        // fields at zero characters.
        mEtEquipmentInitial.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(equipInitMaxLength)});
        mEtBookingNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(bookingNoMaxLength)});
        mEtPickupNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(pickUpNoMaxLength)});


        FGMUtils.setupUI(this, mLayoutRootContainer);

		/*
         * set initial Max Length and Convert To Uppercase the data
		 * typed in the equipment initial field.
		 */
        CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial,
                equipInitMaxLength);
        scrollToTop();
    }

    /**
     * Every change in a field goes through this activity's TextWatcher, so each keystroke runs
     * changeStateOfSaveButton again.
     */
    private void setListeners() {
        mTvTerminal.setOnClickListener(this);
        mChkBoxEquipmentId.setOnClickListener(this);


        mEtEquipmentInitial.addTextChangedListener(this);
        mEtChassisInitial.addTextChangedListener(this);
        mEtEquipmentNo.addTextChangedListener(this);
        mEtChassisNo.addTextChangedListener(this);
        mEtPickupNo.addTextChangedListener(this);
        mEtBookingNo.addTextChangedListener(this);
        mTabPickUpNo.setOnClickListener(this);
        mTabEmptyBooking.setOnClickListener(this);

    }

    /**
     * Enables Next only when the fields the current type needs are filled. It checks only that
     * they are present; validateFields checks their format when Next is pressed. Types other than
     * container, chassis-only and trailer leave the button as it is.
     */
    private void changeStateOfSaveButton() {
        boolean isActive = false;

        if (mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER
                .getValue())) {
            String equipInitial = mEtEquipmentInitial.getText().toString().trim();
            String equipNumber = mEtEquipmentNo.getText().toString().trim();
            String chassisInitial = mEtChassisInitial.getText().toString().trim();
            String chassisNumber = mEtChassisNo.getText().toString().trim();
            String pickUpNumber = mEtPickupNo.getText().toString().trim();

            // With the checkbox checked, only the terminal and the pickup field matter.
            if (mChkBoxEquipmentId.isChecked()) {
                isActive = mSelectedterminal != null
                        && pickUpNumber.length() > 0;

            } else {

                if (isKeepChassis) {
                    isActive = mSelectedterminal != null
                            && equipInitial.length() > 0 && equipNumber.length() > 0
                            && pickUpNumber.length() > 0;
                } else if ((chassisInitial.length() > 0 && chassisNumber.length() == 0) || (chassisNumber.length() > 0 && chassisInitial.length() == 0)) {
                    isActive = false;
                } else {
                    isActive = mSelectedterminal != null
                            && equipInitial.length() > 0 && equipNumber.length() > 0
                            && pickUpNumber.length() > 0;
                }

            }

            if (isActive) {
                getNextButton().setEnabled(true);
            } else {
                getNextButton().setEnabled(false);
            }

        } else if (mSelectedEquipmentType
                .equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {

            String bookingNumber = mEtBookingNo.getText().toString().trim();
            String chassinInitial = mEtChassisInitial.getText().toString().trim();
            String chassinNumber = mEtChassisNo.getText().toString().trim();
            // A booking number is needed unless the chassis is kept. The mission terminal's
            // bare-chassis support then decides: when it is FALSE both chassis fields must be
            // filled; otherwise a non-swap edit accepts an empty or complete pair, and a legacy
            // swap needs both.
            if ((mSelectedterminal != null && bookingNumber.length() > 0) || isKeepChassis) {
                if (mSubmitMissionDetailModel.getTerminal().getIsBareChassisSupport().equalsIgnoreCase(FGMEnum.FALSE.getValue())) {
                    if (chassinInitial.length() > 0 && chassinNumber.length() > 0) {
                        getNextButton().setEnabled(true);
                    } else {
                        getNextButton().setEnabled(false);
                    }
                } else {
                    if (!isLegacySwap()) {
                        if ((chassinInitial.length() > 0 && chassinNumber.length() == 0) || (chassinNumber.length() > 0 && chassinInitial.length() == 0)) {
                            getNextButton().setEnabled(false);
                        } else {
                            getNextButton().setEnabled(true);
                        }
                    } else if (chassinInitial.length() > 0 && chassinNumber.length() > 0) {
                        getNextButton().setEnabled(true);
                    } else {
                        getNextButton().setEnabled(false);
                    }
                }
            } else {
                getNextButton().setEnabled(false);
            }
        } else if (mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
            String equipmentInitial = mEtEquipmentInitial.getText().toString().trim();
            String equipmentNumber = mEtEquipmentNo.getText().toString().trim();
            String pickUpNumber = mEtPickupNo.getText().toString().trim();

            if (mSelectedterminal != null
                    && equipmentInitial.length() > 0
                    && equipmentNumber.length() > 0
                    && pickUpNumber.length() > 0) {
                getNextButton().setEnabled(true);
            } else {
                getNextButton().setEnabled(false);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Taps on the terminal field also arrive here, but they reach the default case and do
        // nothing.
        switch (v.getId()) {
            case R.id.tab_pickup_btn:
                tabPickUpClickEvent();
                break;

            case R.id.tab_empty_pickup:
                tabEmptyBookingClickEvent();
                break;

            case R.id.checkBoxEquipmentId:
                // Records a toggle made by the driver; the programmatic setChecked calls elsewhere
                // do not go through onClick.
                equipmentIdToggleStateChanged = true;
                equipmentIdCheckBoxClicked();
                break;
            default:
                break;
        }

    }

    /**
     * The flag is set first because setRevEmptyViewsVisibility reads it. All ID and number fields
     * are emptied and enabled, and then resetDataOnTabChange refills them from the existing
     * container, so switching tabs throws away typed values.
     */
    private void tabPickUpClickEvent() {
        isTabPickUpNoClicked = true;
        mTabPickUpNo
                .setBackgroundResource(R.drawable.selected_tab);
        mTabEmptyBooking
                .setBackgroundResource(R.drawable.unselected_tab);
        setRevEmptyViewsVisibility();
        mChkBoxEquipmentId.setChecked(false);
        mTvPickUpNoHeading.setText(getString(R.string.fgm_outgate_pick_up));
        mTvContainerIdLabel.setVisibility(View.VISIBLE);
        mEtEquipmentInitial.setVisibility(View.VISIBLE);
        mEtChassisInitial.setVisibility(View.VISIBLE);
        mEtEquipmentNo.setVisibility(View.VISIBLE);
        mEtChassisNo.setVisibility(View.VISIBLE);
        mEtPickupNo.setText("");
        mEtEquipmentInitial.setText("");
        mEtEquipmentNo.setText("");
        mEtEquipmentInitial.setEnabled(true);
        mEtChassisInitial.setEnabled(true);
        mEtEquipmentNo.setEnabled(true);
        mEtChassisNo.setEnabled(true);
        mEtBookingNo.setText("");
        changeStateOfSaveButton();
        clearFocusFromEditTexts();
        resetDataOnTabChange();
    }

    /**
     * Acts only for a container with an existing out-gate visit. When the original equipment was a
     * container, the pickup field is refilled with the pickup or booking number that matches the
     * active tab, and the visible container ID fields with the original ID; chassis fields that
     * are not kept are emptied.
     */
    private void resetDataOnTabChange() {
        if (mVisit != null && mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
            EquipmentDetailModel containerData = FGMUtils.getEquipmentDetailObject(mVisit.getEquipments().getEquipment());
            EquipmentDetailModel chassisData = FGMUtils.getChassisDetailObject(mVisit.getEquipments().getEquipment());
            if (containerData != null) {
                if (ogEquipmentType.equals(FGMEnum.CONTAINER.getValue())) {
                    if (isTabPickUpNoClicked) {
                        mEtPickupNo.setText(containerData.getPickupNumber());
                    } else {
                        mEtPickupNo.setText(containerData.getBookingNumber());
                    }
                }
                if (isTabPickUpNoClicked && !CommonUtils.isAllNullOrEmpty(containerData.getPickupNumber())) {
                } else if (!isTabPickUpNoClicked && !CommonUtils.isAllNullOrEmpty(containerData.getBookingNumber())) {
                }
                if (mEtEquipmentInitial.getVisibility() == View.VISIBLE
                        && mEtEquipmentNo.getVisibility() == View.VISIBLE) {
                    if (ogEquipmentType.equals(FGMEnum.CONTAINER.getValue())) {
                        mEtEquipmentInitial.setText(containerData.getEquipmentInitial());
                        mEtEquipmentNo.setText(containerData.getEquipmentNumber());
                    }
                }

                if (!isKeepChassis) {
                    if (mEtChassisInitial.getVisibility() == View.VISIBLE
                            && mEtChassisNo.getVisibility() == View.VISIBLE) {
                        mEtChassisInitial.setText("");
                        mEtChassisNo.setText("");
                    }
                }
            }
        }
    }

    /**
     * This method is the only place that changes the equipment-ID checkbox row, and it only ever
     * shows it: on the pickup tab when the terminal supports revenue empties, and on the
     * empty-booking tab when isDATFlowExist is true. Otherwise the empty-booking tab just empties
     * the container ID.
     */
    private void setRevEmptyViewsVisibility() {
        if (isTabPickUpNoClicked) {
            if (isRevenueEmptyLocalSettingOn()) {
                mLayoutEquipmentIdCheckBox.setVisibility(View.VISIBLE);
            }

        } else {
            if (!isDATFlowExist()) {
                mEtEquipmentInitial.setText("");
                mEtEquipmentNo.setText("");
            } else if (isDATFlowExist()) {
                mLayoutEquipmentIdCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when a create request is cached and its isSecondMission is true.
     */
    private boolean isDATFlowExist() {
        return mGoToTerminalCreateMissionRequestModel != null && mGoToTerminalCreateMissionRequestModel.isSecondMission();
    }

    /**
     * Works like tabPickUpClickEvent, except that it unchecks the box before
     * setRevEmptyViewsVisibility and leaves the text in the booking field as it is.
     */
    private void tabEmptyBookingClickEvent() {
        isTabPickUpNoClicked = false;
        mTabPickUpNo
                .setBackgroundResource(R.drawable.unselected_tab);
        mTabEmptyBooking
                .setBackgroundResource(R.drawable.selected_tab);
        mTvPickUpNoHeading.setText(getString(R.string.fgm_empty_booking_no));
        mChkBoxEquipmentId.setChecked(false);
        setRevEmptyViewsVisibility();
        mEtEquipmentInitial.setText("");
        mEtEquipmentNo.setText("");
        mEtPickupNo.setText("");
        mEtEquipmentInitial.setEnabled(true);
        mEtChassisInitial.setEnabled(true);
        mEtEquipmentNo.setEnabled(true);
        mEtChassisNo.setEnabled(true);
        changeStateOfSaveButton();
        clearFocusFromEditTexts();
        resetDataOnTabChange();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Because one watcher serves all six fields, the focused field is taken to be the one being
     * edited, and only its error background is reset; a programmatic setText on a field without
     * focus leaves its highlight in place.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mEtEquipmentInitial.hasFocus()) {
            mEtEquipmentInitial
                    .setBackgroundResource(android.R.drawable.edit_text);
        }
        if (mEtEquipmentNo.hasFocus()) {
            mEtEquipmentNo
                    .setBackgroundResource(android.R.drawable.edit_text);
        }
        if (mEtChassisInitial.hasFocus()) {
            mEtChassisInitial
                    .setBackgroundResource(android.R.drawable.edit_text);
        }
        if (mEtChassisNo.hasFocus()) {
            mEtChassisNo
                    .setBackgroundResource(android.R.drawable.edit_text);
        }
        if (mEtPickupNo.hasFocus()) {
            mEtPickupNo
                    .setBackgroundResource(android.R.drawable.edit_text);
        }
        if (mEtBookingNo.hasFocus()) {
            mEtBookingNo
                    .setBackgroundResource(android.R.drawable.edit_text);
        }
    }

    /**
     * When a trimmed initial reaches equipInitMaxLength characters, focus moves to the matching
     * number field. Lower-case text is rewritten in upper case through setText, which calls this
     * watcher again with text that is already upper case, so it goes no further. The Next-button
     * state is refreshed on every change, whether a field has focus or not.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mEtChassisInitial.hasFocus()) {
            if (mEtChassisInitial.getText().toString().trim().length() == equipInitMaxLength) {
                mEtChassisNo.requestFocus();
            }
            String str = s.toString();
            if (!str.equals(str.toUpperCase())) {
                str = str.toUpperCase();
                mEtChassisInitial.setText(str);
            }
        }
        if (mEtEquipmentInitial.hasFocus()) {
            if (mEtEquipmentInitial.getText().toString().trim().length() == equipInitMaxLength) {
                mEtEquipmentNo.requestFocus();

            }
            String str = s.toString();
            if (!str.equals(str.toUpperCase())) {
                str = str.toUpperCase();
                mEtEquipmentInitial.setText(str);
            }
        }
        changeStateOfSaveButton();
    }

    /**
     * When the out-gate visit has blocking flags, they go on the card and a warning dialog whose
     * Done does nothing keeps the driver on this screen; otherwise the visit is cached as
     * SWAP_VISIT_MODEL and the instruction screen opens.
     */
    private void checkOnUpdateSubmitResponse(ReturnStatus returnStatus) {
        if (!CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount())
                && Integer.parseInt(mVisit.getFlagCount()) > 0
                && FGMUtils.getFlagsBlockerLength(mVisit.getFlagsMerged()) > 0) {

            showErrorOnCard(FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged()));

            showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message),
                    getString(R.string.done), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            cacheManager.putToCache("SWAP_VISIT_MODEL", mVisit);
            invokeIntent(GoToTerminalInstructionActivity.class);
            finish();
        }
    }

    /**
     * Choosing the current type again does nothing. Another type restarts this screen for that
     * type with EXTRA_IS_CREATE_NEW, so the new instance keeps the type label clickable, and this
     * instance finishes.
     */
    @Override
    public void handleInGateTypePopUpDoneButton(String mSelectedType) {
        if (!mSelectedType.equalsIgnoreCase(mSelectedEquipmentType)) {
            Intent mIntent = new Intent(this,
                    GoToTerminalSwapEquipmentActivity.class);
            mIntent.putExtra("EXTRA_DATA",
                    "EXTRA_IS_CREATE_NEW");
            mIntent.putExtra("INGATE_CREATED_FOR", mSelectedType);
            startActivity(mIntent);
            finish();
        }

    }

    /**
     * A recognized FGM error is shown as an alert when FGMUtils.isGosErrorPresent is true, and
     * otherwise on the card together with a warning dialog; anything else gets the default error
     * alert.
     */
    private void handleErrorResponse(ReturnStatus returnStatus) {
        if (FGMUtils.checkErrorInFGMResponse(returnStatus)) {
            if (FGMUtils.isGosErrorPresent(returnStatus)) {
                showAlert(FGMUtils
                        .getGOSErrorFromFGMResponse(returnStatus), false);
            } else {
                showErrorOnCard(FGMUtils
                        .getErrorFromFGMResponse(returnStatus));
                showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message),
                        getString(R.string.done), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
            }
        } else {
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * True only for a non-null terminal whose rev-empty value, trimmed, equals the FGMEnum.TRUE
     * value ignoring case; a null or empty value counts as false.
     */
    private boolean isRevenueEmptyLocalSettingOn() {
        return mSelectedterminal != null && !CommonUtils.isAllNullOrEmpty(mSelectedterminal
                .getIsRevEmptySupported())
                && mSelectedterminal.getIsRevEmptySupported().trim()
                .equalsIgnoreCase(FGMEnum.TRUE.getValue()) ? true : false;
    }

    /**
     * Posted to the scroll view's message queue so it runs after the work already queued on the UI
     * thread, which lets a newly shown error card be laid out before the view scrolls to it.
     */
    private void scrollToTop() {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

}
