/*
 * Runs sign-in as a chain of callbacks, each step starting the next. signIn checks the input and
 * sends the password, or the pass code while mStateToken is set. onSignInAnswer either switches
 * the screen into pass-code mode or calls authorize. After that, fetchUserInfo, fetchSessionLogin,
 * fetchPostLoginMessage and completeSignIn run in turn, each started from the previous listener on
 * the UI thread. Only a failure at authorize or user info stops the chain; the session and message
 * steps pass on a null answer.
 */
package com.lorrovik.shipcsx.activity.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.register.RegisterUserTypeActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.labels.StaticLabelsManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.GetSXSessionLoginResponseModel;
import com.lorrovik.shipcsx.model.common.PostLoginMessageWrapperModel;
import com.lorrovik.shipcsx.model.common.UserLastLoginModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.notification.GCMNotificationListener;
import com.lorrovik.shipcsx.notification.MQTTNotification;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.worklight.wlclient.api.WLClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The sign-in screen (the LAUNCHER): user id and password, and the pass code when the identity
 * provider asks for a second factor. Sign-in runs LoginCallAsync, MFACallAsync when asked,
 * LoginFirstTimeCallAsync (authorize, then AWSConnectionAsync for the AWS credentials), then loads
 * the user's data into the cache and opens the Tools menu. Links lead to forgot user id, forgot
 * password and registration.
 */
public class LoginActivity extends AbstractBaseActivity implements View.OnClickListener {

    private EditText mEtUserId;
    private EditText mEtPassword;
    private EditText mEtPassCode;
    private View mViewPassCode;
    private TextView mTvErrorMessage;
    /**
     * Set while the identity provider waits for the second factor: the state token and where the
     * pass code goes.
     */
    private String mStateToken;
    /**
     * Set together with mStateToken in the MFA branch of onSignInAnswer, and sent with the pass
     * code.
     */
    private String mVerifyUrl;
    /**
     * Captured when the password is sent. mUserId feeds every adapter call; mPassword goes to
     * authorize, the cache and the MQTT connect.
     */
    private String mUserId;
    private String mPassword;

