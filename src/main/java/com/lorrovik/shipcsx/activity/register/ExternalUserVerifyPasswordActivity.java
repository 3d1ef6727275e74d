/*
 * Asks a user who already has an account for that account's password, checks it by signing in,
 * then attaches the driver's CDL to the account through a private adapter. initUI reads the
 * verify-existing-user request and response cached by an earlier registration step, and the header
 * text depends on whether the response marks a CSX user. Sign-in is judged by whether
 * LoginFirstTimeCallAsync leaves AWS_CREDENTIALS_PROVIDER in the cache; a missing provider
 * relaunches this screen with EXTRA_INCORRECT_PWD so it shows the incorrect-password message. A
 * successful update moves on to ExternalUserConfirmationActivity.
 */
package com.lorrovik.shipcsx.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.login.LoginFirstTimeCallAsync;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.RegistrationEnum;
import com.lorrovik.shipcsx.model.fgm.request.UpdateExistingUserRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.VerifyExistingUserRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateExistingUserResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VerifyExistingUserResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

import java.util.Arrays;

public class ExternalUserVerifyPasswordActivity extends AbstractBaseActivity {
	
	/**
	 * Intent extra key; only the value AUTHENTICATION_FAILED makes initUI show the
	 * incorrect-password message.
	 */
	public static final String EXTRA_INCORRECT_PWD = "EXTRA_INCORRECT_PWD";

	// Private variables
	private TextView mTvHeaderMessage, mTvPasswordLabel, mTvErrorMessage, mTvNext;
	private EditText mEtPassword;

	// Model Objects
	private VerifyExistingUserRequestModel mVerifyExistingUserRequestModel;
	/**
	 * Supplies the user id to sign in with and the status code that picks the header text.
	 */
	private VerifyExistingUserResponseModel mVerifyExistingUserResponseModel;

	public ExternalUserVerifyPasswordActivity() {
		// Registration runs before sign-in.
		setSessionSanityRequired(false);
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();
	}

