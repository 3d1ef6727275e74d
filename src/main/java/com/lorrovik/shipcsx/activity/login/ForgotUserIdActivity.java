/*
 * Collects a last name and a registered e-mail address, validates both locally, and sends them to
 * a public service to retrieve the user ID. A reply that carries a user ID opens
 * UserIdPasswordConfirmationActivity and closes this screen. The activity watches both fields,
 * enabling Submit only while both trimmed values are non-empty, and it remembers that the form was
 * edited so back can ask for confirmation. The click runs the local checks, then calls
 * retrieveUserId, which sends the request on a new thread. The nested listener hops back to the UI
 * thread to hide the loading view and show the next screen or an error card.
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
import com.lorrovik.shipcsx.model.fgm.request.RetrieveUserIdRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.RetrieveUserIdResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Arrays;

public class ForgotUserIdActivity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtLastName;
    private EditText mEtRegisteredEmailAddress;
    private CustomTextView mTvErrorMsg;
    /**
     * Set on the first text change and never cleared; it decides whether back shows the
     * confirmation dialog.
     */
    private boolean mValueChanged;

    /**
     * Set at construction, so the flag is in place before any lifecycle callback of the base
     * activity can read it.
     */
    public ForgotUserIdActivity() {
        // Used before sign-in.
        setSessionSanityRequired(false);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        // init must run before initViewHolder because the views exist only after setContentView;
        // the listeners are attached once the fields are found.
        init();
        initViewHolder();
        setListeners();
    }

    private void init() {
        // The same two-field layout as the password flow, relabelled below for last name and
        // e-mail.
        setContentView(R.layout.fgm_common_forgot_reset_view);
        setTitle(R.string.fgm_forgot_user_id_title);
        setDefaultBackButton();
        // The button reads as Submit but uses the shared next-button slot, so onClick still
        // matches tv_next.
        setNextButton(R.string.common_submit_action, this);
        // Disabled until afterTextChanged sees both trimmed fields non-empty.
        getNextButton().setEnabled(false);
        FGMUtils.setupUI(this, findViewById(R.id.root_layout));
    }

    private void initViewHolder() {
        // Field 1 is the last name and field 2 the e-mail; the worker thread reads both again when
        // building the request.
        mEtLastName = (EditText) findViewById(R.id.et_field_1_value);
        mEtRegisteredEmailAddress = (EditText) findViewById(R.id.et_field_2_value);
        mTvErrorMsg = (CustomTextView) findViewById(R.id.tv_error_message);
        CustomTextView tvField1Label = (CustomTextView) findViewById(R.id.tv_field_1_label);
        CustomTextView tvField2Label = (CustomTextView) findViewById(R.id.tv_field_2_label);

        tvField1Label.setText(getString(R.string.fgm_last_name));
        tvField2Label.setText(getString(R.string.fgm_registered_email_address));

        // Last name uses plain text; the e-mail field gets the e-mail keyboard variant without
        // suggestions.
        mEtLastName.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtRegisteredEmailAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                               | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Each field's cap comes from its own integer resource.
        CommonUtils.setMaxLength(mEtLastName, getResources().getInteger(R.integer.fgm_name_max_length));
        CommonUtils.setMaxLength(mEtRegisteredEmailAddress, getResources()
            .getInteger(R.integer.fgm_email_max_length));
    }

    private void setListeners() {
        // One watcher for both fields, so its callbacks re-read both fields rather than the
        // Editable passed in.
        mEtLastName.addTextChangedListener(this);
        mEtRegisteredEmailAddress.addTextChangedListener(this);
    }

    private void nextButtonClicked() {
        // Clears the previous attempt's error text and red backgrounds before the new checks.
        hideErrorCard();
        removeErrorBackground();

        String lastNameStr = mEtLastName.getText().toString().trim();
        String emailStr = mEtRegisteredEmailAddress.getText().toString().trim();

        // Checks run in order, empty last name first and then e-mail format, and only the first
        // failing message is shown. Given the button rule, the empty-name branch is reached only
        // if the button state and the text disagree. Example: "Lee" with "lee@" fails the e-mail
        // check and sends nothing.
        if (lastNameStr.length() == 0)
            showErrorCard(getString(R.string.fgm_enter_last_name));
        else if (!CommonUtils.isValidEmail(emailStr))
            showErrorCard(getString(R.string.fgm_driver_option_invalid_email_id));
        else
            retrieveUserId();
    }

    private void retrieveUserId() {
        // Shown before the worker starts; the success and fault callbacks hide it on the UI
        // thread.
        showLoadingView();
        // The service call runs on a new thread to keep it off the UI thread; results return
        // through the listener.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Re-read at send time, so any edit made after the click is the value that is
                // sent.
                String lastName = mEtLastName.getText().toString().trim();
                String email = mEtRegisteredEmailAddress.getText().toString().trim();

                RetrieveUserIdRequestModel retrieveUserIdRequestModel = new RetrieveUserIdRequestModel();
                retrieveUserIdRequestModel.setLastName(lastName);
                retrieveUserIdRequestModel.setEmailAddress(email);

                // Wraps the single request object in a one-element list whose toString gives a
                // JSON-style array around the object's string form, e.g. [{...}].
                String request = Arrays.asList(JsonUtils.getJsonObject(retrieveUserIdRequestModel)).toString();

                PublicServiceManager fgmServiceManager = new PublicServiceManager();
                // The adapter and stage come from application properties and the procedure from
                // the enum; the listener handles the reply.
                fgmServiceManager.callPublicAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"),
                                              WebServiceProcedure.RETRIEVE_USER_ID.getValue(),
                                              BaseApplication.getStringProperty("AWS_STAGE"), request,
                                              new RetrieveUserIdResponseListener());
            }
        }).start();
    }

    private void showErrorCard(String msg) {
        mTvErrorMsg.setText(msg);
        mTvErrorMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Both fields turn red for a service fault with a message, since the fault does not name a
     * field.
     */
    private void setErrorBackground() {
        mEtLastName.setBackgroundResource(R.drawable.ic_error_field);
        mEtRegisteredEmailAddress.setBackgroundResource(R.drawable.ic_error_field);
    }

    /**
     * Restores the platform's default edit-text drawable on both fields.
     */
    private void removeErrorBackground() {
        mEtLastName.setBackgroundResource(android.R.drawable.edit_text);
        mEtRegisteredEmailAddress.setBackgroundResource(android.R.drawable.edit_text);
    }

    private void hideErrorCard() {
        mTvErrorMsg.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // After any edit, back asks before leaving; confirming only finishes, because this flow
        // stores nothing in the cache.
        if (mValueChanged)
            showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg,
                                       new DialogInterface.OnClickListener() {

                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               finish();
                                           }
                                       });
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the tv_next view triggers submission; any other click does nothing.
        switch (v.getId()) {
        case R.id.tv_next:
            nextButtonClicked();
            break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change counts as an edit, including clearing a field.
        mValueChanged = true;
        String lastName = mEtLastName.getText().toString().trim();
        String email = mEtRegisteredEmailAddress.getText().toString().trim();

        // Example: a last name "Lee" with an empty e-mail gives lengths 3 and 0, so Submit stays
        // disabled.
        if (lastName.length() > 0 && email.length() > 0)
            getNextButton().setEnabled(true);
        else
            getNextButton().setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing in the focused field removes its red background immediately; the other field
        // stays red until the next submit.
        if (mEtLastName.hasFocus())
            mEtLastName.setBackgroundResource(android.R.drawable.edit_text);

        if (mEtRegisteredEmailAddress.hasFocus())
            mEtRegisteredEmailAddress.setBackgroundResource(android.R.drawable.edit_text);
    }

    /**
     * Parses the reply under the retrieve-user-ID response tag inside the envelope body, then
     * routes it to success, fault or failure handling.
     */
    private class RetrieveUserIdResponseListener extends
                                                PublicServiceResponseListener<RetrieveUserIdResponseModel> {

        public RetrieveUserIdResponseListener() {
            super(WebServiceResponseTag.RETRIEVE_USER_ID_RESPONSE, RetrieveUserIdResponseModel.class,
                  WebServiceResponseContainerTags.ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final RetrieveUserIdResponseModel responseModel) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    // Only null-checks the returned user ID; it is neither cached nor passed on.
                    // The confirmation screen opens, and finish removes this form from the back
                    // stack.
                    if (responseModel != null && responseModel.getUserId() != null) {
                        invokeIntent(UserIdPasswordConfirmationActivity.class);
                        finish();
                    } else
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            // Runs the base handling, then the activity's fatal-failure handling with the
            // exception message; empty replies and faults without a message arrive here too.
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
                    // A fault that maps to a message is shown inline, with both fields red;
                    // otherwise it falls back to the generic failure path.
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
