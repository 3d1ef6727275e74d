/*
 * Lets the user search matching cities by name, pick one and return it to the caller as the
 * activity result. The screen starts with any previously chosen city, passed in the same extra,
 * shown as a single list row. A search action with at least three characters sends a remote query,
 * and the response listener sorts the cities on the UI thread and rebinds the list. Row taps
 * toggle one selected position that is shared by the adapter, which draws the check mark, and by
 * the Done handler, which reads the chosen name. Every adapter refresh also enables or disables
 * the Done button according to the row count.
 */
package com.lorrovik.shipcsx.activity.spr.viewsummary;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.summary.SPRMatchingCityModel;
import com.lorrovik.shipcsx.model.spr.summary.SPRMatchingCitySearchResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Search SPR matching cities
 */
public class SPRViewSummaryCitySearchActivity extends AbstractBaseActivity {

	/**
	 * The same key carries the previously selected city in and the newly selected city back out.
	 */
	public static final String EXTRA_SELECTED_CITY = "EXTRA_SELECTED_CITY";

	private TextView mNextButton;
	private EditText mEtSearch;
	private TextView mTvValidationError;
	// Listview Adapter
	private CommodityListAdapter mCommodityListAdapter;
	// Selected item position (currently single selection, so storing the
	// selected position only)
	private int selectedItemPosition;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.common_search_main_view);
		initUI();
	}

	/**
	 * This method initializes the UI of the screen.
	 */
	private void initUI() {
		setTitle(R.string.city_search_title);
		mTvValidationError = (TextView) findViewById(R.id.tv_validation_error);
		mTvValidationError.setText(R.string.error_spr_search_city_min_length);
		setDefaultRoundedBackButton(R.string.cancel);
		this.setRoundedNextButton(R.string.common_done_action, mOnClickListener);
		// Kept so the adapter can enable Done only while the list has rows.
		mNextButton = getNextButton();
		ListView lvList = (ListView) findViewById(R.id.lv_location_list);
		mCommodityListAdapter = new CommodityListAdapter(this);
		lvList.setAdapter(mCommodityListAdapter);
		lvList.setOnItemClickListener(mOnCommodityItemClick);
		Button btnCancelSearch = (Button) findViewById(R.id.btn_cancel_search);
		btnCancelSearch.setOnClickListener(mOnClickListener);

		mEtSearch = (EditText) findViewById(R.id.et_search);
		// Input is forced to capitals; the search handler also upper-cases it with the app locale
		// before sending.
		CommonUtils.setAllCaps(mEtSearch);
		mEtSearch.setOnEditorActionListener(mOnEditorActionListner);

		// Set previously selected city
		String selectedCity = getIntent().getStringExtra(EXTRA_SELECTED_CITY);
		mEtSearch.setText(selectedCity);

		// The prefilled city shows as a checked row because selectedItemPosition starts at the int
		// default of 0, so pressing Done right away returns that city unless the user taps it off.
		addSearchItem();
	}

	/**
	 * Add selected item to list item to get correct position.
	 */
	private void addSearchItem() {
		String selectedCity = getIntent().getStringExtra(EXTRA_SELECTED_CITY);
		// With a null or empty extra nothing is added and the list stays empty until a search
		// runs.
		if (!CommonUtils.isAllNullOrEmpty(selectedCity)) {
			SPRMatchingCityModel matchingCityModel = new SPRMatchingCityModel();
			matchingCityModel.setCityName(selectedCity);
			List<SPRMatchingCityModel> matchingCityList = new ArrayList<SPRMatchingCityModel>();
			matchingCityList.add(matchingCityModel);
			mCommodityListAdapter.setCommodityList(matchingCityList);
			mCommodityListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * This method sends the city search request to the webservice.
	 * 
	 * @param searchText
	 *            - search criteria
	 */
	private void searchCommodity(String searchText) {
		// Load progress
		showLoadingView();
		// The search text is the only query parameter; formatParamArrayToString serialises this
		// array for the adapter call.
		Object[] queryParams = new Object[] { searchText };
		Arrays.asList(queryParams).toString();

		PublicServiceManager serviceManager = new PublicServiceManager();
		CacheManager cacheManager = CacheManager.getInstance();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) cacheManager
				.getFromCache("AWS_CREDENTIALS_PROVIDER");
		// The adapter name and stage come from application properties, and the credentials come
		// from the cache; the result arrives asynchronously in CommoditySearchListener.
		serviceManager.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_CRV_SQL_SX_TWSN"),
				WebServiceProcedure.SPR_GET_MATCHING_CITIES.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				serviceManager.formatParamArrayToString(queryParams), credentialsProvider,
				new CommoditySearchListener());
	}

	/**
	 * CommoditySearch response listener
	 */
	private class CommoditySearchListener extends AbstractResponseListener<SPRMatchingCitySearchResponseModel> {

		public CommoditySearchListener() {
			super(WebServiceResponseTag.EMPTY, SPRMatchingCitySearchResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final SPRMatchingCitySearchResponseModel commoditySearchResponse) {
			// Every view update is posted with runOnUiThread, so it runs on the main thread
			// whichever thread delivers the parsed response.
			runOnUiThread(new Runnable() {

				public void run() {
					List<SPRMatchingCityModel> commodityList = null;
					if (commoditySearchResponse != null) {
						commodityList = commoditySearchResponse.getMatchingCities();
					}
					// Checked before the null list is replaced, so both a null response and an
					// empty city list show the no-record message.
					boolean isCommodityListEmpty = CommonUtils.isCollectionNullOrEmpty(commodityList);
					setListEmptyMessage(isCommodityListEmpty, R.string.spr_no_record_found_msg);
					if (null == commodityList) {
						commodityList = new ArrayList<SPRMatchingCityModel>();
					}
					// Rows are ordered by SPRMatchingCityModel's own natural ordering; the
					// selection is cleared next, because old positions no longer match the new
					// rows.
					Collections.sort(commodityList);
					// Reset item selection for newly binding list items
					selectedItemPosition = -1;
					mCommodityListAdapter.setCommodityList(commodityList);
					mCommodityListAdapter.notifyDataSetChanged();
					hideLoadingView();
				}
			});
		}

		@Override
		public void onFailure(Exception ex) {
			super.onFailure(ex);
			// Transport failures and service faults both go to onFatalRequestFailure with the same
			// false flag.
			onFatalRequestFailure(ex, false);
		}

		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			onFatalRequestFailure(faultModel.getDetail(), false);
		}
	}

	private final TextView.OnEditorActionListener mOnEditorActionListner = new TextView.OnEditorActionListener() {

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			// Hardware key events pass only on ACTION_DOWN, so an Enter press searches once and
			// its key-up returns false; soft-keyboard actions arrive with a null event and pass
			// through.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
				return false;
			if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				// Example: " ny " becomes "NY", which has length 2 and so shows the minimum-length
				// error instead of searching.
				String userInput = v.getText().toString().trim().toUpperCase(CommonConstants.DEFAULT_APP_LOCALE);
				if (CommonUtils.containsNullOrEmpty(userInput) || userInput.length() < 3) {
					// If user search for less than 3 character
					mTvValidationError.setVisibility(View.VISIBLE);
				} else {
					mTvValidationError.setVisibility(View.GONE);
					searchCommodity(userInput);
					hideSoftKeyboard(mEtSearch, 0);
				}
				// The action counts as handled even when validation fails, so the keyboard does
				// not run its default behaviour.
				handled = true;
			}
			return handled;
		}
	};

	/**
	 * OnClick listener to respond to the screen actions.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel_search:
				// Only the text is cleared; the current list and selection stay as they are.
				mEtSearch.setText("");
				hideSoftKeyboard(mEtSearch, 0);
				break;
			case R.id.tv_next:
				Intent intent = new Intent();

				String selectedCity = null;
				// With no selection, or a position past the end of the list, selectedCity stays
				// null, yet the result is still RESULT_OK, so the caller receives a null city.
				if (selectedItemPosition != -1 && !CommonUtils.isCollectionNullOrEmpty(mCommodityListAdapter.mCommodityList)
						&& mCommodityListAdapter.mCommodityList.size() > selectedItemPosition) {
					SPRMatchingCityModel commodityModel = mCommodityListAdapter.mCommodityList
							.get(selectedItemPosition);
					selectedCity = commodityModel.getCityName();
				}
				intent.putExtra(EXTRA_SELECTED_CITY, selectedCity);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Selected list item click listener.
	 */
	private final AdapterView.OnItemClickListener mOnCommodityItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Can select only one item, reset and set
			if (selectedItemPosition == position) {
				selectedItemPosition = -1;
			} else {
				selectedItemPosition = position;
			}
			// Rebinding redraws every visible row so the check mark follows the new selection.
			mCommodityListAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Custom Adapter class for commodity list
	 */
	private class CommodityListAdapter extends BaseAdapter {
		private List<SPRMatchingCityModel> mCommodityList;
		private final LayoutInflater mInflater;

		public CommodityListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Set the list to Adapter
		 * 
		 * @param commodityList
		 *            List of commodity
		 */
		public void setCommodityList(List<SPRMatchingCityModel> commodityList) {
			mCommodityList = commodityList;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, which keeps the ListView empty and Done disabled.
			return (mCommodityList != null) ? mCommodityList.size() : 0;
		}

		@Override
		public void notifyDataSetChanged() {
			// Runs on every refresh, so Done is disabled whenever the list has no rows.
			mNextButton.setEnabled(getCount() > 0);
			super.notifyDataSetChanged();
		}

		@Override
		public SPRMatchingCityModel getItem(int position) {
			return mCommodityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the code keys rows by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SPRMatchingCityModel commodity = mCommodityList.get(position);
			if (convertView == null) {
				// Views are reused when convertView is supplied, so setCommodityData must set both
				// the name and the check-mark visibility on every bind.
				convertView = mInflater.inflate(R.layout.company_list_item, null);
			}
			setCommodityData(convertView, commodity, position);
			return convertView;
		}

		/**
		 * Bind commodity details to the view.
		 * 
		 * @param convertView Convert view
		 * @param commodity Commodity linked to the view
		 * @param position List position 
		 */
		private void setCommodityData(View convertView, SPRMatchingCityModel commodity, int position) {
			if (null != commodity) {
				TextView tvName = (TextView) convertView.findViewById(R.id.tv_location_name);
				tvName.setText(commodity.getCityName());
				ImageView imgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
				// INVISIBLE, rather than GONE, keeps the icon's space so row text stays aligned
				// whether or not a row is checked.
				if (selectedItemPosition == position) {
					imgSelected.setVisibility(View.VISIBLE);
				} else {
					imgSelected.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	/**
	 * messageId is a string resource id, and it is applied only when the message is shown.
	 */
	private void setListEmptyMessage(boolean showEmptyMessage, int messageId) {
		TextView tvCommodityListEmpty = (TextView) findViewById(R.id.tv_list_empty);
		if (showEmptyMessage) {
			tvCommodityListEmpty.setVisibility(View.VISIBLE);
			tvCommodityListEmpty.setText(messageId);
		} else {
			tvCommodityListEmpty.setVisibility(View.GONE);
		}
	}
}
