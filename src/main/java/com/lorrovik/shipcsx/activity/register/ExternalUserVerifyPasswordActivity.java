package com.lorrovik.shipcsx.activity.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.enums.fgm.RegistrationEnum;
import com.lorrovik.shipcsx.model.fgm.request.VerifyExistingUserRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.VerifyExistingUserResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

public class ExternalUserVerifyPasswordActivity extends AbstractBaseActivity {
	
	public static final String EXTRA_INCORRECT_PWD = "EXTRA_INCORRECT_PWD";

	// Private variables
	private TextView mTvHeaderMessage, mTvPasswordLabel, mTvErrorMessage, mTvNext;
	private EditText mEtPassword;

	// Model Objects
	private VerifyExistingUserRequestModel mVerifyExistingUserRequestModel;
	private VerifyExistingUserResponseModel mVerifyExistingUserResponseModel;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();
	}

	/**
	 * Only hides the message, shows loading and caches the typed password; userId is read but not
	 * used, and nothing here hides the loading view.
	 */
	protected void validatePassword() {
		// hide and reset the error window
		hideMessage();
		showLoadingView();
		String userId = mVerifyExistingUserResponseModel.getUserId();
		String userPassword = mEtPassword.getText().toString();
		// save password to cache
		cacheManager.putToCache("USER_PASSWORD", userPassword);
	}

	// Initialize UI Components
	private void initUI() {

		mVerifyExistingUserRequestModel = (VerifyExistingUserRequestModel) cacheManager.getFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST");
		// The verify-existing-user response must be cached before this screen opens;
		// validatePassword reads its user id without a null check.
		mVerifyExistingUserResponseModel = (VerifyExistingUserResponseModel) cacheManager.getFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE");

		setContentView(R.layout.fgm_verify_password);
		setTitle(R.string.fgm_enter_password_label);
		setDefaultBackButton();
		setNextButton(R.string.common_submit_action, mOnClickListener);

		mTvNext = getNextButton();
		mTvNext.setEnabled(false);

		initViewHolder();
		setViewHolder();

		// The extra is compared against the exact text "AUTHENTICATION_FAILED"; any other value or
		// no extra hides the incorrect password message.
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
		// Submit is enabled only while the password field holds text, so leaving then asks for
		// confirmation to avoid losing input.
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
		// The watcher is attached after the views are set up, so the disabled submit state from
		// initUI holds until the first edit.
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
