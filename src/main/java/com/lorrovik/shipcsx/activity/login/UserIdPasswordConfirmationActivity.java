/*
 * Shows the closing confirmation for the forgot-password, forgot-user-id and other-tools flows. It
 * chooses its message from the FGMModule cached under FGM_SELECTED_MODULE, which must be present
 * before this screen opens. For OTHER_TOOLS the message depends on the class name passed in the
 * EXTRA_DATA extra. The Done button sends both forgot flows to LoginActivity and finishes, while
 * OTHER_TOOLS only finishes.
 */
package com.lorrovik.shipcsx.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.driveroptions.ResetPasswordActivity;
import com.lorrovik.shipcsx.activity.register.DriverEnterCodeActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;

public class UserIdPasswordConfirmationActivity extends AbstractBaseActivity {

	private TextView mTvConfirmMessage;
	private FGMModule mSelectedModule;
	/**
	 * Only the view with id tv_next acts; other clicks fall through to the empty default.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_next:
				nextButtonClickEvent();
				break;

			default:
				break;
			}

		}
	};

	private void nextButtonClickEvent() {
		// Both forgot flows open LoginActivity and then finish this screen, while OTHER_TOOLS only
		// finishes it.
		if (mSelectedModule.equals(FGMModule.FORGOT_PASSWORD)) {
			invokeIntent(LoginActivity.class);
			finish();
		} else if (mSelectedModule.equals(FGMModule.FORGOT_USER_ID)) {
			invokeIntent(LoginActivity.class);
			finish();
		} else if (mSelectedModule.equals(FGMModule.OTHER_TOOLS)) {
			finish();
		}
	}

	public UserIdPasswordConfirmationActivity() {
		// The forgot flows end here before sign-in.
		setSessionSanityRequired(false);
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();
	}

	/**
	 * The empty body swallows the back key, so the user must leave through Done.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Methos to initialize the UI
	 */
	private void initUI() {
		mSelectedModule = (FGMModule) cacheManager
				.getFromCache("FGM_SELECTED_MODULE");
		setContentView(R.layout.fgm_common_confirmation);
		setTitle(R.string.fgm_confirmation_title);
		setRoundedNextButton(R.string.done, mOnClickListener);
		mTvConfirmMessage = (TextView) findViewById(R.id.tv_confirmation_message);
		if (mSelectedModule.equals(FGMModule.FORGOT_PASSWORD)) {
			mTvConfirmMessage.setText(R.string.fgm_password_update_message);
		} else if (mSelectedModule.equals(FGMModule.FORGOT_USER_ID)) {
			mTvConfirmMessage.setText(R.string.fgm_user_id_confirm_msg);
		} else if (mSelectedModule.equals(FGMModule.OTHER_TOOLS)) {
			// The EXTRA_DATA extra must hold a class name; a name matching neither class leaves
			// the message unset here.
			String activityName = getIntent().getExtras().getString(
					"EXTRA_DATA");
			if (activityName.equals(ResetPasswordActivity.class.getName())) {
				mTvConfirmMessage
						.setText(R.string.fgm_password_update_message);
			} else if (activityName.equals(DriverEnterCodeActivity.class
					.getName())) {
				mTvConfirmMessage.setText(R.string.fgm_email_id_update_message);
			}
		}
	}

}
