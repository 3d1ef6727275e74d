/*
 * Lists the trains for a cached location and lets the user pick one, then continues with either a
 * pre-release or a release flow, depending on the cached module. Start-up runs as a fixed chain.
 * initUI sets up the location card, the tabs and the list, and then fetches the ETA display rules.
 * That listener stores the rules and only then requests the train data, so rows can format ETAs.
 * The train listener splits the reply into on-hand and en-route lists (filtered for pre-release),
 * and the tab listener swaps which list the one ListView adapter shows. Row taps toggle a
 * selection that enables Next. Next either checks for a crew warning before opening the
 * pre-release time screen, or caches the train and opens the release summary.
 */
package com.lorrovik.shipcsx.activity.utm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.trace.TraceTrainDetailActivity;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMSetUpdatePreReleaseTimeActivity;
import com.lorrovik.shipcsx.activity.utm.release.UTMReleaseSummaryActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMConsistDetailsActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMOrderDetailActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMSetDetailActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.release.LoadOriginTrainModel;
import com.lorrovik.shipcsx.model.utm.release.TrainInfoModel;
import com.lorrovik.shipcsx.model.utm.release.TrainItemModel;
import com.lorrovik.shipcsx.model.utm.release.UTMCrewCallWarningResponseModel;
import com.lorrovik.shipcsx.model.utm.release.UTMLoadOriginTrainDetailsResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * UTM Activity listing the load origin trains for the pre-release and release modules
 */

public class UTMLoadOriginTrainActivity extends AbstractBaseTabActivity {
	/**
	 * Trains for the first tab. This is null until the train response arrives; it is then replaced
	 * by the response's own list, which filterTrainList may shrink in place for pre-release.
	 */
	private List<LoadOriginTrainModel> onHandTrainList;
	private List<LoadOriginTrainModel> enRouteTrainList;
	private ListView mTrainListView;
	private UTMTrainListAdapter mTrainListAdapter;
	private TextView tvEmptyMessage;	
	private TextView mNextBtn;
	private FragmentTabHost mTabHost;
	private Context mContext;
	private UTMSLocationCoalCustomerModel selectedLocation;
    /**
     * First visible row saved per tab by the tab listener. setListData scrolls back to it, so
     * switching tabs keeps a scroll position.
     */
    private int onHandListSelectionPosition;
    private int enRouteListSelectionPosition;
    private UTMModule selectedModule;
    
	/**
	 * Train last tapped in the list. Rows compare against it with isObjectSame to draw the check
	 * box, and Next uses it to build the crew request or the cached train model.
	 */
	private LoadOriginTrainModel mSelectedTrain;
    /**
     * Decides which list the adapter shows and whether rows render an ETA; only the en-route tab
     * (false) shows one.
     */
    private boolean isOnHandTabSelected = true;
    /**
     * Tap positions for the toggle selection, where -1 means none. Equal values after a tap mean
     * the same row was tapped twice, which the row binding treats as a deselect.
     */
    private int mPreviousPosition = -1;
    private int mCurrentPosition = -1;
    /**
     * Kept as a field so the shared click listener's OK case can dismiss it.
     */
    private AlertDialog crewAlertDialog;
    /**
     * Compared by exact string equality with the raw ETA before parsing; a match leaves the ETA
     * text blank.
     */
    private String INVALID_ETA_TIME = "Sat Jan 01 00:00:00 EST 1";
    /**
     * Both formatters are shared across all rows. The row binding sets both to New York time
     * before each use, and the output pattern is the form getETAFormatted receives.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("EEE MMM dd kk:mm:ss z yyyy");
    SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS");
    
    /**
     * Tab flag as it stood before the last tab change. The item click listener compares it with
     * isOnHandTabSelected to drop a selection made on the other tab.
     */
    private boolean isOnHandTabSelectedPrevious = true;
    
