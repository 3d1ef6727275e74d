/*
 * Shows the cached load origins in a searchable list so the user can pick one for a reservation.
 * onCreateOverridden runs initUI, which binds views, reads the list and the current selection from
 * cacheManager, records which item was checked on entry, builds the adapter and wires listeners;
 * that order matters because each step uses fields set by the one before. The adapter draws the
 * checkmark by comparing each row with mSelectedLoadOrigin, so item clicks only change that field
 * and redraw. Done writes the new choice and list back to the cache. Cancel writes back the item
 * that was checked on entry, and the add row opens the add screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomButton;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationSelectLoadOriginActivity extends AbstractBaseActivity
{

	private UTMReservationGetLoadOriginResponseModel	mLoadOriginMainList;
	private UTMReservationLoadOriginModel				mSelectedLoadOrigin;

	private CustomTextView		mEmptyView;
	private CustomEditText		mEtSearch;
	private CustomButton		mBtnSearchCancel;
	private LinearLayout		mAddButtonView;
	private ListView			mLvLoadOriginList;
	private LoadOriginListAdapter	mLoadOriginListAdapter;
	private TextView			mTvNext;

	/**
	 * Set to true by saveSelectedInCache on both Done and the Cancel path that restores a
	 * selection; nothing in this class resets it to false.
	 */
	public static boolean		isLoadOriginSelected	= false;

	/**
	 * Index of the first item whose isChecked flag was set when the screen opened, or -1 when none
	 * was; it is computed by savePreviousCheckedItem.
	 */
	private int					mPreviousPosition		= 0;
	/**
	 * Footer row holding the add action; it is inflated in setView, and showEmptyView and
	 * hideEmptyView toggle it together with the list.
	 */
	private View				LoadOriginView;

	private View.OnClickListener	mOnClickListener		= new View.OnClickListener()
														{

															@Override
															public void onClick(View v)
															{
																switch (v.getId())
																{
																case R.id.tv_next:
																	// The flags are cleared first so that
																	// saveSelectedInCache leaves only the chosen model
																	// checked; if none was clicked, mSelectedLoadOrigin
																	// is whatever getLoadOriginList read from the cache.
																	clearAllChecked();
																	saveSelectedInCache(mSelectedLoadOrigin, mLoadOriginMainList);
																	finish();
																	break;
																case R.id.btn_cancel_search:
																	// Clearing the text fires mTextWatcher, and the
																	// explicit filter call then restores the full list
																	// and leaves the empty view to publishResults.
																	mEtSearch.setText("");
																	filterLoadOrigin("", mLoadOriginListAdapter);
																	hideSoftKeyboard(mEtSearch, 0);
																	mEtSearch.clearFocus();
																	break;
																case R.id.tv_back:
																	// Cancel restores the entry selection only when an
																	// item was checked on entry (mPreviousPosition is
																	// not -1) and a selection exists; otherwise it just
																	// closes without writing to the cache.
																	if (mLoadOriginMainList.getmApplicableLoadOriginList() != null && !mLoadOriginMainList.getmApplicableLoadOriginList().isEmpty()
																			&& mSelectedLoadOrigin != null && mPreviousPosition != -1)
																	{
																		UTMReservationGetLoadOriginResponseModel loadOriginMainList = (UTMReservationGetLoadOriginResponseModel) cacheManager
																				.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
																		// The position is looked up in the list read back
																		// from the cache, not in the filtered adapter list,
																		// so a search active at cancel time does not shift
																		// it.
																		UTMReservationLoadOriginModel previousLoadOrigin = loadOriginMainList.getmApplicableLoadOriginList().get(mPreviousPosition);
																		saveSelectedInCache(previousLoadOrigin, mLoadOriginMainList);
																	}
																	finish();
																	break;
																default:
																	break;
																}
															}
														};

	private View.OnClickListener	mAddLoadOriginClickListener	= new View.OnClickListener()
															{

																@Override
																public void onClick(View v)
																{
																	// Opens the add screen and closes this one, so a new
																	// list has to be read from the cache the next time
																	// this activity starts.
																	invokeIntent(UTMReservationAddLoadOriginActivity.class);
																	finish();
																}
															};

	private AdapterView.OnItemClickListener	mOnItemClickListener	= new AdapterView.OnItemClickListener()
														{

															@Override
															public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
															{
																// Every flag is cleared on each click; the chosen
																// row is marked only through mSelectedLoadOrigin,
																// and isChecked is set again only when saving.
																hideSoftKeyboard(view, 0);
																clearAllChecked();
																// Done starts disabled and is enabled only by
																// picking a different profile than the current
																// selection, for example a cached selection with
																// profile A makes a tap on A leave Done disabled
																// while a tap on B enables it.
																if (!isClickedItemSameAsBefore(position))
																{
																	mTvNext.setEnabled(true);
																}
																// The position indexes the adapter's filtered list,
																// so during a search it refers to the visible row
																// rather than the full list.
																mSelectedLoadOrigin = mLoadOriginListAdapter.getItem(position);
																mLoadOriginListAdapter.notifyDataSetChanged();
															}

														};

	private TextWatcher			mTextWatcher		= new TextWatcher()
													{

														@Override
														public void onTextChanged(CharSequence s, int start, int before, int count)
														{
														}

														@Override
														public void beforeTextChanged(CharSequence s, int start, int count, int after)
														{
														}

														@Override
														public void afterTextChanged(Editable s)
														{
															// Dynamically load the suggestion list.
															String text = mEtSearch.getText().toString().trim();
															mLoadOriginListAdapter.getFilter().filter(text);
															// filterLoadOrigin also hides the empty view for
															// non-empty text before the result arrives.
															filterLoadOrigin(text, mLoadOriginListAdapter);
														}
													};

	private boolean isClickedItemSameAsBefore(int position)
	{
		// Compares by profile id, so a different model object carrying the same id counts as the
		// same item.
		return mSelectedLoadOrigin != null && mSelectedLoadOrigin.getProfileId().equals(mLoadOriginListAdapter.getItem(position).getProfileId());
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState)
	{
		super.onCreateOverridden(savedInstanceState);
		initUI();
	}

	/**
	 * Method to put the selected load origin
	 * and the load origin list in cache.
	 */
	protected void saveSelectedInCache(UTMReservationLoadOriginModel loadOrigin, UTMReservationGetLoadOriginResponseModel loadOriginMainList)
	{
		// Marks the given model checked so a later visit's savePreviousCheckedItem finds it as the
		// entry selection.
		isLoadOriginSelected = true;
		loadOrigin.setIsChecked(true);
		cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", loadOrigin);
		cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", loadOriginMainList);
	}

	/**
	 * Method to maintain previous checked load origin 
	 * in cache data.
	 */
	protected void savePreviousCheckedItem()
	{
		// Counts unchecked items until the first checked one. Example: with three items where the
		// second is checked the result is 1. With none checked the count reaches the size and
		// becomes -1, and an empty list also gives -1 because 0 equals the size. A null list
		// leaves 0.
		mPreviousPosition = 0;
		if (mLoadOriginMainList != null && mLoadOriginMainList.getmApplicableLoadOriginList() != null)
		{
			for (UTMReservationLoadOriginModel loadOrigin : mLoadOriginMainList.getmApplicableLoadOriginList())
			{
				if (!loadOrigin.getIsChecked())
				{
					mPreviousPosition++;
				}
				else
				{
					break;
				}
			}
			if (mLoadOriginMainList.getmApplicableLoadOriginList().size() == mPreviousPosition)
			{
				mPreviousPosition = -1;
			}
		}
	}

	/**
	 * Method to uncheck all the checked
	 * load origins in the list.
	 */
	protected void clearAllChecked()
	{
		// Walks the full cached list, not the filtered one, so items hidden by a search are
		// unchecked as well.
		for (UTMReservationLoadOriginModel loadOrigin : mLoadOriginMainList.getmApplicableLoadOriginList())
		{
			loadOrigin.setIsChecked(false);
		}
	}

	/**
	 * Method which performs UI related operations and
	 * initializes the controls.
	 */
	private void initUI()
	{
		setContentView(R.layout.utm_reservation_load_origin_list_layout);
		setTitle(R.string.utm_reservation_load_origin_label);
		setDefaultRoundedBackButton(R.string.common_cancel_action);
		setBackButton(getResources().getString(R.string.cancel), mOnClickListener);
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);
		mTvNext = getNextButton();
		// Done stays disabled until mOnItemClickListener picks a different item.
		mTvNext.setEnabled(false);

		// setView must run before populateLoadOriginList because showEmptyView hides the footer
		// inflated there. savePreviousCheckedItem needs the list that getLoadOriginList loads.
		setView();
		getLoadOriginList();
		savePreviousCheckedItem();
		populateLoadOriginList();
		setListener();
	}

	/**
	 * Method which fetches the previously selected load origin list
	 * from cache and also gets the current selected load origin from
	 * cache data.
	 */
	private void getLoadOriginList()
	{
		mLoadOriginMainList = (UTMReservationGetLoadOriginResponseModel) cacheManager.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
		if (mLoadOriginMainList == null)
		{
			// With no cached list an empty model is used, and its inner list may still be null,
			// which populateLoadOriginList treats as empty.
			mLoadOriginMainList = new UTMReservationGetLoadOriginResponseModel();
		}
		// May be null when nothing was chosen before; the adapter then draws no checkmark.
		mSelectedLoadOrigin = (UTMReservationLoadOriginModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
	}

	/**
	 * Method which populates the all load origin
	 * list in adapter.
	 */
	private void populateLoadOriginList()
	{
		if (mLoadOriginMainList != null && mLoadOriginMainList.getmApplicableLoadOriginList() != null
				&& !mLoadOriginMainList.getmApplicableLoadOriginList().isEmpty())
		{
			mAddButtonView.setVisibility(View.GONE);
			mLoadOriginListAdapter = new LoadOriginListAdapter(mLoadOriginMainList.getmApplicableLoadOriginList(), this, mLvLoadOriginList, mEmptyView);
		}
		else
		{
			// An empty adapter list is still created so that the list view, the filter and
			// getCount work when there is no data.
			List<UTMReservationLoadOriginModel> loadOriginList = new ArrayList<UTMReservationLoadOriginModel>();
			mLoadOriginListAdapter = new LoadOriginListAdapter(loadOriginList, this, mLvLoadOriginList, mEmptyView);
			// The standalone add view is shown only when the list is empty; showEmptyView hides
			// the footer copy of the add action at the same time.
			mAddButtonView.setVisibility(View.VISIBLE);
			showEmptyView(mLvLoadOriginList, mEmptyView, getString(R.string.utm_reservation_no_data));
		}

		mLvLoadOriginList.setAdapter(mLoadOriginListAdapter);
		// The footer is added in both branches, after the adapter is set.
		mLvLoadOriginList.addFooterView(getAddLoadOriginView());
	}

	/**
	 * Method which sets all the listeners of the UI components.
	 */
	private void setListener()
	{
		mLvLoadOriginList.setOnItemClickListener(mOnItemClickListener);
		mBtnSearchCancel.setOnClickListener(mOnClickListener);
		mEtSearch.addTextChangedListener(mTextWatcher);
		mAddButtonView.setOnClickListener(mAddLoadOriginClickListener);
		((CustomTextView) mAddButtonView.findViewById(R.id.tv_add)).setOnClickListener(mAddLoadOriginClickListener);
	}

	/**
	 * Method to initialize the variables..
	 */
	private void setView()
	{
		mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
		mLvLoadOriginList = (ListView) findViewById(R.id.list_view);
		mEtSearch = (CustomEditText) findViewById(R.id.et_search);
		mBtnSearchCancel = (CustomButton) findViewById(R.id.btn_cancel_search);
		mAddButtonView = (LinearLayout) findViewById(R.id.view_add_load_origin);
		LoadOriginView = getLayoutInflater().inflate(R.layout.utm_reservation_load_origin_footer, null);

		CommonUtils.setupUI(this, findViewById(R.id.root_layout));

		// Search input is upper-cased and passed through the shared special-character filter;
		// matching lowercases both sides, so the case makes no difference.
		InputFilter inputFilter[] = { UTMReservationUtils.specialCharacterFilter, new InputFilter.AllCaps() };
		mEtSearch.setFilters(inputFilter);
		mEtSearch.clearFocus();
	}

	/**
	 * Method to get the view added to the bottom of the list for customer
	 * to add new load origin.
	 */
	private View getAddLoadOriginView()
	{
		LoadOriginView.setOnClickListener(mAddLoadOriginClickListener);
		((CustomTextView) LoadOriginView.findViewById(R.id.tv_add)).setText(getResources().getString(R.string.utm_reservation_add_load_origin));
		((CustomTextView) LoadOriginView.findViewById(R.id.tv_add)).setOnClickListener(mAddLoadOriginClickListener);
		return LoadOriginView;
	}

	/**
	 * Method which filters the load origin list based on search text entered.
	 */
	protected void filterLoadOrigin(String text, LoadOriginListAdapter loadOriginListAdapter)
	{
		// Both branches run the same filter; non-empty text also makes the list and footer visible
		// first, and publishResults may hide them again if nothing matches.
		if (CommonUtils.isAllNullOrEmpty(text))
		{
			loadOriginListAdapter.getFilter().filter(text);
		}
		else
		{
			hideEmptyView(mLvLoadOriginList, mEmptyView);
			loadOriginListAdapter.getFilter().filter(text);
		}
	}

	private void showEmptyView(ListView lvAllLoadOriginList, CustomTextView tvEmptyView, String message)
	{
		lvAllLoadOriginList.setVisibility(View.GONE);
		// The footer add row is hidden along with the list so that only the message and, when the
		// list is empty, the separate add view remain.
		LoadOriginView.setVisibility(View.GONE);
		tvEmptyView.setVisibility(View.VISIBLE);
		if (message != null)
		{
			tvEmptyView.setText(message);
		}
	}

	private void hideEmptyView(ListView lvAllLoadOriginList, CustomTextView mEmptyView)
	{
		lvAllLoadOriginList.setVisibility(View.VISIBLE);
		LoadOriginView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
	}

	/**
	 * List adapter class for load origin list.
	 */
	private class LoadOriginListAdapter extends BaseAdapter implements Filterable
	{
		private List<UTMReservationLoadOriginModel>			mLoadOriginList;
		private List<UTMReservationLoadOriginModel>			mFilteredList;
		private final LayoutInflater		mInflater;
		private CustomTextView				mEmptyView;
		private LoadOriginFilter				filter;
		private ListView					mListView;

		public LoadOriginListAdapter(List<UTMReservationLoadOriginModel> loadOriginList, Context context, ListView listView, CustomTextView emptyView)
		{
			// mLoadOriginList is the full source, and mFilteredList is a separate copy that
			// getCount, getItem and getView read from; filtering replaces only the copy.
			mLoadOriginList = loadOriginList;
			mEmptyView = emptyView;
			mListView = listView;
			mInflater = LayoutInflater.from(context);
			mFilteredList = new ArrayList<UTMReservationLoadOriginModel>();
			mFilteredList.addAll(mLoadOriginList);
		}

		@Override
		public Filter getFilter()
		{
			// One filter instance is created lazily and reused for every query.
			if (filter == null)
			{
				filter = new LoadOriginFilter();
			}
			return filter;
		}

		@Override
		public int getCount()
		{
			return mFilteredList != null ? mFilteredList.size() : 0;
		}

		@Override
		public UTMReservationLoadOriginModel getItem(int position)
		{
			return mFilteredList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			UTMReservationLoadOriginModel currentItem = mFilteredList.get(position);
			LoadOriginViewHolder viewHolder;
			if (convertView == null)
			{
				// Rows are inflated only when no recycled view is supplied, and the holder stored
				// in the tag avoids repeated findViewById calls.
				convertView = mInflater.inflate(R.layout.utm_reservation_list_item, null);
				viewHolder = new LoadOriginViewHolder();

				viewHolder.tvLoadOriginName = (CustomTextView) convertView.findViewById(R.id.tv_name);
				viewHolder.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);
				viewHolder.verticalSeperator = convertView.findViewById(R.id.vertical_separator);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (LoadOriginViewHolder) convertView.getTag();
			}

			setLoadOriginListItemData(viewHolder, currentItem);

			return convertView;
		}

		/**
		 * Method that sets the data in the
		 * list item view.
		 */
		private void setLoadOriginListItemData(LoadOriginViewHolder viewHolder, UTMReservationLoadOriginModel currentItem)
		{
			if (currentItem != null)
			{
				viewHolder.tvLoadOriginName.setText(currentItem.getFacilityName());
				// Both visibility states are set on every bind because recycled rows may carry the
				// checkmark of another item; INVISIBLE keeps the icon's space so names stay
				// aligned.
				if (mSelectedLoadOrigin != null && currentItem.isObjectSame(mSelectedLoadOrigin))
				{
					viewHolder.imgSelectedLocation.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.imgSelectedLocation.setVisibility(View.INVISIBLE);
				}
				viewHolder.verticalSeperator.setVisibility(View.VISIBLE);
				viewHolder.verticalSeperator.setBackgroundColor(getResources().getColor(R.color.orange));
			}
		}

		/**
		 * Custom Filter implementation for custom suggestions we
		 * provide.
		 */
		private class LoadOriginFilter extends Filter
		{

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				// Filtering runs on a background thread. It matches on getDisplayName while rows
				// show getFacilityName, so a row can match text that its visible label does not
				// contain.
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				if (constraint != null && constraint.toString().length() > 0)
				{
					List<UTMReservationLoadOriginModel> filteredItems = new ArrayList<UTMReservationLoadOriginModel>();

					for (int i = 0; i < mLoadOriginList.size(); i++)
					{
						UTMReservationLoadOriginModel loadOriginListModel = mLoadOriginList.get(i);
						if (loadOriginListModel.getDisplayName().toLowerCase().contains(constraint))
						{
							filteredItems.add(loadOriginListModel);
						}
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				}
				else
				{
					// An empty query returns the full source list itself rather than a copy.
					synchronized (this)
					{
						result.values = mLoadOriginList;
						result.count = mLoadOriginList.size();
					}
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				// Runs on the UI thread after performFiltering; a null or empty result is replaced
				// by a new empty list so getCount and getView stay valid, and the no-data message
				// is shown.
				mFilteredList = (List<UTMReservationLoadOriginModel>) results.values;
				if (CommonUtils.isCollectionNullOrEmpty(mFilteredList))
				{
					mFilteredList = new ArrayList<UTMReservationLoadOriginModel>();
					showEmptyView(mListView, mEmptyView, getString(R.string.utm_reservation_no_data));
				}
				else
				{
					hideEmptyView(mListView, mEmptyView);
				}
				notifyDataSetChanged();
			}

		}
	}

	/**
	 * Holds the three child views of one row so getView can rebind a recycled row without looking
	 * them up again.
	 */
	private static class LoadOriginViewHolder
	{
		CustomTextView	tvLoadOriginName;
		ImageView		imgSelectedLocation;
		View			verticalSeperator;
	}

}
