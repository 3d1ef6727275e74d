/*
 * Lets the user pick one origin parent for a reservation from a list kept in the cache manager,
 * with a search box that narrows the list. On start it reads the list and the current selection
 * from the cache, notes the index of the first checked item, and binds the list to an inner
 * adapter whose filter matches on location full name or display name. Tapping a row only changes
 * the in-memory selection; Done writes it back to the cache, clears the dependent load origin data
 * and closes, while Cancel re-saves the earlier checked item by index. The static
 * isOriginParentClicked flag is set on every exit path shown.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationOriginParentActivity extends AbstractBaseActivity {
    /**
     * Static, so it outlives the activity instance; set true by Cancel, Done and the system back
     * key so other screens can read it.
     */
    public static boolean isOriginParentClicked;
    private CustomTextView mEmptyView;
    private ListView mLvOriginParent;
    private EditText mEtSearch;
    private Button mBtnSearchCancel;

    private TextView mTvNext;
    /**
     * Index in the full list of the first item found checked when the screen opened, or -1 when
     * none was; Cancel uses it to re-save that item.
     */
    private int mPreviousPosition=0;
    private List<UTMReservationLoadOriginParentModel> mOriginParentList;
    private OriginParntListAdapter mOriginParentListAdapter;
    /**
     * The row currently marked; starts from the cached selection and is replaced on tap or when a
     * checked row is drawn.
     */
    private UTMReservationLoadOriginParentModel mSelectedOriginParent;
    private UTMReservationUserSelectedModel mUserSelected;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Clearing the text fires the text watcher as well, and the explicit call then
                // filters with an empty string, which restores the full list.
                case R.id.btn_cancel_search:
                    mEtSearch.setText("");
                    filterDestination("", mOriginParentListAdapter);
                    hideSoftKeyboard(mEtSearch, 0);
                    mEtSearch.clearFocus();
                    break;
                case R.id.tv_back:

                    // Re-saves the item that was checked on entry by looking it up by index in the
                    // cached list; skipped when nothing was checked (-1) or nothing is selected.
                    if (mSelectedOriginParent != null && mPreviousPosition != -1) {
                        List<UTMReservationLoadOriginParentModel> beforeSelectedList = (List<UTMReservationLoadOriginParentModel>)
                                cacheManager.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY");
                        saveSelectedInCache(beforeSelectedList.get(mPreviousPosition), mOriginParentList);
                    }
                    isOriginParentClicked = true;
                    finish();
                    break;
                case R.id.tv_next:
                    // Done is only enabled after a row tap sets mSelectedOriginParent, which
                    // saveSelectedInCache needs.
                    nextButtonClicked();
                    finish();
                    break;
            }
        }
    };

    /**
     * Unchecks every model in the full list, not just the rows the search currently shows.
     */
    protected void clearAllChecked() {
        for (UTMReservationLoadOriginParentModel model : mOriginParentList) {
            model.setIsChecked(false);
        }
    }

    /**
     * This is called after clicking next button
     */
    protected void nextButtonClicked() {
        // A load origin belongs to a parent, so its flag and cache entries are reset before
        // saving; checked flags are cleared so only the new selection is checked when the list is
        // stored.
        isOriginParentClicked = true;
        UTMReservationGrainLoadOriginActivity.isLoadOriginClicked = false;
        // clear the previously selected load origin data as new parent is selected
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", null);
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", null);
        clearAllChecked();
        saveSelectedInCache(mSelectedOriginParent, mOriginParentList);
        // mUserSelected is assigned inside saveSelectedInCache, so this must follow that call; it
        // clears the load origin on the same object just put into the cache.
        mUserSelected.setLoadOriginModel(null);
        removeFromCache();
    }

    /**
     * Does nothing here; being protected, it can be overridden and runs as the last step of
     * nextButtonClicked.
     */
    protected void removeFromCache() {
    }

    /**
     * Marks the parent checked and stores it as the user's origin parent. The load origin is left
     * as it is; nextButtonClicked resets it because it depends on the parent. The list is written
     * back under the same key it was read from. selectedParent must not be null.
     */
    protected void saveSelectedInCache(UTMReservationLoadOriginParentModel selectedParent,
                                       List<UTMReservationLoadOriginParentModel> originParentList) {

        selectedParent.setIsChecked(true);
        // Reuses the cached user selection so other choices already in it are kept; a new model is
        // made only when the cache holds none.
        mUserSelected = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        if (mUserSelected == null) {
            mUserSelected = new UTMReservationUserSelectedModel();
        }
        mUserSelected.setOriginParentModel(selectedParent);
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", mUserSelected);
        // The parent is stored both inside the user-selected model and under its own key, which
        // getOriginParentList reads back on the next visit.
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT", selectedParent);
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY", originParentList);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // All models are unchecked first; the new choice lives only in mSelectedOriginParent
            // until Done saves it, and the row marker is drawn from that field.
            hideSoftKeyboard(view, 0);
            clearAllChecked();
            // Next is enabled only for a profile id different from the current selection; tapping
            // the cached choice again on reopening leaves the button disabled.
            if (!isClickedItemSameAsBefore(position)) {
                mTvNext.setEnabled(true);
            }
            // position indexes the filtered list, so getItem returns the visible row even while a
            // search is active.
            mSelectedOriginParent = mOriginParentListAdapter.getItem(position);
            mOriginParentListAdapter.notifyDataSetChanged();
        }

    };

    private boolean isClickedItemSameAsBefore(int position) {
        // Items are compared by profile id, so two distinct model objects with the same id count
        // as the same choice.
        return (mSelectedOriginParent != null &&
                mSelectedOriginParent.getProfileId().equals(mOriginParentListAdapter.getItem(position).getProfileId()));
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the same flag as Cancel, but without re-saving the earlier checked item.
        isOriginParentClicked = true;
    }

    /**
     * This is called to initialize and create the UI
     */
    private void initUI() {
        setContentView(R.layout.utm_reservation_list_layout);
        setTitle(R.string.utm_reservation_origin_parent_label);
        setDefaultRoundedBackButton(R.string.cancel);
        setRoundedNextButton(R.string.done, mOnClickListener);
        setBackButton(getResources().getString(R.string.cancel), mOnClickListener);
        mTvNext = getNextButton();
        // Next stays disabled until a row different from the current selection is tapped.
        mTvNext.setEnabled(false);
        initViewHolder();
        // Order matters: the list must be read before savePreviousCheckedItem scans it and before
        // the adapter is built from it; listeners are set last because they use the adapter.
        getOriginParentList();
        savePreviousCheckedItem();
        populateOirginParentList();
        setListener();
    }

    private void initViewHolder() {
        mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
        mLvOriginParent = (ListView) findViewById(R.id.list_view);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
        CommonUtils.setupUI(UTMReservationOriginParentActivity.this, findViewById(R.id.root_layout));
        // Input passes through the special-character filter and is upper-cased; the search later
        // lowercases both sides, so matching ignores case.
        mEtSearch.setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter, new InputFilter.AllCaps()});
        mEtSearch.clearFocus();
    }

    private void savePreviousCheckedItem() {
        // Counts items until the first checked one: with three items and the second checked the
        // index is 1; with none checked the loop reaches 3, equal to the size, so it becomes -1. A
        // null list leaves 0.
        mPreviousPosition = 0;
        if (mOriginParentList != null) {

            for (UTMReservationLoadOriginParentModel model : mOriginParentList) {
                if (model.getIsChecked()) {
                    break;
                }


                mPreviousPosition++;
            }
            if (mOriginParentList.size() == mPreviousPosition) {
                mPreviousPosition = -1;
            }
        }

    }

    /**
     * The list must be present in the cache, because the adapter constructor copies it.
     */
    private void getOriginParentList() {
        mOriginParentList = (List<UTMReservationLoadOriginParentModel>)
                cacheManager
                        .getFromCache
                        ("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY");
        mSelectedOriginParent = (UTMReservationLoadOriginParentModel)
                cacheManager
                        .getFromCache
                        ("UTM_RESERVATION_SELECTED_ORIGIN_PARENT");

    }

    private void populateOirginParentList() {
        mOriginParentListAdapter = new OriginParntListAdapter(mOriginParentList, this, mLvOriginParent, mEmptyView);
        mLvOriginParent.setAdapter(mOriginParentListAdapter);
    }

    private void setListener() {
        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // 3 is the platform's EditorInfo.IME_ACTION_SEARCH; the search key only hides the
                // keyboard, since filtering already runs on each text change.
                if (actionId == 3) {
                    hideSoftKeyboard(mEtSearch, 0);
                    handled = true;
                }
                return handled;
            }
        });

        mBtnSearchCancel.setOnClickListener(mOnClickListener);
        mLvOriginParent.setOnItemClickListener(mOnItemClickListener);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed before filtering; filterDestination also starts the filter and,
            // for non-empty text, hides the empty view first.
            String searchLoadOrigin = mEtSearch.getText().toString().trim();
            mOriginParentListAdapter.getFilter().filter(searchLoadOrigin);
            filterDestination(searchLoadOrigin, mOriginParentListAdapter);
        }
    };
    protected void filterDestination(String mText, OriginParntListAdapter mListAdapter) {
        // Both branches filter; only non-empty text hides the empty view up front, and
        // publishResults then shows or hides it from the result.
        if (CommonUtils.isAllNullOrEmpty(mText)) {
            mListAdapter.getFilter().filter(mText);
        } else {
            hideEmptyView(mLvOriginParent, mEmptyView);
            mListAdapter.getFilter().filter(mText);
        }
    }
    /**
     * listView is not used; a null msg keeps the text the view already had.
     */
    private void showEmptyView(ListView listView,
                               CustomTextView emptyView,
                               String msg) {
        emptyView.setVisibility(View.VISIBLE);
        if (msg != null) {
            emptyView.setText(msg);
        }
    }

    private void hideEmptyView(ListView listView, CustomTextView emptyView) {
        emptyView.setVisibility(View.GONE);
    }


    /**
     * Keeps the full list and a filtered copy; row counts, items and positions all come from the
     * filtered copy, which publishResults replaces.
     */
    private class OriginParntListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<UTMReservationLoadOriginParentModel> mOriginParentList;
        CustomTextView mEmptyView;
        ListView mListView;

        private List<UTMReservationLoadOriginParentModel> mFilteredList;
        /**
         * Filter to search the items based on the text
         */
        private SelectDestinationFilter filter;

        public OriginParntListAdapter(List<UTMReservationLoadOriginParentModel> originParentList, Context context, ListView listView, CustomTextView emptyView) {
            mOriginParentList = originParentList;
            mEmptyView = emptyView;
            mListView = listView;
            mInflater = LayoutInflater.from(context);
            mFilteredList = new ArrayList<>();
            // Copying keeps the source list apart from the filtered list at first;
            // originParentList must not be null here.
            mFilteredList.addAll(mOriginParentList);

        }

        @Override
        public int getCount() {
            return mFilteredList != null ? mFilteredList.size() : 0;
        }

        @Override
        public UTMReservationLoadOriginParentModel getItem(int position) {
            return mFilteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in the filtered list, so it changes as the search changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DestinationViewHolder holder;
            UTMReservationLoadOriginParentModel model = mFilteredList.get(position);
            if (convertView == null) {
                // Rows are inflated once and reused through the holder stored as the view's tag.
                convertView = mInflater.inflate(R.layout.utm_reservation_list_item, null);
                holder = new DestinationViewHolder();
                holder.tvDestinationName = (CustomTextView) convertView.findViewById(R.id.tv_name);
                holder.imgSelectedLocation = (ImageView) convertView.findViewById(R.id.img_selected);
                convertView.setTag(holder);
            } else {
                holder = (DestinationViewHolder) convertView.getTag();
            }

            setDestinationListItemData(holder, model);
            return convertView;
        }

        private void setDestinationListItemData(final DestinationViewHolder holder, UTMReservationLoadOriginParentModel model) {

            if (model != null) {
                holder.tvDestinationName.setText(model.getDisplayName());
                // A checked model becomes the activity's selection while drawing, so on first
                // display the cached checked item is marked; after a tap none are checked and the
                // tapped item stays selected.
                if (model != null && model.getIsChecked()) {
                    mSelectedOriginParent = model;
                }
                // isObjectSame decides the marker; INVISIBLE rather than GONE keeps the marker's
                // space in every row.
                if (mSelectedOriginParent != null && model.isObjectSame(mSelectedOriginParent)) {
                    holder.imgSelectedLocation.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
                }
            }
        }

        public Filter getFilter() {
            // Created lazily and reused, so all searches go through one Filter instance.
            if (filter == null) {
                filter = new SelectDestinationFilter();
            }

            return filter;
        }

        /**
         * Holder class for the reusing view
         */
        private class DestinationViewHolder {
            CustomTextView tvDestinationName;
            ImageView imgSelectedLocation;
        }


        /**
         * filter class for filtering the destination list view
         */
        private class SelectDestinationFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // We implement here the filter logic
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                // Empty text returns the source list itself, so the filtered list then shares it
                // with mOriginParentList.
                if (constraint != null && constraint.toString().length() > 0) {
                    ArrayList<UTMReservationLoadOriginParentModel> filt =
                            new ArrayList<UTMReservationLoadOriginParentModel>();
                    UTMReservationLoadOriginParentModel model;
                    for (int i = 0; i < mOriginParentList.size(); i++) {
                        model = mOriginParentList.get(i);
                        // A model matches when its location full name or its display name contains
                        // the text, ignoring case; else-if adds it at most once. E.g. the text
                        // "ab" matches a display name "LAB" after lowercasing.
                        if (model.getLocationFullName().toLowerCase().contains(constraint)) {
                            //Adding Objects to List
                            filt.add(model);
                        } else if (model.getDisplayName().toLowerCase().contains(constraint)) {
                            filt.add(model);

                        }
                    }
                    result.count = filt.size();
                    result.values = filt;
                } else {
                    synchronized (this) {
                        result.values = mOriginParentList;
                        result.count = mOriginParentList.size();
                    }
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Now we have to inform the adapter about the new list filtered
                mFilteredList = (List<UTMReservationLoadOriginParentModel>) results.values;
                // A null or empty result is replaced by an empty list so getCount and getView stay
                // valid, and the no-data message is shown.
                if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
                    mFilteredList = new ArrayList<UTMReservationLoadOriginParentModel>();
                    showEmptyView(mListView,
                            mEmptyView,
                            getString(R.string.utm_reservation_no_data)
                    );
                } else {
                    hideEmptyView(mListView, mEmptyView);
                }
                // Redraws the rows from the new filtered list.
                notifyDataSetChanged();
            }

        }
    }
}
