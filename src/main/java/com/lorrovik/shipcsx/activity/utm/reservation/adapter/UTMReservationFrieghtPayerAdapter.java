/*
 * Backs a single-choice dialog list of freight payers, mirroring the contract list. The
 * constructor seeds the current selection from its own cache key. getView checks the matching row
 * and, on first inflation, attaches the click listener to the parent ListView. A click clones the
 * chosen payer, marks it checked, stores it, and puts it into the cached user-selection model. It
 * then redraws the rows and dismisses the dialog. mSelectedFreight is the state that getView and
 * the listener share.
 */
package com.lorrovik.shipcsx.activity.utm.reservation.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationCNRInfoActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationFreightPayerInfo;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for selecting a freight payer.
 *
 */
public class UTMReservationFrieghtPayerAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<UTMReservationFreightPayerInfo> mFreightPayerList = new ArrayList<UTMReservationFreightPayerInfo>();

	// Manager
	private CacheManager cacheManager = CacheManager.getInstance();
	/**
	 * Set from the cache, from any row flagged as checked during getView, and from a clone on
	 * click.
	 */
	private UTMReservationFreightPayerInfo mSelectedFreight;
	/**
	 * Closed after every item click.
	 */
	private AlertDialog mFreightDialog;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context object.
	 * @param informationList
	 *            list of objects.
	 */
	public UTMReservationFrieghtPayerAdapter(final Context context,
			final List<UTMReservationFreightPayerInfo> informationList,
			AlertDialog mAlertDialog) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSelectedFreight = (UTMReservationFreightPayerInfo) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_FRIEGHT_KEY");
		// Stored by reference; a null list gives a count of zero.
		this.mFreightPayerList = informationList;
		this.mFreightDialog = mAlertDialog;
	}

	/**
	 * Method returns list data.
	 * 
	 * @return list data.
	 */
	public List<UTMReservationFreightPayerInfo> getListData() {
		return mFreightPayerList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list means zero rows, so getItem is not called.
		if (null != mFreightPayerList) {
			return mFreightPayerList.size();
		} else {
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public UTMReservationFreightPayerInfo getItem(final int position) {
		return mFreightPayerList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int position) {
		// Ids are element hash codes and are not unique when hashes collide.
		return mFreightPayerList.get(position).hashCode();
	}

	// This will check if the previously selected freight payer is checked in
	// the list
	@SuppressLint("DefaultLocale") 
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;

		if (view == null) {
			view = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card,
					parent, false);

			// The parent must be a ListView; the listener is set on it each time a new row view is
			// inflated.
			ListView mListView = (ListView) parent;
			mListView.setOnItemClickListener(itemClickListener);

			holder = new ViewHolder();

			holder.checkedTextView = (TextView) view
					.findViewById(android.R.id.text1);

			// The holder keeps the ListView so each row can set its own checked state.
			holder.containerView = mListView;
			view.setTag(holder);
		}

		else {
			holder = (ViewHolder) view.getTag();
		}

		UTMReservationFreightPayerInfo freightPayerInfo = getItem(position);
		
		// The placeholder row is matched and shown from the full name in camel case; every other
		// row shows the name upper-cased.
		if (freightPayerInfo.getFullName().equalsIgnoreCase("Select One")) {
			holder.checkedTextView.setText(CommonUtils.toCamelCase(freightPayerInfo.getFullName()));
		}else {
			holder.checkedTextView.setText(CommonUtils.toUpperCase(freightPayerInfo.getName()));
		}

		// Previously Selected freight payer
		if (freightPayerInfo != null && freightPayerInfo.isChecked()) {
			mSelectedFreight = freightPayerInfo;
		}

		// The check is set true or false for every position so recycled rows don't keep a stale
		// state.
		if (mSelectedFreight != null
				&& freightPayerInfo.isObjectSame(mSelectedFreight)) {
			holder.containerView.setItemChecked(position, true);
		} else {
			holder.containerView.setItemChecked(position, false);
		}

		return view;

	}

	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			
			// Static flag on the activity, set before the selection is stored.
			UTMReservationCNRInfoActivity.isUserActionTaken = true;
			saveSelectedFrieghtPayer(position);
			// Redraws the rows so the check follows the new selection before the dialog closes.
			notifyDataSetChanged();
			mFreightDialog.dismiss();
		}

		private void saveSelectedFrieghtPayer(int position) {
			// The clone, not the list element, is marked checked and cached.
			mSelectedFreight = mFreightPayerList.get(position).clone();
			mSelectedFreight.setChecked(true);
			cacheManager.putToCache(
					"UTM_RESERVATION_SELECTED_FRIEGHT_KEY",
					mSelectedFreight);

			// Fetch old values and update values
			UTMReservationUserSelectedModel cnrUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
					.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
			// Requires the cache to already hold a user-selection model under this key; only its
			// freight payer is replaced.
			cnrUserSelectedModel.setFreightPayerModel(mSelectedFreight);
			cacheManager.putToCache(
					"UTM_RESERVATION_USER_SELECTED_VALUES_KEY",
					cnrUserSelectedModel);
		}
	};

	private static class ViewHolder {

		TextView checkedTextView;
		ListView containerView;
	}
}
