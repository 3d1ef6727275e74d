/*
 * Confirms a pre-release that has just been set or updated, filling a summary from values stored
 * in the cache under fixed keys. The selected train supplies the last unit train, current train
 * and set ID, and the logged-in user supplies the name shown under "pre-release by". A non-empty
 * update reason switches the message to the update wording and shows the reason row. Back is
 * ignored, so Done is the only way out, and it returns to UTMUnitTrainActivity.
 */
package com.lorrovik.shipcsx.activity.utm.prerelease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.UTMUnitTrainActivity;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;

import java.util.TimeZone;

public class UTMPreReleaseConfirmationSuccess extends AbstractBaseActivity {

	private TextView tvConfirmationMessage;
	private TextView tvLastUnitTrain;
	private TextView tvCurrentTrain;
	private TextView tvSetId;
	private UTMTrainModel mSelectedTrain;
	private TextView tvPreReleaseBy;
	private TextView tvPreReleaseTime;
	private TextView tvPreReleaseUpdateReason;
	private View mPreReleaseUpdateReasonView;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// The selected train is read before initUI, which dereferences it with no null check.
		mSelectedTrain = (UTMTrainModel) cacheManager.getFromCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY");
		initUI();
	}

	private void initUI() {
		String updateReason = (String) cacheManager.getFromCache("UTM_PRE_RELEASE_UPDATE_REASON_KEY");
		String dateTime = (String) cacheManager.getFromCache("UTM_PRE_RELEASE_DATE_TIME_KEY");
		setContentView(R.layout.utm_pre_release_confirmation_success);
		setTitle(R.string.common_confirmation_screen_title);
		// mOnClickListener is a field initializer, so it already exists when onCreate reaches this
		// call.
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);

		tvConfirmationMessage = (TextView) findViewById(R.id.tv_confirmation_message);
		tvLastUnitTrain = (TextView) findViewById(R.id.tv_last_unit_train_value);
		tvCurrentTrain = (TextView) findViewById(R.id.tv_current_train_value);
		tvPreReleaseTime = (TextView) findViewById(R.id.tv_prerelease_time_value);
		tvPreReleaseBy = (TextView) findViewById(R.id.tv_prerelease_by_value);
		tvPreReleaseUpdateReason = (TextView) findViewById(R.id.tv_prerelease_update_reason_value);
		tvSetId = (TextView) findViewById(R.id.tv_set_id_value);
		mPreReleaseUpdateReasonView = (View) findViewById(R.id.layout_pre_release_update_reason);
		tvConfirmationMessage.setText(R.string.utm_pre_release_set_confirmation_success_label);
		tvLastUnitTrain.setText(mSelectedTrain.getLastUnitTrainId());
		tvCurrentTrain.setText(mSelectedTrain.getCurrentTrainId());
		tvPreReleaseBy.setText(user.getFirstName() + " " + user.getLastName());
		// The time row is filled only for a valid date string, with the default zone's short
		// standard-time name (daylight flag false) appended after a space.
		if (DateUtils.isValidDate(dateTime)) {
			String dateTimeText = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", dateTime, TimeZone
					.getDefault().getDisplayName(false, TimeZone.SHORT));
			tvPreReleaseTime.setText(dateTimeText);
		}
		// A reason that is neither null nor empty marks this as an update, so the message changes
		// and the reason row becomes visible.
		if (!CommonUtils.isAllNullOrEmpty(updateReason)) {
			tvConfirmationMessage.setText(R.string.utm_pre_release_update_confirmation_success_label);
			tvPreReleaseUpdateReason.setText(updateReason);
			mPreReleaseUpdateReasonView.setVisibility(View.VISIBLE);
		} else {

			mPreReleaseUpdateReasonView.setVisibility(View.GONE);
		}
		tvSetId.setText(mSelectedTrain.getSetId());
	}

	/**
	 * Leaves the body empty and does not call super, so the Back key neither finishes this screen
	 * nor returns to earlier ones.
	 */
	@Override
	public void onBackPressed() {

	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int clickedViewId = v.getId();
			// Acts only on the view whose ID is R.id.tv_next. CLEAR_TOP returns to an existing
			// UTMUnitTrainActivity and clears the screens above it, and finish() also closes this
			// one.
			if (clickedViewId == R.id.tv_next) {
				Intent intentSetDetails = new Intent(UTMPreReleaseConfirmationSuccess.this, UTMUnitTrainActivity.class);
				intentSetDetails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentSetDetails);
				finish();
			}

		}
	};
}
