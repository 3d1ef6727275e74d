/*
 * Shows the shipment pipeline for the location selected earlier, as a grid of shipment cards under
 * an address card. Loading runs in two chained requests: fetchETAFormattingRules runs first, its
 * listener stores the rules in formatterRules and only then calls invokeUTMShipmentWebService,
 * whose listener fills the address card and the grid on the UI thread. The selected location and
 * commodity map are read from the cache in initUI and shared with the adapter, ETA display and
 * email code. Each card's action label opens a dialog that starts a detail screen or sends an
 * email summary for that shipment.
 */
package com.lorrovik.shipcsx.activity.utm.shipementpipeline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.trace.TraceTrainDetailActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMOrderDetailActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMSetDetailActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMWaybillActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.enums.UTMType;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.PipelineModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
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
import java.util.Map;

/**
 * This activity is responsible to display UTM Shipment Pipeline
 * 
 */
public class UTMShipmentPipelineActivity extends AbstractBaseActivity {

	/**
	 * Lower bound for waybill dates: View Waybill is offered only when the shipment's waybill date
	 * parses to a day strictly after this one.
	 */
	private static final String VIEW_WAYBILL_DEFAULT_DATE = "0001-01-01";
	private GridView mGridViewShipment;
	private UTMShipmentListAdapter mShipmentListAdapter;
	private TextView mEmptyTextView;
	/**
	 * Maps a commodity type code to the label shown in a card and passed to the email builder.
	 */
	private Map<String, String> mCommodityMap;
	/**
	 * Selected location; its user type decides whether cards show one ETA or separate load-origin
	 * and destination ETAs, and which email variant is built.
	 */
	private UTMSLocationCoalCustomerModel location;
	/**
	 * Assigned by ETAFormattingRulesListener before the shipment request starts, so every card
	 * formatted afterwards can use these rules.
	 */
	private UTMETAFormatterResponseModel formatterRules;
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// Both caches must already hold the location and commodity map, because later code reads
		// them without null checks.
		initUI();
	}
	
	@SuppressWarnings("unchecked")
	private void initUI(){
		setContentView(R.layout.utm_activity_shipment_pipeline);
		setTitle(R.string.utm_pipeline);
		String leftOptionTitle = getIntent().getStringExtra("EXTRA_LEFT_OPTION_TITLE_BAR");
		mCommodityMap = (Map<String, String>) cacheManager.getFromCache("UTM_COMMODITY_MAPPING_KEY");
		location = (UTMSLocationCoalCustomerModel) cacheManager.getFromCache("UTM_SELECTED_LOCATION_KEY");
		setDefaultBackButton(leftOptionTitle);
		mGridViewShipment = (GridView) findViewById(R.id.lv_shipment_list);
		mShipmentListAdapter = new UTMShipmentListAdapter(this);
		mEmptyTextView = (TextView) findViewById(R.id.tv_list_empty);
		// Both cards stay hidden until the shipment response decides which one to show.
		hideEmptyCard();
		hideAddressCard();
		// Starts the request chain; the shipment request is only sent from this request's
		// listener.
		fetchETAFormattingRules();
	}

	/**
	 * Sorts the caller's list in place by commodity, then compares only its first and last
	 * commodity types, ignoring case. With the types A, B, A the sort gives A, A, B, the ends
	 * differ, and the result is true; with A, a the result is false. This assumes
	 * COMPARE_BY_COMMODITY places equal types next to each other.
	 */
	private boolean isMultipleCommodity(final List<PipelineModel> pipelineList) {
		Collections.sort(pipelineList, PipelineModel.COMPARE_BY_COMMODITY);
		
		if(CommonUtils.isCollectionNullOrEmpty(pipelineList)){
			return false;
		}

		final int lastItemIndex = pipelineList.size() - 1;
		final PipelineModel firstElement = pipelineList.get(0);
		final PipelineModel lastElement = pipelineList.get(lastItemIndex);
		if(firstElement.getCommodityType().equalsIgnoreCase(lastElement.getCommodityType())){
			
			return false;
		}
		
		return true;
	}
	
	private void populateShipmentCard(final List<PipelineModel> pipelineList){
		// The adapter is set again on every population, so the grid always rebinds to the newest
		// list.
		mShipmentListAdapter.setShipmentList(pipelineList);
		((GridView) mGridViewShipment).setAdapter(mShipmentListAdapter);
	}
	
	
	 /**
	  * Builds the action labels from the resource array and drops the View Waybill label when the
	  * waybill date is empty or not after the default date. When the action is allowed, the
	  * resource array is returned unchanged rather than the copied list.
	  */
	 private String[] actionViewWaybillAttach(PipelineModel item){
		 String[] shipmentActions = getResources().getStringArray(R.array.array_shipment_pipeline_action);
		 List<String> actionList = new ArrayList<String>(6);
		 for(int i=0; i<shipmentActions.length; i++){
			 actionList.add(shipmentActions[i]);
		 }
		 
		 String waybillDateStr = item.getViewWaybillDate();
		 
		 if(CommonUtils.isAllNullOrEmpty(waybillDateStr)){
			 actionList.remove(getString(R.string.utm_view_waybill));
			 return actionList.toArray(new String[actionList.size()]);
		 }
		 
		 // Both dates use the same pattern, so only the day is compared; a waybill date equal to
		 // the default counts as not after it.
		 final Date waybillDate = DateUtils.getDate(waybillDateStr, "yyyy-MM-dd");
		 final Date defaultDate = DateUtils.getDate(VIEW_WAYBILL_DEFAULT_DATE, "yyyy-MM-dd");
		 final boolean shouldAllowViewWaybill = DateUtils.after(waybillDate, defaultDate);

		 if(shouldAllowViewWaybill){
			 return shipmentActions;
		 }
		 
		 actionList.remove(getString(R.string.utm_view_waybill));
		 return actionList.toArray(new String[actionList.size()]);
	 }
	 
	private void invokeActionPopup(final PipelineModel pipelineModel) {
		// The labels are compared by text instead of by index, because removing View Waybill
		// shifts the position of every later action.
		final String[] items = actionViewWaybillAttach(pipelineModel);
		createListDialog(this, items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(items[which].equalsIgnoreCase(getString(R.string.utm_order_details))){
					final Intent intent = new Intent(getApplicationContext(), UTMOrderDetailActivity.class);		
					intent.putExtra("EXTRA_ORDER_ID", pipelineModel.getOrderId());	
					startActivity(intent);	
				} 
				else if(items[which].equalsIgnoreCase(getString(R.string.utm_set_details))){
					final Intent intent = new Intent(getApplicationContext(), UTMSetDetailActivity.class);		
					intent.putExtra("EXTRA_SET_ID", pipelineModel.getSetID());
					startActivity(intent);	
				}
				else if(items[which].equalsIgnoreCase(getString(R.string.utm_train_details))){
					Intent intent = new Intent(UTMShipmentPipelineActivity.this, TraceTrainDetailActivity.class);
					// The train ID goes under the "trace_list" key, which is the key this code
					// uses to pass it to the trace detail screen.
					intent.putExtra("trace_list", pipelineModel.getTrainID());
					intent.putExtra("left_button_title", R.string.back);
					startActivity(intent);				
				}
				else if(items[which].equalsIgnoreCase(getString(R.string.utm_view_waybill))){
					final Intent intent = new Intent(getApplicationContext(), UTMWaybillActivity.class);		
					intent.putExtra("EXTRA_ORDER_ID", pipelineModel.getOrderId());	
					startActivity(intent);	
				}
				else if(items[which].equalsIgnoreCase(getString(R.string.utm_email_pipeline_summary))){

					// Consignee is matched case-insensitively, the same test setETAValue and
					// setLocationData use.
					final boolean isConcigneeUserType = location.getUserType()
							.equalsIgnoreCase("Consignee");
					final EmailModel emailModel = EmailUtils.getUTMShipmentDetailEmail(pipelineModel,
							getResources(), mCommodityMap, formatterRules, isConcigneeUserType);
					
					sendEmail(emailModel.getSummaryText(), emailModel.getSubject());
				}
			}
		}).show();
	}
	/**
	 * Consignees get the two-ETA layout only when both the load-origin and the destination ETA
	 * strings are non-empty and both parse to times after the default. If either check fails, or
	 * the user is not a consignee, a single ETA line with the shipment's general ETA is shown.
	 */
	private void setETAValue(final ViewHolder holder, final PipelineModel model) {
		
		if(location.getUserType().equalsIgnoreCase("Consignee")){

			Date etaLoadOrigin = DateUtils.getDate(model.getEtaLoadOrigin(),
					"yyyy-MM-dd-HH.mm.ss.SSSSSS");
			Date etaDestination = DateUtils.getDate(model.getEtaDestination(),
					"yyyy-MM-dd-HH.mm.ss.SSSSSS");

			Date defaultDate = DateUtils.getDate(
					"0001-01-01-00.00.00.000000",
					"yyyy-MM-dd-HH.mm.ss.SSSSSS");
			
			Log.d("CSX", "defaultDate:  " + defaultDate.toString() + "  loadDate:   " + etaLoadOrigin.toString() + "  destDate" + etaDestination.toString()
            		+ " | " + etaLoadOrigin.after(defaultDate) + " "
            		+ etaDestination.after(defaultDate));
		
			// Both ETA strings are parsed and logged above before this emptiness test runs, so the
			// parsed values must be non-null by then.
			if (CommonUtils
					.isAllNullOrEmpty(model.getEtaLoadOrigin())
					|| CommonUtils.isAllNullOrEmpty(model
							.getEtaDestination())
					|| !(etaLoadOrigin.after(defaultDate) && etaDestination
							.after(defaultDate))) {
				
				holder.tvETA.setVisibility(View.VISIBLE);
				holder.tvETA.setText(getETAFormatted(model.getEta(), R.string.utm_shipment_eta));
				holder.viewContainerETA.setVisibility(View.GONE);
				
			} else {
				
				holder.tvETA.setVisibility(View.GONE);
				holder.viewContainerETA.setVisibility(View.VISIBLE);
				// Passing 0 as resTag makes getETAFormatted return the bare value without the ETA
				// label, because the container layout supplies its own captions.
				holder.tvLoadOriginETA.setText(getETAFormatted(model.getEtaLoadOrigin(), 0));
				holder.tvDestETA.setText(getETAFormatted(model.getEtaDestination(), 0));
			}
			
		} else {
			
			holder.tvETA.setVisibility(View.VISIBLE);
			holder.tvETA.setText(getETAFormatted(model.getEta(), R.string.utm_shipment_eta));
			holder.viewContainerETA.setVisibility(View.GONE);
		}
	}
	/**
	 * Reads the location from the cache again instead of using the location field; both are loaded
	 * under the same key.
	 */
	private void populateAddressCard() {
		View view = findViewById(R.id.view_address_card);
		view.setVisibility(View.VISIBLE);
		UTMSLocationCoalCustomerModel model = (UTMSLocationCoalCustomerModel) cacheManager.getFromCache("UTM_SELECTED_LOCATION_KEY");
		setLocationData(view,model);
	}
	
	private void hideAddressCard() {
		findViewById(R.id.view_address_card).setVisibility(View.GONE);
	}
	
	private void hideEmptyCard(){
		mEmptyTextView.setVisibility(View.GONE);
	}
	
	private void showEmptyCard(final String msg){
		mEmptyTextView.setVisibility(View.VISIBLE);
		mEmptyTextView.setText(msg);
	}
	
	private void setLocationData(View view, UTMSLocationCoalCustomerModel model) {
		if(model !=null){
			TextView tvLocationName = (TextView) view.findViewById(R.id.tv_location_name);
			TextView tvLocationDescription = (TextView) view.findViewById(R.id.tv_location_description_1);
			TextView tvLocationDescription2 = (TextView) view.findViewById(R.id.tv_location_description_2);
			ImageView imgSelected = (ImageView) view.findViewById(R.id.img_selected);
			View v = view.findViewById(R.id.vertical_separator);
			tvLocationName.setText(model.getCustomerFullName(model, cacheManager, user));
			tvLocationDescription.setText(model.getFormattedAddressWithUserType());

			// An empty filtered user type hides the second description line, so no blank row is
			// left.
			if(model.getFilteredUserType().equalsIgnoreCase("")){
				tvLocationDescription2.setVisibility(View.GONE);
			} else {
				tvLocationDescription2.setVisibility(View.VISIBLE);
				tvLocationDescription2.setText(model.getFilteredUserType());
			}
			
			// The separator colour marks the user type: orange for load-origin parents, green for
			// consignees, transparent for any other type.
			if(model.getUserType().equalsIgnoreCase("Load Origin Parent")) {
				v.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if(model.getUserType().equalsIgnoreCase("Consignee")) {
				v.setBackgroundColor(getResources().getColor(R.color.green));
			} else {
				v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
			
			v.invalidate();
			// The shared address-card layout has a selection mark that is hidden here, since this
			// card shows a fixed location.
			imgSelected.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Holds one row's views so a recycled row can be rebound without calling findViewById again.
	 */
	private static class ViewHolder {
		TextView tvSetID;
		TextView tvType;
		TextView tvETA;
		TextView tvEvent;
		TextView tvEventLocation;
		ImageView imgFlag;
		TextView tvAction;
		TextView tvLastSource;
		TextView tvEventDate;
		TextView tvTrainID;
		TextView tvOrder;
		TextView tvNumCars;
		TextView tvSourceToDestination;
		TextView tvConsignee;
		View viewContainerETA;
		TextView tvLoadOriginETA;
		TextView tvDestETA;
	}

	private class UTMShipmentListAdapter extends BaseAdapter {

        private List<PipelineModel> mPipelineList;
        private Context mContext;
        private final LayoutInflater mInflater;
        // To detect whether displaying multiple commodities
        private boolean isMultipleCommodity;

        public UTMShipmentListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Keeps a reference to the caller's list rather than a copy. isMultipleCommodity sorts it
         * by commodity first, and the list is then sorted again into display order, so each
         * position in getView follows this second order.
         */
        protected void setShipmentList(List<PipelineModel> dataList) {
            mPipelineList = dataList;
            isMultipleCommodity = isMultipleCommodity(dataList);
            Collections.sort(mPipelineList, PipelineModel.FILTER_BY_COMMODITY_ETA_LOCATION);
        }

        @Override
        public int getCount() {
            // A null list shows zero rows, which covers the time before the shipment response
            // arrives.
            return mPipelineList != null ? mPipelineList.size() : 0;
        }

        @Override
        public PipelineModel getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = convertView;
			ViewHolder holder;

			// A new row is inflated and its views are cached in a holder only when no recycled
			// view is passed in; otherwise the holder comes from the tag.
			if (rowView == null) {
				rowView = mInflater.inflate(R.layout.utm_shipment_list_item,
						null);
				holder = new ViewHolder();
				holder.tvSetID = (TextView) rowView
						.findViewById(R.id.tv_set_id);
				holder.tvType = (TextView) rowView.findViewById(R.id.tv_type);
				holder.tvETA = (TextView) rowView.findViewById(R.id.tv_eta);
				holder.viewContainerETA = rowView.findViewById(R.id.container_eta);
				holder.tvLoadOriginETA = (TextView) rowView.findViewById(R.id.tv_eta1_value);
				holder.tvDestETA = (TextView) rowView.findViewById(R.id.tv_eta2_value);
				holder.tvEvent = (TextView) rowView.findViewById(R.id.tv_event);
				holder.tvLastSource = (TextView) rowView.findViewById(R.id.tv_last_source);
				holder.tvEventLocation = (TextView) rowView.findViewById(R.id.tv_event_location);
				holder.tvEventDate = (TextView) rowView.findViewById(R.id.tv_event_date);
				holder.tvTrainID = (TextView) rowView.findViewById(R.id.tv_train_id);
				holder.tvOrder = (TextView) rowView.findViewById(R.id.tv_order_id);
				holder.tvNumCars = (TextView) rowView.findViewById(R.id.tv_num_cars);
				holder.tvSourceToDestination = (TextView) rowView.findViewById(R.id.tv_source_to_destination);
				holder.tvConsignee = (TextView) rowView.findViewById(R.id.tv_consignee);
				holder.imgFlag = (ImageView) rowView.findViewById(R.id.img_flag);
				holder.tvAction = (TextView) rowView.findViewById(R.id.tv_actions);

				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			final PipelineModel pipelineModel = mPipelineList.get(position);

			if (pipelineModel != null) {

				// Each display string is built from the model's fields before any view is updated.
				final String setID = mContext.getString(R.string.utm_shipment_set_id, pipelineModel.getSetID());
				final String commodity = mContext.getString(R.string.utm_value_between_parentheses,
						mCommodityMap.get(pipelineModel.getCommodityType()));
				final String eventLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
						pipelineModel.getEventLocationCity(), pipelineModel.getEventLocationState());
				// Each end is formatted as "city, state" with empty parts left out, then the two
				// ends are joined with " to ", so a missing end drops its separator too.
				final String source = CommonUtils.concatenateNonEmptyStringsWithSeparator(" to ",
						CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
								pipelineModel.getCityOrigin(), pipelineModel.getStateOrigin()),
						CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
								pipelineModel.getCityDestination(), pipelineModel.getStateDestination()));
				final String eventDate = DateUtils.convertTimeToFormatString(pipelineModel.getEventTimeStamp(), "MM/dd/yy HH:mm");

				// The commodity label is shown only when the list mixes commodity types; with one
				// type it would repeat the same text on every card.
				if(isMultipleCommodity){
					holder.tvType.setVisibility(View.VISIBLE);
					holder.tvType.setText(commodity);
				} else {
					holder.tvType.setVisibility(View.GONE);
				}
				holder.tvSetID.setText(setID);
				// The ETA views are switched between the single-ETA and two-ETA layouts on every
				// bind, because a recycled row may hold the other layout.
				setETAValue(holder, pipelineModel);
				holder.tvEvent.setText(pipelineModel.getEvent());
				holder.tvLastSource.setText(pipelineModel.getLastSource());
				holder.tvEventLocation.setText(eventLocation);
				holder.tvEventDate.setText(eventDate);
				holder.tvTrainID.setText(pipelineModel.getTrainID());
				holder.tvOrder.setText(pipelineModel.getOrderId());
				
				// A car count of "0" hides the count line; the same test also hides the flag
				// further down.
				if("0".equalsIgnoreCase(pipelineModel.getNumCars())){
					holder.tvNumCars.setVisibility(View.GONE);
				} else {
					holder.tvNumCars.setVisibility(View.VISIBLE);
					final String numCars = mContext.getString(R.string.utm_shipment_cars, pipelineModel.getNumCars());
					holder.tvNumCars.setText(numCars);
				}
				
				holder.tvSourceToDestination.setText(source);
				if(CommonUtils.isAllNullOrEmpty(pipelineModel.getConsignee())){
					holder.tvConsignee.setVisibility(View.GONE); 
				} else {
					holder.tvConsignee.setVisibility(View.VISIBLE);
					// The consignee line reads "for " plus the consignee name, and is hidden when
					// the consignee is empty.
					final String consignee = "for ".concat(pipelineModel.getConsignee());
					holder.tvConsignee.setText(consignee);
				}
				
				// The misaligned flag is shown only for the value "Y", compared without case; the
				// later "0" cars test can still hide it.
				if(CommonUtils.isAllNullOrEmpty(pipelineModel.getMisAlignedFlag()) 
						|| !"Y".equalsIgnoreCase(pipelineModel.getMisAlignedFlag())){
					holder.imgFlag.setVisibility(View.GONE);
				} else {
					holder.imgFlag.setVisibility(View.VISIBLE);
				}
				
				if("0".equalsIgnoreCase(pipelineModel.getNumCars())){
					holder.imgFlag.setVisibility(View.GONE);
				}
				
				// The listener is attached again on every bind, so a recycled row opens the popup
				// for its current shipment and not the one it showed before.
				holder.tvAction.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						invokeActionPopup(pipelineModel);
					}
				});
				
			}
			return rowView;
		}

	}
	
	/**
	 * Handles the shipment detail response and fills the screen or shows the error path.
	 */
	private class UTMShipmentResponseListener extends
    AbstractResponseListener<UTMShipmentResponseModel> {
		public UTMShipmentResponseListener() {
		super(WebServiceResponseTag.GET_UTM_SHIPMENT_RESPONSE, 
				UTMShipmentResponseModel.class,
				null,
				WebServiceProcedure.GET_UTM_SHIPMENT_DETAIL);
		}
	
		@Override
		public void onResponseParsed(final UTMShipmentResponseModel utmShipmentResponse) {
			// The UI work is posted to the UI thread because the views are updated here.
			runOnUiThread(new Runnable() {	
				public void run() {
					if(utmShipmentResponse != null){
		        	List<PipelineModel> pipelineList = utmShipmentResponse.getPipelineModelsList();
		        	// A non-null response with no pipeline rows shows the empty message and leaves
		        	// the address card hidden.
		        	if(!CommonUtils.isCollectionNullOrEmpty(pipelineList)){
		        		hideEmptyCard();
		        		populateAddressCard();
		        		populateShipmentCard(pipelineList);
		        	} else {
		        		showEmptyCard(getString(R.string.alert_no_shipment_info));    
		        	}
		        	// The loading view is hidden only after a non-null response; a null response
		        	// goes to onFatalRequestFailure.
		        	hideLoadingView();
				} else {
					onFatalRequestFailure(getString(R.string.error_message_default));
				}
				}
			});
		}
	
		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			onFatalRequestFailure(error);
		}
		
		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			// A null fault passes null on as the detail instead of dereferencing it.
			onFatalRequestFailure(faultModel == null ? null : faultModel.getDetail());
		}
	}
	
	/**
	 * Called only from the formatting-rules listener, so formatterRules is already set when its
	 * rows are drawn.
	 */
	private void invokeUTMShipmentWebService(){	
		showLoadingView();
		
		UTMSLocationCoalCustomerModel selectedLocation = (UTMSLocationCoalCustomerModel) cacheManager
				.getFromCache("UTM_SELECTED_LOCATION_KEY");
		String commodityString = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");

		// The parameters are positional, so their order matters. The user type is translated
		// through ServerConstants.UTM_USER_TYPE, and the selected location and commodity string
		// come from the cache.
		Object[] params = new Object[] { 
			 UTMType.CULD.name(), 
			 user.getUserId(),
			 UTMType.EMPTY.value(), 
			 selectedLocation.getCoalProfileId(),							
			 UTMType.EMPTY.value(), 
			 commodityString,
			 ServerConstants.UTM_USER_TYPE.get(selectedLocation.getUserType())
		 };
		Arrays.asList(params).toString();
		PublicServiceManager serviceManager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");
		// Uses the same adapter, stage property and cached credentials as the formatting-rules
		// call; only the procedure, parameters and listener differ.
		serviceManager.callPrivateAdapter(
			     BaseApplication
			     .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
			     WebServiceProcedure.GET_UTM_SHIPMENT_DETAIL.getValue(),
			     BaseApplication.getStringProperty("AWS_STAGE"),
			     serviceManager.formatParamArrayToString(params),
			     credentialsProvider,
			     new UTMShipmentResponseListener());
	}
	
	/**
	 * Receives the ETA display-format rules and then starts the shipment request.
	 */
	private class ETAFormattingRulesListener extends CommonResponseListener<UTMETAFormatterResponseModel> {
		
		public ETAFormattingRulesListener() {
			super(getBaseActivityDelegate(), WebServiceResponseTag.RESULT_SET_COMMON,
					UTMETAFormatterResponseModel.class, WebServiceResponseContainerTags.EMPTY);
			// Keeps the loading view up after parsing, because the shipment request follows at
			// once and hides it itself.
			hideProgressAfterParsed(false);
		}

		@Override
		public void onResponseParsedUI(final UTMETAFormatterResponseModel model) {
			// Any model delivered here is stored as the rules, and the shipment request is started
			// either way.
			formatterRules = model;
			invokeUTMShipmentWebService();
		}

	}
	
	/**
	 * Requests the ETA display-format rules for the current user; this is the first of the two
	 * chained requests.
	 */
	private void fetchETAFormattingRules() {
		showLoadingView();
	
		String[] params = new String[] { 
				 "INQM", 
				 user.getUserId(),
				 "ETA DISPLAY FORMAT", 
				 ""
			 };		
		Arrays.asList((Object[])params).toString();
		PublicServiceManager serviceManager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");
		serviceManager.callPrivateAdapter(
			     BaseApplication
			     .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
			     WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue(),
			     BaseApplication.getStringProperty("AWS_STAGE"),
			     serviceManager.formatParamArrayToString(params),
			     credentialsProvider,
			     new ETAFormattingRulesListener());
		
	}
	
	/**
	 * Formats an ETA with the fetched rules and falls back to a plain "MM/dd" format when the
	 * rules give an empty result. Any positive resTag wraps the value in the utm_shipment_eta
	 * string, whatever the resTag's own value; zero or a negative number returns the bare value.
	 */
	private String getETAFormatted(final String eta, final int resTag) {
		String result;
		result = UTMUtils.getETAFormatted(eta, formatterRules);

		if (resTag > 0) {
			if (CommonUtils.isAllNullOrEmpty(result)) {
				result = getString(R.string.utm_shipment_eta,
						DateUtils.convertTimeToFormatString(eta, "MM/dd"));
			} else {
				result = getString(R.string.utm_shipment_eta, result);
			}
		} else {
			if (CommonUtils.isAllNullOrEmpty(result)) {
				result = DateUtils.convertTimeToFormatString(eta, "MM/dd");
			}
		}
		
		return result;
	}
}
