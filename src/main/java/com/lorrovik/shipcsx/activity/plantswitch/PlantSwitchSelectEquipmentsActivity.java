/*
 * Drives the equipment-selection step of a plant switch flow. It reads the chosen event,
 * sub-event, location and any earlier screen state from the shared CacheManager. It then chains
 * asynchronous service calls (switch categories for reject sub-events, the alternate location
 * profile, track lists per inventory status, inventory by event); each listener hops to the UI
 * thread and starts the next step. The fetched inventory is narrowed to the equipments that fit
 * the event and shown in a GridView through SeparatedListAdapter, which wraps one
 * EquipmentListAdapter per status section between a screen header and an optional add-equipment
 * footer. Selection lives in mSelectedEquipmentIds and in per-equipment input models; the next
 * button validates them and caches the result for the review screen, while back press caches
 * everything for a later visit.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.AlternateCustomerLocationModel;
import com.lorrovik.shipcsx.model.plantswitch.CachedInventoryData;
import com.lorrovik.shipcsx.model.plantswitch.CustomerAdditionalProfileHolder;
import com.lorrovik.shipcsx.model.plantswitch.CustomerProfileModel;
import com.lorrovik.shipcsx.model.plantswitch.CustomerProfileResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.CustomerTPJunctionEligibilityDetailsModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoriesByEventResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.JunctionTableModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCapacityResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentAllInputsModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentSingleInputModel;
import com.lorrovik.shipcsx.model.plantswitch.PreviousDataModel;
import com.lorrovik.shipcsx.model.plantswitch.ProcessAdditionalProfileResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.RejectImagesValidationModel;
import com.lorrovik.shipcsx.model.plantswitch.SwitchCategoriesInfoModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackDetailListModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackDetailsModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackInformationResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackModel;
import com.lorrovik.shipcsx.model.plantswitch.commoditysearch.CommoditySearchModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.InventoryInfoUtils;
import com.lorrovik.shipcsx.util.PlantSwitchEquipmentHelper;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Plant Switch: Screen to select equipments. This screen has a search text using which user can search equipments from the equipment list.
 * <p>
 * The screen wraps the equipment information displayed in {@link com.lorrovik.shipcsx.util.InventoryInfoUtils} along with additional information based on the equipment condition/load/empty information.
 * <br>
 * Each equipment contains dropdown fields based on the load/empty condition, STCC etc. Each equipment contains few additional/optional fields which are optional in nature. {@link PlantSwitchEquipmentHelper} helps in retriving
 * the necessary information to fill each fields.
 *
 */
public class PlantSwitchSelectEquipmentsActivity extends AbstractBaseActivity {

    private static final String LOG_TAG = PlantSwitchSelectEquipmentsActivity.class.getSimpleName();
    public static final String ITEM_TITLE = "title";
    public static final String ITEM_CAPTION = "caption";

    /**
     * Request code for the add-equipment screen; onActivityResult matches on it to pick the newly
     * added inventory out of the cache and select it.
     */
    public static final int REQUEST_CODE_ADD_EQUIPMENT = 102;

    /**
     * String resource id of the selected event. It is compared against R.string event ids
     * throughout to branch the flow, and it is also the key into
     * ServerConstants.PLANT_SWITCH_EVENTS for the event code sent to the inventory service.
     */
    private int mSelectedEventResId;
    /**
     * Display text of the chosen sub-event as cached by the previous screen. It is compared
     * against localized R.string labels and can be null when the event has no sub-event.
     */
    private String mSelectedSubEvent;
    private TextView mTvInfoText;
    private TextView mTvListEmptyMsg;
    private GridView mGridViewEquipment;
    private TextView mBtnNext;
    /**
     * Every equipment that was loaded or restored, before the applicability filter. It grows when
     * the user adds an equipment, and onBackPressed saves it into PreviousDataModel.
     */
    private Collection<InventoryByInventoryStatusModel> mAllEquipments;
    /**
     * Ids of the ticked equipments. The TreeSet keeps them unique; its size gates the next button
     * and the place-capacity check, and fetchEquipments may replace it with the set saved in
     * previous data.
     */
    private Set<String> mSelectedEquipmentIds = new TreeSet<>();
    /**
     * Created in fetchCommonData, so it is null until switch categories and any alternate location
     * profile have been resolved. It builds the per-equipment input models and holds the track
     * maps that setTracks fills.
     */
    private PlantSwitchEquipmentHelper mPlantSwitchEquipmentHelper;
    /**
     * Assigned in populateEquipmentListUI; onBackPressed checks it for null because back can be
     * pressed before the list is built.
     */
    private SeparatedListAdapter mEquipmentListAdapter;
    private LocationModel mDefaultLocation;

