/*
 * Backs a single-choice dialog list of contracts, each row showing the contract name joined to its
 * number. The constructor seeds the current selection from the cache. getView marks the matching
 * row checked and, on first inflation, puts the click listener on the parent ListView. A click
 * clones the row into the selection and writes it to two cache entries, clearing any freight
 * payer. It then fills the EditText, refreshes the rows and dismisses the dialog.
 * mSelectedContract is the state that getView and the listener share.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationCNRInfoActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationContractInfoModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for selecting a contract.
 *
 */
public class UTMReservationContractAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	/**
	 * Replaced by the constructor's list; getCount treats a null list as empty.
	 */
	private List<UTMReservationContractInfoModel> mContractList = new ArrayList<UTMReservationContractInfoModel>();

	// Manager
	private CacheManager cacheManager = CacheManager.getInstance();
	/**
	 * Seeded from the cache, overwritten by getView when a row carries the checked flag, and by a
	 * click with a clone of the clicked row.
	 */
	private UTMReservationContractInfoModel mSelectedContract;
	/**
	 * Receives the chosen contract's display text after a click.
	 */
	private EditText mEtContractVal;
	/**
	 * Dismissed as the last step of a click.
	 */
	private AlertDialog mContractDialog;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context object.
	 * @param informationList
	 *            list of objects.
	 */
	public UTMReservationContractAdapter(final Context context,
			final List<UTMReservationContractInfoModel> informationList, EditText mEtvContract,
			AlertDialog mContractDialog) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Get selected contract
		mSelectedContract = (UTMReservationContractInfoModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_CONTRACT_KEY");
		// The caller's list is kept by reference, so later changes to it show up on the next
		// refresh.
		this.mContractList = informationList;
		this.mEtContractVal = mEtvContract;
		this.mContractDialog = mContractDialog;
	}

	/**
	 * Method returns list data.
	 * 
	 * @return list data.
	 */
	public List<UTMReservationContractInfoModel> getListData() {
		return mContractList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem is never reached for it.
		if (null != mContractList) {
			return mContractList.size();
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
	public UTMReservationContractInfoModel getItem(final int position) {
		return mContractList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int position) {
		// Ids come from each element's hashCode, so two elements with equal hashes share an id.
		return mContractList.get(position).hashCode();
	}

	// This will check if the previously selected contract is checked in the
	// list
	@SuppressLint("DefaultLocale") 
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;

		// The parent is cast to ListView, so this adapter only works inside a ListView; the
		// listener is attached there when a row is first inflated.
		if (view == null) {
			view = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent,
					false);

			ListView mListView = (ListView) parent;
			mListView.setOnItemClickListener(itemClickListener);

			holder = new ViewHolder();

			holder.checkedTextView = (TextView) view
					.findViewById(android.R.id.text1);

			// Keeping the ListView lets each row set its own checked state by position.
			holder.containerView = mListView;
			view.setTag(holder);
		}

		else {
			holder = (ViewHolder) view.getTag();
		}

		UTMReservationContractInfoModel contractInfo = getItem(position);
		// The "Select One" placeholder is matched on name plus number, ignoring case, and shown
		// camel-cased; a name "ABC" with number "123" is shown upper-cased as "ABC123".
		if (contractInfo.getContractName().concat(contractInfo.getContractNumber()).equalsIgnoreCase("Select One")) {
			holder.checkedTextView.setText(CommonUtils.toCamelCase(contractInfo.getContractName().concat(contractInfo.getContractNumber())));
		} else {
			holder.checkedTextView.setText(CommonUtils.toUpperCase(contractInfo.getContractName().concat(contractInfo.getContractNumber())));
		}

		// Previously Selected contract
		if (contractInfo != null && contractInfo.getIsChecked()) {
			mSelectedContract = contractInfo;
		}

		// Both outcomes are set explicitly because recycled views and ListView choice state by
		// position would otherwise keep an old check.
		if (mSelectedContract != null
				&& contractInfo.isObjectSame(mSelectedContract)) {
			holder.containerView.setItemChecked(position, true);
		} else {
			holder.containerView.setItemChecked(position, false);
		}

		return view;

	}

	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		@SuppressLint("DefaultLocale") 
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			
			UTMReservationCNRInfoActivity.isUserActionTaken = true;
			// Must run first, because the text below is read from the selection this call stores.
			saveSelectedContract(position);
			if(mSelectedContract.getContractName().concat(mSelectedContract.getContractNumber()).equalsIgnoreCase("Select One")){
				mEtContractVal.setText(CommonUtils.toCamelCase(mSelectedContract.getContractName().concat(mSelectedContract.getContractNumber())));
			} else{
				mEtContractVal.setText(CommonUtils.toUpperCase(mSelectedContract.getContractName().concat(mSelectedContract.getContractNumber())));
			}

			// Redraws the rows so the checkmark moves to the new selection.
			notifyDataSetChanged();
			mContractDialog.dismiss();
		}

		private void saveSelectedContract(int position) {
			// The checked flag is set on the clone, which is what goes into the cache.
			mSelectedContract = mContractList.get(position).clone();
			mSelectedContract.setIsChecked(true);
			cacheManager.putToCache(
					"UTM_RESERVATION_SELECTED_CONTRACT_KEY",
					mSelectedContract);

			// Fetch old values and update values
			UTMReservationUserSelectedModel cnrUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
					.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
			// Expects the cache to already hold a user-selection model under this key.
			cnrUserSelectedModel.setContract(mSelectedContract);
			// Set Frieght payer as null after setting Contract
			cnrUserSelectedModel.setFreightPayerModel(null);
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
