/*
 * Shows the go-to-terminal error screen in one of two forms, chosen by the ERROR_MODULE intent
 * extra: proceed to roadability, or driver assistance. onCreateOverridden reads the cached scan
 * notification and the optional DAT extras first, then inflates the layout, binds views and fills
 * them, so displayData can rely on moduleName and notificationModel already being set. On Done,
 * the roadability form just closes. The driver-assistance form reads the cached submit-mission
 * response and, by the DAT flag, the originating screen name and the mission status, does one of
 * three things before closing: clears the cached scan response, opens the instruction or review
 * screen, or sets the status to approved. Back press is swallowed, so the screen is left through
 * the Done handler.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionStateEnum;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomButton;
import com.lorrovik.shipcsx.view.CustomTextView;

public class GoToTerminalErrorActivity extends AbstractBaseActivity implements View.OnClickListener {

    private CustomTextView mTvModule, mTvGuidance, mTvTopLabel, mTvIPROError;
    private CustomButton mBtnDone;

    /**
     * The value under this key is compared against PROCEED_TO_ROADABILITY and DRIVER_ASSISTANCE;
     * any other value leaves the views at their layout defaults, and Done then does nothing.
     */
    public static final String ERROR_MODULE = "ERROR_MODULE";
    public static final String PROCEED_TO_ROADABILITY = "PROCEED_TO_ROADABILITY";
    public static final String DRIVER_ASSISTANCE = "DRIVER_ASSISTANCE";
    private String moduleName;

    /**
     * Carried as a string extra; isDATError becomes true only when it equals FGMEnum.TRUE's value.
     */
    public static final String IS_DAT_ERROR ="IS_DAT_ERROR";
    /**
     * Holds a fully qualified class name, matched in doneButtonClicked against the instruction and
     * review activity class names.
     */
    public static final String DAT_ERROR_SCREEN_NAME = "DAT_ERROR_SCREEN_NAME";
    private boolean isDATError;
    private String datErrorScreenName;

    //Data Retrieved from Cache
    private MqttNotificationResponseModel notificationModel;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Must run before displayData, which reads notificationModel and the DAT fields.
        getDataFromCache();
        init();
        initViewHolder();
        setListeners();
        displayData();
    }

    private void getDataFromCache() {
        notificationModel = (MqttNotificationResponseModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE");
        // Both DAT extras are optional; when absent or empty, isDATError stays false and
        // datErrorScreenName stays null, and doneButtonClicked branches on exactly these defaults.
        if (getIntent().getExtras() != null && (getIntent().getExtras().containsKey(GoToTerminalErrorActivity.IS_DAT_ERROR))
                &&(!CommonUtils.isAllNullOrEmpty(getIntent().getExtras().getString(IS_DAT_ERROR)))) {
            isDATError = getIntent().getExtras().getString(IS_DAT_ERROR).equals(FGMEnum.TRUE.getValue());
        }

        if (getIntent().getExtras() != null && (getIntent().getExtras().containsKey(GoToTerminalErrorActivity.DAT_ERROR_SCREEN_NAME))
                &&(!CommonUtils.isAllNullOrEmpty(getIntent().getExtras().getString(DAT_ERROR_SCREEN_NAME)))) {
            datErrorScreenName = getIntent().getExtras().getString(DAT_ERROR_SCREEN_NAME);
        }
    }

    private void init() {
        // Getting ModuleName from Previous Screen
        moduleName = getIntent().getExtras().getString(ERROR_MODULE);
        // The layout has to be set here, before initViewHolder looks up its views.
        setContentView(R.layout.fgm_gototerminal_error);
    }

    private void initViewHolder() {
        mTvModule = findViewById(R.id.tv_module_name);
        mTvGuidance = findViewById(R.id.tv_guidance_text);
        mTvTopLabel = findViewById(R.id.tv_goto_label);
        mBtnDone = findViewById(R.id.btn_done);
        mTvIPROError = findViewById(R.id.tv_ipro_error);
        // Kept hidden unless the driver-assistance branch of displayData shows it with an error
        // code.
        mTvIPROError.setVisibility(View.GONE);
    }

    private void setListeners() {
        mBtnDone.setOnClickListener(this);
    }

    private void displayData() {
        // Setting data according to the Previous Screen
        if (moduleName.equals(PROCEED_TO_ROADABILITY)) {
            mTvGuidance.setText(getString(R.string.fgm_gototerminal_roadability_guidance_text));
            mBtnDone.setText(getString(R.string.fgm_gototerminal_roadability_complete));
            String text = getString(R.string.fgm_gototerminal_proceed_to) + CommonConstants.NEW_LINE
                    + getString(R.string.fgm_gototerminal_roadability);
            mTvTopLabel.setText(text);
            mTvModule.setText("");
            mTvModule.setVisibility(View.GONE);
        } else if (moduleName.equals(DRIVER_ASSISTANCE)) {
            mTvModule.setText(getString(R.string.fgm_gototerminal_driver_assistance));
            mTvGuidance.setText(getString(R.string.fgm_gototerminal_driver_assistance_guidance_text));
            // The guidance text is still set but not shown in this form.
            mTvGuidance.setVisibility(View.GONE);
            mBtnDone.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_assistance_complete));
            mTvTopLabel.setText(getString(R.string.fgm_gototerminal_go_to));
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(getString(R.string.fgm_gototerminal_error_code_label));
            errorBuilder.append(" ");
            // With no cached notification, the label shows only the error-code label followed by a
            // space.
            if (notificationModel != null)
                errorBuilder.append(FGMUtils.getNotificationErrorCode(notificationModel));
            mTvIPROError.setText(errorBuilder.toString());
            mTvIPROError.setVisibility(View.VISIBLE);
        }
    }

    private void doneButtonClicked() {
        if (moduleName.equals(PROCEED_TO_ROADABILITY)) {
            finish();
        } else if (moduleName.equals(DRIVER_ASSISTANCE)) {
            // The branches below call getMission() on this model directly, so this path requires
            // it to be in the cache.
            SubmitMissionResponseModel submitMissionModel = (SubmitMissionResponseModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
            if(isDATError && (submitMissionModel.getMission()!=null)){
                // With a screen name, only the instruction and review names clear the cached scan
                // response; any other name falls through to the finish below.
                if(datErrorScreenName!=null){
                    if(datErrorScreenName.equals(GoToTerminalInstructionActivity.class.getName())){
                        cacheManager.removeFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE");
                        finish();
                    }else if(datErrorScreenName.equals(GoToTerminalReviewActivity.class.getName())){
                        cacheManager.removeFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE");
                        finish();
                    }
                }else{
                    // Without a screen name, an OUT_GATE_SCAN_ERROR_DAT status reopens the
                    // instruction screen; any other status opens the DAT review screen through
                    // FGMUtils.
                    if(submitMissionModel.getMission().getStatus().equals(FGMMissionStateEnum.OUT_GATE_SCAN_ERROR_DAT.getValue())) {
                        invokeIntent(GoToTerminalInstructionActivity.class);
                    }else {
                        FGMUtils.showReviewScreenForDAT(this,submitMissionModel,true);
                    }
                }
            }else if(submitMissionModel.getMission()!=null
                    && (submitMissionModel.getMission().getStatus().equals(FGMMissionStateEnum.IN_GATE_SCAN_ERROR.getValue()))){
                // set status to approved after an in-gate scan error on the driver assistance screen
                submitMissionModel.getMission().setStatus(FGMMissionStateEnum.APPROVED.getValue());
            }else if(submitMissionModel.getMission()!=null
                    && (submitMissionModel.getMission().getStatus().equals(FGMMissionStateEnum.IN_GATE_SCAN_ERROR_BARECHASSIS.getValue()))){
                invokeIntent(GoToTerminalInstructionActivity.class);
            }
            // Every driver-assistance path reaches this finish.
            finish();
        }
    }

    /**
     * Applies the same IN_GATE_SCAN_ERROR to APPROVED change as the driver-assistance branch of
     * doneButtonClicked, without the module or DAT checks.
     */
    public void updateMissionState(){
        SubmitMissionResponseModel submitMissionModel = (SubmitMissionResponseModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
        if (submitMissionModel.getMission().getStatus().equals(FGMMissionStateEnum.IN_GATE_SCAN_ERROR.getValue())) {
            submitMissionModel.getMission().setStatus(FGMMissionStateEnum.APPROVED.getValue());
        }
    }

    // Disable Back Press When User on error screen
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            doneButtonClicked();
        }
    }

    /**
     * Null-checks moduleName, so it returns false before init has read the extra.
     */
    public boolean isDriverAssistance(){
        return  (moduleName != null && moduleName.equals(DRIVER_ASSISTANCE));
    }
}
