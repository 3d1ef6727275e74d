/*
 * Lists the junctions of the origin railroad cached under the selected-origin-RR key as rows of a
 * single-choice dialog list, and records the one the user taps. The constructor turns each
 * junction string of that cached model into a junction model and reads any earlier choice from
 * cache. getView binds the names, attaches the click listener to the parent ListView and checks
 * the row that matches the current choice. A click stores a clone of the row under the
 * selected-junction key and in the shared user-selected values, writes the name in upper case to
 * the given EditText, redraws the list and dismisses the dialog.
 */
package com.lorrovik.shipcsx.activity.utm.reservation.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationCalendarActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationJunctionModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRRJunctionModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses CacheManager to store/retrieve the selected junction.
 * Shows the state of selection in a dialog on list click.
 */
public class UTMReservationJunctionAdapter extends BaseAdapter {

	private AlertDialog mJunctionDialog;
	private EditText mEtJunctionVal;
	private LayoutInflater mInflater = null;
	/**
	 * Holds the current choice. The constructor seeds it from cache and a click replaces it.
	 * getView also replaces it with any row whose checked flag is set, so the last such row bound
	 * wins.
	 */
	private UTMReservationJunctionModel mSelectedJunction;
	private List<UTMReservationJunctionModel> mJunctionList = new ArrayList<>();
	private CacheManager cacheManager = CacheManager.getInstance();

	public UTMReservationJunctionAdapter(Context context, EditText mEtJunctionVal,
										 AlertDialog mJunctionDialog) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This is null when nothing has been chosen yet, and then getView checks no row.
        this.mSelectedJunction =
                (UTMReservationJunctionModel) cacheManager.getFromCache(
                "UTM_RESERVATION_SELECTED_JUNCTION_KEY");
		// An origin railroad must already be in cache, because its junction list is read straight
		// away. If that railroad was picked through UTMReservationOriginRRListAdapter, a non-empty
		// list starts with the hint string that adapter inserts. For example, junctions [A, B]
		// give three rows: the hint, A and B.
		final UTMReservationRRJunctionModel selectedRrModel = (UTMReservationRRJunctionModel) cacheManager.getFromCache(
				"UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
		List<UTMReservationJunctionModel> junctionList = new ArrayList<>();
		for (String junction : selectedRrModel.getJunctionList()) {
			UTMReservationJunctionModel junctionModel = new UTMReservationJunctionModel();
			junctionModel.setJunctionName(junction);
			junctionList.add(junctionModel);
		}
		this.mJunctionList = junctionList;
		this.mEtJunctionVal = mEtJunctionVal;
		this.mJunctionDialog = mJunctionDialog;
	}

	public List<UTMReservationJunctionModel> getListData() {
		return mJunctionList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return mJunctionList != null ? mJunctionList.size() : 0;
	}

	@Override
	public UTMReservationJunctionModel getItem(int position) {
		return mJunctionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the model's hashCode, so rows whose models return the same hash share an
		// id.
		return mJunctionList.get(position).hashCode();
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Sets the calendar activity's static isUserActionTaken flag on every pick from this
			// list.
			UTMReservationCalendarActivity.isUserActionTaken = true;
			//store the selected junction in cache.
			saveSelectedJunction(position);
			// This must run after saving, because it reads mSelectedJunction, which the save step
			// has just replaced.
			mEtJunctionVal.setText(CommonUtils.toUpperCase(mSelectedJunction.getJunctionName()));
			// Redraws the rows so that getView moves the check mark to the new selection.
			notifyDataSetChanged();
			mJunctionDialog.dismiss();

		}

		private void saveSelectedJunction(final int position) {
			// The clone returned by the model is flagged checked, becomes the selection and is
			// written to the cache.
			mSelectedJunction = mJunctionList.get(position).clone();
			mSelectedJunction.setIsChecked(true);
			cacheManager.putToCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY",
					mSelectedJunction);
			// The shared user-selected model must already be in cache. It is updated here and
			// written back under the same key.
			final UTMReservationUserSelectedModel userSelectedValues =
					(UTMReservationUserSelectedModel) cacheManager.
							getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
			userSelectedValues.setJunctionModel(mSelectedJunction);
			cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",
					userSelectedValues);
		}

	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// First let's verify the convertView is not null
		if (convertView == null) {
			// This a new view we inflate the new layout
			convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent,
					false);
			((ListView) parent).setOnItemClickListener(itemClickListener);
			holder = new ViewHolder();
			holder.checkedTextView = (TextView) convertView
					.findViewById(android.R.id.text1);
			holder.containerView = (ListView) parent;
			convertView.setTag(holder);
		} else {
			// View is being recycled, retrieve the viewHolder object from tag
			holder = (ViewHolder)convertView.getTag();
		}

		UTMReservationJunctionModel model = getItem(position);
		// Shows the junction name as stored; only the EditText gets the upper-cased form.
		holder.checkedTextView.setText(model.getJunctionName());
		if(model != null && model.getIsChecked()){
			mSelectedJunction = model;
		}
		// Every bound row sets its checked state explicitly, so a recycled row is unchecked when
		// it no longer matches the selection.
		if ((mSelectedJunction != null) && model.isObjectSame(mSelectedJunction)) {
			holder.containerView.setItemChecked(position, true);
		} else {
			holder.containerView.setItemChecked(position, false);
		}
		return convertView;
	}

	/**
	 * Keeps the text view and the owning ListView for each row view, so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHolder {
		TextView checkedTextView;
		ListView containerView;
	}
}
