/*
 * Static helpers for the unit-train screens: they classify a train from its status and ids, fill a
 * unit-train card view, turn server timestamps of the form yyyy-MM-dd-HH.mm.ss.SSSSSS into short
 * ETA strings, round pre-release times, merge and filter train lists, and copy fields between
 * location, reservation and train models. ETA text comes from getETAFormatted, which picks a rule
 * by its hour distance from the server time carried on the first rule. It passes that rule to
 * formatETA, which uses getHalfHourRondedDate or getDefaultETA to build the output. The class
 * keeps no mutable state, and the formatters it builds are created anew on each call.
 */
package com.lorrovik.shipcsx.util;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoModel;
import com.lorrovik.shipcsx.model.utm.enums.TrainType;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.etaformatter.ETARuleModel;
import com.lorrovik.shipcsx.model.utm.etaformatter.ETAValueType;
import com.lorrovik.shipcsx.model.utm.release.LoadOriginTrainModel;
import com.lorrovik.shipcsx.model.utm.release.TrainInfoModel;
import com.lorrovik.shipcsx.model.utm.release.UTMPreReleaseLocation;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSetDetailTrainModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Specifies UTM helper functions
 */
public class UTMUtils {

    /**
     * Tag for every Log call in this class; it is the fully qualified class name.
     */
    private final static String LOG_TAG = UTMUtils.class.getName();

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private UTMUtils() {
        // No implementation
    }

    /**
     * Specifies the train type based on train info
     *
     * @param trainSetDetailBaseModel specifies the train info
     * @return specifies the train type
     */
    public static TrainType getTrainType(final UTMSetDetailTrainModel trainSetDetailBaseModel) {
        String currTrainId = trainSetDetailBaseModel.getCurrentTrainID();
        String knownTrainId = trainSetDetailBaseModel.getCoalTrainID();
        String status = trainSetDetailBaseModel.getStatus();
        // The current train wins only when status is "C". The other types all depend on the coal
        // train id together with a status code. Each branch needs its train id to be present and
        // the status to match; a null status simply matches no branch.
        if (!CommonUtils.isAllNullOrEmpty(currTrainId)
                && "C".equalsIgnoreCase(status)) {
            return TrainType.TRAIN_CURRENT;
        } else if (!CommonUtils.isAllNullOrEmpty(knownTrainId)
                && "C".equalsIgnoreCase(status)) {
            return TrainType.TRAIN_LAST_KNOWN;
        } else if (!CommonUtils.isAllNullOrEmpty(knownTrainId)
                && "F".equalsIgnoreCase(status)) {
            return TrainType.TRAIN_FUTURE;
        } else if (!CommonUtils.isAllNullOrEmpty(knownTrainId)
                && "P".equalsIgnoreCase(status)) {
            return TrainType.TRAIN_COMPLETED;
        }
        // Also reached when the status is "F" or "P" but the coal train id is empty, whatever the
        // current train id holds, and for any status other than C, F or P.
        return TrainType.TRAIN_NOT_AVAILABLE;
    }

    /**
     * Sets the unit train card UI
     *
     * @param fragDelegate specifies the activity delegate
     * @param unitTrainCard Specifies the train card
     * @param trainInfo specifies the train info
     */
    public static void setUnitTrainCardUI(final BaseActivityDelegate fragDelegate,
            final View unitTrainCard, final UnitTrainInfoModel trainInfo) {
        // Resources are read up front because only the consignee line needs a formatted string
        // resource.
        Resources res = fragDelegate.getActivity().getResources();
        //hide progress view control
        fragDelegate.hideLoadingView();
        //show the details info view to the user
        unitTrainCard.setVisibility(View.VISIBLE);
        // The loading view is hidden and the card is shown before this check, so a null trainInfo
        // still reveals the card with whatever text its views already held.
        if (trainInfo != null) {

            TextView txtOrderNumView = (TextView) unitTrainCard.findViewById(R.id.tv_order_id);
            txtOrderNumView.setText(trainInfo.getOrderId());

            TextView txtTrainSetIdView = (TextView) unitTrainCard.findViewById(R.id.tv_set_id);
            txtTrainSetIdView.setText(trainInfo.getSetId());

            TextView txtSrcDest = (TextView) unitTrainCard.findViewById(R.id.tv_source_to_destination);
            // The route line is hidden only when CommonUtils.isAllNullOrEmpty reports both address
            // parts; otherwise both parts are joined with " to ".
            if (CommonUtils.isAllNullOrEmpty(trainInfo.getSourceAddresFormatted(),
                    trainInfo.getDestAddressFormatted())) {
                txtSrcDest.setVisibility(View.GONE);
            } else {
                txtSrcDest.setText(trainInfo.getSourceAddresFormatted() + " to "
                        + trainInfo.getDestAddressFormatted());
                txtSrcDest.setVisibility(View.VISIBLE);
            }

            TextView txtConsigneeView = (TextView) unitTrainCard.findViewById(R.id.tv_consignee);
            txtConsigneeView.setText(res.getString(R.string.utm_consignee_name_format,
                    trainInfo.getConsigneeName()));
        }
    }

