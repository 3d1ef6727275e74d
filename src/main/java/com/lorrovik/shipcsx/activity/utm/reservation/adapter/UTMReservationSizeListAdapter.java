/*
 * Backs a single-choice dialog list of quantities. Each row shows a formatted ton count followed
 * by a unit description. The constructor reads both the earlier quantity choice and the shared
 * user-selected model from CacheManager once. getView checks the row matching the current
 * quantity. A click clones the item, stores it in that model and under its own cache key, redraws
 * and dismisses the dialog. No text field is updated here.
 */
package com.lorrovik.shipcsx.activity.utm.reservation.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationQuantityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationSizeListAdapter extends BaseAdapter {

    // Member Variable(s)
    private LayoutInflater mInflater = null;
    private List<UTMReservationQuantityModel> mQuantityList = new ArrayList<>();
    private CacheManager cacheManager;
    private AlertDialog mDialog;
    private UTMReservationUserSelectedModel userSelectedModel;
    private UTMReservationQuantityModel mSelectedQuantity;

    /**
     * Unlike the other pickers, this adapter takes no text field; the chosen quantity reaches the
     * screen only through the cache.
     */
    public UTMReservationSizeListAdapter(Context context, List<UTMReservationQuantityModel> mQuantityList, AlertDialog mDialog) {
        this.cacheManager = CacheManager.getInstance();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mQuantityList = mQuantityList;
        this.mDialog = mDialog;
        // Null when no quantity was cached earlier; then no row starts checked unless an item
        // flags itself.
        this.mSelectedQuantity = (UTMReservationQuantityModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_QUANTITY");
        // The model is read only once, here, so it must be in the cache when the adapter is built.
        // Clicks update this same object.
        this.userSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");

    }

    public List<UTMReservationQuantityModel> getListData() {
        return mQuantityList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is not reached with a null list.
        return (mQuantityList != null ? mQuantityList.size() : 0);
    }

    @Override
    public UTMReservationQuantityModel getItem(int position) {
        return mQuantityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mQuantityList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
            // The parent must be a ListView, since the checked state and click handling are set on
            // the list.
            ListView lv = (ListView) parent;
            // The click listener is attached when the first row is inflated; later inflations
            // repeat it with the same listener.
            lv.setOnItemClickListener(itemClickListener);
            holder = new ViewHolder();
            holder.checkedTextView = convertView.findViewById(android.R.id.text1);
            holder.containerView = lv;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UTMReservationQuantityModel qty = getItem(position);
        // The ton count is formatted by UTMReservationUtils before the unit is appended, so a
        // count formatted as "25" with unit "TONS" reads "25 TONS".
        String noOfTons = UTMReservationUtils.formatDecimalNumber(qty.getNoOfTons());
        String unitDescription = qty.getUnitDesc();

        holder.checkedTextView.setText(noOfTons + " " + unitDescription);

        // A list item whose checked flag is true replaces the current selection while rows are
        // drawn.
        if (qty != null && qty.getIsChecked()) {
            this.mSelectedQuantity = qty;
        }

        // Every recycled row is set explicitly, so only positions whose item matches the selection
        // stay checked.
        if (mSelectedQuantity != null && qty.isObjectSame(mSelectedQuantity)) {
            holder.containerView.setItemChecked(position, true);
        } else {
            holder.containerView.setItemChecked(position, false);
        }

        return convertView;
    }

    /**
     * Item click listener for Quantity List
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The save comes before the redraw so that getView compares rows against the newly
            // chosen quantity.
            saveSelectedQuantity(position);
            notifyDataSetChanged();
            mDialog.dismiss();
        }

        private void saveSelectedQuantity(final int position) {
            // The clone carries the checked flag; the item in the list is left as it was.
            mSelectedQuantity = mQuantityList.get(position).clone();
            mSelectedQuantity.setIsChecked(true);
            // Updates the model captured in the constructor, then writes it back so readers of the
            // cache key see the new quantity.
            userSelectedModel.setQuantityMode(mSelectedQuantity);
            cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", userSelectedModel);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_QUANTITY", mSelectedQuantity);
        }
    };

    /**
     * Our View holder class
     */
    private class ViewHolder {
        TextView checkedTextView;
        ListView containerView;
    }
}
