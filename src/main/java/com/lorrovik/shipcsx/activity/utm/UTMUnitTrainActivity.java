/*
 * Runs the unit-train tools menu, building its options from the user's access and cached access
 * flags and routing each tap to the next screen. A tap records the chosen module in the cache,
 * then opens company search for internal users, a search or reservation screen, or resolves the
 * locations for the selected commodity from cache or through LocationFetcher. Fetch callbacks
 * replace the cached locations with a single-commodity map and route on: exactly one location
 * opens the train or pipeline screen directly, any other count opens a selector. Each resume
 * clears the per-flow cache and may prefetch pre-release locations, after which the menu is
 * rebuilt.
 */
package com.lorrovik.shipcsx.activity.utm;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseCommodityActivity;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMPreReleaseLocationSelectorActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMSearchHomeActivity;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.LocationFetcher;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.UTMCompanySearchActivity;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.UTMLocationSelectorActivity;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.UTMShipmentPipelineActivity;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.utm.UTMCommodityInfoModel;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.release.UTMPreReleaseLocation;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTMUnitTrainActivity extends
		AbstractBaseCommodityActivity implements AbstractBaseCommodityActivity.OnCommodityChangeListener,
		LocationFetcher.LocationListener, LocationFetcher.PreReleaseLocationListener {

	private LocationFetcher locationFetcher;

	private UserModel mUser;
	private List<String> mUTMOptions;
	/**
	 * Unboxed in getUTMOptions, so these must be non-null whenever the user has release access.
	 */
	private Boolean hasReleaseAccess;
	private Boolean hasPreReleaseAccess;
	private Boolean hasReservationAccess;
	private UTMModule mUtmModule;
	/**
	 * Set by each menu tap and read by onPreReleaseLocationFetched to decide which cache key the
	 * fetched locations go under.
	 */
	private UTMModule selectedModule;
	private Boolean mPreReleaseToken;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		// initUI sets mUser, which onResumeOverridden and the click handler dereference, so it
		// must run here before the first resume.
		initLocationFetcher();
		initUI();

		List<UTMCommodityInfoModel> commodityList = (List<UTMCommodityInfoModel>) cacheManager
				.getFromCache("UTM_COMMODITY_LIST_KEY");
		initCommodityPicker(commodityList, false);

		// Later commodity picks are handled by onCommodityChange.
		setCommodityChangeListener(this);
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();

		// Returning to this menu discards the train, date, reason and car selections of any
		// earlier pre-release or release flow.
		clearUTMCache();

		String selectedCommodity = getSelectedCommodities();

		Map<String, List<UTMPreReleaseLocation>> preReleaseLocations = (Map<String, List<UTMPreReleaseLocation>>) cacheManager
				.getFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
		Map<String, List<UTMPreReleaseLocation>> releaseLocations = (Map<String, List<UTMPreReleaseLocation>>) cacheManager
				.getFromCache("UTM_RELEASE_LOCATION_KEY");
		// Only external users with release access and a chosen commodity prefetch. The fetch is
		// skipped when both maps already hold that commodity; for example, a pre-release map
		// holding the commodity with a release map that lacks it still triggers a fetch.
		if (mUser.hasReleaseAccess() && !mUser.isInternal()
				&& !CommonUtils.isAllNullOrEmpty(selectedCommodity)) {
			if (preReleaseLocations == null || releaseLocations == null
					|| !preReleaseLocations.containsKey(selectedCommodity)
					|| !releaseLocations.containsKey(selectedCommodity)) {
				// The fetcher's module is set before the fetch is started.
				locationFetcher.setmUtmModule(UTMModule.PRE_RELEASE_TRAIN);
				locationFetcher.fetchUTMPreReleaseLocations();
			}
		}
	}

	private void clearUTMCache() {
		cacheManager.removeFromCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY");
		cacheManager.removeFromCache("UTM_PRE_RELEASE_DATE_TIME_KEY");
		cacheManager.removeFromCache("UTM_PRE_RELEASE_UPDATE_REASON_KEY");
		cacheManager.removeFromCache("UTM_PRE_RELEASE_NOTICE_HOURS_KEY");
		cacheManager.removeFromCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY");
		cacheManager.removeFromCache("UTM_RELEASE_INVENTORY_CAR_LIST_KEY");
		cacheManager.removeFromCache("UTM_RELEASE_MANUALLY_ADDED_CAR_KEY");
		cacheManager.removeFromCache("UTM_RELEASE_INVENTORY_ADDED_CAR_KEY");
		cacheManager.removeFromCache("UTM_RELEASE_INFO_KEY");

	}

	private void initUI() {
		setContentView(R.layout.activity_utm_landing);
		setTitle(R.string.utm_unit_train_screen_title);
		setDefaultBackButton(R.string.tools);
		// mUser must be set before populateUTMMenuItems runs, since getUTMOptions dereferences it.
		mUser = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		mPreReleaseToken = (Boolean) cacheManager.getFromCache("UTM_PRE_RELEASE_PILOT_MODE_KEY");
		populateUTMMenuItems();
	}

	private void populateUTMMenuItems() {
		// The access flags are re-read from the cache on every rebuild, so a rebuild picks up
		// whatever values are cached at that time.
		hasPreReleaseAccess = (Boolean) cacheManager
				.getFromCache("UTM_PRE_RELEASE_ACCESS_KEY");
		hasReleaseAccess = (Boolean) cacheManager
				.getFromCache("UTM_RELEASE_ACCESS_KEY");
		mUTMOptions = getUTMOptions(getResources());
		ListView list = (ListView) findViewById(R.id.list_view);
		// A new adapter replaces the list each time; mUTMOptions is kept in a field because the
		// click handler maps positions back to these titles.
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.tv_list_item, mUTMOptions));
		list.setOnItemClickListener(mListItemClickListener);
	}

	/**
	 * Options are added in a fixed order: pre-release and release (both gated on user release
	 * access and their cached flags), reservation, shipment pipeline, then search for internal
	 * users. An external user with release access, both flags true and no reservation access gets
	 * pre-release, release, shipment pipeline.
	 */
	private List<String> getUTMOptions(Resources resources) {
		List<String> utmList = new ArrayList<String>();
		if (mUser.hasReleaseAccess()) {
			if (hasPreReleaseAccess) {
				utmList.add(resources
						.getString(R.string.utm_unit_train_screen_option_pre_release_train));
			}
			if (hasReleaseAccess) {
				utmList.add(resources
						.getString(R.string.utm_unit_train_screen_option_release_train));
			}
		}
		if (mUser.hasReservationPLCAccess()) {
			utmList.add(resources
					.getString(R.string.utm_reservation_reservation_title_label));
		}
		// Shipment pipeline is added unconditionally, so the menu always has at least one option.
		utmList.add(resources
				.getString(R.string.utm_unit_train_screen_option_shipment_pipeline));

		if (mUser.isInternal()) {
			utmList.add(resources
					.getString(R.string.utm_unit_train_screen_option_search));
		}

		return utmList;
	}

	/**
	 * This activity serves as both listeners, so fetch results come back into its callbacks.
	 */
	private void initLocationFetcher() {
		locationFetcher = new LocationFetcher(this, this);
		locationFetcher.setLocationListener(this);
		locationFetcher.setPreReleaseLocationListener(this);
	}

	/**
	 * The old shipment-pipeline entry is replaced by a map holding only the current commodity, so
	 * locations cached for any other commodity are dropped.
	 */
	@Override
	public void onLocationFetched(List<UTMSLocationCoalCustomerModel> locations) {
		cacheManager.removeFromCache("UTM_SHIPMENT_PIPELINE_LOCATION_KEY");
		Map<String, List<UTMSLocationCoalCustomerModel>> cacheLocation = new HashMap<String, List<UTMSLocationCoalCustomerModel>>();
		cacheLocation.put(getSelectedCommodities(), locations);
		cacheManager
				.putToCache("UTM_SHIPMENT_PIPELINE_LOCATION_KEY",
						cacheLocation);
		hideLoadingView();
		invokeNextActivity(locations);
	}

	private void invokeNextActivity(
			List<UTMSLocationCoalCustomerModel> locations) {
		// Only exactly one location skips the selector; an empty list and a list of two or more
		// both go to UTMLocationSelectorActivity with the list cached under UTM_LOCATION_KEY.
		if (locations.size() == 1) {
			UTMSLocationCoalCustomerModel location = locations.get(0);
			cacheManager
					.putToCache("UTM_SELECTED_LOCATION_KEY",
							location);
			Intent nextIntent = new Intent(getApplicationContext(),
					UTMShipmentPipelineActivity.class);
			nextIntent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR",
					getString(R.string.back));
			startActivity(nextIntent);
		} else {
			cacheManager
					.putToCache("UTM_LOCATION_KEY", locations);
			startActivity(new Intent(getApplicationContext(),
			        UTMLocationSelectorActivity.class));
		}
	}

	/**
	 * Taps are matched by the displayed title text against the string resources, because which
	 * options appear, and at which positions, depends on the user's access.
	 */
	private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> listView, View view,
				int position, long row) {
			String selectedCommodity = getSelectedCommodities();

			String title = mUTMOptions.get(position);
			if (title
					.equals(getString(R.string.utm_unit_train_screen_option_shipment_pipeline))) {
				selectedModule = UTMModule.SHIPMENT_PIPELINE;
				// Internal users pick a company first instead of resolving locations here.
				if (mUser.isInternal()) {
					invokeIntent(UTMCompanySearchActivity.class);
				} else {
					Map<String, List<UTMSLocationCoalCustomerModel>> allLocations = (Map<String, List<UTMSLocationCoalCustomerModel>>) cacheManager
							.getFromCache("UTM_SHIPMENT_PIPELINE_LOCATION_KEY");
					// A missing commodity, missing map or missing commodity entry triggers a fetch
					// instead of routing now.
					if (CommonUtils.isAllNullOrEmpty(selectedCommodity)
							|| allLocations == null
							|| !allLocations.containsKey(selectedCommodity)) {
						locationFetcher.fetchCoalProfiles();
					} else {
						List<UTMSLocationCoalCustomerModel> locations = new ArrayList<UTMSLocationCoalCustomerModel>();
						// A null or empty cached list becomes an empty list, which sends the user
						// to the selector.
						if (!CommonUtils.isCollectionNullOrEmpty(allLocations
								.get(selectedCommodity))) {
							locations = allLocations.get(selectedCommodity);
						}

						invokeNextActivity(locations);
					}
				}
			} else if (title
					.equals(getString(R.string.utm_unit_train_screen_option_search))) {
				selectedModule = UTMModule.SEARCH;
				invokeIntent(UTMSearchHomeActivity.class);
			} else if (title
					.equals(getString(R.string.utm_unit_train_screen_option_pre_release_train))) {
				selectedModule = UTMModule.PRE_RELEASE_TRAIN;
				if (mUser.isInternal()) {
					invokeIntent(UTMCompanySearchActivity.class);
				} else {
					Map<String, List<UTMPreReleaseLocation>> allLocations = (Map<String, List<UTMPreReleaseLocation>>) cacheManager
							.getFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
					if (CommonUtils.isAllNullOrEmpty(selectedCommodity)
							|| allLocations == null
							|| !allLocations.containsKey(selectedCommodity)) {
						// selectedModule is already set, so the fetch result is cached under the
						// pre-release key in onPreReleaseLocationFetched.
						locationFetcher.fetchPreReleaseLocations(selectedModule);
					} else {
						List<UTMPreReleaseLocation> locations = new ArrayList<UTMPreReleaseLocation>();
						if (!CommonUtils.isCollectionNullOrEmpty(allLocations
								.get(selectedCommodity))) {
							locations = allLocations.get(selectedCommodity);
						}
						invokeNextIntent(locations);
					}
				}
			} else if (title
					.equals(getString(R.string.utm_unit_train_screen_option_release_train))) {
				selectedModule = UTMModule.RELEASE_TRAIN;
				if (mUser.isInternal()) {
					invokeIntent(UTMCompanySearchActivity.class);
				} else {
					Map<String, List<UTMPreReleaseLocation>> allLocations = (Map<String, List<UTMPreReleaseLocation>>) cacheManager
							.getFromCache("UTM_RELEASE_LOCATION_KEY");
					if (CommonUtils.isAllNullOrEmpty(selectedCommodity)
							|| allLocations == null
							|| !allLocations.containsKey(selectedCommodity)) {
						// Same fetch as pre-release; because selectedModule is now RELEASE_TRAIN,
						// the result goes under the release key.
						locationFetcher.fetchPreReleaseLocations(selectedModule);
					} else {
						List<UTMPreReleaseLocation> locations = new ArrayList<UTMPreReleaseLocation>();
						if (!CommonUtils.isCollectionNullOrEmpty(allLocations
								.get(selectedCommodity))) {
							locations = allLocations.get(selectedCommodity);
						}
						invokeNextIntent(locations);
					}
				}
			} else if (title
					.equals(getString(R.string.utm_reservation_reservation_title_label))) {
				selectedModule = UTMModule.RESERVATION;
				invokeIntent(UTMReservationActivity.class);
			}
			// Written after every tap so later screens, such as the confirmation screen, can read
			// the module; a title that matches no branch leaves the previous module in place.
			cacheManager.putToCache("UTM_SELECTED_MODULE", selectedModule);
		}
	};

	@Override
	public void onCommodityChange(String commodityName) {
		Log.e("CSX", "SELECTED Commodity :  " + commodityName);

		// Unlike onResumeOverridden, a commodity change always refetches for external release
		// users, without checking the cache first.
		if (mUser.hasReleaseAccess() && !mUser.isInternal()) {
			locationFetcher.setmUtmModule(UTMModule.PRE_RELEASE_TRAIN);
			locationFetcher.fetchUTMPreReleaseLocations();
		}
	}

	@Override
	public void onCompanyFetched(List<UTMSLocationCoalCustomerModel> companies) {
	}

	/**
	 * selectedModule must already be set by a menu tap, since it is dereferenced below.
	 */
	@Override
	public void onPreReleaseLocationFetched(
			List<UTMPreReleaseLocation> utmPreReleaseLocations) {
		hideLoadingView();

		Map<String, List<UTMPreReleaseLocation>> cacheMap = new HashMap<String, List<UTMPreReleaseLocation>>();
		List<UTMPreReleaseLocation> locations = new ArrayList<UTMPreReleaseLocation>();

		// A null or empty result is cached and routed as an empty list, which leads to the
		// selector.
		if (CommonUtils.isCollectionNullOrEmpty(utmPreReleaseLocations)) {
			utmPreReleaseLocations = locations;
		}
		cacheMap.put(getSelectedCommodities(), utmPreReleaseLocations);

		// For any module other than the two train modules, nothing is cached, but the user is
		// still routed.
		if (selectedModule.equals(UTMModule.PRE_RELEASE_TRAIN)) {
				cacheManager.removeFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
				cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY",
						cacheMap);
		} else if (selectedModule.equals(UTMModule.RELEASE_TRAIN)) {
			cacheManager.removeFromCache("UTM_RELEASE_LOCATION_KEY");
			cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY",
					cacheMap);
		}
		invokeNextIntent(utmPreReleaseLocations);
	}

	/**
	 * A single location is converted and cached as the selected location. The destination flag is
	 * checked first, so a location with both flags set to Y (in any case) opens
	 * UTMDestinationTrainActivity. A location with neither flag set is cached, but no screen is
	 * opened.
	 */
	private void invokeNextIntent(
			List<UTMPreReleaseLocation> utmPreReleaseLocations) {

		if (utmPreReleaseLocations.size() == 1) {
			UTMPreReleaseLocation utmPreReleaseLocation = utmPreReleaseLocations
					.get(0);
			UTMSLocationCoalCustomerModel coalCustomerModel = UTMUtils.getLocationCoalCustomerModel(utmPreReleaseLocation);
			cacheManager.putToCache(
					"UTM_SELECTED_LOCATION_KEY",
					coalCustomerModel);
			if (!CommonUtils.isAllNullOrEmpty(coalCustomerModel
					.getDestinationRoleFlag())
					&& coalCustomerModel.getDestinationRoleFlag().equalsIgnoreCase(
						"Y")) {
				Intent utmDestinationTrainActivity = new Intent(
						getApplicationContext(),
						UTMDestinationTrainActivity.class);

				utmDestinationTrainActivity.putExtra(
							"EXTRA_LEFT_OPTION_TITLE_BAR",
							getString(R.string.back));
				startActivity(utmDestinationTrainActivity);
			} else if (!CommonUtils.isAllNullOrEmpty(coalCustomerModel
					.getLoadOriginRoleFlag())
					&& coalCustomerModel.getLoadOriginRoleFlag().equalsIgnoreCase(
						"Y")) {
				Intent utmLoadOriginTrainActivity = new Intent(
						getApplicationContext(),
						UTMLoadOriginTrainActivity.class);

				utmLoadOriginTrainActivity.putExtra(
						"EXTRA_LEFT_OPTION_TITLE_BAR",
						getString(R.string.back));
				startActivity(utmLoadOriginTrainActivity);
			}
		} else {
			cacheManager
					.putToCache("UTM_LOCATION_KEY",
							utmPreReleaseLocations);
			startActivity(new Intent(getApplicationContext(),
					UTMPreReleaseLocationSelectorActivity.class));
		}
	}

	@Override
	public void onUTMPreReleaseLocationFetched() {
		// The rebuild replaces the ListView adapter, so it is posted to the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				populateUTMMenuItems();
			}
		});
	}

}
