/*
 * Lets the user set or change a train's pre-release time at a selected location, optionally with
 * an update reason and a power-on-hand answer, and sends the result to a backend procedure. On
 * create, the train, location and user are read from CacheManager, the screen is filled from them,
 * and ETA formatting rules are fetched; when that response arrives, reason codes are fetched
 * unless the time still equals the placeholder timestamp. The date picker bounds come from the
 * server time in those rules plus the advance-notice hours. The reason dialog is built from the
 * reason-code list and map filled by the second response, and each choice is written to the cache
 * and decides whether submit is enabled. Submitting converts the chosen time to the server format
 * in New York time and opens a success or failure screen based on the response code.
 */
package com.lorrovik.shipcsx.activity.utm.prerelease;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseFragmentActivity;
import com.lorrovik.shipcsx.activity.utm.UTMConfirmationFailed;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.enums.PreReleaseHourType;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.prereleaseformatter.PreReleaseFormattingRulesModel;
import com.lorrovik.shipcsx.model.utm.prereleaseformatter.UTMPreReleaseFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.release.UTMCrewCallWarningModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.UTMUtils;
import com.lorrovik.shipcsx.view.CustomDatePicker;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomTimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * State lives in fields shared by the click handlers, the spinner listener, the date picker
 * callback and the response listeners, and several values are also mirrored into CacheManager
 * under UTM_PRE_RELEASE_* keys for the screens that follow.
 */
public class UTMSetUpdatePreReleaseTimeActivity extends AbstractBaseFragmentActivity {

    private final CacheManager cacheManager = CacheManager.getInstance();
    private Context mContext;
    private UTMTrainModel mSelectedTrain;
    private UTMSLocationCoalCustomerModel mSelectedLocation;
    private TextView mTvUpdateDialogTitle, mTvDateTime, mTvReason, mTvDateAddEdit, mTvReasonAddEdit;
    private CustomTextView mDoneCTView, mCancelCTView;
    private ListView lvUpdateReason;
    private Map<String, String> updateReasonCodesMap = new HashMap<String, String>();
    private UpdateReasonAdapter updateReasonAdapter;
    private TextView mBtnSubmit;
    private List<PreReleaseFormattingRulesModel> reasonCodesList;
    private UTMETAFormatterResponseModel formatterRules;
    /**
     * Hours added to the server time to get the earliest selectable time; 0 unless the intent
     * extra or the pre-release hours response sets it.
     */
    private int advanceNoticeHours = 0;
    private int maxPreReleaseHours = 0;
    /**
     * preReleaseTime starts as a placeholder timestamp that the response listeners compare
     * against; initUI replaces it with the train's value, converted to the display format when
     * valid. powerOnHand holds Y, N or empty and is sent as the last submit parameter.
     */
    private String preReleaseTime = "0001-01-01-00.00.00.000000", powerOnHand = "";
    private View mReasonCard, mPowerOnHandCard;
    private Spinner mSpinnerPowerOnHand;
    private AlertDialog updateReasonDialog;
    private UserModel user;
    public static final String EXTRA_PRE_RELEASE_ADVANCE_NOTICE_HOURS = "EXTRA_PRE_RELEASE_ADVANCE_NOTICE_HOURS";
    /**
     * Used to show, cache and parse back the chosen time; it works in the device's default time
     * zone, while the server format is converted to or from New York time.
     */
    private DateFormat preReleaseDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
    /**
     * Concatenated reason key(s) from the reason dialog; sent on submit, and when an existing time
     * is being updated it must be non-empty before a picked date enables submit.
     */
    private String preReleaseUpdateReasonCode = "";
    /**
     * Set by a reason Done or a changed date; makes back press ask before leaving.
     */
    private boolean hasChanges = false;
    /**
     * True only after the user picks Yes or No in the spinner; a preselection from the train data
     * leaves it false.
     */
    private boolean powerOnHandSelected = false;
    /**
     * True when the train's express switch is exactly Y; shows the power-on-hand card and makes
     * submit also wait for powerOnHandSelected.
     */
    private boolean expressLocation = false;
    /**
     * Set right after preselecting the spinner so the onItemSelected call caused by that
     * preselection is ignored; the listener clears it on every call.
     */
    private boolean spinnerFirst = false;

