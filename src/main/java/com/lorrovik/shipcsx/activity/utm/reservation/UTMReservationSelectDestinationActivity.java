/*
 * Shows a cached list of reservation destinations, lets the user narrow it with a search box and
 * tick one, and writes the choice back to the shared cache. Startup in initUI reads the list, the
 * current destination and the commodity from cache and notes which row was already checked. It
 * then wires the views and builds a filterable adapter over that list. A row tap records the pick
 * and enables Done. Done saves it and, depending on module and commodity, clears later-step cache
 * keys. Back re-saves the row that was checked on entry.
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
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationSelectDestinationActivity extends AbstractBaseActivity {

    /**
     * Full, unfiltered list from cache; the adapter filters over this same list and checked flags
     * are set on its items.
     */
    private List<UTMReservationDestinationModel> mDestinationList;
    /**
     * Current pick; it is also reassigned during row binding whenever a bound model is flagged
     * checked.
     */
    private UTMReservationDestinationModel mSelectedDestination;
    private UTMReservationCommodityModel mSelectedCommodity;
    private DestinationListAdapter mDestinationListAdapter;
    private CustomTextView mEmptyView;
    private EditText mEtSearch;
    private Button mBtnSearchCancel;
    private ListView mLvDestinationList;
    private TextView mTvNext;
    /**
     * Public static flag, set true only on Done in this class and never reset here.
     */
    public static boolean isDestinationClicked = false;
    /**
     * Index in the full list of the row checked when the screen opened, or -1 when none was
     * checked.
     */
    private int mPreviousPosition = 0;
    private UTMReservationUserSelectedModel mUserSelected;

    /**
     * Shared by Done, Back and the search cancel button; the view id picks the action.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_next:
                    nextButtonClicked();
                    finish();
                    break;
                case R.id.btn_cancel_search:
                    // Clearing the text also fires the text watcher; the explicit filter call then
                    // restores the full list.
                    mEtSearch.setText("");
                    filterDestination("", mDestinationListAdapter);
                    hideSoftKeyboard(mEtSearch, 0);
                    mEtSearch.clearFocus();
                    break;
                case R.id.tv_back: {
                    // Restores the entry-time choice only when one existed (index not -1) and a
                    // destination is currently set, so cancelling a screen opened with nothing
                    // chosen writes nothing.
                    if (mSelectedDestination != null && (mPreviousPosition != -1)) {
                        List<UTMReservationDestinationModel> previousDestinationList = (List<UTMReservationDestinationModel>) cacheManager
                                .getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
                        saveSelectedInCache(previousDestinationList.get(mPreviousPosition), mDestinationList);
                    }
                    finish();
                }
                break;

            }

        }
    };
    /**
     * Saves the selected destination; outside the grain create flow, also clears the dependent selections from cache.
     */
    protected void nextButtonClicked() {
        // Resets the template screen's load-origin flag so that screen does not treat the origin
        // as template-sourced after this change.
        UTMReservationSelectTemplateActivity.isLoadOriginFromTemplate = false;
        isDestinationClicked = true;
        // Module name comes from cache and is compared case-insensitively against "CREATE".
        String previousModule = (String) cacheManager.getFromCache("UTM_RESERVATION_SELCTED_MODULE");
        if (previousModule.equalsIgnoreCase("CREATE")) {
            if (mSelectedCommodity.getCommodity().equalsIgnoreCase("G")) {
                UTMReservationQuantityActivity.isQuantityClicked = true;
                clearAllChecked();
                saveSelectedInCache(mSelectedDestination, mDestinationList);
            } else {
                clearAllChecked();
                saveSelectedInCache(mSelectedDestination, mDestinationList);
                removeFromCache();
            }
        } else {
            clearAllChecked();
            saveSelectedInCache(mSelectedDestination, mDestinationList);
            removeFromCache();
        }
    }

    /**
     * Save destination
     *
     * @param selectedDest
     */
    protected void saveSelectedInCache(UTMReservationDestinationModel selectedDest, List<UTMReservationDestinationModel> destinationList) {
        selectedDest.setIsChecked(true);
        mUserSelected = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        if (mUserSelected == null) {
            mUserSelected = new UTMReservationUserSelectedModel();
        }
        mUserSelected.setDestinationModel(selectedDest);
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", mUserSelected);
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY", selectedDest);
        cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY", destinationList);
    }

    /**
     * Only the presence of the extra matters; its value is ignored.
     */
    private boolean checkFlowFromNonGrainUpdate() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("IS_NON_GRAIN_UPDATE_FLOW")) {
                return true;
            }
        }
        return false;
    }

    // Method to clear cache
    protected void removeFromCache() {
        if (!checkFlowFromNonGrainUpdate()) {
            cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
            cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        }
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
    }

    /**
     * Compares profile ids of the current pick and the row at position, which is an index into the
     * filtered list, not the full one.
     */
    private boolean isClickedItemSameAsBefore(int position) {
        if (mSelectedDestination != null
                && mSelectedDestination.getProfileId().equals(
                mDestinationListAdapter.getItem(position).getProfileId())) {
            return true;
        }
        return false;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clearing every check first is needed because row binding treats any checked model as
            // the selection and would otherwise snap the pick back to the cached one.
            hideSoftKeyboard(view, 0);
            clearAllChecked();
            // Done is enabled only when the tapped row differs from the current pick, so
            // re-tapping the cached selection leaves it disabled.
            if (!isClickedItemSameAsBefore(position)) {
                mTvNext.setEnabled(true);
            }
            mSelectedDestination = mDestinationListAdapter.getItem(position);
            // Redraw so the tick icon moves to the new pick.
            mDestinationListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Resets the flag on the full list, including rows hidden by the current filter.
     */
    protected void clearAllChecked() {
        for (UTMReservationDestinationModel destination : mDestinationList) {
            destination.setIsChecked(false);
        }
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    /**
     * Order matters: the list must be loaded before the checked index is computed, and views must
     * exist before the adapter is built. Listeners come last because the text watcher uses the
     * adapter. Done starts disabled until a row is tapped.
     */
    private void initUI() {
        setContentView(R.layout.utm_reservation_list_layout);
        setTitle(R.string.utm_reservation_destination_label);
        setDefaultRoundedBackButton(R.string.common_cancel_action);
        setBackButton(getResources().getString(R.string.cancel), mOnClickListener);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        mTvNext = getNextButton();
        mTvNext.setEnabled(false);
        getDestinationList();
        savePreviousCheckedItem();
        setView();
        populateDestinationList();
        setListener();
    }
    /**
     * Get destination list and previously selected destination and commodity from cache
     */
    private void getDestinationList() {
        mDestinationList = (List<UTMReservationDestinationModel>) cacheManager
                .getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        // A missing list becomes empty so later loops and the adapter never see null.
        if (mDestinationList == null) {
            mDestinationList = new ArrayList<UTMReservationDestinationModel>();
        }
        // Selected destination and commodity may both be null when nothing was cached.
        mSelectedDestination = (UTMReservationDestinationModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        mSelectedCommodity = (UTMReservationCommodityModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
    }

    /**
     * Counts rows until the first checked one. Example: three rows with the second checked gives
     * 1. With none checked the count reaches the size, 3, and becomes -1. An empty list also gives
     * -1, since 0 equals size 0.
     */
    protected void savePreviousCheckedItem() {
        mPreviousPosition = 0;
        if (mDestinationList != null) {
            for (UTMReservationDestinationModel destination : mDestinationList) {
                if (destination.getIsChecked()) {
                    break;
                }
                mPreviousPosition++;
            }
            if (mDestinationList.size() == mPreviousPosition) {
                mPreviousPosition = -1;
            }
        }

    }

    private void setView() {
        mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
        mLvDestinationList = (ListView) findViewById(R.id.list_view);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
        CommonUtils.setupUI(this, findViewById(R.id.root_layout));
        // Input passes the utility's special-character filter and is forced to upper case;
        // matching later lowercases both sides, so case does not affect results.
        mEtSearch.setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter, new InputFilter.AllCaps()});
        mEtSearch.clearFocus();
    }

    private void setListener() {
        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the event; filtering already
                // happens as text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(mEtSearch, 0);
                    return true;
                }
                return false;
            }
        });
        mBtnSearchCancel.setOnClickListener(mOnClickListener);
        mLvDestinationList.setOnItemClickListener(mOnItemClickListener);

    }

    /**
     * Holds the full list plus a filtered copy that all count, item and view lookups use, so
     * positions always refer to what is on screen.
     */
    private class DestinationListAdapter extends BaseAdapter implements Filterable {

        private final LayoutInflater mInflater;
        private List<UTMReservationDestinationModel> mDestinationList;
        private List<UTMReservationDestinationModel> mFilteredList;
        private CustomTextView mEmptyView;
        private ListView mListView;
        private SelectDestinationFilter filter;

        public DestinationListAdapter(List<UTMReservationDestinationModel> destinationList, Context context, ListView lvLocationList,
                CustomTextView tvEmptyView) {
            mDestinationList = destinationList;
            mEmptyView = tvEmptyView;
            mListView = lvLocationList;
            mInflater = LayoutInflater.from(context);
            // Starts as a copy of the full list so everything shows before any search runs.
            mFilteredList = new ArrayList<UTMReservationDestinationModel>();
            mFilteredList.addAll(mDestinationList);
        }

        @Override
        public int getCount() {
            // A null filtered list counts as zero rows.
            return mFilteredList != null ? mFilteredList.size() : 0;
        }

        @Override
        public UTMReservationDestinationModel getItem(int position) {
            return mFilteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            UTMReservationDestinationModel model = mFilteredList.get(position);
            // Layout is picked by commodity code: "G" uses a single-name row, anything else a
            // three-line location row. Recycled views reuse the holder from their tag, which
            // assumes the commodity does not change while the list is shown.
            if (view == null) {
                if (mSelectedCommodity.getCommodity().equalsIgnoreCase("G")) {
                    view = mInflater.inflate(R.layout.utm_reservation_list_item, null);
                    holder = new ViewHolder();
                    holder.tvGrainDestinationName = (CustomTextView) view.findViewById(R.id.tv_name);
                    holder.imgSelectedLocation = (ImageView) view.findViewById(R.id.img_selected);
                    view.setTag(holder);
                } else {
                    view = mInflater.inflate(R.layout.utm_location_list_item, null);
                    holder = new ViewHolder();
                    holder.tvNonGrainDestinationName = (CustomTextView) view.findViewById(R.id.tv_location_name);
                    holder.tvDestinationDescription1 = (CustomTextView) view.findViewById(R.id.tv_location_description_1);
                    holder.tvDestinationDescription2 = (CustomTextView) view.findViewById(R.id.tv_location_description_2);
                    holder.imgSelectedLocation = (ImageView) view.findViewById(R.id.img_selected);
                    view.setTag(holder);
                }

            } else {
                holder = (ViewHolder) view.getTag();
            }
            setDestinationListItemData(holder, model);
            return view;
        }

        /**
         * Grain rows show the facility name. Other rows show a heading from location name and
         * facility and a city/state line, with the third line hidden. A checked model becomes the
         * pick, and the tick is visible only on the row matching the pick via isObjectSame.
         */
        private void setDestinationListItemData(ViewHolder holder, UTMReservationDestinationModel model) {
            if (model != null) {
                if (mSelectedCommodity.getCommodity().equalsIgnoreCase("G")) {
                    holder.tvGrainDestinationName.setText(model.getFacilityName());
                } else {
                    String topHeading = UTMReservationUtils.getTopHeadingNameForList(model.getLocationFullName(),
                            model.getFacilityName());
                    String secondHeading = UTMReservationUtils.getSecondHeadingForList(model.getLocationFullCity(),
                            model.getLocationState());
                    holder.tvNonGrainDestinationName.setText(topHeading);
                    holder.tvDestinationDescription1.setText(secondHeading);
                    holder.tvDestinationDescription2.setVisibility(View.GONE);
                }
                if (model != null && model.getIsChecked()) {
                    mSelectedDestination = model;
                }
                if (mSelectedDestination != null && model.isObjectSame(mSelectedDestination)) {
                    holder.imgSelectedLocation.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSelectedLocation.setVisibility(View.INVISIBLE);
                }
            }

        }

        @Override
        public Filter getFilter() {
            // Created once and reused for every search.
            if (filter == null) {
                filter = new SelectDestinationFilter();
            }
            return filter;

        }

        private class SelectDestinationFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is case-insensitive: typing "kan" (shown as "KAN") matches a location
                // named "Kansas City". Because facility name is only checked when location name
                // fails, each row is added at most once.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                if (constraint != null && constraint.toString().length() > 0) {
                    List<UTMReservationDestinationModel> filterableList = new ArrayList<UTMReservationDestinationModel>();
                    int count = mDestinationList.size();
                    for (int i = 0; i < count; i++) {
                        UTMReservationDestinationModel model = mDestinationList.get(i);
                        if (model.getLocationFullName().toLowerCase().contains(constraint)) {
                            filterableList.add(model);
                        } else if (model.getFacilityName().toLowerCase().contains(constraint)) {
                            filterableList.add(model);
                        }
                    }
                    result.count = filterableList.size();
                    result.values = filterableList;
                } else {
                    // An empty query returns the full list itself, not a copy, so publishResults
                    // then points the filtered list at the source list.
                    synchronized (this) {
                        result.values = mDestinationList;
                        result.count = mDestinationList.size();
                    }
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter delivers results on the UI thread, so replacing the list and notifying
                // here is the step that updates the screen. Empty or null results become a new
                // empty list and show the no-data message; otherwise the message is hidden.
                mFilteredList = (List<UTMReservationDestinationModel>) results.values;
                if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
                    mFilteredList = new ArrayList<UTMReservationDestinationModel>();
                    showEmptyView(mListView, mEmptyView, getString(R.string.utm_reservation_no_data));
                } else {
                    hideEmptyView(mListView, mEmptyView);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Both branches request filtering; a non-empty query also hides the empty message first. For
     * empty text, publishResults alone decides whether the message shows.
     */
    protected void filterDestination(String text, DestinationListAdapter mDestinationListAdapter) {
        if (CommonUtils.isAllNullOrEmpty(text)) {
            mDestinationListAdapter.getFilter().filter(text);
        } else {
            hideEmptyView(mLvDestinationList, mEmptyView);
            mDestinationListAdapter.getFilter().filter(text);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            // Uses the trimmed field text, so leading or trailing spaces never affect matching.
            String string = mEtSearch.getText().toString().trim();
            mDestinationListAdapter.getFilter().filter(string);
            filterDestination(string, mDestinationListAdapter);
        }
    };

    /**
     * An empty list shows the no-data message right away, since no filter pass has run yet to do
     * so.
     */
    private void populateDestinationList() {
        mDestinationListAdapter = new DestinationListAdapter(mDestinationList, this, mLvDestinationList, mEmptyView);
        mLvDestinationList.setAdapter(mDestinationListAdapter);
        if (mDestinationList != null && mDestinationList.isEmpty()) {
            showEmptyView(mLvDestinationList, mEmptyView, getString((R.string.utm_reservation_no_data)));
        }
    }

    private void showEmptyView(ListView listView, CustomTextView emptyView, String message) {
        emptyView.setVisibility(View.VISIBLE);
        // A null message keeps whatever text the empty view already had.
        if (message != null) {
            emptyView.setText(message);
        }
    }

    private void hideEmptyView(ListView listView, CustomTextView emptyView) {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Grain rows fill only the grain name and tick fields; non-grain rows fill the two description
     * fields, the non-grain name and the tick.
     */
    private static class ViewHolder {
        private CustomTextView tvGrainDestinationName;
        private CustomTextView tvNonGrainDestinationName;
        private CustomTextView tvDestinationDescription1;
        private CustomTextView tvDestinationDescription2;
        private ImageView imgSelectedLocation;
    }
}
