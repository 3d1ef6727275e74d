/*
 * Asks the user to answer the security question cached under FGM_SECURITY_QUESTION_RESPONSE and
 * checks the answer through a public web service. On success it caches the reply under
 * FGM_SECURITY_ANSWER_VALIDATE_RESPONSE and opens DriverEnterCodeActivity. onCreateOverridden runs
 * init, initViewHolder and setListeners in that order, since the view holder needs both the cached
 * model and the layout that init loads. The request runs on a separate thread, and the listener's
 * parsed and fault callbacks move back to the UI thread before touching views. Text changes drive
 * the Next button's enabled state, the error background and the prompt to discard changes on back.
 */
package com.lorrovik.shipcsx.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.register.DriverEnterCodeActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.PublicServiceResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.FaultModel;
import com.lorrovik.shipcsx.model.fgm.request.ValidateSecurityAnswerRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.GetSecurityQuestionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateSecurityAnswerResponse;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Arrays;

public class SecurityQuestionsActivity extends AbstractBaseActivity implements View.OnClickListener,
        TextWatcher {

    /**
     * The layout's second label and field are hidden in initViewHolder, so the first field holds
     * the answer.
     */
    private CustomTextView mTvLabelSecurityQuestion, mTvErrorMsg, mTvGuidanceText;
    private EditText mEtSecurityQuestion;
    /**
     * Must be in the cache before this screen starts, because initViewHolder and the request both
     * dereference it.
     */
    private GetSecurityQuestionResponseModel securityQuestionResponseModel;
    /**
     * Set by the first text change and never cleared, so typing and then deleting everything still
     * triggers the discard prompt on back.
     */
    private boolean mValueChanged;

    public SecurityQuestionsActivity() {
        // Used before sign-in.
        setSessionSanityRequired(false);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        init();
        initViewHolder();
        setListeners();
    }

    @Override
    public void onBackPressed() {
        // The dialog's button finishes the activity; without a change, back behaves normally.
        if (mValueChanged) {
            showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        securityQuestionResponseModel = (GetSecurityQuestionResponseModel)
                cacheManager.getFromCache("FGM_SECURITY_QUESTION_RESPONSE");
        // setContentView must come before the button setup and setupUI, which look up views in
        // this layout.
        setContentView(R.layout.fgm_common_forgot_reset_view);
        setTitle(R.string.fgm_security_question_title);
        setDefaultBackButton();
        setNextButton(R.string.common_next_action, this);
        // Starts disabled; afterTextChanged enables it once the answer has non-blank text.
        getNextButton().setEnabled(false);
        FGMUtils.setupUI(this, findViewById(R.id.root_layout));

    }

    private void initViewHolder() {
        findViewById(R.id.tv_field_2_label).setVisibility(View.GONE);
        findViewById(R.id.et_field_2_value).setVisibility(View.GONE);
        mTvErrorMsg = (CustomTextView) findViewById(R.id.tv_error_message);
        mTvLabelSecurityQuestion=((CustomTextView)findViewById(R.id.tv_field_1_label));
        mEtSecurityQuestion = ((EditText) findViewById(R.id.et_field_1_value));
        mTvGuidanceText = ((CustomTextView) findViewById(R.id.tv_guidance_text));

        // The driver help text shows only when the user type matches FGMEnum.DRIVER, ignoring
        // case; an empty or missing type hides it.
        if(!CommonUtils.isAllNullOrEmpty(securityQuestionResponseModel.getUserType()) &&
                securityQuestionResponseModel.getUserType().equalsIgnoreCase(FGMEnum.DRIVER.getValue())) {
            mTvGuidanceText.setVisibility(View.VISIBLE);
            mTvGuidanceText.setText(getString(R.string.fgm_security_question_driver_help_text));
        } else {
            mTvGuidanceText.setVisibility(View.GONE);
        }
        mTvLabelSecurityQuestion.setText(securityQuestionResponseModel.getSecurityQuestion());
    }

    private void setListeners() {
        mEtSecurityQuestion.addTextChangedListener(this);
    }

    /**
     * Processing Next Button Click
     */
    private void nextButtonClicked() {
        // The old error state is cleared before the request so that a new fault can set it again.
        hideErrorCard();
        removeErrorBackground();
        // make a service call and check if the security answer is valid
        validateSecurityQuestion();
    }

    /**
     * Method to validate the entered security answer with the service
     */
    private void validateSecurityQuestion() {
        // The loading view is hidden again by the listener's parsed and fault callbacks.
        showLoadingView();
        Thread serviceThread;
        Runnable serviceRunnable = new Runnable() {

            @Override
            public void run() {
                // The answer is trimmed, so surrounding spaces are not sent; the question and user
                // id are echoed back from the cached model.
                String enteredSecurityAnswer = mEtSecurityQuestion.getText().toString().trim();
                ValidateSecurityAnswerRequestModel requestModel = new ValidateSecurityAnswerRequestModel();
                requestModel.setSecurityAnswer(enteredSecurityAnswer);
                requestModel.setSecurityQuestion(securityQuestionResponseModel.getSecurityQuestion());
                requestModel.setUserId(securityQuestionResponseModel.getUserId());

                // The request object is wrapped in a one-element list, so the payload is its JSON
                // between square brackets, as in "[{...}]".
                String jsonPayload = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
                // The adapter name and the stage both come from application properties.
                new PublicServiceManager()
                        .callPublicAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"),
                                WebServiceProcedure.VALIDATE_SECURITY_ANSWER.getValue(),
                                BaseApplication.getStringProperty("AWS_STAGE"),
                                jsonPayload,
                                new ValidateSecurityResponseListener());
            }
        };
        // The call runs on a new plain thread so that the UI thread is not blocked while waiting
        // for the service.
        serviceThread = new Thread(serviceRunnable);
        serviceThread.start();
    }

    /**
     * Method to show error card
     *
     * @param message the error message to show
     */
    private void showErrorCard(String message) {
        mTvErrorMsg.setText(message);
        mTvErrorMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Method to hide the error card
     */
    private void hideErrorCard() {
        mTvErrorMsg.setVisibility(View.GONE);
    }

    /**
     * Method to set error background for the edittext fields
     */
    private void setErrorBackground() {
        mEtSecurityQuestion.setBackgroundResource(R.drawable.ic_error_field);
    }

    /**
     * Method to remove the error background set for edit text fields
     */
    private void removeErrorBackground() {
        mEtSecurityQuestion.setBackgroundResource(android.R.drawable.edit_text);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only clicks from the view with id tv_next are handled.
            case R.id.tv_next:
                nextButtonClicked();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Restores the normal background while the user edits, undoing setErrorBackground.
        if (mEtSecurityQuestion.hasFocus()) {
            mEtSecurityQuestion.setBackgroundResource(android.R.drawable.edit_text);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        mValueChanged = true;
        // Whitespace-only text keeps Next disabled.
        if (mEtSecurityQuestion.getText().toString().trim().length() > 0) {
            getNextButton().setEnabled(true);
        } else {
            getNextButton().setEnabled(false);
        }
    }

    /**
     * Parses the VALIDATE_SECURITY_ANSWER_RESPONSE tag from the envelope body into a
     * ValidateSecurityAnswerResponse.
     */
    private class ValidateSecurityResponseListener extends PublicServiceResponseListener<ValidateSecurityAnswerResponse> {

        /**
         * Constructs ValidateSecurityResponseListener
         */
        public ValidateSecurityResponseListener() {
            super(WebServiceResponseTag.VALIDATE_SECURITY_ANSWER_RESPONSE,
                    ValidateSecurityAnswerResponse.class, WebServiceResponseContainerTags.ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final ValidateSecurityAnswerResponse responseModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    // A reply without a security code is treated as a failure with the default
                    // error message.
                    if (responseModel == null || responseModel.getSecurityCode() == null) {
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    } else {
                        // Cached for the next screen before that screen is started.
                        cacheManager.putToCache("FGM_SECURITY_ANSWER_VALIDATE_RESPONSE", responseModel);
                        invokeIntent(DriverEnterCodeActivity.class);
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Reports through onFatalRequestFailure after the base handling.
            onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    // A fault that FGMUtils maps to a message is shown inline on the field;
                    // otherwise it falls back to the generic failure path.
                    String errorMessage = FGMUtils.getFaultMessage(getApplicationContext(), fault);
                    if (errorMessage != null) {
                        setErrorBackground();
                        showErrorCard(errorMessage);
                    } else {
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    }
                }
            });
        }
    }
}
