/*
 * Shows the usage policy and lets the driver accept or decline it. Decline returns to the tools
 * screen. Accept stores an acceptance flag in the cache and runs DriverValidator with the user's
 * name, CDL and CDL state. A valid result asks fgmCommonWebServiceManager for mission details, and
 * that manager calls back onMissionDetailsFetched, which passes the response to FGMUtils. An
 * invalid result opens the IANA failure screen.
 */
package com.lorrovik.shipcsx.activity.fgm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

public class FGMUsagePolicyActivity extends AbstractBaseActivity implements DriverValidator.DriverValidatorListener,
        FGMCommonWebServiceManager.FGMMissionDetailsListener {

    private FGMUtils mFGMUtils;

    private CustomTextView tvUsagePolicyText;

    private Button mBtnDecline, mBtnAccept;

    /**
     * Sends clicks to the decline or accept handler by view id; clicks from any other view are
     * ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_decline:
                    onDisagreeClicked();
                    break;
                case R.id.btn_accept:
                    onAgreeClicked();
                    break;
            }
        }
    };

    private DriverValidator driverValidator;

    @Override
    public void onBackPressed() {
        // Keeps the task alive in the background instead of leaving the policy screen
        moveTaskToBack(true);
    }

    /**
     * Declining writes nothing to the cache, so the acceptance flag keeps whatever value it had
     * before.
     */
    protected void onDisagreeClicked() {
        FGMUtils.startActivityClearTop(this, ToolsActivity.class);
    }

    protected void onAgreeClicked() {
        // The flag is cached before validation starts, so it stays set even if the validator later
        // reports the driver as invalid.
        cacheManager.putToCache("FGM_USAGE_POLICY_ACCEPTANCE", true);
        validateDriver();
    }

    private void validateDriver() {
        // All four inputs come from the user object held by the base activity.
        driverValidator.validateDriver(user.getFirstName(), user.getLastName(), user.getCdl(), user.getCdlStateCode());
    }

    @Override
    protected void onCreateOverridden(Bundle arg0) {
        super.onCreateOverridden(arg0);

        // The listener is registered before any fetch can start, so the response always reaches
        // onMissionDetailsFetched.
        fgmCommonWebServiceManager.setMissionDetailsListener(this);
        mFGMUtils = new FGMUtils(this);
        initDriverValidator();
        // init() must run before initViewHolder(): it sets the content view, and without it
        // findViewById would return null.
        init();
        initViewHolder();
    }

    private void initDriverValidator() {
        driverValidator = new DriverValidator(this, this);
        driverValidator.setDriverValidatorListener(this);
    }

    private void initViewHolder() {
        tvUsagePolicyText = (CustomTextView) findViewById(R.id.tv_fgm_usage_policy_text);

        // The layout's default text stays unless the post-login security message is present and
        // non-empty.
        if (postLoginMessage != null && postLoginMessage.getSecurityMessage() != null
                && !CommonUtils.containsNullOrEmpty(postLoginMessage.getSecurityMessage().getMessage())) {
            tvUsagePolicyText.setText(postLoginMessage.getSecurityMessage().getMessage());
        }

        mBtnDecline = (Button) findViewById(R.id.btn_decline);
        mBtnAccept = (Button) findViewById(R.id.btn_accept);
        mBtnDecline.setOnClickListener(mOnClickListener);
        mBtnAccept.setOnClickListener(mOnClickListener);
    }

    private void init() {
        setContentView(R.layout.fgm_usage_policy_view);
        setTitle(R.string.fgm_usage_policy_title);
    }

    /**
     * Callback method of {@link DriverValidator.DriverValidatorListener#onDriverValidated(boolean)}.
     */
    @Override
    public void onDriverValidated(boolean valid) {
        invokeOnValidateDriver(valid);
    }

    /**
     * Success continues to the mission fetch; failure leaves this flow for the failure screen.
     */
    private void invokeOnValidateDriver(boolean valid) {
        if (valid) {
            fgmCommonWebServiceManager.fetchMissionDetails();
        } else {
            invokeIntent(FGMIANAFailureActivity.class);
        }
    }


    /**
     * will be called from fgmCommonWebServiceManager.
     */
    @Override
    public void onMissionDetailsFetched(GetMissionResponseModel responseModel) {
        mFGMUtils.handleMissionResponse(responseModel, true);
    }
}