    /**
     * Returns the UTM event formatted
     * @param event specifies the utm event
     * @return Specifies the UTN event formatted
     */
    public static String getEventFormatted(String event) {

        // Known event codes are replaced by their display name from the server constants map;
        // unknown codes are returned unchanged.
        if (ServerConstants.UTM_EVENT_NAME.containsKey(event)) {
            event = ServerConstants.UTM_EVENT_NAME.get(event);
        }
        return event;
    }

    /**
     * Returns the formatted ETA as mentioned in the rules
     * @param etaInput specifies the input eta
     * @param etaRulesList specifies the respectife rule list
     * @return Specifies the formatted eta based on rule list
     */
    public static String getETAFormatted(String etaInput, List<ETARuleModel> etaRulesList) {
        Log.d(LOG_TAG, "etaInput " + etaInput);
        // Null or empty input is returned as it came in, so callers get back null for null.
        if (CommonUtils.isAllNullOrEmpty(etaInput)) {
            Log.d(LOG_TAG, "etaOutput " + etaInput);
            return etaInput;
        }

        String etaFinalValue = etaInput;
        // Colons are stripped before the sentinel checks and parsing, but the value later handed
        // to the formatters is the untouched original kept in etaFinalValue.
        etaInput = etaInput.replaceAll(":", "").trim();
        // Two fixed all-zero-style timestamps mean no ETA and give an empty string; a third gives
        // the "??/??" placeholder.
        if (etaInput.length() == 0 ||
                etaInput.equals("0009-01-01-00.00.00.000000") ||
                etaInput.equals("0000-00-00-00.00.00.000000")) {
            Log.d(LOG_TAG, "etaOutput ");
            return "";
        } else if (etaInput.equals("0001-01-01-00.00.00.000000")) {
            Log.d(LOG_TAG, "etaOutput ??/??");
            return "??/??";
        }

        if (CommonUtils.isAllNullOrEmpty(etaInput)) {
            Log.d(LOG_TAG, "etaOutput " + etaFinalValue);
            return etaFinalValue;
        }

        // With no rules, or a first rule whose server time is not positive, there is nothing to
        // compare against, so the date is shown as plain MM/dd.
        if (CommonUtils.isCollectionNullOrEmpty(etaRulesList)) {
            etaFinalValue = getDefaultETA(etaFinalValue);
            Log.d(LOG_TAG, "etaOutput " + etaFinalValue);
            return etaFinalValue;
        } else {
            // The first rule carries the server clock for the whole list; later rules are read
            // only for their comparison values.
            long currTimeMillies = etaRulesList.get(0).getServerTimeMillies();
            if (currTimeMillies <= 0) {
                etaFinalValue = getDefaultETA(etaFinalValue);
                Log.d(LOG_TAG, "etaOutput " + etaFinalValue);
                return etaFinalValue;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS");
            try {
                Date dt = sdf.parse(etaInput);
                long longTimeMillies = dt.getTime();

                // Each time is cut to whole hours before subtracting, so the distance counts hour
                // boundaries crossed, not elapsed time: an ETA at 10:59 against a server time of
                // 09:01 gives diff 1, though nearly two hours apart.
                long diff = Math.abs((longTimeMillies / (1000 * 60 * 60)) -
                        (currTimeMillies / (1000 * 60 * 60)));
                Log.d(LOG_TAG, "time different hrs " + diff);
                // Rules are tried in list order and the first match wins, so the list order
                // decides between overlapping ranges. Null rules and rules without a compare type
                // are skipped.
                for (ETARuleModel obj : etaRulesList) {
                    if (obj != null && obj.getCompareType() != null) {
                        switch (obj.getCompareType()) {
                            case LESS_EQUAL:
                                if (diff <= obj.getValue1()) {
                                    etaFinalValue = formatETA(etaFinalValue, obj, longTimeMillies);
                                    Log.d(LOG_TAG, "etaOutput " + etaFinalValue + " | " + obj.getValueType());
                                    return etaFinalValue;
                                }
                                break;
                            case BETWEEN:
                                // BETWEEN excludes both ends: with value1 24 and value2 72, a diff
                                // of 24 or 72 does not match here.
                                if (diff > obj.getValue1() && diff < obj.getValue2()) {
                                    etaFinalValue = formatETA(etaFinalValue, obj, longTimeMillies);
                                    Log.d(LOG_TAG, "etaOutput " + etaFinalValue + " | " + obj.getValueType());
                                    return etaFinalValue;
                                }
                                break;
                            default:
                                // Any compare type other than LESS_EQUAL and BETWEEN is treated as
                                // greater-or-equal against value1.
                                if (diff >= obj.getValue1()) {
                                    etaFinalValue = formatETA(etaFinalValue, obj, longTimeMillies);
                                    Log.d(LOG_TAG, "etaOutput " + etaFinalValue + " | " + obj.getValueType());
                                    return etaFinalValue;
                                }
                                break;
                        }
                    }
                }

            } catch (ParseException e) {
                // A parse failure drops out of the rule loop, and the original input string,
                // colons included, is returned as is.
                Log.d(LOG_TAG, "exception while parsing eta date " + etaInput + " : " + e);
            }
        }
        // Also reached when no rule matches, which likewise returns the original input unchanged.
        Log.d(LOG_TAG, "etaOutput " + etaFinalValue);
        return etaFinalValue;
    }

    /**
     * This method returns the ETA based on the value type of the rule.
     *
     * @param etaInputFormatted Specifies the expected eta date
     * @param etaRule Specifies the eta rule
     * @param lonTimeMillies Specifies the eta time mills
     * @return Specifies eta based on the rule
     */
    private static String formatETA(String etaInputFormatted, ETARuleModel etaRule, long lonTimeMillies) {

        String etaOutput = "";
        ETAValueType outputValueType = etaRule.getValueType();
        // Only the hour-and-minute form uses the parsed instant, rounded to the nearest half hour;
        // the AM/PM and default forms reformat the original string directly.
        switch (outputValueType) {
            case MM_DD_HH_MM:

                // The rounded instant is rendered back into the server pattern so the shared
                // DateUtils converter can read it.
                etaInputFormatted = getHalfHourRondedDate(lonTimeMillies);
                etaOutput = DateUtils.convertDateFormatToAnotherDateFormat(etaInputFormatted,
                        "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd HH:mm");
                break;

            case MM_DD_AM_PM:
                etaOutput = DateUtils.convertDateFormatToAnotherDateFormat(etaInputFormatted,
                        "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd aa");
                break;

            default:
                etaOutput = getDefaultETA(etaInputFormatted);
        }

        return etaOutput;
    }

    /**
     * This method returns the half hour ceil-ed or floor-ed date depending
     * on the minutes
     *
     * @param originalMills specifies the time in milliseconds
     * @return the rounded date in the eta input format
     */
    private static String getHalfHourRondedDate(long originalMills) {
        long millies = originalMills;
        // Thirty minutes in milliseconds; rounding works on the remainder of the epoch
        // milliseconds.
        long m_mills = (1000 * 60 * 30);
        long mod = millies % m_mills;
        // Remainders over fifteen minutes round up, and fifteen or less round down: ten past
        // sixteen becomes half past ten, while a quarter past ten exactly becomes ten o'clock.
        if (mod > m_mills / 2) {
            millies = millies + (m_mills - mod);
        } else {
            millies = millies - mod;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS");
        return sdf.format(new Date(millies));
    }

    /**
     * This method returns the default ETA value
     * @param etaInput Specifies the eta input
     * @return Specifies the default eta
     */
    private static String getDefaultETA(String etaInput) {
        return DateUtils.convertDateFormatToAnotherDateFormat(etaInput,
                "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd");
    }

    /**
     * This method returns the server time as specified in the eta rules
     * received from the server.
     *
     * @param etaRulesList List of ETA Rules
     * @return long Server time in milli seconds
     */
    public static long getServerTimeInMillis(final List<ETARuleModel> etaRulesList) {
        // The device clock is the fallback when the list is null or empty, or when the first
        // rule's server time is zero or negative.
        long currTimeMillies = new Date().getTime();
        if (!CommonUtils.isCollectionNullOrEmpty(etaRulesList)) {
            currTimeMillies = etaRulesList.get(0).getServerTimeMillies();
            if (currTimeMillies <= 0) {
                currTimeMillies = new Date().getTime();
            }
        }

        return currTimeMillies;
    }

    /**
     * This method returns the rounded date based on the expected logic
     * @param dateInput Specifies input date
     * @return Calendar Specifies the rounded date object
     */
    public static Calendar getPreReleaseRoundedDate(Calendar dateInput) {

        // The same Calendar object is modified and returned, so the caller's instance changes too.
        Calendar calendarDate = dateInput;
        int minute = calendarDate.get(Calendar.MINUTE);

        // Minutes round up to the next quarter hour: 7 becomes 15, 16 becomes 30 and 46 becomes 0
        // of the next hour. Minute 0 matches no branch and stays as it is.
        if (minute > 0 && minute <= 15) {
            calendarDate.set(Calendar.MINUTE, 15);
        } else if (minute > 15 && minute <= 30) {
            calendarDate.set(Calendar.MINUTE, 30);
        } else if (minute > 30 && minute <= 45) {
            calendarDate.set(Calendar.MINUTE, 45);
        } else if (minute > 45 && minute <= 60) {
            calendarDate.set(Calendar.MINUTE, 0);
            // Calendar is lenient by default, so setting hour 24 after 23 rolls over into the next
            // day.
            calendarDate.set(Calendar.HOUR_OF_DAY, (calendarDate.get(Calendar.HOUR_OF_DAY) + 1));
        }

        return calendarDate;
    }

    public static UTMSLocationCoalCustomerModel getLocationCoalCustomerModel(
            UTMPreReleaseLocation utmPrsetData) {

        UTMSLocationCoalCustomerModel locationObj = new UTMSLocationCoalCustomerModel();

        // The profile id is turned into a string by appending an empty string.
        locationObj.setCoalProfileId(utmPrsetData.getCoalProfileId() + "");
        locationObj.setCustomerFullName(utmPrsetData.getCustomerFullName().toUpperCase());

        // Only the first two comma-separated parts are used, as city and state, each trimmed and
        // upper-cased; without a comma the whole value becomes the city and the state is left
        // empty.
        if (utmPrsetData.getCityState().contains(",")) {
            String city_state_info[] = utmPrsetData.getCityState().split(",");
            locationObj.setCityFullName(city_state_info[0].trim().toUpperCase());
            locationObj.setState(city_state_info[1].trim().toUpperCase());
        } else {
            locationObj.setCityFullName(utmPrsetData.getCityState().toUpperCase());
            locationObj.setState("");
        }

        // At most one role flag is set; the destination role takes priority over load origin when
        // both are "Y".
        if ("Y".equalsIgnoreCase(utmPrsetData.getIsDestinationLocation())) {
            locationObj.setDestinationRoleFlag("Y");
        } else if ("Y".equalsIgnoreCase(utmPrsetData.getIsLoadOrigin())) {
            locationObj.setLoadOriginRoleFlag("Y");
        }

        return locationObj;
    }

    /**
     * Filter the Train as per UTMModule requirement.
     *
     */
    public static List<UTMTrainModel> filterTrainList(List<UTMTrainModel> trainList, UTMModule module) {

        // setIds and finalTrainList are kept index-aligned. Later duplicates that are not merged
        // are appended to both lists, so indexOf still points at the first train seen for that id.
        List<UTMTrainModel> finalTrainList = new ArrayList<>();
        List<String> setIds = new ArrayList<>();

        UTMTrainModel prevOb;
        // A train whose current id was already seen, and whose last unit train id equals that of
        // the first train kept under that id, is folded into it. Its reservation number and car
        // count are appended, and its total cars added. Otherwise it is kept as a separate entry.
        for (UTMTrainModel ob : trainList) {
            if (!setIds.contains(ob.getCurrentTrainId())) {
                setIds.add(ob.getCurrentTrainId());
                finalTrainList.add(ob);
            } else {
                int i = setIds.indexOf(ob.getCurrentTrainId());
                prevOb = finalTrainList.get(i);
                if (prevOb.getLastUnitTrainId().equals(ob.getLastUnitTrainId())) {
                    prevOb.getReservationNum().add(ob.getResvNo());
                    prevOb.getNumOfCars().add(ob.getNumCars());
                    // Totals add up across merged trains: two entries of 30 cars with the same ids
                    // become one train of 60, which then passes the pre-release car limit below.
                    prevOb.setTotalCars(prevOb.getTotalCars() + ob.getTotalCars());
                    finalTrainList.set(i, prevOb);
                } else {
                    setIds.add(ob.getCurrentTrainId());
                    finalTrainList.add(ob);
                }
            }
        }

        // Pre-release screens keep only trains of at least 55 total cars whose set id
        // CommonUtils.containsNullOrEmpty does not reject. The filter runs after merging, so
        // merged totals count.
        if (module.equals(UTMModule.PRE_RELEASE_TRAIN)) {
            Iterator<UTMTrainModel> it = finalTrainList.iterator();
            while (it.hasNext()) {
                UTMTrainModel obI = it.next();
                if (obI.getTotalCars() < 55 || CommonUtils.containsNullOrEmpty(obI.getSetId())) {
                    // Removal goes through the iterator so the list can shrink while it is being
                    // walked.
                    it.remove();
                }
            }
        }

        return finalTrainList;
    }

    /**
     * Create UTMTrainModel from LoadOriginTrainModel
     *
     */
    public static UTMTrainModel getUTMTrainModel(LoadOriginTrainModel loadOriginModel) {

        UTMTrainModel obj = new UTMTrainModel();

        obj.setCurrentTrainId(loadOriginModel.getCurrentTrainId());
        obj.setLastUnitTrainId(loadOriginModel.getCoalTrainId());

        // Any exception while reading the train item list is logged and skipped. An empty item
        // list, for example, throws at get(0), leaving the reservation number unset while the set
        // id may already be filled. The remaining fields are still copied.
        try {
            TrainInfoModel trainInfo = loadOriginModel.getTrainItemList();
            if (trainInfo != null) {
                obj.setSetId(trainInfo.getSetId());
                if (trainInfo.getTrainItemModel() != null) {
                    // Only the first item's reservation number is taken.
                    obj.setResvNo(trainInfo.getTrainItemModel().get(0).getReservationNumber());
                } else {
                    obj.setResvNo("");
                }
            }
        }catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }

        obj.setCommodityType(loadOriginModel.getCommodity());
        // The pre-release timestamp arrives as MM/dd/yy HH:mm and is stored in the server pattern
        // that the other date helpers here expect.
        obj.setPreReleaseTime(DateUtils.convertDateFormatToAnotherDateFormat(loadOriginModel.getPreReleaseTs(),
                "MM/dd/yy HH:mm", "yyyy-MM-dd-HH.mm.ss.SSSSSS"));
        obj.setPowerSwitch(loadOriginModel.getPowerSwitch());
        obj.setExpressLocSwitch(loadOriginModel.getExpressLocSwitch());
        obj.setNumCars(loadOriginModel.getNumberofCars());
        obj.setShipRecv(loadOriginModel.getShipperRecieverKey());
        obj.setCoalCity(loadOriginModel.getCoalCity());
        obj.setConsignee(loadOriginModel.getConsignee());
        obj.setCoalCustomer(loadOriginModel.getCustomer());
        obj.setCoalState(loadOriginModel.getCoalState());
        obj.setAdvanceNoticeHours(loadOriginModel.getAdvancedNoticeHours());

        return obj;
    }

    /**
     * Format the date.
     *
     * @param date input date string
     * @param inputPattern specifies the pattern of the input date
     * @return formatted date string
     */

    public static String formatReservationTime(String date, String inputPattern) {

        // A date that DateUtils.isValidDate rejects becomes an empty string, which still goes
        // through the AM/PM conversion below.
        if (!DateUtils.isValidDate(date)) {
            date = "";
        } else {
            if (date == null) {
                Log.e(LOG_TAG, "date is null");
            } else if (inputPattern == null) {
                Log.e(LOG_TAG, "input pattern is null");
            } else {
                SimpleDateFormat odataFormat = new SimpleDateFormat(inputPattern);
                // This formatter writes ISO-8601 text with a colon in the zone offset: the format
                // override inserts it before the last two characters, so -0500 becomes -05:00.
                SimpleDateFormat isoFormat = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ") {

                    @Override
                    public StringBuffer format(Date date, StringBuffer toAppendTo,
                            FieldPosition pos) {
                        StringBuffer r = super.format(date, toAppendTo, pos);
                        // ------Insert a colon into the time zone offset
                        return r.insert(r.length() - 2, ":");
                    }

                    @Override
                    public Date parse(String text, ParsePosition pos) {
                        // The parse override drops the character third from the end, so -05:00
                        // reads as -0500, the form the base pattern expects.
                        if (text.length() > 3) {
                            text = text.substring(0, text.length() - 3) + text.substring(text.length() - 2)
                                    ;
                        }
                        return super.parse(text, pos);
                    }
                };

                try {
                    // The parsed date has its hours, minutes and seconds set to zero in local
                    // time, so the result marks the start of that day. On a parse error the input
                    // string is kept as is.
                    Date resDate = odataFormat.parse(date);
                    // ------Set Hours,Minutes and Seconds to 0
                    resDate.setHours(0);
                    resDate.setMinutes(0);
                    resDate.setSeconds(0);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(resDate);
                    date = isoFormat.format(cal.getTime());
                } catch (ParseException e) {
                    Log.e(LOG_TAG, "ParseException " + e);
                }

            }

        }

        String amPmDate = date;
        if (date != null) {
            // The ISO string, the empty string or the unparsed input is passed to
            // CommonUtils.convertAMPMFormat; only null skips it.
            amPmDate = CommonUtils.convertAMPMFormat(date);
        }
        return amPmDate;

    }

