/*
 * Static helpers shared by the reservation screens; the class has no instance state, only public
 * constants and four mutable time-period ints. Text builders assemble HTML-bolded summaries,
 * location names joined with parentheses, dashes and commas, and fixed 35-character system
 * comments, while layout helpers size a ListView or GridView to fit its rows. Order status strings
 * drive several paths: isReservationTypeRequest underlies the deletable and updatable checks, the
 * badge chosen by setShortImageOfRequestType and the grouping in sortGrainReservationList, which
 * reorders lists by status group and then by load date. Date helpers find month boundaries and
 * test contract expiry through DateUtils.
 */
package com.lorrovik.shipcsx.activity.utm.reservation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationActivity;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.utm.enums.OrderStatusType;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationContractInfoModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationErrorModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method declared here is static, so callers need no instance and no call order beyond each
 * method's own preconditions.
 */
public class UTMReservationUtils {

    /**
     * Tag for the Log.e calls in the catch blocks below; it is the fully qualified class name.
     */
    private static final String LOG_TAG = UTMReservationUtils.class
            .getName();

    /**
     * Alternate code for a deleted order; the badge and grouping code match it with
     * equalsIgnoreCase next to OrderStatusType.DELETED's key, so both codes land in the deleted
     * group.
     */
    public static final String DEL = "DEL";

    public static final String INQU = "INQU";
    public static final String UREQ = "UREQ";
    public static final String URES = "URES";

    public static final String UTM_RESERVATION_TRUE = "true";
    public static final String UTM_RESERVATION_FALSE = "false";

    public static final String NON_GRAIN_UPDATE_FLOW = "NON_GRAIN_UPDATE_FLOW";
    public static final String IS_NON_GRAIN_UPDATE_FLOW = "IS_NON_GRAIN_UPDATE_FLOW";
    public static final String IS_GRAIN_UPDATE_FLOW = "IS_GRAIN_UPDATE_FLOW";
    public static final String IS_GRAIN_NON_TEMPLATE_FLOW = "IS_GRAIN_NON_TEMPLATE_FLOW";
    public static final String IS_DUPLICATE_REQUEST_FLOW = "IS_DUPLICATE_REQUEST_FLOW";

    /**
     * user can add only five grain reservation at a time
     */
    public static final int MAX_GRAIN_RESERVATION = 5;

    public static final String EXTRA_DATA_IS_CONSIGNEE_SEARCH = "EXTRA_DATA_IS_CONSIGNEE_SEARCH";
    public static final String EXTRA_DATA_ADD_COMMENT_FROM_GRAIN = "EXTRA_DATA_ADD_COMMENT_FROM_GRAIN";

    /**
     * The trailing space is part of the constant, so a value appended to it needs no separator of
     * its own.
     */
    public static final String ETA = "ETA: ";

    /**
     * Word placed between the date and the time in getSystemGeneratedComment, with one space on
     * each side.
     */
    public static final String AT = "at";

    public static final int GRAIN_VIEW_RESERVATION_START_DATE_INTERVAL = 8;
    public static final int GRAIN_VIEW_RESERVATION_VIEW_MONTH_COUNT = 3;

    public static final int GRAIN_VIEW_RESERVATION_END_DATE_INTERVAL = 55;

    /**
     * Fixed width of the grain system comment: getSystemGeneratedComment yields 18 + 1 + 5 + 9 + 2
     * = 35 characters, getSystemGeneratedCommentEmpty yields 35 spaces, and
     * appendSpaceInSysComment pads shorter text up to this width.
     */
    public static final int SYSTEM_GENERATED_COMMENT_LENGTH = 35;

    public static final String COMMON_ERROR_MESSAGE = "Something went wrong, please try again.";

    /**
     * Hour in a day
     */
    public static final int HOUR_IN_A_DAY = 24;

    /**
     * Not final, so these start at 0 and hold whatever other code assigns; nothing in this class
     * reads them.
     */
    public static int INT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD;
    public static int EXT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD;
    public static int INT_USER_CREATE_NON_GRAIN_RESERVATION_TIME_PERIOD;
    public static int EXT_USER_CREATE_NON_GRAIN_RESERVATION_TIME_PERIOD;

    public static final int MAX_AUDIT_HISTORY_CARD_TO_DISPLAY = 3;

    /**
     * Builds one HTML string and lets Html.fromHtml turn the <b> tags into bold spans.
     * earliestServiceDate is read only when isCoalLoad is true.
     */
    public static Spanned getReservationSummaryString(Activity context,
            String equipmentType, String loadDisplayName,
            String destinationCityStateCode, String earliestServiceDate,
            boolean isCoalLoad) {
        StringBuilder sb = new StringBuilder();
        sb.append("<b>");
        sb.append(loadDisplayName);
        sb.append("</b>");
        sb.append(" ");
        sb.append(context
                .getString(R.string.utm_reservation_review_desc_string_1));
        sb.append(" ");
        sb.append("<b>");
        sb.append(destinationCityStateCode);
        sb.append("</b>");
        sb.append(" ");
        // Coal and non-coal loads use different wording resources for the middle phrase; only coal
        // loads get the service-date clause added below.
        if (isCoalLoad) {
            sb.append(context
                    .getString(R.string.utm_reservation_review_desc_string_2));
        } else {
            sb.append(context
                    .getString(R.string.utm_reservation_review_desc_string_2_non_coal));
        }
        sb.append(" ");
        sb.append(equipmentType);
        if (isCoalLoad) {

            sb.append(" ");
            sb.append(context.getString(R.string.utm_reservation_review_desc_string_3));
            sb.append(" ");
            sb.append("<b>");
            sb.append(earliestServiceDate);
            sb.append("</b>");
            sb.append(" ");
            sb.append(context
                    .getString(R.string.utm_reservation_review_desc_string_4));
        }
        return Html.fromHtml(sb.toString());
    }

