/*
 * Fetches the signed-in user's plant switch locations from a remote adapter and routes the app to
 * the next screen based on the result. invokePlantSwitchLocations sends the request,
 * PlantSwitchLocationListener receives the parsed response on the UI thread, and
 * handlePlantSwitchLocations chooses the destination: the pricing docs company screen, location
 * selection, customer search, or the inventory or plant switch home screen. State is shared
 * through CacheManager: the user and the pricing docs module are read once when the object is
 * built, and the chosen location or sorted location list is written for later screens.
 */
package com.lorrovik.shipcsx.util;

import android.app.Activity;
import android.content.Intent;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.common.CustomerSearchActivity;
import com.lorrovik.shipcsx.activity.common.SelectLocationActivity;
import com.lorrovik.shipcsx.activity.inventory.InventoryHomeActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchHomeActivity;
import com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsSelectCompanyActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationsResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PlantSwitchLocationHelper {

	/**
	 * The user and selected pricing docs module below are read from the cache once, when the
	 * helper is constructed, so cache changes after that are not seen.
	 */
	private CacheManager cacheManager = CacheManager.getInstance();
	private BaseActivityDelegate mActivityDelegate;
	private Activity mActivity;
	private final boolean mInventorySelected;
	private UserModel mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
	final PricingDocsModule selectedPricingDocModule = (PricingDocsModule) cacheManager
			.getFromCache("PRICING_DOCS_SELECTED_MODULE");

	/**
	 * inventorySelected picks the target screen later: inventory home instead of plant switch
	 * home, and screen code 0 instead of 2 for customer search.
	 */
	public PlantSwitchLocationHelper(final BaseActivityDelegate baseActivityDelegate, final boolean inventorySelected) {
		mActivityDelegate = baseActivityDelegate;
		mActivity = baseActivityDelegate.getActivity();
		mInventorySelected = inventorySelected;
	}

	/**
	 * Shows the loading view and sends the cached user's id as the only request parameter, so an
	 * authenticated user must already be cached. The parsed result arrives asynchronously in
	 * PlantSwitchLocationListener.
	 */
	public void invokePlantSwitchLocations() {
		mActivityDelegate.showLoadingView();
		Object[] params = new Object[] { mUser.getUserId() };
		Arrays.asList(params).toString();

		PublicServiceManager serviceManager = new PublicServiceManager();
		// The credentials provider is taken from the cache and passed to the adapter call
		// alongside the adapter name, procedure and stage.
		StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
				WebServiceProcedure.GET_LOCATIONS_REQUEST.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), 
				serviceManager.formatParamArrayToString(params), awsCredentialsProvider,
				new PlantSwitchLocationListener());
	}

	/**
	 * Handles the response of the get locations request.
	 * 
	 */
	private class PlantSwitchLocationListener extends AbstractResponseListener<LocationsResponseModel> {
		/**
		 * Default Constructor
		 */
		public PlantSwitchLocationListener() {
			// Binds this listener to the get-locations response tag and tells the base class to
			// parse the body into LocationsResponseModel.
			super(WebServiceResponseTag.GET_LOCATIONS_RESPONSE, LocationsResponseModel.class);
		}

		@Override
		public void onResponseParsed(final LocationsResponseModel locationListResponse) {
			// Loading, alerts and navigation run inside runOnUiThread, so they land on the UI
			// thread whatever thread delivers the parsed response.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivityDelegate.hideLoadingView();
					// A null response only hides the loading view; no alert or navigation follows.
					if (locationListResponse != null) {

						if (locationListResponse.getLocations() != null) {
							handlePlantSwitchLocations(locationListResponse.getLocations());
						} else if (locationListResponse.getError() != null) {
							String errorMessage = locationListResponse.getError().getErrorMessage();

							// A "No locations are assigned" error, matched case-insensitively
							// anywhere in the message, is treated as an empty location list rather
							// than shown as an error.
							if (errorMessage != null
									&& CommonUtils.containsIgnoreCase(errorMessage, "No locations are assigned")) {
								handlePlantSwitchLocations(null);
							} else {
								mActivityDelegate.showErrorAlert(errorMessage, false);
							}

						} else {
							// The response carries neither locations nor an error, so the default
							// error text is shown.
							mActivityDelegate.showErrorAlert(mActivity.getString(R.string.error_message_default),
									false);
						}
					}
				}
			});
		}

		@Override
		public void onFailure(final Exception e) {
			// The base class handles the exception first, then the delegate runs its fatal-failure
			// handling with the flag false.
			super.onFailure(e);
			mActivityDelegate.onFatalRequestFailure(e, false);
		}

		@Override
		public void onFault(final FaultModel fault) {
			super.onFault(fault);
			mActivityDelegate.onFatalRequestFailure(fault.getDetail(), false);
		}
	}

	/**
	 * Pricing docs mode overrides everything else. Otherwise, for example, one location is cached
	 * and the flow navigates. Three locations with none marked default send an external user to
	 * location selection, and an internal user to customer search. An empty or null list does the
	 * same as the no-default case.
	 */
	private void handlePlantSwitchLocations(final List<LocationModel> locationList) {
		boolean navigateNextActivity = false;
		if (selectedPricingDocModule != null) {
			handlePricingDocsLocation(locationList);
			return;
		} else if (CommonUtils.isCollectionNullOrEmpty(locationList)) {
			if ( ! mUser.isInternal() ) {
				invokeSelectLocationActivity();
			}
		} else {
			// Empty lists are handled above, so this branch means exactly one location, and get(0)
			// is safe.
			if (locationList.size() <= 1) {
				navigateNextActivity = true;
				cacheManager.putToCache("PLANT_SWITCH_LOCATION", locationList.get(0));
			} else {
				// The list is sorted in place by LocationModel's natural order before caching, so
				// the default chosen below is the first one flagged in sorted order.
				Collections.sort(locationList);
				cacheManager.putToCache("PLANT_SWITCH_LOCATION_LIST", locationList);
				LocationModel defaultLocation = getDefaultLocation(locationList);
				if (defaultLocation != null) {
					navigateNextActivity = true;
					cacheManager.putToCache("PLANT_SWITCH_LOCATION", defaultLocation);
				} else if (!mUser.isInternal()) {
					invokeSelectLocationActivity();
				}
			}
		}
		// Internal users always leave this screen: to the home screen when a location was settled,
		// otherwise to customer search. External users without a location were already sent to
		// selection above.
		if (mUser.isInternal()) {
			if (navigateNextActivity) {
				launchNextActivity();
			} else {
				if (mInventorySelected) {
					invokeCustomerSearch(0);
				} else {
					invokeCustomerSearch(2);
				}
			}	
		} else if (navigateNextActivity) {
			launchNextActivity();
		}
	}
	
	/**
	 * Pricing docs always opens the company selection screen, with the sorted list or null cached
	 * for it.
	 */
	private void handlePricingDocsLocation(final List<LocationModel> locationList) {
		if (locationList != null) {
			Collections.sort(locationList);
		}
		cacheManager.putToCache("PLANT_SWITCH_LOCATION_LIST", locationList);
		Intent intent = new Intent(mActivity, PricingDocsSelectCompanyActivity.class);
		mActivity.startActivity(intent);
	}
	
	
	/**
	 * The screen code is passed through unchanged as an extra. The from_tool_screen flag marks the
	 * launch as coming from this tool flow.
	 */
	private void invokeCustomerSearch(final int intendedNextScreen) {
		Intent intent = new Intent(mActivity,	CustomerSearchActivity.class);
		intent.putExtra("from_tool_screen", true);
		intent.putExtra("customer_search_next_screen", intendedNextScreen);
		mActivity.startActivity(intent);
	}
	
	private void launchNextActivity() {
		if (mInventorySelected) {
			mActivityDelegate.invokeIntent(InventoryHomeActivity.class);
		} else {
			mActivityDelegate.invokeIntent(PlantSwitchHomeActivity.class);
		}
	}

	/**
	 * Returns the first location flagged as the default switch location, or null when none is
	 * flagged.
	 */
	private LocationModel getDefaultLocation(final List<LocationModel> locationList) {
		Iterator<LocationModel> iterator = locationList.iterator();
		LocationModel defaultLocation = null;
		while (iterator.hasNext()) {
			LocationModel location = iterator.next();
			if (location.isDefaultLocationSwitch()) {
				defaultLocation = location;
				break;
			}
		}
		return defaultLocation;
	}
	
	/**
	 * Tells the selection screen whether inventory or plant switch was chosen, so that screen can
	 * pick the matching destination.
	 */
	private void invokeSelectLocationActivity () {
		Intent intent = new Intent(mActivity, SelectLocationActivity.class);
		intent.putExtra("from_tool_screen", true);
		intent.putExtra("inventory_selected", mInventorySelected);
		mActivity.startActivity(intent);
	}
}