    /**
     * Creates the reservation destination model from the location coal customer model
     */
    public static UTMReservationDestinationModel getLocationDestinationModel(
            UTMSLocationCoalCustomerModel obj) {

        // Field-by-field copy; the customer full city fills both city fields and the full name
        // fills both the location and display names.
        UTMReservationDestinationModel destinationModel = new UTMReservationDestinationModel();
        destinationModel.setFacilityName(obj.getFacility());

        destinationModel.setLocationFullCity(obj.getCustomerFullCity());
        // The profile id is stringified the same way as in getLocationCoalCustomerModel.
        destinationModel.setProfileId(obj.getCoalProfileId() + "");
        destinationModel.setLocation333(obj.getCustomerName());
        destinationModel.setLocationCity333(obj.getCustomerFullCity());
        destinationModel.setLocationState(obj.getCustomerState());
        destinationModel.setLocationFullName(obj.getCustomerFullName());
        destinationModel.setDisplayName(obj.getCustomerFullName());

        return destinationModel;
    }

    /**
     * Creates the reservation consignee model from the location coal customer model
     */
    public static UTMReservationConsigneeModel getLocationConsigneeModel(
            UTMSLocationCoalCustomerModel obj) {

        // Same mapping as the destination model, for the consignee side of a reservation.
        UTMReservationConsigneeModel consigneeModel = new UTMReservationConsigneeModel();
        consigneeModel.setDisplayName(obj.getCustomerFullName());
        consigneeModel.setFacilityName(obj.getFacility());

        consigneeModel.setLocation333(obj.getCustomerName());
        consigneeModel.setLocationCity333(obj.getCustomerFullCity());
        consigneeModel.setLocationFullCity(obj.getCustomerFullCity());
        consigneeModel.setLocationFullName(obj.getCustomerFullName());
        consigneeModel.setLocationState(obj.getCustomerState());
        consigneeModel.setProfileId(obj.getCoalProfileId() + "");

        return consigneeModel;
    }
}
