/*
 * Shows the inventory summary for a plant-switch location: its name and address, service details,
 * railcar counts per status and how much capacity is used. On create it reads the user, the
 * location list and the selected location from the cache, then starts two service calls whose
 * listeners post their results back to the UI thread. A pending-response counter lets the screen
 * render only once both listeners have delivered a parsed response. Tapping a status row with a
 * positive count opens the railcar browser for that status. Choosing another location comes back
 * through onActivityResult, which refetches everything.
 */
package com.lorrovik.shipcsx.activity.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CustomerSearchActivity;
import com.lorrovik.shipcsx.activity.common.SelectLocationActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.FontType;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCapacityResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCharacteristicsModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

import java.util.Arrays;
import java.util.List;

/**
 * Activity class for the Inventory screen
 */
public class InventoryHomeActivity extends AbstractBaseActivity {
    private static final String LOG_TAG = InventoryHomeActivity.class.getSimpleName();
    /**
     * Request code for the location or customer picker; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Must equal the number of fetch methods started in fetchAllDataAsync, since each parsed
     * response decrements the counter once. A larger value would keep the content hidden, and a
     * smaller one would render before the other response arrives.
     */
    private static final int TOTAL_PARALLEL_CALLS = 2;
    /**
     * This is kept per screen, not shared between instances of the activity. It counts the
     * responses still awaited from the current fetch and is only changed on the UI thread.
     */
    private int sParallelResponsePending;

    /**
     * View objects
     */
    private View mViewContent;
    private TextView mTvLocationName;
    private TextView mTvAddress1;
    private TextView mTvAddress2;
    private TextView mTvCapacity;
    private ProgressBar mCapacityProgressBar;

    /**
     * Selected location object
     */
    private LocationModel mSelectedLocation;

    /**
     * Plant switch capacity model object
     */
    private PlantCapacityResponseModel mPlantCapacity;

    /**
     * Plant switch characteristics model object
     */
    private PlantCharacteristicsModel mPlantCharacteristics;

    /**
     * Authenticated user model object
     */
    private UserModel mUser;

    /**
     * Once set it stays true for the life of the activity, so handleCallFailure reports only the
     * first failure, including across later refetches.
     */
    private boolean mFatalErrorShown = false;
    /**
     * True only when the latest non-null capacity response has lead switch "Y", in any case. A
     * null response leaves the previous value. It controls whether the lead row and its separator
     * are shown.
     */
    private boolean mLeadApplicable;

