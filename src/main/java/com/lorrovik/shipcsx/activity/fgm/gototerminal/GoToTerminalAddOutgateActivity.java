/*
 * Lets the driver choose the out-gate leg of a go-to-terminal mission: create a new visit, go
 * bobtail, keep only the chassis, pick a pre-planned visit, or determine at the terminal. Which
 * cards appear depends on the cached mission model. On a second mission the determine-at-terminal
 * card and the back button are hidden and back presses are ignored. When the in-gate visit is a
 * non-agreement chassis keep, chassis-only replaces bobtail. The bobtail, chassis-only and
 * determine-at-terminal paths clear the out-gate visit on the shared model and open the review
 * screen. Create-new opens a dialog whose done callback first validates the chosen type. Invalid
 * choices show the error text and a red-bordered card, and setupErrorCard(false, null) restores
 * both.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateCreateVisitActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateListVisitPageActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;

public class GoToTerminalAddOutgateActivity extends AbstractBaseActivity implements View.OnClickListener, IDialogListner {
    private CustomTextView mTvError, mTvCreateNew, mTvBobtail, mTvChassisOnly, mTvPrePlannedVisit, mTvDAT;
    private GoToTerminalCreateMissionRequestModel mCreateMissionRequestModel;
    /**
     * Set only in initViewHolder from the in-gate visit. It controls which create dialog is shown,
     * whether chassis-only acts, and which equipment types are rejected.
     */
    private boolean mIsGotoTerimanlChassisKeep;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        init();
        initViewHolder();
        setListeners();
    }

    private void init() {
        setContentView(R.layout.fgm_gototerminal_add_outgate);
        setTitle(R.string.fgm_gototerminal_add_out_gate_heading);
        setDefaultBackButton();
        CommonUtils.setupUI(this, findViewById(R.id.layout_root));
        mCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
    }

    private void initViewHolder() {
        mTvError = (CustomTextView) findViewById(R.id.tv_error);
        mTvCreateNew = (CustomTextView) findViewById(R.id.tv_create_new);
        mTvBobtail = (CustomTextView) findViewById(R.id.tv_bobtail);
        mTvPrePlannedVisit = (CustomTextView) findViewById(R.id.tv_pre_planned_visit);
        mTvChassisOnly = (CustomTextView) findViewById(R.id.tv_chassis_only);
        mTvDAT = (CustomTextView) findViewById(R.id.tv_determine_at_terminal);
        // Runs before the visibility below is decided, so the background reset in setupErrorCard
        // does nothing to the two hidden cards.
        setupErrorCard(false, null);
        mTvChassisOnly.setVisibility(View.GONE);
        mTvBobtail.setVisibility(View.GONE);
        if (isDATVisitCreateModule()) {
            mTvDAT.setVisibility(View.GONE);
            getBackButton().setVisibility(View.GONE);

        } else {
            mTvDAT.setVisibility(View.VISIBLE);
        }
        // Bobtail and chassis-only are mutually exclusive: exactly one of them ends up visible,
        // chosen by the in-gate visit.
        if (FGMUtils.checkNonAgreementChassisKeep(mCreateMissionRequestModel.getInGateVisit())) {
            mIsGotoTerimanlChassisKeep = true;
            mTvChassisOnly.setVisibility(View.VISIBLE);
            mTvBobtail.setVisibility(View.GONE);
        } else {
            mTvChassisOnly.setVisibility(View.GONE);
            mTvBobtail.setVisibility(View.VISIBLE);
        }
    }

    private boolean isDATVisitCreateModule() {
        // A second mission is treated as a determine-at-terminal visit being created, which locks
        // the user on this screen.
        return mCreateMissionRequestModel != null && mCreateMissionRequestModel.isSecondMission();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing here on a second mission, matching the hidden back button, so the user
        // must pick an out-gate option.
        if (!isDATVisitCreateModule()) {
            super.onBackPressed();
        }
    }

    private void setListeners() {
        mTvCreateNew.setOnClickListener(this);
        mTvBobtail.setOnClickListener(this);
        mTvPrePlannedVisit.setOnClickListener(this);
        mTvChassisOnly.setOnClickListener(this);
        mTvDAT.setOnClickListener(this);
    }

    private void setupErrorCard(boolean isError, String message) {
        mTvError.setText(message);
        if (isError) {
            mTvError.setVisibility(View.VISIBLE);
        } else {
            mTvError.setVisibility(View.GONE);
            // Clearing the error also removes the red border from whichever of the two cards is
            // visible.
            changeCardBackground(mTvBobtail, R.drawable.bg_card);
            changeCardBackground(mTvChassisOnly, R.drawable.bg_card);
        }
    }

    private void createNewCardClickEvent() {
        setupErrorCard(false, null);
        CommonUtils.hideSoftKeyboard(this);
        InGateCreateDialog dialog;
        // With a chassis keep the dialog disables the trailer and chassis views; otherwise it
        // offers bobtail. Trailer and chassis-only are also rejected again in
        // isErrorOnEquipmentTypeSelection.
        if (mIsGotoTerimanlChassisKeep) {
            dialog = new InGateCreateDialog(this, R.string.fgm_outgate_create_dialog_title);
            dialog.disableTrailerChassisView();
        } else {
            dialog = new InGateCreateDialog(this, R.string.fgm_outgate_create_dialog_title);
            dialog.showBobtailView();
        }
        dialog.init();
    }

    private void chassisOnlyClickEvent() {
        if (mIsGotoTerimanlChassisKeep) {
            // On a first mission a bare kept chassis cannot leave as chassis-only. On a second
            // mission this check is skipped.
            if (!mCreateMissionRequestModel.isSecondMission() && FGMUtils.isBareKeepChassis(mCreateMissionRequestModel.getInGateVisit())) {
                setupErrorCard(true, getString(R.string.fgm_mission_invalid_flow_chassis_only_msg));
                changeCardBackground(mTvChassisOnly, R.drawable.ic_red_border_white_bg);
            } else if (mCreateMissionRequestModel.isDAT()) {
                showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), "You are choosing to exit with ONLY the chassis you ingated. Is this correct?",
                        getString(R.string.common_negative_action), getString(R.string.common_positive_action), false, false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishKeepChassisOnly();
                            }
                        }, null);
            } else {
                finishKeepChassisOnly();
            }
        }
    }

    private void finishKeepChassisOnly() {
        // Chassis-only is recorded as having no out-gate visit. The chassis kept from the in-gate
        // stays on the model.
        mCreateMissionRequestModel.setOutGateVisit(null);
        startActivity(new Intent(this, GoToTerminalReviewActivity.class));
    }


    private void bobtailCardClickEvent() {
        // Bobtail needs an in-gate visit with an id unless this is a second mission. For example,
        // a first mission with a null in-gate visit, or one whose id the check reports empty,
        // shows the bobtail warning instead of continuing.
        if (!mCreateMissionRequestModel.isSecondMission() && (mCreateMissionRequestModel.getInGateVisit() == null
                || CommonUtils.isAllNullOrEmpty(mCreateMissionRequestModel.getInGateVisit().getId()))) {
            setupErrorCard(true, getString(R.string.fgm_gototerminal_bobtail_warning_message));
            changeCardBackground(mTvBobtail, R.drawable.ic_red_border_white_bg);
        } else if (mCreateMissionRequestModel.isDAT()) {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    getString(R.string.swap_container_bobtailonly_dialog_body), getString(R.string.common_negative_action),
                    getString(R.string.common_positive_action), false, false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishBobtailDAT();
                        }
                    }, null);

        } else {
            finishBobtailDAT();
        }
    }

    private void finishBobtailDAT() {
        // Bobtail out-gate is recorded as no out-gate visit before review, the same data change as
        // chassis-only.
        mCreateMissionRequestModel.setOutGateVisit(null);
        startActivity(new Intent(this, GoToTerminalReviewActivity.class));
    }

    private void prePlannedVisitCardClickEvent() {
        setupErrorCard(false, null);
        // Tells the shared out-gate list which module opened it, so it can treat the selection as
        // part of this mission.
        cacheManager.putToCache("FGM_SELECTED_MODULE", FGMModule.GO_TO_TERMINAL);
        startActivity(new Intent(this, OutGateListVisitPageActivity.class));
    }

    private void determineAtTerminalClickEvent() {
        mCreateMissionRequestModel.setOutGateVisit(null);
        // The DAT flag stays on the shared model, which the review screen receives through the
        // cache.
        mCreateMissionRequestModel.setDAT(true);
        startActivity(new Intent(this, GoToTerminalReviewActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_new:
                createNewCardClickEvent();
                break;
            case R.id.tv_bobtail:
                bobtailCardClickEvent();
                break;
            case R.id.tv_chassis_only:
                chassisOnlyClickEvent();
                break;
            case R.id.tv_pre_planned_visit:
                prePlannedVisitCardClickEvent();
                break;
            case R.id.tv_determine_at_terminal:
                determineAtTerminalClickEvent();
                break;
        }
    }

    @Override
    public void handleInGateTypePopUpDoneButton(String type) {  // Entered on click of done
        // An invalid type shows the error from the check and opens nothing.
        if (!isErrorOnEquipmentTypeSelection(type)) {
            if (type.equalsIgnoreCase(FGMEnum.BOBTAIL.getValue())) {
                bobtailCardClickEvent();
            } else {
                Intent intent = new Intent(this, OutGateCreateVisitActivity.class);
                // Every non-bobtail type goes to the single create-visit screen, which is told it
                // is in create mode and which type was chosen.
                intent.putExtra("EXTRA_DATA", "EXTRA_IS_CREATE_NEW");
                intent.putExtra("INGATE_CREATED_FOR", type);
                startActivity(intent);
            }
        }
    }

    private void changeCardBackground(CustomTextView changeTargetCard, int newBackground) {
        // Only visible cards change, so resetting the background of a hidden bobtail or
        // chassis-only card has no effect.
        if (changeTargetCard.getVisibility() == View.VISIBLE) {
            // Padding is saved and restored because setting a background resource can replace the
            // view's padding with the drawable's.
            int bd = changeTargetCard.getPaddingBottom();
            int tp = changeTargetCard.getPaddingTop();
            int rp = changeTargetCard.getPaddingRight();
            int lp = changeTargetCard.getPaddingLeft();
            changeTargetCard.setBackgroundResource(newBackground);
            changeTargetCard.setPadding(lp, tp, rp, bd);
        }
    }

    private boolean isErrorOnEquipmentTypeSelection(String type) {
        // Any earlier error is cleared first, so a valid retry hides the message.
        setupErrorCard(false, null);
        // A null or empty type, or a mission without a chassis keep, is never an error. For
        // example, with a chassis keep, TRAILER shows the trailer message and returns true, while
        // CONTAINER returns false.
        if (!CommonUtils.isAllNullOrEmpty(type) && mIsGotoTerimanlChassisKeep) {
            if (type.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
                setupErrorCard(true, getString(R.string.fgm_mission_invalid_flow_trailer_msg));
                return true;
            } else if (type.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
                setupErrorCard(true, getString(R.string.fgm_mission_invalid_flow_bare_chassis_only_msg));
                return true;
            }
        }
        return false;
    }
}
