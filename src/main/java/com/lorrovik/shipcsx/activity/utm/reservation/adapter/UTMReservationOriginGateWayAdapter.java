/*
 * Binds a supplied list of origin gateways to a single-choice dialog list by district name, and
 * records the gateway the user taps. The constructor keeps the list and the dialog and reads any
 * earlier gateway choice from cache. getView attaches the click listener to the parent ListView
 * and checks the row that matches the current choice. On a click, a clone of the row becomes the
 * cached selected gateway and is set on the shared user-selected values. The origin parent and
 * load origin choices, their cached lists and the click flags of those two activities are then
 * reset, the shared model is written back, the list is redrawn and the dialog is dismissed. Unlike
 * the junction and payment adapters, this one writes to no text field.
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
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationGrainLoadOriginActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationOriginParentActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOriginGatewayModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses CacheManager to store/retrieve the selected origin gateway.
 * Deletes from cache the selected parent and load origin values when a new origin gateway is
 * selected.
 * Shows the state of selection in a dialog on list click.
 */
public class UTMReservationOriginGateWayAdapter extends BaseAdapter {

    private AlertDialog mOriginGateWayDialog;
    private LayoutInflater mInflater = null;
    /**
     * The constructor seeds this from cache and a click replaces it. getView also replaces it with
     * any row whose checked flag is set.
     */
    private UTMReservationOriginGatewayModel mSelectedOriginGateWay;
    private List<UTMReservationOriginGatewayModel> mOriginList = new ArrayList<>();
    private CacheManager cacheManager = CacheManager.getInstance();

    public UTMReservationOriginGateWayAdapter(Context context,
                                              List<UTMReservationOriginGatewayModel> originGateWayList,
                                              AlertDialog dialog) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This is null on first use, so no row is checked until a click happens or a row with its
        // checked flag set is bound.
        mSelectedOriginGateWay = (UTMReservationOriginGatewayModel) cacheManager.getFromCache(
                "UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY");
        mOriginGateWayDialog = dialog;
        // The list is kept by reference, and a null list yields zero rows through getCount.
        mOriginList = originGateWayList;
    }

    @Override
    public int getCount() {
        return mOriginList != null ? mOriginList.size() : 0;
    }

    @Override
    public UTMReservationOriginGatewayModel getItem(int position) {
        return mOriginList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model's hashCode, so rows whose models hash alike share an id.
        return mOriginList.get(position).hashCode();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //store the selected origin gateway in cache.
            saveSelectedOriginRR(position);
            // Runs after the cache update so the redrawn list checks the new gateway.
            notifyDataSetChanged();
            mOriginGateWayDialog.dismiss();

        }

        private void saveSelectedOriginRR(final int position) {
            // The clone from the tapped row is flagged checked and cached as the gateway choice.
            mSelectedOriginGateWay = mOriginList.get(position).clone();
            mSelectedOriginGateWay.setIsChecked(true);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY",
                    mSelectedOriginGateWay);
            // The shared user-selected model must already be in cache. It is changed here and put
            // back at the end.
            final UTMReservationUserSelectedModel userSelectedValues =
                    (UTMReservationUserSelectedModel) cacheManager.
                            getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
            userSelectedValues.setOriginGateWayModel(mSelectedOriginGateWay);

            //delete all values from cache when user changes the origin gateway
            UTMReservationOriginParentActivity.isOriginParentClicked = false;
            UTMReservationGrainLoadOriginActivity.isLoadOriginClicked = false;
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT", null);
            cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY", null);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", null);
            cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", null);
            // The shared model holds its own references, so clearing the separate cache keys alone
            // would leave the old parent and load origin inside it.
            userSelectedValues.setOriginParentModel(null);
            userSelectedValues.setLoadOriginModel(null);

            // Written back only after the resets, so the stored model carries the new gateway with
            // no parent or load origin.
            cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",
                    userSelectedValues);
        }

    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OriginGateWayViewHolder holder = null;
        // First let's verify the convertView is not null
        if (convertView == null) {
            // This a new view we inflate the new layout
            convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent,
                    false);
            ((ListView) parent).setOnItemClickListener(itemClickListener);
            holder = new OriginGateWayViewHolder();
            holder.tvOriginGateWayName = (TextView) convertView
                    .findViewById(android.R.id.text1);
            holder.containerView = (ListView) parent;
            convertView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (OriginGateWayViewHolder)convertView.getTag();
        }

        UTMReservationOriginGatewayModel model = getItem(position);
        // Rows are labelled by district name.
        holder.tvOriginGateWayName.setText(model.getDistrictName());
        if(model != null && model.getIsChecked()){
            mSelectedOriginGateWay = model;
        }
        // Each bound row sets its checked state explicitly, so recycled rows lose a stale check.
        if ((mSelectedOriginGateWay != null) && model.isObjectSame(mSelectedOriginGateWay)) {
            holder.containerView.setItemChecked(position, true);
        } else {
            holder.containerView.setItemChecked(position, false);
        }
        return convertView;
    }

    /**
     * Caches the name view and the owning ListView for each row view, so recycled rows skip
     * findViewById.
     */
    private static class OriginGateWayViewHolder {
        TextView tvOriginGateWayName;
        ListView containerView;
    }
}
