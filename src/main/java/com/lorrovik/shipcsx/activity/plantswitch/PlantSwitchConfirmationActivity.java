/*
 * Submits a new plant switch request, or deletes an existing one, using selections cached by
 * earlier screens, then shows the outcome on a confirmation list. onCreateOverridden picks the
 * mode from a boolean intent extra. The delete path clones one cached inventory item, marks it for
 * deletion and calls the delete procedure. The submit path copies the selected equipment, applies
 * the user's inputs by index, and submits either directly or, for reject sub-events, only after a
 * background thread has uploaded each reject image one at a time. Response listeners switch to the
 * UI thread to fill the success footer and the failed-requests adapter, and they set the email
 * summary that the email link sends.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryCommentsActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.LabelValuePairImpl;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.AnnotatedDiagramModel;
import com.lorrovik.shipcsx.model.plantswitch.CachedInventoryData;
import com.lorrovik.shipcsx.model.plantswitch.DeletePlantSwitchResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentAllInputsModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentSingleInputModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchReviewRequestModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchSubmitResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchSubmitResultModel;
import com.lorrovik.shipcsx.model.plantswitch.SpotModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackModel;
import com.lorrovik.shipcsx.model.plantswitch.UpdateRejectImageWebServiceParams;
import com.lorrovik.shipcsx.model.plantswitch.UpdateRejectImagesResponseModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.PlantSwitchEquipmentHelper;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Confirmation screen for plant switch requests. It has no way back except the Done button, which
 * returns to the tools screen.
 */
public class PlantSwitchConfirmationActivity extends AbstractBaseActivity {
    private static final String LOG_TAG = PlantSwitchConfirmationActivity.class.getName();
    /**
     * The user and location fields below are read from this cache once, when the activity object
     * is constructed, so they reflect the cache contents at that moment.
     */
    private final CacheManager mCacheManager = CacheManager.getInstance();
    private final UserModel user = (UserModel) mCacheManager.getFromCache("AUTHENTICATED_USER");
    private final LocationModel selectedLocation = (LocationModel) mCacheManager.getFromCache("PLANT_SWITCH_LOCATION");
    /**
     * Created in init; it stays null until then, which is why onNewIntent checks it.
     */
    private FailedRequestsListAdapter mFailedRequestsListAdapter;
    private View mSuccessView;
    /**
     * Summary built from the submit or delete response; the email link uses its text and subject.
     */
    private EmailModel mEmailModel;
    /**
     * Maps an inventory status to its selectable tracks. updateSpinnerInput indexes these lists
     * with the spinner position minus one.
     */
    private Map<String, List<TrackModel>> mFromTracks;
    private Map<String, List<TrackModel>> mToTracks;
    /**
     * Copies of the cached selected equipment that are sent on submit. CreateCaseClickListener
     * also searches them by equipment id. Only the submit path fills this list.
     */
    private List<InventoryByInventoryStatusModel> selectedEquipments;
    private String mSelectedSubEvent;
    /**
     * Stays null unless the reject-image thread generates it. The same value goes into every image
     * upload and into the submit request.
     */
    private String tempPSNumer = null;

