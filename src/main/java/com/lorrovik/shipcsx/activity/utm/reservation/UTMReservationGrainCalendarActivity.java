/*
 * Shows a month calendar of grain reservations for the commodity, consignee and module that
 * earlier screens put in the cache. onCreate reads those selections, builds a two-entry month list
 * (current and next month), stores the current month as the selected month and as the start month,
 * and then asks the service manager for the number of days. When that answer arrives,
 * onNoOfDaysResponse stores it as hours in a static field and requests the reservation list.
 * onReservationListResponse flattens the result set, and setUpCalendar groups the selected month's
 * reservations by day into the grid adapter. State moves between screens through cacheManager keys
 * and the two public static flags; onResume re-reads the selected month from the cache and
 * rebuilds the grid once data exists.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationGrainCalendarGridAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationMonthModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationNoOfDaysResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationListResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as both service-manager listeners so the two network answers come back through
 * onNoOfDaysResponse and onReservationListResponse.
 */
public class UTMReservationGrainCalendarActivity extends AbstractBaseActivity implements View.OnClickListener, UTMReservationCommonServiceManager.UTMReservationListListener, UTMReservationCommonServiceManager.UTMReservationGetNoOfDaysListener {

    private CustomTextView mTvConsigneeName, mTvMonthName, mTvEditMonth;
    private GridView mGridView;
    private UTMReservationGrainCalendarGridAdapter mCalendarAdapter;
    private UTMReservationCommonServiceManager mCommonServiceManager;
    /**
     * Stays null until the first list response; refreshMonthCalendar uses that null to skip
     * building the grid.
     */
    private List<UTMReservationViewDetailModel> mReservationList;
    private UTMModule mSelectedModule;
    private UTMReservationUserSelectedModel mUserSelectedModel;
    private LinearLayout mLayoutRoot;
    /**
     * The current-month entry made in setMonthList; every reservation fetch uses it as fromDate,
     * whatever month is picked later.
     */
    private UTMReservationMonthModel mStartMonth;
    private List<UTMReservationMonthModel> mViewMonthList;
    private final String LOG_TAG = UTMReservationGrainCalendarActivity.class.getName();
    /**
     * Checked and reset in onResume; when true, a new reservation list is fetched on the next
     * resume.
     */
    public static boolean isToReloadData;
    /**
     * Reset to false in init; when true, onBackPressed asks for confirmation before leaving.
     */
    public static boolean isMonthChanged;