    /**
     * Set when the user chose to place at an alternate customer location. It switches the flow
     * through the alternate profile fetch, filters TO tracks by its IIDS key and disables the
     * capacity hard edit.
     */
    private AlternateCustomerLocationModel mSelectedAlternateCustomerLocation;
    private final CacheManager cacheManager = CacheManager.getInstance();
    /**
     * When present, the screen lists only this one inventory, preselected, and no inventory
     * request is made.
     */
    private InventoryByInventoryStatusModel inventoryFromPlantSwitch;
    private TextView mTvValidatiorError;
    /**
     * Number of track information responses still outstanding. Each TrackInformationListener
     * decrements it, and the response that brings it to zero starts fetchEquipments.
     */
    private int mTracksToFetch = 0;
    /**
     * Footer row that opens the add-missing-equipment screen. It stays null for the place event or
     * when a single inventory was passed in, and the adapter's row count and view types change
     * depending on whether it is null.
     */
    private View mAddEquipmentLinkView = null;
    /**
     * Error text taken from the inventory response; it is kept so PreviousDataModel can restore
     * the same empty-list message on a return visit.
     */
    private String errorMessage;
    /**
     * State saved by onBackPressed on an earlier visit. When present, track and inventory requests
     * are skipped and the saved lists are reused instead.
     */
    private PreviousDataModel previousData;
    private View mHeaderView;
    private Button mBtnSearchCancel;
    private EditText mEtSearch;
    private View mSearchView;
    /**
     * Equipments that passed removeNotApplicableEqupments, keyed by equipment id in insertion
     * order. Search, the add-equipment exclusion list and the next-button validation all walk this
     * map rather than the adapter's current sections.
     */
    private Map<String, InventoryByInventoryStatusModel> mAllApplicableEquipments;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.plant_switch_select_equipments);

        // A single inventory cached under this key turns the screen into a one-equipment
        // selection.
        inventoryFromPlantSwitch = (InventoryByInventoryStatusModel) cacheManager.getFromCache("INVENTORY_REQUEST_PLANT_SWITCH");
        // Cast and unboxed directly, so the selected event must be in the cache before this screen
        // is created.
        mSelectedEventResId = (Integer) cacheManager.getFromCache("PLANT_SWITCH_SELECTED_EVENT_RES_ID");
        mDefaultLocation = (LocationModel) cacheManager.getFromCache("PLANT_SWITCH_LOCATION");
        previousData = (PreviousDataModel) cacheManager.getFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL");
        // Drops an alternate profile from an earlier run, so the intra-district check only sees
        // the profile fetched during this visit.
        cacheManager.removeFromCache("ALTERNATE_LOCATION_CUSTOMER_PROFILE");
        mSelectedAlternateCustomerLocation = (AlternateCustomerLocationModel) cacheManager.getFromCache(
                "PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION");
        mSelectedSubEvent = (String) cacheManager.getFromCache("PLANT_SWITCH_SELECTED_SUB_EVENT");

        initUI();

        // The loading view stays up across the chained requests. Customer-level switch categories
        // are fetched only for reject sub-events and only when no categories are cached yet; in
        // every other case the flow goes straight to the location and track steps.
        showLoadingView();
        if (PlantSwitchUtils.isRejectSubEvent(this, mSelectedSubEvent, false) && cacheManager.getFromCache("PLANT_SWITCH_SWITCH_CATEGORIES") == null) {
            fetchCustomerLevelSwitchCategories();
        } else {
            fetchDataAfterSwitchCatagories();
        }
    }

    /**
     * Reads the customer TP junctions from the cache and continues with the track information.
     */
    private void getCustomerTPJunctions() {
        List<JunctionTableModel> junctionTableList = null;
        CustomerTPJunctionEligibilityDetailsModel customerTPJunctionEligibility =
                (CustomerTPJunctionEligibilityDetailsModel) cacheManager.getFromCache("plant_switch_customer_tp_junction_eligibility");
        // The junction list reaches the helper only when both the cached eligibility model and its
        // list wrapper exist; otherwise junctionTableList stays null.
        if (customerTPJunctionEligibility != null && customerTPJunctionEligibility.getJunctionTableList() != null) {
            junctionTableList = customerTPJunctionEligibility.getJunctionTableList().getJunctionTable();
            mPlantSwitchEquipmentHelper.setCustomerTPJunctions(junctionTableList);
        }

        // A missing or empty junction list stops the flow with the default error, so tracks and
        // equipments are never fetched for this sub-event without junctions.
        if (CommonUtils.isCollectionNullOrEmpty(junctionTableList)) {
            // Treating it as fatal error
            showErrorAlert(getString(R.string.error_message_default));
        } else {
            fetchAllTrackInformations();
        }
    }

    /**
     * Fetches the system level switch categories using GET_SWITCH_CATEGORIES. The result is overridden with the given customer
     * flags and cached.
     *
     * @param customerProfileFlags Will be null if only the system level values are used
     */
    private void fetchSystemSwitchCategories(
            final CustomerAdditionalProfileHolder customerProfileFlags
    ) {
        // The system categories call takes no parameters, so an empty array is formatted for the
        // request.
        final String[] params = {};

        Arrays.asList(params).toString();

        // The adapter name and stage come from application properties and the credentials provider
        // from the cache. The listener keeps the customer flags so it can overlay them once the
        // system values arrive.
        final PublicServiceManager servicePropertyManager = new PublicServiceManager();
        StaticCredentialsProvider creds = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        servicePropertyManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_CRV_SQL_SX_TWSN"),
                WebServiceProcedure.GET_SWITCH_CATEGORIES.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                servicePropertyManager.formatParamArrayToString(params), creds,
                new SystemLevelSwitchCategoriesListener(customerProfileFlags));
    }

    /**
     * Fetches the customer level switch categories using PROCESS_ADDITIONAL_PROFILE. If they are incomplete or not available,
     * the system level switch categories are fetched.
     */
    private void fetchCustomerLevelSwitchCategories() {
        // Positional parameters: the authenticated user id, a fixed request code, then the IIDS
        // key of the default location.
        String[] params = new String[3];

        params[0] = ((UserModel) cacheManager.getFromCache("AUTHENTICATED_USER")).getUserId();
        params[1] = "INQU";
        params[2] = mDefaultLocation.getIidsKey();

        Arrays.asList(params).toString();

        final PublicServiceManager servicePropertyManager = new PublicServiceManager();
        StaticCredentialsProvider creds = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // On failure or with incomplete flags, the listener falls back to
        // fetchSystemSwitchCategories; on a complete answer it caches the customer categories
        // itself.
        servicePropertyManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_CRV_HTTP_CUSTOMER_SEI_SERVICE"),
                WebServiceProcedure.PROCESS_ADDITIONAL_PROFILE.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                servicePropertyManager.formatParamArrayToString(params), creds,
                new CustomerLevelSwitchCategoriesListener());
    }

    /**
     * On successfully retrieving the switch categories (from Customer or System), this method is called to proceed ahead with either
     * 1. Alternate location customer profile or
     * 2. Common data (which depends upon the event- appropriate/pull/place/intra-district/intra-plant)
     */
    private void fetchDataAfterSwitchCatagories() {

        // With an alternate location, the profile call runs first and its listener calls
        // fetchCommonData afterwards, so both branches end in fetchCommonData.
        if (mSelectedAlternateCustomerLocation != null) {
            fetchAlternateLocationCustomerProfile();
        } else {
            fetchCommonData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores this screen's back label; initUI reads the same stored title to label the back
        // button of the screen that opens next.
        BaseActivityDelegate.setPreviousTitle(getString(R.string.plant_switch_equipment_back_text));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache entries owned by this screen: the helper cached on every click, the
        // alternate location chosen earlier, and the selected input list handed to the review
        // screen.
        cacheManager.removeFromCache("PLANT_SWITCH_EQUIPMENT_HELPER");
        cacheManager.removeFromCache("PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION");
        cacheManager.removeFromCache("PLANT_SWITCH_SELECTED_EQUIPMENTS_USER_INPUTS");
    }

    private void initUI() {
        setTitle(getString(R.string.plant_switch_select_equipments_title));
        if (BaseActivityDelegate.getPreviousTitle() != null) {
            setDefaultBackButton(BaseActivityDelegate.getPreviousTitle());
        } else {
            setDefaultBackButton();
        }

        // The next button starts disabled; setNextButtonState enables it as soon as at least one
        // equipment is selected.
        setNextButton(R.string.plant_switch_review_title, mOnClickListener);
        mBtnNext = getNextButton();
        mBtnNext.setEnabled(false);

        mGridViewEquipment = (GridView) findViewById(R.id.lv_equipment_list);
        // The scroll listener removes focus from whatever view holds it when the user starts
        // dragging the list.
        mGridViewEquipment.setOnScrollListener(new MyScrollListener());

        // The header is inflated once and returned as the adapter's first row. Building it also
        // wires the search view and the message text views that later code shows and hides.
        mHeaderView = getListHeaderView();


    }

    /**
     * Based on the selected event, process the next data retrieval steps
     */
    private void fetchCommonData() {
        // This is to get all keys based on the event and also to initialize the input fields valies
        mPlantSwitchEquipmentHelper = new PlantSwitchEquipmentHelper(this, mSelectedEventResId, mSelectedSubEvent);
        // For "Other" sub-event the customer TP junctions are needed first
        if (mSelectedSubEvent != null && mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_loaded_other))) {
            // Continues to fetchAllTrackInformations only when cached customer junctions exist.
            getCustomerTPJunctions();
        } else if (mSelectedEventResId != R.string.plant_switch_event_appropriate) {
            fetchAllTrackInformations();
        } else {
            // The appropriate event needs no track lists, so the counter is cleared and equipments
            // are fetched at once.
            mTracksToFetch = 0;
            fetchEquipments();
        }
    }

    /**
     * View to invoke add missing equipment activity
     */
    private View getAddEquipmentLinkView() {
        // Inflated without a parent; the adapter returns this single instance as the footer row.
        View addEquipmentLinkView = getLayoutInflater().inflate(R.layout.add_missing_equipment_view, null);
        addEquipmentLinkView.setOnClickListener(mOnClickListener);
        return addEquipmentLinkView;
    }

    private void initSearchView(View searchView) {
        mSearchView = searchView.findViewById(R.id.search_view);

        mEtSearch = (EditText) searchView.findViewById(R.id.et_search);
        mEtSearch.setHint(R.string.common_filter_equipment_hint);
        CommonUtils.setAllCaps(mEtSearch);

        mBtnSearchCancel = (Button) searchView.findViewById(R.id.btn_cancel_search);
        // Cancel stays hidden until the search field is tapped, which the et_search case in
        // mOnClickListener handles.
        mBtnSearchCancel.setVisibility(View.GONE);
        mBtnSearchCancel.setOnClickListener(mOnClickListener);

        mEtSearch.setOnClickListener(mOnClickListener);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action with non-blank text filters and consumes the
                // event; any other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String filterText = CommonUtils.getTrimmedText(mEtSearch);
                    if (!CommonUtils.containsNullOrEmpty(filterText)) {
                        filterEquipments(filterText, null);
                        return true;
                    }
                }
                return false;
            }
        });
        mEtSearch.requestFocus();
    }

    /**
     * Filter equipments based on the filter name contains either in equipment initial or equipment number
     *
     * @param filterString    entered by the user
     * @param inventoryStatus the status of the equipment
     */
    private void filterEquipments(String filterString, String inventoryStatus) {
        // Blank text clears the field, hides cancel and shows every applicable equipment.
        // Otherwise spaces are removed and the text is matched as a case-sensitive substring of
        // the concatenated initial and number; for example, a search for "AB 12" becomes "AB12"
        // before matching.
        hideSoftKeyboard(mEtSearch, 0);
        Collection<InventoryByInventoryStatusModel> filteredEquipments;
        if (CommonUtils.isAllNullOrEmpty(filterString)) {
            mBtnSearchCancel.setVisibility(View.GONE);
            mEtSearch.setText(null);
            filteredEquipments = mAllApplicableEquipments.values();
        } else {
            filterString = filterString.trim();
            if (filterString.contains(" ")) {
                filterString = filterString.replaceAll(" ", "");
            }
            filteredEquipments = new ArrayList<InventoryByInventoryStatusModel>();
            String equipmentId;
            for (InventoryByInventoryStatusModel inventoryModel : mAllApplicableEquipments.values()) {
                equipmentId = CommonUtils.concatenateString(inventoryModel.getEquipmentID().getEqpInitial(), inventoryModel.getEquipmentID().getEqpNumber());
                if (equipmentId.contains(filterString)) {
                    filteredEquipments.add(inventoryModel);
                }
            }
        }
        // inventoryStatus lets the adapter scroll toward that status section; null means no
        // scroll.
        mEquipmentListAdapter.filterValues(filteredEquipments, inventoryStatus);
        mEquipmentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CODE_ADD_EQUIPMENT)) {
            // The added inventory comes from the cache, gets fresh inputs with optional fields
            // open, and joins both equipment collections and the adapter's input map before it is
            // selected, so the rebuilt list shows it ticked.
            InventoryByInventoryStatusModel addedInventory =
                    (InventoryByInventoryStatusModel) cacheManager.getFromCache("PLANT_SWITCH_ADDED_INVENTORY");
            PlantSwitchEquipmentAllInputsModel addedEquipmentInputs = mPlantSwitchEquipmentHelper.createUserInput(this, addedInventory);
            addedEquipmentInputs.setOptionalFieldsVisible(true);
            mAllEquipments.add(addedInventory);
            String addedEquipmentId = addedInventory.getEquipmentID().getEquipmentId();
            mAllApplicableEquipments.put(addedEquipmentId, addedInventory);
            mEquipmentListAdapter.mUserInputs.put(addedEquipmentId, addedEquipmentInputs);
            setSelected(addedInventory.getEquipmentID().getEquipmentId(), addedEquipmentInputs, true);
            String inventoryStatus = null;
            // The localized status label, when the status is known, is passed so the rebuilt list
            // can scroll toward that section.
            if (ServerConstants.INVENTORY_STATUSES.containsKey(addedInventory.getInventoryStatus())) {
                inventoryStatus = getString(ServerConstants.INVENTORY_STATUSES.get(addedInventory.getInventoryStatus()));
            }
            filterEquipments(null, inventoryStatus);
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 101)) {
            // Request 101 returns a commodity chosen for one equipment; the commodity is taken
            // from the cache and removed, and the equipment id comes back in the intent extras.
            CommoditySearchModel selectedCommodity =
                    (CommoditySearchModel) cacheManager.getFromCache("SELECTED_COMMODITY");
            cacheManager.removeFromCache("SELECTED_COMMODITY");
            String equipmentId = data.getExtras().getString("EXTRA_ITEM_EQUIPMENT_ID");

            PlantSwitchEquipmentAllInputsModel userInputs = mEquipmentListAdapter.mUserInputs.get(equipmentId);
            List<PlantSwitchEquipmentSingleInputModel> mandatoryFields = userInputs.getMandatoryFields();
            // Only the first mandatory field whose label equals the commodity label is updated,
            // with the STCC description as its label and the STCC code as its value.
            for (PlantSwitchEquipmentSingleInputModel singleInputModel :
                    mandatoryFields) {
                if (singleInputModel.getLabel().equals(getString(R.string.plant_switch_select_equipment_commodity_label))) {
                    singleInputModel.getSelectedLabelVaue().setLabel(selectedCommodity.getStccDescription());
                    singleInputModel.getSelectedLabelVaue().setValue(selectedCommodity.getStccCode());
                    mEquipmentListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 501)) {

            // After annotating the diagram, just refresh the list
            mEquipmentListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Adapter for the equipments of a single section.
     */
    private class EquipmentListAdapter extends BaseAdapter {

        /**
         * Equipments of one section. Input models are not held here; each row reads them from the
         * outer SeparatedListAdapter's mUserInputs.
         */
        private final List<InventoryByInventoryStatusModel> equipments;
        private final LayoutInflater mInflater;

        public EquipmentListAdapter(
                Context context, List<InventoryByInventoryStatusModel> equipments
        ) {
            mInflater = LayoutInflater.from(context);
            this.equipments = equipments;
        }

        @Override
        public int getCount() {
            return equipments.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getEquipmentView(position, convertView);
        }

        private View getEquipmentView(int position, View convertView) {
            ViewHolder holder;
            // Rows are bound from the model on every call, so selection highlight and field
            // content follow the input model, never the recycled view.
            final InventoryByInventoryStatusModel equipment = equipments.get(position);
            final String equipmentId = equipment.getEquipmentID().getEquipmentId();
            // Looked up by equipment id, so every listed equipment needs an entry in the input
            // map.
            final PlantSwitchEquipmentAllInputsModel userInput = (PlantSwitchEquipmentAllInputsModel) mEquipmentListAdapter.mUserInputs.get(
                    equipment.getEquipmentID().getEquipmentId());
            // A convertView is reused only when it has the item's equipment id text view; any
            // other kind of row view is replaced by a freshly inflated item row.
            if (convertView == null || (TextView) convertView.findViewById(R.id.tv_equipment_id) == null) {
                convertView = mInflater.inflate(R.layout.plant_switch_select_equipment_list_item, null);
                holder = new ViewHolder();
                holder.cbEquipmentId = (CheckBox) convertView.findViewById(R.id.check_box);
                holder.tvEquipmentId = (TextView) convertView.findViewById(R.id.tv_equipment_id);
                InventoryInfoUtils.initInventoryInfoUI(holder, convertView);
                holder.mandatoryInfoContainer = (ViewGroup) convertView.findViewById(R.id.mandatory_info_container);
                holder.tvOptionalDetail = (TextView) convertView.findViewById(R.id.tv_optional_details);
                holder.optionalInfoContainer = (ViewGroup) convertView.findViewById(R.id.optional_info_container);
                holder.inputFieldsContainer = convertView.findViewById(R.id.input_field_container);
                holder.headerView = convertView.findViewById(R.id.header_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvEquipmentId.setText(equipmentId);
            InventoryInfoUtils.setInventoryInfoUI(getResources(), holder, equipment, PlantSwitchSelectEquipmentsActivity.this);
            // Applies highlight, checkbox and field visibility from the model, then refreshes the
            // next button from the shared selection set.
            setItemHeaderStatus(userInput.isSelected(), holder, equipment);
            setNextButtonState();

            final ViewHolder viewHolder = holder;
            // Set on click listener for the header view
            holder.headerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isSelected = !userInput.isSelected();
                    updateCheckedStatus(viewHolder, userInput, equipment, isSelected);
                }
            });

            // Set the mandatory view
            mPlantSwitchEquipmentHelper.addAllInputFields(
                    PlantSwitchSelectEquipmentsActivity.this, holder.mandatoryInfoContainer, userInput.getMandatoryFields(), equipment, userInput,
                    mEquipmentListAdapter);

            // Set the optional view
            mPlantSwitchEquipmentHelper.addAllInputFields(
                    PlantSwitchSelectEquipmentsActivity.this, holder.optionalInfoContainer, userInput.getOptionalFields(), equipment, userInput,
                    mEquipmentListAdapter);

            // Set optional details text view
            if (holder.optionalInfoContainer.getChildCount() == 0) {
                holder.tvOptionalDetail.setVisibility(View.GONE);
            } else {
                holder.tvOptionalDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vew) {
                        userInput.setOptionalFieldsVisible(!userInput.isOptionalFieldsVisible());
                        mPlantSwitchEquipmentHelper.setOptionFieldsVisibility(userInput, viewHolder.tvOptionalDetail, viewHolder.optionalInfoContainer);
                    }
                });
                mPlantSwitchEquipmentHelper.setOptionFieldsVisibility(userInput, holder.tvOptionalDetail, holder.optionalInfoContainer);
            }


            // If either one of mandatory or optional info container has child then set proper padding
            if ((holder.mandatoryInfoContainer.getChildCount() == 0) && (holder.optionalInfoContainer.getChildCount() == 0)) {
                holder.inputFieldsContainer.setPadding(0, 0, 0, 0);
            } else {
                int padding = getResources().getDimensionPixelOffset(R.dimen.view_padding);
                holder.inputFieldsContainer.setPadding(padding, padding, padding, padding);
            }

            return convertView;
        }

        private void updateCheckedStatus(
                ViewHolder holder, PlantSwitchEquipmentAllInputsModel userInput, final InventoryByInventoryStatusModel equipment, boolean isSelected
        ) {
            // For the place event with a positive total plant capacity, a new selection is refused
            // once the count reaches that capacity. Example: capacity 5 with 5 already selected
            // gives 5 >= 5, so a sixth tick shows the alert and nothing changes. Deselecting is
            // never blocked.
            if (isSelected && mSelectedEventResId == R.string.plant_switch_event_place
                    && mEquipmentListAdapter.mTotalPlantCapacity > 0
                    && mSelectedEquipmentIds.size() >= mEquipmentListAdapter.mTotalPlantCapacity) {
                showErrorAlert(getString(R.string.plant_switch_select_equipment_exceeds_total_capacity_alert), false);
                return;
            }
            // Updates the shared set and the model first, then the row's look and the optional
            // field visibility.
            setSelected(equipment.getEquipmentID().getEquipmentId(), userInput, isSelected);
            setItemHeaderStatus(isSelected, holder, equipment);
            mPlantSwitchEquipmentHelper.setOptionFieldsVisibility(userInput, holder.tvOptionalDetail, holder.optionalInfoContainer);
        }

        private void setItemHeaderStatus(boolean isSelected, ViewHolder holder, final InventoryByInventoryStatusModel equipment) {
            // Selected rows get the highlight and show their input fields; unselected rows hide
            // the fields so only the inventory info remains.
            if (isSelected) {
                holder.headerView.setBackgroundResource(R.drawable.bg_selection_highlighter);
                holder.inputFieldsContainer.setVisibility(View.VISIBLE);
            } else {
                holder.headerView.setBackgroundResource(R.color.transparent);
                holder.inputFieldsContainer.setVisibility(View.GONE);
            }
            holder.cbEquipmentId.setChecked(isSelected);
            setEquipmentIdColor(holder.tvEquipmentId, isSelected, equipment);
        }
    }

    /**
     * Extends the inventory info holder that InventoryInfoUtils fills with the views specific to
     * this screen's rows.
     */
    private static class ViewHolder extends InventoryInfoUtils.InventoryInfoViewHolder {
        private CheckBox cbEquipmentId;
        private TextView tvEquipmentId;
        private ViewGroup mandatoryInfoContainer;
        private TextView tvOptionalDetail;
        private ViewGroup optionalInfoContainer;
        private View inputFieldsContainer;
        private View headerView;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Put the equipment helper to the cache
            cacheManager.putToCache("PLANT_SWITCH_EQUIPMENT_HELPER", mPlantSwitchEquipmentHelper);

            // Every click caches the helper first, whatever the view. Dispatch is by view id: next
            // validates and opens review, the search field reveals cancel, cancel clears the
            // filter, and the footer opens the add screen.
            switch (v.getId()) {
                case R.id.tv_next:
                    Intent intent = new Intent(PlantSwitchSelectEquipmentsActivity.this, PlantSwitchReviewActivity.class);
                    List<InventoryByInventoryStatusModel> selectedEquipments = new ArrayList<InventoryByInventoryStatusModel>();
                    List<PlantSwitchEquipmentAllInputsModel> selectedEquipmentInputs = new ArrayList<PlantSwitchEquipmentAllInputsModel>();
                    StringBuilder errors = new StringBuilder();
                    // Validation walks all applicable equipments, not just the rows left by the
                    // current search, so selections hidden by a filter are checked too.
                    for (InventoryByInventoryStatusModel equipment : mAllApplicableEquipments.values()) {
                        String equipmentId = equipment.getEquipmentID().getEquipmentId();
                        if (mSelectedEquipmentIds.contains(equipmentId)) {
                            PlantSwitchEquipmentAllInputsModel inputFields = mEquipmentListAdapter.mUserInputs.get(equipmentId);
                            for (PlantSwitchEquipmentSingleInputModel inputModel :
                                    inputFields.getMandatoryFields()) {
                                // A mandatory field counts as missing only when it is visible, not
                                // a button, and its selected value is blank; each miss adds one
                                // formatted HTML line.
                                if (inputModel.isVisible() && inputModel.getType() != PlantSwitchEquipmentSingleInputModel.FIELD_TYPE.BUTTON
                                        && CommonUtils.isAllNullOrEmpty(inputModel.getSelectedLabelVaue().getValue())) {
                                    errors.append(getString(R.string.plant_switch_select_equipment_validation_error_format,
                                            CommonUtils.getHtmlBold(inputModel.getLabel()), CommonUtils.getHtmlBold(equipmentId)));
                                    errors.append("<br>");
                                }
                            }
                            // Each further check returns an empty builder when it finds nothing,
                            // so appending them unconditionally adds no text.
                            errors.append(getRejectValidationError(equipment));
                            errors.append(getTrackSpotValidationError(inputFields, equipmentId));
                            errors.append(getPullForwardHazardousValidationErrror(inputFields, equipment));
                            errors.append(getIntraDistrictHazardousValidationErrror(inputFields, equipment));
                            selectedEquipmentInputs.add(inputFields);
                            selectedEquipments.add(equipment);
                        }
                    }
                    // The capacity check uses the number of selected equipments gathered above.
                    errors.append(getAvailableCapacityError(selectedEquipments.size()));
                    // Any text means at least one error: it is shown as HTML in the header and the
                    // list jumps to position 0 where that header sits. Otherwise the equipments
                    // and their inputs are cached as two parallel lists in the same order for the
                    // review screen.
                    if (!CommonUtils.containsNullOrEmpty(errors.toString())) {
                        mTvValidatiorError.setText(Html.fromHtml(errors.toString()));
                        mTvValidatiorError.setVisibility(View.VISIBLE);
                        mGridViewEquipment.setSelection(0);
                    } else {
                        mTvValidatiorError.setVisibility(View.GONE);
                        cacheManager.putToCache("PLANT_SWITCH_SELECTED_EQUIPMENTS", selectedEquipments);
                        cacheManager.putToCache("PLANT_SWITCH_SELECTED_EQUIPMENTS_USER_INPUTS", selectedEquipmentInputs);
                        startActivity(intent);
                    }
                    break;
                case R.id.et_search:
                    mBtnSearchCancel.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_cancel_search:
                    filterEquipments(null, null);
                    break;
                case R.id.add_missing_item_view:
                    invokeAddMissingEquipmentActivity();
                    break;

                default:
                    break;
            }
        }

        private void invokeAddMissingEquipmentActivity() {
            Intent intent = new Intent(PlantSwitchSelectEquipmentsActivity.this, PlantSwitchAddEquipmentActivity.class);
            // The add screen receives every applicable id and reports back through
            // onActivityResult with REQUEST_CODE_ADD_EQUIPMENT.
            ArrayList<String> allEquipmentIds = new ArrayList<String>();
            // Equipments already listed on this screen should not be repeated in PlantSwitchAddEquipment screen
            for (InventoryByInventoryStatusModel inventoryModel : mAllApplicableEquipments.values()) {
                allEquipmentIds.add(inventoryModel.getEquipmentID().getEquipmentId());
            }

            intent.putExtra("EXTRA_ADDED_EQUIPMENTS", allEquipmentIds);

            startActivityForResult(intent, REQUEST_CODE_ADD_EQUIPMENT);
        }
    };

    private StringBuilder getRejectValidationError(InventoryByInventoryStatusModel equipment) {
        // Check for Reject sub-event selection
        StringBuilder errors = new StringBuilder();
        // Applies only to reject sub-events. An error is returned when diagrams are mandatory and
        // none is annotated, or pictures are mandatory and none is attached, as PlantSwitchUtils
        // reports.
        if (PlantSwitchUtils.isRejectSubEvent(this, mSelectedSubEvent, false)) {
            CachedInventoryData model = equipment.getCachedInventoryData();
            if ((PlantSwitchUtils.isDiagramMandatory(this) && !model.isAnyDiagramAnnotated())
                    || (PlantSwitchUtils.isPictureMandatory(this) && !model.isAnyPictureAttached())) {
                errors.append(getString(
                        R.string.plant_switch_select_equipment_validation_error_mark_defect_format,
                        CommonUtils.getHtmlBold(equipment.getEquipmentID().getEquipmentId())));
            }
        }
        return errors;
    }

    private StringBuilder getTrackSpotValidationError(PlantSwitchEquipmentAllInputsModel inputFields, String equipmentId) {
        StringBuilder errors = new StringBuilder();
        // Check tracks and spots
        String fromTrack = null;
        String toTrack = null;
        String fromSpot = null;
        String toSpot = null;
        // Optional fields are read first. Any of the four values still blank is then taken from
        // mandatory fields, so a value in the optional list wins over one in the mandatory list.
        for (PlantSwitchEquipmentSingleInputModel inputModel :
                inputFields.getOptionalFields()) {
            if (getString(R.string.plant_switch_select_equipment_from_track_label).equals(inputModel.getLabel())) {
                fromTrack = inputModel.getSelectedLabelVaue().getValue();
            } else if (getString(R.string.plant_switch_select_equipment_to_track_label).equals(inputModel.getLabel())) {
                toTrack = inputModel.getSelectedLabelVaue().getValue();
            } else if (getString(R.string.plant_switch_select_equipment_from_spot_label).equals(inputModel.getLabel())) {
                fromSpot = inputModel.getSelectedLabelVaue().getValue();
            } else if (getString(R.string.plant_switch_select_equipment_to_spot_label).equals(inputModel.getLabel())) {
                toSpot = inputModel.getSelectedLabelVaue().getValue();
            }
        }

        if (CommonUtils.containsNullOrEmpty(fromTrack, toTrack, fromSpot, toSpot)) {
            for (PlantSwitchEquipmentSingleInputModel inputModel :
                    inputFields.getMandatoryFields()) {
                if (CommonUtils.containsNullOrEmpty(fromTrack)
                        && (getString(R.string.plant_switch_select_equipment_from_track_label).equals(inputModel.getLabel()))) {
                    fromTrack = inputModel.getSelectedLabelVaue().getValue();
                } else if (CommonUtils.containsNullOrEmpty(toTrack)
                        && (getString(R.string.plant_switch_select_equipment_to_track_label).equals(inputModel.getLabel()))) {
                    toTrack = inputModel.getSelectedLabelVaue().getValue();
                } else if (CommonUtils.containsNullOrEmpty(fromSpot)
                        && (getString(R.string.plant_switch_select_equipment_from_spot_label).equals(inputModel.getLabel()))) {
                    fromSpot = inputModel.getSelectedLabelVaue().getValue();
                } else if (CommonUtils.containsNullOrEmpty(toSpot)
                        && (getString(R.string.plant_switch_select_equipment_to_spot_label).equals(inputModel.getLabel()))) {
                    toSpot = inputModel.getSelectedLabelVaue().getValue();
                }
            }
        }

        // Intra plant with the same from and to track, compared ignoring case, needs both spots.
        // Example: from track T1, to track t1, from spot 3 and no to spot give the spot-required
        // error for that equipment.
        if ((mSelectedEventResId == R.string.plant_switch_event_intra_plant) && !CommonUtils.isAllNullOrEmpty(fromTrack) &&
                fromTrack.equalsIgnoreCase(toTrack) && (CommonUtils.isAllNullOrEmpty(fromSpot) || CommonUtils.isAllNullOrEmpty(toSpot))) {
            errors.append(getString(R.string.plant_switch_select_equipment_validation_error_spot_is_required_format,
                    CommonUtils.getHtmlBold(equipmentId)));

            errors.append("<br>");
        }

        // When spot is selected it should be present with track
        if ((mSelectedEventResId != R.string.plant_switch_event_off_spot) && (!CommonUtils.isAllNullOrEmpty(fromSpot) && CommonUtils.isAllNullOrEmpty(fromTrack)
                || (!CommonUtils.isAllNullOrEmpty(toSpot) && CommonUtils.isAllNullOrEmpty(toTrack)))) {
            // Check from track spot selection
            errors.append(getString(R.string.plant_switch_select_equipment_validation_error_spot_without_track_format,
                    CommonUtils.getHtmlBold(equipmentId)));
            errors.append("<br>");
        }

        // Returns an empty builder when the track and spot values pass both checks.
        return errors;
    }

    /**
     * For the pull "loaded other" sub-event, a commodity with a hazardous STCC prefix needs a switch bill that cannot be saved
     * automatically, so an error is returned.
     */
    private StringBuilder getPullForwardHazardousValidationErrror(PlantSwitchEquipmentAllInputsModel inputFields, InventoryByInventoryStatusModel equipment) {
        StringBuilder errors = new StringBuilder();
        if (getString(R.string.plant_switch_select_sub_event_pull_loaded_other).equals(mSelectedSubEvent)) {
            // Only the commodity field is checked and the loop stops after it. Its value must be
            // longer than two characters, and its first two characters are looked up in the
            // hazardous prefix set; a hit adds the switch-bill error line.
            for (PlantSwitchEquipmentSingleInputModel inputModel : inputFields.getMandatoryFields()) {

                if (getString(R.string.plant_switch_select_equipment_commodity_label).equals(inputModel.getLabel())) {
                    if ((inputModel.getSelectedLabelVaue().getValue().length() > 2)
                            && ServerConstants.HAZARDOUS_CAR_PF_STCC_PREFIX.contains(inputModel.getSelectedLabelVaue().getValue().substring(0, 2))) {
                        errors.append(getString(R.string.plant_switch_select_equipment_validation_error_hazardous_stcc_require_switch_bill_format,
                                CommonUtils.getHtmlBold(equipment.getEquipmentID().getEquipmentId())));
                        errors.append("<br>");
                    }
                    break;
                }
            }
        }
        return errors;
    }

    /**
     * For intra district, unless either location has the master type delivery code "L", an empty load request or a hazardous
     * commodity gives an error.
     */
    private StringBuilder getIntraDistrictHazardousValidationErrror(PlantSwitchEquipmentAllInputsModel inputFields, InventoryByInventoryStatusModel equipment) {
        StringBuilder errors = new StringBuilder();
        if (mSelectedEventResId == R.string.plant_switch_event_intra_district) {
            // Both the current and the alternate customer profiles are read from the cache; the
            // alternate one is the profile AlternateLocationCustomerProfileListener stored during
            // this visit.
            CustomerProfileModel currentLocation = (CustomerProfileModel) CacheManager.getInstance().getFromCache("CUSTOMER_PROFILE");

            CustomerProfileModel alternateLocation = (CustomerProfileModel) CacheManager.getInstance().getFromCache("ALTERNATE_LOCATION_CUSTOMER_PROFILE");

            // If MTD !"L" then only validate else ignore it
            if (!"L".equals(currentLocation.getMasterTypeDeliveryCode()) && !"L".equals(alternateLocation.getMasterTypeDeliveryCode())) {
                // Every mandatory field is scanned, so one equipment can yield two lines: one when
                // the requested load/empty value is E and one for a hazardous commodity prefix.
                for (PlantSwitchEquipmentSingleInputModel inputModel :
                        inputFields.getMandatoryFields()) {
                    if (getString(R.string.plant_switch_select_equipment_requested_load_empty).equals(inputModel.getLabel())) {
                        if ("E".equals(inputModel.getSelectedLabelVaue().getValue())) {
                            errors.append(getString(
                                    R.string.plant_switch_select_equipment_validation_error_railcar_must_loaded,
                                    CommonUtils.getHtmlBold(equipment.getEquipmentID().getEquipmentId())));
                            errors.append("<br>");
                        }
                    } else if (getString(R.string.plant_switch_select_equipment_commodity_label).equals(inputModel.getLabel())) {
                        if ((inputModel.getSelectedLabelVaue().getValue().length() > 2) &&
                                ServerConstants.HAZARDOUS_CAR_PF_STCC_PREFIX.contains(inputModel.getSelectedLabelVaue().getValue().substring(0, 2))) {
                            errors.append(getString(R.string.plant_switch_select_equipment_validation_error_hazardous_stcc_require_switch_bill_format,
                                    CommonUtils.getHtmlBold(equipment.getEquipmentID().getEquipmentId())));
                            errors.append("<br>");
                        }
                    }
                }
            }
        }
        return errors;
    }

    /**
     * Checks whether the customer profile has a hard edit on the available capacity. If so, an error is returned when the
     * selected equipments exceed the available capacity.
     */
    private StringBuilder getAvailableCapacityError(int totalAddedEquipments) {
        StringBuilder errors = new StringBuilder();

        CustomerProfileModel customerProfile = (CustomerProfileModel) CacheManager.getInstance().getFromCache("CUSTOMER_PROFILE");

        // Check for capacity only if it is a hard edit, event is place and no alternate customer location is selected
        if (customerProfile.isHardEditAvailableCapacity() && mSelectedEventResId == R.string.plant_switch_event_place && mSelectedAlternateCustomerLocation == null) {
            // Available capacity is parsed from text, and the error is raised only when the
            // selection count is strictly greater. Example: 4 available with 4 selected passes; 5
            // selected puts "5" and "4" into the message.
            PlantCapacityResponseModel plantCapacity = (PlantCapacityResponseModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_PLANT_CAPACITY");
            int availableCapacityQuantity = Integer.valueOf(plantCapacity.getAvailableCapacityQuantity());
            if (totalAddedEquipments > availableCapacityQuantity) {
                errors.append(
                        getString(R.string.plant_switch_select_equipment_exceeds_available_capacity_warning_format, Integer.toString(totalAddedEquipments), Integer.toString(availableCapacityQuantity)));
                errors.append("<br>");
            }
        }
        return errors;
    }


    /**
     * Retrieves all equipments, either from the previous data, from the inventory passed from plant switch or using
     * {@link WebServiceProcedure#GET_INVENTORY_BY_EVENT_REQUEST}.
     */
    private void fetchEquipments() {
        // Previous data comes first, then a single passed-in inventory, then the service call; the
        // first two paths make no request.
        if (previousData != null) {
            Map<String, PlantSwitchEquipmentAllInputsModel> userInputs = null;
            // If the sub-event or the alternate location is not changed, then show the previous data as it is
            // Else get the EquipmentsHelper to fetch the default data based on the event
            if ((previousData.getUserInputs() == null) || (mSelectedSubEvent != null) || mSelectedAlternateCustomerLocation != null) {
                if (((mSelectedSubEvent == null) || !mSelectedSubEvent.equals(previousData.getSelectedSubEvent())) &&
                        ((mSelectedAlternateCustomerLocation == null) ||
                                !mSelectedAlternateCustomerLocation.getIidsKey().equals(previousData.getSelectedAlternateLocationId()))) {
                    userInputs = mPlantSwitchEquipmentHelper.createUserInputs(PlantSwitchSelectEquipmentsActivity.this, previousData.getEquipments());

                    // Release previously annotated diagram and photos
                    for (InventoryByInventoryStatusModel equipment : previousData.getEquipments()) {
                        CachedInventoryData mediaToBeRemoved =
                                equipment.getCachedInventoryData();
                        // Release the photo and diagram memory
                        mediaToBeRemoved.clearMarkDefectData();
                    }
                } else {
                    // Get the previously selected data
                    userInputs = previousData.getUserInputs();
                    mSelectedEquipmentIds = previousData.getSelectedEquipmentIds();
                }
            } else {
                // Get the previously selected data
                userInputs = previousData.getUserInputs();
                mSelectedEquipmentIds = previousData.getSelectedEquipmentIds();
            }

            populateEquipmentListUI(previousData.getEquipments(), userInputs, previousData.getErrorMessage());
        } else if (inventoryFromPlantSwitch != null) {
            ArrayList<InventoryByInventoryStatusModel> equipments = new ArrayList<InventoryByInventoryStatusModel>();
            equipments.add(inventoryFromPlantSwitch);
            // A single inventory gets its own freshly built inputs; populateEquipmentListUI then
            // selects it.
            populateEquipmentListUI(equipments, mPlantSwitchEquipmentHelper.createUserInputs(PlantSwitchSelectEquipmentsActivity.this, equipments), null);
        } else {
            showLoadingView();
            // Positional parameters: user id, the event code mapped from the event resource id,
            // and the default location's IIDS key.
            final String[] params = {
                    ((UserModel) cacheManager.getFromCache("AUTHENTICATED_USER")).getUserId(),
                    ServerConstants.PLANT_SWITCH_EVENTS.get(mSelectedEventResId),
                    mDefaultLocation.getIidsKey()
            };

            Arrays.asList(params).toString();

            final PublicServiceManager servicePropertyManager = new PublicServiceManager();
            StaticCredentialsProvider creds = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
            servicePropertyManager.callPrivateAdapter(
                    BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                    WebServiceProcedure.GET_INVENTORY_BY_EVENT_REQUEST.getValue(),
                    BaseApplication.getStringProperty("AWS_STAGE"),
                    servicePropertyManager.formatParamArrayToString(params), creds,
                    new EquipmentListener());
        }
    }

    /**
     * Retrieves the track information for each inventory status.
     */
    private void fetchAllTrackInformations() {
        if (previousData != null) {
            // Saved track responses go back into the helper and are split into from and to lists
            // per status, the same work TrackInformationListener does for fresh responses.
            Map<String, TrackInformationResponseModel> trackInformationsMap = previousData.getTrackInformations();
            mPlantSwitchEquipmentHelper.setTrackInformation(previousData.getTrackInformations());
            // Map in the mPlantSwitchHelper is created lazily so when we are just setting the existing data here
            // we need to initialize the object and set the data
            for (Map.Entry<String, TrackInformationResponseModel> entry : trackInformationsMap.entrySet()) {
                setTracks(entry.getKey(), entry.getValue());
            }
            mTracksToFetch = 0;
            // runOnUiThread runs the action at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fetchEquipments();
                }
            });
        } else {
            showLoadingView();
            List<String> inventoryStatuses = mPlantSwitchEquipmentHelper.getInventoryStatuses();
            if (!CommonUtils.isCollectionNullOrEmpty(inventoryStatuses)) {

                // The counter is set to the full count before any request is sent, so an early
                // response cannot bring it to zero too soon. Example: three statuses set it to 3,
                // and the third response brings it to 0 and starts fetchEquipments.
                mTracksToFetch = inventoryStatuses.size();
                for (String inventoryStatus : inventoryStatuses) {
                    fetchTrackInformations(inventoryStatus);
                }
            }
        }
    }

    private void fetchTrackInformations(String inventoryStatus) {
        // Seven positional parameters: user id, default location IIDS key, four empty strings,
        // then the inventory status. Each listener keeps its own status, so responses arriving in
        // any order are stored under the right key.
        final String[] params = {
                ((UserModel) cacheManager.getFromCache("AUTHENTICATED_USER")).getUserId(),
                mDefaultLocation.getIidsKey(),
                "",
                "",
                "",
                "",
                inventoryStatus
        };

        Arrays.asList(params).toString();

        final PublicServiceManager servicePropertyManager = new PublicServiceManager();
        StaticCredentialsProvider creds = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        servicePropertyManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.GET_TRACK_INFORMATION_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                servicePropertyManager.formatParamArrayToString(params), creds,
                new TrackInformationListener(inventoryStatus));

    }

    /**
     * If a customer has a alternate location, fetch the customer profile of the alternate location.
     */
    private void fetchAlternateLocationCustomerProfile() {
        showLoadingView();

        // Parameters are the user id and the alternate location's IIDS key.
        final String[] params = {
                ((UserModel) cacheManager.getFromCache("AUTHENTICATED_USER")).getUserId(), mSelectedAlternateCustomerLocation.getIidsKey()};

        Arrays.asList(params).toString();

        final PublicServiceManager servicePropertyManager = new PublicServiceManager();
        StaticCredentialsProvider creds = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        servicePropertyManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.GET_CUSTOMER_PROFILE.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                servicePropertyManager.formatParamArrayToString(params), creds,
                new AlternateLocationCustomerProfileListener());
    }

    private View getListHeaderView() {
        // The header holds the search view, validation error, info and empty-list messages and the
        // progress view. Its views are stored in fields that filterEquipments, the adapter and
        // validation use later.
        View headerView = getLayoutInflater().inflate(R.layout.plant_switch_select_equipment_list_header, null);

        initSearchView(headerView);

        mTvValidatiorError = (TextView) headerView.findViewById(R.id.tv_validation_error);

        mTvInfoText = (TextView) headerView.findViewById(R.id.tv_info_msg);
        mTvListEmptyMsg = (TextView) headerView.findViewById(R.id.tv_list_emtpy_msg);
        initSelectedEventView(headerView.findViewById(R.id.selected_event_view));
        return headerView;
    }

    private void initSelectedEventView(View selectedEventView) {
        // Add the progress screen
        TextView tvProgressTitle = (TextView) selectedEventView.findViewById(R.id.tv_progress_title);
        TextView tvProgressDescription = (TextView) selectedEventView.findViewById(R.id.tv_progress_description);
        ImageView imgProgressBar = (ImageView) selectedEventView.findViewById(R.id.img_progress_percentage);
        // This step always shows the same fixed progress image.
        imgProgressBar.setImageResource(R.drawable.ic_progress_percentage_60);

        // The title is the event string resource. The description shows the sub-event, or else the
        // alternate location's company name and address text, or else stays as the layout defines
        // it.
        tvProgressTitle.setText(mSelectedEventResId);
        if (mSelectedSubEvent != null) {
            tvProgressDescription.setText(mSelectedSubEvent);
        } else if (mSelectedAlternateCustomerLocation != null) {
            tvProgressDescription.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ",
                    getString(R.string.plant_switch_select_sub_event_place_to_alternate_location_format,
                            mSelectedAlternateCustomerLocation.getCompanyName(), mSelectedAlternateCustomerLocation.getCompanyAddressText())));
        }
    }

    /**
     * Picks which side of a track information response retrieveTracks reads.
     */
    private enum TRACK_TYPE {
        FROM,
        TO
    }

    private void setTracks(String inventoryStatus, TrackInformationResponseModel trackInformation) {
        // Stores the from and to lists for one status in the helper's maps. Only the TO list is
        // filtered by location.
        mPlantSwitchEquipmentHelper.getFromTracks().put(inventoryStatus, retrieveTracks(trackInformation, TRACK_TYPE.FROM));
        mPlantSwitchEquipmentHelper.getToTracks().put(inventoryStatus, retrieveTracks(trackInformation, TRACK_TYPE.TO));
    }

    private List<TrackModel> retrieveTracks(TrackInformationResponseModel trackInformation, TRACK_TYPE trackType) {

        TrackDetailsModel trackDetails;
        List<TrackModel> selectedIIDSTracks = new ArrayList<TrackModel>();
        if (trackType == TRACK_TYPE.FROM) {
            trackDetails = trackInformation.getFromTrackDetails();
        } else {
            trackDetails = trackInformation.getToTrackDetails();
        }
        if (trackDetails != null && !CommonUtils.isCollectionNullOrEmpty(trackDetails.getTrackDetailList())) {
            List<TrackDetailListModel> trackDetailLists = trackDetails.getTrackDetailList();
            if (!CommonUtils.isCollectionNullOrEmpty(trackDetailLists)) {
                // currentIIDS stays null for FROM tracks, which lets every detail list pass the
                // check below.
                String currentIIDS = null;
                // For the to track, as of now we only use tracks for either current location or the selected alternate location.
                if (trackType == TRACK_TYPE.TO) {
                    // TO tracks use the alternate location's key when one is selected, otherwise
                    // the default location's key.
                    if (mSelectedAlternateCustomerLocation != null) {
                        currentIIDS = mSelectedAlternateCustomerLocation.getIidsKey();
                    } else {
                        currentIIDS = mDefaultLocation.getIidsKey();
                    }
                }
                // Example: with TO key A1, only detail lists whose IIDS identifier has key A1
                // contribute their tracks; a list without an identifier is skipped.
                for (TrackDetailListModel trackDetailList : trackDetailLists) {
                    // Add the track to the current list only if the IIDS of the current location is selected
                    // Else always add all the tracks irrespective of the IIDS
                    if ((currentIIDS == null)
                            || ((trackDetailList.getIIDSKeyIdentifier() != null) && currentIIDS.equals(trackDetailList.getIIDSKeyIdentifier().getIidsKey()))) {
                        List<TrackModel> trackList = trackDetailList.getTrack();
                        if (!CommonUtils.isCollectionNullOrEmpty(trackList)) {
                            for (TrackModel track : trackList) {
                                selectedIIDSTracks.add(track);
                            }
                        }
                    }
                }
            }
        }
        // Returns an empty list, never null, when the details or tracks are absent.
        return selectedIIDSTracks;
    }

    /**
     * Flattens the screen header, optional section headers, section rows and the optional footer
     * into one position space. With sections, position 0 is the header, each section contributes
     * one header row followed by its items, and the footer, if present, comes last. Example:
     * sections of 2 and 3 items with a footer give 1 + 3 + 4 + 1 = 9 rows.
     */
    public class SeparatedListAdapter extends BaseAdapter {
        /**
         * LinkedHashMap keeps sections in the order createInventorySubListMap produced, matching
         * the headers adapter index for index.
         */
        public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
        public final ArrayAdapter<String> headers;
        /**
         * Total plant capacity parsed from the cached plant capacity; updateCheckedStatus uses it
         * only for the place event.
         */
        public final int mTotalPlantCapacity;
        private static final String NO_HEADER = "NO_HEADER";
        /**
         * Default type numbers for the sectioned layout; filterValues renumbers them for the
         * single-section layout.
         */
        public int typeScreenHeader = 0; // List view header of the split screen
        public int typeSectionHeader = 1; // Sectioning header
        public int typeSectionItem = 2; // Items in vari sections which were added through addsection
        public int typeScreenFooter = 3; // Footer of the screen

        /*
         * mFilteredEquipments is returned when search is performed using Search view. This is returned back only for refreshing the list when notifyDataSetChanged is performed but not for re-creating
         * the complete data set since the header view should be visible in all cases.
         */
        private Collection<InventoryByInventoryStatusModel> mFilteredEquipments;
        /**
         * Input model per equipment id. The activity assigns it after construction, and every
         * EquipmentListAdapter, onActivityResult and the next-button validation read it.
         */
        private Map<String, PlantSwitchEquipmentAllInputsModel> mUserInputs;

        private final boolean isHeaderSeparatedListRequired;

        public SeparatedListAdapter(
                Context context, boolean isHeaderSeparatedListRequired, Collection<InventoryByInventoryStatusModel> allEquipments
        ) {
            this.isHeaderSeparatedListRequired = isHeaderSeparatedListRequired;
            headers = new ArrayAdapter<String>(context, R.layout.plant_switch_select_equipment_list_section_header);

            // Capacity is parsed for every adapter, whatever the event, so the plant capacity
            // entry must be cached before the list is built.
            PlantCapacityResponseModel plantCapcaity = (PlantCapacityResponseModel) cacheManager.getFromCache("PLANT_SWITCH_PLANT_CAPACITY");
            // Find the total capacity for place event
            mTotalPlantCapacity = Integer.valueOf(plantCapcaity.getPlantCapacityQuantity());

            // The activity passes an empty list here and fills the list later through
            // filterEquipments.
            filterValues(allEquipments, null);
        }

        private void filterValues(Collection<InventoryByInventoryStatusModel> filteredEquipments, String inventoryStatus) {
            // Kept for getCount in the single-section layout.
            this.mFilteredEquipments = filteredEquipments;
            Map<String, List<InventoryByInventoryStatusModel>> sectionedEquipments = null;
            int indexToScrollList = -1;
            if (isHeaderSeparatedListRequired) {
                // Sections are rebuilt from scratch on each call: headers and sections are cleared
                // and one EquipmentListAdapter is made per non-empty status group.
                sectionedEquipments = createInventorySubListMap(filteredEquipments);
                headers.clear();
                sections.clear();
                Adapter adapter;
                boolean scrollIndexReached = false;
                for (Map.Entry<String, List<InventoryByInventoryStatusModel>> entry : sectionedEquipments.entrySet()) {
                    if (!CommonUtils.isCollectionNullOrEmpty(entry.getValue())) {
                        adapter = new EquipmentListAdapter(PlantSwitchSelectEquipmentsActivity.this, entry.getValue());
                        addSection(entry.getKey(), adapter);

                        // Try to scroll to the selected index
                        if (inventoryStatus != null && !scrollIndexReached) {
                            indexToScrollList = adapter.getCount() + 1;
                            if (inventoryStatus.equals(entry.getKey())) {
                                scrollIndexReached = true;
                            }
                        }
                    }
                }
            } else {
                // Without sections, all filtered equipments share one adapter stored under
                // NO_HEADER, which replaces the previous one in the map.
                Adapter adapter = new EquipmentListAdapter(PlantSwitchSelectEquipmentsActivity.this,
                        new ArrayList<InventoryByInventoryStatusModel>(filteredEquipments));
                addSection(NO_HEADER, adapter);
                if (inventoryStatus != null) {
                    indexToScrollList = filteredEquipments.size();
                }
            }

            // Renumbering keeps the types within 0 to getViewTypeCount() - 1. Example: single
            // section with a footer gives header 0, item 1, footer 2 against a count of 3.
            if (isHeaderSeparatedListRequired) {
                typeSectionHeader = 1;
                typeSectionItem = 2;
                typeScreenFooter = 3;

            } else {
                typeSectionItem = 1;
                typeScreenFooter = 2;
            }

            // True if we should scroll to the next index
            if ((indexToScrollList > -1) && (mGridViewEquipment.getChildCount() > indexToScrollList)) {
                mGridViewEquipment.setSelection(indexToScrollList);
            }
            // The overridden notifyDataSetChanged below also updates the empty and info messages.
            notifyDataSetChanged();
        }

        @Override
        public final void notifyDataSetChanged() {
            boolean showNoDataMsg = false;
            // A count of 1 means only the screen header, and 2 with the footer means header plus
            // footer; either way no equipment rows remain, so the empty message replaces the info
            // text.
            if ((mAddEquipmentLinkView == null && getCount() == 1) || (mAddEquipmentLinkView != null && getCount() == 2)) {
                showNoDataMsg = true;
            }
            if (showNoDataMsg) {
                mTvListEmptyMsg.setVisibility(View.VISIBLE);
                mTvInfoText.setVisibility(View.GONE);
            } else {
                mTvListEmptyMsg.setVisibility(View.GONE);
                mTvInfoText.setVisibility(View.VISIBLE);
            }
            super.notifyDataSetChanged();
        }

        public final void addSection(String title, Adapter adapter) {
            // The header label and the adapter are added together so their indexes stay aligned.
            headers.add(title);
            sections.put(title, adapter);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // total together all sections, plus one for each section header
            int count = 0;
            if (isHeaderSeparatedListRequired) {
                for (Adapter adapter : sections.values()) {
                    count += adapter.getCount() + 1;
                }
            } else {
                // In the single-section layout the count comes straight from mFilteredEquipments,
                // with no section header row.
                count += mFilteredEquipments.size();
            }

            // For the screen header
            if (mAddEquipmentLinkView == null) {
                count++;
            } else {
                // For the screen header and the add equipment link view
                count += 2;
            }

            return count;
        }

        @Override
        public int getViewTypeCount() {
            // Two base types, screen header and item, plus section header when sectioned, plus
            // footer when the add link exists.
            int typeCount = 2;
            if (isHeaderSeparatedListRequired) {
                typeCount += 1;
            }
            if (mAddEquipmentLinkView != null) {
                typeCount += 1;
            }
            return typeCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the screen header, and the last position is the footer only
            // while the add link exists.
            if (position == 0) {
                return typeScreenHeader;
            } else if (position == getCount() - 1 && mAddEquipmentLinkView != null) {
                return typeScreenFooter;
            } else if (isHeaderSeparatedListRequired) {
                for (Object section : this.sections.keySet()) {
                    Adapter adapter = sections.get(section);
                    int size = adapter.getCount() + 1;

                    // check if position inside this section
                    if (position == 1) {
                        return typeSectionHeader;
                    }
                    if (position <= size) {
                        return typeSectionItem;
                    }
                }
                return -1;
            } else {
                return typeSectionItem;
            }
        }

        public boolean areAllItemsSelectable() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int viewType = getItemViewType(position);
            // Screen and section header rows are disabled, so the grid does not treat them as
            // selectable items.
            return (viewType != typeSectionHeader) &&
                    viewType != typeScreenHeader;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            View returnView = convertView;
            if (viewType == typeScreenHeader) {
                // Header and footer are single instances returned as they are, without recycling.
                returnView = mHeaderView;
            } else if (viewType == typeScreenFooter) {
                returnView = mAddEquipmentLinkView;
            } else if (isHeaderSeparatedListRequired) {
                // rangeLowerLimit is the position of the current section's header, and its items
                // follow. Example: first section of 2 items puts its header at 1 and its items at
                // 2 and 3 (local indexes 0 and 1), and the next header at 4.
                int rangeLowerLimit = 0;
                rangeLowerLimit += 1;
                int typeViewIndex = 0;
                for (Object section : this.sections.keySet()) {
                    Adapter adapter = sections.get(section);
                    int size = adapter.getCount();

                    // check if this is the header
                    if (position == rangeLowerLimit) {
                        // Section headers are built fresh from the headers adapter, ignoring
                        // convertView.
                        return headers.getView(typeViewIndex, null, parent);
                    }

                    // check if position inside this section
                    if (position <= rangeLowerLimit + size) {
                        returnView = adapter.getView(position - rangeLowerLimit - 1, convertView, parent);
                        break;
                    }

                    // otherwise jump into next section
                    rangeLowerLimit += size + 1;
                    typeViewIndex += 1;
                }
            } else {
                // Without sections, position 1 is the first item, so one is subtracted for the
                // screen header.
                returnView = sections.get(NO_HEADER).getView(position - 1, convertView, parent);
            }
            return returnView;
        }
    }

    private Map<String, List<InventoryByInventoryStatusModel>> createInventorySubListMap(Collection<InventoryByInventoryStatusModel> equipments) {
        // Groups by the localized label of each inventory status in first-seen order, after an
        // entry under key "Y" that always comes first; filterValues skips groups that stay empty.
        // Equipments whose status is not in INVENTORY_STATUSES are left out of every group.
        Map<String, List<InventoryByInventoryStatusModel>> equipmentList =
                new LinkedHashMap<String, List<InventoryByInventoryStatusModel>>();
        equipmentList.put("Y", new ArrayList<InventoryByInventoryStatusModel>());

        String inventoryStatus;
        for (InventoryByInventoryStatusModel inventoryModel : equipments) {
            if (ServerConstants.INVENTORY_STATUSES.containsKey(inventoryModel.getInventoryStatus())) {
                inventoryStatus = getString(ServerConstants.INVENTORY_STATUSES.get(inventoryModel.getInventoryStatus()));
                if (equipmentList.containsKey(inventoryStatus)) {
                    equipmentList.get(inventoryStatus).add(inventoryModel);
                } else {
                    List<InventoryByInventoryStatusModel> models = new ArrayList<InventoryByInventoryStatusModel>();
                    models.add(inventoryModel);
                    equipmentList.put(inventoryStatus, models);
                }
            }
        }
        return equipmentList;

    }

    public void setEquipmentIdColor(TextView mTvEquipmentId, boolean enabled, InventoryByInventoryStatusModel equipmentModel) {
        int textColor;

        // Selected ids use the clickable text color and unselected ids the common color.
        if (enabled) {
            textColor = R.color.text_clickable;
        } else {
            textColor = R.color.text_common;
        }
        mTvEquipmentId.setTextColor(getResources().getColor(textColor));
    }

    /**
     * Filters out the equipments that are not applicable to the selected event. User selected or user added equipments are
     * always kept. Other equipments are dropped when they don't match the event rules, have a different load/empty status,
     * a "WO" work order type or a plant switch number.
     *
     * @param equipments All the available equipments
     * @return Applicable equipments
     */
    private List<InventoryByInventoryStatusModel> removeNotApplicableEqupments(Collection<InventoryByInventoryStatusModel> equipments) {
        List<InventoryByInventoryStatusModel> filteredEquipments = new ArrayList<InventoryByInventoryStatusModel>();

        for (InventoryByInventoryStatusModel inventoryModel : equipments) {
            // For the remaining equipments, the event test passes for any event other than
            // appropriate and pull, and for pull unless the sub-event is one of the three listed
            // empty sub-events. Failing that, an equipment still passes if it is not a private car
            // switch, unless the sub-event is empty-not-used and it has no car order number.
            // Equipments that pass go on to the load/empty, work order and switch number tests.
            if (inventoryModel.isUserSelectedInventory() || inventoryModel.isUserAddedInventory()) {
                filteredEquipments.add(inventoryModel);
            } else if (((mSelectedEventResId != R.string.plant_switch_event_appropriate)
                    // Special condition to filter 'CONDITION' empty which are in Pull
                    && ((mSelectedEventResId != R.string.plant_switch_event_pull)
                    || (!mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty))
                    && !mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_reject_empty_mechanical))
                    && !mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_empty_not_used)))))
                    || (!inventoryModel.isPvtCarSwitch()
                    && (!mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_empty_not_used))
                    || !CommonUtils.isAllNullOrEmpty(inventoryModel.getCarOrderNumber())))) {

                // A null status in the helper means no load/empty restriction; otherwise it must
                // equal the equipment's current status.
                if ((mPlantSwitchEquipmentHelper.getCurrentLoadEmptyStatus() == null)
                        || mPlantSwitchEquipmentHelper.getCurrentLoadEmptyStatus().equals(inventoryModel.getCurrentLoadEmptyStatus())) {
                    if (!"WO".equalsIgnoreCase(inventoryModel.getWorkOrderType())
                            && CommonUtils.isAllNullOrEmpty(inventoryModel.getPlantSwitchNumber())) {
                        filteredEquipments.add(inventoryModel);
                    }
                }
            }
        }
        return filteredEquipments;
    }

    /**
     * Handles the inventory-by-event response on the UI thread, passing the list, freshly built
     * inputs and any server error text to populateEquipmentListUI.
     */
    private class EquipmentListener extends AbstractResponseListener<InventoriesByEventResponseModel> {

        public EquipmentListener() {
            super(WebServiceResponseTag.GET_INVENTORY_BY_EVENT_RESPONSE, InventoriesByEventResponseModel.class);
        }

        @Override
        public void onResponseParsed(final InventoriesByEventResponseModel responseModel) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    List<InventoryByInventoryStatusModel> equipmentList;
                    // A null response or list becomes an empty list, so the screen still builds
                    // and shows its empty-list message.
                    if (responseModel != null && responseModel.getEquipments() != null) {
                        equipmentList = responseModel.getEquipments();
                    } else {
                        equipmentList = new ArrayList<InventoryByInventoryStatusModel>();

                    }
                    Map<String, PlantSwitchEquipmentAllInputsModel> userInputs = mPlantSwitchEquipmentHelper.createUserInputs(PlantSwitchSelectEquipmentsActivity.this, equipmentList);

                    if (responseModel != null && responseModel.getError() != null) {
                        errorMessage = responseModel.getError().getErrorMessage();
                    }
                    populateEquipmentListUI(equipmentList, userInputs, errorMessage);
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // A failed inventory request ends the flow through the base activity's fatal handler.
            onFatalRequestFailure(e);
        }
    }

    /**
     * Executes only when customer has alternate location.
     */
    private class AlternateLocationCustomerProfileListener extends AbstractResponseListener<CustomerProfileResponseModel> {

        public AlternateLocationCustomerProfileListener() {
            super(WebServiceResponseTag.GET_CUSTOMER_PROFILE, CustomerProfileResponseModel.class);
        }

        @Override
        public void onResponseParsed(final CustomerProfileResponseModel responseModel) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    // The profile is accepted only with a master type delivery code, which the
                    // intra-district validation reads. Otherwise the flow stops with the default
                    // error.
                    if ((responseModel != null) && (responseModel.getCustomerProfile() != null)
                            && (responseModel.getCustomerProfile().getMasterTypeDeliveryCode() != null)) {
                        CustomerProfileModel customerProfile = responseModel.getCustomerProfile();
                        Log.d(LOG_TAG, "Alternate Location MTD " + customerProfile.getMasterTypeDeliveryCode() + " Customer Level " + customerProfile.getInventoryLevelQuantity());
                        // Cached for getIntraDistrictHazardousValidationErrror; onCreateOverridden
                        // removes it on the next visit.
                        CacheManager.getInstance().putToCache("ALTERNATE_LOCATION_CUSTOMER_PROFILE", customerProfile);

                        fetchCommonData();
                    } else {
                        showErrorAlert(getString(R.string.error_message_default));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            onFatalRequestFailure(e);
        }
    }

    private class TrackInformationListener extends AbstractResponseListener<TrackInformationResponseModel> {

        /**
         * Key under which this listener stores its response in the helper's maps.
         */
        private final String inventoryStatus;

        public TrackInformationListener(String inventoryStatus) {
            super(WebServiceResponseTag.GET_TRACK_INFORMATION_RESPONSE, TrackInformationResponseModel.class);
            this.inventoryStatus = inventoryStatus;
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // A failed request is handled as an empty response, so the counter still decrements
            // and the list still loads.
            onResponseParsed(new TrackInformationResponseModel());
        }

        @Override
        public void onResponseParsed(final TrackInformationResponseModel trackInformation) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The raw response is kept in the helper too, so onBackPressed can save it for
                    // a later visit.
                    mPlantSwitchEquipmentHelper.getTrackInformation().put(inventoryStatus, trackInformation);
                    setTracks(inventoryStatus, trackInformation);

                    // After the tracks of all inventory statuses are fetched, call the GetInventoryByEvent
                    mTracksToFetch = mTracksToFetch - 1;
                    if (mTracksToFetch == 0) {
                        fetchEquipments();
                    }
                }
            });
        }
    }

    private void populateEquipmentListUI(
            Collection<InventoryByInventoryStatusModel> allEquipments, Map<String, PlantSwitchEquipmentAllInputsModel> userInputs, String errorMessage
    ) {

        hideLoadingView();
        mAllEquipments = allEquipments;
        // A new map on each call, so applicable equipments from a previous population do not carry
        // over.
        mAllApplicableEquipments = new LinkedHashMap<String, InventoryByInventoryStatusModel>();

        // Remove not applicable equipments
        List<InventoryByInventoryStatusModel> filteredEquipments = removeNotApplicableEqupments(allEquipments);
        for (InventoryByInventoryStatusModel inventory : filteredEquipments) {
            mAllApplicableEquipments.put(inventory.getEquipmentID().getEquipmentId(), inventory);
        }

        // With nothing applicable, two known server texts map to friendly messages, no error shows
        // the default empty message, and any other error text is shown as an alert.
        if (mAllApplicableEquipments.isEmpty()) {
            if (errorMessage == null) {
                mTvListEmptyMsg.setText(R.string.select_equipment_list_empty_message);
            } else if (CommonUtils.containsIgnoreCase(errorMessage, "doesnt have access to view inventory")) {
                mTvListEmptyMsg.setText(R.string.plant_switch_inventory_no_access);
            } else if (CommonUtils.containsIgnoreCase(errorMessage, "No Inventory found for")) {
                mTvListEmptyMsg.setText(R.string.select_equipment_list_empty_message);
            } else {
                showErrorAlert(errorMessage);
            }
        }
        // A passed-in inventory is selected at once and gets no add link; other events except
        // place get the footer. The footer field must be set before the adapter is built, because
        // the adapter's counts read it.
        if (inventoryFromPlantSwitch != null) {
            String equipmentId = inventoryFromPlantSwitch.getEquipmentID().getEquipmentId();
            setSelected(equipmentId, userInputs.get(equipmentId), true);
        } else if (mSelectedEventResId != R.string.plant_switch_event_place) {
            mAddEquipmentLinkView = getAddEquipmentLinkView();
        }
        // Sections are used only for the place event. The adapter starts empty, and the input map
        // must be set before filterEquipments builds rows that read it.
        mEquipmentListAdapter = new SeparatedListAdapter(PlantSwitchSelectEquipmentsActivity.this,
                (mSelectedEventResId == R.string.plant_switch_event_place), new ArrayList<InventoryByInventoryStatusModel>());
        mEquipmentListAdapter.mUserInputs = userInputs;
        mGridViewEquipment.setAdapter(mEquipmentListAdapter);
        filterEquipments(null, null);

        // With exactly one applicable equipment the search view is hidden.
        if (mAllApplicableEquipments.size() == 1) {
            mSearchView.setVisibility(View.GONE);
        } else {
            mSearchView.setVisibility(View.VISIBLE);
        }
    }

    private void setSelected(String equipmentId, PlantSwitchEquipmentAllInputsModel equipmentInput, boolean isSelected) {
        // The model flag and the id set change together, and every selection change passes through
        // here so the next button follows.
        equipmentInput.setSelected(isSelected);
        if (isSelected) {
            mSelectedEquipmentIds.add(equipmentId);
        } else {
            mSelectedEquipmentIds.remove(equipmentId);
        }
        setNextButtonState();
    }

    private void setNextButtonState() {
        mBtnNext.setEnabled(!mSelectedEquipmentIds.isEmpty());
    }

    private class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the start of a finger drag clears focus; flings and idle states leave it alone.
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    @Override
    public void onBackPressed() {
        // While mAllEquipments is null, the back press does nothing.
        if (mAllEquipments != null) {
            PreviousDataModel previousData = new PreviousDataModel();
            previousData.setSelectedEventResId(mSelectedEventResId);
            previousData.setSelectedSubEvent(mSelectedSubEvent);
            if (mSelectedAlternateCustomerLocation != null) {
                previousData.setSelectedAlternateLocationId(mSelectedAlternateCustomerLocation.getIidsKey());
            }
            previousData.setEquipments(mAllEquipments);
            // mEquipmentListAdapter can be null here
            if (mEquipmentListAdapter != null) {
                // Shares the live input map and selection set, so edits made on this screen are
                // what a return visit restores.
                previousData.setUserInputs(mEquipmentListAdapter.mUserInputs);
            }

            if (mPlantSwitchEquipmentHelper != null) {
                previousData.setTrackInformations(mPlantSwitchEquipmentHelper.getTrackInformation());
            }
            previousData.setSelectedEquipmentIds(mSelectedEquipmentIds);
            previousData.setErrorMessage(errorMessage);
            // Stored under the key onCreateOverridden reads, so opening this screen again restores
            // from it.
            cacheManager.putToCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL", previousData);
            PlantSwitchUtils.showDataRetentionLossAlertOrFinish(this);
        }
    }

    /**
     * On success, cache the data into CacheManager.
     */
    private class SystemLevelSwitchCategoriesListener extends AbstractResponseListener<SwitchCategoriesInfoModel> {
        /**
         * Customer flags to overlay on the system values; null means the system values are cached
         * unchanged.
         */
        private CustomerAdditionalProfileHolder customerAdditionProfileHolder;

        public SystemLevelSwitchCategoriesListener(CustomerAdditionalProfileHolder customerProfileFlags) {
            super(WebServiceResponseTag.EMPTY, SwitchCategoriesInfoModel.class, WebServiceResponseContainerTags.EMPTY);
            this.customerAdditionProfileHolder = customerProfileFlags;
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            onFatalRequestFailure(e);
        }

        @Override
        public void onResponseParsed(final SwitchCategoriesInfoModel systemSwitchCategories) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (customerAdditionProfileHolder != null) {
                        overrideSystemSwitchCategories(systemSwitchCategories, customerAdditionProfileHolder);
                    }

                    // Cached before continuing, so onCreateOverridden skips the category requests
                    // on a later visit.
                    CacheManager.getInstance().putToCache("PLANT_SWITCH_SWITCH_CATEGORIES",
                            systemSwitchCategories);

                    fetchDataAfterSwitchCatagories();
                }
            });
        }
    }

    private class CustomerLevelSwitchCategoriesListener extends AbstractResponseListener<ProcessAdditionalProfileResponseModel> {

        public CustomerLevelSwitchCategoriesListener() {
            super(WebServiceResponseTag.PROCESS_ADDITIONAL_PROFILE_RESPONSE, ProcessAdditionalProfileResponseModel.class);
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);

            // A failed customer call falls back to system-level categories without overrides.
            fetchSystemSwitchCategories(null);
        }

        @Override
        public void onResponseParsed(final ProcessAdditionalProfileResponseModel customerLevelSwitch) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if ((customerLevelSwitch != null) && (customerLevelSwitch.getCustomerAdditionalProfileHolder() != null)) {
                        CustomerAdditionalProfileHolder customerAdditionProfileHolder = customerLevelSwitch.getCustomerAdditionalProfileHolder();

                        // With all four flags valid, customer values alone build the categories
                        // and no system call is made. With any flag missing or unknown, the system
                        // values are fetched and the valid flags are overlaid on them.
                        if (isFlagInformationComplete(customerAdditionProfileHolder)) {
                            SwitchCategoriesInfoModel resultSwitch = overrideSystemSwitchCategories(null, customerAdditionProfileHolder);

                            cacheManager.putToCache("PLANT_SWITCH_SWITCH_CATEGORIES", resultSwitch);

                            fetchDataAfterSwitchCatagories();
                        } else {
                            fetchSystemSwitchCategories(customerAdditionProfileHolder);
                        }
                    } else {
                        // fetch from system switch categories
                        fetchSystemSwitchCategories(null);
                    }
                }
            });
        }
    }

    /**
     * Checks whether all customer override flags exists. If found return true or return false
     */
    private boolean isFlagInformationComplete(CustomerAdditionalProfileHolder customerAdditionProfileHolder) {
        // Starts true and becomes false when any of the four reject flags is not a key of
        // BOOLEAN_KEY_VALUES. Example: three known values and one unknown value give false.
        boolean result = true;

        {
            String rejectDirtyDiagramSw = customerAdditionProfileHolder.getRejectDirtyDiagramSw();

            if (!ServerConstants.BOOLEAN_KEY_VALUES.containsKey(rejectDirtyDiagramSw)) {
                result = false;
            }
        }

        {
            String rejectDirtyPictureSw = customerAdditionProfileHolder.getRejectDirtyPictureSw();

            if (!ServerConstants.BOOLEAN_KEY_VALUES.containsKey(rejectDirtyPictureSw)) {
                result = false;
            }
        }

        {
            String rejectMechDiagramSw = customerAdditionProfileHolder.getRejectMechDiagramSw();

            if (!ServerConstants.BOOLEAN_KEY_VALUES.containsKey(rejectMechDiagramSw)) {
                result = false;
            }
        }

        {
            String rejectMechPictureSw = customerAdditionProfileHolder.getRejectMechPictureSw();

            if (!ServerConstants.BOOLEAN_KEY_VALUES.containsKey(rejectMechPictureSw)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Overrides System Level Switch Categories with Customer Level Switch Categories.
     */
    protected SwitchCategoriesInfoModel overrideSystemSwitchCategories(SwitchCategoriesInfoModel srcModel,
                                                                       CustomerAdditionalProfileHolder customerAdditionProfileHolder) {
        // A null source starts a new model, which is how the customer-only path builds categories
        // from scratch.
        if (srcModel == null) {
            srcModel = new SwitchCategoriesInfoModel();
        }

        if (customerAdditionProfileHolder == null) {
            return srcModel;
        }

        setSwitchCategories(srcModel, customerAdditionProfileHolder);

        return srcModel;
    }

    /**
     * Sets the values to the SwitchCategoriesInfoModel
     */
    private void setSwitchCategories(SwitchCategoriesInfoModel srcModel, CustomerAdditionalProfileHolder customerAdditionProfileHolder) {
        // Diagram Reject Dirty
        String rejectDirtyDiagramSw = customerAdditionProfileHolder.getRejectDirtyDiagramSw();

        // Picture Reject Dirty
        String rejectDirtyPictureSw = customerAdditionProfileHolder.getRejectDirtyPictureSw();

        // Diagram Reject Mechanical
        String rejectMechDiagramSw = customerAdditionProfileHolder.getRejectMechDiagramSw();

        // Picture Reject Mechanical
        String rejectMechPictureSw = customerAdditionProfileHolder.getRejectMechPictureSw();

        // Diagram RD
        RejectImagesValidationModel diagramRD = srcModel.getDiagramRD();
        // Each of the four models is replaced by the result of updateFlagModel, which may be the
        // same instance updated in place.
        srcModel.setDiagramRD(updateFlagModel(diagramRD, rejectDirtyDiagramSw));

        // Picture RD
        RejectImagesValidationModel pictureRD = srcModel.getPictureRD();
        srcModel.setPictureRD(updateFlagModel(pictureRD, rejectDirtyPictureSw));

        // Diagram RM
        RejectImagesValidationModel diagramRM = srcModel.getDiagramRM();
        srcModel.setDiagramRM(updateFlagModel(diagramRM, rejectMechDiagramSw));

        // Picture RM
        RejectImagesValidationModel pictureRM = srcModel.getPictureRM();
        srcModel.setPictureRM(updateFlagModel(pictureRM, rejectMechPictureSw));
    }

    /**
     * Sets imageMandatory from the flag value when it is a known boolean key, otherwise leaves it unchanged.
     * Creates the model if it is null and returns it.
     */
    private RejectImagesValidationModel updateFlagModel(RejectImagesValidationModel model, String value) {
        RejectImagesValidationModel result = model;

        if (result == null) {
            result = new RejectImagesValidationModel();
        }

        // Example: an unknown flag value leaves a fetched system model's setting as it came, while
        // a newly created model keeps its default.
        if (ServerConstants.BOOLEAN_KEY_VALUES.containsKey(value)) {
            result.setImageMandatory(ServerConstants.BOOLEAN_KEY_VALUES.get(value));
        }

        return result;
    }

}
