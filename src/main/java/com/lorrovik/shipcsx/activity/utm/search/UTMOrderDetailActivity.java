/*
 * Shows one order, taken from the order id in the launching intent, by chaining up to three
 * service calls. It first asks for the ETA formatting rules. The rules listener stores them and
 * then asks for the order details. The order listener keeps the first result row in mOrderDetail.
 * For scheduled or loaded orders it also asks for the last known location before rendering; for
 * any other status it renders at once. The render methods and click listeners all read
 * mOrderDetail, formatterRules and mLastLocationDetail, so each must be set before the UI that
 * reads it is built.
 */
package com.lorrovik.shipcsx.activity.utm.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.enums.OrderStatusType;
import com.lorrovik.shipcsx.model.utm.enums.UTMType;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.search.UTMLastLocationDetailsModel;
import com.lorrovik.shipcsx.model.utm.search.UTMLastLocationResponseModel;
import com.lorrovik.shipcsx.model.utm.search.UTMOrderDetailModel;
import com.lorrovik.shipcsx.model.utm.search.UTMOrderDetailResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import java.util.Arrays;
import java.util.Date;

public class UTMOrderDetailActivity extends AbstractBaseActivity {
	/**
	 * Intent extra key for the order id. The id is shown in the header and in the no-detail
	 * message, sent as the first order-details parameter, and passed on to the waybill screen.
	 */
	public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
	
	/**
	 * Date that the waybill date must come after, by DateUtils.after, before the view-waybill link
	 * and dialog entry are offered. A waybill date equal to this value, or an empty one, hides
	 * both.
	 */
	private static final String VIEW_WAYBILL_DEFAULT_DATE = "0001-01-01";
	
	/**
	 * Replaced on each tap of the actions button and hidden at the start of every click, so an
	 * earlier dialog is not left open under a new one.
	 */
	private AlertDialog mActionsDialog;
	/**
	 * First row of the order-details result. It is assigned in OrderDetailResultListener before
	 * any render method or click listener that dereferences it can run.
	 */
	private UTMOrderDetailModel mOrderDetail;
	/**
	 * Assigned only in setLastLocationUI, which is also the only place the actions button gets
	 * mActionClickListener. Any actions click therefore sees this field already set.
	 */
	private UTMLastLocationDetailsModel mLastLocationDetail;
	private LayoutInflater mInflator;
	private String mOrderId;
	/**
	 * ETA rules from the first request. They are stored before fetchOrderDetails is issued, so
	 * addLableValueViews can format the origin and destination ETAs with them.
	 */
	private UTMETAFormatterResponseModel formatterRules;
	
