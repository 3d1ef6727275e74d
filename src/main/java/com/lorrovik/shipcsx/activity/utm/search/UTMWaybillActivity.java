/*
 * Shows the waybill for one order in five cards: shipment, commodity, route, participant and
 * equipment. An order id from the launching intent starts an order-detail request. Its listener
 * keeps the first result in mOrderDetail, builds a control string from it and requests the
 * waybill, so the two calls always run in that order. The waybill listener moves to the UI thread
 * and either fills the cards or shows a no-waybill message that reads mOrderDetail. Each card
 * updater clears its row container, reads only the first element of each list, hides the card when
 * every value it checks is empty, and otherwise adds label/value rows.
 */
package com.lorrovik.shipcsx.activity.utm.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.enums.UTMType;
import com.lorrovik.shipcsx.model.utm.search.UTMOrderDetailModel;
import com.lorrovik.shipcsx.model.utm.search.UTMOrderDetailResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMWaybillCustomerRef;
import com.lorrovik.shipcsx.model.utm.shipment.UTMWaybillDetailRef;
import com.lorrovik.shipcsx.model.utm.shipment.UTMWaybillEquipRef;
import com.lorrovik.shipcsx.model.utm.shipment.UTMWaybillMiscRef;
import com.lorrovik.shipcsx.model.utm.shipment.UTMWaybillRouteRef;
import com.lorrovik.shipcsx.model.utm.shipment.WaybillResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;

import java.util.List;

/**
 * This class manages and displays Waybill details for provided order id
 */
public class UTMWaybillActivity extends AbstractBaseActivity {

	protected static final String LOG_TAG = UTMWaybillActivity.class.getName();
	/**
	 * Caps how many equipment entries the equipment card lists. Each counted entry can add two
	 * rows (equipment ID and net weight), so at most 150 entries and 300 such rows appear; later
	 * entries are skipped.
	 */
	private static final int MAX_EQUIPMENT_COUNT = 150;

	/**
	 * Assigned in onCreateOverridden before init runs. Every row added through
	 * CommonUtils.addElementifNotEmpty is built with it, so it must exist before any response
	 * arrives.
	 */
	private LayoutInflater mInflater;
	/**
	 * Holds the cards. init hides it, updateDataOnScreen shows it and showNoWaybillDetailView
	 * hides it again.
	 */
	private View mScreenContent;
	/**
	 * Read only as a fallback in showNoWaybillDetailView, when the order detail carries no waybill
	 * number. The order id is read under a separate literal key in init.
	 */
	public static final String EXTRA_WAYBILL_NUMBER = "EXTRA_WAYBILL_NUMBER";
	/**
	 * Set from the first order-detail result before the waybill request is sent.
	 * showNoWaybillDetailView dereferences it, which relies on that order of calls.
	 */
	private UTMOrderDetailModel mOrderDetail;

	/**
	 * {@inheritDoc}
	 */

	@Override
	protected void onCreateOverridden(final Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		// The layout must be set before init and getWaybillCardView look up views by id; otherwise
		// findViewById returns null.
		setContentView(R.layout.utm_waybill_detail_view);

		setTitle(getString(R.string.waybill));
		setDefaultBackButton();
		// The Done button leaves this screen through mNextButtonClickListener below.
		setRoundedNextButton(R.string.done, mNextButtonClickListener);

		mInflater = getLayoutInflater();

		// Runs last, because it may start network requests whose callbacks need the layout and
		// mInflater to be ready.
		init();

	}

