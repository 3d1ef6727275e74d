/*
 * Sends intermodal equipment trace requests (a batch summary for several equipment ids, or the
 * detail of one unit) through PublicServiceManager's private adapter call, and converts the
 * returned records into display models. Each invoke method builds a request model from the cached
 * authenticated user and the equipment id, shows the activity's loading view, and posts the JSON
 * with cached credentials. The matching inner listener then moves to the UI thread, hides the
 * loading view and passes the parsed response to the registered callback interface, or passes null
 * after a fault. The receiver then calls the public mapping methods to flatten those responses
 * into NationWideEventInfoModel and EquipmentEventModel objects, using getDate to join separate
 * date and time strings. A callback must be set before the reply is delivered, because each
 * listener reads the callback field only at delivery time.
 */
package com.lorrovik.shipcsx.util.trace.intermodel;

import android.util.Log;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.trace.EquipmentCurrentTrainLocation;
import com.lorrovik.shipcsx.model.trace.EquipmentEventModel;
import com.lorrovik.shipcsx.model.trace.EquipmentTerminalDetails;
import com.lorrovik.shipcsx.model.trace.EquipmentTransitDaysModel;
import com.lorrovik.shipcsx.model.trace.NationWideEventInfoModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentDetailRequestModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentDetailResponseModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryDetailModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryEventInfo;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryRequestModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryResponseModel;
import com.lorrovik.shipcsx.model.trace.intermodal.ReturnInfoModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.lorrovik.shipcsx.constants.CommonConstants.SIMPLE_DATE_FORMAT_YYYY_MM_DD_HH_MM_SS;
import static com.lorrovik.shipcsx.util.CommonUtils.appendLeadingSpace;
import static com.lorrovik.shipcsx.util.CommonUtils.appendTrailingSpace;
import static com.lorrovik.shipcsx.util.CommonUtils.concatenateString;
import static com.lorrovik.shipcsx.util.CommonUtils.containsNullOrEmpty;
import static com.lorrovik.shipcsx.util.CommonUtils.convertTimeToFormatDate;
import static com.lorrovik.shipcsx.util.CommonUtils.getEquipmentId;
import static com.lorrovik.shipcsx.util.CommonUtils.isAllNullOrEmpty;
import static com.lorrovik.shipcsx.util.CommonUtils.toUpperCase;
import static com.lorrovik.shipcsx.util.JsonUtils.getJsonObject;

/**
 * Each instance serves the single activity passed to its constructor and holds that activity's
 * user and two optional callbacks.
 */
public class ITSCommonWebServiceManager {

    public static final String INVALID_ITS_DATE = "00/00/0000 00:00";
    private static final String LOG_TAG = ITSCommonWebServiceManager.class.getSimpleName();

    /**
     * Used for resource lookups, the loading view, error alerts and runOnUiThread. The inner
     * listeners reach it through this instance while a request is pending.
     */
    private AbstractBaseActivity mActivity;

    /**
     * Read once at construction. Both invoke methods dereference it, so an authenticated user must
     * already be cached under that key, or those calls throw NullPointerException.
     */
    private UserModel mUser;

    /**
     * If this stays null, summary replies are dropped after the loading view is hidden.
     */
    private ITSEquipmentSummaryResponseListener mEquipmentSummaryListener;

    /**
     * If this stays null, detail replies are dropped after the loading view is hidden.
     */
    private ITSEquipmentDetailResponseListener mEquipmentDetailListener;

    private CacheManager cacheManager = CacheManager.getInstance();

    /**
     * Controls whether both invoke methods show the loading view and whether successful or faulted
     * replies hide it. The constructor sets it to true and nothing in this class changes it
     * afterwards. Failure paths hide the view whatever its value.
     */
    private boolean isLoadingVisible;


    /**
     * The user is fetched here rather than on each call, so a user cached after construction is
     * not seen by this instance.
     */
    public ITSCommonWebServiceManager(AbstractBaseActivity activity) {
        mActivity = activity;
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        isLoadingVisible = true;
    }