	private final View.OnClickListener mActionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mActionsDialog != null) {
				mActionsDialog.hide();
			}
			
			if (v.getId() == R.id.tv_actions) {
				final String[] actions;

				// Same waybill-date test as setStatusDatesUI, so the dialog entry and the
				// on-screen view-waybill link appear together.
				Date waybillDate = DateUtils.getDate(mOrderDetail.getWaybillDate(), "yyyy-MM-dd");
				Date defaultDate = DateUtils.getDate(VIEW_WAYBILL_DEFAULT_DATE, "yyyy-MM-dd");
				
				// A dated waybill gives two entries, view waybill first and consist details
				// second. Otherwise consist details is the only entry.
				if(!CommonUtils.isAllNullOrEmpty(mOrderDetail.getWaybillDate()) && DateUtils.after(waybillDate, defaultDate)) {
					actions = new String[] { UTMOrderDetailActivity.this.getString(R.string.utm_action_view_waybill), UTMOrderDetailActivity.this.getString(R.string.utm_action_consist_details) };
				} else {
					actions = new String[] { UTMOrderDetailActivity.this.getString(R.string.utm_action_consist_details) };
				}
				
				DialogInterface.OnClickListener itemListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Items are matched by label text, not by index, because consist details
						// is at index 1 in the two-item list and at index 0 in the one-item list.
						if(actions[which].equalsIgnoreCase(getString(R.string.utm_action_consist_details))) {
							mActionsDialog.hide();
							Intent intent = new Intent(getApplicationContext(), UTMConsistDetailsActivity.class);
							// The set id comes from the order row and the train id from the
							// last-location row.
							intent.putExtra("EXTRA_SET_ID", mOrderDetail.getSetId());
							intent.putExtra("EXTRA_TRAIN_ID", mLastLocationDetail.getCurrentTrainID());
							startActivity(intent);
						
						} else if (actions[which].equalsIgnoreCase(getString(R.string.utm_action_view_waybill))) {
							Intent intent = new Intent(getApplicationContext(), UTMWaybillActivity.class);
							intent.putExtra("EXTRA_WAYBILL_NUMBER", mOrderDetail.getWaybillNumber());
							intent.putExtra("EXTRA_ORDER_ID", mOrderId);
							startActivity(intent);
						}
					}
				};
				mActionsDialog = createListDialog(UTMOrderDetailActivity.this, actions, itemListener);
				mActionsDialog.show();
			}
		}
	};
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.utm_order_detail);
		
		this.mInflator = getLayoutInflater();
		
		mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

		initUI();
		fetchETAFormattingRules();
	}
	
	private void initUI() {
		setTitle(R.string.utm_order_details_title);
		setDefaultBackButton(R.string.back);
	}
	

    /**
     * Handles the set-details and view-waybill links. Both links get this listener only while the
     * order is being rendered, so mOrderDetail is already set when it fires.
     */
    private View.OnClickListener mViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_view_set_details) {
				Intent intent = new Intent(UTMOrderDetailActivity.this,  UTMSetDetailActivity.class);
				intent.putExtra("EXTRA_SET_ID", UTMOrderDetailActivity.this.mOrderDetail.getSetId());
				UTMOrderDetailActivity.this.startActivity(intent);
			} else if (v.getId() == R.id.tv_view_waybill) {
				Intent intent = new Intent(UTMOrderDetailActivity.this, UTMWaybillActivity.class);
				intent.putExtra("EXTRA_ORDER_ID", mOrderId);
				intent.putExtra("EXTRA_WAYBILL_NUMBER", mOrderDetail.getWaybillNumber());
				UTMOrderDetailActivity.this.startActivity(intent);
			}
		}
	};

	
	/**
	 * Hides the loading view, shows the detail container, then fills the header, the label/value
	 * rows and the status dates, in that order.
	 */
	private View setOrderDetailsUI(){
		hideLoadingView();

		View contentView = findViewById(R.id.container);
		contentView.setVisibility(View.VISIBLE);

		TextView orderIdTextView = (TextView) contentView.findViewById(R.id.tv_order_id);
		orderIdTextView.setText(getString(R.string.utm_order_detail_order_id_format, mOrderId));
		
		// A null status leaves the status text and icon as the layout defines them.
		OrderStatusType status = mOrderDetail.getStatus();
		if (status != null) {
			((TextView) contentView.findViewById(R.id.tv_order_status)).setText(status.getValueResId());
			((ImageView) contentView.findViewById(R.id.iv_order_status)).setImageResource(status.getIconResId());
		}
		
		addLableValueViews((ViewGroup) contentView.findViewById(R.id.label_value_container));
		((TextView)contentView.findViewById(R.id.tv_view_set_details)).setOnClickListener(mViewClickListener);
			
		setStatusDatesUI();
		
		return contentView;
	}
	
	/**
	 * Used when the order service answers with return code 0100; the message names the requested
	 * order id.
	 */
	protected void showNoOrderDetailView() {
		hideLoadingView();
		TextView empyListTextView = (TextView) findViewById(R.id.tv_empty_msg);
		empyListTextView.setText(getString(R.string.utm_no_order_detail_available_msg_format, mOrderId));
		empyListTextView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Appends five rows in a fixed order: requested, accepted, load, waybill, release. The load
	 * icon depends on SCHEDULED and the release icon on COMPLETED. The waybill row passes -1 as
	 * its icon so none is set, and it is the only row that carries a waybill number.
	 */
	private void setStatusDatesUI() {
		OrderStatusType status = mOrderDetail.getStatus();
		ViewGroup dateItemsContainer = (ViewGroup) findViewById(R.id.status_dates_container);
		setStatusDateItem(dateItemsContainer, R.string.utm_order_status_requested_load_label, R.drawable.ic_order_requested,
				mOrderDetail.getRequestedLoadDate(), null);

		setStatusDateItem(dateItemsContainer, R.string.utm_order_status_accepted_load_label, R.drawable.ic_order_activated,
				mOrderDetail.getAcceptedLoadDate(), null);

		setStatusDateItem(dateItemsContainer, R.string.utm_order_status_load_label,
				OrderStatusType.SCHEDULED.equals(status) ? R.drawable.ic_order_scheduled : R.drawable.ic_order_loaded, mOrderDetail.getLoadDate(), null);
				
		setStatusDateItem(dateItemsContainer, R.string.utm_order_status_waybill_label, -1, mOrderDetail.getWaybillDate(),
				 mOrderDetail.getWaybillNumber());
		
		setStatusDateItem(dateItemsContainer, R.string.utm_order_status_release_label,
				 OrderStatusType.COMPLETED.equals(status) ? R.drawable.ic_order_completed : R.drawable.ic_order_incompleted,
				 mOrderDetail.getReleaseDate(), null);

		// Shows or removes the view-waybill link using the same date test as the actions dialog.
		Date waybillDate = DateUtils.getDate(mOrderDetail.getWaybillDate(), "yyyy-MM-dd");
		Date defaultDate = DateUtils.getDate(VIEW_WAYBILL_DEFAULT_DATE, "yyyy-MM-dd");
		if(!CommonUtils.isAllNullOrEmpty(mOrderDetail.getWaybillDate()) && DateUtils.after(waybillDate, defaultDate))
			this.findViewById(R.id.view_waybill_layout).setVisibility(View.VISIBLE);
		else
			this.findViewById(R.id.view_waybill_layout).setVisibility(View.GONE);
		this.findViewById(R.id.tv_view_waybill).setOnClickListener(mViewClickListener);
	}

	/**
	 * Inflates and appends one status row, converting its date from yyyy-MM-dd to MM/dd/yy.
	 */
	private void setStatusDateItem(ViewGroup dateItemsContainer, int typeLabelResId,
			int statusIconResId, String dateString, String waybillNumber) {
		View contentView = mInflator.inflate(R.layout.utm_order_status_date_item, null);
		((TextView) contentView.findViewById(R.id.tv_type)).setText(typeLabelResId);
		// An empty date still adds the row, with only its label set.
		if (!CommonUtils.isAllNullOrEmpty(dateString)) {
			String date = DateUtils.convertDateFormatToAnotherDateFormat(dateString,"yyyy-MM-dd", "MM/dd/yy");
				// The separator bar and waybill number appear only when the converted date is
				// non-empty and a number was passed, which only the waybill row does.
				if ( !CommonUtils.isAllNullOrEmpty(date) && waybillNumber != null) {
					contentView.findViewById(R.id.verical_bar).setVisibility(View.VISIBLE);
					
					((TextView) contentView.findViewById(R.id.tv_waybill_number)).setText(waybillNumber);
				}
				
				ImageView statusIcon = ((ImageView) contentView.findViewById(R.id.iv_order_status));
				// The > 0 test skips the -1 icon passed for the waybill row.
				if(!CommonUtils.isAllNullOrEmpty(date) && statusIconResId > 0) {
					statusIcon.setImageResource(statusIconResId); 
				}
				
				((TextView) contentView.findViewById(R.id.tv_date)).setText(date);
		}
		dateItemsContainer.addView(contentView);
	}
	
	/**
	 * Clears the container first so the rows are not duplicated. Rows are added in order: origin,
	 * origin ETA, destination, destination ETA, consignee, set, ordered count. The two ETA rows
	 * use addElementifNotEmpty instead of addElement.
	 */
	private void addLableValueViews(ViewGroup labelValueContainer) {
		labelValueContainer.removeAllViews();
		LayoutInflater inflator = getLayoutInflater();
		
		CommonUtils.addElement(inflator, labelValueContainer,
				getString(R.string.utm_order_detail_origin_label),
				mOrderDetail.getOriginAddresFormatted(), R.layout.spr_table_row_common);
		
		// The ETA is formatted with formatterRules, which the rules listener stored before this
		// request chain reached rendering.
		String originEta = UTMUtils.getETAFormatted(mOrderDetail.getEtaOrigin(), formatterRules);
		CommonUtils.addElementifNotEmpty(inflator, labelValueContainer,
				getString(R.string.utm_order_detail_eta_label),
				originEta, 
				R.layout.spr_table_row_common);

		CommonUtils.addElement(inflator, labelValueContainer,
				getString(R.string.utm_order_detail_destination_label),
				mOrderDetail.getDestinationAddresFormatted(), R.layout.spr_table_row_common);

		String destEta = UTMUtils.getETAFormatted(mOrderDetail.getEtaDestination(), formatterRules);
		CommonUtils.addElementifNotEmpty(inflator, labelValueContainer,
				getString(R.string.utm_order_detail_eta_label),
				destEta, 
				R.layout.spr_table_row_common);

		CommonUtils.addElement(inflator, labelValueContainer,
				getString(R.string.utm_order_detail_consignee_label),
				mOrderDetail.getConsigneeAddresFormatted(), R.layout.spr_table_row_common);

		CommonUtils.addElement(inflator, labelValueContainer,
				getString(R.string.utm_order_detail_set_label),
				mOrderDetail.getSetId() + " " + mOrderDetail.getEquipmentType(), R.layout.spr_table_row_common);
		
		CommonUtils.addElement(inflator, labelValueContainer,
				getString(R.string.ordered),
				String.valueOf(mOrderDetail.getOrderedCarCount()), R.layout.spr_table_row_common);
	}
	
	/**
	 * Sends the order id and UTMType.EMPTY's value as the parameters. The reply goes to
	 * OrderDetailResultListener, which decides whether a location fetch follows.
	 */
	private void fetchOrderDetails() {
		showLoadingView();
	
		Object[] paramValues = new Object[] {
			mOrderId,
			UTMType.EMPTY.value()
		};
		
		Arrays.asList(paramValues).toString();
		PublicServiceManager requestManager = new PublicServiceManager();
		// Credentials come from the cache under a fixed key and are cast to
		// StaticCredentialsProvider.
		StaticCredentialsProvider credentials = (StaticCredentialsProvider)CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		requestManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"), 
				WebServiceProcedure.GET_UTM_ORDER_DETAILS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), 
				requestManager.formatParamArrayToString(paramValues), credentials, new OrderDetailResultListener());
	}
	
	/**
	 * Runs only after mOrderDetail is set, because the order's current train id is the fifth
	 * parameter. The commodity comes from the cache, and user and cacheManager are inherited
	 * fields.
	 */
	private void fetchLastKnownLocationInfo() {
		String commodity = (String)cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
		
		Object[] paramValues = new Object[] {
				"TRAN",
				user.getUserId(),
				"",
				"",
				mOrderDetail.getCurrentTrainId(),
				commodity,
				""
		};
		
		Arrays.asList(paramValues).toString();
		PublicServiceManager requestManager = new PublicServiceManager();
		StaticCredentialsProvider credentials = (StaticCredentialsProvider)CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		requestManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"), 
				WebServiceProcedure.GET_UTM_LOCATION_SET_TRAIN_DETAILS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), 
				requestManager.formatParamArrayToString(paramValues), credentials, new LastLocationResultListener());
	}
	
	/**
	 * Starts the chain and shows the loading view. The view stays up through the next requests
	 * until the order renders or a request fails.
	 */
	private void fetchETAFormattingRules(){
		showLoadingView();
		
		String[] paramValues = new String[] {
				"INQM",
				user.getUserId(),
				"ETA DISPLAY FORMAT",
				""
		};
		
		Arrays.asList(paramValues).toString();
		PublicServiceManager requestManager = new PublicServiceManager();
		StaticCredentialsProvider credentials = (StaticCredentialsProvider)CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		requestManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"), 
		WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), 
		requestManager.formatParamArrayToString(paramValues), credentials, new ETAFormattingRulesListener());
	}
	
	/**
	 * Stores the parsed rules, then issues the order-details request, so the two requests run one
	 * after the other.
	 */
	private class ETAFormattingRulesListener extends CommonResponseListener<UTMETAFormatterResponseModel> {
		
		public ETAFormattingRulesListener() {

			super(UTMOrderDetailActivity.this.getBaseActivityDelegate(),
					WebServiceResponseTag.RESULT_SET_COMMON, UTMETAFormatterResponseModel.class, WebServiceResponseContainerTags.EMPTY);
			// Keeps the progress indicator showing after this response, because the order request
			// that follows still has to load.
			hideProgressAfterParsed(false);
		}

		@Override
		public void onResponseParsedUI(final UTMETAFormatterResponseModel model) {
			formatterRules = model;
			fetchOrderDetails();
		}

	}
	
	private class LastLocationResultListener extends AbstractResponseListener<UTMLastLocationResponseModel> {

		public LastLocationResultListener() {
			super(WebServiceResponseTag.GET_UTM_ORDER_DETAIL_LOCATION, UTMLastLocationResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}
		
		@Override
		public void onResponseParsed(final UTMLastLocationResponseModel lastLocationResponse) {
			// The parsed callback touches views, so its work is posted to the UI thread.
			UTMOrderDetailActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A null or empty location response still renders the order; the last-location
					// panel stays as laid out.
					if(lastLocationResponse == null || CommonUtils.isCollectionNullOrEmpty(lastLocationResponse.getLastLocationDetailList())) {
						setOrderDetailsUI();
					} else {
						// Only the first location row is used, and it is stored before the order
						// view is built.
						setLastLocationUI(lastLocationResponse.getLastLocationDetailList().get(0));
						setOrderDetailsUI();
					}	
				}
				
			});
		}
		
		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			// Turns a fault into an exception carrying its detail (a null message when the fault
			// is null) so faults and failures both end in onFatalRequestFailure.
			final String errorMsg = fault == null ? null : fault.getDetail();
			this.onFailure(new GenericRuntimeException(errorMsg));
		}
		
		@Override
		public void onFailure(final Exception ex) {
			super.onFailure(ex);
			UTMOrderDetailActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					hideLoadingView();
					onFatalRequestFailure(ex);
				}
			});
		}
		
		/**
		 * Fills the last-location panel and makes it visible. The actions button gets its listener
		 * last, after mLastLocationDetail is assigned.
		 */
		private void setLastLocationUI(UTMLastLocationDetailsModel model) {
			mLastLocationDetail = model;
			View lastSetLocationInfoView = findViewById(R.id.last_location);
			lastSetLocationInfoView.setVisibility(View.VISIBLE);
			
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_status_value)).setText(model.getStatusFormatted());
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_last_source_value)).setText(model.getLastSource());
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_last_move_location_value)).setText(model.getLastMoveLocationFormatted());
			// Converts the service timestamp from yyyy-MM-dd-HH.mm.ss.SSSSSS to MM/dd/yy HH:mm.
			String date = DateUtils.convertDateFormatToAnotherDateFormat(model.getDateTime(), "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yy HH:mm");
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_last_move_date_value)).setText(date);
			
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_last_train_id)).setText(model.getCurrentTrainID());
			// Joins the crew train number and the from/to text with a space, passing both to a
			// helper meant to skip empty parts.
			String crewDetails = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", model.getCrewTrainNumber(), 
					getString(R.string.utm_order_detail_crew_from_to_format, model.getCrewCalledFrom(), model.getCrewCalledTo()));
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_crew_details_value)).setText(crewDetails);
			
			// Crew called time arrives as a compact yyyyMMddHHmm string and is shown as MM/dd/yy
			// HH:mm.
			String calledDateTime = DateUtils.convertDateFormatToAnotherDateFormat(model.getCrewCalledDateTime(), "yyyyMMddHHmm", "MM/dd/yy HH:mm");						
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_crew_called_timestamp)).setText(calledDateTime);
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_last_unit_train_value)).setText(model.getLastUnitTrain());
			
			String lastForeignTrain = model.getLastForeignTrain();
			View foreignTrinLayout = lastSetLocationInfoView.findViewById(R.id.foreign_train_container);
			// The foreign-train row is shown only when that value is non-empty; otherwise it is
			// removed from the layout.
			if(!CommonUtils.isAllNullOrEmpty(lastForeignTrain)){
				((TextView) lastSetLocationInfoView.findViewById(R.id.tv_last_foreign_train_value)).setText(lastForeignTrain);
				foreignTrinLayout.setVisibility(View.VISIBLE);
			} else {
				foreignTrinLayout.setVisibility(View.GONE);
			}
			
			((TextView) lastSetLocationInfoView.findViewById(R.id.tv_actions)).setOnClickListener(mActionClickListener);
		}
	}
	
	private class OrderDetailResultListener extends AbstractResponseListener<UTMOrderDetailResponseModel> {

		public OrderDetailResultListener() {
			super(WebServiceResponseTag.EMPTY, UTMOrderDetailResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}
		
		@Override
		public void onResponseParsed(final UTMOrderDetailResponseModel responseModel) {
			UTMOrderDetailActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Return code 0100, compared ignoring case, is checked first and wins even
					// when rows are present. Otherwise the first row is used. An empty result set
					// is passed to onFailure with the default error message.
					if("0100".equalsIgnoreCase(responseModel.getReturnCode())) {
						showNoOrderDetailView();
					} else if(!CommonUtils.isCollectionNullOrEmpty(responseModel.getResultSet())) {
						mOrderDetail = responseModel.getResultSet().get(0);
						
						OrderStatusType status = mOrderDetail.getStatus();
						// Scheduled and loaded orders hand rendering to
						// LastLocationResultListener; every other status, including null, renders
						// straight away.
						if(OrderStatusType.SCHEDULED.equals(status) || OrderStatusType.LOADED.equals(status)) {
							fetchLastKnownLocationInfo();
						}else{
							setOrderDetailsUI();
						}
					} else {
						OrderDetailResultListener.this.onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
					}
				}
				
			});
		}
		
		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			// Faults go through onFailure, which hides the loading view and reports the error on
			// the UI thread.
			final String errorMsg = fault == null ? null : fault.getDetail();
			this.onFailure(new GenericRuntimeException(errorMsg));
		}
		
		@Override
		public void onFailure(final Exception ex) {
			super.onFailure(ex);
			UTMOrderDetailActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					hideLoadingView();
					onFatalRequestFailure(ex);
				}
			});
		}
	}
		
}
