/*
 * Adds a commodity picker to an activity: a multi-choice list inside a sliding drawer, with Done
 * and Cancel controls. The rows come from commodity models, whose codes are turned into display
 * names through a cached mapping. Selection state lives in the cache under three keys: the adapter
 * rows, the checked positions, and a string of concatenated codes. onStart restores the rows from
 * the cache, and Done writes them back, then notifies the change listener only when the code
 * string differs from the one cached before. setContentView must run first, because it looks up
 * the views and creates the adapter that every other method uses.
 */
package com.lorrovik.shipcsx.activity.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.utm.UTMCommodityInfoModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomCommodityDrawer;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.SlidingDrawerWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract base class that you can extend to create Activities which depend upon Commodity selection.
 */
public abstract class AbstractBaseCommodityActivity extends AbstractBaseActivity {

    /**
     * Commodity view drawer.
     */
    protected SlidingDrawerWrapper mSlidingDrawer;

    /**
     * Commodity label view containing commodity list drawer and the drawer image.
     */
    private View mCommodityPicker;

    /**
     * Drawer image.
     */
    private ImageView mImgDrawer;

    /**
     * The list view which shows list of commodity.
     */
    private ListView mCommodityList;

    /**
     * Created in setContentView and null before then; refreshCommodityList checks for null, but
     * initCommodityPicker and refreshCommodityListFromCache do not.
     */
    private CommodityAdapter commodityAdapter;

    /**
     * Read once in setContentView; this colour is applied to the picker background when the drawer
     * opens, and mColorTransparent when it closes.
     */
    private int mColorDim;

    private int mColorTransparent;

    private CustomTextView mDoneCTView;

    private CustomTextView mCancelCTView;

    /**
     * Called at the end of every drawer close, whether it was reached by Done or by Cancel.
     */
    private OnCommodityPickerStateListener pickerListener;

    /**
     * Whether the user has clicked an item since the drawer was last opened. While false, the check states of the
     * list are restored from the adapter data.
     */
    boolean isItemClicked = false;

    /**
     * Set together with validSelection through setNextButtonEnableDisableOnCommodity. When true,
     * opening the drawer disables the next button, and closing re-enables it only if
     * validSelection is also true.
     */
    private boolean pipeLineButton;

    private boolean validSelection;

    private OnCommodityChangeListener commodityChangeListener;

    @Override
    public void setContentView(int layoutResID) {
        // super must run first so that the findViewById calls below search the layout just
        // inflated.
        super.setContentView(layoutResID);

        mSlidingDrawer = (SlidingDrawerWrapper) findViewById(R.id.sliding_drawer);
        mCommodityPicker = findViewById(R.id.view_commodity_picker);
        mImgDrawer = (ImageView) findViewById(R.id.img_drawer);
        mCommodityList = (ListView) findViewById(R.id.list);
        mDoneCTView = (CustomTextView) findViewById(R.id.done);
        mCancelCTView = (CustomTextView) findViewById(R.id.cancel);
        // Because the adapter is built here, a subclass must call setContentView before onStart.
        // If the cache holds rows, refreshCommodityListFromCache dereferences the adapter without
        // a null check.
        commodityAdapter = new CommodityAdapter(this);

        mColorDim = getResources().getColor(R.color.dim);
        mColorTransparent = getResources().getColor(R.color.transparent);

    }

