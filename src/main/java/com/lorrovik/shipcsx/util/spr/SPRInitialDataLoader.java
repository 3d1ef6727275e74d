package com.lorrovik.shipcsx.util.spr;

import android.app.Activity;
import android.content.Intent;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.SXUserInformationResponseModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseEntryParentModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeEntryModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeListModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPROBOCustomerModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPROBOCustomersResponseModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRRoleReasonCodesModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An helper class to load SPR specific data which should be available on starting any SPR flow.
 */
public class SPRInitialDataLoader {

    /**
     * Cache manager object
     */
    private final CacheManager cacheManager = CacheManager.getInstance();

    /**
     * Instance of the caller activity delegate
     */
    private final BaseActivityDelegate baseActivityDelegate;

    /**
     * Instance of the caller activity
     */
    private final Activity callerActivity;

    /**
     * The user is read once from cache at construction. Later changes to the business unit are
     * made on this same object, and the constructor throws if no user is cached.
     */
    private final UserModel mUser;

    /**
     * This flag decides whether role/reason codes and OBO customers are loaded before launching.
     * When it is false, only user information is ensured.
     */
    private boolean createInquiryflow = false;

    /**
     * Constructor for the class.
     *
     * @param baseActivityDelegate caller activity delegate
     */
    public SPRInitialDataLoader(BaseActivityDelegate baseActivityDelegate) {

        this.baseActivityDelegate = baseActivityDelegate;
        callerActivity = baseActivityDelegate.getActivity();
        // baseActivityDelegate must be non-null, because the activity is taken from it
        // immediately.
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
    }

    /**
     * Constructor for the class.
     *
     * @param baseActivityDelegate caller activity delegate
     */
    public SPRInitialDataLoader(BaseActivityDelegate baseActivityDelegate, boolean createInquiryflow) {

        this.baseActivityDelegate = baseActivityDelegate;
        callerActivity = baseActivityDelegate.getActivity();
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        this.createInquiryflow = createInquiryflow;
    }

    /**
     * This overload treats the business unit as not yet chosen, so a fetched primary unit also
     * becomes the selected unit.
     */
    public void fetchApplicableSPRDataAndLaunch(Intent nextIntent) {
        fetchApplicableSPRDataAndLaunch(nextIntent, false);
    }

    /**
     * Entry point method to start fetching specific data applicable for the user. Finally launches the given intent.
     *
     * @param nextIntent Intent which needs to be launched next
     */
    public void fetchApplicableSPRDataAndLaunch(Intent nextIntent, boolean userBusinessUnitSelected) {

        // Let's check whether user information is there in cache or not
        if (mUser.getSPRPrimaryBusinessUnit() == null) {
            // The primary business unit being null is the signal that user information has not
            // been fetched yet. Once it is set, the network call is skipped.
            fetchSXUserInformation(nextIntent, userBusinessUnitSelected);
        } else {
            onUserInformationLoaded(nextIntent);
        }
    }

    /**
     * The callback method invoked on successful retrieval of user information from database. The next step in SPR loading chain is initiated from this method.
     * @param nextIntent Intent to launch next
     */
    public void onUserInformationLoaded(Intent nextIntent) {

        // Every path ends in moveToNextActivity, unless a request fails; a failure shows an error
        // and never launches the intent.
        if (createInquiryflow) {
            // Let's now fetch the role/reason codes for the user
            fetchRoleReasons(nextIntent);
        } else {
            // If createInquiryflow == false that is not create Inquiry issue, we can move to next activity
            moveToNextActivity(nextIntent);
        }

    }

    /**
     * Invoked on successful retrieval of role/reason codes for the given business line. Next step in the loading chain is initiated here i.e loading of OBO customers.
     *
     * @param businessUnit Business line for which the codes are fetched
     * @param nextIntent   Next intent to be launched
     */
    protected void onRoleLoaded(SPRBusinessUnit businessUnit, Intent nextIntent) {

        // A null unit means no business line remains in the role chain. The chain then moves on to
        // OBO customers, so roles always finish before OBO loading starts.
        if (businessUnit == null) { // Done with role reason codes for applicable line. Let's fetch OBO Customers
            fetchApplicableOBOCustomers(nextIntent);
        } else { // Not done loading codes of all applicable business lines.
            // Passing null as the next unit limits the chain to at most two lines: carload, then
            // intermodal.
            fetchRoleReasonCode(businessUnit, null, nextIntent);
        }
    }

