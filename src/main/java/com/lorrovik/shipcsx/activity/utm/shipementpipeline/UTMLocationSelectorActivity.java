/*
 * Shows the locations for the module read from cache, lets the user pick one, and then opens the
 * shipment pipeline or a train screen. On create, cached locations go to LocationFetcher. Its
 * fetch callbacks cache their results under UTM_LOCATION_KEY and send them through
 * startProcessingOfLocationData. onFinishProcessing then builds a fresh LocationListAdapter. A
 * commodity change clears the selection and starts a new fetch: by company search term for
 * internal users, by coal profiles otherwise. Internal users also get a search header that filters
 * the adapter in place. mSelectedLocations drives both the next button's enabled state and each
 * row's check mark.
 */
package com.lorrovik.shipcsx.activity.utm.shipementpipeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseCommodityActivity;
import com.lorrovik.shipcsx.activity.utm.UTMDestinationTrainActivity;
import com.lorrovik.shipcsx.activity.utm.UTMLoadOriginTrainActivity;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.release.UTMPreReleaseLocation;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity to show list of locations for selection
 * <p/>
 */
public class UTMLocationSelectorActivity extends AbstractBaseCommodityActivity implements
		AbstractBaseCommodityActivity.OnCommodityChangeListener, LocationFetcher.LocationListener,
		LocationFetcher.LocationProcessListener{

	private ListView mListViewLocation;
	private TextView mEmptyView;
	private TextView mBtnPipeline;
	/**
	 * Location the user tapped. It is null until a row is chosen and is reset to null on every
	 * commodity change, which keeps the next button disabled.
	 */
	private UTMSLocationCoalCustomerModel mSelectedLocations;
	private LocationFetcher locationFetcher;
	/**
	 * Read from cache on create. It chooses the next button label, the screen opened on next, and
	 * the orange separator rule. Row binding calls equals on it, so it must be non-null by the
	 * time rows are drawn.
	 */
	private UTMModule selectedModule;
	private EditText mEtSearch;
	private View mSearchView;
	private Button mBtnSearchCancel;
	/**
	 * Replaced on every populateList call. The search watcher and the cancel button always filter
	 * whichever adapter is current.
	 */
	private LocationListAdapter mLocationListAdapter;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.utm_location_view);

		// The module has to be read before initUI, because initUI picks the next button label from
		// it.
		selectedModule = (UTMModule) cacheManager
				.getFromCache("UTM_SELECTED_MODULE");

		initUI();

		// This only starts processing the cached locations. The list fills once onFinishProcessing
		// calls back.
		initLocationFetcher();

		List commodityList = (List) cacheManager
				.getFromCache("UTM_COMMODITY_LIST_KEY");
		initCommodityPicker(commodityList, true);

		setCommodityChangeListener(this);

		// Only internal users get the search header and the scroll listener that hides the
		// keyboard.
		if (user.isInternal()) {
			initSearchView();

			/*
			 * Below listener would hide the soft-keyboard when the
			 * ListView is scrolled
			 */
			mListViewLocation.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// With no focused view there is no window token to hide the keyboard from, so
					// nothing is done.
					if (getWindow().getCurrentFocus() != null) {
						inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus()
										.getWindowToken(),
								0);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
		}
	}

	private void initUI() {
		setTitle(R.string.location);
		setDefaultBackButton(R.string.back);

		if (selectedModule == UTMModule.PRE_RELEASE_TRAIN
				|| selectedModule == UTMModule.RELEASE_TRAIN) {
			setNextButton(R.string.utm_trains, mOnClickListener);
		} else {
			setNextButton(R.string.utm_pipeline, mOnClickListener);
		}
		// The reference is kept so the list, filter and selection code can enable or disable the
		// button.
		mBtnPipeline = getNextButton();

		mListViewLocation = (ListView) findViewById(R.id.lv_location_list);
		mEmptyView = (TextView) findViewById(R.id.tv_list_empty);
	}

	private void initLocationFetcher() {
		locationFetcher = new LocationFetcher(this, this);
		locationFetcher.setLocationListener(this);
		populateLocationFromCache();
	}

	private void populateLocationFromCache() {
		List<UTMSLocationCoalCustomerModel> listLocations =
				(List<UTMSLocationCoalCustomerModel>)
						cacheManager.getFromCache("UTM_LOCATION_KEY");

		// The activity is passed as the processing listener, so the processed list returns through
		// onFinishProcessing.
		locationFetcher.startProcessingOfLocationData(listLocations, this);
	}

	private void initSearchView() {
		mSearchView = getLayoutInflater().inflate(R.layout.utm_search_view, null);
		// Because this is added as a header, every list position for internal users is shifted by
		// one (see mOnLocationItemClick).
		mListViewLocation.addHeaderView(mSearchView);
		setCommodityPickerListener(new AbstractBaseCommodityActivity.OnCommodityPickerStateListener() {
			@Override
			public void onCommodityClose() {
				// When the commodity picker closes, focus moves to the search container if that
				// view exists in the layout.
				if(findViewById(R.id.container_search) != null){
					findViewById(R.id.container_search).requestFocus();
				}
			}
		});
		mSearchView.setVisibility(View.VISIBLE);
		mEtSearch = (EditText) mSearchView.findViewById(R.id.et_search);
		mEtSearch.setHint(R.string.utm_hint_location_search);
		CommonUtils.setAllCaps(mEtSearch);

		mBtnSearchCancel = (Button) mSearchView.findViewById(R.id.btn_cancel_search);
		mBtnSearchCancel.setVisibility(View.VISIBLE);
		mBtnSearchCancel.setOnClickListener(mOnClickListener);
		mEtSearch.setOnClickListener(mOnClickListener);
		mEtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is lowercased here and again in filter, so matching ignores case. Every
				// edit refilters from the full copy of the list.
				String strSearch = mEtSearch.getText().toString().toLowerCase();
				filterLocation(strSearch, mLocationListAdapter);
			}
		});

	}

	private void filterLocation(String strSearch, LocationListAdapter adapter) {
		// An empty search does not touch the views here. The adapter's filter decides afterwards
		// whether the empty view shows.
		if (!CommonUtils.isAllNullOrEmpty(strSearch)) {
			hideEmptyView(mListViewLocation, mEmptyView);
		}
		adapter.filter(strSearch);
	}

	private void invokeShipmentPipeline() {
		Intent shipmentPipelineIntent = new Intent(getApplicationContext(),
				UTMShipmentPipelineActivity.class);
		shipmentPipelineIntent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR",
				getString(R.string.location));
		startActivity(shipmentPipelineIntent);
	}

	private void invokeSelectTrainActivity() {
		Intent destinationTrainIntent;
		// The destination flag is checked first, so a location flagged Y for both roles opens the
		// destination train screen. If neither flag is Y, nothing is launched.
		if (!CommonUtils.isAllNullOrEmpty(mSelectedLocations.getDestinationRoleFlag())
				&& mSelectedLocations.getDestinationRoleFlag().equalsIgnoreCase("Y")) {
			destinationTrainIntent = new Intent(getApplicationContext(),
					UTMDestinationTrainActivity.class);
			destinationTrainIntent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR",
					getString(R.string.location));
			startActivity(destinationTrainIntent);

		} else if (!CommonUtils.isAllNullOrEmpty(mSelectedLocations.getLoadOriginRoleFlag())
				&& mSelectedLocations.getLoadOriginRoleFlag().equalsIgnoreCase("Y")) {
			Intent loadOriginTrainIntent = new Intent(getApplicationContext(),
					UTMLoadOriginTrainActivity.class);
			loadOriginTrainIntent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR",
					getString(R.string.location));
			startActivity(loadOriginTrainIntent);
		}
	}

	private void showEmptyView(ListView listView, TextView tvEmpty, String message) {
		/* Show The Empty View */
		tvEmpty.setVisibility(View.VISIBLE);
		// A null message keeps whatever text the empty view already shows.
		if (message != null) {
			tvEmpty.setText(message);
		}
		// For internal users this leaves the list visible, so the search header stays on screen.
		hideListView(listView);

		/* Disable The Pipeline Button */
		mBtnPipeline.setEnabled(false);
	}

	private void hideEmptyView(ListView listView, TextView tvEmpty) {
		/* Show The List View */
		showListView(listView);

		/* Hide The Empty View */
		tvEmpty.setVisibility(View.GONE);

		/* Enable The Pipeline Button */
		mBtnPipeline.setEnabled(true);

		// The button is enabled first and then disabled when nothing is selected, so it ends up
		// enabled only if a location is chosen.
		if(null != mBtnPipeline && null == mSelectedLocations) {
			mBtnPipeline.setEnabled(false);
		}
	}


	private void showListView(ListView listView) {
		if (user.isInternal()) {
			/*
			 *  Dont Do Anything For Internal Users (the List View Holds
			 *  the Search View as header, so it cannot be shown and hidden
			 *  together with the Empty View.)
			 **/
		} else {
			/* Show The List View */
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void hideListView(ListView listView) {
		if (user.isInternal()) {
			/*
			 *  Dont Do Anything For Internal Users (the List View Holds
			 *  the Search View as header, so it cannot be shown and hidden
			 *  together with the Empty View.)
			 **/
		} else {
			/* Hide The List View */
			listView.setVisibility(View.GONE);
		}
	}

	private void populateList(final ListView listView, final List<UTMSLocationCoalCustomerModel> locationList, TextView emptyView) {
		// Check to handle for null and empty lists
		if (CommonUtils.isCollectionNullOrEmpty(locationList)) {

			// A null or empty list hides the list, shows the empty view and disables next.
			hideListView(listView);
			emptyView.setVisibility(View.VISIBLE);
			mBtnPipeline.setEnabled(false);

			// For internal users, an empty but non-null list still gets an adapter, so the
			// header-bearing list stays usable. A null list leaves whatever adapter the list
			// already had.
			if (user.isInternal() && null != locationList && locationList.isEmpty()) {
				mLocationListAdapter = new LocationListAdapter(locationList, this, mListViewLocation, mEmptyView);
				listView.setAdapter(mLocationListAdapter);
			}
		} else {

			showListView(listView);
			emptyView.setVisibility(View.GONE);
			mBtnPipeline.setEnabled(true);

            // This is the same rule as in hideEmptyView: when there is data but no selection, next
            // stays disabled.
            if (null != mBtnPipeline && null == mSelectedLocations) {
                mBtnPipeline.setEnabled(false);
            }

			// A new adapter replaces the old one, and any search text still in the box is not
			// reapplied to it.
			mLocationListAdapter = new LocationListAdapter(locationList, this, mListViewLocation, mEmptyView);
			listView.setAdapter(mLocationListAdapter);
			// The item click listener is set only here, in the non-empty branch.
			listView.setOnItemClickListener(mOnLocationItemClick);
		}
	}

	@Override
	public void onCommodityChange(String selectedCommodity) {

		setNextButtonEnableDisableOnCommodity(true, false);

		/* Fetch The Location Data */
		if(user.isInternal()){
			// The selection is cleared in both branches because the new fetch replaces the list it
			// came from.
			mSelectedLocations = null;
			mBtnPipeline.setEnabled(false);

			String companySearch = (String) cacheManager.getFromCache(
					"UTM_COMPANY_SEARCHED_TERM");

			// Internal users refetch using the company term cached under
			// UTM_COMPANY_SEARCHED_TERM.
			locationFetcher.fetchCompany(companySearch);
		}else{
			mSelectedLocations = null;
			mBtnPipeline.setEnabled(false);

			locationFetcher.fetchCoalProfiles();
		}
	}

	private final AdapterView.OnItemClickListener mOnLocationItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			LocationListAdapter listAdapter = null;
			hideSoftKeyboard(view, 0);

			/* Internal users have the search view as list header */
			if (user.isInternal()) {
				// Position 0 is the search header. For example, tapping the first location at
				// position 1 reads index 0, while tapping the header gives -1 and returns early.
				pos = pos - 1;
				if (pos < 0) {
					return;
				}
			}
			if (user.isInternal()) {
				// When a header is present, the ListView wraps the adapter in a
				// HeaderViewListAdapter, so the LocationListAdapter is unwrapped before indexing.
				HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) parent.getAdapter();
				listAdapter = (LocationListAdapter) headerViewListAdapter
						.getWrappedAdapter();
				if (findViewById(R.id.container_search) != null) {
					findViewById(R.id.container_search).requestFocus();
				}
			} else {
				listAdapter = (LocationListAdapter) parent.getAdapter();
			}
			// The index points into the adapter's displayed list, which may currently be filtered.
			mSelectedLocations = listAdapter.getItem(pos);
			// This redraws the rows so the check mark moves to the new selection.
			mLocationListAdapter.notifyDataSetChanged();

			if (null != mBtnPipeline) {
				if (null != mSelectedLocations) {
					mBtnPipeline.setEnabled(true);
				}
			}

			// Passes on the button's state as it stands after the update above.
			setNextButtonEnableDisableOnCommodity(true, mBtnPipeline.isEnabled());
		}
	};


	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The selection is stored under UTM_SELECTED_LOCATION_KEY before either screen is
			// started.
			if (view.getId() == R.id.tv_next) {

	            /* Save the selected Location to cache */
				cacheManager.putToCache("UTM_SELECTED_LOCATION_KEY", mSelectedLocations);

	            /*
				 * PRE_RELEASE_TRAIN and RELEASE_TRAIN Modules need further navigation
	             * into Load Origin Train or Destination train.
	             */
				if ((selectedModule == UTMModule.PRE_RELEASE_TRAIN)
						|| (selectedModule == UTMModule.RELEASE_TRAIN)) {

	                /* On Selection of Location, Launch the train activity */
					invokeSelectTrainActivity();
				} else {
					/* On Selection of Location, Launch the Pipeline activity */
					invokeShipmentPipeline();
				}
			} else if (view.getId() == R.id.btn_cancel_search) {
				// Setting the text also fires the text watcher with an empty string. The explicit
				// filter call that follows restores the full list again.
				mEtSearch.setText("");
				filterLocation("", mLocationListAdapter);
				hideSoftKeyboard(mEtSearch, 0);
				mEtSearch.clearFocus();
			} else if (view.getId() == R.id.et_search) {
				// Tapping the search field makes the cancel button visible.
				mBtnSearchCancel.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onLocationFetched(List<UTMSLocationCoalCustomerModel> listLocations) {

		// The fetched list replaces the cached one, so a later onCreate starts from it through
		// populateLocationFromCache.
		cacheManager.putToCache("UTM_LOCATION_KEY", listLocations);

		locationFetcher.startProcessingOfLocationData(listLocations, this);
	}
	@Override
	public void onPreReleaseLocationFetched(List<UTMPreReleaseLocation> releaseLocationList) {

	}
	@Override
	public void onCompanyFetched(List<UTMSLocationCoalCustomerModel> locationList) {
		// Company results use the same cache key and processing path as coal profile results.
		cacheManager.putToCache("UTM_LOCATION_KEY", locationList);
		locationFetcher.startProcessingOfLocationData(locationList, this);
	}

	@Override
	public void onFinishProcessing(List<UTMSLocationCoalCustomerModel> locationList) {
		// Every processed list, whether from cache or from a fetch, ends up here and rebuilds the
		// adapter.
		populateList(mListViewLocation, locationList, mEmptyView);
	}

	@Override
	public void onBackPressed() {
		/* Save commodity */
		cacheManager.putToCache("UTM_PREV_SAVED_COMMODITY_KEY", getSelectedCommodities());
		// Commodities are cached under UTM_PREV_SAVED_COMMODITY_KEY before the default back
		// handling runs.
		super.onBackPressed();
	}


	/**
	 * The displayed list is the caller's own list, sorted in place, while mFilteredList keeps a
	 * full copy taken at construction. filter() clears the displayed list and refills it from that
	 * copy. Rows read selectedModule and mSelectedLocations from the activity, and filter()
	 * toggles the activity's empty view and next button.
	 */
	private class LocationListAdapter extends BaseAdapter {

		/**
		 * Both fields stay null under the two-argument constructor. filter() passes them to
		 * showEmptyView and hideEmptyView.
		 */
		private ListView mListView;
		private TextView mEmptyView;

		private final List<UTMSLocationCoalCustomerModel> mLocationList;
		/**
		 * Full sorted copy made at construction. filter() reads it but never changes it.
		 */
		ArrayList<UTMSLocationCoalCustomerModel> mFilteredList;

		private final LayoutInflater mInflater;

		public LocationListAdapter(List<UTMSLocationCoalCustomerModel> locationsList, Context context) {
			mInflater = LayoutInflater.from(context);

			// Sort the locations by location
			this.mLocationList = locationsList;
			// Sorting happens in place on the list that was passed in, so the caller's list takes
			// on the new order as well.
			Collections.sort(mLocationList, UTMSLocationCoalCustomerModel.COMPARE_BY_LOCATION);

			mFilteredList = new ArrayList<UTMSLocationCoalCustomerModel>();
			mFilteredList.addAll(mLocationList);
		}

		public LocationListAdapter(List<UTMSLocationCoalCustomerModel> locationsList, Context context,
								   ListView listView) {
			this(locationsList, context);
			mListView = listView;
		}

		public LocationListAdapter(List<UTMSLocationCoalCustomerModel> list,
				Context context, ListView m_listview, TextView tvEmpty) {
			this(list, context, m_listview);
			mEmptyView = tvEmpty;
		}

		@Override
		public int getCount() {
			// Counts the displayed list, so filtering changes the row count.
			return mLocationList != null ? mLocationList.size() : 0;
		}

		@Override
		public UTMSLocationCoalCustomerModel getItem(int position) {
			return mLocationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids change whenever filtering reorders the
			// displayed list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LocationViewHolder holder = null;
			// Rows bind from the displayed list, which keeps them in step with getCount and
			// getItem.
			UTMSLocationCoalCustomerModel feedback = mLocationList.get(position);

			// A recycled view carries its holder in its tag, so the findViewById lookups run only
			// when a new row is inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.utm_location_list_item, null);

				holder = new LocationViewHolder();
				holder.tvLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);

				holder.tvLocationDescription1 = (TextView) convertView
						.findViewById(R.id.tv_location_description_1);

				holder.tvLocationDescription2 = (TextView) convertView
						.findViewById(R.id.tv_location_description_2);

				holder.verticalSeparator = convertView.findViewById(R.id.vertical_separator);

				holder.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);

				convertView.setTag(holder);

			} else {
				holder = (LocationViewHolder) convertView.getTag();
			}

			setLocationListItemData(holder, feedback);

			return convertView;
		}

		private void setLocationListItemData(LocationViewHolder holder, UTMSLocationCoalCustomerModel model) {

            if (null != model) {
                if (user.isInternal()) {
                    // Internal users' models are prepared on every bind, before their name and
                    // address are read.
                    model.initLocationForInternalUser();
                }

				/* Setting Title For Location List Item */
                holder.tvLocationName.setText(model.getCustomerFullName(model,
                        cacheManager, user));

				/* Setting Address For Location List Item */
				holder.tvLocationDescription1.setText(model.getFormattedAddressWithUserType());

				// Hide the second description when there is no user type
				if (model.getFilteredUserType().equalsIgnoreCase("")) {
					// A recycled row may have hidden this line earlier, so both branches set
					// visibility explicitly.
					holder.tvLocationDescription2.setVisibility(View.GONE);
				} else {
					holder.tvLocationDescription2.setVisibility(View.VISIBLE);
					holder.tvLocationDescription2.setText(model.getFilteredUserType());
				}

				// Load Origin is orange only in the two train modules. Load Origin Parent is
				// always orange, Consignee is green, and anything else is transparent.
				if ((selectedModule.equals(UTMModule.PRE_RELEASE_TRAIN)
						|| selectedModule.equals(UTMModule.RELEASE_TRAIN))
						&& model.getUserType().equalsIgnoreCase("Load Origin")) {
					holder.verticalSeparator.setBackgroundColor(getResources().getColor(
							R.color.orange));
				} else if (model.getUserType().equalsIgnoreCase("Load Origin Parent")) {
					holder.verticalSeparator.setBackgroundColor(getResources().getColor(
							R.color.orange));
				} else if (model.getUserType().equalsIgnoreCase("Consignee")) {
					holder.verticalSeparator.setBackgroundColor(getResources().getColor(
							R.color.green));
				} else {
					holder.verticalSeparator.setBackgroundColor(getResources().getColor(
							android.R.color.transparent));
				}
				holder.verticalSeparator.invalidate();

				// Only the row equal to the selection by isObjectSame shows the check mark.
				// INVISIBLE keeps the icon's space, so the rows stay aligned.
				if (null != mSelectedLocations && model.isObjectSame(mSelectedLocations)) {
					holder.imgSelectedLocation.setVisibility(View.VISIBLE);
				} else {
					holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
				}
			}
		}

		// Filter the locations by customer name
		public void filter(String charText) {

			// Lowercasing both sides makes the match case-insensitive; for example, "mine" matches
			// a name containing "Mine". Names are matched with getCustomerFullName().
			charText = charText.toLowerCase();

			// The displayed list is emptied first, so it always ends up holding only the current
			// matches.
			mLocationList.clear();
			if (charText.length() == 0) {
				// An empty query restores every location from the full copy.
				mLocationList.addAll(mFilteredList);
			} else {
				for (UTMSLocationCoalCustomerModel wp : mFilteredList) {
					if (wp.getCustomerFullName().toLowerCase().contains(charText)) {
						mLocationList.add(wp);
					}
				}
			}

			// When nothing matches, the no-records message shows and next is disabled. Otherwise
			// the list shows, and next is enabled only if a location is selected.
			if (CommonUtils.isCollectionNullOrEmpty(mLocationList)) {
				mLocationList.clear();
				showEmptyView(mListView, mEmptyView, getString(R.string.no_records_found));
				notifyDataSetChanged();
			} else {
				hideEmptyView(mListView, mEmptyView);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Holds a row's child views so getView can rebind a recycled row without new lookups.
	 */
	private static class LocationViewHolder {
		TextView tvLocationName;
		TextView tvLocationDescription1;
		TextView tvLocationDescription2;
		ImageView imgSelectedLocation;
		View verticalSeparator;
	}

}
