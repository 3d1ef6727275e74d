/*
 * Shows the plant switch summary for the selected location. It fetches the plant capacity first
 * and, only after that response is parsed, the plant characteristics. The user, location, capacity
 * and AWS credentials are read from CacheManager. The two responses are stored in fields and then
 * rendered together on the UI thread. A capacity failure is handled as fatal; a characteristics
 * failure still shows the screen, with blank characteristics. Choosing another location returns
 * through onActivityResult and restarts the fetch chain, and Next caches the capacity for the
 * following screens.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.common.CustomerSearchActivity;
import com.lorrovik.shipcsx.activity.common.SelectLocationActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCapacityResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCharacteristicsModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.PlantSwitchEventHelper;

import java.util.Arrays;
import java.util.List;

/**
 *
 * @description Entry point for Plant Switch module, after Tools > Plant Switch
 */
public class PlantSwitchHomeActivity extends AbstractBaseActivity {

    private static final String LOG_TAG = PlantSwitchHomeActivity.class.getName();

    /**
     * Request code shared by the location and customer search screens, so onActivityResult handles
     * both the same way.
     */
    private static final int REQ_CODE_SELECT_LOCATION = 101;

    private View mViewContent;
    private LocationModel mSelectedLocation;
    /**
     * Set by PlantCapacityListener and read by setLocationUI, setPlantCapacityUI and the Next
     * click; it must be set before the characteristics response is rendered.
     */
    private PlantCapacityResponseModel mPlantCapacity;
    private UserModel mUser;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.plant_switch_home);
        init();
        // Check for the storage permission, application will have to get it
        // if not already given
        getBaseActivityDelegate().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivityDelegate.setPreviousTitle(getString(R.string.location));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a new location is picked, fetchPlantCapacity reloads PLANT_SWITCH_LOCATION from
        // the cache, so it works on the new selection.
        if (requestCode == REQ_CODE_SELECT_LOCATION) {
            if (resultCode == RESULT_OK) {
                fetchPlantCapacity();
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled selection makes no new request; it only hides the loading view.
                hideLoadingView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        setTitle(R.string.plant_switch);
        setDefaultBackButton(R.string.tools);
        setNextButton(R.string.plant_switch_next_text, mClickListener);

        TextView tvChooseLocation = (TextView) findViewById(R.id.tv_choose_location);
        tvChooseLocation.setText(R.string.plant_switch_choose_different_location);

        mViewContent = findViewById(R.id.screen_content);

        // The authenticated user must be cached; init, both fetches and moveToSelectLocationScreen
        // dereference it without a null check.
        mUser = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");

        // Display link only for internal users or when a location list is cached
        @SuppressWarnings("unchecked") List<LocationModel> locationList = (List<LocationModel>) CacheManager
                .getInstance().getFromCache("PLANT_SWITCH_LOCATION_LIST");

        // External users see the choose location link only when a location list has been cached;
        // internal users always see it.
        if (!mUser.isInternal() && locationList == null) {
            tvChooseLocation.setVisibility(View.GONE);
        } else {
            tvChooseLocation.setOnClickListener(mClickListener);
        }

        // Starts the request chain: capacity first, then characteristics from inside the capacity
        // listener.
        fetchPlantCapacity();

    }

    /**
     * Click listener
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.tv_choose_location:
                moveToSelectLocationScreen();
                break;
            case R.id.tv_next:
                // Next is handled by the same listener as the link; the capacity is cached first
                // so the screens that PlantSwitchEventHelper opens can read it.
                CacheManager.getInstance().putToCache("PLANT_SWITCH_PLANT_CAPACITY",
                        mPlantCapacity);
                PlantSwitchEventHelper helper = new PlantSwitchEventHelper(PlantSwitchHomeActivity.this,
                        mSelectedLocation);
                // Check which carviews are selected and find next launching
                // activity
                helper.findAndLaunchNextActivity();

                break;
            }
        }
    };

    /**
     * @description Listener for capacity response
     */
    private class PlantCapacityListener extends AbstractResponseListener<PlantCapacityResponseModel> {

        public PlantCapacityListener() {
            // The response tag and model class tell the base listener how to parse the reply into
            // PlantCapacityResponseModel.
            super(WebServiceResponseTag.GET_PLANT_CAPACITY_RESPONSE, PlantCapacityResponseModel.class);
        }

        @Override
        public void onResponseParsed(PlantCapacityResponseModel response) {
            // Characteristics are requested only after capacity is stored, because the UI step
            // uses both values.
            mPlantCapacity = response;
            fetchPlantCharacteristics();
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // A capacity failure goes to onFatalRequestFailure; unlike a characteristics failure,
            // it does not go on to render the screen.
            onFatalRequestFailure(e);
        }
    }

    /**
     * @description Listener for getting Plant Characteristics
     */
    private class PlantCharacteristicsListener extends AbstractResponseListener<PlantCharacteristicsModel> {

        public PlantCharacteristicsListener() {
            super(WebServiceResponseTag.GET_PLANT_CHARACTERISTICS_RESPONSE, PlantCharacteristicsModel.class);
        }

        @Override
        public void onResponseParsed(final PlantCharacteristicsModel plantCharacteristics) {

            // The listener callback may not be on the main thread, so all view updates are posted
            // to the UI thread.
            PlantSwitchHomeActivity.this.runOnUiThread(new Runnable() {

                public void run() {
                    hideLoadingView();
                    setLocationUI();
                    setPlantCapacityUI();
                    setPlantChatacteristicsUI(plantCharacteristics);
                    mViewContent.invalidate();
                }

                private void setPlantChatacteristicsUI(PlantCharacteristicsModel plantCharactersticModel) {
                    // in case response model is null, assign empty model to avoid
                    // NPE
                    if (null == plantCharactersticModel) {
                        // A blank model lets a failed or empty characteristics response still fill
                        // the four labels, with whatever values a new model holds.
                        plantCharactersticModel = new PlantCharacteristicsModel();
                    }

                    setLabelValue(R.id.next_service_view, R.string.common_plant_characteristics_next_service, plantCharactersticModel.getNextScheduleTrain());
                    setLabelValue(R.id.yard_cutoff_time_view, R.string.common_plant_characteristics_yard_cutoff_time, plantCharactersticModel
                            .getYardCutOffTime());
                    setLabelValue(R.id.industry_cutoff_time_view,  R.string.common_plant_characteristics_industry_cutoff_time, plantCharactersticModel
                            .getIndustryCutOffTime());
                    setLabelValue(R.id.service_days_view, R.string.common_plant_characteristics_service_days, plantCharactersticModel.getDaysOfServiceText());
                }
            });

        }

        @Override
        public void onFailure(Exception e) {
            // The failure path reuses onResponseParsed(null), so the loading view is hidden and
            // the location and capacity are still shown.
            super.onFailure(e);

            // proceed ahead and hide loading view and show UI with no
            // data for Plant Characteristics
            onResponseParsed(null);
        }

    }

    /**
     * Shows and updates location UI
     */
    private void setLocationUI() {
        // The content was hidden by fetchPlantCapacity while loading; it is shown again here.
        mViewContent.setVisibility(View.VISIBLE);

        TextView tvLocationName = (TextView) findViewById(R.id.tv_location_name);
        tvLocationName.setText(mSelectedLocation.getCompanyName());

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.capacity_progress_bar);
        // The bar shows used capacity. With total 50 and available 20, max is 50 and progress is
        // 30, and the text is formatted from "20" and "50".
        try {
            int total = Integer.parseInt(mPlantCapacity.getPlantCapacityQuantity());
            int available = Integer.parseInt(mPlantCapacity.getAvailableCapacityQuantity());
            // Integer.parseInt also throws NumberFormatException for null, so a missing quantity
            // skips both the bar and the capacity text.
            progressBar.setMax(total);
            progressBar.setProgress(total - available);

            TextView tvCapacity = (TextView) findViewById(R.id.tv_capacity);
            tvCapacity.setText(getString(R.string.plant_switch_available_capacity, mPlantCapacity.getAvailableCapacityQuantity(),
                    mPlantCapacity.getPlantCapacityQuantity()));

        } catch (NumberFormatException e) {
            // After logging, the method still fills in the address lines below.
            Log.e(
                    LOG_TAG,
                    "NumberFormatException getPlantCapacityQuantity() = " + mPlantCapacity.getPlantCapacityQuantity() + ",  getAvailableCapacityQuantity() = "
                            + mPlantCapacity.getAvailableCapacityQuantity());
        }

        // Address lines are set outside the try, so they are filled even when the capacity numbers
        // cannot be parsed.
        TextView tvAddress1 = (TextView) findViewById(R.id.tv_address1);
        tvAddress1.setText(mSelectedLocation.getCompanyAddressText());

        TextView tvAddress2 = (TextView) findViewById(R.id.tv_address2);
        tvAddress2.setText(mSelectedLocation.getCityState());
    }

    /**
     * Shows en route, yard, industry and lead capacity summary values
     */
    private void setPlantCapacityUI() {

        setLabelValue(R.id.en_route_view, R.string.plant_switch_en_route, getResources().getString(R.string.common_bracketed_value, mPlantCapacity
                .getEnrouteSummaryQuantity()));
        setLabelValue(R.id.yard_view, R.string.plant_switch_yard, getResources().getString(R.string.common_bracketed_value, mPlantCapacity
                .getYardSummaryQuantity()));
        setLabelValue(R.id.industry_view, R.string.plant_switch_industry, getResources().getString(R.string.common_bracketed_value, mPlantCapacity
                .getIndustrySummaryQuantity()));

        // The lead row is shown only when getLeadSwitch() is "Y", in any letter case; otherwise
        // the row is hidden.
        if ("Y".equalsIgnoreCase(mPlantCapacity.getLeadSwitch())) {
            setLabelValue(R.id.lead_view, R.string.plant_switch_lead, getResources().getString(R.string.common_bracketed_value, mPlantCapacity
                    .getLeadSummaryQuantity()));
        } else {
            findViewById(R.id.lead_view).setVisibility(View.GONE);
        }
    }

    /**
     * Sets name and value of label
     */
    private void setLabelValue(int viewStubId, int labelId, String value) {

        // Each label container holds tv_name and tv_value children; it is made visible before it
        // is filled.
        View labelView = findViewById(viewStubId);
        if (labelView.getVisibility() != View.VISIBLE) {
            labelView.setVisibility(View.VISIBLE);
        }

        // labelId is a string resource ID, so the resource overload of setText is used.
        TextView tvName = (TextView) labelView.findViewById(R.id.tv_name);
        tvName.setText(labelId);

        TextView tvValue = (TextView) labelView.findViewById(R.id.tv_value);
        tvValue.setText(value);
    }

    /**
     * Fetches get capacity data from server
     */
    private void fetchPlantCapacity() {

        // The loading view stays up until the characteristics listener hides it, or until
        // onFatalRequestFailure takes over.
        showLoadingView();
        mViewContent.setVisibility(View.GONE);

        // The location is read again on every fetch so that a newly selected location is used; it
        // must be present in the cache.
        mSelectedLocation = (LocationModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_LOCATION");
        // Both requests send the same two parameters, in this order: user ID and the location's
        // IIDS key.
        String creds[] = {mUser.getUserId(), mSelectedLocation.getIidsKey()};

        Arrays.asList(creds).toString();

       final PublicServiceManager serviceManager = new PublicServiceManager();
       StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
       // The adapter name and stage come from application properties, and the credentials provider
       // from the cache. The result arrives in PlantCapacityListener.
       serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
               WebServiceProcedure.GET_PLANT_CAPACITY_REQUEST.getValue(),
               BaseApplication.getStringProperty("AWS_STAGE"),
               serviceManager.formatParamArrayToString(creds),
               credentialsProvider, new PlantCapacityListener());
    }

    /**
     * Fetches plant characteristics from server
     */
    private void fetchPlantCharacteristics() {
        // mSelectedLocation here is the value loaded by the preceding fetchPlantCapacity call.
        String creds[] = {mUser.getUserId(), mSelectedLocation.getIidsKey()};

        Arrays.asList(creds).toString();

        final PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.GET_PLANT_CHARACTERISTICS_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(creds),
                credentialsProvider, new PlantCharacteristicsListener());
    }

    /**
     * For non-internal users, moves to {@linkplain SelectLocationActivity}, while for Internal users moves to
     * {@linkplain CustomerSearchActivity} with source as plant switch
     */
    public void moveToSelectLocationScreen() {

	Intent intent ;
	// Internal users choose through customer search, and external users choose from their own
	// locations; both paths report back with REQ_CODE_SELECT_LOCATION.
	if(mUser.isInternal()) {
	    intent = new Intent(this, CustomerSearchActivity.class);
	    // The extra value 2 is passed to CustomerSearchActivity as "customer_search_next_screen".
	    intent.putExtra("customer_search_next_screen", 2);
	} else {
	    intent = new Intent(getApplicationContext(), SelectLocationActivity.class);
	}
	// Handled in onActivityResult, which refetches on RESULT_OK.
	startActivityForResult(intent, REQ_CODE_SELECT_LOCATION);
    }
}