	/**
	 * Signs the existing user in with the typed password (cached for later); a refused password
	 * opens this screen again with the message, a right one adds XGate to the user.
	 */
	protected void validatePassword() {
		// hide and reset the error window
		hideMessage();
		showLoadingView();
		String userId = mVerifyExistingUserResponseModel.getUserId();
		String userPassword = mEtPassword.getText().toString();
		// save password to cache
		cacheManager.putToCache("USER_PASSWORD", userPassword);
		// Removing the provider first makes its presence after the login task a sign of success; a
		// provider left from an earlier attempt would otherwise pass the check below.
		cacheManager.removeFromCache("AWS_CREDENTIALS_PROVIDER");
		// It waits on AWSConnectionAsync, which the default serial executor would queue behind it.
		new LoginFirstTimeCallAsync() {
			@Override
			protected void onPostExecute(String result) {
				// This runs on the UI thread when the task finishes; the result string is ignored
				// and only the cache entry decides the outcome.
				if (cacheManager.getFromCache("AWS_CREDENTIALS_PROVIDER") == null) {
					hideLoadingView();
					// The screen is relaunched rather than updated in place, so the new instance
					// runs initUI again with the submit button disabled and the message shown.
					Intent intent = new Intent(ExternalUserVerifyPasswordActivity.this,
							ExternalUserVerifyPasswordActivity.class);
					intent.putExtra(EXTRA_INCORRECT_PWD, "AUTHENTICATION_FAILED");
					startActivity(intent);
					finish();
				} else {
					// The update is sent with the credentials provider that the login just cached.
					updateExistingUser();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, userPassword);
	}

	/**
	 * Adds the driver's CDL to the signed-in user, which gives it XGate.
	 */
	private void updateExistingUser() {
		UpdateExistingUserRequestModel requestModel = new UpdateExistingUserRequestModel();
		// The account is identified by the user id from the verify response, while the CDL and its
		// state come from the driver's own verify request.
		requestModel.setRACFID(mVerifyExistingUserResponseModel.getUserId());
		requestModel.setCDL(mVerifyExistingUserRequestModel.getCdl());
		requestModel.setCdlState(mVerifyExistingUserRequestModel.getCdlState());
		PublicServiceManager publicServiceManager = new PublicServiceManager();
		// The private adapter call is given the cached credentials provider, so it must only run
		// after a login that stored one.
		publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_FGM_SX_USERPROFILE"),
				WebServiceProcedure.FGM_REGISTER_UPDATE_EXISTING_USER.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
				Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString(),
				(StaticCredentialsProvider) cacheManager.getFromCache("AWS_CREDENTIALS_PROVIDER"),
				new UpdateExistingUserResponseListener());
	}

	private class UpdateExistingUserResponseListener extends AbstractResponseListener<UpdateExistingUserResponseModel> {

		public UpdateExistingUserResponseListener() {
			// Besides the tag, model class and container, this listener also hands the procedure
			// to the base class.
			super(WebServiceResponseTag.FGM_REGISTER_UPDATE_EXISTING_USER_RESPONSE, UpdateExistingUserResponseModel.class,
					WebServiceResponseContainerTags.ENVELOPE_BODY, WebServiceProcedure.FGM_REGISTER_UPDATE_EXISTING_USER);
		}

		@Override
		public void onResponseParsed(final UpdateExistingUserResponseModel responseModel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					// The constant-first comparison makes a null status fail the check. A null
					// model or a non-success status ends on the default fatal error.
					if (responseModel != null && FGMEnum.SUCCESS.getValue().equalsIgnoreCase(responseModel.getStatus())) {
						invokeIntent(ExternalUserConfirmationActivity.class);
					} else {
						onFatalRequestFailure(getString(R.string.error_message_default), false);
					}
				}
			});
		}

		@Override
		public void onFailure(Exception exception) {
			super.onFailure(exception);
			onFatalRequestFailure(exception.getMessage(), false);
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			// Fault details are not shown; every fault gets the default error message.
			onFatalRequestFailure(getString(R.string.error_message_default), false);
		}
	}

	// Initialize UI Components
	private void initUI() {

		// setViewHolder checks the response for null, but validatePassword and updateExistingUser
		// need both models present.
		mVerifyExistingUserRequestModel = (VerifyExistingUserRequestModel) cacheManager.getFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST");
		mVerifyExistingUserResponseModel = (VerifyExistingUserResponseModel) cacheManager.getFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE");

		setContentView(R.layout.fgm_verify_password);
		setTitle(R.string.fgm_enter_password_label);
		setDefaultBackButton();
		setNextButton(R.string.common_submit_action, mOnClickListener);

		mTvNext = getNextButton();
		// Stays disabled until mTextWatcher sees a non-empty password.
		mTvNext.setEnabled(false);

		initViewHolder();
		setViewHolder();

		// The extra is set only when this screen relaunches itself after a refused password; a
		// first visit has no extra and starts with the message hidden.
		String incorrectPwdFlag = getIntent().getStringExtra(EXTRA_INCORRECT_PWD);
		if (incorrectPwdFlag != null && incorrectPwdFlag.equals("AUTHENTICATION_FAILED")) {
			displayMessage();
		} else {
			hideMessage();
		}

	}

	// Handle back press
	@Override
	public void onBackPressed() {
		// Leaving with a typed password asks for confirmation first; with an empty field the
		// screen closes directly.
		if (mTvNext.isEnabled()) {		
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
	
	// Initialize View Holder
	private void initViewHolder() {

		mTvHeaderMessage = findViewById(R.id.tv_header_message);
		mTvPasswordLabel = findViewById(R.id.tv_question_label);
		mEtPassword = findViewById(R.id.et_question_value);

		mTvErrorMessage = findViewById(R.id.tv_error_message);

		mTvHeaderMessage.setVisibility(View.VISIBLE);

		FGMUtils.setupUI(ExternalUserVerifyPasswordActivity.this, findViewById(R.id.rootLayout));
	}

	// Update Text in View Holders
	private void setViewHolder() {

		// Check if user has hit the CSX User Response and set the password string
		// accordingly
		if (mVerifyExistingUserResponseModel != null && mVerifyExistingUserResponseModel.getStatusCode() != null
				&& mVerifyExistingUserResponseModel.getStatusCode()
						.equalsIgnoreCase(RegistrationEnum.USER_CSX_USER.getValue())) {
			mTvHeaderMessage.setText(getString(R.string.fgm_csx_user_password_message));
		} else {
			mTvHeaderMessage.setText(getString(R.string.fgm_external_user_password_message));
		}

		mTvHeaderMessage.setVisibility(View.VISIBLE);
		mTvPasswordLabel.setText(R.string.fgm_enter_password_label);
		mEtPassword.addTextChangedListener(mTextWatcher);
	}

	// Event Listeners
	@SuppressWarnings("Anonymous2MethodRef")
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Re-evaluated after every edit, so clearing the field disables submit again.
			if (CommonUtils.containsNullOrEmpty(mEtPassword)) {
				mTvNext.setEnabled(false);
			} else {
				mTvNext.setEnabled(true);
			}
		}
	};

	// Next button click event
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_next) {
				validatePassword();
			}
		}
	};
	
	private void displayMessage() {
		mTvErrorMessage.setText(R.string.fgm_incorrect_password_message);
		mTvErrorMessage.setVisibility(View.VISIBLE);
	}
	
	private void hideMessage() {
		mTvErrorMessage.setVisibility(View.GONE);
	}


}
