/*
 * Shows a review list of railcars for a plant switch request in one of three modes, chosen from an
 * intent extra and cached values: a new request ready to submit, an existing request that can be
 * deleted, or an existing work-order request shown read-only. For a new request,
 * onCreateOverridden reads the cached selections, setRetrievedInfo writes the requested event,
 * sub-event, load/empty status, alternate location and reject counts into each inventory model,
 * and init then builds the list. For an existing request with a reject sub-event, init first asks
 * a web service for reject counts, and RejectCountBySwitchListener fills the list only when the
 * response arrives. EquipmentListAdapter builds each row by adding name/value elements into a
 * container. The submit button and the confirmed delete both open PlantSwitchConfirmationActivity,
 * and only the delete path adds a boolean extra.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.AlternateCustomerLocationModel;
import com.lorrovik.shipcsx.model.plantswitch.AnnotatedDiagramModel;
import com.lorrovik.shipcsx.model.plantswitch.CachedInventoryData;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCapacityResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentAllInputsModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentSingleInputModel;
import com.lorrovik.shipcsx.model.plantswitch.RejectCountModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.PlantSwitchEquipmentHelper;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mode flags are set in onCreateOverridden before init reads them, so the order of steps in
 * onCreateOverridden matters.
 */
public class PlantSwitchReviewActivity extends AbstractBaseActivity {

	private static final String LOG_TAG = PlantSwitchReviewActivity.class.getSimpleName();

	/**
	 * Rows of the list: either the cached selection for a new request or a one-element list
	 * holding the equipment of an existing request; index i lines up with index i of
	 * mSelectedUserInputs.
	 */
	private List<InventoryByInventoryStatusModel> mSelectedEquipments;
	/**
	 * Per-row user inputs, parallel to mSelectedEquipments; stays null in the view and delete
	 * modes, which the adapter checks before reading it.
	 */
	private List<PlantSwitchEquipmentAllInputsModel> mSelectedUserInputs;
	private final CacheManager mCacheManager = CacheManager.getInstance();
	/**
	 * String resource id of the chosen event, used as the key into
	 * ServerConstants.PLANT_SWITCH_EVENTS; left at 0 in the view and delete modes.
	 */
	private int mSelectedEventResId;
	private ListView lvEquipments;
	/**
	 * Display text of the chosen sub-event, compared against resource strings rather than codes;
	 * null when nothing was cached.
	 */
	private String mSelectedSubEvent;
	/**
	 * True only when viewing an existing request whose work order type is not "WO"; adds the
	 * delete footer.
	 */
	private boolean mDeleteRequest = false;
	/**
	 * True for an existing "WO" request; suppresses the header, the footer and the submit button.
	 */
	private boolean mViewSwitchRequest = false;
	/**
	 * True in both the delete and the read-only mode; switches rows to the stored-request layout
	 * and the reject-count source to the server.
	 */
	private boolean isViewDeleteRequest = false;
	/**
	 * Decides whether diagram and image counts are shown under the from-spot row and which remarks
	 * are shown.
	 */
	private boolean isRejectSubEvent = false;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// The extra must be present and true; a missing or false extra falls through to the
		// new-request path.
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_IS_PLANT_SWITCH_VIEW__DELETE_REQUEST") && getIntent().getExtras().getBoolean("EXTRA_IS_PLANT_SWITCH_VIEW__DELETE_REQUEST")){
			isViewDeleteRequest = true;
			// The cache entry must be an InventoryByInventoryStatusModel. It is wrapped in a list
			// so that the adapter and the delete dialog can use the same list code as the
			// new-request path, reading it with get(0).
			InventoryByInventoryStatusModel selectedEquipment = (InventoryByInventoryStatusModel) mCacheManager.getFromCache("INVENTORY_DELETE_PLANT_SWITCH");
			mSelectedEquipments = new ArrayList<InventoryByInventoryStatusModel>();
			mSelectedEquipments.add(selectedEquipment);
			