    public void setEquipmentSummaryListener(ITSEquipmentSummaryResponseListener equipmentSummaryListener) {
        mEquipmentSummaryListener = equipmentSummaryListener;
    }

    public void setEquipmentDetailListener(ITSEquipmentDetailResponseListener equipmentDetailListener) {
        mEquipmentDetailListener = equipmentDetailListener;
    }

    /**
     * Builds one request covering every id in the list. Each id becomes its initial, passed
     * through appendTrailingSpace, followed by its number, passed through appendLeadingSpace, each
     * with its resource-defined maximum length. The entries are concatenated with no separator. An
     * empty list still sends a request with an empty equipment string, and a null list throws
     * NullPointerException.
     */
    public void invokeGetEquipmentSummary(List<EquipmentIdModel> equipmentIdList) {
        StringBuilder sb = new StringBuilder();
        for (EquipmentIdModel equipmentId : equipmentIdList) {
            sb.append(concatenateString(
                    appendTrailingSpace(equipmentId.getEqpInitial(), mActivity.getResources().getInteger(R.integer.equipment_initial_max_length)),
                    appendLeadingSpace(equipmentId.getEqpNumber(), mActivity.getResources().getInteger(R.integer.equipment_number_max_length))
            ));
        }

        EquipmentSummaryRequestModel equipmentSummaryRequest = new EquipmentSummaryRequestModel();
        equipmentSummaryRequest.setRacfid(mUser.getUserId());
        equipmentSummaryRequest.setEquipment(sb.toString());
        // The user type code is "I" for internal users and "E" for all others.
        if (mUser.isInternal()) {
            equipmentSummaryRequest.setUsertypecode("I");
        } else {
            equipmentSummaryRequest.setUsertypecode("E");
        }
        // Shown before dispatch; EquipmentSummaryListener hides it on reply, fault or failure.
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }

