package com.lorrovik.shipcsx.activity.utm.reservation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationGrainCalendarActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Grid adapter for the grain reservation calendar.
 * 
 */
public class UTMReservationGrainCalendarGridAdapter extends BaseAdapter {

	/** The activity. */
	private UTMReservationGrainCalendarActivity activity;

	/** The day offset. */
	private static final int DAY_OFFSET = 1;

	/** The list. */
	private List<String> list;

	/** The days in month. */
	private int daysInMonth;

	/** The current day of month. */
	private int currentDayOfMonth;

	/** The current week day. */
	private int currentWeekDay;

	// Map for Event calendar.
	private Map<String, List<UTMReservationViewDetailModel>> eventsPerMonthMap;

	// Date Object
	private Date dateObj;

	// User object
	private UserModel mUser;

	// Variable to check if calendar date can be clicked or not
	private boolean mIsOnClickEnable;

	// Variable to check if calendar is only for viewing
	private boolean mIsCalendarViewOnly;

	/**
	 * The grid cells are built once here from the month of dateObj. The events map is attached
	 * afterwards and is looked up only in getView.
	 */
	public UTMReservationGrainCalendarGridAdapter(
			UTMReservationGrainCalendarActivity activity,
			Date dateObj,
			Map<String, List<UTMReservationViewDetailModel>> eventsPerMonthMap,
			boolean checkClickable, boolean IsCalendarViewOnly) {
		this.activity = activity;
		list = new ArrayList<>();
		this.dateObj = dateObj;
		mIsOnClickEnable = checkClickable;
		mIsCalendarViewOnly = IsCalendarViewOnly;
		Calendar mCal = Calendar.getInstance(Locale.getDefault());
		mCal.setTime(dateObj);

		//The month is started from 0 so just adding 1.
		int month = mCal.get(Calendar.MONTH) + 1;
		int year = mCal.get(Calendar.YEAR);
		setCurrentDayOfMonth(mCal.get(Calendar.DAY_OF_MONTH));
		setCurrentWeekDay(mCal.get(Calendar.DAY_OF_WEEK));
		printMonth(month, year);
		this.eventsPerMonthMap = eventsPerMonthMap;
		mUser = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
	}

	private String getMonthAsString(int i) {
		return CommonConstants.UTM_RESERVATION_MONTHS[i];
	}

	private String getWeekDayAsString(int i) {
		return CommonConstants.UTM_RESERVATION_WEEKDAYS[i];
	}

