/*
 * Collects a user ID and a registered e-mail address, checks the e-mail format locally, then asks
 * a public service for the account's security question. On success it caches the reply and opens
 * SecurityQuestionsActivity. The activity is the single TextWatcher for both fields: it keeps Next
 * enabled only while both trimmed fields are non-empty, and it records that the form was edited.
 * nextButtonClicked validates and then calls getSecurityQuestion, which sends the request on a new
 * thread. The nested listener posts back to the UI thread to hide the loading view and either move
 * on or show an error card.
 */
package com.lorrovik.shipcsx.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.PublicServiceResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.fgm.FaultModel;
import com.lorrovik.shipcsx.model.fgm.request.GetSecurityQuestionRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.GetSecurityQuestionResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Arrays;

public class ForgotPasswordActivity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtUserId;
    private EditText mEtRegisteredEmailAddress;
    private CustomTextView mTvErrorMsg;
    /**
     * Set on the first text change and never cleared; onBackPressed uses it to decide whether to
     * ask before leaving.
     */
    private boolean mValueChanged;

    /**
     * Set at construction, so the flag is already in place before any lifecycle callback of the
     * base activity can read it.
     */
    public ForgotPasswordActivity() {
        // Used before sign-in.
        setSessionSanityRequired(false);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        // The order matters: init inflates the layout, initViewHolder can only find views after
        // that, and the listeners are attached last, once the fields exist.
        init();
        initViewHolder();
        setListeners();
    }

    private void init() {
        // The shared layout has two generic label/field pairs; initViewHolder relabels them for
        // the user ID and e-mail.
        setContentView(R.layout.fgm_common_forgot_reset_view);
        setTitle(R.string.fgm_forgot_password_title);
        setDefaultBackButton();
        setNextButton(R.string.common_next_action, this);
        // Next starts disabled; afterTextChanged enables it once both fields hold non-whitespace
        // text.
        getNextButton().setEnabled(false);
        FGMUtils.setupUI(this, findViewById(R.id.root_layout));
    }

    private void initViewHolder() {
        // Field 1 holds the user ID and field 2 the e-mail; both are read again on the worker
        // thread and, for the user ID, in the success callback.
        mEtUserId = (EditText) findViewById(R.id.et_field_1_value);
        mEtRegisteredEmailAddress = (EditText) findViewById(R.id.et_field_2_value);
        mTvErrorMsg = (CustomTextView) findViewById(R.id.tv_error_message);
        CustomTextView tvField1Label = (CustomTextView) findViewById(R.id.tv_field_1_label);
        CustomTextView tvField2Label = (CustomTextView) findViewById(R.id.tv_field_2_label);

        tvField1Label.setText(getString(R.string.fgm_user_id));
        tvField2Label.setText(getString(R.string.fgm_registered_email_address));

        mEtUserId.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtRegisteredEmailAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                               | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Both length caps come from integer resources: the user ID uses the general edit-text
        // limit, the e-mail its own limit.
        CommonUtils.setMaxLengthAndAllCaps(mEtUserId, getResources().getInteger(R.integer.edit_text_max_char_limit));
        CommonUtils.setMaxLength(mEtRegisteredEmailAddress, getResources()
            .getInteger(R.integer.fgm_email_max_length));
    }

    private void setListeners() {
        // The same watcher serves both fields, so each callback re-reads both fields rather than
        // relying on the Editable passed in.
        mEtUserId.addTextChangedListener(this);
        mEtRegisteredEmailAddress.addTextChangedListener(this);
    }

    private void nextButtonClicked() {
        // Clears the previous attempt's error text and red backgrounds before validating again.
        hideErrorCard();
        removeErrorBackground();

        // Only the e-mail is checked here; an empty user ID cannot reach this point because Next
        // is enabled only when both trimmed fields are non-empty.
        String emailStr = mEtRegisteredEmailAddress.getText().toString().trim();

        // An invalid address shows the error card and makes no network call; the field backgrounds
        // stay normal.
        if (!CommonUtils.isValidEmail(emailStr))
            showErrorCard(getString(R.string.fgm_driver_option_invalid_email_id));
        else
            getSecurityQuestion();
    }

    private void getSecurityQuestion() {
        // Shown on the UI thread before the worker starts; onResponseParsed and onFault hide it
        // again.
        showLoadingView();

        // The service call runs on a plain new thread so that it does not block the UI thread; the
        // listener posts its UI work back with runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The text is read again here, off the UI thread, so any edit made after the click
                // is what gets sent.
                String userId = mEtUserId.getText().toString().trim();
                String email = mEtRegisteredEmailAddress.getText().toString().trim();

                GetSecurityQuestionRequestModel requestModel = new GetSecurityQuestionRequestModel();
                requestModel.setUserId(userId);
                requestModel.setEmailAddress(email);

                // The body is a JSON array holding the single request object: Arrays.asList makes
                // a one-element list, and its toString wraps the object's string form in brackets,
                // e.g. {"a":"b"} becomes [{"a":"b"}].
                String request = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();

                PublicServiceManager fgmServiceManager = new PublicServiceManager();
                // The adapter name and stage come from application properties, and the procedure
                // name comes from the enum; the new listener decides how the reply is parsed.
                fgmServiceManager.callPublicAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"),
                                              WebServiceProcedure.GET_SECURITY_QUESTION.getValue(),
                                              BaseApplication.getStringProperty("AWS_STAGE"), request,
                                              new GetSecurityQuestionResponseListener());
            }
        }).start();
    }

    /**
     * Marks both fields red; used only for a service fault with a message, because the fault is
     * not tied to one field.
     */
    private void setErrorBackground() {
        mEtUserId.setBackgroundResource(R.drawable.ic_error_field);
        mEtRegisteredEmailAddress.setBackgroundResource(R.drawable.ic_error_field);
    }

    private void removeErrorBackground() {
        mEtUserId.setBackgroundResource(android.R.drawable.edit_text);
        mEtRegisteredEmailAddress.setBackgroundResource(android.R.drawable.edit_text);
    }

    private void showErrorCard(String msg) {
        mTvErrorMsg.setText(msg);
        mTvErrorMsg.setVisibility(View.VISIBLE);
    }

    private void hideErrorCard() {
        mTvErrorMsg.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Once anything has been typed, back asks for confirmation first; confirming clears the
        // flow's cache entries and finishes. An untouched form goes back normally.
        if (mValueChanged)
            showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg,
                                       new DialogInterface.OnClickListener() {

                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               clearCache();
                                               finish();
                                           }
                                       });
        else
            super.onBackPressed();
    }

    /**
     * Removes the flow's three cache keys, including the security-question reply stored by this
     * screen's success path, so these entries do not outlive an abandoned attempt.
     */
    private void clearCache() {
        cacheManager.removeFromCache("FGM_SELECTED_MODULE");
        cacheManager.removeFromCache("FGM_SECURITY_QUESTION_RESPONSE");
        cacheManager.removeFromCache("FGM_SECURITY_ANSWER_VALIDATE_RESPONSE");
    }

    @Override
    public void onClick(View v) {
        // Only the Next view is handled; clicks from any other view are ignored.
        switch (v.getId()) {
        case R.id.tv_next:
            nextButtonClicked();
            break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change marks the form as edited, even one that empties a field.
        mValueChanged = true;
        String userId = mEtUserId.getText().toString().trim();
        String email = mEtRegisteredEmailAddress.getText().toString().trim();

        if (userId.length() > 0 && email.length() > 0)
            getNextButton().setEnabled(true);
        else
            getNextButton().setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing in the focused field drops its red error background at once; the other field
        // keeps its red background until the next submit.
        if (mEtUserId.hasFocus())
            mEtUserId.setBackgroundResource(android.R.drawable.edit_text);

        if (mEtRegisteredEmailAddress.hasFocus())
            mEtRegisteredEmailAddress.setBackgroundResource(android.R.drawable.edit_text);
    }

    /**
     * Parses the reply found under the security-question response tag inside the envelope body
     * into the response model, then routes it to success, fault or failure handling.
     */
    private class GetSecurityQuestionResponseListener extends
                                                     PublicServiceResponseListener<GetSecurityQuestionResponseModel> {

        public GetSecurityQuestionResponseListener() {
            super(WebServiceResponseTag.GET_SECURITY_QUESTION_RESPONSE, GetSecurityQuestionResponseModel.class,
                  WebServiceResponseContainerTags.ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final GetSecurityQuestionResponseModel responseModel) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    // A reply counts as success only if it carries a security question. The typed
                    // user ID is stored on the model before caching, so the next screen can read
                    // both from one cache entry; any other reply falls into the generic failure
                    // path.
                    if (responseModel != null && responseModel.getSecurityQuestion() != null) {
                        String userId = mEtUserId.getText().toString().trim();
                        responseModel.setUserId(userId);

                        cacheManager.putToCache("FGM_SECURITY_QUESTION_RESPONSE", responseModel);
                        // Unlike the user-ID flow, this screen is not finished after navigating.
                        invokeIntent(SecurityQuestionsActivity.class);
                    } else
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            // Runs the base handling first, then the activity's fatal-failure handling with the
            // exception message. Empty replies and faults without a message also end up here.
            super.onFailure(exception);
            onFatalRequestFailure(exception.getMessage(), false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    // A fault that maps to a message is shown inline, with both fields marked red;
                    // a null message falls back to the generic failure path.
                    String errorMsg = FGMUtils.getFaultMessage(getApplicationContext(), fault);

                    if (errorMsg != null) {
                        setErrorBackground();
                        showErrorCard(errorMsg);
                    } else
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                }
            });
        }
    }
}
