/*
 * Drives the screen for editing an existing coal or other non grain reservation or request: it
 * reads the saved order from the shared cache, shows its destination, consignee, load origin,
 * contract, load date, car and ton counts, comments and audit history, and lets the user change
 * the parts that the order status allows. Loading is a chain of asynchronous calls through
 * UTMReservationCommonServiceManager whose answers return to this activity's listener methods: the
 * destination list first, then for coal requests the coal class, weight and origin RR lists, then
 * the load origin list. Choices made in dialogs and in other screens come back through cache keys
 * and are re-read on every resume, after which the change and completeness checks decide whether
 * Save is enabled. On save an update request is built from the saved order overlaid with the
 * user's choices. On success the cache entries moved aside at start are restored from the static
 * tempCache.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMDateTimePickerDialog;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationCoalClassAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationJunctionAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationOriginRRListAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationWeightAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.utm.enums.OrderStatusType;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCoalClassModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationContractInfoModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCoalClassAndOriginRRInfoReponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetContractRouteInfoResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationJunctionModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOrderModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRRJunctionModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitUnitTrainOrderResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationTemplateModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUpdateRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationValidateContractResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationWeightModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomDatePicker;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will handle UI events for update request view for non grain commodities.
 */