        // ArrayList.toString wraps its elements in square brackets separated by commas. The
        // adapter therefore receives the request JSON inside list text rather than as a bare
        // object.
        List<Object> jsonList = new ArrayList<>(Arrays.asList(getJsonObject(equipmentSummaryRequest)));
        PublicServiceManager pms = new PublicServiceManager();
        // Read from the cache on every call. A missing entry passes null onward, and an entry of
        // another type throws ClassCastException here.
        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider)
                CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The adapter name and stage come from application properties. The reply is handled by the
        // listener created here, tagged for the summary response.
        pms.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_INTERMODAL_TRACE"),
                WebServiceProcedure.GET_EQUIPMENT_SUMMARY.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), jsonList.toString(), staticCredentialsProvider,
                new EquipmentSummaryListener(WebServiceResponseTag.ITS_GET_EQUIPMENT_SUMMARY_RESPONSE));
    }

    /**
     * Requests one unit's detail, narrowed by the event code and city as given. Unlike the summary
     * call, it shows the loading view before building the request and sets no user type code. The
     * initial and number are padded with the same helpers and lengths, but are sent as separate
     * fields instead of one concatenated string.
     */
    public void invokeGetEquipmentDetail(EquipmentIdModel equipmentId, String eventCode, String cityName) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        String initial = appendTrailingSpace(equipmentId.getEqpInitial(), mActivity.getResources().getInteger(R.integer.equipment_initial_max_length));
        String number = appendLeadingSpace(equipmentId.getEqpNumber(), mActivity.getResources().getInteger(R.integer.equipment_number_max_length));

        EquipmentDetailRequestModel eqpDetailRequest = new EquipmentDetailRequestModel();
        eqpDetailRequest.setEquipmentcode(initial);
        eqpDetailRequest.setEquipmentidentifier(number);
        eqpDetailRequest.setEventcode(eventCode);
        eqpDetailRequest.setEventCityName(cityName);
        eqpDetailRequest.setRacfid(mUser.getUserId());

        List<Object> jsonList = new ArrayList<>(Arrays.asList(getJsonObject(eqpDetailRequest)));
        PublicServiceManager pms = new PublicServiceManager();
        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider)
                CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The reply is handled by EquipmentDetailListener, which follows the same UI-thread and
        // null-on-fault contract as the summary listener.
        pms.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_INTERMODAL_TRACE"),
                WebServiceProcedure.ITS_GET_EQUIPMENT_DETAILS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), jsonList.toString(), staticCredentialsProvider,
                 new EquipmentDetailListener(WebServiceResponseTag.ITS_GET_EQUIPMENT_DETAIL_RESPONSE));

    }


    /***********************************************
     * Model mappings - START
     ***********************************************/

    public List<NationWideEventInfoModel> getNationWideEventInfoModelList(EquipmentSummaryDetailModel equipmentSummaryDetail) {

        // Always returns a one-element list holding the flattened summary record. Several missing
        // fields become " " or "" instead of null. However, a record without eventInfo leaves road
        // code, event date and event code unset.
        List<NationWideEventInfoModel> nationWideEventInfoModelList = new ArrayList<>();
        NationWideEventInfoModel nationWideEventInfoModelObj = new NationWideEventInfoModel();

        // If either the initial or the number is null or empty, all three id fields become a
        // single space rather than a partial id. Otherwise getEquipmentId builds the combined id
        // from both parts.
        if (containsNullOrEmpty(equipmentSummaryDetail.getEquipmentIntialCode(), equipmentSummaryDetail.getEquipmentNumberIdentifier())) {
            nationWideEventInfoModelObj.setEquipmentId(" ");
            nationWideEventInfoModelObj.setEquipmentInitialCode(" ");
            nationWideEventInfoModelObj.setEquipmentNumberIdentifier(" ");

        } else {
            nationWideEventInfoModelObj.setEquipmentInitialCode(equipmentSummaryDetail.getEquipmentIntialCode());
            nationWideEventInfoModelObj.setEquipmentNumberIdentifier(equipmentSummaryDetail.getEquipmentNumberIdentifier());
            nationWideEventInfoModelObj.setEquipmentId(getEquipmentId(equipmentSummaryDetail.getEquipmentIntialCode(), equipmentSummaryDetail.getEquipmentNumberIdentifier()));
        }

        nationWideEventInfoModelObj.setPickUpNo(equipmentSummaryDetail.getPickupNumberIdentifier());

        // When eventInfo is null, only state, city and description receive the " " placeholder.
        if (equipmentSummaryDetail.getEventInfo() != null) {
            nationWideEventInfoModelObj.setEventState(equipmentSummaryDetail.getEventInfo().getEventstateCode());
            nationWideEventInfoModelObj.setEventCity(equipmentSummaryDetail.getEventInfo().getEventCityName());
            nationWideEventInfoModelObj.setEventDescription(equipmentSummaryDetail.getEventInfo().getEventDescription());
            nationWideEventInfoModelObj.setRoadCode(equipmentSummaryDetail.getEventInfo().getEventRoadCode());
            nationWideEventInfoModelObj.setEventDate(getDate(equipmentSummaryDetail.getEventInfo().getEventDate(), equipmentSummaryDetail.getEventInfo().getEventTime()));
            nationWideEventInfoModelObj.setEventCode(equipmentSummaryDetail.getEventInfo().getEventCode());
        } else {
            nationWideEventInfoModelObj.setEventState(" ");
            nationWideEventInfoModelObj.setEventCity(" ");
            nationWideEventInfoModelObj.setEventDescription(" ");
        }

        // getDate yields null when either ETA part is missing, so the updated ETA can be null.
        nationWideEventInfoModelObj.setUpDatedETA(getDate(equipmentSummaryDetail.getETADate(), equipmentSummaryDetail.getETATime()));

        if (equipmentSummaryDetail.getLoadEmptyStatusCode() != null) {
            nationWideEventInfoModelObj.setLoadEmptyStatus(equipmentSummaryDetail.getLoadEmptyStatusCode());
        } else {
            nationWideEventInfoModelObj.setLoadEmptyStatus("");
        }

        if (equipmentSummaryDetail.getEquipmentTypeName() != null) {
            nationWideEventInfoModelObj.setEquipmentType(equipmentSummaryDetail.getEquipmentTypeName());
        } else {
            nationWideEventInfoModelObj.setEquipmentType("");
        }

        if (equipmentSummaryDetail.getEquipmentLength() != null) {
            nationWideEventInfoModelObj.setEquipmentLength(getEquipmentLengthForDisplay(equipmentSummaryDetail.getEquipmentLength()));
        } else {
            nationWideEventInfoModelObj.setEquipmentLength("");
        }

        // Transit days get a fresh empty model; nothing is copied from the response.
        nationWideEventInfoModelObj.setTransitDays(new EquipmentTransitDaysModel());
        nationWideEventInfoModelList.add(nationWideEventInfoModelObj);

        return nationWideEventInfoModelList;
    }


    /**
     * Drops the last two characters of the string, parses the rest as an int and appends an
     * apostrophe. For example, "5300" becomes "53", which gives "53'". A one-character value such
     * as "7" is parsed whole, giving "7'". Null or empty input gives "".
     */
    private String getEquipmentLengthForDisplay(String equipmentLength) {

        String eqpLength;

        if (isAllNullOrEmpty(equipmentLength)) {
            eqpLength = "";
        } else {
            try {
                // A value of exactly two characters, such as "40", leaves an empty substring.
                // parseInt then throws and the result is "". Non-digit text, or a number beyond
                // int range, also ends in "" after the error is logged.
                if (equipmentLength.length() < 2) {
                    eqpLength = (Integer.parseInt(equipmentLength)) + "'";
                } else {
                    eqpLength = Integer.parseInt(equipmentLength.substring(0, equipmentLength.length() - 2)) + "'";
                }
            } catch (NumberFormatException e) {
                eqpLength = "";
                Log.e(LOG_TAG, e.getMessage());
            }
        }

        return eqpLength;
    }


    /**
     * Returns the service message text. It returns an empty string when returnInfo is null or its
     * text is null or empty, so callers can test isEmpty() for "no message".
     */
    public String getReturnError(ReturnInfoModel returnInfo) {

        StringBuilder errorMessage = new StringBuilder();

        if (returnInfo != null) {
            if (!isAllNullOrEmpty(returnInfo.getReturnMessageText())) {
                errorMessage.append(returnInfo.getReturnMessageText());
            }
        }

        return errorMessage.toString();
    }

    /**
     * Detail variant that also returns a one-element list. It builds the equipment id without the
     * empty check and fills no placeholders, so fields without a source stay unset or null.
     */
    public List<NationWideEventInfoModel> getNationWideEventInfoModelList(EquipmentDetailModel equipmentDetail) {

        List<NationWideEventInfoModel> nationWideEventInfoModelList = new ArrayList<>();
        NationWideEventInfoModel nationWideEventInfoModelObj = new NationWideEventInfoModel();

        nationWideEventInfoModelObj.setEquipmentId(getEquipmentId(equipmentDetail.getEquipmentIntialCode(), equipmentDetail.getEquipmentNumberIdentifier()));

        if (equipmentDetail.getLastEventInfo() != null) {
            nationWideEventInfoModelObj.setEventCity(equipmentDetail.getLastEventInfo().getEventCityName());
            nationWideEventInfoModelObj.setEventState(equipmentDetail.getLastEventInfo().getEventstateCode());
            nationWideEventInfoModelObj.setEventDate(getDate(equipmentDetail.getLastEventInfo().getEventDate(), equipmentDetail.getLastEventInfo().getEventTime()));
        }

        // Both the updated and the original ETA come from the same original ETA date and time, so
        // they hold equal dates or are both null.
        nationWideEventInfoModelObj.setUpDatedETA(getDate(equipmentDetail.getOriginalETADate(), equipmentDetail.getOriginalETATime()));
        nationWideEventInfoModelObj.setOriginalETA(getDate(equipmentDetail.getOriginalETADate(), equipmentDetail.getOriginalETATime()));

        // The null checks here leave the next-event and last-event fields unset. Without them, the
        // helpers would return an empty EquipmentEventModel for null input.
        if (equipmentDetail.getNextScheduledEventInfo() != null) {
            nationWideEventInfoModelObj.setNextScheduledEventInfo(getNextScheduleEvent(equipmentDetail.getNextScheduledEventInfo()));
        }

        if (equipmentDetail.getLastEventInfo() != null) {
            nationWideEventInfoModelObj.setLastEventInfo(getLastEventInfo(equipmentDetail.getLastEventInfo()));
        }

        // Both helpers return null for null input, so train location and terminal details can be
        // null.
        nationWideEventInfoModelObj.setCurrentTrainLocation(getCurrentTrainLocation(equipmentDetail.getCurrentTrainLocation()));
        nationWideEventInfoModelObj.setTerminalDetailsInfo(getTerminalDetailsInfo(equipmentDetail.getTerminalDetailsInfo()));
        nationWideEventInfoModelList.add(nationWideEventInfoModelObj);

        return nationWideEventInfoModelList;
    }


    /**
     * Copies four fields into a new object rather than returning the argument; null input returns
     * null.
     */
    public EquipmentTerminalDetails getTerminalDetailsInfo(EquipmentTerminalDetails terminalDetailsInfo) {

        EquipmentTerminalDetails terminalDetails = new EquipmentTerminalDetails();

        if (terminalDetailsInfo == null) {
            terminalDetails = null;
        } else {
            terminalDetails.setLastFreeDay(terminalDetailsInfo.getLastFreeDay());
            terminalDetails.setCsxStorageDue(terminalDetailsInfo.getCsxStorageDue());
            terminalDetails.setParkingLocationCode(terminalDetailsInfo.getParkingLocationCode());
            terminalDetails.setHoldDescriptionText(terminalDetailsInfo.getHoldDescriptionText());
        }

        return terminalDetails;
    }

    /**
     * Returns null for null input. Otherwise it builds a new object with city and state
     * upper-cased through toUpperCase when present, and a single display string joining date and
     * time.
     */
    public EquipmentCurrentTrainLocation getCurrentTrainLocation(EquipmentCurrentTrainLocation currentTrainLocation) {

        EquipmentCurrentTrainLocation currentTrainLocationObj = new EquipmentCurrentTrainLocation();

        if (currentTrainLocation == null) {
            currentTrainLocationObj = null;
        } else {
            if (currentTrainLocation.getCityName() != null) {
                currentTrainLocationObj.setCityName(toUpperCase(currentTrainLocation.getCityName()));
            }

            if (currentTrainLocation.getStateCode() != null) {
                currentTrainLocationObj.setStateCode(toUpperCase(currentTrainLocation.getStateCode()));
            }

            // With date D and time T, the display is "D T". With only D it is "D " with a trailing
            // space, with only T it is just "T", and with neither it is "".
            StringBuilder displayDateTime = new StringBuilder();

            if (!isAllNullOrEmpty(currentTrainLocation.getDate())) {
                displayDateTime.append(currentTrainLocation.getDate());
                displayDateTime.append(" ");
            }
            if (!isAllNullOrEmpty(currentTrainLocation.getTime())) {
                displayDateTime.append(currentTrainLocation.getTime());
            }
            currentTrainLocationObj.setDisplayDateTime(displayDateTime.toString());
        }
        return currentTrainLocationObj;
    }

    /**
     * Returns null when either part is null or empty. Otherwise it joins them with one space and
     * parses the result with the shared date-time pattern constant.
     */
    public Date getDate(String date, String time) {
        Date eventDate = null;
        if (containsNullOrEmpty(date, time)) {
            eventDate = null;
        } else {
            String completeDateString = date.concat(" ").concat(time);
            eventDate = convertTimeToFormatDate(completeDateString, SIMPLE_DATE_FORMAT_YYYY_MM_DD_HH_MM_SS);
        }
        return eventDate;
    }


    /**
     * Returns an empty model rather than null for null input. Besides place and date, it copies
     * load/empty status, event code, description and train id.
     */
    private EquipmentEventModel getLastEventInfo(EquipmentSummaryEventInfo lastEventInfo) {
        EquipmentEventModel equipmentEventModelObj = new EquipmentEventModel();

        if (lastEventInfo != null) {
            equipmentEventModelObj.setEventDate(getDate(lastEventInfo.getEventDate(), lastEventInfo.getEventTime()));
            equipmentEventModelObj.setEventCity(lastEventInfo.getEventCityName());
            equipmentEventModelObj.setEventState(lastEventInfo.getEventstateCode());
            equipmentEventModelObj.setLoadEmptyStatus(lastEventInfo.getLoadEmptyStatus());
            equipmentEventModelObj.setEventCode(lastEventInfo.getEventCode());
            equipmentEventModelObj.setEventDescription(lastEventInfo.getEventDescription());
            equipmentEventModelObj.setTrainId(lastEventInfo.getTrainIdentifier());
        }
        return equipmentEventModelObj;
    }


    /**
     * Maps each history event, in list order, into its own NationWideEventInfoModel, road code
     * included. A null list gives an empty list, and every entry must be non-null or the loop
     * throws NullPointerException.
     */
    public List<NationWideEventInfoModel> getHistoryList(EquipmentDetailModel equipmentDetail, List<EquipmentSummaryEventInfo> completeHistoryList) {

        List<NationWideEventInfoModel> nationWideEventInfoModelList = new ArrayList<>();

        if (completeHistoryList != null) {
            for (EquipmentSummaryEventInfo historyScedule : completeHistoryList) {
                NationWideEventInfoModel nationWideEventInfoModelObj = new NationWideEventInfoModel();
                nationWideEventInfoModelObj.setEventCity(historyScedule.getEventCityName());
                nationWideEventInfoModelObj.setEventState(historyScedule.getEventstateCode());
                nationWideEventInfoModelObj.setEventDate(getDate(historyScedule.getEventDate(), historyScedule.getEventTime()));
                nationWideEventInfoModelObj.setLoadEmptyStatus(historyScedule.getLoadEmptyStatus());
                nationWideEventInfoModelObj.setEventCode(historyScedule.getEventCode());
                nationWideEventInfoModelObj.setEventDescription(historyScedule.getEventDescription());
                nationWideEventInfoModelObj.setTrainId(historyScedule.getTrainIdentifier());
                nationWideEventInfoModelObj.setRoadCode(historyScedule.getEventRoadCode());

                nationWideEventInfoModelList.add(nationWideEventInfoModelObj);
            }
        }

        return nationWideEventInfoModelList;
    }


    /**
     * Makes the same per-event copy into EquipmentEventModel, without road code. A null list gives
     * an empty list, and list order is kept.
     */
    public List<EquipmentEventModel> getEquipmentEventModel(List<EquipmentSummaryEventInfo> scheduleEventInfoDetails) {

        List<EquipmentEventModel> equipmentEventModelList = new ArrayList<>();

        if (scheduleEventInfoDetails != null) {
            for (EquipmentSummaryEventInfo equipmentSummaryEventInfo : scheduleEventInfoDetails) {
                EquipmentEventModel equipmentEventModelObj = new EquipmentEventModel();

                equipmentEventModelObj.setEventDate(getDate(equipmentSummaryEventInfo.getEventDate(), equipmentSummaryEventInfo.getEventTime()));
                equipmentEventModelObj.setEventDescription(equipmentSummaryEventInfo.getEventDescription());
                equipmentEventModelObj.setEventState(equipmentSummaryEventInfo.getEventstateCode());
                equipmentEventModelObj.setEventCity(equipmentSummaryEventInfo.getEventCityName());
                equipmentEventModelObj.setEventCode(equipmentSummaryEventInfo.getEventCode());
                equipmentEventModelObj.setLoadEmptyStatus(equipmentSummaryEventInfo.getLoadEmptyStatus());
                equipmentEventModelObj.setTrainId(equipmentSummaryEventInfo.getTrainIdentifier());
                equipmentEventModelList.add(equipmentEventModelObj);
            }
        }
        return equipmentEventModelList;

    }

    /**
     * Copies the same fields as getLastEventInfo and returns an empty model for null input, so
     * callers never receive null from it.
     */
    public EquipmentEventModel getNextScheduleEvent(EquipmentSummaryEventInfo nextScheduleEventInfo) {

        EquipmentEventModel eventModel = new EquipmentEventModel();

        if (nextScheduleEventInfo != null) {
            eventModel.setEventDate(getDate(nextScheduleEventInfo.getEventDate(), nextScheduleEventInfo.getEventTime()));
            eventModel.setLoadEmptyStatus(nextScheduleEventInfo.getLoadEmptyStatus());
            eventModel.setEventState(nextScheduleEventInfo.getEventstateCode());
            eventModel.setEventCode(nextScheduleEventInfo.getEventCode());
            eventModel.setEventCity(nextScheduleEventInfo.getEventCityName());
            eventModel.setEventDescription(nextScheduleEventInfo.getEventDescription());
            eventModel.setTrainId(nextScheduleEventInfo.getTrainIdentifier());
        }

        return eventModel;
    }

    /***********************************************
     * Model mappings - END
     ***********************************************/


    /***********************************************
     * Listeners and Callback types - START
     ***********************************************/

    private class EquipmentSummaryListener extends AbstractResponseListener<EquipmentSummaryResponseModel> {

        /**
         * An inner class, so it can use the creating manager's activity, loading flag and summary
         * callback.
         */
        public EquipmentSummaryListener(WebServiceResponseTag tag) {
            super(tag, EquipmentSummaryResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final EquipmentSummaryResponseModel equipmentSummaryResponse) {
            // runOnUiThread runs the block at once when already on the UI thread and otherwise
            // posts it there, so the view and callback work happens on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (mEquipmentSummaryListener != null) {
                        mEquipmentSummaryListener.onEquipmentSummaryResponse(equipmentSummaryResponse);
                    }
                }
            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.hideLoadingView();
                    mActivity.showErrorAlert(exception.getMessage(), true);
                }
            });
        }

        @Override
        public void onFault(FaultModel fault) {
            // After the superclass handles the fault, the callback receives a null response, so
            // implementations must treat null as a failed call.
            super.onFault(fault);
            onResponseParsed(null);
        }
    }

    private class EquipmentDetailListener extends AbstractResponseListener<EquipmentDetailResponseModel> {

        /**
         * An inner class with the same structure as EquipmentSummaryListener, delivering to the
         * detail callback.
         */
        public EquipmentDetailListener(WebServiceResponseTag tag) {
            super(tag, EquipmentDetailResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final EquipmentDetailResponseModel equipmentDetailResponse) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (mEquipmentDetailListener != null) {
                        mEquipmentDetailListener.onEquipmentDetailResponse(equipmentDetailResponse);
                    }
                }
            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.hideLoadingView();
                    mActivity.showErrorAlert(exception.getMessage(), true);
                }
            });

        }

        @Override
        public void onFault(FaultModel fault) {
            // The detail callback receives null here, just as the summary callback does on a
            // fault.
            super.onFault(fault);
            onResponseParsed(null);
        }
    }


    /**
     * Called on the UI thread with the parsed summary, or with null after a fault.
     */
    public interface ITSEquipmentSummaryResponseListener {
        void onEquipmentSummaryResponse(EquipmentSummaryResponseModel equipmentSummaryResponse);
    }

    /**
     * Called on the UI thread with the parsed detail, or with null after a fault.
     */
    public interface ITSEquipmentDetailResponseListener {
        void onEquipmentDetailResponse(EquipmentDetailResponseModel equipmentDetailResponse);
    }

}
