/*
 * Lets the user pick one preferred set id for a reservation from set id strings read from
 * cacheManager, then writes the choice back to the cache. On creation, initUI loads the cached
 * selection and string list, wraps each string in a fresh unchecked model, records the index of
 * any checked row, and attaches SetIdListAdapter to the list view. Tapping a row stores its model
 * in mSelectedSetId and redraws, and getView shows the tick image only on the row matching that
 * selection. Done is disabled until a tap; pressing it sets the static isSetIdSelected flag,
 * caches the selection and the model list, and finishes, while Cancel goes through onBackPressed.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationPreferredSetIdModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description : Reservation preferred set id screen activity
 *
 */

public class UTMReservationPreferredSetIdActivity extends AbstractBaseActivity {

    /**
     * Static and only ever set to true, here when Done is pressed, so it stays set after this
     * activity finishes.
     */
    public static boolean isSetIdSelected;
    private ListView mLvSetId;
    private CustomTextView mTvEmptyView;
    private TextView mTvNext;
    private List<UTMReservationPreferredSetIdModel> mSetIdList;
    private UTMReservationPreferredSetIdModel mSelectedSetId;
    private SetIdListAdapter mSetListAdapter;
    private UTMReservationUserSelectedModel mUserSelected;
    /**
     * Index of the first checked model found by savePreviousCheckedItem, or -1 when none is
     * checked; onBackPressed restores the row at this index.
     */
    private int mPreviousPosition = 0;
    /**
     * Raw set id strings from the cache; setPreferredSetIdModel builds mSetIdList from them.
     */
    private List<String> mSetIdStringList;



    /**
     * One listener serves both header buttons, told apart by view id; Cancel calls onBackPressed
     * so it runs the same restore logic as the system back key.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    onBackPressed();
                    break;

                case R.id.tv_next:
                    //Handle next
                    nextButtonClicked();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Compares set id strings rather than references, so a rebuilt model still matches. With no
     * selection it returns false; e.g. with "A" selected, tapping "A" returns true and Done is
     * left as it is.
     */
    private boolean isClickedItemSameAsBefore(int position) {
        if (mSelectedSetId == null) {
            return false;
        }
        UTMReservationPreferredSetIdModel item = mSetListAdapter.getItem(position);
        return mSelectedSetId.getSetId().equals(item.getSetId());
    }


    /**
     * Flags are cleared before the selection changes because setDestinationListItemData adopts any
     * checked model as the selection and would otherwise pull it back to an older row;
     * notifyDataSetChanged then moves the tick to the tapped row.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clearAllChecked();
            if (!isClickedItemSameAsBefore(position)) {
                mTvNext.setEnabled(true);
            }

            mSelectedSetId = mSetIdList.get(position);
            mSetListAdapter.notifyDataSetChanged();
        }
    };

    protected void clearAllChecked() {
        for (UTMReservationPreferredSetIdModel item : mSetIdList) {
            item.setChecked(false);
        }
    }

    /**
     * Done is enabled only after a row tap, so a selection exists here. Clearing first means the
     * cached list ends up with just the chosen model checked once SaveSelectedInCache marks it.
     */
    protected void nextButtonClicked() {
        isSetIdSelected = true;
        clearAllChecked();
        SaveSelectedInCache(mSelectedSetId, mSetIdList);
        finish();
    }

    /**
     * Marks the given model checked and caches it three ways: inside the shared user-selected
     * model (created when the cache has none), on its own as the selected model, and along with
     * the whole list. The list parameter shadows the field of the same name.
     */
    protected void SaveSelectedInCache(UTMReservationPreferredSetIdModel currentSelectedItem,
                                       List<UTMReservationPreferredSetIdModel> mSetIdList) {
        currentSelectedItem.setChecked(true);

        // Reusing the cached model keeps whatever else it already holds; only its preferred set id
        // is replaced.
        mUserSelected = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        if (mUserSelected == null) {
            mUserSelected = new UTMReservationUserSelectedModel();
        }

        mUserSelected.setPreferredSetIdModel(currentSelectedItem);
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", mUserSelected);
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY", currentSelectedItem);
        cacheManager.putToCache("UTM_RESERVATION_SET_ID_MODEL_LIST_KEY", mSetIdList);
    }


    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    @Override
    public void onBackPressed() {
        // Restores the row at mPreviousPosition only when a selection exists and a checked row was
        // found at start-up; otherwise the cache is left alone and the screen just closes.
        if (mSelectedSetId != null && mPreviousPosition != -1) {
            //Set the previously checked item
            UTMReservationPreferredSetIdModel item = mSetListAdapter.getItem(mPreviousPosition);
            SaveSelectedInCache(item, mSetIdList);
        }
        finish();
    }

    private void initUI() {

        setContentView(R.layout.list_layout_common);
        setTitle(R.string.utm_reservation_preferred_set_id_label);

        setDefaultRoundedBackButton(R.string.cancel);
        setBackButton(this.getResources().getString(R.string.cancel), mOnClickListener);
        setRoundedNextButton(R.string.done, mOnClickListener);

        //Disable next button by default
        mTvNext = getNextButton();
        // Stays disabled until onItemClick picks a row, so nextButtonClicked always has a
        // selection to save.
        mTvNext.setEnabled(false);

        // Order matters: views are found before the listener attaches, the model list is built
        // before the checked index is scanned, and the adapter is made last over that list.
        initViewHolder();
        setListeners();
        getPreferredSetIdList();
        savePreviousCheckedItem();
        populatePreferredSetId();


    }

