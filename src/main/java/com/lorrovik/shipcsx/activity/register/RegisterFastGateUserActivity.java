/*
 * Runs the registration form for a driver: name, licence number (CDL), licence state, email and
 * confirmation email. The licence-state list is fetched once in onCreateOverridden through
 * fgmCommonWebServiceManager, handed back to onCDLStateFetched, and read again on each resume,
 * when the entry flagged as selected is shown. Next is enabled only while every field is filled
 * and a state is selected. Pressing it checks the email locally, then asks driverValidator; a
 * positive onDriverValidated starts a background verify-existing-user call. Its listener either
 * flags the user as already registered or caches the request and response and routes by status
 * code. mValueChange, kept current by the text watcher and onResume, decides whether Back asks
 * before discarding input.
 */
package com.lorrovik.shipcsx.activity.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.DriverValidator;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.PublicServiceResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.RegistrationEnum;
import com.lorrovik.shipcsx.model.fgm.FaultModel;
import com.lorrovik.shipcsx.model.fgm.request.VerifyExistingUserRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateDetailModel;
import com.lorrovik.shipcsx.model.fgm.response.VerifyExistingUserResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceConnectionManager;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This activity is to validate and register Fast Gate user with Driver / owner
 * operator input
 */

public class RegisterFastGateUserActivity extends AbstractBaseActivity
		implements DriverValidator.DriverValidatorListener, FGMCommonWebServiceManager.FGMCDLStateListener {

	private ScrollView mScrollView;
	private EditText mEtFirstName;
	private EditText mEtLastName;
	private EditText mEtCdl;
	private TextView mTvCdlState;
	private EditText mEtEmail;
	private EditText mEtConfirmEmail;
	private TextView mTvErrorMessage;
	private TextView mTvNext;
	/**
	 * Reports its result asynchronously through onDriverValidated, which continues the Next flow.
	 */
	private DriverValidator driverValidator;
	/**
	 * Built on the worker thread with name and email only; licence number and state are added
	 * after a response that is not flagged as already registered, just before the model is cached.
	 */
	private VerifyExistingUserRequestModel mVerifyExistingUserRequestModel;
	/**
	 * True when any field has text or a state is selected; onBackPressed uses it to decide whether
	 * to confirm before leaving.
	 */
	private Boolean mValueChange = false;
	/**
	 * Starts empty so the selection loops run safely before the fetch returns; onCDLStateFetched
	 * replaces it wholesale.
	 */
	private List<CDLStateDetailModel> mCdlStateList = new ArrayList<CDLStateDetailModel>();

	public RegisterFastGateUserActivity() {
		// Registration runs before sign-in.
		setSessionSanityRequired(false);
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// Validator and state listener are wired before initUI, because initUI starts the state
		// fetch whose result is delivered to this activity as listener.
		initDriverValidator();
		initFGMCommonWebSreviceListener();
		initUI();
	}

	@Override
	protected void onResumeOverridden() {
		// Selecting a state happens in CDLStateActivity and fires no text watcher, so the selected
		// state, retention flag and Next state are all recomputed on every resume.
		super.onResumeOverridden();
		setCDLState();
		checkForDataRetention();
		changeNextButtonState();
	}

	private void initDriverValidator() {
		driverValidator = new DriverValidator(this, this);
		driverValidator.setDriverValidatorListener(this);
	}

	private void initFGMCommonWebSreviceListener() {
		// The loading view for the state fetch is shown by invokeCDLState itself, so the manager
		// is told not to show its own.
		fgmCommonWebServiceManager.setIsToShowLoading(false);
		fgmCommonWebServiceManager.setCdlStateListener(this);
	}

	/**
	 * Resets the message and every field background to the default look before a new validation
	 * pass, so errors from an earlier attempt do not linger.
	 */
	protected void clearErrorFromUI() {
		mTvErrorMessage.setVisibility(View.GONE);
		mEtEmail.setBackgroundResource(android.R.drawable.edit_text);
		mEtConfirmEmail.setBackgroundResource(android.R.drawable.edit_text);
		mEtFirstName.setBackgroundResource(android.R.drawable.edit_text);
		mEtLastName.setBackgroundResource(android.R.drawable.edit_text);
		mEtCdl.setBackgroundResource(android.R.drawable.edit_text);
		mTvCdlState.setBackgroundResource(android.R.drawable.edit_text);

		mEtConfirmEmail.clearFocus();
		mEtEmail.clearFocus();
		mEtCdl.clearFocus();
		mEtFirstName.clearFocus();
		mEtLastName.clearFocus();
	}

	private void scrollToTop() {
		// Posted to the view's queue so the scroll runs after the current UI work, such as an
		// error message becoming visible.
		mScrollView.post(new Runnable() {

			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_UP);

			}
		});
	}

	/**
	 * The flag is false only when all five fields are empty and no state is selected; for example,
	 * typing only an email makes the inner AND false, so mValueChange becomes true.
	 */
	protected void checkForDataRetention() {
		CDLStateDetailModel cdlState = getSelectedCDLState();
		// check for data retention
		if (!(CommonUtils.containsNullOrEmpty(mEtFirstName)
				&& CommonUtils.containsNullOrEmpty(mEtLastName)
				&& CommonUtils.containsNullOrEmpty(mEtCdl)
				&& CommonUtils.containsNullOrEmpty(mEtEmail)
				&& CommonUtils.containsNullOrEmpty(mEtConfirmEmail) && cdlState == null)) {
			mValueChange = true;
		} else {
			mValueChange = false;
		}
	}

	/**
	 * Any one empty field or a missing state disables Next; for example, all five fields filled
	 * but no state chosen leaves it disabled.
	 */
	private void changeNextButtonState() {
		CDLStateDetailModel cdlState = getSelectedCDLState();
		if (CommonUtils.containsNullOrEmpty(mEtFirstName)
				|| CommonUtils.containsNullOrEmpty(mEtLastName)
				|| CommonUtils.containsNullOrEmpty(mEtCdl)
				|| CommonUtils.containsNullOrEmpty(mEtEmail)
				|| CommonUtils.containsNullOrEmpty(mEtConfirmEmail)
				|| cdlState == null) {
			mTvNext.setEnabled(false);
		} else {
			mTvNext.setEnabled(true);
		}
	}

	private void initUI() {
		setContentView(R.layout.fgm_register_fast_gate_user);
		setTitle(R.string.fgm_fastgate_user_label);
		setDefaultBackButton();
		setNextButton(R.string.common_next_action, mOnClickListener);
		// The button is taken from the base class right after setNextButton creates it, and starts
		// disabled until changeNextButtonState sees complete input.
		mTvNext = getNextButton();
		mTvNext.setEnabled(false);
		initViewHolder();
		setTextWatcher();
		FGMUtils.setupUI(this, findViewById(R.id.root_layout));
		// Started last, after the views exist; the result arrives in onCDLStateFetched.
		invokeCDLState();
	}

	private void invokeCDLState() {
		showLoadingView();
		fgmCommonWebServiceManager.fetchCDLStates();
	}

	/**
	 * Shows the first selected entry upper-cased; if none is selected the field text is left as it
	 * was.
	 */
	private void setCDLState() {
		for (CDLStateDetailModel cdlStateModel : mCdlStateList) {
			if (cdlStateModel.isSelected()) {
				mTvCdlState.setText(CommonUtils.toUpperCase(cdlStateModel
						.getCdlState()));
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		CommonUtils.hideSoftKeyboard(this);
		// With any input present, the user must confirm; confirming drops the three cached
		// registration entries before finishing, otherwise the default back handling runs.
		if (mValueChange) {
			showDataRetentionLoseAlert(
					R.string.fgm_gototerminal_retantion_lose_alert_msg,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							cacheManager
									.removeFromCache("FGM_CDL_STATE_LIST");
							cacheManager
									.removeFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST");
							cacheManager
									.removeFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE");
							finish();
						}
					});
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Returns the first entry whose selected flag is set, or null when the list is null, empty or
	 * has no selection.
	 */
	private CDLStateDetailModel getSelectedCDLState() {
		if (mCdlStateList != null) {
			for (CDLStateDetailModel cdlStateModel : mCdlStateList) {
				if (cdlStateModel.isSelected()) {
					return cdlStateModel;
				}
			}
		}
		return null;
	}

	protected boolean isEmailIdMatchWithConfirmEmail() {
		if (mEtEmail.getText().toString().trim()
				.equalsIgnoreCase(mEtConfirmEmail.getText().toString().trim())) {
			return true;
		} else {
			return false;
		}
	}

	private void setTextWatcher() {
		mEtFirstName.addTextChangedListener(mTextWatcher);
		mEtLastName.addTextChangedListener(mTextWatcher);
		mEtCdl.addTextChangedListener(mTextWatcher);
		mEtEmail.addTextChangedListener(mTextWatcher);
		mEtConfirmEmail.addTextChangedListener(mTextWatcher);
	}

	private void initViewHolder() {
		mEtFirstName = (EditText) findViewById(R.id.et_first_name_value);
		mEtFirstName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		mEtLastName = (EditText) findViewById(R.id.et_last_name_value);
		mEtLastName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		mEtCdl = (EditText) findViewById(R.id.et_cdl_value);
		mEtCdl.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		mTvCdlState = (TextView) findViewById(R.id.tv_cdl_state_value);
		mEtEmail = (EditText) findViewById(R.id.et_email_value);
		mEtConfirmEmail = (EditText) findViewById(R.id.et_confirm_email_value);
		mTvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
		mScrollView = (ScrollView) findViewById(R.id.view_scroll);

		// Tapping the state field opens the state picker instead of accepting typed input.
		mTvCdlState.setOnClickListener(mOnClickListener);
	}

	/**
	 * Shared by the Next button and the state field, and dispatched by view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.tv_next:
				nextButtonClicked();
				break;
			case R.id.tv_cdl_state_value:
				invokeIntent(CDLStateActivity.class);
				break;
			}
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit of the five text fields recomputes both the retention flag and the Next
			// button state.
			checkForDataRetention();
			changeNextButtonState();
		}
	};

	/**
	 * Checks run in order: email format, then email match, then driver validation; each local
	 * failure stops the flow, shows a message and marks the email field or fields in error.
	 */
	private void nextButtonClicked() {
		CommonUtils.hideSoftKeyboard(this);
		clearErrorFromUI();

		// Validate email with validate confirm email
		if (CommonUtils.isValidEmail(mEtEmail.getText().toString().trim())) {

			if (isEmailIdMatchWithConfirmEmail()) {
				scrollToTop();
				// Validate Driver from IANA

				CDLStateDetailModel cdleState = getSelectedCDLState();
				driverValidator.validateDriver(mEtFirstName.getText()
						.toString().trim(), mEtLastName.getText().toString()
						.trim(), mEtCdl.getText().toString().trim(),
						cdleState.getCdlStateCode());

			} else {
				mTvErrorMessage.setVisibility(View.VISIBLE);
				mTvErrorMessage
						.setText(R.string.fgm_email_id_error_label);
				mEtEmail.setBackgroundResource(R.drawable.bg_error_field_large);
				mEtConfirmEmail
						.setBackgroundResource(R.drawable.bg_error_field_large);
			}

		} else {
			mTvErrorMessage.setVisibility(View.VISIBLE);
			mTvErrorMessage.setText(R.string.fgm_driver_option_invalid_email_id);
			mEtEmail.setBackgroundResource(R.drawable.bg_error_field_large);
		}

	}

	protected void invokeVerifyExistingUser() {
		// The loading view is shown on the UI thread before the worker starts; the response
		// listener hides it.
		showLoadingView();
		new Thread(new Runnable() {

			@Override
			public void run() {
				mVerifyExistingUserRequestModel = new VerifyExistingUserRequestModel();
				mVerifyExistingUserRequestModel.setFirstName(mEtFirstName
						.getText().toString().trim());
				mVerifyExistingUserRequestModel.setLastName(mEtLastName
						.getText().toString().trim());
				mVerifyExistingUserRequestModel.setEmailAddress(mEtEmail
						.getText().toString().trim());
				Object inputJson = JsonUtils
						.getJsonObject(mVerifyExistingUserRequestModel);
				// List.toString wraps the single JSON object in brackets, so the adapter receives
				// a one-element array as text.
				String encodedJsonString = Arrays.asList(inputJson).toString();

				PublicServiceManager publicServiceManager = new PublicServiceManager();
				// Adapter name and stage come from application properties; the parsed result is
				// delivered to VerifyExistingUserResponseListener.
				publicServiceManager.callPublicAdapter(
						BaseApplication
								.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"),
						WebServiceProcedure.FGM_REGISTER_VERIFY_EXISTING_USER
								.getValue(),
						BaseApplication.getStringProperty("AWS_STAGE"),
						encodedJsonString,
						new VerifyExistingUserResponseListener());

			}

		}).start();
	}

	@Override
	public void onDriverValidated(boolean validationStatus) {
		// Only a positive validation moves on to the existing-user check; a negative one leaves
		// the form on screen with a failure message.
		if (validationStatus) {
			invokeVerifyExistingUser();
		} else {
			mTvErrorMessage.setVisibility(View.VISIBLE);
			mTvErrorMessage
					.setText(R.string.fgm_register_driver_iana_failure_message);
		}
	}

	@Override
	public void onCDLStateFetched(List<CDLStateDetailModel> cdlStateModel) {
		// Cached under the key that the back-press confirmation later removes.
		mCdlStateList = cdlStateModel;
		cacheManager.putToCache("FGM_CDL_STATE_LIST", mCdlStateList);
	}

	/**
	 * Marks every field, including the state field, as in error and shows the already-registered
	 * message at the top of the form.
	 */
	private void showXGateAccessErrorView() {
		mEtFirstName.setBackgroundResource(R.drawable.bg_error_field_large);
		mEtLastName.setBackgroundResource(R.drawable.bg_error_field_large);
		mEtCdl.setBackgroundResource(R.drawable.bg_error_field_large);
		mTvCdlState.setBackgroundResource(R.drawable.bg_error_field_large);
		mEtEmail.setBackgroundResource(R.drawable.bg_error_field_large);
		mEtConfirmEmail.setBackgroundResource(R.drawable.bg_error_field_large);
		mTvErrorMessage.setVisibility(View.VISIBLE);
		mTvErrorMessage
				.setText(R.string.fgm_user_already_registered_message);
		scrollToTop();
	}

	/**
	 * Parses the response body envelope into VerifyExistingUserResponseModel and drives the next
	 * screen from it.
	 */
	private class VerifyExistingUserResponseListener extends
			PublicServiceResponseListener<VerifyExistingUserResponseModel> {

		public VerifyExistingUserResponseListener() {
			super(WebServiceResponseTag.FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE,
					VerifyExistingUserResponseModel.class,
					WebServiceResponseContainerTags.ENVELOPE_BODY);
		}

		@Override
		public void onResponseParsed(
				final VerifyExistingUserResponseModel responseModel) {

			// Posted with runOnUiThread so the view changes run on the main thread, whatever
			// thread delivers the callback.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					// A null model only hides the loading view, leaving the form as it was.
					if (responseModel != null) {
						// A token switch equal to the TRUE value means the user is already
						// registered, and nothing is cached.
						if (responseModel.getXGateTokenSwitch()
								.equalsIgnoreCase(FGMEnum.TRUE
										.getValue())) {
							showXGateAccessErrorView();
						} else {
							CDLStateDetailModel cdleState = getSelectedCDLState();
							mVerifyExistingUserRequestModel
									.setCdl(mEtCdl.getText().toString().trim());
							mVerifyExistingUserRequestModel.setCdlState(cdleState
									.getCdlStateCode());
							// Request and response are cached before any navigation, under keys
							// that the back-press confirmation clears.
							cacheManager
									.putToCache(
											"FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE",
											responseModel);
							cacheManager
									.putToCache(
											"FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST",
											mVerifyExistingUserRequestModel);

							// Status routing: not set up opens DriverEnterCodeActivity; set up or
							// the internal-user code opens ExternalUserVerifyPasswordActivity; in
							// progress or suspended shows an error dialog; any other code does
							// nothing beyond the caching.
							if (responseModel
									.getStatusCode()
									.equalsIgnoreCase(
											RegistrationEnum.USER_NOT_SET_UP
													.getValue())) {
								invokeIntent(DriverEnterCodeActivity.class);
							} else if (responseModel
									.getStatusCode()
									.equalsIgnoreCase(
											RegistrationEnum.USER_SET_UP
													.getValue())) {
								invokeIntent(ExternalUserVerifyPasswordActivity.class);
							} else if (responseModel
									.getStatusCode()
									.equalsIgnoreCase(
											RegistrationEnum.USER_IN_PROGRESS
													.getValue())) {
								showErrorDialog(getString(R.string.fgm_user_setup_inprogress_message));
							} else if (responseModel
									.getStatusCode()
									.equalsIgnoreCase(
											RegistrationEnum.USER_SUSPENDED
													.getValue())) {
								showErrorDialog(getString(R.string.fgm_user_suspended_message));
							} else if (responseModel
									.getStatusCode()
									.equalsIgnoreCase(
											RegistrationEnum.USER_CSX_USER
													.getValue())) {
								invokeIntent(ExternalUserVerifyPasswordActivity.class);
							}

						}
					}

				}
			});
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			// Hands the error to the base class's fatal-failure handling with false as its second
			// argument.
			onFatalRequestFailure(error, false);
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			// A service fault is turned into a GenericRuntimeException carrying the fault details
			// and goes through the same failure path.
			onFailure(new GenericRuntimeException(fault.getDetail()
					.getUsermanagServiceFault().getDetails()));
		}

	}

	/**
	 * Pressing OK logs out the connection manager, dismisses the dialog and closes this screen.
	 */
	private void showErrorDialog(String message) {
		showAlertDialog(message, getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						WebServiceConnectionManager.getInstance(
								getApplicationContext()).logout();
						dialog.dismiss();
						finish();
					}
				});
	}
}
