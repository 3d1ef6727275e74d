/*
 * Lets a driver choose and confirm a new password, then sends it either to create a new driver
 * account or to change a forgotten password, depending on the module cached under
 * FGM_SELECTED_MODULE. initUI reads the request and response models written by earlier screens, so
 * those cache entries must be present before this screen starts. The submit button is enabled only
 * while CommonUtils.containsNullOrEmpty finds text in both fields, and verifyPassword checks match
 * and format before a worker thread builds the request and calls the public adapter. The response
 * listeners switch to the UI thread to hide the loading view, then either navigate with a cleared
 * back stack or report the failure.
 */
package com.lorrovik.shipcsx.activity.register;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.login.LoginFirstTimeCallAsync;
import com.lorrovik.shipcsx.activity.login.UserIdPasswordConfirmationActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.PublicServiceResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.model.fgm.FaultModel;
import com.lorrovik.shipcsx.model.fgm.request.CreateDriverUserRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.ValidateSecCdChangePasRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.VerifyExistingUserRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.CreateDriverUserResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.GetSecurityQuestionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.StaticLabelListResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateSecCdChngPasResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateSecurityAnswerResponse;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * Screen where a driver sets a password, used for registration and for forgot password.
 */
public class DriverSetPasswordActivity extends AbstractBaseActivity {
	/**
	 * Picks between the registration and forgot-password flows; it is read once in initUI and
	 * checked again on submit, and a module other than these two leaves submit without any call.
	 */
	private FGMModule mSelectedModule;
	
	// Private variables
	private TextView mTvNew, mTvConfirm, mTvErrorMessage, mTvNext;
	private EditText mEtNewPassword, mEtConfirmPassword;
	private CustomTextView mTvHelpText1; 
	
	// Model Objects
	private VerifyExistingUserRequestModel mVerifyExistingUserRequestModel;
	private StaticLabelListResponseModel staticLabelsListModel;

	// Model Objects for Forgot Password
	private GetSecurityQuestionResponseModel getSecurityQuestionResponseModel;
	/**
	 * Forgot-password only: the security code sent with the new password comes from this response,
	 * and the user id comes from the security-question response.
	 */
	private ValidateSecurityAnswerResponse validateSecurityAnswerResponse;
	 
	public DriverSetPasswordActivity() {
		// Registration and forgot password run before sign-in.
		setSessionSanityRequired(false);
	}

	@Override
	protected void onCreateOverridden(final Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();
	}

	// Initialize UI Components
	private void initUI() {

		// These cache entries are written by earlier screens; the model entries loaded below
		// depend on which module is selected.
		mSelectedModule = (FGMModule) cacheManager.getFromCache("FGM_SELECTED_MODULE");
		if (cacheManager.getFromCache("FGM_STATIC_LABELS") != null) {
			staticLabelsListModel = (StaticLabelListResponseModel) cacheManager.getFromCache("FGM_STATIC_LABELS");
		}

		// Only the models of the active flow are loaded, so the other flow's model fields stay
		// null and must not be read.
		if (mSelectedModule.equals(FGMModule.REGISTRATION)) {
			mVerifyExistingUserRequestModel = (VerifyExistingUserRequestModel) cacheManager.getFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST");
		} else if (mSelectedModule.equals(FGMModule.FORGOT_PASSWORD)) {
			getSecurityQuestionResponseModel = (GetSecurityQuestionResponseModel) cacheManager.getFromCache("FGM_SECURITY_QUESTION_RESPONSE");
			validateSecurityAnswerResponse = (ValidateSecurityAnswerResponse) cacheManager.getFromCache("FGM_SECURITY_ANSWER_VALIDATE_RESPONSE");
		}

		setContentView(R.layout.fgm_common_password_view);
		
		setTitle(R.string.fgm_register_set_password_title);
		
		setDefaultBackButton();
		setNextButton(R.string.common_submit_action, mOnClickListener);

		mTvNext = getNextButton();
		// It starts disabled because both fields are empty; mTextWatcher enables it once both hold
		// text.
		mTvNext.setEnabled(false);

		// Order matters: the views must be found before setViewHolder writes to them and before
		// the watchers are attached.
		initViewHolder();
		setViewHolder();
		setTextWatcher();
	}


	// Initialize View Holder
	private void initViewHolder() {

		mTvNew = findViewById(R.id.tv_field_2_label);
		mTvConfirm = findViewById(R.id.tv_field_3_label);

		mTvErrorMessage = findViewById(R.id.tv_error_message);

		mEtNewPassword = findViewById(R.id.et_field_2_value);
		mEtConfirmPassword = findViewById(R.id.et_field_3_value);

		mTvHelpText1 = findViewById(R.id.tv_password_condition_label_1);

		FGMUtils.setupUI(DriverSetPasswordActivity.this, findViewById(R.id.rootLayout));
	}

