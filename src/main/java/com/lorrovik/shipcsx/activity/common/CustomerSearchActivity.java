/*
 * Lets the user search customers by party name, pick one from a list, and pass that choice to the
 * inventory, plant switch or quick ship flows. On start it restores the last search and its
 * results from CacheManager, or lists the cached assigned plant switch locations, or shows a
 * minimum-length hint. The editor's search action calls a remote adapter. CustomerSearchListener
 * then filters and sorts the results on the UI thread and hands them to CustomerListAdapter, whose
 * rows show a tick for mSelectedCustomer. Done writes the selection, list and search string back
 * to the cache, stores a location model for the target screen, and finishes.
 */
package com.lorrovik.shipcsx.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.inventory.InventoryHomeActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchHomeActivity;
import com.lorrovik.shipcsx.activity.quickship.QuickShipHomeActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.customersearch.CustomerLocationModel;
import com.lorrovik.shipcsx.model.customersearch.CustomerSearchModel;
import com.lorrovik.shipcsx.model.customersearch.CustomerSearchResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CustomerSearchActivity extends AbstractBaseActivity {

    /**
     * Done button from the base class. It is enabled only once a customer is tapped, and disabled
     * again when a search returns nothing.
     */
    private TextView mNextButton;

    private EditText mEtSearch;
    private CustomerListAdapter mCustomerListAdapter;
    /**
     * Text of the last search that returned results, or the text restored from the cache. It is
     * saved on Done so a later visit can restore it.
     */
    private String mSearchString;
    /**
     * Customer ticked in the list. It starts from the cached SELECTED_CUSTOMER and is written back
     * to the cache on Done.
     */
    private CustomerSearchModel mSelectedCustomer;

    /**
     * Target flow read from the customer_search_next_screen extra: 0 is inventory, 1 quick ship
     * and 2 plant switch. It is -1 when the extra is absent, in which case Done only caches and
     * finishes.
     */
    private int mScreenType;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.common_search_main_view);
        initUI();
    }

    private void initUI() {
        setTitle(R.string.select_location);
        setDefaultRoundedBackButton(R.string.cancel);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        mNextButton = getNextButton();
        CacheManager cache = CacheManager.getInstance();
        mSelectedCustomer = (CustomerSearchModel) cache.getFromCache("SELECTED_CUSTOMER");
        // Without a cached selection, Done stays disabled until the user taps a row.
        if (mSelectedCustomer == null) {
            mNextButton.setEnabled(false);
        }
        ListView listView = (ListView) findViewById(R.id.lv_location_list);
        mCustomerListAdapter = new CustomerListAdapter(this);
        listView.setAdapter(mCustomerListAdapter);
        listView.setOnItemClickListener(mOnCustomerItemClick);
        Button btnCancelSearch = (Button) findViewById(R.id.btn_cancel_search);
        btnCancelSearch.setOnClickListener(mOnClickListener);

        Intent intent = getIntent();
        mScreenType = intent.getIntExtra("customer_search_next_screen", -1);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(mOnEditorActionListner);
        // A non-empty cached search string restores the earlier results. Otherwise, the assigned
        // plant switch locations are listed when both that list and a primary location are cached.
        // Otherwise, the minimum-length hint is shown.
        String searchText = (String) cache.getFromCache("CUSTOMER_SEARCH_STRING");
        if (!CommonUtils.containsNullOrEmpty(searchText)) {
            restoreSearch(searchText);
        } else {
        	List<LocationModel> assignedLocations = (List<LocationModel>) cache.getFromCache("PLANT_SWITCH_LOCATION_LIST");
        	LocationModel selectedPrimaryLocation = (LocationModel) cache.getFromCache("PLANT_SWITCH_LOCATION");
        	if (selectedPrimaryLocation != null && !CommonUtils.isCollectionNullOrEmpty(assignedLocations)) {
        		showAssignedLocations(assignedLocations, selectedPrimaryLocation);
        	} else {
        		setListEmptyMessage(true, R.string.customer_search_min_length_message);
        	}
        }
    }

    private final TextView.OnEditorActionListener mOnEditorActionListner = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // The event must be a key-down or null, and also the search action, a null event or
            // the Enter key. For example, a null event with any action id passes both tests.
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && (actionId == EditorInfo.IME_ACTION_SEARCH
                    || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                String searchTxt = v.getText().toString().trim();
                // Trimmed text shorter than the CUSTOMER_SEARCH_MIN_LENGTH property starts no
                // search. With a minimum of 3, "ab" is ignored, yet the event is still reported as
                // handled.
                if (!CommonUtils.containsNullOrEmpty(searchTxt) && searchTxt.length() >= BaseApplication
                        .getIntProperty("CUSTOMER_SEARCH_MIN_LENGTH")) {
                    searchCustomer(searchTxt);
                    hideSoftKeyboard(mEtSearch, 0);
                }
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Puts the cached text back in the box with the cursor at its end, and shows the cached
     * CUSTOMER_LIST without sending a new request.
     */
    private void restoreSearch(String searchText) {
        mSearchString = searchText;
        mEtSearch.setText(mSearchString);
        mEtSearch.setSelection(mEtSearch.getText().length());

        CacheManager cache = CacheManager.getInstance();
        List<CustomerSearchModel> customerList = (List<CustomerSearchModel>) cache.getFromCache("CUSTOMER_LIST");
        mCustomerListAdapter.setCustomerList(customerList);
        mCustomerListAdapter.notifyDataSetChanged();
        hideLoadingView();

    }

    private void searchCustomer(String searchTxt) {
        showLoadingView();
        // Request parameters in order: the search text, two empty strings, then the site status
        // and site use type constants. formatParamArrayToString turns them into one string.
        Object params[] = {searchTxt, "", "", ServerConstants.CUSTOMER_SEARCH_SITE_STATUS_A, ServerConstants.CUSTOMER_SEARCH_SITE_USE_TYPE_L};
        Arrays.asList(params).toString();
        PublicServiceManager publicService = new PublicServiceManager();
        CacheManager cache = CacheManager.getInstance();
        // Credentials come from the cache under AWS_CREDENTIALS_PROVIDER. The adapter name and
        // stage come from application properties.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) cache.getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicService
                .callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_CUSTOMER_SEARCH")
                        , WebServiceProcedure.GET_CUSTOMERS_BY_PARTY_NAME.getValue()
                        , BaseApplication.getStringProperty("AWS_STAGE")
                        , publicService.formatParamArrayToString(params)
                        , credentialsProvider, new CustomerSearchListener());
    }

    /**
     * Parses the GET_CUSTOMERS_BY_PARTY_NAME response into CustomerSearchResponseModel and fills
     * the list, or hands errors to onFatalRequestFailure.
     */
    private class CustomerSearchListener extends AbstractResponseListener<CustomerSearchResponseModel> {

        public CustomerSearchListener() {
            super(WebServiceResponseTag.GET_CUSTOMERS_BY_PARTY_NAME_RESPONSE, CustomerSearchResponseModel.class);
        }

        @Override
        public void onResponseParsed(final CustomerSearchResponseModel locationListResponse) {
            // Posts to the UI thread because the handler changes views and the adapter, whatever
            // thread delivers the response.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    List<CustomerSearchModel> locationList = null;
                    if (locationListResponse != null && locationListResponse.getCustomerList() != null) {
                        locationList = getFilteredCustomerList(locationListResponse.getCustomerList().getCustomer());
                    }
                    // A null response, a missing customer list, or a list that is empty after
                    // filtering all show the empty message and disable Done. An empty ArrayList
                    // then replaces null, so the sort and the adapter still get a list.
                    boolean isEmptyList = CommonUtils.isCollectionNullOrEmpty(locationList);
                    setListEmptyMessage(isEmptyList, R.string.select_locations_empty_message);
                    if (isEmptyList) {
                        locationList = new ArrayList<CustomerSearchModel>();
                        mNextButton.setEnabled(false);
                    } else {
                        // mSearchString changes only when results come back, so an empty search
                        // leaves the earlier saved string in place.
                        mSearchString = mEtSearch.getEditableText().toString();
                    }
                    // Sorts by CustomerSearchModel's natural ordering before the list is
                    // displayed.
                    Collections.sort(locationList);
                    mCustomerListAdapter.setCustomerList(locationList);
                    mCustomerListAdapter.notifyDataSetChanged();
                    hideLoadingView();

                }

                private List<CustomerSearchModel> getFilteredCustomerList(List<CustomerSearchModel> locationList) {
                    // Screen types other than 0 and 2 get the list back unchanged, including any
                    // null entries.
                    if (mScreenType == 0 || mScreenType == 2) {
                        // For the inventory and plant switch screens, keep only customers that have an IIDS key.
                        List<CustomerSearchModel> filteredLocations = new ArrayList<CustomerSearchModel>();
                        int locationListSize = locationList.size();
                        for (int index = 0; index < locationListSize; index++) {
                            CustomerSearchModel location = locationList.get(index);
                            // Entries without a location are dropped too, because their key cannot
                            // be read.
                            if (location != null && location.getLocation() != null) {
                                if (!CommonUtils.isAllNullOrEmpty(location.getLocation().getIidsKey())) {
                                    filteredLocations.add(location);
                                }
                            }
                        }
                        locationList = filteredLocations;
                    }
                    return locationList;
                }
            });
        }

        /**
         * On simple failure.
         *
         * @param e the exception
         */
        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // After the base handling, the exception goes to onFatalRequestFailure.
            onFatalRequestFailure(e, false);
        }

        /**
         * On fault.
         *
         * @param fault the fault model
         */
        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // After the base handling, the fault's detail goes to onFatalRequestFailure.
            onFatalRequestFailure(fault.getDetail(), false);
        }

    }

    private final AdapterView.OnItemClickListener mOnCustomerItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection is by position. notifyDataSetChanged redraws the rows so the tick moves to
            // the new customer.
            mSelectedCustomer = mCustomerListAdapter.getItem(position);
            mCustomerListAdapter.notifyDataSetChanged();
            mNextButton.setEnabled(true);
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_next:
                    nextButtonAction();
                    break;
                case R.id.btn_cancel_search:
                    // Clearing the text leaves the shown list and the selection as they are.
                    mEtSearch.setText("");
                    hideSoftKeyboard(mEtSearch, 0);
                    break;
            }
        }

        // Cache writes happen first, so the next screen or the caller can read SELECTED_CUSTOMER,
        // CUSTOMER_LIST, CUSTOMER_SEARCH_STRING and the location keys. RESULT_OK is then set, and
        // a home screen starts only when from_tool_screen is true. The activity finishes in every
        // case.
        private void nextButtonAction() {
            CacheManager cache = CacheManager.getInstance();
            cache.putToCache("SELECTED_CUSTOMER", mSelectedCustomer);
            // Caches the list as currently shown, which restoreSearch reads back on the next
            // visit.
            cache.putToCache("CUSTOMER_LIST", mCustomerListAdapter.mCustomerList);
            cache.putToCache("CUSTOMER_SEARCH_STRING", mSearchString);
            setResult(Activity.RESULT_OK);
            boolean isFromToolsScreen = getIntent().getBooleanExtra("from_tool_screen", false);
            switch (mScreenType) {
                // Inventory
                case 0:
                    cache.putToCache("PLANT_SWITCH_LOCATION", getPlantSwitchLocation(mSelectedCustomer));
                    if (isFromToolsScreen) {
                        startNextAcitivty(InventoryHomeActivity.class);
                    }
                    break;
                // Plant switch
                case 2:
                    cache.putToCache("PLANT_SWITCH_LOCATION", getPlantSwitchLocation(mSelectedCustomer));
                    if (isFromToolsScreen) {
                        startNextAcitivty(PlantSwitchHomeActivity.class);
                    }
                    break;
                // Quick ship
                case 1:
                    cache.putToCache("QUICKSHIP_SHIPPER_LOCATION", getQuickShipLocation(mSelectedCustomer));
                    if (isFromToolsScreen) {
                        startNextAcitivty(QuickShipHomeActivity.class);
                    }
                    break;
            }
            finish();
        }

    };

    private void startNextAcitivty(Class<?> nextActivity) {
        Intent intent = new Intent(getApplicationContext(), nextActivity);
        startActivity(intent);
    }

    /**
     * Builds the plant switch LocationModel from the IIDS key, party name, formatted first address
     * line, city, state abbreviation, and the leat location as shipper location id. The customer's
     * location must be non-null.
     */
    private LocationModel getPlantSwitchLocation(CustomerSearchModel selectedLocation) {
        LocationModel location = new LocationModel();
        location.setIidsKey(selectedLocation.getLocation().getIidsKey());
        location.setCompanyName(selectedLocation.getPartyName());
        location.setCompanyAddressText(selectedLocation.getLocation().getFormattedAddress1());
        location.setCompanyCityName(selectedLocation.getLocation().getCity());
        location.setCompanyStateCode(selectedLocation.getLocation().getStateAbrv());
        location.setShipperLocationId(selectedLocation.getLocation().getLeatLocation());
        return location;
    }

    /**
     * Turns each cached LocationModel into a CustomerSearchModel for display. The state code fills
     * both the state name and its abbreviation. The entry whose IIDS key equals the primary
     * location's becomes mSelectedCustomer, and a later match replaces an earlier one.
     */
    private void showAssignedLocations(List<LocationModel> assignedLocations, LocationModel selectedPrimaryLocation) {
    	List<CustomerSearchModel> otherLocations = new ArrayList<CustomerSearchModel>();
    	CustomerLocationModel otherLocation;
    	CustomerSearchModel otherLocationAsCustomer;
    	for (LocationModel assignedLocation : assignedLocations ) {
    		otherLocationAsCustomer = new CustomerSearchModel();
    		otherLocation = new CustomerLocationModel();
    		otherLocation.setIidsKey(assignedLocation.getIidsKey());
        otherLocationAsCustomer.setPartyName(assignedLocation.getCompanyName());
        otherLocation.setAddress1(assignedLocation.getCompanyAddressText());
        otherLocation.setCity(assignedLocation.getCompanyCityName());
        otherLocation.setStateName(assignedLocation.getCompanyStateCode());
        otherLocation.setStateAbrv(assignedLocation.getCompanyStateCode());
        otherLocation.setLocationID(assignedLocation.getShipperLocationId());
        otherLocationAsCustomer.setLocation(otherLocation);
        otherLocations.add(otherLocationAsCustomer);
        if ( assignedLocation.getIidsKey().equals(selectedPrimaryLocation.getIidsKey()) ) {
        	mSelectedCustomer = otherLocationAsCustomer;
        }
    	}
    	mCustomerListAdapter.setCustomerList(otherLocations);
    	mCustomerListAdapter.notifyDataSetChanged();
    }

    private ShipperLocationModel getQuickShipLocation(CustomerSearchModel selectedLocation) {
        ShipperLocationModel location = new ShipperLocationModel();
        location.setShipperLocationIdentifier(selectedLocation.getLocation().getLeatLocation());
        location.setShipperName(selectedLocation.getPartyName());
        location.setShipperAddress1Text(selectedLocation.getLocation().getAddress1());
        location.setShipperAddress2Text(selectedLocation.getLocation().getAddress2());
        String shipperAddress3Text = CommonUtils.concatenateNonEmptyStringsWithSeparator(
                ", ", selectedLocation.getLocation().getAddress3(), selectedLocation.getLocation().getAddress4());
        location.setShipperAddress3Text(shipperAddress3Text);
        location.setShipperCityName(selectedLocation.getLocation().getCity());
        location.setShipperStateCode(selectedLocation.getLocation().getStateAbrv());
        location.setShipperZipCode(selectedLocation.getLocation().getPostalCode());
        location.setMilepostIdentifier(selectedLocation.getLocation().getIidsKey());
        return location;
    }

    /**
     * getCount treats a null list as empty. getItem and getView index the list directly, so they
     * rely on positions below that count.
     */
    private class CustomerListAdapter extends BaseAdapter {
        private List<CustomerSearchModel> mCustomerList;
        private final LayoutInflater mInflater;

        public CustomerListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setCustomerList(List<CustomerSearchModel> customerList) {
            mCustomerList = customerList;
        }

        @Override
        public int getCount() {
            return mCustomerList != null ? mCustomerList.size() : 0;
        }

        @Override
        public CustomerSearchModel getItem(int position) {
            return mCustomerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and clicks use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            CustomerSearchModel customer = mCustomerList.get(position);
            View view = row;
            // A recycled row is reused and refilled. A new row is inflated only when none is
            // passed in.
            if (view == null) {
                view = mInflater.inflate(R.layout.location_list_item, null);
            }
            setCustomerItemData(view, customer);
            return view;
        }

        private void setCustomerItemData(View view, CustomerSearchModel customer) {
            if (customer != null) {
                TextView tvCustomerName = (TextView) view.findViewById(R.id.tv_location_name);
                TextView tvCustomerDescription1 = (TextView) view.findViewById(R.id.tv_location_description_1);
                TextView tvCustomerDescription2 = (TextView) view.findViewById(R.id.tv_location_description_2);

                tvCustomerName.setText(customer.getPartyName());
                tvCustomerDescription1.setText(customer.getLocation().getFormattedAddress1());
                tvCustomerDescription2.setText(customer.getLocation().getFormattedAddress2());

                ImageView tickImage = (ImageView) view.findViewById(R.id.img_selected);
                // The row is compared with the selection through isDataSame rather than by
                // reference.
                if (mSelectedCustomer != null && customer.isDataSame(mSelectedCustomer)) {
                    tickImage.setVisibility(View.VISIBLE);
                } else {
                    tickImage.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * A show value of true displays the given message resource. False hides the view.
     */
    private void setListEmptyMessage(boolean show, int resId) {
        TextView emptyView = (TextView) findViewById(R.id.tv_list_empty);
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(resId);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
