/*
 * Lets the user search for customer locations or for companies under two tabs, pick one result and
 * carry it to the summary screen. Each search fragment calls back into this activity, which sends
 * a customer search to a remote adapter with a flag that depends on the active tab. The parsed
 * response fills the location adapter or the company adapter, and the list view shows that adapter
 * under a header that holds the tabs. The selected row and the active tab's choice are stored in
 * the shared cache before the next screen opens, and they are cleared when the user goes back.
 */
package com.lorrovik.shipcsx.activity.spr.viewsummary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.fragment.spr.viewsummary.SPRViewSummarySearchByCompanyFragment;
import com.lorrovik.shipcsx.fragment.spr.viewsummary.SPRViewSummarySearchByLocationFragment;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.summary.CustomerSearchPartyListItemModel;
import com.lorrovik.shipcsx.model.spr.summary.CustomerSearchPartySite;
import com.lorrovik.shipcsx.model.spr.summary.CustomerSearchPartySiteAddressModel;
import com.lorrovik.shipcsx.model.spr.summary.SPRCustomerByPartyNameResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.spr.SPRUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SPRViewSummaryLocationActivity extends AbstractBaseTabActivity {

    /**
     * Set only by the tab change listener. It decides which list a search fills, which selection
     * the Done button checks and which item is cached.
     */
    private boolean isLocationTabSelected = true;
    /**
     * Indexes into the adapter's list, not the list view. -1 means nothing is selected.
     */
    private int selectedLocationPosition = -1;
    private int selectedCompanyPosition = -1;
    private FragmentTabHost mTabHost;
    private View mSearchDrawerView;
    private ListView mListView;
    private View mEmptyListMsgView;
    private LocationListAdapter mLocationListAdapter;
    private CompanyListAdapter mCompanyListAdapter;
    private TextView mTvDone;
    /**
     * The same cache that supplies the credentials provider for each request. It also receives the
     * selection passed to the next screen.
     */
    private final CacheManager cacheManager = CacheManager.getInstance();

    /**
     * The tabs are added as a header view, so the list view reports positions one higher than the
     * adapter's. Tapping the first result gives position 1 and selected index 0. Tapping the
     * header gives -1, which clears the selection and disables Done.
     */
    private final AdapterView.OnItemClickListener mOnLocationItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long v) {

            if (isLocationTabSelected) {
                selectedLocationPosition = position - 1;
                mLocationListAdapter.notifyDataSetChanged();
            } else {
                selectedCompanyPosition = position - 1;
                mCompanyListAdapter.notifyDataSetChanged();
            }
            setDoneButtonState();
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.search_drawer:
                    onSearchDrawerClick();
                    break;
                case R.id.tv_next:
                    moveToNextScreen();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Done stays enabled only while the active tab has a selection. The check uses the current
     * tab, so a selection made on the other tab does not count.
     */
    private void setDoneButtonState() {
        if (mTvDone != null) {
            if (isLocationTabSelected) {
                mTvDone.setEnabled(selectedLocationPosition > -1);
            } else {
                mTvDone.setEnabled(selectedCompanyPosition > -1);
            }
        }
    }

    /**
     * The tab index decides the flag: index 0 is the location tab, as added first in initTabHost.
     * The list view's adapter does not change here. It is swapped when the next search result
     * arrives.
     */
    private final TabHost.OnTabChangeListener mTabChangedListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String s) {
            isLocationTabSelected = mTabHost.getCurrentTab() == 0;

        }
    };

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState, R.layout.spr_view_summary_select_location_main_view);

        initUI();
    }

    /**
     * The header view is inflated without a parent because the list view adds it as a header. The
     * margin view is hidden when there is no business unit view to space out.
     */
    private View getTabsView() {
        View tabsView = getLayoutInflater().inflate(R.layout.spr_view_summary_select_location_tabs, null);
        boolean isBusinessUnitInflated = SPRUtils.initSelectedBusinessUnitView(tabsView);

        if (!isBusinessUnitInflated) {
            View marginView = tabsView.findViewById(R.id.business_unit_margin_view);
            marginView.setVisibility(View.GONE);
        }

        mTabHost = (FragmentTabHost) tabsView.findViewById(R.id.tab_host);
        // The tab fragments are placed in the tab_content container inside this header. This is
        // why the tab host must be set up before initTabHost adds the tabs.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        mTabHost.setOnTabChangedListener(mTabChangedListener);
        initTabHost(mTabHost);

        mEmptyListMsgView = tabsView.findViewById(R.id.tv_list_empty);

        return tabsView;
    }

    /**
     * The order of the tabs matters: the tab change listener treats index 0 as the location
     * search.
     */
    @Override
    protected void initTabHost(FragmentTabHost tabHost) {
        addTab(tabHost, getString(R.string.spr_view_summary_internal_location_tab_label),
                SPRViewSummarySearchByLocationFragment.class);
        addTab(tabHost, getString(R.string.spr_view_summary_internal_company_tab_label),
                SPRViewSummarySearchByCompanyFragment.class);
    }

    private void initUI() {
        setTitle(R.string.search);
        setDefaultBackButton();
        setNextButton(R.string.common_next_action, mOnClickListener);
        mTvDone = getNextButton();
        // Starts disabled because no row is selected until a search returns and the user taps one.
        mTvDone.setEnabled(false);

        mSearchDrawerView = findViewById(R.id.search_drawer);
        mSearchDrawerView.setOnClickListener(mOnClickListener);

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.addHeaderView(getTabsView());

        // Both adapters start with null lists. getCount therefore returns 0, and setListVisibility
        // keeps the empty message hidden until a search has run.
        mLocationListAdapter = new LocationListAdapter(null, this);
        mCompanyListAdapter = new CompanyListAdapter(null, this);
        mListView.setOnItemClickListener(mOnLocationItemClick);
        mListView.setAdapter(isLocationTabSelected ? mLocationListAdapter : mCompanyListAdapter);
    }

    /**
     * Reopens the search tabs that setListVisibility collapsed, and scrolls to position 0, the
     * header that holds them.
     */
    private void onSearchDrawerClick() {
        mTabHost.setVisibility(View.VISIBLE);
        mSearchDrawerView.setVisibility(View.GONE);
        CommonUtils.scrollListViewToItemPosition(mListView, 0);
    }

    public void searchByLocation(String branchName, String locationNumber, String state) {
        fetchLocations(branchName, locationNumber, state);
    }

    /**
     * A company search reuses the location request with empty location number and state. The tab
     * flag in fetchLocations tells the server which kind of search this is.
     */
    public void searchByCompany(String companyName) {
        fetchLocations(companyName, "", "");
    }

    /**
     * Shows the loading view, which the response handler hides. Four values are sent: the search
     * text, the location number, the state, and the boolean key for whether the company tab is
     * active. A new listener is created for each call.
     */
    private void fetchLocations(String searchValue, String locationNumber, String state) {
        showLoadingView();

        Object[] paramArray = new Object[]{searchValue, locationNumber, state, ServerConstants.BOOLEAN_VALUE_KEYS.get(!isLocationTabSelected)};
        Arrays.asList(paramArray).toString();

        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // The credentials provider is read from the shared cache under a fixed key, so it must be
        // stored there before any search runs.
        StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().
                getFromCache("AWS_CREDENTIALS_PROVIDER");

        String adapterName = BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR");
        publicServiceManager.callPrivateAdapter(adapterName, WebServiceProcedure.SPR_SEARCH_BY_CUSTOMER.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), publicServiceManager.formatParamArrayToString(paramArray),
                provider, new CustomerLocationListener());
    }

    /**
     * Callers rely on Done being enabled only when the active tab's index is above -1. The flag is
     * cached first so that the next screen can tell which of the two item keys holds the choice.
     */
    public void moveToNextScreen() {
        cacheManager.putToCache("SPR_SUMMARY_LOCATION_SELECTED", isLocationTabSelected);
        if (isLocationTabSelected) {
            cacheManager.putToCache("SPR_SUMMARY_SELECTED_LOCATION",
                    mLocationListAdapter.getItem(selectedLocationPosition));
        } else {
            cacheManager.putToCache("SPR_SUMMARY_SELECTED_COMPANY",
                    mCompanyListAdapter.getItem(selectedCompanyPosition));
        }
        invokeIntent(SPRViewSummaryActivity.class);
    }

    /**
     * Clears the cached selection before leaving so that a later visit does not find a stale
     * choice.
     */
    @Override
    public void onBackPressed() {
        removeCacheData();
        super.onBackPressed();
    }

    private void removeCacheData() {
        cacheManager.removeFromCache("SPR_SUMMARY_LOCATION_SELECTED");
        cacheManager.removeFromCache("SPR_SUMMARY_SELECTED_LOCATION");
        cacheManager.removeFromCache("SPR_SUMMARY_SELECTED_COMPANY");
    }

    /**
     * Reattaches the active tab's adapter, because the list view may still show the other tab's
     * adapter, and then updates the empty message and the drawer for that adapter's list.
     */
    public void setListData(boolean collapseDrawer) {
        if (isLocationTabSelected) {
            mListView.setAdapter(mLocationListAdapter);
            mLocationListAdapter.notifyDataSetChanged();
            setListVisibility(mLocationListAdapter.mLocationList, collapseDrawer);
        } else {
            mListView.setAdapter(mCompanyListAdapter);
            mCompanyListAdapter.notifyDataSetChanged();
            setListVisibility(mCompanyListAdapter.mCompanyList, collapseDrawer);
        }
    }

    /**
     * A null list means no search has run yet, so the empty message stays hidden. An empty list
     * means a search found nothing, so it is shown. When collapseDrawer is true and there are
     * results, the tabs are hidden behind the search drawer bar to make room for the list.
     */
    private <T> void setListVisibility(Collection<T> collectionToVerify, boolean collapseDrawer) {
        setDoneButtonState();
        if (collectionToVerify == null) {
            mEmptyListMsgView.setVisibility(View.GONE);
        } else if (collectionToVerify.isEmpty()) {
            mEmptyListMsgView.setVisibility(View.VISIBLE);
        } else {
            mEmptyListMsgView.setVisibility(View.GONE);
        }

        if (collapseDrawer && !CommonUtils.isCollectionNullOrEmpty(collectionToVerify)) {
            mSearchDrawerView.setVisibility(View.VISIBLE);
            mTabHost.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses the search response into the customer response model under the search-by-customer
     * container tag.
     */
    private class CustomerLocationListener extends AbstractResponseListener<SPRCustomerByPartyNameResponseModel> {

        public CustomerLocationListener() {
            super(WebServiceResponseTag.EMPTY, SPRCustomerByPartyNameResponseModel.class,
                    WebServiceResponseContainerTags.SPR_SEARCH_BY_CUSTOMER);
        }

        /**
         * The flag is read when the response arrives, so the result goes to whichever tab is
         * active at that moment. View updates are posted to the UI thread. The previous selection
         * is reset because its index points into the list being replaced.
         */
        @Override
        public void onResponseParsed(final SPRCustomerByPartyNameResponseModel responseModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.hideSoftKeyboard(SPRViewSummaryLocationActivity.this);
                    if (isLocationTabSelected) {
                        selectedLocationPosition = -1;
                        mLocationListAdapter.mLocationList = createLocationsList(responseModel);
                    } else {
                        selectedCompanyPosition = -1;
                        // Company results use the parties directly. A missing party list or an
                        // empty one becomes an empty list rather than null, so the "no results"
                        // message appears.
                        if (responseModel.getPartyList() != null && !CommonUtils.isCollectionNullOrEmpty(responseModel.getPartyList().getParty())) {
                            mCompanyListAdapter.mCompanyList = responseModel.getPartyList().getParty();
                        } else {
                            mCompanyListAdapter.mCompanyList = new ArrayList<>();
                        }
                    }

                    // Passing true collapses the search tabs when there are results.
                    setListData(true);

                    hideLoadingView();
                }
            });
        }

        /**
         * Both failure paths hand over to the base activity's fatal-failure handling. A fault
         * passes its detail rather than the whole model.
         */
        @Override
        public void onFailure(final Exception error) {
            super.onFailure(error);
            onFatalRequestFailure(error, false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            onFatalRequestFailure(fault.getDetail(), false);
        }

        /**
         * Flattens parties into one row per site. Each site is stamped with its party's name and
         * legal entity identifier before it is added. For example, parties with 2 and 3 sites give
         * 5 rows. Parties with no sites give none. A null response gives an empty list.
         */
        private List<CustomerSearchPartySite> createLocationsList(SPRCustomerByPartyNameResponseModel responseModel) {
            List<CustomerSearchPartySite> locations = new ArrayList<>();
            if (responseModel != null && responseModel.getPartyList() != null &&
                    !CommonUtils.isCollectionNullOrEmpty(responseModel.getPartyList().getParty())) {
                for (CustomerSearchPartyListItemModel item : responseModel.getPartyList().getParty()) {
                    if (!CommonUtils.isCollectionNullOrEmpty(item.getPartySites())) {
                        for (CustomerSearchPartySite location : item.getPartySites()) {
                            location.setLocation(item.getPartyName(), item.getLegalEntityIdentifier());
                            locations.add(location);
                        }
                    }
                }
            }
            return locations;
        }
    }

    /**
     * Shared by both adapters. Company rows fill only the title and the selection image, so the
     * two address fields stay null for them.
     */
    private static class ViewHolder {
        private TextView tvTitle;
        private TextView tvAddress1;
        private TextView tvAddress2;
        private ImageView imgSelectedLocation;
    }

    /**
     * Reads and changes the outer activity's selected location index. The response handler
     * replaces mLocationList directly and then calls notifyDataSetChanged through setListData.
     */
    private class LocationListAdapter extends BaseAdapter {

        private List<CustomerSearchPartySite> mLocationList;
        private final LayoutInflater mInflater;

        public LocationListAdapter(List<CustomerSearchPartySite> itemList, Context context) {
            mLocationList = itemList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mLocationList != null ? mLocationList.size() : 0;
        }

        @Override
        public CustomerSearchPartySite getItem(int position) {
            return mLocationList != null ? mLocationList.get(position) : null;
        }

        /**
         * Every row reports id 0, so item clicks depend on position, not id.
         */
        @Override
        public long getItemId(final int position) {
            return 0;
        }

        /**
         * Both position and the selected index are adapter positions, without the header offset.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            boolean isSelected = selectedLocationPosition == position;
            return setLocationListItemData(convertView, mLocationList.get(position), parent, isSelected);
        }

        /**
         * Reuses the recycled row and its holder when one is given. Otherwise it inflates a row
         * and caches its views in the tag, so findViewById runs once per row view.
         */
        private View setLocationListItemData(View view, CustomerSearchPartySite locationItem, ViewGroup parent, boolean isSelected) {

            ViewHolder holder;
            if (view == null) {
                view = mInflater.inflate(R.layout.location_list_item, parent, false);

                holder = new ViewHolder();
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_location_name);
                holder.tvAddress1 = (TextView) view.findViewById(R.id.tv_location_description_1);
                holder.tvAddress2 = (TextView) view.findViewById(R.id.tv_location_description_2);
                holder.imgSelectedLocation = (ImageView) view.findViewById(R.id.img_selected);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (locationItem != null) {

                holder.tvTitle.setText(locationItem.getLocationName());

                CustomerSearchPartySiteAddressModel address = locationItem.getAddress();
                // Both address lines are cleared when there is no address, so a recycled row does
                // not keep the text of another location.
                if (address != null) {
                    holder.tvAddress1.setText(address.getFormattedAddress1());
                    holder.tvAddress2.setText(address.getFormattedAddress2());
                } else {
                    holder.tvAddress1.setText("");
                    holder.tvAddress2.setText("");
                }

                // INVISIBLE rather than GONE keeps the row layout the same whether or not the row
                // is selected.
                if (isSelected) {
                    holder.imgSelectedLocation.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.tvTitle.setText("");
            }

            return view;
        }
    }

    /**
     * Same pattern as the location adapter, but each row is one party and only its name is shown.
     */
    private class CompanyListAdapter extends BaseAdapter {

        private List<CustomerSearchPartyListItemModel> mCompanyList;
        private final LayoutInflater mInflater;

        public CompanyListAdapter(List<CustomerSearchPartyListItemModel> itemList, Context context) {
            mCompanyList = itemList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mCompanyList != null ? mCompanyList.size() : 0;
        }

        @Override
        public CustomerSearchPartyListItemModel getItem(int position) {
            return mCompanyList != null ? mCompanyList.get(position) : null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            CustomerSearchPartyListItemModel companyItem = mCompanyList.get(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.company_list_item, parent, false);

                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_location_name);
                holder.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null item or a null name shows an empty title, so a recycled row does not keep
            // another company's name.
            if (companyItem != null && companyItem.getPartyName() != null) {
                holder.tvTitle.setText(companyItem.getPartyName());
            } else {
                holder.tvTitle.setText("");
            }

            if (selectedCompanyPosition == position) {
                holder.imgSelectedLocation.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }
}
