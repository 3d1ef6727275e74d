/*
 * Binds a supplied list of payment methods to a single-choice dialog list, and records the method
 * the user taps. The constructor keeps the list, the target EditText and the dialog, and reads any
 * earlier payment choice from cache. getView attaches the click listener to the parent ListView,
 * shows each description in camel case and checks the row that matches the current choice. A click
 * sets the CNR info activity's user-action flag and stores a clone of the row under the
 * selected-payment key and in the shared user-selected values. It then writes the camel-cased
 * description to the EditText, redraws the list and dismisses the dialog.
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
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationCNRInfoActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationPaymentMethodModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses CacheManager to store/retrieve the selected payment method.
 * Shows the state of selection in a dialog on list click.
 */
public class UTMReservationPaymentMethodAdapter extends BaseAdapter {

	private AlertDialog mPaymentDialog;
	/**
	 * Receives the camel-cased description of the chosen method after each click.
	 */
	private EditText mEtPaymentVal;
	private LayoutInflater mInflater = null;
	/**
	 * The constructor seeds this from cache and a click replaces it. getView also replaces it with
	 * any row whose checked flag is set.
	 */
	private UTMReservationPaymentMethodModel mSelectedPayment;
	private List<UTMReservationPaymentMethodModel> mPaymentMethodList = new ArrayList<>();
	private CacheManager cacheManager = CacheManager.getInstance();

	public UTMReservationPaymentMethodAdapter(Context context,
											  List<UTMReservationPaymentMethodModel> paymentMethodList,
											  EditText mEtPaymentVal,
											  AlertDialog mPaymentDialog) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSelectedPayment =
                (UTMReservationPaymentMethodModel) cacheManager.getFromCache(
                "UTM_RESERVATION_SELECTED_PAYMENT_KEY");
		// The list is kept by reference, and a null list gives zero rows through getCount.
		this.mPaymentMethodList = paymentMethodList;
		this.mEtPaymentVal = mEtPaymentVal;
		this.mPaymentDialog = mPaymentDialog;
	}

	public List<UTMReservationPaymentMethodModel> getListData() {
		return mPaymentMethodList;
	}

	@Override
	public int getCount() {
		return mPaymentMethodList != null ? mPaymentMethodList.size() : 0;
	}

	@Override
	public UTMReservationPaymentMethodModel getItem(int position) {
		return mPaymentMethodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the model's hashCode, so rows whose models hash alike share an id.
		return mPaymentMethodList.get(position).hashCode();
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Sets the static isUserActionTaken flag of the CNR info activity, not the calendar
			// activity.
			UTMReservationCNRInfoActivity.isUserActionTaken = true;
			//store the selected payment in cache.
			saveSelectedPayment(position);
			// This must run after saving, because it reads the mSelectedPayment value that the
			// save step has just replaced.
			mEtPaymentVal.setText(CommonUtils.toCamelCase(mSelectedPayment.getPaymentDesc()));
			notifyDataSetChanged();
			mPaymentDialog.dismiss();

		}

		private void saveSelectedPayment(final int position) {
			// The clone from the tapped row is flagged checked and cached as the payment choice.
			mSelectedPayment = mPaymentMethodList.get(position).clone();
			mSelectedPayment.setIsChecked(true);
			cacheManager.putToCache("UTM_RESERVATION_SELECTED_PAYMENT_KEY", mSelectedPayment);
			// The shared user-selected model must already be in cache. It is updated and written
			// back under the same key.
			final UTMReservationUserSelectedModel userSelectedValues =
					(UTMReservationUserSelectedModel) cacheManager.
							getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
			userSelectedValues.setPaymentMethodModel(mSelectedPayment);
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

		UTMReservationPaymentMethodModel model = getItem(position);
		// Uses the same camel-case conversion as the EditText, so the row and the field show one
		// form.
		holder.checkedTextView.setText(CommonUtils.toCamelCase(model.getPaymentDesc()));
		if(model != null && model.getIsChecked()){
			mSelectedPayment = model;
		}
		// Each bound row sets its checked state explicitly, so recycled rows lose a stale check.
		if ((mSelectedPayment != null) && model.isObjectSame(mSelectedPayment)) {
			holder.containerView.setItemChecked(position, true);
		} else {
			holder.containerView.setItemChecked(position, false);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView checkedTextView;
		ListView containerView;
	}
}
