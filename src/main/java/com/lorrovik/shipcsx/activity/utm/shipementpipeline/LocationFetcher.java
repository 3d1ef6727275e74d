/*
 * Loads UTM location data from remote adapter procedures and hands results to listener interfaces
 * on the UI thread. The coal path asks for the user's coal profiles, joins their ids into one
 * string, splits it into 200-character chunks and requests customers one chunk at a time,
 * gathering every reply into locationList until no chunk remains. A company search, a single
 * location request and a two-step pre-release/release chain use the same call pattern; the chain
 * stores its results and access flags in the shared CacheManager instead of passing them back.
 * User and selected module are read from the cache once, in the constructor, while the commodity
 * is read again for every request. ProcessLocationTask post-processes a fetched list off the UI
 * thread and returns it to a LocationProcessListener.
 */
package com.lorrovik.shipcsx.activity.utm.shipementpipeline;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.enums.CrisType;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.release.UTMLocationResponseModel;
import com.lorrovik.shipcsx.model.utm.release.UTMPreReleaseLocation;
import com.lorrovik.shipcsx.model.utm.shipment.UTMLocationCoalProfile;
import com.lorrovik.shipcsx.model.utm.shipment.UTMLocationCoalProfileResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomersResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationFetcher {

    private AbstractBaseActivity mActivity;
    private Context mContext;
    /**
     * Shared cache; the user, selected module, commodity and credentials are read from here, and
     * the pre-release chain writes its results back to it.
     */
    private CacheManager cacheManager = CacheManager.getInstance();
    private UserModel mUser;
    /**
     * Profile-id chunks still to be sent; fetchCoalCustomers removes each chunk after sending it,
     * and the customer listener keeps requesting until this is empty.
     */
    private ArrayList<String> mProfileIdList;
    /**
     * Customers gathered across every chunk reply of one coal fetch, passed whole to
     * onLocationFetched. Method parameters and a listener local use the same name and shadow this
     * field.
     */
    private List<UTMSLocationCoalCustomerModel> locationList = new ArrayList<>();
    private LocationListener locationListener;
    private PreReleaseLocationListener preReleaseLocationListener;
    /**
     * Module that drives fetchUTMPreReleaseLocations; set through setmUtmModule and moved from
     * PRE_RELEASE_TRAIN to RELEASE_TRAIN by the pre-release listener.
     */
    private UTMModule mUtmModule;
    /**
     * Read from the cache at construction and not refreshed later; it decides the filtering in
     * filterLocationForPreRelease and in the company listener.
     */
    private UTMModule selectedModule;

    public LocationFetcher(Context context, AbstractBaseActivity activity) {
        mContext = context;
        mActivity = activity;
        // Read once here; every request uses this user's id, so a null cache entry fails at the
        // first fetch.
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        selectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");

    }

    /**
     * Starts the coal path: shows the loading view and asks for the user's coal profiles; the
     * profile listener goes on to the chunked customer requests.
     */
    public void fetchCoalProfiles() {

        mActivity.showLoadingView();
        // Cleared here so customers from an earlier fetch are not delivered again with the new
        // ones.
        locationList.clear();

        String commodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        String crisType = CrisType.INQU.name();
        // Arguments are positional: user id, the INQU type, user id again, then commodity; each
        // procedure in this class takes its own order.
        Object[] args = new Object[]{mUser.getUserId(), crisType,
                mUser.getUserId(), commodity};
        Arrays.asList(args).toString();
        PublicServiceManager servicerManager = new PublicServiceManager();


        // Credentials are taken from the cache on each call, so a provider replaced there is used
        // by the next request.
        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        // Adapter name and stage come from application properties; the parsed reply arrives in
        // UTMCoalProfileResponseListener.
        servicerManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"), WebServiceProcedure.GET_UTM_COAL_PROFILE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), servicerManager.formatParamArrayToString(args), staticCredentialsProvider, new UTMCoalProfileResponseListener());

    }

    /**
     * Splits the concatenated profile id string into chunks of up to 200 characters.
     * Each chunk is sent to the service in a separate call.
     *
     * @param profileIdsString concatenated profile ids
     * @return the chunks in order
     */
    private ArrayList<String> breakIntoMultipleProfileIds(String profileIdsString) {

        ArrayList<String> profileIds = new ArrayList<>();
        int length = profileIdsString.toCharArray().length;
        // end is the exclusive end of the current chunk and always a multiple of 200. For a
        // 450-character string the loop adds [0,200) and [200,400), end becomes 600 and stops the
        // loop, and the tail [400,450) is added after it, giving three chunks.
        int end = 1 * 200;
        int start = 0;
        int i = 1;
        while (end < length) {

            String concatenatedIds = profileIdsString.substring(start, end);
            profileIds.add(concatenatedIds);
            i++;
            start = end;
            end = i * 200;
        }

        // The tail is always added, so a string of exactly 200 characters gives one chunk and an
        // empty string gives one empty chunk.
        profileIds.add(profileIdsString.substring(start, length));
        return profileIds;

    }

    /**
     * Sends only the first chunk of profileIds; the customer listener calls this again with
     * mProfileIdList for each chunk left, so chunks go out one at a time in order.
     */
    private void fetchCoalCustomers(Context context, ArrayList<String> profileIds, String userId) {

        // A null or empty list means every chunk has been sent, so nothing is requested.
        if (CommonUtils.isCollectionNullOrEmpty(profileIds))
            return;
        String commodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        String crisType = CrisType.INQU.name();
        String last_get = "";
        // last_get is sent empty and the chunk of joined profile ids is the last argument.
        Object[] args = new Object[]{userId, crisType, commodity, last_get, profileIds.get(0)};
        Arrays.asList(args).toString();
        PublicServiceManager servicerManager = new PublicServiceManager();


        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        servicerManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"), WebServiceProcedure.GET_UTM_COAL_CUSTOMERS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), servicerManager.formatParamArrayToString(args), staticCredentialsProvider, new UTMCoalCustomerResponseListener());

        // Removes the chunk just sent once the call is issued; callers pass mProfileIdList itself,
        // so this shrinks the shared field the listener checks.
        profileIds.remove(0);
    }


    /**
     * Expands each location into one model per entry of its createMapByUserType map, calling
     * getCustomerFullName on each before adding it. The output length is the sum of those map
     * sizes, so one input may give several outputs or none, and order within one location follows
     * the map's iteration order.
     */
    public List<UTMSLocationCoalCustomerModel> modifiedListForMultipleUserType(List<UTMSLocationCoalCustomerModel> locationList) {
        List<UTMSLocationCoalCustomerModel> newList = new ArrayList<>();
        for (UTMSLocationCoalCustomerModel object : locationList) {
            Map<String, UTMSLocationCoalCustomerModel> map = object.createMapByUserType();
            for (Map.Entry<String, UTMSLocationCoalCustomerModel> obj : map.entrySet()) {
                UTMSLocationCoalCustomerModel model = obj.getValue();
                model.getCustomerFullName(model, cacheManager, mUser);
                newList.add(model);
            }
        }
        return newList;
    }

    /**
     * Without a listener the coal and company paths only hide the loading view, and the single
     * location request delivers nothing.
     */
    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setPreReleaseLocationListener(PreReleaseLocationListener preReleaseLocationListener) {
        this.preReleaseLocationListener = preReleaseLocationListener;
    }

    /**
     * Must be set before fetchUTMPreReleaseLocations; the listener changes it during the chain, so
     * it has to be set again before each run.
     */
    public void setmUtmModule(UTMModule mUtmModule) {
        this.mUtmModule = mUtmModule;
    }

    /**
     * Public entry for the company search: shows the loading view and searches with the cached
     * user's id.
     */
    public void fetchCompany(final String companyName) {

        mActivity.showLoadingView();
        fetchCompany(mContext, mUser.getUserId(), companyName);

    }

    private void fetchCompany(final Context context, String userId, String companyName) {

        String commodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        // Company search uses the INQM type, unlike the INQU type of the coal requests; arguments
        // are user id, type, company name, empty last_get, commodity.
        String crisType = CrisType.INQM.name();
        String last_get = "";
        Object[] args = new Object[]{userId, crisType, companyName, last_get, commodity};
        Arrays.asList(args).toString();
        PublicServiceManager servicerManager = new PublicServiceManager();


        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        servicerManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"), WebServiceProcedure.GET_UTM_COMPANY_SEARCH.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), servicerManager.formatParamArrayToString(args), staticCredentialsProvider, new UTMCompanyResponseListener());

    }

    /**
     * Posts the default error alert to the UI thread so it can be called from a response callback.
     */
    private void showErrorAlert() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.showErrorAlert(mContext.getString(R.string.error_message_default), false);
            }
        });
    }

    /**
     * A new task is made for each call because an AsyncTask instance can run only once; execute
     * must be called on the UI thread.
     */
    public void startProcessingOfLocationData(List<UTMSLocationCoalCustomerModel> locationList, LocationProcessListener processListener) {

        ProcessLocationTask task = new ProcessLocationTask(mActivity, locationList, processListener);
        task.execute();

    }


    /**
     * Runs on the background thread of ProcessLocationTask. Null or empty input is returned as
     * given. Internal users keep the same list with getCustomerFullName applied to each model;
     * other users get the expanded list from modifiedListForMultipleUserType. user must be
     * non-null whenever locations has items.
     */
    List<UTMSLocationCoalCustomerModel> processLocationData(List<UTMSLocationCoalCustomerModel> locations, UserModel user) {

        if (CommonUtils.isCollectionNullOrEmpty(locations) == false) {
            if (user.isInternal()) {
                for (UTMSLocationCoalCustomerModel model : locations) {
                    model.getCustomerFullName(model, cacheManager, user);
                }
            } else {
                locations = modifiedListForMultipleUserType(locations);
            }
        }
        return locations;
    }

    /**
     * Keeps the locations that are not offline and have destination role flag Y.
     * For the pre-release module, locations with load origin role flag Y are kept as well.
     *
     * @param location locations to filter
     * @return the filtered locations
     */
    private List<UTMSLocationCoalCustomerModel> filterLocationForPreRelease(List<UTMSLocationCoalCustomerModel> location) {
        List<UTMSLocationCoalCustomerModel> filteredLocation = new ArrayList<>();
        if (CommonUtils.isCollectionNullOrEmpty(location) == false) {
            for (UTMSLocationCoalCustomerModel model : location) {

                // equalsIgnoreCase on the literal means a null or any value other than Y counts as
                // online.
                if ("Y".equalsIgnoreCase(model.getOfflineFlag()) == false) {// check if the location is not offline
                    if (!CommonUtils.isAllNullOrEmpty(model.getDestinationRoleFlag()) && model.getDestinationRoleFlag().equalsIgnoreCase("Y")) {
                        filteredLocation.add(model);
                    }
                    // Uses selectedModule from construction time, not mUtmModule.
                    if (selectedModule == UTMModule.PRE_RELEASE_TRAIN) {
                        if (!CommonUtils.isAllNullOrEmpty(model.getLoadOriginRoleFlag()) && model.getLoadOriginRoleFlag().equalsIgnoreCase("Y")) {
                            filteredLocation.add(model);
                        }
                    }
                }
            }
        }
        return filteredLocation;
    }

    /**
     * Single request for one module's locations; the module only picks the host code, PRL for
     * PRE_RELEASE_TRAIN and REL for anything else, and the reply goes to
     * onPreReleaseLocationFetched.
     */
    public void fetchPreReleaseLocations(UTMModule module) {
        mActivity.showLoadingView();

        String commodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        String ocmHostName = module == UTMModule.PRE_RELEASE_TRAIN ? "PRL" : "REL";
        Object[] args = new Object[]{mUser.getUserId(), commodity, ocmHostName};
        Arrays.asList(args).toString();
        PublicServiceManager servicerManager = new PublicServiceManager();


        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        servicerManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_UTMS_RELEASE_V1"), WebServiceProcedure.GET_UTM_LOCATIONS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), servicerManager.formatParamArrayToString(args), staticCredentialsProvider, new UTMGetLocationsResponseListener());

    }

    /**
     * One step of the cache-filling chain: the host code comes from mUtmModule, which must be set
     * first, and UTMPreReleaseLocationsResponseListener advances the module and calls this again.
     */
    public void fetchUTMPreReleaseLocations() {
        mActivity.showLoadingView();

        String commodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        String ocmHostName = mUtmModule == UTMModule.PRE_RELEASE_TRAIN ? "PRL" : "REL";
        Object[] args = new Object[]{mUser.getUserId(), commodity, ocmHostName};
        Arrays.asList(args).toString();
        PublicServiceManager servicerManager = new PublicServiceManager();
        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        servicerManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_UTMS_RELEASE_V1"), WebServiceProcedure.GET_UTM_LOCATIONS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), servicerManager.formatParamArrayToString(args), staticCredentialsProvider, new UTMPreReleaseLocationsResponseListener());
    }

    // --------------------------------------------------------------------------------------------=========== WebService Response Listeners
    private class UTMCoalProfileResponseListener extends AbstractResponseListener<UTMLocationCoalProfileResponseModel> {
        public UTMCoalProfileResponseListener() {
            super(WebServiceResponseTag.GET_UTM_LOCATION_COAL_PROFILE,
                    UTMLocationCoalProfileResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(UTMLocationCoalProfileResponseModel coalProfiles) {
            // A null or empty response shows an alert and does not start the customer fetch.
            if (coalProfiles != null) {
                if (CommonUtils.isCollectionNullOrEmpty(coalProfiles) == false) {
                    // The response model is itself iterable over profiles and is copied into a
                    // plain list.
                    List<UTMLocationCoalProfile> profiles = new ArrayList<>();
                    for (UTMLocationCoalProfile coalProfile : coalProfiles) {
                        profiles.add(coalProfile);
                    }
                    if (!CommonUtils.isCollectionNullOrEmpty(profiles)) {
                        if (profiles.isEmpty() == false) {
                            // Ids are joined with no separator after CommonUtils.appendLeadingZero
                            // with width 5; if each comes out five characters long, every
                            // 200-character chunk holds 40 whole ids.
                            StringBuilder sb = new StringBuilder();
                            for (UTMLocationCoalProfile profile : profiles) {
                                String concatenatedProfileId = CommonUtils.appendLeadingZero(profile.getCoalProfileId(), 5);
                                sb.append(concatenatedProfileId);
                            }

                            // Chunks go into the field before the first request because the
                            // customer listener reads mProfileIdList to decide whether to
                            // continue.
                            mProfileIdList = breakIntoMultipleProfileIds(sb.toString());
                            fetchCoalCustomers(mActivity, mProfileIdList, mUser.getUserId());

                        } else {
                            showErrorAlert();
                        }
                    } else {
                        showErrorAlert();
                    }
                } else {
                    showErrorAlert();
                }
            } else {
                showErrorAlert();
            }
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            mActivity.onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            // The fault is turned into an exception and handled by onFailure, so both super
            // handlers run and the activity gets the fatal-failure call.
            onFailure(new GenericRuntimeException(fault.getDetail()));
        }
    }


    /**
     * Handles one chunk's customer reply; each reply adds to locationList and then either requests
     * the next chunk or delivers the full list.
     */
    private class UTMCoalCustomerResponseListener extends AbstractResponseListener<UTMSLocationCoalCustomersResponseModel> {
        public UTMCoalCustomerResponseListener() {
            super(WebServiceResponseTag.GET_UTM_LOCATION_COAL_CUSTOMERS,
                    UTMSLocationCoalCustomersResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UTMSLocationCoalCustomersResponseModel customerLocationsResponse) {
            if (customerLocationsResponse != null) {

                List<UTMSLocationCoalCustomerModel> list = customerLocationsResponse;

                if (list != null) {

                    // Added on the callback thread before posting, so the list already holds this
                    // chunk when the UI-thread step checks for more.
                    locationList.addAll(list);
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Chunks left trigger the next request; with none left the gathered
                            // list goes to the listener, or only the loading view is hidden when
                            // no listener is set.
                            if (!CommonUtils.isCollectionNullOrEmpty(mProfileIdList)) {
                                fetchCoalCustomers(mActivity, mProfileIdList, mUser.getUserId());
                            } else {
                                if (locationListener != null) {

                                    locationListener.onLocationFetched(locationList);
                                } else {
                                    mActivity.hideLoadingView();
                                }
                            }
                        }
                    });

                } else {
                    // A null list or response is reported as a fatal failure and no further chunk
                    // is requested.
                    mActivity.onFatalRequestFailure(mContext.getString(R.string.error_message_default));
                }
            } else {
                mActivity.onFatalRequestFailure(mContext.getString(R.string.error_message_default));
            }
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            mActivity.onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            // A null fault passes a null detail instead of failing here.
            mActivity.onFatalRequestFailure(fault == null ? null : fault.getDetail());
        }
    }


    /**
     * Reply for fetchPreReleaseLocations, handled on the UI thread.
     */
    private class UTMGetLocationsResponseListener extends AbstractResponseListener<UTMLocationResponseModel> {
        public UTMGetLocationsResponseListener() {
            super(WebServiceResponseTag.GET_UTM_LOCATIONS_RESPONSE,
                    UTMLocationResponseModel.class, WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final UTMLocationResponseModel locationResponseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This local shadows the coal customer field of the same name and holds only
                    // this reply's locations.
                    List<UTMPreReleaseLocation> locationList = new ArrayList<>();
                    if (locationResponseModel != null) {
                        // The loading view is hidden for any non-null reply, even when no listener
                        // is set; a null reply is reported as a fatal failure instead.
                        mActivity.hideLoadingView();
                        List<UTMPreReleaseLocation> list = locationResponseModel.getLocations();
                        if (locationListener != null) {
                            if (!CommonUtils.isCollectionNullOrEmpty(list) && !list.isEmpty()) {
                                // LinkedHashSet drops duplicates by UTMPreReleaseLocation equality
                                // and keeps first-seen order; for example A, B, A becomes A, B.
                                Set<UTMPreReleaseLocation> set = new LinkedHashSet<>(list);
                                ArrayList preReleaseLocations = new ArrayList<>(set);
                                locationList = preReleaseLocations;

                            } else {
                                // A null or empty list from the reply is passed on as is, so the
                                // listener may receive null.
                                locationList = list;
                            }
                            locationListener.onPreReleaseLocationFetched(locationList);
                        }
                    } else {
                        mActivity.onFatalRequestFailure(mContext.getString(R.string.error_message_default));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            mActivity.onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            mActivity.onFatalRequestFailure(fault == null ? null : fault.getDetail());
        }
    }


    /**
     * Reply for fetchCompany; it uses the same response tag and model as the coal customer reply
     * but delivers through onCompanyFetched.
     */
    private class UTMCompanyResponseListener extends AbstractResponseListener<UTMSLocationCoalCustomersResponseModel> {
        public UTMCompanyResponseListener() {
            super(WebServiceResponseTag.GET_UTM_LOCATION_COAL_CUSTOMERS,
                    UTMSLocationCoalCustomersResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UTMSLocationCoalCustomersResponseModel customerLocationsResponse) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<UTMSLocationCoalCustomerModel> list = customerLocationsResponse;
                    if (list != null) {
                        if (CommonUtils.isCollectionNullOrEmpty(list) == false && !list.isEmpty()) {
                            // Duplicates are dropped in first-seen order, as in the location
                            // listener.
                            Set<UTMSLocationCoalCustomerModel> set = new LinkedHashSet<>(customerLocationsResponse);
                            list = new ArrayList<>(set);

                        }

                        // Only the two release modules filter; for others the deduplicated list
                        // goes out unfiltered, and an empty list still reaches the listener.
                        if (selectedModule == UTMModule.PRE_RELEASE_TRAIN || selectedModule == UTMModule.RELEASE_TRAIN) {
                            list = filterLocationForPreRelease(list);
                        }

                        if (locationListener != null) {
                            locationListener.onCompanyFetched(list);
                        } else {
                            mActivity.hideLoadingView();
                        }
                    } else {
                        mActivity.onFatalRequestFailure(mContext.getString(R.string.error_message_default));
                    }

                }
            });

        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            mActivity.onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            mActivity.onFatalRequestFailure(fault == null ? null : fault.getDetail());
        }
    }

    /**
     * Runs the two-step chain started by fetchUTMPreReleaseLocations. Each step replaces its
     * location map in the cache and sets its access flag, true only when the reply holds at least
     * one location. A null reply or a failure stores false and an empty map and the chain still
     * moves on. mUtmModule must be non-null here; a module other than the two release ones stores
     * nothing and notifies no one.
     */
    private class UTMPreReleaseLocationsResponseListener extends AbstractResponseListener<UTMLocationResponseModel> {
        public UTMPreReleaseLocationsResponseListener() {
            super(WebServiceResponseTag.GET_UTM_LOCATIONS_RESPONSE,
                    UTMLocationResponseModel.class, WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final UTMLocationResponseModel locationResponseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<UTMPreReleaseLocation> list = new ArrayList<>();
                    if (locationResponseModel != null) {
                        // The returned locations are cached in a map keyed by the selected commodity
                        String commodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
                        list = locationResponseModel.getLocations();
                        // PRE_RELEASE_TRAIN (PRL) is fetched first, then RELEASE_TRAIN (REL);
                        // each saves its access flag and locations in the cache.
                        if (mUtmModule.equals(UTMModule.PRE_RELEASE_TRAIN)) {
                            cacheManager.removeFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
                            Map<String, List<UTMPreReleaseLocation>> map = new HashMap<>();
                            if (!CommonUtils.isCollectionNullOrEmpty(list) && !list.isEmpty()) {
                                Set<UTMPreReleaseLocation> set = new LinkedHashSet<>(list);
                                List<UTMPreReleaseLocation> preReleaseLocations = new ArrayList<>(set);
                                cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", true);
                                // The map holds one entry keyed by the current commodity, so
                                // locations cached earlier for other commodities are dropped.
                                map.put(commodity, preReleaseLocations);
                                cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", map);
                            } else {
                                cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", false);
                                cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", map);
                            }
                            // Switches to the release step before refetching, since the new
                            // request reads mUtmModule to choose REL.
                            mUtmModule = UTMModule.RELEASE_TRAIN;
                            fetchUTMPreReleaseLocations();
                        } else if (mUtmModule.equals(UTMModule.RELEASE_TRAIN)) {
                            cacheManager.removeFromCache("UTM_RELEASE_LOCATION_KEY");
                            Map<String, List<UTMPreReleaseLocation>> map = new HashMap<>();
                            if (!CommonUtils.isCollectionNullOrEmpty(list) && !list.isEmpty()) {
                                Set<UTMPreReleaseLocation> set = new LinkedHashSet<>(list);
                                List<UTMPreReleaseLocation> preReleaseLocations = new ArrayList<>(set);
                                cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", true);
                                map.put(commodity, preReleaseLocations);
                                cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", map);
                            } else {
                                cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", false);
                                cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", map);
                            }
                            // The chain ends here; the listener gets no arguments, so the results
                            // are reached through the cache keys set above.
                            if (preReleaseLocationListener != null) {
                                mActivity.hideLoadingView();
                                preReleaseLocationListener.onUTMPreReleaseLocationFetched();
                            }
                        }
                    } else {
                        // A null reply counts as no locations: access is set false, an empty map
                        // is stored and the chain continues.
                        if (mUtmModule.equals(UTMModule.PRE_RELEASE_TRAIN)) {
                            cacheManager.removeFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
                            cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", false);
                            cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", new HashMap<String, List<String>>());
                            mUtmModule = UTMModule.RELEASE_TRAIN;
                            fetchUTMPreReleaseLocations();
                        } else if (mUtmModule.equals(UTMModule.RELEASE_TRAIN)) {
                            cacheManager.removeFromCache("UTM_RELEASE_LOCATION_KEY");
                            cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", false);
                            cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", new HashMap<String, List<String>>());
                            if (preReleaseLocationListener != null) {
                                mActivity.hideLoadingView();
                                preReleaseLocationListener.onUTMPreReleaseLocationFetched();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // A failure takes the same path as a null reply, so a failed pre-release step still
            // leads to the release request.
            if (mUtmModule.equals(UTMModule.PRE_RELEASE_TRAIN)) {
                cacheManager.removeFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
                cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", false);
                cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", new HashMap<String, List<String>>());
                mUtmModule = UTMModule.RELEASE_TRAIN;
                fetchUTMPreReleaseLocations();
            } else if (mUtmModule.equals(UTMModule.RELEASE_TRAIN)) {
                cacheManager.removeFromCache("UTM_RELEASE_LOCATION_KEY");
                cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", false);
                cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", new HashMap<String, List<String>>());
                if (preReleaseLocationListener != null) {
                    mActivity.hideLoadingView();
                    preReleaseLocationListener.onUTMPreReleaseLocationFetched();
                }
            }
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            // A fault reports a fatal failure here and does not itself advance the chain or notify
            // preReleaseLocationListener.
            mActivity.onFatalRequestFailure(fault.getDetail(), false);
        }
    }


    /**
     * Inner, non-static task so doInBackground can call processLocationData with the outer mUser;
     * onPreExecute and onPostExecute run on the UI thread and wrap the work with the loading view.
     */
    public class ProcessLocationTask extends AsyncTask<String, Integer, List<UTMSLocationCoalCustomerModel>> {

        private AbstractBaseActivity activity;


        LocationProcessListener locationProcessListener;
        List<UTMSLocationCoalCustomerModel> locationList;

        public ProcessLocationTask(AbstractBaseActivity activity, List<UTMSLocationCoalCustomerModel> locationList, LocationProcessListener locationProcessListener) {
            this.activity = activity;
            this.locationList = locationList;
            this.locationProcessListener = locationProcessListener;
        }

        @Override
        protected void onPreExecute() {
            activity.showLoadingView();
        }

        @Override
        protected List<UTMSLocationCoalCustomerModel> doInBackground(String... params) {
            // Runs off the UI thread; models in the list may be changed in place by
            // processLocationData.
            List<UTMSLocationCoalCustomerModel> models = processLocationData(locationList, mUser);
            return models;
        }

        @Override
        protected void onPostExecute(List<UTMSLocationCoalCustomerModel> result) {
            activity.hideLoadingView();
            // The result is delivered only when a listener was given; the loading view is hidden
            // either way.
            if (locationProcessListener != null) {
                locationProcessListener.onFinishProcessing(result);
            }
        }
    }

    /**
     * Receives the list from processLocationData: the same list for internal users, an expanded
     * one otherwise.
     */
    public interface LocationProcessListener {
        void onFinishProcessing(List<UTMSLocationCoalCustomerModel> locationList);
    }

    /**
     * Callbacks for the listener-based fetches: onLocationFetched after the last coal customer
     * chunk, onCompanyFetched after the company search, onPreReleaseLocationFetched after
     * fetchPreReleaseLocations; all are called on the UI thread.
     */
    public interface LocationListener {
        void onLocationFetched(List<UTMSLocationCoalCustomerModel> locationList);

        void onCompanyFetched(List<UTMSLocationCoalCustomerModel> locationList);

        void onPreReleaseLocationFetched(List<UTMPreReleaseLocation> locationList);
    }

    /**
     * Called once the release step of the cache-filling chain has stored its results.
     */
    public interface PreReleaseLocationListener {
        void onUTMPreReleaseLocationFetched();
    }
}
