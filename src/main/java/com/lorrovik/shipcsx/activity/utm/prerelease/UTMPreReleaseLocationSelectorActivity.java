/*
 * Lets the user pick one pre-release or release location for the selected commodity and then move
 * on to the matching train screen. The list is first filled from the cached location list. Each
 * commodity change clears the selection and asks LocationFetcher for new locations, which come
 * back through onPreReleaseLocationFetched; that callback caches them per module and rebuilds the
 * list. A row tap stores the chosen location and enables the Trains button. The button's handler
 * turns the selection into a coal-customer model, caches it, and opens the destination or
 * load-origin train activity based on its role flags.
 */
package com.lorrovik.shipcsx.activity.utm.prerelease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseCommodityActivity;
import com.lorrovik.shipcsx.activity.utm.UTMDestinationTrainActivity;
import com.lorrovik.shipcsx.activity.utm.UTMLoadOriginTrainActivity;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.LocationFetcher;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.release.UTMPreReleaseLocation;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTMPreReleaseLocationSelectorActivity extends AbstractBaseCommodityActivity implements
        AbstractBaseCommodityActivity.OnCommodityChangeListener, LocationFetcher.LocationListener {

    private ListView mListViewLocation;
    private TextView mBtnTrain;

    private TextView mEmptyView;

    /**
     * The single selected row, or null when nothing is picked; the adapter draws the check mark
     * from it, and a commodity change resets it.
     */
    private UTMPreReleaseLocation mSelectedLocations;
    private LocationFetcher locationFetcher;
    private LocationListAdapter mLocationListAdapter;
    /**
     * Read from the cache in onCreateOverridden; it decides which cache key fetched locations are
     * stored under and is passed to every fetch.
     */
    private UTMModule selectedModule;

    private final AdapterView.OnItemClickListener mOnLocationItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For internal users the list is wrapped in a HeaderViewListAdapter, so the tapped
            // position includes the header row. For example, position 3 becomes 2, the third
            // sorted location, while a tap on the header (position 0) becomes -1 and is ignored.
            hideSoftKeyboard(view, 0);
            LocationListAdapter wrappedAdapter = null;
            // Internal users have a header row above the locations
            if (user.isInternal()) {
                position = position - 1;
                if (position < 0) {
                    return;
                }
            }
            if (user.isInternal()) {
                // Internal users' lists carry a header, so the location adapter has to be
                // unwrapped before getItem can be called on it.
                wrappedAdapter = (LocationListAdapter) ((HeaderViewListAdapter) parent.getAdapter())
                        .getWrappedAdapter();
                if (findViewById(R.id.container_search) != null) {
                    findViewById(R.id.container_search).requestFocus();
                }
            } else {
                wrappedAdapter = (LocationListAdapter) parent.getAdapter();
            }

            // The adjusted position indexes the wrapped adapter's own list, so for internal users
            // it must be shifted before this lookup; a tap on the header row itself returns earlier.
            mSelectedLocations = wrappedAdapter.getItem(position);

            // Redraws every visible row so the check mark moves from the old selection to the new
            // one.
            mLocationListAdapter.notifyDataSetChanged();
            if (mBtnTrain != null && mSelectedLocations != null) {
                mBtnTrain.setEnabled(true);
            }

            // Passes along the button state worked out above, which is true whenever a location
            // was found.
            setNextButtonEnableDisableOnCommodity(true, mBtnTrain.isEnabled());
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_next:
                    // Converts the selected pre-release location into the model the train screens
                    // read from the cache, so it must be cached before either activity starts.
                    UTMSLocationCoalCustomerModel model = UTMUtils.getLocationCoalCustomerModel(mSelectedLocations);
                    cacheManager.putToCache("UTM_SELECTED_LOCATION_KEY", model);
                    // The destination flag is checked first, so a location flagged "Y" for both
                    // roles always goes to the destination train screen. If neither flag is "Y",
                    // the model is still cached but no screen opens.
                    if (!CommonUtils.isAllNullOrEmpty(model.getDestinationRoleFlag()) && model.getDestinationRoleFlag().equalsIgnoreCase("Y")) {
                        Intent destinationTrain = new Intent(getApplicationContext(), UTMDestinationTrainActivity.class);
                        destinationTrain.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR", getString(R.string.location));
                        startActivity(destinationTrain);
                    } else if (!CommonUtils.isAllNullOrEmpty(model.getLoadOriginRoleFlag()) && model.getLoadOriginRoleFlag().equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(getApplicationContext(), UTMLoadOriginTrainActivity.class);
                        intent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR", getString(R.string.location));
                        startActivity(intent);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        // setContentView must come before initUI because initUI looks up views, and initUI must
        // come before initLocationFetcher because populateList uses the button and list fields.
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.utm_location_view);
        // Must be set before any commodity change triggers a fetch, since onCommodityChange and
        // onPreReleaseLocationFetched both read it.
        selectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
        initUI();
        initLocationFetcher();
        List commodityModels = (List) cacheManager
                .getFromCache("UTM_COMMODITY_LIST_KEY");
        initCommodityPicker(commodityModels, true);
        setCommodityChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Saves the current commodity selection so the previous screen can restore it.
        cacheManager.putToCache("UTM_PREV_SAVED_COMMODITY_KEY", getSelectedCommodities());
        super.onBackPressed();
    }

    private void initUI() {
        /* Set the Title bar */

        setTitle(R.string.location);

        // Set Back button
        setDefaultBackButton(R.string.back);

        // Set Train button
        setNextButton(R.string.utm_trains, mOnClickListener);
        // Kept so populateList, row taps and commodity changes can enable or disable navigation.
        mBtnTrain = getNextButton();
        mListViewLocation = (ListView) findViewById(R.id.lv_location_list);
        mEmptyView = (TextView) findViewById(R.id.tv_list_empty);
    }

    private void initLocationFetcher() {
        locationFetcher = new LocationFetcher(this, this);
        locationFetcher.setLocationListener(this);
        populateLocationFromCache();
    }

    private void populateLocationFromCache() {
        // Unchecked cast: the cache entry is assumed to hold a list of UTMPreReleaseLocation, and
        // a null entry is handled as empty by populateList.
        List<UTMPreReleaseLocation> locationList = (List<UTMPreReleaseLocation>) cacheManager.getFromCache("UTM_LOCATION_KEY");
        populateList(mListViewLocation, locationList, mEmptyView);
    }

    private void showListView(ListView listUpdates) {
        // Visibility is changed only for non-internal users; for internal users the list, and with
        // it its header row, stays shown even when there are no locations.
        if (!user.isInternal()) {
            listUpdates.setVisibility(View.VISIBLE);
        }
    }

    private void hideListView(ListView listUpdates) {
        if (!user.isInternal())
            listUpdates.setVisibility(View.GONE);
    }

    /**
     * The Function to populate the location list.
     *
     * @param listLocation The ListView for location.
     * @param locationList The location list to be populated.
     * @param emptyTextView The view shown when there are no locations.
     */
    private void populateList(ListView listLocation, List<UTMPreReleaseLocation> locationList, TextView emptyTextView) {
        // Covers both a null and an empty list; in either case the empty text shows and the Trains
        // button is disabled.
        if (CommonUtils.isCollectionNullOrEmpty(locationList)) {

            hideListView(listLocation);

            emptyTextView.setVisibility(View.VISIBLE);
            mBtnTrain.setEnabled(false);

            if (user.isInternal()) {
                // Internal users get an adapter only for a non-null empty list, replacing the
                // previous rows so no stale locations stay under the header; a null list leaves
                // the old adapter in place.
                if (locationList != null && locationList.isEmpty()) {
                    mLocationListAdapter = new LocationListAdapter(locationList, this, mListViewLocation, mEmptyView);
                    listLocation.setAdapter(mLocationListAdapter);
                }
            }
        } else {
            showListView(listLocation);
            emptyTextView.setVisibility(View.GONE);
            // The button is first enabled and then turned off again when nothing is selected, so
            // in effect it is enabled only when a location is already selected.
            mBtnTrain.setEnabled(true);

            if (mBtnTrain != null && mSelectedLocations == null) {
                mBtnTrain.setEnabled(false);
            }

            mLocationListAdapter = new LocationListAdapter(locationList, this, mListViewLocation, mEmptyView);
            listLocation.setAdapter(mLocationListAdapter);
            listLocation.setOnItemClickListener(mOnLocationItemClick);

        }
    }

    /**
     * Caches a row's child views on the row itself, so recycled rows skip findViewById.
     */
    private static class LocationViewHolder {
        TextView tvLocationName;
        TextView tvLocationDescription;
        View verticalSeparator;
        ImageView imgSelectedLocation;
    }

    /**
     * Serves rows straight from the list it was given; count, items and views all index
     * mLocationList.
     */
    private class LocationListAdapter extends BaseAdapter {
        private final List<UTMPreReleaseLocation> mLocationList;
        private final LayoutInflater mInflater;
        ArrayList<UTMPreReleaseLocation> mFilteredList;

        public LocationListAdapter(List<UTMPreReleaseLocation> locationList, Context context) {
            mInflater = LayoutInflater.from(context);
            this.mLocationList = locationList;
            // Sort the list by location.
            Collections.sort(this.mLocationList, UTMPreReleaseLocation.COMPARE_BY_LOCATION);
            mFilteredList = new ArrayList<UTMPreReleaseLocation>();
            mFilteredList.addAll(this.mLocationList);

        }

        public LocationListAdapter(List<UTMPreReleaseLocation> locationList, Context context, ListView list) {
            this(locationList, context);
        }

        public LocationListAdapter(List<UTMPreReleaseLocation> locationList, Context context,
                                   ListView list, TextView tv) {
            this(locationList, context, list);
            // Assigns the activity's own empty-view field, since an inner class shares its outer
            // instance's fields.
            mEmptyView = tv;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows rather than an exception.
            if (mLocationList != null) {
                return mLocationList.size();
            } else {
                return 0;
            }
        }

        @Override
        public UTMPreReleaseLocation getItem(int position) {
            return mLocationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids follow the sorted order rather than any property
            // of the location.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UTMPreReleaseLocation location = mLocationList.get(position);
            LocationViewHolder locationViewHolder;

            // A new row is inflated only when the ListView has no recycled view to offer;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_pre_release_location_card, null);
                locationViewHolder = new LocationViewHolder();
                locationViewHolder.tvLocationName = (TextView) convertView
                        .findViewById(R.id.tv_location_name);
                locationViewHolder.tvLocationDescription = (TextView) convertView
                        .findViewById(R.id.tv_location_description);
                locationViewHolder.verticalSeparator = convertView.findViewById(R.id.vertical_separator);
                locationViewHolder.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);
                convertView.setTag(locationViewHolder);
            } else {
                locationViewHolder = (LocationViewHolder) convertView.getTag();
            }

            setLocationListItemData(locationViewHolder, location);
            return convertView;
        }

        private void setLocationListItemData(
                LocationViewHolder locationViewHolder, UTMPreReleaseLocation location) {
            if (location != null) {
                locationViewHolder.tvLocationName.setText(CommonUtils.toUpperCase(location.getCustomerFullName()));
                locationViewHolder.tvLocationDescription.setText(location.getFormattedAddressWithUserType());
                // Load Origin locations get an orange left bar; every other user type gets a
                // transparent one, so a recycled row never keeps an old colour.
                if (location.getUserType().equalsIgnoreCase("Load Origin")) {
                    locationViewHolder.verticalSeparator.setBackgroundColor(getResources().getColor(R.color.orange));
                } else {
                    locationViewHolder.verticalSeparator.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }
                locationViewHolder.verticalSeparator.invalidate();

                // Rows are matched to the selection with isObjectSame rather than by reference.
                // INVISIBLE keeps the icon's space so row layout stays the same whether or not the
                // row is selected.
                if (mSelectedLocations != null && location.isObjectSame(mSelectedLocations)) {
                    locationViewHolder.imgSelectedLocation.setVisibility(View.VISIBLE);
                } else {
                    locationViewHolder.imgSelectedLocation.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public void onPreReleaseLocationFetched(List<UTMPreReleaseLocation> locations) {
        Map<Object, List<UTMPreReleaseLocation>> locationMap = new HashMap<Object, List<UTMPreReleaseLocation>>();
        // The map has a single entry keyed by the current commodity selection, so the cached
        // locations can later be matched to the commodities they were fetched for.
        locationMap.put(getSelectedCommodities(), locations);

        // Only the two train modules cache their results, each under its own key; for any other
        // module the list is still shown but nothing is stored.
        if (selectedModule.equals(UTMModule.PRE_RELEASE_TRAIN)) {
            cacheManager.removeFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
            cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", locationMap);
        } else if (selectedModule.equals(UTMModule.RELEASE_TRAIN)) {
            cacheManager.removeFromCache("UTM_RELEASE_LOCATION_KEY");
            cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", locationMap);
        }
        populateList(mListViewLocation, locations, mEmptyView);
    }

    /**
     * Required by LocationFetcher.LocationListener; this screen does nothing here and updates only
     * from onPreReleaseLocationFetched.
     */
    @Override
    public void onLocationFetched(List<UTMSLocationCoalCustomerModel> locationList) {

    }

    @Override
    public void onCompanyFetched(List<UTMSLocationCoalCustomerModel> locationList) {

    }

    @Override
    public void onCommodityChange(String commodity) {
        // Selection and button are cleared before the fetch, so when onPreReleaseLocationFetched
        // rebuilds the list, populateList sees no selection and leaves the Trains button disabled.
        setNextButtonEnableDisableOnCommodity(true, false);
        mSelectedLocations = null;
        mBtnTrain.setEnabled(false);
        locationFetcher.fetchPreReleaseLocations(selectedModule);
    }
}
