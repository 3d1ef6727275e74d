/*
 * Presents a searchable single-choice list of load origins for a reservation, read from and
 * written back to a shared cache. On create, the module is read from the cache and the non-grain
 * flag from the intent, then initUI loads the cached response and prior selection, binds views,
 * builds the adapter and attaches listeners, in that order. The module picks the list:
 * VIEW_RESERVATION uses the load origin list, any other module the all-load-origin list, and
 * clearing checks, finding the prior check and populating all follow that rule. Tapping a row
 * records the selection and can enable Next; Next marks it checked, caches it with the whole
 * response and closes the screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomButton;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UTMReservationAddLoadOriginActivity extends AbstractBaseActivity {

	/**
	 * Set to true when Next is pressed; nothing in this class sets it back to false.
	 */
	public static boolean isLoadOriginSelected = false;
	private ListView mLvLoadOriginList;
	private CustomEditText mEtSearch;
	private CustomButton mBtnSearchCancel;
	private LoadOriginListAdapter mLoadOriginListAdapter;
	private CustomTextView mEmptyView;
	private UTMReservationGetLoadOriginResponseModel mLoadOriginMainList;
	/**
	 * Index of the first checked item in the module's list, or -1 when none is checked or the list
	 * is empty.
	 */
	private int mPreviousPosition = 0;
	private TextView mTvNext;
	private UTMModule mSelectedModule;
	/**
	 * True when the intent carries the non-grain key with any value; it switches row text to the
	 * formatted name.
	 */
	private boolean isNonGrainUpdateFlow;
	/**
	 * Current choice, seeded from the cache; getView draws the tick against it and
	 * nextButtonClicked stores it.
	 */
	private UTMReservationLoadOriginModel mSelectedLoadOrigin;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_next:
				nextButtonClicked();
				// Runs after nextButtonClicked so the cache already holds the choice when the
				// screen closes.
				UTMReservationAddLoadOriginActivity.this.finish();
				break;
			case R.id.btn_cancel_search:
				// Clearing the text also fires the text watcher; filtering on the empty string
				// brings back the full list.
				mEtSearch.setText("");
				filterLoadOrigin("", mLoadOriginListAdapter);
				hideSoftKeyboard(mEtSearch, 0);
				mEtSearch.clearFocus();
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clears isChecked across the whole backing list, not only the rows a search is
			// showing.
			hideSoftKeyboard(view, 0);
			// clear all checks
			clearAllChecked();

			// is same as before
			if (UTMReservationAddLoadOriginActivity.this.isClickedItemSameAsBefore(position)) {
			} else {
				// Next is enabled only when no selection exists or the tapped row has a different
				// profile id; tapping the cached choice again leaves Next as it was.
				mTvNext.setEnabled(true);
			}

			// get selected item from adapter and set it to model
			UTMReservationAddLoadOriginActivity.this.mSelectedLoadOrigin = mLoadOriginListAdapter
					.getItem(position);
			// getItem indexes the filtered list, so the right object is taken while a search is
			// active; the redraw lets getView move the tick to it.
			mLoadOriginListAdapter.notifyDataSetChanged();
		}

	};

	/**
	 * Compares by profile id, not object identity, so an equal item from a reloaded list counts as
	 * the same.
	 */
	private boolean isClickedItemSameAsBefore(int position) {
		return mSelectedLoadOrigin != null && mSelectedLoadOrigin.getProfileId()
				.equals(mLoadOriginListAdapter.getItem(position).getProfileId());
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// The module must be cached before this runs, since the list-choosing methods call equals
		// on it and a null module would throw.
		getDataFromCache();
		getDataFromIntent();
		initUI();
	}

	private void getDataFromIntent() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// Only the presence of the key matters; its value is never read.
			if (bundle.containsKey("NON_GRAIN_UPDATE_FLOW")) {
				this.isNonGrainUpdateFlow = true;
			}
		}
	}

	/**
	 * In this class Next is enabled only from the row click handler, which also sets
	 * mSelectedLoadOrigin, so the selection is non-null here.
	 */
	protected void nextButtonClicked() {
		// set checked load origin
		isLoadOriginSelected = true;
		mSelectedLoadOrigin.setIsChecked(true);

		// put models to cache
		cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY",
				mSelectedLoadOrigin);
		// The whole response is stored so the checked flag set above is found by
		// savePreviousCheckedItem on the next visit.
		cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", mLoadOriginMainList);
	}

	protected void clearAllChecked() {
		if (mSelectedModule.equals(UTMModule.VIEW_RESERVATION)) {
			for (UTMReservationLoadOriginModel model : mLoadOriginMainList.getLoadOriginList()) {
				model.setIsChecked(false);
			}
		} else {
			for (UTMReservationLoadOriginModel model : mLoadOriginMainList.getmAllLoadOriginList()) {
				model.setIsChecked(false);
			}
		}
	}

	private void initUI() {
		setContentView(R.layout.utm_reservation_list_layout);
		setTitle(R.string.utm_reservation_load_origin_label);
		setDefaultRoundedBackButton(R.string.common_cancel_action);
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);
		mTvNext = getNextButton();
		// Next starts disabled even when a selection came from the cache; a row must be tapped
		// first.
		mTvNext.setEnabled(false);
		getLoadOriginList();
		// Needs mLoadOriginMainList, so it must follow getLoadOriginList.
		savePreviousCheckedItem();
		setView();
		populateLoadOriginList();
		setListener();
	}

	private void getDataFromCache() {
		mSelectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
	}

	private void getLoadOriginList() {
		mLoadOriginMainList = (UTMReservationGetLoadOriginResponseModel) cacheManager
				.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
		// Falls back to an empty model so later calls don't dereference null; its lists may still
		// be null, which populateLoadOriginList handles by showing the empty message.
		if (mLoadOriginMainList == null) {
			mLoadOriginMainList = new UTMReservationGetLoadOriginResponseModel();
		}
		mSelectedLoadOrigin = (UTMReservationLoadOriginModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
	}

	/**
	 * Counts unchecked items until the first checked one; for [unchecked, checked, unchecked] the
	 * loop stops on the second next() without incrementing, giving 1.
	 */
	private void savePreviousCheckedItem() {
		mPreviousPosition = 0;

		if (mSelectedModule.equals(UTMModule.VIEW_RESERVATION)) {
			if (mLoadOriginMainList.getLoadOriginList() != null) {
				Iterator<UTMReservationLoadOriginModel> iterator = mLoadOriginMainList.getLoadOriginList().iterator();
				while (iterator.hasNext() && !iterator.next().getIsChecked()) {
					mPreviousPosition++;
				}
				// A count equal to the size means no item was checked, so -1 is stored; an empty
				// list also gives 0 == 0 and -1.
				if (mLoadOriginMainList.getLoadOriginList().size() == mPreviousPosition) {
					mPreviousPosition = -1;
				}
			}
		} else {
			if (mLoadOriginMainList.getmAllLoadOriginList() != null) {
				Iterator<UTMReservationLoadOriginModel> iterator = mLoadOriginMainList.getmAllLoadOriginList().iterator();
				while (iterator.hasNext() && !iterator.next().getIsChecked()) {
					mPreviousPosition++;
				}
				if (mLoadOriginMainList.getmAllLoadOriginList().size() == mPreviousPosition) {
					mPreviousPosition = -1;
				}
			}
		}
	}

	/**
	 * Must run before populateLoadOriginList and setListener, which use the views found here.
	 */
	private void setView() {
		mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
		mLvLoadOriginList = (ListView) findViewById(R.id.list_view);
		mEtSearch = (CustomEditText) findViewById(R.id.et_search);
		mBtnSearchCancel = (CustomButton) findViewById(R.id.btn_cancel_search);
		CommonUtils.setupUI(this, findViewById(R.id.root_layout));
	}

	/**
	 * When the chosen list is null or empty no adapter is made and mLoadOriginListAdapter stays
	 * null, which the search code checks for.
	 */
	private void populateLoadOriginList() {

		if (mSelectedModule.equals(UTMModule.VIEW_RESERVATION)) {

			if (mLoadOriginMainList != null && mLoadOriginMainList.getLoadOriginList() != null
					&& !mLoadOriginMainList.getLoadOriginList().isEmpty()) {
				mLoadOriginListAdapter = new LoadOriginListAdapter(
						mLoadOriginMainList.getLoadOriginList(), UTMReservationAddLoadOriginActivity.this,
						mLvLoadOriginList, mEmptyView);
				mLvLoadOriginList.setAdapter(mLoadOriginListAdapter);
			} else {
				showEmptyView(mLvLoadOriginList, mEmptyView,
						getString(R.string.utm_reservation_no_data));
			}
		} else {

			if (mLoadOriginMainList != null && mLoadOriginMainList.getmAllLoadOriginList() != null
					&& !mLoadOriginMainList.getmAllLoadOriginList().isEmpty()) {
				mLoadOriginListAdapter = new LoadOriginListAdapter(
						mLoadOriginMainList.getmAllLoadOriginList(), UTMReservationAddLoadOriginActivity.this,
						mLvLoadOriginList, mEmptyView);
				mLvLoadOriginList.setAdapter(mLoadOriginListAdapter);
			} else {
				showEmptyView(mLvLoadOriginList, mEmptyView,
						getString(R.string.utm_reservation_no_data));
			}
		}
	}

	private void setListener() {
		mLvLoadOriginList.setOnItemClickListener(mOnItemClickListener);
		mEtSearch.addTextChangedListener(mTextWatcher);
		mBtnSearchCancel.setOnClickListener(mOnClickListener);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// no adapter when the list was empty
			if (mLoadOriginListAdapter == null) {
				return;
			}
			// The trimmed text is used, so a query of only spaces behaves like an empty one.
			String queryString = mEtSearch.getText().toString().trim();
			mLoadOriginListAdapter.getFilter().filter(queryString);
			filterLoadOrigin(queryString, mLoadOriginListAdapter);
		}
	};

	/**
	 * A null adapter means the list was empty, so there is nothing to filter.
	 */
	protected void filterLoadOrigin(String queryString, LoadOriginListAdapter loadOriginListAdapter) {
		if (loadOriginListAdapter == null) {
			return;
		}
		if (CommonUtils.isAllNullOrEmpty(queryString)) {
			loadOriginListAdapter.getFilter().filter(queryString);
		} else {
			// For a non-blank query the empty message is hidden first; publishResults shows it
			// again if nothing matches.
			hideEmptyView(mLvLoadOriginList, mEmptyView);
			loadOriginListAdapter.getFilter().filter(queryString);
		}
	}

	/**
	 * Shows the empty message view and sets its text when a message is given.
	 * 
	 * @param listView
	 * @param notFoundView
	 * @param message
	 */
	private void showEmptyView(ListView listView, CustomTextView notFoundView, String message) {
		notFoundView.setVisibility(View.VISIBLE);
		// A null message keeps the text the view already has.
		if (message != null) {
			notFoundView.setText(message);
		}
	}

	/**
	 * Hides the empty message view.
	 * 
	 * @param mLvCarrierName
	 * @param emptyView
	 */
	private void hideEmptyView(ListView mLvCarrierName, CustomTextView emptyView) {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * This is list adapter class which is used to populate listview
	 */
	private class LoadOriginListAdapter extends BaseAdapter implements Filterable {

		/**
		 * Created on first use and reused, so repeated queries share one filter instance.
		 */
		private LoadOriginFilter filter;
		/**
		 * The rows actually shown; getCount, getItem and getView all read this list, not the
		 * backing one.
		 */
		private List<UTMReservationLoadOriginModel> mFilteredList;
		private final LayoutInflater mInflater;

		private List<UTMReservationLoadOriginModel> mLoadOriginList;
		private CustomTextView mEmptyView;
		private ListView mListView;

		public LoadOriginListAdapter(List<UTMReservationLoadOriginModel> mLoadOriginList,
				Context context, ListView listView, CustomTextView notFoundView) {
			super();
			this.mLoadOriginList = mLoadOriginList;
			this.mEmptyView = notFoundView;
			this.mListView = listView;
			mInflater = LayoutInflater.from(context);
			// Starts as a separate copy holding every item, so the list shows all rows before any
			// search.
			this.mFilteredList = new ArrayList<UTMReservationLoadOriginModel>();
			if (mLoadOriginList != null) {
				mFilteredList.addAll(this.mLoadOriginList);
			}
		}

		@Override
		public Filter getFilter() {
			if (filter == null) {
				filter = new LoadOriginFilter();
			}
			return filter;
		}

		private class LoadOriginFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Matching is a case-insensitive substring test on the display name; a query of
				// "yard" keeps an item named "North Yard".
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				if (filterString != null && filterString.toString().length() > 0) {
					List<UTMReservationLoadOriginModel> filterList = new ArrayList<UTMReservationLoadOriginModel>();
					for (int i = 0; i < mLoadOriginList.size(); i++) {
						UTMReservationLoadOriginModel nv = mLoadOriginList.get(i);
						if (nv.getDisplayName().toLowerCase().contains(filterString)) {
							filterList.add(nv);
						}
					}
					results.count = filterList.size();
					results.values = filterList;
				} else {
					// An empty query returns the backing list itself, so every item is shown
					// again.
					synchronized (this) {
						results.values = mLoadOriginList;
						results.count = mLoadOriginList.size();
					}
				}
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread after filtering; a null or empty result is replaced by a
				// fresh empty list so the adapter never reads null, and the empty message is
				// shown.
				mFilteredList = (List<UTMReservationLoadOriginModel>) results.values;
				if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
					mFilteredList = new ArrayList<UTMReservationLoadOriginModel>();
					showEmptyView(mListView, mEmptyView,
							UTMReservationAddLoadOriginActivity.this
									.getString(R.string.utm_reservation_no_data));
				} else {
					hideEmptyView(mListView, mEmptyView);
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// Guards against a null filtered list, reporting zero rows.
			return mFilteredList != null ? mFilteredList.size() : 0;
		}

		@Override
		public UTMReservationLoadOriginModel getItem(int position) {
			return mFilteredList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions in the filtered list, so they change as the search changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LoadOriginViewHolder vh;
			final UTMReservationLoadOriginModel loadOrigin = mFilteredList.get(position);
			// Reuses the recycled row and its cached holder when given one; only new rows are
			// inflated and looked up.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.utm_reservation_list_item, null);
				vh = new LoadOriginViewHolder();
				vh.tvLoadOriginName = (CustomTextView) convertView.findViewById(R.id.tv_name);
				vh.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);
				vh.verticalSeperator = (View) convertView.findViewById(R.id.vertical_separator);
				convertView.setTag(vh);
			} else {
				vh = (LoadOriginViewHolder) convertView.getTag();
			}

			setLoadOriginListItemData(vh, loadOrigin);
			return convertView;
		}

		private void setLoadOriginListItemData(LoadOriginViewHolder vh,
				UTMReservationLoadOriginModel loadOrigin) {

			if (loadOrigin != null) {
				String displayName = null;
				// In the non-grain update flow the row shows the formatted name built from
				// location, facility, city and state; otherwise only the facility name.
				if (UTMReservationAddLoadOriginActivity.this.isNonGrainUpdateFlow) {
					// format display name
					displayName = UTMReservationUtils.getDisplayNameFormatted(
							loadOrigin.getLocationFullName(), loadOrigin.getFacilityName(),
							loadOrigin.getLocationFullCity(), loadOrigin.getLocationState());
					vh.tvLoadOriginName.setText(displayName);
				} else {
					vh.tvLoadOriginName.setText(loadOrigin.getFacilityName());
				}
				// The tick appears on the row whose model isObjectSame reports equal to the
				// current selection.
				if (UTMReservationAddLoadOriginActivity.this.mSelectedLoadOrigin != null
						&& loadOrigin.isObjectSame(UTMReservationAddLoadOriginActivity.this.mSelectedLoadOrigin)) {
					vh.imgSelectedLocation.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the tick's space so row text stays aligned.
					vh.imgSelectedLocation.setVisibility(View.INVISIBLE);
				}
				vh.verticalSeperator.setVisibility(View.VISIBLE);
				vh.verticalSeperator.setBackgroundColor(getResources().getColor(R.color.orange));
			}
		}
	}

	/**
	 * Holds a row's child views in its tag so getView skips findViewById on reused rows.
	 */
	private static class LoadOriginViewHolder {
		CustomTextView tvLoadOriginName;
		ImageView imgSelectedLocation;
		View verticalSeperator;
	}
}