    /**
     * Keys are day-of-month numbers without a leading zero, for example "5", each mapped to that
     * day's reservations.
     */
    private Map<String, List<UTMReservationViewDetailModel>> eventsPerDayMap;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceStateOverridden) {
        super.onCreateOverridden(savedInstanceStateOverridden);
        // The cache must be read first because later steps dereference mUserSelectedModel; views
        // must be bound before setMonthListForViewReservation, which writes to mTvMonthName.
        getValuesFromCache();
        initCommonServiceManager();
        init();
        initViewHolder();
        setListeners();
        // Puts the current month under UTM_RESERVATION_SELECTED_MONTH_KEY, which
        // refreshMonthCalendar reads in the onResume that follows onCreate.
        setMonthListForViewReservation();
        displayData();

        // Fetch the number of days for the user; the reservation list is loaded once it arrives.
        mCommonServiceManager.fetchNumberOfDaysForUsers(mUserSelectedModel.getCommodityModel().getCommodity());
    }

    private void getValuesFromCache() {
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        mSelectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
    }

    private void initCommonServiceManager() {
        mCommonServiceManager = new UTMReservationCommonServiceManager(this);
        mCommonServiceManager.setUTMReservationListListener(this);
        mCommonServiceManager.setUTMReservationGetNoOfDaysListener(this);
    }

    private void init() {
        setContentView(R.layout.utm_reservation_grain_calendar_view);
        setTitle(R.string.utm_reservation_calendar_title);
        setDefaultBackButton(R.string.back);
        UTMReservationGrainCalendarActivity.isMonthChanged = false;
    }

    private void initMonthModel() {
        UTMReservationMonthModel model = new UTMReservationMonthModel();
        model.setMonthName(DateUtils.getFormattedDateFromDateObj(DateUtils.getTodayDate("MMM yyyy"), "MMMM yyyy"));
        mUserSelectedModel.setMonthModel(model);
        mTvMonthName.setText(model.getMonthName().replace(" ", ", "));
    }

    private void initViewHolder() {
        mTvConsigneeName = (CustomTextView) findViewById(R.id.tv_consignee_name_label);
        mTvMonthName = (CustomTextView) findViewById(R.id.tv_month_val);
        mGridView = (GridView) findViewById(R.id.gridview_calendar);
        mTvEditMonth = (CustomTextView) findViewById(R.id.tv_edit_month);
        mLayoutRoot = (LinearLayout) findViewById(R.id.rootlayout);
        // The root stays hidden until a reservation list response decides whether to show the
        // calendar.
        mLayoutRoot.setVisibility(View.GONE);
        mTvEditMonth.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        mTvEditMonth.setOnClickListener(this);
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Runs on every resume, including the first one after onCreate; at that point
        // mReservationList is still null, so only the month label is updated.
        refreshMonthCalendar();
        if (isToReloadData) {
            isToReloadData = false;
            invokeGetReservationListService();
        }
    }

    private void refreshMonthCalendar() {
        // Reads the month stored under this key; setMonthList first fills it with the current
        // month, and it is then copied into the user selection so setUpCalendar filters by it.
        UTMReservationMonthModel monthModel = (UTMReservationMonthModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
        // Set in User Selected Cache.
        mUserSelectedModel.setMonthModel(monthModel);

        String pickedMonth = CommonUtils.toCamelCase(monthModel.getMonthName());
        mTvMonthName.setText(pickedMonth);

        // If we have data from back end, then load the calendar with the data.
        if (mReservationList != null) {
            setUpCalendar();
        }
    }

    private void displayData() {
        final UTMReservationConsigneeModel consigneeModel = mUserSelectedModel.getConsigneeModel();
        final String fullName = consigneeModel.getLocationFullName();
        final String facilityName = consigneeModel.getFacilityName();
        final String locationCity333 = consigneeModel.getLocationCity333();
        final String locationState = consigneeModel.getLocationState();
        final String concatenatedName = UTMReservationUtils.getDisplayNameFormatted(fullName, facilityName, locationCity333, locationState);
        mTvConsigneeName.setText(concatenatedName.trim());
    }

    /**
     * true gives the month in the user selection and false gives the start month; the label form
     * "Name, Year" becomes "Name Year", matching the "MMMM yyyy" text that setUpCalendar compares
     * against.
     */
    private String getSelectedMonthYear(boolean isFromCache) {
        String selectedMonthYear;
        if (isFromCache) {
            selectedMonthYear = mUserSelectedModel.getMonthModel().getMonthName();
        } else {
            selectedMonthYear = mStartMonth.getMonthName();
        }
        return selectedMonthYear.replace(", ", " ");
    }

    private void setUpCalendar() {
        String selectMonthYear = getSelectedMonthYear(true);
        // Keep only the reservations from mReservationList that fall in the above selected Month and Year
        List<UTMReservationViewDetailModel> tempList = new ArrayList<UTMReservationViewDetailModel>();
        for (UTMReservationViewDetailModel detailModel : mReservationList) {
            // Turns each estimated delivery date from yyyy-MM-dd into full month name plus year
            // and compares it case-insensitively with the selected month, so reservations from
            // other months are dropped.
            String reservationMonthYear = DateUtils.convertDateFormatToAnotherDateFormat(detailModel.getORD_EST_DELV_DATE(), "yyyy-MM-dd", "MMMM yyyy");
            if (reservationMonthYear.equalsIgnoreCase(selectMonthYear)) {
                tempList.add(detailModel);
            }
        }
        eventsPerDayMap = new LinkedHashMap<String, List<UTMReservationViewDetailModel>>();

        for (UTMReservationViewDetailModel model : tempList) {
            // The two-digit day is parsed to an int so that "05" becomes the key "5".
            int date = Integer.parseInt(DateUtils.convertDateFormatToAnotherDateFormat(model.getORD_EST_DELV_DATE(), "yyyy-MM-dd", "dd"));
            final String datetime = String.valueOf(date);
            List<UTMReservationViewDetailModel> detailModelList;
            // Several reservations on the same day share one list; putting the existing list back
            // leaves the same entry in place.
            if (eventsPerDayMap.containsKey(datetime)) {
                detailModelList = eventsPerDayMap.get(datetime);
            } else {
                detailModelList = new ArrayList<UTMReservationViewDetailModel>();

            }
            detailModelList.add(model);
            eventsPerDayMap.put(datetime, detailModelList);
        }

        // The map is replaced by the utility's sorted version before it reaches the adapter.
        eventsPerDayMap = UTMReservationUtils.sortGrainReservationList(eventsPerDayMap);

        // Yields a date inside the selected month; when that month is the current month, it is
        // swapped for the current date so the adapter gets today.
        Date now = DateUtils.getDate(selectMonthYear, "MMM yyyy");
        // If we are in the current month, then set the calendar to show todays date selected.
        if (DateUtils.isDateInCurrentMonth(now)) {
            now = new Date();
        }

        mCalendarAdapter = new UTMReservationGrainCalendarGridAdapter(this, now, eventsPerDayMap, true, isViewReservation());
        mGridView.setAdapter(mCalendarAdapter);
        // Resizes the grid to fit its content after the adapter is set.
        UTMReservationUtils.setWrapGridViewContent(this, mGridView, false);
    }

    private boolean isViewReservation() {
        return mSelectedModule.equals(UTMModule.VIEW_RESERVATION);
    }

    private void setMonthListForViewReservation() {
        mViewMonthList = new ArrayList<UTMReservationMonthModel>();
        // Get current month and year and add the next 1 month to it
        Calendar calendar = Calendar.getInstance();
        final int CURRENT_YEAR = calendar.get(Calendar.YEAR);
        final int CURRENT_MONTH = calendar.get(Calendar.MONTH);
        // END_MONTH is one past the current month and can reach 12 in December; setMonthList wraps
        // it.
        final int END_MONTH = CURRENT_MONTH + 1;
        setMonthList(CURRENT_MONTH, END_MONTH, CURRENT_YEAR, mViewMonthList);
    }

    private void setMonthList(final int CURRENT_MONTH, final int END_MONTH, final int CURRENT_YEAR, List<UTMReservationMonthModel> list) {
        for (int month = CURRENT_MONTH; month <= END_MONTH; month++) {
            final int year;
            final int nextMonthIndex;
            // Month indexes above 11 roll into the next year: with CURRENT_MONTH 11, index 12
            // becomes index 0 and the year increases by one.
            if (month > 11) {
                nextMonthIndex = month % 12;
                year = CURRENT_YEAR + 1;
            } else {
                nextMonthIndex = month;
                year = CURRENT_YEAR;
            }
            // The month name is looked up in ServerConstants.UTM_RESERVATION_MONTH by its
            // zero-based index as a string, "0" to "11".
            final String nextMonthText = CommonUtils.toCamelCase(ServerConstants.UTM_RESERVATION_MONTH.get(String.valueOf(nextMonthIndex)));
            UTMReservationMonthModel model = new UTMReservationMonthModel();
            model.setMonthName(CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", nextMonthText.trim(), String.valueOf(year)));
            // The label ends up showing the last entry, the next month, until onResume sets it
            // from the cached selected month.
            mTvMonthName.setText(model.getMonthName());
            // If it is the current month, mark it as checked.
            if (month == CURRENT_MONTH) {
                model.setIsChecked(true);
                // Put as the current selected month in cache
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_MONTH_KEY", model);
                mUserSelectedModel.setMonthModel(model);
                mStartMonth = model;
            }
            list.add(model);
        }
    }

    private void editMonthClicked() {
        // Put the month list in cache
        cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", mViewMonthList);
        invokeIntent(UTMReservationSelectMonthActivity.class);
    }

    @Override
    public void onBackPressed() {
        // While a month change is pending, the cache is cleared and the screen left only from the
        // alert's click listener.
        if(isMonthChanged){
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isMonthChanged = false;
                    clearCache();
                    UTMReservationGrainCalendarActivity.super.onBackPressed();
                }
            });
        }else{
            clearCache();
            super.onBackPressed();
        }
    }

    private void clearCache() {
        // Remove the data cached in cache that will be using in this flow
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_MONTH_LIST_KEY");
    }

    /**
     * Caches the tapped day's reservations, the start month and the day string, then opens the
     * grain list screen.
     */
    public void calendarDateClickEvent(String date, List<UTMReservationViewDetailModel> list) {
        // Save the details in cache
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_LIST_KEY", list);
        cacheManager.putToCache("UTM_RESERVATION_GRAIN_START_MONTH_KEY", mStartMonth);
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY", date);
        invokeIntent(UTMReservationGrainViewListActivity.class);
    }

    private void invokeGetReservationListService() {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        // Missing destination or consignee models are sent as empty strings.
        String destination = mUserSelectedModel.getDestinationModel() != null ? mUserSelectedModel.getDestinationModel().getProfileId() : "";
        String consignee = mUserSelectedModel.getConsigneeModel() != null ? mUserSelectedModel.getConsigneeModel().getProfileId() : "";
        // Always the start month with its comma removed, so the request covers the fetch from the
        // current month.
        String fromDate = getSelectedMonthYear(false);
        final boolean isViewReservation = mSelectedModule.equals(UTMModule.VIEW_RESERVATION);
        final boolean isCreateRequest = mSelectedModule.equals(UTMModule.CREATE_REQUEST);
        mCommonServiceManager.fetchReservationsList(commodity, destination, consignee, fromDate, isViewReservation, isCreateRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_month:
                editMonthClicked();
                break;
        }

    }

    @Override
    public void onReservationListResponse(UTMReservationReservationListResponseModel responseModel) {
        // Rebuilt from scratch on each response, in the iteration order of the result set's key
        // set.
        mReservationList = new ArrayList<UTMReservationViewDetailModel>();
        for (String key : responseModel.getResultSet().keySet()) {
            mReservationList.add(responseModel.getResultSet().get(key));
        }

        // Show the calendar unless viewing reservations returned no data
        boolean isAllValuesSelected = isViewReservation() && mReservationList.isEmpty() ? false : true;
        if (isAllValuesSelected) {
            mLayoutRoot.setVisibility(View.VISIBLE);
            setUpCalendar();
        } else {
            // Show alert
            showAlert(getString(R.string.utm_reservation_no_data), true);
        }
    }

    @Override
    public void onNoOfDaysResponse(UTMReservationNoOfDaysResponseModel responseModel) {
        try {
            // A non-numeric value throws NumberFormatException, which is caught; the error is
            // logged, a generic alert is shown and the reservation list is never requested. For
            // example, "3" days becomes 72 hours.
            int timePeriod = Integer.parseInt(responseModel.getNumberOfDays());
            // Convert to hours
            timePeriod = timePeriod * 24;
            // The hours go to the internal-user or external-user static period depending on the
            // logged-in user.
            if (user.isInternal()) {
                UTMReservationUtils.INT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD = timePeriod;
            } else {
                UTMReservationUtils.EXT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD = timePeriod;
            }
            onGetNoOfDaysResponse();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
            showAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * Runs only after the number of days was stored, so the reservation list fetch always follows
     * it.
     */
    private void onGetNoOfDaysResponse() {
        // By default it will open the Current month in the dropdown
        // Hence, we can invoke the service by default here.
        invokeGetReservationListService();
    }
}
