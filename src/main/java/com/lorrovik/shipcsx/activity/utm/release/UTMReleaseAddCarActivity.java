/*
 * Builds the screen where a user picks cars for a release, either by ticking cars from a cached
 * inventory list or by typing car initials and numbers by hand into a second list.
 * onCreateOverridden calls initUI first, because both cache loaders write to the views and
 * adapters it creates; then it loads both lists from the cache and opens one of the two sections.
 * The inventory and manual sections are collapsible and only one is open at a time, with the two
 * toggle buttons tracking which. The inventory and manual counters decide whether Done is enabled.
 * Done writes the edited lists back to the cache, while Cancel writes back clones taken at load
 * time.
 */
package com.lorrovik.shipcsx.activity.utm.release;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.utm.TrainEquipment;
import com.lorrovik.shipcsx.model.utm.UTMCarModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each inventory row is bound to the same model objects held in mInventoryAddedCarList, so ticking
 * a row changes the activity's list directly. Manual rows share mManuallyAddedCarList the same
 * way.
 */
public class UTMReleaseAddCarActivity extends AbstractBaseActivity {

    private TextView mBtnDone;
    private EditText etCarSearch;
    private Button btnCancelSearch;
    private EditText etCarInitial;
    private EditText etCarNumber;
    private Button btnManuallyAddedCar;
    /**
     * Read from a resource in initUI; InputWatcher moves focus to the number field once the typed
     * initial reaches this length.
     */
    private int mEquipmentInitialLength;

    /**
     * Holds the car most recently built by the Add button; a new instance is created on each
     * successful add.
     */
    private UTMCarModel mManuallyAddedCar;
    private UTMInventoryAddedCarAdapter mInventoryAddedCarAdapter;
    private UTMManuallyAddedCarAdapter mManuallyAddedCarAdapter;
    /**
     * Intent extra key; its value is ADD_CARS_INVENTORY_TAB or ADD_CARS_MANUALLY_TAB and chooses
     * which section opens first.
     */
    public static final String EXTRA_SELECTED_TAB = "EXTRA_SELECTED_TAB";
    public static final String ADD_CARS_INVENTORY_TAB = "ADD_CARS_INVENTORY_TAB";
    public static final String ADD_CARS_MANUALLY_TAB = "ADD_CARS_MANUALLY_TAB";
    /**
     * When non-empty, changeNextButtonState enables Done whatever the counters are.
     */
    private String defaultSelectedTab;

    private ListView lvInventoryAddedCar;
    private ListView lvManuallyAddedCar;
    private TextView tvAddedCarLabel;
    private TextView addInventoryViewArrivedLabel;
    private TextView tvInventoryAddedCarCounter;
    private TextView tvManuallyAddedCarCounter;

    /**
     * Working list: it is shared with the inventory adapter, edited through row taps, and written
     * back to the cache on Done.
     */
    private List<UTMCarModel> mInventoryAddedCarList;
    /**
     * Clones of the cached inventory cars, taken before any edits; Cancel writes this list back to
     * the cache.
     */
    private List<UTMCarModel> mInventoryAddedCarListTemp;
    /**
     * Working manual list: Add appends to it, the row remove icon removes from it, and Done caches
     * it.
     */
    private List<UTMCarModel> mManuallyAddedCarList;
    /**
     * Load-time clones of the manual list; Cancel writes this list back to the cache.
     */
    private List<UTMCarModel> mManuallyAddedCarListTemp;
    /**
     * Number of inventory cars whose added flag is set. Each checkbox tap moves it by one, and
     * updateInventoryCounter displays it.
     */
    private int mInventoryAddedCarCounter = 0;
    /**
     * Starts at the cached manual list size, goes up on each add and down on each remove;
     * changeNextButtonState reads it.
     */
    private int mManuallyAddedCarCounter = 0;
    private String mInventoryAddedCarCounterString;
    private String mManuallyAddedCarCounterString;

    /**
     * Checked state records which section is expanded; the header click handlers read it to decide
     * which way to switch.
     */
    private ToggleButton mTbShowHideInventory;
    private ToggleButton mTbShowHideManual;
    private View addManuallyHeaderView;
    private View addInventoryHeaderView;
    private View addInventoryView;
    private View addManuallyView;
    private LinearLayout viewNoRecordFound;
    private TextView tvNoSearchRecordFound;

