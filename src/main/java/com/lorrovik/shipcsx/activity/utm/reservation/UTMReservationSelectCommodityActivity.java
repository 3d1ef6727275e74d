/*
 * Lets the user pick one commodity from a list held in the shared cache, shows a check image on
 * the chosen row, and writes the choice back to the cache when Done is pressed. On creation the
 * list and the stored selection are read from the cache, the index of the first checked item is
 * recorded, and the list is bound to the inner adapter. Tapping a row only moves the in-memory
 * selection and may enable Done. Done runs checkForGrain, which clears dependent cached data or
 * opens the consignee or location screen before saving. Cancel re-saves the item that was checked
 * on entry.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;

import java.util.List;

public class UTMReservationSelectCommodityActivity extends
		AbstractBaseActivity {

	/**
	 * Current selection. It starts as the cached selected commodity, is replaced on every row tap,
	 * and getView also sets it to any row whose model is flagged checked.
	 */
	private UTMReservationCommodityModel mSelectedCommodity;

	private ListView mLvCommodity;
	private TextView mTvNext;

	/**
	 * Index of the first checked commodity when the screen opened, or -1 when none is checked;
	 * savePreviousCheckedItem overwrites the initial 0.
	 */
	private int mPreviousPosition = 0;

	public static boolean isCommodityChanged;
	public static boolean isCommodityClicked;
	private CommodityListAdapter mCommodityListAdapter;


	private List<UTMReservationCommodityModel> mCommodityList;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				// Taps clear every checked flag on the list, so Cancel re-checks the item at the
				// entry position and stores it again with the list. The adapter item at that index
				// is saved, not mSelectedCommodity.
				if (mSelectedCommodity != null && mPreviousPosition != -1) {
					saveSelectedInCache(
							mCommodityListAdapter.getItem(mPreviousPosition),
							mCommodityList);
				}
				finish();
				break;
			case R.id.tv_next:
				isCommodityChanged = true;
				// Clearing every flag first means saveSelectedInCache leaves exactly one checked
				// item, the new selection.
				clearAllChecked();
				checkForGrain();
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			hideSoftKeyboard(view, 0);
			// With all flags cleared, getView no longer pulls mSelectedCommodity back to the
			// stored item, so the check image follows the tap alone.
			clearAllChecked();
			// Done is enabled only when the tapped commodity code differs from the current one.
			// Once enabled, later taps never disable it again.
			if (!isClickedItemSameAsBefore(position)) {
				mTvNext.setEnabled(true);
			}
			mSelectedCommodity = (UTMReservationCommodityModel) mCommodityList
					.get(position);
			mCommodityListAdapter.notifyDataSetChanged();
		}
	};

	/* check whether clicked item is same as before or not */
	private boolean isClickedItemSameAsBefore(int position) {
		// Compares commodity codes with equals and returns false when nothing is selected yet.
		return (mSelectedCommodity != null && mSelectedCommodity
				.getCommodity().equals(
						mCommodityListAdapter.getItem(position).getCommodity()));
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();
	}

	/***
	 * clear all checked and set false to isChecked
	 */
	protected void clearAllChecked() {
		for (final UTMReservationCommodityModel utmReservationCommodityModel : mCommodityList) {
			utmReservationCommodityModel.setIsChecked(false);
		}
	}

	/***
	 * Switches between the consignee and location flows when the commodity
	 * changes to or from grain ("G"), then saves the selection.
	 */
	protected void checkForGrain() {
		isCommodityClicked = true;
		String mSelectedModule = (String) cacheManager
				.getFromCache("UTM_RESERVATION_SELCTED_MODULE");
		// In the "VIEW" module, dependent cached data is cleared whether or not the new commodity
		// is grain.
		if (mSelectedModule.equalsIgnoreCase("VIEW")) {
			if (mSelectedCommodity.getCommodity().equalsIgnoreCase("G")) {
				removeFromCache();
			} else {
				removeFromCache();
			}
		} else {
			if (mSelectedCommodity.getCommodity().equalsIgnoreCase("G")) {
				// Example: the item checked on entry has code "G" and the new one is also "G", so
				// only the dependent cache is cleared. If the entry item was not "G", or there was
				// none (-1), the open location screen is finished and the consignee flow starts.
				if (mPreviousPosition != -1 && mCommodityList.get(mPreviousPosition).getCommodity()
						.equalsIgnoreCase("G")) {
					removeFromCache();
				} else {
					if (UTMReservationLocationActivity.activityInstance != null) {
						UTMReservationLocationActivity.activityInstance
								.finish();
					}
					UTMReservationUserSelectedModel.removeFromCache();
					invokeIntent(UTMReservationConsigneeActivity.class);
				}
			} else {
				// The reverse move, from "G" to another code, finishes any open consignee screen
				// and starts the location flow instead.
				if (mPreviousPosition != -1 && mCommodityList.get(mPreviousPosition).getCommodity()
						.equalsIgnoreCase("G")) {
					if (UTMReservationConsigneeActivity.activityInstance != null) {
						UTMReservationConsigneeActivity.activityInstance
								.finish();
					}
					UTMReservationUserSelectedModel.removeFromCache();
					invokeIntent(UTMReservationLocationActivity.class);
				} else {
					removeFromCache();
				}
			}
		}
		// finish only schedules the close, so the save below still runs.
		finish();
		saveSelectedInCache(mSelectedCommodity, mCommodityList);
	}

	/***
	 * Marks the given commodity as checked and stores it with the list.
	 * 
	 * @param selectedCommodity
	 * @param commodityList
	 */
	protected void saveSelectedInCache(
			UTMReservationCommodityModel selectedCommodity,
			List<UTMReservationCommodityModel> commodityList) {
		// Sets the flag on the given item; after clearAllChecked this makes it the only checked
		// entry in the saved list.
		selectedCommodity.setIsChecked(true);
		cacheManager.putToCache(
				"UTM_RESERVATION_SELECTED_COMMODITY_KEY",
				selectedCommodity);
		cacheManager.putToCache(
				"UTM_RESERVATION_COMMODITY_LIST_KEY",
				commodityList);
	}

	/***
	 * Removes the selected month, load origin, consignees, destination and
	 * template data from cache.
	 */
	protected void removeFromCache() {
		// These keys hold choices made after the commodity, so they are dropped whenever the flow
		// keeps going with a new commodity.
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_TEMPLATE_LIST_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
	}

	private void initUI() {
		setContentView(R.layout.list_layout_common);

		setTitle(R.string.utm_reservation_commodity_label);
		setDefaultRoundedBackButton(R.string.common_cancel_action);
		setBackButton(getResources().getString(R.string.cancel),
				mOnClickListener);
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);
		mTvNext = getNextButton();
		// Stays disabled until the user taps a commodity other than the current one.
		mTvNext.setEnabled(false);
		// The list must be loaded before savePreviousCheckedItem scans it and before the adapter
		// is built from it.
		getCommodityList();
		savePreviousCheckedItem();
		populateCommodityList();
	}

	private void getCommodityList() {
		mCommodityList = (List<UTMReservationCommodityModel>) cacheManager
				.getFromCache("UTM_RESERVATION_COMMODITY_LIST_KEY");
		mSelectedCommodity = (UTMReservationCommodityModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
	}

	/* position of the first checked commodity, or -1 if none is checked */
	protected void savePreviousCheckedItem() {
		// Counts unchecked items until the first checked one. Flags [false, true, false] give 1.
		// [false, false] counts to 2, which equals the size, so the result is -1, and an empty
		// list also gives -1. A null list leaves it at 0.
		mPreviousPosition = 0;
		if (mCommodityList != null) {
			for (UTMReservationCommodityModel commodity : mCommodityList) {
				if (!commodity.getIsChecked()) {
					mPreviousPosition++;
				} else {
					break;
				}
			}
			if (mCommodityList.size() == mPreviousPosition) {
				mPreviousPosition = -1;
			}
		}
	}

	private void populateCommodityList() {
		mLvCommodity = (ListView) findViewById(R.id.list_view);

		mCommodityListAdapter = new CommodityListAdapter(mCommodityList, this,
				mLvCommodity);
		mLvCommodity.setAdapter(mCommodityListAdapter);

		mLvCommodity.setOnItemClickListener(mOnItemClickListener);
	}

	private static class CommodityViewHolder {
		public TextView tvCommodityName;
		public ImageView imgSelectedLocation;
	}

	private class CommodityListAdapter extends BaseAdapter {
		private final List<UTMReservationCommodityModel> mCommodityList;
		private final LayoutInflater mInflater;

		public CommodityListAdapter(List<UTMReservationCommodityModel> bookmarks_list,
				Context context, ListView listView) {
			// Keeps the list it is given, the same one the activity edits, so notifyDataSetChanged
			// shows changes to its checked flags.
			mCommodityList = bookmarks_list;
			mInflater = LayoutInflater.from(context);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// A null list shows zero rows.
			return mCommodityList != null ? mCommodityList.size() : 0;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public UTMReservationCommodityModel getItem(int position) {
			return mCommodityList.get(position);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UTMReservationCommodityModel model = getItem(position);
			CommodityViewHolder holder;

			// A new row is inflated once and its views are stored in a holder on the tag; a
			// recycled row reuses that holder.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.utm_reservation_list_item, null);
				holder = new CommodityViewHolder();
				holder.tvCommodityName = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.imgSelectedLocation = (ImageView) convertView
						.findViewById(R.id.img_selected);
				convertView.setTag(holder);
			} else {
				holder = (CommodityViewHolder) convertView.getTag();
			}
			/* Display the commodity details in each row inflated */
			setCommodityListItemData(holder, model);
			return convertView;
		}

		private void setCommodityListItemData(CommodityViewHolder holder,
				UTMReservationCommodityModel model) {
			if (model != null) {
				holder.tvCommodityName.setText(model.getCommodityName());
				// Drawing a checked row makes it the selection, which is how the stored choice
				// shows before any tap.
				if (model != null && model.getIsChecked()) {
					mSelectedCommodity = model;
				}
				// Uses the model's isObjectSame to decide the match. INVISIBLE rather than GONE
				// keeps the image's space, so row layout does not shift.
				if (mSelectedCommodity != null
						&& model.isObjectSame(mSelectedCommodity)) {
					holder.imgSelectedLocation.setVisibility(View.VISIBLE);

				} else {
					holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

}
