/*
 * Lets the user pick one month from a cached list and writes the choice back to the cache. On
 * creation initUI loads the cached month list and selected month, records where the checked month
 * sits, and binds the list to an inner adapter that marks the selected month. Tapping a row moves
 * the selection. Done raises the static change flags here and on the grain calendar screen, caches
 * the choice and closes. Cancel flags the month that was checked on entry again and re-caches it.
 * The isChecked flags on the month objects carry the selection between screens.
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
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationMonthModel;

import java.util.List;

public class UTMReservationSelectMonthActivity extends AbstractBaseActivity {
    /**
     * Static, so it outlives this screen; set true only when Done is pressed.
     */
    public static boolean isMonthChanged = false;
    private ListView mLvMonth;
    private List<UTMReservationMonthModel> mMonthList;
    private UTMReservationMonthModel mSelectedMonth;
    private MonthListAdapter mMonthListAdapter;
    private TextView mTvNext;

    /**
     * Index of the month that was checked on entry, or -1 when none was; set by
     * savePreviousCheckedItem before the adapter exists.
     */
    private int mPreviousPosition = 0;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    // restore the previously checked month if user presses on the back button
                    if (UTMReservationSelectMonthActivity.this.mSelectedMonth != null
                            && mPreviousPosition != -1) {
                        // Runs only when a month is selected and one was checked on entry. That
                        // month is flagged checked again and the list re-cached, which undoes any
                        // tap that cleared the flags.
                        SaveSelectedInCache(mMonthListAdapter.getItem(mPreviousPosition), mMonthList);
                    }
                    UTMReservationSelectMonthActivity.this.finish();
                    break;
                case R.id.tv_next:
                    nextButtonClicked();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Flags on every month are cleared first; the tapped row's mark then comes from
            // mSelectedMonth through isObjectSame in the adapter, not from its flag.
            clearAllChecked();
            // Done is enabled only when the tapped month's name differs from the current
            // selection; tapping the month already selected leaves the button as it was.
            if (isClickedItemSameAsBefore(position) == false) {
                mTvNext.setEnabled(true);
            }
            UTMReservationSelectMonthActivity.this.mSelectedMonth = UTMReservationSelectMonthActivity.this.mMonthList
                    .get(position);
            mMonthListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Compares month names rather than objects, so a different instance with the same name counts
     * as the same month.
     */
    private boolean isClickedItemSameAsBefore(int position) {
        if (mSelectedMonth != null &&
                mSelectedMonth.getMonthName().equals(mMonthListAdapter.getItem(position).getMonthName())) {
            return true;
        }
        return false;
    }

    /**
     * clear All checked.
     */
    protected void clearAllChecked() {
        for (UTMReservationMonthModel location : mMonthList) {
            location.setIsChecked(false);
        }
    }


    /**
     * On click of next or done button.
     */
    protected void nextButtonClicked() {
        // Both static flags are raised before the selection is cached, marking that a new month
        // was chosen.
        isMonthChanged = true;
        UTMReservationGrainCalendarActivity.isMonthChanged = true;
        // Flags are cleared, then SaveSelectedInCache flags only mSelectedMonth. It is non-null
        // here because Done is enabled only from an item click, which sets it.
        clearAllChecked();
        // cache this selection.
        this.SaveSelectedInCache(mSelectedMonth, this.mMonthList);
        finish();
    }

    /**
     * Flags the given month checked and stores it and the whole list under the keys getMonthList
     * reads next time; the month must be non-null.
     */
    protected void SaveSelectedInCache(UTMReservationMonthModel selectecMonth,
                                       List<UTMReservationMonthModel> monthList) {
        // reselect the selectecMonth and set it as checked for caching
        selectecMonth.setIsChecked(true);
        // cache this selection.
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_MONTH_KEY", selectecMonth);
        cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", monthList);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    /**
     * Setup the UI.
     */
    private void initUI() {
        setContentView(R.layout.list_layout_common);
        setTitle(R.string.utm_reservation_month_label);
        setDefaultRoundedBackButton(R.string.common_cancel_action);
        setBackButton(getResources().getString(R.string.cancel), mOnClickListener);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        mTvNext = getNextButton();
        // Done stays disabled until a tap picks a month other than the current one.
        mTvNext.setEnabled(false);
        // Order matters: the list must be loaded before savePreviousCheckedItem scans it and
        // before the adapter is built from it.
        getMonthList();
        savePreviousCheckedItem();
        populateMonthList();
    }

    private void getMonthList() {
        // Unchecked casts; if the list key is absent the list is null and the adapter reports zero
        // rows.
        this.mMonthList = (List<UTMReservationMonthModel>) cacheManager
                .getFromCache("UTM_RESERVATION_MONTH_LIST_KEY");
        this.mSelectedMonth = (UTMReservationMonthModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
    }

    /**
     * Remembers the position of the previously checked month, or -1 if no
     * month is checked.
     */
    protected void savePreviousCheckedItem() {
        // Example: with three months and the second checked, the loop stops after one increment,
        // giving 1. With none checked the count reaches 3, equals the size and becomes -1. A null
        // list leaves 0.
        mPreviousPosition = 0;
        if (this.mMonthList != null) {
            for (UTMReservationMonthModel month : this.mMonthList) {
                if (month.getIsChecked()) {
                    break;
                }
                mPreviousPosition++;
            }
            if (this.mMonthList.size() == mPreviousPosition) {
                mPreviousPosition = -1;
            }
        }
    }

    /**
     * Populate the month List.
     */
    private void populateMonthList() {
        mLvMonth = (ListView) findViewById(R.id.list_view);
        // The adapter holds the same list instance, so flag changes made by the activity show
        // after notifyDataSetChanged.
        mMonthListAdapter = new MonthListAdapter(mMonthList, this, mLvMonth);
        mLvMonth.setAdapter(mMonthListAdapter);
        mLvMonth.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Class holds member variables of list items .
     */
    private static class MonthViewHolder {
        TextView tvMonthName;
        ImageView imgSelectedLocation;
    }

    /**
     * Adapter over the activity's month list; while binding rows it can also change the activity's
     * mSelectedMonth.
     */
    private class MonthListAdapter extends BaseAdapter {
        /**
         * The month list.
         */
        private final List<UTMReservationMonthModel> mMonthList;
        private final LayoutInflater mInflater;

        public MonthListAdapter(List<UTMReservationMonthModel> monthList, Context context, ListView containerView) {
            super();
            this.mMonthList = monthList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (mMonthList != null) {
                return mMonthList.size();
            }
            return 0;
        }

        @Override
        public UTMReservationMonthModel getItem(int position) {
            return mMonthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthViewHolder viewHolder;
            UTMReservationMonthModel month = mMonthList.get(position);

            // Rows are inflated once and reused; the holder saved as the view tag spares repeated
            // findViewById lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_reservation_list_item, null);
                viewHolder = new MonthViewHolder();
                viewHolder.tvMonthName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MonthViewHolder) convertView.getTag();
            }

            setDestinationListItemData(viewHolder, month);
            return convertView;
        }

        /**
         * Set the data to the month list item.
         */
        private void setDestinationListItemData(MonthViewHolder holder, UTMReservationMonthModel month) {
            if (month != null) {
                holder.tvMonthName.setText(month.getMonthName());
                // A month still flagged checked becomes the selection during binding, so on first
                // display the cached checked month is marked even if mSelectedMonth is a separate
                // cached instance.
                if (month != null && month.getIsChecked()) {
                    UTMReservationSelectMonthActivity.this.mSelectedMonth = month;
                }
                // Only rows whose month isObjectSame the selection show the mark; INVISIBLE rather
                // than GONE keeps every row's layout unchanged.
                if (UTMReservationSelectMonthActivity.this.mSelectedMonth != null && month
                        .isObjectSame(UTMReservationSelectMonthActivity.this.mSelectedMonth)) {
                    holder.imgSelectedLocation.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