    //----------------------------------- Data retrieval methods ------------------------------------------------------------------------------//

    /**
     * Helper method to fetch SX user information from web service.
     *
     * @param nextIntent Intent to be launched next
     */
    private void fetchSXUserInformation(Intent nextIntent, boolean userBusinessUnitSelected) {
        baseActivityDelegate.showLoadingView();

        // This holds a single parameter, the user id. The params string built from it is not used
        // by the call.
        Object[] paramsArr = new Object[]{mUser.getUserId()};
        String params = Arrays.asList(paramsArr).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        // The listener continues the chain asynchronously, so this method returns before any data
        // is available.
        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
                WebServiceProcedure.GET_SX_USER_INFORMATION.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(paramsArr),
                credentialsProvider,
                new SXUserInformationListener(nextIntent, userBusinessUnitSelected));
    }

    /**
     * Helper method to fetch role reason codes for applicable line of businesses.
     *
     * @param businessUnit Business line for which the codes need to be fetched
     * @param nextIntent   Intent to be launched next
     */
    private void fetchRoleReasonCode(SPRBusinessUnit businessUnit, SPRBusinessUnit nextUnit, Intent
        nextIntent) {

        // Let's check if we've already fetched for the given line
        SPRRoleReasonCodesModel roleReasonCodes = businessUnit == SPRBusinessUnit.CARLOAD ?
                (SPRRoleReasonCodesModel) cacheManager.getFromCache("SPR_CARLOAD_ROLE_REASON") :
                (SPRRoleReasonCodesModel) cacheManager.getFromCache("SPR_INTERMODAL_ROLE_REASON");

        // The codes are cached per business line, so each line is fetched at most once while the
        // cache entry exists. A cache hit continues the chain synchronously.
        if (roleReasonCodes == null) { // Not fetched yet, so let's dig in
            baseActivityDelegate.showLoadingView();

            // Parameters are sent in order: the user id, then the business-line code.
            Object[] paramsArr = new Object[]{mUser.getUserId(), businessUnit.getCode()};
            String params = Arrays.asList(paramsArr).toString();

            PublicServiceManager serviceManager = new PublicServiceManager();
            StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider)
                    CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

            serviceManager.callPrivateAdapter(
                    BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
                    WebServiceProcedure.GET_SPR_CODES.getValue(),
                    BaseApplication.getStringProperty("AWS_STAGE"),
                    serviceManager.formatParamArrayToString(paramsArr),
                    credentialsProvider,
                    new RoleReasonCodesListener(businessUnit, nextUnit, nextIntent));
        } else { // already data fetched. Let's continue the chain
            // This continues with nextUnit, not businessUnit, which advances the chain past the
            // line that is already cached.
            onRoleLoaded(nextUnit, nextIntent);
        }
    }

    /**
     * Helper method to fetch list of OBO customers for the target business unit.
     *
     * @param businessUnit Business line for which the OBO customers need to be fetched
     * @param nextUnit     Next business line for which the OBO customers need to be fetched
     * @param nextIntent   Next intent to be launched
     */
    private void fetchOBOCustomers(SPRBusinessUnit businessUnit, SPRBusinessUnit nextUnit, Intent nextIntent) {

        // Let's check if we've already fetched for the given line
        List<SPROBOCustomerModel> oboCustomers = businessUnit == SPRBusinessUnit.CARLOAD ?
                (List<SPROBOCustomerModel>) cacheManager.getFromCache("SPR_CARLOAD_OBO_CUSTMERS") :
                (List<SPROBOCustomerModel>) cacheManager.getFromCache("SPR_INTERMODAL_OBO_CUSTOMERS");

        // A null entry means not fetched yet. An empty list counts as fetched, which is why the
        // listener caches [] when no customers come back.
        if (oboCustomers == null) { // Not fetched yet, so let's dig in

            baseActivityDelegate.showLoadingView();

            Object[] paramsArr = new Object[]{mUser.getUserId(), businessUnit.getCode()};
            String params = Arrays.asList(paramsArr).toString();

            PublicServiceManager serviceManager = new PublicServiceManager();
            StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider)
                    CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

            serviceManager.callPrivateAdapter(
                    BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
                    WebServiceProcedure.GET_SPR_OBO_CUSTOMERS.getValue(),
                    BaseApplication.getStringProperty("AWS_STAGE"),
                    serviceManager.formatParamArrayToString(paramsArr),
                    credentialsProvider,
                    new OBOCustomersListener(businessUnit, nextUnit, nextIntent));
        } else { // already data fetched. Let's continue the chain
            // A cached line skips the network and continues with nextUnit.
            onOBOCustomersLoaded(nextUnit, nextIntent);
        }
    }

    /**
     * Invoked on successful retrieval of OBO customers for the given business unit.
     *
     * @param businessUnit Business line for which the OBO customers were fetched
     * @param nextIntent   Next intent to be launched
     */
    private void onOBOCustomersLoaded(SPRBusinessUnit businessUnit, Intent nextIntent) {
        // A null unit ends the whole SPR chain, and the next activity is launched.
        if (businessUnit == null) { // Done with loading apt data for applicable units. Let's move to actual flow
            moveToNextActivity(nextIntent);
        } else { // Not done loading codes of all applicable business
            // The second line's fetch passes null, so the chain stops after it.
            fetchOBOCustomers(businessUnit, null, nextIntent);
        }
    }

    /**
     * Method to kick-off the role/reason code loading chain.
     *
     * @param nextIntent Next intent to be launched
     */
    private void fetchRoleReasons(Intent nextIntent) {

        // Check if user has dual access or has access to only one of the line of businesses
        if (mUser.hasSPRDualAccess()) { // Dual access
            // Kick off the loading chain for carload flow. Once this gets finished, chain will continued for intermodal
            fetchRoleReasonCode(SPRBusinessUnit.CARLOAD, SPRBusinessUnit.INTERMODAL, nextIntent);
        } else {
            // Let's load only one chain.
            if (SPRBusinessUnit.INTERMODAL == mUser.getSPRPrimaryBusinessUnit()) { // Intermodal user
                // Users without dual access load only their primary line; a null primary unit
                // falls to carload.
                fetchRoleReasonCode(SPRBusinessUnit.INTERMODAL, null, nextIntent);
            } else { // Any other user is treated as carload
                fetchRoleReasonCode(SPRBusinessUnit.CARLOAD, null, nextIntent);
            }
        }
    }

    /**
     * Similar to {#fetchRoleReasons}. Used to kick-off OBO loading chain.
     *
     * @param nextIntent Intent to be launched next
     */
    private void fetchApplicableOBOCustomers(Intent nextIntent) {

        // This mirrors fetchRoleReasons, so the OBO lines are the same as the role lines for a
        // given user.
        if (mUser.hasSPRDualAccess()) { // Dual access
            // Kick off the loading chain for carload flow. Once this gets finished, chain will continued for intermodal
            fetchOBOCustomers(SPRBusinessUnit.CARLOAD, SPRBusinessUnit.INTERMODAL, nextIntent);
        } else {
            // Let's load only one chain.
            if (SPRBusinessUnit.INTERMODAL == mUser.getSPRPrimaryBusinessUnit()) { // Intermodal user
                fetchOBOCustomers(SPRBusinessUnit.INTERMODAL, null, nextIntent);
            } else { // Any other user is treated as carload
                fetchOBOCustomers(SPRBusinessUnit.CARLOAD, null, nextIntent);
            }
        }
    }

    //----------------------------------- Response listeners ---------------------------------------------------------------------//

    /**
     * To handle the web service response for SX user information query.
     * <p>
     * Basically the response will hold user information like business unit the user belongs to i.e carload or intermodal or both etc.
     *
     */
    private class SXUserInformationListener extends AbstractResponseListener<SXUserInformationResponseModel> {

        /**
         * The intent and the selection flag are carried through the asynchronous call to the next
         * step.
         */
        private final Intent nextIntent;

        private boolean userBusinessUnitSelected;

        /**
         * Constructor for the class
         *
         * @param nextIntent Next intent to be launched
         */
        public SXUserInformationListener(Intent nextIntent, boolean userBusinessUnitSelectedLocal) {
            super(WebServiceResponseTag.EMPTY, SXUserInformationResponseModel.class, WebServiceResponseContainerTags.EMPTY);
            this.nextIntent = nextIntent;
            this.userBusinessUnitSelected = userBusinessUnitSelectedLocal;
        }

        @Override
        public void onFailure(final Exception e) {
            super.onFailure(e);
            // A failure here has no fallback. The delegate's fatal-failure path handles it, unlike
            // the other listeners, which hide loading and show an alert.
            callerActivity.runOnUiThread(new Runnable() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    // This is a fatal error in the sense we are stuck
                    // Let's ask user to try again
                    baseActivityDelegate.onFatalRequestFailure(e, false);
                }
            });
        }

        @Override
        public void onResponseParsed(SXUserInformationResponseModel response) {
            // We have data and now we should process and feed to the callback listener
            SPRBusinessUnit unit = response.getPrimaryBusinessUnit();
            // The cached user object is changed in place. This makes a later
            // fetchApplicableSPRDataAndLaunch skip this request.
            mUser.setSPRPrimaryBusinessUnit(unit); // Update user in cache

             // If user already selected business unit, We will not set the business unit.
            if(!userBusinessUnitSelected) {
                // An explicit user choice of business unit is not overwritten by the server's
                // primary unit.
                mUser.setSPRBusinessUnitSelected(unit);
            }

            // Like the other listeners, this continues the chain on the UI thread.
            callerActivity.runOnUiThread(new Runnable() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    onUserInformationLoaded(nextIntent); // We are done
                }
            });
        }
    }

    /**
     * To handle the web service response for role/reason code query for specific business unit.
     * <p>
     * Basically the response will hold codes for role/reason which are applicable for the
     * business unit identified by code. So caching it should be good.
     *
     */
    private class RoleReasonCodesListener extends AbstractResponseListener<GetCodesResponseEntryParentModel> {

        private final Intent nextIntent;
        private final SPRBusinessUnit bussinessUnit;
        private final SPRBusinessUnit nextBussinessUnit;

        /**
         * Constructor for the class
         *
         * @param unit  Unit for which the data is fetched
         * @param next  Next business unit for which information needs to be fetched. Pass null if we are done
         * @param nextIntent Next intent to be launched
         */
        public RoleReasonCodesListener(SPRBusinessUnit unit, final SPRBusinessUnit next, final Intent nextIntent) {
            // Parsing is configured with the SPR codes response tag and container.
            super(WebServiceResponseTag.GET_SPR_CODES_RESPONSE, GetCodesResponseEntryParentModel.class, WebServiceResponseContainerTags.SPR_CODES);
            bussinessUnit = unit;
            this.nextIntent = nextIntent;
            nextBussinessUnit = next;
        }

        @Override
        public void onFailure(final Exception e) {
            super.onFailure(e);
            callerActivity.runOnUiThread(new Runnable() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    // This is a fatal error in the sense we are stuck
                    // Let's ask user to try again
                    baseActivityDelegate.hideLoadingView();
                    baseActivityDelegate.showErrorAlert(e.getMessage(), false);
                }
            });
        }

        @Override
        public void onResponseParsed(final GetCodesResponseEntryParentModel model) {
            // Caching and chain continuation run on the UI thread, so the next request and the
            // final startActivity are issued from there.
            callerActivity.runOnUiThread(new Runnable() {

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {

                    // Process the model to get role and reason code holders
                    List<GetCodesResponseInnerCodeListModel> roleCodes = null;
                    List<GetCodesResponseInnerCodeListModel> reasonCodes = null;

                    // Any key other than "ROLE" is treated as reason codes. With duplicate keys
                    // the last one wins, and a missing key leaves that list null.
                    for (GetCodesResponseInnerCodeEntryModel entryModel : model.getEntry()) {
                        if ("ROLE".equals(entryModel.getKey())) {
                            roleCodes = entryModel.getValue().getCodeList();
                        } else {
                            reasonCodes = entryModel.getValue().getCodeList();
                        }
                    }

                    // Create a model holding both
                    SPRRoleReasonCodesModel roleReasonCodesModel = new SPRRoleReasonCodesModel(roleCodes, reasonCodes);

                    // Now cache the data
                    if (bussinessUnit == SPRBusinessUnit.CARLOAD) {
                        // The cache key chosen here must match the one read in
                        // fetchRoleReasonCode, or the data will be fetched every time.
                        cacheManager.putToCache("SPR_CARLOAD_ROLE_REASON", roleReasonCodesModel);
                    } else {
                        cacheManager.putToCache("SPR_INTERMODAL_ROLE_REASON", roleReasonCodesModel);
                    }

                    // we are done with current business line. So let's see if have other business lines to support or have we to
                    // transit to main flow
                    onRoleLoaded(nextBussinessUnit, nextIntent);
                }
            });

        }
    }

    /**
     * To handle the web service response for OBO Customers query for a specific business unit.
     * <p>
     * Basically the response will hold list of OBO Customers which are applicable for the
     * business unit identified by code. So caching it should be good.
     *
     */
    private class OBOCustomersListener extends AbstractResponseListener<SPROBOCustomersResponseModel> {

        private final SPRBusinessUnit bussinessUnit;
        private final Intent nextIntent;
        private final SPRBusinessUnit nextBussinessUnit;

        /**
         * Constructor for the class
         *
         * @param unit  Unit for which the data is fetched
         * @param next  Next business unit for which information needs to be fetched. Pass null if we are done
         * @param nextIntent Next intent to be launched
         */
        public OBOCustomersListener(SPRBusinessUnit unit, final SPRBusinessUnit next, final Intent nextIntent) {
            // The response tag is EMPTY, so the OBO response is parsed by container tag alone.
            super(WebServiceResponseTag.EMPTY, SPROBOCustomersResponseModel.class, WebServiceResponseContainerTags.SPR_OBO_CUSTOMERS);
            bussinessUnit = unit;
            this.nextIntent = nextIntent;
            nextBussinessUnit = next;
        }

        @Override
        public void onFailure(final Exception e) {
            super.onFailure(e);
            callerActivity.runOnUiThread(new Runnable() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    // This is a fatal error in the sense we are stuck
                    // Let's ask user to try again
                    baseActivityDelegate.hideLoadingView();
                    baseActivityDelegate.showErrorAlert(e.getMessage(), false);
                }
            });
        }

        @Override
        public void onResponseParsed(final SPROBOCustomersResponseModel oboCustomersResponse) {
            callerActivity.runOnUiThread(new Runnable() {

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {

                    List<SPROBOCustomerModel> oboCustomers = oboCustomersResponse.getOboCustDetails();
                    // An empty list is cached instead of null, so that a later check sees this
                    // line as already loaded.
                    if (oboCustomers == null) { // No customers returned, cache an empty list
                        oboCustomers = new ArrayList<>();
                    }

                    // Now cache the data
                    if (bussinessUnit == SPRBusinessUnit.CARLOAD) {
                        // This key must match the exact spelling read in fetchOBOCustomers.
                        cacheManager.putToCache("SPR_CARLOAD_OBO_CUSTMERS", oboCustomers);
                    } else {
                        cacheManager.putToCache("SPR_INTERMODAL_OBO_CUSTOMERS", oboCustomers);
                    }

                    // we are done with current business line. So let's see if have other business lines to support  or have we to
                    // transit to main flow
                    onOBOCustomersLoaded(nextBussinessUnit, nextIntent);
                }
            });
        }

    }

    //---------------------------------------- Utility methods -----------------------------------------------------------------//

    /**
     * Utility method to move to next activity.
     *
     * @param nextIntent Next intent to be launched
     */
    private void moveToNextActivity(Intent nextIntent) {
        // The loading view is hidden before launching, because earlier steps may have shown it.
        baseActivityDelegate.hideLoadingView();
        callerActivity.startActivity(nextIntent);
    }


    /**
     * This lets one loader switch to the create-inquiry chain after construction. It must be set
     * before fetchApplicableSPRDataAndLaunch runs to have any effect.
     */
    public void setCreateInquiryflow(boolean createInquiryFlow) {
        this.createInquiryflow = createInquiryFlow;
    }
}
