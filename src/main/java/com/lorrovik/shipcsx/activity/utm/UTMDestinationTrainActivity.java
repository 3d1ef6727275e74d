/*
 * Lets the user pick one unit train at the location chosen on an earlier screen, then moves on to
 * either the release step or the pre-release step, depending on the cached module. Startup chains
 * two service calls: the ETA formatting rules are fetched first, and only their listener requests
 * the train data, so formatterRules is set before any row shows an ETA. The train response is
 * flattened into UTMTrainModel objects and split into on-hand and en-route lists. One ListView
 * shows these, swapping its contents when the tab changes. Row taps update shared selection fields
 * that the adapter reads while binding, which draws the check mark and enables Next. For
 * pre-release, Next first asks the service for a crew-call warning and only then opens the
 * pre-release time screen.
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
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.release.LoadOriginTrainModel;
import com.lorrovik.shipcsx.model.utm.release.UTMCrewCallWarningResponseModel;
import com.lorrovik.shipcsx.model.utm.release.UTMLoadOriginTrainDetailsResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The base tab activity calls initTabHost. Both the list contents and the Next button state depend
 * on the current tab and on the selection fields below.
 */
public class UTMDestinationTrainActivity extends
		AbstractBaseTabActivity {
	
	private static final String LOG_TAG = UTMDestinationTrainActivity.class.getName();
	private UTMTrainModel mSelectedTrain;
	/**
	 * Static so that the static getUTMTrainObj can read its coal profile id. It is assigned from
	 * the cache in initUI before any request is made.
	 */
	private static UTMSLocationCoalCustomerModel selectedLocation;
	private TextView mNextBtn;
	private FragmentTabHost mTabHost;
	private TextView tvEmptyMessage;	
	private ListView mTrainListView;
	private UTMTrainListAdapter mTrainListAdapter;
	/**
	 * True while tab 0 (on hand) is showing. It picks which list setListData hands to the adapter,
	 * and it decides whether rows show an ETA.
	 */
	private boolean isOnHandTabSelected = true;
	private List<UTMTrainModel> onHandTrainList;
	private List<UTMTrainModel> enRouteTrainList;
	/**
	 * Row positions of the last two taps, where -1 means none. Equal values mean the same row was
	 * tapped twice, which the adapter treats as a deselect.
	 */
	private int mPreviousPosition = -1;
	private int mCurrentPosition = -1;
	/**
	 * Tab flag as of the last row tap. A mismatch with isOnHandTabSelected tells the click
	 * listener that the stored positions belong to the other tab.
	 */
	private boolean isOnHandTabSelectedPrevious = true ;
	private UTMModule selectedModule;
 	private Context mContext;
 	/**
 	 * Built only when the crew warning carries a message. Its OK button is routed back through
 	 * mOnClickListener.
 	 */
 	private AlertDialog crewAlertDialog;
 	/**
 	 * Pre-release advance notice in hours. It stays 0 unless the train list response supplies
 	 * a value.
 	 */
 	private int preReleaseAdvanceNoticeHour = 0;


	@Override
   	public void onBackPressed() {
   		
   		super.onBackPressed();
   	}
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		this.mContext = this;
		initUI();
	}
	
	private void initUI() {
		setContentView(R.layout.utm_pre_release_select_train);
		setTitle(R.string.utm_trains);
		// Both the location and the module must already be in the cache. setLocationData tolerates
		// a missing location, but the request builders below read it directly.
		selectedLocation = (UTMSLocationCoalCustomerModel) cacheManager
				.getFromCache("UTM_SELECTED_LOCATION_KEY");
		
		selectedModule =  (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
		setNextButton(R.string.common_next_action, mOnClickListener);
		mNextBtn = getNextButton();
		// Next stays disabled until the adapter binds a selected row.
		mNextBtn.setEnabled(false);
		setDefaultBackButton(getIntent().getStringExtra(
				"EXTRA_LEFT_OPTION_TITLE_BAR"));
		setLocationData();
		tvEmptyMessage = (TextView) findViewById(R.id.tv_list_empty);
		mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		// A FragmentTabHost must be set up with the fragment manager and the content id before
		// tabs are added or switched.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
		hideEmptyCard();
		initListUI();
		// Starts the request chain: the rules response calls getDestinationLocation, whose
		// response fills the train lists.
		fetchETAFormattingRules();
	}

	private void setLocationData() {
		if (selectedLocation != null) {
			View categoryView = findViewById(R.id.view_location_card);
			TextView name = (TextView) categoryView
					.findViewById(R.id.tv_location_name);
			TextView description = (TextView) categoryView
					.findViewById(R.id.tv_location_description);
			View verticalSeperator = categoryView
					.findViewById(R.id.vertical_separator);

			ImageView selectedImage = (ImageView) categoryView
					.findViewById(R.id.img_selected);

			name.setText(selectedLocation.getCustomerFullName(selectedLocation, CacheManager.getInstance(), user));

			description.setText(selectedLocation
					.getFormattedAddressWithUserType());

			// Only a "Load Origin" location, in any case, gets the visible orange separator. Every
			// other user type hides it.
			if (selectedLocation.getUserType().equalsIgnoreCase("Load Origin")) {
				verticalSeperator.setVisibility(View.VISIBLE);
				verticalSeperator.setBackgroundColor(getResources().getColor(
						R.color.orange));
			} else {
				verticalSeperator.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
				verticalSeperator.setVisibility(View.GONE);
			}

			verticalSeperator.invalidate();

			selectedImage.setVisibility(View.GONE);

		}
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// One listener serves both the Next button and the OK button of the crew dialog, and
			// tells them apart by view id.
			if (id == R.id.tv_next) {
				// Cached before branching. The pre-release path caches the same train again in
				// invokeSetUpdatePreReleaseTimeActivity.
				cacheManager.putToCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY", mSelectedTrain);
				// Pre-release goes through the crew-warning round trip, while release opens the
				// summary directly. Any other module only caches the train.
				if(selectedModule == UTMModule.PRE_RELEASE_TRAIN){					
					fetchCrewDetail();					
				}else if(selectedModule == UTMModule.RELEASE_TRAIN){
					Intent intent = new Intent(getApplicationContext(),
							UTMReleaseSummaryActivity.class);
					startActivity(intent); 
				}				
			} else if (id == R.id.tv_ok) {
				// The dialog is built non-cancelable, so this OK button is the only way out of it
				// before moving on.
				crewAlertDialog.dismiss(); 
				invokeSetUpdatePreReleaseTimeActivity();
			}
		}
	};
	private void initListUI() {
		mTrainListView = (ListView) findViewById(R.id.lv_trains_list);
		mTrainListView.setOnItemClickListener(mListItemClickListener);
		mTrainListAdapter = new UTMTrainListAdapter(
				getBaseActivityDelegate(),
				R.layout.utm_pre_release_train_list_item, tvEmptyMessage);
		mTrainListView.setAdapter(mTrainListAdapter);
		// Runs before any data exists. Because dataLoaded is still false, the empty message stays
		// hidden instead of showing before the response.
		mTrainListAdapter.notifyDataSetChanged();

	}

	private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View view, int iPos, long id) {
			UTMTrainModel model = (UTMTrainModel) mTrainListAdapter
					.getItem(iPos);
			// Switching tabs resets the selection tracking
			if (isOnHandTabSelectedPrevious != isOnHandTabSelected) {
				mCurrentPosition = -1;
				mPreviousPosition = -1;
				isOnHandTabSelectedPrevious = isOnHandTabSelected;
			}
			// Trace: tapping row 2 sets current 2 and previous -1, and the row is checked. Tapping
			// row 2 again sets previous 2 and current 2; the adapter sees them as equal and
			// unchecks the row. Tapping row 5 instead sets previous 2 and current 5, so row 5 is
			// checked.
			if (mCurrentPosition == -1) {
				mCurrentPosition = iPos;
				mPreviousPosition = -1;
			} else {
				mPreviousPosition = mCurrentPosition;
				mCurrentPosition = iPos;
			}
			// mSelectedTrain keeps its value even on a deselect tap. Only the check mark and the
			// enabled state of Next show the deselection.
			mSelectedTrain = model;
			mTrainListAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Before the train response arrives, both lists are null, which the adapter counts as zero
	 * rows. The selection jumps back to the first row on every swap.
	 */
	protected void setListData() {
		List<UTMTrainModel> currentList = isOnHandTabSelected ? getOnHandTrainList()
				: getEnRouteTrainList();
		mTrainListAdapter.setTrainData(currentList);
		mTrainListView.setSelection(0);
	}

	private void getDestinationLocation() {
		showLoadingView();	
		
		// The parameter array is positional: user id, the cached commodity string, the location's
		// coal profile id and the "DEST" flag.
		String commodity = (String) cacheManager
				.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
		
		String[] objArray = { user.getUserId(), commodity, 
				selectedLocation.getCoalProfileId(), "DEST" };
		
		Arrays.asList(objArray).toString();
		PublicServiceManager publicServiceManager = new PublicServiceManager();
		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		publicServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_UTMS_RELEASE_V1"),
				WebServiceProcedure.GET_UTM_RELEASE_DATA.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				publicServiceManager.formatParamArrayToString(objArray),
				provider, new UTMReleaseSelectTrainListener());
	}
	
	private void fetchCrewDetail() {
		showLoadingView();
		// A "Destination" user type, in any case, maps to DE. Every other user type maps to LO.
		String userType = selectedLocation.getUserType().equalsIgnoreCase
				("Destination") ? "DE" : "LO";
		// Thirteen positional slots. The blank and single-space entries keep the later values,
		// such as the coal profile, at their positions.
		String[] objArray = { "CREW", user.getUserId(), mSelectedTrain.getSetId(),
				mSelectedTrain.getCommodityType(), mSelectedTrain.getCurrentTrainId(), " ", " ", userType, "", "", "", 
					mSelectedTrain.getCoalProfile(), ""};		
		Arrays.asList(objArray).toString();
		PublicServiceManager publicServiceManager = new PublicServiceManager();
		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		publicServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
				WebServiceProcedure.GET_UTM_CREW_CALL_WARNING_MESSAGE.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				publicServiceManager.formatParamArrayToString(objArray),
				provider, new UTMCrewCallWarningListener());		
	}
	
	private class UTMReleaseSelectTrainListener extends CommonResponseListener<UTMLoadOriginTrainDetailsResponseModel> {

		public UTMReleaseSelectTrainListener() {
			super(getBaseActivityDelegate(), WebServiceResponseTag.GET_UTM_RELEASE_DATA_RESPONSE, UTMLoadOriginTrainDetailsResponseModel.class, WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY, true );
		}

		@Override
		public void onResponseParsedUI(
				final UTMLoadOriginTrainDetailsResponseModel loadOriginTrainResponseModel) {
			// Moves the list and view updates onto the main thread, because they touch the
			// ListView, the tab host and the lists the adapter reads.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					UTMTrainResponseModel utmTrainResponseModel = getUTMTrainResponseModel(loadOriginTrainResponseModel);			
					if (utmTrainResponseModel != null) {
						// Both lists are rebuilt from scratch on each response, replacing any
						// earlier content.
						onHandTrainList = new ArrayList<UTMTrainModel>();
						enRouteTrainList = new ArrayList<UTMTrainModel>();
						String preReleaseNoticeHours = utmTrainResponseModel.getPreReleaseNoticeHours();
						// A blank value keeps the previous hour count, which is 0 at first. A
						// non-numeric value makes parseInt throw.
						if(!CommonUtils.isAllNullOrEmpty(preReleaseNoticeHours)){
							preReleaseAdvanceNoticeHour = Integer.parseInt(preReleaseNoticeHours);
						}
						
						for (UTMTrainModel utmTrainModel : utmTrainResponseModel.getTrainList()) {
							// Trains with a null car count, or blocked for the current module by
							// isTrainToDisplay, are dropped before the split.
							if (utmTrainModel != null && utmTrainModel.getNumCars() != null 
									&& isTrainToDisplay(utmTrainModel)) {
								String onHandEnroute = utmTrainModel
										.getOnHandEnroute();
								// Only "Y", in any case, counts as on hand.
								// getUTMTrainResponseModel sets it only on on-hand entries, so
								// untagged en-route entries land in the else branch.
								if ("Y"
										.equalsIgnoreCase(onHandEnroute)) {
									onHandTrainList.add(utmTrainModel);
								} else {
									enRouteTrainList.add(utmTrainModel);
								}
							}
						}
						// Checked before filtering. If UTMUtils.filterTrainList empties a list,
						// the adapter's own empty view reports it instead of this card.
						if (CommonUtils.isCollectionNullOrEmpty(onHandTrainList)
								&& CommonUtils
								.isCollectionNullOrEmpty(enRouteTrainList)) {
							showEmptyCard();
						} else {
							onHandTrainList = UTMUtils.filterTrainList(onHandTrainList, selectedModule);
							enRouteTrainList = UTMUtils.filterTrainList(enRouteTrainList, selectedModule);
							hideEmptyCard();
							// Attached only once there is data, so after an empty response a tab
							// change does not reload the list.
							mTabHost.setOnTabChangedListener(mTabChangedListener);
							setListData();
							if (CommonUtils
								.isCollectionNullOrEmpty(onHandTrainList)
								&& !CommonUtils
								.isCollectionNullOrEmpty(enRouteTrainList)) {
								// Switching to tab 1 fires mTabChangedListener. That flips
								// isOnHandTabSelected and reloads with the en-route list, after
								// setListData has just loaded the empty on-hand one.
								mTabHost.setCurrentTab(1);
							}
						}
					}
				}
			});			
		}
	}
	
	private class UTMCrewCallWarningListener extends CommonResponseListener<UTMCrewCallWarningResponseModel> {

		public UTMCrewCallWarningListener() {
			// Passes true so the loading view started by fetchCrewDetail ends with this response,
			// unlike the rules listener.
			super(getBaseActivityDelegate(), WebServiceResponseTag.EMPTY, UTMCrewCallWarningResponseModel.class, WebServiceResponseContainerTags.EMPTY);
			hideProgressAfterParsed(true);
		}

		@Override
		public void onResponseParsedUI(UTMCrewCallWarningResponseModel UTMCrewCallWarningResponseModel) {
			String outMessage = UTMCrewCallWarningResponseModel.getOutMessage();
			// A non-blank message shows a blocking dialog, while a blank one goes straight to the
			// pre-release time screen. Either way the flow ends at
			// invokeSetUpdatePreReleaseTimeActivity.
			if(!CommonUtils.isAllNullOrEmpty(UTMCrewCallWarningResponseModel.getOutMessage())){
				crewAlertDialog = new AlertDialog.Builder(mContext).create();
				
				LayoutInflater inflater = LayoutInflater.from(mContext);
			    View view = inflater.inflate(R.layout.utm_pre_release_crew_detail_dialog, null);
			    TextView crewLable = (TextView) view
                        .findViewById(R.id.tv_crew_lable);
			    crewLable.setText(outMessage);
			    crewAlertDialog.setView(view, 0, 0, 0, 0);
			    crewAlertDialog.setCancelable(false);
			    TextView okButton = (TextView) view
                        .findViewById(R.id.tv_ok);
			    okButton.setOnClickListener(mOnClickListener);
			    crewAlertDialog.show();		        
			} else {
				invokeSetUpdatePreReleaseTimeActivity();
			}			
		}
	}
	
	private void invokeSetUpdatePreReleaseTimeActivity() {
		
		// A hour value set on the train wins over the value from the whole response. Example:
		// response "24" and train "48" give 48; a blank train value gives 24; with neither set,
		// the value is 0.
		int noticeHours = preReleaseAdvanceNoticeHour;
		if (!CommonUtils.isAllNullOrEmpty(mSelectedTrain.getAdvanceNoticeHours())) {
			noticeHours = Integer.parseInt(mSelectedTrain.getAdvanceNoticeHours());
		}
		
		cacheManager.putToCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY", mSelectedTrain);
		Intent intent = new Intent(getApplicationContext(),
				UTMSetUpdatePreReleaseTimeActivity.class);
		
		intent.putExtra("EXTRA_PRE_RELEASE_ADVANCE_NOTICE_HOURS", noticeHours);
		startActivity(intent);
	}
	
	private void hideEmptyCard() {
		tvEmptyMessage.setVisibility(View.GONE);
	}

	private void showEmptyCard() {
		tvEmptyMessage.setVisibility(View.VISIBLE);
	}
	private final TabHost.OnTabChangeListener mTabChangedListener = new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String arg0) {
			// Both branches disable Next because the check mark belongs to a row of the tab being
			// left. Saving the old flag lets the next row tap notice the switch.
			if(mTabHost.getCurrentTab() == 0){
				isOnHandTabSelectedPrevious = isOnHandTabSelected;
				isOnHandTabSelected = true;
				mNextBtn.setEnabled(false);
			} else {				
				isOnHandTabSelectedPrevious = isOnHandTabSelected;
				isOnHandTabSelected = false;
				mNextBtn.setEnabled(false);
			}
			setListData();
		}
	};
	@Override
	protected void initTabHost(FragmentTabHost tabHost) {
		// Tab 0 is on hand and tab 1 is en route. mTabChangedListener and the setCurrentTab(1)
		// call rely on this index order. The trains themselves are drawn by mTrainListView.
		addTab(tabHost, R.layout.pricing_docs_tab_view,
				R.string.utm_pre_release_tab_on_hand, Fragment.class,
				onHandTrainList);
		addTab(tabHost, R.layout.pricing_docs_tab_view,
				R.string.utm_pre_release_tab_en_route, Fragment.class,
				enRouteTrainList);
	}

	private List<UTMTrainModel> getEnRouteTrainList() {
		return enRouteTrainList;
	}

	private List<UTMTrainModel> getOnHandTrainList() {
		return onHandTrainList;
	}

	/**
	 * Keeps a row's child views in the row tag so a recycled row skips the lookups. The check-mark
	 * image is still found on each bind.
	 */
	private static class ViewHolder {
		TextView tvLastUnitTrainID;
		TextView tvCurrentTrainID;
		TextView tvSetValue;
		TextView tvResvNo;
		TextView tvEtaTime;
		TextView tvLastEvent;
		TextView prereleaseTimeValue;
		TextView tvDetails;
		View viewPreReleaseTime;
		
	}	
	
	/**
	 * Binds trains to rows. Through the activity's selection fields it also drives the empty
	 * message and the Next button.
	 */
	private class UTMTrainListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int mItemLayoutId;
		private TextView mTvListEmpty;
		/**
		 * Becomes true the first time a non-null list is set and is never reset. From then on, an
		 * empty list shows the empty message.
		 */
		private boolean dataLoaded = false;
		private List<UTMTrainModel> mTrainList;
		private Activity mCallerActivity;

		public UTMTrainListAdapter(BaseActivityDelegate baseActivityDelegate,
				int loadoringTrainListItem, TextView listEmpty) {
			mCallerActivity = baseActivityDelegate.getActivity();
			mItemLayoutId = loadoringTrainListItem;
			mInflater = mCallerActivity.getLayoutInflater();
			mTvListEmpty = listEmpty;
		}
		
		public void setTrainData( List<UTMTrainModel> currentList) {
			mTrainList = currentList;
			if(mTrainList != null){
				this.dataLoaded = true;
			}
			notifyDataSetChanged();
		}	
		
		@Override
		public void notifyDataSetChanged() {
			if (dataLoaded && CommonUtils.isCollectionNullOrEmpty(mTrainList)) {
				setEmptyViewVisible(true);
			} else {
				setEmptyViewVisible(false);
			}
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return (mTrainList != null ? mTrainList.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			// The position always comes from the list currently set, either from a ListView tap or
			// from getView.
			return mTrainList.get(position);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(mItemLayoutId, null);
				holder = new ViewHolder();
				holder.tvLastUnitTrainID = (TextView) convertView
						.findViewById(R.id.tv_last_unit_train_id);
				holder.tvCurrentTrainID = (TextView) convertView
						.findViewById(R.id.tv_current_train_id_value);
				holder.tvSetValue = (TextView) convertView
						.findViewById(R.id.tv_set_value);
				holder.tvEtaTime = (TextView) convertView
						.findViewById(R.id.tv_eta);
				holder.tvResvNo = (TextView) convertView
						.findViewById(R.id.tv_reservation_car_value);
				holder.tvLastEvent = (TextView) convertView
						.findViewById(R.id.tv_last_event_value);
				holder.prereleaseTimeValue = (TextView) convertView
						.findViewById(R.id.tv_pre_release_time_value);
				holder.tvDetails = (TextView) convertView
						.findViewById(R.id.tv_details);
				holder.viewPreReleaseTime = (View) convertView
						.findViewById(R.id.layout_pre_release_time);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each bind resets every field, because a recycled row still holds the previous
			// train's text and visibility.
			setTrainListItemData(convertView, holder, mTrainList.get(position), position);
			return convertView;
		}

		private void setTrainListItemData(View view, ViewHolder holder,
				final UTMTrainModel trainModel, int position) {
			if (trainModel != null) {
				ImageView imgSelectedWaterMark = (ImageView) view.findViewById(R.id.img_selected_water_mark);
				holder.tvLastUnitTrainID.setText(trainModel
						.getLastUnitTrainId());
				holder.tvCurrentTrainID
						.setText(trainModel.getCurrentTrainId());
				holder.tvSetValue.setText(trainModel.getSetId());
				
				List<String> reservationNum = trainModel.getReservationNum();
				List<String> carNum = trainModel.getNumOfCars();
				StringBuilder resCarBuilder = new StringBuilder(10);
				// Example: reservations ["R1","R2"] with cars ["12","08"] give "R1 | 12   R2 | 8
				// ". parseInt drops leading zeros, and a blank car count leaves nothing after the
				// bar. The two lists are read as index-aligned.
				for (int i = 0; i < reservationNum.size(); i++) {
					resCarBuilder.append(reservationNum.get(i));
					resCarBuilder.append(" | ");
					
					if (!CommonUtils.isAllNullOrEmpty(carNum.get(i))) {
						resCarBuilder.append(Integer.parseInt(carNum.get(i)));
					} else {
						resCarBuilder.append("");
					}
					
					resCarBuilder.append(" ");
					resCarBuilder.append(" ");
					resCarBuilder.append(" ");
				}
				holder.tvResvNo.setText(resCarBuilder.toString());

				// The value is stored by getUTMTrainObj in the "yyyy-MM-dd-HH.mm.ss.SSSSSS" form.
				// It is read as America/New_York time and shown in the device zone as month/day
				// with a 12-hour clock. A blank or invalid value hides the whole pre-release
				// block.
				if (!CommonUtils.isAllNullOrEmpty(trainModel
						.getPreReleaseTime()) && DateUtils.isValidDate(trainModel.getPreReleaseTime())) {
					String preReleaseTimeFormatted = DateUtils
							.convertDateFormatToAnotherDateFormatWithTimeZone(
									trainModel.getPreReleaseTime(),
									"yyyy-MM-dd-HH.mm.ss.SSSSSS",
									"MM/dd hh:mm aa",
									TimeZone.getTimeZone("America/New_York"),
									TimeZone.getDefault());
					holder.viewPreReleaseTime.setVisibility(View.VISIBLE);
					holder.prereleaseTimeValue
							.setText(preReleaseTimeFormatted);
				} else {
					holder.viewPreReleaseTime.setVisibility(View.GONE);
				}
				
				// The ETA appears only on the en-route tab, and only for a valid date string.
				if(!isOnHandTabSelected && !CommonUtils.isAllNullOrEmpty(trainModel
						.getEtaTime()) && DateUtils.isValidDate(trainModel.getEtaTime())) {
					holder.tvEtaTime.setVisibility(View.VISIBLE);
					holder.tvEtaTime.setText(getETAFormatted(trainModel.getEtaTime(), R.string.utm_shipment_eta));
				} else {
					holder.tvEtaTime.setVisibility(View.GONE);
				}
				
				// The last event time arrives as "yyMMddHHmm" in America/New_York time and is
				// shown in the device zone. Unlike the other times, it is not checked for validity
				// first.
				String lastEvetTimeFormatted = DateUtils
						.convertDateFormatToAnotherDateFormatWithTimeZone(
								trainModel.getLastDateTime(), "yyMMddHHmm",
								"MM/dd/yy hh:mm aa",
								TimeZone.getTimeZone("America/New_York"),
								TimeZone.getDefault());

				StringBuilder lastEventBuilder = new StringBuilder(10)
						.append(getString(R.string.utm_pre_release_dest_last_event_value,
								trainModel.getLastStatus(),
								trainModel.getLastCity(),
								trainModel.getLastState(),
								lastEvetTimeFormatted));
				
				holder.tvLastEvent.setText(lastEventBuilder.toString());
				
				// Tapping the selected train a second time clears the selection
				if (mSelectedTrain != null
						&& trainModel.isObjectSame(mSelectedTrain)
						&& mPreviousPosition != mCurrentPosition) {
					imgSelectedWaterMark.setImageResource(R.drawable.ic_check_box_on);
					
					mNextBtn.setEnabled(true);
				}else if (mSelectedTrain != null
						&& trainModel.isObjectSame(mSelectedTrain)
						&& mPreviousPosition == mCurrentPosition) {
					mNextBtn.setEnabled(false);
					imgSelectedWaterMark.setImageResource(R.drawable.ic_check_box_off);
					mCurrentPosition = -1;
					mPreviousPosition = -1;
				}else {
					imgSelectedWaterMark.setImageResource(R.drawable.ic_check_box_off);
				}				
				
				// A new listener on each bind makes Details act on whichever train is now bound to
				// a recycled row.
				holder.tvDetails.setOnClickListener(
						new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								invokeDetailsPopup(trainModel);
							}
						});

			}
		}
		
		
		public void setEmptyViewVisible(boolean visible) {
			mTvListEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		
	}

	private void invokeDetailsPopup(final UTMTrainModel trainModel) {

		// The click handler below finds the chosen action by comparing the item text with the
		// label strings, so item text and labels must stay built the same way.
		final String[] items = getDetailsPopupListItems(trainModel);
		AlertDialog dialog = createListDialog(this, items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The current-train and set items match their labels exactly. Reservation
						// and car items match by label prefix, since the reservation number is
						// appended.
						if (items[which]
								.equalsIgnoreCase(getString(R.string.utm_pre_release_current_train_details))) {
							Intent intent = new Intent(UTMDestinationTrainActivity.this,
									TraceTrainDetailActivity.class);
							intent.putExtra(
									"trace_list",
									trainModel.getCurrentTrainId());
							intent.putExtra(
									"left_button_title",
									R.string.back);
							startActivity(intent);
						} else if(items[which]
								.equalsIgnoreCase(getString(R.string.utm_pre_release_set_details))) {
							Intent intent = new Intent(getApplicationContext(),
									UTMSetDetailActivity.class);
							intent.putExtra(
									"EXTRA_SET_ID",
									trainModel.getSetId());
							startActivity(intent);
						} else if(items[which]
								.startsWith(getString(R.string.utm_pre_release_reservation_details))) {
							// Recovers the reservation number by cutting off the label. For a
							// label L, the item L + "R1" yields "R1".
							String res = items[which].substring(getString(R.string.utm_pre_release_reservation_details).length());
							Intent intent = new Intent(getApplicationContext(),
									UTMOrderDetailActivity.class);
							intent.putExtra(
									"EXTRA_ORDER_ID",
									res);
							startActivity(intent);
						}else if(items[which]
								.startsWith(getString(R.string.utm_pre_release_car_details))) {
							// The car item opens by set and train id. Its reservation suffix only
							// keeps the car items of different reservations apart.
							Intent intent = new Intent(getApplicationContext(),
									UTMConsistDetailsActivity.class);
							intent.putExtra(
									"EXTRA_SET_ID",
									trainModel.getSetId());
							intent.putExtra(
									"EXTRA_TRAIN_ID",
									trainModel.getCurrentTrainId());
							startActivity(intent);
						}
					}
				});
		dialog.show();
	}

	private String[] getDetailsPopupListItems(UTMTrainModel trainModel) {
		List<String> listItems = new ArrayList<String>();
		listItems.add(getString(R.string.utm_pre_release_current_train_details));
		// Set details are offered only when there is a set id. Each non-blank reservation adds a
		// reservation item and then a car item. Example: a set id with reservations ["R1",""]
		// gives four items.
		if(!CommonUtils.isAllNullOrEmpty(trainModel.getSetId()))
			listItems.add(getString(R.string.utm_pre_release_set_details));
		for (int i = 0; i < trainModel.getReservationNum().size(); i++) {
			String resNum = trainModel.getReservationNum().get(i);
			if (!CommonUtils.isAllNullOrEmpty(resNum)) {
				listItems.add(getString(
						R.string.utm_pre_release_reservation_details).concat(resNum));
				listItems.add(getString(
						R.string.utm_pre_release_car_details).concat(resNum));
			}
		}
		String[] list = new String[listItems.size()];
		return listItems.toArray(list);
	}
	
	private UTMETAFormatterResponseModel formatterRules;
	
	/**
	 * resId only decides whether the text is wrapped, and the wrapping always uses
	 * R.string.utm_shipment_eta. When the rules yield nothing, the raw time is shown as "MM/dd".
	 */
	private String getETAFormatted(String etaTime,int resId){
		String formatted = UTMUtils.getETAFormatted(etaTime, formatterRules);
		if(resId > 0){
			if(CommonUtils.isAllNullOrEmpty(formatted)){
				formatted = getString(R.string.utm_shipment_eta, DateUtils.convertTimeToFormatString(etaTime, "MM/dd"));
			}else{
				formatted = getString(R.string.utm_shipment_eta, formatted);
			}
			
		}else{
			if(CommonUtils.isAllNullOrEmpty(formatted)){
				formatted = DateUtils.convertTimeToFormatString(etaTime, "MM/dd");
			}
		}
		
		return formatted;
	}
	
	private void fetchETAFormattingRules() {
		showLoadingView();	
		
		// Positional parameters for the formatting-rules lookup: the "INQM" code, the user id and
		// the "ETA DISPLAY FORMAT" rule name.
		String[] objArray = { "INQM", user.getUserId(), 
				"ETA DISPLAY FORMAT", "" };
		
		Arrays.asList(objArray).toString();
		PublicServiceManager publicServiceManager = new PublicServiceManager();
		StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		publicServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
						WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				publicServiceManager.formatParamArrayToString(objArray),
				provider, new ETAFormattingRulesListener());
	}
	
	private class ETAFormattingRulesListener extends CommonResponseListener<UTMETAFormatterResponseModel> {

		public ETAFormattingRulesListener() {
			super(getBaseActivityDelegate(), WebServiceResponseTag.RESULT_SET_COMMON, UTMETAFormatterResponseModel.class, WebServiceResponseContainerTags.EMPTY);
			// Passes false, unlike the crew listener, because getDestinationLocation starts its
			// own request straight after this response.
			hideProgressAfterParsed(false);
		}

		@Override
		public void onResponseParsedUI(UTMETAFormatterResponseModel responseModel) {
			// Stored before the train request starts, so every row bound afterwards can format its
			// ETA with these rules.
			formatterRules = responseModel;
			getDestinationLocation();
		}
	}
	
	/**
	 * Flattens both lists into one, on-hand first and tagged "Y", with en-route entries left
	 * untagged. The activity's listener splits them again by that tag.
	 */
	public static UTMTrainResponseModel getUTMTrainResponseModel(
			UTMLoadOriginTrainDetailsResponseModel loadOriginTrainResponseModel) {
		UTMTrainResponseModel utmTrainResponseModel = new UTMTrainResponseModel();
		List<UTMTrainModel> utmTrains = new ArrayList<UTMTrainModel>();
		for (LoadOriginTrainModel model : loadOriginTrainResponseModel
				.getOnHandTrainList()) {
			UTMTrainModel utmTrainModel = getUTMTrainObj(model);
			utmTrainModel.setOnHandEnroute("Y");
			utmTrains.add(utmTrainModel);
		}

		for (LoadOriginTrainModel model : loadOriginTrainResponseModel
				.getEnRouteTrainList()) {
			utmTrains.add(getUTMTrainObj(model));
		}
		utmTrainResponseModel.setTrainList(utmTrains);
		return utmTrainResponseModel;
	}

		
	/**
	 * Copies fields one by one, under several renamed setters. The pre-release timestamp is
	 * reformatted from "MM/dd/yy HH:mm" into the "yyyy-MM-dd-HH.mm.ss.SSSSSS" form that the
	 * adapter parses.
	 */
	private static UTMTrainModel getUTMTrainObj(LoadOriginTrainModel model) {
		UTMTrainModel utmTrainModel = new UTMTrainModel();
		utmTrainModel.setCurrentTrainId(model.getCurrentTrainId());
		utmTrainModel.setLastUnitTrainId(model.getCoalTrainId());
		utmTrainModel.setCommodityType(model.getCommodity());
		utmTrainModel.setPowerSwitch(model.getPowerSwitch());
		utmTrainModel.setExpressLocSwitch(model.getExpressLocSwitch());
		utmTrainModel.setPreReleaseTime(DateUtils
				.convertDateFormatToAnotherDateFormat(model.getPreReleaseTs(),
						"MM/dd/yy HH:mm", "yyyy-MM-dd-HH.mm.ss.SSSSSS"));
		utmTrainModel.setEtaTime(model.getDestinationEtaTs());
		utmTrainModel.setLastCity(model.getLastEventCity());
		utmTrainModel.setLastStatus(model.getLastEvent());
		utmTrainModel.setLastDateTime(model.getLastEventTime());
		utmTrainModel.setLastState(model.getLastEventState());
		utmTrainModel.setResvNo(model.getReservationId());
		utmTrainModel.setNumCars(model.getNumberofCars());
		utmTrainModel.setSetId(model.getSetId());
		utmTrainModel.setShipRecv(model.getShipperRecieverKey());
		utmTrainModel.setCoalCity(model.getCoalCity());
		utmTrainModel.setConsignee(model.getConsignee());
		utmTrainModel.setCoalCustomer(model.getCustomer());
		utmTrainModel.setCoalState(model.getCoalState());
		// The coal profile comes from the selected location, so it is the same for every train.
		// parseInt drops leading zeros ("0123" becomes 123) before the padding call with width 5.
		// Any failure is logged and leaves the profile unset.
		try{
			utmTrainModel.setCoalProfile( CommonUtils.appendLeadingZero(
					Integer.parseInt(selectedLocation.getCoalProfileId()), 5));
		}catch(Exception e){
			Log.e(LOG_TAG, e.getMessage());
		}
		utmTrainModel.setAdvanceNoticeHours(model.getAdvancedNoticeHours());
		// Blank permission flags default to "Y", so isTrainToDisplay hides only trains explicitly
		// marked "N".
		if(!CommonUtils.isAllNullOrEmpty(model.getAllowRelease())){
			utmTrainModel.setAllowRelease(model.getAllowRelease());
		}else{
			utmTrainModel.setAllowRelease("Y");
		}
		if(!CommonUtils.isAllNullOrEmpty(model.getAllowPreRelease())){
			utmTrainModel.setAllowPreRelease(model.getAllowPreRelease());
		}else{
			utmTrainModel.setAllowPreRelease("Y");
		}
		return utmTrainModel;
	}

	
	/**
	 * A train is hidden only by the "N" flag that matches the current module, compared in any
	 * case. Any other module shows every train.
	 */
	private boolean isTrainToDisplay(UTMTrainModel trainModel) {
		boolean show = true;
		if (selectedModule == UTMModule.RELEASE_TRAIN
				&& trainModel.getAllowRelease()
						.equalsIgnoreCase("N")) {
			show = false;
		} else if (selectedModule == UTMModule.PRE_RELEASE_TRAIN
				&& trainModel.getAllowPreRelease().equalsIgnoreCase(
						"N")) {
			show = false;
		}
		return show;
		
	}
}