public class UTMReservationUpdateRequestActivity extends AbstractBaseActivity implements View.OnClickListener,
        UTMReservationCommonServiceManager.UTMReservationGetCoalClassOriginRRListener, TextWatcher,
        UTMReservationCommonServiceManager.UTMReservationTempDestConsigneeOriginListener,
        UTMReservationCommonServiceManager.UTMReservationContractRouteInfoListener,
        UTMReservationCommonServiceManager.UTMReservationUpdateReservationListener {

    /**
     * The coal class, weight, origin RR and junction fields act as pickers that open list dialogs
     * on click; mEtCars and mEtTons are typed counts whose edits are watched by this activity as a
     * TextWatcher.
     */
    private CustomEditText mEtCoalClassVal, mEtWeightVal, mEtOriginRRVal, mEtJunctionVal, mEtCars, mEtTons;
    private CustomTextView mTvDestinationName, mTvConsigneeName, mTvLoadOriginName, mTvContractName, mTvRequestedLoadDate,
            mTvResParamLabel2, mTvResParamLabel3, mTvCommentsVal;
    private CustomTextView mTvContractLabel, mTvEditContract, mTvDestinationAdd, mTvLoadOriginAdd, mTvLoadDateEdit, mTvViewAll,
            mTvAddCommentLabel;
    /**
     * mLayoutCoalWeight and mLayoutOriginJunction start hidden and are shown only for coal orders
     * that carry or can take those values; mLayoutAuditList holds the inflated audit rows.
     */
    private LinearLayout mLayoutCoalWeight, mLayoutOriginJunction, mLayoutAuditList, mLayoutAuditHistory;
    /**
     * mViewAll is inflated once in initViewHolder outside the layout and is appended to the audit
     * list only when the history has more than three entries.
     */
    private View mViewAll, divAuditHistory;
    private UTMReservationCommonServiceManager mCommonServiceManager;
    /**
     * Two views of the same saved order read from the cache: mReservationDetailModel supplies the
     * ORD_ fields used as the baseline for change detection and for most request fields, while
     * mReservationNewDetailModel supplies contract, weight, comments, route, STCC and status
     * fields.
     */
    private UTMReservationViewDetailModel mReservationDetailModel;
    private UTMReservationReservationDetailModel mReservationNewDetailModel;
    /**
     * Answer of the coal class and origin RR call; it stays null unless that call ran, which
     * happens only for coal orders with a request status, and its lists get a hint entry inserted
     * at index 0 when displayed.
     */
    private UTMReservationGetCoalClassAndOriginRRInfoReponseModel coalClassAndOriginRRInfoModel;
    private UTMReservationAuditHistoryResponseModel mAuditHistoryResponseModel;
    private UTMReservationUserSelectedModel mUserSelectedModel;
    /**
     * Current picker selections, re-read from their cache keys in setValuesFromCache on each
     * resume so picks made in dialogs show up here.
     */
    private UTMReservationCoalClassModel mSelectedCoalClassModel;
    private UTMReservationWeightModel mSelectedWeightModel;
    private UTMReservationRRJunctionModel mSelectedOriginRRModel;
    private UTMReservationJunctionModel mSelectedJunctionModel;
    private UTMReservationDestinationModel mSelectedDestination;
    private UTMReservationLoadOriginModel mSelectedLoadOrigin;
    /**
     * Upper limits for the car and ton counts, filled from the destination list response; both
     * stay 0 until that response arrives.
     */
    private int MAX_NO_OF_CARS = 0, MAX_NO_OF_TONS = 0;
    /**
     * Set from the load origin list response; while it is still null or empty, isContractRequired
     * returns false.
     */
    private String eReservationFlag;
    /**
     * Static snapshot of the destination and consignee cache entries present before this screen
     * opened, moved aside in retrievePreviousCacheInTemp and written back in putPreviousCacheBack.
     */
    public static Map<String, Object> tempCache;
    /**
     * Static holder for the destination and consignee models of the user selection taken at start,
     * put back onto the cached user selection after a successful update.
     */
    public static UTMReservationUserSelectedModel mTempUserSelectedModel;
    /**
     * Defaults to false and is set only when the saved status is a request type;
     * displayCoalOriginRRInfo offers the origin RR and junction pickers only when it is true.
     */
    private boolean isOriginRRJunctionUpdatable;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Must run first, since almost every later step reads mUserSelectedModel,
        // mReservationDetailModel or mReservationNewDetailModel without a null check.
        getDataFromCache();
        // Runs before saveDefaultDestinationAndLoadOriginInCache because it removes the selected
        // destination key, which the default step then writes again with the order's own
        // destination.
        retrievePreviousCacheInTemp();
        initCommonServiceManager();
        initUI();
        // Views must be found before listeners are attached and before any display step writes
        // text into them.
        initViewHolder();
        // Listeners are attached before displayReservationInfo fills the car and ton fields, so
        // that fill already triggers afterTextChanged and the Save check.
        setListeners();
        saveDefaultDestinationAndLoadOriginInCache();
        displayReservationInfo();
        // Shows at most three audit rows; addViewAllLAyout then appends the View All row when more
        // exist.
        displayAuditLogs(false);
        addViewAllLAyout();
        disableViewForUpdate();
        // Starts the asynchronous chain; the remaining fields are filled by
        // onDestinationListResponse and the callbacks it leads to.
        fetchDestinationList();
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Re-reads every selection from the cache and redraws before re-evaluating Save; the same
        // pair also runs when a picker dialog closes and after a load date is picked.
        setValuesFromCache();
        checkStateOfNextButton();
    }

    /**
     * Copies the current cached selections into the fields. Coal class and weight text are written
     * only when the coal class list is non-empty, and origin RR and junction only when the RR list
     * is non-empty, so without that response the values shown by
     * displayCoalOriginRRValueFromReservationDetail stay in place.
     */
    private void setValuesFromCache() {
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        mSelectedWeightModel = (UTMReservationWeightModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY");
        mSelectedOriginRRModel = (UTMReservationRRJunctionModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
        mSelectedJunctionModel = (UTMReservationJunctionModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY");
        mSelectedCoalClassModel = (UTMReservationCoalClassModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY");

        if (coalClassAndOriginRRInfoModel != null && !coalClassAndOriginRRInfoModel.getCoalClassList().isEmpty()) {
            if (mSelectedWeightModel != null) {
                mEtWeightVal.setText(mSelectedWeightModel.getWeightCode());
            }
            if (mSelectedCoalClassModel != null) {
                mEtCoalClassVal.setText(mSelectedCoalClassModel.getDescription());
            }
        }

        if (coalClassAndOriginRRInfoModel != null && coalClassAndOriginRRInfoModel.getRrJunctionList() != null && !coalClassAndOriginRRInfoModel.getRrJunctionList().isEmpty()) {
            // Inside this block the repeated condition already holds, so the origin RR field ends
            // up enabled.
            if (coalClassAndOriginRRInfoModel != null && coalClassAndOriginRRInfoModel.getRrJunctionList() != null) {
                mEtOriginRRVal.setEnabled(true);
            } else {
                mEtOriginRRVal.setEnabled(false);
            }
            // The junction text falls back to the hint when no junction name is cached; a cached
            // one replaces it below.
            mEtJunctionVal.setText(getResources().getString(R.string.common_spinner_first_hint_item));
            if (mSelectedOriginRRModel != null && mSelectedOriginRRModel.getRailRoadDesc() != null) {
                mEtOriginRRVal.setText(mSelectedOriginRRModel.getRailRoadDesc());
            }

            // The junction picker is enabled only once a real origin RR is chosen; a null
            // description or Select One keeps it disabled.
            if (mSelectedOriginRRModel != null && mSelectedOriginRRModel.getRailRoadDesc() != null
                    && !(mSelectedOriginRRModel.getRailRoadDesc().equalsIgnoreCase("Select One"))) {
                mEtJunctionVal.setEnabled(true);
            } else {
                mEtJunctionVal.setEnabled(false);
            }

            if (mSelectedJunctionModel != null && mSelectedJunctionModel.getJunctionName() != null) {
                mEtJunctionVal.setText(mSelectedJunctionModel.getJunctionName());
            }
        }
        mSelectedDestination = (UTMReservationDestinationModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        mSelectedLoadOrigin = (UTMReservationLoadOriginModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        // The select screens may have replaced the cached destination or load origin, so the user
        // selection is synced with them before the contract checks and the update request read it.
        mUserSelectedModel.setDestinationModel(mSelectedDestination);
        mUserSelectedModel.setLoadOriginModel(mSelectedLoadOrigin);

        if (mSelectedDestination != null) {
            String destination = UTMReservationUtils.getDisplayNameFormatted(mSelectedDestination.getLocationFullName(),
                    mSelectedDestination.getFacilityName(), mSelectedDestination.getLocationCity333(),
                    mSelectedDestination.getLocationState());
            mTvDestinationName.setText(destination);
        }

        if (mSelectedLoadOrigin != null) {
            String loadOrigin = UTMReservationUtils.getDisplayNameFormatted(mSelectedLoadOrigin.getLocationFullName(),
                    mSelectedLoadOrigin.getFacilityName(), mSelectedLoadOrigin.getLocationFullCity(), mSelectedLoadOrigin.getLocationState());
            mTvLoadOriginName.setText(loadOrigin);
            if (isLoadOriginEditable()) {
                enableEditTextView(mTvLoadOriginAdd);
            }
        } else {
            // With no cached load origin the label prompts for one, the Add action is offered and
            // the load origin list is requested, which also supplies eReservationFlag.
            mTvLoadOriginName.setText(getString(R.string.utm_reservation_select_load_origin_label));
            enableAddTextView(mTvLoadOriginAdd);
            fetchLoadOriginList();
        }

        // Runs after the destination and load origin fields are refreshed because its change
        // checks read mSelectedDestination and mSelectedLoadOrigin.
        showContractInfo();
        if (mUserSelectedModel.getContract() != null) {
            mTvContractName.setText(mUserSelectedModel.getContract().getFullContractName());
        }

        showCommentVal();
    }

    /**
     * Shows the contract action when only the destination changed while the order already has a
     * contract, or when the load origin changed and isContractRequired holds; otherwise the action
     * is hidden. Example: a new destination with the same load origin and both contract code and
     * id set gives the first case. The action then reads Add when the saved order has no contract
     * name and Edit otherwise.
     */
    private void showContractInfo() {
        boolean isDestinationChanged = isDestinationChanged();
        boolean isLoadOriginChanged = isLoadOriginChanged();

        if (isDestinationChanged && !isLoadOriginChanged && mSelectedLoadOrigin != null && isContractExistAlready()) {
            mTvEditContract.setVisibility(View.VISIBLE);
            mTvContractLabel.setVisibility(View.VISIBLE);
            mTvContractName.setVisibility(View.VISIBLE);
        } else if (isLoadOriginChanged && isContractRequired()) {
            mTvEditContract.setVisibility(View.VISIBLE);
            mTvContractLabel.setVisibility(View.VISIBLE);
            mTvContractName.setVisibility(View.VISIBLE);
        } else {
            mTvEditContract.setVisibility(View.GONE);
        }

        if (CommonUtils.isAllNullOrEmpty(UTMReservationUtils.getFullContractName(mReservationNewDetailModel.getCONTRACT_C(),
                mReservationNewDetailModel.getCONTRACT_I()))) {
            UTMReservationUtils.enableAddTextView(this, mTvEditContract);
        } else {
            UTMReservationUtils.enableEditTextView(this, mTvEditContract);
        }
    }

    private boolean isDestinationChanged() {
        // Counts as changed only when a destination is selected and its profile id differs from
        // ORD_DEST_PROFILE_I; with no selection it reports unchanged.
        return (mSelectedDestination != null && !mReservationDetailModel.getORD_DEST_PROFILE_I().equals(mSelectedDestination.getProfileId()));
    }

    private boolean isLoadOriginChanged() {
        // Same rule as isDestinationChanged, applied to the load origin and ORD_LDOR_PROFILE_I.
        return (mSelectedLoadOrigin != null && !mReservationDetailModel.getORD_LDOR_PROFILE_I().equals(mSelectedLoadOrigin.getProfileId()));
    }

    /**
     * Compares the screen with the saved order; every check runs and any difference sets the
     * result. Cars are always compared, tons only for coal, coal class and weight only while their
     * section is visible, origin RR and junction likewise. For each picker the hint counts as no
     * change, whether or not the order had a value; a real choice counts as a change when the
     * order had no value or a different one.
     */
    private boolean isCarsTonsCoalWeightOriginRRJunctionChanged() {
        String strTons = mEtTons.getText().toString().trim();
        String strCars = mEtCars.getText().toString().trim();
        boolean isChanged = UTMReservationUtils.isValueChanged(mReservationDetailModel.getORD_CARS_Q(), strCars);

        if (isCoalCommoditySelected() && UTMReservationUtils.isValueChanged(mReservationDetailModel.getORD_TONS_Q(), strTons)) {
            isChanged = true;
        }

        if (mLayoutCoalWeight.getVisibility() == View.VISIBLE) {
            if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_COAL_CLASS_I())) {
                if ((mSelectedCoalClassModel != null) && (!mSelectedCoalClassModel.getId()
                        .equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item)))) {
                    if (!mSelectedCoalClassModel.getId().equals(mReservationDetailModel.getORD_COAL_CLASS_I().trim())) {
                        isChanged = true;
                    }
                }
            } else if (mSelectedCoalClassModel != null && !mSelectedCoalClassModel.getId()
                    .equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item))) {
                isChanged = true;
            }

            if (!CommonUtils.isAllNullOrEmpty(mReservationNewDetailModel.getWEIGH_IND_C())) {
                if ((mSelectedWeightModel != null)
                        && (!mSelectedWeightModel.getWeightCode().equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item)))) {
                    if (!mSelectedWeightModel.getWeightCode().equals(mReservationNewDetailModel.getWEIGH_IND_C().trim())) {
                        isChanged = true;
                    }
                }
            } else if (mSelectedWeightModel != null && !mSelectedWeightModel.getWeightCode()
                    .equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item))) {
                isChanged = true;
            }

        }

        if (mLayoutOriginJunction.getVisibility() == View.VISIBLE) {
            if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_ON_ROAD_I())) {
                if ((mSelectedOriginRRModel != null)
                        && !mSelectedOriginRRModel.getRailRoadId().equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item))) {
                    if (!mSelectedOriginRRModel.getRailRoadId().equals(mReservationDetailModel.getORD_ON_ROAD_I().trim())) {
                        isChanged = true;
                    }
                }
            } else if (mSelectedOriginRRModel != null && !mSelectedOriginRRModel.getRailRoadId()
                    .equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item))) {
                isChanged = true;
            }

            if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_ON_JUNCTION_I())) {
                if ((mSelectedJunctionModel != null)
                        && !mSelectedJunctionModel.getJunctionName().equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item))) {
                    if (!mSelectedJunctionModel.getJunctionName().equals(mReservationDetailModel.getORD_ON_JUNCTION_I().trim())) {
                        isChanged = true;
                    }
                }
            } else if (mSelectedJunctionModel != null && !mSelectedJunctionModel.getJunctionName()
                    .equalsIgnoreCase(getResources().getString(R.string.common_spinner_first_hint_item))) {
                isChanged = true;
            }
        }

        // The on-screen comment is rebuilt as the system part followed directly by the user part,
        // the same way displayReservationInfo split CUST_COMMENTS, so an untouched comment joins
        // back to the saved text.
        String strSysComm = (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getSystemGeneratedComment()))
                ? mUserSelectedModel.getSystemGeneratedComment() : "";
        strSysComm = strSysComm + ((!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())) ? mUserSelectedModel.getUserComment()
                : "");

        String strcomment = mReservationNewDetailModel.getCUST_COMMENTS();

        // Both sides are trimmed before comparing; a comment present on only one side also counts
        // as a change.
        if ((!CommonUtils.isAllNullOrEmpty(strcomment)) && (!CommonUtils.isAllNullOrEmpty(strSysComm))
                && (!strcomment.trim().equals(strSysComm.trim()))
                || (CommonUtils.isAllNullOrEmpty(strcomment) && !CommonUtils.isAllNullOrEmpty(strSysComm))
                || (!CommonUtils.isAllNullOrEmpty(strcomment) && CommonUtils.isAllNullOrEmpty(strSysComm))) {
            isChanged = true;
        }

        if (isDestinationChanged()) {
            isChanged = true;
        }

        if (isLoadOriginChanged()) {
            isChanged = true;
        }

        // The saved date is stored as yyyy-MM-dd while the screen shows MM/dd/yyyy, so it is
        // converted before comparing with the shown text.
        String dateVal = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getORD_REQ_LOAD_DATE(),
                "yyyy-MM-dd", "MM/dd/yyyy");
        if (!mTvRequestedLoadDate.getText().toString().trim().equalsIgnoreCase(dateVal)) {
            isChanged = true;
        }

        return isChanged;
    }

    private boolean isContractExistAlready() {
        // True only when both the contract code and the contract id of the saved order are
        // non-empty.
        return !CommonUtils.isAllNullOrEmpty(mReservationNewDetailModel.getCONTRACT_C())
                && !CommonUtils.isAllNullOrEmpty(mReservationNewDetailModel.getCONTRACT_I());
    }

    /**
     * Reads the load origin straight from the cache. A contract is required only when that load
     * origin differs from the order's, eReservationFlag is Y and the new load origin's billable
     * flag is Y, all compared ignoring case; the default load origin built at start has the
     * order's profile id, so it never requires one.
     */
    private boolean isContractRequired() {
        UTMReservationLoadOriginModel mLoadOriginModel = (UTMReservationLoadOriginModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        boolean isChanged = false;
        if (mLoadOriginModel != null && !mReservationDetailModel.getORD_LDOR_PROFILE_I().equals(mLoadOriginModel.getProfileId())) {
            isChanged = true;
        }

        boolean isReturn = false;
        if (isChanged) {
            /* Check for e-reservation flag */
            if (!CommonUtils.isAllNullOrEmpty(eReservationFlag) && eReservationFlag.equalsIgnoreCase("Y")
                    && mLoadOriginModel.getIsCSXBillable().equalsIgnoreCase("Y")) {
                isReturn = true;
            }
        }
        return isReturn;
    }

    /**
     * Method to fetch route info for passed order details
     */
    private void fetchGetContractRouteInfo() {
        // Sends the commodity, the selected destination's profile id, the order's own consignee
        // id, and city and state of the selected destination and load origin; the answer arrives
        // in onGetCNRInfoResponse.
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String profileId = mUserSelectedModel.getDestinationModel().getProfileId();
        String consigneeId = mReservationDetailModel.getORD_CONS_PROFILE_I();

        String destCity = mUserSelectedModel.getDestinationModel().getLocationFullCity();
        String destState = mUserSelectedModel.getDestinationModel().getLocationState();
        String loadOriginCity = mUserSelectedModel.getLoadOriginModel().getLocationFullCity();
        String loadOriginState = mUserSelectedModel.getLoadOriginModel().getLocationState();

        mCommonServiceManager.fetchContractRouteInfo(commodity, profileId, consigneeId, destCity, destState, loadOriginCity, loadOriginState);
    }

    private void enableAddTextView(CustomTextView view) {
        // Gives a text action its Add form: visible, enabled, add label, blue add icon on the left
        // and the clickable colour.
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        view.setText(getResources().getString(R.string.utm_reservation_add_label));
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, 0, 0);
        view.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    private void enableEditTextView(CustomTextView view) {
        // Gives a text action its Edit form, the same as the Add form but with the edit label and
        // icon.
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        view.setText(getResources().getString(R.string.utm_reservation_edit_label));
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
        view.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the views registered in setListeners; the toolbar Save and Cancel
        // buttons go through mOnClickListener instead.
        switch (v.getId()) {
        case R.id.tv_add_destination:
            addDestinationClicked();
            break;
        case R.id.tv_add_load_origin:
            addLoadOriginClicked();
            break;
        case R.id.tv_add_requested_load_date:
            addRequestedLoadDateClicked();
            break;
        case R.id.et_coal_class_value:
            coalClassViewClicked();
            break;
        case R.id.et_weight_value:
            weightViewClicked();
            break;
        case R.id.et_origin_rr_value:
            originRRViewClicked();
            break;
        case R.id.et_junction_value:
            junctionViewClicked();
            break;
        case R.id.tv_add_contract:
            editContractClicked();
            break;
        case R.id.tv_add_comment:
            addCommentsClicked();
            break;
        case R.id.tv_list_view_all:
            viewAllClicked();
            break;
        default:
            break;
        }
    }

    private void viewAllClicked() {
        // Rebuilds the audit list with every entry; removeAllViews in displayAuditLogs also takes
        // the View All row out, and it is not added again.
        displayAuditLogs(true);
    }

    private void coalClassViewClicked() {
        // Lists coal classes in a dialog, handing the adapter the field and the dialog; it reads
        // coalClassAndOriginRRInfoModel, which is set only after the coal class response. Closing
        // the dialog runs dismissListener.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.utm_reservation_list_dialog, null);
        ListView listView = (ListView) promptView.findViewById(R.id.lv_list_items);

        UTMReservationCoalClassAdapter mCoalClassAdapter = new UTMReservationCoalClassAdapter(this,
                coalClassAndOriginRRInfoModel.getCoalClassList(), mEtCoalClassVal, mAlertDialog);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mCoalClassAdapter);
        mAlertDialog.setView(promptView, 0, 0, 0, 0);
        mAlertDialog.show();
        mAlertDialog.setOnDismissListener(dismissListener);
    }

    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Shared by every picker dialog: on dismiss it reruns the resume refresh, which
            // re-reads selections from the cache and rechecks Save.
            onResumeOverridden();
        }
    };

    private void weightViewClicked() {
        // The weight list comes from the cache key filled by displayCoalOriginRRInfo, with the
        // hint entry first.
        List<UTMReservationWeightModel> weightList = (List<UTMReservationWeightModel>) cacheManager
                .getFromCache("UTM_RESERVATION_WEIGHT_CODE_LIST_KEY");
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.utm_reservation_list_dialog, null);
        ListView listView = (ListView) promptView.findViewById(R.id.lv_list_items);

        UTMReservationWeightAdapter mWeightAdapter = new UTMReservationWeightAdapter(this, weightList, mEtWeightVal, mAlertDialog);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mWeightAdapter);
        mAlertDialog.setView(promptView, 0, 0, 0, 0);
        mAlertDialog.show();

        mAlertDialog.setOnDismissListener(dismissListener);
    }

    private void originRRViewClicked() {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.utm_reservation_list_dialog, null);
        ListView listView = (ListView) promptView.findViewById(R.id.lv_list_items);

        // The list starts 400 pixels tall and, once shown, is capped at 300 density-independent
        // pixels if its content is taller. Example: at density 2.0 the cap is 600 pixels, so
        // content measuring 800 is set to 600 while content measuring 500 keeps 400.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
        listView.setLayoutParams(params);

        UTMReservationOriginRRListAdapter mOriginRRAdapter = new UTMReservationOriginRRListAdapter(this,
                coalClassAndOriginRRInfoModel.getRrJunctionList(), mAlertDialog);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mOriginRRAdapter);
        mAlertDialog.setView(promptView, 0, 0, 0, 0);
        mAlertDialog.show();

        mAlertDialog.setOnDismissListener(dismissListener);

        int maxHeight = (int) (300 * Resources.getSystem().getDisplayMetrics().density);
        int listViewHeight = UTMReservationUtils.getTotalHeightofListView(listView);
        if (listViewHeight > maxHeight) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight));
        }
    }

    private void junctionViewClicked() {
        // Opens only when the cached origin RR has a non-empty junction list; otherwise the click
        // does nothing.
        if (isJunctionExistForSelectedOriginRR()) {
            final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View promptView = layoutInflater.inflate(R.layout.utm_reservation_list_dialog, null);
            ListView listView = (ListView) promptView.findViewById(R.id.lv_list_items);

            UTMReservationJunctionAdapter mJunctionAdapter = new UTMReservationJunctionAdapter(this, mEtJunctionVal, mAlertDialog);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(mJunctionAdapter);
            mAlertDialog.setView(promptView, 0, 0, 0, 0);
            mAlertDialog.show();

            mAlertDialog.setOnDismissListener(dismissListener);
        }
    }

    private boolean isJunctionExistForSelectedOriginRR() {
        UTMReservationRRJunctionModel rrModel = (UTMReservationRRJunctionModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
        return (rrModel != null && rrModel.getJunctionList() != null && !rrModel.getJunctionList().isEmpty());
    }

    private void editContractClicked() {
        // Does not open the contract screen itself; it requests contract and route info, and
        // onGetCNRInfoResponse opens the screen when usable lists come back.
        fetchGetContractRouteInfo();
    }

    private void addCommentsClicked() {
        invokeIntent(UTMReservationAddCommentActivity.class);
    }

    private void addDestinationClicked() {
        Intent intent = new Intent(this, UTMReservationSelectDestinationActivity.class);
        // The boolean extra marks the non grain update flow for the destination screen; this
        // screen reads the selected destination from the cache on resume.
        intent.putExtra("IS_NON_GRAIN_UPDATE_FLOW", true);
        startActivity(intent);
    }

    private void addLoadOriginClicked() {
        Intent intentMask = new Intent(UTMReservationUpdateRequestActivity.this, UTMReservationAddLoadOriginActivity.class);
        // Unlike the destination screen, the load origin screen gets its flow marker as a string
        // extra whose value equals its key.
        intentMask.putExtra("NON_GRAIN_UPDATE_FLOW", "NON_GRAIN_UPDATE_FLOW");
        startActivity(intentMask);
    }

    private String getMonthYear() {
        // Replaces each comma followed by a space in the month name with a single space.
        return (mUserSelectedModel.getMonthModel().getMonthName().replace(", ", " "));
    }

    private void addRequestedLoadDateClicked() {
        // MINIMUM DATE
        Calendar currentCalender = Calendar.getInstance();
        Calendar maxCalender = Calendar.getInstance();
        // A date built from Long.MAX_VALUE milliseconds leaves the picker with practically no
        // upper bound.
        maxCalender.setTime(new Date(Long.MAX_VALUE));
        // Seconds, milliseconds and minutes are cleared but the hour is kept; adding zero hours
        // changes nothing.
        currentCalender.set(Calendar.SECOND, 0);
        currentCalender.set(Calendar.MILLISECOND, 0);
        currentCalender.set(Calendar.MINUTE, 0);
        currentCalender.add(Calendar.HOUR_OF_DAY, 0);

        // Internal users may pick from today, other users only from two days ahead.
        if (user.isInternal()) {
            currentCalender.add(Calendar.DATE, 0);
        } else {
            currentCalender.add(Calendar.DATE, 2);
        }

        long minDate = currentCalender.getTimeInMillis();
        long maxDate = maxCalender.getTimeInMillis();

        // TIME PICKER
        UTMDateTimePickerDialog dateTimePicker = new UTMDateTimePickerDialog(this, onDateTimeSetListener, currentCalender.get(Calendar.YEAR),
                currentCalender.get(Calendar.MONTH), currentCalender.get(Calendar.DATE), currentCalender.get(Calendar.HOUR_OF_DAY), 0, false,
                minDate, maxDate);
        // Only the date part of the combined picker is used.
        dateTimePicker.hideTimePicker();

        // When DateUtils.housDiff of the minimum and the shown load date is zero or more, the
        // picker is moved to the shown date; otherwise it stays on the minimum.
        String strReqDate = mTvRequestedLoadDate.getText().toString().trim();
        Date selectedDate = DateUtils.getDate(strReqDate, "MM/dd/yyyy");
        int diff = DateUtils.housDiff(currentCalender.getTime(), selectedDate);
        if (diff >= 0) {
            Calendar selectedCal = Calendar.getInstance();
            selectedCal.setTime(selectedDate);
            dateTimePicker.setDateInDatePicker(selectedCal.get(Calendar.YEAR), selectedCal.get(Calendar.MONTH), selectedCal.get(Calendar.DATE));
        }

    }

    UTMDateTimePickerDialog.OnDateTimeSetListener onDateTimeSetListener = new UTMDateTimePickerDialog.OnDateTimeSetListener() {

        @Override
        public void onDateTimeSet(CustomDatePicker datePicker, int year, int monthOfYear, int dayOfMonth, CustomTimePicker timePicker,
                int hourOfDay, int minute) {

            Calendar mCalendar = Calendar.getInstance();
            // The chosen day is stored with hour and minute zero and shown as MM/dd/yyyy, the
            // format the change check compares against; the refresh then rechecks Save.
            mCalendar.set(year, monthOfYear, dayOfMonth, 0, 0);
            String date = DateUtils.getFormattedDateFromDateObj(mCalendar.getTime(), "MM/dd/yyyy");
            mTvRequestedLoadDate.setText(date);
            onResumeOverridden();
        }
    };

    private void getDataFromCache() {
        // The calling screen must have cached all four entries; later methods use them without
        // null checks.
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        mReservationDetailModel = (UTMReservationViewDetailModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
        mAuditHistoryResponseModel = (UTMReservationAuditHistoryResponseModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
        mReservationNewDetailModel = (UTMReservationReservationDetailModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");

    }

    private void initCommonServiceManager() {
        // Registers this activity for all four response types before any request is made; the
        // destination, consignee, template and load origin responses share one listener interface.
        mCommonServiceManager = new UTMReservationCommonServiceManager(this);
        mCommonServiceManager.setUTMReservationGetCoalClassOriginRRListener(this);
        mCommonServiceManager.setUTMReservationDestConsigneeOriginListenerResponseListener(this);
        mCommonServiceManager.setUTMReservationContractRouteInfoListener(this);
        mCommonServiceManager.setUTMReservationUpdateReservationListener(this);
    }

    private void initUI() {
        setContentView(R.layout.utm_reservation_update_request_non_grain_view);
        setDefaultRoundedBackButton(R.string.common_cancel_action);
        setBackButton(getResources().getString(R.string.cancel), mOnClickListener);
        setRoundedNextButton(R.string.common_save_action, mOnClickListener);
        // Save starts disabled and is enabled only by checkStateOfNextButton.
        getNextButton().setEnabled(false);

        StringBuilder sbTitle = new StringBuilder();
        // The title carries the reservation number unless the status is a request type, in which
        // case it carries the request number.
        if (!UTMReservationUtils.isReservationTypeRequest(mReservationDetailModel.getORD_STATUS_C())) {
            sbTitle.append(getResources().getString(R.string.utm_reservation_reservation_label));
            sbTitle.append(" ").append(mReservationDetailModel.getORD_RESERVATION_N());
        } else {
            sbTitle.append(getResources().getString(R.string.utm_reservation_request_label));
            sbTitle.append(" ").append(mReservationDetailModel.getORD_REQUEST_N());
        }
        setTitle(sbTitle.toString());
    }

    private void initViewHolder() {
        mTvContractLabel = (CustomTextView) findViewById(R.id.tv_contract_label);
        mTvEditContract = (CustomTextView) findViewById(R.id.tv_add_contract);
        mTvDestinationName = (CustomTextView) findViewById(R.id.tv_destination_val);
        mTvConsigneeName = (CustomTextView) findViewById(R.id.tv_consignee_val);
        mTvLoadOriginName = (CustomTextView) findViewById(R.id.tv_load_origin_val);
        mTvContractName = (CustomTextView) findViewById(R.id.tv_contract_val);
        mTvRequestedLoadDate = (CustomTextView) findViewById(R.id.tv_requested_load_date_val);
        mTvDestinationAdd = (CustomTextView) findViewById(R.id.tv_add_destination);
        mTvLoadOriginAdd = (CustomTextView) findViewById(R.id.tv_add_load_origin);
        mTvLoadDateEdit = (CustomTextView) findViewById(R.id.tv_add_requested_load_date);

        mEtCoalClassVal = (CustomEditText) findViewById(R.id.et_coal_class_value);
        mEtWeightVal = (CustomEditText) findViewById(R.id.et_weight_value);
        mEtOriginRRVal = (CustomEditText) findViewById(R.id.et_origin_rr_value);
        mEtJunctionVal = (CustomEditText) findViewById(R.id.et_junction_value);
        mEtCars = (CustomEditText) findViewById(R.id.et_cars_val);
        mEtTons = (CustomEditText) findViewById(R.id.et_tons_val);

        mLayoutCoalWeight = (LinearLayout) findViewById(R.id.layoutCoalWeight);
        mLayoutOriginJunction = (LinearLayout) findViewById(R.id.layoutOriginJunction);

        mTvResParamLabel2 = (CustomTextView) findViewById(R.id.tv_res_param_label2);
        mTvResParamLabel3 = (CustomTextView) findViewById(R.id.tv_res_param_label3);
        mLayoutAuditList = (LinearLayout) findViewById(R.id.layout_audit_logs_list);
        mTvCommentsVal = (CustomTextView) findViewById(R.id.tv_comments_val);
        mTvAddCommentLabel = (CustomTextView) findViewById(R.id.tv_add_comment);
        mLayoutAuditHistory = (LinearLayout) findViewById(R.id.layout_audit_history);
        divAuditHistory = findViewById(R.id.div_audit_history);

        // Sections start hidden and the actions invisible; later responses and the status rules
        // decide which appear.
        mLayoutCoalWeight.setVisibility(View.GONE);
        mLayoutOriginJunction.setVisibility(View.GONE);
        mTvEditContract.setVisibility(View.INVISIBLE);
        mTvDestinationAdd.setVisibility(View.INVISIBLE);
        mTvLoadOriginAdd.setVisibility(View.INVISIBLE);

        mViewAll = getLayoutInflater().inflate(R.layout.utm_reservation_view_all_view, null, false);
        mTvViewAll = (CustomTextView) mViewAll.findViewById(R.id.tv_list_view_all);
        CommonUtils.setupUI(this, findViewById(R.id.rootlayoutTop));

    }

    /**
     * Locks fields by status: scheduled orders lose the destination and load origin actions, the
     * date action, the pickers and the counts; activated orders keep the destination and load
     * origin actions but lose the rest; request statuses are left as they are. Clearing compound
     * drawables removes any icon drawn beside the picker text.
     */
    private void disableViewForUpdate() {
        String orderStatus = mReservationDetailModel.getORD_STATUS_C();
        if (orderStatus.equals(OrderStatusType.SCHEDULED.getKey())) {
            mTvDestinationAdd.setVisibility(View.INVISIBLE);
            mTvLoadOriginAdd.setVisibility(View.INVISIBLE);
            mTvLoadDateEdit.setVisibility(View.INVISIBLE);
            mEtCoalClassVal.setEnabled(false);
            mEtWeightVal.setEnabled(false);
            mEtOriginRRVal.setEnabled(false);
            mEtJunctionVal.setEnabled(false);
            mEtCoalClassVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtWeightVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtOriginRRVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtJunctionVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtCars.setEnabled(false);
            mEtTons.setEnabled(false);

        } else if (orderStatus.equals(OrderStatusType.ACTIVATED.getKey())) {
            mTvLoadDateEdit.setVisibility(View.INVISIBLE);
            mEtCoalClassVal.setEnabled(false);
            mEtWeightVal.setEnabled(false);
            mEtOriginRRVal.setEnabled(false);
            mEtJunctionVal.setEnabled(false);
            mEtCoalClassVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtWeightVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtOriginRRVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtJunctionVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtCars.setEnabled(false);
            mEtTons.setEnabled(false);

        } else if (UTMReservationUtils.isReservationTypeRequest(orderStatus)) {
        }
    }

    private boolean isDestinationEditable() {
        String orderStatus = mReservationDetailModel.getORD_STATUS_C();
        // Destination changes are allowed for activated orders and for request statuses;
        // isLoadOriginEditable applies the same rule.
        return (orderStatus.equals(OrderStatusType.ACTIVATED.getKey()) || (UTMReservationUtils.isReservationTypeRequest(orderStatus)));
    }

    private boolean isLoadOriginEditable() {
        String orderStatus = mReservationDetailModel.getORD_STATUS_C();
        return (orderStatus.equals(OrderStatusType.ACTIVATED.getKey()) || (UTMReservationUtils.isReservationTypeRequest(orderStatus)));
    }

    private void displayReservationInfo() {

        // Fills the screen from the saved order and splits CUST_COMMENTS into system and user
        // parts held in mUserSelectedModel.
        String destination = UTMReservationUtils.getDisplayNameFormatted(mReservationDetailModel.getDEST_CUST_FULL_N(),
                mReservationDetailModel.getDEST_FACILITY_N(), mReservationDetailModel.getDEST_CITY_333_N(), mReservationDetailModel.getDEST_STATE_N());
        mTvDestinationName.setText(destination);

        // The consignee line has no facility name, so null is passed for it.
        String consignee = UTMReservationUtils.getDisplayNameFormatted(mReservationDetailModel.getCONS_CUST_FULL_N(), null,
                mReservationDetailModel.getCONS_CITY_333_N(), mReservationDetailModel.getCONS_STATE_N());
        mTvConsigneeName.setText(consignee);

        String loadOrigin = UTMReservationUtils.getDisplayNameFormatted(mReservationDetailModel.getLDOR_CUST_FULL_N(),
                mReservationDetailModel.getLDOR_FACILITY_N(), mReservationDetailModel.getLDOR_CITY_333_N(), mReservationDetailModel.getLDOR_STATE_N());
        mTvLoadOriginName.setText(loadOrigin);

        String strContract = UTMReservationUtils.getFullContractName(mReservationNewDetailModel.getCONTRACT_C(),
                mReservationNewDetailModel.getCONTRACT_I());
        // With no contract the label and value are hidden, and the value keeps a help text in case
        // showContractInfo makes it visible later.
        if (CommonUtils.isAllNullOrEmpty(strContract)) {
            mTvContractLabel.setVisibility(View.GONE);
            mTvContractName.setVisibility(View.GONE);
            mTvContractName.setText(getString(R.string.utm_reservation_add_contract_help_label));
        } else {
            mTvContractLabel.setVisibility(View.VISIBLE);
            mTvContractName.setVisibility(View.VISIBLE);
            mTvContractName.setText(strContract);
        }

        String loadDate = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getORD_REQ_LOAD_DATE(),
                "yyyy-MM-dd", "MM/dd/yyyy");
        mTvRequestedLoadDate.setText(loadDate);

        mEtCars.setText(mReservationDetailModel.getORD_CARS_Q());
        mEtTons.setText(mReservationDetailModel.getORD_TONS_Q());
        // Non coal orders ask only for cars: the second label becomes the cars label and the tons
        // field and its label are hidden; tons are then neither compared nor validated.
        if (!isCoalCommoditySelected()) {
            mTvResParamLabel2.setText(getString(R.string.utm_reservation_cars_label));
            mTvResParamLabel3.setVisibility(View.GONE);
            mEtTons.setVisibility(View.GONE);
        }

        // The split applies only to coal orders whose status is not a request type; otherwise the
        // whole CUST_COMMENTS is the user comment and the system part is empty.
        if (!UTMReservationUtils.isReservationTypeRequest(mReservationNewDetailModel.getSTATUS_C()) && isCoalCommoditySelected()) {
            String sysGenComment = "";
            String strComment = mReservationNewDetailModel.getCUST_COMMENTS();
            if (strComment == null)
                strComment = "";
            // The first 35 characters hold the system generated comment, the rest is the user comment
            if (UTMReservationUtils.isValidEarliestLoadDateExist(mReservationNewDetailModel.getEARL_LOAD_D())) {
                // Example: with a valid earliest load date, a 50 character comment gives a system
                // part of the first 35 and a user part of the last 15; a 20 character one gives a
                // 20 character system part passed to appendSpaceInSysComment and an empty user
                // part.
                sysGenComment = strComment.substring(0, Math.min(35, strComment.length()));
                if (sysGenComment.length() < 35) {
                    sysGenComment = UTMReservationUtils.appendSpaceInSysComment(sysGenComment);
                }
                if (strComment.length() > 35) {
                    strComment = strComment.substring(35);
                } else {
                    strComment = "";
                }
            } else {
                // Without a valid earliest load date the whole text stays the user comment and the
                // system part comes from getSystemGeneratedCommentEmpty.
                sysGenComment = UTMReservationUtils.getSystemGeneratedCommentEmpty();
            }

            mUserSelectedModel.setSystemGeneratedComment(sysGenComment);
            mUserSelectedModel.setUserComment(strComment);
        } else {
            mUserSelectedModel.setSystemGeneratedComment("");
            mUserSelectedModel.setUserComment(mReservationNewDetailModel.getCUST_COMMENTS());
        }
        showCommentVal();

        if (UTMReservationUtils.isReservationTypeRequest(mReservationNewDetailModel.getSTATUS_C())) {
            // Only request statuses can make the origin RR and junction pickers updatable.
            isOriginRRJunctionUpdatable = UTMReservationUtils.isOriginRRJunctionUpdatable(mReservationNewDetailModel.getCsxtOriginated());
        }
    }

    private void showCommentVal() {
        // Shows the system and user parts on two lines; when both are blank a placeholder is shown
        // and the action reads Add, otherwise Edit.
        String sysGenComment = mUserSelectedModel.getSystemGeneratedComment();
        String userComment = mUserSelectedModel.getUserComment();
        StringBuilder sbCom = new StringBuilder();
        sbCom.append(sysGenComment != null ? sysGenComment.trim() : "");
        sbCom.append(CommonConstants.NEW_LINE);
        sbCom.append(userComment != null ? userComment.trim() : "");

        if (sbCom.toString().trim().length() > 0) {
            mTvCommentsVal.setText(sbCom.toString().trim());
            UTMReservationUtils.enableEditTextView(this, mTvAddCommentLabel);
        } else {
            UTMReservationUtils.enableAddTextView(this, mTvAddCommentLabel);
            mTvCommentsVal.setText(this.getResources().getString(R.string.utm_reservation_please_add_comment));
        }

    }

    /**
     * Builds destination and load origin selections from the saved order and caches them, so with
     * no user change the change checks see equal profile ids and the update carries the original
     * places. Fields the order does not hold, including the billable flag, are set to empty text.
     */
    private void saveDefaultDestinationAndLoadOriginInCache() {

        UTMReservationDestinationModel mDestination = new UTMReservationDestinationModel();
        mDestination.setDisplayName("");
        mDestination.setFacilityName(mReservationDetailModel.getDEST_FACILITY_N());
        mDestination.setIsChecked(true);
        mDestination.setLocation333(mReservationDetailModel.getDEST_CUST_333_N());
        mDestination.setLocationCity333(mReservationDetailModel.getDEST_CITY_333_N());
        mDestination.setLocationFullCity(mReservationDetailModel.getDEST_CITY_FULL_N());
        mDestination.setLocationFullName(mReservationDetailModel.getDEST_CUST_FULL_N());
        mDestination.setLocationState(mReservationDetailModel.getDEST_STATE_N());
        mDestination.setProfileId(mReservationDetailModel.getORD_DEST_PROFILE_I());
        mDestination.setSelectedLocation("");

        UTMReservationLoadOriginModel mLoadOrigin = new UTMReservationLoadOriginModel();
        mLoadOrigin.setDisplayName("");
        mLoadOrigin.setDistrictCode("");
        mLoadOrigin.setDistrictName("");
        mLoadOrigin.setFacilityName(mReservationDetailModel.getLDOR_FACILITY_N());
        mLoadOrigin.setIsChecked(true);
        mLoadOrigin.setIsCSXBillable("");
        mLoadOrigin.setIsCSXTOriginated("");
        mLoadOrigin.setIsOffline(mReservationDetailModel.getLDOR_OFFLINE_S());
        mLoadOrigin.setLocationFullCity(mReservationDetailModel.getLDOR_CITY_FULL_N());
        mLoadOrigin.setLocationFullName(mReservationDetailModel.getLDOR_CUST_FULL_N());
        mLoadOrigin.setLocationState(mReservationDetailModel.getLDOR_STATE_N());
        mLoadOrigin.setProfileId(mReservationDetailModel.getORD_LDOR_PROFILE_I());
        mLoadOrigin.setSelectedLocation("");

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY", mDestination);
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", mLoadOrigin);

        mUserSelectedModel.setDestinationModel(mDestination);
        mUserSelectedModel.setLoadOriginModel(mLoadOrigin);
    }

    private void displayCoalOriginRRValueFromReservationDetail() {
        // Shows the raw saved values in the four pickers, then for coal orders shows the coal and
        // weight section if either value exists, hiding whichever is missing, and the origin and
        // junction section only if both exist. Other orders keep these sections hidden.
        mEtCoalClassVal.setText(mReservationDetailModel.getORD_COAL_CLASS_I());
        mEtWeightVal.setText(mReservationNewDetailModel.getWEIGH_IND_C());
        mEtOriginRRVal.setText(mReservationDetailModel.getORD_ON_ROAD_I());
        mEtJunctionVal.setText(mReservationDetailModel.getORD_ON_JUNCTION_I());

        if (isCoalCommoditySelected()) {
            if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_COAL_CLASS_I())
                    || !CommonUtils.isAllNullOrEmpty(mReservationNewDetailModel.getWEIGH_IND_C())) {
                mLayoutCoalWeight.setVisibility(View.VISIBLE);
            }

            if (CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_COAL_CLASS_I()))
                mEtCoalClassVal.setVisibility(View.GONE);
            if (CommonUtils.isAllNullOrEmpty(mReservationNewDetailModel.getWEIGH_IND_C()))
                mEtWeightVal.setVisibility(View.GONE);

            if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_ON_ROAD_I())
                    && !CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_ON_JUNCTION_I())) {
                mLayoutOriginJunction.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Prepares the coal pickers from the service response and seeds the cache with the saved
     * choices, then shows the saved values and overlays the cached selections. Hint entries are
     * inserted into the response's own lists; each response passes through here once, from
     * onGetCoalClassOriginRRResponse.
     */
    private void displayCoalOriginRRInfo() {

        if (coalClassAndOriginRRInfoModel != null) {
            mLayoutCoalWeight.setVisibility(View.VISIBLE);
            if (coalClassAndOriginRRInfoModel.getCoalClassList() != null && !coalClassAndOriginRRInfoModel.getCoalClassList().isEmpty()) {
                UTMReservationCoalClassModel coalClass = new UTMReservationCoalClassModel();
                coalClass.setId(getResources().getString(R.string.common_spinner_first_hint_item));
                coalClass.setDescription(getResources().getString(R.string.common_spinner_first_hint_item));
                coalClassAndOriginRRInfoModel.getCoalClassList().add(0, coalClass);
                mEtCoalClassVal.setEnabled(true);
            } else {
                mEtCoalClassVal.setEnabled(false);
            }

            // Weight codes arrive as plain strings and are wrapped in models with the hint first,
            // then cached for the weight dialog.
            if (!coalClassAndOriginRRInfoModel.getWeighCodeList().isEmpty()) {
                mEtWeightVal.setEnabled(true);
                List<UTMReservationWeightModel> weightList = new ArrayList<UTMReservationWeightModel>();
                for (String weigh : coalClassAndOriginRRInfoModel.getWeighCodeList()) {
                    UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
                    weightModel.setWeightCode(weigh);
                    weightList.add(weightModel);
                }
                UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
                weightModel.setWeightCode(getResources().getString(R.string.common_spinner_first_hint_item));
                weightList.add(0, weightModel);
                cacheManager.putToCache("UTM_RESERVATION_WEIGHT_CODE_LIST_KEY", weightList);
            } else {
                mEtWeightVal.setEnabled(false);
            }

            // The order gives only ORD_COAL_CLASS_I, so it is used as both id and description;
            // with none saved, the hint is cached as the selection.
            if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_COAL_CLASS_I())) {
                UTMReservationCoalClassModel coalClass = new UTMReservationCoalClassModel();
                coalClass.setId(mReservationDetailModel.getORD_COAL_CLASS_I().trim());
                coalClass.setDescription(mReservationDetailModel.getORD_COAL_CLASS_I().trim());
                coalClass.setIsChecked(true);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY", coalClass);
            } else {
                UTMReservationCoalClassModel coalClass = new UTMReservationCoalClassModel();
                coalClass.setId(getResources().getString(R.string.common_spinner_first_hint_item));
                coalClass.setDescription(getResources().getString(R.string.common_spinner_first_hint_item));
                coalClass.setIsChecked(true);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY", coalClass);
            }

            if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_WEIGH_IND_C())) {
                UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
                weightModel.setWeightCode(mReservationDetailModel.getORD_WEIGH_IND_C().trim());
                weightModel.setIsChecked(true);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY", weightModel);
            } else {
                UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
                weightModel.setWeightCode(getResources().getString(R.string.common_spinner_first_hint_item));
                weightModel.setIsChecked(true);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY", weightModel);
            }

            // Origin RR and junction are offered only when the RR list is non-empty and the order
            // is a request that allows updating them.
            if (coalClassAndOriginRRInfoModel.getRrJunctionList() != null && !coalClassAndOriginRRInfoModel.getRrJunctionList().isEmpty() && isOriginRRJunctionUpdatable) {
                mLayoutOriginJunction.setVisibility(View.VISIBLE);
                mEtOriginRRVal.setEnabled(true);
                String selRrDesc = null, selJunction = null;
                boolean isRRExist = false, isJunctionExist = false;

                if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_ON_ROAD_I())) {
                    isRRExist = true;
                    selRrDesc = mReservationDetailModel.getORD_ON_ROAD_I().trim();
                }
                if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_ON_JUNCTION_I())) {
                    isJunctionExist = true;
                    selJunction = mReservationDetailModel.getORD_ON_JUNCTION_I().trim();
                }

                // The saved road id is matched against the list ignoring case, and the matched
                // entry's clone() result is marked checked and cached. With no match nothing new
                // is cached under the origin RR key.
                if (isRRExist) {
                    for (UTMReservationRRJunctionModel rrModel : coalClassAndOriginRRInfoModel.getRrJunctionList()) {
                        if (rrModel.getRailRoadId().equalsIgnoreCase(selRrDesc)) {
                            UTMReservationRRJunctionModel copyOfGlobalModel = new UTMReservationRRJunctionModel();
                            copyOfGlobalModel = rrModel.clone();
                            copyOfGlobalModel.setIsChecked(true);
                            cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY", copyOfGlobalModel);
                            break;
                        }
                    }
                } else {
                    UTMReservationRRJunctionModel rrModel = new UTMReservationRRJunctionModel();
                    rrModel.setRailRoadDesc(getResources().getString(R.string.common_spinner_first_hint_item));
                    rrModel.setRailRoadId(getResources().getString(R.string.common_spinner_first_hint_item));
                    rrModel.setIsChecked(true);
                    cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY", rrModel);
                }

                if (isJunctionExist) {
                    UTMReservationJunctionModel model = new UTMReservationJunctionModel();
                    model.setJunctionName(selJunction);
                    model.setIsChecked(true);
                    cacheManager.putToCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY", model);
                } else {
                    UTMReservationJunctionModel model = new UTMReservationJunctionModel();
                    model.setJunctionName(getResources().getString(R.string.common_spinner_first_hint_item));
                    model.setIsChecked(true);
                    cacheManager.putToCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY", model);

                }

                // Add hint entry at the top of the origin RR list
                UTMReservationRRJunctionModel rrModel = new UTMReservationRRJunctionModel();
                // The hint is inserted after the search above, so the search never matches it.
                rrModel.setRailRoadDesc(getResources().getString(R.string.common_spinner_first_hint_item));
                rrModel.setRailRoadId(getResources().getString(R.string.common_spinner_first_hint_item));
                coalClassAndOriginRRInfoModel.getRrJunctionList().add(0, rrModel);
            }
        }

        // Saved values are written first; setValuesFromCache then replaces them with the cached
        // selections where its list conditions hold.
        displayCoalOriginRRValueFromReservationDetail();

        setValuesFromCache();

    }

    private boolean isCoalCommoditySelected() {
        // Commodity code C marks coal; it decides ton handling, comment splitting and whether the
        // coal pickers are fetched.
        return mUserSelectedModel.getCommodityModel().getCommodity().equals("C");
    }

    /**
     * Method to display audit history of selected reservation
     */
    private void displayAuditLogs(boolean isViewAll) {

        // Clears and rebuilds the list: every entry when isViewAll, else the first three. The
        // bottom divider is hidden only on the row of the last entry, so in the short view of a
        // longer list the third row keeps its divider. With no entries the audit section and its
        // divider are hidden.
        mLayoutAuditList.removeAllViews();
        if (mAuditHistoryResponseModel.getResultset().isEmpty()) {
            mLayoutAuditHistory.setVisibility(View.GONE);
            divAuditHistory.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < mAuditHistoryResponseModel.getResultset().size(); i++) {
                if ((isViewAll || (i < 3))) {
                    View view = getView((UTMReservationAuditHistoryModel) mAuditHistoryResponseModel.getResultset().get(i));
                    mLayoutAuditList.addView(view);
                    if (i == mAuditHistoryResponseModel.getResultset().size() - 1) {
                        view.findViewById(R.id.div_bottom).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void addViewAllLAyout() {
        // Added after the first rows, so the View All row sits at the end of the short list.
        if (mAuditHistoryResponseModel.getResultset().size() > 3) {
            mLayoutAuditList.addView(mViewAll);
        }
    }

    /**
     * Method to add click listeners on UI components
     */
    private void setListeners() {
        mTvDestinationAdd.setOnClickListener(this);
        mTvLoadOriginAdd.setOnClickListener(this);
        mTvLoadDateEdit.setOnClickListener(this);
        mEtCoalClassVal.setOnClickListener(this);
        mEtWeightVal.setOnClickListener(this);
        mEtOriginRRVal.setOnClickListener(this);
        mEtJunctionVal.setOnClickListener(this);
        mTvEditContract.setOnClickListener(this);
        // Each edit of cars or tons re-runs the Save check through afterTextChanged.
        mEtTons.addTextChangedListener(this);
        mEtCars.addTextChangedListener(this);
        mTvAddCommentLabel.setOnClickListener(this);
        mTvViewAll.setOnClickListener(this);
    }

    /** Get coal class , weight , origin and junction code */
    private void fetchCoalWeightOriginJunctionList() {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String destProfileId = mUserSelectedModel.getDestinationModel().getProfileId();
        // Uses the consignee of the user selection, whereas fetchGetContractRouteInfo uses the
        // order's consignee id; the answer goes to onGetCoalClassOriginRRResponse.
        String consigneeId = mUserSelectedModel.getConsigneeModel().getProfileId();
        String strIsOffline = mReservationDetailModel.getLDOR_OFFLINE_S();
        mCommonServiceManager.fetchCoalsAndOriginRRInfo(commodity, destProfileId, consigneeId, strIsOffline);
    }

    /*** BUTTON TOOLBAR LISTENER */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_next:
                saveButtonClickEvent();
                break;
            case R.id.tv_back:
                // Cancel finishes directly, without the change prompt or the cache clearing that
                // onBackPressed performs.
                finish();
                break;
            }
        }
    };

    @Override
    public void onGetCoalClassOriginRRResponse(UTMReservationGetCoalClassAndOriginRRInfoReponseModel returnObject) {
        // Stores the response before displaying it, then continues the chain: an editable
        // destination goes to checkDestinationResponse, which may fetch load origins; otherwise an
        // editable load origin fetches its list.
        coalClassAndOriginRRInfoModel = returnObject;
        displayCoalOriginRRInfo();
        if (isDestinationEditable()) {
            checkDestinationResponse();
        } else if (isLoadOriginEditable()) {
            fetchLoadOriginList();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkStateOfNextButton();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Save is enabled only when something differs from the saved order and the form is complete:
     * cars above zero, for coal also tons above zero, a destination and load origin cached, a
     * contract chosen when isContractRequired holds and the order has none, and for coal a visible
     * coal class that is not the hint. Example: changing only the load date with 5 cars enables
     * Save; clearing cars to 0 disables it.
     */
    private void checkStateOfNextButton() {
        String strTons = mEtTons.getText().toString().trim();
        String strCars = mEtCars.getText().toString().trim();

        boolean isEnable = isCarsTonsCoalWeightOriginRRJunctionChanged();
        boolean isCarsTonsEnable = true;

        if (CommonUtils.isAllNullOrEmpty(strCars) || (!CommonUtils.isAllNullOrEmpty(strCars) && Integer.parseInt(strCars) == 0)) {
            isCarsTonsEnable = false;
        }

        if (isCoalCommoditySelected() && (CommonUtils.isAllNullOrEmpty(strTons)
                || (!CommonUtils.isAllNullOrEmpty(strTons) && Integer.parseInt(strTons) == 0))) {

            isCarsTonsEnable = false;
        }

        // Re-read from the cache because this also runs from afterTextChanged, including when
        // displayReservationInfo first fills the counts during onCreate, before setValuesFromCache
        // has set these fields.
        mSelectedDestination = (UTMReservationDestinationModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        mSelectedLoadOrigin = (UTMReservationLoadOriginModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");

        if (mSelectedDestination == null) {
            isCarsTonsEnable = false;
        }

        if (mSelectedLoadOrigin == null) {
            isCarsTonsEnable = false;
        }

        // A contract is demanded only when isContractRequired holds, the order has none and none
        // was chosen in the contract screen.
        if (isContractRequired()) {
            if (!isContractExistAlready()) {
                if (mUserSelectedModel.getContract() == null) {
                    isCarsTonsEnable = false;
                }
            }
        }

        if (isCoalCommoditySelected()) {
            if (mEtCoalClassVal.getVisibility() == View.VISIBLE && mEtCoalClassVal.getText().toString().trim()
                    .equals(getResources().getString(R.string.common_spinner_first_hint_item))) {
                isCarsTonsEnable = false;
            }
        }

        if (isEnable && isCarsTonsEnable) {
            getNextButton().setEnabled(true);
        } else {
            getNextButton().setEnabled(false);
        }
    }

    /**
     * Validates only enabled count fields, so locked scheduled or activated orders skip these
     * checks. Each failure adds a message followed by a blank line, and all messages show in one
     * alert; the update is sent only when none failed. Example: with MAX_NO_OF_CARS at 100,
     * entering 120 gives the max allowed message.
     */
    private void saveButtonClickEvent() {
        boolean isValid = true;
        StringBuilder sbMsg = new StringBuilder();
        if (mEtCars.isEnabled()) {
            String strCars = mEtCars.getText().toString().trim();
            int noOfCars = 0;

            if (!CommonUtils.isAllNullOrEmpty(strCars)) {
                noOfCars = Integer.parseInt(strCars);
            }

            if (noOfCars == 0) {
                isValid = false;
                sbMsg.append(getString(R.string.utm_reservation_invalid_no_of_cars));
                sbMsg.append(CommonConstants.NEW_LINE);
                sbMsg.append(CommonConstants.NEW_LINE);
            } else if (noOfCars > MAX_NO_OF_CARS) {
                isValid = false;
                sbMsg.append(getString(R.string.utm_reservation_invalid_no_of_cars_max_allowed, MAX_NO_OF_CARS));
                sbMsg.append(CommonConstants.NEW_LINE);
                sbMsg.append(CommonConstants.NEW_LINE);
            }
        }

        if (isCoalCommoditySelected()) {
            if (mEtTons.isEnabled()) {
                String strTons = mEtTons.getText().toString().trim();
                int noOfTons = 0;
                if (!CommonUtils.isAllNullOrEmpty(strTons)) {
                    noOfTons = Integer.parseInt(strTons);
                }
                if (noOfTons == 0) {
                    isValid = false;
                    sbMsg.append(getString(R.string.utm_reservation_invalid_total_ton));
                    sbMsg.append(CommonConstants.NEW_LINE);
                    sbMsg.append(CommonConstants.NEW_LINE);
                } else if (noOfTons > MAX_NO_OF_TONS) {
                    isValid = false;
                    sbMsg.append(getString(R.string.utm_reservation_invalid_total_ton_max_allowed, MAX_NO_OF_TONS));
                    sbMsg.append(CommonConstants.NEW_LINE);
                    sbMsg.append(CommonConstants.NEW_LINE);
                }
            }
        }

        if (isValid) {
            invokeUpdateOrderService();
        } else {
            showAlert(sbMsg.toString().trim(), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before discarding when anything differs from the saved order; either way this
        // screen's cache entries are cleared before leaving.
        if (isUserActionTaken()) {
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearCache();
                    finish();
                }
            });
        } else {
            clearCache();
            super.onBackPressed();
        }
    }

    private boolean isUserActionTaken() {
        boolean retValue = isCarsTonsCoalWeightOriginRRJunctionChanged();
        return retValue;
    }

    /**
     * Resets the choices made here and removes the order, history and list entries; it does not
     * restore the entries moved into tempCache, which only putPreviousCacheBack does.
     */
    private void clearCache() {
        // Clear updated values from cache if values exist
        mUserSelectedModel.setRrModel(null);
        mUserSelectedModel.setCoalClassModel(null);
        mUserSelectedModel.setWeightModel(null);
        mUserSelectedModel.setJunctionModel(null);
        mUserSelectedModel.setTemplateModel(null);
        mUserSelectedModel.setsTCCModel(null);
        mUserSelectedModel.setPaymentMethodModel(null);
        mUserSelectedModel.setContract(null);
        mUserSelectedModel.setRouteModel(null);
        mUserSelectedModel.setSystemGeneratedComment(null);
        mUserSelectedModel.setUserComment(null);

        cacheManager.removeFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");

        cacheManager.removeFromCache("UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_STCC_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_PAYMENT_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONTRACT_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_ROUTE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
    }

    private void fetchDestinationList() {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String orderNumber = getOrderId();
        String consProfileId = mReservationDetailModel.getORD_CONS_PROFILE_I();
        String orderDestProfileId = mReservationDetailModel.getORD_DEST_PROFILE_I();

        // The answer arrives in onDestinationListResponse, which drives the rest of the loading
        // chain.
        mCommonServiceManager.fetchDestinationsListForUpdate(commodity, orderNumber, consProfileId, orderDestProfileId);
    }

    private String getOrderId() {
        // Prefers the reservation number and falls back to the request number when it is empty,
        // trimming whichever is used.
        String strOrderId = mReservationDetailModel.getORD_RESERVATION_N();

        if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_RESERVATION_N())) {
            strOrderId = mReservationDetailModel.getORD_RESERVATION_N();
        } else {
            strOrderId = mReservationDetailModel.getORD_REQUEST_N();
        }
        return strOrderId != null ? strOrderId.trim() : strOrderId;
    }

    private void fetchLoadOriginList() {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String orderId = getOrderId();
        String parentProfileId = null;
        String orginProfileId = mReservationDetailModel.getORD_LDOR_PROFILE_I();

        // The parent profile id is sent only when the order has one, otherwise null.
        if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getORD_LDPR_PROFILE_I())) {
            parentProfileId = mReservationDetailModel.getORD_LDPR_PROFILE_I();
        }

        mCommonServiceManager.fetchLoadOriginListForUpdate(commodity, orderId, parentProfileId, orginProfileId);
    }

    @Override
    public void onDestinationListResponse(UTMReservationGetDestinationResponseModel returnModel) {
        List<UTMReservationDestinationModel> destinationsList = returnModel.getDestinationList();
        // Stores the limits and list first, then continues by status and commodity: coal requests
        // fetch the coal pickers and continue from that response, other editable orders show the
        // saved values and go on to the destination action or load origin list, and the rest only
        // show saved values.
        setMaxCarsAndTonValue(returnModel);
        cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY", destinationsList);
        // In case of request & commodity = c > 1st fetch coals/list and then display coals/list check box state
        if ((UTMReservationUtils.isReservationTypeRequest(mReservationDetailModel.getORD_STATUS_C())) && isCoalCommoditySelected()) {
            fetchCoalWeightOriginJunctionList();
        } else if (isDestinationEditable()) {
            displayCoalOriginRRValueFromReservationDetail();
            checkDestinationResponse();
        } else if (isLoadOriginEditable()) {
            displayCoalOriginRRValueFromReservationDetail();
            fetchLoadOriginList();
        } else {
            displayCoalOriginRRValueFromReservationDetail();
        }
    }

    private void checkDestinationResponse() {
        List<UTMReservationDestinationModel> destinationsList = (List<UTMReservationDestinationModel>) cacheManager
                .getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        // Shows the destination action and, when the load origin can be edited, requests the load
        // origin list.
        mTvDestinationAdd.setVisibility(View.VISIBLE);

        if (isLoadOriginEditable()) {
            fetchLoadOriginList();
        }
    }

    private void setMaxCarsAndTonValue(UTMReservationGetDestinationResponseModel returnModel) {
        // Only non-empty values replace the limits, so an empty field keeps the previous value,
        // which starts at 0.
        if (!CommonUtils.isAllNullOrEmpty(returnModel.getMaxNumberCars())) {
            MAX_NO_OF_CARS = Integer.parseInt(returnModel.getMaxNumberCars());
        }
        if (!CommonUtils.isAllNullOrEmpty(returnModel.getMaxNumberTons())) {
            MAX_NO_OF_TONS = Integer.parseInt(returnModel.getMaxNumberTons());
        }
    }

    @Override
    public void onAssociatedConsigneeListResponse(UTMReservationGetAssociatedConsigneesResponseModel returnModel) {
        // Nothing to do
    }

    @Override
    public void onTemplateListResponse(UTMReservationGetTemplateResponseModel returnModel) {
        // Nothing to do
    }

    @Override
    public void onLoadOriginListResponse(UTMReservationGetLoadOriginResponseModel returnModel) {
        // Caches the whole response and keeps its e-reservation flag for isContractRequired, then
        // shows the load origin action.
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", returnModel);
        eReservationFlag = returnModel.geteReservationFlag();
        mTvLoadOriginAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValidateContractResponse(UTMReservationValidateContractResponseModel returnModel) {
        // Nothing to do
    }

    @Override
    public void onGetCNRInfoResponse(UTMReservationGetContractRouteInfoResponseModel returnModel) {
        // Opens the contract screen only when both the payment method and STCC lists are
        // non-empty; otherwise a default error is shown. When the order has a contract, it is
        // first cached as a template, and the static isUserActionTaken flag of
        // UTMReservationCNRInfoActivity is reset before opening.
        if (returnModel != null && returnModel.getPaymentMethodList() != null && !returnModel.getPaymentMethodList().isEmpty()
                && returnModel.getStccList() != null && !returnModel.getStccList().isEmpty()) {

            if (isContractExistAlready()) {
                putContractInfoModelInCache();
            }
            UTMReservationCNRInfoActivity.isUserActionTaken = false;
            cacheManager.putToCache("UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY", returnModel);
            invokeIntent(UTMReservationCNRInfoActivity.class);
        } else {
            showErrorAlert(getString(R.string.error_message_default));
        }
    }

    private void putContractInfoModelInCache() {
        // Wraps the order's contract, STCC, payment method and route in a template with one
        // contract and one route, and caches both the template and the updated user selection;
        // dates, freight payer and descriptions the order lacks are left empty.
        UTMReservationTemplateModel templateModel = new UTMReservationTemplateModel();
        UTMReservationOrderModel order = new UTMReservationOrderModel();
        UTMReservationContractInfoModel contractInfoModel = new UTMReservationContractInfoModel();

        contractInfoModel.setPaymentMethod(mReservationNewDetailModel.getPAYMENT_METHOD());
        contractInfoModel.setCommodityDesc(mUserSelectedModel.getCommodityModel().getCommodityName());
        contractInfoModel.setContractGK(mReservationNewDetailModel.getCONTRACT_GK());
        contractInfoModel.setContractName(mReservationNewDetailModel.getCONTRACT_C());
        contractInfoModel.setContractNumber(mReservationNewDetailModel.getCONTRACT_I());
        contractInfoModel.setEffectiveDate("");
        contractInfoModel.setExpiryDate("");
        contractInfoModel.setFreightPayerList(new ArrayList<>());
        contractInfoModel.setFreightPayerName("");
        contractInfoModel
                .setFullContractName(UTMReservationUtils.getFullContractName(mReservationNewDetailModel.getCONTRACT_C(), mReservationNewDetailModel.getCONTRACT_I()));
        contractInfoModel.setLeat("");
        contractInfoModel.setStccCode(mReservationNewDetailModel.getSTCC());
        contractInfoModel.setStccDesc("");
        order.getContract().add(contractInfoModel);

        UTMReservationGetContractRouteInfoResponseModel.RouteInfo route = new UTMReservationGetContractRouteInfoResponseModel.RouteInfo();
        route.setRouteId(mReservationNewDetailModel.getROUTE());
        route.setRouteJunctionId(mReservationNewDetailModel.getJUNCT());
        order.getRoute().add(route);

        templateModel.setOrder(order);
        mUserSelectedModel.setTemplateModel(templateModel);

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY", templateModel);
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", mUserSelectedModel);

    }

    public static boolean isSelectOneLabelSet(String labelTxt) {
        // True only for non-empty text equal to Select One ignoring case; null or empty text gives
        // false.
        return !CommonUtils.isAllNullOrEmpty(labelTxt) && labelTxt.equalsIgnoreCase("Select One");
    }

    /**
     * Builds the update from the saved order overlaid with the user's choices and sends it; the
     * answer arrives in onUpdateReservationResponse.
     */
    private void invokeUpdateOrderService() {
        String noCars = mEtCars.getText().toString().trim();
        String noTons = mEtTons.getText().toString().trim();
        String reqLoadDate = mTvRequestedLoadDate.getText().toString().trim();

        UTMReservationUpdateRequestModel updateModel = new UTMReservationUpdateRequestModel();
        updateModel.setUserId(user.getUserId());
        updateModel.setIsInternalUser((user.isInternal()) ? "Y" : "N");

        UTMReservationSubmitRequestModel.SubmitOrderDetail order = updateModel.getOrder();
        StringBuilder sbComment = new StringBuilder();
        // System and user parts are joined with no separator, matching the 35 character split done
        // in displayReservationInfo.
        sbComment.append(mUserSelectedModel.getSystemGeneratedComment());
        if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())) {
            sbComment.append(mUserSelectedModel.getUserComment().trim());
        }

        order.setComments(sbComment.toString());
        order.setNoOfCars(noCars);
        order.setNoOfTons(noTons);
        // Dates go from the screen or stored format to yyyy-MM-dd'T'HH:mm:ss.SSSSS.
        order.setRequestedLoadDate(DateUtils.convertDateFormatToAnotherDateFormat(reqLoadDate, "MM/dd/yyyy",
                "yyyy-MM-dd'T'HH:mm:ss.SSSSS"));
        order.setDeliverydate(DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getORD_EST_DELV_DATE(),
                "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSSSS"));
        order.setCommodity(mUserSelectedModel.getCommodityModel().getCommodity());
        // Destination and load origin come from the user selection, which holds the saved order's
        // places unless another screen replaced them.
        order.setDestCity333Name(mUserSelectedModel.getDestinationModel().getLocationCity333());
        order.setDestFacilityName(mUserSelectedModel.getDestinationModel().getFacilityName());
        order.setDestFullCityName(mUserSelectedModel.getDestinationModel().getLocationFullCity());
        order.setDestprofileId(mUserSelectedModel.getDestinationModel().getProfileId());
        order.setDestState(mUserSelectedModel.getDestinationModel().getLocationState());
        order.setLoadOriginFacilityName(mUserSelectedModel.getLoadOriginModel().getFacilityName());

        // A missing load origin city name is sent as empty text instead of null.
        if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel().getLocationFullCity())) {
            order.setLoadOriginFullCityName(mUserSelectedModel.getLoadOriginModel().getLocationFullCity());
        } else {
            order.setLoadOriginFullCityName("");
        }

        if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel().getLoadOriginCity333Name())) {
            order.setLoadOriginCity333Name(mUserSelectedModel.getLoadOriginModel().getLoadOriginCity333Name());
        } else {
            order.setLoadOriginCity333Name("");
        }

        order.setLoadOrigParentProfileId(mReservationDetailModel.getORD_LDPR_PROFILE_I());
        order.setLoadOriginState(mUserSelectedModel.getLoadOriginModel().getLocationState());
        order.setLoadOrigProfileId(mUserSelectedModel.getLoadOriginModel().getProfileId());
        order.setConsigneeProfileId(mUserSelectedModel.getConsigneeModel().getProfileId());
        order.setRequestedUserId(user.getUserId());

        order.getContract().setCommodityDesc(mUserSelectedModel.getCommodityModel().getCommodityName());

        // For each picker: no choice in the user selection sends the saved value, Select One sends
        // empty text, any other choice is sent as is. The chosen origin RR and junction go into
        // the off road and off junction fields.
        if (mUserSelectedModel.getCoalClassModel() != null) {
            if (!(mUserSelectedModel.getCoalClassModel().getId().equalsIgnoreCase("Select One"))) {
                order.getCoalClass().setDescription(mUserSelectedModel.getCoalClassModel().getDescription());
                order.getCoalClass().setId(mUserSelectedModel.getCoalClassModel().getId());
            } else {
                order.getCoalClass().setDescription("");
                order.getCoalClass().setId("");
            }
        } else {
            order.getCoalClass().setDescription(mReservationDetailModel.getORD_COAL_CLASS_I());
            order.getCoalClass().setId(mReservationDetailModel.getORD_COAL_CLASS_I());
        }

        if (mUserSelectedModel.getWeightModel() != null) {
            if (!(mUserSelectedModel.getWeightModel().getWeightCode().equalsIgnoreCase("Select One"))) {
                order.setWeighInd(mUserSelectedModel.getWeightModel().getWeightCode());
            } else {
                order.setWeighInd("");
            }
        } else {
            order.setWeighInd(mReservationNewDetailModel.getWEIGH_IND_C());
        }

        if (mUserSelectedModel.getRrModel() != null) {
            if (!(mUserSelectedModel.getRrModel().getRailRoadId().equalsIgnoreCase("Select One"))) {
                order.setOffRoadId(mUserSelectedModel.getRrModel().getRailRoadId());
            } else {
                order.setOffRoadId("");
            }
        } else {
            order.setOffRoadId(mReservationNewDetailModel.getON_ROAD_I());
        }

        if (mUserSelectedModel.getJunctionModel() != null) {
            if (!(mUserSelectedModel.getJunctionModel().getJunctionName().equalsIgnoreCase("Select One"))) {
                order.setOffJunctionId(mUserSelectedModel.getJunctionModel().getJunctionName());
            } else {
                order.setOffJunctionId("");
            }
        } else {
            order.setOffJunctionId(mReservationNewDetailModel.getON_JUNCTION_I());
        }

        order.setCarUnitType(mReservationDetailModel.getORD_EQUIP_TYPE_I());
        // The on road and on junction fields always carry the saved order's values.
        order.setOnJunctionId(mReservationDetailModel.getORD_ON_JUNCTION_I());
        order.setOnRoadId(mReservationDetailModel.getORD_ON_ROAD_I());
        order.setOperationType("");
        order.setOrderStatus(mReservationDetailModel.getORD_STATUS_C());

        order.setOrderSubmissionDate(DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getORD_SUBMIT_DATE(),
                "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSSSS"));
        order.setOriginGateway(mReservationDetailModel.getORD_DISTRICT_C());
        order.setOwnerCode(mReservationDetailModel.getORD_OWNER_CODE_I());
        order.setPreferredCarType(mReservationDetailModel.getORD_PREF_SET_I());
        order.setRequestId(mReservationDetailModel.getORD_REQUEST_N());
        order.setReservationId(mReservationDetailModel.getORD_RESERVATION_N());
        order.setSetId(mReservationDetailModel.getORD_SET_I());
        order.setSize("");
        order.setWeighAgreementInd("");
        order.setThrdPartyProfileId(mReservationNewDetailModel.getTHRD_PROFILE_I());

        // With a contract chosen in the contract screen its fields are sent, with STCC, route and
        // payment taken from separate choices when made; otherwise the saved order's contract,
        // payment, STCC and route are sent, trimmed.
        if (mUserSelectedModel.getContract() != null) {
            UTMReservationContractInfoModel contractInfoModel = mUserSelectedModel.getContract();

            order.getContract().setContractGK(contractInfoModel.getContractGK());
            if (!CommonUtils.isAllNullOrEmpty(contractInfoModel.getFullContractName())) {
                order.getContract().setFullContractName(contractInfoModel.getFullContractName());
            } else {
                // The fallback full name joins name and number with no separator; example: name AB
                // and number 12 give AB12.
                StringBuilder sb = new StringBuilder();
                if (!CommonUtils.isAllNullOrEmpty(contractInfoModel.getContractName())) {
                    sb.append(contractInfoModel.getContractName());
                }
                if (!CommonUtils.isAllNullOrEmpty(contractInfoModel.getContractNumber())) {
                    sb.append(contractInfoModel.getContractNumber());
                }
                order.getContract().setFullContractName(sb.toString());
            }
            order.getContract().setContractName(contractInfoModel.getContractName());
            order.getContract().setContractNumber(contractInfoModel.getContractNumber());
            order.getContract().setEffectiveDate(contractInfoModel.getEffectiveDate());
            order.getContract().setExpiryDate(contractInfoModel.getExpiryDate());
            order.getContract().setFreightPayerList(null);
            order.getContract().setFreightPayerName(contractInfoModel.getFreightPayerName());
            order.getContract().setLeat(contractInfoModel.getLeat());

            // An STCC or route left on Select One falls back to the contract's STCC or the saved
            // route.
            if (mUserSelectedModel.getsTCCModel() != null && !isSelectOneLabelSet(mUserSelectedModel.getsTCCModel().getStccId())) {
                order.getContract().setStccCode(mUserSelectedModel.getsTCCModel().getStccId());
                order.getContract().setStccDesc(mUserSelectedModel.getsTCCModel().getStccDesc());
            } else {
                order.getContract().setStccCode(contractInfoModel.getStccCode());
                order.getContract().setStccDesc(contractInfoModel.getStccDesc());
            }

            if (mUserSelectedModel.getRouteModel() != null && !isSelectOneLabelSet(mUserSelectedModel.getRouteModel().getRouteId())) {
                order.getRoute().setRouteId(mUserSelectedModel.getRouteModel().getRouteId());
                order.getRoute().setRouteJunctionId(mUserSelectedModel.getRouteModel().getRouteJunctionId());
            } else {
                order.getRoute().setRouteId(mReservationNewDetailModel.getROUTE());
                order.getRoute().setRouteJunctionId(mReservationNewDetailModel.getJUNCT());
            }

            if (mUserSelectedModel.getPaymentMethodModel() != null) {
                order.getContract().setPaymentMethod(mUserSelectedModel.getPaymentMethodModel().getPaymentId());
            } else {
                order.getContract().setPaymentMethod(contractInfoModel.getPaymentMethod());
            }

        } else {
            order.getContract().setContractGK(mReservationNewDetailModel.getCONTRACT_GK());
            order.getContract().setContractName(mReservationNewDetailModel.getCONTRACT_C());
            order.getContract().setContractNumber(mReservationNewDetailModel.getCONTRACT_I());
            String strContract = UTMReservationUtils.getFullContractName(mReservationNewDetailModel.getCONTRACT_C(),
                    mReservationNewDetailModel.getCONTRACT_I());
            order.getContract().setFullContractName(strContract);
            if (mReservationNewDetailModel.getPAYMENT_METHOD() != null) {
                order.getContract().setPaymentMethod(mReservationNewDetailModel.getPAYMENT_METHOD().trim());
            }

            if (mReservationNewDetailModel.getSTCC() != null) {
                order.getContract().setStccCode(mReservationNewDetailModel.getSTCC().trim());
                order.getContract().setStccDesc("");
            }

            if (mReservationNewDetailModel.getROUTE() != null) {
                order.getRoute().setRouteId(mReservationNewDetailModel.getROUTE().trim());
            }

            if (mReservationNewDetailModel.getJUNCT() != null) {
                order.getRoute().setRouteJunctionId(mReservationNewDetailModel.getJUNCT().trim());
            }

        }

        // These overwrite values set above, so the request always carries an empty commodity
        // description and no freight payer list.
        order.getContract().setCommodityDesc("");
        order.getContract().setFreightPayerList(null);

        mCommonServiceManager.updateReservation(updateModel);
    }

    @Override
    public void onUpdateReservationResponse(UTMReservationSubmitUnitTrainOrderResponseModel returnObject) {
        // Does not inspect the response; it clears this screen's cache entries, restores the
        // moved-aside ones, flags the reservation list to reload and closes.
        clearCache();
        putPreviousCacheBack();
        UTMReservationViewReservationListActivity.isToInvokeReservationList = true;
        finish();
    }

    public View getView(UTMReservationAuditHistoryModel mModel) {
        // Inflates one audit row per call; the holder is used only while binding and is not kept
        // on the view.
        AuditHistoryViewHolder holder = new AuditHistoryViewHolder();
        View view = getLayoutInflater().inflate(R.layout.utm_reservation_audit_log_row, null, false);
        initViewHolderWithId(holder, view);
        bindDataInViewHolder(holder, mModel);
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

    private void bindDataInViewHolder(AuditHistoryViewHolder holder, UTMReservationAuditHistoryModel mModel) {
        holder.tvField.setText(mModel.getFIELD_N());
        holder.tvExplanation.setText(mModel.getNOTES_X());
        holder.tvFrom.setText(mModel.getOLD_VALUE_N());
        holder.tvTo.setText(mModel.getNEW_VALUE_N());
        // Timestamps arrive as yyyy-MM-dd-HH.mm.ss.SSSSSS and are shown as MM/dd/yyyy HH:mm,
        // dropping seconds and fractions.
        String strDate = DateUtils.convertDateFormatToAnotherDateFormat(mModel.getCREATION_TS(), "yyyy-MM-dd-HH.mm.ss.SSSSSS",
                "MM/dd/yyyy HH:mm");
        holder.tvDateTimeVal.setText(strDate);
        holder.tvBy.setText(mModel.getCREATION_USER_I());

    }

    public class AuditHistoryViewHolder {
        CustomTextView tvField, tvFrom, tvTo, tvExplanation, tvDateTimeVal, tvBy;
    }

    /**
     * Moves the destination and consignee entries and their lists out of the cache into tempCache,
     * remembers the destination and consignee of the user selection, and clears that destination,
     * so this screen starts without them. LinkedHashMap keeps insertion order for the loop in
     * putPreviousCacheBack.
     */
    private void retrievePreviousCacheInTemp() {
        tempCache = new LinkedHashMap<String, Object>();
        tempCache.put("UTM_RESERVATION_DESTINATION_LIST_KEY",
                cacheManager.getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY"));
        tempCache.put("UTM_RESERVATION_SELECTED_DESTINATION_KEY",
                cacheManager.getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY"));
        tempCache.put("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY",
                cacheManager.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY"));
        tempCache.put("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY",
                cacheManager.getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY"));

        mTempUserSelectedModel = new UTMReservationUserSelectedModel();
        mTempUserSelectedModel.setDestinationModel(mUserSelectedModel.getDestinationModel());
        mTempUserSelectedModel.setConsigneeModel(mUserSelectedModel.getConsigneeModel());
        mUserSelectedModel.setDestinationModel(null);

        cacheManager.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
    }

    /**
     * Writes every snapshot entry back, including any that were null when taken, then puts the
     * remembered destination and consignee onto the cached user selection. Both statics are filled
     * only in retrievePreviousCacheInTemp, so that must have run first.
     */
    private void putPreviousCacheBack() {
        for (String key : tempCache.keySet()) {
            cacheManager.putToCache(key, tempCache.get(key));
        }
        tempCache.clear();

        UTMReservationUserSelectedModel mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        mUserSelectedModel.setDestinationModel(mTempUserSelectedModel.getDestinationModel());
        mUserSelectedModel.setConsigneeModel(mTempUserSelectedModel.getConsigneeModel());
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", mUserSelectedModel);

        mTempUserSelectedModel = null;
    }

}
