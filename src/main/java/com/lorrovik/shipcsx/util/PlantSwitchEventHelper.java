/*
 * Decides which plant switch screen to open once a location, and optionally an inventory row, has
 * been chosen. findAndLaunchNextActivity starts three web calls together: customer profile,
 * alternate customer locations and TP junction eligibility. On success each listener stores its
 * result on the UI thread and counts down a shared counter. When the counter reaches zero, the
 * applicable events are worked out from cached plant capacity, inventory status, the MTD code and
 * the alternate locations. A single event goes straight to sub-event resolution, which picks the
 * sub-event or equipment screen; several events open the event selection screen. Data moves on
 * through intent extras and CacheManager keys.
 */
package com.lorrovik.shipcsx.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.Log;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchSelectEquipmentsActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchSelectEventActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchSelectSubEventActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.plantswitch.AlternateCustomerLocationModel;
import com.lorrovik.shipcsx.model.plantswitch.AlternateCustomerLocationsResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.CustomerProfileModel;
import com.lorrovik.shipcsx.model.plantswitch.CustomerProfileResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.CustomerTPJunctionDetailsResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.CustomerTPJunctionEligibilityDetailsModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCapacityResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the per-run state of one lookup. The static moveToNextActivity also lets later screens
 * resolve sub-events without an instance.
 */
public class PlantSwitchEventHelper {

    /**
     * Must equal the number of fetch calls started in findAndLaunchNextActivity. A different value
     * makes handleMoveToNextActivity fire too early or never.
     */
    private static final int TOTAL_PARALLEL_CALLS = 3;
    private static final String LOG_TAG = PlantSwitchEventHelper.class.getSimpleName();
    /**
     * Static, so every instance shares one counter. findAndLaunchNextActivity sets it to 3 and
     * each counted response lowers it by one.
     */
    private static int sParallelResponsePending;
    /**
     * A single cache instance shared by the static sub-event methods and the listeners.
     */
    private static CacheManager cacheManager = CacheManager.getInstance();
    /**
     * Read once in the constructor and used by fetchCustomerProfile; the other two fetches read
     * the user from the cache again.
     */
    private final UserModel user;
    private AbstractBaseActivity mCallerActivity;
    private LocationModel mSelectedLocation;
    private InventoryByInventoryStatusModel mSelectedInventory;
    private List<AlternateCustomerLocationModel> mAlternateCustomerLocations;
    private CustomerProfileModel mCustomerProfile;

    // by default we assume normal MTD code
    private boolean isMTDCodeL = false;

    /**
     * Makes sure only the first failure of the profile or alternate-location call reaches
     * onFatalRequestFailure.
     */
    private boolean mFatalErrorShown = false;

    /**
     * A null inventory sends getApplicableEvents down its "Inventory - No" branch.
     */
    public PlantSwitchEventHelper(AbstractBaseActivity callerActivity, LocationModel selectedLocation) {
        this(callerActivity, selectedLocation, null);
    }

    public PlantSwitchEventHelper(AbstractBaseActivity callerActivity, LocationModel selectedLocation, InventoryByInventoryStatusModel inventory) {
        mCallerActivity = callerActivity;
        mSelectedLocation = selectedLocation;
        mSelectedInventory = inventory;
        user = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        // Drops any cached previous-date entry, so a new helper starts without one.
        cacheManager.removeFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL");
    }

