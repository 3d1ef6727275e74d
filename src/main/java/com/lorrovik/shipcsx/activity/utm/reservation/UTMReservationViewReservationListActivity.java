package com.lorrovik.shipcsx.activity.utm.reservation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDeleteResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRequestDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationListResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity provides Reservation request details.
 */

public class UTMReservationViewReservationListActivity extends AbstractBaseActivity
        implements UTMReservationCommonServiceManager.UTMReservationListListener,
        UTMReservationCommonServiceManager.UTMReservationDeleteReservationListener,
        UTMReservationCommonServiceManager.UTMReservationAuditHistoryListener,
        UTMReservationCommonServiceManager.UTMReservationRequestDetailListener,
        UTMReservationCommonServiceManager.UTMReservationReservationDetailListener {
    private final String LOG_TAG = UTMReservationViewReservationListActivity.class.getName();
    private UTMReservationUserSelectedModel mUserSelectedModel;
    private UTMReservationCommonServiceManager commonServiceManager;
    private ListView mLvRequestDetails;
    private ReservationDetailListAdapter mReservationDetailListAdapter;
    private List<UTMReservationViewDetailModel> mReservationList;
    /**
     * Static, so other screens can set it to ask this screen to reload its list on the next resume
     * or dialog dismiss.
     */
    public static boolean isToInvokeReservationList = false;
    private CustomTextView mEmptyView;
    private AlertDialog mUpdateDeleteDialog;
    private EditText mEtSearch;
    private Button mBtnSearchCancel;
    private Context mContext;
    private boolean isDeleteCalled;
    private AlertDialog mDeleteDialog;
    private UTMReservationViewDetailModel mSelectedReservationModel;

    /*
     * It provides the click listener for Done and Cancel search buttons.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_cancel_search:
                    cancelSearchClicked();
                    break;
                case R.id.tv_next:
                    nextButtonClicked();
                    break;

            }

        }
    };

    /*
     * This will be called on press of cancel button of search bar.
     */
    private void cancelSearchClicked() {
        mEtSearch.setText("");
        // Show all data
        filterReservationDetail("", mReservationDetailListAdapter);
        // Hide keyboard
        hideSoftKeyboard(mEtSearch, 0);
        // Clear the focus of the edit text
        mEtSearch.clearFocus();
    }

    /*
     * This method will clear all the cache data.
     */
    private void clearCache() {
        cacheManager.removeFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
    }

    /*
     * It will create home with back stack cleared and clear the cache.
     */
    private void nextButtonClicked() {

        // Cache is cleared before navigation so the home screen starts without the previous
        // selection.
        clearAllCacheOnDone();
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing UTMReservationActivity and removes the
        // screens above it; finish also closes this one.
        Intent intent = new Intent(this, UTMReservationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*
     * This method will clear all cache data.
     */
    private void clearAllCacheOnDone() {
        clearCache();
        UTMReservationUserSelectedModel.removeFromCache();

    }

    /*
     * TextWatcher interface implemented for reimplementing method for text change for entered text on edit text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            // Its not in use
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Its not in use
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the trimmed field text instead of the editable, so leading or trailing spaces
            // never affect the match.
            String text = mEtSearch.getText().toString().trim();
            filterReservationDetail(text, mReservationDetailListAdapter);

        }
    };

    /*
     * It shows the update and delete action popup with current form contents.
     */
    private void invokeActionPopup(final UTMReservationViewDetailModel reservationDetailModel) {

        List<String> actionItems = new ArrayList<String>();
        final boolean isDeletable = UTMReservationUtils.isReservationDeletable(reservationDetailModel
                .getORD_STATUS_C());
        /*
         * Added business logic to enable or disable update option. Below block will be executed when trade status is
         * request.
         */
        boolean isUpdatable = UTMReservationUtils.isReservationUpdatable(reservationDetailModel.getORD_STATUS_C());
        // For request-type rows, a trade status of Y or N turns off the update option even when
        // the status itself would allow it.
        if (UTMReservationUtils.isReservationTypeRequest(reservationDetailModel.getORD_STATUS_C())) {

            /*
             * It will be executed when trade status is not null. If trade status is Y or N the update option is
             * disabled.
             */
            if (reservationDetailModel.getORD_ORIGIN_IND_S() != null) {
                // Trimmed before comparing, so padded values such as "Y " still match.
                String tradeStatus = reservationDetailModel.getORD_ORIGIN_IND_S().trim();
                if ((tradeStatus.equalsIgnoreCase("Y") || tradeStatus.equalsIgnoreCase("N")) && isUpdatable) {
                    isUpdatable = false;
                }

            }

        }

        if (isUpdatable) {

            if (UTMReservationUtils.isReservationTypeRequest(reservationDetailModel.getORD_STATUS_C())) {
                actionItems.add(getResources().getString(R.string.utm_reservation_update_request_label));

            } else {
                actionItems.add(getResources().getString(R.string.utm_reservation_update_reservation_label));
            }

        }

        if (isDeletable) {
            if (UTMReservationUtils.isReservationTypeRequest(reservationDetailModel.getORD_STATUS_C())) {
                actionItems.add(getResources().getString(R.string.utm_reservation_delete_request_label));
            } else {
                actionItems.add(getResources().getString(R.string.utm_reservation_delete_reservation_label));
            }
        }

        // The dialog labels and the click handling below both rely on these same resource strings,
        // so a label change keeps working only if both use the same resource.
        final String[] items = actionItems.toArray(new String[0]);

        mUpdateDeleteDialog = createListDialog(this, items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The selected item is matched back by its label text, not by position, because
                // the list holds only the actions that are allowed and positions shift.
                if (items[which].equalsIgnoreCase(getResources().getString(
                        R.string.utm_reservation_update_request_label))
                        || items[which].equalsIgnoreCase(getResources().getString(
                                R.string.utm_reservation_update_reservation_label))) {
                    updateReservation(reservationDetailModel);
                } else if (items[which].equalsIgnoreCase(getResources().getString(
                        R.string.utm_reservation_delete_request_label))
                        || items[which].equalsIgnoreCase(getResources().getString(
                                R.string.utm_reservation_delete_reservation_label))) {

                    invokeDeleteDialog(reservationDetailModel);

                }
                // Dismissing triggers dismissListener, which reloads the list only when
                // isToInvokeReservationList has been set.
                mUpdateDeleteDialog.dismiss();
            }
        });

        mUpdateDeleteDialog.setOnDismissListener(dismissListener);

        mUpdateDeleteDialog.show();

    }

    /*
     * DialogInterface.OnDismissListener is implemented for resuming the activity.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            onResumeOverridden();

        }
    };

    @Override
    protected void onResumeOverridden() {

        /*
         * When isToInvokeReservationList is set, the search is cleared and the reservation list is loaded again.
         */
        if (isToInvokeReservationList) {
            // The flag is cleared before the reload so that each set request leads to one reload
            // only.
            isToInvokeReservationList = false;
            // Clearing the search text fires the TextWatcher, which resets the filter before the
            // new list arrives.
            mEtSearch.setText("");
            invokeGetReservationListService();

        }

    }

    /*
     * This method will create delete confirmation dialog box .
     */

    private void invokeDeleteDialog(final UTMReservationViewDetailModel reservationDetailModel) {

        mDeleteDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_delete_request_dialog, null);
        CustomTextView tvCancel = (CustomTextView) view.findViewById(R.id.tv_cancel);
        CustomTextView tvDone = (CustomTextView) view.findViewById(R.id.tv_done);
        mDeleteDialog.setView(view, 0, 0, 0, 0);

        // The dialog is shown before the listeners are attached; the view is already inflated, so
        // findViewById above works either way.
        mDeleteDialog.show();

        mDeleteDialog.setOnDismissListener(dismissListener);

        View.OnClickListener dialogOnClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        mDeleteDialog.dismiss();
                        break;
                    case R.id.tv_done:
                        // The delete request is sent before dismissing; the list reloads when the
                        // delete response arrives.
                        deleteRequestReservation(reservationDetailModel);
                        mDeleteDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        tvCancel.setOnClickListener(dialogOnClick);
        tvDone.setOnClickListener(dialogOnClick);
    }

    /*
     * This method will fetch the detail of the selected request or reservation. The Req# or Res# is used as argument
     * in the api call.
     */
    private void updateReservation(UTMReservationViewDetailModel reservationDetailModel) {

        // Stored because the detail and audit history callbacks arrive later and read the request
        // or reservation number and status from this field.
        this.mSelectedReservationModel = reservationDetailModel;

        if (UTMReservationUtils.isReservationTypeRequest(mSelectedReservationModel.getORD_STATUS_C())) {
            fetchRequestDetail(mSelectedReservationModel.getORD_REQUEST_N());

        } else {

            fetchReservationDetail(mSelectedReservationModel.getORD_RESERVATION_N());

        }

    }

    /*
     * It will delete the selected request or reservation.
     */
    private void deleteRequestReservation(UTMReservationViewDetailModel reservationDetailModel) {

        // Both the request number and the reservation number are sent, and the internal flag is
        // "Y" for internal users, otherwise "N".
        commonServiceManager.deleteReservation(reservationDetailModel.getORD_REQUEST_N(),
                reservationDetailModel.getORD_RESERVATION_N(), mUserSelectedModel.getCommodityModel()
                        .getCommodity(), user.isInternal() ? "Y" : "N", null);

    }

    /*
     * This method will filter the reservation list through the filter of the ReservationDetailListAdapter.
     */
    protected void filterReservationDetail(String text, ReservationDetailListAdapter reservationDetailListAdapter) {

        // Empty or null search text restores the full list; non-empty text hides the empty view
        // first, and publishResults shows it again if nothing matches.
        boolean isTextEmpty = CommonUtils.isAllNullOrEmpty(text);

        if (isTextEmpty) {
            reservationDetailListAdapter.getFilter().filter(text);
        } else {

            hideEmptyView(mLvRequestDetails, mEmptyView);
            reservationDetailListAdapter.getFilter().filter(text);
        }
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        mContext = this;
        initCommonServiceManager();
        getValuesFromCache();
        initUI();

    }

    /*
     * This method will initialize the commonServiceManager.It will invoke listeners.
     */
    private void initCommonServiceManager() {
        commonServiceManager = new UTMReservationCommonServiceManager(this);
        commonServiceManager.setUTMReservationListListener(this);
        commonServiceManager.setUTMReservationDeleteReservationListener(this);
        commonServiceManager.setUTMReservationAuditHistoryListener(this);
        commonServiceManager.setUTMReservationRequestDetailListener(this);
        commonServiceManager.setUTMReservationReservationDetailListener(this);

    }

    /*
     * It will get the user selected values from the cache.
     */
    private void getValuesFromCache() {
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");

    }

    /*
     * It will initialize the ui.
     */
    private void initUI() {
        setContentView(R.layout.utm_reservation_list_layout);
        setTitle(R.string.utm_reservation_reservation_details_title);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        initViewHolder();
        setListeners();
        invokeGetReservationListService();

    }

    /*
     * This method will initialize the views.
     */
    private void initViewHolder() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
        mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
        mLvRequestDetails = (ListView) findViewById(R.id.list_view);
        CommonUtils.setupUI(this, findViewById(R.id.root_layout));
    }

    /*
     * It will set the listener for all views required.
     */
    private void setListeners() {
        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions lets the
                // system handle them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hide soft keyboard
                    hideSoftKeyboard(mEtSearch, 0);
                    handled = true;
                }
                return handled;
            }
        });
        mBtnSearchCancel.setOnClickListener(mOnClickListener);

    }

    /*
     * It will create the reservation detail list adapter and set the data, called when the list response arrives.
     */
    private void displayData() {
        // Initializing reservation detail list adapter
        mReservationDetailListAdapter = new ReservationDetailListAdapter(mReservationList, this, mLvRequestDetails,
                mEmptyView);
        // Setting reservation detail adapter to reservation details list
        mLvRequestDetails.setAdapter(mReservationDetailListAdapter);

        // Notifying data set changes to reservation details list adapter
        mReservationDetailListAdapter.notifyDataSetChanged();

        // If detail list is empty, showing the empty view after a delete, otherwise the error dialog.
        if (mReservationList.isEmpty()) {
            // isDeleteCalled is set only by a delete response, so an empty list after a delete
            // shows the inline empty message instead of an alert; the flag is cleared here so a
            // later plain reload falls back to the alert.
            if (isDeleteCalled) {
                isDeleteCalled = false;
                showEmptyView(mLvRequestDetails, mEmptyView, getString(R.string.utm_reservation_no_data));
            } else {
                // No data to show alert for reservation list
                showAlert(getString(R.string.utm_reservation_no_data), true);
            }

        }

    }

    /*
     * It will make a service call to get the reservation list for the selected month.
     */
    private void invokeGetReservationListService() {
        // The user selected model is read from the cache in onCreate; commodity, destination,
        // consignee and month must all be set, or this throws.
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String destinationProfileId = mUserSelectedModel.getDestinationModel().getProfileId();
        String consigneeProfileId = mUserSelectedModel.getConsigneeModel().getProfileId();
        String userId = user.getUserId();
        String monthName = mUserSelectedModel.getMonthModel().getMonthName();
        // A month name such as "Mar, 2024" becomes "Mar 2024" to match the "MMM yyyy" pattern used
        // below.
        monthName = monthName.replace(", ", " ");
        String orderFlag = "";
        String status = "";
        // For "Mar 2024" the range is "2024-03-01" to "2024-03-31", in yyyy-MM-dd.
        String fromDate = UTMReservationUtils.getFirstDateOfMonthYear(monthName, "MMM yyyy", "yyyy-MM-dd");
        String toDate = UTMReservationUtils.getLastDateOfMonthYear(monthName, "MMM yyyy", "yyyy-MM-dd");
        String searchFilter = "";

        commonServiceManager.invokeReservationsListProcedure(userId, commodity, destinationProfileId,
                consigneeProfileId, orderFlag, "", status, fromDate, toDate, "", searchFilter);
    }

    /*
     * This method will show the empty view with the given message.
     */
    private void showEmptyView(ListView lvTripList, CustomTextView mEmptyView, String msg) {
        mEmptyView.setVisibility(View.VISIBLE);

        // If message is not null, displaying in text view
        if (msg != null) {
            mEmptyView.setText(msg);
        }

    }

    /*
     * This method will hide(emptying) the empty view passing respective list view.
     */
    private void hideEmptyView(ListView lvTripList, CustomTextView mEmptyView) {
        mEmptyView.setVisibility(View.GONE);
    }

    /*
     * UTMReservationListListener interface implemented; it builds the sorted reservation list and calls displayData.
     */
    @Override
    public void onReservationListResponse(UTMReservationReservationListResponseModel UTMReservationReservationListResponseModel) {

        mReservationList = new ArrayList<UTMReservationViewDetailModel>();

        // The result set is a map, so its iteration order is not meaningful; the list is sorted
        // afterwards for a stable display order.
        for (String key : UTMReservationReservationListResponseModel.getResultSet().keySet()) {
            mReservationList.add(UTMReservationReservationListResponseModel.getResultSet().get(key));
        }

        // Sorting replaces the list reference, so the adapter must be built after this line from
        // the sorted list, which displayData does.
        mReservationList = UTMReservationUtils.sortReservationList(mReservationList);

        // Display data on list
        displayData();

    }

    /*
     * UTMReservationDeleteReservationListener interface implemented and on success response it will call the reservation
     * list api again.
     */
    @Override
    public void onDeleteReservationResponse(UTMReservationDeleteResponseModel utmReservationDeleteResponseModel) {
        // The flag must be set before the reload so that displayData can tell this list response
        // came from a delete.
        isDeleteCalled = true;
        invokeGetReservationListService();

    }

    /*
     * This method will fetch the reservation details in case of request.If successful response is received invokes
     * onRequestDetailResponse.
     */

    private void fetchRequestDetail(String requestNumber) {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        commonServiceManager.fetchRequestDetailsHistory(commodity, requestNumber);
    }

    /*
     * This method will fetch the reservation details in case of reservation.If successful response is received invokes
     * onReservationDetailResponse.
     */
    private void fetchReservationDetail(String reservationNumber) {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        commonServiceManager.fetchReservationDetailsHistory(commodity, reservationNumber);
    }

    /*
     * This method will fetch the audit history in case of request.If successful response is received invokes
     * onAuditHistoryListResponse.
     */
    private void fetchAuditHistoryForRequest(String requestNumber) {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        commonServiceManager.fetchRequestAuditHistory(commodity, requestNumber);
    }

    /*
     * This method will fetch the audit history in case of reservation.If successful response is received invokes
     * onAuditHistoryListResponse.
     */
    private void fetchAuditHistoryForReservation(String reservationNumber) {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        commonServiceManager.fetchReservationAuditHistory(commodity, reservationNumber);
    }

    /*
     * This method caches a copy of the selected reservation and navigates to the update request screen.
     */
    private void invokeUpdateActivity() {
        try {

            // A clone is cached so that edits on the update screen do not change the row model
            // held by the list adapter.
            UTMReservationViewDetailModel clonedObj = (UTMReservationViewDetailModel) mSelectedReservationModel
                    .clone();
            cacheManager.putToCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY", clonedObj);
            invokeIntent(UTMReservationUpdateRequestActivity.class);
        } catch (CloneNotSupportedException e) {
            // If cloning fails, nothing is cached and the update screen is not opened; only a
            // debug log is written.
            Log.d(LOG_TAG, e.getMessage());
        }
    }

    /*
     * gets the qualified information for the audit history data from remote server.
     */

    @Override
    public void onAuditHistoryListResponse(UTMReservationAuditHistoryResponseModel utmReservationUpdateRequestResponseModel) {
        // The audit history is filtered before caching, so the update screen sees only the
        // filtered entries.
        utmReservationUpdateRequestResponseModel.setResultset(UTMReservationUtils
                .getFilteredAuditHistoryList(utmReservationUpdateRequestResponseModel.getResultset()));
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY", utmReservationUpdateRequestResponseModel);
        invokeUpdateActivity();

    }

    /*
     * gets the reservation detail data.This method will be called in request type.
     */
    @Override
    public void onRequestDetailResponse(UTMReservationRequestDetailModel utmReservationRequestDetailModel) {

        UTMReservationReservationDetailModel mReservationDetailModel = getValuesForRequestType(utmReservationRequestDetailModel);

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY", mReservationDetailModel);

        // The detail is cached before the audit history is fetched, so both cache entries exist by
        // the time invokeUpdateActivity opens the update screen.
        fetchAuditHistoryForRequest(mSelectedReservationModel.getORD_REQUEST_N());

    }

    /*
     * gets the reservation detail data for reservation type.This method will be called in reservation type.
     */
    @Override
    public void onReservationDetailResponse(UTMReservationReservationDetailResponseModel utmReservationReservationDetailResponseModel) {

        // Only the first element of the result set is used; an empty result set would throw here.
        UTMReservationReservationDetailModel mReservationDetailModel = (UTMReservationReservationDetailModel) utmReservationReservationDetailResponseModel
                .getResultSet().get(0);
        // This will be executed in case of reservation type
        if (utmReservationReservationDetailResponseModel.getCsxtOriginated() != null
                && !CommonUtils.isAllNullOrEmpty(utmReservationReservationDetailResponseModel.getCsxtOriginated()
                        .getCsxtOriginated())) {
            mReservationDetailModel.setCsxtOriginated(utmReservationReservationDetailResponseModel.getCsxtOriginated()
                    .getCsxtOriginated());

        }

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY", mReservationDetailModel);

        // Same order as the request path: cache the detail first, then fetch the audit history,
        // whose response starts the update screen.
        fetchAuditHistoryForReservation(mSelectedReservationModel.getORD_RESERVATION_N());

    }

    /*
     * updates the reservation detail data from Utm reservation request detail model to
     * UTMReservationReservationDetailModel model format.This method will be called in request type.
     */
    private UTMReservationReservationDetailModel getValuesForRequestType(UTMReservationRequestDetailModel utmReservationRequestDetailModel) {
        UTMReservationReservationDetailModel mReservationDetailModel = new UTMReservationReservationDetailModel();
        mReservationDetailModel.setROUTE(utmReservationRequestDetailModel.getRoute().trim());
        mReservationDetailModel.setLDOR_CUST_STATE_N(utmReservationRequestDetailModel.getLdorCustStateN());
        mReservationDetailModel.setON_ROAD_I(utmReservationRequestDetailModel.getOnRoadId());
        mReservationDetailModel.setON_JUNCTION_I(utmReservationRequestDetailModel.getOnJunctionI());
        mReservationDetailModel.setDISTRICT_I(utmReservationRequestDetailModel.getDistrictC());
        mReservationDetailModel.setCUST_COMMENTS(utmReservationRequestDetailModel.getCustCommentsX());
        mReservationDetailModel.setPUBLISH_S(utmReservationRequestDetailModel.getPublishS());
        mReservationDetailModel.setCONS_FULL_N(utmReservationRequestDetailModel.getConsFullN());
        mReservationDetailModel
                .setCONTRACT_I(!CommonUtils.isAllNullOrEmpty(utmReservationRequestDetailModel.getContractI()) ? utmReservationRequestDetailModel
                        .getContractI().trim() : "");
        mReservationDetailModel
                .setCONTRACT_C(!CommonUtils.isAllNullOrEmpty(utmReservationRequestDetailModel.getContractC()) ? utmReservationRequestDetailModel
                        .getContractC().trim() : "");
        mReservationDetailModel.setSTATUS_C(mSelectedReservationModel.getORD_STATUS_C());
        mReservationDetailModel.setOFF_JUNCTION_I(utmReservationRequestDetailModel.getOffJunctionI());
        mReservationDetailModel.setOFF_ROAD_I(utmReservationRequestDetailModel.getOffRoadI().trim());
        mReservationDetailModel.setCOAL_CLASS_I(mSelectedReservationModel.getORD_COAL_CLASS_I());
        mReservationDetailModel.setPAYMENT_METHOD(utmReservationRequestDetailModel.getPaymentMethod() != null ? utmReservationRequestDetailModel
                .getPaymentMethod().trim() : "");
        mReservationDetailModel.setJUNCT(utmReservationRequestDetailModel.getJunct() != null ? utmReservationRequestDetailModel
                .getJunct().trim() : "");
        mReservationDetailModel.setSTCC(utmReservationRequestDetailModel.getSTCC() != null ? utmReservationRequestDetailModel
                .getSTCC().trim() : "");
        mReservationDetailModel
                .setTHRD_PROFILE_I(utmReservationRequestDetailModel.getThrdProfileI() != null ? utmReservationRequestDetailModel
                        .getThrdProfileI().trim() : "");
        mReservationDetailModel
                .setCONTRACT_GK(utmReservationRequestDetailModel.getContractGK() != null ? utmReservationRequestDetailModel
                        .getContractGK().trim() : "");
        mReservationDetailModel.setWEIGH_IND_C(mSelectedReservationModel.getORD_WEIGH_IND_C());

        if (utmReservationRequestDetailModel.getCsxtOriginated() != null
                && !CommonUtils.isAllNullOrEmpty(utmReservationRequestDetailModel.getCsxtOriginated()
                        .getCsxtOriginated())) {
            mReservationDetailModel.setCsxtOriginated(utmReservationRequestDetailModel.getCsxtOriginated()
                    .getCsxtOriginated());

        }

        return mReservationDetailModel;

    }

    /*
     * Making disable back press
     */
    @Override
    public void onBackPressed() {
    }

    /*
     * Class to hold reference for the views in request list row item
     */
    private static class ReservationDetailViewHolder {
        private CustomTextView tvReqNo;
        private CustomTextView tvLoadDate;
        private CustomTextView tvLoadOrigin;
        private CustomTextView tvDestination;
        private CustomTextView tvConsignee;
        private CustomTextView tvReservationStatus;
        private CustomTextView tvReservationPlaceDate;
        private CustomTextView tvRequestedLoadDate;
        private CustomTextView tvCars;
        private CustomTextView tvTons;
        private CustomTextView tvCoalClass;
        private CustomTextView tvAction;
        private CustomTextView tvTonsLabel;
        private CustomTextView tvCoalsLabel;
        private CustomTextView tvReqLabel;
        private CustomTextView tvShortForm;
        private CustomTextView tvCarsLabel;
        private View viewSeperator;

    }

    /**
     * Class which extends BaseAdapter and have methods for filling the respective data in the list item and also have
     * inner class for implementing reservation list filter
     */
    private class ReservationDetailListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<UTMReservationViewDetailModel> mReservationDetailList;
        private ListView mListView;
        private CustomTextView mEmptyView;
        private List<UTMReservationViewDetailModel> mFilteredList;
        private ReservationDetailFilter filter;

        /**
         * Constructor to initialize the adapter with the reservation list and its views
         * 
         * @param reservationList
         *            ArrayList of reservation view detail model
         * @param context
         *            Context of invoking activity to inflate the layout
         * @param lvRequestDetailList
         *            ListView holding the req. view detail list item
         * @param mEmptyView
         *            the view shown when the list is empty
         */
        public ReservationDetailListAdapter(List<UTMReservationViewDetailModel> reservationList, Context context,
                ListView lvRequestDetailList, CustomTextView mEmptyView) {
            this.mReservationDetailList = reservationList;
            this.mEmptyView = mEmptyView;
            this.mListView = lvRequestDetailList;
            mInflater = LayoutInflater.from(context);
            // The filtered list starts as a copy of the full list, so every row shows until a
            // filter runs.
            mFilteredList = new ArrayList<UTMReservationViewDetailModel>();
            mFilteredList.addAll(mReservationDetailList);
        }

        @Override
        public int getCount() {
            // A null filtered list counts as zero rows.
            return mFilteredList != null ? mFilteredList.size() : 0;
        }

        @Override
        public UTMReservationViewDetailModel getItem(int position) {
            return mFilteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as id, since the models expose no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            final UTMReservationViewDetailModel reservationDetailsModel = mFilteredList.get(position);

            ReservationDetailViewHolder holder;
            // Inflate and set up a new view only if there is no view to reuse
            if (view == null) {
                view = mInflater.inflate(R.layout.utm_reservation_request_detail_list_item, null);
                holder = new ReservationDetailViewHolder();
                setView(holder, view);
                // setting the object to the tag
                view.setTag(holder);

            } else {

                holder = (ReservationDetailViewHolder) view.getTag();
            }

            setReservationListItemData(holder, reservationDetailsModel);

            return view;
        }

        /**
         * Setting a reservation list item view for the list view item.
         * 
         * @param holder
         *            An structure that holding the references for the each Item view in a list view item.
         * @param view
         *            the list view item
         */
        private void setView(ReservationDetailViewHolder holder, View view) {
            holder.tvReqNo = (CustomTextView) view.findViewById(R.id.tv_req_no_val);
            holder.tvLoadDate = (CustomTextView) view.findViewById(R.id.tv_load_date_val);
            holder.tvLoadOrigin = (CustomTextView) view.findViewById(R.id.tv_load_origin_val);
            holder.tvDestination = (CustomTextView) view.findViewById(R.id.tv_destination_val);
            holder.tvConsignee = (CustomTextView) view.findViewById(R.id.tv_consignee_val);
            holder.tvReservationStatus = (CustomTextView) view.findViewById(R.id.tv_reservation_status_val);
            holder.tvReservationPlaceDate = (CustomTextView) view.findViewById(R.id.tv_reservation_place_val);
            holder.tvRequestedLoadDate = (CustomTextView) view.findViewById(R.id.tv_requested_load_date_val);
            holder.tvCars = (CustomTextView) view.findViewById(R.id.tv_cars_val);
            holder.tvTons = (CustomTextView) view.findViewById(R.id.tv_tons_val);
            holder.tvCoalClass = (CustomTextView) view.findViewById(R.id.tv_coal_class_val);
            holder.tvAction = (CustomTextView) view.findViewById(R.id.tv_actions);
            holder.tvTonsLabel = (CustomTextView) view.findViewById(R.id.tv_tons_label);
            holder.tvCoalsLabel = (CustomTextView) view.findViewById(R.id.tv_coal_class_label);
            holder.tvReqLabel = (CustomTextView) view.findViewById(R.id.tv_req_no_label);
            holder.tvShortForm = (CustomTextView) view.findViewById(R.id.tv_short_form);
            holder.tvCarsLabel = (CustomTextView) view.findViewById(R.id.tv_cars_label);
            holder.viewSeperator = view.findViewById(R.id.seperator);

        }

        /**
         * It will fill all the text view values required for reservation details and sets to view holder object and
         * store in view.
         */
        private void setReservationListItemData(ReservationDetailViewHolder holder,
                final UTMReservationViewDetailModel reservationDetailsModel) {

            String cars = "";
            String tons = "";
            // If cars is null or empty the cars label and value are hidden.
            if (!CommonUtils.isAllNullOrEmpty(reservationDetailsModel.getORD_CARS_Q())) {
                cars = reservationDetailsModel.getORD_CARS_Q();
                holder.tvCars.setText(cars);
                holder.tvCarsLabel.setVisibility(View.VISIBLE);
                holder.tvCars.setVisibility(View.VISIBLE);
            } else {

                holder.tvCarsLabel.setVisibility(View.GONE);
                holder.tvCars.setVisibility(View.GONE);

            }

            // If tons is null or empty the tons label and value are hidden.
            if (!CommonUtils.isAllNullOrEmpty(reservationDetailsModel.getORD_TONS_Q())) {
                // Tons are formatted first; if formatting gives an empty string, the tons label
                // and value are hidden below.
                tons = UTMReservationUtils.formatDecimalNumber(reservationDetailsModel.getORD_TONS_Q());

            }

            if (!CommonUtils.isAllNullOrEmpty(tons)) {
                holder.tvTons.setText(tons);
                holder.tvTonsLabel.setVisibility(View.VISIBLE);
                holder.tvTons.setVisibility(View.VISIBLE);

            } else {

                holder.tvTonsLabel.setVisibility(View.GONE);
                holder.tvTons.setVisibility(View.GONE);

            }

            // Setting the destination view
            String displayName = "";
            displayName = UTMReservationUtils.getDisplayNameFormatted(reservationDetailsModel.getDEST_CUST_FULL_N(),
                    reservationDetailsModel.getDEST_FACILITY_N(), reservationDetailsModel.getDEST_CITY_333_N(),
                    reservationDetailsModel.getDEST_STATE_N());

            holder.tvDestination.setText(displayName);

            // Setting the Consignee Name
            displayName = "";
            displayName = UTMReservationUtils.getDisplayNameFormatted(reservationDetailsModel.getCONS_CUST_FULL_N(),
                    reservationDetailsModel.getCONS_FACILITY_N(), reservationDetailsModel.getCONS_CITY_333_N(),
                    reservationDetailsModel.getCONS_STATE_N());
            holder.tvConsignee.setText(displayName);

            // Setting the Load Origin View
            displayName = "";
            displayName = UTMReservationUtils.getDisplayNameFormatted(reservationDetailsModel.getLDOR_CUST_FULL_N(),
                    reservationDetailsModel.getLDOR_FACILITY_N(), reservationDetailsModel.getLDOR_CITY_333_N(),
                    reservationDetailsModel.getLDOR_STATE_N());
            holder.tvLoadOrigin.setText(displayName);

            // Setting the reservation place date(submit date)
            String dateVal = "";
            dateVal = DateUtils.convertDateFormatToAnotherDateFormat(reservationDetailsModel.getORD_SUBMIT_DATE(),
                    "yyyy-MM-dd", "MM/dd/yyyy");
            holder.tvReservationPlaceDate.setText(dateVal);

            // Setting the requested load date
            dateVal = "";
            dateVal = DateUtils.convertDateFormatToAnotherDateFormat(reservationDetailsModel.getORD_REQ_LOAD_DATE(),
                    "yyyy-MM-dd", "MM/dd/yyyy");
            holder.tvRequestedLoadDate.setText(dateVal);

            // Setting the Load Date
            dateVal = "";
            dateVal = DateUtils.convertDateFormatToAnotherDateFormat(reservationDetailsModel.getORD_LOAD_DATE(),
                    "yyyy-MM-dd", "MM/dd/yyyy");
            holder.tvLoadDate.setText(dateVal);

            // Check for coal class
            if (!CommonUtils.isAllNullOrEmpty(reservationDetailsModel.getORD_COAL_CLASS_I())) {

                holder.tvCoalClass.setText(reservationDetailsModel.getORD_COAL_CLASS_I());
                holder.tvCoalsLabel.setVisibility(View.VISIBLE);
                holder.tvCoalClass.setVisibility(View.VISIBLE);

            } else {
                // With no coal class, tons are hidden too, even if set above.
                holder.tvCoalsLabel.setVisibility(View.GONE);
                holder.tvCoalClass.setVisibility(View.GONE);
                holder.tvTonsLabel.setVisibility(View.GONE);
                holder.tvTons.setVisibility(View.GONE);

            }

            // Setting the short form and status text for the status
            UTMReservationUtils.setShortImageOfRequestType(mContext, reservationDetailsModel.getORD_STATUS_C(),
                    holder.tvShortForm, holder.tvReservationStatus);

            // For request type displaying req#,otherwise res#
            if (UTMReservationUtils.isReservationTypeRequest(reservationDetailsModel.getORD_STATUS_C())) {
                holder.tvReqNo.setText(reservationDetailsModel.getORD_REQUEST_N());
                holder.tvReqLabel.setText("Req #");
            } else {

                holder.tvReqNo.setText(reservationDetailsModel.getORD_RESERVATION_N());
                holder.tvReqLabel.setText("Res #");

            }

            // The row shows the action link when either action is allowed, but the popup can still
            // remove update for requests whose trade status is Y or N.
            final boolean isDeletable = UTMReservationUtils.isReservationDeletable(reservationDetailsModel
                    .getORD_STATUS_C());

            final boolean isUpdatable = UTMReservationUtils.isReservationUpdatable(reservationDetailsModel
                    .getORD_STATUS_C());

            // If reservation is deletable or updatable displays the action
            // tvAction otherwise it will be hidden.

            if (isDeletable || isUpdatable) {

                holder.tvAction.setVisibility(View.VISIBLE);
                holder.viewSeperator.setVisibility(View.VISIBLE);
            } else {
                holder.tvAction.setVisibility(View.GONE);
                holder.viewSeperator.setVisibility(View.GONE);

            }

            holder.tvAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    invokeActionPopup(reservationDetailsModel);

                }
            });

        }

        /**
         * Returns the ReservationDetailFilter instance, creating it on first use. It filters the reservation list on
         * reservation number and request number.
         * 
         * @return ReservationDetailFilter instance
         */
        public Filter getFilter() {
            if (filter == null) {
                filter = new ReservationDetailFilter();
            }
            return filter;
        }

        private class ReservationDetailFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Matching is case-insensitive: both the constraint and the numbers are
                // lowercased.
                CharSequence filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();

                // check sequence has text
                if (filterString != null && filterString.toString().length() > 0) {

                    List<UTMReservationViewDetailModel> filterList = new ArrayList<UTMReservationViewDetailModel>();

                    for (int i = 0; i < mReservationDetailList.size(); i++) {

                        // Getting a current reservation from list
                        UTMReservationViewDetailModel model = mReservationDetailList.get(i);

                        /*
                         * Filtering is done on reservation number and request number and if any of the reservation or
                         * request contains the filter search string then save the model to a list
                         */
                        if (!CommonUtils.isAllNullOrEmpty(model.getORD_RESERVATION_N())
                                && model.getORD_RESERVATION_N().toLowerCase().contains(filterString)) {
                            filterList.add(model);
                        } else if (!CommonUtils.isAllNullOrEmpty(model.getORD_REQUEST_N())
                                && model.getORD_REQUEST_N().toLowerCase().contains(filterString)) {
                            filterList.add(model);
                        }
                    }

                    results.count = filterList.size();

                    results.values = filterList;

                    // check string is empty to return the original valueList
                } else {

                    synchronized (this) {
                        // An empty constraint returns the full list itself, not a copy, so
                        // mFilteredList then shares that list.
                        results.values = mReservationDetailList;
                        results.count = mReservationDetailList.size();
                    }
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                @SuppressWarnings("unchecked")
                List<UTMReservationViewDetailModel> filterList = (List<UTMReservationViewDetailModel>) results.values;

                mFilteredList = filterList;

                // A null or empty result is replaced by a new empty list, so getItem and getView
                // never see null, and the empty message is shown.
                if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
                    mFilteredList = new ArrayList<UTMReservationViewDetailModel>();
                    showEmptyView(mListView, mEmptyView, getString(R.string.utm_reservation_no_data));
                } else {

                    hideEmptyView(mListView, mEmptyView);
                }

                notifyDataSetChanged();

            }

        }

    }

}
