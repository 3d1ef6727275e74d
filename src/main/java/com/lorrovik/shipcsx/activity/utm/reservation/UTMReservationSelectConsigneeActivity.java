/*
 * Lets the user pick one consignee from a list kept in the shared cache, with a search box that
 * narrows the list by name. On creation it reads the consignee list, the current consignee and the
 * chosen commodity from the cache, and notes which list item is already checked. It then binds a
 * filterable adapter to the list view. Tapping a row makes it the current choice and enables Done.
 * Done clears cache entries that depend on the consignee and writes the choice back before
 * finishing, while Cancel re-saves the item that was checked on entry.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UTMReservationSelectConsigneeActivity extends AbstractBaseActivity {

	private EditText mEtSearch;

	private Button mBtnSearchCancel;

	private ListView mLvConsigneeList;

	private TextView mEmptyView, mTvNext;

	private List<UTMReservationConsigneeModel> mConsigneeList;

	private ConsigneeListAdapter mConsigneeListAdapter;

	private UTMReservationCommodityModel mSelectedCommodity;

	private UTMReservationUserSelectedModel mUserSelected;

	private UTMReservationConsigneeModel mSelectedConsignee;

	/**
	 * Index in the full, unfiltered list of the item that was checked when the screen opened; -1
	 * when none was checked or the list is empty, and 0 when no list was cached.
	 */
	private int mPreviousPosition = 0;

	/**
	 * Static flag set to true by every save of a selection; nothing in this class resets it.
	 */
	public static boolean isConsigneeSelected = false;

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				// Tapping a row clears every checked flag, so Cancel re-checks and re-saves the
				// item that was checked on entry, taken from the cached full list. Example: index
				// 2 was checked on entry, the user taps index 5 and then Cancel, and index 2 is
				// saved again. When nothing was checked on entry (-1), nothing is saved.
				if (mSelectedConsignee != null && mPreviousPosition != -1) {
					List<UTMReservationConsigneeModel> lastUpdatedConsigneeList = (List<UTMReservationConsigneeModel>) cacheManager
							.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
					saveSelectedInCache(
							lastUpdatedConsigneeList.get(mPreviousPosition),
							mConsigneeList);
				}
				finish();
				break;
			case R.id.tv_next:
				nextButtonClicked();
				break;
			case R.id.btn_cancel_search:
				// Emptying the search box restores the full list, then the keyboard is hidden and
				// focus dropped.
				mEtSearch.setText("");
				filterConsignee("",
						mConsigneeListAdapter);
				hideSoftKeyboard(
						mEtSearch, 0);
				mEtSearch.clearFocus();
				break;
			}
		}
	};

	// On Click listener for list items
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			hideSoftKeyboard(view, 0);
			// Clearing the checked flags first matters because getView adopts any checked item as
			// the selection; otherwise the old item would grab the tick back on redraw.
			clearAllChecked();
			// Done is enabled only when the tapped row differs by profile id from the current
			// choice, so re-tapping the same consignee leaves Done as it was.
			if (!isClickedItemSameAsBefore(position)) {
				mTvNext.setEnabled(true);
			}
			// The position indexes the adapter's filtered list, not mConsigneeList, so the item is
			// taken from the adapter.
			mSelectedConsignee = mConsigneeListAdapter.getItem(position);
			mConsigneeListAdapter.notifyDataSetChanged();
		}
	};

	private boolean isClickedItemSameAsBefore(int position) {
		// Compares profile ids rather than object identity, and reads the item at the position in
		// the current filtered list.
		return (mSelectedConsignee != null && mSelectedConsignee.getProfileId()
				.equals(mConsigneeListAdapter.getItem(position).getProfileId()));
	}

	protected void nextButtonClicked() {
		UTMReservationSelectTemplateActivity.isLoadOriginFromTemplate = false;
		// The cached module string picks the path: "VIEW" or "CREATE", matched ignoring case. Any
		// other value leaves the screen open with nothing saved.
		String mode = (String) cacheManager
				.getFromCache("UTM_RESERVATION_SELCTED_MODULE");// check
		// module
		if (mode.equalsIgnoreCase("VIEW")) {
			clearAllChecked();
			removeFromCache();
			saveSelectedInCache(mSelectedConsignee, mConsigneeList);
			finish();
		} else if (mode.equalsIgnoreCase("CREATE")) {
			// For commodity "G", matched ignoring case, a wider set of later choices is discarded.
			// Otherwise only the load-origin keys are removed. In both cases the
			// selected-consignee key is written again by the save that follows.
			if (mSelectedCommodity.getCommodity().equalsIgnoreCase("G")) {
				clearCacheForGrain();
			} else {
				removeFromCache();
			}
			clearAllChecked();
			// clearAllChecked followed by the save leaves exactly one item in the list checked,
			// and savePreviousCheckedItem finds that item on the next visit.
			saveSelectedInCache(mSelectedConsignee, mConsigneeList);
			finish();
		}
	}

	private void clearCacheForGrain() {
		// Sets each dependent key to null: the template, quantity, origin gateway, destination,
		// origin parent, load origin and set-id selections, together with their lists. None of the
		// picks made for the earlier consignee survive.
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_TEMPLATE_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_TEMPLATE_LIST_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_CONSIGNEES_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_QUANTITY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_QUANTITY_STRING_LIST", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_ORIGIN_GATEWAY_LIST", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_DESTINATION_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_DESTINATION_LIST_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_ORIGIN_PARENT", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY",
				null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SET_ID_MODEL_LIST_KEY", null);
		cacheManager.putToCache(
				"UTM_RESERVATION_SET_ID_STRING_LIST_KEY", null);
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// All setup runs once from the base activity's create hook.
		initUI();
	}

	protected void clearAllChecked() {
		// Works on the full list, so items hidden by the current filter are cleared too.
		for (UTMReservationConsigneeModel selectedTemplate : mConsigneeList) {
			selectedTemplate.setIsChecked(false);
		}
	}

	/**
	 * Load the previously selected values from the cache and update them with
	 * the current selection.
	 * 
	 * Save this updated model to cache
	 */
	protected void saveSelectedInCache(
			UTMReservationConsigneeModel selectedConsignees,
			List<UTMReservationConsigneeModel> consigneeList) {
		// The given model is marked checked inside the same list object that is cached below, so
		// the flag persists across visits. The shared user-selected model is created when absent
		// and then updated in place.
		isConsigneeSelected = true;
		selectedConsignees.setIsChecked(true);
		mUserSelected = (UTMReservationUserSelectedModel) cacheManager
				.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");

		if (mUserSelected == null) {
			mUserSelected = new UTMReservationUserSelectedModel();
		}

		mUserSelected.setConsigneeModel(selectedConsignees);

		// save the selected model to cache
		cacheManager.putToCache(
				"UTM_RESERVATION_USER_SELECTED_VALUES_KEY",
				mUserSelected);

		// save the selected consignee to cache
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_CONSIGNEES_KEY",
				selectedConsignees);

		// save the consignee list to cache list key
		cacheManager.putToCache(
				"UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY",
				consigneeList);
	}

	protected void removeFromCache() {
		// A narrower reset than the grain path: only the load-origin selection and its list are
		// dropped.
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
	}

	// filter consignee list
	protected void filterConsignee(String searchText,
			ConsigneeListAdapter consigneeListAdapter) {
		// Both branches run the same filter. A non-empty query also hides the empty message first,
		// and publishResults later shows or hides it again based on the result.
		if (CommonUtils.isAllNullOrEmpty(searchText)) {
			consigneeListAdapter.getFilter().filter(searchText);
		} else {
			hideEmptyView(mLvConsigneeList, mEmptyView);
			consigneeListAdapter.getFilter().filter(searchText);
		}
	}

	/**
	 * <code>initUI</code> initialize <code>UI</code> complete procedure from
	 * setting view to populating data
	 */
	private void initUI() {
		setContentView(R.layout.utm_reservation_list_layout);
		setTitle(R.string.utm_reservation_consignee_label);
		setDefaultRoundedBackButton(R.string.common_cancel_action);
		setBackButton(getResources().getString(R.string.cancel), mOnClickListener); // cancel
		setRoundedNextButton(R.string.common_done_action, mOnClickListener); // Done
		// Done stays disabled until a row is tapped.
		mTvNext = getNextButton();
		mTvNext.setEnabled(false);

		// The order matters: the list must be loaded before the checked index is found, views must
		// be bound before the adapter and empty view are used, and the adapter must exist before
		// the listeners that call it.
		getCommodityList();
		savePreviousCheckedItem();
		setView();
		populateConsigneeList();
		setListener();
	}

	private void getCommodityList() {
		// Loads the consignee list, the previously selected consignee and the selected commodity;
		// the commodity decides the cache reset in nextButtonClicked.
		mConsigneeList = (List<UTMReservationConsigneeModel>) cacheManager
				.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");

		mSelectedConsignee = (UTMReservationConsigneeModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");

		mSelectedCommodity = (UTMReservationCommodityModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
	}

	/**
	 * gets the previously selected item position in the list, based on which
	 * value is being used when there is a search item; -1 if none is checked
	 */
	protected void savePreviousCheckedItem() {
		// Counts items until the first checked one. Example: [A, B checked, C] stops at 1. With no
		// item checked the count reaches the size, 3, and becomes -1. An empty list also gives -1.
		int position = 0;
		mPreviousPosition = 0;
		if (mConsigneeList != null) {
			for (UTMReservationConsigneeModel consignee : mConsigneeList) {
				if (consignee.getIsChecked()) {
					break;
				}
				position++;
			}

			if (mConsigneeList.size() == position) {
				position = -1;
			}

			mPreviousPosition = position;
		}
	}

	private void setView() {
		mEmptyView = (TextView) findViewById(R.id.tv_empty_msg);
		mEtSearch = (EditText) findViewById(R.id.et_search);
		mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
		mLvConsigneeList = (ListView) findViewById(R.id.list_view);
		CommonUtils.setupUI(this, findViewById(R.id.root_layout));
		// Typed text is upper-cased and passed through the special-character filter; matching
		// ignores case, so the upper-casing does not affect results.
		mEtSearch
				.setFilters(new InputFilter[] {
						UTMReservationUtils.specialCharacterFilter,
						new InputFilter.AllCaps() });
		mEtSearch.clearFocus();
	}

	private void populateConsigneeList() {
		// Re-reads the same cache key and substitutes an empty list, so the adapter and
		// clearAllChecked never see null.
		mConsigneeList = (List<UTMReservationConsigneeModel>) cacheManager
				.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");

		if (mConsigneeList == null) {
			mConsigneeList = new ArrayList<UTMReservationConsigneeModel>();
		}

		mConsigneeListAdapter = new ConsigneeListAdapter(mConsigneeList, this,
				mLvConsigneeList, mEmptyView);
		mLvConsigneeList.setAdapter(mConsigneeListAdapter);

		if (mConsigneeList != null && mConsigneeList.isEmpty()) {
			showEmptyView(mLvConsigneeList, mEmptyView,
					getString(R.string.utm_reservation_no_data));
		}
	}

	private void setListener() {
		mLvConsigneeList.setOnItemClickListener(mOnItemClickListener);
		mBtnSearchCancel.setOnClickListener(mOnClickListener);
		mEtSearch.addTextChangedListener(mTextWatcher);
		// The keyboard's search action only hides the keyboard, since filtering already runs on
		// every edit.
		mEtSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideSoftKeyboard(
							mEtSearch, 0);
					handled = true;
				}
				return handled;
			}
		});
	}

	// Text watcher on search.
	private TextWatcher mTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			// Filters with the trimmed text after each edit; filterConsignee also updates the
			// empty message.
			String searchText = mEtSearch.getText().toString().trim();
			mConsigneeListAdapter.getFilter().filter(searchText);
			filterConsignee(searchText, mConsigneeListAdapter);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * <code>showEmptyView</code> Show Empty view if no data is available
	 */
	private void showEmptyView(ListView listView, TextView emptyView,
			String message) {
		emptyView.setVisibility(View.VISIBLE);
		// A null message keeps the text the empty view already shows.
		if (message != null) {
			emptyView.setText(message);
		}
	}

	/**
	 * <code>hideEmptyView</code> Hide the empty view
	 */
	private void hideEmptyView(ListView listView, TextView emptyView) {
		emptyView.setVisibility(View.GONE);
	}

	// Holder for consignee list items
	private static class ConsigneeViewHolder {
		private TextView tvConsigneeName;
		private TextView tvConsigneeDescription1, tvConsigneeDescription2;
		private ImageView imgSelectedLocation;
		private View verticalSeperator;
	}

	/**
	 * Filterable adapter for the consignee list
	 */
	private class ConsigneeListAdapter extends BaseAdapter implements Filterable {
		/**
		 * mConsigneeList is the full source list, the same object the activity holds.
		 * mFilteredList is what the rows show.
		 */
		private List<UTMReservationConsigneeModel> mConsigneeList, mFilteredList;
		private ConsigneeListFilter filter;
		private TextView mEmptyView;
		private ListView mListView;
		private final LayoutInflater mInflater;

		public ConsigneeListAdapter(
				List<UTMReservationConsigneeModel> consigneeList,
				Context context, ListView listView, TextView emptyView) {
			this.mConsigneeList = consigneeList;
			this.mEmptyView = emptyView;
			this.mListView = listView;
			mInflater = LayoutInflater.from(context);
			mFilteredList = new ArrayList<UTMReservationConsigneeModel>();
			// Starts as a separate copy holding every item; after an empty query the filter swaps
			// in the source list itself.
			mFilteredList.addAll(mConsigneeList);
		}

		@Override
		public int getCount() {
			return (mFilteredList != null) ? mFilteredList.size() : 0;
		}

		@Override
		public UTMReservationConsigneeModel getItem(int position) {
			return mFilteredList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * This will populate the list
		 * 
		 * @param position
		 *            - selected position number
		 * @param view
		 *            - initially it will be null
		 * @param parent
		 *            - parent view group
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ConsigneeViewHolder holder = null;
			// Reuses a recycled row and its holder when given one; it inflates and tags a new row
			// only when view is null.
			UTMReservationConsigneeModel consigneeList = mFilteredList
					.get(position);
			if (view == null) {
				view = mInflater.inflate(R.layout.utm_location_list_item, null);
				holder = new ConsigneeViewHolder();
				holder.tvConsigneeName = (TextView) view
						.findViewById(R.id.tv_location_name);
				holder.tvConsigneeDescription1 = (TextView) view
						.findViewById(R.id.tv_location_description_1);
				holder.tvConsigneeDescription2 = (TextView) view
						.findViewById(R.id.tv_location_description_2);
				holder.imgSelectedLocation = (ImageView) view
						.findViewById(R.id.img_selected);
				holder.verticalSeperator = (View) view
						.findViewById(R.id.vertical_separator);

				view.setTag(holder);
			} else {
				holder = (ConsigneeViewHolder) view.getTag();
			}
			setConsigneeListItemData(holder, consigneeList);

			return view;
		}

		/**
		 * <code>setConsigneeListItemData</code> set data to list
		 */
		private void setConsigneeListItemData(ConsigneeViewHolder holder,
				UTMReservationConsigneeModel listItem) {
			if (listItem != null) {
				// The top line combines the location name and facility name, the second line city
				// and state; the third line is always hidden.
				String consigneeName = UTMReservationUtils
						.getTopHeadingNameForList(
								listItem.getLocationFullName(),
								listItem.getFacilityName());
				
				String consigneeDescription1 = UTMReservationUtils
						.getSecondHeadingForList(
								listItem.getLocationFullCity(),
								listItem.getLocationState());
				holder.tvConsigneeName.setText(consigneeName);
				holder.tvConsigneeDescription1
						.setText(consigneeDescription1);
				holder.tvConsigneeDescription2.setVisibility(View.GONE);

				if (listItem != null) {
					// A checked item becomes the activity's selection as it is drawn, so on
					// opening the consignee checked earlier gets the tick without a tap.
					if (listItem.getIsChecked()) {
						mSelectedConsignee = listItem;
					}
				}

				if (mSelectedConsignee != null
						&& listItem.isObjectSame(mSelectedConsignee)) {
					holder.imgSelectedLocation.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the tick's space, so row text does not
					// shift when the selection changes.
					holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
				}
				holder.verticalSeperator.setBackgroundColor(getResources()
						.getColor(R.color.green));
			}
		}

		@Override
		public Filter getFilter() {
			// Created on first use and then reused for every query.
			if (filter == null) {
				filter = new ConsigneeListFilter();
			}
			return filter;
		}

		private class ConsigneeListFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Lower-cases the query and keeps each item whose location name or facility name
				// contains it. The else-if adds a match at most once. Example: "ACME" becomes
				// "acme" and matches "Acme Mill".
				final String filterText = constraint.toString().toLowerCase();
				final FilterResults oReturn = new FilterResults();
				if (filterText != null && filterText.toString().length() > 0) {
					final List<UTMReservationConsigneeModel> results = new ArrayList<UTMReservationConsigneeModel>();
					for (int i = 0; i < mConsigneeList.size(); i++) {
						UTMReservationConsigneeModel consigneeModel = mConsigneeList
								.get(i);

						if (consigneeModel.getLocationFullName()
								.toLowerCase().contains(filterText)) {
							results.add(consigneeModel);
						} else if (consigneeModel.getFacilityName().toLowerCase()
								.contains(filterText)) {
							results.add(consigneeModel);
						}
					}

					oReturn.count = results.size();
					oReturn.values = results;
				} else {
					// An empty query returns the full source list itself with its size.
					synchronized (this) {
						oReturn.values = mConsigneeList;
						oReturn.count = mConsigneeList.size();
					}
				}
				return oReturn;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Replaces the shown list with the result. A null or empty result becomes a fresh
				// empty list and shows the no-data message; otherwise the message is hidden before
				// the list redraws.
				mFilteredList = (List<UTMReservationConsigneeModel>) results.values;
				if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
					mFilteredList = new ArrayList<UTMReservationConsigneeModel>();
					showEmptyView(mListView, mEmptyView,
							getString(R.string.utm_reservation_no_data));
				} else {
					hideEmptyView(mListView, mEmptyView);
				}
				notifyDataSetChanged();
			}
		}
	}
}
