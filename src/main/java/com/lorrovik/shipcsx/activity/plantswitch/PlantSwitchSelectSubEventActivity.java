/*
 * Lists the sub-events for the event picked earlier as tappable rows, and hands the pick to the
 * equipment selection screen through the shared cache. The event resource id comes from the cache,
 * while the sub-event names and alternate customer locations come from the launching intent. Each
 * row's tag holds an index that the click listener uses to pick either an alternate customer
 * location or a sub-event string. Whichever it picks is cached for the next screen. Before that,
 * the listener may prune equipment the user added for an earlier sub-event.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.plantswitch.AlternateCustomerLocationModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PreviousDataModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PlantSwitchSelectSubEventActivity extends AbstractBaseActivity {

	private int mSelectedEventResId;
	private List<String> mSubEvents;
	private List<AlternateCustomerLocationModel> mAlternateCustomerLocations;

	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PlantSwitchSelectSubEventActivity.this, PlantSwitchSelectEquipmentsActivity.class);

			// The tag comes from setSubEventsListUI: it is either the running count of place rows
			// or the row's position in the sub-event list.
			int index = (Integer) v.getTag();
			TextView tvSelectedType = (TextView) v.findViewById(R.id.tv_select_event);
			String selectedType = tvSelectedType.getText().toString();

			// When a different sub event is selected, drop the equipments the user added for the previous one
			PreviousDataModel previousDataModel = (PreviousDataModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL");

			// Pruning runs only when the event matches the cached one and the sub-event text
			// differs. For example, if the cached sub-event was A and the user now taps B,
			// user-added equipment is dropped and the rest is kept. Removing through the iterator
			// avoids a ConcurrentModificationException.
			if(previousDataModel != null && mSelectedEventResId == previousDataModel.getSelectedEventResId() && !selectedType.equals(previousDataModel.getSelectedSubEvent())){
				Collection<InventoryByInventoryStatusModel> inventories = previousDataModel.getEquipments();
				if(!CommonUtils.isCollectionNullOrEmpty(inventories)){
					Iterator<InventoryByInventoryStatusModel> itr = inventories.iterator();
					while(itr.hasNext()){
						if(itr.next().isUserAddedInventory()){
							itr.remove();
						}
					}
				}
			}

			// Both keys are cleared first, so only the kind of selection made now is left in the
			// cache.
			CacheManager.getInstance().removeFromCache("PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION");
			CacheManager.getInstance().removeFromCache("PLANT_SWITCH_SELECTED_SUB_EVENT");

			// Because && binds tighter than ||, this reads as (place event and neither Industry
			// nor Lease Track) or intra-district. Those cases cache a location, and all others
			// cache the sub-event string.
			if(mSelectedEventResId == R.string.plant_switch_event_place && 
					(!selectedType.equals(getString(R.string.plant_switch_select_sub_event_place_industry)) && 
							!selectedType.equals(getString(R.string.plant_switch_select_sub_event_place_lease_track)))
					|| (mSelectedEventResId == R.string.plant_switch_event_intra_district)){

				CacheManager.getInstance().putToCache("PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION", mAlternateCustomerLocations.get(index));
			} else {
				CacheManager.getInstance().putToCache("PLANT_SWITCH_SELECTED_SUB_EVENT", mSubEvents.get(index));
			}

			startActivity(intent);
		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		setContentView(R.layout.plant_switch_select_event);
		Intent intent = getIntent();

		// The cache must hold an Integer under this key, because unboxing a null throws
		// NullPointerException.
		mSelectedEventResId = (Integer) CacheManager.getInstance().getFromCache("PLANT_SWITCH_SELECTED_EVENT_RES_ID");
		mSubEvents = intent.getStringArrayListExtra("sub_events_list");
		mAlternateCustomerLocations = intent.getParcelableArrayListExtra("plant_switch_alternate_customer_locations");

		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores this screen's back label so the next screen's back button can show it.
		BaseActivityDelegate.setPreviousTitle(getString(R.string.plant_switch_sub_event_back_text));
	}

	@Override
	public void onBackPressed() {
		PlantSwitchUtils.showDataRetentionLossAlertOrFinish(this);
	}

	private void init() {
		setTitle(R.string.plant_switch_select_sub_event_title);

		// Uses the label an earlier screen left behind, if there is one.
		if (BaseActivityDelegate.getPreviousTitle() != null) {
			setDefaultBackButton(BaseActivityDelegate.getPreviousTitle());
		} else {
			setDefaultBackButton();
		}

		initSelectedEventView();
		setSubEventsListUI(mSubEvents);
	}

	private void setSubEventsListUI(List<String> mSubEvents) {
		ViewGroup container = (ViewGroup) findViewById(R.id.event_container);
		container.setVisibility(View.VISIBLE);

		// Index into the alternate customer locations, counted only for place sub events
		int count = 0;
		// Loops over the field, not the parameter.
		for (int i = 0; i < this.mSubEvents.size(); i++) {
			String event = this.mSubEvents.get(i);
			View view = getLayoutInflater().inflate(R.layout.plant_switch_select_event_list_item, null);

			// Empty entries get no row, but i still advances, so later rows keep their list
			// positions.
			if(!CommonUtils.isAllNullOrEmpty(event)) {
				TextView tvSelectedEvent =  (TextView) view.findViewById(R.id.tv_select_event);
				tvSelectedEvent.setText(event);

				if (i == (mSubEvents.size() - 1)) {
					view.findViewById(R.id.separator).setVisibility(View.GONE);
				}

				// Place rows other than Industry and Lease Track are numbered separately to index
				// the alternate locations. For [Industry, A, Lease Track, B], the tags are 0, 0, 2
				// and 1, so A maps to location 0 and B to location 1.
				if (mSelectedEventResId == R.string.plant_switch_event_place && 
						!event.equals(getString(R.string.plant_switch_select_sub_event_place_industry)) && 
						!event.equals(getString(R.string.plant_switch_select_sub_event_place_lease_track))) {

					view.setTag(count);
					count++;
				} else {
					view.setTag(i);
				}

				view.setOnClickListener(mClickListener);
				container.addView(view);
			}
		}
	}

	//Initialize Header
	private void initSelectedEventView(){
		TextView tvTitle = (TextView) findViewById(R.id.tv_progress_title);
		tvTitle.setText(mSelectedEventResId);
		
		ImageView percentageImageView = (ImageView) findViewById(R.id.img_progress_percentage);
		percentageImageView.setImageResource(R.drawable.ic_progress_percentage_40);

		// The cache must already hold the LocationModel chosen earlier.
		LocationModel selectedLoc = (LocationModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_LOCATION");
		TextView tvSubTitle1 = (TextView) findViewById(R.id.tv_progress_description);
		tvSubTitle1.setText(selectedLoc.getCompanyName());

		TextView tvSubTitle2 = (TextView) findViewById(R.id.tv_progress_description2);
		tvSubTitle2.setText(selectedLoc.getCompanyAddressText());
		tvSubTitle2.setVisibility(View.VISIBLE);

		TextView tvSubTitle3 = (TextView) findViewById(R.id.tv_progress_description3);
		tvSubTitle3.setText(selectedLoc.getCityState());
		tvSubTitle3.setVisibility(View.VISIBLE);
	}

}