    /**
     * Returns the desc of calendar heading for load origin.
     *
     * @param context
     * @param loadDisplayName
     * @param destinationCityStateCode
     * @return
     */
    public static Spanned getLoadOriginCalendarDesc(Activity context,
            String loadDisplayName, String destinationCityStateCode,
            boolean isCoalLoad) {

        // Numeric strings gain locale grouping before display, e.g. "12000" becomes "12,000" in a
        // comma-grouping locale; text that Long.parseLong rejects passes through unchanged.
        if (!CommonUtils.isAllNullOrEmpty(loadDisplayName)) {
            loadDisplayName = formatDecimalNumber(loadDisplayName);
        }

        // The destination gets the same treatment, though only the coal branch below shows it.
        if (!CommonUtils.isAllNullOrEmpty(destinationCityStateCode)) {
            destinationCityStateCode = formatDecimalNumber(destinationCityStateCode);
        }
        StringBuilder sb = new StringBuilder();

        sb.append("<b>");
        sb.append(loadDisplayName);
        sb.append("</b>");
        sb.append(" ");
        // Coal loads get a second line, started by <br>, naming the bolded destination; non-coal
        // loads use a single phrase and never show destinationCityStateCode.
        if (isCoalLoad) {

            sb.append(context
                    .getString(R.string.utm_reservation_load_origin_calendar_desc_1));
            sb.append("<br>");
            sb.append("<b>");
            sb.append(destinationCityStateCode);
            sb.append("</b>");
            sb.append(" ");
            sb.append(context
                    .getString(R.string.utm_reservation_load_origin_calendar_desc_2));
        } else {
            sb.append(context
                    .getString(R.string.utm_reservation_load_origin_calendar_desc_1_non_coal));
        }

        return Html.fromHtml(sb.toString());
    }

    /**
     * Appends the car count and the cars label in parentheses with no space before them, e.g.
     * ("DEST", "12") gives "DEST(12 " followed by the label and ")", the label coming from the
     * string resources.
     */
    public static String getOrderAndCarCombinedString(Activity context,
            String destinationName, String carCount) {
        String retDestinationName = destinationName;

        StringBuilder sb = new StringBuilder();
        sb.append(retDestinationName);
        sb.append("(");
        sb.append(carCount);
        sb.append(" ");
        sb.append(context.getString(R.string.utm_reservation_cars_label));
        sb.append(")");

        retDestinationName = sb.toString();

        return retDestinationName;
    }

    /**
     * Each part is upper-cased and followed by its own separator, so a skipped part drops only its
     * own separator: ("Fac", "Dest", "12") gives "FAC - DEST, 12", and with carCount empty the
     * result ends in ", ".
     */
    public static String getDestinationNameForUnitTrainCard(String facilityName,
            String destinationName, String carCount) {
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isAllNullOrEmpty(facilityName)) {
            sb.append(CommonUtils.toUpperCase(facilityName));
            sb.append(" - ");
        }

        if (!CommonUtils.isAllNullOrEmpty(destinationName)) {

            sb.append(CommonUtils.toUpperCase(destinationName));
            sb.append(", ");
        }

        if (!CommonUtils.isAllNullOrEmpty(carCount)) {
            sb.append(CommonUtils.toUpperCase(carCount));
        }