    private void setListeners() {
        mLvSetId.setOnItemClickListener(mOnItemClickListener);
    }

    private void initViewHolder() {
        mTvEmptyView = (CustomTextView) findViewById(R.id.tv_error);
        mLvSetId = (ListView) findViewById(R.id.list_view);
    }

    private void populatePreferredSetId() {
        // The adapter keeps the same list instance as the activity, so the checked flags the
        // activity clears and sets are what it draws.
        mSetListAdapter = new SetIdListAdapter(mSetIdList, UTMReservationPreferredSetIdActivity.this, mLvSetId);
        mLvSetId.setAdapter(mSetListAdapter);
        // An empty list shows the no-data message; the list view itself stays visible, just
        // without rows.
        if (mSetIdList != null && mSetIdList.isEmpty()) {
            {
                showEmptyView(mLvSetId, mTvEmptyView, getString(R.string.utm_reservation_no_data));
            }
        }
    }

    /**
     * Only reveals the message view; a null message leaves its current text unchanged.
     */
    private void showEmptyView(ListView listView, CustomTextView textView, String aMessage) {
        textView.setVisibility(View.VISIBLE);
        if (aMessage != null) {
            textView.setText(aMessage);
        }
    }

    private void enableNextButton() {
        if (mSelectedSetId != null) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

    /**
     * Counts rows up to the first checked one. E.g. [A, B, C] with B checked stops at 1; with none
     * checked the count reaches 3, equals the size, and becomes -1. An empty list also gives -1,
     * since 0 equals size 0; a null list leaves 0.
     */
    private void savePreviousCheckedItem() {
        mPreviousPosition = 0;
        if (mSetIdList != null) {
            for (UTMReservationPreferredSetIdModel item : mSetIdList) {
                if (item.isChecked()) {
                    break;
                }
                mPreviousPosition++;
            }

            if (mSetIdList.size() == mPreviousPosition) {
                //No set id item was checked
                mPreviousPosition = -1;
            }
        }
    }

    private void getPreferredSetIdList() {
        // Both values are cast straight from the cache; a null string list yields an empty model
        // list.
        mSelectedSetId = (UTMReservationPreferredSetIdModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY");
        mSetIdStringList = (List<String>) cacheManager.getFromCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY");
        setPreferredSetIdModel();
    }

    private void setPreferredSetIdModel() {
        mSetIdList = new ArrayList<>();
        // A null string list from the cache leaves the list empty; every set id becomes a fresh,
        // unchecked model, so a previous selection is never carried in through this list.
        if (mSetIdStringList != null) {
            for (String setId : mSetIdStringList) {
                UTMReservationPreferredSetIdModel Model = new UTMReservationPreferredSetIdModel();
                Model.setSetId(setId);
                mSetIdList.add(Model);
            }
        }
        // Replaces any cached model list with this fresh unchecked one, so the cache matches this
        // screen even if the user cancels.
        cacheManager.putToCache("UTM_RESERVATION_SET_ID_MODEL_LIST_KEY", mSetIdList);
    }




    /**
     * Draws one row per model in the shared list, showing its set id and a tick for the current
     * selection.
     */
    private class SetIdListAdapter extends BaseAdapter {

        private final List<UTMReservationPreferredSetIdModel> mSetIdList;
        private final LayoutInflater mInflater;

        public SetIdListAdapter(
                List<UTMReservationPreferredSetIdModel> setIdList, Context context,
                ListView listView) {
            this.mSetIdList = setIdList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mSetIdList != null ? mSetIdList
                    .size() : 0;
        }

        @Override
        public UTMReservationPreferredSetIdModel getItem(int position) {
            return mSetIdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, as rows have no stable id of their own.
            return position;
        }

        /**
         * A recycled row is reused with the holder kept in its tag; a new row is inflated and
         * tagged only when convertview is null.
         */
        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            final View view;
            final SetIdViewHolder localDestinationViewHolder;

            final UTMReservationPreferredSetIdModel feedItem = mSetIdList.get(position);

            if (convertview == null) {

                view = mInflater.inflate(
                        R.layout.utm_reservation_list_item, null);

                localDestinationViewHolder = new SetIdViewHolder();

                localDestinationViewHolder.tvSetIdName = (TextView) view
                        .findViewById(R.id.tv_name);

                localDestinationViewHolder.imgSelectedSetId = (ImageView) view
                        .findViewById(R.id.img_selected);

                view.setTag(localDestinationViewHolder);
            } else {
                view = convertview;
                localDestinationViewHolder = (SetIdViewHolder) view.getTag();
            }

            setDestinationListItemData(localDestinationViewHolder, feedItem);
            return view;
        }

        private void setDestinationListItemData(final SetIdViewHolder holder,
                                                final UTMReservationPreferredSetIdModel setId) {

            if (setId != null) {
                holder.tvSetIdName.setText(setId.getSetId());

                //Set to previously selected set id
                if (setId != null && setId.isChecked()) {
                    // A checked model takes over the selection while drawing; onItemClick clears
                    // every flag first so this cannot undo a tap.
                    mSelectedSetId = setId;
                }

                // Both branches set the visibility because recycled rows keep the previous row's
                // state; INVISIBLE keeps the image's space so the row layout does not shift.
                if (mSelectedSetId != null && setId.isObjectSame(mSelectedSetId)) {
                    holder.imgSelectedSetId.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSelectedSetId.setVisibility(View.INVISIBLE);
                }
            }

        }


    }

    //View holder for holding the views in the layout file
    private static class SetIdViewHolder {
        TextView tvSetIdName;
        ImageView imgSelectedSetId;
    }
}