    /**
     * Set by the formatting-rules listener before the train request starts, so it is present when
     * rows format ETAs.
     */
    private UTMETAFormatterResponseModel formatterRules;
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// Used later by the crew dialog builder and its inflater.
		mContext = this;
		initUI();
	}	

	
	/**
	 * Reads the location and module that earlier screens cached, wires the title bar, location
	 * card, tab host and list, and then starts the network chain. The ListView is set up before
	 * any data arrives, so it starts empty with the empty text hidden.
	 */
	private void initUI() {
	   
		setContentView(R.layout.utm_pre_release_select_train);
	    setTitle(R.string.utm_trains);
	    selectedLocation = (UTMSLocationCoalCustomerModel) cacheManager.getFromCache("UTM_SELECTED_LOCATION_KEY");
	    selectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
	    setNextButton(R.string.common_next_action, mOnClickListener);
		mNextBtn = getNextButton();
		// Stays disabled until the row binding checks a selected row.
		mNextBtn.setEnabled(false);
		
	    setDefaultBackButton(getIntent().getStringExtra("EXTRA_LEFT_OPTION_TITLE_BAR"));
	    setLocationData();
	    tvEmptyMessage = findViewById(R.id.tv_list_empty);
	    mTabHost = findViewById(R.id.tab_host);
	    // The tab host only supplies the tab strip here; the ListView outside it shows the data.
	    mTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
	    hideEmptyCard();
	    initListUI();
	    // Starts the request chain; train data is requested only after these rules arrive.
	    fetchETAFormattingRules();
	}

	/**
	 * Fills the location card only when a location was cached. The orange vertical separator shows
	 * only for the "Load Origin" user type (case-insensitive) and is removed from layout
	 * otherwise.
	 */
	private void setLocationData() {
		if(selectedLocation!=null)	{
			View locationView = findViewById(R.id.view_location_card);
			TextView tvLocationName=(TextView)locationView.findViewById(R.id.tv_location_name);
			TextView tvDescription=(TextView)locationView.findViewById(R.id.tv_location_description);
			View view = (View) locationView.findViewById(R.id.vertical_separator);
			ImageView imgSelected = (ImageView) locationView.findViewById(R.id.img_selected);
			tvLocationName.setText(selectedLocation.getCustomerFullName( selectedLocation, CacheManager.getInstance(), user));
			tvDescription.setText(selectedLocation.getFormattedAddressWithUserType());
			if (selectedLocation.getUserType().equalsIgnoreCase("Load Origin")) {
				view.setVisibility(View.VISIBLE);
				view.setBackgroundColor(getResources().getColor(R.color.orange));
			} else {
				view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				view.setVisibility(View.GONE);
			}
			view.invalidate();
			// The card's selection tick is always hidden because the card is for display only
			// here.
			imgSelected.setVisibility(View.GONE);
			
		}
	}
	 
	 private void initListUI() {    
		mTrainListView = (ListView) findViewById(R.id.lv_trains_list);
		mTrainListView.setOnItemClickListener(mListItemClickListener);
		mTrainListAdapter = new UTMTrainListAdapter(getBaseActivityDelegate(), R.layout.utm_pre_release_train_list_item, tvEmptyMessage);
	    mTrainListView.setAdapter(mTrainListAdapter);
		mTrainListAdapter.notifyDataSetChanged();
		
	}
	 
	 /**
	  * Picks the list for the current tab and hands it to the adapter, which refreshes and updates
	  * the empty text. It then scrolls to the row saved for that tab.
	  */
	 protected void setListData() {
		List<LoadOriginTrainModel> listData = isOnHandTabSelected ? getOnHandTrainList() : getEnRouteTrainList(); 
	    mTrainListAdapter.setTrainData(listData);
		mTrainListView.setSelection(isOnHandTabSelected ? onHandListSelectionPosition : enRouteListSelectionPosition);	
	}
	  
     /**
      * Requests release data for the user, the cached commodity string, the location's coal
      * profile and the fixed code "LO". The reply goes to UTMLoadOriginSelectTrainListener, which
      * hides the loading view shown here.
      */
     private void getLoadOriginLocation() {
    	 showLoadingView();
     	 String commodities = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
     	 String [] params = new String[]{user.getUserId(), commodities, selectedLocation.getCoalProfileId(),"LO"};
         PublicServiceManager manager = new PublicServiceManager();
         StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
         manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_UTMS_RELEASE_V1"), 
        		 (WebServiceProcedure.GET_UTM_RELEASE_DATA).getValue(), BaseApplication.getStringProperty("AWS_STAGE"), manager.formatParamArrayToString(params), 
        		 credentialsProvider, new UTMLoadOriginSelectTrainListener());    
     } 
   
     /**
      * Asks for a crew call warning for the selected train. The 13-entry parameter array is
      * positional, so the blank entries must stay in place. userType is "DE" for a Destination
      * location and "LO" otherwise. It needs mSelectedTrain with train info, since the set ID is
      * read from it.
      */
     private void fetchCrewDetail() {
    	 showLoadingView();
     	 String userType = selectedLocation.getUserType().equalsIgnoreCase("Destination") ? "DE" : "LO";
     	 String [] params = new String[]{"CREW",user.getUserId(), mSelectedTrain.getTrainItemList().getSetId(), mSelectedTrain.getCommodity(), mSelectedTrain.getCurrentTrainId(), "","",userType,"","","", selectedLocation.getCoalProfileId(), ""};
         PublicServiceManager manager = new PublicServiceManager();
         StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
         manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"), 
        		 (WebServiceProcedure.GET_UTM_CREW_CALL_WARNING_MESSAGE).getValue(), BaseApplication.getStringProperty("AWS_STAGE"), manager.formatParamArrayToString(params), 
        		 credentialsProvider, new UTMCrewCallWarningListener());    
     }
     
     /**
      * Shows a non-empty warning in a dialog whose OK view goes through mOnClickListener to
      * dismiss it and continue. An empty message goes straight on. Both paths end in
      * invokeSetUpdatePreReleaseTimeActivity.
      */
     private class UTMCrewCallWarningListener extends CommonResponseListener<UTMCrewCallWarningResponseModel> {
 		public UTMCrewCallWarningListener() {
 			super(getBaseActivityDelegate(), WebServiceResponseTag.EMPTY, UTMCrewCallWarningResponseModel.class, WebServiceResponseContainerTags.EMPTY);
 			hideProgressAfterParsed(true);
 		}

 		@Override
 		public void onResponseParsedUI(UTMCrewCallWarningResponseModel response) {
 			if(!CommonUtils.isAllNullOrEmpty(response.getOutMessage())) {
 				crewAlertDialog = new AlertDialog.Builder(mContext).create();
   				LayoutInflater inflater = LayoutInflater.from(mContext);
   				View view = inflater.inflate(R.layout.utm_pre_release_crew_detail_dialog, null);  
   				
   				TextView tvCrewLabel = view.findViewById(R.id.tv_crew_lable);
   				tvCrewLabel.setText(response.getOutMessage());
   				crewAlertDialog.setView(view, 0, 0, 0, 0);
   				// Not cancelable, so OK is the only way out and the next screen always follows the
   				// dialog.
   				crewAlertDialog.setCancelable(false);

   				view.findViewById(R.id.tv_ok).setOnClickListener(mOnClickListener);
   				crewAlertDialog.show();
 			} else {
 				invokeSetUpdatePreReleaseTimeActivity();
 			}
 		}
    }
     
	/**
	 * Hands the selected train to the pre-release time screen through the cache key, and passes
	 * the advance notice hours as an int extra. An empty value becomes 0; for example, "12" gives
	 * 12.
	 */
	private void invokeSetUpdatePreReleaseTimeActivity() {
		String advancedNoticeHours = mSelectedTrain.getAdvancedNoticeHours();
		int advancedNoticeHoursInt = (!CommonUtils.isAllNullOrEmpty(advancedNoticeHours)) ? Integer.parseInt(advancedNoticeHours) : 0;
		UTMTrainModel trainModel = UTMUtils.getUTMTrainModel(mSelectedTrain);
		cacheManager.putToCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY", trainModel);
		Intent intent = new Intent(getApplicationContext(), UTMSetUpdatePreReleaseTimeActivity.class);
		intent.putExtra("EXTRA_PRE_RELEASE_ADVANCE_NOTICE_HOURS", advancedNoticeHoursInt);
		startActivity(intent);
	 }
	
	/**
	 * Removes, from the passed list itself, any train that lacks train info, reservation info, a
	 * cars-released count or a set ID, or that has fewer than 55 cars released. For example, "54"
	 * is dropped and "55" is kept. It returns the same list object, and callers rely on the
	 * in-place change.
	 */
	private List<LoadOriginTrainModel> filterTrainList(List<LoadOriginTrainModel> trainList){
	        //...Filters the given list in place
		Iterator<LoadOriginTrainModel> itrain = trainList.iterator();
		while(itrain.hasNext()){
			//...If any one of the required items is not present, filter out the element
			LoadOriginTrainModel trainListItem = itrain.next();
			TrainInfoModel trainInfoModel =  trainListItem.getTrainItemList();   
			if(trainInfoModel == null || trainInfoModel.getReservationInfo() == null || 
				CommonUtils.containsNullOrEmpty(trainInfoModel.getReservationInfo().getNumCarsReleased())){
				itrain.remove();
				continue;
			}

	        // This runs only after the null and empty checks above, so parseInt never receives an
	        // empty count.
	        if((Integer.parseInt(trainInfoModel.getReservationInfo().getNumCarsReleased()) < 55) || 
	        	CommonUtils.containsNullOrEmpty(trainInfoModel.getSetId())){
					itrain.remove();
					continue;
			}

		}
        return trainList;
    }
	
	private void hideEmptyCard(){
		tvEmptyMessage.setVisibility(View.GONE);
	}
     
 	private void showEmptyCard() {
 		tvEmptyMessage.setVisibility(View.VISIBLE);
 	}
 	
 	/**
 	 * Both tabs use a plain Fragment and the same tab layout; mTabChangedListener swaps the
 	 * ListView's data instead. The lists passed are whatever the fields hold when this runs.
 	 */
 	@Override
	protected void initTabHost(FragmentTabHost tabHost) {
		addTab(tabHost,(R.layout.pricing_docs_tab_view),R.string.utm_pre_release_tab_on_hand, Fragment.class, onHandTrainList);
		addTab(tabHost,(R.layout.pricing_docs_tab_view),R.string.utm_pre_release_tab_en_route, Fragment.class, enRouteTrainList);
	}
 	
 	/**
 	 * Receives the release data and posts the work through runOnUiThread, because it updates
 	 * views.
 	 */
 	private class UTMLoadOriginSelectTrainListener extends AbstractResponseListener<UTMLoadOriginTrainDetailsResponseModel> {

		public UTMLoadOriginSelectTrainListener() {
			super(WebServiceResponseTag.GET_UTM_RELEASE_DATA_RESPONSE, UTMLoadOriginTrainDetailsResponseModel.class, WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY);
		}

		@Override
		public void onResponseParsed(final UTMLoadOriginTrainDetailsResponseModel trainListModel) {
			runOnUiThread(new Runnable() {         
		         @Override
		         public void run() {
		        	 if(trainListModel!=null){
		        		 // Fresh empty lists stand in when the response omits a side, so the
		        		 // checks below see empty rather than null.
		        		 enRouteTrainList = new ArrayList<LoadOriginTrainModel>(); 
		        		 onHandTrainList = new ArrayList<LoadOriginTrainModel>(); 
		        		 if(trainListModel.getEnRouteTrainList()!=null){
		        			 // The cast requires the response's list to be an ArrayList at
		        			 // runtime; the list is then filtered in place for pre-release.
		        			 enRouteTrainList=(ArrayList<LoadOriginTrainModel>)trainListModel.getEnRouteTrainList();
		        			 
		        			 if (selectedModule.equals(UTMModule.PRE_RELEASE_TRAIN)) {
		        				 filterTrainList(enRouteTrainList);
		        			 }
		        		 }
		        		 if(trainListModel.getOnHandTrainList()!=null){
		        			 onHandTrainList=(ArrayList<LoadOriginTrainModel>)trainListModel.getOnHandTrainList();
		        			 
		        			 if (selectedModule.equals(UTMModule.PRE_RELEASE_TRAIN)) {
		        				 filterTrainList(onHandTrainList);
		        			 }
		        		 }
		        		 
		        		 // The tab listener is attached only when some data exists. When only
		        		 // en-route trains exist, switching to tab 1 fires that listener, which
		        		 // then shows the en-route list.
		        		 if(CommonUtils.isCollectionNullOrEmpty(onHandTrainList) && CommonUtils.isCollectionNullOrEmpty(enRouteTrainList)){
		     	    		showEmptyCard();
		     	    	}else{
		     	    		hideEmptyCard();
		     	    		mTabHost.setOnTabChangedListener(mTabChangedListener);
		     	    		setListData();
		     	    		if(CommonUtils.isCollectionNullOrEmpty(onHandTrainList) && !CommonUtils.isCollectionNullOrEmpty(enRouteTrainList)){
		     	    			mTabHost.setCurrentTab(1);
		     	    		}
		     	    	}
		        		 // Closes the loading view left up since fetchETAFormattingRules and
		        		 // getLoadOriginLocation.
		        		 hideLoadingView();
		        	}
		         }
			});
			
		}
 		
 	}

	/**
	 * Runs after the tab has changed, so getCurrentTab already returns the new tab. It saves the
	 * ListView's first visible row, records the old flag for the click listener, flips the flag
	 * and disables Next, so a new tap is needed on this tab.
	 */
	private final TabHost.OnTabChangeListener mTabChangedListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
	         if(mTabHost.getCurrentTab() == 0) {
	        	onHandListSelectionPosition = mTrainListView.getFirstVisiblePosition();
	        	isOnHandTabSelectedPrevious = isOnHandTabSelected;
	        	isOnHandTabSelected = true;
	        	mNextBtn.setEnabled(false);
	         } else {
	        	enRouteListSelectionPosition = mTrainListView.getFirstVisiblePosition();
	 			isOnHandTabSelectedPrevious = isOnHandTabSelected;
	        	isOnHandTabSelected = false;
	        	mNextBtn.setEnabled(false);
	         }
	         setListData();
			
		}
     };
     
     
	private List<LoadOriginTrainModel> getEnRouteTrainList() {
		return enRouteTrainList;
	}
	private List<LoadOriginTrainModel> getOnHandTrainList() {
		return onHandTrainList;
	}    
	
	/**
	 * A single adapter serves both tabs, with setTrainData swapping its list. It also controls the
	 * same empty-message view as showEmptyCard and hideEmptyCard.
	 */
	private class UTMTrainListAdapter extends BaseAdapter{      

        private LayoutInflater mInflater;
        private Activity mCallerActivity;
        private int mItemLayoutId;		
        private List<LoadOriginTrainModel> mTrainList;
        private TextView mTvListEmpty;
		/**
		 * Becomes true on the first non-null list and is never reset, so the empty message cannot
		 * show before data arrives.
		 */
		private boolean dataLoaded = false;

        public UTMTrainListAdapter(BaseActivityDelegate delegate, int viewID,TextView tvListEmpty) {
            this.mCallerActivity = delegate.getActivity();
             this.mItemLayoutId = viewID;
            mInflater = this.mCallerActivity.getLayoutInflater();
            this.mTvListEmpty = tvListEmpty;
        }

        public void setTrainData(List<LoadOriginTrainModel> reservationList) {
            mTrainList = reservationList;
            if(reservationList != null){
            	dataLoaded = true;       	
            }
            notifyDataSetChanged();
        }

        /**
         * Shows the empty text only once data has loaded and the current list is null or empty.
         * For example, switching to an empty en-route tab shows it.
         */
        @Override
        public void notifyDataSetChanged() {
        	if(dataLoaded && CommonUtils.isCollectionNullOrEmpty(mTrainList)){
        		setEmptyViewVisible(true);
        	}else{
        		setEmptyViewVisible(false);
        	}
        	super.notifyDataSetChanged();
        }

        public int getCount() {
            if(mTrainList != null){
                return mTrainList.size();  
            }
            return 0;
        }

        public Object getItem(int position) {
            return mTrainList.get(position);
        }

        /**
         * Every row reports id 0; the click listener works by position instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row and its ViewHolder from the tag, so findViewById runs only when a
         * row is first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            
        	final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(mItemLayoutId, null);
                holder = new ViewHolder();
                holder.tvLastUnitTrainID = (TextView) convertView.findViewById(R.id.tv_last_unit_train_id);
                holder.tvCurrentTrainID = (TextView) convertView.findViewById(R.id.tv_current_train_id_value);
                holder.tvSetValue = (TextView) convertView.findViewById(R.id.tv_set_value);
                holder.tvEtaTime = (TextView) convertView.findViewById(R.id.tv_eta);                
                holder.tvResvNo = (TextView) convertView.findViewById(R.id.tv_reservation_car_value);
                holder.tvLastEvent = (TextView) convertView.findViewById(R.id.tv_last_event_value);
                holder.prereleaseTimeValue = (TextView) convertView.findViewById(R.id.tv_pre_release_time_value);
                holder.tvDetails = (TextView) convertView.findViewById(R.id.tv_details);
                holder.viewPreReleaseTime = (View) convertView.findViewById(R.id.layout_pre_release_time);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            
            setTrainListItemData(convertView, holder, (LoadOriginTrainModel) mTrainList.get(position), position);
            return convertView;
        }
        
        /**
         * Fills one row. It also reads and may reset the selection fields, so redrawing rows is
         * part of the tap toggle.
         */
        private void setTrainListItemData(View convertView, ViewHolder holder, LoadOriginTrainModel train, final int position) {
        	if(train == null || train == null){
        		return;
        	}
            ImageView imgSelected = (ImageView) convertView.findViewById(R.id.img_selected_water_mark);
            holder.tvLastUnitTrainID.setText(train.getCoalTrainId());
            holder.tvCurrentTrainID.setText(train.getCurrentTrainId());
            TrainInfoModel trainInfo = train.getTrainItemList();
            if(trainInfo!= null){
            	 holder.tvSetValue.setText(trainInfo.getSetId());  
                 if(trainInfo.getTrainItemModel() != null){
                	 // Each reservation adds "number | cars" and three spaces. The car count comes
                	 // from the train's single reservation info, so it repeats; for example,
                	 // reservations A and B with 60 cars give "A | 60   B | 60   ".
                	 StringBuilder reservationInfo = new StringBuilder(10);
                	 for(TrainItemModel reservationNo: trainInfo.getTrainItemModel() ){
                		 reservationInfo.append(reservationNo.getReservationNumber());
                		 reservationInfo.append(" | "); 
                		 reservationInfo.append(trainInfo.getReservationInfo() != null ? trainInfo.getReservationInfo().getNumCarsReleased() : "");
                		 reservationInfo.append(" ");
                		 reservationInfo.append(" ");
                		 reservationInfo.append(" ");
                	 }
                	
                   holder.tvResvNo.setText(reservationInfo.toString());
                   // The ETA comes from the first reservation only, and is shown only on the
                   // en-route tab. An empty value, or one equal to INVALID_ETA_TIME, leaves the
                   // ETA text blank.
                   String ldorEtaTs = trainInfo.getTrainItemModel().get(0).getLdorEtaTs();
                   // Cleared and made visible first, because a recycled row may carry an earlier
                   // row's ETA or the INVISIBLE state from the no-reservation branch.
                   holder.tvEtaTime.setText("");
                   holder.tvEtaTime.setVisibility(View.VISIBLE);
                   if(! isOnHandTabSelected && !CommonUtils.isAllNullOrEmpty(ldorEtaTs) && !INVALID_ETA_TIME.equals(ldorEtaTs)) {
	                   try {
	                	   inputDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
	                       outputDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
	                       // A parse failure is logged and leaves the ETA blank.
	                       Date date = inputDateFormat.parse(ldorEtaTs);
	                       ldorEtaTs = outputDateFormat.format(date);
	                       holder.tvEtaTime.setText(getETAFormatted(ldorEtaTs, R.string.utm_shipment_eta));
	                   } catch (ParseException pe) {
	                	   Log.e("UTMLoadOriginTrainActivity", "ParseException " + pe);
	                   }
	               }
                 }else{
                	 // Without reservation items, the row shows only " | " and the count (for
                	 // example, " | 60"), and the ETA is hidden but keeps its space.
                	 StringBuilder reservationInfo = new StringBuilder(10);
                	 reservationInfo.append(" | "); 
                	 reservationInfo.append(trainInfo.getReservationInfo() != null ? trainInfo.getReservationInfo().getNumCarsReleased() : "");
                	 holder.tvResvNo.setText(reservationInfo.toString());   
                	 holder.tvResvNo.setVisibility(View.VISIBLE);
                	 holder.tvEtaTime.setVisibility(View.INVISIBLE);
                 }
                 
            }
            // Hidden when there is no pre-release time or it equals the literal here. Otherwise
            // DateUtils converts it from MM/dd/yy HH:mm in New York time to MM/dd hh:mm aa in the
            // device's default zone.
            if(CommonUtils.isAllNullOrEmpty(train.getPreReleaseTs()) || 
               train.getPreReleaseTs().equals("0001-01-01-00.00.00.000000")){
            	holder.viewPreReleaseTime.setVisibility(View.INVISIBLE);
            }else{
            	holder.viewPreReleaseTime.setVisibility(View.VISIBLE);
            	String preReleaseTs = DateUtils.convertDateFormatToAnotherDateFormatWithTimeZone(train.getPreReleaseTs(), 
                		"MM/dd/yy HH:mm", "MM/dd hh:mm aa", TimeZone.getTimeZone("America/New_York"), TimeZone.getDefault());
                holder.prereleaseTimeValue.setText(preReleaseTs);
            }
            // Builds the last event line from event, city, state and time, skipping each empty
            // part along with its separator. All parts present gives "event - city, state time";
            // with no city it gives "event - state time".
            String lastEventTs = DateUtils.convertDateFormatToAnotherDateFormatWithTimeZone(train.getLastEventTime(),
            		"yyMMddHHmm", "MM/dd/yy hh:mm aa", TimeZone.getTimeZone("America/New_York"), TimeZone.getDefault());
            StringBuffer lastEventInfo = new StringBuffer();
            if(!CommonUtils.containsNullOrEmpty(train.getLastEvent())){
            	lastEventInfo.append(train.getLastEvent());
            	lastEventInfo.append(" - ");
            }
            if(!CommonUtils.containsNullOrEmpty(train.getLastEventCity())){
            	lastEventInfo.append(train.getLastEventCity());
            	lastEventInfo.append(", ");
            }
           
            if(!CommonUtils.containsNullOrEmpty(train.getLastEventState())){
            	lastEventInfo.append(train.getLastEventState());
            	lastEventInfo.append(" ");
            }
            if(!CommonUtils.containsNullOrEmpty(lastEventTs)){
            	lastEventInfo.append(lastEventTs);       	
            }
            
            holder.tvLastEvent.setText(lastEventInfo.toString());
            
            // The selected train's row is checked and Next enabled when the last tap was on a new
            // position. When the same position was tapped twice, the row is unchecked, Next is
            // disabled and both positions reset to -1. For example, tapping 2 gives (current 2,
            // previous -1) and checked; tapping 2 again gives (2, 2) and unchecked.
            if (mSelectedTrain != null && train.isObjectSame(mSelectedTrain)
            		&& (mPreviousPosition != mCurrentPosition)) {
            	imgSelected.setImageResource(R.drawable.ic_check_box_on);
            	mNextBtn.setEnabled(true);	
            } else if (mSelectedTrain != null && train.isObjectSame(mSelectedTrain)
            		&& (mPreviousPosition == mCurrentPosition)) {
            	mNextBtn.setEnabled(false);
            	imgSelected.setImageResource(R.drawable.ic_check_box_off);
            	mCurrentPosition = -1;
        		mPreviousPosition = -1;
            } else {
            	imgSelected.setImageResource(R.drawable.ic_check_box_off);
            }
            // Each bind sets a fresh listener that captures this row's train, so a recycled view
            // still opens the right details.
            holder.tvDetails.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					invokeDetailsPopup(train);
				}
			});
            
        }
        
        public void setEmptyViewVisible(boolean isVisible) {
        	mTvListEmpty.setVisibility(isVisible? View.VISIBLE : View.GONE);
        }

    }
	 
    private static class ViewHolder {
        TextView tvLastUnitTrainID;
        TextView tvCurrentTrainID;
        TextView tvSetValue;
        TextView tvResvNo;
        TextView tvEtaTime;
        TextView prereleaseTimeValue;
        TextView tvLastEvent;        
        TextView tvDetails;
        View viewPreReleaseTime;
    }

	/**
	 * Records the tap in the position pair. A first tap sets current and clears previous; later
	 * taps shift current into previous. A tab change since the last tap clears the pair first, so
	 * a position from the other list never counts as a repeat. Refreshing the adapter then applies
	 * the toggle during row binding.
	 */
	private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (isOnHandTabSelectedPrevious != isOnHandTabSelected) {
				mCurrentPosition = -1;
        		mPreviousPosition = -1;
				isOnHandTabSelectedPrevious = isOnHandTabSelected;
			}
			if (mCurrentPosition == -1 ) {
				mCurrentPosition = position;
				mPreviousPosition = -1;
				
			} else {
				mPreviousPosition = mCurrentPosition;
				mCurrentPosition = position;
			} 
			// Reads from the adapter's current list, so the selection belongs to the tab being
			// shown.
			mSelectedTrain = (LoadOriginTrainModel) mTrainListAdapter.getItem(position);
			mTrainListAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Shared by the Next button and the crew dialog's OK view; it branches on the clicked view's
	 * id.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			int id = view.getId();
			
			switch (id) {
			
			case R.id.tv_next:
				// Pre-release goes through the crew warning check first. Release caches the train
				// model, with the location's coal profile padded to 5 through appendLeadingZero,
				// and opens the release summary. Any other module does nothing here.
				if (selectedModule == UTMModule.PRE_RELEASE_TRAIN) {
					fetchCrewDetail();
				} else if (selectedModule == UTMModule.RELEASE_TRAIN) {
				    UTMTrainModel trainModel = UTMUtils.getUTMTrainModel(mSelectedTrain);
				    trainModel.setCoalProfile(CommonUtils.appendLeadingZero(selectedLocation.getCoalProfileId(), 5));
				    cacheManager.putToCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY", trainModel);
					Intent intent = new Intent(getApplicationContext(), UTMReleaseSummaryActivity.class);
					startActivity(intent);
				}
				break;
			
			case R.id.tv_ok:
					// Dismisses the dialog before moving on, so it is not left over this screen.
					crewAlertDialog.dismiss();
					invokeSetUpdatePreReleaseTimeActivity();
				break;
			}
			
		}
	};
	
	/**
	 * Shows the items from getDetailsPopupListItems and routes the choice by matching the item
	 * text back against the same string resources.
	 */
	private void invokeDetailsPopup(final LoadOriginTrainModel trainModel) {
		final String[] items = getDetailsPopupListItems(trainModel);
		AlertDialog detailsDialog = createListDialog(this,items, new DialogInterface.OnClickListener() {  
        	@Override
            public void onClick(DialogInterface dialogInterface, int item) {
            	// The set ID may be null when train info is missing; it is passed as is to the set
            	// and car screens.
            	String setId = trainModel.getTrainItemList() != null ? trainModel.getTrainItemList().getSetId() : null;
            	if (items[item].equalsIgnoreCase(getString(R.string.utm_pre_release_current_train_details))) {
            		Intent intent = new Intent(UTMLoadOriginTrainActivity.this, TraceTrainDetailActivity.class);
            		intent.putExtra("trace_list", trainModel.getCurrentTrainId());
            		intent.putExtra("left_button_title", R.string.back);
            		startActivity(intent);
            	} else if (items[item].equalsIgnoreCase(getString(R.string.utm_pre_release_set_details))) {
            		Intent intent = new Intent(getApplicationContext(),UTMSetDetailActivity.class);
         		 	intent.putExtra("EXTRA_SET_ID", setId);
         		 	startActivity(intent);
            	} else if (items[item].startsWith(getString(R.string.utm_pre_release_reservation_details))) {
          		 	int substringIndex = getString(R.string.utm_pre_release_reservation_details).length();
            		String orderId = items[item].substring(substringIndex);
       		 		Intent intent = new Intent(getApplicationContext(),UTMOrderDetailActivity.class);
       		 		intent.putExtra("EXTRA_ORDER_ID", orderId);
       		 		startActivity(intent);
            	} else if (items[item].startsWith(getString(R.string.utm_pre_release_car_details))) {
          		 	Intent intent = new Intent(getApplicationContext(),UTMConsistDetailsActivity.class);
            		intent.putExtra("EXTRA_SET_ID", setId);
            		intent.putExtra("EXTRA_TRAIN_ID", trainModel.getCurrentTrainId());
            		startActivity(intent);
            	} 
        	} 
        });  
        detailsDialog.show();  
  	}
	
	/**
	 * Always lists current train details, adds set details only when the set ID is non-empty, then
	 * adds two entries per reservation. A train with a set ID and two reservations therefore gives
	 * six items.
	 */
	private String[] getDetailsPopupListItems(LoadOriginTrainModel trainModel) {
		List<String> items = new ArrayList<>();
		items.add(getString(R.string.utm_pre_release_current_train_details));
		TrainInfoModel trainInfoModel = trainModel.getTrainItemList();
		if (trainInfoModel != null && !CommonUtils.isAllNullOrEmpty(trainInfoModel.getSetId())) {
			items.add(getString(R.string.utm_pre_release_set_details));
		}
		if(trainInfoModel != null && trainInfoModel.getTrainItemModel() != null) {
			for (TrainItemModel trainItemModel : trainInfoModel.getTrainItemModel()) {
				items.add(getString(R.string.utm_pre_release_reservation_details) + trainItemModel.getReservationNumber());
				items.add(getString(R.string.utm_pre_release_car_details) + trainItemModel.getReservationNumber());
			}
		}
		return items.toArray(new String[items.size()]);
	}
	
	/**
	 * Requests the ETA display format rules with positional parameters. Its listener then starts
	 * the train request, so the rules are set before any row formats an ETA.
	 */
	private void fetchETAFormattingRules() {
		
		showLoadingView();
		String funtionId = "INQM";
		String advancedNoticeHrs= "ETA DISPLAY FORMAT";
		String [] paramValues = new String[]{funtionId,user.getUserId(),advancedNoticeHrs,""};
		
		PublicServiceManager manager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"), 
                (WebServiceProcedure.GET_UTM_FORMATTING_RULES).getValue(), BaseApplication.getStringProperty("AWS_STAGE"), manager.formatParamArrayToString(paramValues), credentialsProvider, new ETAFormattingRulesListener());
		
	}
	
	/**
	 * Passes false to hideProgressAfterParsed, unlike the crew listener, because loading continues
	 * into getLoadOriginLocation, whose listener hides it.
	 */
	private class ETAFormattingRulesListener extends CommonResponseListener<UTMETAFormatterResponseModel> {

		public ETAFormattingRulesListener() {
			super(getBaseActivityDelegate(), WebServiceResponseTag.RESULT_SET_COMMON, UTMETAFormatterResponseModel.class, WebServiceResponseContainerTags.EMPTY);
			hideProgressAfterParsed(false);
		}

		@Override
		public void onResponseParsedUI(UTMETAFormatterResponseModel response) {
			formatterRules = response;
			getLoadOriginLocation();

		}

	}
	
	/**
	 * Formats with the fetched rules and falls back to the raw ETA's MM/dd form when they yield
	 * nothing. With a positive resId the result is placed into the utm_shipment_eta string;
	 * otherwise it is returned bare. The only caller passes utm_shipment_eta.
	 */
	private String getETAFormatted(String shipmentETA, int resId) {
		String eta = UTMUtils.getETAFormatted(shipmentETA, formatterRules);
		if (resId > 0) {
			if (CommonUtils.isAllNullOrEmpty(eta)) {
				eta = getString(R.string.utm_shipment_eta, DateUtils.convertTimeToFormatString(shipmentETA, "MM/dd"));
			} else {
				eta = getString(R.string.utm_shipment_eta, eta);
			}
		} else {
			if (CommonUtils.isAllNullOrEmpty(eta)) {
				eta = DateUtils.convertTimeToFormatString(shipmentETA, "MM/dd");
			} 
		} 
		return eta;
	}
	
}
