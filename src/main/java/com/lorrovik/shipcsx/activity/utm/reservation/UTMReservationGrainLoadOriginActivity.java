/*
 * Lets the user pick one grain load origin from a list kept in the cache manager, with a search
 * box that narrows the list by facility name. On creation the screen reads the list and the
 * current selection from the cache, records which row was checked on arrival, and binds both to an
 * inner filterable adapter. Item clicks change the in-memory selection and enable the next button.
 * The next button writes the choice, its checked flag and the whole list back to the cache, while
 * the back button rewrites the row that was checked on arrival. Both exits set the static
 * isLoadOriginClicked flag before finishing.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationGrainLoadOriginActivity extends AbstractBaseActivity {
    /**
     * Static, so it outlives this activity. Both the next and back exits set it to true just
     * before finish.
     */
    public static boolean isLoadOriginClicked;
    private List<UTMReservationLoadOriginModel> mLoadOriginList;
    private LoadOriginListAdapter mLoadOriginListAdapter;
    private ListView mLvLoadOrigin;
    private UTMReservationUserSelectedModel mUserSelectedModel;
    private CustomTextView mTvEmptyView;
    private EditText mEtSearch;
    private Button mBtnSearchCancel;
    /**
     * The chosen row. It is loaded from the cache on start and replaced on item click. Drawing a
     * row whose checked flag is set also replaces it.
     */
    private UTMReservationLoadOriginModel mSelectedLoadOrigin;
    private TextView mTvNext;
    /**
     * Index in the full list of the row checked when the screen opened, or -1 when none was. The
     * back button uses it to restore that row.
     */
    private int mPreviousPosition = 0;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_next:
                    nextButtonClicked();
                    break;
                case R.id.tv_back:
                    // Restore the item that was checked when the screen was opened
                    if (mSelectedLoadOrigin != null
                            && mPreviousPosition != -1) {
                        // Saving the row checked on arrival marks it checked again and writes it
                        // back as the selection, undoing any click made on this screen. The guard
                        // skips this when nothing was selected or nothing was checked on arrival.
                        SaveSelectedInCache(
                                mLoadOriginList.get(mPreviousPosition),
                                mLoadOriginList);
                    }

                    isLoadOriginClicked = true;
                    finish();
                    break;
                case R.id.btn_cancel_search:
                    cancelButtonClickEvent();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Item positions index the filtered list, so the model is fetched through the adapter rather
     * than from the full list.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Unchecks every row of the full list so that a stale checked flag cannot make the
            // drawing code pick the old row again as the selection.
            clearAllChecked();
            // The next button is only enabled when the tapped row's profile id differs from the
            // current selection. Tapping the selected row leaves the button as it was.
            if (!isClickedItemSameAsBefore(position)) {
                mTvNext.setEnabled(true);
            }
            mSelectedLoadOrigin = mLoadOriginListAdapter.getItem(position);
            // Redraws the rows so the check icon moves to the new selection.
            mLoadOriginListAdapter.notifyDataSetChanged();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself and trims it, so leading or trailing spaces take no part in
            // the match.
            String text = mEtSearch.getText().toString().trim();
            filterLoadOrigin(text);
        }

    };

    /**
     * Clearing the text already fires the text watcher, which filters with an empty string. The
     * explicit call repeats that to restore the full list, and then the keyboard is hidden and
     * focus dropped.
     */
    private void cancelButtonClickEvent() {
        mEtSearch.setText("");
        filterLoadOrigin("");
        hideSoftKeyboard(mEtSearch, 0);
        mEtSearch.clearFocus();

    }

    /**
     * Compares by profile id, and is false when nothing is selected yet.
     */
    private boolean isClickedItemSameAsBefore(int position) {
        return mSelectedLoadOrigin != null
                && mSelectedLoadOrigin.getProfileId().equals(
                        mLoadOriginListAdapter.getItem(position).getProfileId());
    }

    protected void clearAllChecked() {
        for (UTMReservationLoadOriginModel model : mLoadOriginList) {
            model.setIsChecked(false);
        }
    }

    /**
     * Reached only from the next button, which starts disabled and is enabled by an item click
     * that also sets mSelectedLoadOrigin. Clearing all flags first leaves the chosen row as the
     * only checked one in the list written to the cache.
     */
    protected void nextButtonClicked() {
        isLoadOriginClicked = true;
        clearAllChecked();
        SaveSelectedInCache(mSelectedLoadOrigin, mLoadOriginList);

        finish();
    }

    /**
     * Marks the row checked and writes three cache entries. The first is the shared user-selected
     * model, created if absent, with this origin set. The second is the origin on its own. The
     * third is the whole list, whose checked flag is how the next opening of this screen finds the
     * prior choice.
     */
    protected void SaveSelectedInCache(UTMReservationLoadOriginModel originModel,
            List<UTMReservationLoadOriginModel> list) {
        originModel.setIsChecked(true);
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        if (mUserSelectedModel == null) {
            mUserSelectedModel = new UTMReservationUserSelectedModel();
        }
        mUserSelectedModel.setLoadOriginModel(originModel);
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",
                mUserSelectedModel);
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY",
                originModel);
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", list);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    /**
     * savePreviousCheckedItem and populateLoadOriginList both need the list read by
     * getLoadOriginList. The adapter must exist before setListener attaches the text watcher,
     * which filters through it.
     */
    private void initUI() {

        setContentView(R.layout.utm_reservation_list_layout);
        setTitle(R.string.utm_reservation_load_origin_label);
        setDefaultRoundedBackButton(R.string.cancel);
        setRoundedNextButton(R.string.done, mOnClickListener);
        setBackButton(getResources().getString(R.string.cancel),
                mOnClickListener);
        mTvNext = getNextButton();
        // Stays disabled until the user taps a row different from the current selection.
        mTvNext.setEnabled(false);
        initViewHolder();
        getLoadOriginList();
        savePreviousCheckedItem();
        populateLoadOriginList();
        setListener();

    }

    private void initViewHolder() {
        mTvEmptyView = (CustomTextView) findViewById(R.id.tv_error);
        mLvLoadOrigin = (ListView) findViewById(R.id.list_view);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
        // Typed text passes the special-character filter and is upper-cased. Matching later
        // lower-cases both sides, so case does not affect results.
        mEtSearch.setFilters(new InputFilter[] {
                UTMReservationUtils.specialCharacterFilter,
                new InputFilter.AllCaps() });
        mEtSearch.clearFocus();

    }

    /**
     * Either cached value may be null. The checked-row scan and the adapter constructor both allow
     * a null list.
     */
    private void getLoadOriginList() {
        mSelectedLoadOrigin = (UTMReservationLoadOriginModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        mLoadOriginList = (List<UTMReservationLoadOriginModel>) cacheManager
                .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
    }

    // Position of the first checked item, or -1 when none is checked
    private void savePreviousCheckedItem() {
        // Counts rows up to the first checked one. With three rows and the second checked, the
        // result is 1. With none checked, the count reaches the size and becomes -1. An empty list
        // also yields -1, while a null list leaves 0.
        mPreviousPosition = 0;
        if (mLoadOriginList != null) {
            for (UTMReservationLoadOriginModel loadOriginModel : mLoadOriginList) {
                if (loadOriginModel.getIsChecked()) {
                    break;
                }
                mPreviousPosition++;

            }
            if (mLoadOriginList.size() == mPreviousPosition) {
                mPreviousPosition = -1;
            }
        }
    }

    private void populateLoadOriginList() {

        mLoadOriginListAdapter = new LoadOriginListAdapter(mLoadOriginList,
                this, mLvLoadOrigin, mTvEmptyView);

        mLvLoadOrigin.setAdapter(mLoadOriginListAdapter);

        // Only an empty list shows the no-data message. A null list just yields an adapter with no
        // rows.
        if (mLoadOriginList != null && mLoadOriginList.isEmpty()) {
            showEmptyView(
                    mLvLoadOrigin,
                    mTvEmptyView,
                    getString(R.string.utm_reservation_no_data));
        }
    }

    /**
     * Makes the message view visible, keeping its previous text when the string is null.
     */
    private void showEmptyView(ListView mLvVehicleDetails, CustomTextView textView,
            String string) {
        textView.setVisibility(View.VISIBLE);
        if (string != null) {
            textView.setText(string);
        }

    }

    private class LoadOriginListAdapter extends BaseAdapter implements
            Filterable {

        private final LayoutInflater mInflater;
        /**
         * Holds the activity's full list by reference, so checked flags that the activity changes
         * show up here.
         */
        private List<UTMReservationLoadOriginModel> mLoadOriginList;
        private ListFilter listFilter;
        /**
         * The rows currently shown. It starts as a copy of the full list and each filter result
         * replaces it.
         */
        private List<UTMReservationLoadOriginModel> mFilteredList;
        private CustomTextView mEmptyView;
        private ListView mListView;

        public LoadOriginListAdapter(List<UTMReservationLoadOriginModel> list,
                Context context, ListView listView, CustomTextView emptyView) {
            mLoadOriginList = list;
            mInflater = LayoutInflater.from(context);
            mEmptyView = emptyView;
            this.mListView = listView;
            mFilteredList = new ArrayList<UTMReservationLoadOriginModel>();
            if (mLoadOriginList != null) {
                mFilteredList.addAll(mLoadOriginList);
            }
        }

        @Override
        public int getCount() {
            return mFilteredList != null ? mFilteredList.size() : 0;
        }

        @Override
        public UTMReservationLoadOriginModel getItem(int position) {
            return mFilteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position within the filtered list, not a stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LoadOriginHolder holder = null;
            UTMReservationLoadOriginModel model = mFilteredList.get(position);

            // Each row is inflated once, and its child views are cached in a holder stored as the
            // view tag. Recycled rows reuse that holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_location_list_item,
                        null);
                holder = new LoadOriginHolder();
                holder.tvLoadOriginName = (CustomTextView) convertView
                        .findViewById(R.id.tv_location_name);
                holder.tvTargetLoadDate = (CustomTextView) convertView
                        .findViewById(R.id.tv_location_description_1);
                holder.tvLoadDateDescription2 = (CustomTextView) convertView
                        .findViewById(R.id.tv_location_description_2);
                holder.imgSelectedLoadOrigin = (ImageView) convertView
                        .findViewById(R.id.img_selected);
                holder.verticalSeperator = convertView
                        .findViewById(R.id.vertical_separator);
                convertView.setTag(holder);
            } else {
                holder = (LoadOriginHolder) convertView.getTag();
            }

            setDestinationListItemData(holder, model);

            return convertView;
        }

        private void setDestinationListItemData(LoadOriginHolder holder, UTMReservationLoadOriginModel model) {
            if (model != null) {
                final String RECEIVED_DATE_FORMAT = "yyyy-MM-dd";

                // The target load date arrives as year-month-day and is shown as month/day/year.
                // Rows without one hide the date line so it takes no space.
                if (!CommonUtils
                        .isAllNullOrEmpty(model.getTargetLoadDate())) {
                    String formattedDate = DateUtils
                            .convertDateFormatToAnotherDateFormat(
                                    model.getTargetLoadDate(),
                                    RECEIVED_DATE_FORMAT,
                                    "MM/dd/yyyy");
                    holder.tvTargetLoadDate.setText(formattedDate);
                    holder.tvTargetLoadDate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTargetLoadDate.setVisibility(View.GONE);
                }

                holder.tvLoadOriginName.setText(model.getFacilityName());
                holder.tvLoadDateDescription2.setVisibility(View.GONE);

                // Drawing a checked row makes it the selection. Item clicks clear every flag
                // first, so this only takes effect for the row checked on arrival.
                if (model != null && model.getIsChecked()) {
                    mSelectedLoadOrigin = model;
                }

                // INVISIBLE rather than GONE keeps the icon's space, so the row text does not
                // shift when the selection moves.
                if (mSelectedLoadOrigin != null
                        && model.isObjectSame(mSelectedLoadOrigin)) {

                    holder.imgSelectedLoadOrigin.setVisibility(View.VISIBLE);

                } else {
                    holder.imgSelectedLoadOrigin.setVisibility(View.INVISIBLE);
                }
                holder.verticalSeperator.setVisibility(View.VISIBLE);
                holder.verticalSeperator
                        .setBackgroundColor(getResources().getColor(
                                R.color.orange));

            }
        }

        @Override
        public Filter getFilter() {

            // The filter is created on first use and reused for every later search.
            if (listFilter == null) {
                listFilter = new ListFilter();
            }
            return listFilter;
        }

        private class ListFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the query and each facility name are lower-cased. For example, a query of
                // OMA matches a facility named Omaha Yard.
                constraint = constraint.toString().toLowerCase();
                final FilterResults results = new FilterResults();
                // A non-empty query builds a new list of matches from the full list. An empty one
                // returns the full list itself.
                if (constraint != null && constraint.toString().length() > 0) {

                    final List<UTMReservationLoadOriginModel> list = new ArrayList<UTMReservationLoadOriginModel>();

                    for (int i = 0; i < mLoadOriginList.size(); i++) {
                        final UTMReservationLoadOriginModel mFilteredModel = mLoadOriginList
                                .get(i);
                        String filterableString = mFilteredModel
                                .getFacilityName();

                        if (filterableString.toLowerCase().contains(constraint)) {
                            list.add(mFilteredModel);
                        }
                    }

                    results.count = list.size();
                    results.values = list;

                } else {
                    synchronized (this) {
                        results.values = mLoadOriginList;
                        results.count = mLoadOriginList.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. When the query was empty, the shown list becomes the full
                // list itself rather than a copy.
                mFilteredList = (List<UTMReservationLoadOriginModel>) results.values;

                // With no matches, an empty list is swapped in and the no-data message is shown.
                // Any match hides the message.
                if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
                    mFilteredList = new ArrayList<UTMReservationLoadOriginModel>();
                    showEmptyView(
                            mListView,
                            mEmptyView,
                            getString(R.string.utm_reservation_no_data));
                } else {
                    hideEmptyView(mListView, mEmptyView);
                }
                notifyDataSetChanged();
            }

        }

    }

    private void setListener() {
        mLvLoadOrigin.setOnItemClickListener(mOnItemClickListener);
        mBtnSearchCancel.setOnClickListener(mOnClickListener);
        mEtSearch.addTextChangedListener(mTextWatcher);

        // The search key only hides the keyboard, since filtering already happens on each text
        // change. Returning true consumes the action, and other actions return false for default
        // handling.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(mEtSearch, 0);
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * Cached child views for one list row, so getView avoids repeated lookups.
     */
    private static class LoadOriginHolder {
        CustomTextView tvLoadOriginName;
        CustomTextView tvTargetLoadDate;
        ImageView imgSelectedLoadOrigin;
        View verticalSeperator;
        CustomTextView tvLoadDateDescription2;

    }

    /**
     * Both branches filter. A non-empty query hides the message first, and publishResults shows it
     * again if nothing matches. Filtering runs asynchronously, so the list updates after this
     * method returns.
     */
    private void filterLoadOrigin(String text) {
        if (CommonUtils.isAllNullOrEmpty(text)) {
            mLoadOriginListAdapter.getFilter().filter(text);
        } else {
            hideEmptyView(mLvLoadOrigin, mTvEmptyView);
            mLoadOriginListAdapter.getFilter().filter(text);
        }
    }

    private void showEmptyView(ListView mLvVehicleDetails, TextView textView,
            String string) {
        textView.setVisibility(View.VISIBLE);
        if (string != null) {
            textView.setText(string);
        }

    }

    /**
     * Uses GONE so the hidden message takes no layout space.
     */
    private void hideEmptyView(ListView mLvVehicleDetails, TextView textView) {
        textView.setVisibility(View.GONE);
    }
}
