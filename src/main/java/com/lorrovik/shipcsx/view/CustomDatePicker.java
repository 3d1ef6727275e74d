package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker of three wheels: month (short names), day and year. The month is 0-based, as in
 * {@link Calendar}.
 */
public class CustomDatePicker extends LinearLayout {

	/**
	 * The first and last year the year wheel offers.
	 */
	private static final int MIN_YEAR = 1900;
	/**
	 * Years outside MIN_YEAR to MAX_YEAR cannot be shown on the year wheel.
	 */
	private static final int MAX_YEAR = 2100;

	/**
	 * Told when the user turns a wheel, or the date is set with {@link #updateDate(int, int, int)}.
	 */
	public interface OnDateChangedListener {
		void onDateChanged(CustomDatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	private final NumberPicker mMonthPicker;
	private final NumberPicker mDayPicker;
	private final NumberPicker mYearPicker;
	private OnDateChangedListener mOnDateChangedListener;

	public CustomDatePicker(Context context) {
		this(context, null);
	}

	public CustomDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		// getShortMonths has a 13th, empty entry for lunar calendars; only the twelve months are kept.
		String[] months = CustomDatePickerUtils.copyOfRange(new DateFormatSymbols(Locale.getDefault()).getShortMonths(), 0, 12);
		// 0 to 11 so the wheel value can be passed straight to Calendar.MONTH.
		mMonthPicker = addPicker(0, 11);
		mMonthPicker.setDisplayedValues(months);
		// 31 is only the starting range; updateDayRange narrows it to the chosen month.
		mDayPicker = addPicker(1, 31);
		mYearPicker = addPicker(MIN_YEAR, MAX_YEAR);

		NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The day range is fixed first, so a day cut down by a shorter month is what gets
				// reported. For example, 31 January turned to February reports day 28 or 29.
				updateDayRange();
				notifyDateChanged();
			}
		};
		mMonthPicker.setOnValueChangedListener(changeListener);
		mDayPicker.setOnValueChangedListener(changeListener);
		mYearPicker.setOnValueChangedListener(changeListener);

		Calendar today = Calendar.getInstance();
		// The picker starts at today. No listener is set yet, so nothing is reported.
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}

	private NumberPicker addPicker(int min, int max) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = params.rightMargin = (int) (4 * getResources().getDisplayMetrics().density);
		addView(picker, params);
		return picker;
	}

	/**
	 * Sets the date and the listener, without telling the listener.
	 */
	public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener onDateChangedListener) {
		// NumberPicker.setValue does not fire the wheels' change listener, so this date is never
		// reported.
		setDate(year, monthOfYear, dayOfMonth);
		mOnDateChangedListener = onDateChangedListener;
	}

	/**
	 * Sets the date and tells the listener when it changed.
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		// Only a real change is reported. The reported date may differ from the arguments when the
		// day is clamped to the month's length.
		if (year != getYear() || monthOfYear != getMonth() || dayOfMonth != getDayOfMonth()) {
			setDate(year, monthOfYear, dayOfMonth);
			notifyDateChanged();
		}
	}

	public int getYear() {
		return mYearPicker.getValue();
	}

	public int getMonth() {
		return mMonthPicker.getValue();
	}

	public int getDayOfMonth() {
		return mDayPicker.getValue();
	}

	private void setDate(int year, int monthOfYear, int dayOfMonth) {
		// Year and month come first, so the day range below is that of the new month; the day is
		// set last so it is clamped to that range.
		mYearPicker.setValue(year);
		mMonthPicker.setValue(monthOfYear);
		updateDayRange();
		mDayPicker.setValue(dayOfMonth);
	}

	/**
	 * The day wheel offers the days of the chosen month.
	 */
	private void updateDayRange() {
		Calendar calendar = Calendar.getInstance();
		// Clearing drops the current time and day, so set() gives exactly the 1st of the chosen
		// month. For example, year 2024, month 1 gives a maximum of 29.
		calendar.clear();
		calendar.set(getYear(), getMonth(), 1);
		mDayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private void notifyDateChanged() {
		if (mOnDateChangedListener != null) {
			mOnDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
		}
	}
}
