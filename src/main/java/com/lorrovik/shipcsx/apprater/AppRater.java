/*
 * Decides when to show an app rating prompt and stores the user's answer in
 * ApplicationPreferences. The constructor builds one non-cancelable dialog. init() reads the
 * stored flags, last rate time, last rated version and login count to decide whether to show it.
 * Each button click clears the three choice flags, stores the new choice and hides the dialog, so
 * the next init() sees only the latest answer.
 */
package com.lorrovik.shipcsx.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.util.CommonUtils;

/**
 * Utility class for app rate event.
 *
 */

public class AppRater {

	/**
	 * Read once when the class loads, so BaseApplication.onCreate must already have loaded the
	 * properties, and this key must hold an integer string.
	 */
	public static final int SHOW_RATE_AFTER_LOGIN_COUNT = BaseApplication
			.getIntProperty("SHOW_RATE_AFTER_LOGIN_COUNT");
	/**
	 * 365 days: 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms, with no leap days.
	 */
	private static final long MILLS_IN_YEAR = 31536000000L;
	private static final String DEFAULT_TARGET_URI = "market://details?id=%1$s";
	private final AlertDialog rateAlertDialog;
	private final Context mContext;

	public AppRater(final Context context) {
		this.mContext = context;
		// mClickListener is an instance field initializer, so it is already set when
		// createRateDialog attaches it.
		this.rateAlertDialog = createRateDialog();
	}

	protected void removePreviousSelection() {
		ApplicationPreferences.remove(mContext, "KEY_RATING_DONE",
				"KEY_RATE_LATER", "KEY_NO_RATE_NEVER");
	}

	public void init() {

		if (!ApplicationPreferences.getBoolean(mContext,
				"KEY_NO_RATE_NEVER")) {

			if (ApplicationPreferences.getBoolean(mContext,
					"KEY_RATING_DONE")) {

				long lastRateTime = ApplicationPreferences.getLong(mContext,
						"KEY_LAST_RATE_TIME");
				// A stored time of zero or less skips the re-prompt. Otherwise more than a year
				// must have passed and the current version must differ from the rated one.
				if ((lastRateTime > 0)
						&& ((System.currentTimeMillis() - lastRateTime) > MILLS_IN_YEAR)) {

					final String lastRatedVerion = ApplicationPreferences
							.getString(mContext, "KEY_LAST_RATE_VERSION");
					final String appVersionName = CommonUtils.getAppVersionName();
					if (null != appVersionName && !appVersionName.equals(lastRatedVerion)) {
						showRateAlert();
					}
				}

			} else if (ApplicationPreferences.getInt(mContext,
					"KEY_LOGGED_IN_COUNT") > SHOW_RATE_AFTER_LOGIN_COUNT) {
				// Reached only when the user has not rated: with a threshold of 5, a count of 6
				// shows the dialog but 5 does not.
				showRateAlert();
			}
		}
	}

	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Clearing first leaves at most one choice flag set; the last rate time and version
			// are kept.
			removePreviousSelection();

			switch (view.getId()) {
			case R.id.tv_app_rating_yes:
				onRateAppClick();
				break;
			case R.id.tv_app_rating_no:
				onRateNoClick();
				break;
			case R.id.tv_app_rating_later:
				onRateLaterClick();
				break;
			}
		}
	};

	private void onRateNoClick() {
		ApplicationPreferences.putBoolean(mContext, "KEY_NO_RATE_NEVER", true);
		hideRateAlert();
	}

	private void onRateAppClick() {
		ApplicationPreferences.putBoolean(mContext, "KEY_RATING_DONE", true);
		ApplicationPreferences.putLong(mContext, "KEY_LAST_RATE_TIME",
				System.currentTimeMillis());
		ApplicationPreferences.putString(mContext, "KEY_LAST_RATE_VERSION",
				CommonUtils.getAppVersionName());
		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(String.format(DEFAULT_TARGET_URI, mContext.getPackageName())));
		try {
			mContext.startActivity(rateAppIntent);
		} catch (ActivityNotFoundException e) {
			// No app can open the store link; the dialog still closes.
		}

		hideRateAlert();
	}

	private void onRateLaterClick() {
		ApplicationPreferences.putBoolean(mContext, "KEY_RATE_LATER", true);
		// Resetting the count means the prompt comes back only once the stored count again exceeds
		// SHOW_RATE_AFTER_LOGIN_COUNT.
		ApplicationPreferences.putInt(mContext, "KEY_LOGGED_IN_COUNT", 0);
		hideRateAlert();
	}

	private AlertDialog createRateDialog() {
		AlertDialog rateAlertDailog = new AlertDialog.Builder(mContext).create();

		final LayoutInflater factory = LayoutInflater.from(mContext);

        final View layout = factory.inflate(R.layout.app_rating_dialog, null);
		layout.findViewById(R.id.tv_app_rating_yes).setOnClickListener(mClickListener);
		layout.findViewById(R.id.tv_app_rating_no).setOnClickListener(mClickListener);
		layout.findViewById(R.id.tv_app_rating_later).setOnClickListener(mClickListener);

		rateAlertDailog.setView(layout, 0, 0, 0, 0);
		// Back presses and outside taps cannot close it; the button handlers hide it.
		rateAlertDailog.setCancelable(false);
		return rateAlertDailog;
	}

	private void showRateAlert() {
		rateAlertDialog.show();
	}

	private void hideRateAlert() {
		rateAlertDialog.hide();
	}

}
