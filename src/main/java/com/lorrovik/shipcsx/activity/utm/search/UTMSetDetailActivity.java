/*
 * Shows the detail card for one set: a summary of the set, the orders around its current order,
 * and the trains linked to it. Data arrives through a fixed chain of four asynchronous service
 * calls, each started from the previous listener on the UI thread: ETA formatting rules, then the
 * set record, then the order list, then the train list. After the last call, onDataFetched fills
 * all three sections. The fields formatterRules, pipeline, orderList and mSelectedCommodity carry
 * results from one step to the next, so each is set before a later step reads it.
 */
package com.lorrovik.shipcsx.activity.utm.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.enums.TrainType;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.enums.UTMType;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.PipelineModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSetDetailOrderModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSetDetailOrderResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSetDetailTrainModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSetDetailTrainResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMShipmentResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Whether the screen was reached from a reservation flow is read once from the cached module. That
 * flag changes which ids and commodity are sent, and it turns off both the action menu and order
 * navigation.
 */
public class UTMSetDetailActivity extends AbstractBaseActivity {

	/**
	 * These are positions in the items array, compared against the index the list dialog passes
	 * back: 0 opens consist details and EMAIL_SET_DETAILS (1) builds the set-details email.
	 */
	private static final byte CONSIST_DETAILS = 0x00;
	private static final byte MAP = 0x01;
	private static final byte EMAIL_SET_DETAILS = 0x01;

	/**
	 * Intent extra holding the set id this screen looks up; it is read in onCreateOverridden into
	 * setIdInput.
	 */
	public static final String EXTRA_SET_ID = "EXTRA_SET_ID";


	/**
	 * The order of the entries must match CONSIST_DETAILS and EMAIL_SET_DETAILS, because the
	 * dialog reports the tapped row only by its index.
	 */
	private final String[] items = {"Consist Details", "Email Set Details"};
	/**
	 * Set id from the intent. It is sent in the set lookup, shown in the no-data message, and used
	 * as the set id for order and train lookups in reservation flows.
	 */
	private String setIdInput;
	/**
	 * Orders of the set as returned by the order-list call. It is sorted in place before display,
	 * and it stays null until that response arrives.
	 */
	private List<UTMSetDetailOrderModel> orderList;
	private Dialog actionAlertDialog;
	/**
	 * First record of the set lookup response. It stays null until that response is parsed, and
	 * outside reservation flows it supplies the set id for the order and train calls.
	 */
	private PipelineModel pipeline;
	private View containerView;

