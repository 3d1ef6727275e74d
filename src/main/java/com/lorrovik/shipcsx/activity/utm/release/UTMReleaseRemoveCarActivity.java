/*
 * Shows the cars of a train read from the shared cache and lets the user mark cars for removal,
 * each with a reason picked in a single-choice dialog. The list is read once at creation, and
 * clone() results of each car are kept so the back action can put the unedited list back under the
 * same cache key, while the next action stores the edited models. A filterable adapter narrows the
 * rows by car ID as the search text changes. Checkbox and reason clicks set the selected-car field
 * and then open the reason dialog. A running count of removed cars decides whether the next button
 * is enabled.
 */
package com.lorrovik.shipcsx.activity.utm.release;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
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
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.model.utm.UTMCarModel;
import com.lorrovik.shipcsx.model.utm.prereleaseformatter.PreReleaseFormattingRulesModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UTMReleaseRemoveCarActivity extends AbstractBaseActivity {

    private TextView mBtnDone;
    /**
     * mRemoveCarList is the list object read from the cache, and its models are edited in place;
     * mRemoveListTemp holds the clone() result of each car, taken before any edit.
     */
    private List<UTMCarModel> mRemoveCarList, mRemoveListTemp;
    private ListView lvCarList, lvRemoveCarReasonList;
    private UTMRemoveCarAdapter mRemoveCarAdapter;
    /**
     * Set by the row click handlers just before the reason dialog opens; the dialog, its adapter
     * and the Done handler all read it, so it must be set before showRemoveCarsReasonsDialog runs.
     */
    private UTMCarModel mSelectedCar;
    private AlertDialog releaseTrainDialog;
    private EditText etCarSearch;
    private Button btnCancelSearch;
    private View searchView;
    private TextView tvNoRecordFound, tvNoSearchRecordFound, tvReasonDialogTitle;
    private Context mContext;
    private CustomTextView mDoneCTView, mCancelCTView;
    private UTMRemoveCarReasonAdapter mUTMRemoveCarReasonAdapter;
    /**
     * Filled once in initUI and reused for every dialog opened for a car whose owner type code is
     * P.
     */
    private List<PreReleaseFormattingRulesModel> privateCarReasonRejectList = new ArrayList<PreReleaseFormattingRulesModel>();
    private List<PreReleaseFormattingRulesModel> nonPrivateCarReasonRejectList = new ArrayList<PreReleaseFormattingRulesModel>();

    /**
     * Disables the next button when every car is marked removed. For example, 5 cars with 5
     * removed disables it and 4 removed enables it; a null or empty list gives 0 == 0, so it stays
     * disabled.
     */
    private void changeNextButtonState() {
        if (this.mRemovedCarCount == (this.mRemoveCarList == null ? 0 : this.mRemoveCarList.size())) {
            mBtnDone.setEnabled(false);
        } else {
            mBtnDone.setEnabled(true);
        }
    }

    /**
     * Kept in step with the cars' removed flags: counted up while loading, raised on Done only for
     * a car not yet removed, and lowered when a removed car is unchecked.
     */
    private int mRemovedCarCount = 0;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.utm_release_remove_cars_view);
        mContext = this;
        mUTMRemoveCarReasonAdapter = new UTMRemoveCarReasonAdapter(mContext);
        // initUI must run first, because reading the list uses searchView, tvNoRecordFound and
        // mRemoveCarAdapter, which initUI creates.
        initUI();
        getRemoveCarListFromCache();
    }

    @SuppressWarnings("unchecked")
    private void getRemoveCarListFromCache() {

        // clone objects to temp list to work with
        mRemoveListTemp = new ArrayList<UTMCarModel>();
        // A null or empty cache entry takes the else branch; the adapter then gets null and
        // getCount returns 0.
        mRemoveCarList = (List<UTMCarModel>) cacheManager.getFromCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY");
        if (!CommonUtils.isCollectionNullOrEmpty(mRemoveCarList)) {
            for (UTMCarModel carModel : mRemoveCarList) {
                // These clones are what the back action writes back to the cache, so leaving the
                // screen that way drops the edits made here.
                mRemoveListTemp.add((UTMCarModel) carModel.clone());
                if (carModel.isCarRemoved()) {
                    mRemovedCarCount++;
                }
            }
            this.searchView.setVisibility(View.VISIBLE);
            tvNoRecordFound.setVisibility(View.GONE);
        } else {
            this.searchView.setVisibility(View.GONE);
            tvNoRecordFound.setVisibility(View.VISIBLE);
        }
        changeNextButtonState();
        populateCarList();
    }

    /**
     * displays car list for removing cars
     */
    private void populateCarList() {
        // The adapter keeps this same list reference, so checkbox edits to the models show up
        // without copying.
        mRemoveCarAdapter.setCarData(mRemoveCarList);
        lvCarList.setAdapter(mRemoveCarAdapter);
    }

    /**
     * inits the ui and sets the handlers
     */
    private void initUI() {
        setTitle(R.string.utm_cars_on_train_label);
        // The next and back buttons share mOnClickListener, which tells them apart by view id.
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        mBtnDone = getNextButton();
        setDefaultRoundedBackButton(R.string.common_cancel_action);
        setBackButton(getResources().getString(R.string.cancel), mOnClickListener);
        searchView = findViewById(R.id.release_search_car_view);

        tvNoRecordFound = (TextView) findViewById(R.id.tv_no_record_found);
        tvNoSearchRecordFound = (TextView) findViewById(R.id.tv_no_search_record_found_msg);

        populatePrivateCarReasonRejectList();
        populateNonPrivateCarReasonRejectList();
        lvCarList = (ListView) findViewById(R.id.lv_car_list);
        // Must exist before getRemoveCarListFromCache hands it the data and before the search
        // watcher filters through it.
        mRemoveCarAdapter = new UTMRemoveCarAdapter(getBaseActivityDelegate(), R.layout.utm_release_car_detail_list_item);

        initSearchView();
    }

    /**
     * populate private car revomve reason list
     */
    private void populatePrivateCarReasonRejectList() {
        privateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("DE", "Data Error - Car Not On Train "));
        privateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("FC", "Keeping Car - Frozen Lading"));
        privateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("KM", "Keeping Car for Maintenance"));
        privateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("KI", "Keeping For Spare Car Inventory"));
        privateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("UL", "Keeping Car to Unload Later"));
        privateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("RS", "Returning Load - Lading Not Accepted"));
        // The dialog shows reasons in the comparator's order rather than the order they are added
        // here.
        Collections.sort(privateCarReasonRejectList, PreReleaseFormattingRulesModel.COMPARE_BY_VALUE);
    }

    /**
     * populate non private car reject reason list
     */
    private void populateNonPrivateCarReasonRejectList() {
        // Same as the private list without the KM and KI reasons; used for cars whose owner type
        // code is not P.
        nonPrivateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("DE", "Data Error - Car Not On Train "));
        nonPrivateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("FC", "Keeping Car - Frozen Lading"));
        nonPrivateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("UL", "Keeping Car to Unload Later"));
        nonPrivateCarReasonRejectList.add(new PreReleaseFormattingRulesModel("RS", "Returning Load - Lading Not Accepted"));
        Collections.sort(nonPrivateCarReasonRejectList, PreReleaseFormattingRulesModel.COMPARE_BY_VALUE);
    }

    /**
     * constrains the view holder
     */
    private static class ViewHolder {
        /**
         * Cached in the row's tag so a recycled row skips its findViewById lookups.
         */
        TextView tvSeq, tvCarId, tvReservationNo, tvCarRemoveReason;
        ImageView ivImgSelected;
        View removeReasonView;
    }

    /**
     * inits the search bar
     */
    private void initSearchView() {

        etCarSearch = (EditText) findViewById(R.id.et_car_search);
        CommonUtils.setAllCaps(etCarSearch);
        etCarSearch.setOnClickListener(mOnClickListener);
        btnCancelSearch = (Button) findViewById(R.id.btn_cancel_search);
        btnCancelSearch.setOnClickListener(mOnClickListener);
        etCarSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s and filters on every keystroke; the filter
                // lowercases the text again.
                String filterString = etCarSearch.getText().toString().toLowerCase();
                filterCar(filterString, mRemoveCarAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etCarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search key is consumed; any other editor action returns false and keeps
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(etCarSearch, 0);
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * filter cars by nmumber
     * 
     * @param filterText
     * @param adapter
     */
    protected void filterCar(String filterText, UTMRemoveCarAdapter adapter) {
        // Filtering is asynchronous: performFiltering runs on a worker thread and the adapter
        // changes only in publishResults.
        adapter.getFilter().filter(filterText);
    }

    /**
     * Shows one row per car in mCarList, which is either the full list or the latest filter
     * result; both hold the same model objects, so a change made through a filtered row also
     * changes the full list.
     */
    private class UTMRemoveCarAdapter extends BaseAdapter implements Filterable {

        private List<UTMCarModel> mCarList;
        private Activity mCallerActivity;
        private LayoutInflater mInflater;
        private int mItemLayoutId;
        private boolean dataLoaded = false;
        private List<UTMCarModel> mFilteredList;
        private RemoveCarFilter filter;

        public UTMRemoveCarAdapter(BaseActivityDelegate callerActivityDelegate, int itemLayoutId) {
            this.mCallerActivity = callerActivityDelegate.getActivity();
            this.mItemLayoutId = itemLayoutId;
            this.mInflater = this.mCallerActivity.getLayoutInflater();
            this.mFilteredList = new ArrayList<UTMCarModel>();
        }

        /**
         * With null data the list reference is still replaced and notified, leaving zero rows.
         */
        public void setCarData(List<UTMCarModel> data) {
            this.mCarList = data;
            if (data != null) {
                this.dataLoaded = true;
                mFilteredList.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int result = 0;
            if (this.mCarList != null) {
                result = this.mCarList.size();
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            // Reads mCarList, the filtered list, so positions match what is on screen.
            return this.mCarList.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = this.mInflater.inflate(mItemLayoutId, null);
                holder = new ViewHolder();

                // Alternates the background by position parity; setTrainListItemData sets it again
                // because a recycled view may come back at a position of the other parity.
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    convertView.setBackgroundColor(getResources().getColor(R.color.backgound_app));
                }
                holder.removeReasonView = convertView.findViewById(R.id.layout_remove_reason);
                holder.tvSeq = (TextView) convertView.findViewById(R.id.tv_seq);
                holder.tvCarId = (TextView) convertView.findViewById(R.id.tv_cars);

                holder.tvReservationNo = (TextView) convertView.findViewById(R.id.tv_aligned);
                holder.tvCarRemoveReason = (TextView) convertView.findViewById(R.id.tv_car_remove_reason);
                holder.ivImgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            setTrainListItemData(convertView, holder, this.mCarList.get(position), position);
            return convertView;
        }

        private void setTrainListItemData(View cv, ViewHolder holder, final UTMCarModel removeCarModel, int pos) {
            if (removeCarModel != null) {
                if (pos % 2 == 0) {
                    cv.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    cv.setBackgroundColor(getResources().getColor(R.color.backgound_app));
                }
                holder.tvSeq.setText(removeCarModel.getSequenceNo());
                holder.tvCarId.setText(removeCarModel.getCarId());
                holder.tvReservationNo.setText(removeCarModel.getReservationNo());
                // A new listener is bound on every bind so that it captures this row's model, not
                // the car the recycled view showed before.
                holder.ivImgSelected.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideSoftKeyboard(etCarSearch, 0);
                        mSelectedCar = removeCarModel;
                        // Unchecking a removed car clears its reason text and code so the dialog
                        // starts empty next time.
                        if (mSelectedCar.isCarRemoved()) {
                            mSelectedCar.setCarRemoved(false);
                            mRemovedCarCount--;
                            changeNextButtonState();
                            mSelectedCar.setRemoveCarReason("");
                            mSelectedCar.setRemoveReasonCode("");
                            mRemoveCarAdapter.notifyDataSetChanged();
                        } else {
                            // The car is not marked removed yet; that happens only when Done is
                            // pressed in the dialog.
                            showRemoveCarsReasonsDialog();
                        }

                    }

                });

                if (removeCarModel.isCarRemoved()) {
                    holder.ivImgSelected.setImageResource(R.drawable.ic_check_box_off_utm);
                } else {
                    holder.ivImgSelected.setImageResource(R.drawable.ic_check_box_on_utm);
                }

                // The reason row shows only once a reason is set; tapping it reopens the dialog to
                // change the reason, and because the car is already removed, Done will not count
                // it twice.
                if (!CommonUtils.containsNullOrEmpty(removeCarModel.getRemoveCarReason())) {
                    holder.removeReasonView.setVisibility(View.VISIBLE);
                    holder.tvCarRemoveReason.setText(removeCarModel.getRemoveCarReason());

                    holder.tvCarRemoveReason.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mSelectedCar = removeCarModel;
                            showRemoveCarsReasonsDialog();
                        }
                    });

                } else {
                    holder.removeReasonView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows themselves cannot be selected; only the checkbox image and the reason text
            // respond to taps.
            return false;
        }

        @Override
        public Filter getFilter() {
            // Created on first use and reused for later searches.
            if (filter == null)
                filter = new RemoveCarFilter();
            return filter;
        }

        private class RemoveCarFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence keyWord) {
                // The search field is forced to capitals while car IDs are compared in lower case,
                // so the match ignores case: typing X12 matches car ID ABX123.
                keyWord = keyWord.toString().toLowerCase();

                FilterResults result = new FilterResults();

                if (keyWord != null && keyWord.toString().length() > 0) {
                    ArrayList<UTMCarModel> filter = new ArrayList<UTMCarModel>();

                    // Scans the full list each time, not the previous result, so removing
                    // characters widens the match again.
                    for (int i = 0; i < mRemoveCarList.size(); i++) {
                        UTMCarModel model = mRemoveCarList.get(i);
                        if (model.getCarId().toLowerCase().contains(keyWord)) {
                            filter.add(model);
                        }
                    }

                    result.count = filter.size();
                    result.values = filter;
                } else {

                    synchronized (this) {
                        // An empty keyword returns the full list itself, so rows again map to the
                        // cached models.
                        result.values = mRemoveCarList;
                        result.count = mRemoveCarList.size();
                    }
                }

                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread. An empty result is replaced by a fresh empty list so
                // getCount and getItem keep working, and the no-match message is shown.
                mCarList = (List<UTMCarModel>) results.values;
                if (CommonUtils.isCollectionNullOrEmpty(mCarList)) {
                    mCarList = new ArrayList<UTMCarModel>();
                    tvNoSearchRecordFound.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();

                } else {
                    tvNoSearchRecordFound.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holds the row text and the parent ListView, which getView needs in order to set checked
     * states by position.
     */
    private static class ReasonViewHolder {
        TextView checkedTextView;
        ListView containerView;
    }

    /**
     * remove car reason select dialog box
     */
    private void showRemoveCarsReasonsDialog() {
        hideSoftKeyboard(etCarSearch, 0);
        releaseTrainDialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View customDialog = inflater.inflate(R.layout.utm_pre_release_common_dialog, null);

        mDoneCTView = (CustomTextView) customDialog.findViewById(R.id.tv_done);
        mCancelCTView = (CustomTextView) customDialog.findViewById(R.id.tv_cancel);
        mDoneCTView.setOnClickListener(mOnClickListener);
        mCancelCTView.setOnClickListener(mOnClickListener);
        tvReasonDialogTitle = (TextView) customDialog.findViewById(R.id.tv_dialog_header);
        tvReasonDialogTitle.setText(R.string.utm_release_remove_car_reason_dialog_label);

        lvRemoveCarReasonList = (ListView) customDialog.findViewById(R.id.lv_list_items);

        // An owner type code of P, in either case, gets the six private reasons; any other code
        // gets the four-reason list.
        if (mSelectedCar.getOwnerTypeCode().equalsIgnoreCase("P")) {
            mUTMRemoveCarReasonAdapter.setListData(privateCarReasonRejectList, false);
        } else {
            mUTMRemoveCarReasonAdapter.setListData(nonPrivateCarReasonRejectList, false);
        }
        // Single choice keeps at most one reason checked, which getCheckedItemReasonString relies
        // on.
        lvRemoveCarReasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Sets the adapter for the list view
        lvRemoveCarReasonList.setAdapter(mUTMRemoveCarReasonAdapter);

        releaseTrainDialog.setView(customDialog, 0, 0, 0, 0);
        // Not cancelable, so only the dialog's Done and Cancel views close it, both through
        // mOnClickListener.
        releaseTrainDialog.setCancelable(false);
        releaseTrainDialog.show();
    }

    /**
     * Counts checked reason rows. API 11 and above ask the list directly; older versions test each
     * position with isItemChecked.
     */
    protected int getSelectedReasonCount() {
        int count = 0;
        if (Build.VERSION.SDK_INT >= 11) {
            count = lvRemoveCarReasonList.getCheckedItemCount();
        } else {
            int tCount = lvRemoveCarReasonList.getCount();
            for (int i = tCount - 1; i >= 0; i--) {
                if (lvRemoveCarReasonList.isItemChecked(i))
                    count++;
            }
        }
        return count;
    }

    /**
     * Keeps the dialog's Done disabled until a reason is checked, so Done cannot save an empty
     * reason.
     */
    private void toggleDoneEnableDisableView() {
        if (getSelectedReasonCount() == 0) {
            mDoneCTView.setEnabled(false);
        } else {
            mDoneCTView.setEnabled(true);
        }
    }

    /**
     * bind the remove car reason to the car model
     */
    protected void saveCheckedReasonCodeToCache() {
        // Only updates fields of the selected car model; the cache is written later, when the
        // screen's next or back action runs.
        SparseBooleanArray checkedItemPositions = lvRemoveCarReasonList.getCheckedItemPositions();
        List<UTMRemoveCarReasonAdapter.Reason> reasonList = mUTMRemoveCarReasonAdapter.getListData();

        if (checkedItemPositions != null && reasonList != null) {
            getCheckedItemReasonString(checkedItemPositions, reasonList);
        }
    }

    /**
     * Walks every reason position. In single-choice mode at most one is checked, so its code and
     * text are stored; if none were checked, both fields become empty strings. Each Reason's
     * checkedStatus is also synced to the list.
     */
    private void getCheckedItemReasonString(final SparseBooleanArray checkedItemPositions, List<UTMRemoveCarReasonAdapter.Reason> reasonList) {
        String reasonString = "";
        String reasonCode = "";

        for (int i = 0; i < reasonList.size(); i++) {
            if (checkedItemPositions.get(i)) {

                reasonCode = mUTMRemoveCarReasonAdapter.getItem(i).reasonCode;
                reasonString = mUTMRemoveCarReasonAdapter.getItem(i).reasonText;
                reasonList.get(i).checkedStatus = true;
            } else {
                reasonList.get(i).checkedStatus = false;
            }

        }
        mSelectedCar.setRemoveCarReason(reasonString);
        mSelectedCar.setRemoveReasonCode(reasonCode);
        // Logs the chosen code at error level under the tag reason code.
        Log.e("reason code", reasonCode);

    }

    /*
     * On click Listener for views
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.tv_back:
                // Back stores the clones taken at load, so the cars' state from before this screen
                // returns to the cache.
                cacheManager.putToCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY", mRemoveListTemp);
                finish();
                break;

            case R.id.btn_cancel_search:
                // Clearing the text already triggers the watcher's filter; the explicit call
                // filters with an empty keyword once more.
                etCarSearch.setText("");
                filterCar("", mRemoveCarAdapter);
                hideSoftKeyboard(etCarSearch, 0);
                etCarSearch.clearFocus();
                break;

            case R.id.tv_done:
                // The guard keeps a reason change on an already removed car from being counted
                // twice.
                if (!mSelectedCar.isCarRemoved()) {
                    mSelectedCar.setCarRemoved(true);
                    mRemovedCarCount++;
                }
                changeNextButtonState();
                // Saved after the car is marked removed; the list is then refreshed to show the
                // checkbox and reason row.
                saveCheckedReasonCodeToCache();
                mRemoveCarAdapter.notifyDataSetChanged();
                releaseTrainDialog.dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel leaves the car as it was: a car that was not removed stays unremoved with
                // no reason.
                releaseTrainDialog.dismiss();
                break;
            case R.id.tv_next:
                // Next stores the edited list under the same key that was read at load.
                cacheManager.putToCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY", mRemoveCarList);
                finish();
                break;
            }
        }
    };

    public class UTMRemoveCarReasonAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        /**
         * One list is reused by every dialog; setListData clears and refills it for the selected
         * car's owner type.
         */
        private List<Reason> mData = new ArrayList<UTMRemoveCarReasonAdapter.Reason>();

        @Override
        public long getItemId(int position) {
            // Reason does not override hashCode, so the id comes from object identity.
            return mData.get(position).hashCode();
        }

        public UTMRemoveCarReasonAdapter(Context context) {
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<Reason> getListData() {
            return mData;
        }

        @Override
        public int getCount() {
            if (this.mData != null)
                return this.mData.size();
            return 0;
        }

        @Override
        public Reason getItem(int arg0) {
            return this.mData.get(arg0);
        }

        /**
         * Rebuilds the reason rows from the rules, skipping any entry whose key or value the
         * CommonUtils check treats as null or empty. A list with zero or one entry leaves the
         * adapter empty.
         */
        public void setListData(List<PreReleaseFormattingRulesModel> rulesList, boolean isCheckedOptionSelected) {
            mData.clear();

            if (rulesList != null && rulesList.size() > 1) {
                for (PreReleaseFormattingRulesModel ruleNameValueBean : rulesList) {
                    if (!CommonUtils.isAllNullOrEmpty(ruleNameValueBean.getKey())) {
                        String displayReason = ruleNameValueBean.getValue();
                        if (!CommonUtils.isAllNullOrEmpty(displayReason)) {

                            mData.add(new Reason(ruleNameValueBean.getKey(), displayReason, ruleNameValueBean.isChecked()));
                        }
                    }
                }
            }
        }

        /**
         * Replaces the list reference instead of clearing it, so the list passed in becomes the
         * adapter's own.
         */
        public void setListData(ArrayList<Reason> mDataset) {
            this.mData = mDataset;
        }

        /**
         * Each tap on a reason row re-evaluates whether Done may be enabled.
         */
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                toggleDoneEnableDisableView();
            }
        };

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            ReasonViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, arg2, false);
                // The parent is taken to be the dialog's ListView; the click listener is attached
                // to it the first time a row is inflated.
                ListView listView = (ListView) arg2;
                listView.setOnItemClickListener(itemClickListener);
                holder = new ReasonViewHolder();
                holder.checkedTextView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.containerView = listView;
                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder) convertView.getTag();

            }

            Reason reason = getItem(arg0);
            holder.checkedTextView.setText(reason.reasonText);
            // Pre-checks the row whose text matches the car's current reason, ignoring case. If
            // the car has no reason yet, checked states are left as they are.
            if (!CommonUtils.containsNullOrEmpty(mSelectedCar.getRemoveCarReason())) {
                if ((mSelectedCar.getRemoveCarReason()).equalsIgnoreCase(reason.reasonText)) {
                    holder.containerView.setItemChecked(arg0, true);
                } else {
                    holder.containerView.setItemChecked(arg0, false);
                }
            }
            // Runs on every row bind, so Done is enabled as soon as a pre-checked reason is shown.
            toggleDoneEnableDisableView();
            return convertView;
        }

        /**
         * One dialog row: the code and text stored on the car when chosen, plus the checked flag
         * that getCheckedItemReasonString updates.
         */
        private class Reason {
            String reasonCode;
            String reasonText;
            boolean checkedStatus;

            Reason(String reasonCode, String reasonText, boolean checkedStatus) {
                this.reasonCode = reasonCode;
                this.reasonText = reasonText;
                this.checkedStatus = checkedStatus;
            }
        }

    }
}