    /**
     * Handles clicks on the add/edit links, the submit button and the reason dialog buttons.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_update_reason_add_edit:
                    updateReason();
                    break;
                case R.id.tv_date_time_add_edit:
                    getPreReleaseDateTime();
                    break;
                case R.id.tv_next:
                    invokeConfirmationActivity();
                    break;
                case R.id.tv_done:
                    // Reads the checked row, stores its key in preReleaseUpdateReasonCode and the
                    // cache, and returns the matching display label.
                    String updateReason = saveCheckedReasonCodeToCache();
                    hasChanges = true;
                    mTvReason.setText(updateReason);
                    mTvReasonAddEdit.setText(R.string.update_reason_edit);
                    mTvReasonAddEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
                    // saveCheckedReasonCodeToCache wrote the reason key under this same cache key;
                    // this line replaces it with the display label, so later readers of the key
                    // get the label.
                    cacheManager.putToCache("UTM_PRE_RELEASE_UPDATE_REASON_KEY", updateReason);

                    // Express locations also need a power-on-hand answer; otherwise a chosen
                    // reason is enough to enable submit, whether or not a date has been set.
                    if(expressLocation) {
                        if(powerOnHandSelected) {
                            mBtnSubmit.setEnabled(true);
                        }
                    } else {
                        mBtnSubmit.setEnabled(true);
                    }
                    updateReasonDialog.dismiss();
                    break;
                case R.id.tv_cancel:
                    updateReasonDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new dialog on every call, so mDoneCTView and lvUpdateReason always point at the
     * latest dialog's views, which saveCheckedReasonCodeToCache and toggleDoneEnableDisableView
     * read.
     */
    private void updateReason() {
        updateReasonDialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.utm_pre_release_common_dialog, null);
        mDoneCTView = (CustomTextView) view.findViewById(R.id.tv_done);
        mCancelCTView = (CustomTextView) view.findViewById(R.id.tv_cancel);

