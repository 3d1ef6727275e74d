/*
 * Builds the day cells of a one-month calendar grid and binds each cell to the reservation totals
 * for that day. The constructor reads the month and year from the given date. printMonth then
 * fills a list of "day-COLOUR-monthName-year" strings: grey cells from the previous month up to
 * the first weekday, one cell for each day of the month, and grey cells from the next month
 * padding the last week. getView splits each string, looks up the day number in the events map and
 * shows order and car counts. When clicks are enabled, tapping a non-grey day far enough ahead of
 * today asks the calendar activity to open its add-request dialog for that day.
 */
package com.lorrovik.shipcsx.activity.utm.reservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationCalendarActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCalendarInfoModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UTMReservationCalendarGridAdapter extends BaseAdapter {

    /**
     * days with events
     */
    private List<String> list;
    /**
     * current context
     */
    private UTMReservationCalendarActivity activity;
    /**
     * days in month
     */
    private int daysInMonth;

    /**
     * current day of month
     */
    private int currentDayOfMonth;

    /**
     * current week day
     */
    private int currentWeekDay;

    /**
     * Kept as each row's tag so reused rows skip findViewById.
     */
    public class CalendarViewHolder {
        public CustomTextView tvDate;
        public CustomTextView tvCapacity;
        public RelativeLayout layoutRoot;
    }


    /**
     * The date whose month is shown; printMonth also checks it to decide whether its day is
     * highlighted.
     */
    private Date dateObj;

    /**
     * days offset
     */
    private static final int DAY_OFFSET = 1;
    // days with events per month
    private Map<String, UTMReservationCalendarInfoModel> eventsPerMonthMap;
    /**
     * When false, getView attaches no click listener, so the grid only displays.
     */
    private boolean mIsOnClickEnable;
    /**
     * logged in user
     */
    private UserModel mUser;

    /**
     * constructor
     *
     * @param activity          current context
     * @param dateObj           Date object
     * @param eventsPerMonthMap any events for this month
     */
    public UTMReservationCalendarGridAdapter(UTMReservationCalendarActivity activity,
                                             Date dateObj,
                                             Map<String, UTMReservationCalendarInfoModel> eventsPerMonthMap,
                                             boolean isOnClickAble) {
        this.activity = activity;
        list = new ArrayList<String>();
        mIsOnClickEnable = isOnClickAble;
        this.dateObj = dateObj;
        // Calendar.MONTH is 0-based, hence the +1 before printMonth, which subtracts it again.
        Calendar mCal = Calendar.getInstance(Locale.getDefault());
        mCal.setTime(dateObj);
        int currentMonth = mCal.get(Calendar.MONTH) + 1;
        int currentYear = mCal.get(Calendar.YEAR);
        // This day number is the one printMonth may mark BLUE.
        setCurrentDayOfMonth(mCal.get(Calendar.DAY_OF_MONTH));
        setCurrentWeekDay(mCal.get(Calendar.DAY_OF_WEEK));
        // print month
        printMonth(currentMonth, currentYear);

        // set events data
        this.eventsPerMonthMap = eventsPerMonthMap;
        // The cached user decides which lead-time threshold applies, and it must be present before
        // a tap because the click handler calls isInternal on it.
        mUser = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
    }

    /**
     * @param i month index (0-11)
     * @return month name
     */
    private String getMonthAsString(int i) {
        // Month names become a field of each cell string, which getView splits on '-', so a name
        // must not contain '-'.
        return CommonConstants.UTM_RESERVATION_MONTHS[i];
    }

    private String getWeekDayAsString(int i) {
        return CommonConstants.UTM_RESERVATION_WEEKDAYS[i];
    }

    /**
     * Fixed table indexed 0-11; printMonth adds any leap day itself.
     */
    private int getNumberOfDaysOfMonth(int i) {
        return CommonConstants.daysOfMonth[i];
    }

    /**
     * @param position get day for this position
     * @return day
     */
    public String getItem(int position) {
        // Returns the raw cell string, such as "14-WHITE-<month name>-<year>".
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * prints month
     *
     * @param mm month
     * @param yy year
     */
    private void printMonth(int mm, int yy) {

        // The number of days to leave blank at
        // the start of this month.
        int trailingSpaces = 0;
        int leadSpaces = 0;
        int daysInPrevMonth = 0;
        int prevMonth = 0;
        int prevYear = 0;
        int nextMonth = 0;
        int nextYear = 0;

        // getting maximum days of current month.
        int currentMonth = mm - 1;
        getMonthAsString(currentMonth);
        // daysInMonth comes from the table for the 0-based index; a leap-year February gets its
        // extra day below.
        daysInMonth = getNumberOfDaysOfMonth(currentMonth);

        // Gregorian Calendar : MONTH(0-11) , DAY(1-31)
        GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);

        // Works out the neighbouring months, wrapping December to January of the next year and
        // January to December of the previous one. Only the previous month's length is needed, for
        // the leading cells.
        if (currentMonth == 11) {
            prevMonth = currentMonth - 1;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextYear = yy + 1;
            nextMonth = 0;
            prevYear = yy;
        } else if (currentMonth == 0) {
            prevMonth = 11;
            prevYear = yy - 1;
            nextYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 1;
        } else {
            prevMonth = currentMonth - 1;
            nextMonth = currentMonth + 1;
            nextYear = yy;
            prevYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
        }

        // Day of week (sun-sat)
        int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the value above counts the blank leading
        // cells, 0 for a month that starts on Sunday. In a leap year the extra day goes to
        // daysInMonth when mm is 2, or to daysInPrevMonth when mm is 3 so the leading cells end on
        // the 29th.
        if (cal.isLeapYear(cal.get(Calendar.YEAR)))
            if (mm == 2)
                daysInMonth++;
            else if (mm == 3)
                daysInPrevMonth++;

        // Trailing Days
        trailingSpaces = currentWeekDay;

        // Leading Days
        leadSpaces = trailingSpaces;

        // start by printing the first week
        int trailDays = 0;
        trailDays = leadSpaces;


        for (int i = 0; i < trailDays; i++) {
            // Example: a month starting on Wednesday has 3 leading cells; with a 30-day previous
            // month they read 28, 29 and 30 (30 - 3 + 1 + i), all GREY.
            int day = daysInPrevMonth - (trailDays) + 1 + i;
            list.add(String.valueOf(day) + "-GREY-" + getMonthAsString(prevMonth)
                    + "-" + prevYear);
        }
        // Print Days of this month
        for (int i = 1; i <= daysInMonth; i++) {
            // BLUE only when the day equals dateObj's day and DateUtils reports dateObj in the
            // current month; every other day is WHITE.
            if (i == getCurrentDayOfMonth() && DateUtils.isDateInCurrentMonth(dateObj)) {
                list.add(String.valueOf(i) + "-BLUE-" + getMonthAsString(currentMonth) + "-"
                        + yy);
            } else {
                list.add(String.valueOf(i) + "-WHITE-" + getMonthAsString(currentMonth) + "-" + yy);
            }
        }
        // pad the last week with days of the next month
        int counter = 0;
        // list.size() grows inside the loop, so the bound moves. With 34 cells the remainder is 6;
        // one cell is added, the size 35 leaves remainder 0 and the loop ends. The loop adds cells
        // numbered 1, 2, ... until the count is a multiple of 7, and none when it already is.
        while (counter < list.size() % 7) {
            counter++;
            list.add(String.valueOf(counter) + "-GREY-" + getMonthAsString(nextMonth) + "-" + nextYear);
        }
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        CalendarViewHolder holder = null;
        // A fresh model for each bind, defaulted to zero counts, is captured by the click listener
        // so a tap reports this cell's day.
        UTMReservationCalendarInfoModel calendarInfoModel = new UTMReservationCalendarInfoModel();
        // the day grid cell
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (row == null) {
            row = mInflater.inflate(R.layout.screen_gridcell, parent, false);
            holder = new CalendarViewHolder();
            holder.tvDate = (CustomTextView) row.findViewById(R.id.calendar_day_gridcell);
            holder.tvCapacity = (CustomTextView) row.findViewById(R.id.calendar_car_val);
            holder.layoutRoot = (RelativeLayout) row.findViewById(R.id.layout_grid_item);
            row.setTag(holder);
        } else {
            holder = (CalendarViewHolder) row.getTag();
        }

        // setup the holder member variables with the rightful UI elements
        holder.tvCapacity.setVisibility(View.INVISIBLE);

        // Fields are day, colour, month name and year; they are joined with spaces into the date
        // that the click handler parses with the "dd MMM yyyy" pattern.
        String[] day_color = list.get(position).split("-");
        String theday = day_color[0];
        String themonth = day_color[2];
        String theyear = day_color[3];
        String date = theday + " " + themonth + " " + theyear;
        calendarInfoModel.setDay(theday);
        calendarInfoModel.setMonth(themonth);
        calendarInfoModel.setYear(theyear);
        calendarInfoModel.setDate(date);
        calendarInfoModel.setTotalCars("0");
        calendarInfoModel.setTotalOrders("0");
        calendarInfoModel.setNewRequestedTotalCars("0");
        calendarInfoModel.setNewRequestedTotalOrders("0");

        // The map is keyed by day number alone, so the cell's month and year play no part in the
        // lookup.
        if (!eventsPerMonthMap.isEmpty() && eventsPerMonthMap != null
                && eventsPerMonthMap.containsKey(theday)) {
            String totalCars = "0";
            UTMReservationCalendarInfoModel eventinfoModel = eventsPerMonthMap.get(theday);
            String totalOrder = eventinfoModel.getTotalOrders();
            totalCars = eventinfoModel.getTotalCars();
            String requestCars;
            if (!CommonUtils.isAllNullOrEmpty(eventinfoModel.getNewRequestedTotalOrders())) {
                // Newly requested orders are added to the booked total when present;
                // Integer.parseInt throws NumberFormatException on a count that is not numeric.
                totalOrder = String.valueOf(Integer.parseInt(totalOrder) +
                        Integer.parseInt(eventinfoModel.getNewRequestedTotalOrders()));
            }
            if (!CommonUtils.isAllNullOrEmpty(eventinfoModel.getNewRequestedTotalCars())) {
                requestCars = String.valueOf(Integer.parseInt(totalCars) +
                        Integer.parseInt(eventinfoModel.getNewRequestedTotalCars()));
            } else {
                requestCars = totalCars;
            }
            // Example: 3 orders with 2 new and 10 cars with 5 new give the label "5(15)".
            StringBuilder totalText = new StringBuilder().append(totalOrder).append("(")
                    .append(requestCars).append(")");
            // With zero orders the label stays visible but blank.
            if (!CommonUtils.isAllNullOrEmpty(totalOrder)
                    && Integer.parseInt(totalOrder) > 0) {
                holder.tvCapacity.setVisibility(View.VISIBLE);
                holder.tvCapacity.setText(totalText.toString());
            } else {
                holder.tvCapacity.setVisibility(View.VISIBLE);
                holder.tvCapacity.setText("");
            }
            // The model keeps the unsummed values from the map, not the totals shown in the label.
            calendarInfoModel.setTotalCars(eventinfoModel.getTotalCars());
            calendarInfoModel.setTotalOrders(eventinfoModel.getTotalOrders());
            calendarInfoModel.setNewRequestedTotalOrders(eventinfoModel.getNewRequestedTotalOrders());
            calendarInfoModel.setNewRequestedTotalCars(eventinfoModel.getNewRequestedTotalCars());
            calendarInfoModel.setReservationMap(eventinfoModel.getReservationMap());
            calendarInfoModel.setLoadOriginCapicity(eventinfoModel.getLoadOriginCapicity());
        }
        holder.tvDate.setText(theday);
        if (mIsOnClickEnable) {
            // A new listener is set on each bind, replacing the one left from the row's previous
            // position.
            holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date clickedDate = DateUtils.getDate(calendarInfoModel.getDate(), "dd MMM yyyy");
                    // Both dates go through the "dd MMM yyyy" pattern before their hour difference
                    // is taken.
                    Date todaysDate = DateUtils.convertDateFormatToAnotherDateFormat(DateUtils.getTodayDate("dd MMM yyyy"), "dd MMM yyyy");
                    // Grey cells from neighbouring months never open the dialog.
                    if (!day_color[1].equals("GREY")) {
                        long hoursDiff;
                        // Internal and external users are held to separate minimum lead times from
                        // UTMReservationUtils, each compared with the hour difference; a tap on a
                        // day closer than its threshold does nothing.
                        if (mUser.isInternal()) {
                            hoursDiff = DateUtils.housDiff(todaysDate, clickedDate);
                            // check the time deference between clicked date and today's date.
                            if (hoursDiff >= UTMReservationUtils.INT_USER_CREATE_NON_GRAIN_RESERVATION_TIME_PERIOD) {
                                notifyDataSetChanged();
                                activity.invokeAddRequestDialog(calendarInfoModel);
                            }
                        } else {
                            // this is an external user
                            hoursDiff = DateUtils.housDiff(todaysDate, clickedDate);
                            // external user can create non-grain reservations only after the allowed time period from today
                            if (hoursDiff >= UTMReservationUtils.EXT_USER_CREATE_NON_GRAIN_RESERVATION_TIME_PERIOD) {
                                notifyDataSetChanged();
                                activity.invokeAddRequestDialog(calendarInfoModel);
                            }
                        }
                    }
                }
            });
        }
        // A blue background marks the highlighted day. Grey cells have their number and label
        // blanked, so they show as empty padding even when a map entry matched.
        if (day_color[1].equals("BLUE")) {
            holder.layoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.reservation_current_date_blue_color));
        } else if (day_color[1].equals("GREY")) {
            holder.tvCapacity.setText("");
            holder.tvDate.setText("");
        }
        return row;
    }

    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    private void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    public void setCurrentWeekDay(int currentWeekDay) {
        this.currentWeekDay = currentWeekDay;
    }

    public int getCurrentWeekDay() {
        return currentWeekDay;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