    /**
     * Shared by the four status rows and the choose-location link. A status row gets this listener
     * only while its count is positive, as set in applyQuantityDependentStyle.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            Intent intent = null;
            // A value of -1 means a plain startActivity. Only the location choice sets a
            // non-negative code, so only its result returns to onActivityResult.
            int requestCode = -1;
            switch (v.getId()) {
            case R.id.view_industry_container:
                // Each status row passes its own title resource and a one-letter status code to
                // the railcar browser.
                intent = getBrowseRailcarIntent(R.string.inventory_status_industry, "I");
                break;
            case R.id.view_lead_container:
                intent = getBrowseRailcarIntent(R.string.inventory_status_lead, "L");
                break;
            case R.id.view_yard_container:
                intent = getBrowseRailcarIntent(R.string.inventory_status_yard, "Y");
                break;
            case R.id.view_en_route_container:
                intent = getBrowseRailcarIntent(R.string.inventory_status_en_route, "E");
                break;
            case R.id.tv_choose_location:
                // Internal users go through customer search, with 0 passed as its next-screen
                // extra. Other users pick directly from their locations.
                if (mUser.isInternal()) {
                    intent = new Intent(InventoryHomeActivity.this, CustomerSearchActivity.class);
                    intent.putExtra("customer_search_next_screen", 0);
                } else {
                    intent = new Intent(InventoryHomeActivity.this, SelectLocationActivity.class);
                }
                requestCode = REQUEST_LOCATION;
                break;
            default:
                Log.d(LOG_TAG, "something went wrong. invalid click event");
                break;
            }
            if (intent != null) {
                if (requestCode >= 0) {
                    startActivityForResult(intent, requestCode);
                } else {
                    startActivity(intent);
                }
            }
        }

        // Caches the current capacity model so the browser can read it, then passes the title as a
        // resource id, the status letter and the selected location's key. It needs
        // mSelectedLocation to be non-null.
        private Intent getBrowseRailcarIntent(int title, String status) {
            CacheManager.getInstance().putToCache("PLANT_SWITCH_PLANT_CAPACITY", mPlantCapacity);
            Intent intent = new Intent(InventoryHomeActivity.this, BrowseRailcarsActivity.class);
            intent.putExtra("screen_title", title);
            intent.putExtra("inventory status", status);
            intent.putExtra("location id", mSelectedLocation.getIidsKey());
            return intent;
        }
    };

    @Override
    protected void onCreateOverridden(Bundle bundle) {
        super.onCreateOverridden(bundle);
        setContentView(R.layout.inventory_home);
        // initUI must run before the fetch, because it loads mUser, which both fetch methods read.
        initUI();
        fetchAllDataAsync();
    }

    @SuppressWarnings("unchecked")
    private void initUI() {
        setTitle(getString(R.string.inventory));
        setDefaultBackButton(R.string.tools);
        mTvLocationName = (TextView) findViewById(R.id.tv_location_name);
        mTvCapacity = (TextView) findViewById(R.id.tv_capacity);
        mTvAddress1 = (TextView) findViewById(R.id.tv_address1);
        mTvAddress2 = (TextView) findViewById(R.id.tv_address2);
        TextView tvNoLocation = (TextView) findViewById(R.id.tv_choose_location);
        mCapacityProgressBar = (ProgressBar) findViewById(R.id.capacity_progress_bar);
        mViewContent = findViewById(R.id.inventory_content);
        mUser = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        List<LocationModel> locationList = (List<LocationModel>) CacheManager.getInstance()
                .getFromCache("PLANT_SWITCH_LOCATION_LIST");
        // show choose location hyperlink
        if (mUser.isInternal() || locationList != null) {
            tvNoLocation.setOnClickListener(mOnClickListener);
        } else {
            tvNoLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mSelectedLocation to be non-null. It is called only from handleUIUpdation, after
     * both responses.
     */
    private void setLocationUI() {
        mTvLocationName.setText(mSelectedLocation.getCompanyName());
        mTvAddress1.setText(mSelectedLocation.getCompanyAddressText());
        mTvAddress2.setText(mSelectedLocation.getCityState());
    }

