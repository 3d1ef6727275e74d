/*
 * Shows the details of one in-gate visit, fetched from the server, and lets the user edit it,
 * delete it or switch update notifications on or off. onCreateOverridden registers this activity
 * for the shared web service manager's detail, delete and notify-flag callbacks. init then binds
 * the views, resolves the selected visit and requests its details. The details callback replaces
 * mVisit and calls updateUI, which fills the views and reveals the info panel hidden in init.
 * Edit, delete and the notify toggle each use mVisit's ID, and their server results return through
 * onVisitDeleted and onNotifyFlag.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsBaseActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.FlagListModel;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitDetailResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

public class InGateDetailsActivity extends PricingDocsBaseActivity implements View.OnClickListener, FGMCommonWebServiceManager.FGMVisitDeleteListener, FGMCommonWebServiceManager.FGMVisitDetailListener, FGMCommonWebServiceManager.FGMNotifyFlagListener {
    /**
     * Used only when logging a failure to render fetched details in onVisitDetailsFetched.
     */
    private final String LOG_TAG = InGateDetailsActivity.class.getSimpleName();
    private TextView tvEdit, tvDelete, tvEquipId, tvEquipType, tvStatus, tvTerminalName;
    private TextView tvExpireDateTime, tvSealVal, tvSeals, tvFlags, tvFlagsVal, tvKeepChassis, tvSeparator;
    private ToggleButton btnNotifyUpdate;
    private LinearLayout rl_InfoView;
    /**
     * Holds the visit resolved in init, whose ID is used for the first fetch, until
     * onVisitDetailsFetched replaces it with the server's copy; the edit, delete and notify
     * actions all read its ID.
     */
    private VisitModel mVisit;

    private CustomTextView tvChassisIDLabel, tvChassisIDValue, tvChassisDefectsLabel, tvChassisDefectsValue;
    private RelativeLayout mLayoutNotification;
    private CustomTextView mTvNotificationCount;
    private CustomTextView mTvNotificationText;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // The listeners are registered before init starts the first fetch, so that result has
        // somewhere to report back to.
        fgmCommonWebServiceManager.setVisitDeleteListener(this);
        fgmCommonWebServiceManager.setVisitDetailListener(this);
        fgmCommonWebServiceManager.setNotifyFlagListener(this);
        setContentView(R.layout.fgm_ingate_details);
        init();
    }

    private void init() {
        setTitle(R.string.fgm_ingate_details_title);
        setBackButton(getString(R.string.back), this);

        tvEquipId = (TextView) findViewById(R.id.tv_equip_id);
        tvEquipType = (TextView) findViewById(R.id.tv_equipment_type);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvTerminalName = (TextView) findViewById(R.id.tv_terminal_name);
        tvSealVal = (TextView) findViewById(R.id.tv_ingate_seal_value);
        tvSeals = (TextView) findViewById(R.id.tv_seal);
        tvSeparator = (TextView) findViewById(R.id.separator);
        tvKeepChassis = (TextView) findViewById(R.id.tv_keep_chassis);
        tvFlags = (TextView) findViewById(R.id.tv_flags);
        tvFlagsVal = (TextView) findViewById(R.id.tv_flags_value);
        btnNotifyUpdate = (ToggleButton) findViewById(R.id.btn_notify_update);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvExpireDateTime = (TextView) findViewById(R.id.tv_expire_date_time);
        rl_InfoView = (LinearLayout) findViewById(R.id.rl_equipment_info_view);
        tvChassisIDLabel = (CustomTextView) findViewById(R.id.tv_ingate_chassis_id_label);
        tvChassisIDValue = (CustomTextView) findViewById(R.id.tv_ingate_chassis_id_value);
        tvChassisDefectsLabel = (CustomTextView) findViewById(R.id.tv_ingate_chassis_defects_label);
        tvChassisDefectsValue = (CustomTextView) findViewById(R.id.tv_ingate_chassis_defects_value);
        mLayoutNotification = (RelativeLayout) findViewById(R.id.notificationlayout);
        mTvNotificationCount = (CustomTextView) findViewById(R.id.tv_notification_count);
        mTvNotificationText = (CustomTextView) findViewById(R.id.tv_notification_text);

        rl_InfoView = (LinearLayout) findViewById(R.id.rl_equipment_info_view);
        // The details stay hidden until updateUI has a non-null visit to show; only then is the
        // panel made visible.
        rl_InfoView.setVisibility(View.GONE);

        btnNotifyUpdate.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // The selected visit comes from the intent (a notification's own visit) or else the cache,
        // and its ID drives the first fetch; updateUI shows an error if the fetched visit is null.
        mVisit = (VisitModel) (getIntent().hasExtra("FGM_IN_GATE_VISIT_SELECTED")
                ? getIntent().getSerializableExtra("FGM_IN_GATE_VISIT_SELECTED")
                : cacheManager.getFromCache("FGM_IN_GATE_VISIT_SELECTED"));
        if (mVisit == null) {
            showErrorAlert(getString(R.string.error_message_default), true);
            return;
        }
        // A fetch is started only when a visit was found; otherwise the error alert above is the
        // only result.
        fetchVisitDetails();
    }

    private void fetchVisitDetails() {
        // Requests details by visit ID, scoped to the in-gate value, and the answer arrives in
        // onVisitDetailsFetched.
        fgmCommonWebServiceManager.fetchVisitDetails(mVisit.getId(), FGMEnum.IN_GATE.getValue());
    }

    /**
     * Picks a main equipment item (containerModel) and an optional separate chassis item from the
     * visit. With a single item, that item becomes containerModel whatever its type. The item
     * drives keep-chassis, status, ID, type, seals and defects. Terminal, expiry, flags,
     * notification banner and the notify toggle are then set from the visit itself.
     */
    public void updateUI() {
        if (mVisit != null) {
            EquipmentsListModel equipmentsListModel = mVisit.getEquipments();
            if (equipmentsListModel != null && !CommonUtils.isCollectionNullOrEmpty(equipmentsListModel.getEquipment())) {
                List<EquipmentDetailModel> equipmentList = equipmentsListModel.getEquipment();
                EquipmentDetailModel containerModel = null, chassisModel = null;
                if (equipmentList.size() > 1) { //that means it can contain container and chassis
                    for (EquipmentDetailModel equipModel : equipmentList) {
                        // When several items share a type, the last one in the list wins; items of
                        // any other type are ignored here.
                        if (equipModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
                            containerModel = equipModel;
                        } else if (equipModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())){
                            chassisModel = equipModel;
                        }
                    }
                } else {
                    containerModel = equipmentList.get(0);
                }
               
				// The keep-chassis flag comes from the separate chassis item when there is one,
				// else from the sole item if it is itself chassis-only; a lone container or
				// trailer leaves the label hidden.
				boolean keepChassis = false;
				if (chassisModel != null) {
					keepChassis = chassisModel.isChassiskeep();
				} else if (containerModel != null	&& containerModel.getEquipmentType() != null && containerModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
					keepChassis = containerModel.isChassiskeep();
				}
				if (keepChassis) {
					tvKeepChassis.setVisibility(View.VISIBLE);
				} else {
					tvKeepChassis.setVisibility(View.GONE);
				}

                // A chassis-only item has no load state, so status and its separator are hidden.
                // Otherwise Boolean.valueOf of isLoaded selects LOAD for true and EMPTY for
                // anything else, passed through toCamelCase.
                if (containerModel.getEquipmentType().equals("CHASSIS ONLY")){
                    tvStatus.setVisibility(View.GONE);
                    tvSeparator.setVisibility(View.GONE);
                } else {
                    String statusValue = Boolean.valueOf(containerModel.getIsLoaded()) ? "LOAD" : "EMPTY";
                    tvStatus.setText(CommonUtils.toCamelCase(statusValue));
                }


                // The ID is the equipment initial and number joined by one space from
                // FGMUtils.getSpace(1).
                tvEquipId.setText(containerModel.getEquipmentInitial() + FGMUtils.getSpace(1) + containerModel.getEquipmentNumber());
                // A non-empty length is placed before the type, so length "40" with type CONTAINER
                // gives "40" plus a space plus the camel-cased type; with no length only the type
                // is shown.
                if (!CommonUtils.isAllNullOrEmpty(containerModel.getLength())) {
                    tvEquipType.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", containerModel.getLength(), CommonUtils.toCamelCase(containerModel.getEquipmentType())));
                } else {
                    tvEquipType.setText(CommonUtils.toCamelCase(containerModel.getEquipmentType()));
                }

                SealListModel seals = containerModel.getSeals();
                if (seals != null) {
                    List<String> sealList = seals.getSeal();
                    if (!CommonUtils.isCollectionNullOrEmpty(sealList)) {
                        // Each seal gets ", " appended, so ["A1", "B2"] builds "A1, B2, ". Cutting
                        // at the last ", " then leaves "A1, B2". The list is non-empty here, so
                        // the separator is always found.
                        String val = "";
                        for (String num : sealList) {
                            val += num + ", ";
                        }
                        val = val.substring(0, val.lastIndexOf(", "));
                        tvSealVal.setText(val.trim());
                    } else {
                        // A missing or empty seal list hides both the seal label and its value.
                        tvSealVal.setVisibility(View.GONE);
                        tvSeals.setVisibility(View.GONE);
                    }
                } else {
                    tvSealVal.setVisibility(View.GONE);
                    tvSeals.setVisibility(View.GONE);
                }

                // Trailers have no chassis section, so the chassis ID and defect rows are all
                // hidden for them.
                if (!containerModel.getEquipmentType().equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
                    StringBuffer defects = new StringBuffer();
                    DefectCodeListModel defectCodeList;
                    // For a container hauled on a separate chassis, the defects and chassis ID
                    // come from the chassis item. In every other case the defects come from the
                    // main item itself and the chassis ID row is hidden.
                    if (containerModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue()) && chassisModel != null) {
                        defectCodeList = chassisModel.getDefectsCode();
                        tvChassisIDLabel.setVisibility(View.VISIBLE);
                        tvChassisIDValue.setVisibility(View.VISIBLE);
                        tvChassisIDValue.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", chassisModel.getEquipmentInitial(), chassisModel.getEquipmentNumber()));
                    } else {
                        defectCodeList = containerModel.getDefectsCode();
                        tvChassisIDLabel.setVisibility(View.GONE);
                        tvChassisIDValue.setVisibility(View.GONE);
                    }
                    if (defectCodeList != null) {
                        List<DefectCodeDetailModel> defectCodes = defectCodeList.getCode();
                        if (!CommonUtils.isCollectionNullOrEmpty(defectCodes)) {
                            for (DefectCodeDetailModel detail : defectCodes) {
                                // The FGMUtils.getNewline(1) separator goes only between
                                // descriptions, never before the first, so two codes produce two
                                // lines.
                                if (defects.length() > 0) {
                                    defects.append(FGMUtils.getNewline(1));
                                }
                                defects.append(detail.getDescription());
                            }
                        }
                    }

                    // The defect rows are made visible only when there is text; with no defects
                    // they keep whatever visibility the layout gives them.
                    if (defects.length() > 0) {
                        tvChassisDefectsLabel.setVisibility(View.VISIBLE);
                        tvChassisDefectsValue.setVisibility(View.VISIBLE);
                        tvChassisDefectsValue.setText(defects.toString());
                    }
                } else {
                    tvChassisIDLabel.setVisibility(View.GONE);
                    tvChassisIDValue.setVisibility(View.GONE);
                    tvChassisDefectsLabel.setVisibility(View.GONE);
                    tvChassisDefectsValue.setVisibility(View.GONE);
                }
            }

            // The terminal name is shown upper-cased, and the row is hidden when the visit has no
            // terminal.
            TerminalDetailModel terminalDetailModel = mVisit.getTerminal();
            if (terminalDetailModel != null) {
                tvTerminalName.setText(CommonUtils.toUpperCase(terminalDetailModel.getTerminalName()));
            } else {
                tvTerminalName.setVisibility(View.GONE);
            }

            if (!CommonUtils.isAllNullOrEmpty(mVisit.getEndDateTime())) {
                tvExpireDateTime.setVisibility(View.VISIBLE);
                // The end time is converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to
                // "MM/dd/yyyy HH:mm", dropping seconds, so a time part T14:05:30 becomes 14:05.
                // The result is inserted into the fgm_visit_expire text.
                String expireDateTime = DateUtils.convertDateFormatToAnotherDateFormat(mVisit.getEndDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
                tvExpireDateTime.setText(getString(R.string.fgm_visit_expire, expireDateTime));
            } else {
                tvExpireDateTime.setVisibility(View.GONE);
            }

            // The merged flags are shown as styled text. Any blocker flag (a blocker length above
            // zero) turns the flag icon and label red; otherwise they are gray.
            FlagListModel flagModel = mVisit.getFlagsMerged();
            if (flagModel != null) {
                Spanned flags = FGMUtils.getFlagsCombinedString(flagModel);
                tvFlagsVal.setText(flags);
                if (FGMUtils.getFlagsBlockerLength(flagModel) > 0) {
                    tvFlags.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag, 0, 0, 0);
                    tvFlags.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvFlags.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_gray, 0, 0, 0);
                    tvFlags.setTextColor(getResources().getColor(R.color.non_blocker_flag_color));
                }
            } else {
                tvFlagsVal.setVisibility(View.GONE);
                tvFlags.setVisibility(View.GONE);
            }


            // The count is held as a string. A null or empty count, or one of zero or less, hides
            // the banner. A non-numeric count makes parseInt throw, which onVisitDetailsFetched
            // catches and turns into the default error alert.
            if (CommonUtils.containsNullOrEmpty(mVisit.getNotificationCount()) || Integer.parseInt(mVisit.getNotificationCount()) <= 0) {
                mLayoutNotification.setVisibility(View.GONE);
                mTvNotificationCount.setVisibility(View.GONE);
                mTvNotificationText.setVisibility(View.GONE);
            } else {
                mLayoutNotification.setVisibility(View.VISIBLE);
                mTvNotificationCount.setVisibility(View.VISIBLE);
                mTvNotificationText.setVisibility(View.VISIBLE);
                mTvNotificationCount.setText(mVisit.getNotificationCount());
                // FGMUtils builds the banner text as HTML, which Html.fromHtml renders with its
                // markup.
                mTvNotificationText.setText(Html.fromHtml(FGMUtils.getNotificationString(mVisit)));
            }

            // The toggle mirrors the server's notifyUpdates string, compared without case to the
            // TRUE value. setChecked does not fire the click listener, so this does not send an
            // update back.
            if (mVisit.getNotifyUpdates().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
                btnNotifyUpdate.setChecked(true);
            } else {
                btnNotifyUpdate.setChecked(false);
            }
            rl_InfoView.setVisibility(View.VISIBLE);
        } else {
            showErrorAlert(getString(R.string.error_message_default), true);
        }
    }

    /**
     * Caches mVisit under the edit key, then opens the create screen that matches the chosen
     * item's type. With two or more items, the first is chosen if it is exactly "CONTAINER", else
     * the second. Items beyond the second are not examined.
     */
    private void editButtonClicked() {
        cacheManager.putToCache("FGM_IN_GATE_EDIT_VISIT", mVisit);
        EquipmentsListModel equipmentsListModel = mVisit.getEquipments();
        List<EquipmentDetailModel> equipmentList = equipmentsListModel.getEquipment();
        EquipmentDetailModel equipModel;
        if (equipmentList.size() > 1) { //that means it can contain chassis and container
            EquipmentDetailModel equip1 = equipmentList.get(0);
            EquipmentDetailModel equip2 = equipmentList.get(1);
            if (equip1.getEquipmentType().equals("CONTAINER")) {
                equipModel = equip1;
            } else {
                equipModel = equip2;
            }
        } else {
            equipModel = equipmentList.get(0);
        }

        String equipType = equipModel.getEquipmentType();
        Intent projectIntent = null;
        // The type is matched by exact, case-sensitive string; any other type leaves projectIntent
        // null, and nothing is started.
        if (equipType.equals("CHASSIS ONLY")) {
            projectIntent = new Intent(this, CreateInGateChassisActivity.class);
        } else if (equipType.equals("CONTAINER")) {
            projectIntent = new Intent(this, CreateInGateContainerActivity.class);
        } else if (equipType.equals("TRAILER")) {
            projectIntent = new Intent(this, CreateInGateTrailerActivity.class);
        }
        if (projectIntent != null) {
            startActivity(projectIntent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Clearing the cached selection means a later launch of this screen without an
                // intent extra will not pick up this visit again.
                cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
                finish();
                break;

            case R.id.tv_edit:
                editButtonClicked();
                break;

            case R.id.tv_delete:
                // Deletion runs only after the user confirms in the dialog.
                showalertDialog(getString(R.string.fgm_ingate_do_u_want_to_delete_the_visit));
                break;

            case R.id.btn_notify_update:
                boolean status = btnNotifyUpdate.isChecked();
                updateNotifyFlagToServer(status);
                break;
        }
    }

    public void showalertDialog(String title) {
        // Only the action given the listener triggers deleteVisit; the other action has a null
        // listener and just closes the dialog.
        showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                getString(R.string.fgm_outgate_delete_visit_delete_confirmation_message),
                getString(R.string.common_cancel_action),
                getString(R.string.common_delete_action),
                false, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVisit();
                    }
                }, null);
    }

    private void deleteVisit() {
        fgmCommonWebServiceManager.deleteVisitFromServer(mVisit.getId(), FGMEnum.IN_GATE.getValue());
    }

    private void updateNotifyFlagToServer(boolean status) {
        // By the time onClick runs, the toggle has already flipped, so isChecked is the state
        // being requested. It is sent as the TRUE or FALSE enum value.
        String value = (status) ? FGMEnum.TRUE.getValue() : FGMEnum.FALSE.getValue();
        fgmCommonWebServiceManager.updateNotifyFlagToServer(mVisit.getId(), FGMEnum.IN_GATE.getValue(), value);
    }

    @Override
    public void onVisitDetailsFetched(VisitDetailResponseModel visitDetail) {
        // The server's visit replaces the one from the intent or cache. Any exception while
        // rendering is logged and shown as the default error alert instead of escaping the
        // callback.
        mVisit = visitDetail.getVisit();
        try {
            updateUI();
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage());
            showErrorAlert(getString(R.string.error_message_default), true);
        }
    }

    @Override
    public void onVisitDeleted() {
        // The selection entry is cleared, and the deleted ID is left in the cache under
        // FGM_VISIT_DELETE_ID, so it remains available after this screen finishes.
        cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
        cacheManager.putToCache("FGM_VISIT_DELETE_ID", mVisit.getId());
        finish();
    }

    @Override
    public void onNotifyFlag(boolean success) {
        // Revert the toggle when the server update failed
        if (!success) {
            // Flipping back restores the prior state only while the toggle still holds the value
            // that was sent to the server.
            btnNotifyUpdate.setChecked(!btnNotifyUpdate.isChecked());
        }
    }
}
