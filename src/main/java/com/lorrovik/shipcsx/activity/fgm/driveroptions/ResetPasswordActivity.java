/*
 * Lets a signed-in driver change their password. The typed current password is compared with the
 * one cached under USER_PASSWORD, and the new one must be entered twice identically and pass
 * CommonUtils.isValidPassword. The RESET_PASSWORD procedure is then called with the user id, the
 * cached password and the new password. A SUCCESS status replaces the cached password, opens
 * UserIdPasswordConfirmationActivity and closes this screen. Help text comes from cached static
 * labels when present, and the text watcher enables Submit only when all three fields are
 * non-blank, marking the form as edited so Back asks before leaving.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.login.UserIdPasswordConfirmationActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.response.ResetPasswordResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.StaticLabelListResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

/**
 * This class is used for Handling reset password functionality.
 */
public class ResetPasswordActivity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher {

	private EditText etCurrentPassword;
	private EditText etNewPassword;
	private EditText etReEnterNewPassword;
	/**
	 * Read once in init from the cache. It is used both to check the typed current password and as
	 * the old-password argument sent to the server.
	 */
	private String mCurrentUserPassword;
	/**
	 * Stays null when no FGM_STATIC_LABELS entry is cached, in which case initViewHolder does not
	 * set the help label's text.
	 */
	private StaticLabelListResponseModel staticLabelsListModel;
	private CustomTextView tvPasswordHelpText;
	private CustomTextView mTvErrorMessage;
	/**
	 * Becomes true on the first edit in any of the three fields and is never reset here, so Back
	 * keeps asking for confirmation afterwards.
	 */
	private boolean mValueChanged;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		init();
		initViewHolder();
		setListeners();
	}

	/**
	 * This method is used for initialization.
	 */
	private void init() {
		// The labels are optional; initViewHolder tests this field for null before reading from
		// it.
		if (cacheManager.getFromCache("FGM_STATIC_LABELS") != null) {
			staticLabelsListModel = (StaticLabelListResponseModel) cacheManager
					.getFromCache("FGM_STATIC_LABELS");
		}
		// Must be set before validation, since nextButtonClicked compares against it and
		// resetPassword sends it.
		mCurrentUserPassword = (String) cacheManager.getFromCache("USER_PASSWORD");
		
		setContentView(R.layout.fgm_common_password_view);
		setTitle(R.string.fgm_reset_password_label);
		setDefaultBackButton();
		setNextButton(R.string.common_submit_action, this);
		getNextButton().setEnabled(false);
		FGMUtils.setupUI(this, findViewById(R.id.rootLayout));
	}

	/**
	 * This method is used for initializing the views.
	 */
	private void initViewHolder() {

		CustomTextView currentPasswordTv = (CustomTextView) findViewById(R.id.tv_field_1_label);
		CustomTextView newPasswordTv = (CustomTextView) findViewById(R.id.tv_field_2_label);
		CustomTextView reEnterNewPasswordTv = (CustomTextView) findViewById(R.id.tv_field_3_label);
		currentPasswordTv.setText(getString(R.string.fgm_current_password));
		newPasswordTv.setText(getString(R.string.fgm_new_password));
		reEnterNewPasswordTv.setText(getString(R.string.fgm_re_new_password));

		etCurrentPassword = (EditText) findViewById(R.id.et_field_1_value);
		etNewPassword = (EditText) findViewById(R.id.et_field_2_value);
		etReEnterNewPassword = (EditText) findViewById(R.id.et_field_3_value);
		tvPasswordHelpText = (CustomTextView) findViewById(R.id.tv_password_condition_label_1);
		mTvErrorMessage = (CustomTextView) findViewById(R.id.tv_error_message);

		currentPasswordTv.setVisibility(View.VISIBLE);
		etCurrentPassword.setVisibility(View.VISIBLE);

		if (staticLabelsListModel != null) {
			tvPasswordHelpText.setText(staticLabelsListModel.getLabels().getRegistration_set_password_help_text());
		}
		
		// All three password fields share one maximum length taken from resources.
		CommonUtils.setMaxLength(etCurrentPassword, getResources().getInteger(R.integer.fgm_enter_password_max_length));
		CommonUtils.setMaxLength(etNewPassword, getResources().getInteger(R.integer.fgm_enter_password_max_length));
		CommonUtils.setMaxLength(etReEnterNewPassword, getResources().getInteger(R.integer.fgm_enter_password_max_length));
	}

	/**
	 * This method is used for setting the listeners.
	 */
	private void setListeners() {
		etCurrentPassword.addTextChangedListener(this);
		etNewPassword.addTextChangedListener(this);
		etReEnterNewPassword.addTextChangedListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_next) {
			nextButtonClicked();
		}
	}

	/**
	 * This method is used for handling the submit button action which performs.
	 */
	private void nextButtonClicked() {
		hideErrorCard();
		setDefaultBackgroundEditText();
		String currentPassword = etCurrentPassword.getText().toString().trim();
		String newPassword = etNewPassword.getText().toString().trim();
		String reEnterNewPassword = etReEnterNewPassword.getText().toString().trim();

		// Checks stop at the first failure: a wrong current password is reported first, then a
		// mismatch, then the criteria. Comparisons are case-sensitive, so "Abc1" and "abc1"
		// differ, but values are trimmed first, so surrounding spaces are ignored.
		if (!mCurrentUserPassword.equals(currentPassword)) {
			showErrorCard(getString(R.string.fgm_incorrect_current_password));
			etCurrentPassword.setBackgroundResource(R.drawable.ic_error_field);
		} else if (!newPassword.equals(reEnterNewPassword)) {
			showErrorCard(getString(R.string.fgm_password_donot_match));
			etNewPassword.setBackgroundResource(R.drawable.ic_error_field);
			etReEnterNewPassword.setBackgroundResource(R.drawable.ic_error_field);
		} else if (!CommonUtils.isValidPassword(newPassword)) {
			showErrorCard(getString(R.string.fgm_password_criteria_message));
			etNewPassword.setBackgroundResource(R.drawable.ic_error_field);
			etReEnterNewPassword.setBackgroundResource(R.drawable.ic_error_field);
		} else {
			resetPassword();
		}
	}

	/**
	 * This method is used for setting default background Edit Text.
	 */
	private void setDefaultBackgroundEditText() {
		etCurrentPassword.setBackgroundResource(android.R.drawable.edit_text);
		etNewPassword.setBackgroundResource(android.R.drawable.edit_text);
		etReEnterNewPassword.setBackgroundResource(android.R.drawable.edit_text);
	}

	/**
	 * For invoking webservice 
	 */
	private void resetPassword() {
		showLoadingView();
		String newPassword = etNewPassword.getText().toString().trim();
		// Sends the cached password rather than the typed one; they are equal here because the
		// first check in nextButtonClicked passed.
		Object[] args = new Object[] { user.getUserId(), mCurrentUserPassword, newPassword };
		PublicServiceManager service = new PublicServiceManager();
		// Read from the shared cache under this key; the cast throws ClassCastException if an
		// object of another type was stored there.
		StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		service.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_FGM_SX_USERPROFILE"),
				WebServiceProcedure.RESET_PASSWORD.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				service.formatParamArrayToString(args), awsCredentialsProvider,
				new ResetPasswordResponseListener());
	}

	/**
	 * This inner class having all response callback methods for webservice call .
	 */
	private class ResetPasswordResponseListener extends AbstractResponseListener<ResetPasswordResponseModel> {

		public ResetPasswordResponseListener() {
			super(WebServiceResponseTag.RESET_PASSWORD_RESPONSE, ResetPasswordResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY, WebServiceProcedure.RESET_PASSWORD);
		}

		@Override
		public void onResponseParsed(final ResetPasswordResponseModel responseModel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					// Success means a non-null status equal to FGMEnum.SUCCESS ignoring case. Any
					// other status, or a null model, goes to the generic failure path.
					if (responseModel != null && responseModel.getStatus() != null
							&& responseModel.getStatus().equalsIgnoreCase(FGMEnum.SUCCESS.getValue())) {
						String newPassword = etNewPassword.getText().toString().trim();
						// Updating the cache means a later reset in this session compares against,
						// and sends, the new password.
						cacheManager.putToCache("USER_PASSWORD", newPassword);
						Intent intent = new Intent(ResetPasswordActivity.this, UserIdPasswordConfirmationActivity.class);
						// Passes this class's fully qualified name to the confirmation screen
						// under EXTRA_DATA.
						intent.putExtra("EXTRA_DATA", ResetPasswordActivity.class.getName());
						startActivity(intent);
						// Finishing after startActivity removes this screen from the back stack,
						// so Back from the confirmation screen does not return here.
						finish();

					} else {
						// This onFailure is the listener's own, which runs the base failure
						// handling and then onFatalRequestFailure with the generic message.
						onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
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
			// Faults of the common model type are turned into a generic failure through onFailure,
			// with no message of their own.
			onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
		}

		@Override
		public void onFault(final com.lorrovik.shipcsx.model.fgm.FaultModel fault) {
			super.onFault(fault);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					// For the fgm fault model a readable message is looked up first. A null or
					// empty result falls back to the generic failure path; otherwise the message
					// is shown in the error card.
					String errorMessage = FGMUtils.getFaultMessage(getApplicationContext(), fault);
					if (!CommonUtils.isAllNullOrEmpty(errorMessage)) {
						showErrorCard(errorMessage);
					} else {
						onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
					}
				}
			});
		}

	}

	/**
	 * This method is used for showing error card.
	 * @param message
	 */
	private void showErrorCard(String message) {
		mTvErrorMessage.setText(message);
		mTvErrorMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * This method is used for hiding error card.
	 */
	private void hideErrorCard() {
		mTvErrorMessage.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Unlike the email screen, confirming here only finishes the activity; no cached entry is
		// removed.
		if (mValueChanged) {
			showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after an edit in any of the three fields, since each watcher points to this
		// activity. Submit is enabled only when every trimmed value is non-empty, so a field of
		// only spaces keeps it disabled.
		mValueChanged = true;
		String currentUserPassword = etCurrentPassword.getText().toString().trim();
		String newPassword = etNewPassword.getText().toString().trim();
		String confirmPassword = etReEnterNewPassword.getText().toString().trim();
		if (currentUserPassword.length() > 0 && newPassword.length() > 0 && confirmPassword.length() > 0) {
            getNextButton().setEnabled(true);
		} else {
            getNextButton().setEnabled(false);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// nothing to be here
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// nothing to be here
	}

}
