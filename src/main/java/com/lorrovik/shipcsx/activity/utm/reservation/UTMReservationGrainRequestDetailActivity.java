/*
 * Shows a read-only detail screen for one grain reservation request, built from models that an
 * earlier screen left in the cache manager. onCreate reads those models, inflates the layout and
 * fills the location, date, owner and equipment fields. It then renders up to three audit-history
 * rows and adds a "view all" footer when there are more. The user comment lives in the shared
 * cached selected-values model, which displayRequestData seeds and onResume redraws. Going back
 * clears both comment fields and removes three of the four cache entries; the selected-values
 * entry stays cached.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

public class UTMReservationGrainRequestDetailActivity extends AbstractBaseActivity implements View.OnClickListener {
    private LinearLayout mLayoutAuditList;
    private UTMReservationUserSelectedModel mUserSelectedModel;
    private View mViewAll;
    private UTMReservationViewDetailModel mViewDetailModel;
    private CustomTextView mTvLoadOriginParent;
    private CustomTextView mTvLoadOrigin;
    private CustomTextView mTvDestination;
    private CustomTextView mTvConsignee;
    private CustomTextView mTvThirdParty;
    private CustomTextView mTvRequestLoadDate;
    private CustomTextView mTvOwnerCode;
    private CustomTextView mTvEquipmentType;
    private CustomTextView mTvCommentsVal;
    private CustomTextView mTvCommentsAdd;
    private CustomTextView mTvViewAll;

    /**
     * Filled from the cache in getDataFromCache and only read afterwards; its result set drives
     * both the audit rows and whether the footer appears.
     */
    private UTMReservationAuditHistoryResponseModel mAuditHistoryResponseModel;
    private UTMReservationReservationDetailModel mReservationDetailModel;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        // The order matters: the models must be read before any display call uses them, views can
        // be found only after init sets the content view, and mTvViewAll exists only after
        // initViewHolder. The footer is added after the collapsed rows so it ends up last in the
        // list.
        super.onCreateOverridden(savedInstanceState);
        getDataFromCache();
        init();
        initViewHolder();
        setListeners();
        displayRequestData();
        displayAuditLogs(false);
        addViewAllLAyout();
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // This runs after onCreate and again on every return from the add-comment screen, so the
        // comment box always reflects the text held in the shared selected-values model.
        displayCommentDetail();
    }

    @Override
    public void onBackPressed() {
        // The comments are nulled on the shared model, which itself stays cached, so a later
        // screen reading that model does not see this reservation's comments.
        clearCache();
        super.onBackPressed();
    }

    private void clearCache() {
        mUserSelectedModel.setUserComment(null);
        mUserSelectedModel.setSystemGeneratedComment(null);
        cacheManager.removeFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
    }

    private void displayCommentDetail() {
        // Check for user comment
        if (CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())) {
            mTvCommentsVal.setText(getString(R.string.utm_reservation_please_add_comment));
            UTMReservationUtils.enableAddTextView(this, mTvCommentsAdd);
        } else {
            mTvCommentsVal.setText(mUserSelectedModel.getUserComment());
            UTMReservationUtils.enableEditTextView(this, mTvCommentsAdd);
        }
    }

    private void getDataFromCache() {
        // These key strings must match, character for character, the keys under which the previous
        // screen stored the models, and clearCache removes the last three by the same strings.
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        mViewDetailModel = (UTMReservationViewDetailModel) cacheManager.getFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
        mAuditHistoryResponseModel = (UTMReservationAuditHistoryResponseModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
        mReservationDetailModel = (UTMReservationReservationDetailModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
    }

    private void init() {
        setContentView(R.layout.utm_reservation_grain_request_detail_layout);
        setTitle(R.string.utm_reservation_request_detail_screen_title);
        setDefaultBackButton(R.string.back);
    }

    private void initViewHolder() {
        mLayoutAuditList = (LinearLayout) findViewById(R.id.layout_audit_logs_list);
        mTvLoadOriginParent = (CustomTextView) findViewById(R.id.tv_load_origin_parent_value);
        mTvLoadOrigin = (CustomTextView) findViewById(R.id.tv_load_origin_value);
        mTvDestination = (CustomTextView) findViewById(R.id.tv_destination_value);
        mTvConsignee = (CustomTextView) findViewById(R.id.tv_consignee_value);
        mTvThirdParty = (CustomTextView) findViewById(R.id.tv_third_party_value);
        mTvRequestLoadDate = (CustomTextView) findViewById(R.id.tv_load_date_val);
        mTvOwnerCode = (CustomTextView) findViewById(R.id.tv_owner_code_value);
        mTvEquipmentType = (CustomTextView) findViewById(R.id.tv_equipment_type_value);
        mTvCommentsVal = (CustomTextView) findViewById(R.id.tv_comment_val);
        mTvCommentsAdd = (CustomTextView) findViewById(R.id.tv_comment_add_label);

        // The footer is inflated once without a parent and kept in a field, so the same view
        // instance is the one added to and removed from the audit list.
        mViewAll = getLayoutInflater().inflate(R.layout.utm_reservation_view_all_view, null, false);
        mTvViewAll = (CustomTextView) mViewAll.findViewById(R.id.tv_list_view_all);
    }

    private void displayAuditLogs(boolean displayAll) {
        // This clears the old rows and also the footer, and the expanded call never re-adds the
        // footer, so tapping "view all" hides it.
        mLayoutAuditList.removeAllViews();

        for (int i = 0; i < mAuditHistoryResponseModel.getResultset().size(); i++) {
            if (!displayAll) {
                // In collapsed mode with five entries, rows 0, 1 and 2 are added and the loop
                // stops when i reaches 3.
                if (i >= 3) {
                    // Do not display more then 3 entries
                    break;
                }
            }
            UTMReservationAuditHistoryModel model = (UTMReservationAuditHistoryModel) mAuditHistoryResponseModel.getResultset().get(i);

            View view = getView(model);
            mLayoutAuditList.addView(view);

            // The divider is hidden only when the last entry of the whole list is drawn. With five
            // entries collapsed, row 2 keeps its divider above the footer; with exactly three, row
            // 2 is the last entry and loses it.
            if (i == mAuditHistoryResponseModel.getResultset().size() - 1) {
                // Hide divider on the last item
                view.findViewById(R.id.div_bottom).setVisibility(View.GONE);
            }
        }
    }

    private void setListeners() {
        mTvCommentsAdd.setOnClickListener(this);
        mTvViewAll.setOnClickListener(this);
    }

    private void addViewAllLAyout() {
        // The threshold equals the collapsed cap, so exactly three entries show every row and no
        // footer.
        if (mAuditHistoryResponseModel.getResultset().size() > 3) {
            mLayoutAuditList.addView(mViewAll);
        }
    }

    private void displayRequestData() {
        // Each party (destination, consignee, load origin, load origin parent, third party) is
        // formatted from the same four fields: full name, facility, city and state.
        String displayDest = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getDEST_CUST_FULL_N(), mViewDetailModel.getDEST_FACILITY_N(),
                mViewDetailModel.getDEST_CITY_333_N(), mViewDetailModel.getDEST_STATE_N());
        String displayCons = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getCONS_CUST_FULL_N(), mViewDetailModel.getCONS_FACILITY_N(),
                mViewDetailModel.getCONS_CITY_333_N(), mViewDetailModel.getCONS_STATE_N());
        String displayLDOR = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getLDOR_CUST_FULL_N(), mViewDetailModel.getLDOR_FACILITY_N(),
                mViewDetailModel.getLDOR_CITY_333_N(), mViewDetailModel.getLDOR_STATE_N());
        String displayLDPR = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getLDPR_CUST_FULL_N(), mViewDetailModel.getLDPR_FACILITY_N(),
                mViewDetailModel.getLDPR_CITY_333_N(), mViewDetailModel.getLDPR_STATE_N());
        String displayTHRD = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getTHRD_CUST_FULL_N(), mViewDetailModel.getTHRD_FACILITY_N(),
                mViewDetailModel.getTHRD_CITY_333_N(), mViewDetailModel.getTHRD_STATE_N());

        mTvDestination.setText(displayDest);
        mTvConsignee.setText(displayCons);
        mTvLoadOrigin.setText(displayLDOR);
        mTvLoadOriginParent.setText(displayLDPR);
        mTvThirdParty.setText(displayTHRD);

        // Set other values
        String loadDate = "";
        // A null or empty date leaves the field blank; otherwise a value in yyyy-MM-dd form is
        // reshaped to MM/dd/yyyy.
        if (!CommonUtils.isAllNullOrEmpty(mViewDetailModel.getORD_REQ_LOAD_DATE())) {
            loadDate = DateUtils.convertDateFormatToAnotherDateFormat(mViewDetailModel.getORD_REQ_LOAD_DATE(), "yyyy-MM-dd",
                    "MM/dd/yyyy");
        }
        mTvRequestLoadDate.setText(loadDate);
        mTvOwnerCode.setText(mViewDetailModel.getORD_OWNER_CODE_I());
        mTvEquipmentType.setText(mViewDetailModel.getORD_EQUIP_TYPE_I());

        // Load the existing customer comment into the selected values
        mUserSelectedModel.setSystemGeneratedComment(null);
        // Runs in onCreate before the first onResume, so the comment box initially shows the
        // customer comment stored on the reservation detail.
        mUserSelectedModel.setUserComment(mReservationDetailModel.getCUST_COMMENTS());
    }

    private void addCommentClicked() {
        Intent intent = new Intent(this, UTMReservationAddCommentActivity.class);
        // No result is requested; this screen picks up any change by redrawing from the shared
        // model in onResume.
        intent.putExtra("EXTRA_DATA_ADD_COMMENT_FROM_GRAIN", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the comment label and the view-all footer register this listener, in setListeners;
        // any other id is ignored.
        switch (v.getId()) {
        case R.id.tv_comment_add_label:
            addCommentClicked();
            break;
        case R.id.tv_list_view_all:
            viewAllClicked();
            break;
        default:
            break;
        }
    }

    private void viewAllClicked() {
        displayAuditLogs(true);
    }

    /**
     * Groups the six text views of one audit row; a new holder is made for each row and not kept
     * after binding.
     */
    public class AuditHistoryViewHolder {
        CustomTextView tvField;
        CustomTextView tvFrom;
        CustomTextView tvTo;
        CustomTextView tvExplanation;
        CustomTextView tvDateTimeVal;
        CustomTextView tvBy;
    }

    /**
     * Inflates a fresh row each call with no recycling, so expanding the list rebuilds every row
     * from scratch.
     */
    public View getView(UTMReservationAuditHistoryModel model) {

        AuditHistoryViewHolder holder = new AuditHistoryViewHolder();

        View view = getLayoutInflater().inflate(R.layout.utm_reservation_audit_log_row, null, false);

        // initialize view holder
        initViewHolderWithId(holder, view);

        // set values in view holder
        bindDataInViewHolder(holder, model);

        return view;
    }

    private AuditHistoryViewHolder initViewHolderWithId(AuditHistoryViewHolder holder, View view) {
        holder.tvField = (CustomTextView) view.findViewById(R.id.tv_field_value);
        holder.tvFrom = (CustomTextView) view.findViewById(R.id.tv_from_value);
        holder.tvTo = (CustomTextView) view.findViewById(R.id.tv_to_value);
        holder.tvExplanation = (CustomTextView) view.findViewById(R.id.tv_explanation_value);
        holder.tvDateTimeVal = (CustomTextView) view.findViewById(R.id.tv_date_time_value);
        holder.tvBy = (CustomTextView) view.findViewById(R.id.tv_by_value);
        return holder;
    }

    private void bindDataInViewHolder(AuditHistoryViewHolder holder, UTMReservationAuditHistoryModel model) {

        holder.tvField.setText(model.getFIELD_N());
        holder.tvExplanation.setText(model.getNOTES_X());
        holder.tvFrom.setText(model.getOLD_VALUE_N());
        holder.tvTo.setText(model.getNEW_VALUE_N());
        // The stored timestamp pattern has dot-separated time and microseconds; the displayed form
        // keeps only the date, hours and minutes, so seconds and the fraction are dropped.
        String val = DateUtils.convertDateFormatToAnotherDateFormat(model.getCREATION_TS(), "yyyy-MM-dd-HH.mm.ss.SSSSSS",
                "MM/dd/yyyy HH:mm");
        holder.tvDateTimeVal.setText(val);
        holder.tvBy.setText(model.getCREATION_USER_I());
    }
}