    /**
     * Order matters here: initUI must create the views and adapters before the cache loaders fill
     * them. A recognised tab value opens that section. Any non-empty value, even an unknown one,
     * still enables Done through changeNextButtonState. Without the extra, the inventory section
     * opens and Done stays as initUI left it, disabled, until a tick or an add recomputes it.
     */
    @Override protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.utm_release_add_cars_view);
        initUI();
        getInventoryCarListFromCache();
        getManuallyAddedCarListFromCache();
        Intent intent = getIntent();
        // getExtras is null when the intent carries no extras, so the tab value is only read when
        // a bundle exists.
        if (null != intent.getExtras()) {
            defaultSelectedTab = (String) intent.getExtras().getString(EXTRA_SELECTED_TAB);
        }
        if (!CommonUtils.containsNullOrEmpty(defaultSelectedTab)) {
            if (defaultSelectedTab.equals(ADD_CARS_INVENTORY_TAB)) {
                showInventoryAddedView();
            } else if (defaultSelectedTab.equals(ADD_CARS_MANUALLY_TAB)) {
                showManuallyAddedView();
            }
            changeNextButtonState();
        } else {
            showInventoryAddedView();
        }

    }

    /**
     * Loads the inventory list and counts the cars already flagged as added. For example, 5 cached
     * cars with 2 flagged gives a counter of 2, shown against a total of 5. A null or empty cache
     * entry shows the no-record view and hides the counter. The adapter is bound in both cases;
     * with a null list its getCount returns 0.
     */
    private void getInventoryCarListFromCache() {
        mInventoryAddedCarListTemp = new ArrayList<>();
        mInventoryAddedCarList = (List<UTMCarModel>) cacheManager.getFromCache("UTM_RELEASE_INVENTORY_CAR_LIST_KEY");
        if (!CommonUtils.isCollectionNullOrEmpty(mInventoryAddedCarList)) {
            for (UTMCarModel addCar : mInventoryAddedCarList) {
                if (addCar.isCarAdded()) {
                    mInventoryAddedCarCounter++;
                }
                // The clones are kept apart from the working list so that Cancel can put the
                // load-time state back in the cache.
                mInventoryAddedCarListTemp.add(addCar.clone());
            }
            updateInventoryCounter();
        } else {
            viewNoRecordFound.setVisibility(View.VISIBLE);
            tvInventoryAddedCarCounter.setVisibility(View.INVISIBLE);
        }
        mTbShowHideInventory.setChecked(true);
        populateCarList();
    }

    /**
     * Hands the working list to the adapter by reference and attaches the adapter, so later edits
     * to mInventoryAddedCarList show after notifyDataSetChanged.
     */
    private void populateCarList() {
        mInventoryAddedCarAdapter.setCarData(mInventoryAddedCarList);
        lvInventoryAddedCar.setAdapter(mInventoryAddedCarAdapter);
    }

    /**
     * Loads the manual list, sets the manual counter to its size and keeps the manual section
     * collapsed at start. A null or empty cache entry is replaced by a new empty list, so the Add
     * handler always has a list to append to.
     */
    private void getManuallyAddedCarListFromCache() {
        mManuallyAddedCarListTemp = new ArrayList<>();
        mManuallyAddedCarList = (List<UTMCarModel>) cacheManager.getFromCache("UTM_RELEASE_MANUALLY_ADDED_CAR_KEY");
        if (!CommonUtils.isCollectionNullOrEmpty(mManuallyAddedCarList)) {
            for (UTMCarModel addCar : mManuallyAddedCarList) {
                mManuallyAddedCarListTemp.add(addCar.clone());
            }
            mManuallyAddedCarCounter = mManuallyAddedCarList.size();
            tvAddedCarLabel.setVisibility(View.VISIBLE);
            mManuallyAddedCarCounterString = getString(R.string.utm_release_added_car_manually_counter_label,
                    mManuallyAddedCarList.size());
            tvManuallyAddedCarCounter.setVisibility(View.VISIBLE);
            tvManuallyAddedCarCounter.setText(mManuallyAddedCarCounterString);

        } else {
            tvAddedCarLabel.setVisibility(View.GONE);
            tvManuallyAddedCarCounter.setVisibility(View.INVISIBLE);
            mManuallyAddedCarList = new ArrayList<UTMCarModel>();
        }
        // Collapsed here; onCreateOverridden may open this section afterwards if the intent asks
        // for the manual tab.
        mTbShowHideManual.setChecked(false);
        addManuallyView.setVisibility(View.GONE);
        mManuallyAddedCarAdapter.setCarId(mManuallyAddedCarList);
        lvManuallyAddedCar.setAdapter(mManuallyAddedCarAdapter);
    }

    /**
     * One listener serves the Add button, the cancel-search button, both section headers, the
     * search field and the back and next buttons. The switch on the view id picks the action; any
     * other id falls through to default and does nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override public void onClick(View v) {
            switch (v.getId()) {
            // Trims both fields and builds a TrainEquipment. If validateEquipment rejects it,
            // nothing changes and the typed text stays. On success the car is appended, the fields
            // are cleared, and the counter and Done state are updated.
            case R.id.btn_add_car:
                hideSoftKeyboard(v, 0);
                TrainEquipment equipment = new TrainEquipment(etCarInitial.getText().toString().trim(),
                        etCarNumber.getText().toString().trim());
                if (validateEquipment(equipment)) {
                    mManuallyAddedCar = new UTMCarModel();
                    mManuallyAddedCar.setTrainEquipment(equipment);
                    mManuallyAddedCarList.add(mManuallyAddedCar);

                    mManuallyAddedCarAdapter.setCarId(mManuallyAddedCarList);
                    mManuallyAddedCarAdapter.notifyDataSetChanged();

                    if (!CommonUtils.isCollectionNullOrEmpty(mManuallyAddedCarList)) {
                        mManuallyAddedCarCounterString = getString(R.string.utm_release_added_car_manually_counter_label,
                                mManuallyAddedCarList.size());
                        tvAddedCarLabel.setVisibility(View.VISIBLE);
                        tvManuallyAddedCarCounter.setVisibility(View.VISIBLE);
                        tvManuallyAddedCarCounter.setText(mManuallyAddedCarCounterString);
                    } else {
                        tvAddedCarLabel.setVisibility(View.GONE);
                        tvManuallyAddedCarCounter.setVisibility(View.GONE);
                    }
                    // Clearing the text fires InputWatcher, which calls setAddCarButtonState. With
                    // both fields empty that also leaves the Add button disabled.
                    etCarInitial.setText("");
                    etCarNumber.setText("");
                    etCarInitial.clearFocus();
                    etCarNumber.clearFocus();
                    btnManuallyAddedCar.setEnabled(false);
                    // Counted after the append, so changeNextButtonState on the next line sees the
                    // new total. For example, 0 manual cars plus one add gives 1, which enables
                    // Done.
                    mManuallyAddedCarCounter++;
                    changeNextButtonState();
                }
                break;

            case R.id.btn_cancel_search:
                resetSearchInput();
                break;

            // The two sections are mutually exclusive. Tapping the inventory header while it is
            // open switches to the manual section, and tapping it while it is closed reopens the
            // inventory section.
            case R.id.layout_utm_release_add_from_inventory_header:
                if (mTbShowHideInventory.isChecked()) {
                    showManuallyAddedView();
                } else {
                    showInventoryAddedView();
                }
                break;

            case R.id.layout_utm_release_add_manually_header:
                if (mTbShowHideManual.isChecked()) {
                    showInventoryAddedView();
                } else {
                    showManuallyAddedView();
                }
                break;

            // Cancel writes the load-time clones back under both cache keys, so the cache holds
            // the lists as they were cloned at start rather than the edited working lists.
            case R.id.tv_back:
                cacheManager.putToCache("UTM_RELEASE_INVENTORY_CAR_LIST_KEY",
                        mInventoryAddedCarListTemp);
                cacheManager.putToCache("UTM_RELEASE_MANUALLY_ADDED_CAR_KEY",
                        mManuallyAddedCarListTemp);
                finish();
                break;

            // Done commits the working lists, including ticked flags and manual adds and removals,
            // under the same keys the loaders read.
            case R.id.tv_next:
                cacheManager.putToCache("UTM_RELEASE_INVENTORY_CAR_LIST_KEY",
                        mInventoryAddedCarList);
                cacheManager.putToCache("UTM_RELEASE_MANUALLY_ADDED_CAR_KEY",
                        mManuallyAddedCarList);
                finish();
                break;

            default:
                break;
            }

        }
    };

    /**
     * An empty constraint makes InventoryCarFilter return the whole inventory list, so this both
     * clears the field and shows every car again.
     */
    private void resetSearchInput() {
        etCarSearch.setText("");
        filterCar("", mInventoryAddedCarAdapter);
        hideSoftKeyboard(etCarSearch, 0);
        etCarSearch.clearFocus();
    }

    /**
     * Clears the search first so the section always reopens on the full list. When there is
     * nothing to show, it shows the no-record view in place of the list.
     */
    private void showInventoryAddedView() {
        resetSearchInput();
        addManuallyView.setVisibility(View.GONE);
        mTbShowHideInventory.setChecked(true);
        mTbShowHideManual.setChecked(false);
        if (!CommonUtils.isCollectionNullOrEmpty(mInventoryAddedCarList)) {
            addInventoryView.setVisibility(View.VISIBLE);
            viewNoRecordFound.setVisibility(View.GONE);
        } else {
            addInventoryView.setVisibility(View.GONE);
            viewNoRecordFound.setVisibility(View.VISIBLE);
        }
    }

    private void showManuallyAddedView() {
        addInventoryView.setVisibility(View.GONE);
        viewNoRecordFound.setVisibility(View.GONE);
        addManuallyView.setVisibility(View.VISIBLE);
        mTbShowHideInventory.setChecked(false);
        mTbShowHideManual.setChecked(true);
    }

    /**
     * With a tab extra present, Done is always enabled. Otherwise Done needs at least one ticked
     * inventory car or one manual car. For example, counters 0 and 0 disable it, while 0 and 1
     * enable it.
     */
    private void changeNextButtonState() {
        if (CommonUtils.containsNullOrEmpty(defaultSelectedTab)) {
            if (mInventoryAddedCarCounter > 0 || mManuallyAddedCarCounter > 0) {
                mBtnDone.setEnabled(true);
            } else {
                mBtnDone.setEnabled(false);
            }
        } else {
            mBtnDone.setEnabled(true);
        }
    }

    /**
     * Creates every view reference, both adapters and all listeners; the cache loaders and tab
     * selection depend on all of these existing.
     */
    private void initUI() {

        setTitle(R.string.utm_release_add_cars_title);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        mBtnDone = getNextButton();
        // Done starts disabled; only changeNextButtonState enables it later.
        mBtnDone.setEnabled(false);

        setDefaultRoundedBackButton(R.string.common_cancel_action);
        setBackButton(getResources().getString(R.string.cancel), mOnClickListener);

        addInventoryHeaderView = findViewById(R.id.layout_utm_release_add_from_inventory_header);
        addManuallyHeaderView = findViewById(R.id.layout_utm_release_add_manually_header);
        addInventoryView = findViewById(R.id.layout_utm_release_add_from_inventory);
        addManuallyView = findViewById(R.id.layout_utm_release_add_manually);

        addInventoryViewArrivedLabel = (TextView) findViewById(R.id.tv_header_seq);
        addInventoryViewArrivedLabel.setText(getString(R.string.utm_pre_release_car_detail_header_arrived_label));

        mTbShowHideInventory = (ToggleButton) findViewById(R.id.tb_show_hide_inventory);
        mTbShowHideManual = (ToggleButton) findViewById(R.id.tb_show_hide_manual);

        mTbShowHideInventory.setChecked(false);
        mTbShowHideInventory.setChecked(false);

        lvManuallyAddedCar = (ListView) findViewById(R.id.lv_manually_added_cars);
        lvInventoryAddedCar = (ListView) findViewById(R.id.lv_car_list);

        etCarInitial = (EditText) findViewById(R.id.et_car_initial);
        etCarNumber = (EditText) findViewById(R.id.et_car_number);
        mEquipmentInitialLength = getResources().getInteger(R.integer.equipment_initial_max_length);

        etCarInitial.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        CommonUtils.setMaxLengthAndAllCaps(etCarInitial, MaxLength.EQUIPMENT_INITIAL.getValue());
        // The initial field gets the number field as its next view, so a full-length initial moves
        // focus on to the number.
        etCarInitial.addTextChangedListener(new InputWatcher(etCarInitial, etCarNumber));

        // The number field's watcher has no next view; its id is not et_car_initial, so it only
        // refreshes the Add button state.
        etCarNumber.addTextChangedListener(new InputWatcher(etCarNumber));

        viewNoRecordFound = (LinearLayout) findViewById(R.id.tv_no_record_found_msg);
        btnManuallyAddedCar = (Button) findViewById(R.id.btn_add_car);
        tvAddedCarLabel = (TextView) findViewById(R.id.tv_added_cars_label);
        tvInventoryAddedCarCounter = (TextView) findViewById(R.id.tv_inventory_added_counter);
        tvManuallyAddedCarCounter = (TextView) findViewById(R.id.tv_manually_added_counter);
        tvNoSearchRecordFound = (TextView) findViewById(R.id.tv_no_search_record_found_msg);

        addInventoryHeaderView.setOnClickListener(mOnClickListener);
        addManuallyHeaderView.setOnClickListener(mOnClickListener);
        btnManuallyAddedCar.setEnabled(false);
        btnManuallyAddedCar.setOnClickListener(mOnClickListener);

        mManuallyAddedCarAdapter = new UTMManuallyAddedCarAdapter(getBaseActivityDelegate(), R.layout.utm_release_add_cars_items);
        mInventoryAddedCarAdapter = new UTMInventoryAddedCarAdapter(getBaseActivityDelegate(), R.layout.utm_release_car_detail_list_item);
        etCarSearch = (EditText) findViewById(R.id.et_car_search);
        CommonUtils.setAllCaps(etCarSearch);
        // The shared listener has no case for the search field's id, so a tap on it reaches
        // default.
        etCarSearch.setOnClickListener(mOnClickListener);
        btnCancelSearch = (Button) findViewById(R.id.btn_cancel_search);
        btnCancelSearch.setOnClickListener(mOnClickListener);
        etCarSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke. The text is lower-cased here and again inside the
                // filter, and matching compares it against lower-cased car ids.
                String carIdToSearch = etCarSearch.getText().toString().toLowerCase();
                filterCar(carIdToSearch, mInventoryAddedCarAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The search action only hides the keyboard and consumes the event; results are already
        // current from onTextChanged.
        etCarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(etCarSearch, 0);
                    result = true;
                }
                return result;
            }
        });

        // When rows are visible, the inventory section's weight drops to 0.1 at once. 10 ms later
        // it is re-laid out on the UI thread: a short list (total below visible count, or below 8
        // items) gets wrap-content height. Otherwise it keeps weight 0.1. For example, 5 cars wrap
        // their content and 20 cars keep the weight.
        lvInventoryAddedCar.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addInventoryView.getLayoutParams();
                    params.weight = 0.1f;
                    addInventoryView.setLayoutParams(params);

                    // TimerTask runs on the Timer's own thread, so the layout change is posted
                    // back with runOnUiThread; views may only be changed on the UI thread.
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {

                        @Override public void run() {
                            runOnUiThread(new Runnable() {

                                @Override public void run() {

                                    if (totalItemCount < visibleItemCount) {
                                        addInventoryView.setLayoutParams(
                                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                    } else if (totalItemCount < 8) {
                                        addInventoryView.setLayoutParams(
                                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                    } else {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addInventoryView
                                                .getLayoutParams();
                                        params.weight = 0.1f;
                                        addInventoryView.setLayoutParams(params);
                                    }

                                }
                            });
                        }
                    }, 10);

                }
            }

        });
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and then publishResults on the UI
     * thread, so the list refreshes asynchronously after this call returns.
     */
    protected void filterCar(String carIdToSearch, UTMInventoryAddedCarAdapter carAdapter) {
        carAdapter.getFilter().filter(carIdToSearch);
    }

    /**
     * The total shown is the full inventory list size, not the filtered count. For example, 2
     * ticked of 5 cars stays 2 of 5 while a search shows only one row. A zero counter hides the
     * label but keeps its space (INVISIBLE).
     */
    public void updateInventoryCounter() {
        if (mInventoryAddedCarCounter > 0) {
            mInventoryAddedCarCounterString = getString(R.string.utm_release_added_car_inventory_counter_label,
                    mInventoryAddedCarCounter, mInventoryAddedCarList.size());
            tvInventoryAddedCarCounter.setVisibility(View.VISIBLE);
            tvInventoryAddedCarCounter.setText(mInventoryAddedCarCounterString);
        } else {
            tvInventoryAddedCarCounter.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Returns false when both parts are empty, so an empty submission is ignored silently;
     * otherwise the result comes from isCarValid.
     */
    private boolean validateEquipment(final TrainEquipment carModel) {
        boolean inputChanged = false;
        if (CommonUtils.isAllNullOrEmpty(carModel.getEquipmentInitial(), carModel.getEquipmentNumber())) {
            // Empty, do nothing
        } else {
            if (isCarValid(carModel, getResources())) {
                inputChanged = true;
            }
        }

        return inputChanged;
    }

    /**
     * Valid only if the trimmed initial has between 1 and equipment_initial_max_length characters,
     * with no non-letters, and the trimmed number has between 1 and equipment_number_max_length
     * characters. The number's characters are not checked, only its length. Both limits come from
     * integer resources.
     */
    public static boolean isCarValid(final TrainEquipment carModel, Resources resources) {
        boolean rtnFlag = false;
        int equipInitialLengtn = carModel.getEquipmentInitial() == null ? 0 : carModel.getEquipmentInitial().trim().length();
        int equipNumLength = carModel.getEquipmentNumber() == null ? 0 : carModel.getEquipmentNumber().trim().length();
        if (equipInitialLengtn > 0
                && equipInitialLengtn <= resources.getInteger(R.integer.equipment_initial_max_length)
                && !CommonUtils.containsNonAlphabet(carModel.getEquipmentInitial())) {
            if (equipNumLength > 0
                    && equipNumLength <= resources.getInteger(R.integer.equipment_number_max_length)) {
                rtnFlag = true;
            }
        }

        return rtnFlag;
    }

    /**
     * Enables Add only when CommonUtils.containsNullOrEmpty reports neither field's text as
     * missing. Full validation happens only on tap, in validateEquipment.
     */
    private void setAddCarButtonState() {
        if (btnManuallyAddedCar != null) {
            if (!CommonUtils.containsNullOrEmpty(etCarInitial.getText().toString(),
                    etCarNumber.getText().toString())) {
                btnManuallyAddedCar.setEnabled(true);
            } else {
                btnManuallyAddedCar.setEnabled(false);
            }
        }
    }

    /**
     * Shows mCarList, which setCarData sets to the activity's list and publishResults later swaps
     * for the filtered result. Rows report themselves disabled, so a row tap does nothing;
     * selection works only through the checkbox image.
     */
    private class UTMInventoryAddedCarAdapter extends BaseAdapter implements Filterable {

        private Activity mCallerActivity;
        private int mItemLayoutId;
        private LayoutInflater mInflater;
        private List<UTMCarModel> mCarList;
        private List<UTMCarModel> mFilteredList;
        private boolean dataLoaded = false;
        private InventoryCarFilter filter;

        public UTMInventoryAddedCarAdapter (
                BaseActivityDelegate callerActDelegate,
                int layoutId) {
            mCallerActivity = callerActDelegate.getActivity();
            mItemLayoutId = layoutId;
            mInflater = mCallerActivity.getLayoutInflater();
            mFilteredList = new ArrayList<>();
        }

        /**
         * A null list leaves dataLoaded false and the adapter empty; notifyDataSetChanged redraws
         * in both cases.
         */
        public void setCarData(List<UTMCarModel> carList) {
            mCarList = carList;
            if (carList != null) {
                dataLoaded = true;
                mFilteredList.addAll(carList);
            }
            notifyDataSetChanged();
        }


        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return (mCarList != null) ? mCarList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mCarList.get(position);
        }

        /**
         * Recycles row views through the holder stored in the view's tag. Striping is applied
         * again at bind time because a recycled view can come back at a position of the other
         * parity.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            InventoryViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(mItemLayoutId, null);
                holder = new InventoryViewHolder();
                if ((position % 2) == 0) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.transparent));

                } else {
                    convertView.setBackgroundColor(getResources().getColor(R.color.backgound_app));
                }
                holder.tvSeq = (TextView) convertView.findViewById(R.id.tv_seq);
                holder.tvCarId = (TextView) convertView.findViewById(R.id.tv_cars);
                holder.tvReservationNo = (TextView) convertView.findViewById(R.id.tv_aligned);
                holder.ivImgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
                convertView.setTag(holder);
            } else {
                holder = (InventoryViewHolder) convertView.getTag();
            }
            setTrainListItemData(convertView, holder, mCarList.get(position), position);
            return convertView;
        }

        private void setTrainListItemData(View convertView, InventoryViewHolder holder, final UTMCarModel carModel, int position) {
            if (carModel != null) {
                if ((position % 2) == 0) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.transparent));

                } else {
                    convertView.setBackgroundColor(getResources().getColor(R.color.backgound_app));
                }
                String timeStamp = "";
                // Blank timestamps and the literal "&nbsp;" placeholder leave the column empty.
                // Any other value is reparsed from the "MM/dd/yy HH:mm" pattern into "MM/dd/yy",
                // which drops the time of day.
                if(!CommonUtils.isAllNullOrEmpty(carModel.getPlacementTimeStamp()) && !"&nbsp;".equals(carModel.getPlacementTimeStamp())) {
                    timeStamp = DateUtils.convertDateFormatToAnotherDateFormat(carModel.getPlacementTimeStamp(),
                            "MM/dd/yy HH:mm", "MM/dd/yy");
                }
                holder.tvSeq.setText(timeStamp);
                holder.tvCarId.setText(carModel.getCarId());
                holder.tvReservationNo.setText(carModel.getReservationNo());

                // The listener is rebuilt on every bind so it captures the model now shown in this
                // recycled row.
                holder.ivImgSelected.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideSoftKeyboard(etCarSearch, 0);
                        // Flips the car's flag and moves the counter with it. For example, a
                        // counter of 2 and a tap on a ticked car gives an unticked car and a
                        // counter of 1. Done state and the label are then recomputed.
                        if (carModel.isCarAdded()) {
                            carModel.setCarAdded(false);
                            mInventoryAddedCarCounter--;
                        } else {
                            carModel.setCarAdded(true);
                            mInventoryAddedCarCounter++;
                        }
                        changeNextButtonState();
                        updateInventoryCounter();
                        mInventoryAddedCarAdapter.notifyDataSetChanged();
                    }
                });

                if (carModel.isCarAdded()) {
                    holder.ivImgSelected.setImageResource(R.drawable.ic_check_box_on_utm);
                } else {
                    holder.ivImgSelected.setImageResource(R.drawable.ic_check_box_off_utm);
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new InventoryCarFilter();
            }
            return filter;
        }

        /**
         * Matching is a case-insensitive substring test on each car id, always run against the
         * full mInventoryAddedCarList rather than the current result. For example, "12" keeps
         * every car whose id contains 12. An empty constraint returns the full list itself.
         */
        private class InventoryCarFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                if (filterString != null && filterString.toString().length() > 0) {
                    ArrayList<UTMCarModel> filterList = new ArrayList<UTMCarModel>();

                    for (int i = 0; i < mInventoryAddedCarList.size(); i++) {
                        UTMCarModel carModel = mInventoryAddedCarList.get(i);
                        if (carModel.getCarId().toLowerCase().contains(filterString)) {
                            filterList.add(carModel);
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    synchronized (this) {
                        results.values = mInventoryAddedCarList;
                        results.count = mInventoryAddedCarList.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result hides the list, shows the no-results message and shrinks the
                // section to wrap its content. A non-empty result shows the list again. Either way
                // mCarList is replaced, so getCount and getView now follow the result.
                mCarList = (List<UTMCarModel>) results.values;
                if (CommonUtils.isCollectionNullOrEmpty(mCarList)) {
                    mCarList = new ArrayList<UTMCarModel>();
                    lvInventoryAddedCar.setVisibility(View.GONE);
                    tvNoSearchRecordFound.setVisibility(View.VISIBLE);
                    addInventoryView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    notifyDataSetChanged();
                    tvNoSearchRecordFound.setVisibility(View.GONE);
                    lvInventoryAddedCar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Lists the manually added cars as initial and number pairs, each with a remove icon. It reads
     * mManuallyAddedCarList by reference, so adds and removes done in the activity appear after
     * notifyDataSetChanged.
     */
    private class UTMManuallyAddedCarAdapter extends BaseAdapter {

        private Activity mCallerActivity;
        private int mItemLayoutId;
        private LayoutInflater mInflater;
        private List<UTMCarModel> mCarList;
        private boolean dataLoaded = false;

        public UTMManuallyAddedCarAdapter (
                BaseActivityDelegate callerActDelegate,
                int layoutId) {
            mCallerActivity = callerActDelegate.getActivity();
            mItemLayoutId = layoutId;
            mInflater = mCallerActivity.getLayoutInflater();
        }

        /**
         * Stores the list reference without copying it; a null list leaves getCount at 0.
         */
        public void setCarId(List<UTMCarModel> carId) {
            mCarList = carId;
            if (carId != null) {
                dataLoaded = true;
            }
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return (mCarList != null) ? mCarList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mCarList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ManuallyViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(mItemLayoutId, null);
                holder = new ManuallyViewHolder();
                holder.tvCarIdAlpha = (EditText) convertView.findViewById(R.id.et_car_id_alpha);
                holder.tvCarIdNum = (EditText) convertView.findViewById(R.id.et_car_id_num);
                CommonUtils.setAllCaps(holder.tvCarIdAlpha);
                CommonUtils.setAllCaps(holder.tvCarIdNum);
                holder.ivRemoveCar = (ImageView) convertView.findViewById(R.id.iv_remove_car);
                convertView.setTag(holder);
            } else {
                holder = (ManuallyViewHolder) convertView.getTag();
            }
            setCarListItemData(convertView, holder, mCarList.get(position), position);
            return convertView;
        }

        private void setCarListItemData(View convertView, ManuallyViewHolder holder, final UTMCarModel carModel, int position) {
            if (carModel != null) {
                holder.tvCarIdAlpha.setText(carModel.getTrainEquipment().getEquipmentInitial());
                holder.tvCarIdNum.setText(carModel.getTrainEquipment().getEquipmentNumber());
                holder.ivRemoveCar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The ListView works out the row index from the icon's parent view.
                        // Because the adapter shares mManuallyAddedCarList, that index removes the
                        // same car from the activity's list.
                        int removePos = lvManuallyAddedCar.getPositionForView((View) view.getParent());
                        mManuallyAddedCarList.remove(removePos);
                        mManuallyAddedCarAdapter.notifyDataSetChanged();
                        if (!CommonUtils.isCollectionNullOrEmpty(mManuallyAddedCarList)) {
                            mManuallyAddedCarCounterString = getString(R.string.utm_release_added_car_manually_counter_label,
                                    mManuallyAddedCarList.size());
                            tvManuallyAddedCarCounter.setVisibility(View.VISIBLE);
                            tvManuallyAddedCarCounter.setText(mManuallyAddedCarCounterString);
                        } else {
                            tvManuallyAddedCarCounter.setVisibility(View.INVISIBLE);
                            tvAddedCarLabel.setVisibility(View.GONE);
                        }
                        // Decremented once per removal so the counter matches the list size. For
                        // example, 1 car removed leaves 0, and with no ticked inventory cars and
                        // no tab extra that disables Done.
                        mManuallyAddedCarCounter--;
                        changeNextButtonState();
                    }
                });
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches the row's two text fields and remove icon so rebinding a recycled row skips
         * findViewById.
         */
        private class ManuallyViewHolder {
            private EditText tvCarIdAlpha;
            private EditText tvCarIdNum;
            private ImageView ivRemoveCar;
        }
    }

    /**
     * Static so it holds no reference to the activity; it caches the inventory row's views in the
     * row's tag.
     */
    private static class InventoryViewHolder {
        TextView tvSeq;
        TextView tvCarId;
        TextView tvReservationNo;
        ImageView ivImgSelected;
    }

    /**
     * Both car fields use this watcher to refresh the Add button after each edit. Only the watcher
     * for the initial field also moves focus.
     */
    private class InputWatcher implements TextWatcher {

        private final EditText focusedEditText;
        private final View nextFocusableView;

        public InputWatcher(EditText editText) {
            this(editText, null);
        }

        public InputWatcher(EditText editText, View focusableView) {
            super();
            focusedEditText = editText;
            nextFocusableView = focusableView;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {
            if (focusedEditText.getId() == R.id.et_car_initial) {
                // For example, if equipment_initial_max_length is 4, typing the fourth letter
                // sends focus to the number field. The number field's watcher never reaches this
                // branch, so its null next view is not used.
                if (s.length() == mEquipmentInitialLength) {
                    nextFocusableView.requestFocus();
                }
            }
            setAddCarButtonState();
        }
    }

}