        mDoneCTView.setOnClickListener(mOnClickListener);
        mCancelCTView.setOnClickListener(mOnClickListener);
        mTvUpdateDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_header);
        mTvUpdateDialogTitle.setText(R.string.utm_pre_release_reason_for_update_label);
        lvUpdateReason = (ListView) view.findViewById(R.id.lv_list_items);
        // Rebuilds the rows from reasonCodesList, whose checked flags mergeReasonSelectionData set
        // after an earlier Done, so the previous choice shows checked again; before the reason
        // codes arrive the list is empty.
        updateReasonAdapter.setListData(reasonCodesList, false);
        lvUpdateReason.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvUpdateReason.setAdapter(updateReasonAdapter);
        updateReasonDialog.setView(view, 0, 0, 0, 0);
        // Not cancelable, so only Done or Cancel closes it; Cancel leaves the stored reason and
        // the rules' checked flags unchanged.
        updateReasonDialog.setCancelable(false);
        updateReasonDialog.show();
    }

    private void updatePowerOnHand() {
        hasChanges = true;
    }

    /**
     * Asks for confirmation before leaving when there are unsaved changes.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges) {
            showPreReleaseDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming leaves through finish without calling super.onBackPressed.
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        mContext = this;
        user = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        // Created once and reused by every reason dialog; initUI must follow because nothing else
        // creates it.
        updateReasonAdapter = new UpdateReasonAdapter(this);
        initUI();
    }

    private void initUI() {
        setContentView(R.layout.utm_pre_release_set_update_view);
        mSelectedLocation = (UTMSLocationCoalCustomerModel) cacheManager.getFromCache("UTM_SELECTED_LOCATION_KEY");
        mSelectedTrain = (UTMTrainModel) cacheManager.getFromCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY");

        Intent intent = getIntent();
        // The extra seeds advanceNoticeHours; getInt returns 0 when the key is absent.
        if (intent.getExtras() != null) {
            advanceNoticeHours = intent.getExtras().getInt(EXTRA_PRE_RELEASE_ADVANCE_NOTICE_HOURS);
        }

        setDefaultBackButton(R.string.utm_trains);
        setRoundedNextButton(R.string.common_submit_action, mOnClickListener);
        mBtnSubmit = getNextButton();
        // Stays disabled until the reason Done handler, the spinner listener or the date callback
        // enables it.
        mBtnSubmit.setEnabled(false);
        mTvDateAddEdit = (TextView) findViewById(R.id.tv_date_time_add_edit);
        mTvDateAddEdit.setText(R.string.date_time_add);
        mTvDateAddEdit.setOnClickListener(mOnClickListener);
        mTvReasonAddEdit = (TextView) findViewById(R.id.tv_update_reason_add_edit);
        mTvReasonAddEdit.setText(R.string.update_reason_add);
        mTvReasonAddEdit.setOnClickListener(mOnClickListener);

        mTvDateTime = (TextView) findViewById(R.id.tv_date_time);
        mReasonCard = findViewById(R.id.view_pre_release_reason_update_card);
        mTvReason = (TextView) findViewById(R.id.tv_reason_sub_label);

        mPowerOnHandCard = findViewById(R.id.view_pre_release_power_on_hand_card);

        mSpinnerPowerOnHand = (Spinner) findViewById(R.id.spinner_pre_release_power_on_hand);

        if(!CommonUtils.containsNullOrEmpty(mSelectedTrain.getExpressLocSwitch())) {
            if(mSelectedTrain.getExpressLocSwitch().equals("Y")) {
                expressLocation = true;
            }
        }

        if(!expressLocation) {
            mPowerOnHandCard.setVisibility(View.GONE);
        } else {
            mPowerOnHandCard.setVisibility(View.VISIBLE);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.array_pre_release_power_on_hand, R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

            // Yes and No are matched by item text, so the spinner array must keep those exact
            // strings.
            mSpinnerPowerOnHand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItemText = parent.getItemAtPosition(position).toString();
                    // Skips the callback triggered by the preselection below, so
                    // powerOnHandSelected stays false and submit stays disabled until the user
                    // actively picks.
                    if(!spinnerFirst) {
                        if (selectedItemText.equals("Yes")) {
                            cacheManager.putToCache("UTM_PRE_RELEASE_POWER_ON_HAND_KEY", "Y");
                            powerOnHand = "Y";
                            powerOnHandSelected = true;
                            // Yes or No enables submit only when preReleaseTime already parses as
                            // a valid date; the reason is not checked on this path.
                            mBtnSubmit.setEnabled(!CommonUtils.isAllNullOrEmpty(preReleaseTime) && DateUtils.isValidDate(preReleaseTime));
                        } else if (selectedItemText.equals("No")) {
                            cacheManager.putToCache("UTM_PRE_RELEASE_POWER_ON_HAND_KEY", "N");
                            powerOnHand = "N";
                            powerOnHandSelected = true;
                            mBtnSubmit.setEnabled(!CommonUtils.isAllNullOrEmpty(preReleaseTime) && DateUtils.isValidDate(preReleaseTime));
                        } else {
                            powerOnHand = "";
                            powerOnHandSelected = false;
                            mBtnSubmit.setEnabled(false);
                        }
                    }
                    spinnerFirst = false;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            mSpinnerPowerOnHand.setAdapter(adapter);
        }

        // Positions 1 and 2 are preselected for Y and N and powerOnHand is filled from the train,
        // but the user must still choose before submit can be enabled.
        if(!CommonUtils.containsNullOrEmpty(mSelectedTrain.getPowerSwitch())) {
            if(mSelectedTrain.getPowerSwitch().equals("Y")) {
                powerOnHand = "Y";
                mSpinnerPowerOnHand.setSelection(1);
                powerOnHandSelected = false;
            } else if(mSelectedTrain.getPowerSwitch().equals("N")) {
                powerOnHand = "N";
                mSpinnerPowerOnHand.setSelection(2);
                powerOnHandSelected = false;
            }
            mBtnSubmit.setEnabled(false);
            // Set only when a power switch value exists, because only then is a preselection
            // callback expected to be skipped.
            spinnerFirst = true;
        }

        int titleRes;

        // Replaces the placeholder with the train's value, which may be empty or invalid for a
        // train with no time yet.
        preReleaseTime = mSelectedTrain.getPreReleaseTime();
        if (!CommonUtils.isAllNullOrEmpty(preReleaseTime) && DateUtils.isValidDate(preReleaseTime)) {
            titleRes = R.string.utm_update_pre_release_label;
            // Converts from the server format in New York time to the display format in the device
            // zone; for example, 14:00 stored in New York shows as 13:00 on a device one hour
            // behind.
            preReleaseTime = DateUtils.convertDateFormatToAnotherDateFormatWithTimeZone(preReleaseTime,
                    "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yyyy hh:mm aa", TimeZone.getTimeZone("America/New_York"), TimeZone.getDefault());
            cacheManager.putToCache("UTM_PRE_RELEASE_DATE_TIME_KEY", preReleaseTime);
            mTvDateTime.setVisibility(View.VISIBLE);
            mTvDateTime.setText(preReleaseTime);
            mTvDateAddEdit.setText(R.string.update_reason_edit);
            mTvDateAddEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
            // An existing time means this is an update, so the reason card is shown and, for
            // non-express locations, the date callback also requires a reason code.
            mReasonCard.setVisibility(View.VISIBLE);

        } else {
            titleRes = R.string.utm_pre_release_label;
            mReasonCard.setVisibility(View.GONE);
        }

        setTitle(titleRes);
        setLocationData();
        // Starts the response chain: the ETA rules response stores formatterRules and then
        // requests the reason codes.
        fetchETAFormattingRules();
    }

    /**
     * Does nothing without a cached location; otherwise fills the location row and the train and
     * set ids.
     */
    private void setLocationData() {
        if (mSelectedLocation != null) {
            View viewListItem = findViewById(R.id.view_pre_release_location_list_item);

            TextView tvLocationName = (TextView) viewListItem.findViewById(R.id.tv_location_name);
            TextView tvDescription = (TextView) viewListItem.findViewById(R.id.tv_location_description);
            View vSeperator = viewListItem.findViewById(R.id.vertical_separator);
            ImageView imgSelected = (ImageView) viewListItem.findViewById(R.id.img_selected);

            RelativeLayout viewTrainDetails = (RelativeLayout) findViewById(R.id.train_details_view);
            TextView tvTrainIdValue = (TextView) findViewById(R.id.tv_train_id_value);
            TextView tvSetIdValue = (TextView) findViewById(R.id.tv_set_id_value);

            //Set visibility to VISIBLE to make train id and set id visible
            viewTrainDetails.setVisibility(View.VISIBLE);

            tvLocationName.setText(mSelectedLocation.getCustomerFullName(mSelectedLocation, CacheManager.getInstance(), user));
            tvDescription.setText(mSelectedLocation.getFormattedAddressWithUserType());

            tvTrainIdValue.setText(mSelectedTrain.getLastUnitTrainId());
            tvSetIdValue.setText(mSelectedTrain.getSetId());
            // The separator is orange only for a Load Origin user type (case ignored) and
            // transparent otherwise.
            if (mSelectedLocation.getUserType().equalsIgnoreCase("Load Origin")) {
                vSeperator.setBackgroundColor(getResources().getColor(R.color.orange));
            } else {
                vSeperator.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            vSeperator.invalidate();
            imgSelected.setVisibility(View.GONE);
        }
    }

    /**
     * containerView keeps the hosting ListView so getView can set checked state on it without
     * another cast.
     */
    private static class ViewHolder {
        TextView checkedTextView;
        ListView containerView;
        ImageView imageView;
    }

    /**
     * Rows come from Reason entries; each bind pushes the row's checked state onto the hosting
     * ListView and recomputes whether Done is enabled, and each click does the same.
     */
    public class UpdateReasonAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        private List<Reason> mData = new ArrayList<Reason>();

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks only refresh Done; the ListView's single-choice mode tracks which row is
                // checked.
                toggleDoneEnableDisableView();
            }
        };

        public UpdateReasonAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<Reason> getListData() {
            return mData;
        }

        /**
         * A null or empty rule list gives an empty list. Rules
         * with a blank key, or with a key missing from updateReasonCodesMap, are left out, so row
         * positions can differ from positions in the rule list.
         */
        public void setListData(List<PreReleaseFormattingRulesModel> data, boolean checkedSelection) {
            // Clears and refills the same list object, so a list handed out earlier by getListData
            // sees the new rows.
            mData.clear();
            if (data != null && data.size() > 0) {
                for (PreReleaseFormattingRulesModel rule : data) {
                    if (!CommonUtils.isAllNullOrEmpty(rule.getKey())) {
                        String reasonCode = updateReasonCodesMap.get(rule.getKey().trim());
                        if(!CommonUtils.isAllNullOrEmpty(reasonCode))
                            mData.add(new Reason(reasonCode, rule.isChecked()));
                    }
                }
            }
        }

        /**
         * Stores the given list by reference instead of copying it.
         */
        public void setListData(ArrayList<Reason> arrayList) {
            mData = arrayList;
        }

        @Override
        public int getCount() {
            // Guards against a null list, which only this second setListData overload can set.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Reason getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Reason does not override hashCode, so ids are identity hashes and change whenever
            // the rows are rebuilt.
            return mData.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_pre_release_common_dialog_card, parent,
                        false);
                // The click listener is attached to the parent ListView when the first row is
                // inflated, because the adapter has no other handle on it.
                ListView clv = (ListView) parent;
                clv.setOnItemClickListener(itemClickListener);
                holder = new ViewHolder();
                holder.checkedTextView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.imageView = (ImageView) convertView.findViewById(R.id.check_box_selection);
                holder.containerView = clv;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Reason reason = getItem(position);
            holder.checkedTextView.setText(reason.reasonText);
            // In single-choice mode, checking one row unchecks any other, so at most one stored
            // checked status wins.
            if (reason.checkedStatus) {
                holder.containerView.setItemChecked(position, true);
            } else {
                holder.containerView.setItemChecked(position, false);
            }

            // Runs on every bind so Done reflects the checked state restored from the data.
            toggleDoneEnableDisableView();
            return convertView;
        }

        /**
         * checkedStatus starts from the rule's checked flag and is rewritten by
         * getCheckedItemReasonsString on Done.
         */
        private class Reason {
            String reasonText;
            boolean checkedStatus;

            Reason(String rt, boolean status) {
                reasonText = rt;
                checkedStatus = status;
            }
        }
    }

    /**
     * Marks rules as checked so the next dialog shows the saved choice; it must run while the
     * cache still holds the reason key, not the label written later on Done.
     */
    private List<PreReleaseFormattingRulesModel> mergeReasonSelectionData(List<PreReleaseFormattingRulesModel> data) {
        String cacheReason = (String) cacheManager.getFromCache("UTM_PRE_RELEASE_UPDATE_REASON_KEY");
        // Spaces are removed and letters upper-cased before matching, so a rule counts as checked
        // when its key occurs anywhere in that string.
        String checkReason = cacheReason.replaceAll(" ", "").toUpperCase();
        for (PreReleaseFormattingRulesModel rule : data) {
            if (checkReason.contains(rule.getKey())) {
                rule.setChecked(true);
            } else {
                rule.setChecked(false);
            }
        }
        return data;
    }

    protected String saveCheckedReasonCodeToCache() {
        /** Get all the checked items from listview */
        final SparseBooleanArray checkedItemArray = lvUpdateReason.getCheckedItemPositions();
        final List<UpdateReasonAdapter.Reason> alllist = updateReasonAdapter.getListData();
        String updateReason = "";
        // Without checked positions or rows, nothing is cached and the returned label is empty.
        if (checkedItemArray != null && alllist != null) {
            String reasonString = getCheckedItemReasonsString(checkedItemArray, alllist);
            CacheManager.getInstance().putToCache("UTM_PRE_RELEASE_UPDATE_REASON_KEY", reasonString);
            preReleaseUpdateReasonCode = reasonString;
            reasonCodesList = mergeReasonSelectionData(reasonCodesList);
            // Single choice gives one key, so the map turns it back into its label; for example, a
            // checked row whose text maps back to key K1 stores K1 and returns the label stored
            // for K1.
            updateReason = updateReasonCodesMap.get(reasonString);
        }
        return updateReason;
    }

    /**
     * Walks every row, appends the key of each checked row in row order and syncs each Reason's
     * checkedStatus with the ListView; positions missing from the sparse array count as unchecked.
     */
    private String getCheckedItemReasonsString(SparseBooleanArray checkedItemArray, List<UpdateReasonAdapter.Reason> alllist) {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < alllist.size(); i++) {
            if(checkedItemArray.get(i)) {
                // The key is found by reverse lookup of the row's display text in
                // updateReasonCodesMap, so two keys with the same label would be ambiguous.
                builder.append(CommonUtils.getKeyByValue(updateReasonCodesMap, updateReasonAdapter.getItem(i).reasonText));
                alllist.get(i).checkedStatus = true;
            }
            else {
                alllist.get(i).checkedStatus = false;
            }
        }
        String finalReasonCode = builder.toString();
        Log.e("reason code", finalReasonCode);
        return finalReasonCode;
    }

    /**
     * Returns the number of checked reasons, counting manually on SDKs before Honeycomb.
     */
    protected int getSelectedReasonCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return lvUpdateReason.getCheckedItemCount();
        } else {
            int netQty = 0;
            for (int m = lvUpdateReason.getCount() - 1; m >= 0; m--) {
                if (lvUpdateReason.isItemChecked(m)) {
                    netQty++;
                }
            }
            return netQty;
        }
    }

    /**
     * Toggle Done Enable/Disable View
     */
    private void toggleDoneEnableDisableView() {
        // Done stays disabled while no reason row is checked, so an empty choice cannot be saved.
        if (getSelectedReasonCount() == 0) {
            // disable done view
            mDoneCTView.setEnabled(false);
        } else {
            mDoneCTView.setEnabled(true);
        }
    }

    /**
     * Works out the earliest, latest and preselected times for the picker and opens it; without
     * formatter rules or a positive server time, all three stay at the device's current time.
     */
    private void getPreReleaseDateTime() {
        Calendar minCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        Calendar preReleaseCalendar = Calendar.getInstance();
        if (!CommonUtils.isCollectionNullOrEmpty(formatterRules)) {
            long serverTimeMillies = formatterRules.get(0).getServerTimeMillies();
            if (serverTimeMillies > 0) {
                currentCalendar.setTimeInMillis(serverTimeMillies);
                currentCalendar.set(Calendar.SECOND, 0);
                currentCalendar.set(Calendar.MILLISECOND, 0);
                // Seconds and milliseconds are zeroed before the advance-notice hours are added,
                // so the minimum is a whole minute before UTMUtils rounds it.
                currentCalendar.add(Calendar.HOUR_OF_DAY, advanceNoticeHours);

                currentCalendar = UTMUtils.getPreReleaseRoundedDate(currentCalendar);
                // The minimum is a copy, so later changes to currentCalendar cannot move the lower
                // bound.
                minCalendar = (Calendar) currentCalendar.clone();

                // The selectable range ends ten days after the earliest allowed time
                Calendar maxDaysCalendar = (Calendar) currentCalendar.clone();
                maxDaysCalendar.add(Calendar.DAY_OF_MONTH, 10);
                maxCalendar = UTMUtils.getPreReleaseRoundedDate(maxDaysCalendar);

                // With no valid existing time the picker opens at the minimum; otherwise the
                // existing time is parsed from the display format.
                if(CommonUtils.isAllNullOrEmpty(preReleaseTime) || !DateUtils.isValidDate(preReleaseTime)) {
                    preReleaseCalendar = (Calendar) currentCalendar.clone();
                } else {
                    try {
                        preReleaseCalendar.setTime(preReleaseDateFormat.parse(preReleaseTime));
                        // An existing time outside the allowed range is moved to the nearest
                        // bound, so the picker never opens outside its limits.
                        if(preReleaseCalendar.getTimeInMillis() < currentCalendar.getTimeInMillis()) {
                            preReleaseCalendar = (Calendar) currentCalendar.clone();
                        } else if(preReleaseCalendar.getTimeInMillis() > maxCalendar.getTimeInMillis()) {
                            preReleaseCalendar = (Calendar) maxCalendar.clone();
                        }
                    } catch (ParseException e) {
                        // On a parse failure the preselection stays at the device's current time.
                        Log.e("UTMSetUpdatePreReleaseTimeActivity", "ParseException " + e);
                    }
                }
            }
        }

        // The picker takes a minute index into DateUtils.UTM_PRE_RELEASE_TIME_INTERVAL, which
        // onDateTimeSet maps back with the same table.
        int indexOfMinute = Arrays.asList(DateUtils.UTM_PRE_RELEASE_TIME_INTERVAL).indexOf(preReleaseCalendar.get(Calendar.MINUTE));
        new UTMDateTimePickerDialog(this, mDateTimeSetListner, preReleaseCalendar.get(Calendar.YEAR), preReleaseCalendar.get(Calendar.MONTH),
                preReleaseCalendar.get(Calendar.DAY_OF_MONTH), preReleaseCalendar.get(Calendar.HOUR_OF_DAY), indexOfMinute, false, minCalendar.getTimeInMillis(), maxCalendar.getTimeInMillis());
    }

    private UTMDateTimePickerDialog.OnDateTimeSetListener mDateTimeSetListner = new UTMDateTimePickerDialog.OnDateTimeSetListener() {
        @Override
        public void onDateTimeSet(CustomDatePicker view, int year, int monthOfYear, int dayOfMonth,
                                  CustomTimePicker tpView, int timePickerHour, int timePickerMinuteIndex) {
            Calendar selectedCalendar = Calendar.getInstance();
            // The minute comes from the interval table at the picked index; seconds from
            // getInstance remain but the display format drops them.
            selectedCalendar.set(year, monthOfYear, dayOfMonth, timePickerHour, DateUtils.UTM_PRE_RELEASE_TIME_INTERVAL[timePickerMinuteIndex]);
            String dateTime = preReleaseDateFormat.format(selectedCalendar.getTime());

            // Only a different time marks changes; the comparison ignores case, so AM and am
            // match.
            if(!dateTime.equalsIgnoreCase(preReleaseTime)) {
                hasChanges = true;
            }

            preReleaseTime = dateTime;
            mTvDateTime.setVisibility(View.VISIBLE);
            mTvDateTime.setText(preReleaseTime);
            mTvDateAddEdit.setText(R.string.update_reason_edit);
            mTvDateAddEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
            cacheManager.putToCache("UTM_PRE_RELEASE_DATE_TIME_KEY", preReleaseTime);
            // Express locations need a power-on-hand answer; otherwise an update needs a reason
            // code, while a first-time setting (reason card hidden) is enough on its own.
            if(expressLocation) {
                if(powerOnHandSelected) {
                    mBtnSubmit.setEnabled(true);
                }
            } else {
                if (mReasonCard.getVisibility() == View.VISIBLE && !CommonUtils.isAllNullOrEmpty(preReleaseUpdateReasonCode)) {
                    mBtnSubmit.setEnabled(true);
                } else if (mReasonCard.getVisibility() == View.GONE) {
                    mBtnSubmit.setEnabled(true);
                }
            }
        }
    };

    protected void invokeConfirmationActivity() {
        showLoadingView();

        // Throws NumberFormatException when the coal profile id is not numeric, before the request
        // is built.
        int coalProfileId = Integer.parseInt(mSelectedLocation.getCoalProfileId());

        String userType;
        // Any user type other than Destination (case ignored) is sent as LO.
        if (mSelectedLocation.getUserType().equalsIgnoreCase("Destination"))
            userType = "DE";
        else
            userType = "LO";
        // Reverses the conversion done in initUI: display format in the device zone back to the
        // server format in New York time.
        String submittedTime = DateUtils.convertDateFormatToAnotherDateFormatWithTimeZone(preReleaseTime, "MM/dd/yyyy hh:mm aa"
                , "yyyy-MM-dd-HH.mm.ss.SSSSSS", TimeZone.getDefault(), TimeZone.getTimeZone("America/New_York"));
        // The server reads these parameters by position, so the order must not change; the profile
        // id goes through CommonUtils.appendLeadingZero with width 5.
        String[] input = new String[]{
                "UPDT",
                user.getUserId(),
                mSelectedTrain.getSetId(),
                mSelectedTrain.getCommodityType(),
                mSelectedTrain.getCurrentTrainId(),
                mSelectedTrain.getResvNo(),
                submittedTime,
                userType,
                preReleaseUpdateReasonCode,
                "",
                "",
				CommonUtils.appendLeadingZero(coalProfileId, 5),
				powerOnHand
        };

        String params = Arrays.asList(input).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        // Reuses the credentials provider cached under AWS_CREDENTIALS_PROVIDER for signing the
        // request.
        StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.GET_UTM_CREW_CALL_WARNING_MESSAGE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(input), provider, new UTMCrewCallWarningListener());
    }

    /**
     * Routes the submit response to a result screen and asks for the progress view to be hidden
     * once parsing is done.
     */
    private class UTMCrewCallWarningListener extends CommonResponseListener<UTMCrewCallWarningModel> {
        public UTMCrewCallWarningListener() {
            super(getBaseActivityDelegate(), WebServiceResponseTag.EMPTY, UTMCrewCallWarningModel.class,
                    WebServiceResponseContainerTags.EMPTY);
            hideProgressAfterParsed(true);
        }

        @Override
        public void onResponseParsedUI(UTMCrewCallWarningModel crewCallWarningModel) {
            // A null model opens no screen.
            if (crewCallWarningModel != null) {
                // Only return code 0000 counts as success; any other code opens the failure
                // screen.
                if("0000".equals(crewCallWarningModel.getRtnCode())) {
                    invokeIntent(UTMPreReleaseConfirmationSuccess.class);
                }
                else {
                    invokeIntent(UTMConfirmationFailed.class);
                }
            }
        }

        @Override
        public void onFailure(Exception error) {
            super.onFailure(error);
            invokeIntent(UTMConfirmationFailed.class);
        }

        /**
         * Treats a fault response as a failure.
         */
        @Override
        public void onFault(FaultModel fault) {
            // Runs the base fault handling, then treats the fault as a failure so the failure
            // screen opens.
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail()));
        }
    }

    /**
     * Requests the pre-release hour rules; its listener overwrites advanceNoticeHours and
     * maxPreReleaseHours from the response.
     */
    private void fetchPreReleaseHours() {
        showLoadingView();
        String[] input = new String[]{
                "INQU",
                user.getUserId(),
                "PRE RELEASE HOURS",
                ""
        };
        String params = Arrays.asList(input).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(input), provider, new UTMPreReleaseHoursListener());
    }

    private class UTMPreReleaseHoursListener extends CommonResponseListener<UTMPreReleaseFormatterResponseModel> {
        public UTMPreReleaseHoursListener() {
            super(getBaseActivityDelegate(), WebServiceResponseTag.RESULT_SET_COMMON, UTMPreReleaseFormatterResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsedUI(UTMPreReleaseFormatterResponseModel data) {
            if (data != null) {
                for (PreReleaseFormattingRulesModel rule: data) {
                    if(rule.getKey().equals(PreReleaseHourType.DEFAULT.name())) {
                        // Drops as many leading characters as PreReleaseHourType.DEFAULT.value()
                        // has and parses the rest as hours; a shorter value throws
                        // StringIndexOutOfBoundsException and a non-numeric rest
                        // NumberFormatException.
                        String hours = rule.getValue().substring(PreReleaseHourType.DEFAULT.value().length());
                        if(!CommonUtils.containsNullOrEmpty(hours)) {
                            advanceNoticeHours = Integer.parseInt(hours);
                        }
                    } else if(rule.getKey().equals(PreReleaseHourType.MAXIMUM.name())) {
                        String hours = rule.getValue().substring(PreReleaseHourType.MAXIMUM.value().length());
                        if(!CommonUtils.containsNullOrEmpty(hours)) {
                            maxPreReleaseHours = Integer.parseInt(hours);
                        }
                    }
                }

                // Reason codes are requested only when preReleaseTime no longer equals the
                // placeholder timestamp.
                if(!"0001-01-01-00.00.00.000000".equals(preReleaseTime)) {
                    fetchPreReleaseReasonCodes();
                }
            }
        }
    }

    private void fetchPreReleaseReasonCodes() {
        showLoadingView();
        String[] input = new String[]{
                "INQU",
                user.getUserId(),
                "PRE RELEASE REASON CODES",
                ""
        };
        String params = Arrays.asList(input).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(input), provider, new UTMPreReleaseReasonCodeListener());
    }

    private class UTMPreReleaseReasonCodeListener extends CommonResponseListener<UTMPreReleaseFormatterResponseModel> {
        public UTMPreReleaseReasonCodeListener() {
            super(getBaseActivityDelegate(), WebServiceResponseTag.RESULT_SET_COMMON, UTMPreReleaseFormatterResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsedUI(UTMPreReleaseFormatterResponseModel data) {
            // A new list on every response; a null response leaves it empty, so the next reason
            // dialog has no rows.
            reasonCodesList = new ArrayList<PreReleaseFormattingRulesModel>();
            if (data != null) {
                // The map is rebuilt only for a non-null response; otherwise the previous map
                // stays.
                updateReasonCodesMap = new HashMap<String, String>();
                for (PreReleaseFormattingRulesModel rule : data) {
                    // Keys are trimmed and labels trimmed and camel-cased; setListData filters by
                    // these keys and getCheckedItemReasonsString reverse-looks-up these labels.
                    updateReasonCodesMap.put(rule.getKey().trim(), CommonUtils.toCamelCase(rule.getValue().trim()));
                    reasonCodesList.add(rule);
                }
            }
        }
    }

    private void fetchETAFormattingRules() {
        showLoadingView();
        String[] input = new String[]{
                "INQM",
                user.getUserId(),
                "ETA DISPLAY FORMAT",
                ""
        };
        String params = Arrays.asList(input).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        // Uses the WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT property rather than the _V1 one that
        // the other calls use.
        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
                WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(input), provider, new ETAFormattingRulesListener());
    }

    private class ETAFormattingRulesListener extends CommonResponseListener<UTMETAFormatterResponseModel> {
        public ETAFormattingRulesListener() {
            super(getBaseActivityDelegate(), WebServiceResponseTag.RESULT_SET_COMMON, UTMETAFormatterResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
            // Hides the progress view after parsing even though a reason-code request may start
            // next.
            hideProgressAfterParsed(true);
        }

        @Override
        public void onResponseParsedUI(UTMETAFormatterResponseModel data) {
            // Kept for getPreReleaseDateTime, which reads the server time from the first rule; a
            // null or empty response makes the picker fall back to device time.
            formatterRules = data;
            // Chains the reason-code request, so reason codes are loaded only after the ETA rules
            // arrive.
            if(!"0001-01-01-00.00.00.000000".equals(preReleaseTime)) {
                fetchPreReleaseReasonCodes();
            }
        }
    }
}