	private final View.OnClickListener mNextButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			Intent intent = new Intent(UTMWaybillActivity.this, ToolsActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing ToolsActivity instance in the task has the
			// activities above it removed. finish() then closes this screen whether or not it was
			// among them.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Initializes objects
	 */
	private void init() {
		mScreenContent = findViewById(R.id.screen_content);
		// Kept hidden until the waybill response decides between the cards and the empty message.
		mScreenContent.setVisibility(View.GONE);
		// If the extra is missing or empty, no request is made. The screen then stays blank: no
		// cards, no loading view and no message.
		String orderId = getIntent().getStringExtra("EXTRA_ORDER_ID");
		if (!CommonUtils.isAllNullOrEmpty(orderId)) {
			fetchOrderDetails(orderId);
		}
	}

	/**
	 * Updates the UI based on latest details
	 * 
	 * @param utmWaybillResponse
	 *            The Response Model for waybill details
	 */
	private void updateDataOnScreen(final WaybillResponseModel utmWaybillResponse) {
		// Shown before the cards are filled, because each updater may then hide its own card while
		// the others stay visible.
		mScreenContent.setVisibility(View.VISIBLE);
		// Any of these five lists may be null or empty. Each updater checks them with CommonUtils
		// before reading the first element.
		List<UTMWaybillCustomerRef> waybillCustomerRefs = utmWaybillResponse.getWaybillCustomerList();
		List<UTMWaybillDetailRef> waybillDetailRefs = utmWaybillResponse.getWaybillDetailList();
		List<UTMWaybillEquipRef> waybillEquipRefs = utmWaybillResponse.getWaybillEquipList();
		List<UTMWaybillMiscRef> waybillMiscRefs = utmWaybillResponse.getWaybillMiscList();
		List<UTMWaybillRouteRef> waybillRouteRefs = utmWaybillResponse.getWaybillRouteList();

		// Shipment Details
		final View waybillShipmentDetailsCard = getWaybillCardView(R.id.view_utm_waybill_shipment,
		                R.string.shipment_details);
		// The shipment card mixes fields from three lists, so it takes the detail, misc and
		// equipment lists together.
		updateShipmentLabelValue(waybillShipmentDetailsCard, waybillDetailRefs, waybillMiscRefs, waybillEquipRefs);

		// Commodity Details
		final View waybillCommodityDetailsCard = getWaybillCardView(R.id.view_utm_waybill_commodity,
		                R.string.commodity_details);
		updateCommodityLabelValues(waybillCommodityDetailsCard, waybillDetailRefs);

		// Route Details
		final View waybillRouteDetailsCard = getWaybillCardView(R.id.view_utm_waybill_route, R.string.route_details);
		updateRouteLabelValue(waybillRouteDetailsCard, waybillDetailRefs, waybillRouteRefs);

		// Participant Details
		final View waybillParticipantDetailsCard = getWaybillCardView(R.id.view_utm_waybill_participant,
		                R.string.participant_details);
		updateParticipantLabelValue(waybillParticipantDetailsCard, waybillCustomerRefs);

		// Equipment Details
		final View waybillEquipmentDetailsCard = getWaybillCardView(R.id.view_utm_waybill_equipment,
		                R.string.equipment_details);
		// Gets the whole equipment list, not just its first element, because every entry is listed
		// as its own rows.
		updateEquipmentLabelValue(waybillEquipmentDetailsCard, waybillDetailRefs, waybillEquipRefs);
	}

	/**
	 * Clears the view and returns the container View
	 * 
	 * @param waybillCardView
	 *            The View
	 * @return The cleared container View
	 */
	private ViewGroup getLabelValueContainer(final View waybillCardView) {
		// Only the commodity card uses this helper; the other updaters repeat the same lookup
		// inline. Clearing first keeps a second call from duplicating rows.
		ViewGroup detailsDataTable = (ViewGroup) waybillCardView.findViewById(R.id.details_table_container);
		detailsDataTable.removeAllViews();

		return detailsDataTable;
	}

	/**
	 * Updates the Commodity Label Value rows based on data available in
	 * provided commoditySTCC
	 * 
	 * @param waybillCommodityDetailsCard
	 *            The View whose corresponding Label Value rows needs to be
	 *            updated
	 * @param waybillDetailRefs
	 *            The Waybill Detail Response Model
	 * 
	 * @see CommonUtils
	 */
	private void updateCommodityLabelValues(final View waybillCommodityDetailsCard,
	                final List<UTMWaybillDetailRef> waybillDetailRefs) {
		ViewGroup detailsDataTable = getLabelValueContainer(waybillCommodityDetailsCard);

		// A null or empty detail list hides the card without adding rows.
		if (CommonUtils.isCollectionNullOrEmpty(waybillDetailRefs)) {
			waybillCommodityDetailsCard.setVisibility(View.GONE);

		} else {
			// Only the first detail record is read; any further records are ignored.
			UTMWaybillDetailRef waybillDetailRef = waybillDetailRefs.get(0);

			if (CommonUtils.isAllNullOrEmpty(waybillDetailRef.getWaybillSTCC())) {
				waybillCommodityDetailsCard.setVisibility(View.GONE);
			} else {
				// The label spans two lines: the commodity code text, CommonConstants.NEW_LINE,
				// then the STCC text.
				StringBuilder commodityLabelBuilder = new StringBuilder();
				commodityLabelBuilder.append(getString(R.string.utm_commodity_code));
				commodityLabelBuilder.append(CommonConstants.NEW_LINE);
				commodityLabelBuilder.append(getString(R.string.utm_commodity_code_stcc));
				CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, commodityLabelBuilder.toString(),
				                waybillDetailRef.getWaybillSTCC(), R.layout.spr_table_row_common, Boolean.TRUE);
			}
		}
	}