	private int getNumberOfDaysOfMonth(int i) {
		return CommonConstants.daysOfMonth[i];
	}

	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Prints the month.
	 * 
	 * @param month
	 *            the month
	 * @param year
	 *            the year
	 */
	private void printMonth(int month, int year) {
		// Each cell is stored as "day-COLOR-MONTH-year". GREY marks days of another month, BLUE
		// marks today and WHITE marks other days of the shown month.
		int trailingSpaces = 0;
		int prevMonth = 11;
		int prevYear = year;
		int nextMonth = 0;
		int nextYear = year;
		int daysInPrevMonth;
		// Added month-1 because Calendar class
		// starts month from 0.
		month = month - 1;
		getMonthAsString(month);
		daysInMonth = getNumberOfDaysOfMonth(month);

		// Gregorian Calendar : Is a starting day of the month i.e Sunday or
		// Monday etc
		GregorianCalendar cal = new GregorianCalendar(year, month, 1);
		// For December the previous month is November (10), the next month wraps to January (0) of
		// the following year.
		if (month == GregorianCalendar.DECEMBER) {
			prevMonth = month - 1;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			nextMonth = 0;
			nextYear = year + 1;
		} else if (month == GregorianCalendar.JANUARY) {
			// For January the previous month stays December (11) of the year before.
			daysInPrevMonth = getNumberOfDaysOfMonth(11);
			prevYear = year - 1;
			nextMonth = 1;
		} else {
			prevMonth = month - 1;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			nextMonth = month + 1;
		}

		// Find Number of Trailing of Spaces
		// Trailing spaces is starting date of month-1;
		trailingSpaces = cal.get(GregorianCalendar.DAY_OF_WEEK) - DAY_OFFSET;
		
		// In a leap year February has 29 days
		if (cal.isLeapYear(cal.get(GregorianCalendar.YEAR))) {
			// The day counts come from a fixed table, so February gains a day in leap years.
			// March's preceding month does too.
			if (month == GregorianCalendar.FEBRUARY) {
				daysInMonth++;
			} else if (month == GregorianCalendar.MARCH) {
				daysInPrevMonth++;
			}
		}

		// Previous month days
		for (int i = 0; i < trailingSpaces; i++) {
			// These cells are the last days of the previous month. With 31 days and 3 leading
			// cells they are 29, 30 and 31.
			list.add(String.valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET)
					+ i)
					+ "-"
					+ "GREY"
					+ "-"
					+ getMonthAsString(prevMonth)
					+ "-"
					+ prevYear);

		}

		// Current Month Days
		int j;
		for (j = 1; j <= daysInMonth; j++) {
			// A day is BLUE only when it equals the stored day of month and dateObj falls in the
			// current month.
			if ((j == getCurrentDayOfMonth()) && DateUtils.isDateInCurrentMonth(dateObj)) {
				list.add(String.valueOf(j) + "-" + "BLUE" + "-"
						+ getMonthAsString(month) + "-" + year);
			} else {
				list.add(String.valueOf(j) + "-" + "WHITE" + "-"
						+ getMonthAsString(month) + "-" + year);
			}
		}
		// Next month days, filling up the last week
		for (int i = 0; i < list.size() % 7; i++) {
			list.add(String.valueOf(i + 1) + "-GREY" + "-"
					+ getMonthAsString(nextMonth) + "-" + nextYear);
			
		}
	}

	/**
	 * Class represents View Holder for List.
	 * 
	 */
	public class CalendarViewHolder {

		/** The tv date. */
		public CustomTextView tvDate;
		public CustomTextView tvLegend1, tvLegend2, tvLegend3;

		/** The layout root. */
		public RelativeLayout layoutRoot;

		/** The layout legend. */
		public LinearLayout layoutLegend;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		// Create a view holder
		CalendarViewHolder holder;
		/** The inflater. */
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (view == null) {
			view = inflater.inflate(R.layout.utm_reservation_grain_calendar_gridcell,
					parent, false);

			holder = new CalendarViewHolder();
			holder.tvDate = (CustomTextView) view
					.findViewById(R.id.calendar_day_gridcell);
			holder.layoutLegend = (LinearLayout) view
					.findViewById(R.id.layout_legend);
			holder.tvLegend1 = (CustomTextView) view
					.findViewById(R.id.tv_legend1_short_form);
			holder.tvLegend2 = (CustomTextView) view
					.findViewById(R.id.tv_legend2_short_form);
			holder.tvLegend3 = (CustomTextView) view
					.findViewById(R.id.tv_legend3_short_form);
			holder.layoutRoot = (RelativeLayout) view
					.findViewById(R.id.layout_grid_item);

			// set view holder to view.
			view.setTag(holder);
		} else {
			// retrieve view holder from view.
			holder = (CalendarViewHolder) view.getTag();
		}

		// set values into UI components.
		clearAllLegends(holder.tvLegend1, holder.tvLegend2, holder.tvLegend3);

		// Legends are hidden and cleared first because cells are recycled.
		holder.layoutLegend.setVisibility(View.INVISIBLE);
		// Fields are split on "-". Index 0 is the day, 1 the color, 2 the month name and 3 the
		// year, so month names must not contain "-".
		String[] day_color = list.get(position).split("-");
		String theday = day_color[0];
		final String dateConcate = theday + " " + day_color[2] + " " + day_color[3];

		// Set the Event Dates.
		if (!((eventsPerMonthMap == null) || (eventsPerMonthMap.isEmpty()))) {
			// Events are looked up by day number alone, without month or year.
			if (eventsPerMonthMap.containsKey(theday)) {
				List<UTMReservationViewDetailModel> mBookingList = eventsPerMonthMap
						.get(theday);

				if (mBookingList.size() > 0) {
					// At most the first three bookings of a day get a legend.
					setLegendInView(mBookingList.get(0).getORD_STATUS_C(), holder.tvLegend1);
				}
				if (mBookingList.size() > 1) {
					setLegendInView(mBookingList.get(1).getORD_STATUS_C(), holder.tvLegend2);

				}
				if (mBookingList.size() > 2) {
					setLegendInView(mBookingList.get(2).getORD_STATUS_C(), holder.tvLegend3);
				}
				holder.layoutLegend.setVisibility(View.VISIBLE);
			}
		}
		holder.tvDate.setText(theday);

		// Click handling is attached only when the adapter was built as clickable.
		if (mIsOnClickEnable) {
			holder.layoutRoot.setOnClickListener(new OnClickListener() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {
					String event = dateConcate;
					List<UTMReservationViewDetailModel> innerEventList = new ArrayList<>();
					if (eventsPerMonthMap != null && !day_color[1].equals("GREY")
							&& eventsPerMonthMap.containsKey(theday)) {
						innerEventList = (eventsPerMonthMap.get(theday));
					}

					// View-only mode forwards every click, including grey days, without any time
					// checks.
					if (mIsCalendarViewOnly) {
						activity.calendarDateClickEvent(event, innerEventList);
					} else {
						Date selectedDate = DateUtils.getDate(event, "dd MMM yyyy");
						// Today is reduced to the same "dd MMM yyyy" form as the clicked day, so
						// both are compared as dates at midnight.
						Date currentDate = DateUtils.convertDateFormatToAnotherDateFormat(DateUtils.getTodayDate("dd MMM yyyy"), "dd MMM yyyy");

						// Days outside the shown month cannot be picked.
						if (day_color[1].equals("GREY")) {
							// Do nothing for this date
						} else {

							if (mUser.isInternal()) {
								// Internal user: check the internal time period
								if (DateUtils.housDiff(currentDate, selectedDate) >= UTMReservationUtils.INT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD) {
									notifyDataSetChanged();

									activity.calendarDateClickEvent(event, innerEventList);
								}
							} else {
								// External user: check the external time period
								if (DateUtils.housDiff(currentDate, selectedDate) >= UTMReservationUtils.EXT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD) {
									notifyDataSetChanged();

									activity.calendarDateClickEvent(event, innerEventList);
								}

							}
						}

					}

				}
			});
		}

		// Today is highlighted only when the calendar is clickable.
		if (day_color[1].equals("BLUE") && mIsOnClickEnable) {
			holder.layoutRoot.setBackgroundColor(Color.parseColor("#CAEBFB"));
		} else if (day_color[1].equals("GREY")) {
			holder.layoutLegend.setVisibility(View.INVISIBLE);
			// Grey cells show no day number and no legend.
			holder.tvDate.setText("");
		}

		return view;
	}

	/**
	 * Gets the current day of month.
	 * 
	 * @return the current day of month
	 */
	public int getCurrentDayOfMonth() {
		return currentDayOfMonth;
	}

	/**
	 * Sets the current day of month.
	 * 
	 * @param currentDayOfMonth
	 *            the new current day of month
	 */
	private void setCurrentDayOfMonth(int currentDayOfMonth) {
		this.currentDayOfMonth = currentDayOfMonth;
	}

	/**
	 * Sets the current week day.
	 * 
	 * @param currentWeekDay
	 *            the new current week day
	 */
	public void setCurrentWeekDay(int currentWeekDay) {
		this.currentWeekDay = currentWeekDay;
	}

	/**
	 * Gets the current week day.
	 * 
	 * @return the current week day
	 */
	public int getCurrentWeekDay() {
		return currentWeekDay;
	}

	/**
	 * Shows the short form of the request type in the given legend view.
	 * 
	 * @param type
	 *            the request status
	 * @param tvLegendShortForm
	 *            the legend view
	 */
	private void setLegendInView(String type, CustomTextView tvLegendShortForm) {
		UTMReservationUtils.setShortImageOfRequestType(activity, type, tvLegendShortForm, null);
	}

	/**
	 * Clears text and background of the three legend views.
	 */
	private void clearAllLegends(CustomTextView tvLegend1ShortForm, CustomTextView tvLegend2ShortForm, CustomTextView tvLegend3ShortForm) {
		tvLegend1ShortForm.setText("");
		tvLegend1ShortForm.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

		tvLegend2ShortForm.setText("");
		tvLegend2ShortForm.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

		tvLegend3ShortForm.setText("");
		tvLegend3ShortForm.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
	}

	@Override
	public long getItemId(int position) {
		// The id is the cell's position in the grid.
		return position;
	}

}
