/*
 * Backs the list inside the coal class dialog and records the user's pick. The constructor reads
 * the previously selected class from the cache. On its first inflate, getView attaches the item
 * click listener to the parent ListView, and it marks the row whose class matches the selection. A
 * tap clones the chosen class, flags the clone checked and stores it both under its own key and
 * inside the cached user-selected reservation values. It then writes the upper-cased description
 * into the field and closes the dialog.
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
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCoalClassModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the coal class selection list.
 */
public class UTMReservationCoalClassAdapter extends BaseAdapter {
    /**
     * The inflater.
     */
    private LayoutInflater mInflater = null;

    private List<UTMReservationCoalClassModel> mCoalClassList = new ArrayList<>();

    /**
     * Compared with each row through isObjectSame. It is loaded from the cache, replaced by any
     * row still flagged checked during binding, and replaced by a clone on a tap.
     */
    private UTMReservationCoalClassModel mSelectedCoalClass;

    private AlertDialog mCoalClassDialog;

    private EditText mEtCoalClassVal;

    private CacheManager cacheManager = CacheManager.getInstance();

    /**
     * View holder for the list item.
     */
    private static class ViewHolder {
        ListView containerView;
        TextView checkedTextView;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Raised on every tap, even on the class already selected.
            UTMReservationCalendarActivity.isUserActionTaken = true;
            saveSelectedCoalClass(position);
            mEtCoalClassVal.setText(CommonUtils.toUpperCase(mSelectedCoalClass.getDescription()));
            notifyDataSetChanged();
            mCoalClassDialog.dismiss();
        }

        private void saveSelectedCoalClass(int position) {
            // The clone, not the list item, is flagged checked, so the list's own flags stay as
            // they were; the row mark then follows isObjectSame.
            mSelectedCoalClass = mCoalClassList.get(position).clone();
            mSelectedCoalClass.setIsChecked(true);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY", mSelectedCoalClass);
            // save the selected coal class into the user selected values for reservation
            UTMReservationUserSelectedModel userSelectedModel = (UTMReservationUserSelectedModel) cacheManager
                    .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
            // Expects a user-selected model already cached under this key; it is updated and
            // stored back.
            userSelectedModel.setCoalClassModel(mSelectedCoalClass);
            cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", userSelectedModel);
        }

    };

    /**
     * Instantiates a new coal class adapter.
     *
     * @param context        the context
     * @param coalClassList  the list of items
     * @param etCoalClassVal the field showing the selected coal class
     * @param dialog         the dialog holding the list
     */
    public UTMReservationCoalClassAdapter(Context context, List<UTMReservationCoalClassModel> coalClassList, EditText etCoalClassVal,
                                         AlertDialog dialog) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null when nothing was chosen before; no row is then marked until one is flagged checked
        // or tapped.
        mSelectedCoalClass = (UTMReservationCoalClassModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY");
        this.mCoalClassList = coalClassList;
        mEtCoalClassVal = etCoalClassVal;
        mCoalClassDialog = dialog;
    }

    public List<UTMReservationCoalClassModel> getListData() {
        return mCoalClassList;
    }

    @Override
    public int getCount() {
        if (mCoalClassList != null) {
            return mCoalClassList.size();
        }
        return 0;
    }

    @Override
    public UTMReservationCoalClassModel getItem(int position) {
        return mCoalClassList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so two classes with equal hashes share an id.
        return mCoalClassList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
            // The parent must be a ListView; each first inflate sets the same click listener on it
            // again.
            ListView containerView = (ListView) parent;
            containerView.setOnItemClickListener(itemClickListener);
            viewHolder = new ViewHolder();
            viewHolder.checkedTextView = (TextView) convertView.findViewById(android.R.id.text1);
            viewHolder.containerView = containerView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // get the appropriate coal class
        UTMReservationCoalClassModel coalClass = getItem(position);
        viewHolder.checkedTextView.setText(coalClass.getDescription());

        // if this coal class is marked as checked then set it as the selected.
        if (coalClass != null && coalClass.getIsChecked()) {
            mSelectedCoalClass = coalClass;
        }

        // setItemChecked drives the ListView's own choice state, so the check mark follows the
        // selection rather than a flag in the row view.
        if (mSelectedCoalClass != null && coalClass.isObjectSame(mSelectedCoalClass)) {
            // if this is the already selected coal class then put the check behind it.
            viewHolder.containerView.setItemChecked(position, true);
        } else {
            viewHolder.containerView.setItemChecked(position, false);
        }
        return convertView;
    }
}