    private void setPlantCapacityUI() {
        TextView tvEnRouteName = (TextView) findViewById(R.id.tv_en_route_railcars);
        TextView tvIndustryName = (TextView) findViewById(R.id.tv_industry_railcars);
        TextView tvYardName = (TextView) findViewById(R.id.tv_yard);
        TextView tvLeadName = (TextView) findViewById(R.id.tv_lead);
        TextView tvEnRouteQty = (TextView) findViewById(R.id.tv_en_route_railcars_quantity);
        TextView tvIndustryQty = (TextView) findViewById(R.id.tv_industry_railcars_quantity);
        TextView tvYardQty = (TextView) findViewById(R.id.tv_yard_quantity);
        TextView tvLeadQty = (TextView) findViewById(R.id.tv_lead_quantity);
        View viewIndustry = findViewById(R.id.view_industry_container);
        View viewLead = findViewById(R.id.view_lead_container);
        View viewYard = findViewById(R.id.view_yard_container);
        View viewEnRoute = findViewById(R.id.view_en_route_container);
        View imgArrowIndustry = findViewById(R.id.img_arrow_industry);
        View imgArrowLead = findViewById(R.id.img_arrow_lead);
        View imgArrowYard = findViewById(R.id.img_arrow_yard);
        View imgArrowEnRoute = findViewById(R.id.img_arrow_en_route);

        tvEnRouteName.setText(R.string.inventory_status_en_route);
        // Counts arrive as strings and are inserted unchanged into the bracketed-value format.
        tvEnRouteQty.setText(getString(R.string.common_bracketed_value, mPlantCapacity.getEnrouteSummaryQuantity()));
        tvLeadName.setText(R.string.inventory_status_lead);
        tvLeadQty.setText(getString(R.string.common_bracketed_value, mPlantCapacity.getLeadSummaryQuantity()));
        tvYardName.setText(R.string.inventory_status_yard);
        tvYardQty.setText(getString(R.string.common_bracketed_value, mPlantCapacity.getYardSummaryQuantity()));
        tvIndustryName.setText(R.string.inventory_status_industry);
        tvIndustryQty.setText(getString(R.string.common_bracketed_value, mPlantCapacity.getIndustrySummaryQuantity()));
        // The bar shows used capacity. For example, a total of "120" and available "30" gives max
        // 120 and progress 90, while the text shows "30" and "120" as received. A non-numeric
        // value throws and skips the bar, the text and the row styling. The same happens if a row
        // count is not numeric, which skips that row and the rows styled after it (en route, yard,
        // lead, industry).
        try {
            int totalCapacity = Integer.parseInt(mPlantCapacity.getPlantCapacityQuantity());
            int availableCapacity = Integer.parseInt(mPlantCapacity.getAvailableCapacityQuantity());
            mCapacityProgressBar.setMax(totalCapacity);
            mCapacityProgressBar.setProgress(totalCapacity - availableCapacity);
            mTvCapacity.setText(getString(R.string.inventory_available_capacity, mPlantCapacity.getAvailableCapacityQuantity(),
                    mPlantCapacity.getPlantCapacityQuantity()));
            applyQuantityDependentStyle(viewEnRoute, tvEnRouteName, mPlantCapacity.getEnrouteSummaryQuantity(), mOnClickListener,
                    imgArrowEnRoute);
            applyQuantityDependentStyle(viewYard, tvYardName, mPlantCapacity.getYardSummaryQuantity(), mOnClickListener, imgArrowYard);
            applyQuantityDependentStyle(viewLead, tvLeadName, mPlantCapacity.getLeadSummaryQuantity(), mOnClickListener, imgArrowLead);
            applyQuantityDependentStyle(viewIndustry, tvIndustryName, mPlantCapacity.getIndustrySummaryQuantity(), mOnClickListener,
                    imgArrowIndustry);
        } catch (NumberFormatException e) {
            Log.e(LOG_TAG, "NumberFormatException");
        }
        // Runs even after a parse failure, so lead visibility always follows mLeadApplicable.
        View viewLeadSeperator = findViewById(R.id.view_lead_sepatator);
        if (mLeadApplicable) {
            viewLead.setVisibility(View.VISIBLE);
            viewLeadSeperator.setVisibility(View.VISIBLE);
        } else {
            viewLead.setVisibility(View.GONE);
            viewLeadSeperator.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count makes the row clickable, with a selector background, bold name and visible
     * arrow. Zero or a negative count clears the listener, makes the background transparent, uses
     * the light font and hides the arrow. A non-numeric qty throws NumberFormatException to the
     * caller.
     */
    private void applyQuantityDependentStyle(View view, TextView tvName, String qty, View.OnClickListener listener, View arrow) {
        if (Integer.parseInt(qty) > 0) {
            view.setOnClickListener(listener);
            view.setBackgroundResource(R.drawable.bg_contextual_actions_selector);
            tvName.setTypeface(FontType.GOOGLE_OPEN_SANS_BOLD.getFont());
            arrow.setVisibility(View.VISIBLE);
        } else {
            view.setOnClickListener(null);
            view.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvName.setTypeface(FontType.GOOGLE_OPEN_SANS_LIGHT.getFont());
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the content behind the loading view until handleUIUpdation renders it. The counter is
     * reset before either call starts, so no response can decrement it before it is set.
     */
    private void fetchAllDataAsync() {
        showLoadingView();
        mViewContent.setVisibility(View.GONE);
        mSelectedLocation = (LocationModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_LOCATION");
        // one pending response per parallel call
        sParallelResponsePending = TOTAL_PARALLEL_CALLS;
        fetchPlantCharacteristics();
        fetchPlantCapacity();
    }

    /**
     * Method invoke WL Service for Plant Characteristics
     */
    private void fetchPlantCharacteristics() {
        // Parameter order is user id, then location key. Both mUser and a cached selected location
        // must be present.
        Object[] params = { mUser.getUserId(), mSelectedLocation.getIidsKey() };
        showLoadingView();
        Arrays.asList(params).toString();

        PublicServiceManager servicemanager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");
        // The adapter name and stage come from application properties, and the credentials
        // provider from the cache. The result goes to PlantCharacteristicsListener.
        servicemanager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.GET_PLANT_CHARACTERISTICS_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), servicemanager.formatParamArrayToString(params),
                credentialsProvider, new PlantCharacteristicsListener());
    }

    /**
     * Method invoke WL Service for Plant Capacity
     */
    private void fetchPlantCapacity() {
        String[] params = { mUser.getUserId(), mSelectedLocation.getIidsKey() };
        Arrays.asList(params).toString();
        PublicServiceManager servicemanager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");
        // Same adapter, stage and credentials as the characteristics call, but a different
        // procedure, answered by PlantCapacityListener.
        servicemanager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.GET_PLANT_CAPACITY_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), servicemanager.formatParamArrayToString(params),
                credentialsProvider, new PlantCapacityListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_LOCATION:
            if (resultCode == Activity.RESULT_OK) {
                mSelectedLocation = (LocationModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_LOCATION");
                fetchAllDataAsync();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                hideLoadingView();
            }
            break;
        }
    }

    /**
     * Reports only the first failure. Failures never decrement the pending counter, so after a
     * failed call the content stays hidden.
     */
    private void handleCallFailure(Exception e) {
        if (!mFatalErrorShown) {
            onFatalRequestFailure(e);
            mFatalErrorShown = true;
        }
    }

    private void handleUIUpdation() {
        // Pre-decrement: the counter starts at 2, the first response makes it 1 and nothing
        // happens, and the second makes it 0 and renders. Capacity UI is skipped when that
        // response was null, while missing characteristics are replaced by an empty model.
        if (--sParallelResponsePending == 0) {
            mViewContent.setVisibility(View.VISIBLE);
            setLocationUI();
            updatePlantCharacteristics();
            if (mPlantCapacity != null) {
                setPlantCapacityUI();
            }
            hideLoadingView();
        }
    }

    /**
     * A null result becomes an empty model, so the four rows still appear with whatever its
     * getters return.
     */
    private void updatePlantCharacteristics() {
        if (mPlantCharacteristics == null) {
            mPlantCharacteristics = new PlantCharacteristicsModel();
        }
        ViewGroup containerServiceDetails = (ViewGroup) findViewById(R.id.view_service_details);
        // Clearing first keeps a refetch from stacking a second set of rows.
        containerServiceDetails.removeAllViews();
        addLabelValue(containerServiceDetails, R.string.common_plant_characteristics_next_service,
                mPlantCharacteristics.getNextScheduleTrain());
        addLabelValue(containerServiceDetails, R.string.common_plant_characteristics_yard_cutoff_time,
                mPlantCharacteristics.getYardCutOffTime());
        addLabelValue(containerServiceDetails, R.string.common_plant_characteristics_industry_cutoff_time,
                mPlantCharacteristics.getIndustryCutOffTime());
        addLabelValue(containerServiceDetails, R.string.common_plant_characteristics_service_days,
                mPlantCharacteristics.getDaysOfServiceText());
    }

    private void addLabelValue(ViewGroup parent, int labelId, String value) {
        // Inflated with no parent, so the row's root layout parameters from XML are not applied.
        // The row is attached before its texts are set.
        View view = getLayoutInflater().inflate(R.layout.text_text_horizontal_view, null);
        parent.addView(view);

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(labelId);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
        tvValue.setText(value);
    }

    /**
     * Class for WL Service call for Plant Capacity
     */
    private class PlantCapacityListener extends AbstractResponseListener<PlantCapacityResponseModel> {

        public PlantCapacityListener() {
            super(WebServiceResponseTag.GET_PLANT_CAPACITY_RESPONSE, PlantCapacityResponseModel.class);
        }

        @Override
        public void onResponseParsed(final PlantCapacityResponseModel responseModel) {
            // The callback's thread is not assumed; posting keeps writes to shared fields and the
            // counter on the UI thread. mPlantCapacity is assigned even when null, which makes
            // handleUIUpdation skip the capacity section.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlantCapacity = responseModel;
                    if (responseModel != null) {
                        mLeadApplicable = "Y".equalsIgnoreCase(responseModel.getLeadSwitch());
                    }
                    handleUIUpdation();
                }
            });

        }

        @Override
        public void onFailure(Exception exception) {
            // Runs the base failure handling, then the single fatal-error report. The pending
            // counter is not decremented.
            super.onFailure(exception);
            handleCallFailure(exception);
        }
    }

    /**
     * Class for WL Service call for Plant Characteristics
     */
    private class PlantCharacteristicsListener extends AbstractResponseListener<PlantCharacteristicsModel> {

        public PlantCharacteristicsListener() {
            super(WebServiceResponseTag.GET_PLANT_CHARACTERISTICS_RESPONSE, PlantCharacteristicsModel.class);
        }

        @Override
        public void onResponseParsed(final PlantCharacteristicsModel response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stored as received, even when null, and handled later in
                    // updatePlantCharacteristics.
                    mPlantCharacteristics = response;
                    handleUIUpdation();
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            // Same failure path as the capacity listener; whichever call fails first is the one
            // reported.
            super.onFailure(exception);
            handleCallFailure(exception);
        }
    }

}
