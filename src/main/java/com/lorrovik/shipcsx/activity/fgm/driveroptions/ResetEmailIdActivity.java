/*
 * Lets a driver enter a new email address twice, then requests an email security code for it from
 * the backend. On Next, the two trimmed values must match ignoring case and form a valid address
 * before the EMAIL_SECURITY_CODE procedure is called with the user id and the new address. On
 * success, the response is tagged with the new address, cached under
 * FGM_EMAIL_SECURITY_CODE_RESPONSE, and DriverEnterCodeActivity is opened. The text watcher
 * enables Next only when both fields hold non-blank text, and it marks the form as edited so Back
 * asks before discarding. Server faults either show a message in the error card or fall back to
 * the generic failure handling.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.register.DriverEnterCodeActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.fgm.response.EmailSecurityCodeResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

/**
 * This Activity is for Reset Email id Functionality.
 */
public class ResetEmailIdActivity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Assigned to each newly created instance in onCreateOverridden, so it holds the most recently
	 * created screen and other classes can reach it statically.
	 */
	public static ResetEmailIdActivity resetEmailIdActivityObj;
	private EditText etEmailId;
	private EditText etConfirmEmailId;
	private CustomTextView mTvErrorMessage;
	/**
	 * Becomes true on the first text change in either field and is never reset here, so Back still
	 * asks for confirmation even if the user later clears both fields.
	 */
	private boolean mValueChanged;

	/**
	 * Sets the static reference first and builds the layout in init before initViewHolder looks up
	 * views. setListeners must come last because it uses the EditText fields that initViewHolder
	 * assigns.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		resetEmailIdActivityObj = this;
		init();
		initViewHolder();
		setListeners();
	}

	/**
	 * This method is used for initialization.
	 */
	private void init() {
		setContentView(R.layout.fgm_common_forgot_reset_view);
		setTitle(R.string.fgm_reset_email_id_label);
		setDefaultBackButton();
		setNextButton(R.string.common_next_action, this);
		// Next starts disabled; afterTextChanged is the only place here that enables it.
		getNextButton().setEnabled(false);
		FGMUtils.setupUI(this, findViewById(R.id.root_layout));
	}

	/*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // With no edits the screen closes normally; otherwise a confirmation dialog is shown, and
        // the screen closes only from the dialog's button.
        if (mValueChanged) {
            showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Drops any security-code response cached by an earlier successful
                            // request before leaving, since onResponseParsed stores it under this
                            // same key.
                            cacheManager.removeFromCache("FGM_EMAIL_SECURITY_CODE_RESPONSE");
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

	/**
	 * This method is used for initializing the views.
	 */
	private void initViewHolder() {
		CustomTextView emailIdTv = (CustomTextView) findViewById(R.id.tv_field_1_label);
		CustomTextView confirmemailIdTv = (CustomTextView) findViewById(R.id.tv_field_2_label);
		emailIdTv.setText(getString(R.string.fgm_new_email_id));
		confirmemailIdTv.setText(getString(R.string.fgm_confirm_email_id));
		mTvErrorMessage = (CustomTextView) findViewById(R.id.tv_error_message);
		
		etEmailId = (EditText) findViewById(R.id.et_field_1_value);
		etConfirmEmailId = (EditText) findViewById(R.id.et_field_2_value);
		etEmailId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		etConfirmEmailId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		CommonUtils.setMaxLength(etEmailId, getResources().getInteger(R.integer.fgm_email_max_length));
		CommonUtils.setMaxLength(etConfirmEmailId, getResources().getInteger(R.integer.fgm_email_max_length));
	}

	/**
	 * This method is used for setting the listeners.
	 */
	private void setListeners() {
		etEmailId.addTextChangedListener(this);
		etConfirmEmailId.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only clicks from the view with id tv_next start validation; any other view passed in is
		// ignored.
		if (id == R.id.tv_next) {
			nextButtonClicked();
		}
	}

	/**
	 * This method is used for handling next button clicked action performs.
	 */
	private void nextButtonClicked() {
		// Clears the error card and red field backgrounds left by the previous attempt, so only
		// the current failure is shown.
		hideErrorCard();
		setDefaultBackgroundEditText();
		String emailId = etEmailId.getText().toString().trim();
		String confirmEmailId = etConfirmEmailId.getText().toString().trim();

		if (!emailId.equalsIgnoreCase(confirmEmailId)) {
			showErrorCard(getString(R.string.fgm_email_id_error_label));
			etEmailId.setBackgroundResource(R.drawable.ic_error_field);
			etConfirmEmailId.setBackgroundResource(R.drawable.ic_error_field);
		} else if (!CommonUtils.isValidEmail(emailId)) {
			showErrorCard(getString(R.string.fgm_driver_option_invalid_email_id));
			etEmailId.setBackgroundResource(R.drawable.ic_error_field);
			etConfirmEmailId.setBackgroundResource(R.drawable.ic_error_field);
		} else {
			invokeEmailSecurityCodeService();
		}

	}

	/**
	 * This method is used for setting default background Edit Text.
	 */
	private void setDefaultBackgroundEditText() {
		etEmailId.setBackgroundResource(android.R.drawable.edit_text);
		etConfirmEmailId.setBackgroundResource(android.R.drawable.edit_text);
	}

	/**
	 * For invoking webservice 
	 */
	private void invokeEmailSecurityCodeService() {
		// The loading view shown here is hidden again in onResponseParsed and in the fgm onFault
		// callback.
		showLoadingView();
		String newEmailId = etEmailId.getText().toString().trim();
		// Arguments are positional (user id first, then the trimmed new address) and are
		// serialised by formatParamArrayToString before the call.
		Object[] args = new Object[] { user.getUserId(), newEmailId };
		PublicServiceManager service = new PublicServiceManager();
		// Read from the shared cache under this key; the cast throws ClassCastException if an
		// object of another type was stored there.
		StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		service.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.EMAIL_SECURITY_CODE.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				service.formatParamArrayToString(args), awsCredentialsProvider,
				new EmailSecurityCodeResponseListener());
	}

	/**
	 * This inner class having all response callback methods for webservice call .
	 */
	private class EmailSecurityCodeResponseListener extends AbstractResponseListener<EmailSecurityCodeResponseModel> {

		public EmailSecurityCodeResponseListener() {
			super(	WebServiceResponseTag.EMAIL_SECURITY_CODE_RESPONSE, EmailSecurityCodeResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY, WebServiceProcedure.EMAIL_SECURITY_CODE);
		}

		@Override
		public void onResponseParsed(final EmailSecurityCodeResponseModel responseModel) {
			// View work is posted with runOnUiThread so it runs on the main thread, whichever
			// thread delivers the callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					// A null model and a model without a security code are both treated as
					// failure.
					if (responseModel != null && responseModel.getSecurityCode() != null) {
						// The address is read from the field again at response time rather than
						// carried over from the request. It is stored on the model so the cached
						// entry holds both the code and the address.
						String newEmailId = etEmailId.getText().toString().trim(); 
						responseModel.setEmailId(newEmailId);
						cacheManager.putToCache("FGM_EMAIL_SECURITY_CODE_RESPONSE", responseModel);
						invokeIntent(DriverEnterCodeActivity.class);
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
			// Faults of the common model type show no message of their own here; they are turned
			// into a generic failure through onFailure.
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
					// appears in the error card.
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

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after any edit in either field, since both watchers point to this activity; s is
		// not used and both fields are reread instead. Next is enabled only when both trimmed
		// values are non-empty, so a field holding only spaces keeps it disabled.
		mValueChanged = true;
		String emailId = etEmailId.getText().toString().trim();
		String confirmEmailId = etConfirmEmailId.getText().toString().trim();
		if (emailId.length() > 0 && confirmEmailId.length() > 0) {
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