	// Update Text in View Holders
	private void setViewHolder() {

		mTvNew.setText(R.string.fgm_new_password_label);
		mTvConfirm.setText(R.string.fgm_confirm_password_label);

		if (staticLabelsListModel != null) {
			mTvHelpText1.setText(staticLabelsListModel.getLabels().getRegistration_set_password_help_text());
		}
	}
	
	private void setTextWatcher() {

		mEtNewPassword.addTextChangedListener(mTextWatcher);
		mEtConfirmPassword.addTextChangedListener(mTextWatcher);
	}
	

	// Handle back press
	@Override
	public void onBackPressed() {
		// An enabled submit button means both fields hold text, so leaving asks for confirmation
		// first; with an empty field the screen closes at once.
		if (mTvNext.isEnabled()) {
			
			// show alert dialog. 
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
			// Both fields share this watcher, so after any edit the button state reflects the
			// pair, not just the field that changed.
			if (CommonUtils.containsNullOrEmpty(mEtNewPassword) || CommonUtils.containsNullOrEmpty(mEtConfirmPassword)) {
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
			// Only the next button's id starts validation; clicks from any other view are ignored.
			if (v.getId() == R.id.tv_next) {
				verifyPassword();
			}
		}
	};
	
	private void verifyPassword() {

		// The match check compares trimmed text, so 'abc ' and 'abc' count as equal; a mismatch
		// shows the not-match message and skips the criteria check, which runs on the untrimmed
		// confirm text.
		if (mEtNewPassword.getText().toString().trim().equals(mEtConfirmPassword.getText().toString().trim())) {
			if (CommonUtils.isValidPassword(mEtConfirmPassword.getText().toString())) {
				// Hide error message
				mTvErrorMessage.setVisibility(View.GONE);
			    if (mSelectedModule.equals(FGMModule.REGISTRATION)) {
				    invokeCreateDriverUser();
			    } else if (mSelectedModule.equals(FGMModule.FORGOT_PASSWORD)) {
				    hideErrorCard();
				     validateSecurityChangePswd();
			    }
			} else {
				// Show error message
				mTvErrorMessage.setVisibility(View.VISIBLE);
				mTvErrorMessage.setText(R.string.fgm_password_criteria_message);
			}
		} else {
			// Show error message
			mTvErrorMessage.setVisibility(View.VISIBLE);
			mTvErrorMessage.setText(R.string.fgm_password_not_match_message);
		}
	}


	// ************************** ASYN CALL TO CREATE DRIVER USER ************************** //
	private void invokeCreateDriverUser() {

		// The loading view stays up until a listener hides it on the UI thread or the failure
		// handling takes over.
		showLoadingView();

		// The network call runs off the UI thread, so the listeners switch back with runOnUiThread
		// before they touch any view.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				PublicServiceManager psm = new PublicServiceManager();

				// Perform connection to public API
				CreateDriverUserRequestModel cdum = new CreateDriverUserRequestModel();
				
				// Name, email and CDL fields come from the verify-existing-user request cached by
				// an earlier registration step.
				cdum.setFirstName(mVerifyExistingUserRequestModel.getFirstName());
				cdum.setLastName(mVerifyExistingUserRequestModel.getLastName());
				cdum.setEmailAddress(mVerifyExistingUserRequestModel.getEmailAddress());


				cdum.setCDL(mVerifyExistingUserRequestModel.getCdl());
				cdum.setCdlState(mVerifyExistingUserRequestModel.getCdlState());

				cdum.setPassword(mEtConfirmPassword.getText().toString());
				// The adapter takes a JSON array, so the single request object is wrapped in a
				// one-element list whose toString gives '[' plus the object's text plus ']'.
				String jsonInputString =  Arrays.asList(JsonUtils.getJsonObject(cdum)).toString();
				

				// Adapter name and stage come from application properties;
				// CreateDriverUserResponseListener handles the reply.
				psm.callPublicAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"),
						WebServiceProcedure.FGM_REGISTER_CREATE_DRIVER_USER.getValue(),
						BaseApplication.getStringProperty("AWS_STAGE"),
						jsonInputString, new CreateDriverUserResponseListener());
			}
		});

		thread.start();
	}

	/**
	 * Handles the response of the create driver user call.
	 */
	private class CreateDriverUserResponseListener extends AbstractResponseListener<CreateDriverUserResponseModel> {

		/**
		 * Tells the base listener which response tag and container to parse into
		 * CreateDriverUserResponseModel.
		 */
		public CreateDriverUserResponseListener() {
			super(WebServiceResponseTag.FGM_REGISTER_CREATE_DRIVER_USER_RESPONSE, CreateDriverUserResponseModel.class,
					WebServiceResponseContainerTags.ENVELOPE_BODY);
		}

		@Override
		public void onResponseParsed(final CreateDriverUserResponseModel responseModel) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					hideLoadingView();

					// A null model counts as a failure. On success the response is cached and a
					// background login is started with the returned user id. The back stack is
					// then cleared, so Back cannot return to this form.
					if ( responseModel != null ) {
						cacheManager.putToCache("FGM_REGISTER_CREATE_DRIVER_USER_RESPONSE", responseModel);
						// Log the new user in
						loginUserInBackground(responseModel.getUserId(), mEtConfirmPassword.getText().toString());
						startActivityClearStack(DriverSetPasswordActivity.this, DriverConfirmationActivity.class);
						finish();
					} else {
						onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
					}
				}
			});
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			onFatalRequestFailure(exception, false);
		}

		@Override
		public void onFault(final FaultModel faultResponse) {
			super.onFault(faultResponse);
			// A fault becomes a failure that carries the service fault's detail text, so it ends
			// on the same fatal path as a network error.
			onFailure(new GenericRuntimeException(faultResponse.getDetail().getUsermanagServiceFault().getDetails()));
		}
	}
	// ************************** ASYN CALL TO CREATE DRIVER USER ************************** //
	
	// Following methods are used for Forgot Password
	private void validateSecurityChangePswd() {
		showLoadingView();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// The forgot-password path sends the trimmed new password.
				String newPassword = mEtNewPassword.getText().toString().trim();

				PublicServiceManager psm = new PublicServiceManager();

				// Perform connection to public API
				ValidateSecCdChangePasRequestModel securityChangePswdModel = new ValidateSecCdChangePasRequestModel();
				securityChangePswdModel.setNewPassword(newPassword);
				// Both source models were cached by earlier forgot-password screens and loaded in
				// initUI.
				securityChangePswdModel.setSecurityCode(validateSecurityAnswerResponse.getSecurityCode());
				securityChangePswdModel.setUserId(getSecurityQuestionResponseModel.getUserId());

				String jsonInputString = Arrays.asList(JsonUtils.getJsonObject(securityChangePswdModel)).toString();

				psm.callPublicAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"),
						WebServiceProcedure.VALIDATE_SEC_CD_CHANGE_PSWD.getValue(),
						BaseApplication.getStringProperty("AWS_STAGE"),
						jsonInputString,
						new ValidateSecurityChangePswdResponseListener());


			}
		});

		thread.start();

	}


	/**
	 * Unlike the create listener, this one extends PublicServiceResponseListener and shows service
	 * faults on this screen instead of treating them as fatal.
	 */
	private class ValidateSecurityChangePswdResponseListener extends PublicServiceResponseListener<ValidateSecCdChngPasResponseModel> {

		public ValidateSecurityChangePswdResponseListener() {
			super(WebServiceResponseTag.VALIDATE_SEC_CD_CHANGE_PAS_RESPONSE,
					ValidateSecCdChngPasResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY);
		}

		@Override
		public void onResponseParsed(final ValidateSecCdChngPasResponseModel validateSecCdChngPasResponseModel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();

					// Success needs a non-null model whose status equals FGMEnum.SUCCESS, ignoring
					// case. Any other result, including a missing status, goes to onFailure.
					if (validateSecCdChngPasResponseModel != null && validateSecCdChngPasResponseModel.getStatus() != null && 
									validateSecCdChngPasResponseModel.getStatus().equalsIgnoreCase(FGMEnum.SUCCESS.getValue())) {
						
						// The security question and answer entries are removed only on success, so
						// a failed attempt leaves them cached for another try.
						cacheManager.removeFromCache("FGM_SECURITY_QUESTION_RESPONSE");
						cacheManager.removeFromCache("FGM_SECURITY_ANSWER_VALIDATE_RESPONSE");
						
						startActivityClearStack(DriverSetPasswordActivity.this, UserIdPasswordConfirmationActivity.class);
						finish();
					} else {
						onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
					}
				}
			});

		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			// Unlike the create flow, only the exception's message is passed on.
			onFatalRequestFailure(exception.getMessage(), false);
		}

		@Override
		public void onFault(final FaultModel faultResponse) {
			super.onFault(faultResponse);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();

					// A fault with a readable message stays on this screen as an inline error, so
					// the user can edit the fields and resubmit. A fault without one falls back to
					// the default failure.
					String errorMsg = FGMUtils.getFaultMessage(getApplicationContext(), faultResponse);

					if (errorMsg != null) {
						showErrorCard(errorMsg);
					} else {
						onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
					}
				}
			});
		}

	}

	private void showErrorCard(String errorMessage) {
		mTvErrorMessage.setVisibility(View.VISIBLE);
		mTvErrorMessage.setText(errorMessage);
	}

	private void hideErrorCard() {
		mTvErrorMessage.setVisibility(View.GONE);
	}

	/**
	 * Takes the user id returned by the create call and the typed password; it runs alongside the
	 * move to the confirmation screen, and nothing here reports its result back.
	 */
	private void loginUserInBackground(final String userId, final String userPassword) {

		final LoginFirstTimeCallAsync autoLogin = new LoginFirstTimeCallAsync();
		// get() is waited on from a worker thread so the calling thread is not blocked; failures
		// are only printed, so navigation continues even when auto login fails. The task waits on
		// AWSConnectionAsync, which the default serial executor would queue behind it.
		autoLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, userPassword);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					autoLogin.get();
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
