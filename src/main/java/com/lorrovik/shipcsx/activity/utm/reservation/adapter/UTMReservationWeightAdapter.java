/*
 * Backs a single-choice dialog list of weight codes. The constructor stores the list, the target
 * text field and the hosting dialog, and it restores any earlier weight choice from CacheManager.
 * getView shows each code and checks the row that matches the selection. A click marks
 * UTMReservationCalendarActivity as touched and caches a clone of the item on its own key and in
 * the shared user-selected model. It then writes the code upper-cased into the text field, redraws
 * and closes the dialog.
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
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationWeightModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationWeightAdapter extends BaseAdapter {

    // Member Variable(s)
    private LayoutInflater mInflater = null;
    private List<UTMReservationWeightModel> mWeightCodeList = new ArrayList<>();
    private CacheManager cacheManager;
    private EditText mEtWeightVal;
    private UTMReservationWeightModel mSelectedWeight;
    private AlertDialog mWeightDialog;

    public UTMReservationWeightAdapter(Context context, List<UTMReservationWeightModel> mWeightCodeList, EditText mEtWeightVal, AlertDialog mWeightDialog) {
        this.cacheManager = CacheManager.getInstance();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null when no weight code was cached. Then only an item with its own checked flag can
        // become the selection.
        mSelectedWeight = (UTMReservationWeightModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY");
        this.mWeightCodeList = mWeightCodeList;
        this.mEtWeightVal = mEtWeightVal;
        this.mWeightDialog = mWeightDialog;
    }

    public List<UTMReservationWeightModel> getListData() {
        return mWeightCodeList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView never requests an item from it.
        return (mWeightCodeList != null ? mWeightCodeList.size() : 0);
    }

    @Override
    public UTMReservationWeightModel getItem(int position) {
        return mWeightCodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mWeightCodeList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
            // The parent must be a ListView, because the click listener and the checked state are
            // set on the list.
            ListView lv = (ListView) parent;
            lv.setOnItemClickListener(itemClickListener);
            holder = new ViewHolder();
            holder.checkedTextView = convertView.findViewById(android.R.id.text1);
            // Keeping the ListView in the holder lets getView call setItemChecked by position on
            // every redraw.
            holder.containerView = lv;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UTMReservationWeightModel weightModel = getItem(position);
        // The code is shown as stored in the row, while the text field receives it upper-cased.
        holder.checkedTextView.setText(weightModel.getWeightCode());

        // An item flagged checked in the list replaces the current selection during drawing.
        if (weightModel != null && weightModel.getIsChecked()) {
            this.mSelectedWeight = weightModel;
        }

        // Each recycled row is explicitly checked or cleared. Example: codes [W1, W2] with W2
        // selected check position 1 and clear position 0.
        if (mSelectedWeight != null && weightModel.isObjectSame(mSelectedWeight)) {
            holder.containerView.setItemChecked(position, true);
        } else {
            holder.containerView.setItemChecked(position, false);
        }
        return convertView;
    }

    /**
     * Item click listener for Weight code list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A static flag on UTMReservationCalendarActivity records that the user changed
            // something.
            UTMReservationCalendarActivity.isUserActionTaken = true;

            // Must precede the text update, which reads mSelectedWeight set by this call.
            saveSelectedWeight(position);
            mEtWeightVal.setText(CommonUtils.toUpperCase(mSelectedWeight.getWeightCode()));
            // Redraws so the check mark follows the new selection before dismissing.
            notifyDataSetChanged();
            mWeightDialog.dismiss();
        }

        private void saveSelectedWeight(final int position) {
            // The clone, not the list item, is flagged checked and cached.
            mSelectedWeight = mWeightCodeList.get(position).clone();
            mSelectedWeight.setIsChecked(true);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY", mSelectedWeight);
            // The shared model must already be in the cache, or the next line throws. It is
            // updated with the weight and stored back under the same key.
            UTMReservationUserSelectedModel userSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
            userSelectedModel.setWeightModel(mSelectedWeight);
            cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", userSelectedModel);
        }
    };

    /**
     * Our View holder class
     */
    private static class ViewHolder {
        TextView checkedTextView;
        ListView containerView;
    }
}
