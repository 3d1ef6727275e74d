/*
 * Shows one out-gate visit's details and lets the user switch update notifications, delete the
 * visit or edit it. On creation the activity registers itself as the delete, detail and
 * notify-flag listener on the shared web service manager. It then reads the selected visit from
 * the intent or the cache and requests that visit's details. The detail callback stores the
 * returned visit and renders it. The selected visit supplies the ids for fetching and deleting,
 * while the fetched visit backs the display, the notify update and editing. The cache links this
 * screen to the edit screen and the screen below.
 */
package com.lorrovik.shipcsx.activity.fgm.outgate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitDetailResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomToggleButton;

public class OutGateDetailPageActivity extends AbstractBaseActivity
        implements View.OnClickListener, FGMCommonWebServiceManager.FGMVisitDeleteListener,
        FGMCommonWebServiceManager.FGMVisitDetailListener, FGMCommonWebServiceManager.FGMNotifyFlagListener {

    /**
     * Tag used when logging a rendering failure in the detail callback.
     */
    private final String LOG_TAG = OutGateDetailPageActivity.class.getName();

    /**
     * mVisitDetailModel is the visit chosen to open this screen; mOutGateVisitDetail is the full
     * visit returned by the server, null until onVisitDetailsFetched runs and replaced in onResume
     * when an edited visit is in the cache.
     */
    private VisitModel mVisitDetailModel, mOutGateVisitDetail;

    private CustomTextView mTvEquipmentId, mTvFlagsLabelHeading, mTvFlagsVal, mTvTerminal, mTvEquipmentType,
            mTvDelete, mTvEdit, mTvPickupNo, mTvPickUpNoLabel, mTvStatus, mTvExpired, mTvNotificationText, mTvNotificationCount;
    private RelativeLayout mLayoutFlag, mLayoutNotification;
    private ImageView mImgFlag;
    private CustomToggleButton mToggleNotify;
    private LinearLayout mLayoutDetailContainer;
    private View mStatusVerticalBar;


    /**
     * Order matters: listeners are registered before the request so the response reaches this
     * activity, init inflates the layout before the view lookups, and the fetch runs last because
     * it hides a looked-up view and needs the visit read in init.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        fgmCommonWebServiceManager.setVisitDeleteListener(this);
        fgmCommonWebServiceManager.setVisitDetailListener(this);
        fgmCommonWebServiceManager.setNotifyFlagListener(this);
        init();
        initViewHolder();
        setListeners();
        fetchVisitDetails();
    }

    private void init() {
        setContentView(R.layout.fgm_outgate_detail_page);
        setTitle(R.string.fgm_outgate_detail_screen_title);
        setDefaultBackButton();
        // This is the visit a notification carries in the intent, else the one chosen on the
        // previous screen. Its id is used for fetching and for deletion.
        mVisitDetailModel = (VisitModel) (getIntent().hasExtra("FGM_OUT_GATE_VISIT_SELECTED")
                ? getIntent().getSerializableExtra("FGM_OUT_GATE_VISIT_SELECTED")
                : cacheManager.getFromCache("FGM_OUT_GATE_VISIT_SELECTED"));
    }

    /**
     * Removes the selected-visit key so it does not outlive this screen when the user backs out.
     */
    @Override
    public void onBackPressed() {
        clearCache();
        super.onBackPressed();
    }

    /**
     * Must run after setContentView in init, since every lookup reads the inflated layout.
     */
    private void initViewHolder() {
        mTvFlagsLabelHeading = (CustomTextView) findViewById(R.id.tv_flags_heading);
        mTvEquipmentId = (CustomTextView) findViewById(R.id.tv_equipment_id);
        mTvEquipmentType = (CustomTextView) findViewById(R.id.tv_equipment_type);
        mTvTerminal = (CustomTextView) findViewById(R.id.tv_terminal);
        mTvPickUpNoLabel = (CustomTextView) findViewById(R.id.tv_pickUpHeading);
        mTvPickupNo = (CustomTextView) findViewById(R.id.tv_pickUpNo);
        mLayoutFlag = (RelativeLayout) findViewById(R.id.flaglayout);
        mTvFlagsVal = (CustomTextView) findViewById(R.id.tv_way_bill);
        mTvDelete = (CustomTextView) findViewById(R.id.tv_delete);
        mTvEdit = (CustomTextView) findViewById(R.id.tv_edit);
        mToggleNotify = (CustomToggleButton) findViewById(R.id.toggleNotify);
        mLayoutDetailContainer = (LinearLayout) findViewById(R.id.DetailContainer);
        mStatusVerticalBar = (View) findViewById(R.id.verticalBar);
        mTvStatus = (CustomTextView) findViewById(R.id.tv_status);
        mTvExpired = (CustomTextView) findViewById(R.id.tv_expiry);
        mImgFlag = (ImageView) findViewById(R.id.imgflag);
        mLayoutNotification = (RelativeLayout) findViewById(R.id.notificationlayout);
        mTvNotificationCount = (CustomTextView) findViewById(R.id.tv_notification_count);
        mTvNotificationText = (CustomTextView) findViewById(R.id.tv_notification_text);
    }

    /**
     * All three views share the single onClick below, which dispatches by view id.
     */
    private void setListeners() {
        mToggleNotify.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
    }

    private void fetchVisitDetails() {
        // Stays hidden until onVisitDetailsFetched makes it visible.
        mLayoutDetailContainer.setVisibility(View.INVISIBLE);
        // This relies on init having read the selected visit from the intent or the cache. A missing
        // visit would fail here.
        fgmCommonWebServiceManager.fetchVisitDetails(mVisitDetailModel.getId(),
                FGMEnum.OUT_GATE.getValue());
    }

    /**
     * <code>displayData</code> method is used to display the out gate visit
     * details
     */
    private void displayData() {
        // A count of "3" shows the flag block; "0", null or empty hides it. A non-numeric count
        // throws NumberFormatException, which the caller catches and turns into an error alert.
        if (!CommonUtils.isAllNullOrEmpty(mOutGateVisitDetail.getFlagCount())
                && Integer.parseInt(mOutGateVisitDetail.getFlagCount()) > 0) {
            mLayoutFlag.setVisibility(View.VISIBLE);
            mTvFlagsVal.setVisibility(View.VISIBLE);
            Spanned flagText = FGMUtils.getFlagsCombinedString(mOutGateVisitDetail
                    .getFlagsMerged());
            mTvFlagsVal.setText(flagText);
            // A red flag and heading mean at least one blocker flag was counted; otherwise the
            // gray flag and the non-blocker color are used.
            if (mOutGateVisitDetail.getFlagsMerged() != null && FGMUtils.getFlagsBlockerLength(mOutGateVisitDetail
                    .getFlagsMerged()) > 0) {
                mImgFlag.setImageResource(R.drawable.flag);
                mTvFlagsLabelHeading.setTextColor(getResources().getColor(R.color.red));
            } else {
                mImgFlag.setImageResource(R.drawable.flag_gray);
                mTvFlagsLabelHeading.setTextColor(getResources().getColor(R.color.non_blocker_flag_color));
            }
        } else {
            mLayoutFlag.setVisibility(View.GONE);
            mTvFlagsVal.setVisibility(View.GONE);
        }

        // A null terminal or equipment list throws here or below, and the caller's catch handles
        // it.
        mTvTerminal.setText(CommonUtils.toUpperCase(mOutGateVisitDetail
                .getTerminal().getTerminalName()));
        EquipmentDetailModel equipmentDetailModel;
        // The second equipment entry is used only when there are at least two entries and the
        // second one's type equals the container value; otherwise the first is used. An empty list
        // makes get(0) throw.
        if (mOutGateVisitDetail.getEquipments().getEquipment().size() > 1
                && mOutGateVisitDetail.getEquipments().getEquipment().get(1)
                .getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
            equipmentDetailModel = mOutGateVisitDetail.getEquipments()
                    .getEquipment().get(1);
        } else {
            equipmentDetailModel = mOutGateVisitDetail.getEquipments()
                    .getEquipment().get(0);
        }

        mTvPickupNo.setText(equipmentDetailModel.getPickupNumber());

        // Starts true and turns false only for a trailer or container with a loaded value; while
        // true, the status bar and status text are hidden further down.
        boolean isEmptyId = true;
        if (equipmentDetailModel.getEquipmentType().equals(FGMEnum.TRAILER.getValue())
                || equipmentDetailModel.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
            if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getIsLoaded())) {
                mTvStatus.setText(FGMUtils.getEquipmentLEStatus(equipmentDetailModel.getIsLoaded()));
                isEmptyId = false;
            }
        }

        // The id line prefers the booking number, then initial plus number, then the empty-pick
        // label followed by the pickup number. Only the middle case shows the pickup row.
        if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getBookingNumber())) {
            String booking = "Booking ".concat(equipmentDetailModel.getBookingNumber());
            mTvEquipmentId.setText(booking);
            mTvPickupNo.setVisibility(View.GONE);
            mTvPickUpNoLabel.setVisibility(View.GONE);
        } else if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getEquipmentInitial())
                && !CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getEquipmentNumber())){
            String equipmentId = CommonUtils.getEquipmentId(equipmentDetailModel.getEquipmentInitial(),
                    equipmentDetailModel.getEquipmentNumber());
            mTvEquipmentId.setText(equipmentId);
            mTvPickupNo.setVisibility(View.VISIBLE);
            mTvPickUpNoLabel.setVisibility(View.VISIBLE);
        } else {
            mTvPickupNo.setVisibility(View.GONE);
            mTvPickUpNoLabel.setVisibility(View.GONE);
            mTvEquipmentId.setText(CommonUtils.
                    concatenateNonEmptyStringsWithSeparator(" ",getString(R.string.fgm_empty_pick_label),
                            equipmentDetailModel.getPickupNumber()));
            // This resets the flag even if a loaded status was set above, so a container with a
            // loaded value but no booking, initial or number still hides its status.
            isEmptyId = true;
        }

        // Applies after every branch, so in the initial-plus-number case the label disappears when
        // there is no pickup number, while the value view stays visible.
        if (CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getPickupNumber())) {
            mTvPickUpNoLabel.setVisibility(View.GONE);
        }

        // With a length, the text is the length, a space, then the camel-cased type; without one,
        // only the camel-cased type is shown.
        if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getLength())) {
            mTvEquipmentType.setText(CommonUtils
                    .concatenateNonEmptyStringsWithSeparator(" ", equipmentDetailModel.getLength(),
                            CommonUtils.toCamelCase(equipmentDetailModel.getEquipmentType())));
        } else {
            mTvEquipmentType.setText(CommonUtils.toCamelCase((equipmentDetailModel.getEquipmentType())));
        }

        // The toggle is checked only when the flag equals the TRUE value; null or any other value
        // leaves it unchecked.
        if (mOutGateVisitDetail.getNotifyUpdates() != null && mOutGateVisitDetail.getNotifyUpdates().equals(FGMEnum.TRUE.getValue())) {
            mToggleNotify.setChecked(true);
        } else {
            mToggleNotify.setChecked(false);
        }


        if (isEmptyId) {
            mStatusVerticalBar.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.GONE);
        }
        // The end time is reformatted from yyyy-MM-dd'T'HH:mm:ss to MM/dd/yyyy HH:mm before it
        // goes into the expiry string.
        if (!CommonUtils.isAllNullOrEmpty(mOutGateVisitDetail.getEndDateTime())) {
            mTvExpired.setVisibility(View.VISIBLE);
            String expireDate = DateUtils
                    .convertDateFormatToAnotherDateFormat(
                            mOutGateVisitDetail.getEndDateTime(), "yyyy-MM-dd'T'HH:mm:ss",
                            "MM/dd/yyyy HH:mm");
            mTvExpired.setText(getString(R.string.fgm_visit_expire,expireDate));
        } else {
            mTvExpired.setVisibility(View.GONE);
        }
        // The same numeric rule as the flag count applies: a positive count shows the count and
        // the HTML-rendered notification text, anything else hides all three views.
        if (!CommonUtils.containsNullOrEmpty(mOutGateVisitDetail.getNotificationCount())
                && Integer.parseInt(mOutGateVisitDetail.getNotificationCount()) > 0) {
            mLayoutNotification.setVisibility(View.VISIBLE);
            mTvNotificationCount.setVisibility(View.VISIBLE);
            mTvNotificationText.setVisibility(View.VISIBLE);
            mTvNotificationCount.setText(mOutGateVisitDetail.getNotificationCount());
            mTvNotificationText.setText(Html.fromHtml(FGMUtils.getNotificationString(mOutGateVisitDetail)));
        } else {
            mLayoutNotification.setVisibility(View.GONE);
            mTvNotificationCount.setVisibility(View.GONE);
            mTvNotificationText.setVisibility(View.GONE);
        }
    }

    /**
     * By the time the click arrives, the toggle already shows its new state, and that state is
     * what gets sent. If the server reports failure, onNotifyFlag flips it back.
     */
    private void notifyToggleClicked() {
        if (mToggleNotify.isChecked()) {
            updateNotifyFlagToServer(FGMEnum.TRUE.getValue());
        } else {
            updateNotifyFlagToServer(FGMEnum.FALSE.getValue());
        }
    }

    private void updateNotifyFlagToServer(String value) {
        // Relies on the fetched visit, so this runs only meaningfully after details have arrived.
        fgmCommonWebServiceManager.updateNotifyFlagToServer(mOutGateVisitDetail.getId(), FGMEnum.OUT_GATE.getValue(), value);
    }

     /**
      * Deletion happens only through the positive button's listener; the cancel button gets a null
      * listener and just closes the dialog.
      */
     private void deleteVisitClicked() {
        showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                getString(R.string.fgm_outgate_delete_visit_delete_confirmation_message),
                getString(R.string.common_cancel_action), getString(R.string.common_delete_action), false,
                false, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVisitFromServer();
                    }
                }, null);
    }

    /**
     * Uses the selected visit's id; the outcome arrives in onVisitDeleted.
     */
    private void deleteVisitFromServer() {
        fgmCommonWebServiceManager.deleteVisitFromServer(mVisitDetailModel.getId(),
                FGMEnum.OUT_GATE.getValue());
    }

    /**
     * When returning from the edit screen, the visit stored under the edit key replaces the
     * fetched one. The key is left in the cache here.
     */
    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        if (cacheManager.getFromCache("FGM_OUT_GATE_VISIT_EDIT") != null) {
            mOutGateVisitDetail = (VisitModel) cacheManager.getFromCache("FGM_OUT_GATE_VISIT_EDIT");
        }
    }

    /**
     * Proceeds only when an equipment list exists. The type taken from the FGMUtils-chosen entry
     * and an edit marker are passed to the create screen, and the visit itself is passed through
     * the cache.
     */
    private void editVisitClicked() {
        if (mOutGateVisitDetail.getEquipments() != null && mOutGateVisitDetail.getEquipments().getEquipment() != null) {
            String equipmentType = FGMUtils.getEquipmentDetailObject(mOutGateVisitDetail.getEquipments()
                    .getEquipment()).getEquipmentType();
            cacheManager.putToCache("FGM_OUT_GATE_VISIT_EDIT", mOutGateVisitDetail);
            Intent newVisitActivity = new Intent(this, OutGateCreateVisitActivity.class);
            newVisitActivity.putExtra("EXTRA_DATA", "EXTRA_IS_EDIT");
            newVisitActivity.putExtra("INGATE_CREATED_FOR", equipmentType);
            startActivity(newVisitActivity);
        }
    }

    /**
     * Removes only the selected-visit key; the edit key is untouched.
     */
    private void clearCache() {
        CacheManager.getInstance().removeFromCache("FGM_OUT_GATE_VISIT_SELECTED");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggleNotify: {
                notifyToggleClicked();
                break;
            }
            case R.id.tv_delete: {
                deleteVisitClicked();
                break;
            }
            case R.id.tv_edit: {
                editVisitClicked();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The container is shown before rendering. Any exception from displayData, such as a parse
     * error, null or empty list, is logged and replaced by a generic error alert. String.valueOf
     * keeps a null message from breaking the log call.
     */
    @Override
    public void onVisitDetailsFetched(VisitDetailResponseModel response) {
        mLayoutDetailContainer.setVisibility(View.VISIBLE);
        mOutGateVisitDetail = response.getVisit();
        try {
            displayData();
        } catch (Exception e) {
            Log.e(LOG_TAG, String.valueOf(e.getMessage()));
            showErrorAlert(getString(R.string.error_message_default), true);
        }
    }

    /**
     * Clears the selected visit and leaves its id under the delete key for the screen that resumes
     * after finish.
     */
    @Override
    public void onVisitDeleted() {
        clearCache();
        cacheManager.putToCache("FGM_VISIT_DELETE_ID", mVisitDetailModel.getId());
        finish();
    }

    /**
     * A false status reverts the toggle to its state before the click, because the click had
     * already flipped it.
     */
    @Override
    public void onNotifyFlag(boolean status) {
        if (!status) {
            mToggleNotify.setChecked(!mToggleNotify.isChecked());
        }
    }
}
