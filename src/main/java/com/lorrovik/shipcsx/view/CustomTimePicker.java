package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lorrovik.shipcsx.util.DateUtils;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * A time picker of an hour wheel, a minute wheel offering the pre-release time steps
 * ({@link DateUtils#UTM_PRE_RELEASE_TIME_INTERVAL}: 00, 15, 30, 45) and, in the 12 hour view, an
 * AM/PM wheel. The minute is handled as the index of its step, not as the minute itself.
 */
public class CustomTimePicker extends LinearLayout {

	/**
	 * Told when the user turns a wheel.
	 */
	public interface OnTimeChangedListener {
		/**
		 * @param hourOfDay 0 to 23
		 * @param minute the index of the minute step
		 */
		void onTimeChanged(CustomTimePicker view, int hourOfDay, int minute);
	}

	private final NumberPicker mHourPicker;
	private final NumberPicker mMinutePicker;
	private final NumberPicker mAmPmPicker;
	private boolean mIs24HourView;
	private OnTimeChangedListener mOnTimeChangedListener;

	public CustomTimePicker(Context context) {
		this(context, null);
	}

	public CustomTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		mHourPicker = addPicker();
		mMinutePicker = addPicker();
		// The minute wheel's values are indexes into these steps, not minutes.
		Integer[] steps = DateUtils.UTM_PRE_RELEASE_TIME_INTERVAL;
		String[] minutes = new String[steps.length];
		for (int i = 0; i < steps.length; i++) {
			// Locale.US keeps the digits ASCII whatever the default locale; for example, 5 becomes
			// "05".
			minutes[i] = String.format(Locale.US, "%02d", steps[i]);
		}
		// The range must be 0 to length - 1, so each index has exactly one label.
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(minutes.length - 1);
		mMinutePicker.setDisplayedValues(minutes);
		mAmPmPicker = addPicker();
		mAmPmPicker.setMinValue(0);
		mAmPmPicker.setMaxValue(1);
		// Index 0 is AM and 1 is PM, as setCurrentHour and getCurrentHour expect.
		mAmPmPicker.setDisplayedValues(new DateFormatSymbols(Locale.getDefault()).getAmPmStrings());

		NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (mOnTimeChangedListener != null) {
					// Reports the hour as 0 to 23 in both views, and the minute as a step index.
					mOnTimeChangedListener.onTimeChanged(CustomTimePicker.this, getCurrentHour(), getCurrentMinute());
				}
			}
		};
		mHourPicker.setOnValueChangedListener(changeListener);
		mMinutePicker.setOnValueChangedListener(changeListener);
		mAmPmPicker.setOnValueChangedListener(changeListener);
		// The hour wheel's maximum is still 0 here, so the first setIs24HourView starts at hour 0,
		// 12 AM.
		setIs24HourView(false);
	}

	private NumberPicker addPicker() {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = params.rightMargin = (int) (4 * getResources().getDisplayMetrics().density);
		addView(picker, params);
		return picker;
	}

	/**
	 * 24 hour wheel (0 to 23) or 12 hour wheel (1 to 12) with AM/PM; the hour is kept.
	 */
	public void setIs24HourView(Boolean is24HourView) {
		// A maximum of 0 means the wheel has no range yet (first call), so there is no hour to
		// keep.
		int hour = mHourPicker.getMaxValue() == 0 ? 0 : getCurrentHour();
		// A null counts as the 12 hour view.
		mIs24HourView = is24HourView != null && is24HourView;
		// Cleared before the range changes, as NumberPicker rejects displayed values shorter than
		// its range.
		mHourPicker.setDisplayedValues(null);
		if (mIs24HourView) {
			mHourPicker.setMinValue(0);
			mHourPicker.setMaxValue(23);
		} else {
			mHourPicker.setMinValue(1);
			mHourPicker.setMaxValue(12);
		}
		mAmPmPicker.setVisibility(mIs24HourView ? GONE : VISIBLE);
		setCurrentHour(hour);
	}

	/**
	 * @param hourOfDay 0 to 23
	 */
	public void setCurrentHour(Integer hourOfDay) {
		// Null gives 0, and any int wraps into 0 to 23; for example, -1 gives 23 and 25 gives 1.
		int hour = hourOfDay == null ? 0 : ((hourOfDay % 24) + 24) % 24;
		if (mIs24HourView) {
			mHourPicker.setValue(hour);
		} else {
			// 0 shows as 12 AM, 12 as 12 PM, and 13 as 1 PM.
			mHourPicker.setValue(hour % 12 == 0 ? 12 : hour % 12);
			mAmPmPicker.setValue(hour < 12 ? 0 : 1);
		}
	}

	/**
	 * @return 0 to 23
	 */
	public Integer getCurrentHour() {
		int hour = mHourPicker.getValue();
		if (mIs24HourView) {
			return hour;
		}
		// The inverse of setCurrentHour: 12 AM gives 0, 12 PM gives 12, and 1 PM gives 13.
		return (hour % 12) + (mAmPmPicker.getValue() == 1 ? 12 : 0);
	}

	/**
	 * @param minuteIndex the index of the minute step; one outside the steps selects the first
	 */
	public void setCurrentMinute(Integer minuteIndex) {
		// A null or out-of-range index falls back to step 0.
		int index = minuteIndex == null || minuteIndex < 0 || minuteIndex > mMinutePicker.getMaxValue() ? 0 : minuteIndex;
		mMinutePicker.setValue(index);
	}

	/**
	 * @return the index of the minute step
	 */
	public Integer getCurrentMinute() {
		return mMinutePicker.getValue();
	}

	public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
		mOnTimeChangedListener = onTimeChangedListener;
	}
}
