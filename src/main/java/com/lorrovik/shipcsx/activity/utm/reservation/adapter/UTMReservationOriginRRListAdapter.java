/*
 * Binds a supplied list of origin railroads to a single-choice dialog list by railroad
 * description, and records the one the user taps. The constructor keeps the list, the dialog and
 * the context and reads any earlier choice from cache. getView attaches the click listener to the
 * parent ListView and checks the row that matches the current choice. A click sets the calendar
 * activity's user-action flag and caches a clone of the row, with a hint string placed at the head
 * of its junction list. It then sets that clone as the railroad on the shared user-selected values
 * and clears the junction there and under the selected-junction key. Finally it redraws the list
 * and dismisses the dialog. UTMReservationJunctionAdapter later reads this cached railroad to
 * build its rows.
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
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationCalendarActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRRJunctionModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses CacheManager to store/retrieve the selected origin RR.
 * Deletes from cache the selected junction model when a new rr is selected.
 * Shows the state of selection in a dialog on list click.
 */
public class UTMReservationOriginRRListAdapter extends BaseAdapter {

    private AlertDialog mOriginRRDialog;
    private LayoutInflater mInflater = null;
    /**
     * The context is kept so a click can read the hint string resource.
     */
    private Context mContext;
    /**
     * The constructor seeds this from cache and a click replaces it. getView also replaces it with
     * any row whose checked flag is set.
     */
    private UTMReservationRRJunctionModel mSelectedOriginRR;
    private List<UTMReservationRRJunctionModel> mOriginRRList = new ArrayList<>();
    private CacheManager cacheManager = CacheManager.getInstance();

    public UTMReservationOriginRRListAdapter(Context context,
                                             List<UTMReservationRRJunctionModel> originGateWayList,
                                             AlertDialog dialog) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedOriginRR =
                (UTMReservationRRJunctionModel) cacheManager
                        .getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
        // The list is kept by reference, and a null list gives zero rows through getCount.
        mOriginRRList = originGateWayList;
        mOriginRRDialog = dialog;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mOriginRRList != null ? mOriginRRList.size() : 0;
    }

    @Override
    public UTMReservationRRJunctionModel getItem(int position) {
        return mOriginRRList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model's hashCode, so rows whose models hash alike share an id.
        return mOriginRRList.get(position).hashCode();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sets the calendar activity's static isUserActionTaken flag on every railroad pick.
            UTMReservationCalendarActivity.isUserActionTaken = true;
            //store the selected origin RR in cache.
            saveSelectedOriginRR(position);
            notifyDataSetChanged();
            mOriginRRDialog.dismiss();

        }

        private void saveSelectedOriginRR(final int position) {
            // The clone from the tapped row is flagged checked and becomes the selected railroad.
            mSelectedOriginRR = mOriginRRList.get(position).clone();
            mSelectedOriginRR.setIsChecked(true);
            //adding default value to the rr junction model list
            if (!mSelectedOriginRR.getJunctionList().isEmpty()) {
                mSelectedOriginRR.getJunctionList().
                        add(0, mContext.getResources()
                                .getString(R.string
                                        .common_spinner_first_hint_item));
            }
            // Cached after the hint is added, so the junction adapter sees the hint as its first
            // row.
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY",
                    mSelectedOriginRR);

            final UTMReservationUserSelectedModel userSelectedValues =
                    (UTMReservationUserSelectedModel) cacheManager
                            .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
            // The shared model must already be in cache. The junction is cleared here because the
            // old junction came from the previous railroad's list.
            userSelectedValues.setRrModel(mSelectedOriginRR);
            //deleting the selected junction model from cache when rr gets changed.
            userSelectedValues.setJunctionModel(null);

            //update user selected model to cache manager
            cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",
                    userSelectedValues);

            //delete selected junction from cache manager
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY", null);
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

        UTMReservationRRJunctionModel model = getItem(position);
        // Rows are labelled by railroad description.
        holder.checkedTextView.setText(model.getRailRoadDesc());
        if(model != null && model.getIsChecked()){
            mSelectedOriginRR = model;
        }
        // Each bound row sets its checked state explicitly, so recycled rows lose a stale check.
        if ((mSelectedOriginRR != null) && model.isObjectSame(mSelectedOriginRR)) {
            holder.containerView.setItemChecked(position, true);
        } else {
            holder.containerView.setItemChecked(position, false);
        }
        return convertView;
    }

    /**
     * Unlike the holders in the other adapters, this inner class is not static, so each holder
     * keeps a reference to its adapter.
     */
    private class ViewHolder {
        TextView checkedTextView;
        ListView containerView;
    }
}
