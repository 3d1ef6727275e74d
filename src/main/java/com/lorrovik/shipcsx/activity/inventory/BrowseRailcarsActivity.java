package com.lorrovik.shipcsx.activity.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.equipmentspecs.EquipmentSpecsDetailsActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchReviewActivity;
import com.lorrovik.shipcsx.activity.quickship.QuickShipSelectTemplateActivity;
import com.lorrovik.shipcsx.activity.trace.TraceEquipmentDetailActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.quickship.EquipmentInventoryModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationListResponseModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.InventoryInfoUtils;
import com.lorrovik.shipcsx.util.PlantSwitchEventHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseRailcarsActivity extends AbstractBaseActivity {

	private RailcarListAdapter mRailcarListAdapter = null;
	private EditText mEtSearch;
	private Button mBtnSearchCancel;
	private String mInventoryStatus;
	private boolean mStatusIndustry = false;
	private UserModel mUser = null;
	private LocationModel mSelectedLocation;
	private boolean mValidShipperLocation = false;
	private boolean mShowSubmitShipping = false;
	private boolean mHasPlantSwitchToken = false;

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.et_search:
				mBtnSearchCancel.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_cancel_search:
				mRailcarListAdapter.resetEquipments();
				break;
			}
		}
	};

	private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			InventoryByInventoryStatusModel eqpInfo = (InventoryByInventoryStatusModel) parent
					.getItemAtPosition(position);
			// Rows without an equipment id do not open the specs screen.
			if ((eqpInfo != null) && (eqpInfo.getEquipmentID() != null)) {
				Intent intent = new Intent(getApplicationContext(),
						EquipmentSpecsDetailsActivity.class);
				intent.putExtra("left_button_title",
						R.string.back);
				// Only the equipment id string is passed; the specs screen loads the rest itself.
				intent.putExtra("equipment_id", eqpInfo
						.getEquipmentID().getEquipmentId());
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// The layout must be set before initUI, which looks up the list and empty views.
		setContentView(R.layout.inventory_browse_railcar);

		// Init flags and data
		initFlags();

		// Init all the UI components of the page
		initUI();
	}

	/**
	 * This method initializes the flags
	 */
	private void initFlags() {
		// Get user info and selected location
		mUser = (UserModel) CacheManager.getInstance().getFromCache(
				"AUTHENTICATED_USER");
		mSelectedLocation = (LocationModel) CacheManager
				.getInstance()
				.getFromCache("PLANT_SWITCH_LOCATION");
		mHasPlantSwitchToken = mUser.hasPlantSwitchAccess();
		mInventoryStatus = getIntent().getStringExtra(
				"inventory status");

		// Only the exact value "I" counts as industry. Industry status also hides Trace on every
		// row.
		if ("I".equals(mInventoryStatus)) {
			// Inventory status 'I' is industry
			mStatusIndustry = true;
		}
		// initialize the shipping instructions flag.
		mShowSubmitShipping = (mUser.hasShippingInstructionAccess())
				&& (mStatusIndustry || "L"
						.equals(mInventoryStatus));
	}

	/**
	 * This method initializes the UI
	 */
	private void initUI() {
		// The launching intent is expected to carry an int "screen_title" extra.
		setTitle(getIntent().getExtras().getInt("screen_title"));
		setDefaultBackButton(R.string.inventory);

		mRailcarListAdapter = new RailcarListAdapter(this);

		ListView lvRailcars = (ListView) findViewById(R.id.lv_railcars);
		// The search view is added as a header that cannot be selected, before setAdapter is
		// called.
		lvRailcars.addHeaderView(getSearchView(), null, false);
		lvRailcars.setAdapter(mRailcarListAdapter);
		// Rows open equipment specs only when the user has that access; otherwise tapping a row
		// does nothing.
		if (mUser.hasEquipmentSpecsAccess()) {
			lvRailcars.setOnItemClickListener(mItemClickListener);
		}

		// Resolve the shipper location first if shipping instructions are
		// shown and the selected location has none yet
		if ((mShowSubmitShipping)
				&& CommonUtils.containsNullOrEmpty(mSelectedLocation
						.getShipperLocationId())) {
			// list the shipper location and equipment list
			fetchShipperLocation();
		} else {
			// No lookup is needed here, because either shipping instructions are off or the
			// location already has a shipper location id. The flag is set to true so the rows only
			// depend on mShowSubmitShipping.
			mValidShipperLocation = true;
			// only equipment list
			fetchEquipmentList();
		}
	}

	/**
	 * This method initializes search view in which user can search by equipment
	 * number
	 * 
	 * @return View search view object
	 */
	private View getSearchView() {
		View layout = getLayoutInflater().inflate(R.layout.search_view, null);
		mEtSearch = (EditText) layout.findViewById(R.id.et_search);
		mEtSearch.setHint(R.string.common_filter_equipment_hint);
		CommonUtils.setAllCaps(mEtSearch);

		mBtnSearchCancel = (Button) layout.findViewById(R.id.btn_cancel_search);
		// The cancel button stays hidden until the search field is tapped.
		mBtnSearchCancel.setVisibility(View.GONE);

		mBtnSearchCancel.setOnClickListener(mOnClickListener);
		mEtSearch.setOnClickListener(mOnClickListener);
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchTxt = CommonUtils.getTrimmedText(mEtSearch);
					// Blank input does nothing and returns false, so the keyboard's default action
					// still applies.
					if (!CommonUtils.containsNullOrEmpty(searchTxt)) {
						hideSoftKeyboard(mEtSearch, 0);
						mRailcarListAdapter.filterRailcars(searchTxt);
						handled = true;
					}
				}
				return handled;
			}
		});
		// Focus starts in the search field.
		mEtSearch.requestFocus();

		return layout;
	}

	/**
	 * This method sends request to fetch the shipper locations of the user
	 */
	private void fetchShipperLocation() {
		showLoadingView();
		Object[] procParams = { mUser.getUserId() };
		Arrays.asList(procParams).toString();
		PublicServiceManager pubMgr = new PublicServiceManager();

		// get the credentials from the CacheManager.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		// The shipper location request uses the quick ship adapter, while the equipment list uses
		// the plant switch adapter. Both read the same cached credentials and stage.
		pubMgr.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP"), // adapter
																			  // name
				WebServiceProcedure.GET_QUICKSHIP_SHIPPER_LOCATION_REQUEST
						.getValue(), // adapter method procedure
				BaseApplication.getStringProperty("AWS_STAGE"), // stage
				pubMgr.formatParamArrayToString(procParams),
				credentialsProvider, // aws credential provider
				new ShipperLocationListener()); // listener
	}

	/**
	 * This method sends request to fetch the Equipment List
	 */
	private void fetchEquipmentList() {
		showLoadingView();
		String location = getIntent().getStringExtra("location id");
		// Parameter order is user id, inventory status, then location id taken from the current
		// intent.
		String[] procParams = { mUser.getUserId(), mInventoryStatus, location };
		Arrays.asList(procParams).toString();
		PublicServiceManager pubMgr = new PublicServiceManager();

		// get the credentials from the CacheManager.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		pubMgr.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"), // adapter
																			   // name
				WebServiceProcedure.GET_INVENTORY_BY_INVENTORY_STATUS_REQUEST
						.getValue(), // adapter method procedure
				BaseApplication.getStringProperty("AWS_STAGE"), // stage
				pubMgr.formatParamArrayToString(procParams),
				credentialsProvider, // aws credential provider
				new EquipmentListener()); // listener
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one so later getIntent() calls, such as the "location
		// id" read in fetchEquipmentList, see the new extras.
		setIntent(intent);
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// Clears the entries cached by submitShippingInstructions each time this screen returns,
		// so a later quick ship launch cannot pick up an earlier railcar or location.
		CacheManager.getInstance().removeFromCache(
				"INVENTORY_SHIPPER_LOCATION");
		CacheManager.getInstance().removeFromCache(
				"INVENTORY_EQUIPMENT");
	}

	/**
	 * @param resourceId
	 *            The resource id of message to be shown on list view if list is
	 *            empty or some error is received
	 */
	private void showErrorMessageOnCard(int resourceId) {
		TextView emptyTv = (TextView) findViewById(R.id.tv_list_empty);
		findViewById(R.id.lv_railcars).setVisibility(View.GONE);
		emptyTv.setVisibility(View.VISIBLE);
		emptyTv.setText(resourceId);
	}

	// Custom Adapter to display railcar details
	private class RailcarListAdapter extends BaseAdapter {

		private List<InventoryByInventoryStatusModel> mRailcarList = null;
		private final LayoutInflater mInflater;
		private final TextView mTvNoInventoryFound;
		private List<Integer> mFilteredRailcarPositionList;

		public RailcarListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// This looks the view up in the activity layout, so the adapter must be created after
			// setContentView.
			mTvNoInventoryFound = (TextView) findViewById(R.id.tv_list_empty);

			mTvNoInventoryFound.setText(R.string.plant_switch_no_inventory_found);
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			int count = 0;
			// An active filter takes precedence. A filter with no matches gives a count of 0, even
			// when the full list has railcars, and the empty text is then shown.
			if (mFilteredRailcarPositionList != null) {
				count = mFilteredRailcarPositionList.size();
			} else if (mRailcarList != null) {
				count = mRailcarList.size();
			}
			return count;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		public InventoryByInventoryStatusModel getItem(int position) {
			position = getItemPosition(position);
			InventoryByInventoryStatusModel model = null;
			// Returns null when the mapped index is past the end of the list.
			if ((mRailcarList != null) && (mRailcarList.size() > position)) {
				model = mRailcarList.get(position);
			}
			return model;
		}

		public int getItemPosition(int position) {
			if (mFilteredRailcarPositionList != null) {
				// Maps a visible row to its index in the full list. For example, with filtered
				// positions [2, 5], row 1 is mRailcarList index 5.
				position = mFilteredRailcarPositionList.get(position);
			}
			return position;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			InventoryInfoUtils.InventoryInfoViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.inventory_browse_railcars_list_item, null);

				// set view holder
				viewHolder = new InventoryInfoUtils.InventoryInfoViewHolder();
				InventoryInfoUtils.initInventoryInfoUI(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (InventoryInfoUtils.InventoryInfoViewHolder) convertView.getTag();
			}

			// set data for each item
			InventoryByInventoryStatusModel railcar = getItem(position);

			TextView tvRailcarId = (TextView) convertView
					.findViewById(R.id.tv_railcar_id);
			// Set equipment Id
			tvRailcarId.setText(railcar.getEquipmentID().getEquipmentId());

			// Set the inventory data in the UI
			InventoryInfoUtils.setInventoryInfoUI(getResources(), viewHolder,
					railcar, BrowseRailcarsActivity.this);

			// Set other fields that depend on inventory status
			setInventoryStatusDependentValues(convertView, railcar);

			return convertView;

		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.BaseAdapter#notifyDataSetChanged()
		 */
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

			// The empty-text view is toggled on every refresh, including after filtering and
			// resetting.
			if (getCount() == 0) {
				mTvNoInventoryFound.setVisibility(View.VISIBLE);
			} else {
				mTvNoInventoryFound.setVisibility(View.GONE);
			}
		}

		/**
		 * @param convertView
		 *            {@link View} view associated with this item
		 * @param inventoryData
		 *            Equipment Details
		 */
		private void setInventoryStatusDependentValues(View convertView, final InventoryByInventoryStatusModel inventoryData) {
			TextView tvTrace = (TextView) convertView
					.findViewById(R.id.tv_trace_railcar);
			TextView tvSubmitShipping = (TextView) convertView
					.findViewById(R.id.tv_submit_shipping_instructions);
			final TextView tvRequestPlantSwitch = (TextView) convertView
					.findViewById(R.id.tv_request_plant_switch);
			final TextView tvViewSwitchRequest = (TextView) convertView
					.findViewById(R.id.tv_view_switch_request);

			// If Industry user, don't enable traceRailcar
			if (mUser.hasTraceEquipmentAccess() && (!mStatusIndustry)) {
				// Each branch sets both visibility and listener because row views are reused, so a
				// stale listener from another railcar must not remain.
				tvTrace.setVisibility(View.VISIBLE);
				tvTrace.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						invokeTraceEquipment(inventoryData.getEquipmentID());
					}
				});
			} else {
				// If not tracing, remove listener as the view is being reused
				tvTrace.setVisibility(View.GONE);
				tvTrace.setOnClickListener(null);
			}

			if (mHasPlantSwitchToken) {
				// If plant switch number is empty or null, this item is
				// eligible for request plant switch
				if (CommonUtils.containsNullOrEmpty(inventoryData.getPlantSwitchNumber())) {
					// Show the request plant switch text view and hide the view
					// switch request view
					tvRequestPlantSwitch.setVisibility(View.VISIBLE);
					// Only one of Request and View switch is shown. Each branch hides the other
					// because row views are reused.
					tvViewSwitchRequest.setVisibility(View.GONE);

					tvRequestPlantSwitch.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							requestPlantSwitch(inventoryData);
						}
					});
				} else {
					// If plant switch number is not empty, this item already
					// has a switch request.
					// Show the view switch request text view and hide the
					// request plant switch view.
					tvViewSwitchRequest.setVisibility(View.VISIBLE);
					tvRequestPlantSwitch.setVisibility(View.GONE);

					tvViewSwitchRequest.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							viewSwitchRequest(inventoryData);
						}
					});
				}
			}

			// Shipping instructions need both the status and access rule and a shipper location
			// that resolved.
			if (mShowSubmitShipping
					&& (mValidShipperLocation)) {
				tvSubmitShipping.setVisibility(View.VISIBLE);
				tvSubmitShipping.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						submitShippingInstructions(inventoryData);
					}
				});
			} else {
				// If not submitting shipping instructions, remove listener as
				// the view is being reused
				tvSubmitShipping.setVisibility(View.GONE);
				tvSubmitShipping.setOnClickListener(null);
			}

		}

		/**
		 * @param eqpId
		 *            Railcar Id
		 */
		private void invokeTraceEquipment(EquipmentIdModel eqpId) {
			// Prepare intent for Trace Equipment activity
			Intent intent = new Intent(getApplicationContext(),
					TraceEquipmentDetailActivity.class);
			// Put the search parameters in the intent
			intent.putExtra("trace_list", eqpId);
			startActivity(intent);
		}

		/**
		 * @param equipmentData
		 *            Inventory data
		 */
		private void requestPlantSwitch(InventoryByInventoryStatusModel equipmentData) {
			// The railcar is marked as user selected before the helper decides which screen to
			// open next.
			equipmentData.setUserSelectedInventory(true);
			// Validate and invoke Plant Switch Event Helper
			(new PlantSwitchEventHelper(BrowseRailcarsActivity.this, mSelectedLocation, equipmentData)).findAndLaunchNextActivity();
		}

		/**
		 * @param equipmentData
		 *            Inventory data
		 */
		private void viewSwitchRequest(InventoryByInventoryStatusModel equipmentData) {
			// Cache the inventory data for the review screen to use
			CacheManager.getInstance().putToCache("INVENTORY_DELETE_PLANT_SWITCH", equipmentData);

			// Invoke plant switch review activity to view the request
			Intent intent = new Intent(BrowseRailcarsActivity.this, PlantSwitchReviewActivity.class);
			// This tells the review screen it is opened to view or delete an existing request.
			intent.putExtra("EXTRA_IS_PLANT_SWITCH_VIEW__DELETE_REQUEST", true);
			startActivity(intent);
		}

		/**
		 * @param railcar
		 *            Inventory data
		 */
		private void submitShippingInstructions(InventoryByInventoryStatusModel railcar) {
			// With no selected location, the tap does nothing.
			if (BrowseRailcarsActivity.this.mSelectedLocation != null) {
				// Launch quick ship flow
				// Put the location model in the cache
				CacheManager.getInstance().putToCache("INVENTORY_SHIPPER_LOCATION", BrowseRailcarsActivity.this.mSelectedLocation);
				EquipmentInventoryModel equipmentInventory = getEquipmentInventory(railcar);
				// The quick ship flow reads the location and equipment from the cache.
				// onResumeOverridden removes both when this screen is shown again.
				CacheManager.getInstance().putToCache("INVENTORY_EQUIPMENT", equipmentInventory);
				Intent aIntent = new Intent(
						getApplicationContext(),
						QuickShipSelectTemplateActivity.class);
				aIntent.putExtra("left_button_title", R.string.back);
				startActivity(aIntent);
			}
		}
		
		private EquipmentInventoryModel getEquipmentInventory(InventoryByInventoryStatusModel railcar) {
			EquipmentInventoryModel equipment = new EquipmentInventoryModel();
			// This copies only the initial, number and car type code into the quick ship model.
			equipment.setEquipmentInitialCode(railcar.getEquipmentID().getEqpInitial());
			equipment.setEquipmentNumberIdentifier(railcar.getEquipmentID().getEqpNumber());
			equipment.setEquipmentTypeIdentifier(railcar.getCarType().getCarTypeCode());
			return equipment;
		}

		/**
		 * Set the List of Inventory
		 * 
		 * @param mRailcarList
		 *            Inventory List
		 */
		public void setRailcarstList(List<InventoryByInventoryStatusModel> mRailcarList) {
			this.mRailcarList = mRailcarList;
		}

		/**
		 * This method filters railcars based on equipment number
		 * 
		 * @param equipmentNo
		 *            equipment number to be searched
		 */
		private void filterRailcars(String equipmentNo) {
			// Spaces are removed so "CSXT 123" matches the concatenated initial and number
			// "CSXT123". The contains() check is case sensitive, and the field is forced to
			// capitals.
			String newEquipmentNo = equipmentNo.replace(" ", "");
			List<Integer> railcarPosList = new ArrayList<Integer>();

			if (!CommonUtils.isCollectionNullOrEmpty(mRailcarList)) {
				int size = mRailcarList.size();
				for (int i = 0; i < size; i++) {
					InventoryByInventoryStatusModel railcar = mRailcarList.get(i);
					EquipmentIdModel eqpId = railcar.getEquipmentID();

					String eqpNo = CommonUtils.concatenateString(eqpId.getEqpInitial(), eqpId.getEqpNumber());
					// This is a substring match, so a partial number selects every railcar that
					// contains it.
					if (eqpNo.contains(newEquipmentNo)) {
						railcarPosList.add(i);
					}
				}
			}
			// The filter stores positions only. The full list is kept, so resetting does not need
			// a new request.
			mFilteredRailcarPositionList = railcarPosList;
			// Update the UI
			notifyDataSetChanged();
		}

		/**
		 * This method resets the full list of railcars
		 */
		private void resetEquipments() {
			// Reset UI
			mBtnSearchCancel.setVisibility(View.GONE);
			// Clearing the text and the filter together keeps the field and the list consistent.
			mEtSearch.setText(null);
			hideSoftKeyboard(mEtSearch, 0);

			// Update Adapter
			mFilteredRailcarPositionList = null;
			notifyDataSetChanged();
		}
	}

	/**
	 * Response listener for quick ship shipper location list request
	 */
	private class ShipperLocationListener extends
			AbstractResponseListener<ShipperLocationListResponseModel> {

		public ShipperLocationListener() {
			super(
					WebServiceResponseTag.GET_QUICKSHIP_SHIPPER_LOCATIONS_RESPONSE,
					ShipperLocationListResponseModel.class);
		}

		public void onResponseParsed(ShipperLocationListResponseModel response) {
			if ((response != null)
					&& (response.getShipperLocationList() != null)) {
				// get the shipper location
				mValidShipperLocation = updateInventoryLocationId(response
						.getShipperLocationList().getShipperLocation());
				// The equipment list is always fetched after the shipper location lookup.
				// mValidShipperLocation is set first, so the rows drawn from that list show or
				// hide Submit Shipping Instructions correctly.
				fetchEquipmentList();
			} else {
				// A missing list is treated as a failure, so the equipment list is still fetched
				// through onFailure.
				onFailure(new GenericRuntimeException(
						getString(R.string.error_message_default)));
			}
		}

		public void onFailure(Exception exception) {
			super.onFailure(exception);
			mValidShipperLocation = false;
			// A failed shipper location lookup still loads the equipment list, but Submit Shipping
			// Instructions stays hidden on every row.
			fetchEquipmentList();
		}

		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			mValidShipperLocation = false;
			// A fault is handled the same way as a failure: the inventory is still shown, without
			// the shipping option.
			fetchEquipmentList();
		}

		/**
		 * This method checks and get the shipper location from the list.
		 * 
		 * @param shipperLocation
		 *            shipper locations of the user
		 * @return true if the selected location was found in the list
		 */
		protected boolean updateInventoryLocationId(
				List<ShipperLocationModel> shipperLocation) {
			boolean isValid = false;
			if (!CommonUtils.isCollectionNullOrEmpty(shipperLocation)) {
				// Matching compares the location's IIDS key with each milepost identifier,
				// ignoring case. The first match wins and the loop stops.
				for (ShipperLocationModel location : shipperLocation) {
					// map by iidskey
					if (mSelectedLocation
							.getIidsKey()
							.equalsIgnoreCase(
									location.getMilepostIdentifier())) {
						// This writes the matched id onto mSelectedLocation itself.
						// submitShippingInstructions later caches that same object for the quick
						// ship flow.
						mSelectedLocation.setShipperLocationId(location
								.getShipperLocationIdentifier());
						isValid = true;
						break;
					}
				}
			}
			return isValid;
		}

	}

	/**
	 * Response listener for get Equipment list request
	 */
	private class EquipmentListener extends
			AbstractResponseListener<InventoryByInventoryStatusResponseModel> {

		public EquipmentListener() {
			super(
					WebServiceResponseTag.GET_INVENTORY_BY_INVENTORY_STATUS_RESPONSE,
					InventoryByInventoryStatusResponseModel.class);
		}

		public void onResponseParsed(final InventoryByInventoryStatusResponseModel response) {
			// Every view change below runs on the UI thread, since it touches the list and the
			// empty-text view.
			runOnUiThread(new Runnable() {
				public void run() {
					hideLoadingView();
					findViewById(R.id.lv_railcars).setVisibility(View.VISIBLE);
					List<InventoryByInventoryStatusModel> equipmentList = response.getEquipmentList();
					if (!CommonUtils.isCollectionNullOrEmpty(equipmentList)) {
						mRailcarListAdapter.setRailcarstList(equipmentList);
						mRailcarListAdapter.notifyDataSetChanged();
					} else if (response.getError() != null) {
						String errorMessage = response.getError().getErrorMessage();
						// The error is recognised by a case-insensitive substring of the server's
						// message text. Any other wording falls through to the generic alert.
						if (errorMessage != null && CommonUtils.containsIgnoreCase(errorMessage, "doesnt have access to view inventory")) {
							showErrorMessageOnCard(R.string.plant_switch_inventory_no_access);
						} else if (errorMessage != null && CommonUtils.containsIgnoreCase(errorMessage, "No Inventory found for")) {
							showErrorMessageOnCard(R.string.plant_switch_no_inventory_found);
						} else {
							// errorMessage may be null here if neither substring check ran on it.
							showErrorAlert(errorMessage);
						}
					} else {
						showErrorAlert(getString(R.string.error_message_default));
					}
				}
			});
		}

		public void onFailure(Exception exception) {
			super.onFailure(exception);
			// A failure of the equipment list request is handed to onFatalRequestFailure after the
			// base handling.
			onFatalRequestFailure(exception);
		}
	}
}
