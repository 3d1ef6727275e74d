/*
 * Shows the user's new unit-train reservation requests for review and submits them as one order
 * request. On creation the screen reads the user's selections from the cache, keeps only the
 * calendar entries that carry a new, non-zero request, sorts them by date, lists them and builds a
 * summary line. Pressing the submit button turns every reservation model under those entries into
 * an order detail, fills in the shared selections, and hands the request to the service manager.
 * Its callback copies the selections into the response, caches the response and opens the
 * confirmation screen. mUserSelectedModel and mList are shared by all of these steps, and mList
 * must be filled by displayData before any submit.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationContractInfoModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetContractRouteInfoResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCurrentOrderDetailsResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationNewReservationRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitUnitTrainOrderResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UTMReservationReviewActivity extends AbstractBaseActivity implements UTMReservationCommonServiceManager.UTMReservationSubmitUnitTrainOrderListener {

    /**
     * mTvLoadOriginVal shows the destination text, mTvReviewDesc the summary line, and mTvNoData
     * serves as the list's empty view.
     */
    private CustomTextView mTvLoadOriginVal, mTvReviewDesc, mTvNoData;
    private ListView mLvReviewList;
    /**
     * Holds only the filtered, date-sorted entries shown on screen. The list passed to the adapter
     * is this same object, and submission reads from it, so what is submitted matches what is
     * listed.
     */
    private List<UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues> mList;
    /**
     * Submits the order. This activity registers itself as the listener, so results come back
     * through onSubmitUnitTrainResponse.
     */
    private UTMReservationCommonServiceManager commonServiceManager;
    /**
     * Selections made on earlier reservation screens, read once from the cache in
     * getValuesFromCache. Display and submission both depend on it.
     */
    private UTMReservationUserSelectedModel mUserSelectedModel;
    private ReviewListAdapter mReviewListAdapter;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        // The base class runs first. initUI then builds the screen.
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    /**
     * Loads the selections stored under the user-selected-values key. The result is null if
     * nothing is cached under that key.
     */
    private void getValuesFromCache() {
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
    }

    /**
     * The order of steps matters. The layout must be set before setView looks up its views, and
     * the cache must be read before displayData uses mUserSelectedModel.
     */
    private void initUI() {
        setContentView(R.layout.utm_reservation_review_view);
        setTitle(R.string.utm_reservation_review_label);
        setDefaultBackButton(R.string.back);
        // The submit action is wired to mOnClickListener, which starts the submit service call.
        setNextButton(R.string.common_submit_action, mOnClickListener);
        initCommonServiceManager();
        getValuesFromCache();
        setView();
        displayData();
    }

    /**
     * Loading visibility is turned on so the manager can show progress while the submit call runs.
     */
    private void initCommonServiceManager() {
        commonServiceManager = new UTMReservationCommonServiceManager(this);
        commonServiceManager.setLoadingVisibility(true);
        commonServiceManager.setUTMReservationSubmitUnitTrainOrderListener(this);
    }

    /**
     * These lookups rely on the layout set by setContentView in initUI.
     */
    private void setView() {
        mTvLoadOriginVal = (CustomTextView) findViewById(R.id.tv_load_origin_val);
        mTvReviewDesc = (CustomTextView) findViewById(R.id.tv_review_desc);
        mLvReviewList = (ListView) findViewById(R.id.list_view);
        mTvNoData = (CustomTextView) findViewById(R.id.tv_empty_data);
    }

    /**
     * Returns true only when the selected commodity code is exactly "C". The result picks the
     * wording of the summary string.
     */
    private boolean isCoalCommoditySelected() {
        boolean flag = false;
        if (mUserSelectedModel.getCommodityModel().getCommodity().equals("C")) {
            flag = true;
        }
        return flag;
    }

    /**
     * Builds the list and the summary. An entry is kept only if it is a new request, has a value,
     * and its requested order is neither null nor "0". For example, entries with requested orders
     * "2", "0" and null leave only the first.
     */
    private void displayData() {
        String consignee = "";
        if (mUserSelectedModel != null) {
            // This display name is built from the destination's location, city and state, and is
            // later placed into the summary text.
            consignee = UTMReservationUtils.getDestinationNameForUnitTrainCard(mUserSelectedModel.getDestinationModel().getLocation333(),
                    mUserSelectedModel.getDestinationModel().getLocationCity333(), mUserSelectedModel.getDestinationModel().getLocationState());
            UTMReservationUtils.setDestinationText(mTvLoadOriginVal, mUserSelectedModel.getDestinationModel());
        }
        if (mUserSelectedModel.getCurrentOrderDetailsResponseModel() != null) {
            mList = new ArrayList<>();
            for (UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues model : mUserSelectedModel.getCurrentOrderDetailsResponseModel().getLoadOriginCalendarInfo().getItem()) {
                if (model.isNewRequest() && model.getValue() != null && model.getValue().getRequestedOrder() != null && !model.getValue().getRequestedOrder().equals("0")) {
                    mList.add(model);
                }
            }
            // The entries come from a map-like key/value collection, so they are sorted by date
            // here before being shown.
            Collections.sort(mList, comparatorReservationAsc);
            mReviewListAdapter = new ReviewListAdapter(mList, this);
            mLvReviewList.setAdapter(mReviewListAdapter);
            // The empty view is attached only when nothing passed the filter, so mTvNoData appears
            // in place of the list.
            if (mList.isEmpty()) {
                mLvReviewList.setEmptyView(mTvNoData);
            }
            // The summary counts the same reservation models that submission will send, not the
            // filtered entries. For example, two dates holding three and two reservation models
            // give a total of "5".
            List<UTMReservationNewReservationRequestModel> finalListForSubmit = getFinalListOfOrdersForSubmit();
            int sumTonValue = 0;
            for (UTMReservationNewReservationRequestModel reservationRequestModel : finalListForSubmit) {
                // Blank ton values are skipped. Any other value must be a whole number, because
                // Integer.parseInt throws NumberFormatException on input such as "12.5". For
                // example, "40" and "60" add up to 100, which is formatted from "100".
                if (!CommonUtils.isAllNullOrEmpty(reservationRequestModel.getNoOfTons())) {
                    sumTonValue = sumTonValue + Integer.parseInt(reservationRequestModel.getNoOfTons());
                }
            }
            String totalCar = String.valueOf(finalListForSubmit.size());
            String mineNo = mUserSelectedModel.getCurrentOrderDetailsResponseModel().getTotalMineNum();
            String totalTon = UTMReservationUtils.formatDecimalNumber(String.valueOf(sumTonValue));
            CharSequence summaryDesc = UTMReservationUtils.getReservationSummaryString(this, consignee, totalCar, mineNo, totalTon, isCoalCommoditySelected());
            mTvReviewDesc.setText(summaryDesc);
        }
    }

    /**
     * Flattens every reservation model in each entry's reservation map into one list. Entries are
     * taken in mList's date order, and within an entry in the map's key iteration order. Each
     * model is given its entry's date key as a side effect, and submission later reads that key as
     * the load date. It is called from both displayData and submit, so it just sets the same key
     * again.
     */
    private List<UTMReservationNewReservationRequestModel> getFinalListOfOrdersForSubmit() {
        List<UTMReservationNewReservationRequestModel> reservationRequestModelList = new ArrayList<>();
        for (UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues carOrderKeyValues : mList) {
            for (Integer key : carOrderKeyValues.getValue().getReservationRequestMap().keySet()) {
                carOrderKeyValues.getValue().getReservationRequestMap().get(key).setDateKey(carOrderKeyValues.getKey());
                reservationRequestModelList.add(carOrderKeyValues.getValue().getReservationRequestMap().get(key));
            }
        }
        return reservationRequestModelList;
    }

    // Orders the entries by the calendar date of their date key
    Comparator<UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues> comparatorReservationAsc = new Comparator<UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues>() {
        // Turns each key into a yyyyMMdd integer and compares the two integers. When a key cannot
        // be converted to a non-empty string its value stays 0, so such entries sort before all
        // dated ones. Equal dates return 0 and keep their relative order under Collections.sort.
        @Override
        public int compare(UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues o1, UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues o2) {
            int dateOneValueInNumber = 0;
            int dateTwoValueInNumber = 0;
            // The year, month and day are compared together as one number, so keys from different
            // months or years sort chronologically. For example, the 30th of one month sorts before
            // the 2nd of the next month.
            String dateOneVal = DateUtils.convertDateFormatToAnotherDateFormat(o1.getKey(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyyMMdd");
            String dateTwoVal = DateUtils.convertDateFormatToAnotherDateFormat(o2.getKey(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyyMMdd");
            if (!CommonUtils.isAllNullOrEmpty(dateOneVal)) {
                dateOneValueInNumber = Integer.parseInt(dateOneVal);
            }
            if (!CommonUtils.isAllNullOrEmpty(dateTwoVal)) {
                dateTwoValueInNumber = Integer.parseInt(dateTwoVal);
            }
            if (dateOneValueInNumber > dateTwoValueInNumber) {
                return 1;
            } else if (dateOneValueInNumber < dateTwoValueInNumber) {
                return -1;
            }
            return 0;
        }
    };

    @Override
    public void onSubmitUnitTrainResponse(UTMReservationSubmitUnitTrainOrderResponseModel submitUnitTrainOrderResponseModel) {
        submitUnitTrainOrderResponseModel.setConsigneeModel(mUserSelectedModel.getConsigneeModel());
        submitUnitTrainOrderResponseModel.setDestinationModel(mUserSelectedModel.getDestinationModel());
        submitUnitTrainOrderResponseModel.setLoadOriginModel(mUserSelectedModel.getLoadOriginModel());
        submitUnitTrainOrderResponseModel.setCommoditySelected(mUserSelectedModel.getCommodityModel().getCommodity());
        clearCache();
        cacheManager.putToCache("UTM_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE", submitUnitTrainOrderResponseModel);
        invokeIntent(UTMReservationConfirmationActivity.class);
        finish();
    }

    /**
     * A plain list adapter over the entries. It keeps the list reference it is given, not a copy.
     */
    private class ReviewListAdapter extends BaseAdapter {
        private List<UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues> mList;
        private final LayoutInflater mInflater;

        public ReviewListAdapter(List<UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues> mList, Context mContext) {
            this.mList = mList;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows instead of failing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, since the entries have no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues carOrderModel = mList.get(position);
            if (convertView == null) {
                // Inflated with a null parent, so the row is not attached here and the ListView
                // adds it itself.
                convertView = mInflater.inflate(R.layout.utm_reservation_review_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvDate = (CustomTextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tvDay = (CustomTextView) convertView.findViewById(R.id.tv_day);
                viewHolder.tvCarCount = (CustomTextView) convertView.findViewById(R.id.tv_car_count);
                viewHolder.tvRequestLabel = (CustomTextView) convertView.findViewById(R.id.tv_reservation_requested_label);
                viewHolder.viewVerticalLine = convertView.findViewById(R.id.vertical_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            initViewHolder(viewHolder, carOrderModel, position);
            return convertView;
        }

        /**
         * Fills a row with the combined requested order and car text, the short date and a
         * three-letter weekday, all upper-cased.
         */
        private void initViewHolder(ViewHolder viewHolder, UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues carOrderModel, int position) {
            if (carOrderModel != null) {
                String orderAndCar = UTMReservationUtils.getOrderAndCarCombinedString(UTMReservationReviewActivity.this, carOrderModel.getValue().getRequestedOrder(),
                        carOrderModel.getValue().getRequestedCar());
                viewHolder.tvCarCount.setText(CommonUtils.toUpperCase(orderAndCar));
                // The key is first normalised by parseTimeZoneDate into the form given by
                // DEFAULT_DATE_FORMAT_STRING, which both conversions below expect as input.
                String gmtTime = CommonUtils.parseTimeZoneDate(carOrderModel.getKey());
                String date = DateUtils.convertDateFormatToAnotherDateFormat(gmtTime, CommonConstants.DEFAULT_DATE_FORMAT_STRING, "dd MMM");
                String months = DateUtils.convertDateFormatToAnotherDateFormat(gmtTime, CommonConstants.DEFAULT_DATE_FORMAT_STRING, "dd MMM yyyy");
                // The weekday is worked out from the form that includes the year, because "dd MMM"
                // alone cannot fix a weekday.
                String weekDayName = DateUtils.getWeekDayFromDate(months, "dd MMM yyyy");
                if (weekDayName != null) {
                    // Keeps only the first three characters of the weekday name, for a short day
                    // label.
                    weekDayName = weekDayName.substring(0, 3);
                }
                viewHolder.tvDay.setText(CommonUtils.toUpperCase(weekDayName));
                viewHolder.tvDate.setText(CommonUtils.toUpperCase(date));
            }
            // The connecting vertical line is hidden on the last row only. For example, with three
            // rows, position 2 gives 3 == 2 + 1, so its line is GONE. Rows are recycled, so the
            // other branch must set VISIBLE again.
            if (mList.size() == position + 1) {
                viewHolder.viewVerticalLine.setVisibility(View.GONE);
            } else {
                viewHolder.viewVerticalLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches a row's child views so getView does not call findViewById on every bind.
     */
    private static class ViewHolder {
        CustomTextView tvDate, tvDay, tvCarCount, tvRequestLabel;
        View viewVerticalLine;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a view with id tv_next starts the submit. Clicks from any other id are ignored.
            switch (v.getId()) {
                case R.id.tv_next:
                    invokeSubmitUnitTrainOrderService();
                    break;
            }
        }
    };

    /**
     * Builds one SubmitOrderDetail for each reservation model from getFinalListOfOrdersForSubmit
     * and sends them all in a single request. The shared selections (commodity, destination, load
     * origin, consignee, contract, payment, STCC, route) are repeated in every detail, while the
     * date, cars, tons, railroad, junction, coal class and weight come from each model.
     */
    private void invokeSubmitUnitTrainOrderService() {

        UTMReservationSubmitRequestModel submitUnitTrainOrderRequestModel = new UTMReservationSubmitRequestModel();
        // The request's own orders list is filled in the loop and set back on the request before
        // sending.
        List<UTMReservationSubmitRequestModel.SubmitOrderDetail> submitOrderDetailList = submitUnitTrainOrderRequestModel.getOrders();
        // Without a template, an empty template id is sent.
        if (mUserSelectedModel.getTemplateModel() != null) {
            submitUnitTrainOrderRequestModel.setTemplateId(mUserSelectedModel.getTemplateModel().getTemplateId());
        } else {
            submitUnitTrainOrderRequestModel.setTemplateId("");
        }
        // The internal-user flag is sent as "Y" or "N".
        submitUnitTrainOrderRequestModel.setIsInternalUser(user.isInternal() ? "Y" : "N");
        submitUnitTrainOrderRequestModel.setUserId(user.getUserId());
        submitUnitTrainOrderRequestModel.setError(null);
        List<UTMReservationNewReservationRequestModel> finalListOfOrdersForSubmit = getFinalListOfOrdersForSubmit();
        for (int i = 0; i < finalListOfOrdersForSubmit.size(); i++) {
            UTMReservationSubmitRequestModel.SubmitOrderDetail submitOrderDetail = new UTMReservationSubmitRequestModel.SubmitOrderDetail();
            submitOrderDetail.setCommodity(mUserSelectedModel.getCommodityModel().getCommodity());
            submitOrderDetail.setDestCity333Name(mUserSelectedModel.getDestinationModel().getLocationCity333());
            submitOrderDetail.setDestFacilityName(mUserSelectedModel.getDestinationModel().getFacilityName());
            submitOrderDetail.setDestFullCityName(mUserSelectedModel.getDestinationModel().getLocationFullCity());
            submitOrderDetail.setDestprofileId(mUserSelectedModel.getDestinationModel().getProfileId());
            submitOrderDetail.setDestState(mUserSelectedModel.getDestinationModel().getLocationState());
            submitOrderDetail.setLoadOriginFacilityName(mUserSelectedModel.getLoadOriginModel().getFacilityName());
            // A null or empty load origin city is sent as an empty string.
            if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel().getLocationFullCity())) {
                submitOrderDetail.setLoadOriginFullCityName(mUserSelectedModel.getLoadOriginModel().getLocationFullCity());
            } else {
                submitOrderDetail.setLoadOriginFullCityName("");
            }
            submitOrderDetail.setLoadOrigParentProfileId("");
            submitOrderDetail.setLoadOriginState(mUserSelectedModel.getLoadOriginModel().getLocationState());
            submitOrderDetail.setLoadOrigProfileId(mUserSelectedModel.getLoadOriginModel().getProfileId());
            submitOrderDetail.setConsigneeProfileId(mUserSelectedModel.getConsigneeModel().getProfileId());
            submitOrderDetail.setRequestedUserId(user.getUserId());
            submitOrderDetail.getContract().setCommodityDesc(mUserSelectedModel.getCommodityModel().getCommodityName());
            UTMReservationNewReservationRequestModel reservationRequestModel = finalListOfOrdersForSubmit.get(i);
            // The date key copied onto each model by getFinalListOfOrdersForSubmit is reformatted
            // into the layout the request uses.
            submitOrderDetail.setRequestedLoadDate(DateUtils.convertDateFormatToAnotherDateFormat(reservationRequestModel.getDateKey(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSSS"));
            submitOrderDetail.setNoOfCars(reservationRequestModel.getNoOfCars());
            submitOrderDetail.setNoOfTons(reservationRequestModel.getNoOfTons());
            // A value equal to the placeholder "Select One", ignoring case, counts as not chosen
            // and is sent as an empty string. The junction, coal class and weight checks below
            // follow the same rule.
            if (reservationRequestModel.getOriginRR() != null && !reservationRequestModel.getOriginRR().getRailRoadId().equalsIgnoreCase("Select One")) {
                submitOrderDetail.setOffRoadId(reservationRequestModel.getOriginRR().getRailRoadId());
            } else {
                submitOrderDetail.setOffRoadId("");
            }
            if (reservationRequestModel.getJunction() != null && !reservationRequestModel.getJunction().equalsIgnoreCase("Select One")) {
                submitOrderDetail.setOffJunctionId(reservationRequestModel.getJunction());
            } else {
                submitOrderDetail.setOffJunctionId("");
            }
            if (reservationRequestModel.getCoalClass() != null && !reservationRequestModel.getCoalClass().getDescription().equalsIgnoreCase("Select One")) {
                submitOrderDetail.getCoalClass().setDescription(reservationRequestModel.getCoalClass().getDescription());
                submitOrderDetail.getCoalClass().setId(reservationRequestModel.getCoalClass().getId());
            } else {
                submitOrderDetail.getCoalClass().setDescription("");
                submitOrderDetail.getCoalClass().setId("");
            }
            if (reservationRequestModel.getWeight() != null && !reservationRequestModel.getWeight().getWeightCode().equalsIgnoreCase("Select One")) {
                submitOrderDetail.setWeighInd(reservationRequestModel.getWeight().getWeightCode());
            } else {
                submitOrderDetail.setWeighInd("");
            }
            // Contract source order: the user's chosen contract first. Otherwise the template's
            // contract is used, but only when the template order holds exactly one. If neither
            // applies, no contract fields are copied here.
            UTMReservationContractInfoModel contractModel = null;
            if (mUserSelectedModel.getContract() != null) {
                contractModel = mUserSelectedModel.getContract();
            } else if (mUserSelectedModel.getTemplateModel() != null && mUserSelectedModel.getTemplateModel().getOrder() != null &&
                    mUserSelectedModel.getTemplateModel().getOrder().getContract() != null && mUserSelectedModel.getTemplateModel().getOrder().getContract().size() == 1) {
                contractModel = mUserSelectedModel.getTemplateModel().getOrder().getContract().get(0);
            }
            if (contractModel != null) {
                submitOrderDetail.getContract().setContractGK(contractModel.getContractGK());
                // When there is no full contract name, it is built by joining name and number with
                // no separator. For example, name "AB" and number "12" give "AB12", and a missing
                // part is simply left out.
                if (!CommonUtils.isAllNullOrEmpty(contractModel.getFullContractName())) {
                    submitOrderDetail.getContract().setFullContractName(contractModel.getFullContractName());
                } else {
                    StringBuilder contractName = new StringBuilder();
                    if (!CommonUtils.isAllNullOrEmpty(contractModel.getContractName())) {
                        contractName.append(contractModel.getContractName());
                    }
                    if (!CommonUtils.isAllNullOrEmpty(contractModel.getContractNumber())) {
                        contractName.append(contractModel.getContractNumber());
                    }
                    submitOrderDetail.getContract().setFullContractName(contractName.toString());
                }
                if (!CommonUtils.isAllNullOrEmpty(contractModel.getCommodityDesc())) {
                    submitOrderDetail.getContract().setCommodityDesc(contractModel.getCommodityDesc());
                }
                submitOrderDetail.getContract().setContractName(contractModel.getContractName());
                submitOrderDetail.getContract().setContractNumber(contractModel.getContractNumber());
                submitOrderDetail.getContract().setEffectiveDate(contractModel.getEffectiveDate());
                submitOrderDetail.getContract().setExpiryDate(contractModel.getExpiryDate());
                submitOrderDetail.getContract().setFreightPayerList(contractModel.getFreightPayerList());
                submitOrderDetail.getContract().setFreightPayerName(contractModel.getFreightPayerName());
                submitOrderDetail.getContract().setLeat(contractModel.getLeat());
                submitOrderDetail.getContract().setPaymentMethod(contractModel.getPaymentMethod());
                submitOrderDetail.getContract().setStccCode(contractModel.getStccCode());
                submitOrderDetail.getContract().setStccDesc(contractModel.getStccDesc());
            }
            // A payment method chosen by the user overrides the one copied from the contract. When
            // none is chosen, the contract's value is kept, or "" is used if there was none.
            if (mUserSelectedModel.getPaymentMethodModel() != null && !mUserSelectedModel.getPaymentMethodModel().getPaymentDesc().equalsIgnoreCase("Select One")) {
                submitOrderDetail.getContract().setPaymentMethod(mUserSelectedModel.getPaymentMethodModel().getPaymentId());
            } else {
                if (submitOrderDetail.getContract().getPaymentMethod() == null) {
                    submitOrderDetail.getContract().setPaymentMethod("");

                }
            }
            // The STCC follows the same rule. A user selection overrides the contract's code and
            // description, otherwise a missing code leaves both set to "".
            if (mUserSelectedModel.getsTCCModel() != null && !mUserSelectedModel.getsTCCModel().getStccDesc().equalsIgnoreCase("Select One")) {
                submitOrderDetail.getContract().setStccCode(mUserSelectedModel.getsTCCModel().getStccId());
                submitOrderDetail.getContract().setStccDesc(mUserSelectedModel.getsTCCModel().getStccDesc());
            } else {
                if (submitOrderDetail.getContract().getStccCode() == null) {
                    submitOrderDetail.getContract().setStccCode("");
                    submitOrderDetail.getContract().setStccDesc("");
                }
            }

            // The route is chosen like the contract: the user's route first, otherwise a template
            // route only when exactly one exists. A "Select One" route or no route at all sends
            // empty route and junction ids.
            UTMReservationGetContractRouteInfoResponseModel.RouteInfo model = null;
            if (mUserSelectedModel.getRouteModel() != null) {
                model = mUserSelectedModel.getRouteModel();
            } else if (mUserSelectedModel.getTemplateModel() != null && mUserSelectedModel.getTemplateModel().getOrder().getRoute() != null && mUserSelectedModel.getTemplateModel().getOrder().getRoute().size() == 1) {
                model = mUserSelectedModel.getTemplateModel().getOrder().getRoute().get(0);
            }
            if (model != null) {
                if (!model.getRouteId().equalsIgnoreCase("Select One")) {
                    submitOrderDetail.getRoute().setRouteId(model.getRouteId());
                    submitOrderDetail.getRoute().setRouteJunctionId(model.getRouteJunctionId());
                } else {
                    submitOrderDetail.getRoute().setRouteId("");
                    submitOrderDetail.getRoute().setRouteJunctionId("");
                }
            } else {
                submitOrderDetail.getRoute().setRouteId("");
                submitOrderDetail.getRoute().setRouteJunctionId("");
            }
            // Fields this screen does not collect are sent as empty strings.
            submitOrderDetail.setCarUnitType("");
            submitOrderDetail.setOnJunctionId("");
            submitOrderDetail.setOnRoadId("");
            submitOrderDetail.setOperationType("");
            submitOrderDetail.setOrderStatus("");
            submitOrderDetail.setOrderSubmissionDate("");
            submitOrderDetail.setOriginGateway("");
            submitOrderDetail.setOwnerCode("");
            submitOrderDetail.setPreferredCarType("");
            submitOrderDetail.setRequestId("");
            submitOrderDetail.setReservationId("");
            submitOrderDetail.setSetId("");
            submitOrderDetail.setSize("");
            submitOrderDetail.setWeighAgreementInd("");
            submitOrderDetail.setThrdPartyProfileId("");
            submitOrderDetail.setComments("");
            submitOrderDetail.getContract().setCommodityDesc("");
            // Contract text fields that are still null or empty are normalised to "" before the
            // detail is added.
            if (CommonUtils.isAllNullOrEmpty(submitOrderDetail.getContract().getFullContractName())) {
                submitOrderDetail.getContract().setFullContractName("");
            }
            if (CommonUtils.isAllNullOrEmpty(submitOrderDetail.getContract().getContractName())) {
                submitOrderDetail.getContract().setContractName("");
            }
            if (CommonUtils.isAllNullOrEmpty(submitOrderDetail.getContract().getContractNumber())) {
                submitOrderDetail.getContract().setContractNumber("");
            }
            if (CommonUtils.isAllNullOrEmpty(submitOrderDetail.getContract().getEffectiveDate())) {
                submitOrderDetail.getContract().setEffectiveDate("");
            }
            if (CommonUtils.isAllNullOrEmpty(submitOrderDetail.getContract().getExpiryDate())) {
                submitOrderDetail.getContract().setExpiryDate("");
            }
            if (CommonUtils.isAllNullOrEmpty(submitOrderDetail.getContract().getFreightPayerName())) {
                submitOrderDetail.getContract().setFreightPayerName("");
            }
            if (CommonUtils.isAllNullOrEmpty(submitOrderDetail.getContract().getLeat())) {
                submitOrderDetail.getContract().setLeat("");
            }
            submitOrderDetail.getContract().setFreightPayerList(null);
            submitOrderDetailList.add(submitOrderDetail);
        }
        submitUnitTrainOrderRequestModel.setOrders(submitOrderDetailList);
        // The service manager sends the request. On success it calls onSubmitUnitTrainResponse.
        commonServiceManager.submitUnitTrainOrder(submitUnitTrainOrderRequestModel);
    }

    /**
     * Removes the cached user selections once the order has been submitted.
     */
    private void clearCache() {
        UTMReservationUserSelectedModel.removeFromCache();
    }
}
