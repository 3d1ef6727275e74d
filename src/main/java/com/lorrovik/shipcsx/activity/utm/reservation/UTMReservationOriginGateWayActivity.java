/*
 * Lets the user pick one origin gateway for a grain reservation from a list held in the shared
 * cacheManager, and writes that choice back to the cache. Flow flags come from the intent extras
 * first, because they decide the button titles, whether the header shows and what Next and Back
 * do. The cached list, the current selection, the consignee, the quantity and the date are loaded
 * next. The inner adapter draws each row and marks the one matching mSelectedOrigin. Row clicks
 * update that field, and Next or Back then save or undo the selection in the cache before the
 * screen closes.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOriginGatewayModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationQuantityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

/**
 * UTM Origin Gateway view Activity
 */
public class UTMReservationOriginGateWayActivity extends AbstractBaseActivity {

    private ListView mLvOriginGateway;

    private CustomTextView mTvNext;

    private OriginListAdapter mOriginListAdapter;

    private List<UTMReservationOriginGatewayModel> mOriginList;

    private CustomTextView mTvConsigneeVal, mTvConsigneeDesc, mTvLoadDate, mTvCarVal, mTvSizeVal, mTvBushelsVal;

    private UTMReservationUserSelectedModel mUserSelected;

    private UTMReservationOriginGatewayModel mSelectedOrigin;

    private UTMReservationConsigneeModel mSelectedConsignee;

    private UTMReservationQuantityModel mSelectedQuantity;

    private String mSelectedDate;

    /**
     * Shared across the class; set true on every exit path below except a Back in the template
     * flow with no remembered selection.
     */
    public static boolean isOriginGateWayClicked;

    private boolean isGrainNonTemplateFlow;

    private boolean isGrainUpateFlow;

    private LinearLayout mLlHeaderView;

    /**
     * Index of the row that was checked when the screen opened, or -1 when none was; Back in the
     * template flow uses it to restore that row.
     */
    private int mPreviousPosition = 0;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        // Must run before initUI, since the button setup and header visibility read the flags set
        // here.
        getDataFromBundle();

