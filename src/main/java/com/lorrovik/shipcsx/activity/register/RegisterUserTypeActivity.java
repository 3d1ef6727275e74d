/*
 * Lets the user pick one of two registration paths. One opens the in-app registration form and
 * shows the loading view first; onResumeOverridden hides it again when the user comes back. The
 * other opens an external registration web page through a view intent.
 */
package com.lorrovik.shipcsx.activity.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

/**
 * Allows driver to choose what they want. Fastgate user / ShipCSX user
 */
public class RegisterUserTypeActivity extends AbstractBaseActivity implements View.OnClickListener {

	private static final String LOG_TAG = RegisterUserTypeActivity.class
			.getSimpleName();

	private CustomTextView mTvShipCSXUser;
	private CustomTextView mTvFastGateUser;

	public RegisterUserTypeActivity() {
		// Registration runs before sign-in.
		setSessionSanityRequired(false);
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();
		initViewHolder();
		setListeners();
	}

	@Override
	protected void onResumeOverridden() {
		// Clears the loading view left by fastGateUserClicked, and the keyboard, whenever this
		// screen comes back into view.
		super.onResumeOverridden();
		hideLoadingView();
		CommonUtils.hideSoftKeyboard(this);
	}

	private void initUI() {
		setContentView(R.layout.fgm_register_user_type);
		setTitle(R.string.fgm_usertype_label);
		setDefaultBackButton(R.string.back);
	}

	private void initViewHolder() {
		mTvShipCSXUser = (CustomTextView) findViewById(R.id.tv_shipcsx_user);
		mTvFastGateUser = (CustomTextView) findViewById(R.id.tv_fastgate_user);

	}

	private void setListeners() {
		mTvShipCSXUser.setOnClickListener(this);
		mTvFastGateUser.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both options share this listener and are told apart by view id.
		switch (view.getId()) {
		case R.id.tv_shipcsx_user:
			shipCSXUserClicked();
			break;
		case R.id.tv_fastgate_user:
			fastGateUserClicked();
			break;
		}
	}

	private void fastGateUserClicked() {
		showLoadingView();
		invokeIntent(RegisterFastGateUserActivity.class);
	}

	private void shipCSXUserClicked() {
		// Opens the page in whatever app handles view intents, so this path leaves the app.
		Uri uri = Uri
				.parse("https://portal.example/register/start?customer=true");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