    public LoginActivity() {
        // Nobody is signed in on this screen.
        setSessionSanityRequired(false);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // The LOGOUT_FLOW flag is removed before the cache is cleared, so the clear happens once
        // per sign-out rather than on every later create.
        if (ApplicationPreferences.getBoolean(this, "LOGOUT_FLOW")) {
            // Signed out: nothing of the last session stays.
            ApplicationPreferences.remove(this, "LOGOUT_FLOW");
            cacheManager.clearCache();
        }
        setContentView(R.layout.login_main_view);
        setTitle(R.string.login_title);

        mEtUserId = (EditText) findViewById(R.id.et_user_id);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPassCode = (EditText) findViewById(R.id.et_pass_code);
        mViewPassCode = findViewById(R.id.view_pass_code);
        mTvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.tv_forgot_user_id).setOnClickListener(this);
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);

        // The XGate screens and registration read the static labels from the cache.
        StaticLabelsManager.fetchStaticLabels(this);
    }

    @Override
    public void onClick(View v) {
        // There is no default branch; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_sign_in:
                signIn();
                break;
            case R.id.tv_forgot_user_id:
                // Each link records its flow in FGM_SELECTED_MODULE before starting its screen.
                cacheManager.putToCache("FGM_SELECTED_MODULE", FGMModule.FORGOT_USER_ID);
                invokeIntent(ForgotUserIdActivity.class);
                break;
            case R.id.tv_forgot_password:
                cacheManager.putToCache("FGM_SELECTED_MODULE", FGMModule.FORGOT_PASSWORD);
                invokeIntent(ForgotPasswordActivity.class);
                break;
            case R.id.tv_register:
                cacheManager.putToCache("FGM_SELECTED_MODULE", FGMModule.REGISTRATION);
                invokeIntent(RegisterUserTypeActivity.class);
                break;
        }
    }

    private void signIn() {
        hideErrorMessage();
        hideSoftKeyboard(mEtPassword, 0);
        // A non-null state token means the screen is in its pass-code step, so the tap verifies
        // the code instead of sending the password again; the user id and password fields are
        // disabled in this state.
        if (mStateToken != null) {
            String passCode = mEtPassCode.getText().toString().trim();
            if (passCode.isEmpty()) {
                showErrorMessage(getString(R.string.login_error_empty_pass_code));
            } else {
                verifyPassCode(passCode);
            }
            return;
        }
        // Locale.US keeps upper-casing independent of the device locale (for example Turkish
        // dotted/dotless i). The password is neither trimmed nor changed.
        mUserId = mEtUserId.getText().toString().trim().toUpperCase(Locale.US);
        mPassword = mEtPassword.getText().toString();
        if (mUserId.isEmpty() || mPassword.isEmpty()) {
            showErrorMessage(getString(R.string.login_error_empty_fields));
            return;
        }
        showLoadingView();
        // Credentials left from an earlier attempt are removed, so the null check in authorize
        // reflects only this attempt.
        cacheManager.removeFromCache("AWS_CREDENTIALS_PROVIDER");
        new LoginCallAsync() {
            @Override
            protected void onPostExecute(String result) {
                onSignInAnswer(result, R.string.login_error_failed);
            }
        }.execute(mUserId, mPassword);
    }

    private void verifyPassCode(String passCode) {
        showLoadingView();
        new MFACallAsync() {
            @Override
            protected void onPostExecute(String result) {
                onSignInAnswer(result, R.string.login_error_pass_code_refused);
            }
        }.execute(mStateToken, mVerifyUrl, passCode);
    }

    /**
     * Handles the identity provider's answer to the password or the pass code: SUCCESS goes on to
     * authorize, MFA_REQUIRED asks for the pass code, anything else is refused with the message.
     */
    private void onSignInAnswer(String answer, int refusedMessageId) {
        JSONObject json = null;
        try {
            // A null, blank or non-JSON answer all become a null json and fall through to the
            // refused branch.
            json = answer == null || answer.trim().isEmpty() ? null : new JSONObject(answer);
        } catch (JSONException e) {
            json = null;
        }
        String status = json == null ? null : json.optString("status", null);
        // json cannot be null here, because "SUCCESS".equals(null) is false. A SUCCESS answer
        // whose sessionToken is null is still refused.
        if ("SUCCESS".equals(status) && !json.isNull("sessionToken")) {
            mStateToken = null;
            authorize(answer);
        } else if ("MFA_REQUIRED".equals(status) && verifyUrl(json) != null) {
            hideLoadingView();
            // optString returns "" when stateToken is missing, and that still counts as non-null,
            // so the screen enters pass-code mode anyway.
            mStateToken = json.optString("stateToken");
            mVerifyUrl = verifyUrl(json);
            // The fields are locked so the pass code goes with the same user id and password.
            mEtUserId.setEnabled(false);
            mEtPassword.setEnabled(false);
            mViewPassCode.setVisibility(View.VISIBLE);
            mEtPassCode.requestFocus();
        } else {
            hideLoadingView();
            showErrorMessage(getString(refusedMessageId));
        }
    }

    /**
     * Where the pass code of the answer's first factor is verified, or null.
     */
    private static String verifyUrl(JSONObject answer) {
        try {
            // Only the first factor of the list is used; a missing key at any level gives null.
            return answer.getJSONObject("_embedded").getJSONArray("factors").getJSONObject(0)
                    .getJSONObject("_links").getJSONObject("verify").getString("href");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The authorize/state step and the AWS credentials, as LoginFirstTimeCallAsync does them with
     * the answer already received. It waits on AWSConnectionAsync, which the default serial
     * executor would queue behind it, so it runs on the thread pool.
     */
    private void authorize(String signInAnswer) {
        new LoginFirstTimeCallAsync() {
            @Override
            protected void onPostExecute(String result) {
                // Success is judged by the entry that AWSConnectionAsync caches, not by the result
                // string; since it was removed before the password was sent, null means this
                // attempt got no credentials.
                if (cacheManager.getFromCache("AWS_CREDENTIALS_PROVIDER") == null) {
                    onSignInFailed(R.string.login_error_failed);
                } else {
                    fetchUserInfo();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mUserId, mPassword, signInAnswer);
    }

    /**
     * Also leaves pass-code mode, so the next tap starts again with the password.
     */
    private void onSignInFailed(int messageId) {
        hideLoadingView();
        resetPassCode();
        showErrorMessage(getString(messageId));
    }

    private void resetPassCode() {
        mStateToken = null;
        mEtPassCode.setText("");
        mViewPassCode.setVisibility(View.GONE);
        mEtUserId.setEnabled(true);
        mEtPassword.setEnabled(true);
    }

    private void callPrivateAdapter(String adapterKey, WebServiceProcedure procedure, Object[] params,
            AbstractResponseListener<?> listener) {
        // The credentials are read from the cache at each call, so these calls work only after
        // authorize has stored them.
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty(adapterKey), procedure.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), publicServiceManager.formatParamArrayToString(params),
                (StaticCredentialsProvider) cacheManager.getFromCache("AWS_CREDENTIALS_PROVIDER"), listener);
    }

    private void fetchUserInfo() {
        callPrivateAdapter("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT", WebServiceProcedure.GET_USER_INFO,
                new Object[]{mUserId}, new UserInfoListener());
    }

    private void fetchSessionLogin() {
        // The session id is the current time in milliseconds, cached as SX_SESSION_ID and sent in
        // the same call.
        String sessionId = Long.toString(System.currentTimeMillis());
        cacheManager.putToCache("SX_SESSION_ID", sessionId);
        callPrivateAdapter("WORKLIGHT_ADAPTER_HTTP_SX_SESSION_TRACKING", WebServiceProcedure.GET_SX_SESSION_LOGIN,
                new Object[]{"L", sessionId, mUserId}, new SXSessionLoginListener());
    }

    private void fetchPostLoginMessage() {
        callPrivateAdapter("WORKLIGHT_ADAPTER_HTTP_FGM_SX_USERPROFILE", WebServiceProcedure.GET_POST_LOGIN_MESSAGE,
                new Object[]{mUserId}, new PostLoginMessageListener());
    }

    /**
     * Last step: records the login (its answer changes nothing here) and opens the Tools menu.
     */
    private void completeSignIn() {
        callPrivateAdapter("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT", WebServiceProcedure.GET_UPDATE_LAST_LOGIN,
                new Object[]{mUserId}, new AbstractResponseListener<UserLastLoginModel>(WebServiceResponseTag.EMPTY,
                        UserLastLoginModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    public void onResponseParsed(UserLastLoginModel response) {
                    }
                });
        // Math.max makes a negative stored count restart the count: -1 becomes 1, while 4 becomes
        // 5.
        int loginCount = ApplicationPreferences.getInt(this, "KEY_LOGGED_IN_COUNT");
        ApplicationPreferences.putInt(this, "KEY_LOGGED_IN_COUNT", Math.max(loginCount, 0) + 1);

        // The driver options' reset password checks the current password against it.
        cacheManager.putToCache("USER_PASSWORD", mPassword);
        // UserInfoListener cached this user earlier in the chain, only after its null checks.
        UserModel user = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        if (user.hasXGATEAccess()) {
            // Mission messages and visit pushes for the driver.
            MQTTNotification.getInstance().connect(mUserId, mPassword);
            // createInstance must run before WLClient.getInstance on the next line.
            WLClient.createInstance(this).getPush().setOnReadyToSubscribeListener(
                    new GCMNotificationListener(GCMNotificationListener.MODE_SUBSCRIBE));
            WLClient.getInstance().connect(new GCMNotificationListener(GCMNotificationListener.MODE_CONNECT));
        }
        hideLoadingView();
        // The field is cleared and the pass-code step is reset, so returning to this screen starts
        // a fresh sign-in; mPassword still holds the value.
        mEtPassword.setText("");
        resetPassCode();
        invokeIntent(ToolsActivity.class);
    }

    private void showErrorMessage(String message) {
        mTvErrorMessage.setText(message);
        mTvErrorMessage.setVisibility(View.VISIBLE);
    }

    private void hideErrorMessage() {
        mTvErrorMessage.setVisibility(View.GONE);
    }

    private class UserInfoListener extends AbstractResponseListener<UserModel> {

        UserInfoListener() {
            super(WebServiceResponseTag.GET_USER_INFO_FORM_RESPONSE, UserModel.class,
                    WebServiceResponseContainerTags.ENVELOPE_BODY, WebServiceProcedure.GET_USER_INFO);
        }

        @Override
        public void onResponseParsed(final UserModel userModel) {
            // Listener callbacks arrive on the thread of the call, so the UI work and the next
            // step are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A user without an id or token list is treated as a failed sign-in, so the
                    // chain stops here.
                    if (userModel == null || userModel.getUserId() == null || userModel.getTokenList() == null) {
                        onSignInFailed(R.string.error_message_default);
                    } else {
                        cacheManager.putToCache("AUTHENTICATED_USER", userModel);
                        fetchSessionLogin();
                    }
                }
            });
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // A fault ends the same way as a failure; super.onFailure then logs a null exception.
            onFailure(null);
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSignInFailed(R.string.error_message_default);
                }
            });
        }
    }

    /**
     * The session-tracking code (0 active, 2 warned, 3 suspended) and message the Tools menu checks;
     * without an answer nothing is cached and the menu takes the session as active.
     */
    private class SXSessionLoginListener extends AbstractResponseListener<GetSXSessionLoginResponseModel> {

        SXSessionLoginListener() {
            super(WebServiceResponseTag.GET_SX_SESSION_LOGIN_RESPONSE, GetSXSessionLoginResponseModel.class,
                    WebServiceResponseContainerTags.GET_SX_SESSION_LOGIN_RESPONSE, WebServiceProcedure.GET_SX_SESSION_LOGIN);
        }

        @Override
        public void onResponseParsed(final GetSXSessionLoginResponseModel response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null && response.getTrackSessionCode() != null) {
                        // The code is trimmed, so " 2 " is cached as "2".
                        cacheManager.putToCache("SX_SESSION_TRACK_CODE", response.getTrackSessionCode().trim());
                        cacheManager.putToCache("SX_SESSION_TRACK_MESSAGE",
                                response.getMessageText() == null ? "" : response.getMessageText());
                    }
                    fetchPostLoginMessage();
                }
            });
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // A fault is handled like an empty answer: nothing is cached and the chain goes on to
            // the post-login message.
            onResponseParsed(null);
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            onResponseParsed(null);
        }
    }

    private class PostLoginMessageListener extends AbstractResponseListener<PostLoginMessageWrapperModel> {

        PostLoginMessageListener() {
            super(WebServiceResponseTag.EMPTY, PostLoginMessageWrapperModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.GET_POST_LOGIN_MESSAGE);
        }

        @Override
        public void onResponseParsed(final PostLoginMessageWrapperModel response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null answer removes any message cached by an earlier sign-in, so a stale
                    // message is not kept.
                    if (response == null) {
                        cacheManager.removeFromCache("FGM_POST_LOGIN_MESSAGE");
                    } else {
                        cacheManager.putToCache("FGM_POST_LOGIN_MESSAGE", response);
                    }
                    completeSignIn();
                }
            });
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // As in the session listener, a fault or failure still ends in completeSignIn, so
            // sign-in finishes without a message.
            onResponseParsed(null);
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            onResponseParsed(null);
        }
    }
}
