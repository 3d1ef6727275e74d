/*
 * Backs a single-choice dialog list of routes. The constructor takes the route list, the text
 * field that shows the choice and the dialog that hosts the list, and it reads any earlier
 * selection from CacheManager. getView inflates each row, puts the shared click listener on the
 * parent ListView and marks the row checked when it matches the current selection. A click clones
 * the chosen route and shows it in the text field. It then writes the route to the cache, both
 * under its own key and inside the shared user-selected model, redraws the rows and closes the
 * dialog.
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
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetContractRouteInfoResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetContractRouteInfoResponseModel.RouteInfo;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationRouteAdapter extends BaseAdapter {

    // Member Variable(s)
    private LayoutInflater mInflater = null;
    private List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> mRouteList = new ArrayList<>();
    private CacheManager cacheManager;
    private EditText mEtRouteVal;
    private RouteInfo mSelectedRoute;
    private AlertDialog mRouteDialog;

    /**
     * The list is kept by reference, so later changes to it by the caller appear at the next
     * redraw.
     */
    public UTMReservationRouteAdapter(Context context, List<RouteInfo> mRouteList, EditText mEtRouteVal, AlertDialog mRouteDialog) {
        this.cacheManager = CacheManager.getInstance();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Restores the route chosen in an earlier pass through this dialog. It is null when
        // nothing was cached; then no row starts checked unless an item's own checked flag is set.
        mSelectedRoute = (RouteInfo) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_ROUTE_KEY");
        this.mRouteList = mRouteList;
        this.mEtRouteVal = mEtRouteVal;
        this.mRouteDialog = mRouteDialog;
    }

    public List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> getListData() {
        return mRouteList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getItem is not reached
        // with a null list.
        return (mRouteList != null ? mRouteList.size() : 0);
    }

    @Override
    public RouteInfo getItem(int position) {
        return mRouteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mRouteList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
            // The parent must be a ListView, or the cast fails. The list itself holds the checked
            // state and the click listener.
            ListView lv = (ListView) parent;
            // Because the listener is installed here, clicks work only after at least one row has
            // been inflated. Each later inflation sets the same listener again.
            lv.setOnItemClickListener(itemClickListener);
            holder = new ViewHolder();
            holder.checkedTextView = convertView.findViewById(android.R.id.text1);
            // The holder keeps the ListView rather than a row view because setItemChecked is a
            // list-level call keyed by position.
            holder.containerView = lv;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RouteInfo route = getItem(position);

        // The "Select One" placeholder is camel-cased while real route ids are upper-cased. The
        // click handler applies the same rule to the text field.
        if (route.getRouteId().equalsIgnoreCase("Select One")) {
            holder.checkedTextView.setText(CommonUtils.toCamelCase(route.getRouteId()));
        } else {
            holder.checkedTextView.setText(CommonUtils.toUpperCase(route.getRouteId()));
        }

        // A list item whose own checked flag is true becomes the selection while rows are drawn.
        // It replaces a cached or clicked route.
        if (route != null && route.getIsChecked()) {
            this.mSelectedRoute = route;
        }

        // Each row is set checked or unchecked explicitly because rows are recycled by position.
        // Example: with routes [Select One, R1, R2] and R2 selected, only position 2 is checked,
        // and positions 0 and 1 are cleared.
        if (mSelectedRoute != null && route.isObjectSame(mSelectedRoute)) {
            holder.containerView.setItemChecked(position, true);
        } else {
            holder.containerView.setItemChecked(position, false);
        }

        return convertView;
    }

    /**
     * Item click listener for Route list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Static flags on UTMReservationCNRInfoActivity record that the user picked a route;
            // nothing here clears them.
            UTMReservationCNRInfoActivity.isUserActionTaken = true;
            UTMReservationCNRInfoActivity.isRouteValueSelected = true;
            saveSelectedRoute(position);
            // Runs after the save so that getView redraws against the new selection.
            notifyDataSetChanged();
            mRouteDialog.dismiss();
        }

        private void saveSelectedRoute(final int position) {
            // Cloning leaves the list item's own checked flag untouched; only the stored copy is
            // marked checked.
            mSelectedRoute = mRouteList.get(position).clone();
            mSelectedRoute.setIsChecked(true);
            if (mSelectedRoute.getRouteId().equalsIgnoreCase("Select One")) {
                mEtRouteVal.setText(CommonUtils.toCamelCase(mSelectedRoute.getRouteId()));
            } else {
                mEtRouteVal.setText(CommonUtils.toUpperCase(mSelectedRoute.getRouteId()));
            }
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_ROUTE_KEY", mSelectedRoute);
            // The shared model must already be in the cache, or the next line throws. It is read,
            // given the route and written back under the same key.
            UTMReservationUserSelectedModel userSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
            userSelectedModel.setRouteModel(mSelectedRoute);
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
