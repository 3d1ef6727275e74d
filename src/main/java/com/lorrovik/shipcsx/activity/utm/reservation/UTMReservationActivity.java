/*
 * Shows the reservation menu, whose create-request entry appears only for users with reservation
 * PLC access, and sends a tap to the matching next screen. On creation it reads the selected
 * commodity string from the cache, sorts its characters and caches the sorted copy. Each tap
 * rebuilds a commodity list from that sorted copy and caches it with the first commodity as the
 * selected one. It then opens the next activity and caches the chosen module. initUI must cache
 * the sorted string before any tap, because setCommodityInCache reads it back from the cache, not
 * from the field.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity class listing the reservation options (create request, view reservations).
 */
public class UTMReservationActivity extends AbstractBaseActivity {

	/**
	 * Labels in display order; a tap's position indexes into this list, so it must match the
	 * adapter's contents.
	 */
	private List<String> mUTMReservationOptions;
	private String mSelectedCommodityString = null;
	/**
	 * Commodity codes in ascending character order, e.g. "MGC" becomes "CGM"; its first character
	 * picks the create-request flow and the checked commodity.
	 */
	private String mSortedString;
	private UTMModule selectedModule;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();

	}

	private void initUI() {

		setContentView(R.layout.list_layout_common);
		setTitle(R.string.utm_reservation_reservation_title_label);
		setDefaultBackButton(R.string.back);
		populateUTMReservationMenuItems();
		mSelectedCommodityString = (String) cacheManager
				.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
		char[] ch = mSelectedCommodityString.toCharArray();
		Arrays.sort(ch);
		mSortedString = new String(ch);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_STRING_COMMODITY_SORTED_KEY",
				mSortedString);

	}

	private void populateUTMReservationMenuItems() {

		mUTMReservationOptions = new ArrayList<String>();
		if (user.hasReservationPLCAccess())
			mUTMReservationOptions.add(getResources().getString(
					R.string.utm_reservation_create_request_label));

		mUTMReservationOptions.add(getResources().getString(
				R.string.utm_reservation_view_reservations_label));

		ListView listView = (ListView) findViewById(R.id.list_view);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, R.id.tv_list_item, mUTMReservationOptions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(mListItemClickListener);

	}

	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Options are matched by label text, not position, because the create option is
			// missing without PLC access and positions shift.
			String option = mUTMReservationOptions.get(position);
			setCommodityInCache();

			if (option.equals(getString(R.string.utm_reservation_create_request_label))) {
				selectedModule = UTMModule.CREATE_REQUEST;
				// Grain ("G") commodities start with the consignee screen
				if (mSortedString != null
						&& String.valueOf(mSortedString.charAt(0)).equalsIgnoreCase("G")) {
					invokeIntent(UTMReservationConsigneeActivity.class);
				} else {
					invokeIntent(UTMReservationLocationActivity.class);
				}
			} else if (option.equals(getString(R.string.utm_reservation_view_reservations_label))) {
				selectedModule = UTMModule.VIEW_RESERVATION;
				invokeIntent(UTMReservationViewReservationActivity.class);
			}
			// Cached after the activity is launched; selectedModule keeps its previous value if
			// neither label matches.
			cacheManager.putToCache("UTM_SELECTED_MODULE",
					selectedModule);
		}

	};

	/**
	 * Turns each character of the cached sorted string into a commodity model named through
	 * UTM_COMMODITY_STATUS. Only the first is checked and also cached as the selected commodity,
	 * so "CGM" gives C (checked), G, M with C selected. When the guard rejects the string, an
	 * empty list and an unset model are cached.
	 */
	private void setCommodityInCache() {

		List<UTMReservationCommodityModel> commodities = new ArrayList<UTMReservationCommodityModel>();
		String commodityString = (String) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_STRING_COMMODITY_SORTED_KEY");
		UTMReservationCommodityModel commodityModel = new UTMReservationCommodityModel();
		String value;
		if (!CommonUtils.containsNullOrEmpty(commodityString)) {
			if (commodityString.length() == 0) {
				value = ServerConstants.UTM_COMMODITY_STATUS
						.get(String.valueOf(commodityString.charAt(0)));
				commodityModel.setCommodityName(value);
				commodityModel.setCommodity(String.valueOf(commodityString
						.charAt(0)));
				commodityModel.setIsChecked(true);
				commodities.add(commodityModel);
			} else {
				for (int i = 0; i < commodityString.length(); i++) {
					if (i == 0) {
						value = ServerConstants.UTM_COMMODITY_STATUS
								.get(String.valueOf(commodityString.charAt(i)));
						commodityModel.setCommodityName(value);
						commodityModel.setCommodity(String
								.valueOf(commodityString.charAt(i)));
						commodityModel.setIsChecked(true);
						commodities.add(commodityModel);
					} else {

						value = ServerConstants.UTM_COMMODITY_STATUS
								.get(String.valueOf(commodityString.charAt(i)));
						// Later codes each get a fresh model; commodityModel is filled only at
						// index 0, so it stays the selected one.
						UTMReservationCommodityModel commodityModel2 = new UTMReservationCommodityModel();
						commodityModel2.setCommodityName(value);
						commodityModel2.setCommodity(String.valueOf(commodityString
								.charAt(i)));
						commodities.add(commodityModel2);
					}
				}
			}
		}
		cacheManager.putToCache(
				"UTM_RESERVATION_COMMODITY_LIST_KEY", commodities);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_COMMODITY_KEY",
				commodityModel);

	}
}
