/*
 * Static helpers for converting date strings between SimpleDateFormat patterns, optionally across
 * time zones, and for simple Date arithmetic and comparisons. The string converters first reject
 * the placeholder values in INVALID_DATES, then parse with the input pattern and format with the
 * output pattern. Their result goes through CommonUtils.convertAMPMFormat. Parsing and formatting
 * use the default locale, and the default time zone unless zones are passed in. The Date helpers
 * work on java.util.Calendar, which shifts values across month and year boundaries on its own.
 */
package com.lorrovik.shipcsx.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	public static final String SHORT_DATE_FORMAT_WITH_TIME = "MM-dd HH:mm";
	public static final String LONG_DATE_FORMAT = "yyyy-MM-dd";
	public static final String SHORT_DATE_FORMAT = "MM-dd";
	public static final String LONG_TIME_FORMAT = "HH:mm";
	public static final String LONG_TIME_FORMAT_SS = "HH:mm:ss";
	public static final String MONTG_DATE_FORMAT = "yyyy-MM";
	public static final String FORMAT_TWO = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_ONE = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_THREE = "yyyyMMdd-HHmmss";
	public static final String FORMAT_YYYYMMDD = "yyyyMMdd";
	public static final String FORMAT_YYMMDD = "yyMMdd";
	public static final String FORMAT_YYYYMMDD_BY_DASH = "yyyy-MM-dd";
	public static final String FORMAT_YYYY = "yyyy";
	public static final String FORMAT_MM_DD = "MM/dd";
	public static final String FORMAT_MM_DD_YYYY_BY_SLASH = "MM/dd/yyyy";
	public static final String FORMAT_MM_DD_YY_BY_SLASH = "MM/dd/yy";
	public static final String FORMAT_MM_DD_YYYY_HHMM_BY_SLASH = "MM/dd/yyyy HH:mm";
	public static final String FORMAT_DD_MMM = "dd MMM";
	public static final String FORMAT_DD_MMM_YYYY = "dd MMM yyyy";
	public static final String FORMAT_DDMMYYYY_BY_SLASH = "dd/MM/yyyy";
	public static final String FORMAT_MMDDYYYY_BY_SLASH = "MM/dd/yyyy";
	public static final String FORMAT_MMDDYYYY_HHMM_AA_BY_SLASH = "MM/dd/yyyy hh:mm aa";
	public static final String FORMAT_MMDDYY_HHMM_AA_BY_SLASH = "MM/dd/yy hh:mm aa";
	public static final String FORMAT_MMDD_HHMM_AA_BY_SLASH = "MM/dd hh:mm aa";
	public static final String FORMAT_MMDD_AA_BY_SLASH = "MM/dd aa";
	public static final String FORMAT_MMDDYY_HHMM_BY_SLASH = "MM/dd/yy HH:mm";
	public static final String FORMAT_MMDD_HHMM_BY_SLASH = "MM/dd HH:mm"; 
	public static final String FORMAT_ddMMMYYYY  = "dd-MMM-yyyy";
	public static final String FORMAT_DDMMYY = "ddMMyy";
	public static final String FORMAT_MMMM_YYYY = "MMMM yyyy";
	public static final String FORMAT_MMMM_YYYY_COMMA = "MMMM, yyyy";
	public static final String FORMAT_DD= "dd";
	public static final String FORMAT_HHMM_AA = "HH:mm aa";
	public static final String FORMAT_MMMM = "MMMM";
	public static final String FORMAT_MMM_YYYY = "MMM yyyy";
	public static final String FORMAT_DDMMYYYY = "ddMMMyyyy";
	public static final String FORMAT_FOUR = "MMddyyyy";
	
	public static final String SSSSSSSSSS = "SSSSSSSSSS";
	public static final String DATE_FORMAT_YYYY_MM_DD_T_HH_MM_SS_BY_DASH_AND_T = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE_FORMAT_YYYY_MM_DD_T_HH_MM_SS_SSSSSS = "yyyy-MM-dd'T'HH:mm:ss.SSSSS";
	public static final String DATE_FORMAT_YYYY_MM_DD_T_HH_MM_SS_SSSSS_Z = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	public static final String DATE_FORMAT_YY_MM_DD_HH_MM_SS_SSSSSS_NO_SPACE = "yyMMddHHmm";
	public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS_NO_SPACE = "yyyyMMddHHmm";
	public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS_BY_DASH = "yyyy-MM-dd-HH.mm.ss.SSSSSS";
	public static final String INVALID_PRE_RELEASE_TIME = "0001-01-01-00.00.00.000000";
	private static final String[] INVALID_DATES = {"0001-01-01", "0001-01-01-00.00.00.000000", "0000-00-00","0009-01-01-00.00.00.000000"};
	
	public static final long SECOND_MILLIS = 1000L;
	public static final long MINUTE_MILLIS = 60 * 1000L;
	public static final long HOUR_MILLIS = 3600 * 1000L;
	public static final long DAY_MILLIS = 24 * 3600 * 1000L;
	/**
	 * The last factor is a long, so the product is long; the int part 365*24*3600 is 31,536,000,
	 * which fits in an int before the multiply by 1000L.
	 */
	public static final long YEAR_MILLIS = 365 * 24 * 3600 * 1000L;
	
	public static final Integer[] UTM_PRE_RELEASE_TIME_INTERVAL = { 0,15,30,45 };
	
	
	private DateUtils() {
	}

	private static final String LOG_TAG = DateUtils.class.getName();

	/**
	 * Returns "" for a placeholder date, the input unchanged when an argument is null or parsing
	 * fails, and otherwise the reformatted string. The placeholder check runs first, so a
	 * placeholder never reaches the parser.
	 */
	public static String convertDateFormatToAnotherDateFormat(String date, String inputPattern, String outputPattern) {
		String retDateStr = date;
		if (!isValidDate(date)) {
			retDateStr = "";
		} else if (date == null) {
			Log.e(LOG_TAG, "date is null");
		} else if (inputPattern == null) {
			Log.e(LOG_TAG, "input pattern is null");
		} else if (outputPattern == null) {
			Log.e(LOG_TAG, "output pattern is null");
		} else {
			DateFormat inputFormatter = new SimpleDateFormat(inputPattern);
			DateFormat outputFormatter = new SimpleDateFormat(outputPattern);
			Date dateValue = null;
			try {
				dateValue = inputFormatter.parse(date);
				retDateStr = outputFormatter.format(dateValue);
			} catch (ParseException e) {
				Log.e(LOG_TAG, "ParseException " + e);
			}
		}
		// The null guard matters because retDateStr is still the input here, and the input may be
		// null.
		return retDateStr != null ? CommonUtils.convertAMPMFormat(retDateStr) : retDateStr;
	}

	/***
	 * @param date
	 * @return true if the date is valid otherwise false
	 */
	public static boolean isValidDate(String date) {
		// A date starts as valid and fails only on a case-insensitive match against INVALID_DATES;
		// a value CommonUtils reports as null or empty is never compared and so counts as valid.
		boolean isValid = true;

		if (!CommonUtils.isAllNullOrEmpty(date)) {
			for (String s : DateUtils.INVALID_DATES) {
				if (s.equalsIgnoreCase(date)) {
					isValid = false;
					break;
				}
			}
		}

		return isValid;
	}
	
	/***
	 * @param cancelledTime  lower bound (exclusive)
	 * @param scheduledTime  upper bound (exclusive)
	 * @param preReleaseTime date to check
	 * @return true if preReleaseTime lies between cancelledTime and scheduledTime otherwise false
	 */
	public static Boolean checkDateBetweenTwoDates(Date cancelledTime, Date scheduledTime, Date preReleaseTime){
		// Both bounds are exclusive, and a null argument gives false; a time equal to either bound
		// also gives false.
		Boolean result = false;
		if(preReleaseTime != null && cancelledTime != null && scheduledTime != null){
			if(preReleaseTime.after(cancelledTime) && preReleaseTime.before(scheduledTime)){
				result = true;
			}
		}
		return result;
	}
	
	public static Date getDateFromToday(int days) {
		Date date;
		Calendar cal = Calendar.getInstance();
		// subtract the number of days from the current date
		cal.add(Calendar.DAY_OF_MONTH, -days);
		date = cal.getTime();
		return date;
	}
    
	/**
	 * @param outputPattern
	 * @return current date and time
	 */
	public static Date getTodayDate(String outputPattern) {
		Calendar cal = Calendar.getInstance();
		DateFormat outputFormatter = new SimpleDateFormat(outputPattern);
		return cal.getTime();
	}
	
	/**
	 * Returns the current time when the string is null or fails to parse, so a caller cannot tell
	 * a fallback from a real parse of "now".
	 */
	public static Date getDate(String dateString, String inputPattern) {
		Date dateValue = new Date();
		
		if(dateString == null)
			return dateValue;
		
		DateFormat inputFormatter = new SimpleDateFormat(inputPattern);
		try {
			dateValue = inputFormatter.parse(dateString);
		} catch (ParseException e) {
			// falls back to the current date
		}
		return dateValue;
	}

	/**
	 * @param millis
	 * @return formatted time
	 */
	public static String convertTimeToFormatString(String millis, String format) {
		return CommonUtils.convertTimeToFormatString(millis, new SimpleDateFormat(format));
	}

	public static boolean before(Date _this, Date _otherDate) {
		return _this.before(_otherDate);
	}

	public static boolean after(Date _this, Date _otherDate) {
		return _this.after(_otherDate);
	}
	
	/***
	 * @param fromTime
	 * @param toTime
	 * @return difference in hours from fromTime to toTime
	 */
	public static int housDiff(Date fromTime,Date toTime){
		int diff = 0;
		if(fromTime != null && toTime != null){
			// Each time is floored to whole hours since the epoch before subtracting, so 10:59 and
			// 11:01 on the same day give 1, while 10:01 and 10:59 give 0.
			long fromTimeHr = fromTime.getTime()/HOUR_MILLIS;
			long toTimeHr = toTime.getTime()/HOUR_MILLIS;
			diff = (int) (toTimeHr - fromTimeHr);
		}
		return diff;
	}

	/**
	 * @param date
	 *            : date to be format
	 * @param inputPattern
	 *            : input format
	 * @param outputPattern
	 *            : expected output format
	 * @param entryTimeZone
	 *            : time zone associate with date
	 * @param expectedTimeZone
	 *            required time zone
	 * @return expected output
	 */
	public static String convertDateFormatToAnotherDateFormatWithTimeZone(String date, String inputPattern,
			String outputPattern, TimeZone entryTimeZone, TimeZone expectedTimeZone) {
		String retDateStr = date;
		if (!isValidDate(date)) {
			retDateStr = "";
		} else if (date == null) {
			Log.e(LOG_TAG, "date is null");
		} else if (inputPattern == null) {
			Log.e(LOG_TAG, "input pattern is null");
		} else if (outputPattern == null) {
			Log.e(LOG_TAG, "output pattern is null");
		} else {
			// The input is read as wall-clock time in entryTimeZone and written in
			// expectedTimeZone; for example 10:00 in UTC+0 becomes 12:00 in UTC+2.
			DateFormat inputFormatter = new SimpleDateFormat(inputPattern);
			inputFormatter.setTimeZone(entryTimeZone);
			DateFormat outputFormatter = new SimpleDateFormat(outputPattern);
			outputFormatter.setTimeZone(expectedTimeZone);
			Date dateValue = null;
			try {
				dateValue = inputFormatter.parse(date);
				retDateStr = outputFormatter.format(dateValue);

			} catch (ParseException e) {
				Log.e(LOG_TAG, "ParseException " + e);
			}
		}
		return retDateStr != null ? CommonUtils.convertAMPMFormat(retDateStr) : retDateStr;
	}
	
	public static Date convertDateFormatToAnotherDateFormat(Date date, String outputPattern) {
		
		Date returnDateValue = date;
		DateFormat outputFormatter = new SimpleDateFormat(outputPattern);
		
		try {
			// Formatting and then re-parsing drops every field the pattern lacks; with
			// "yyyy-MM-dd" the result is midnight of the same day in the default zone.
			returnDateValue = outputFormatter.parse(outputFormatter.format(date));
		} catch (ParseException e) {
			
			Log.e(LOG_TAG, "ParseException " + e);
		}
		
		return returnDateValue;
	}
	
	/**
	 * @param dateString
	 * @param inputPattern
	 * @return formatted week day from date obj.
	 */
	public static String getWeekDayFromDate(String dateString, String inputPattern) {

		Calendar cal = Calendar.getInstance();
		// A null or unparsable string falls back to the current day through getDate.
		cal.setTime(getDate(dateString, inputPattern));
		DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
		String[] dayNames = symbols.getWeekdays();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, and getWeekdays returns eight entries with index
		// 0 unused, so the value indexes the array directly.
		return dayNames[cal.get(Calendar.DAY_OF_WEEK)];
	}
	
	/**
	 * @param date
	 * @param inputPattern
	 * @return string data with formatted
	 */
	public static String getFormattedDateFromDateObj(Date date, String inputPattern){
		SimpleDateFormat formatData = new SimpleDateFormat(inputPattern);
		return formatData.format(date);
	}
	
	/**
	 * Add number of days to input date
	 * @param inputDate
	 * @param days
	 * @return the shifted date
	 */
	public static Date addDaysInDate(Date inputDate, int days){
		
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(inputDate);
	    // Calendar.add carries into the next month, so adding 3 days to day 30 of a 31-day month
	    // gives day 2 of the following month.
	    cal.add(Calendar.DAY_OF_MONTH, days);
	    Date addedDate = cal.getTime();
	    return addedDate;
	 }
	
	public static boolean isDateInCurrentMonth(Date dateValue){
		Calendar cal1 = Calendar.getInstance();
	    Calendar cal2 = Calendar.getInstance();
	    cal1.setTime(dateValue);
	    cal2.setTime(new Date());

		// Both the year and the month must match; otherwise the same month of an earlier year
		// would also count.
		return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH));
	}
}