    /**
     * Refreshes the commodity list with new data.
     *
     * @param commodities
     *            The commodities to show.
     * @param sessionChanged
     *            User Id linked with the session is changed.
     */
    protected void refreshCommodityList(List<UTMCommodityInfoModel> commodities, boolean sessionChanged) {
        // Does nothing if setContentView has not run yet, since the adapter is still null.
        if (commodityAdapter != null) {
            commodityAdapter.setListData(commodities, sessionChanged);
            commodityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Initializes the commodity list: this method is called when the commodity list info is received and the drawer has
     * to be initialized with a list of commodities.
     *
     * @param commodities
     *            The commodities to show.
     * @param sessionChanged
     *            User Id linked with the session is changed.
     */
    protected void initCommodityPicker(List<UTMCommodityInfoModel> commodities, boolean sessionChanged) {
        // With exactly one commodity, its code is cached as the selection and the picker is
        // hidden. With zero, the picker is hidden and nothing is cached.
        if (commodities.size() <= 1) {
            handleSingleCommodity(commodities);
            return;
        }

        // When the session is unchanged, each model's checked flag is reset from the previously
        // cached code string before the rows are built.
        if (!sessionChanged) {
            commodities = mergeCommoditySelectionData(commodities);
        }

        // If the cache already holds adapter rows, setListData reuses them and ignores the models
        // passed here.
        commodityAdapter.setListData(commodities, sessionChanged);
        // Multiple-choice mode makes the ListView track a checked-position array, which the count
        // methods and Done both read.
        mCommodityList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mCommodityList.setAdapter(commodityAdapter);

        mDoneCTView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read before saveCheckedCommodityToCache overwrites the key, so it holds the
                // previous selection for the comparison below.
                String previouslySelectedCommodityString = (String) cacheManager
                        .getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");

                // Done is normally disabled when nothing is checked; this early return also covers
                // a click that arrives anyway.
                int seletectedCommoditiesCount = getSelectedCommodityCount();
                // check if done is enabled or not
                if (seletectedCommoditiesCount == 0) {
                    return;
                }

                // false means the live checked positions of the list and the adapter's current
                // rows are saved, not the cached copies.
                saveCheckedCommodityToCache(false);
                String checkedCommodityFromCache = getCheckedCommodityFromCache();

                // Hide the Commodity list page once Done button is clicked
                mSlidingDrawer.animateClose();

                // A missing previous selection becomes "", so the first Done with any checked row
                // always notifies. The comparison ignores case.
                String checkCommodity = previouslySelectedCommodityString == null ? "" : previouslySelectedCommodityString;
                if (checkCommodity.equalsIgnoreCase(checkedCommodityFromCache)) {
                    return;
                }

                // notify listener only when selected commodities have changed since old selection
                if (commodityChangeListener != null) {
                    commodityChangeListener.onCommodityChange(checkedCommodityFromCache);
                }
            }
        });

