/*
 * Lets the user search for a coal customer by text and pick one as either the consignee or the
 * destination of a reservation. Pressing search or enter with enough characters sends the text to
 * a remote adapter. UTMCompanyResponseListener removes duplicates, keeps only rows whose role flag
 * fits the mode, and loads them into DestinationListAdapter. Typing afterwards filters that loaded
 * list locally through SelectDestinationFilter. Tapping a row stores it in mSelectedDestination,
 * which drives the row check marks and is written to the cache when the next button closes the
 * screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.enums.CrisType;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomersResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class UTMReservationDestinationSearchActivity extends AbstractBaseActivity {

    private DestinationListAdapter mDestinationListAdapter;
    private EditText mEtSearch;
    private Button mBtnSearchCancel;
    private TextView mTvNext;
    /**
     * Set only from the intent extra and false when it is absent. It picks the title, the row
     * separator colour, which role flag filterLocation keeps, and which cache key
     * nextButtonClicked writes.
     */
    private boolean isConsigneeSearch;

    /**
     * The row last tapped, or the row whose profile id matches the cached destination (set in
     * filterLocation). It is null until either happens, and the adapter reads it to draw the check
     * mark.
     */
    private UTMSLocationCoalCustomerModel mSelectedDestination;

    /**
     * Reads the intent data and initializes the view.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Must run before initUI, because initUI reads isConsigneeSearch to choose the title.
        getDataFromIntent();
        initUI();

    }

    private void getDataFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("EXTRA_DATA_IS_CONSIGNEE_SEARCH")) {
                this.isConsigneeSearch = extras.getBoolean("EXTRA_DATA_IS_CONSIGNEE_SEARCH", false);
            }
        }
    }

    /**
     * Initialize the UI.
     */
    private void initUI() {
        setContentView(R.layout.common_search_main_view);

        if (isConsigneeSearch) {
            setTitle(R.string.utm_reservation_consignee_label);
        } else {
            setTitle(R.string.utm_reservation_destination_label);
        }

        setDefaultRoundedBackButton(R.string.common_cancel_action);
        setBackButton(getResources().getString(R.string.cancel), mOnClickListener);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);

        // The next button stays disabled until onItemClick enables it, so nextButtonClicked only
        // runs after a row has been tapped and mSelectedDestination is non-null.
        mTvNext = getNextButton();

        // Disable next button.
        mTvNext.setEnabled(false);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(mOnEditorActionListner);

        // Text passes the special-character filter and is then upper-cased;
        // SelectDestinationFilter lower-cases both sides, so local matching ignores this casing.
        mEtSearch.setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter,
                new InputFilter.AllCaps()});
        mEtSearch.clearFocus();

        mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
        mBtnSearchCancel.setOnClickListener(mOnClickListener);
        // Refilters on every edit; until a search response arrives the adapter holds no rows, so
        // filterList only shows the minimum-length hint.
        ButtonStateUpdateWatcher bsUpdateWatcher = new ButtonStateUpdateWatcher();
        mEtSearch.addTextChangedListener(bsUpdateWatcher);
        setListEmptyMessage(true, R.string.customer_search_min_length_message);

        ListView listView = (ListView) findViewById(R.id.lv_location_list);
        mDestinationListAdapter = new DestinationListAdapter(this);
        listView.setAdapter(mDestinationListAdapter);
        listView.setOnItemClickListener(mOnCustomerItemClick);
    }

    /**
     * Checked if the item which is clicked is same as previous.
     */
    private boolean isClickedItemSameAsBefore(int position) {
        // Compares by coal profile id rather than object identity, and returns false when nothing
        // is selected yet.
        return mSelectedDestination != null
                && mSelectedDestination.getCoalProfileId()
                .equals(mDestinationListAdapter.getItem(position)
                        .getCoalProfileId());
    }

    /**
     * Onclick listener for back and next button.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The next case stores the selection in the cache before finish, so the result is
            // handed back through the cache rather than through an activity result.
            int id = v.getId();
            switch (id) {
                case R.id.btn_cancel_search:
                    cancelSearch();
                    break;
                case R.id.tv_back:
                    // Leaves without writing anything to the cache.
                    finish();
                    break;
                case R.id.tv_next:
                    nextButtonClicked();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancel the search.
     */
    private void cancelSearch() {
        // Clearing the text fires afterTextChanged, which calls filterList with an empty string
        // and so restores the full loaded list when one exists.
        mEtSearch.setText("");
        hideSoftKeyboard(mEtSearch, 0);

        // When no search has loaded rows yet, the minimum-length hint is shown again instead of an
        // empty list.
        if (mDestinationListAdapter != null
                && mDestinationListAdapter.getOriginalListSize() == 0) {
            setListEmptyMessage(true, R.string.customer_search_min_length_message);
        }
    }

    /**
     * Filter the destination list based on input given
     *
     * @param searchString - string to be searched to filter locations from list
     */

    protected void filterList(String searchString) {

        // If destination adapter is not null but has no loaded
        // destinations, then show min. length message.
        if (mDestinationListAdapter != null && mDestinationListAdapter.getOriginalListSize() == 0) {
            // An original size of 0 means no search response has been loaded, so there is nothing
            // to filter; this also keeps the filter from reading a null mCustomerList.
            setListEmptyMessage(true, R.string.customer_search_min_length_message);

        } else if (CommonUtils.isAllNullOrEmpty(searchString)) {

            // If search edittext is empty, then show complete list.
            mDestinationListAdapter.getFilter().filter(searchString);

        } else {// filter list
            // Hides the hint before filtering; publishResults shows the no-data message again if
            // nothing matches.
            setListEmptyMessage(false, R.string.utm_reservation_no_data);

            // Filter the list.
            mDestinationListAdapter.getFilter().filter(searchString);
        }
    }

    /**
     * Search companies matching the given string.
     */
    private void searchCompany(String searchString) {
        // Hidden again only on the success path of UTMCompanyResponseListener; the failure paths
        // go to onFatalRequestFailure.
        showLoadingView();


        // The commodity chosen earlier in the reservation flow is read from the cache and scopes
        // the search; it is cast and dereferenced without a null check.
        UTMReservationCommodityModel utmReservationCommodityModel = (UTMReservationCommodityModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");

        // Parameter order sent to the procedure: user id, the INQM CRIS type name, the search
        // text, an empty string, then the commodity.
        final Object[] params = new Object[]{user.getUserId(), CrisType.INQM.name(),
                searchString, "", utmReservationCommodityModel.getCommodity()};

        String paramsString = Arrays.asList(params).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        // Credentials are read from the global cache rather than from the activity's cacheManager
        // field.
        StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache(
                        "AWS_CREDENTIALS_PROVIDER");

        // The call returns asynchronously; results, faults and failures arrive in
        // UTMCompanyResponseListener.
        serviceManager
                .callPrivateAdapter(
                        BaseApplication
                                .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
                        WebServiceProcedure.GET_UTM_COMPANY_SEARCH.getValue(),
                        BaseApplication.getStringProperty("AWS_STAGE"),
                        serviceManager.formatParamArrayToString(params),
                        awsCredentialsProvider, new UTMCompanyResponseListener());


    }

    /**
     * Converts the selected customer into the mode's reservation model, marks it checked, stores
     * it under the mode's cache key, raises the matching static flag on the selection screen, and
     * clears dependent cache entries.
     */
    protected void nextButtonClicked() {
        if (isConsigneeSearch) {
            UTMReservationSelectConsigneeActivity.isConsigneeSelected = true;

            UTMReservationConsigneeModel utmReservationConsigneeModel = UTMUtils
                    .getLocationConsigneeModel(mSelectedDestination);
            utmReservationConsigneeModel.setIsChecked(true);

            cacheManager.putToCache(
                    "UTM_RESERVATION_SELECTED_CONSIGNEES_KEY",
                    utmReservationConsigneeModel);
            // The consignee path clears only the load origin selection and list.
            removeFromCacheOnConsigneeSelection();
        } else {
            UTMReservationSelectDestinationActivity.isDestinationClicked = true;

            UTMReservationDestinationModel utmReservationDestinationModel = UTMUtils
                    .getLocationDestinationModel(mSelectedDestination);
            utmReservationDestinationModel.setIsChecked(true);

            cacheManager.putToCache(
                    "UTM_RESERVATION_SELECTED_DESTINATION_KEY",
                    utmReservationDestinationModel);

            // The destination path clears the selected consignees and the associated consignees
            // list as well as the load origin entries.
            removeFromCacheOnDestinationSelection();
        }
    }

    /**
     * Removes four keys; compare removeFromCacheOnConsigneeSelection, which removes two of them.
     */
    protected void removeFromCacheOnDestinationSelection() {
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
    }

    protected void removeFromCacheOnConsigneeSelection() {
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
    }

    /**
     * Set list empty message.
     *
     * @param isVisible true toshow message else false
     */
    private void setListEmptyMessage(final boolean isVisible,
                                     final int emptyMessageId) {
        // The message id is only applied when showing; hiding ignores it.
        TextView emptyMessageTextview = (TextView) findViewById(R.id.tv_list_empty);
        if (isVisible) {
            emptyMessageTextview.setVisibility(View.VISIBLE);
            emptyMessageTextview.setText(emptyMessageId);
        } else {
            emptyMessageTextview.setVisibility(View.GONE);
        }
    }

    /**
     * Set the data to views.
     */
    private class DestinationListAdapter extends BaseAdapter implements Filterable {

        private final LayoutInflater mInflater;

        /**
         * Full result of the last search after dedup and role filtering; null until the first
         * response arrives.
         */
        private List<UTMSLocationCoalCustomerModel> mCustomerList;
        /**
         * Rows currently displayed; publishResults replaces it with each filter result.
         */
        private List<UTMSLocationCoalCustomerModel> mFilteredCustomerList;
        private SelectDestinationFilter filter;

        public DestinationListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * The displayed list is a separate copy, so filtering never changes mCustomerList; the
         * argument comes from filterLocation, which always returns a non-null list.
         */
        public void setCustomerList(final List<UTMSLocationCoalCustomerModel> customerList) {
            this.mCustomerList = customerList;
            this.mFilteredCustomerList = new ArrayList<UTMSLocationCoalCustomerModel>();
            this.mFilteredCustomerList.addAll(customerList);
        }

        /**
         * filterList and cancelSearch use this size, not getCount, to tell whether any search has
         * loaded rows.
         */
        public int getOriginalListSize() {
            return this.mCustomerList != null ? mCustomerList.size() : 0;
        }

        @Override
        public int getCount() {
            // Null-safe so the ListView can ask for a count before any response has been set.
            return this.mFilteredCustomerList != null ? mFilteredCustomerList.size() : 0;
        }

        @Override
        public UTMSLocationCoalCustomerModel getItem(int position) {
            return mFilteredCustomerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the filter changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            UTMSLocationCoalCustomerModel currentObject = mFilteredCustomerList.get(position);

            // Cache the views
            LocationViewHolder locationViewHolder;
            // Recycled rows keep their LocationViewHolder in the view tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_location_list_item, null);
                locationViewHolder = new LocationViewHolder();
                locationViewHolder.tvLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);
                locationViewHolder.tvLocationDescription1 = (TextView) convertView.findViewById(R.id.tv_location_description_1);
                locationViewHolder.tvLocationDescription2 = (TextView) convertView.findViewById(R.id.tv_location_description_2);

                locationViewHolder.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);
                locationViewHolder.verticalSeperator = convertView.findViewById(R.id.vertical_separator);
                convertView.setTag(locationViewHolder);
            } else {
                locationViewHolder = (LocationViewHolder) convertView.getTag();
            }

            // Both branches set visibility and colour on every bind, so a recycled row always
            // matches the current mode.
            if (isConsigneeSearch) {
                locationViewHolder.verticalSeperator.setVisibility(View.VISIBLE);
                locationViewHolder.verticalSeperator.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                locationViewHolder.verticalSeperator.setVisibility(View.INVISIBLE);
                locationViewHolder.verticalSeperator.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            // Populate data
            setLocationListItemData(locationViewHolder, currentObject);
            return convertView;
        }

        /**
         * Set data to load list item.
         *
         * @param currentObject
         */
        private void setLocationListItemData(LocationViewHolder locationViewHolder, final UTMSLocationCoalCustomerModel currentObject) {

            // A null model leaves the row showing whatever the recycled view last held.
            if (currentObject == null) {
                return;
            }

            // Builds the title as the name plus the facility in parentheses when present; for
            // example "NAME" with facility "F1" becomes "NAME (F1)".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(currentObject.getCustomerFullName());
            if (!CommonUtils.isAllNullOrEmpty(currentObject.getFacility())) {
                stringBuilder.append(" ").append("(").append(currentObject.getFacility()).append(")");
            }

            // Customer Address
            String fullCity = currentObject.getCustomerFullCity();
            String st = currentObject.getCustomerState();

            // customerName
            locationViewHolder.tvLocationName.setText(stringBuilder.toString());

            // customerAddress
            locationViewHolder.tvLocationDescription1.setText(fullCity + ", " + st);
            // The second description line is never used here.
            locationViewHolder.tvLocationDescription2.setVisibility(View.GONE);

            // The check mark appears only on the row that isObjectSame reports as equal to the
            // current selection.
            if (mSelectedDestination == null) {
                locationViewHolder.imgSelectedLocation.setVisibility(View.INVISIBLE);
            } else {
                if (currentObject.isObjectSame(mSelectedDestination)) {
                    locationViewHolder.imgSelectedLocation.setVisibility(View.VISIBLE);
                } else {
                    locationViewHolder.imgSelectedLocation.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public Filter getFilter() {
            // One filter instance is created lazily and reused for every call.
            if (filter == null) {
                filter = new SelectDestinationFilter();
            }
            return filter;
        }

        /**
         * Filters the customer list by name or facility.
         */
        private class SelectDestinationFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Filter runs this on a worker thread and publishResults on the UI thread; the
                // text is lower-cased so matching ignores case.
                constraint = constraint.toString().toLowerCase();

                FilterResults result = new FilterResults();
                // With an empty constraint the result is the mCustomerList reference itself, not a
                // copy, so after publishing both fields point to the same list.
                if (constraint != null && constraint.toString().length() > 0) {
                    ArrayList<UTMSLocationCoalCustomerModel> filteredItems = new ArrayList<UTMSLocationCoalCustomerModel>();

                    // A customer matches when its lower-cased name contains the text, else when
                    // its facility does; for example "coal" matches the name "Big Coal Co". The
                    // else-if adds each customer at most once.
                    for (int i = 0, l = mCustomerList.size(); i < l; i++) {
                        UTMSLocationCoalCustomerModel customerObject = mCustomerList.get(i);
                        String customerFullName = customerObject.getCustomerFullName();
                        customerFullName = customerFullName.toLowerCase();

                        if (customerFullName.contains(constraint)) {
                            filteredItems.add(customerObject);
                        } else if (customerObject.getFacility() != null
                                && customerObject.getFacility().toLowerCase().contains(constraint)) {
                            filteredItems.add(customerObject);
                        }

                    }

                    result.count = filteredItems.size();
                    result.values = filteredItems;
                } else {
                    synchronized (this) {
                        result.values = mCustomerList;
                        result.count = mCustomerList.size();
                    }
                }

                return result;
            }

            /**
             * Publish results to adapter
             */
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // An empty or null result is swapped for a fresh empty list, so getView and
                // getItem always have a list to read.
                mFilteredCustomerList = (List<UTMSLocationCoalCustomerModel>) results.values;
                if (CommonUtils.isCollectionNullOrEmpty(mFilteredCustomerList)) {
                    // Use an empty list.
                    mFilteredCustomerList = new ArrayList<UTMSLocationCoalCustomerModel>();
                    setListEmptyMessage(true, R.string.utm_reservation_no_data);
                } else {
                    setListEmptyMessage(false, R.string.utm_reservation_no_data);
                }

                // Redraws the ListView from the new mFilteredCustomerList.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Editor action listener for search customer search.
     */
    private final TextView.OnEditorActionListener mOnEditorActionListner = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, final int actionId,
                                      final KeyEvent event) {
            // Handle the search action or the enter key, ignoring key-up events
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || event == null
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String searchString = v.getText().toString().trim();

                if (!CommonUtils.containsNullOrEmpty(searchString)) {
                    // Shorter text is ignored without a search, but the event is still consumed by
                    // returning true.
                    if (searchString.length() >= BaseApplication
                            .getIntProperty("CUSTOMER_SEARCH_MIN_LENGTH")) {
                        searchCompany(searchString);

                        // Hide keyboard
                        hideSoftKeyboard(mEtSearch, 0);
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Listener for customer item click.
     */
    private final AdapterView.OnItemClickListener mOnCustomerItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

            // The button is enabled only when the tapped row's profile id differs from the current
            // selection, including a selection preset from the cache in filterLocation.
            if (!isClickedItemSameAsBefore(position)) {
                mTvNext.setEnabled(true);
            }

            // Stores the tapped row and redraws so the check mark moves to it.
            mSelectedDestination = mDestinationListAdapter.getItem(position);

            // Notify adapter.
            mDestinationListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * TextWatcher for search box. <br>
     * Filters the list while typing. </br>
     */
    private class ButtonStateUpdateWatcher implements TextWatcher {

        @Override
        public void onTextChanged(final CharSequence arg0, final int arg1,
                                  final int arg2, final int arg3) {

        }

        @Override
        public void beforeTextChanged(final CharSequence arg0, final int arg1,
                                      final int arg2, final int arg3) {

        }

        @Override
        public void afterTextChanged(final Editable arg0) {
            // Every edit, including the clear done by cancelSearch, goes to filterList.
            String currentText = arg0.toString();
            filterList(currentText);

        }
    }

    /**
     * Response listener to get list of customers.
     */
    private class UTMCompanyResponseListener extends AbstractResponseListener<UTMSLocationCoalCustomersResponseModel> {

        public UTMCompanyResponseListener() {
            // Binds this listener to the coal-customers response tag and parses into
            // UTMSLocationCoalCustomersResponseModel without a container tag.
            super(WebServiceResponseTag.GET_UTM_LOCATION_COAL_CUSTOMERS, UTMSLocationCoalCustomersResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UTMSLocationCoalCustomersResponseModel customerLocationsResponse) {
            // Posts the work to the UI thread because it changes views, the adapter and
            // mSelectedDestination.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (customerLocationsResponse != null) {

                        // The response model itself is used as the list of customers.
                        List<UTMSLocationCoalCustomerModel> mLocationList = customerLocationsResponse;

                        // Remove duplicate locations, keeping their order
                        if (!CommonUtils.isCollectionNullOrEmpty(mLocationList) && !mLocationList.isEmpty()) {
                            // LinkedHashSet drops duplicates by the model's equals and hashCode
                            // and keeps first-occurrence order.
                            mLocationList = new ArrayList<UTMSLocationCoalCustomerModel>(
                                    new LinkedHashSet<UTMSLocationCoalCustomerModel>(mLocationList));
                        }

                        // Role filtering runs after dedup; in destination mode it may also preset
                        // mSelectedDestination.
                        mLocationList = filterLocation(mLocationList);

                        boolean isEmptyList = CommonUtils
                                .isCollectionNullOrEmpty(mLocationList);
                        // Shows the no-data message when the dedup and role filtering leave no
                        // rows.
                        setListEmptyMessage(isEmptyList, R.string.utm_reservation_no_data);

                        // Replaces both the full and the displayed lists, discarding any local
                        // filter applied before the search.
                        mDestinationListAdapter.setCustomerList(mLocationList);
                        mDestinationListAdapter.notifyDataSetChanged();

                        // Hide Loading view
                        hideLoadingView();
                    } else {
                        // A null response is treated as a fatal error, and the loading view is
                        // left to onFatalRequestFailure.
                        onFatalRequestFailure(getString(R.string.error_message_default));
                    }
                }

                private List<UTMSLocationCoalCustomerModel> filterLocation(List<UTMSLocationCoalCustomerModel> mLocationList) {
                    // The destination cached earlier is read once per response so that a row with
                    // the same profile id can be preselected.
                    UTMReservationDestinationModel utmReservationDestinationModel = (UTMReservationDestinationModel) cacheManager
                            .getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");

                    List<UTMSLocationCoalCustomerModel> destinationList = new ArrayList<UTMSLocationCoalCustomerModel>();

                    if (!CommonUtils.isCollectionNullOrEmpty(mLocationList)) {
                        for (UTMSLocationCoalCustomerModel location : mLocationList) {

                            // Consignee mode keeps only rows whose consignee flag equals "Y" in
                            // any case; these rows never preset mSelectedDestination.
                            if (isConsigneeSearch) {
                                if (!CommonUtils.isAllNullOrEmpty(location.getConsigneeRoleFlag())) {
                                    if (location.getConsigneeRoleFlag().equalsIgnoreCase("Y")) {
                                        destinationList.add(location);
                                    }
                                }
                            } else {
                                if (!CommonUtils.isAllNullOrEmpty(location.getDestinationRoleFlag())) {
                                    if (location.getDestinationRoleFlag().equalsIgnoreCase("Y")) {

                                        // Appending an empty string turns the id into text for
                                        // comparison; for example 123 becomes "123" and matches a
                                        // cached profile id of "123".
                                        String coalProfileId = location.getCoalProfileId() + "";

                                        if (utmReservationDestinationModel != null &&
                                                !CommonUtils.isAllNullOrEmpty(utmReservationDestinationModel.getProfileId())) {
                                            if (coalProfileId.equals(utmReservationDestinationModel.getProfileId())) {
                                                mSelectedDestination = location;
                                            }
                                        }

                                        // The row is kept whether or not it matched the cached
                                        // destination.
                                        destinationList.add(location);
                                    }
                                }
                            }
                        }
                    }

                    return destinationList;
                }
            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            // The false argument is passed on to the base failure handler, which ends this
            // request.
            onFatalRequestFailure(exception, false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            // A null fault passes a null detail to the base handler.
            onFatalRequestFailure(fault == null ? null : fault.getDetail());
        }
    }

    /**
     * Holds one inflated row's child views so getView can reuse them without looking them up
     * again.
     */
    private static class LocationViewHolder {
        public TextView tvLocationName;
        public TextView tvLocationDescription1;
        public TextView tvLocationDescription2;

        public ImageView imgSelectedLocation;
        public View verticalSeperator;
    }
}
