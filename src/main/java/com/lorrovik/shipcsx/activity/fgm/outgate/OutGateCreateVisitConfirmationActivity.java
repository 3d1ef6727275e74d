/*
 * Shows the outcome of creating an out-gate visit, using a return status and visit detail that are
 * read from the cache. On creation the activity registers itself for notify-flag callbacks,
 * inflates and binds the layout, wires the notify toggle, and then fills the screen. The screen
 * shows either the success section or the error section, depending on whether the return code is
 * "0". Toggling notify sends the new value through the shared web service manager, and
 * onNotifyFlag undoes the toggle if that update fails. Done clears the visit cache entries and
 * returns to the landing page, while the back key is ignored.
 */
package com.lorrovik.shipcsx.activity.fgm.outgate;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomToggleButton;

/**
 * Activity class for outgate visit confirmation screen
 * 
 */

public class OutGateCreateVisitConfirmationActivity extends AbstractBaseActivity
        implements View.OnClickListener, FGMCommonWebServiceManager.FGMNotifyFlagListener {

    private LinearLayout mLayoutFlag, mLayoutEquipmentType, mLayoutTerminal, mLayoutNotifyUpdate,
            mLayoutPickup, mLayoutBooking, mLayoutEquipmentId, mLayoutLoadEmptyStatus,
            mLayoutEquipmentSize, mLayoutErrorMessage;
    private CustomTextView mTvFlags, mTvFlagsLabel, mTvPickUpNo, mTvBookingNo, mTvEquipmentType,
            mTvTerminal, mTvEquipmentId, mTvConfirmMsg, mTVLoadEmptyStatus, mTvEquipmentSize,
            mTvErrorMessageTop, mTvEquipmentIdLabel, mTvErrorMessageDescription;
    private CustomToggleButton mToggleNotifyUpdate;
    /**
     * Filled from the cache in init and read by displayData, setEquipmentDetail and
     * updateNotifyFlagToServer; none of them null-check these models.
     */
    private VisitModel mVisitDetail;
    private UserModel mUser;
    private ReturnStatus mReturnStatus;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorrovik.shipcsx.activity.common.AbstractBaseActivity#onCreateOverridden(android.os.Bundle)
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Registered before any toggle can be clicked, so every server reply to
        // updateNotifyFlagToServer reaches onNotifyFlag.
        fgmCommonWebServiceManager.setNotifyFlagListener(this);
        // The order matters: init calls setContentView, which must run before findViewById in
        // initViewHolder, and displayData needs both the bound views and the cached models.
        init();
        initViewHolder();
        setListeners();
        displayData();
    }

    private void init() {
        setContentView(R.layout.fgm_outgate_create_visit_confirmation);
        setTitle(R.string.common_confirmation_screen_title);
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        // Both cache entries must be present before this activity starts, because displayData
        // calls methods on mReturnStatus and mVisitDetail straight away.
        mReturnStatus = (ReturnStatus) cacheManager
                .getFromCache("FGM_OUT_GATE_CREATE_VISIT_RESPONSE");
        mVisitDetail = (VisitModel) cacheManager.getFromCache("FGM_OUT_GATE_CREATE_VISIT_DETAIL");
        setRoundedNextButton(R.string.common_done_action, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the create-visit entries first means a later visit cannot show this
                // visit's data, and the sub-menu flag tells the landing page to open with its sub
                // menu visible.
                clearCache();
                cacheManager.putToCache("FGM_LANDING_PAGE_SUB_MENU_VISIBLE_KEY", true);
                FGMUtils.startActivityClearTop(OutGateCreateVisitConfirmationActivity.this,
                        FGMLandingPageActivity.class);
            }
        });
    }

    private void initViewHolder() {
        mTvFlags = (CustomTextView) findViewById(R.id.tv_flags_value);
        mTvFlagsLabel = (CustomTextView) findViewById(R.id.tv_flags_label);
        mTvPickUpNo = (CustomTextView) findViewById(R.id.tv_pickup_value);
        mTvBookingNo = (CustomTextView) findViewById(R.id.tv_booking_value);
        mTvEquipmentType = (CustomTextView) findViewById(R.id.tv_equipment_type_value);
        mTvTerminal = (CustomTextView) findViewById(R.id.tv_terminal_value);
        mTvEquipmentId = (CustomTextView) findViewById(R.id.tv_equipment_id_value);
        mToggleNotifyUpdate = (CustomToggleButton) findViewById(R.id.toggleNotify);
        mLayoutBooking = (LinearLayout) findViewById(R.id.layoutBooking);
        mLayoutPickup = (LinearLayout) findViewById(R.id.layoutPickup);
        mLayoutEquipmentId = (LinearLayout) findViewById(R.id.layoutEquipmentId);
        mLayoutFlag = (LinearLayout) findViewById(R.id.layoutFlag);
        mTvConfirmMsg = (CustomTextView) findViewById(R.id.tv_confirmation_message);
        mLayoutEquipmentType = (LinearLayout) findViewById(R.id.layoutEquipmentType);
        mLayoutTerminal = (LinearLayout) findViewById(R.id.layoutTerminal);
        mLayoutNotifyUpdate = (LinearLayout) findViewById(R.id.layoutNotifyUpdates);
        mLayoutLoadEmptyStatus = (LinearLayout) findViewById(R.id.layoutLoadEmptyStatus);
        mTVLoadEmptyStatus = (CustomTextView) findViewById(R.id.tv_load_empty_value);
        mLayoutEquipmentSize = (LinearLayout) findViewById(R.id.layoutEquipmentSize);
        mTvEquipmentSize = (CustomTextView) findViewById(R.id.tv_equipment_size_value);
        mTvEquipmentIdLabel = (CustomTextView) findViewById(R.id.tv_equipment_id_label);
        mTvErrorMessageTop = (CustomTextView) findViewById(R.id.tv_error_message);
        mTvErrorMessageDescription = (CustomTextView) findViewById(R.id.tv_error_message_description_value);
        mLayoutErrorMessage = (LinearLayout) findViewById(R.id.layoutErrorDescription);
        mTvTerminal.requestFocus();
        // The size row starts hidden; setEquipmentDetail makes it visible only when the equipment
        // has a non-empty length.
        mLayoutEquipmentSize.setVisibility(View.GONE);
 
    }



 
    /**
     * Set listeners to views
     */
    private void setListeners() {
        mToggleNotifyUpdate.setOnClickListener(this);
    }

    /**
     * Set Equipment detail
     */
    private void setEquipmentDetail() {
        // The displayed values come from this detail object, but the booking check below reads
        // element 0 of the same list directly, so the list must hold at least one item.
        EquipmentDetailModel equipmentDetail = FGMUtils.getEquipmentDetailObject(mVisitDetail
                .getEquipments().getEquipment());
        // When a type is known, the type text and the type-specific ID label are shown; otherwise
        // the type row is hidden and the generic equipment ID label is used.
        if (!CommonUtils.isAllNullOrEmpty(equipmentDetail.getEquipmentType())) {
            mTvEquipmentType.setText(CommonUtils.toCamelCase(equipmentDetail.getEquipmentType()));
            mTvEquipmentIdLabel.setText(FGMUtils.getEquipmentIdLabel(getApplicationContext(),
                    equipmentDetail.getEquipmentType()));
        } else {
            mLayoutEquipmentType.setVisibility(View.GONE);
            mTvEquipmentIdLabel.setText(getString(R.string.fgm_outgate_equipment_id));
        }
        // With no booking number the visit is treated as a pickup: the pickup number is shown,
        // plus the equipment ID if initial and number produce a non-empty ID. With a booking
        // number, only the booking row is shown.
        if (CommonUtils.isAllNullOrEmpty(mVisitDetail.getEquipments().getEquipment().get(0)
                .getBookingNumber())) {
            mLayoutBooking.setVisibility(View.GONE);
            mLayoutPickup.setVisibility(View.VISIBLE);
            mTvPickUpNo.setText(equipmentDetail.getPickupNumber());
            String equipmentId = CommonUtils.getEquipmentId(equipmentDetail.getEquipmentInitial(),
                    equipmentDetail.getEquipmentNumber());
            if (!CommonUtils.isAllNullOrEmpty(equipmentId)) {
                mTvEquipmentId.setText(equipmentId);
            } else {
                mLayoutEquipmentId.setVisibility(View.GONE);
            }
        } else {
            mLayoutPickup.setVisibility(View.GONE);
            mLayoutEquipmentId.setVisibility(View.GONE);
            mLayoutBooking.setVisibility(View.VISIBLE);
            mTvBookingNo.setText(equipmentDetail.getBookingNumber());
        }
        // Starts true, so the load/empty row stays visible only for a trailer or container whose
        // loaded value is non-empty; a null type, any other type, or a missing value hides it.
        boolean hideLoadEmptyLayout = true;
        if (equipmentDetail.getEquipmentType() != null) {
            if (equipmentDetail.getEquipmentType().equals(FGMEnum.TRAILER.getValue())
                    || equipmentDetail.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
                if (!CommonUtils.isAllNullOrEmpty(equipmentDetail.getIsLoaded())) {
                    mTVLoadEmptyStatus.setText(FGMUtils.getEquipmentLEStatus(equipmentDetail
                            .getIsLoaded()));
                    hideLoadEmptyLayout = false;
                }
            }
        }
        if (hideLoadEmptyLayout) {
            mLayoutLoadEmptyStatus.setVisibility(View.GONE);
        }
        if(!CommonUtils.isAllNullOrEmpty(equipmentDetail.getLength())){
            mTvEquipmentSize.setText(equipmentDetail.getLength());
            mLayoutEquipmentSize.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display the visit details, or the error message if the visit could not be created
     */
    private void displayData() {
        setEquipmentDetail();
        // setEquipmentDetail has already run on both paths; the error branch below hides the
        // equipment rows it filled, so a failed create shows only the error heading and
        // description.
        if (mReturnStatus.getReturnCode().equals("0")) {
            mLayoutErrorMessage.setVisibility(View.GONE);
            mTvErrorMessageTop.setVisibility(View.GONE);
            mTvConfirmMsg.setText(getString(R.string.fgm_outgate_create_visit_success_message));
            // The emptiness test short-circuits before parseInt, so parseInt never gets null or an
            // empty string. For example, "3" shows the flags row and "0" hides it; a non-numeric
            // count would throw NumberFormatException.
            if ((!CommonUtils.isAllNullOrEmpty(mVisitDetail.getFlagCount()))
                    && (Integer.parseInt(mVisitDetail.getFlagCount()) > 0)) {
                Spanned flags = FGMUtils.getFlagsCombinedString(mVisitDetail.getFlagsMerged());
                mTvFlags.setText(flags);
                mLayoutFlag.setVisibility(View.VISIBLE);
                // At least one blocker among the merged flags gives a red label with the red flag
                // icon; otherwise the label uses the gray icon and the non-blocker color.
                if (mVisitDetail.getFlagsMerged() != null
                        && FGMUtils.getFlagsBlockerLength(mVisitDetail.getFlagsMerged()) > 0) {
                    mTvFlagsLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag, 0, 0, 0);
                    mTvFlagsLabel.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mTvFlagsLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_gray, 0, 0,
                            0);
                    mTvFlagsLabel.setTextColor(getResources().getColor(
                            R.color.non_blocker_flag_color));
                }
            } else {
                mLayoutFlag.setVisibility(View.GONE);
            }
            mTvTerminal.setText(mVisitDetail.getTerminal().getTerminalName());
            // The toggle is checked only when the value equals the TRUE enum value, so null or any
            // other value leaves it unchecked. Setting it here in code does not trigger the click
            // listener, so no server update is sent while the screen is being filled.
            if (mVisitDetail.getNotifyUpdates() != null
                    && mVisitDetail.getNotifyUpdates().equals(FGMEnum.TRUE.getValue())) {
                mToggleNotifyUpdate.setChecked(true);
            } else {
                mToggleNotifyUpdate.setChecked(false);
            }
        } else {
            mTvConfirmMsg.setVisibility(View.GONE);
            mLayoutFlag.setVisibility(View.GONE);
            mLayoutEquipmentType.setVisibility(View.GONE);
            mLayoutNotifyUpdate.setVisibility(View.GONE);
            mLayoutTerminal.setVisibility(View.GONE);
            mTvErrorMessageTop.setText(getString(R.string.fgm_outgate_create_visit_error_message));
            mTvErrorMessageDescription.setText(FGMUtils.getErrorFromFGMResponse(mReturnStatus));
            mLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTvErrorMessageTop.setVisibility(View.VISIBLE);
            mLayoutBooking.setVisibility(View.GONE);
            mLayoutPickup.setVisibility(View.GONE);
            mLayoutEquipmentId.setVisibility(View.GONE);
            mLayoutEquipmentSize.setVisibility(View.GONE);
            mLayoutLoadEmptyStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Clicking on notify toggle will update the notify flag value to server
     */
    private void notifyToggleClicked() {
        // Maps the toggle's current checked state to the TRUE or FALSE enum value that the server
        // expects.
        if (mToggleNotifyUpdate.isChecked()) {
            updateNotifyFlagToServer(FGMEnum.TRUE.getValue());
        } else {
            updateNotifyFlagToServer(FGMEnum.FALSE.getValue());
        }
    }

    /**
     * Send the notify flag value of this out gate visit to the server
     * 
     * @param flagValue the new notify flag value
     */
    private void updateNotifyFlagToServer(String flagValue) {
        // The server identifies the record by the visit ID together with the OUT_GATE type, so the
        // same manager call can serve other visit kinds.
        fgmCommonWebServiceManager.updateNotifyFlagToServer(mVisitDetail.getId(),
                FGMEnum.OUT_GATE.getValue(), flagValue);
    }

    /**
     * Only the out-gate visit keys and the selected module are removed; the authenticated user
     * stays in the cache.
     */
    private void clearCache() {
        cacheManager.removeFromCache("FGM_OUT_GATE_CREATE_VISIT_RESPONSE");
        cacheManager.removeFromCache("FGM_OUT_GATE_CREATE_VISIT_DETAIL");
        cacheManager.removeFromCache("FGM_OUT_GATE_VISIT_EDIT");
        cacheManager.removeFromCache("FGM_SELECTED_MODULE");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The toggle is the only view this activity registers with this listener, so other IDs
        // fall through without action.
        switch (v.getId()) {
        case R.id.toggleNotify:
            notifyToggleClicked();
            break;
        }

    }

    /**
     * Revert the toggle state when the server update failed
     */
    @Override
    public void onNotifyFlag(boolean success) {
        // On failure the toggle is flipped back to match the server, which undoes the user's
        // change. setChecked does not fire onClick, so the revert sends no second request; on
        // success the toggle is left as it is.
        if (!success)
            mToggleNotifyUpdate.setChecked(!mToggleNotifyUpdate.isChecked());

    }

    /**
     * Activity back press
     */
    @Override
    public void onBackPressed() {
    }

}
