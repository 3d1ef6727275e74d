/*
 * Screen where the user picks a car size from a popup list and types a car count, shown under the
 * cached consignee and reservation date, with a running total of bushels. On create it reads the
 * grain-flow flag from the intent, loads the car units, the earlier selection, the consignee and
 * the date from cacheManager, and builds a size list whose first entry is a hint item. The size
 * adapter and the car-count TextWatcher both write the shared mSelectedQuantity and toggle the
 * next button. Next saves the selection back to the cache, then either opens the origin gateway
 * screen or finishes with isQuantityClicked set.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCarUnitModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationQuantityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationQuantityActivity extends AbstractBaseActivity {
    /**
     * Public static flag, set only when Done is pressed outside the grain non-template flow, just
     * before this screen finishes.
     */
    public static boolean isQuantityClicked;
    private Context mContext;
    private List<UTMReservationCarUnitModel> mCarUnitList;
    private EditText mEtCarValue;
    private EditText mEtSizeValue;
    private List<UTMReservationQuantityModel> mQuantityList;
    private UTMReservationConsigneeModel mSelectedConsignee;
    private String mSelectedDate;
    private UTMReservationQuantityModel mSelectedQuantity;
    private UTMReservationSizeAdapter mSizeAdapter;
    private AlertDialog mSizeDialog;
    private CustomTextView mTvConsigneeDescVal;
    private CustomTextView mTvConsigneeVal;
    private CustomTextView mTvDateVal;
    private CustomTextView mTvNext;
    private CustomTextView mTvTotalBushelsVal;
    private UTMReservationUserSelectedModel mUserSelected;
    /**
     * Index in mQuantityList of the item that was checked when the screen opened, or -1 when none
     * was; onBackPressed uses it to decide what to restore.
     */
    private int mPreviousPosition = 0;
    /**
     * Becomes true when the car count differs from the stored selection's count or a size row is
     * tapped; nothing in the shown code sets it back to false.
     */
    private boolean isValueChanged = false;
    /**
     * Shared by the size field, which opens the size popup, and the next/Done button, which saves
     * and moves on.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_size_value:
                    invokeSizePopup();
                    break;
                case R.id.tv_next:
                    nextButtonClicked();
                    break;
            }
        }
    };
    /**
     * Read from the intent extra in getDataFromBundle and false when the extra is absent; it picks
     * both the button labels and where nextButtonClicked goes.
     */
    private boolean isGrainNonTemplateFlow;

    /**
     * Integer.parseInt throws NumberFormatException for null, empty, decimal ("3.5") and
     * out-of-int-range text, so each of these returns false.
     */
    public boolean isParsable(String input) {
        boolean parsable = true;
        try {
            Integer.parseInt(input);
        } catch (NumberFormatException e) {
            parsable = false;
        }
        return parsable;
    }

    /**
     * True only when the text parses to zero, such as "0" or "000"; text that does not parse
     * returns false rather than throwing.
     */
    public boolean isZero(String input) {
        boolean zero = false;
        try {
            if (Integer.parseInt(input) == 0) {
                zero = true;
            }
        } catch (NumberFormatException e) {
            zero = false;
        }
        return zero;
    }

    /**
     * Stores the index of the checked quantity, or -1 when none is checked.
     */
    protected void savePreviousCheckedItem() {
        mPreviousPosition = 0;
        if (mQuantityList != null) {
            for (UTMReservationQuantityModel model : mQuantityList) {
                if (model.getIsChecked()) {
                    break;
                }
                mPreviousPosition++;
            }
            // No checked item means the loop ran past every element, so the counter equals the
            // size; for example, with 4 items and none checked it reaches 4 and becomes -1, while
            // a checked item at index 2 leaves 2.
            if (mQuantityList.size() == mPreviousPosition) {
                mPreviousPosition = -1;
            }
        }
    }

    protected void nextButtonClicked() {
        // Unchecks every list entry first, so the checked flag that SaveSelectedInCache sets on
        // the selection is not left alongside older flags in the cached list.
        clearAllChecked();
        SaveSelectedInCache(mSelectedQuantity, mQuantityList);
        if (isGrainNonTemplateFlow) {
            Intent intent = new Intent(this, UTMReservationOriginGateWayActivity.class);
            intent.putExtra("IS_GRAIN_NON_TEMPLATE_FLOW", true);
            startActivity(intent);
        } else {
            // Only this branch sets the static flag; the grain flow instead starts the gateway
            // activity and carries the flow flag forward in the intent.
            isQuantityClicked = true;
            finish();
        }
    }

    protected void clearAllChecked() {
        for (UTMReservationQuantityModel model : mQuantityList) {
            model.setIsChecked(false);
        }
    }

    /**
     * Writes the selection to three cache keys: inside the shared user-selected model, which is
     * created when absent, on its own, and as the whole list. getCarUnitList reads the selection
     * key back the next time this screen opens.
     */
    protected void SaveSelectedInCache(UTMReservationQuantityModel selectedQuantity, List<UTMReservationQuantityModel> quantityList) {
        selectedQuantity.setIsChecked(true);
        // Takes the field text untrimmed, unlike saveSelectedQuantity, which trims it.
        selectedQuantity.setNoOfCars(mEtCarValue.getText().toString());
        selectedQuantity.setTotalBushels();
        mUserSelected = (UTMReservationUserSelectedModel) cacheManager.getFromCache(
                "UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        if (mUserSelected == null) {
            mUserSelected = new UTMReservationUserSelectedModel();
        }
        mUserSelected.setQuantityMode(selectedQuantity);
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", mUserSelected);

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_QUANTITY", selectedQuantity);
        cacheManager.putToCache("UTM_RESERVATION_QUANTITY_LIST", quantityList);
    }

    /**
     * The bundle must be read before initUI, because initUI picks the button labels from
     * isGrainNonTemplateFlow.
     */
    @Override protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        getDataFromBundle();
        initUI();
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("IS_GRAIN_NON_TEMPLATE_FLOW")) {
                isGrainNonTemplateFlow = bundle.getBoolean("IS_GRAIN_NON_TEMPLATE_FLOW");
            }
        }
    }

    /**
     * Order matters: the cache is loaded before savePreviousCheckedItem and setViewHolder, which
     * read the list and selection. Listeners are attached before setViewHolder, so the car count
     * setText there runs the TextWatcher and sets the Done button for a restored selection.
     */
    private void initUI() {
        mContext = this;
        setContentView(R.layout.utm_reservation_quantity_view);
        setTitle(R.string.utm_reservation_quantity_title);
        mTvNext = (CustomTextView) getNextButton();
        // Starts disabled; only the TextWatcher or a size-row tap with a parsable, non-zero car
        // count enables it.
        mTvNext.setEnabled(false);
        setBackNextButtonTitle();
        initViewHolder();
        setListeners();
        getCarUnitList();
        savePreviousCheckedItem();
        setViewHolder();
    }

    /**
     * The grain flow gets a plain back button and a next button labelled for the gateway step;
     * otherwise the rounded Cancel and Done pair is used.
     */
    private void setBackNextButtonTitle() {
        if (isGrainNonTemplateFlow) {
            setDefaultBackButton();
            setNextButton(R.string.utm_reservation_gateway_label, mOnClickListener);
        } else {
            setDefaultRoundedBackButton(R.string.common_cancel_action);
            setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        }
    }

    /**
     * Leaving with a selection either re-saves the item checked at open time, or, when none was
     * checked and something changed, asks before discarding; in every other case it just finishes.
     */
    @Override public void onBackPressed() {
        if (mSelectedQuantity != null) {
            if (mPreviousPosition != -1) {
                // Re-caches the entry that was checked at open time, which puts the earlier choice
                // back in the cache before closing.
                SaveSelectedInCache(mSizeAdapter.getItem(mPreviousPosition), mQuantityList);
                finish();
            } else if (isValueChanged) {
                showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initViewHolder() {
        mEtCarValue = (EditText) findViewById(R.id.et_car_value);
        mEtSizeValue = (EditText) findViewById(R.id.et_size_value);
        mTvTotalBushelsVal = (CustomTextView) findViewById(R.id.tv_total_bushels_val);
        mTvConsigneeVal = (CustomTextView) findViewById(R.id.tv_consignee_val);
        mTvConsigneeDescVal = (CustomTextView) findViewById(R.id.tv_consignee_desc);
        mTvDateVal = (CustomTextView) findViewById(R.id.tv_date_val);
        CommonUtils.setupUI(this, findViewById(R.id.rootlayoutTop));
    }

    /**
     * Expects the consignee to be in the cache already, since its fields are read without a null
     * check.
     */
    private void setViewHolder() {
        mTvConsigneeVal.setText(UTMReservationUtils.getTopHeadingNameForList(mSelectedConsignee.getLocationFullName(),
                mSelectedConsignee.getFacilityName()));
        mTvConsigneeDescVal.setText(UTMReservationUtils.getSecondHeadingForList(mSelectedConsignee.getLocationFullCity(),
                mSelectedConsignee.getLocationState()));
        // A restored selection counts only when its size is not the hint text (compared
        // case-insensitively); the hint entry falls through to the defaults.
        if (mSelectedQuantity != null && !mSelectedQuantity.getNoOfTons().equalsIgnoreCase(getString(R.string.common_spinner_first_hint_item))) {
            mEtCarValue.setText(mSelectedQuantity.getNoOfCars());
            // The size field shows the formatted size, a space, then the unit description, the
            // same format the adapter uses for rows and for a tapped item.
            mEtSizeValue.setText(UTMReservationUtils.formatDecimalNumber(mSelectedQuantity.getNoOfTons()).concat(" ")
                    .concat(mSelectedQuantity.getUnitDesc()));
            mTvTotalBushelsVal.setVisibility(View.VISIBLE);
            mTvTotalBushelsVal
                    .setText(getString(R.string.utm_reservation_bushels,
                            UTMReservationUtils.formatDecimalNumber(String.valueOf(mSelectedQuantity.getTotalBushels())),
                            mSelectedQuantity.getUnitDesc()));
        } else {
            // With no usable selection the bushels line is hidden and the count starts at "0",
            // which isZero treats as invalid, so Done stays off.
            mEtSizeValue.setText(R.string.common_spinner_first_hint_item);
            mTvTotalBushelsVal.setVisibility(View.GONE);
            mEtCarValue.setText("0");
        }
        // Shows the cached reservation date after converting it between the two given date
        // patterns.
        mTvDateVal.setText(DateUtils.convertDateFormatToAnotherDateFormat(mSelectedDate, "dd MMM yyyy", "dd/MM/yyyy"));
    }

    private void setListeners() {
        mEtCarValue.addTextChangedListener(mOnTextWatcher);
        mEtSizeValue.setOnClickListener(mOnClickListener);
    }

    /**
     * Reads every cached input for this screen. The car unit list must be present, because
     * setQuantityList iterates it without a null check.
     */
    private void getCarUnitList() {
        mCarUnitList = (List<UTMReservationCarUnitModel>) cacheManager
                .getFromCache("UTM_RESERVATION_QUANTITY_STRING_LIST");
        mSelectedQuantity = (UTMReservationQuantityModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_QUANTITY");
        setQuantityList();
        /* Get Selected consignees from the cache - to display consignee info at the top */
        mSelectedConsignee = (UTMReservationConsigneeModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        mSelectedDate =
                (String) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY");
    }

    /**
     * The list always holds one more entry than the car units: the hint at index 0 with empty unit
     * code and description, then one entry per unit. For example, two units give three entries.
     */
    private void setQuantityList() {
        mQuantityList = new ArrayList<>();
        UTMReservationQuantityModel defaultModel = new UTMReservationQuantityModel();
        defaultModel.setNoOfTons(getString(R.string.common_spinner_first_hint_item));
        defaultModel.setUnitCode("");
        defaultModel.setUnitDesc("");
        mQuantityList.add(defaultModel);
        for (UTMReservationCarUnitModel carUnitModel : mCarUnitList) {
            UTMReservationQuantityModel model = new UTMReservationQuantityModel();
            model.setNoOfTons(carUnitModel.getSize());
            model.setUnitCode(carUnitModel.getUnitCode());
            model.setUnitDesc(carUnitModel.getUnitDesc());
            mQuantityList.add(model);
        }
    }

    /**
     * Each call builds a new dialog and a new adapter that reuse mQuantityList and mEtSizeValue,
     * so mSizeAdapter is only set once the popup has been opened.
     */
    protected void invokeSizePopup() {
        mSizeDialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogLayout = inflater.inflate(R.layout.utm_reservation_list_dialog, null);
        ListView listView = (ListView) dialogLayout.findViewById(R.id.lv_list_items);
        mSizeAdapter = new UTMReservationSizeAdapter(mContext, mQuantityList, mEtSizeValue, mSizeDialog);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mSizeAdapter);
        mSizeDialog.setView(dialogLayout, 0, 0, 0, 0);
        mSizeDialog.show();
        // Closing the dialog, by a row tap or otherwise, calls onResumeOverridden through
        // dismissListener.
        mSizeDialog.setOnDismissListener(dismissListener);
    }

    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
            onResumeOverridden();
        }
    };

    TextWatcher mOnTextWatcher = new TextWatcher() {

        // Recomputes the total on each keystroke in int arithmetic as count times size. For
        // example, "5" cars of size "100" give 500. A size such as the hint text or a decimal
        // fails isParsable, so Done is disabled. A product beyond the int range wraps around.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(mSelectedQuantity != null && isParsable(mEtCarValue.getText().toString()) && isParsable((mSelectedQuantity.getNoOfTons()))){
                int result = Integer.parseInt(mEtCarValue.getText().toString()) * Integer.parseInt((mSelectedQuantity.getNoOfTons()));
                mTvTotalBushelsVal.setText(getString(R.string.utm_reservation_bushels,
                        UTMReservationUtils.formatDecimalNumber(String.valueOf(result)), mSelectedQuantity.getUnitDesc()));
                /*This is condition is to disable 'Done' Button if user enter value as '0' */
                if (isZero(mEtCarValue.getText().toString())){
                    mTvNext.setEnabled(false);
                } else {
                    mTvNext.setEnabled(true);
                }

            } else {
                mTvNext.setEnabled(false);
            }
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void afterTextChanged(Editable s) {
            // Compares the trimmed text with the selection's stored count, ignoring case; any
            // difference marks the screen as changed, and the flag then stays set.
            if (mSelectedQuantity != null && mSelectedQuantity.getNoOfCars() != null) {
                if (!mSelectedQuantity.getNoOfCars().equalsIgnoreCase(mEtCarValue.getText().toString().trim())) {
                    isValueChanged = true;
                }
            }
        }
    };

    /**
     * Inner adapter for the size popup. Its list is the same object as the activity's
     * mQuantityList, and row taps write the activity's mSelectedQuantity and buttons directly.
     */
    public class UTMReservationSizeAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private EditText mEtSizeValue;
        private List<UTMReservationQuantityModel> mQuantityList = new ArrayList<>();
        private AlertDialog mPaymentDialog;

        public UTMReservationSizeAdapter(Context context, List<UTMReservationQuantityModel> quantityList, EditText etSizeValue,
                AlertDialog sizeDialog) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mQuantityList = quantityList;
            mEtSizeValue = etSizeValue;
            mPaymentDialog = sizeDialog;
        }

        public List<UTMReservationQuantityModel> getListData() {
            return mQuantityList;
        }

        @Override public int getCount() {
            if (mQuantityList != null) {
                return mQuantityList.size();
            }
            return 0;
        }

        @Override public UTMReservationQuantityModel getItem(int position) {
            return mQuantityList.get(position);
        }

        /**
         * Uses each model's hashCode as its row id, so ids depend on how the model class
         * implements hashCode.
         */
        @Override public long getItemId(int position) {
            return mQuantityList.get(position).hashCode();
        }

        /**
         * Row text is the formatted size, a space and the unit description. The list row is marked
         * checked when its model matches mSelectedQuantity through isObjectSame.
         */
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
                ListView listView = (ListView) parent;
                // The click listener is attached to the parent ListView from here, so it is set
                // again each time a new row view is inflated.
                listView.setOnItemClickListener(itemClickListener);
                holder = new ViewHolder();
                holder.checkedTextView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.containerView = listView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UTMReservationQuantityModel model = getItem(position);
            String description = UTMReservationUtils.formatDecimalNumber(model.getNoOfTons());
            String unitDesck = model.getUnitDesc();
            holder.checkedTextView.setText(description + " " + unitDesck);

            // A model already flagged as checked becomes the activity's current selection while
            // rows are drawn.
            if (model != null && model.getIsChecked()) {
                mSelectedQuantity = model;
            }

            if (mSelectedQuantity != null && model.isObjectSame(mSelectedQuantity)) {
                holder.containerView.setItemChecked(position, true);
            } else {
                holder.containerView.setItemChecked(position, false);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView checkedTextView;
            ListView containerView;
        }

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            // Each tap marks the screen as changed and hides the keyboard. It then updates the
            // selection, the bushels line, the Done button and the size field before closing the
            // popup.
            @Override public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                hideSoftKeyboard(view, 0);
                isValueChanged = true;
                // The hint row becomes a checked copy of the hint item, which hides the total and
                // disables Done. setViewHolder later treats this entry as no selection.
                if (position == 0) {
                    mSelectedQuantity = mQuantityList.get(position).clone();
                    mSelectedQuantity.setIsChecked(true);
                    mTvTotalBushelsVal.setVisibility(View.GONE);
                    /* disable the next button when the hint item is selected */
                    mTvNext.setEnabled(false);
                } else {
                    saveSelectedQuantity(position);
                    mTvTotalBushelsVal.setVisibility(View.VISIBLE);
                    // When the count does not parse, the Done button state and the earlier total
                    // text are left as they were; the total shown comes from the model's
                    // getTotalBushels, not the int product.
                    if (isParsable(mEtCarValue.getText().toString().trim())) {
                        if (isZero(mEtCarValue.getText().toString())) {
                            mTvNext.setEnabled(false);
                        } else {
                            mTvNext.setEnabled(true);
                        }
                        mTvTotalBushelsVal.setText(getString(R.string.utm_reservation_bushels,
                                UTMReservationUtils.formatDecimalNumber(String.valueOf(mSelectedQuantity.getTotalBushels())),
                                mSelectedQuantity.getUnitDesc()));
                    }
                }
                mEtSizeValue.setText(UTMReservationUtils.formatDecimalNumber(mSelectedQuantity.getNoOfTons()).concat(" ")
                        .concat(mSelectedQuantity.getUnitDesc()));
                // Redraws the rows so getView re-marks the checked row for the new selection, then
                // dismisses, which triggers dismissListener.
                notifyDataSetChanged();
                mPaymentDialog.dismiss();
            }

            // Stores a clone rather than the list entry itself, flagged as checked and carrying
            // the trimmed current car count, then asks the model to compute its total bushels.
            private void saveSelectedQuantity(int position) {
                mSelectedQuantity = mQuantityList.get(position).clone();
                mSelectedQuantity.setIsChecked(true);
                mSelectedQuantity.setNoOfCars(mEtCarValue.getText().toString().trim());
                mSelectedQuantity.setTotalBushels();
            }
        };

    }
}