	/**
	 * Updates the Shipment Label Value rows based on data available in provided
	 * waybill details
	 * 
	 * @param shipmentDetailsView
	 *            The View whose corresponding Label Value rows needs to be
	 *            updated
	 * @param waybillDetailRefs
	 *            The Waybill Detail Response Model
	 * @param waybillMiscRefs
	 *            The Waybill Misc Response Model
	 * @param waybillEquipmentDetails
	 *            The Waybill Equipment Response Model
	 * 
	 * @see CommonUtils
	 */
	private void updateShipmentLabelValue(final View shipmentDetailsView, final List<UTMWaybillDetailRef> waybillDetailRefs,
	                final List<UTMWaybillMiscRef> waybillMiscRefs, final List<UTMWaybillEquipRef> waybillEquipmentDetails) {

		ViewGroup detailsDataTable = (ViewGroup) shipmentDetailsView.findViewById(R.id.details_table_container);
		detailsDataTable.removeAllViews();

		// A freshly built model stands in when the list is null or empty. The getters below can
		// then be called without null checks, and only element 0 is read.
		UTMWaybillDetailRef waybillDetailRef = (CommonUtils.isCollectionNullOrEmpty(waybillDetailRefs) ? new UTMWaybillDetailRef()
		                : waybillDetailRefs.get(0));

		UTMWaybillMiscRef waybillMiscRef = (CommonUtils.isCollectionNullOrEmpty(waybillMiscRefs) ? new UTMWaybillMiscRef()
		                : waybillMiscRefs.get(0));

		UTMWaybillEquipRef waybillEquipmentDetailsModel = (CommonUtils.isCollectionNullOrEmpty(waybillEquipmentDetails) ? new UTMWaybillEquipRef()
		                : waybillEquipmentDetails.get(0));

		// The card is hidden only when all eight values are empty. If any one is present, the card
		// is shown and rows are requested for all eight, each through addElementifNotEmpty.
		if (CommonUtils.isAllNullOrEmpty(waybillDetailRef.getWaybillNumber(), waybillDetailRef.getWaybillDate(), waybillMiscRef.getCrossRefNum(),
		                waybillDetailRef.getWaybillLandingNum(), waybillMiscRef.getShipmentType(), waybillEquipmentDetailsModel.getWeightMethod(),
		                waybillMiscRef.getShipMethod(), waybillDetailRef.getOrderNum())) {

			shipmentDetailsView.setVisibility(View.GONE);

		} else {
			// Set explicitly so that a card hidden by an earlier call is shown again.
			shipmentDetailsView.setVisibility(View.VISIBLE);

			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_waybill_number),
			                waybillDetailRef.getWaybillNumber(), R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_waybill_date), waybillDetailRef.getWaybillDate(),
			                R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_waybill_cross_reference),
			                waybillMiscRef.getCrossRefNum(), R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_bill_lading_number),
			                waybillDetailRef.getWaybillLandingNum(), R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_shipment_type), waybillMiscRef.getShipmentType(),
			                R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_weigh_method), waybillEquipmentDetailsModel.getWeightMethod(),
			                R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_payment_method), waybillMiscRef.getShipMethod(),
			                R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_res_order), waybillDetailRef.getOrderNum(),
			                R.layout.spr_table_row_common, Boolean.TRUE);
		}
	}

	/**
	 * Updates the route details with the information provided in specified
	 * List<UTMWaybillDetailRef> and List<UTMWaybillRouteRef>
	 * 
	 * @param labelValueLayout
	 *            The view corresponding to the route details
	 * @param waybillDetailRefs
	 *            The List<UTMWaybillDetailRef> containing waybill details route
	 *            data
	 * @param waybillRouteRefs
	 *            The List<UTMWaybillRouteRef> containing waybill route data
	 * 
	 * @see UTMWaybillDetailRef
	 * @see UTMWaybillRouteRef
	 * @see CommonUtils
	 */
	private void updateRouteLabelValue(final View labelValueLayout, final List<UTMWaybillDetailRef> waybillDetailRefs,
	                final List<UTMWaybillRouteRef> waybillRouteRefs) {
		ViewGroup detailsDataTable = (ViewGroup) labelValueLayout.findViewById(R.id.details_table_container);
		detailsDataTable.removeAllViews();

		// As in the shipment card, an empty model stands in for a missing list, and only the first
		// route record is read.
		UTMWaybillDetailRef waybillDetailRef = (CommonUtils.isCollectionNullOrEmpty(waybillDetailRefs) ? new UTMWaybillDetailRef()
		                : waybillDetailRefs.get(0));
		UTMWaybillRouteRef waybillRouteRef = (CommonUtils.isCollectionNullOrEmpty(waybillRouteRefs) ? new UTMWaybillRouteRef()
		                : waybillRouteRefs.get(0));

		// Both conditions must hold to hide the card. A non-empty full-route list alone keeps it
		// visible even when all four single fields are empty.
		if (CommonUtils.isAllNullOrEmpty(waybillDetailRef.getRailOrigin(), waybillDetailRef.getRailDestination(),
		                waybillRouteRef.getOriginSwitchRailroad(), waybillRouteRef.getDeliverySwitchRailroad())
		                && CommonUtils.isCollectionNullOrEmpty(waybillRouteRef.getFullRoute())) {
			labelValueLayout.setVisibility(View.GONE);

		} else {
			labelValueLayout.setVisibility(View.VISIBLE);

			// Row order is fixed: origin, destination, origin switch, then the full-route entries,
			// and finally the delivery switch.
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_rail_origin),
			                waybillDetailRef.getRailOrigin(), R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.rail_destination),
			                waybillDetailRef.getRailDestination(), R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_origin_switch_railroad),
			                waybillRouteRef.getOriginSwitchRailroad(), R.layout.spr_table_row_common, Boolean.TRUE);

			List<String> fullRouteRoailroadList = waybillRouteRef.getFullRoute();
			if (!CommonUtils.isCollectionNullOrEmpty(fullRouteRoailroadList)) {
				// Counts only non-empty entries, so blank entries leave no gaps in the labels. For
				// example, ["A", "", "B", "C"] gives A the origin railroad label, B the junction 1
				// label and C the railroad 2 label.
				int railroadIndex = 0;
				for (String fullRouteRoad : fullRouteRoailroadList) {
					if (!CommonUtils.isAllNullOrEmpty(fullRouteRoad)) {
						String railroadIndexLabel = getRouteLabel(railroadIndex);

						CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, railroadIndexLabel, fullRouteRoad,
						                R.layout.spr_table_row_common, Boolean.TRUE);
						railroadIndex++;
					}
				}
			}
			CommonUtils.addElementifNotEmpty(mInflater, detailsDataTable, getString(R.string.utm_delivery_switch_railroad),
			                waybillRouteRef.getDeliverySwitchRailroad(), R.layout.spr_table_row_common, Boolean.TRUE);
		}
	}

	/**
	 * Updates the Participant details with the information provided in
	 * specified List<UTMWaybillCustomerRef>
	 * 
	 * @param labelValueLayout
	 *            The view corresponding to the Participant details
	 * @param waybillCustomerRefs
	 *            The List<UTMWaybillCustomerRef> containing waybill Participant
	 *            details data
	 * 
	 * @see UTMWaybillCustomerRef
	 * @see CommonUtils
	 */
	private void updateParticipantLabelValue(final View labelValueLayout, final List<UTMWaybillCustomerRef> waybillCustomerRefs) {
		ViewGroup participantDataTable = (ViewGroup) labelValueLayout.findViewById(R.id.details_table_container);

		participantDataTable.removeAllViews();
		// Becomes true only when at least one customer record has both a patron type and a value.
		boolean isDetailsFound = Boolean.FALSE;

		if (!CommonUtils.isCollectionNullOrEmpty(waybillCustomerRefs)) {
			// Every qualifying record adds one row, labelled with its own patron type text rather
			// than a string resource. Two records with the same type therefore produce two rows.
			for (UTMWaybillCustomerRef utmWaybillRefParticipantModel : waybillCustomerRefs) {
				String patronTypeValue = utmWaybillRefParticipantModel.getPatronType();
				String participantValue = utmWaybillRefParticipantModel.getParticipantValue();

				if (!CommonUtils.isAllNullOrEmpty(patronTypeValue) && !CommonUtils.isAllNullOrEmpty(participantValue)) {
					isDetailsFound = Boolean.TRUE;

					CommonUtils.addElementifNotEmpty(mInflater, participantDataTable, patronTypeValue, participantValue,
					                R.layout.spr_table_row_common, Boolean.TRUE);
				}
			}
		}

		// The card stays visible only if the loop added at least one row.
		if (Boolean.TRUE == isDetailsFound) {
			labelValueLayout.setVisibility(View.VISIBLE);
		} else {
			labelValueLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates Waybill card view with Heading and a container to place details
	 * 
	 * @param viewId
	 *            The id of Waybill card View
	 * @param headerText
	 *            The Waybill card heading
	 * @return The Waybill card View
	 */
	private View getWaybillCardView(final int viewId, final int headerText) {
		// Looks up a card that already exists in the layout by id; nothing is inflated here. Only
		// the title is set, and the caller fills the rows.
		final View waybillCardView = findViewById(viewId);
		TextView tvTitle = (TextView) waybillCardView.findViewById(R.id.tv_card_title);
		tvTitle.setText(getString(headerText));
		return waybillCardView;
	}

	/**
	 * Updates Equipment Details based on data provided in Response Models
	 * 
	 * @param labelValueLayout
	 *            The Equipment Details View
	 * @param waybillDetailRefs
	 *            The Waybill Detail Response Model
	 * @param waybillEquipementDetails
	 *            The Waybill Equipment Response Model
	 * 
	 * @see UTMWaybillEquipRef
	 * @see UTMWaybillDetailRef
	 * @see CommonUtils
	 */
	@SuppressWarnings("unused")
	private void updateEquipmentLabelValue(final View labelValueLayout, final List<UTMWaybillDetailRef> waybillDetailRefs,
	                final List<UTMWaybillEquipRef> waybillEquipementDetails) {
		ViewGroup equipmentDataTable = (ViewGroup) labelValueLayout.findViewById(R.id.details_table_container);

		equipmentDataTable.removeAllViews();

		// Only the first detail record supplies the total equipment count.
		UTMWaybillDetailRef waybillDetailRef = (CommonUtils.isCollectionNullOrEmpty(waybillDetailRefs) ? new UTMWaybillDetailRef()
		                : waybillDetailRefs.get(0));

		UTMWaybillEquipRef waybillEquipementDetail = (CommonUtils.isCollectionNullOrEmpty(waybillEquipementDetails) ? new UTMWaybillEquipRef()
		                : waybillEquipementDetails.get(0));

		// Equipment ID and net weight are tested on the first entry only, but the loop below lists
		// every entry up to the cap.
		if (CommonUtils.isAllNullOrEmpty(waybillEquipementDetail.getWeightUnits(), waybillEquipementDetail.getWeightType(),
		                waybillDetailRef.getTotalEquip(), waybillEquipementDetail.getEquipmentID(), waybillEquipementDetail.getNwtM())) {
			labelValueLayout.setVisibility(View.GONE);
		} else {
			labelValueLayout.setVisibility(View.VISIBLE);

			CommonUtils.addElementifNotEmpty(mInflater, equipmentDataTable, getString(R.string.utm_weight_units),
			                waybillEquipementDetail.getWeightUnits(), R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, equipmentDataTable, getString(R.string.utm_weight_type), waybillEquipementDetail.getWeightType(),
			                R.layout.spr_table_row_common, Boolean.TRUE);
			CommonUtils.addElementifNotEmpty(mInflater, equipmentDataTable, getString(R.string.utm_total_equipment), waybillDetailRef.getTotalEquip(),
			                R.layout.spr_table_row_common, Boolean.TRUE);

			// The loop keeps iterating past the cap, but once equipmentCount reaches
			// MAX_EQUIPMENT_COUNT no further rows are added.
			if (!CommonUtils.isCollectionNullOrEmpty(waybillEquipementDetails)) {
				int equipmentCount = 0;
				for (UTMWaybillEquipRef utmWaybillEquipementDetailModel : waybillEquipementDetails) {
					if (null != waybillEquipementDetail && equipmentCount < MAX_EQUIPMENT_COUNT) {

						CommonUtils.addElementifNotEmpty(mInflater, equipmentDataTable, getString(R.string.utm_equipment),
						                utmWaybillEquipementDetailModel.getEquipmentID(), R.layout.spr_table_row_common, Boolean.TRUE);
						CommonUtils.addElementifNotEmpty(mInflater, equipmentDataTable, getString(R.string.utm_net_weight),
						                utmWaybillEquipementDetailModel.getNwtM(), R.layout.spr_table_row_common, Boolean.TRUE);
						equipmentCount++;
					}
				}
			}
		}
	}

	/**
	 * Generates awaLegacyControl for Waybill service using data provided in
	 * parameter
	 * 
	 * @param orderDetailModel
	 *            The Order Detail Response Model providing data to generate
	 *            awaLegacyControl
	 * @return The generated awaLegacyControl
	 * 
	 * @see DateUtils
	 */
	private String generateAwaLegacyControl(final UTMOrderDetailModel orderDetailModel) {
		// Turns a yyyy-MM-dd date into six characters: two-digit year, month and day.
		String waybillDate = DateUtils.convertDateFormatToAnotherDateFormat(orderDetailModel.getWaybillDate(), "yyyy-MM-dd",
		                "yyMMdd");

		StringBuilder awaLegacyControlBuilder = new StringBuilder();
		// The five parts are joined with no separators, in this order: road code, audit, waybill
		// number, converted date, modifier. StringBuilder appends a null part as the text "null".
		awaLegacyControlBuilder.append(orderDetailModel.getWaybillRoadCode());
		awaLegacyControlBuilder.append(orderDetailModel.getWaybillAudit());
		awaLegacyControlBuilder.append(orderDetailModel.getWaybillNumber());
		awaLegacyControlBuilder.append(waybillDate);
		awaLegacyControlBuilder.append(orderDetailModel.getWaybillModifier());
		return awaLegacyControlBuilder.toString();
	}

	/**
	 * Handles UTM Waybill Service response by updating UI in case of success or
	 * displaying error in case of failure
	 * 
	 * @see AbstractResponseListener
	 * @see CommonUtils
	 * 
	 */
	private class UTMWaybillResponseListener extends AbstractResponseListener<WaybillResponseModel> {
		/**
		 * Constructor
		 * 
		 */
		public UTMWaybillResponseListener() {
			super(WebServiceResponseTag.EMPTY, WaybillResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onResponseParsed(final WaybillResponseModel utmWaybillResponse) {
			// View changes go through runOnUiThread, which runs them on the main thread whichever
			// thread delivers this callback.
			runOnUiThread(new Runnable() {

				/**
				 * {@inheritDoc}
				 */
				@Override
				public void run() {
					// Hides the loading view shown by fetchOrderDetails, on both the data branch
					// and the empty-message branch.
					hideLoadingView();
					if (utmWaybillResponse != null) {
						// Any error code other than "100", including null, shows the data. Calling
						// equalsIgnoreCase on the literal keeps a null code from throwing.
						if (!"100".equalsIgnoreCase(utmWaybillResponse.getErrorCode())) {
							updateDataOnScreen(utmWaybillResponse);
						} else {
							showNoWaybillDetailView();
						}
					} else {
						// A null parsed response is treated as a fatal failure with the default
						// error text.
						onFatalRequestFailure(getString(R.string.error_message_default));
					}
				}
			});

		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			// The base listener handles the exception first, then this screen reports it as fatal.
			onFatalRequestFailure(exception);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onFault(final FaultModel faultModel) {
			super.onFault(faultModel);
			if (faultModel == null) {
				// The cast selects the String overload of onFatalRequestFailure when there is no
				// fault detail to show.
				onFatalRequestFailure((String) null);
			} else {
				onFatalRequestFailure(faultModel.getDetail());
			}
		}
	}

	/**
	 * Handles UTM Order Detail Service response by constructing parameters for
	 * Waybill Detail service
	 * 
	 * @see AbstractResponseListener
	 * 
	 */
	private class OrderDetailResultListener extends AbstractResponseListener<UTMOrderDetailResponseModel> {

		/**
		 * Constructor
		 */
		public OrderDetailResultListener() {
			super(WebServiceResponseTag.EMPTY, UTMOrderDetailResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onResponseParsed(final UTMOrderDetailResponseModel utmOrderDetailResponse) {
			// Continues only when the return code is not "0100" and the result set is non-empty.
			// Any other case gets the default error. This callback does not switch threads before
			// starting the next request.
			if (!utmOrderDetailResponse.getReturnCode().equals("0100")
			                && !CommonUtils.isCollectionNullOrEmpty(utmOrderDetailResponse.getResultSet())) {
				// Stored before the waybill request, so showNoWaybillDetailView can read it when
				// that response arrives.
				mOrderDetail = utmOrderDetailResponse.getResultSet().get(0);
				fetchWaybillDetail(mOrderDetail);

			} else {
				onFatalRequestFailure(getString(R.string.error_message_default));
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			onFatalRequestFailure(exception);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onFault(final FaultModel faultModel) {
			super.onFault(faultModel);
			if (faultModel == null) {
				onFatalRequestFailure((String) null);
			} else {
				onFatalRequestFailure(faultModel.getDetail());
			}
		}
	}

	/**
	 * Requests Waybill details for the provided order detail
	 * 
	 */
	@SuppressWarnings("static-method")
	private void fetchWaybillDetail(final UTMOrderDetailModel orderDetailModel) {
		UserModel authenticatedUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");

		// AwaLegacyControl: road code, audit check, waybill number, waybill
		// date, modifier
		String awaLegacyControl = generateAwaLegacyControl(orderDetailModel);
		Log.e("WAYBILL LEGACYCONTROL", awaLegacyControl);
		final Object[] paramsUTMWaybill = { awaLegacyControl, " ", " " };

		PublicServiceManager waybillPublicServiceManager = new PublicServiceManager();
		// The credentials provider comes from the shared cache; the cast requires that entry to be
		// a StaticCredentialsProvider.
		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance()
		                .getFromCache("AWS_CREDENTIALS_PROVIDER");
		// The adapter name and stage come from application properties. The reply is handled by a
		// new UTMWaybillResponseListener.
		waybillPublicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_UTM_WAYBILL_DETAILS"),
		                WebServiceProcedure.GET_UTM_WAYBILL_DETAILS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
		                waybillPublicServiceManager.formatParamArrayToString(paramsUTMWaybill), provider, new UTMWaybillResponseListener());
	}

	/**
	 * Shows that no Waybill detail found for provided order id
	 * 
	 */
	private void showNoWaybillDetailView() {
		mScreenContent.setVisibility(View.GONE);
		// Prefers the waybill number from the order detail. The intent extra is used only when
		// that number is null or empty.
		String utmWaybillNumber = mOrderDetail.getWaybillNumber();
		if (CommonUtils.isAllNullOrEmpty(utmWaybillNumber)) {
			utmWaybillNumber = getIntent().getStringExtra(UTMWaybillActivity.EXTRA_WAYBILL_NUMBER);
		}

		final String noWaybillDetailMsg;
		// With no number from either source, the generic message is used; otherwise the number is
		// formatted into the message.
		if (CommonUtils.isAllNullOrEmpty(utmWaybillNumber)) {
			noWaybillDetailMsg = getString(R.string.utm_no_waybill_detail_msg);
		} else {
			noWaybillDetailMsg = getString(R.string.utm_no_waybill_detail_msg_format, utmWaybillNumber);
		}
		TextView tvNoWaybillDetailMsg = (TextView) findViewById(R.id.tv_empty_msg);
		tvNoWaybillDetailMsg.setText(noWaybillDetailMsg);
		tvNoWaybillDetailMsg.setVisibility(View.VISIBLE);

	}

	/**
	 * Requests order details for the provided order id
	 * 
	 */
	private void fetchOrderDetails(final String utmOrderId) {
		// Stays visible through both requests until UTMWaybillResponseListener hides it.
		showLoadingView();
		// Sends the order id together with the value of UTMType.EMPTY.
		final Object[] paramsOrderDetail = { utmOrderId, UTMType.EMPTY.value() };

		PublicServiceManager publicServiceManager = new PublicServiceManager();
		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance()
		                .getFromCache("AWS_CREDENTIALS_PROVIDER");
		// Uses a different adapter property from the waybill request but the same stage and
		// credentials provider.
		publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
		                WebServiceProcedure.GET_UTM_ORDER_DETAILS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
		                publicServiceManager.formatParamArrayToString(paramsOrderDetail), provider, new OrderDetailResultListener());
	}

	/**
	 * Returns a railroad label based on the specified index
	 * 
	 * @param index
	 *            Index of the route
	 * @return Label to be displayed for route
	 */
	private String getRouteLabel(final int index) {

		StringBuilder routeLabel = new StringBuilder();
		routeLabel.append("");

		// Converts the zero-based index into a one-based route position.
		int position = index + 1;

		// Position 1 is the origin railroad and position 2 is junction 1. After that, odd
		// positions are railroads numbered position / 2 + 1 (for example 5 gives railroad 3), and
		// even positions are junctions numbered position / 2 (for example 6 gives junction 3).
		if ((position) == 1) {
			routeLabel.append(getString(R.string.utm_orgin_railroad));
		} else if ((position) == 2) {
			routeLabel.append(getString(R.string.utm_junction));
			routeLabel.append(" ");
			int elementPosition = position - 1;
			routeLabel.append(String.valueOf(elementPosition));
		} else if (position > 2 && (position % 2) == 1) {
			// Odd positions alternate railroads: 3 -> 2, 5 -> 3, ...
			int railroadNumber = position / 2 + 1;
			routeLabel.append(getString(R.string.utm_railroad));
			routeLabel.append(" ");
			routeLabel.append(String.valueOf(railroadNumber));

		} else if (position > 2 && (position % 2) == 0) {
			// Even positions alternate junctions: 4 -> 2, 6 -> 3, ...
			int junctionNumber = position / 2;
			routeLabel.append(getString(R.string.utm_junction));
			routeLabel.append(" ");
			routeLabel.append(String.valueOf(junctionNumber));
		}

		// The label is empty only when no branch matched, which needs a negative index. The
		// calling loop never passes one.
		return routeLabel.toString();
	}
}
