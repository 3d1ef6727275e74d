/*
 * Final registration screen: it shows a completion message, and Done is the only way out because
 * Back is ignored. On Done it clears the registration cache entries, replaces the cached user with
 * an empty UserModel, logs out and returns to the login screen with a cleared stack.
 */
package com.lorrovik.shipcsx.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.service.client.WebServiceConnectionManager;
import com.lorrovik.shipcsx.util.CommonUtils;

public class ExternalUserConfirmationActivity extends AbstractBaseActivity {
	
	private TextView mTvConfirmationMessage;
	
	public ExternalUserConfirmationActivity() {
		// Registration runs before sign-in.
		setSessionSanityRequired(false);
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();
	}
	
	/**
	 * Removes the registration inputs and results. A blank UserModel is stored under
	 * AUTHENTICATED_USER instead of removing the key, so later reads of that key get an empty user
	 * rather than null.
	 */
	protected void cleanCache() {
		cacheManager.removeFromCache("LOGIN_PAGE_ACTIONS");
		cacheManager.removeFromCache("FGM_CDL_STATE_LIST");
		cacheManager.removeFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST");
		cacheManager.removeFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE");
		UserModel userModelFromCache = new UserModel();
		cacheManager.putToCache("AUTHENTICATED_USER", userModelFromCache);
	}
	
	private void initUI() {
		setContentView(R.layout.fgm_common_confirmation);
		setTitle(R.string.fgm_confirmation_title);
		setRoundedNextButton(R.string.done, mOnClickListener);
		initViewHolder();
	}
	
	private void initViewHolder() {
		mTvConfirmationMessage = findViewById(R.id.tv_confirmation_message);
		mTvConfirmationMessage.setText(R.string.fgm_registration_complete_message);
	}	
	
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.tv_next) {
				doneButtonClickEvent();
			}
		}
	};
			
	private void doneButtonClickEvent() {
		showLoadingView();
		// Cache cleanup and the logout preference are done before logout and navigation; the
		// loading view is not hidden because clearing the stack leaves this screen.
		cleanCache();
		CommonUtils.savePrefForLogoutFlow(ExternalUserConfirmationActivity.this);
		
		// Log out
		WebServiceConnectionManager.getInstance(getApplicationContext()).logout();
		startActivityClearStack(ExternalUserConfirmationActivity.this, LoginActivity.class);
	}
}
