/*
 * Shows the result of a unit-train release on a confirmation screen built from two cached objects:
 * the selected train, stored under the pre-release key, and the release response, stored under the
 * release-info key. Both must be in the cache before the activity is created, because initUI reads
 * their fields directly. Back navigation is ignored, so the done button is the only way out; it
 * reopens the unit train activity.
 */
package com.lorrovik.shipcsx.activity.utm.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.UTMUnitTrainActivity;
import com.lorrovik.shipcsx.model.utm.release.UTMUpdateReleaseTrainResponseModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;

import java.util.TimeZone;

public class UTMReleaseConfirmationSuccess extends AbstractBaseActivity {

	private TextView tvLastUnitTrain;
	private TextView tvCurrentTrain;
	private TextView tvReleaseTime;
	private TextView tvPlantSwitch;
	private TextView tvCarRemoved;
	private TextView tvCarAdded;
	private TextView tvTotalCar;
	private TextView tvReleasedBy;
	private TextView tvSetId;
	private View addedCarsContainer;
	private View removedCarsContainer;

	private UTMTrainModel mSelectedTrain;
	private UTMUpdateReleaseTrainResponseModel trainResponseModel;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		// The selected train must be loaded before initUI, which reads its train ids and set id.
		mSelectedTrain = (UTMTrainModel) cacheManager.getFromCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY");
		initUI();
	}

	/**
	 * Swallowing back keeps the user from stepping back into the completed release flow.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}

	private void initUI() {
		setContentView(R.layout.utm_release_confirmation_success);
		setTitle(R.string.common_confirmation_screen_title);

		trainResponseModel = (UTMUpdateReleaseTrainResponseModel) cacheManager
				.getFromCache("UTM_RELEASE_INFO_KEY");
		tvLastUnitTrain = (TextView) findViewById(R.id.tv_last_unit_train_value);
		tvCurrentTrain = (TextView) findViewById(R.id.tv_current_train_value);
		tvReleaseTime = (TextView) findViewById(R.id.tv_release_time_value);
		tvPlantSwitch = (TextView) findViewById(R.id.tv_release_plant_switch_value);
		tvCarRemoved = (TextView) findViewById(R.id.tv_release_cars_removed_value);
		tvCarAdded = (TextView) findViewById(R.id.tv_release_cars_added_value);
		tvTotalCar = (TextView) findViewById(R.id.tv_release_total_cars_value);
		tvReleasedBy = (TextView) findViewById(R.id.tv_release_by_value);
		tvSetId = (TextView) findViewById(R.id.tv_set_id_value);

		tvLastUnitTrain.setText(mSelectedTrain.getLastUnitTrainId());
		tvCurrentTrain.setText(mSelectedTrain.getCurrentTrainId());

		removedCarsContainer = findViewById(R.id.removed_cars_row);
		addedCarsContainer = findViewById(R.id.added_cars_row);

		String releaseTime = trainResponseModel.getReleaseTime();

		// The release time is shown only when it is non-empty and valid; otherwise the field is
		// blanked. The source pattern carries microseconds and is read as New York time, then
		// rewritten in the device zone as a 12-hour time with AM/PM.
		if (CommonUtils.isAllNullOrEmpty(releaseTime) == false && DateUtils.isValidDate(releaseTime)) {
			// release time arrives in Eastern time; show it in the device's time zone
			releaseTime = DateUtils.convertDateFormatToAnotherDateFormatWithTimeZone(releaseTime,
					"yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yyyy hh:mm aa",
					TimeZone.getTimeZone("America/New_York"), TimeZone.getDefault());
			// Passing false asks for the standard-time abbreviation, so the appended zone label
			// stays the same during daylight saving time.
			releaseTime = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", releaseTime,
					TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

			tvReleaseTime.setText(releaseTime);
		} else {
			tvReleaseTime.setText("");
		}

		if (CommonUtils.containsNullOrEmpty(trainResponseModel.getPlantSwitchConfNum()) == false) {
			tvPlantSwitch.setText(trainResponseModel.getPlantSwitchConfNum());
		} else {
			tvPlantSwitch.setText("");
		}

		// The removed-cars and added-cars rows are hidden when their count is zero or less. The
		// total row is always filled, even when it is zero.
		if (trainResponseModel.getCarRemoved() > 0) {
			removedCarsContainer.setVisibility(View.VISIBLE);
			// Prefixing an empty string makes the count text. Passing a bare int to setText would
			// be read as a string resource id.
			tvCarRemoved.setText("" + trainResponseModel.getCarRemoved());
		} else {
			removedCarsContainer.setVisibility(View.GONE);
		}

		if (trainResponseModel.getCarAdded() > 0) {
			addedCarsContainer.setVisibility(View.VISIBLE);
			tvCarAdded.setText("" + trainResponseModel.getCarAdded());
		} else {
			addedCarsContainer.setVisibility(View.GONE);
		}

		tvTotalCar.setText("" + trainResponseModel.getTotalCars());

		// The name comes from the base activity's user, joined only from its non-empty parts.
		tvReleasedBy.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", user.getFirstName(),
				user.getLastName()));

		tvSetId.setText(mSelectedTrain.getSetId());

		setRoundedNextButton(R.string.common_done_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(UTMReleaseConfirmationSuccess.this, UTMUnitTrainActivity.class);
				// CLEAR_TOP closes any activities stacked above an existing unit train activity,
				// so this screen and the earlier release screens are removed.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}
		});
	}
}