    /**
     * Shared by the footer's email link and by the call link on every failed row, and dispatched
     * on the clicked view's id.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_email_request_confirmation:
                    sendEmail(mEmailModel.getSummaryText(), mEmailModel.getSubject());
                    break;

                case R.id.tv_call_customer_service:
                    openDialer(BaseApplication.getStringProperty("CUSTOMER_SERVICE_NUMBER"));
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.list_layout_common);
        showLoadingView();
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("EXTRA_IS_PLANT_SWITCH_VIEW__DELETE_REQUEST")
                && getIntent().getExtras().getBoolean("EXTRA_IS_PLANT_SWITCH_VIEW__DELETE_REQUEST")) {
            // Delete mode works on the single inventory item cached by the previous screen.
            deletePlantSwitch((InventoryByInventoryStatusModel) CacheManager.getInstance().getFromCache("INVENTORY_DELETE_PLANT_SWITCH"));
        } else {
            final PlantSwitchEquipmentHelper psHelper = (PlantSwitchEquipmentHelper) mCacheManager.getFromCache("PLANT_SWITCH_EQUIPMENT_HELPER");
            mFromTracks = psHelper.getFromTracks();
            mToTracks = psHelper.getToTracks();
            final List<InventoryByInventoryStatusModel> rawSelectedEquipments = (List<InventoryByInventoryStatusModel>) CacheManager.getInstance().getFromCache("PLANT_SWITCH_SELECTED_EQUIPMENTS");
            selectedEquipments = new ArrayList<>(rawSelectedEquipments.size());
            for (final InventoryByInventoryStatusModel inventoryByInventoryStatusModel : rawSelectedEquipments) {
                // The blanking is applied to the cached item itself, before the copy is taken, so
                // the cache entry is changed as well. From and to share the same SpotModel and
                // TrackModel instances.
                if (inventoryByInventoryStatusModel.getRequestedEvent().equalsIgnoreCase("OS")) {
                    // Out of service transactions send empty spot and track info:
                    // "" for spot values and "0" for track quantities.
                    final SpotModel spotModel = new SpotModel();
                    spotModel.setSpotBetweenDistance("");
                    spotModel.setSpotName("");
                    spotModel.setSpotStart("");
                    spotModel.setSpotStop("");
                    spotModel.setSpotToDistance("");
                    spotModel.setSpotType("");
                    spotModel.setSpotUsage("");

                    final TrackModel trackModel = new TrackModel();
                    trackModel.setCarTotalQuantity("0");
                    trackModel.setLeadTrackSwitch("");
                    trackModel.setTrackCapacityQuantity("0");
                    trackModel.setTrackIdentifier("");
                    trackModel.setTrackName("");
                    trackModel.setTrackTypeCode("");

                    inventoryByInventoryStatusModel.setFromSpot(spotModel);
                    inventoryByInventoryStatusModel.setFromTrack(trackModel);
                    inventoryByInventoryStatusModel.setToSpot(spotModel);
                    inventoryByInventoryStatusModel.setToTrack(trackModel);
                }
                try {
                    // Cloning keeps the edits made in updateUserInputs out of the cached list as
                    // far as the model's clone separates them. If clone fails, the cached object
                    // itself is added and is then edited directly.
                    selectedEquipments.add((InventoryByInventoryStatusModel) inventoryByInventoryStatusModel.clone());
                } catch (CloneNotSupportedException e) {
                    Log.d(LOG_TAG, "CloneNotSupportedException " + e);
                    selectedEquipments.add(inventoryByInventoryStatusModel);
                }
            }
            mSelectedSubEvent = (String) mCacheManager.getFromCache("PLANT_SWITCH_SELECTED_SUB_EVENT");
            // This must run before either request is built, because it writes the user's choices
            // into the copies that are sent.
            updateUserInputs(selectedEquipments);

            // A reject sub-event sends its images first, on a separate thread, and the submit
            // happens only after the last upload succeeds. Any other sub-event submits immediately
            // on the UI thread.
            boolean isRejectionTransaction = PlantSwitchUtils.isRejectSubEvent(this, mSelectedSubEvent, false);
            if (isRejectionTransaction) {
                new Thread(new UpdateRejectImagesHandler(selectedEquipments)).start();
            } else {
                submitPlantSwitch(selectedEquipments);
            }
        }
        init();
    }

    /**
     * Builds the request from the location key, the user id and the equipment list. The temp
     * number is added only once the reject-image thread has set it. The result is delivered to
     * SubmitPlantSwitchListener.
     */
    private void submitPlantSwitch(List<InventoryByInventoryStatusModel> equipment) {
        final PlantSwitchReviewRequestModel requestModel = new PlantSwitchReviewRequestModel();
        requestModel.setIIDSKeyIdentifier(selectedLocation.getIIDSKeyIdentifier());
        requestModel.setUserIdentifier(user.getUserId());
        requestModel.setEquipmentList(equipment);
        if (!CommonUtils.isAllNullOrEmpty(tempPSNumer)) {
            requestModel.setCrvTempPlantSwitch(tempPSNumer);
        }
        // Wraps the single JSON object in a one-element list, so toString gives the object's
        // string form inside square brackets, as an array.
        final String jsonRequest = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();

        final PublicServiceManager workLightManager = new PublicServiceManager();
        final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        workLightManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.SUBMIT_PLANT_SWITCH.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), jsonRequest, credentialsProvider, new SubmitPlantSwitchListener());
    }

    /**
     * Sends the same request shape as submit, but with a one-item list marked for deletion and the
     * delete procedure. Location and user are read from the cache again rather than taken from the
     * fields.
     */
    private void deletePlantSwitch(InventoryByInventoryStatusModel inventoryByInventoryStatusModel) {
        // Send a copy of the cached object.
        try {
            inventoryByInventoryStatusModel = (InventoryByInventoryStatusModel) inventoryByInventoryStatusModel.clone();
        } catch (CloneNotSupportedException e) {
            Log.d(LOG_TAG, "CloneNotSupportedException " + e);
        }
        updateRetrievedInfo(inventoryByInventoryStatusModel, true);
        List<InventoryByInventoryStatusModel> list = new ArrayList<>();
        list.add(inventoryByInventoryStatusModel);
        LocationModel location = (LocationModel) mCacheManager.getFromCache("PLANT_SWITCH_LOCATION");
        PlantSwitchReviewRequestModel plantSwitchReviewRequestModel = new PlantSwitchReviewRequestModel();
        plantSwitchReviewRequestModel.setEquipmentList(list);
        plantSwitchReviewRequestModel.setIIDSKeyIdentifier(location.getIIDSKeyIdentifier());
        plantSwitchReviewRequestModel.setUserIdentifier(((UserModel) mCacheManager.getFromCache("AUTHENTICATED_USER")).getUserId());
        final String jsonRequest = Arrays.asList(JsonUtils.getJsonObject(plantSwitchReviewRequestModel)).toString();
        final PublicServiceManager workLightManager = new PublicServiceManager();
        final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        workLightManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
                WebServiceProcedure.DELETE_PLANT_SWITCH.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), jsonRequest, credentialsProvider, new DeletePlantSwitchListener());
    }

    /**
     * Back is ignored, so the user leaves through the Done button, which clears back to
     * ToolsActivity.
     */
    @Override
    public void onBackPressed() {
        // Nothing to do
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (mFailedRequestsListAdapter != null) {
            mFailedRequestsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pairs each equipment item with the user-input entry at the same index, so the cached input
     * list must be at least as long as the equipment list. Mandatory fields are applied before
     * optional ones, so an optional field with the same label overwrites a mandatory one. Only
     * visible fields are copied. A null entry skips the inputs, but updateRetrievedInfo still
     * runs.
     */
    private void updateUserInputs(List<InventoryByInventoryStatusModel> inventoryByInventoryStatusModels) {
        final List<PlantSwitchEquipmentAllInputsModel> allUserInputsData = (List<PlantSwitchEquipmentAllInputsModel>) CacheManager.getInstance()
                .getFromCache("PLANT_SWITCH_SELECTED_EQUIPMENTS_USER_INPUTS");
        for (int i = 0; i < inventoryByInventoryStatusModels.size(); i++) {
            final InventoryByInventoryStatusModel inventoryByInventoryStatusModel = inventoryByInventoryStatusModels.get(i);
            final PlantSwitchEquipmentAllInputsModel singleEquipmentStatusModal = allUserInputsData.get(i);

            if (singleEquipmentStatusModal != null) {
                for (final PlantSwitchEquipmentSingleInputModel inputModel : singleEquipmentStatusModal.getMandatoryFields()) {
                    if (inputModel.isVisible()) {
                        updateUserInput(inputModel, inventoryByInventoryStatusModel);
                    }
                }
                for (final PlantSwitchEquipmentSingleInputModel inputModel : singleEquipmentStatusModal.getOptionalFields()) {
                    if (inputModel.isVisible()) {
                        updateUserInput(inputModel, inventoryByInventoryStatusModel);
                    }
                }
            }

            updateRetrievedInfo(inventoryByInventoryStatusModel, false);
        }
    }

    private void updateRetrievedInfo(InventoryByInventoryStatusModel inventoryByInventoryStatusModel, boolean isDelete) {
        // Delete requests are marked as "DE"/"D"; other requests get their previous event reset.
        if (isDelete) {
            inventoryByInventoryStatusModel.setRequestedEvent("DE");
            inventoryByInventoryStatusModel.setActionCD("D");
        } else {
            inventoryByInventoryStatusModel.setPrevEvent("");
        }
    }

    private void init() {
        // The footer sits below the failed rows and scrolls with them. The adapter starts empty,
        // so only the footer is present until a response arrives. Each failed row wires its own
        // call link.
        setTitle(R.string.common_confirmation_screen_title);
        setRoundedNextButton(R.string.common_done_action, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent toolsActivityIntent = new Intent(PlantSwitchConfirmationActivity.this, ToolsActivity.class);
                // CLEAR_TOP together with NEW_TASK brings ToolsActivity forward and removes the
                // screens above it; finish also closes this one.
                toolsActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(toolsActivityIntent);
                finish();
            }
        });
        final ListView listView = (ListView) findViewById(R.id.list_view);
        mSuccessView = getLayoutInflater().inflate(R.layout.plant_switch_confirmation_success_requests_view, null);
        final TextView tvEmail = (TextView) mSuccessView.findViewById(R.id.tv_email_request_confirmation);
        tvEmail.setOnClickListener(mClickListener);
        listView.addFooterView(mSuccessView);
        mFailedRequestsListAdapter = new FailedRequestsListAdapter();
        listView.setAdapter(mFailedRequestsListAdapter);
    }

    /**
     * Label and value are set only when an item is selected; otherwise both stay null. The
     * edit-text and clickable-text handlers then do nothing, while the spinner handler goes by its
     * dropdown position instead. Input types other than the three in the switch are ignored.
     */
    private void updateUserInput(PlantSwitchEquipmentSingleInputModel inputModel, InventoryByInventoryStatusModel inventoryByInventoryStatusModel) {
        final LabelValuePairImpl selectedItem = inputModel.getSelectedLabelVaue();
        String value = null;
        String label = null;
        if (selectedItem != null) {
            label = inputModel.getLabel();
            value = selectedItem.getValue();
        }
        switch (inputModel.getType()) {
            case SPINNER:
                updateSpinnerInput(inputModel, value, label, inventoryByInventoryStatusModel);
                break;

            case EDIT_TEXT:
                updateEditTextInput(value, label, inventoryByInventoryStatusModel);
                break;

            case TEXT_CLICKABLE:
                updateClickabkleTextInput(value, label, inventoryByInventoryStatusModel);
                break;
        }
    }

    /**
     * Only the commodity label is mapped; any other clickable-text label is ignored.
     */
    private void updateClickabkleTextInput(String value, String label, InventoryByInventoryStatusModel inventoryByInventoryStatusModel) {
        if (!CommonUtils.containsNullOrEmpty(value)) {
            if (label.equals(getString(R.string.plant_switch_select_equipment_commodity_label))) {
                inventoryByInventoryStatusModel.setIntraTerminalStandardTransportationCommodityCode(value);
            }
        }
    }

    /**
     * For track labels, a missing TrackModel is created, and only its identifier is then set, so
     * its other track fields keep their values. For spot labels, the whole spot is replaced by a
     * new SpotModel that carries only the name. Unknown labels are ignored.
     */
    private void updateEditTextInput(String value, String label, InventoryByInventoryStatusModel inventoryByInventoryStatusModel) {
        if (!CommonUtils.containsNullOrEmpty(value)) {
            if (label.equals(getString(R.string.plant_switch_select_equipment_from_track_label))) {
                if (inventoryByInventoryStatusModel.getFromTrack() == null) {
                    inventoryByInventoryStatusModel.setFromTrack(new TrackModel());
                }
                inventoryByInventoryStatusModel.getFromTrack().setTrackIdentifier(value);
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_to_track_label))) {
                if (inventoryByInventoryStatusModel.getToTrack() == null) {
                    inventoryByInventoryStatusModel.setToTrack(new TrackModel());
                }
                inventoryByInventoryStatusModel.getToTrack().setTrackIdentifier(value);
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_from_spot_label))) {
                final SpotModel s = new SpotModel();
                s.setSpotName(value);
                inventoryByInventoryStatusModel.setFromSpot(s);
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_to_spot_label))) {
                final SpotModel s = new SpotModel();
                s.setSpotName(value);
                inventoryByInventoryStatusModel.setToSpot(s);
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_remarks_label))) {
                inventoryByInventoryStatusModel.setCarRemarks(value);
            }
        }
    }

    private void updateSpinnerInput(final PlantSwitchEquipmentSingleInputModel inputModel, String value, String label, InventoryByInventoryStatusModel inventoryByInventoryStatusModel) {
        // Position 0 counts as no selection. Positions above 0 map to list index position minus
        // one; for example, position 3 selects the track at index 2. If the map has no list for
        // the item's inventory status, the track is left unchanged.
        final int position = inputModel.getDropDownSelectedPosition();
        if (position > 0) {
            if (label.equals(getString(R.string.plant_switch_select_equipment_reason_label))) {
                inventoryByInventoryStatusModel.setReason(value);
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_from_track_label))) {
                final List<TrackModel> selectedTracks = mFromTracks.get(inventoryByInventoryStatusModel.getInventoryStatus());
                if (selectedTracks != null) {
                    inventoryByInventoryStatusModel.setFromTrack(selectedTracks.get(position - 1));
                }
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_to_track_label))) {
                final List<TrackModel> selectedTracks = mToTracks.get(inventoryByInventoryStatusModel.getInventoryStatus());
                if (selectedTracks != null) {
                    inventoryByInventoryStatusModel.setToTrack(selectedTracks.get(position - 1));
                }
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_requested_load_empty))) {
                inventoryByInventoryStatusModel.setLoadEmptyStatus(value);
            } else if (label.equals(getString(R.string.plant_switch_select_equipment_forwarding_road_label))) {
                inventoryByInventoryStatusModel.setForwardSwitchTPJunctionCode(value);
            }
        }
    }

    /**
     * For an empty or null list, the footer is hidden and mEmailModel keeps its previous value.
     */
    private void updateSuccessRequestsView(List<PlantSwitchSubmitResultModel> validResponses) {
        if (!CommonUtils.isCollectionNullOrEmpty(validResponses)) {
            mEmailModel = EmailUtils.getSubmitPlantSwitchConfirmationSummary(validResponses, getResources());
            final TextView tvPlantSwitchNumber = (TextView) mSuccessView.findViewById(R.id.tv_plant_switch_number);
            final TextView tvMsg = (TextView) mSuccessView.findViewById(R.id.tv_request_success_msg);
            tvMsg.setText(R.string.plant_switch_confirmation_success_msg);
            // Only the first accepted result's plant switch number is shown.
            tvPlantSwitchNumber.setText((validResponses.get(0)).getPsNumber());
            final TextView tvSuccessRequestsValue = (TextView) mSuccessView.findViewById(R.id.tv_success_equipment_ids);
            final StringBuilder equipmentIds = new StringBuilder();
            // Each id is followed by a break tag, so ids X and Y become "X<br>Y<br>" and
            // Html.fromHtml renders them on two lines.
            for (final PlantSwitchSubmitResultModel successfulResponse : validResponses) {
                equipmentIds.append(successfulResponse.getEquipmentId());
                equipmentIds.append("<br>");
            }
            tvSuccessRequestsValue.setText(Html.fromHtml(equipmentIds.toString()));
            mSuccessView.setVisibility(View.VISIBLE);
        } else {
            mSuccessView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the submit footer, the number field here shows the equipment id, and the message
     * comes from the server result.
     */
    private void updateDeleteRequestsView(PlantSwitchSubmitResultModel deletedResult) {
        mSuccessView.setVisibility(View.VISIBLE);
        final TextView tvPlantSwitchNumber = (TextView) mSuccessView.findViewById(R.id.tv_plant_switch_number);
        final TextView tvMsg = (TextView) mSuccessView.findViewById(R.id.tv_request_success_msg);
        tvPlantSwitchNumber.setText(deletedResult.getEquipmentId());
        tvMsg.setText(deletedResult.getMessage());
    }

    /**
     * nextInt receives Integer.MAX_VALUE - 2, which is 2147483645, and returns 0 to 2147483644.
     * Adding 1 gives 1 to 2147483645, so the result is always positive and cannot overflow.
     */
    private static String generateTempPSNumber() {
        int randomNum = new Random().nextInt((Integer.MAX_VALUE - 3) + 1) + 1;
        return String.valueOf(randomNum);
    }

    /**
     * Shows one row per failed result. getItem and getItemId return null and 0, so rows are
     * addressed only by position.
     */
    private class FailedRequestsListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<PlantSwitchSubmitResultModel> mFailedRequestsList;

        public FailedRequestsListAdapter() {
            mFailedRequestsList = new ArrayList<PlantSwitchSubmitResultModel>();
            mInflater = getLayoutInflater();
        }

        /**
         * This replaces the list reference without redrawing; both callers follow it with
         * notifyDataSetChanged.
         */
        public void setFailedRequestsList(List<PlantSwitchSubmitResultModel> failedRequestsList) {
            mFailedRequestsList = failedRequestsList;
        }

        @Override
        public int getCount() {
            return mFailedRequestsList.size();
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
            final PlantSwitchSubmitResultModel plantSwitchResponse = mFailedRequestsList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.plant_switch_confirmation_failed_requests_list_item, null);
                holder = new ViewHolder();

                holder.tvEquipmentId = (TextView) convertView.findViewById(R.id.tv_equipment_id);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tvFailureReason = (TextView) convertView.findViewById(R.id.tv_failure_reason);
                holder.tvCreateCase = (TextView) convertView.findViewById(R.id.tv_create_case);
                holder.tvCreateCase.setMovementMethod(LinkMovementMethod.getInstance());

                holder.tvCallCustomerService = (TextView) convertView.findViewById(R.id.tv_call_customer_service);
                holder.tvCallCustomerService.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvCallCustomerService.setOnClickListener(mClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setCaseStatusData(holder, plantSwitchResponse);
            holder.tvEquipmentId.setText(plantSwitchResponse.getEquipmentId());
            holder.tvFailureReason.setText(plantSwitchResponse.getMessage());
            return convertView;
        }

        /**
         * Without a case number, the row shows the failed status in the error color, and Create
         * Case appears only when the result is eligible for escalation. With a case number, the
         * status shows that number in the common color. Every branch sets Create Case visibility
         * explicitly, so a recycled row does not keep the state of its previous result.
         */
        private void setCaseStatusData(ViewHolder holder, PlantSwitchSubmitResultModel plantSwitchResponse) {
            String status = getString(R.string.plant_switch_confirmation_failed);
            int color = R.color.text_error;
            if (CommonUtils.isAllNullOrEmpty(plantSwitchResponse.getCaseNumber())) {
                if (plantSwitchResponse.isEligibleForCRISEscalation()) {
                    holder.tvCreateCase.setVisibility(View.VISIBLE);
                    holder.tvCreateCase.setOnClickListener(new CreateCaseClickListener(plantSwitchResponse));
                } else {
                    holder.tvCreateCase.setVisibility(View.GONE);
                }
            } else {
                status = getString(R.string.plant_switch_confirmation_case_number_format, plantSwitchResponse.getCaseNumber());
                color = R.color.text_common;
                holder.tvCreateCase.setVisibility(View.GONE);
            }
            holder.tvEquipmentId.setTextColor(getResources().getColor(color));
            holder.tvStatus.setTextColor(getResources().getColor(color));
            holder.tvStatus.setText(status);
            holder.tvFailureReason.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Holds a row's looked-up views so getView does not search for them again.
     */
    private static class ViewHolder {
        private TextView tvEquipmentId;
        private TextView tvStatus;
        private TextView tvFailureReason;
        private TextView tvCreateCase;
        private TextView tvCallCustomerService;
    }

    /**
     * Runs on its own thread. It gathers the images to upload, sets the shared temp number, and
     * starts a chain in which each upload's listener sends the next one. Success on the last
     * upload triggers the submit. Each image gets at most two attempts; if the second also fails,
     * the chain stops with a fatal error and nothing is submitted.
     */
    private class UpdateRejectImagesHandler implements Runnable {
        private final List<UpdateRejectImageWebServiceParams> updateRejectImages;
        List<InventoryByInventoryStatusModel> inventoryByInventoryStatusModels;

        private UpdateRejectImagesHandler(List<InventoryByInventoryStatusModel> inventoryByInventoryStatusModels) {
            this.inventoryByInventoryStatusModels = inventoryByInventoryStatusModels;
            updateRejectImages = new ArrayList<UpdateRejectImageWebServiceParams>();
        }

        @Override
        public void run() {
            // Only items marked defective with a non-empty diagram list contribute. Annotated
            // diagrams are queued first, then user-added image paths, with empty paths skipped.
            // Because the user paths are checked inside that same condition, they are not sent
            // when the diagram list is empty.
            for (final InventoryByInventoryStatusModel inventoryStatusModel : inventoryByInventoryStatusModels) {
                final CachedInventoryData data = inventoryStatusModel.getCachedInventoryData();
                if (data.isDefectMarked() && !CommonUtils.isCollectionNullOrEmpty(data.getAnnotatedDiagramList())) {
                    for (final AnnotatedDiagramModel diagram: data.getAnnotatedDiagramList()) {
                        if (diagram.isAnnotated()) {
                            final UpdateRejectImageWebServiceParams singleParam = new UpdateRejectImageWebServiceParams(diagram.getCarView(), inventoryStatusModel);
                            updateRejectImages.add(singleParam);
                        }
                    }
                    if (!CommonUtils.isAllNullOrEmpty(data.getUserAddedImagePaths())) {
                        for (final String path: data.getUserAddedImagePaths()) {
                            if (!CommonUtils.isAllNullOrEmpty(path)) {
                                final UpdateRejectImageWebServiceParams singleParam = new UpdateRejectImageWebServiceParams(inventoryStatusModel, path);
                                updateRejectImages.add(singleParam);
                            }
                        }
                    }
                }
            }
            // Generated after collection and before any upload, so all uploads and the final
            // submit carry one value. It is also set when there are no images, so the submit still
            // includes it.
            tempPSNumer = generateTempPSNumber();
            uploadImages();
        }

        /**
         * With nothing to upload, the submit is sent directly from this background thread.
         */
        private void uploadImages() {
            if (!CommonUtils.isCollectionNullOrEmpty(updateRejectImages)) {
                sendUpdateRejectImageReq(0, 1);
            } else {
                submitPlantSwitch(inventoryByInventoryStatusModels);
            }
        }

        /**
         * Sends the image at index i as positional parameters. The image is Base64-encoded on each
         * attempt, so a retry reads the file again.
         */
        private void sendUpdateRejectImageReq(final int i, int attemptCount) {
            final UpdateRejectImageWebServiceParams serviceParams = updateRejectImages.get(i);
            Log.d(LOG_TAG, "Uploading image " + serviceParams.getImageName());
            final InventoryByInventoryStatusModel inventory = serviceParams.getEquipment();
            final Object[] params = {
                    "MOBILE",
                    tempPSNumer,
                    serviceParams.getImageName(),
                    serviceParams.getImageType().name(),
                    inventory.getEquipmentID().getEqpInitial(),
                    inventory.getEquipmentID().getEqpNumber(),
                    UpdateRejectImageWebServiceParams.getBase64(serviceParams.getImagePath(), serviceParams.getImageType()),
                    selectedLocation.getIIDSKeyIdentifier().getIidsKey(),
                    inventory.getSubEvent(),
                    inventory.getReason(),
                    inventory.getCarRemarks(),
                    user.getUserId()
            };
            final String jsonRequest = Arrays.asList(params).toString();
            final PublicServiceManager workLightManager = new PublicServiceManager();
            final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

            workLightManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_UPDATE_CUST_REJECT_REASON_PICS"),
                    WebServiceProcedure.UPDATE_REJECT_IMAGES.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                    workLightManager.formatParamArrayToString(params),
                    credentialsProvider, new UpdateRejectImagesListener(i, attemptCount));
        }

        /**
         * Remembers which image it is for and which attempt this is, so it can either advance the
         * chain or resend the same image.
         */
        private class UpdateRejectImagesListener extends AbstractResponseListener<UpdateRejectImagesResponseModel> {
            private int position;
            private int attemptCount;

            public UpdateRejectImagesListener(int i, int attemptCount) {
                super(WebServiceResponseTag.UPDATE_REJECT_IMAGES_RESPONSE, UpdateRejectImagesResponseModel.class,
                        WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY);
                position = i;
                this.attemptCount = attemptCount;
            }

            @Override
            public void onResponseParsed(final UpdateRejectImagesResponseModel updateRejectImagesResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An upload counts as successful only when the details and return info are
                        // present and the return code is "0000". A missing part or any other code
                        // goes to handleRetry.
                        if (updateRejectImagesResponse.getUpdateRejectImagesResponseDetails() != null
                                && updateRejectImagesResponse.getUpdateRejectImagesResponseDetails().getReturnInfo() != null
                                && "0000".equals(updateRejectImagesResponse.getUpdateRejectImagesResponseDetails().getReturnInfo().getReturnCode())) {
                            nextRequest();
                        } else {
                            handleRetry();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                handleRetry();
            }

            @Override
            public void onFault(FaultModel faultModel) {
                super.onFault(faultModel);
                handleRetry();
            }

            /**
             * The next image starts again at attempt 1. For example, with 3 images, a success at
             * position 2 finds size 3 not greater than 3 and submits.
             */
            private void nextRequest() {
                if (updateRejectImages.size() > position + 1) {
                    sendUpdateRejectImageReq(position + 1, 1);
                } else {
                    submitPlantSwitch(inventoryByInventoryStatusModels);
                }
            }

            /**
             * Attempt 1 fails and resends as attempt 2; a failure on attempt 2 reports the default
             * error.
             */
            private void handleRetry() {
                if (attemptCount < 2) {
                    sendUpdateRejectImageReq(position, attemptCount + 1);
                } else {
                    onFatalRequestFailure(getString(R.string.error_message_default));
                }
            }
        }
    }

    /**
     * Builds the inquiry from the failed result and the matching sent inventory, and caches it
     * under the inquiry key before starting the comments screen.
     */
    private class CreateCaseClickListener implements View.OnClickListener {
        private final PlantSwitchSubmitResultModel failedRequest;

        private CreateCaseClickListener(PlantSwitchSubmitResultModel plantSwitchResponse) {
            failedRequest = plantSwitchResponse;
        }

        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(PlantSwitchConfirmationActivity.this, SPRCreateInquiryCommentsActivity.class);
            final SPRCreateInquiryModel createInquiry = new SPRCreateInquiryModel();
            createInquiry.setPSFailureInventory(PlantSwitchUtils.getInventory(selectedEquipments, failedRequest.getEquipmentId()));
            createInquiry.setPSFailureResult(failedRequest);
            mCacheManager.putToCache("SPR_CREATE_INQUIRY_USER_INPUT", createInquiry);
            startActivity(intent);
        }
    }

    /**
     * The parsed response is iterated as a collection of per-equipment results. Transport failures
     * and faults end with onFatalRequestFailure.
     */
    private class SubmitPlantSwitchListener extends AbstractResponseListener<PlantSwitchSubmitResponseModel> {
        public SubmitPlantSwitchListener() {
            super(WebServiceResponseTag.GET_SUBMIT_PLANT_SWITCH, PlantSwitchSubmitResponseModel.class);
        }

        @Override
        public void onResponseParsed(final PlantSwitchSubmitResponseModel psSubmitResults) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    if (psSubmitResults != null) {
                        // An error message takes precedence over any results. Otherwise, status
                        // "A" counts as accepted and every other status as failed; for example,
                        // statuses A, R, A put two ids in the footer and one row in the list. An
                        // empty or null response shows the default error.
                        if (psSubmitResults.getError() != null && psSubmitResults.getError().getErrorMessage() != null) {
                            showErrorAlert(psSubmitResults.getError().getErrorMessage());
                        } else if (!CommonUtils.isCollectionNullOrEmpty(psSubmitResults)) {
                            final List<PlantSwitchSubmitResultModel> validResponses = new ArrayList<PlantSwitchSubmitResultModel>();
                            final List<PlantSwitchSubmitResultModel> failedRequestsList = new ArrayList<PlantSwitchSubmitResultModel>();
                            for (final PlantSwitchSubmitResultModel plantSwitchResponse : psSubmitResults) {
                                if ("A".equals(plantSwitchResponse.getStatus())) {
                                    validResponses.add(plantSwitchResponse);
                                } else {
                                    failedRequestsList.add(plantSwitchResponse);
                                }
                            }
                            updateSuccessRequestsView(validResponses);
                            mFailedRequestsListAdapter.setFailedRequestsList(failedRequestsList);
                            mFailedRequestsListAdapter.notifyDataSetChanged();
                        } else {
                            showErrorAlert(getString(R.string.error_message_default));
                        }
                    } else {
                        showErrorAlert(getString(R.string.error_message_default));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            onFatalRequestFailure(exception);
        }

        @Override
        public void onFault(FaultModel faultModel) {
            super.onFault(faultModel);
            onFatalRequestFailure(faultModel.getDetail());
        }
    }

    /**
     * Handles the delete response on the UI thread. An error object ends with a fatal failure,
     * using its message or the default one. A result with status "D" fills the footer; any other
     * status becomes a single failed row. The email summary is built in both cases. If there is
     * neither an error nor a result, only the loading view is hidden.
     */
    private class DeletePlantSwitchListener extends AbstractResponseListener<DeletePlantSwitchResponseModel> {
        public DeletePlantSwitchListener() {
            super(WebServiceResponseTag.GET_DELETE_PLANT_SWITCH, DeletePlantSwitchResponseModel.class);
        }

        @Override
        public void onResponseParsed(final DeletePlantSwitchResponseModel plantSwitchResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    if (plantSwitchResponse != null) {
                        if (plantSwitchResponse.getError() != null) {
                            final String errorMsg = plantSwitchResponse.getError().getErrorMessage() == null ?
                                    getString(R.string.error_message_default) : plantSwitchResponse.getError().getErrorMessage();
                            onFatalRequestFailure(errorMsg);
                        } else if (plantSwitchResponse.getPsSubmitResult() != null) {
                            final PlantSwitchSubmitResultModel plantSwitchResponse1 = plantSwitchResponse.getPsSubmitResult();
                            mEmailModel = EmailUtils.getDeletePlantSwitchConfirmationSummary(plantSwitchResponse1, getResources());
                            if ("D".equals(plantSwitchResponse1.getStatus())) {
                                updateDeleteRequestsView(plantSwitchResponse1);
                            } else {
                                final List<PlantSwitchSubmitResultModel> list = new ArrayList<>();
                                list.add(plantSwitchResponse1);
                                mFailedRequestsListAdapter.setFailedRequestsList(list);
                                mFailedRequestsListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showErrorAlert(getString(R.string.error_message_default));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            onFatalRequestFailure(ex);
        }

        @Override
        public void onFault(FaultModel faultModel) {
            super.onFault(faultModel);
            onFatalRequestFailure(faultModel.getDetail());
        }
    }
}