			// equalsIgnoreCase returns false for a null type, so any type other than "WO", null
			// included, opens delete mode.
			if("WO".equalsIgnoreCase(selectedEquipment.getWorkOrderType())){
				mDeleteRequest = false;
				mViewSwitchRequest = true;
			}else{
				mDeleteRequest = true;
				mViewSwitchRequest = false;
			}
		}else{
			mDeleteRequest = false;
			mViewSwitchRequest = false;
			mSelectedEquipments = (List<InventoryByInventoryStatusModel>) mCacheManager
					.getFromCache("PLANT_SWITCH_SELECTED_EQUIPMENTS");
			mSelectedUserInputs = (List<PlantSwitchEquipmentAllInputsModel>) mCacheManager
					.getFromCache("PLANT_SWITCH_SELECTED_EQUIPMENTS_USER_INPUTS");
			// The cache must hold an Integer under this key, because a null entry would fail when
			// it is unboxed into the int field.
			mSelectedEventResId = (Integer) mCacheManager
					.getFromCache("PLANT_SWITCH_SELECTED_EVENT_RES_ID");
			if (mCacheManager.getFromCache("PLANT_SWITCH_SELECTED_SUB_EVENT") != null) {
				mSelectedSubEvent = (String) mCacheManager.getFromCache("PLANT_SWITCH_SELECTED_SUB_EVENT");
			}
			// Runs before the list is built because the rows read the sub-event, load/empty status
			// and reject counts that it writes into each model.
			setRetrievedInfo();
		}
		// The layout must be set before init, which looks up list_view in it.
		setContentView(R.layout.list_layout_common);
		init();
	}

	private void init() {
		setTitle(R.string.plant_switch_review_title);
		lvEquipments = (ListView) findViewById(R.id.list_view);
		// The progress header with the railcar count and the capacity warning belongs only to a
		// new request.
		if (!mDeleteRequest && !mViewSwitchRequest) {
			lvEquipments.addHeaderView(getHeaderView());
		}
		if (mDeleteRequest) {
			lvEquipments.addFooterView(getDeleteRequestView());
		} else if (!mViewSwitchRequest) {
			setRoundedNextButton(R.string.common_submit_action, mClickListener);
		}

		// The back button shows the previous screen's title when one was recorded, otherwise the
		// default label.
		if (BaseActivityDelegate.getPreviousTitle() != null) {
			this.setDefaultBackButton(BaseActivityDelegate.getPreviousTitle());
		} else {
			this.setDefaultBackButton();
		}
		
		// For an existing request the reject counts are not held locally, so a known reject
		// sub-event triggers a fetch and the list waits for it; any other case fills the list at
		// once.
		if(isViewDeleteRequest){
			InventoryByInventoryStatusModel selectedEquipment = mSelectedEquipments.get(0);
			isRejectSubEvent = PlantSwitchUtils.isRejectSubEvent(this, selectedEquipment.getSubEvent(),true);
			if (ServerConstants.PLANT_SWITCH_SUB_EVENTS.containsKey(selectedEquipment.getSubEvent()) && isRejectSubEvent) {
				fetchRejectCountsBySwitch(selectedEquipment);
			} else {
				populateEquipmentList();
			}
		}else{
			// For a new request, setRetrievedInfo has already computed the reject counts from the
			// cached diagrams and images, so no fetch is needed.
			isRejectSubEvent = PlantSwitchUtils.isRejectSubEvent(this, mSelectedSubEvent,false);
			populateEquipmentList();
		}
	}

	private void fetchRejectCountsBySwitch(InventoryByInventoryStatusModel selectedEquipment) {
		// The loading view is hidden by RejectCountBySwitchListener when a response arrives.
		showLoadingView();
		
		// Parameter order sent to the procedure: plant switch number, equipment initial, equipment
		// number.
		String[] params = new String[] {
				selectedEquipment.getPlantSwitchNumber(),
				selectedEquipment.getEquipmentID().getEqpInitial(),
				selectedEquipment.getEquipmentID().getEqpNumber() };

		Arrays.asList(params).toString();

		PublicServiceManager publicServiceManager = new PublicServiceManager();
		// Credentials are read from the shared cache and must already be stored there under this
		// key.
		StaticCredentialsProvider credentialProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

		// Make service call
		publicServiceManager.callPrivateAdapter(BaseApplication
				.getStringProperty("WORKLIGHT_ADAPTER_CRV_SQL_MD_MEC"), WebServiceProcedure.GET_REJECT_COUNT_BY_SWITCH
				.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), publicServiceManager
				.formatParamArrayToString(params), credentialProvider,
				new RejectCountBySwitchListener(selectedEquipment));

	}

	/**
	 * A new adapter is set on each call, so calling it again after the reject counts arrive
	 * redraws every row with the counts.
	 */
	private void populateEquipmentList() {
		EquipmentListAdapter equipmentListAdapter = new EquipmentListAdapter();
		lvEquipments.setAdapter(equipmentListAdapter);
	}

	private class EquipmentListAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;

		public EquipmentListAdapter() {
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			// Header and footer views are added through the ListView and are not counted here.
			return mSelectedEquipments.size();
		}

		/**
		 * Nothing reads items through the adapter, because getView indexes mSelectedEquipments
		 * directly.
		 */
		@Override
		public Object getItem(int position) {
			// N/A
			return null;
		}

		@Override
		public long getItemId(int position) {
			// N/A
			return 0;
		}

		/**
		 * Reuses recycled rows through ViewHolder, then rebuilds the row's elements from scratch
		 * for the given position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final InventoryByInventoryStatusModel alternlocation = mSelectedEquipments
					.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.plant_switch_review_list_item, null);
				holder = new ViewHolder();
				holder.tvEquipmentId = (TextView) convertView.findViewById(R.id.tv_equipment_id);
				holder.itemContainer = (ViewGroup) convertView.findViewById(R.id.item_container);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A recycled row still holds the previous row's elements, so without this call the
			// elements would pile up on each scroll.
			holder.itemContainer.removeAllViews();
			holder.tvEquipmentId.setText(alternlocation.getEquipmentID().getEquipmentId());
			// An existing request shows the values stored on its model, while a new request shows
			// the derived values followed by the user inputs at the same index.
			if (isViewDeleteRequest) {
				showDeleteRequestView(holder.itemContainer, alternlocation);
			} else {
				showRetrievedInfo(holder.itemContainer, alternlocation);

				// Mandatory fields are added before optional ones, and this order is the display
				// order.
				if (mSelectedUserInputs != null && mSelectedUserInputs.get(position) != null) {
					PlantSwitchEquipmentAllInputsModel allInputs = mSelectedUserInputs.get(position);
					showUserEditedInfo(holder.itemContainer, allInputs.getMandatoryFields(),
							alternlocation);
					showUserEditedInfo(holder.itemContainer, allInputs.getOptionalFields(),
							alternlocation);
				}
			}
			return convertView;
		}

		/**
		 * Inventory status, event, sub-event, load/empty status and alternate location
		 */
		private void showRetrievedInfo(ViewGroup viewGroup,
				InventoryByInventoryStatusModel inventoryStatusModel) {
			// Each lookup is guarded by containsKey, so a code missing from a map just omits that
			// row instead of calling getString with no id.
			int resId;
			if (ServerConstants.INVENTORY_STATUSES.containsKey(inventoryStatusModel
					.getInventoryStatus())) {
				resId = ServerConstants.INVENTORY_STATUSES.get(inventoryStatusModel
						.getInventoryStatus());
				addElementifNotEmpty(viewGroup,
						getString(R.string.plant_switch_review_inventory_status_label),
						getString(resId));
			}
			// requested event
			resId = mSelectedEventResId;
			if (mSelectedSubEvent != null) {
				// de-route event pull
				if (mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_loaded_other))) {
					resId = R.string.plant_switch_event_pull_forward;
				}
			}
			addElementifNotEmpty(viewGroup,
					getString(R.string.plant_switch_review_requested_event_label),
					getString(resId));

			// request sub-event
			if (ServerConstants.PLANT_SWITCH_SUB_EVENTS.containsKey(inventoryStatusModel
					.getSubEvent())) {
				addElementifNotEmpty(
						viewGroup,
						getString(R.string.plant_switch_review_requested_sub_event_label),
						getString(ServerConstants.PLANT_SWITCH_SUB_EVENTS
								.get(inventoryStatusModel.getSubEvent())));
			}

			// current load/ empty status
			if (ServerConstants.LOAD_EMPTY_STATUS.containsKey(inventoryStatusModel
					.getCurrentLoadEmptyStatus())) {
				addElementifNotEmpty(
						viewGroup,
						getString(R.string.plant_switch_select_equipment_current_load_empty_label),
						getString(ServerConstants.LOAD_EMPTY_STATUS
								.get(inventoryStatusModel.getCurrentLoadEmptyStatus())));
			}

			if (ServerConstants.LOAD_EMPTY_STATUS.containsKey(inventoryStatusModel
					.getLoadEmptyStatus())) {
				addElementifNotEmpty(viewGroup,
						getString(R.string.plant_switch_select_equipment_requested_load_empty),
						getString(ServerConstants.LOAD_EMPTY_STATUS.get(inventoryStatusModel
								.getLoadEmptyStatus())));
			}

			// intra-terminal alternate location
			if (CacheManager.getInstance().getFromCache(
					"PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION") != null) {
				AlternateCustomerLocationModel alternlocation = (AlternateCustomerLocationModel) CacheManager
						.getInstance()
						.getFromCache(
								"PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION");
				final String text = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", getString(R.string.plant_switch_review_alternate_location_value_format, alternlocation
						.getCompanyName(), alternlocation.getCompanyAddressText()));
				addElementifNotEmpty(
						viewGroup,
						getString(R.string.plant_switch_review_alternate_location_label),
						text);

			}

		}

		/**
		 * Adds the user's visible, non-button inputs. Requested load/empty and the loaded-pull
		 * sub-event are skipped because setRetrievedInfo already copied them into the model, and
		 * showRetrievedInfo displays them.
		 */
		private void showUserEditedInfo(ViewGroup convertView,
				List<PlantSwitchEquipmentSingleInputModel> fields,
				InventoryByInventoryStatusModel inventoryStatusModel) {

			for (PlantSwitchEquipmentSingleInputModel mandatoryFields : fields) {
				if (mandatoryFields.getType() != PlantSwitchEquipmentSingleInputModel.FIELD_TYPE.BUTTON
						&& mandatoryFields.isVisible()) {

					if (mandatoryFields
							.getLabel()
							.equals(getString(
									R.string.plant_switch_select_equipment_requested_load_empty))
							|| mandatoryFields
									.getLabel()
									.equals(getString(
											R.string.plant_switch_select_equipment_ll_pull_sub_event_label))) {
						continue;
					}

					// Shows the display label of the chosen option, not its stored value.
					addElementifNotEmpty(convertView, mandatoryFields.getLabel(), mandatoryFields
							.getSelectedLabelVaue().getLabel());

					// Diagram and image counts are placed directly below the from-spot row,
					// matching the stored-request layout.
					if (isRejectSubEvent
							&& mandatoryFields
									.getLabel()
									.equals(getString(
											R.string.plant_switch_select_equipment_from_spot_label))) {
						addRejectCounts(convertView, inventoryStatusModel);

					}
				}
			}
		}

		/**
		 * Skips null or empty values, so absent data leaves no blank rows; each element is
		 * inflated without a parent and then added to the given container.
		 */
		private void addElementifNotEmpty(ViewGroup viewGroup, String name, String value) {
			if (!CommonUtils.containsNullOrEmpty(value)) {
				View element = mInflater.inflate(R.layout.list_item_element_common, null);
				viewGroup.addView(element);
				TextView tvName = (TextView) element.findViewById(R.id.tv_name);
				tvName.setText(name);
				TextView tvValue = (TextView) element.findViewById(R.id.tv_value);
				tvValue.setText(value);
			}
		}

		/**
		 * Builds the stored-request view: switch details first, then event-dependent rows only
		 * when the stored event code maps back to a known event.
		 */
		private void showDeleteRequestView(ViewGroup viewGroup,
				InventoryByInventoryStatusModel inventoryStatusModel) {

			addElementifNotEmpty(viewGroup,
					getString(R.string.plant_switch_number_label),
					inventoryStatusModel.getPlantSwitchNumber());

			if (ServerConstants.WORK_ORDER_STATUS.containsKey(inventoryStatusModel
					.getWorkOrderType())) {
				addElementifNotEmpty(
						viewGroup,
						getString(R.string.plant_switch_review_work_order_status_label),
						getString(ServerConstants.WORK_ORDER_STATUS.get(inventoryStatusModel
								.getWorkOrderType())));
			}
			// The received date is reformatted for display by CommonUtils.parseTimeZoneDate.
			addElementifNotEmpty(viewGroup,
					getString(R.string.plant_switch_review_submit_date_label), CommonUtils
							.parseTimeZoneDate(inventoryStatusModel.getPlantSwitchReceivedDate()));
			addElementifNotEmpty(viewGroup,
					getString(R.string.plant_switch_review_submitted_by_label), ""); 

			if (ServerConstants.INVENTORY_STATUSES.containsKey(inventoryStatusModel
					.getInventoryStatus())) {
				addElementifNotEmpty(viewGroup,
						getString(R.string.plant_switch_review_inventory_status_label),
						getString(ServerConstants.INVENTORY_STATUSES.get(inventoryStatusModel
								.getInventoryStatus())));
			}

			// requested event
			int intRequestedEventResId = CommonUtils.getKeyFromSparseArray(ServerConstants.PLANT_SWITCH_EVENTS,
					inventoryStatusModel.getRequestedEvent());
			if (intRequestedEventResId != -1) {
				String eventItem = getString(intRequestedEventResId);
				Log.d(LOG_TAG, "requestedEvent " + inventoryStatusModel.getRequestedEvent() + " "
						+ eventItem);
				addElementifNotEmpty(viewGroup,
						getString(R.string.plant_switch_review_requested_event_label),
						eventItem);

				// request sub-event

				if (ServerConstants.PLANT_SWITCH_SUB_EVENTS.containsKey(inventoryStatusModel
						.getSubEvent())) {
					eventItem = getString(ServerConstants.PLANT_SWITCH_SUB_EVENTS
							.get(inventoryStatusModel.getSubEvent()));
					addElementifNotEmpty(
							viewGroup,
							getString(R.string.plant_switch_review_requested_sub_event_label),
							eventItem);
				}

				// current load/empty status
				if (ServerConstants.LOAD_EMPTY_STATUS.containsKey(inventoryStatusModel
						.getCurrentLoadEmptyStatus())) {
					addElementifNotEmpty(
							viewGroup,
							getString(R.string.plant_switch_select_equipment_current_load_empty_label),
							getString(ServerConstants.LOAD_EMPTY_STATUS
									.get(inventoryStatusModel.getCurrentLoadEmptyStatus())));
				}

				if (ServerConstants.LOAD_EMPTY_STATUS.containsKey(inventoryStatusModel
						.getLoadEmptyStatus())) {
					addElementifNotEmpty(viewGroup,
							getString(R.string.plant_switch_select_equipment_requested_load_empty),
							getString(ServerConstants.LOAD_EMPTY_STATUS.get(inventoryStatusModel
									.getLoadEmptyStatus())));
				}

				// Reason, looked up with its sub-event first, as a code alone may name another
				// sub-event's reason
				String reasonKey = inventoryStatusModel.getSubEvent() + inventoryStatusModel.getReason();
				if (!ServerConstants.PLANT_SWITCH_REASONS.containsKey(reasonKey)) {
					reasonKey = inventoryStatusModel.getReason();
				}
				if (ServerConstants.PLANT_SWITCH_REASONS.containsKey(reasonKey)) {
					addElementifNotEmpty(viewGroup,
							getString(R.string.plant_switch_select_equipment_reason_label),
							getString(ServerConstants.PLANT_SWITCH_REASONS.get(reasonKey)));
				}

				// Reject annotation remarks
				String remarks = null;
				if (isRejectSubEvent) {
					if(inventoryStatusModel.getCachedInventoryData().getRejectCount() != null){
						remarks = inventoryStatusModel.getCachedInventoryData().getRejectCount().getComment();
					}
				} else if ("RO".equals(inventoryStatusModel.getSubEvent())) {
					remarks = inventoryStatusModel.getCarRemarks();

				}
				addElementifNotEmpty(viewGroup,
						getString(R.string.plant_switch_select_equipment_remarks_label), remarks);

				// populate the fields that are present in the inputs
				PlantSwitchEquipmentAllInputsModel allFields = new PlantSwitchEquipmentHelper(PlantSwitchReviewActivity.this,
						intRequestedEventResId, null).createUserInput(PlantSwitchReviewActivity.this,
						inventoryStatusModel);
				addDeleteRequestApplicableElements(viewGroup, inventoryStatusModel,
						allFields.getMandatoryFields());
				addDeleteRequestApplicableElements(viewGroup, inventoryStatusModel,
						allFields.getOptionalFields());

			}
		}

		/**
		 * Matches fields by label text against known resource strings; visible fields with any
		 * other label add nothing, and null track or spot objects skip their rows.
		 */
		private void addDeleteRequestApplicableElements(ViewGroup viewGroup,
				InventoryByInventoryStatusModel inventoryStatusModel,
				List<PlantSwitchEquipmentSingleInputModel> mandatoryFields) {
			for (PlantSwitchEquipmentSingleInputModel mFields : mandatoryFields) {
				if (mFields.isVisible()) {
					String fieldLabel = mFields.getLabel();
					if (fieldLabel
							.equals(getString(R.string.plant_switch_select_equipment_from_track_label))) {
						if (inventoryStatusModel.getFromTrack() != null) {
							addElementifNotEmpty(viewGroup, fieldLabel, inventoryStatusModel
									.getFromTrack().getTrackName());
						}
					} else if (fieldLabel
							.equals(getString(R.string.plant_switch_select_equipment_to_track_label))) {
						if (inventoryStatusModel.getToTrack() != null) {
							addElementifNotEmpty(viewGroup, fieldLabel, inventoryStatusModel
									.getToTrack().getTrackName());
						}
					} else if (fieldLabel
							.equals(getString(R.string.plant_switch_select_equipment_forwarding_road_label))) {
						addElementifNotEmpty(viewGroup, fieldLabel,
								inventoryStatusModel.getForwardSwitchTPJunctionCode());
					} else if (fieldLabel
							.equals(getString(R.string.plant_switch_select_equipment_from_spot_label))) {
						if (inventoryStatusModel.getFromSpot() != null) {
							addElementifNotEmpty(viewGroup, fieldLabel, inventoryStatusModel
									.getFromSpot().getSpotName());
						}
						// Keeps the reject counts directly under the from-spot row, as in the
						// new-request layout.
						if (isRejectSubEvent) {
							addRejectCounts(viewGroup, inventoryStatusModel);
						}
					} else if (fieldLabel
							.equals(getString(R.string.plant_switch_select_equipment_to_spot_label))) {
						if (inventoryStatusModel.getToSpot() != null) {
							addElementifNotEmpty(viewGroup, fieldLabel, inventoryStatusModel
									.getToSpot().getSpotName());
						}
					} else if (fieldLabel
							.equals(getString(R.string.plant_switch_select_equipment_commodity_label))) {
						addElementifNotEmpty(viewGroup, fieldLabel,
								inventoryStatusModel.getIntraTerminalStandardTransportationCommodityCode());
					}

				}
			}

		}

		/**
		 * Counts default to 0 when no RejectCountModel is set; since "0" is not empty, both rows
		 * are always added.
		 */
		private void addRejectCounts(ViewGroup viewGroup,
				InventoryByInventoryStatusModel inventoryStatusModel) {
			int diagramCount = 0;
			int pictureCount = 0;
			RejectCountModel rejectCount = inventoryStatusModel.getCachedInventoryData().getRejectCount();
			if(rejectCount != null){
				diagramCount = inventoryStatusModel.getCachedInventoryData().getRejectCount().getDiagramCount();
				pictureCount = inventoryStatusModel.getCachedInventoryData().getRejectCount().getPictureCount();
			}
			addElementifNotEmpty(viewGroup,
					getString(R.string.plant_switch_review_diagrams_label),
					String.valueOf(diagramCount));
			addElementifNotEmpty(viewGroup,
					getString(R.string.plant_switch_review_images_label),
					String.valueOf(pictureCount));
		}
	}

	private static class ViewHolder {
		ViewGroup itemContainer;
		TextView tvEquipmentId;
	}

	/**
	 * Builds the progress header with the railcar count, for example "5" through the plural
	 * resource, and an optional capacity warning.
	 */
	private View getHeaderView() {
		View headerView = getLayoutInflater().inflate(R.layout.plant_switch_review_header_view,
				null);
		TextView tvProgressTitle = (TextView) headerView.findViewById(R.id.tv_progress_title);
		tvProgressTitle.setText(R.string.railcars);
		ImageView imgProgressPercentage = (ImageView) headerView
				.findViewById(R.id.img_progress_percentage);
		imgProgressPercentage.setImageResource(R.drawable.ic_progress_percentage_80);

		int equipmentCount = mSelectedEquipments.size();
		String plurals = getResources().getQuantityString(R.plurals.plant_switch_railcar_title,
				equipmentCount, equipmentCount);
		TextView tvProgressDescription = (TextView) headerView
				.findViewById(R.id.tv_progress_description);
		tvProgressDescription.setText(getString(R.string.plant_switch_railcar_selected, plurals));

		// The warning applies only to the place event with no alternate location. The cached
		// capacity must be a numeric string: with 3 available and 5 selected, 3 < 5 shows the
		// warning.
		if (mSelectedEventResId == R.string.plant_switch_event_place
				&& CacheManager.getInstance().getFromCache(
						"PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION") == null) {

			int availableCapacity = Integer
					.valueOf(((PlantCapacityResponseModel) CacheManager.getInstance().getFromCache(
							"PLANT_SWITCH_PLANT_CAPACITY"))
							.getAvailableCapacityQuantity());
			if (availableCapacity < equipmentCount) {
				String availableCapacityWarning = getString(
						R.string.plant_switch_select_equipment_exceeds_available_capacity_warning_format,
						plurals,
						Integer.toString(availableCapacity));
				TextView tvCapacityWarning = (TextView) headerView
						.findViewById(R.id.tv_available_capacity_warning);
				tvCapacityWarning.setText(availableCapacityWarning);
				tvCapacityWarning.setVisibility(View.VISIBLE);
			}

		}

		return headerView;
	}

	/**
	 * Footer with the delete button, routed to the shared click listener.
	 */
	private View getDeleteRequestView() {
		View deleteView = getLayoutInflater().inflate(R.layout.delete_plant_switch_button, null);
		Button btnDelete = (Button) deleteView.findViewById(R.id.btn_detele);
		btnDelete.setOnClickListener(mClickListener);
		return deleteView;
	}

	/**
	 * Builds a new confirmation intent on each click, so the delete extra never carries over into
	 * a later submit.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			final Intent nextIntent = new Intent(PlantSwitchReviewActivity.this,
					PlantSwitchConfirmationActivity.class);
			switch (view.getId()) {
			case R.id.tv_next:
				PlantSwitchReviewActivity.this.startActivity(nextIntent);
				break;

			// The extra is added only inside the dialog callback, so only a confirmed delete
			// reaches the confirmation screen flagged as a delete; the submit path sends no extra.
			case R.id.btn_detele:
				showAlertDialog(
						getString(R.string.plant_switch_delete_alert_title),
						getString(R.string.plant_switch_delete_alert_message_format,
								mSelectedEquipments.get(0).getPlantSwitchNumber() ),
						getString(R.string.common_cancel_action),
						getString(R.string.common_delete_action),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								nextIntent.putExtra("EXTRA_IS_PLANT_SWITCH_VIEW__DELETE_REQUEST", true);
								startActivity(nextIntent);
							}
						});
				break;
			default:
				break;
			}			
		}
	};

	/**
	 * Writes the request values into each cached model. Index i reads mSelectedUserInputs, so both
	 * lists must have the same length and order.
	 */
	private void setRetrievedInfo() {
		for (int i = 0; i < mSelectedEquipments.size(); i++) {
			InventoryByInventoryStatusModel inventoryStatusModel = mSelectedEquipments.get(i);
			inventoryStatusModel.setRequestedEvent(
					ServerConstants.PLANT_SWITCH_EVENTS.get(mSelectedEventResId));
			// A sub-event is resolved only when one was chosen; otherwise the model's sub-event is
			// left as it was.
			if (mSelectedSubEvent != null) {
				setRequestedSubEvent(inventoryStatusModel, mSelectedUserInputs.get(i));
			}
			String loadEmptyStatus = null;

			// Load/empty rule: the appropriate event uses "E", the pull event uses "L" for its two
			// loaded sub-events and "E" otherwise, and any other event reads the visible requested
			// load/empty field. If none is found, the current status is copied over.
			switch (mSelectedEventResId) {
			case R.string.plant_switch_event_appropriate:
				loadEmptyStatus = "E";
				break;

			case R.string.plant_switch_event_pull:
				// de-route status
				if (getString(R.string.plant_switch_select_sub_event_pull_loaded_other).equals(
						mSelectedSubEvent)) {
					inventoryStatusModel.setRoadHaul("F");
				}

				// The pull event dereferences the sub-event string here, so a sub-event must have
				// been cached for it.
				if (mSelectedSubEvent
						.equals(getString(R.string.plant_switch_select_sub_event_pull_loaded_csx))
						|| mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_loaded_other))) {

					loadEmptyStatus = "L";

				} else {
					loadEmptyStatus = "E";
				}
				break;
			}

			// Only events not handled by the switch above reach this lookup; the first matching
			// visible field wins.
			if (loadEmptyStatus == null) {
				List<PlantSwitchEquipmentSingleInputModel> mandatoryFields = mSelectedUserInputs
						.get(i).getMandatoryFields();

				for (PlantSwitchEquipmentSingleInputModel mandatoryField : mandatoryFields) {
					if (mandatoryField.isVisible()
							&& mandatoryField.getLabel().equals(
									getString(R.string.plant_switch_select_equipment_requested_load_empty))) {
						loadEmptyStatus = mandatoryField.getSelectedLabelVaue().getValue();
						break;
					}
				}
			}

			if (loadEmptyStatus != null) {
				inventoryStatusModel.setLoadEmptyStatus(loadEmptyStatus);
			} else {
				inventoryStatusModel.setLoadEmptyStatus(inventoryStatusModel
						.getCurrentLoadEmptyStatus());
			}

			// The alternate location is copied only when one was chosen; otherwise the model's
			// intra-terminal fields stay as they were.
			if (CacheManager.getInstance().getFromCache(
					"PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION") != null) {
				setAlternateCustomerLocation(inventoryStatusModel);
			}
			
			// Populate reject counts for the review screen
			RejectCountModel rejectCount = new RejectCountModel();
			CachedInventoryData cachedInventoryData = inventoryStatusModel.getCachedInventoryData();
			if(!CommonUtils.isCollectionNullOrEmpty(cachedInventoryData.getAnnotatedDiagramList())){
				int count = 0;
				for(AnnotatedDiagramModel annotatedDiagramModel : cachedInventoryData.getAnnotatedDiagramList()){
					if(annotatedDiagramModel.isAnnotated()){
						count ++;
					}
					
				}
				rejectCount.setDiagramCount(count);
			}
			if(!CommonUtils.isAllNullOrEmpty(cachedInventoryData.getUserAddedImagePaths())){
				int count = 0;
				for(String annotatedImage : cachedInventoryData.getUserAddedImagePaths()){
					if(!CommonUtils.isAllNullOrEmpty(annotatedImage)){
						count ++;
					}
				}
			rejectCount.setPictureCount(count);
				
			}
			cachedInventoryData.setRejectCount(rejectCount);
		}

	}

	/**
	 * Copies the key identifier, name and address of the cached alternate location into the
	 * model's intra-terminal fields.
	 */
	private void setAlternateCustomerLocation(InventoryByInventoryStatusModel inventoryStatusModel) {
		AlternateCustomerLocationModel alternlocation = (AlternateCustomerLocationModel) CacheManager
				.getInstance()
				.getFromCache(
						"PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION");

		inventoryStatusModel.setIntraTerminalAlternateCustomerKeyIdentifier(alternlocation
				.getIIDSKeyIdentifier());
		inventoryStatusModel.setIntraTerminalAlternateCustomerName(alternlocation.getCompanyName());
		inventoryStatusModel.setIntraTerminalAlternateCustomerAddressText(alternlocation
				.getCompanyAddressText());

	}

	/**
	 * Maps the chosen sub-event text to a code. The three fixed texts give "RD", "RM" or "ON", and
	 * the two loaded-pull texts read the code from the visible loaded-pull sub-event field.
	 * Anything else stores "", which clears an earlier sub-event and is not shown.
	 */
	private void setRequestedSubEvent(InventoryByInventoryStatusModel inventoryStatusModel,
			PlantSwitchEquipmentAllInputsModel allInputsModel) {
		String subEvent = null;

		if (mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty))) {
			subEvent = "RD";
		} else if (mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_reject_empty_mechanical))) {
			subEvent = "RM";
		} else if (mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_empty_not_used))) {
			subEvent = "ON";
		} else if (mSelectedSubEvent
				.equals(getString(R.string.plant_switch_select_sub_event_pull_loaded_csx))// forward with loaded car
				|| mSelectedSubEvent.equals(getString(R.string.plant_switch_select_sub_event_pull_loaded_other))) {
			List<PlantSwitchEquipmentSingleInputModel> mandatoryFields = allInputsModel
					.getMandatoryFields();

			for (PlantSwitchEquipmentSingleInputModel mandatoryField : mandatoryFields) {
				if (mandatoryField.isVisible()
						&& mandatoryField
								.getLabel()
								.equals(getString(R.string.plant_switch_select_equipment_ll_pull_sub_event_label))) {
					subEvent = mandatoryField.getSelectedLabelVaue().getValue();
					break;
				}
			}
		}

		if (subEvent != null) {
			inventoryStatusModel.setSubEvent(subEvent);
		} else {
			inventoryStatusModel.setSubEvent("");
		}

	}

	private class RejectCountBySwitchListener extends
			AbstractResponseListener<RejectCountModel> {

		private final InventoryByInventoryStatusModel inventory;

		public RejectCountBySwitchListener(
				InventoryByInventoryStatusModel inventory) {
			// The response is parsed as a RejectCountModel from the RESULT container.
			super(WebServiceResponseTag.GET_REJECT_COUNT_SWITCH,
					RejectCountModel.class,
					WebServiceResponseContainerTags.RESULT);

			this.inventory = inventory;
		}

		@Override
		public void onResponseParsed(final RejectCountModel rejectCount) {
			// Views and the shared model are only changed inside the posted Runnable.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					// A null parse result is treated like a failed request, shown with the default
					// error message.
					if (rejectCount != null) {
						inventory.getCachedInventoryData().setRejectCount(rejectCount);
						populateEquipmentList();
					} else {
						onFatalRequestFailure(new GenericRuntimeException(
								getString(R.string.error_message_default)));
					}
				}
			});
		}

		@Override
		public void onFailure(Exception exception) {
			// Transport or parse failures go to the same fatal-failure handling as a null result.
			onFatalRequestFailure(exception);
		}
	}

}
