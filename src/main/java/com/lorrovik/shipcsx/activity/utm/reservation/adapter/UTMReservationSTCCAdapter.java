/*
 * Backs a single-choice dialog list of STCC entries, shown by their description. The constructor
 * stores the list, the target text field and the hosting dialog, and it reads the earlier STCC
 * choice from CacheManager. getView draws each row and checks the one matching the selection. A
 * click saves a clone of the item into the cache, then fills the text field, redraws the rows and
 * dismisses the dialog.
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
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSTCCModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationSTCCAdapter extends BaseAdapter {

    // Member Variable(s)
    private LayoutInflater mInflater = null;
    private List<UTMReservationSTCCModel> mSTCCList = new ArrayList<>();
    private CacheManager cacheManager;
    private EditText mEtSTCCVal;
    private UTMReservationSTCCModel mSelectedSTCC;
    private AlertDialog mSTCCDialog;

    public UTMReservationSTCCAdapter(Context context, List<UTMReservationSTCCModel> mSTCCList, EditText mEtSTCCVal, AlertDialog mSTCCDialog) {
        this.cacheManager = CacheManager.getInstance();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null when no STCC was cached. A non-null value makes its matching row start checked.
        mSelectedSTCC = (UTMReservationSTCCModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_STCC_KEY");
        this.mSTCCList = mSTCCList;
        this.mEtSTCCVal = mEtSTCCVal;
        this.mSTCCDialog = mSTCCDialog;
    }

    public List<UTMReservationSTCCModel> getListData() {
        return mSTCCList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never calls getItem on it.
        return (mSTCCList != null ? mSTCCList.size() : 0);
    }

    @Override
    public UTMReservationSTCCModel getItem(int position) {
        return mSTCCList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mSTCCList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
            // Casting the parent requires this adapter to be attached to a ListView. The list is
            // where the item checks live.
            ListView lv = (ListView) parent;
            // The listener is attached on first inflation, so the list accepts clicks only once
            // rows exist.
            lv.setOnItemClickListener(itemClickListener);
            holder = new ViewHolder();
            holder.checkedTextView = convertView.findViewById(android.R.id.text1);
            holder.containerView = lv;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UTMReservationSTCCModel stccModel = getItem(position);
        // Row text is always upper-cased here, including the placeholder, while the text field
        // camel-cases "Select One".
        holder.checkedTextView.setText(CommonUtils.toUpperCase(stccModel.getStccDesc()));

        // An item carrying its own checked flag overrides the current selection during drawing.
        if (stccModel != null && stccModel.getIsChecked()) {
            this.mSelectedSTCC = stccModel;
        }

        // Rows are recycled, so each position is explicitly checked or cleared. Example: selection
        // "B" in [Select One, A, B] checks position 2 only.
        if (mSelectedSTCC != null && stccModel.isObjectSame(mSelectedSTCC)) {
            holder.containerView.setItemChecked(position, true);
        } else {
            holder.containerView.setItemChecked(position, false);
        }
        return convertView;
    }

    /**
     * Item click listener for STCC code list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks on UTMReservationCNRInfoActivity that the user acted and that an STCC value
            // was chosen.
            UTMReservationCNRInfoActivity.isUserActionTaken = true;
            UTMReservationCNRInfoActivity.isSTCCValueSelected = true;

            // Must run before the text update below, which reads the new mSelectedSTCC.
            saveSelectedSTCC(position);

            if (mSelectedSTCC.getStccDesc().equalsIgnoreCase("Select One")) {
                mEtSTCCVal.setText(CommonUtils.toCamelCase(mSelectedSTCC.getStccDesc()));
            } else {
                mEtSTCCVal.setText(CommonUtils.toUpperCase(mSelectedSTCC.getStccDesc()));
            }
            // Redraws rows so the check mark moves to the new selection before the dialog closes.
            notifyDataSetChanged();
            mSTCCDialog.dismiss();
        }

        private void saveSelectedSTCC(final int position) {
            // The clone is what gets flagged and cached, so the list item keeps its original
            // checked flag.
            mSelectedSTCC = mSTCCList.get(position).clone();
            mSelectedSTCC.setIsChecked(true);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_STCC_KEY", mSelectedSTCC);
            // The user-selected model must already be cached, or the next line throws. It gets the
            // STCC and is stored back under the same key.
            UTMReservationUserSelectedModel userSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
            userSelectedModel.setsTCCModel(mSelectedSTCC);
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