    /**
     * Returns string resource IDs in display order and is called only once all three responses are
     * counted. If plant capacity is not cached, it shows an alert and returns an empty list, and
     * moveToNextActivity then stops.
     */
    private List<Integer> getApplicableEvents() {
        List<Integer> events = new ArrayList<>();
        PlantCapacityResponseModel capacityModel = (PlantCapacityResponseModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_PLANT_CAPACITY");
        if (capacityModel == null) {
            mCallerActivity.showErrorAlert(mCallerActivity.getString(R.string.error_message_default));
        } else {
            // Quantities arrive as strings and are parsed here. Only the no-inventory branch uses
            // them.
            int yardSummaryQuantity = Integer.parseInt(capacityModel.getYardSummaryQuantity());
            int enrouteSummaryQuantity = Integer.parseInt(capacityModel.getEnrouteSummaryQuantity());

            // show events based on the inventory status
            if (null != mSelectedInventory) {
                // user selected an inventory in the inventory screen
                String inventoryStatus = mSelectedInventory.getInventoryStatus();
                // For example, a row with status "E" yields just [Place], whatever the MTD code.
                if ("E".equals(inventoryStatus) || "Y".equals(inventoryStatus)) {
                    // for E or Y code, only Place event is allowed
                    events.add(R.string.plant_switch_event_place);
                } else {
                    // For MTD "L" with an inventory row, only Intra District can appear, and only
                    // for status "I" with alternates. Otherwise the list stays empty, and because
                    // capacity is cached, moveToNextActivity opens event selection with that empty
                    // list.
                    if(isMTDCodeL) {
                        if ("I".equals(inventoryStatus) && !CommonUtils.isCollectionNullOrEmpty(mAlternateCustomerLocations)) {
                            events.add(R.string.plant_switch_event_intra_district);
                        }
                    }
                    else {
                        // for other codes, Pull, Intra Plant Pick-up, Off capacity-spot deliver
                        // and Appropriate Spot are allowed
                        events.add(R.string.plant_switch_event_pull);
                        // Example for an inventory row: status "I", loaded, not a private car
                        // switch, alternates present, MTD not "L". That gives Pull, Intra Plant,
                        // Off Spot, Appropriate and Intra District, five events in all.
                        events.add(R.string.plant_switch_event_intra_plant);
                        if ("I".equals(inventoryStatus)) {
                            events.add(R.string.plant_switch_event_off_spot);
                        }
                        // only list this event for loaded inventory that is not a private car switch
                        if (!mSelectedInventory.isPvtCarSwitch() && "L".equals(mSelectedInventory.getLoadEmptyStatus())) {
                            events.add(R.string.plant_switch_event_appropriate);
                        }
                        if (!CommonUtils.isCollectionNullOrEmpty(mAlternateCustomerLocations)) {
                            events.add(R.string.plant_switch_event_intra_district);
                        }
                    }
                }
            } else {
                // user selected Inventory - No from inventory screen
                if (!isMTDCodeL) {
                    // Pull is allowed only if not MTD L
                    events.add(R.string.plant_switch_event_pull);
                }
                // For example, yard 0 and enroute 2 still add Place; yard 0 and enroute 0 do not.
                if ((yardSummaryQuantity > 0 || enrouteSummaryQuantity > 0)) {
                    // place event only allowed when there is yard or enroute quantity
                    events.add(R.string.plant_switch_event_place);
                }

                // Example: no inventory, MTD "L", no yard or enroute quantity and no alternates
                // give an empty list.
                if (!isMTDCodeL) {
                    // for other codes, Intra Plant Pick-up, Off Spot Delivery
                    // and Appropriate Spot are allowed
                    events.add(R.string.plant_switch_event_intra_plant);
                    events.add(R.string.plant_switch_event_off_spot);
                    events.add(R.string.plant_switch_event_appropriate);
                }

                // The alternate list is never null here after a successful response, because its
                // listener stores an empty list when the data is missing.
                if (!CommonUtils.isCollectionNullOrEmpty(mAlternateCustomerLocations)) {
                    // intra district needs alternate customer locations
                    events.add(R.string.plant_switch_event_intra_district);
                }
            }
        }
        return events;
    }

    /**
     * Builds the display strings for the sub-event list. Place and Pull start from a pruned base
     * array, while other events start empty and can only gain alternate-location entries. The
     * caller sets hasAlternateCustomerLocations only for Place or Intra District with a non-empty
     * list.
     */
    private static List<String> getApplicableSubEvents(int selectedEventId, boolean hasAlternateCustomerLocations,
                                                       List<AlternateCustomerLocationModel> alternateCustomerLocationModels,
                                                       AbstractBaseActivity activityContext, CustomerProfileModel customerProfile, InventoryByInventoryStatusModel selectedInventory) {
        // With no inventory row the status is null, so neither the "L" nor the "E" pruning in
        // addPullSubEvents applies.
        String loadEmptyStatus = selectedInventory == null ? null : selectedInventory.getLoadEmptyStatus();
        List<String> subEvents = new ArrayList<>();
        Resources resources = activityContext.getResources();
        switch (selectedEventId) {
            case R.string.plant_switch_event_place:
                addPlaceSubEvents(subEvents, resources, customerProfile);
                break;
            case R.string.plant_switch_event_pull:
                addPullSubEvents(activityContext, subEvents, resources, selectedInventory, loadEmptyStatus);
                break;
            default:
                break;
        }

        if (hasAlternateCustomerLocations) {
            addAlternateLocations(subEvents, alternateCustomerLocationModels, activityContext);
        }
        return subEvents;
    }

    /**
     * Removes entries by string equality with the resolved resources, so the array items must
     * match those strings exactly. Removing an absent entry changes nothing, so overlapping
     * removals are harmless.
     */
    private static void addPullSubEvents(AbstractBaseActivity activityContext, List<String> subEvents, Resources resources, InventoryByInventoryStatusModel selectedInventory, String loadEmptyStatus) {
        subEvents.addAll(Arrays.asList(resources.getStringArray(R.array.plant_switch_select_sub_event_pull)));
        // remove dirty, mechanical, other and not-used if pvt car switch flag is true
        if(null != selectedInventory && selectedInventory.isPvtCarSwitch()) {
            // A private car switch loses the dirty, mechanical, other and not-used reject options.
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty));
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_mechanical));
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_other));
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_empty_not_used));
        }

        // Loaded cars lose the empty-only options; empty cars lose the plain empty option.
        if ("L".equals(loadEmptyStatus)) {
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty));
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_other));
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_empty_not_used));
        } else if ("E".equals(loadEmptyStatus)) {
            // remove empty
            subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_empty));
            // remove empty-not-used when there is no car order number
            if (selectedInventory!=null && (selectedInventory.getCarOrderNumber() == null || selectedInventory.getCarOrderNumber().length() == 0)) {
                // Example: an empty car with car order number "" or null loses not-used as well; a
                // car with any order number keeps it.
                subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_empty_not_used));
            }
        }

        // hide the loaded-other option unless forward switch is eligible
        CustomerTPJunctionEligibilityDetailsModel customerTPJunctionModel = (CustomerTPJunctionEligibilityDetailsModel) cacheManager
                .getFromCache("plant_switch_customer_tp_junction_eligibility");
        // findAndLaunchNextActivity clears this entry, and only the TP junction listener stores
        // it. It is therefore missing when that call failed or returned no details, and then an
        // alert is shown while loaded-other stays in the list.
        if(customerTPJunctionModel == null){
                activityContext.showErrorAlert(resources.getString(R.string.error_message_default));
            } else {
                String forwardEligibleSwitch = customerTPJunctionModel.getForwardSwitchEligibleSwitch();
                // Only an exact "Y" keeps the loaded-other option; null or any other value removes
                // it.
                if(!"Y".equals(forwardEligibleSwitch)){
                     subEvents.remove(activityContext.getString(R.string.plant_switch_select_sub_event_pull_loaded_other));
                }
            }

    }

    /**
     * MTD "L" removes the industry option and keeps lease track; any other code does the opposite,
     * so at most one of the two remains. customerProfile is dereferenced and must not be null.
     */
    private static void addPlaceSubEvents(List<String> subEvents, Resources resources, CustomerProfileModel customerProfile) {
        subEvents.addAll(Arrays.asList(resources.getStringArray(R.array.plant_switch_select_sub_event_place)));
        if ("L".equals(customerProfile.getMasterTypeDeliveryCode())) {
            subEvents.remove(resources.getString(R.string.plant_switch_select_sub_event_place_industry));
        } else {
            subEvents.remove(resources.getString(R.string.plant_switch_select_sub_event_place_lease_track));
        }
    }

    /**
     * Appends one formatted entry per alternate location, built from company name and address,
     * after any event sub-events, keeping the list's order.
     */
    private static void addAlternateLocations(List<String> subEvents, List<AlternateCustomerLocationModel> alternateCustomerLocationModels, Activity activityContext) {
        for (int i = 0; i < alternateCustomerLocationModels.size(); i++) {
            AlternateCustomerLocationModel alternateCustomerLocationModel = alternateCustomerLocationModels.get(i);
            int subEventFormatResId = R.string.plant_switch_select_sub_event_place_to_alternate_location_format;
            String alternateLocationFormatText = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ",
                    activityContext.getString(subEventFormatResId, alternateCustomerLocationModel.getCompanyName(), alternateCustomerLocationModel.getCompanyAddressText()));
            subEvents.add(alternateLocationFormatText);
        }
    }

    /**
     * Entry point. The counter is reset before any call goes out so the countdown starts at 3. The
     * eligibility entry is cleared first so a stale value from an earlier run cannot be read if
     * this run's TP call fails.
     */
    public void findAndLaunchNextActivity() {
        sParallelResponsePending = TOTAL_PARALLEL_CALLS;
        cacheManager.removeFromCache("plant_switch_customer_tp_junction_eligibility");
        mCallerActivity.showLoadingView();
        fetchCustomerProfile();
        fetchAlternateCustomerLocations();
        fetchCustomerTPJunctions();
    }

    /**
     * Sends the user ID and the location key, the same pair the other two fetches send.
     */
    private void fetchCustomerProfile() {
        final String[] args = {
                user.getUserId(),
                mSelectedLocation.getIidsKey()
        };

        String logArgs = Arrays.asList(args).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        // The credentials provider comes from the cache and is passed to the adapter call with the
        // listener that will receive the result.
        StaticCredentialsProvider staticCredientialsProvider = (StaticCredentialsProvider) cacheManager.getFromCache("AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.GET_CUSTOMER_PROFILE.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(args), staticCredientialsProvider, new CustomerProfileListener());
    }

    private void fetchAlternateCustomerLocations() {
        UserModel userModel = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        final String args[] = {userModel.getUserId(), mSelectedLocation.getIidsKey()};
        String logArgs = Arrays.asList(args).toString();
        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider staticCredientialsProvider = (StaticCredentialsProvider) cacheManager.getFromCache("AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.GET_ALTERNATE_CUSTOMER_LOCATIONS_REQUEST.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(args), staticCredientialsProvider,
                new AlternateCustomerLocationsListener());
    }

    private void fetchCustomerTPJunctions() {
        UserModel userModel = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        final String args[] = {userModel.getUserId(), mSelectedLocation.getIidsKey()};
        String logArgs = Arrays.asList(args).toString();
        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider staticCredientialsProvider = (StaticCredentialsProvider) cacheManager.getFromCache("AWS_CREDENTIALS_PROVIDER");
        // Goes to the INFO adapter property, unlike the other two calls, which use the plant
        // switch adapter.
        serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
                WebServiceProcedure.GET_CUSTOMER_TP_JUNCTION.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(args), staticCredientialsProvider,
                new CustomerTPJunctionsListener());
    }

    /**
     * Does not count down, so after a profile or alternate-location failure the counter never
     * reaches zero and no next screen opens from this run.
     */
    private void handleCallFailure(Exception e) {
        // If a fatal error is already shown, ignore all other error responses
        if (!mFatalErrorShown) {
            mCallerActivity.onFatalRequestFailure(e);
            mFatalErrorShown = true;
        }
    }

    /**
     * Example: responses arrive as 3→2→1→0. Only at 0 is the loading view hidden and the event
     * list built, by which time the profile listener has set isMTDCodeL.
     */
    private void handleMoveToNextActivity() {
        sParallelResponsePending--;
        if (sParallelResponsePending == 0) {
            mCallerActivity.hideLoadingView();
            moveToNextActivity(getApplicableEvents());
        }
    }

    /**
     * The guard stops only when the list is empty and capacity is missing, a case where
     * getApplicableEvents has already alerted. An empty list with capacity present falls to the
     * event selection branch.
     */
    private void moveToNextActivity(List<Integer> events) {
        clearExpiredCache();
        if (events.isEmpty() && cacheManager.getFromCache("PLANT_SWITCH_PLANT_CAPACITY") == null) {
            return;
        }
        Intent nextActivityIntent;
        // Exactly one event skips the event selection screen and goes directly to sub-event
        // resolution.
        if (events.size() == 1) {
            moveToNextActivity(events.get(0), mCallerActivity, mAlternateCustomerLocations, mCustomerProfile, mSelectedInventory);
        } else {
            nextActivityIntent = new Intent(mCallerActivity, PlantSwitchSelectEventActivity.class);
            putCommonEventData(nextActivityIntent, mAlternateCustomerLocations, isMTDCodeL, mSelectedInventory);
            // The cast works because getApplicableEvents always builds an ArrayList.
            nextActivityIntent.putIntegerArrayListExtra("EXTRA_EVENTS_LIST", (ArrayList<Integer>) events);
            mCallerActivity.startActivity(nextActivityIntent);
        }
    }

    /**
     * Works only from its arguments and the cache, not from instance fields, so a caller without a
     * helper can resolve sub-events for a chosen event.
     */
    public static void moveToNextActivity(int eventId, AbstractBaseActivity currentActivity,
                                          List<AlternateCustomerLocationModel> alternateCustomerLocationModels,
                                          CustomerProfileModel customerProfile,
                                          InventoryByInventoryStatusModel selectedInventory) {
        clearExpiredCache();
        Intent nextActivityIntent;
        // Example: Place with two alternates gives true; Pull with alternates gives false, so its
        // list never contains location entries.
        boolean hasAlternateCustomerLocations = (eventId == R.string.plant_switch_event_place || eventId == R.string.plant_switch_event_intra_district) && !CommonUtils.isCollectionNullOrEmpty(alternateCustomerLocationModels);
        // remember selected event
        cacheManager.putToCache("PLANT_SWITCH_SELECTED_EVENT_RES_ID", eventId);

        List<String> applicableSubEvents = getApplicableSubEvents(eventId, hasAlternateCustomerLocations, alternateCustomerLocationModels, currentActivity, customerProfile, selectedInventory);
        // Example: Intra Plant has no base sub-events and never gets alternates, so it always
        // lands on equipment selection.
        if (applicableSubEvents.isEmpty()) { // No sub-events, go straight to equipment selection
            nextActivityIntent = new Intent(currentActivity, PlantSwitchSelectEquipmentsActivity.class);
        }
        // Only one sub-event applicable, round in on that!
        else if (applicableSubEvents.size() == 1) {
            nextActivityIntent = new Intent(currentActivity, PlantSwitchSelectEquipmentsActivity.class);
            // With alternates and one entry, that entry is an alternate location. For Intra
            // District the list holds only alternates, so index 0 is the single location.
            if (hasAlternateCustomerLocations) {
                CacheManager.getInstance().putToCache("PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION", alternateCustomerLocationModels.get(0));
            } else {
                // Otherwise the single sub-event string is cached and its screen is skipped.
                CacheManager.getInstance().putToCache("PLANT_SWITCH_SELECTED_SUB_EVENT", applicableSubEvents.get(0));

            }
        } else {
            nextActivityIntent = new Intent(currentActivity, PlantSwitchSelectSubEventActivity.class);
            // The cast works because getApplicableSubEvents builds an ArrayList.
            nextActivityIntent.putStringArrayListExtra("sub_events_list", (ArrayList<String>) applicableSubEvents);
        }
        // The MTD "L" flag is derived again from customerProfile rather than taken from the
        // instance field, so customerProfile must not be null here.
        putCommonEventData(nextActivityIntent, alternateCustomerLocationModels, "L".equals(customerProfile.getMasterTypeDeliveryCode()), selectedInventory);
        currentActivity.startActivity(nextActivityIntent);
    }

    /**
     * Runs first in both moveToNextActivity methods. The one-sub-event branch sets only one of
     * these keys, so clearing both stops an earlier choice from leaking into a new path.
     */
    private static void clearExpiredCache() {
        // if coming from select equipemnts page, there may be stale caches
        cacheManager.removeFromCache("PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION");
        // Ensure previously selected sub event id doesn't screw up
        cacheManager.removeFromCache("PLANT_SWITCH_SELECTED_SUB_EVENT");
    }


    private static void putCommonEventData(Intent nextActivityIntent, List<AlternateCustomerLocationModel> alternateCustomerLocationModels, boolean isMtDLocation,
                                           InventoryByInventoryStatusModel selectedInventory) {
        nextActivityIntent.putExtra("EXTRA_PLANT_SWITCH_IS_MTD_L", isMtDLocation);
        // The cast requires an ArrayList whose elements are Parcelable.
        nextActivityIntent.putParcelableArrayListExtra("plant_switch_alternate_customer_locations",
                (ArrayList<? extends Parcelable>) alternateCustomerLocationModels);
        // store selected inventory for the next screens
        if (null != selectedInventory) {
            // getEquipmentID() is dereferenced, so it must not be null for a selected row.
            Log.d(LOG_TAG, "PS Selected inventory " + selectedInventory.getEquipmentID().getEquipmentId());
            cacheManager.putToCache("INVENTORY_REQUEST_PLANT_SWITCH", selectedInventory);
        }
    }

    /**
     * On a usable response it stores the profile, derives isMTDCodeL and counts down.
     * getApplicableEvents reads isMTDCodeL only after this countdown.
     */
    private class CustomerProfileListener extends AbstractResponseListener<CustomerProfileResponseModel> {

        public CustomerProfileListener() {
            super(WebServiceResponseTag.GET_CUSTOMER_PROFILE, CustomerProfileResponseModel.class);
        }

        @Override
        public void onResponseParsed(final CustomerProfileResponseModel customerProfileResponseModel) {
            mCallerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing profile or MTD code shows an alert and does not count down, so the
                    // run stops here.
                    if (null == customerProfileResponseModel || customerProfileResponseModel.getCustomerProfile() == null || customerProfileResponseModel.getCustomerProfile().getMasterTypeDeliveryCode() == null) {
                        mCallerActivity.showErrorAlert(mCallerActivity.getString(R.string.error_message_default));
                    } else {
                        mCustomerProfile = customerProfileResponseModel.getCustomerProfile();
                        CacheManager.getInstance().putToCache("CUSTOMER_PROFILE", mCustomerProfile);
                        isMTDCodeL = "L".equals(mCustomerProfile.getMasterTypeDeliveryCode());
                        Log.d(LOG_TAG, "Original location MTD "+ mCustomerProfile.getMasterTypeDeliveryCode() + ", Level " + mCustomerProfile.getInventoryLevelQuantity());
                        handleMoveToNextActivity();
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            // Runs the base handling and then reports a fatal failure once.
            super.onFailure(e);
            handleCallFailure(e);
        }
    }

    private class AlternateCustomerLocationsListener extends AbstractResponseListener<AlternateCustomerLocationsResponseModel> {

        public AlternateCustomerLocationsListener() {
            super(WebServiceResponseTag.GET_ALTERNATE_CUSTOMER_LOCATIONS_RESPONSE, AlternateCustomerLocationsResponseModel.class);
        }

        @Override
        public void onResponseParsed(final AlternateCustomerLocationsResponseModel locationsResponseModel) {
            mCallerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Missing data is treated as no alternates: an empty list is stored and the
                    // count still goes down, so Intra District is left out.
                    if (null == locationsResponseModel || locationsResponseModel.getAlternateCustomerLocations() == null || locationsResponseModel.getAlternateCustomerLocations().getCustomerAlternateLocations() == null) {
                        mAlternateCustomerLocations = new ArrayList<>();
                    } else {
                        mAlternateCustomerLocations = locationsResponseModel.getAlternateCustomerLocations().getCustomerAlternateLocations();

                    }
                    handleMoveToNextActivity();
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            handleCallFailure(e);
        }
    }

    /**
     * Eligibility is optional: missing data and failures both still count down.
     */
    private class CustomerTPJunctionsListener extends AbstractResponseListener<CustomerTPJunctionDetailsResponseModel> {
        public CustomerTPJunctionsListener() {
            super(WebServiceResponseTag.GET_CUSTOMER_TP_JUNCTION_RESPONSE, CustomerTPJunctionDetailsResponseModel.class);
        }

        @Override
        public void onResponseParsed(final CustomerTPJunctionDetailsResponseModel customerTPJunctionDetails) {
            mCallerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no details nothing is cached, and addPullSubEvents later shows an alert
                    // when Pull is resolved.
                    if (null == customerTPJunctionDetails || customerTPJunctionDetails.getCustomerTPJunctionResponseDetails() == null ||
                            customerTPJunctionDetails.getCustomerTPJunctionResponseDetails().getCustomerTPJunctionEligiblityDetails() == null) {
                        // do nothing
                    } else {
                        CustomerTPJunctionEligibilityDetailsModel customerTPJunctionEligiblityDetails =customerTPJunctionDetails.getCustomerTPJunctionResponseDetails().getCustomerTPJunctionEligiblityDetails();
                        cacheManager.putToCache("plant_switch_customer_tp_junction_eligibility", customerTPJunctionEligiblityDetails);
                    }
                    handleMoveToNextActivity();
                }
            });
        }

        /**
         * Counts down without caching eligibility and without calling super.onFailure, so the flow
         * goes on after a failure.
         */
        @Override
        public void onFailure(Exception e) {
            // since customer tp activity junction is not mandatory , ignore failure of this service
            handleMoveToNextActivity();
        }
    }

}