        initUI();
    }

    /**
     * Get data from bundle return from previous screen
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        // The else-if means the update flag is read only when the non-template key is absent; if
        // both keys are present, isGrainUpateFlow stays false.
        if (bundle!=null && bundle.containsKey("IS_GRAIN_NON_TEMPLATE_FLOW")) {
            isGrainNonTemplateFlow = bundle.getBoolean("IS_GRAIN_NON_TEMPLATE_FLOW");
        } else if (bundle!=null && bundle.containsKey("IS_GRAIN_UPDATE_FLOW")) {
            isGrainUpateFlow = bundle.getBoolean("IS_GRAIN_UPDATE_FLOW");
        }
    }

    /**
     * Initialize Origin Gateway UI
     */
    private void initUI() {
        setContentView(R.layout.utm_reservation_origin_gateway_view);
        setTitle(R.string.utm_reservation_origin_gateway_title);

        //set back & next button
        setBackNextButtonTitle();

        // Fetched after setBackNextButtonTitle so it refers to the button configured there; it
        // stays disabled until a row click picks a different gateway.
        mTvNext = (CustomTextView) getNextButton();
        mTvNext.setEnabled(false);

        //data holder init
        initViewHolder();

        //init List data
        getOriginGateWayList();

        // The update flow hides the whole header instead of filling it, so the cached consignee,
        // quantity and date are not read in that case.
        if(!isGrainUpateFlow) {
            setViewHolder();
        }else{
            mLlHeaderView.setVisibility(View.GONE);
        }

        //init list
        populateList();
        // Runs after the cached list is loaded, so it captures the checked state as it was when
        // the screen opened, before any click clears it.
        savePreviousCheckedItem();
    }

    /**
     * Back Next button text according to logic of non template & template flow
     */

    private void setBackNextButtonTitle() {
        // Non-template flow uses Back and Next; otherwise the screen acts as an edit dialog with
        // Cancel and Done.
        if (isGrainNonTemplateFlow) {
            setDefaultBackButton();
            setNextButton(R.string.common_next_action, mOnClickListener);
        } else {
            //set back button title as Cancel & next button Done
            setDefaultRoundedBackButton(R.string.common_cancel_action);
            setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        }
    }

    @Override
    public void onBackPressed() {
        if (isGrainNonTemplateFlow) {
            if (mSelectedOrigin!=null) {
                // Asks first because leaving discards the choice; finish runs only from the
                // confirm callback, so dismissing the alert keeps the user on this screen.
                showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isOriginGateWayClicked = true;
                        // Unchecks every row and drops the cached selection so the next visit
                        // starts with nothing picked.
                        for (UTMReservationOriginGatewayModel objOriginModel : mOriginList) {
                            objOriginModel.setIsChecked(false);
                        }
                        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY");
                        cacheManager.putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST", mOriginList);
                        finish();
                    }
                });
            } else {
                isOriginGateWayClicked = true;
                finish();
            }
        } else {

            // Cancel in the template flow rolls back any click. Clicks clear every checked flag,
            // so the row at mPreviousPosition is marked checked again and re-cached.
            if(mSelectedOrigin!=null &&mPreviousPosition!=-1){
                isOriginGateWayClicked=true;
                saveSelectedInCache(mOriginListAdapter.getItem(mPreviousPosition),mOriginList);
            }

            finish();
        }
    }

    /**
     * init viewholder object
     */
    private void initViewHolder() {
        mLvOriginGateway = (ListView) findViewById(R.id.list_view);
        mTvConsigneeVal = (CustomTextView) findViewById(R.id.tv_consignee_val);
        mTvConsigneeDesc = (CustomTextView) findViewById(R.id.tv_consignee_desc);
        mTvLoadDate = (CustomTextView) findViewById(R.id.tv_date_val);
        mTvCarVal = (CustomTextView) findViewById(R.id.tv_cars_val);
        mTvSizeVal = (CustomTextView) findViewById(R.id.tv_size_val);
        mTvBushelsVal = (CustomTextView) findViewById(R.id.tv_bushels_val);
        mLlHeaderView = (LinearLayout) findViewById(R.id.headerView);
    }

    /**
     * get Origin Gateway data from cache list
     */
    private void getOriginGateWayList() {

        // Reads all values from cacheManager; any key may return null. The adapter handles a null
        // list, but setViewHolder calls getters on the consignee and quantity directly.
        mOriginList = (List<UTMReservationOriginGatewayModel>) cacheManager.getFromCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST");
        mSelectedOrigin = (UTMReservationOriginGatewayModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY");
        mSelectedConsignee = (UTMReservationConsigneeModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        mSelectedQuantity = (UTMReservationQuantityModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_QUANTITY");
        mSelectedDate = (String) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY");
    }

    /**
     * Set selected value to screen header
     */
    private void setViewHolder() {

        // Top line joins the location and facility names; the second line joins city and state,
        // both through UTMReservationUtils.
        mTvConsigneeVal.setText(UTMReservationUtils.getTopHeadingNameForList(mSelectedConsignee.getLocationFullName(), mSelectedConsignee.getFacilityName()));
        mTvConsigneeDesc.setText(UTMReservationUtils.getSecondHeadingForList(mSelectedConsignee.getLocationFullCity(), mSelectedConsignee.getLocationState()));

        mTvCarVal.setText(mSelectedQuantity.getNoOfCars());

        mTvSizeVal.setText(UTMReservationUtils.formatDecimalNumber(mSelectedQuantity.getNoOfTons()));

        // Total bushels is converted to a string so the same decimal formatter as tons can be
        // used; the string resource then combines it with the unit description.
        String bushels = UTMReservationUtils.formatDecimalNumber(String.valueOf(mSelectedQuantity.getTotalBushels()));
        mTvBushelsVal.setText(getString(R.string.utm_reservation_bushels, bushels, mSelectedQuantity.getUnitDesc()));
        // Reformats the cached date between the two given patterns for display.
        String loadDate = DateUtils.convertDateFormatToAnotherDateFormat(mSelectedDate, "dd MMM yyyy", "MM/dd/yyyy");
        mTvLoadDate.setText(loadDate);
    }

    /**
     * Populate origin gateway list view
     */
    private void populateList() {
        mOriginListAdapter = new OriginListAdapter(mOriginList, this);
        mLvOriginGateway.setAdapter(mOriginListAdapter);
        mLvOriginGateway.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Shares the outer list reference, so checked flags changed by the activity show up on the
     * next notifyDataSetChanged.
     */
    private class OriginListAdapter extends BaseAdapter {

        private final List<UTMReservationOriginGatewayModel> mOriginList;

        private final LayoutInflater mInflater;

        public OriginListAdapter(List<UTMReservationOriginGatewayModel> mList, Context context) {
            super();
            mOriginList = mList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null cached list gives an empty ListView rather than an exception.
            return mOriginList != null ? mOriginList.size() : 0;
        }

        @Override
        public UTMReservationOriginGatewayModel getItem(int position) {
            return mOriginList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OriginGateWayViewHolder holder;

            final UTMReservationOriginGatewayModel mOrigin = mOriginList.get(position);
            // Reuses recycled row views and keeps their child views in the tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.utm_reservation_list_item, null);
                holder = new OriginGateWayViewHolder();
                holder.tvOriginGateWayName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mSelectedOriginGateWay = (ImageView) convertView.findViewById(R.id.img_selected);
                convertView.setTag(holder);
            } else {
                holder = (OriginGateWayViewHolder) convertView.getTag();
            }

            setCommodityListItemData(holder, mOrigin);

            return convertView;
        }

        private void setCommodityListItemData(OriginGateWayViewHolder holder, UTMReservationOriginGatewayModel mOrigin) {

            if (mOrigin!=null) {
                holder.tvOriginGateWayName.setText(mOrigin.getDistrictName());

                // Drawing a row also updates the outer mSelectedOrigin: any row still flagged
                // checked becomes the selection. That is how a choice cached earlier is picked up
                // on the first draw.
                if (mOrigin!=null && mOrigin.getIsChecked()) {
                    mSelectedOrigin = mOrigin;
                }

                // Only rows matching the current selection show the check image. INVISIBLE keeps
                // the row layout the same whether or not it is selected.
                if (mSelectedOrigin!=null && mOrigin.isObjectSame(mSelectedOrigin)) {
                    holder.mSelectedOriginGateWay.setVisibility(View.VISIBLE);
                } else {
                    holder.mSelectedOriginGateWay.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    private static class OriginGateWayViewHolder {
        TextView tvOriginGateWayName;
        ImageView mSelectedOriginGateWay;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the Next/Done view id is handled; clicks from other views are ignored.
            switch (v.getId()) {
                case R.id.tv_next:
                    nextButtonClicked();
                    break;
            }
        }
    };

    /**
     * Origin Gateway Next Button Action Save user selcted Value in Cache Object
     * Navigate to Summary Activity in the non template flow
     */
    protected void nextButtonClicked() {
        isOriginGateWayClicked = true;
        // Reuses the model built on earlier screens when it is cached, otherwise starts a new one.
        mUserSelected = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        if (mUserSelected == null) {
            mUserSelected = new UTMReservationUserSelectedModel();
        }

        if (isGrainNonTemplateFlow) {
            Intent intent = new Intent(UTMReservationOriginGateWayActivity.this, UTMReservationGrainSummaryActivity.class);
            intent.putExtra("IS_GRAIN_NON_TEMPLATE_FLOW", true);
            mUserSelected.setOriginGateWayModel(mSelectedOrigin);
            // startActivity returns at once, so the cache writes after this branch still run
            // before this method returns.
            startActivity(intent);

        } else {

            //reset selected Origin parent & Load origin for user driven
            UTMReservationOriginParentActivity.isOriginParentClicked = false;
            // Picking a gateway in the template flow invalidates the origin parent and load origin
            // choices, so their flags, cached lists, selections and model fields are all reset.
            UTMReservationGrainLoadOriginActivity.isLoadOriginClicked = false;
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT", null);
            cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY", null);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", null);
            cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", null);

            mUserSelected.setOriginParentModel(null);
            mUserSelected.setLoadOriginModel(null);
            mUserSelected.setOriginGateWayModel(mSelectedOrigin);

            finish();
        }

        // Clears every flag before saveSelectedInCache re-marks the chosen gateway, so exactly one
        // row is cached as checked.
        clearAllChecked();
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", mUserSelected);
        saveSelectedInCache(mSelectedOrigin, mOriginList);
    }

    /**
     * Origin Gateway item click listener set Boolean value of next button
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideSoftKeyboard(view, 0);
            // Clearing the flags first stops the adapter from taking a stale checked row as the
            // selection on the redraw.
            clearAllChecked();
            // Next is enabled only for a different gateway: if the cached pick has district code
            // X, tapping the X row leaves Next as it was, and tapping another row enables it.
            if(!isClickedItemSameAsBefore(position)){
                mTvNext.setEnabled(true);
            }
            mSelectedOrigin = mOriginList.get(position);
            mOriginListAdapter.notifyDataSetChanged();
        }
    };

    private boolean isClickedItemSameAsBefore(int position) {
        // Compares by district code, not by object identity; it returns false when nothing is
        // selected yet.
        return mSelectedOrigin != null && mSelectedOrigin.getDistrictCode().
                equals(mOriginListAdapter.getItem(position).getDistrictCode());
    }

    /**
     * Reset checked item
     */
    protected void clearAllChecked() {
        for (UTMReservationOriginGatewayModel objOriginModel : mOriginList) {
            objOriginModel.setIsChecked(false);
        }
    }

    /**
     * Save selected Origin Gateway in cache with Selected Boolean value
     * @param mSelectedorigin origin gateway to mark as checked
     * @param mList origin gateway list to cache
     */
    protected void saveSelectedInCache(UTMReservationOriginGatewayModel mSelectedorigin, List<UTMReservationOriginGatewayModel> mList) {
        // Sets the flag on the given model itself, which is also an element of mList; the item
        // must not be null.
        UTMReservationOriginGatewayModel objOriginModel = mSelectedorigin;
        objOriginModel.setIsChecked(true);
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY", objOriginModel);
        cacheManager.putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST", mList);
    }

    /**
     * Save Previous Checked Value
     */
    protected void savePreviousCheckedItem() {
        // Finds the index of the first checked item. For three items with the second checked, the
        // loop breaks at 1.
        mPreviousPosition = 0;

        if (mOriginList!=null) {
            for (UTMReservationOriginGatewayModel distributer : mOriginList) {
                if (distributer.getIsChecked()) {
                    break;
                }
                mPreviousPosition++;
            }

            // If no item is checked the counter reaches the list size, for example 3 of 3, or 0
            // for an empty list, and becomes -1; a null list leaves it at 0.
            if (mOriginList.size() == mPreviousPosition) {
                mPreviousPosition = -1;
            }
        }
    }
}
