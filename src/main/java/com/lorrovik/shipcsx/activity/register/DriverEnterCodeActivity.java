/*
 * Collects a security code and compares it with a code held in a cached response chosen by the
 * cached FGMModule: registration, forgot password, or other tools (email change). The text watcher
 * turns the next button on only while the field has text and records that the user typed, which
 * drives the Back prompt. validateCode trims the input and compares it ignoring case. A match in
 * registration or forgot password opens DriverSetPasswordActivity, and a match in other tools
 * calls the update-email service. That service's listener updates the user's email, clears the
 * cached code response and opens the confirmation screen, or else reports a failure or fault.
 */
package com.lorrovik.shipcsx.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.driveroptions.ResetEmailIdActivity;
import com.lorrovik.shipcsx.activity.login.UserIdPasswordConfirmationActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.model.fgm.response.EmailSecurityCodeResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ResetEmailIdResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.StaticLabelListResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateSecurityAnswerResponse;
import com.lorrovik.shipcsx.model.fgm.response.VerifyExistingUserResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

/**
 * This class contains functionalities of initial UI and event handler for entering and validating
 * the security code sent to the driver.
 * 
 */
public class DriverEnterCodeActivity extends AbstractBaseActivity {

    /**
     * Only one of these three responses is loaded, depending on the selected module.
     */
    private VerifyExistingUserResponseModel mVerifyExistingUserResponseModel;
    private EmailSecurityCodeResponseModel emailSecurityCodeResponseModel;
    private ValidateSecurityAnswerResponse validateSecurityAnswerResponse;
    private TextView mTvErrorMessage;
    private TextView mTvNext;
    private TextView mTvPasswordLabel;
    private EditText mEtCode;
    private CustomTextView mTvCodeHelpText;
    private StaticLabelListResponseModel staticLabelsListModel;
    private FGMModule mSelectedModule;
    /**
     * Set on the first text change, even a deletion, and never reset; onBackPressed uses it to
     * decide whether to confirm.
     */
    private boolean isActionTaken;

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isActionTaken = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Re-checked after every edit, so clearing the field disables the button again.
            setNextButtonState();
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_next) {
                // The keyboard is hidden before validation shows an error or moves on.
                CommonUtils.hideSoftKeyboard(DriverEnterCodeActivity.this);
                validateCode();
            }
        }
    };

    public DriverEnterCodeActivity() {
        // Registration and forgot password run before sign-in.
        setSessionSanityRequired(false);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Re-evaluated on resume so the button matches whatever text the field holds when the
        // screen returns.
        setNextButtonState();
    }

    private void initUI() {
        setContentView(R.layout.fgm_register_enter_code);
        setTitle(R.string.fgm_enter_code_label);
        // The module must be cached, because equals is called on it right away.
        mSelectedModule = (FGMModule) cacheManager.getFromCache("FGM_SELECTED_MODULE");
        // Labels are optional; without them setViewHolder leaves the help text unchanged.
        if (cacheManager.getFromCache("FGM_STATIC_LABELS") != null) {
            staticLabelsListModel = (StaticLabelListResponseModel) cacheManager
                    .getFromCache("FGM_STATIC_LABELS");
        }
        if (mSelectedModule.equals(FGMModule.REGISTRATION)) {
            mVerifyExistingUserResponseModel = (VerifyExistingUserResponseModel) cacheManager
                    .getFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE");
            setNextButton(R.string.common_next_action, mOnClickListener);
        } else if (mSelectedModule.equals(FGMModule.FORGOT_PASSWORD)) {
            validateSecurityAnswerResponse = (ValidateSecurityAnswerResponse) cacheManager.getFromCache("FGM_SECURITY_ANSWER_VALIDATE_RESPONSE");
            setNextButton(R.string.common_next_action, mOnClickListener);
        } else if (mSelectedModule.equals(FGMModule.OTHER_TOOLS)) {
            emailSecurityCodeResponseModel = (EmailSecurityCodeResponseModel) cacheManager.getFromCache("FGM_EMAIL_SECURITY_CODE_RESPONSE");
            // Other tools uses a Submit label because a match there calls the service directly
            // instead of opening another screen.
            setNextButton(R.string.common_submit_action, mOnClickListener);
        }
        setDefaultBackButton();
        mTvNext = getNextButton();
        initViewHolder();
        setViewHolder();
    }

    /**
     * To keep tracking the Android view state so that when the code
     * is not entered, the next button will be disabled.
     */
    private void setNextButtonState() {
        // Enabled only when the helper reports the field as neither null nor empty.
        if (!CommonUtils.containsNullOrEmpty(mEtCode)) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        CommonUtils.hideSoftKeyboard(this);
        if (isActionTaken) {
            showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Code validation to compare the server response code with code entered by user.
     */
    protected void validateCode() {
        // Trimmed and then compared ignoring case, so " ab12 " matches a cached "AB12".
        String userCode = mEtCode.getText().toString().trim();
        if (mSelectedModule.equals(FGMModule.REGISTRATION)) {
            // If the cached code is null or empty, the tap does nothing: no message and no
            // navigation.
            if (!CommonUtils.containsNullOrEmpty(mVerifyExistingUserResponseModel.getSecurityCode())) {
                if (mVerifyExistingUserResponseModel.getSecurityCode().equalsIgnoreCase(userCode)) {
                    hideMessage();
                    invokeIntent(DriverSetPasswordActivity.class);
                } else {
                    displayMessage(getString(R.string.fgm_invalid_code_label));
                }
            }
        } else if (mSelectedModule.equals(FGMModule.FORGOT_PASSWORD)) {
            // In this branch and in other tools, a missing response or code likewise makes the tap
            // do nothing.
            if(validateSecurityAnswerResponse != null && validateSecurityAnswerResponse.getSecurityCode() != null) {
            if ((validateSecurityAnswerResponse.getSecurityCode()).equalsIgnoreCase(userCode)) {
                hideMessage();
                invokeIntent(DriverSetPasswordActivity.class);
            } else {
                displayMessage(getString(R.string.fgm_invalid_code_label));
            }
            }
        } else if (mSelectedModule.equals(FGMModule.OTHER_TOOLS)) {
            if (emailSecurityCodeResponseModel != null && emailSecurityCodeResponseModel.getSecurityCode() != null) {
                if (emailSecurityCodeResponseModel.getSecurityCode().equalsIgnoreCase(userCode)) {
                    hideMessage();
                    invokeEmailUpdateService();
                } else {
                    displayMessage(getString(R.string.fgm_invalid_code_label));
                }
            }
        }
    }

    private void invokeEmailUpdateService() 
    {
    	showLoadingView();    	
        // Parameters are sent in this order: user ID, new email, security code;
        // PublicServiceManager joins them into one string.
        Object params[] = { user.getUserId(), emailSecurityCodeResponseModel.getEmailId(),
        		emailSecurityCodeResponseModel.getSecurityCode() };
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // The AWS credentials provider is taken from the cache and passed with the call.
        StaticCredentialsProvider awsIdentityProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_FGM_SX_USERPROFILE"),
                WebServiceProcedure.UPDATE_EMAIL_ADDRESS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), 
                publicServiceManager.formatParamArrayToString(params), awsIdentityProvider, new UpdateEmailIdResponseListener());
	}
	private void initViewHolder() {
        mTvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
        mTvPasswordLabel = (TextView) findViewById(R.id.tv_enter_code_label);
        mEtCode = (EditText) findViewById(R.id.et_enter_code_value);
        mTvCodeHelpText = (CustomTextView) findViewById(R.id.tv_enter_code_detail);
        FGMUtils.setupUI(this, findViewById(R.id.rootlayout));
    }

    private void setViewHolder() {
        mTvPasswordLabel.setText(R.string.fgm_enter_code_label);
        mEtCode.addTextChangedListener(mTextWatcher);
        if (staticLabelsListModel != null) {
            if (mSelectedModule.equals(FGMModule.REGISTRATION)) {
                mTvCodeHelpText.setText(staticLabelsListModel.getLabels().getRegistration_code_help_text());
            } else if (mSelectedModule.equals(FGMModule.FORGOT_PASSWORD)) {
                mTvCodeHelpText.setText(staticLabelsListModel.getLabels().getForgot_password_code_help_text());
            } else if (mSelectedModule.equals(FGMModule.OTHER_TOOLS)) {
                // Other tools reuses the registration help text.
                mTvCodeHelpText.setText(staticLabelsListModel.getLabels().getRegistration_code_help_text());
            }
        }
    }

    private void displayMessage(String errorMessage) {
        mTvErrorMessage.setText(errorMessage);
        mTvErrorMessage.setVisibility(View.VISIBLE);
    }

    private void hideMessage() {
        mTvErrorMessage.setVisibility(View.GONE);
    }
   
    /**
     * Parses the update-email reply into ResetEmailIdResponseModel and routes success, failure and
     * both kinds of fault.
     */
    private class UpdateEmailIdResponseListener extends AbstractResponseListener<ResetEmailIdResponseModel>
    {
    	public UpdateEmailIdResponseListener()
        {
            super(WebServiceResponseTag.UPDATE_EMAIL_ADDRESS_RESPONSE, ResetEmailIdResponseModel.class,
            		WebServiceResponseContainerTags.ENVELOPE_BODY, WebServiceProcedure.UPDATE_EMAIL_ADDRESS);
        }
    	
        @Override
        public void onResponseParsed(final ResetEmailIdResponseModel responseModel)
        {
    		// The result is handled on the main thread because it changes views and starts
    		// activities.
    		runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {   
                    hideLoadingView();
                    // Success requires a non-null model whose status equals the SUCCESS value,
                    // ignoring case; anything else goes to onFailure with the default message.
                    if (responseModel != null && responseModel.getStatus() != null && responseModel.getStatus().equalsIgnoreCase(FGMEnum.SUCCESS.getValue()))
                    {
                        // The new email is read from the cached code response before that entry is
                        // removed.
                        user.setEmail(emailSecurityCodeResponseModel.getEmailId());
                        cacheManager.removeFromCache("FGM_EMAIL_SECURITY_CODE_RESPONSE");
                        Intent intent = new Intent(DriverEnterCodeActivity.this,UserIdPasswordConfirmationActivity.class);
                        // Passes this activity's class name so the confirmation screen can tell
                        // which flow opened it.
                        intent.putExtra("EXTRA_DATA" ,DriverEnterCodeActivity.class.getName());
                        startActivity(intent);
                        // Closes the earlier email-entry screen through its static reference, when
                        // that reference is set.
                        if (ResetEmailIdActivity.resetEmailIdActivityObj != null)
                        {
                            ResetEmailIdActivity.resetEmailIdActivityObj.finish();
                        }
                        finish();
                    }
                    else
                    {
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    }
                }
            });
        }
           
        @Override
        public void onFailure(Exception e)
        {
            super.onFailure(e);
            // Passes the exception message on with false as the second argument.
            onFatalRequestFailure(e.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel faultModel)
        {
            super.onFault(faultModel);
            // A generic fault is turned into a failure with the default message.
            onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
        }
        
        @Override
        public void onFault(final com.lorrovik.shipcsx.model.fgm.FaultModel faultModel)
        {
            // This overload takes the FGM fault model and tries to show its mapped message inline.
            super.onFault(faultModel);
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    hideLoadingView();
                    String displayMessage = FGMUtils.getFaultMessage(getApplicationContext(), faultModel);
                    // If no message can be mapped from the fault, it falls back to the default
                    // failure.
                    if (!CommonUtils.isAllNullOrEmpty(displayMessage))
                    {
                        displayMessage(displayMessage);
                    }
                    else
                    {
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    }
                }    
            });
        }
    }
}