	/**
	 * Rules returned by the first call and passed to UTMUtils and EmailUtils whenever an ETA is
	 * formatted, so every later step runs after it is set.
	 */
	private UTMETAFormatterResponseModel formatterRules;
	/**
	 * Commodity sent with the set, order and train calls. In reservation flows or when arriving
	 * from the pipeline screen it comes from the cache; otherwise it is taken from the set record
	 * once that arrives.
	 */
	private String mSelectedCommodity;
	private UTMModule mUTMModule;
	public static final String EXTRA_CONSIGNEE_PROFILE_ID = "EXTRA_CONSIGNEE_PROFILE_ID";
	/**
	 * Customer profile id from the intent. It is read only in reservation flows, where it replaces
	 * any cached location's profile id as the customer sent in the set lookup.
	 */
	private String mCoalProfileId;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.utm_set_details_result_card);

		mUTMModule =(UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
		setIdInput = getIntent().getStringExtra(EXTRA_SET_ID);
		if(isFromReservation()) {
			mSelectedCommodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
			mCoalProfileId = getIntent().getStringExtra(EXTRA_CONSIGNEE_PROFILE_ID);
		}

		// Reaching this screen from the pipeline screen also takes the commodity from the cache.
		// UTMShipmentResponseListener later skips its own commodity assignment in that same case.
		if(getString(R.string.utm_pipeline).equals(BaseActivityDelegate.getPreviousTitle())){
			mSelectedCommodity = (String)cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
		}

		initUI();
		// This runs after initUI so the actions label already exists in the inflated layout. Only
		// after that does the fetch chain start, beginning with the formatting rules.
		hideActionButtonForViewReservation();
		fetchETAFormattingRules();
	}


	private void initUI() {
		setTitle(R.string.utm_set_details_title);
		setDefaultBackButton(R.string.back);
		containerView = findViewById(R.id.container_view);
	}

	/**
	 * Shows at most three orders: the one after the set's current order, the current order itself,
	 * and the one before it, in sorted order. For example, if the current id sits at index 2 of
	 * five orders, the indices are next 3, current 2, previous 1. If it sits at index 0, the
	 * previous index is -1 and that row is left untouched.
	 */
	private void setupOrderListValues(View orderListView) {
		if (!CommonUtils.isCollectionNullOrEmpty(orderList)) {
			// The sort uses the model's natural ordering and changes orderList itself, so the
			// index positions below only mean something after this call.
			Collections.sort(orderList);
			String orderIdCurrent = pipeline.getOrderId();

			// Every index stays -1 when the set has no current order id or the id is not found. In
			// that case no row is shown and the whole block is hidden by the check below.
			int indexCurrent = -1, indexNext = -1, indexPerv = -1;

			if (!CommonUtils.isAllNullOrEmpty(orderIdCurrent)) {
				for (int index = 0; index < orderList.size(); index++) {
					String orderId = orderList.get(index).getOrderId();

					if (orderIdCurrent.equals(orderId)) {
						indexCurrent = index;
						indexNext = index + 1;
						indexPerv = index - 1;
						break;
					}
				}
			}

			setupOrderView(orderListView.findViewById(R.id.view_next_order), indexNext, false);
			setupOrderView(orderListView.findViewById(R.id.view_current_order), indexCurrent, true);
			setupOrderView(orderListView.findViewById(R.id.view_past_order), indexPerv, false);

			// This hides the block when not one of the three indices falls inside the list, for
			// example when the current id is missing from the list.
			if (!isOrderPositionValid(indexNext) && !isOrderPositionValid(indexCurrent) && !isOrderPositionValid(indexPerv)) {
				orderListView.setVisibility(View.GONE);
			}
		} else {
			orderListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each lookup returns the first train of one type in list order, or null if there is none. The
	 * type is decided by UTMUtils.getTrainType.
	 */
	private UTMSetDetailTrainModel getFutureTrainModel(List<UTMSetDetailTrainModel> list) {
		for (UTMSetDetailTrainModel trainModel : list) {

			if (UTMUtils.getTrainType(trainModel) == TrainType.TRAIN_FUTURE) {
				return trainModel;
			}
		}
		return null;
	}

	private UTMSetDetailTrainModel getCurrentTrainModel(List<UTMSetDetailTrainModel> list) {
		for (UTMSetDetailTrainModel trainModel : list) {

			if (UTMUtils.getTrainType(trainModel) == TrainType.TRAIN_CURRENT) {
				return trainModel;
			}
		}
		return null;
	}

	private UTMSetDetailTrainModel getCompletedTrainModel(List<UTMSetDetailTrainModel> list) {
		for (UTMSetDetailTrainModel trainModel : list) {

			if (UTMUtils.getTrainType(trainModel) == TrainType.TRAIN_COMPLETED) {
				return trainModel;
			}
		}
		return null;
	}

	private UTMSetDetailTrainModel getLastKnownTrainModel(List<UTMSetDetailTrainModel> list) {
		for (UTMSetDetailTrainModel trainModel : list) {

			if (UTMUtils.getTrainType(trainModel) == TrainType.TRAIN_LAST_KNOWN) {
				return trainModel;
			}
		}
		return null;
	}



	/**
	 * Fills up to three train blocks in one view: a future train in the next slot, the current
	 * train in the current slot, and a completed train in the past slot. The past slot is filled
	 * from a last-known train only when no future train exists. The whole view is hidden when
	 * nothing was placed.
	 */
	private void setupTrainListValues(View view, List<UTMSetDetailTrainModel> list) {
		boolean isFuture = false;

		UTMSetDetailTrainModel futureTrainModel = getFutureTrainModel(list);
		UTMSetDetailTrainModel currentTrainModel;
		UTMSetDetailTrainModel lastKnownTrain = null;
		UTMSetDetailTrainModel completedTrain = null;

		if (futureTrainModel == null) {
			currentTrainModel = getCurrentTrainModel(list);
			if (currentTrainModel != null) {
				setupCurrentTrainListView(view, currentTrainModel);
			}
		} else {
			setupNextTrainListView(view, futureTrainModel);
			isFuture = true;

			currentTrainModel = getCurrentTrainModel(list);
			if (currentTrainModel != null) {
				setupCurrentTrainListView(view, currentTrainModel);
			}
		}

		// Even when a last-known train is present, the row shown here is the first completed train
		// after sorting, labelled as last known. If the list has no completed trains, nothing is
		// shown.
		if (!isFuture && getLastKnownTrainModel(list) != null) {
			List<UTMSetDetailTrainModel> completlist = sortAllCompletedTrain(list);
			if (!completlist.isEmpty()) {
				lastKnownTrain = completlist.get(0);
				setupPastTrainListView(view, lastKnownTrain, true);
			}
		}

		// This writes to the same past-train block as the branch above and runs after it. When
		// both apply, the block ends up with the completed label.
		if (getCompletedTrainModel(list) != null) {
			List<UTMSetDetailTrainModel> completlist = sortAllCompletedTrain(list);
			if (!completlist.isEmpty()) {
				completedTrain = completlist.get(0);
				setupPastTrainListView(view, completedTrain, false);
			}
		}

		if (futureTrainModel == null && currentTrainModel == null
				&& lastKnownTrain == null && completedTrain == null) {
				view.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps only the completed trains and orders them with COMPARE_BY_TRAIN_SEQ_NUM, so index 0 is
	 * whichever train that comparator places first. The result is empty when no train is
	 * completed.
	 */
	private List<UTMSetDetailTrainModel> sortAllCompletedTrain(List<UTMSetDetailTrainModel> list) {
		List<UTMSetDetailTrainModel> res = new ArrayList<UTMSetDetailTrainModel>();

		for (UTMSetDetailTrainModel trainModel : list) {
			if (UTMUtils.getTrainType(trainModel) == TrainType.TRAIN_COMPLETED) {
				res.add(trainModel);
			}
		}

		Collections.sort(res, UTMSetDetailTrainModel.COMPARE_BY_TRAIN_SEQ_NUM);
		return res;
	}

	//******** инипациализация вью для Train

	private View getSetDetailView() {
		View view = findViewById(R.id.view_basic_set_info);
		TextView textView = (TextView) view.findViewById(R.id.tv_actions);
		textView.setOnClickListener(mClickListener);
		return view;
	}

	/**
	 * The future-train row shows the reservation id and coal train id under the future-train and
	 * reservation labels.
	 */
	private void setupNextTrainListView(View orderView, UTMSetDetailTrainModel trainModel) {
		View blockNextView = orderView.findViewById(R.id.view_next_train);
		blockNextView.setVisibility(View.VISIBLE);

		TextView tvOrderId = (TextView) blockNextView.findViewById(R.id.tv_order_id);
		TextView tvTrainId = (TextView) blockNextView.findViewById(R.id.tv_train_id);
		TextView tvOrderLabel = (TextView)blockNextView.findViewById(R.id.tv_train_type_lable);
		TextView tvDecription = (TextView)blockNextView.findViewById(R.id.tv_order_lable);

		tvOrderId.setText(trainModel.getReservationID());
		tvTrainId.setText(trainModel.getCoalTrainID());
		tvOrderLabel.setText(getString(R.string.utm_set_future_train_label));
		tvDecription.setText(getString(R.string.utm_reservation_short_form));
	}

	/**
	 * Like the future row, but it also shows the coal train id in parentheses on its own line.
	 * That line is made visible only when the id is non-empty.
	 */
	private void setupCurrentTrainListView(View orderView, UTMSetDetailTrainModel trainModel) {
		View blockCurrentView = orderView.findViewById(R.id.view_current_train);
		blockCurrentView.setVisibility(View.VISIBLE);

		TextView tvOrderId = (TextView)blockCurrentView.findViewById(R.id.tv_order_id);
		TextView tvTrainId = (TextView)blockCurrentView.findViewById(R.id.tv_train_id);
		TextView tvOrderLabel = (TextView)blockCurrentView.findViewById(R.id.tv_train_type_lable);
		TextView tvTrainIdShort = (TextView)blockCurrentView.findViewById(R.id.tv_coaltrain_id);
		TextView tvDecription = (TextView)blockCurrentView.findViewById(R.id.tv_order_lable);

		tvOrderId.setText(trainModel.getReservationID());
		tvTrainId.setText(trainModel.getCoalTrainID());
		tvDecription.setText(getString(R.string.utm_reservation_short_form));
		tvOrderLabel.setText(getString(R.string.utm_set_current_train_label));

		if (!CommonUtils.isAllNullOrEmpty(trainModel.getCoalTrainID())) {
			tvTrainIdShort.setVisibility(View.VISIBLE);

			String value = getString(R.string.utm_value_between_parentheses, trainModel.getCoalTrainID());
			tvTrainIdShort.setText(value);
		}
	}

	/**
	 * Fills the single past-train row; isLastKnownTrain only chooses which label appears above the
	 * ids.
	 */
	private void setupPastTrainListView(View orderView, UTMSetDetailTrainModel trainModel, boolean isLastKnownTrain) {
		View blockPastView = orderView.findViewById(R.id.view_past_train);
		blockPastView.setVisibility(View.VISIBLE);

		TextView tvOrderId = (TextView)blockPastView.findViewById(R.id.tv_order_id);
		TextView tvTrainId = (TextView)blockPastView.findViewById(R.id.tv_train_id);
		TextView tvOrderLabel = (TextView)blockPastView.findViewById(R.id.tv_train_type_lable);
		TextView tvDecription = (TextView)blockPastView.findViewById(R.id.tv_order_lable);

		tvOrderId.setText(trainModel.getReservationID());
		tvTrainId.setText(trainModel.getCoalTrainID());
		tvDecription.setText(getString(R.string.utm_reservation_short_form));

		if (isLastKnownTrain) {
			tvOrderLabel.setText(getString(R.string.utm_set_last_known_train_label));
		} else tvOrderLabel.setText(getString(R.string.utm_set_completed_train_label));
	}

	/**
	 * Fills one order row when index points into orderList and makes it visible; an out-of-range
	 * index leaves the row unchanged. The order id is stored as the view's tag so the click
	 * handler can open that order. The current row also shows its marker label and bold monospace
	 * id and date.
	 */
	private void setupOrderView(View orderView, int index, boolean isCurrent) {
		if (isOrderPositionValid(index)) {
			orderView.setVisibility(View.VISIBLE);
			UTMSetDetailOrderModel orderModel = orderList.get(index);

			final String orderId = orderModel.getOrderId();
			// The load date arrives as yyyy-MM-dd and is shown as MM/dd/yy, for example 2020-03-07
			// becomes 03/07/20.
			final String loadDate = DateUtils.convertDateFormatToAnotherDateFormat(orderModel.getLoadDate(), "yyyy-MM-dd", "MM/dd/yy");
			// Origin and destination are joined with " to " by
			// CommonUtils.concatenateNonEmptyStringsWithSeparator, which takes the separator and
			// then the parts.
			final String sourceDestination = CommonUtils.concatenateNonEmptyStringsWithSeparator(" to ", orderModel.getOriginAddresFormatted(), orderModel.getDestinationAddresFormatted());
			final String consignee = orderModel.getConsignee();

			orderView.setTag(orderModel.getOrderId());
			orderView.setOnClickListener(mClickListener);

			TextView tvOrderId = (TextView) orderView.findViewById(R.id.tv_order_id);
			TextView tvLoadDate = (TextView) orderView.findViewById(R.id.tv_load_date_value);
			TextView tvSourceDestination = (TextView) orderView.findViewById(R.id.tv_source_to_destination);
			TextView tvConsignee = (TextView) orderView.findViewById(R.id.tv_consignee);
			TextView tvCurrentView = (TextView) orderView.findViewById(R.id.tv_current_order_label);


			tvOrderId.setText(orderId);
			tvLoadDate.setText(loadDate);
			tvSourceDestination.setText(sourceDestination);

			if (!CommonUtils.isAllNullOrEmpty(consignee)) {
				tvConsignee.setText(getString(R.string.utm_consignee_name_format, consignee));
			}

			if (isCurrent) {
				tvCurrentView.setVisibility(View.VISIBLE);
				tvOrderId.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tvLoadDate.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			}
		}
	}
	/**
	 * An index is in range when it is from 0 to size minus 1, so -1 from a missing current order
	 * and size from a last-place order both count as invalid. orderList must not be null here;
	 * setupOrderListValues calls this only after its empty check.
	 */
	private boolean isOrderPositionValid(int position) {
		return position > -1 && position < orderList.size();
	}


	/**
	 * One listener serves both the actions label and the three order rows; it routes each click by
	 * the id of the view that was tapped.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_actions:
					invokeActionPopup();
					break;

				case R.id.view_next_order:
				case R.id.view_current_order:
				case R.id.view_past_order:
					orderDetailClickEvent(v);
					break;
			}
		}
	};

	/**
	 * Builds the action dialog each time it opens and keeps it in actionAlertDialog so the item
	 * listener can hide it after running the chosen action. Both actions read pipeline, so the
	 * popup relies on the set record having loaded.
	 */
	private void invokeActionPopup() {
		final DialogInterface.OnClickListener listListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {

					case CONSIST_DETAILS:

						Intent intent = new Intent(getApplicationContext(), UTMConsistDetailsActivity.class);
						// The set and train ids are read from the loaded set record, not from the
						// intent.
						intent.putExtra("EXTRA_SET_ID", pipeline.getSetID());
						intent.putExtra("EXTRA_TRAIN_ID", pipeline.getTrainID());
						startActivity(intent);
						break;
					case EMAIL_SET_DETAILS:
						// The email body uses the same formatterRules as the on-screen ETA so the
						// two match.
						EmailModel emailModel = EmailUtils.getUTMSetDetailEmail(pipeline, getResources(), formatterRules, true);
						sendEmail(emailModel.getSummaryText(), emailModel.getSubject());
						break;
				}
				actionAlertDialog.hide();
			}
		};
		actionAlertDialog = createListDialog(UTMSetDetailActivity.this, items, listListener);
		actionAlertDialog.show();
	}

	/**
	 * Second step of the chain, started once the formatting rules arrive. It looks up the set
	 * record, and its listener continues with the order list.
	 */
	private void fetchSetInformation() {
		showLoadingView();

		String customerId = null;
		// A customer id is sent only when coming from the pipeline screen, taken from the cached
		// location if there is one, or in reservation flows. Otherwise the call goes out with a
		// null customer.
		if(getString(R.string.utm_pipeline).equals(BaseActivityDelegate.getPreviousTitle())){
			UTMSLocationCoalCustomerModel cachedModel = (UTMSLocationCoalCustomerModel) cacheManager.getFromCache("UTM_SELECTED_LOCATION_KEY");
			if (cachedModel != null) {
				customerId = cachedModel.getCoalProfileId();
			}
		}

		// This check comes after the pipeline case, so in reservation flows the intent's profile
		// id replaces any cached one.
		if(isFromReservation()) {
			customerId = mCoalProfileId;
		}

		// The service reads these values by position, so their order matters: request type, user,
		// set id, customer, an empty value, commodity, and another empty value.
		Object[] params = { UTMType.SETI.value(),user.getUserId(),setIdInput,customerId,UTMType.EMPTY.value(),mSelectedCommodity, UTMType.EMPTY.value()};
		Arrays.asList(params).toString();
		PublicServiceManager psm = new PublicServiceManager();

		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		String userIdAdapter = BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT");
		String procedure = WebServiceProcedure.GET_UTM_SET_DETAIL.getValue();
		String scheme = BaseApplication.getStringProperty("AWS_STAGE");
		String stringParams = psm.formatParamArrayToString(params);
		// The adapter name and stage come from application properties, and the credentials
		// provider from the cache. The fetch methods all call the service the same way and differ
		// only in procedure, parameters and listener.
		psm.callPrivateAdapter(userIdAdapter, procedure, scheme, stringParams, provider, new UTMShipmentResponseListener());
	}

	/**
	 * First step of the chain. The loading view shown here stays up through the following calls,
	 * because this listener is told not to hide progress and only the train-list response hides
	 * it.
	 */
	private void fetchETAFormattingRules() {
		showLoadingView();

		String[] params = {"INQM", user.getUserId(), "ETA DISPLAY FORMAT", ""};

		Arrays.asList(params).toString();
		PublicServiceManager psm = new PublicServiceManager();

		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		String procedure = WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue();
		String user_idAdapter = BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT");
		String scheme = BaseApplication.getStringProperty("AWS_STAGE");
		String stringParams = psm.formatParamArrayToString(params);
		psm.callPrivateAdapter(user_idAdapter, procedure, scheme, stringParams, provider, new ETAFormattingRulesListener());
	}

	/**
	 * Third step, run after pipeline is set. Reservation flows use the set id from the intent;
	 * otherwise the set id comes from the loaded record, which may differ from the one the user
	 * asked for.
	 */
	private void fetchOrderList() {
		String setId = null;
		if(isFromReservation()) {
			setId = setIdInput;
		} else {
			setId = pipeline.getSetID();
		}
		// The first value here comes from the enum constant's name(), while UTMType.EMPTY uses
		// value(); the parameter order is fixed by the procedure.
		Object[] params = {UTMType.INQU .name(),UTMType.EMPTY .value(),user.getUserId(),setId,mSelectedCommodity};

		Arrays.asList(params).toString();
		PublicServiceManager psm = new PublicServiceManager();

		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		String userIdAdapter = BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT");
		String procedure = WebServiceProcedure.GET_UTM_SET_DETAIL_ORDER_LIST.getValue();
		String scheme = BaseApplication.getStringProperty("AWS_STAGE");
		String stringParams = psm.formatParamArrayToString(params);
		psm.callPrivateAdapter(userIdAdapter, procedure, scheme, stringParams, provider, new UTMOrderListResponseListener());
	}

	/**
	 * Last fetch; it uses the same set id rule as fetchOrderList and passes its result straight to
	 * onDataFetched.
	 */
	private void fetchTrainList() {
		String setId = null;
		if(isFromReservation()) {
			setId = setIdInput;
		} else {
			setId = pipeline.getSetID();
		}
		Object[] params = {UTMType.TRAN.name(), user.getUserId(), setId, mSelectedCommodity};

		Arrays.asList(params).toString();
		PublicServiceManager psm = new PublicServiceManager();

		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		String userIdAdapter = BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT");
		String procedure = WebServiceProcedure.GET_UTM_SET_DETAIL_TRAIN_LIST.getValue();
		String scheme = BaseApplication.getStringProperty("AWS_STAGE");
		String stringParams = psm.formatParamArrayToString(params);
		psm.callPrivateAdapter(userIdAdapter, procedure, scheme, stringParams, provider, new UTMTrainListResponseListener());
	}

	/**
	 * Shows the container and fills all three sections after every call has finished. The order
	 * and set sections read orderList and pipeline, which the earlier listeners filled in.
	 */
	protected void onDataFetched(List<UTMSetDetailTrainModel> list) {
		containerView.setVisibility(View.VISIBLE);
		setupSetDetailValues(getSetDetailView());
		setupOrderListValues(findViewById(R.id.view_basic_order_list_info));
		setupTrainListValues(findViewById(R.id.view_basic_train_list_info), list);
	}

	/**
	 * Does nothing when pipeline is null. The counts, status, location and train fields are copied
	 * from the record, with dates reformatted for display.
	 */
	private void setupSetDetailValues(View parent) {

		if (pipeline != null) {

			View view = parent.findViewById(R.id.view_basic_set_info);
			TextView tvSetId = (TextView) view.findViewById(R.id.tv_set_id);
			TextView tvLoaded = (TextView) view.findViewById(R.id.tv_loaded_value);
			TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty_value);
			TextView tvTotal = (TextView) view.findViewById(R.id.tv_total_value);
			TextView tvStatus = (TextView) view.findViewById(R.id.tv_status_value);
			TextView tvLastSource = (TextView) view.findViewById(R.id.tv_last_source_value);
			TextView tvLastMoveLocation = (TextView) view.findViewById(R.id.tv_last_move_location_value);
			TextView tvMoveDate = (TextView) view.findViewById(R.id.tv_last_move_date_value);
			TextView tvLastTrainId = (TextView) view.findViewById(R.id.tv_last_train_id);
			TextView tvCrewDetails = (TextView) view.findViewById(R.id.tv_crew_details_value);
			TextView tvCrewCalled = (TextView) view.findViewById(R.id.tv_crew_called_timestamp);
			TextView tvLastUnitTrain = (TextView) view.findViewById(R.id.tv_last_unit_train_value);
			TextView tvLastForeignTrain = (TextView) view.findViewById(R.id.tv_last_foreign_train_value);
			View layoutLastForeignTrain = view.findViewById(R.id.layout_last_foreign_train);

			final String setId = getString(R.string.utm_shipment_set_id, pipeline.getSetID());
			String crewCalledOn = null;
			// The crew train gets a trailing space so it can go in front of the from/to text. When
			// there is no from/to pair, the crew field shows just that value, or stays empty if
			// the crew train is null.
			crewCalledOn = pipeline.getCrewTrain() != null ? pipeline.getCrewTrain() + " " : null;

			final String lastForeignTrain = pipeline.getLastForeignTrain();
			final String moveLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", pipeline.getEventLocationCity(), pipeline.getEventLocationState());

			if (!CommonUtils.isAllNullOrEmpty(pipeline.getCrewCalledFrom(), pipeline.getCrewCalledTo())) {
				crewCalledOn = getString(R.string.set_details_crew_call_from_to, crewCalledOn, pipeline.getCrewCalledFrom(), pipeline.getCrewCalledTo());
			}

			// The move timestamp arrives as yyyy-MM-dd-HH.mm.ss.SSSSSS, and the crew-called time
			// as yyyyMMddHHmm. Both are shown as MM/dd/yy HH:mm.
			String moveDate = DateUtils.convertDateFormatToAnotherDateFormat(pipeline.getEventTimeStamp(), "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yy HH:mm");
			String calledOn = DateUtils.convertDateFormatToAnotherDateFormat(pipeline.getCrewCalled(), "yyyyMMddHHmm", "MM/dd/yy HH:mm");



			tvSetId.setText(setId);
			tvLoaded.setText(pipeline.getLoadCartCount());
			tvEmpty.setText(pipeline.getEmptyCarCount());
			tvTotal.setText(pipeline.getNumCars());
			tvStatus.setText(pipeline.getEvent());
			tvLastSource.setText(pipeline.getLastSource());
			tvLastMoveLocation.setText(moveLocation);
			tvMoveDate.setText(moveDate);
			tvLastTrainId.setText(pipeline.getTrainID());
			tvCrewDetails.setText(crewCalledOn);
			tvCrewCalled.setText(calledOn);
			tvLastUnitTrain.setText(pipeline.getLastUnitTrain());

			setETAValue(view, pipeline);

			// The last foreign train row is shown only when it has a value, and its visibility is
			// set both ways each time.
			if (CommonUtils.isAllNullOrEmpty(lastForeignTrain)) {
				layoutLastForeignTrain.setVisibility(View.GONE);
			} else {
				layoutLastForeignTrain.setVisibility(View.VISIBLE);
				tvLastForeignTrain.setText(lastForeignTrain);
			}
		}
	}

	/**
	 * Shows the empty-data message with the requested set id and hides loading; the detail
	 * container is never made visible on this path.
	 */
	protected void showNoOrderDetailView(){
		hideLoadingView();
		TextView tvEmpty = (TextView) findViewById(R.id.tv_empty_msg);
		tvEmpty.setText(getString(R.string.utm_no_set_detail_available_msg_format, setIdInput));
		tvEmpty.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows two ETAs, load origin and destination, in their own container when both strings are
	 * present and both parse to dates after the 0001-01-01 00:00 default. Otherwise it shows the
	 * single general ETA with a label, or hides the ETA entirely when that is empty too.
	 */
	private void setETAValue(View parentView, PipelineModel set) {
		View containerEta = parentView.findViewById(R.id.container_eta);
		TextView tvEta = (TextView) parentView.findViewById(R.id.tv_eta);
		TextView tvEtaValue1 = (TextView) parentView.findViewById(R.id.tv_eta1_value);
		TextView tvEtaValue2 = (TextView) parentView.findViewById(R.id.tv_eta2_value);

		Date loadDate = DateUtils.getDate(set.getEtaLoadOrigin(), "yyyy-MM-dd-HH.mm.ss.SSSSSS");
		Date destDate = DateUtils.getDate(set.getEtaDestination(), "yyyy-MM-dd-HH.mm.ss.SSSSSS");
		Date defaultDate = DateUtils.getDate("0001-01-01-00.00.00.000000", "yyyy-MM-dd-HH.mm.ss.SSSSSS");

		boolean valid = !CommonUtils.isAllNullOrEmpty(set.getEtaLoadOrigin())
				&& !CommonUtils.isAllNullOrEmpty(set.getEtaDestination())
				&& loadDate.after(defaultDate)
				&& destDate.after(defaultDate)
				;

		if (valid) {
			tvEta.setVisibility(View.GONE);
			containerEta.setVisibility(View.VISIBLE);
			tvEtaValue1.setText(getETAFormatted(set.getEtaLoadOrigin(), 0));
			tvEtaValue2.setText(getETAFormatted(set.getEtaDestination(), 0));
		} else {
			containerEta.setVisibility(View.GONE);

			if (CommonUtils.isAllNullOrEmpty(pipeline.getEta())) {
				tvEta.setVisibility(View.GONE);
			} else {
				Log.e("CSX", "defaultDate:  "  + defaultDate.toString() + "  loadDate:   "+ loadDate.toString() + "  destDate"+ destDate.toString());
				tvEta.setVisibility(View.VISIBLE);
				tvEta.setText(getETAFormatted(set.getEta(), R.string.utm_shipment_eta));
			}
		}
	}

	/**
	 * Formats an ETA through UTMUtils with the loaded rules and falls back to the month and day
	 * when they give nothing. A positive resId wraps the text in the ETA label, while 0, as used
	 * for the two-value display, returns it bare.
	 */
	private String getETAFormatted(String eta, int resId) {
		String res = UTMUtils.getETAFormatted(eta, formatterRules);

		if (resId > 0) {
			if (CommonUtils.isAllNullOrEmpty(res)) {
				res = getString(R.string.utm_shipment_eta, DateUtils.convertTimeToFormatString(eta, "MM/dd"));
			} else {
				res = getString(R.string.utm_shipment_eta, res);
			}
		} else {
			if (CommonUtils.isAllNullOrEmpty(res)) {
				res = DateUtils.convertTimeToFormatString(eta, "MM/dd");
			}
		}

		return res;
	}

	/**
	 * Opens the tapped order, using the order id stored in the row's tag. This happens only
	 * outside reservation flows, so order rows do nothing there.
	 */
	private void orderDetailClickEvent(View viewClicked) {
		if(mUTMModule == null || (!isFromReservation())) {
			Intent intent = new Intent(getApplicationContext(), UTMOrderDetailActivity.class);
			intent.putExtra("EXTRA_ORDER_ID", (String) viewClicked.getTag());
			startActivity(intent);
		}
	}

	/**
	 * Handles the set lookup. A return code of "0100" or an empty record list shows the no-data
	 * message. Otherwise it keeps the first record as pipeline and starts the order-list call, so
	 * the chain stops at the first missing step.
	 */
	private class UTMShipmentResponseListener extends com.lorrovik.shipcsx.common.AbstractResponseListener<UTMShipmentResponseModel> {

		public UTMShipmentResponseListener() {
			super(WebServiceResponseTag.GET_UTM_SHIPMENT_RESPONSE, UTMShipmentResponseModel.class, null, WebServiceProcedure.GET_UTM_SHIPMENT_DETAIL);
		}

		@Override
		public void onResponseParsed(final UTMShipmentResponseModel utmShipmentResponse) {
			// Service callbacks are moved onto the UI thread because the code they run touches
			// views and starts the next request.
			UTMSetDetailActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if("0100".equalsIgnoreCase(utmShipmentResponse.getReturnCode())) {
						showNoOrderDetailView();
					} else {
						if (utmShipmentResponse != null && !CommonUtils.isCollectionNullOrEmpty(utmShipmentResponse.getPipelineModelsList())) {
							List<PipelineModel> list = utmShipmentResponse.getPipelineModelsList();
							pipeline = list.get(0);

							// The record's commodity is used unless the screen was opened from the
							// pipeline screen, where the cached commodity set in
							// onCreateOverridden is kept.
							if(!getString(R.string.utm_pipeline).equals(BaseActivityDelegate.getPreviousTitle())) {
								mSelectedCommodity = pipeline.getCommodityType();
							}

							fetchOrderList();
						} else {
							showNoOrderDetailView();
						}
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
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			onFatalRequestFailure(fault == null ? null : fault.getDetail());
		}
	}

	/**
	 * Handles the order list. It stores the list as received, which may be empty or null and is
	 * checked when displayed, then moves on to the train list no matter how many orders came back.
	 */
	private class UTMOrderListResponseListener extends AbstractResponseListener<UTMSetDetailOrderResponseModel> {

		public UTMOrderListResponseListener() {
			super(WebServiceResponseTag.GET_UTM_SHIPMENT_RESPONSE, UTMSetDetailOrderResponseModel.class, null, WebServiceProcedure.GET_UTM_SET_DETAIL_ORDER_LIST);
		}

		@Override
		public void onResponseParsed(final UTMSetDetailOrderResponseModel utmShipmentResponse) {
			UTMSetDetailActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					orderList = utmShipmentResponse.getSetDetailModelsList();
					fetchTrainList();
				}
			});
		}

		@Override
		public void onFailure(Exception exception) {
			super.onFailure(exception);
			onFatalRequestFailure(exception);
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			onFatalRequestFailure(fault == null ? null : fault.getDetail());
		}
	}

	/**
	 * Handles the train list, the last response. It hides the loading view, then shows the data,
	 * or a default error when the response object is null.
	 */
	private class UTMTrainListResponseListener extends AbstractResponseListener<UTMSetDetailTrainResponseModel> {

		public UTMTrainListResponseListener() {
			super(WebServiceResponseTag.GET_UTM_SHIPMENT_RESPONSE, UTMSetDetailTrainResponseModel.class, null, WebServiceProcedure.GET_UTM_SET_DETAIL_TRAIN_LIST);
		}

		@Override
		public void onResponseParsed(final UTMSetDetailTrainResponseModel utmShipmentResponse) {
			UTMSetDetailActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					if (utmShipmentResponse != null) {
						List<UTMSetDetailTrainModel> trainList = utmShipmentResponse.getSetDetailModelsList();
						onDataFetched(trainList);
					} else {
						onFatalRequestFailure(getString(R.string.error_message_default));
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
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			onFatalRequestFailure(fault == null ? null : fault.getDetail());
		}
	}

	/**
	 * Handles the formatting rules. It stores them and then starts the set lookup, so every ETA
	 * formatted later on this screen has the rules available.
	 */
	private class ETAFormattingRulesListener extends CommonResponseListener<UTMETAFormatterResponseModel> {

		public ETAFormattingRulesListener() {
			super(getBaseActivityDelegate(), WebServiceResponseTag.RESULT_SET_COMMON, UTMETAFormatterResponseModel.class, WebServiceResponseContainerTags.EMPTY);
			// This keeps the loading indicator up between this response and the next call instead
			// of letting it flicker off.
			hideProgressAfterParsed(false);
		}

		@Override
		public void onResponseParsedUI(UTMETAFormatterResponseModel response) {
			formatterRules = response;
			fetchSetInformation();
		}
	}

	/**
	 * In reservation flows the actions label is hidden, so neither consist details nor the set
	 * email can be opened from there.
	 */
	private void hideActionButtonForViewReservation() {
		if (isFromReservation()) {
			View setDetails = findViewById(R.id.view_basic_set_info);
			TextView tvActions = (TextView) setDetails.findViewById(R.id.tv_actions);
			tvActions.setVisibility(View.GONE);
		}

	}

	/**
	 * Counts VIEW_RESERVATION and CREATE_REQUEST as reservation flows. A missing cached module
	 * counts as not from a reservation.
	 */
	private boolean isFromReservation() {
		return mUTMModule != null && (mUTMModule.equals(UTMModule.VIEW_RESERVATION) || mUTMModule.equals(UTMModule.CREATE_REQUEST));
	}
}