        return sb.toString();
    }

    /**
     * Format the decimal numbers
     *
     * @param input
     * @return
     */
    public static String formatDecimalNumber(String input) {
        // A DecimalFormat built with no pattern uses the default locale's number format, which
        // groups thousands.
        DecimalFormat format = new DecimalFormat();
        String formatedNumber = null;
        try {
            // Long.parseLong accepts only a plain integer, so decimals such as "12.5", blanks or
            // words throw and the catch returns the input as given.
            formatedNumber = format.format(Long.parseLong(input));
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
            formatedNumber = input;
        }

        return formatedNumber;
    }

    /**
     * Fits the grid's height to its content once, after the first layout pass, when child
     * positions are known.
     */
    public static void setWrapGridViewContent(final Activity context,
            final GridView gridView, final boolean isToSetMargin) {
        // Read outside the listener so the pixel value is ready before layout; getDimension
        // returns a float, which the cast truncates.
        final int marginLeftRight = (int) context.getResources()
                .getDimension(R.dimen.view_margin);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the resize run a single time; without
                        // it, setLayoutParams would cause another layout pass and call this again.
                        gridView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        // The bottom edge of the last laid-out child is taken as the content
                        // height, so at least one child must be present when the layout fires.
                        View view = gridView.getChildAt(gridView
                                .getChildCount() - 1);
                        // LinearLayout params with MATCH_PARENT width, which suit a grid whose
                        // parent is a LinearLayout.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                view.getBottom());
                        // Optional horizontal margins use the view_margin dimension on both sides;
                        // top and bottom stay 0.
                        if (isToSetMargin) {
                            params.setMargins(marginLeftRight, 0,
                                    marginLeftRight, 0);
                        }

                        // The height stays fixed at this pixel value until something sets it
                        // again; content added later does not resize the grid.
                        gridView.setLayoutParams(params);
                    }
                });

    }

    /**
     * Gives the ListView a fixed height equal to the sum of its rows and dividers so every row
     * shows at once; the adapter must be set before the call.
     */
    public static void setListViewHeightAccordingChilds(ListView listView) {
        int totalHeight = getTotalHeightofListView(listView);

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

        layoutParams.height = totalHeight;

        listView.setLayoutParams(layoutParams);
        // requestLayout makes the new height take effect on the next layout pass.
        listView.requestLayout();

    }

    /**
     * Creates every row through the adapter with no convertView, measures it and sums the heights,
     * so cost grows with the item count and each call builds fresh row views.
     */
    public static int getTotalHeightofListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            // UNSPECIFIED specs on both axes let each row report its natural size regardless of
            // the list's width.
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
            Log.w("HEIGHT" + i, String.valueOf(totalHeight));

        }

        // Dividers sit only between rows: three rows of 40, 50 and 60 px with a 2 px divider give
        // 150 + 2 × 2 = 154.
        totalHeight += listView.getDividerHeight() * (mAdapter.getCount() - 1);

        return totalHeight;
    }

    /**
     * Returns the formatted display name.
     *
     * @param displayName
     * @param city
     * @param state
     * @return
     */
    public static String getDisplayNameFormatted(String displayName,
            String shortName, String city, String state) {

        // Joins the parts as "display (short) - city, state": ("Alpha", "AB", "Town", "ST") gives
        // "Alpha (AB) - Town, ST". Each separator is added whenever text precedes it, not when the
        // next part exists, so ("Alpha", null, null, "ST") gives "Alpha - , ST" and all-null input
        // gives "".
        StringBuilder sb = new StringBuilder();

        if (displayName != null) {
            sb.append(displayName.trim());
        }

        if (!CommonUtils.isAllNullOrEmpty(shortName)) {

            // Parentheses are used only when a display name came first; with none, the short name
            // stands alone, e.g. (null, "AB", "Town", "ST") gives "AB - Town, ST".
            boolean isToAddParanthesis = false;

            if (sb.toString().length() > 0) {
                isToAddParanthesis = true;
            }

            if (isToAddParanthesis) {
                sb.append(" ");
                sb.append("(");
            }

            sb.append(shortName.trim());

            if (isToAddParanthesis) {
                sb.append(")");
            }

        }

        // Added whenever anything precedes it, even if city and state are both null, so ("Alpha",
        // null, null, null) ends as "Alpha - , ".
        if (sb.toString().length() > 0) {
            sb.append(" - ");
        }

        if (city != null) {
            sb.append(city.trim());
        }

        if (sb.toString().length() > 0) {
            sb.append(", ");
        }

        if (state != null) {
            sb.append(state.trim());
        }

        return sb.toString();
    }

    /**
     * Returns the display name in a camel case.
     *
     * @param displayName
     * @param city
     * @param state
     * @return
     */
    public static String getDisplayNameFormattedCamelCase(String displayName,
                                                          String shortName, String city, String state) {

        // Same joining rules and separators as getDisplayNameFormatted; only the display name and
        // city pass through CommonUtils.toCamelCase, while the short name and state keep their
        // case.
        StringBuilder sb = new StringBuilder();

        if (displayName != null) {
            sb.append(CommonUtils.toCamelCase(displayName.trim()));
        }

        if (!CommonUtils.isAllNullOrEmpty(shortName)) {

            boolean isToAddParanthesis = false;

            if (sb.toString().length() > 0) {
                isToAddParanthesis = true;
            }

            if (isToAddParanthesis) {
                sb.append(" ");
                sb.append("(");
            }

            sb.append(shortName.trim());

            if (isToAddParanthesis) {
                sb.append(")");
            }

        }

        if (sb.toString().length() > 0) {
            sb.append(" - ");
        }

        if (city != null) {
            sb.append(CommonUtils.toCamelCase(city.trim()));
        }

        if (sb.toString().length() > 0) {
            sb.append(", ");
        }

        if (state != null) {
            sb.append(state.trim());
        }

        return sb.toString();
    }

    /**
     * This method is used to show the formatted name of destination.
     *
     * @param destinationCardView
     * @param destinationModel
     */
    public static void setDestinationText(CustomTextView destinationCardView,
            UTMReservationDestinationModel destinationModel) {
        // The whole joined string, separators included, is upper-cased before it is shown.
        destinationCardView.setText(CommonUtils
                .toUpperCase(getDisplayNameFormatted(
                        destinationModel.getLocationFullName(),
                        destinationModel.getFacilityName(),
                        destinationModel.getLocationCity333(),
                        destinationModel.getLocationState())));
    }

    /**
     * This method is used to show the formatted name of consignee.
     *
     * @param consigneeCardView
     * @param consigneeModel
     */
    public static void setConsigneeText(CustomTextView consigneeCardView,
            UTMReservationConsigneeModel consigneeModel) {
        consigneeCardView.setText(CommonUtils
                .toUpperCase(getDisplayNameFormatted(
                        consigneeModel.getLocationFullName(),
                        consigneeModel.getFacilityName(),
                        consigneeModel.getLocationCity333(),
                        consigneeModel.getLocationState())));
    }

    /**
     * This method is used to show the formatted name of load origin.
     *
     * @param loadOriginCardView
     * @param loadOriginModel
     */
    public static void setLoadOriginText(CustomTextView loadOriginCardView,
            UTMReservationLoadOriginModel loadOriginModel) {
        // Unlike the destination and consignee setters, the city here comes from
        // getLocationFullCity.
        loadOriginCardView.setText(CommonUtils
                .toUpperCase(getDisplayNameFormatted(
                        loadOriginModel.getLocationFullName(),
                        loadOriginModel.getFacilityName(),
                        loadOriginModel.getLocationFullCity(),
                        loadOriginModel.getLocationState())));
    }

    /**
     * This method is used to show the facility name of load origin.
     *
     * @param loadOriginCardView
     * @param loadOriginModel
     */
    public static void setLoadOriginFacilityName(
            CustomTextView loadOriginCardView,
            UTMReservationLoadOriginModel loadOriginModel) {
        // Shows the facility name as stored, without upper-casing or joining any other part.
        loadOriginCardView.setText(loadOriginModel.getFacilityName());
    }

    /**
     * Deep cloning for the object.
     *
     * @param inputObject
     * @return
     */
    public static Object getClonedObjectUsingDeepCopy(Object inputObject) {
        // Copies by Java serialization, so inputObject and everything it references must be
        // Serializable; otherwise writeObject throws an IOException, which is logged, and null is
        // returned.
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        Object clonedObject = null;
        try {

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(outputStream);
            oos.writeObject(inputObject);
            oos.flush();
            // Closing the output stream before reading leaves the serialized bytes complete in
            // outputStream; the input side then reads from the array that toByteArray returns.
            oos.close();
            ois = new ObjectInputStream(new ByteArrayInputStream(
                    outputStream.toByteArray()));
            clonedObject = ois.readObject();
            ois.close();
        } catch (IOException ioe) {
            Log.e(LOG_TAG, "IOException " + ioe);
        } catch (ClassNotFoundException ce) {
            Log.e(LOG_TAG, "ClassNotFoundException " + ce);
        }
        // Null here means either the input was null or the copy failed; the caller cannot tell
        // which.
        return clonedObject;
    }

    /**
     * To concatenate error message for every error models.
     *
     * @param errorModels
     * @return
     */
    public static String getConcatedErrorMessage(
            List<UTMReservationErrorModel> errorModels) {
        // Each message is followed by CommonConstants.NEW_LINE, and the final trim strips leading
        // and trailing whitespace from the whole result; an empty list gives "".
        StringBuilder errorMessageString = new StringBuilder();
        for (UTMReservationErrorModel errorModel : errorModels) {

            errorMessageString.append(errorModel.getErrorMessage());
            errorMessageString.append(CommonConstants.NEW_LINE);
        }
        return errorMessageString.toString().trim();
    }

    /**
     * Check if reservation is in the request state.
     *
     * @param orderStatus
     * @return
     */
    public static boolean isReservationTypeRequest(String orderStatus) {

        // Only the exact, case-sensitive codes "RCV" and "CHG" count as requests; orderStatus must
        // not be null since equals is called on it.
        if (orderStatus.equals("RCV") || orderStatus.equals("CHG")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Is Reservation Deletable.
     *
     * @param orderStatus
     * @return
     */
    public static boolean isReservationDeletable(String orderStatus) {

        // Deletable covers the request codes plus the ACTIVATED key; like the check it calls, it
        // needs a non-null status.
        if (isReservationTypeRequest(orderStatus)
                || orderStatus.equals(OrderStatusType.ACTIVATED.getKey())) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Is reservation update enable flow.
     *
     * @param orderStatus
     * @return
     */
    public static boolean isReservationUpdatable(String orderStatus) {

        // Updatable widens the deletable set with the SCHEDULED key; any other status, such as
        // LOADED, INCOMPLETE, COMPLETED or DELETED, returns false.
        if (isReservationTypeRequest(orderStatus)
                || orderStatus.equals(OrderStatusType.ACTIVATED.getKey())
                || orderStatus.equals(OrderStatusType.SCHEDULED.getKey())) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns the last date of the month of the given date.
     *
     * @param todayDate
     * @param todayDateFormat
     * @param lastDateFormat
     * @return
     */
    public static String getLastDateOfMonthYear(String todayDate,
            String todayDateFormat, String lastDateFormat) {
        // Returns null when todayDate does not parse with todayDateFormat; SimpleDateFormat here
        // uses the default locale and the Calendar uses the default time zone.
        String resultDate = null;
        try {

            // Get the today date
            Date today = new SimpleDateFormat(todayDateFormat).parse(todayDate);
            Calendar c = Calendar.getInstance();
            c.setTime(today);
            // Stepping to the first of the next month and back one day avoids needing the month
            // length: from the 31st of a 31-day month, adding a month clamps to the next month's
            // last day, setting day 1 moves to its start, and minus one day lands on the 31st
            // again.
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DATE, 1);
            c.add(Calendar.DATE, -1);
            Date monthLastDate = c.getTime();
            resultDate = DateUtils.getFormattedDateFromDateObj(monthLastDate,
                    lastDateFormat);
        } catch (ParseException e) {
            // ParseException is the only failure caught; the result stays null and the message is
            // logged.
            Log.e(LOG_TAG, e.getMessage());
        }

        return resultDate;
    }

    /**
     * Returns the first date of the month of the given date.
     *
     * @param todayDate
     * @param todayDateFormat
     * @param firstDateFormat
     * @return
     */
    public static String getFirstDateOfMonthYear(String todayDate,
            String todayDateFormat, String firstDateFormat) {
        String resultDate = null;
        try {

            // Get the today date
            Date today = new SimpleDateFormat(todayDateFormat).parse(todayDate);
            Calendar c = Calendar.getInstance();
            c.setTime(today);

            // Only the day field changes; the time of day from the parsed value is kept, and the
            // output format decides whether it shows.
            c.set(Calendar.DATE, 1);
            Date monthLastDate = c.getTime();
            resultDate = DateUtils.getFormattedDateFromDateObj(monthLastDate,
                    firstDateFormat);
        } catch (ParseException e) {
            Log.e(LOG_TAG, e.getMessage());
        }

        return resultDate;
    }

    /**
     * Returns the last date of the next month.
     *
     * @param todayDate
     * @param todayDateFormat
     * @param lastDateFormat
     * @return
     */
    public static String getLastDateOfNextMonthYear(String todayDate,
            String todayDateFormat, String lastDateFormat) {
        String resultDate = null;
        try {

            // Get the today date
            Date today = new SimpleDateFormat(todayDateFormat).parse(todayDate);
            Calendar c = Calendar.getInstance();
            c.setTime(today);
            // getActualMaximum reads the length of the month reached after adding one, so a start
            // on the 31st before a 30-day month ends on the 30th.
            c.add(Calendar.MONTH, 1);
            int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DATE, lastDay);
            Date monthLastDate = c.getTime();
            resultDate = DateUtils.getFormattedDateFromDateObj(monthLastDate,
                    lastDateFormat);
        } catch (ParseException e) {
            Log.e(LOG_TAG, e.getMessage());
        }

        return resultDate;
    }

    /**
     * Gets the full contrat name.
     *
     * @param contractNumber
     * @param contractSectionNumber
     * @return
     */
    public static String getFullContractName(String contractNumber,
            String contractSectionNumber) {
        // Concatenates without a separator, e.g. ("A12", "03") gives "A1203"; either part may be
        // empty, and the result is "" when both are.
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isAllNullOrEmpty(contractNumber)) {
            sb.append(contractNumber);
        }

        if (!CommonUtils.isAllNullOrEmpty(contractSectionNumber)) {
            sb.append(contractSectionNumber);
        }

        return sb.toString();
    }

    /**
     * Check if the earliest load date exist.
     *
     * @param earliestLoadDate
     * @return
     */
    public static boolean isValidEarliestLoadDateExist(String earliestLoadDate) {
        // Valid means non-empty and convertible from yyyy-MM-dd to MM/dd, judged by whether
        // DateUtils returns a non-empty string; the converted value itself is discarded.
        boolean isValidEarliestLoadDateExist = true;

        if (CommonUtils.isAllNullOrEmpty(earliestLoadDate)) {
            isValidEarliestLoadDateExist = false;
        }

        else {

            // Change the date format
            String earliestLoadDateForReservation = DateUtils
                    .convertDateFormatToAnotherDateFormat(
                            earliestLoadDate,
                            "yyyy-MM-dd",
                            "MM/dd");

            if (CommonUtils.isAllNullOrEmpty(earliestLoadDateForReservation)) {
                isValidEarliestLoadDateExist = false;
            }

        }

        return isValidEarliestLoadDateExist;
    }

    /**
     * Label at the start of the grain system comment; its 18 characters are counted in the
     * 35-character width.
     */
    public static final String EARLIEST_LOAD_DATE = "Earliest Load Date";

    /**
     * Get the System generated comment for grain.
     *
     * @param earliestLoadDate
     * @param etaTime
     * @return
     */
    public static String getSystemGeneratedComment(String earliestLoadDate,
            String etaTime) {
        // The comment is 35 characters wide whenever the date converts to five-character MM/dd: 18
        // for the label, 1 space, 5 for the date, 9 for either " at HH:mm" or nine spaces, then 2
        // trailing spaces. A missing or unconvertible date yields 35 spaces instead.
        StringBuilder sb = new StringBuilder();

        if (CommonUtils.isAllNullOrEmpty(earliestLoadDate)) {

            // If no earliest load date add empty space
            sb.append(getSystemGeneratedCommentEmpty());

        }

        else {

            // Change the date format
            String earliestLoadDateForReservation = DateUtils
                    .convertDateFormatToAnotherDateFormat(
                            earliestLoadDate,
                            "yyyy-MM-dd",
                            "MM/dd");

            if (CommonUtils.isAllNullOrEmpty(earliestLoadDateForReservation)) {

                // If the earliest load date is not in proper format, add empty
                // space and return
                sb.append(getSystemGeneratedCommentEmpty());
                // Returning early skips the trailing spaces, which would otherwise push the blank
                // comment past 35 characters.
                return sb.toString();
            }

            sb.append(EARLIEST_LOAD_DATE);
            sb.append(" ");
            sb.append(earliestLoadDateForReservation);

            if (CommonUtils.isAllNullOrEmpty(etaTime)) {
                etaTime = "";
            } else {
                // Only HH:mm:ss input converts, and the seconds are dropped; if conversion yields
                // nothing, the next check pads instead.
                etaTime = DateUtils.convertDateFormatToAnotherDateFormat(
                        etaTime, "HH:mm:ss",
                        "HH:mm");
            }

            // Reached both when no time was given and when the time failed to convert, so either
            // way the time slot is filled with spaces.
            if (CommonUtils.isAllNullOrEmpty(etaTime)) {
                // Same width as " at HH:mm"
                int addSpaceCount = 80 - 71;
                for (int addSpaceCounter = 0; addSpaceCounter < addSpaceCount; addSpaceCounter++) {
                    sb.append(" ");
                }
            } else {

                sb.append(" ");
                sb.append(AT);
                sb.append(" ");
                sb.append(etaTime);

            }

            // 33 characters set + 2 optional spaces
            int optionalSpaces = 2;
            for (int addSpaceCounter = 0; addSpaceCounter < optionalSpaces; addSpaceCounter++) {
                sb.append(" ");
            }

        }

        return sb.toString();
    }

    /**
     * Returns the system generated comment with empty space.
     *
     * @return
     */
    public static String getSystemGeneratedCommentEmpty() {
        // Returns SYSTEM_GENERATED_COMMENT_LENGTH spaces, the blank form used when no load date
        // can be shown.
        StringBuilder sb = new StringBuilder();

        for (int count = 0; count < SYSTEM_GENERATED_COMMENT_LENGTH; count++) {
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Appends spaces in the system comments.
     *
     * @param systemComment
     * @return
     */
    public static String appendSpaceInSysComment(String systemComment) {
        StringBuilder sb = new StringBuilder();
        sb.append(systemComment);
        // Pads only: text already 35 characters or longer is returned unchanged, and 20 characters
        // gain 15 spaces. systemComment must not be null, since its length is read.
        for (int count = systemComment.length(); count < SYSTEM_GENERATED_COMMENT_LENGTH; count++) {
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Joins the city and state of the last move location.
     *
     * @param cityName
     * @param stateName
     * @return
     */
    public static String getLastMoveLocationGrain(String cityName,
            String stateName) {
        // The comma is added only when cityName produced text, so ("Town", "ST") gives "Town, ST"
        // and ("", "ST") gives "ST".
        StringBuilder lastMoveBuilder = new StringBuilder();
        lastMoveBuilder.append(cityName);
        if (lastMoveBuilder.length() > 0) {
            lastMoveBuilder.append(", ");
        }
        lastMoveBuilder.append(stateName);

        return lastMoveBuilder.toString();
    }

    /**
     * Joins the date and time, with dots in the time shown as colons.
     *
     * @param etaEtdDate
     * @param etaEtdTime
     * @return
     */
    public static String getDateTimeOfResGrain(String etaEtdDate,
            String etaEtdTime) {
        // A space follows the date only when the date is non-empty; with dots turned to colons,
        // ("DATE", "10.30") gives "DATE 10:30".
        StringBuilder dateTimeBuilder = new StringBuilder();
        dateTimeBuilder.append(etaEtdDate);
        if (dateTimeBuilder.length() > 0) {
            dateTimeBuilder.append(" ");
        }

        if (!CommonUtils.isAllNullOrEmpty(etaEtdTime)) {
            etaEtdTime = etaEtdTime.replace(".", ":");
        }

        dateTimeBuilder.append(etaEtdTime);

        return dateTimeBuilder.toString();
    }

    /**
     * @param allowOriginJunctionUpdateIndicator
     * @return true if the indicator is "N"
     */
    public static boolean isOriginRRJunctionUpdatable(
            String allowOriginJunctionUpdateIndicator) {
        // Null or empty indicators return false; the match on "N" is case-sensitive, so "n" also
        // returns false.
        if (!CommonUtils
                .isAllNullOrEmpty(allowOriginJunctionUpdateIndicator)) {
            if (allowOriginJunctionUpdateIndicator.equals("N")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Gets the filtered audit history list
     *
     * @param reservationAuditHistoryModels
     * @return
     */
    public static List<UTMReservationAuditHistoryModel> getFilteredAuditHistoryList(
            List<UTMReservationAuditHistoryModel> reservationAuditHistoryModels) {
        // Builds a new list and leaves the input list unchanged; kept entries stay in their
        // original order.
        List<UTMReservationAuditHistoryModel> filteredAuditHistoryModel = new ArrayList<>();

        for (UTMReservationAuditHistoryModel reservationAuditHistoryModel : reservationAuditHistoryModels) {
            boolean shouldAddInTheList = true;

            // Entries whose EXTERNAL_VIEW_S is "E" in any case are dropped first. Then, because &&
            // binds tighter than ||, an entry is dropped if it is null or if all five fields (old
            // value, new value, field, notes, creation time) are empty; any one non-empty field
            // keeps it.
            if (reservationAuditHistoryModel != null && reservationAuditHistoryModel.getEXTERNAL_VIEW_S() != null
                    && reservationAuditHistoryModel.getEXTERNAL_VIEW_S().equalsIgnoreCase("E")) {

                shouldAddInTheList = false;

            } else if (reservationAuditHistoryModel == null
                    || CommonUtils.isAllNullOrEmpty(reservationAuditHistoryModel.getOLD_VALUE_N()) &&
                    CommonUtils.isAllNullOrEmpty(reservationAuditHistoryModel.getNEW_VALUE_N()) &&
                    CommonUtils.isAllNullOrEmpty(reservationAuditHistoryModel.getFIELD_N()) &&
                    CommonUtils.isAllNullOrEmpty(reservationAuditHistoryModel.getNOTES_X()) &&
                    CommonUtils.isAllNullOrEmpty(reservationAuditHistoryModel.getCREATION_TS())) {

                shouldAddInTheList = false;
            }
            if (shouldAddInTheList) {
                filteredAuditHistoryModel.add(reservationAuditHistoryModel);
            }
        }
        return filteredAuditHistoryModel;

    }

    /**
     * Returns the top heading for location or route list.
     *
     * @param displayName
     * @param stateCode
     * @return
     */
    public static String getTopHeadingNameForList(String displayName, String stateCode) {

        // Appends the state code in parentheses after a non-empty display name, or alone without
        // them: ("Name", "ST") gives "Name (ST)" and (null, "ST") gives "ST".
        StringBuilder sb = new StringBuilder();

        if (!CommonUtils.isAllNullOrEmpty(displayName)) {
            sb.append(displayName.trim());
        }

        if (!CommonUtils.isAllNullOrEmpty(stateCode)) {

            boolean isToAddParanthesis = false;

            if (sb.toString().length() > 0) {
                isToAddParanthesis = true;
            }

            if (isToAddParanthesis) {
                sb.append(" ");
                sb.append("(");
            }

            sb.append(stateCode.trim());

            if (isToAddParanthesis) {
                sb.append(")");
            }
        }

        return sb.toString();
    }

    /**
     * Returns the second heading depending upon the fieldOneText and fieldtwoText.
     *
     * @param fieldOneText
     * @param fieldTwoText
     * @return
     */
    public static String getSecondHeadingForList(String fieldOneText, String fieldTwoText) {
        StringBuilder sb = new StringBuilder();

        if (!CommonUtils.isAllNullOrEmpty(fieldOneText)) {
            sb.append(fieldOneText.trim());
        }

        // The second field is dropped when the first is empty, so ("", "X") gives "" rather than
        // "X".
        if (sb.length() > 0 && !CommonUtils.isAllNullOrEmpty(fieldTwoText)) {
            sb.append(", ");
            sb.append(fieldTwoText.trim());
        }

        return sb.toString();
    }

    /**
     * Blocks input that matches one of the special characters.
     */
    public static InputFilter specialCharacterFilter = new InputFilter() {
        // Holds no per-field state, so the one static instance can be attached to any number of
        // fields.
        String blockCharacterSet = "@~#^|$%&*!(){}[]<>?/,:;+=";

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // InputFilter treats null as accept and "" as reject. The test asks whether the whole
            // inserted text occurs inside blockCharacterSet, so typing "@" or "()" is rejected
            // while "a@" is not; a deletion passes an empty source, and returning "" leaves it as
            // a deletion.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }

    };

    /**
     * Short description method to set the colour of different Request type
     * in reservation screen
     *
     * @param orderStatus
     */
    public static void setShortImageOfRequestType(Context context, String orderStatus,
                                                  CustomTextView reservationTypeShortDesc, CustomTextView reservationTypeDesc) {
        // Picks the short label, badge colour and optional long label from the status, matching
        // named keys ignoring case; reservationTypeDesc may be null and is then left alone.
        Resources res = context.getResources();
        if (orderStatus != null) {
            if (orderStatus.equalsIgnoreCase(OrderStatusType.ACTIVATED.getKey())) {
                reservationTypeShortDesc
                        .setText(res.getString(R.string.utm_reservation_activated_short_form));
                reservationTypeShortDesc.setBackgroundColor(res.
                        getColor(R.color.reservation_legend_activated));

                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText(OrderStatusType.ACTIVATED.getValueResId());
                }
            } else if (orderStatus.equalsIgnoreCase(OrderStatusType.SCHEDULED.getKey())) {

                reservationTypeShortDesc
                        .setText(res.getString(R.string.utm_reservation_scheduled_short_form));
                reservationTypeShortDesc.setBackgroundColor(res.getColor
                        (R.color.reservation_legend_scheduled));

                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText(OrderStatusType.SCHEDULED.getValueResId());
                }
            } else if (orderStatus.equalsIgnoreCase(OrderStatusType.COMPLETED.getKey())) {
                reservationTypeShortDesc
                        .setText(res.getString(R.string.utm_reservation_completed_short_form));
                reservationTypeShortDesc.setBackgroundColor(res.getColor
                        (R.color.reservation_legend_completed));
                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText(OrderStatusType.COMPLETED.getValueResId());
                }
            } else if (orderStatus.equalsIgnoreCase(OrderStatusType.LOADED.getKey())) {
                reservationTypeShortDesc
                        .setText(res.getString(R.string.utm_reservation_loaded_short_form));
                reservationTypeShortDesc.setBackgroundColor(res.getColor
                        (R.color.reservation_legend_loaded));

                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText(OrderStatusType.LOADED.getValueResId());
                }
            } else if (orderStatus.equalsIgnoreCase(OrderStatusType.INCOMPLETE.getKey())) {
                reservationTypeShortDesc
                        .setText(res.getString(R.string.utm_reservation_incompleted_short_form));
                reservationTypeShortDesc.setBackgroundColor(res.getColor
                        (R.color.reservation_legend_incompleted));

                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText(OrderStatusType.INCOMPLETE.getValueResId());
                }
            } else if (orderStatus.equalsIgnoreCase(OrderStatusType.DELETED.getKey())
                    || orderStatus.equalsIgnoreCase(DEL)) {

                reservationTypeShortDesc
                        .setText(res.getString(R.string.utm_reservation_deleted_short_form));
                reservationTypeShortDesc.setBackgroundColor(res.getColor
                        (R.color.reservation_legend_deleted));

                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText(OrderStatusType.DELETED.getValueResId());
                }

            } else if (isReservationTypeRequest(orderStatus)) {

                // Request codes are checked after the named statuses and case-sensitively, so
                // "rcv" falls through to the blank badge.
                reservationTypeShortDesc
                        .setText(res.getString(R.string.utm_reservation_requested_short_form));
                reservationTypeShortDesc.setBackgroundColor(res
                        .getColor(R.color.reservation_legend_requested));

                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText(R.string.utm_reservation_requested);
                }

            } else {

                // Unknown statuses, like a null status below, clear both labels and paint the
                // badge white.
                reservationTypeShortDesc.setText("");
                reservationTypeShortDesc.setBackgroundColor(res
                        .getColor(R.color.white));

                if (reservationTypeDesc != null) {
                    reservationTypeDesc.setText("");
                }

            }
        } else {

            reservationTypeShortDesc.setText("");
            reservationTypeShortDesc.setBackgroundColor(res
                    .getColor(R.color.white));

            if (reservationTypeDesc != null) {
                reservationTypeDesc.setText("");
            }

        }

    }

    /**
     * Starts the reservation activity and clear its top.
     *
     * @param activity
     */
    public static void startReservationActivityClearTop(AbstractBaseActivity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing UTMReservationActivity in the task forward
        // and closes every activity above it.
        Intent intent = new Intent(activity, UTMReservationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // finish ends the calling activity as well, so back navigation does not return to it.
        activity.finish();
    }

    /**
     * Checks whether the value has changed.
     *
     * @param oldValue
     * @param newValue
     * @return
     */
    public static boolean isValueChanged(String oldValue, String newValue) {

        // True when exactly one side is empty, or both are non-empty and differ ignoring case:
        // ("", "x") and ("a", "b") are changes, while ("abc", "ABC") and (null, "") are not.
        if ((!CommonUtils.isAllNullOrEmpty(oldValue)
                && !CommonUtils.isAllNullOrEmpty(newValue)
                && !oldValue
                .equalsIgnoreCase(newValue))
                || (CommonUtils.isAllNullOrEmpty(oldValue) && (!CommonUtils
                .isAllNullOrEmpty(newValue)))
                || (!CommonUtils.isAllNullOrEmpty(oldValue) && (CommonUtils
                .isAllNullOrEmpty(newValue)))) {
            return true;
        }
        return false;
    }

    /**
     * Sorts the grain reservation list according to load date and request
     * number.
     *
     * @param grainReservationList
     * @return
     */
    public static List<UTMReservationViewDetailModel> sortReservationList(List<UTMReservationViewDetailModel> grainReservationList) {

        /**
         * Sort the list here according to request number
         */
        Collections.sort(grainReservationList,
                UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);

        // The list is wrapped under one placeholder key to reuse the map-based sorter; that sorter
        // clears and refills the same list object, so grainReservationList itself ends in the
        // grouped order.
        Map<String, List<UTMReservationViewDetailModel>> passedResMap = new LinkedHashMap<String, List<UTMReservationViewDetailModel>>();
        passedResMap.put("KEY", grainReservationList);

        Map<String, List<UTMReservationViewDetailModel>> sortedMap = sortGrainReservationList(passedResMap);

        List<UTMReservationViewDetailModel> finaList = new ArrayList<UTMReservationViewDetailModel>();
        // Copying into a new list means later changes to the returned list do not touch
        // grainReservationList.
        finaList.addAll(sortedMap.get("KEY"));

        return finaList;
    }

    /**
     * Sorts the grain reservation list according to load date and request
     * number.
     *
     * @param grainReservationMap
     * @return
     */
    public static Map<String, List<UTMReservationViewDetailModel>> sortGrainReservationList(
            Map<String, List<UTMReservationViewDetailModel>> grainReservationMap) {
        // For each key, buckets entries by status, then rebuilds that key's list in the fixed
        // order requests, ACTIVATED, SCHEDULED, LOADED, INCOMPLETE, COMPLETED, DELETED; within a
        // bucket entries are sorted by load date, with request number breaking ties.
        Map<String, List<UTMReservationViewDetailModel>> resultMap = new LinkedHashMap<>();

        Set<String> keys = grainReservationMap.keySet();
        List<UTMReservationViewDetailModel> valueListForSameKey;

        // keySet iteration follows the input map's own ordering; for a LinkedHashMap input that is
        // insertion order.
        for (String key : keys) {

            valueListForSameKey = grainReservationMap.get(key);

            Map<String, List<UTMReservationViewDetailModel>> resStatusTypeMap = new LinkedHashMap<>();
            for (UTMReservationViewDetailModel utmReservationViewModel : valueListForSameKey) {

                // Status comparisons here use case-sensitive equals except for DEL, whereas
                // setShortImageOfRequestType ignores case for all named keys.
                if (!CommonUtils.isAllNullOrEmpty(utmReservationViewModel
                        .getORD_STATUS_C())) {

                    // A fresh list is used for a status seen for the first time; otherwise it is
                    // replaced by the existing bucket, and put stores that same list again.
                    List<UTMReservationViewDetailModel> reservationViewModelList = new ArrayList<>();

                    if (isReservationTypeRequest(utmReservationViewModel
                            .getORD_STATUS_C())) {

                        // Requests are grouped under the local key "REQ"; the other groups use
                        // their OrderStatusType key.
                        if (resStatusTypeMap.containsKey("REQ")) {
                            reservationViewModelList = resStatusTypeMap
                                    .get("REQ");
                        }
                        reservationViewModelList.add(utmReservationViewModel);
                        resStatusTypeMap.put("REQ", reservationViewModelList);
                    }

                    else if (utmReservationViewModel.getORD_STATUS_C().equals(
                            OrderStatusType.ACTIVATED.getKey())) {

                        if (resStatusTypeMap.containsKey(OrderStatusType.ACTIVATED.getKey())) {
                            reservationViewModelList = resStatusTypeMap
                                    .get(OrderStatusType.ACTIVATED.getKey());
                        }
                        reservationViewModelList.add(utmReservationViewModel);
                        resStatusTypeMap.put(OrderStatusType.ACTIVATED.getKey(),
                                reservationViewModelList);
                    }
                    // Move scheduled before incomplete
                    else if (utmReservationViewModel.getORD_STATUS_C().equals(
                            OrderStatusType.SCHEDULED.getKey())) {

                        if (resStatusTypeMap.containsKey(OrderStatusType.SCHEDULED.getKey())) {
                            reservationViewModelList = resStatusTypeMap
                                    .get(OrderStatusType.SCHEDULED.getKey());
                        }
                        reservationViewModelList.add(utmReservationViewModel);
                        resStatusTypeMap.put(OrderStatusType.SCHEDULED.getKey(),
                                reservationViewModelList);
                    } else if (utmReservationViewModel.getORD_STATUS_C().equals(
                            OrderStatusType.LOADED.getKey())) {

                        if (resStatusTypeMap.containsKey(OrderStatusType.LOADED.getKey())) {
                            reservationViewModelList = resStatusTypeMap
                                    .get(OrderStatusType.LOADED.getKey());
                        }
                        reservationViewModelList.add(utmReservationViewModel);
                        resStatusTypeMap.put(OrderStatusType.LOADED.getKey(),
                                reservationViewModelList);
                    } else if (utmReservationViewModel.getORD_STATUS_C().equals(
                            OrderStatusType.INCOMPLETE.getKey())) {

                        if (resStatusTypeMap.containsKey(OrderStatusType.INCOMPLETE.getKey())) {
                            reservationViewModelList = resStatusTypeMap
                                    .get(OrderStatusType.INCOMPLETE.getKey());
                        }
                        reservationViewModelList.add(utmReservationViewModel);
                        resStatusTypeMap.put(
                                OrderStatusType.INCOMPLETE.getKey(),
                                reservationViewModelList);
                    } else if (utmReservationViewModel.getORD_STATUS_C().equals(
                            OrderStatusType.COMPLETED.getKey())) {

                        if (resStatusTypeMap.containsKey(OrderStatusType.COMPLETED.getKey())) {
                            reservationViewModelList = resStatusTypeMap
                                    .get(OrderStatusType.COMPLETED.getKey());
                        }
                        reservationViewModelList.add(utmReservationViewModel);
                        resStatusTypeMap.put(OrderStatusType.COMPLETED.getKey(),
                                reservationViewModelList);
                    } else if (utmReservationViewModel.getORD_STATUS_C().equals(
                            OrderStatusType.DELETED.getKey()) ||
                            utmReservationViewModel.getORD_STATUS_C().
                                    equalsIgnoreCase(DEL)) {

                        if (resStatusTypeMap.containsKey(OrderStatusType.DELETED.getKey())) {
                            reservationViewModelList = resStatusTypeMap
                                    .get(OrderStatusType.DELETED.getKey());
                        }
                        reservationViewModelList.add(utmReservationViewModel);
                        resStatusTypeMap.put(OrderStatusType.DELETED.getKey(),
                                reservationViewModelList);
                    }

                }

            }

            // Clears the caller's own list before refilling it, so the result map holds the same
            // list objects as the input. Entries with an empty status, or one matching no group,
            // sit in no bucket and are not added back.
            valueListForSameKey.clear();

            List<UTMReservationViewDetailModel> requestedList;
            List<UTMReservationViewDetailModel> activatedList;
            List<UTMReservationViewDetailModel> incompletedList;
            List<UTMReservationViewDetailModel> scheduledList;
            List<UTMReservationViewDetailModel> completedList;
            List<UTMReservationViewDetailModel> deletedList;
            List<UTMReservationViewDetailModel> loadedList;

            // Buckets in resStatusTypeMap follow first appearance, so the fixed group order comes
            // from the sequence of these checks, not from the map.
            if (resStatusTypeMap.containsKey("REQ")) {

                requestedList = resStatusTypeMap.get("REQ");
                // Sorting by request number first and then by load date with the stable
                // Collections.sort leaves load date as the main order and request number as the
                // tie-breaker.
                Collections.sort(requestedList,
                        UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);
                Collections.sort(requestedList,
                        UTMReservationViewDetailModel.COMPARE_BY_LOAD_DATE);

                valueListForSameKey.addAll(requestedList);

            }
            if (resStatusTypeMap.containsKey(OrderStatusType.ACTIVATED.getKey())) {

                activatedList = resStatusTypeMap.get(OrderStatusType.ACTIVATED
                        .getKey());
                Collections.sort(activatedList,
                        UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);
                Collections.sort(activatedList,
                        UTMReservationViewDetailModel.COMPARE_BY_LOAD_DATE);
                valueListForSameKey.addAll(activatedList);
            }
            if (resStatusTypeMap.containsKey(OrderStatusType.SCHEDULED.getKey())) {

                scheduledList = resStatusTypeMap.get(OrderStatusType.SCHEDULED
                        .getKey());
                Collections.sort(scheduledList,
                        UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);
                Collections.sort(scheduledList,
                        UTMReservationViewDetailModel.COMPARE_BY_LOAD_DATE);
                valueListForSameKey.addAll(scheduledList);
            }
            if (resStatusTypeMap.containsKey(OrderStatusType.LOADED.getKey())) {

                loadedList = resStatusTypeMap.get(OrderStatusType.LOADED
                        .getKey());
                Collections.sort(loadedList,
                        UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);
                Collections.sort(loadedList,
                        UTMReservationViewDetailModel.COMPARE_BY_LOAD_DATE);
                valueListForSameKey.addAll(loadedList);
            }
            if (resStatusTypeMap.containsKey(OrderStatusType.INCOMPLETE.getKey())) {

                incompletedList = resStatusTypeMap
                        .get(OrderStatusType.INCOMPLETE.getKey());
                Collections
                        .sort(incompletedList,
                                UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);
                Collections.sort(incompletedList,
                        UTMReservationViewDetailModel.COMPARE_BY_LOAD_DATE);
                valueListForSameKey.addAll(incompletedList);
            }

            if (resStatusTypeMap.containsKey(OrderStatusType.COMPLETED.getKey())) {

                completedList = resStatusTypeMap.get(OrderStatusType.COMPLETED
                        .getKey());
                Collections.sort(completedList,
                        UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);
                Collections.sort(completedList,
                        UTMReservationViewDetailModel.COMPARE_BY_LOAD_DATE);
                valueListForSameKey.addAll(completedList);
            }
            // Deleted entries, including those with the DEL code, are appended last.
            if (resStatusTypeMap.containsKey(OrderStatusType.DELETED.getKey())) {

                deletedList = resStatusTypeMap
                        .get(OrderStatusType.DELETED.getKey());
                Collections
                        .sort(deletedList,
                                UTMReservationViewDetailModel.COMPARE_BY_REQUEST_NUMBER);
                Collections.sort(deletedList,
                        UTMReservationViewDetailModel.COMPARE_BY_LOAD_DATE);
                valueListForSameKey.addAll(deletedList);
            }

            // Each key keeps its input position in resultMap because resultMap is a LinkedHashMap
            // filled in iteration order.
            resultMap.put(key, valueListForSameKey);
        }

        return resultMap;
    }

    /**
     * Enables the edit text view.
     */
    public static void enableEditTextView(Context context, CustomTextView editTextView) {
        // Sets the enabled state, edit label, left-side ic_edit icon and clickable colour together
        // so the view both looks and acts active.
        editTextView.setEnabled(true);
        editTextView
                .setText(context
                        .getResources()
                        .getString(
                                R.string.utm_reservation_edit_label));

        editTextView
                .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_edit, 0, 0, 0);
        editTextView.setTextColor(context.getResources()
                .getColor(R.color.text_clickable));
    }

    /**
     * Enables the add text view.
     */
    public static void enableAddTextView(Context context, CustomTextView addTextView) {
        // Same steps as enableEditTextView, but with the add label and the ic_add_blue icon.
        addTextView.setEnabled(true);
        addTextView
                .setText(context
                        .getResources()
                        .getString(
                                R.string.utm_reservation_add_label));

        addTextView
                .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_add_blue, 0, 0, 0);
        addTextView.setTextColor(context.getResources()
                .getColor(R.color.text_clickable));
    }

    /**
     * Gets first valid contract.
     *
     * @param contractList
     * @return
     */
    public static UTMReservationContractInfoModel getFirstValidContract(List<UTMReservationContractInfoModel> contractList) {

        // Returns the first contract in list order whose expiry check passes, or null when the
        // list is empty or every contract is expired; contractList must not be null.
        for (UTMReservationContractInfoModel contract : contractList) {
            if (!isContractExpired(contract.getExpiryDate())) {
                return contract;
            }
        }
        return null;
    }

    /**
     * Checks if contract is expired
     * @param contractExpiryDate
     * @return
     */
    public static boolean isContractExpired(String contractExpiryDate) {

        // A null or empty expiry date counts as not expired.
        if (!CommonUtils.isAllNullOrEmpty(contractExpiryDate)) {
            String formattedDate = CommonUtils.parseTimeZoneDate(contractExpiryDate);
            // Both the expiry and today are reduced to dd MMM yyyy, dropping the time of day so
            // the comparison works on whole days.
            String contractExpiryReservationDate = DateUtils.convertDateFormatToAnotherDateFormat
                    (
                            formattedDate,
                            CommonConstants.DEFAULT_DATE_FORMAT_STRING,
                            "dd MMM yyyy");

            Date test = DateUtils.getDate(contractExpiryReservationDate, "dd MMM yyyy");

            Date todayDate = DateUtils.getTodayDate("dd MMM yyyy");

            Date todayDateInDate = DateUtils.convertDateFormatToAnotherDateFormat(todayDate,
                    "dd MMM yyyy");

            // A negative hour difference from DateUtils.housDiff(today, expiry) marks the contract
            // expired; a result of zero or more does not.
            int housDiff = DateUtils.housDiff(todayDateInDate, test);
            if (housDiff < 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

}