        mCancelCTView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSlidingDrawer.animateClose();
            }
        });

        mSlidingDrawer.setOnDrawerOpenListener(new CustomCommodityDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                // If the commodity list is being viewed, then the overlay on top should be dimmed.
                mCommodityPicker.setBackgroundColor(mColorDim);
                mImgDrawer.setSelected(true);
                // Clearing the flag makes getView reapply each rebound row's check state from its
                // stored checkedStatus. Clicks made before a Cancel are therefore replaced by the
                // last state saved with Done.
                isItemClicked = false;
                toggleDoneEnableDisableView();
                hideSoftKeyboard(mCommodityPicker, 0);
                // Registering a listener makes the overlay clickable, so touches on it are
                // consumed instead of reaching the views underneath.
                mCommodityPicker.setOnClickListener(mEmptyClickListener);
                if (pipeLineButton) {
                    getNextButton().setEnabled(false);
                }
                if (mCommodityList != null) {
                    mCommodityList.invalidateViews();
                }
            }
        });

        mSlidingDrawer.setOnDrawerCloseListener(new CustomCommodityDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                // Undoes the clickability set on open, letting touches pass through the
                // transparent overlay again.
                mCommodityPicker.setClickable(false);
                // If the commodity list is not being viewed then the overlay on the top should be transparent.
                mCommodityPicker.setBackgroundColor(mColorTransparent);
                mImgDrawer.setSelected(false);
                toggleDoneEnableDisableView();
                if (pipeLineButton) {
                    TextView nextTextView = getNextButton();
                    // A pipeline next button disabled on open stays disabled after closing unless
                    // the selection was marked valid.
                    if (validSelection) {
                        nextTextView.setEnabled(true);
                    }
                }
                if (pickerListener != null) {
                    pickerListener.onCommodityClose();
                }
            }
        });

    }

    /**
     * Builds the selection string by looking up each checked row's display text in the cached
     * code-to-name map, reversed through CommonUtils.getKeyByValue. For example, with three rows
     * and positions 0 and 2 checked, the result is row 0's code followed directly by row 2's code,
     * with no separator. As a side effect, each row's checkedStatus is set to match the checked
     * positions.
     */
    private String getCheckedItemCommoditiesString(SparseBooleanArray checkedItemPositions,
            List<CommodityAdapter.Commodity> data) {

        StringBuilder sb = new StringBuilder();
        // Loops over every row of data and reads get(i) by key, so a row with no entry in the
        // array counts as unchecked.
        for (int i = 0; i < data.size(); i++) {
            if (checkedItemPositions.get(i)) {
                String code = (String) CommonUtils.getKeyByValue(
                        (Map) cacheManager.getFromCache("UTM_COMMODITY_MAPPING_KEY"),
                        commodityAdapter.getItem(i).commodityText);
                sb.append(code);
                data.get(i).checkedStatus = true;
            } else {
                data.get(i).checkedStatus = false;
            }
        }

        String selectedCommodities = sb.toString();
        Log.e("commodity", selectedCommodities);

        return selectedCommodities;
    }

    /**
     * With useCachedValues true, the rows and positions are taken from the cache, and the rows
     * fall back to the adapter's data when none are cached. The positions have no such fallback,
     * so a missing cached array means nothing is saved.
     */
    protected void saveCheckedCommodityToCache(boolean useCachedValues) {

        List<CommodityAdapter.Commodity> selectedCommodities = null;
        SparseBooleanArray checkedItemPositions = mCommodityList.getCheckedItemPositions();
        if (useCachedValues) {
            selectedCommodities = (ArrayList<CommodityAdapter.Commodity>) cacheManager
                    .getFromCache("UTM_SELECTED_COMMODITIES_KEY");
            checkedItemPositions = (SparseBooleanArray) cacheManager
                    .getFromCache("UTM_SELECTED_COMMODITIES_POSITION_KEY");
        }
        if (selectedCommodities == null) {
            selectedCommodities = commodityAdapter.getListData();
        }
        // If either value is null, no key is written, so the cached selection string keeps its old
        // value.
        if (checkedItemPositions != null && selectedCommodities != null) {
            CacheManager.getInstance().putToCache("UTM_SELECTED_COMMODITIES_KEY",
                    selectedCommodities);
            CacheManager.getInstance().putToCache("UTM_SELECTED_COMMODITIES_POSITION_KEY",
                    checkedItemPositions);

            String selectedCommodityString = getCheckedItemCommoditiesString(checkedItemPositions, selectedCommodities);
            CacheManager.getInstance().putToCache("UTM_SELECTED_COMMODITY_STRING_KEY",
                    selectedCommodityString);
        }
    }

    private String getCheckedCommodityFromCache() {
        String selectedCommodityCode = (String) cacheManager
                .getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        return selectedCommodityCode;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so an activity returning to the foreground shows the rows saved by
        // the last Done.
        refreshCommodityListFromCache();
    }

    private void refreshCommodityListFromCache() {
        List<CommodityAdapter.Commodity> selectedCommodities = (ArrayList<CommodityAdapter.Commodity>) cacheManager
                .getFromCache("UTM_SELECTED_COMMODITIES_KEY");

        // A missing or empty cached list leaves the adapter's current rows in place.
        if (selectedCommodities != null && !selectedCommodities.isEmpty()) {
            commodityAdapter.setListData(selectedCommodities);
            commodityAdapter.notifyDataSetChanged();
        }
    }

    private void handleSingleCommodity(List<UTMCommodityInfoModel> commodities) {
        // Only a single commodity is cached; an empty list reaches hidePicker without touching the
        // cache.
        if (commodities.size() == 1) {
            String commodityStr = commodities.get(0).getCommodityTypeC();
            CacheManager.getInstance().putToCache("UTM_SELECTED_COMMODITY_STRING_KEY", commodityStr);
        }
        hidePicker();

    }

    protected void showPicker() {
        if (mCommodityPicker != null) {
            mCommodityPicker.setVisibility(View.VISIBLE);
        }
    }

    protected void hidePicker() {
        if (mCommodityPicker != null) {
            mCommodityPicker.setVisibility(View.GONE);
        }
    }

    public void setCommodityChangeListener(OnCommodityChangeListener onCommodityChangeListener) {
        commodityChangeListener = onCommodityChangeListener;
    }

    /**
     * Strips spaces from the cached code string and upper-cases it, then checks each model whose
     * code appears anywhere in the result. For example, a cached "ab cd" becomes "ABCD": a model
     * with code "AB" is checked and one with "EF" is unchecked. The same list object is returned
     * with its flags changed.
     */
    private List<UTMCommodityInfoModel> mergeCommoditySelectionData(List<UTMCommodityInfoModel> commodities) {

        String previouslySelectedCommodityString = (String) cacheManager
                .getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        previouslySelectedCommodityString = previouslySelectedCommodityString.replaceAll(" ", "").toUpperCase();
        for (UTMCommodityInfoModel commInfoModel : commodities) {
            if (previouslySelectedCommodityString.contains(commInfoModel.getCommodityTypeC())) {
                commInfoModel.setChecked(true);
            } else {
                commInfoModel.setChecked(false);
            }
        }
        return commodities;
    }

    /**
     * Get selected commodity count
     *
     * @return the number of checked items in the commodity list
     */
    protected int getSelectedCommodityCount() {

        // getCheckedItemCount exists only from Honeycomb onward; older platforms count checked
        // positions one by one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return mCommodityList.getCheckedItemCount();
        } else {
            int count = 0;
            for (int i = mCommodityList.getCount() - 1; i >= 0; i--) {
                if (mCommodityList.isItemChecked(i)) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Toggle commodity done button
     */
    private void toggleDoneEnableDisableView() {

        // Called when the drawer opens, when it closes and on each item click, so Done tracks
        // whether anything is checked.
        int noOfCommoditiesSelected = getSelectedCommodityCount();
        if (noOfCommoditiesSelected == 0) {
            // Disable done button
            mDoneCTView.setEnabled(false);
        } else {
            // Enable done button
            mDoneCTView.setEnabled(true);
        }

    }

    /**
     * @return the selected commodity string stored in the cache
     */
    protected String getSelectedCommodities() {
        return getCheckedCommodityFromCache();
    }

    /**
     * Holds one Commodity row (display text plus a checked flag) for each commodity shown. Both
     * setListData overloads replace mData instead of adding to it.
     */
    public class CommodityAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        private Map<String, String> commodityMap;

        private List<Commodity> mData = new ArrayList<Commodity>();

        public CommodityAdapter(Context context) {

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<Commodity> getListData() {
            return mData;
        }

        /**
         * mData is cleared first, so a null list or one with a single item leaves the adapter
         * empty. Cached rows take precedence over listData. Otherwise a row is kept only if its
         * model has a non-empty code that maps to a non-empty name. For example, models with codes
         * "A", "" and "B", where only "A" is in the map, produce one row.
         */
        public void setListData(List<UTMCommodityInfoModel> listData, boolean pAndCChanged) {
            mData = new ArrayList<Commodity>();
            String selectedCommodities;
            UTMCommodityInfoModel item;

            if (listData == null || listData.size() <= 1) {
                return;
            }

            commodityMap = (Map<String, String>) cacheManager
                    .getFromCache("UTM_COMMODITY_MAPPING_KEY");

            List<Commodity> commoditiesFromCache = (List<Commodity>) CacheManager.getInstance().getFromCache(
                    "UTM_SELECTED_COMMODITIES_KEY");
            if (!CommonUtils.isCollectionNullOrEmpty(commoditiesFromCache)) {
                mData.addAll(commoditiesFromCache);
            } else {
                for (int i = 0, n = listData.size(); i < n; i++) {
                    item = listData.get(i);
                    if (CommonUtils.isAllNullOrEmpty(item.getCommodityTypeC())) {
                        continue;
                    }
                    selectedCommodities = commodityMap.get(item.getCommodityTypeC());
                    if (CommonUtils.isAllNullOrEmpty(selectedCommodities)) {
                        continue;
                    }
                    mData.add(new Commodity(selectedCommodities, item.isChecked()));

                }
            }
        }

        /**
         * The adapter keeps the caller's list itself, so later changes to that list appear here
         * after a notifyDataSetChanged.
         */
        public void setListData(List<Commodity> listData) {
            mData = listData;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Commodity getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Commodity does not override hashCode, so each row's id is its object identity hash.
            return mData.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Only new views are inflated; recycled ones reuse their holder. The item click
                // listener is installed on the parent list each time a view is inflated.
                convertView = mInflater.inflate(R.layout.list_item_checkable, parent, false);
                ListView listView = (ListView) parent;
                listView.setOnItemClickListener(itemClickListener);
                holder = new ViewHolder();
                holder.checkedTextView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.containerView = listView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Commodity data = getItem(position);

            holder.checkedTextView.setText(data.commodityText);

            // While the user has not clicked since the drawer opened, the check state comes from
            // the row data. After a click, rebinding during scrolling leaves the user's checks
            // alone.
            if (!isItemClicked) {
                if (data.checkedStatus) {
                    holder.containerView.setItemChecked(position, true);
                } else {
                    holder.containerView.setItemChecked(position, false);
                }
            }

            return convertView;
        }

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stops getView from overwriting the check state just set by the click, then
                // updates Done to match the new count.
                isItemClicked = true;
                toggleDoneEnableDisableView();

            }
        };

        /**
         * checkedStatus is written back from the list's checked positions whenever the selection
         * string is built, which is how a saved selection survives reloading the rows from the
         * cache.
         */
        private class Commodity {
            Commodity(String text, boolean checkStatus) {
                commodityText = text;
                checkedStatus = checkStatus;

            }

            String commodityText;

            boolean checkedStatus;
        }
    }

    /**
     * Holds the row's text view and the list it belongs to, so getView can set the check state
     * without looking the views up again.
     */
    private static class ViewHolder {
        TextView checkedTextView;
        ListView containerView;
    }

    public interface OnCommodityChangeListener {
        public void onCommodityChange(String commodityCode);
    }

    /**
     * Only stores the flags; they take effect the next time the drawer opens or closes.
     */
    protected void setNextButtonEnableDisableOnCommodity(boolean pipeLineButton, boolean validSelection) {
        this.pipeLineButton = pipeLineButton;
        this.validSelection = validSelection;
    }

    public void setCommodityPickerListener(OnCommodityPickerStateListener listener) {
        this.pickerListener = listener;
    }

    public interface OnCommodityPickerStateListener {
        public void onCommodityClose();
    }

    private final View.OnClickListener mEmptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // This is on purpose: To disable on click on the picker container anywhere except the image drawer might get be selected inadvertently
        }
    };
}
