/*
 * Lists the plant switch events that the caller passed in the intent, under a header showing the
 * cached location. Each event is a string resource ID: it is used as the row text and stored as
 * the row tag. Tapping a row drops the cached previous-entry data when a different event was
 * chosen before. The row then passes the cached inventory and customer profile, plus the intent's
 * alternate locations, to PlantSwitchEventHelper.moveToNextActivity. Back goes through
 * PlantSwitchUtils, not a plain finish.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.plantswitch.CustomerProfileModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PreviousDataModel;
import com.lorrovik.shipcsx.util.PlantSwitchEventHelper;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description Entry point for displaying events activity
 */
public class PlantSwitchSelectEventActivity extends AbstractBaseActivity {

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		setContentView(R.layout.plant_switch_select_event);

		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivityDelegate.setPreviousTitle(getString(R.string.plant_switch_event_back_text));
	}

	/**
	 * Handles activity back event
	 */
	@Override
	public void onBackPressed() {
		// PlantSwitchUtils.showDataRetentionLossAlertOrFinish decides whether to show an alert or
		// to finish this screen.
		PlantSwitchUtils.showDataRetentionLossAlertOrFinish(this);
	}

	/**
	 * Inits header, location information and event list
	 * 
	 */
	private void init() {

		setTitle(R.string.plant_switch_select_event_title);

		// The back label is the title stored in BaseActivityDelegate by the previous screen's
		// onPause, when one was set.
		if (BaseActivityDelegate.getPreviousTitle() != null) {
			setDefaultBackButton(BaseActivityDelegate.getPreviousTitle());
		}
		else {
			setDefaultBackButton();
		}
		// Show selected location
		initLocationInfoView();

		// The intent must carry this extra; a missing list would fail on isEmpty().
		List<Integer> events = getIntent().getIntegerArrayListExtra("EXTRA_EVENTS_LIST");
		// An empty list shows only the empty message, and the event container stays in its
		// layout-defined state.
		if (events.isEmpty()) {
			showEmptyListMessage();
		}
		else {
			showEventsListUI(events);
		}
	}

	/**
	 * Shows available events to select
	 */
	private void showEventsListUI(List<Integer> events) {

		ViewGroup container = (ViewGroup) findViewById(R.id.event_container);
		container.setVisibility(View.VISIBLE);

		LayoutInflater inflater = getLayoutInflater();

		for (int i = 0; i < events.size(); i++) {
			// Each value is a string resource ID, used as the row text and kept as the row tag for
			// the click handler.
			int event = events.get(i);
			View item = inflater.inflate(R.layout.plant_switch_select_event_list_item, null);
			((TextView) item.findViewById(R.id.tv_select_event)).setText(event);

			// hide separator for the last item
			if (i == events.size() - 1) {
				// Only the last row drops its separator, so rows are divided but there is no line
				// below the final one.
				item.findViewById(R.id.separator).setVisibility(View.GONE);
			}
			// The boxed Integer tag is unboxed in onClick to identify the chosen event.
			item.setTag(event);
			item.setOnClickListener(mClickListener);

			container.addView(item);
		}
	}

	/**
	 * Click listener for Event list items
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is always set by showEventsListUI, so the cast holds for every row.
			int eventId = (Integer) view.getTag();

			CacheManager cMnag = CacheManager.getInstance();
			PreviousDataModel previousData = (PreviousDataModel) cMnag
					.getFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL");
			// Clear previously entered data when a different event is selected
			if (previousData != null && previousData.getSelectedEventResId() != eventId) {
				// Data entered for another event is dropped; data for the same event stays cached
				// for reuse.
				cMnag.removeFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL");
			}
			// The inventory is null when nothing is cached under this key.
			InventoryByInventoryStatusModel inventory = CacheManager.getInstance().getFromCache(
					"INVENTORY_REQUEST_PLANT_SWITCH") != null ? (InventoryByInventoryStatusModel) CacheManager
					.getInstance().getFromCache("INVENTORY_REQUEST_PLANT_SWITCH") : null;
			CustomerProfileModel customerProfile = (CustomerProfileModel) CacheManager.getInstance().getFromCache(
					"CUSTOMER_PROFILE");
			// The alternate locations are passed through from this screen's intent and may be null
			// when the extra is absent.
			ArrayList alternateLocations = getIntent().getParcelableArrayListExtra(
					"plant_switch_alternate_customer_locations");
			// PlantSwitchEventHelper.moveToNextActivity chooses and opens the screen for the
			// tapped event.
			PlantSwitchEventHelper.moveToNextActivity(eventId, PlantSwitchSelectEventActivity.this,
					alternateLocations, customerProfile, inventory);
		}
	};

	/**
	 * Initiates location view
	 */
	private void initLocationInfoView() {

		// The location must be cached; its fields fill the header without null checks.
		LocationModel location = (LocationModel) CacheManager.getInstance().getFromCache(
				"PLANT_SWITCH_LOCATION");

		TextView tvTitle = (TextView) findViewById(R.id.tv_progress_title);
		tvTitle.setText(location.getCompanyName());

		ImageView imgProgressPercentage = (ImageView) findViewById(R.id.img_progress_percentage);
		// The progress image is fixed to the 20 percent drawable on this screen.
		imgProgressPercentage.setImageResource(R.drawable.ic_progress_percentage_20);

		TextView tvDesc1 = (TextView) findViewById(R.id.tv_progress_description);
		tvDesc1.setText(location.getCompanyAddressText());

		TextView tvDesc2 = (TextView) findViewById(R.id.tv_progress_description2);
		tvDesc2.setText(location.getCityState());
		tvDesc2.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows view corresponding to empty list
	 */
	private void showEmptyListMessage() {
		findViewById(R.id.tv_list_empty).setVisibility(View.VISIBLE);
	}
}
