/*
 * Shows a date and time picker inside an AlertDialog that is built and displayed entirely from the
 * constructor, and reports the chosen value to an OnDateTimeSetListener. The time picker's minute
 * value is an index into DateUtils.UTM_PRE_RELEASE_TIME_INTERVAL rather than a literal minute, so
 * the minute is looked up in that table when the value is read and when the pickers are set.
 * Pressing Done builds a Calendar from both pickers and checks it against the minDateTime and
 * maxDateTime bounds. A value out of range snaps the pickers to the nearer bound and leaves the
 * dialog open, while an in-range value notifies the listener and closes the dialog.
 */
package com.lorrovik.shipcsx.activity.utm.prerelease;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomDatePicker;
import com.lorrovik.shipcsx.view.CustomTimePicker;

import java.util.Arrays;
import java.util.Calendar;

/**
 * A dialog that prompts the user for a date and time of day using a {@link CustomDatePicker}
 * and a {@link CustomTimePicker}.
 */
public class UTMDateTimePickerDialog extends AbstractBaseActivity implements
		CustomTimePicker.OnTimeChangedListener, CustomDatePicker.OnDateChangedListener {

    private final CustomDatePicker mDatePicker;
    private final CustomTimePicker mTimePicker;
    private final OnDateTimeSetListener mCallBackDateTimePicker;
    /**
     * Tag for the debug log that prints the chosen time and both bounds whenever Done is pressed.
     */
    private static final String LOG_TAG = UTMDateTimePickerDialog.class
            .getName();
    /**
     * Read from the cache once, in the constructor; the range-error toasts are shown only when it
     * equals PRE_RELEASE_TRAIN.
     */
    private UTMModule mSelectedModule;


    /**
     * Called only after Done is pressed with a value inside the bounds; minuteOfHour receives the
     * picker's current minute, which is an index into the interval table and not a minute of the
     * hour.
     */
    public interface OnDateTimeSetListener {

        /**
         * @param datePicker
         *            The date picker associated with this listener.
         * @param yearOfDay
         *            The year that was set.
         * @param monthOfDay
         *            The month that was set.
         * @param dayOfMonth
         *            The day of the month that was set.
         * @param timePicker
         *            The time picker associated with this listener.
         * @param hourOfDay
         *            The hour that was set.
         * @param minuteOfHour
         *            The minute that was set.
         */
        void onDateTimeSet(CustomDatePicker datePicker, int yearOfDay,
                           int monthOfDay, int dayOfMonth, CustomTimePicker timePicker,
                           int hourOfDay, int minuteOfHour);
    }

    /**
     * @param context
     *            Parent.
     * @param callBackDateTimePicker
     *            How parent is notified.
     * @param hourOfDay
     *            The initial hour.
     * @param minutOfHour
     *            The initial minute index into the pre-release time intervals.
     * @param is24HourView
     *            Whether this is a 24 hour view, or AM/PM.
     */
    public UTMDateTimePickerDialog(final Context context,
                                   final OnDateTimeSetListener callBackDateTimePicker,
                                   final int yearOfDay, final int monthOfDay, final int dayOfMonth,
                                   final int hourOfDay, final int minutOfHour, final boolean is24HourView, final long minDateTime,
                                   final long maxDateTime) {
        // Passes a dialog theme only below Honeycomb and 0 otherwise, then delegates to the full
        // constructor.
        this(context, Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ?
                        R.style.Theme_Dialog_Alert : 0, callBackDateTimePicker, yearOfDay,
                monthOfDay, dayOfMonth, hourOfDay, minutOfHour, is24HourView, minDateTime, maxDateTime
        );
    }

    public UTMDateTimePickerDialog(final Context context, final int theme,
                                   final OnDateTimeSetListener callBackDateTimePicker,
                                   final int yearOfDay, final int monthOfDay, final int dayOfMonth, final int hourOfDay,
                                   final int minutOfHour, final boolean is24HourView, final long minDateTime, final long maxDateTime) {
        mCallBackDateTimePicker = callBackDateTimePicker;
        mSelectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");

        // The dialog is built, wired and shown here, so creating this object is what puts it on
        // screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.utm_pre_release_date_time_picker, null);
        builder.setView(view);
        // The builder only has to create the two buttons here; their click handling is replaced
        // after show().
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });

        // init sets the starting date and registers this object, so onDateChanged receives each
        // date the user picks.
        mDatePicker = (CustomDatePicker) view.findViewById(R.id.datePicker);
        mDatePicker.init(yearOfDay, monthOfDay, dayOfMonth, this);

        mTimePicker = (CustomTimePicker) view.findViewById(R.id.timePicker);
        mTimePicker.setIs24HourView(is24HourView);
        mTimePicker.setCurrentHour(hourOfDay);
        // minutOfHour is an index into the interval table, matching how the Done handler reads the
        // minute back.
        mTimePicker.setCurrentMinute(minutOfHour);
        mTimePicker.setOnTimeChangedListener(this);

        final AlertDialog datePickerDialog = builder.create();

        // keep the dialog open when the user touches outside of it
        datePickerDialog.setCanceledOnTouchOutside(false);

        // show() must come first because the dialog's buttons and their parent layout do not exist
        // until the dialog has been shown.
        datePickerDialog.show();
        // force a consistent done/cancel button order: cancel first, then done
        final Button btnDone = (Button) datePickerDialog.findViewById(android.R.id.button1);
        final Button btnCancel = (Button) datePickerDialog.findViewById(android.R.id.button2);
        final ViewGroup parent = (ViewGroup) btnDone.getParent();
        final int idxDone = parent.indexOfChild(btnDone);
        final int idxCancel = parent.indexOfChild(btnCancel);
        // Puts Cancel before Done, whatever order the platform used. For example, with Done at 0
        // and Cancel at 1, both are removed, Cancel is added at 0 and Done at 1; nothing moves
        // when Cancel already comes first.
        if (idxDone < idxCancel) {
            parent.removeView(btnDone);
            parent.removeView(btnCancel);
            parent.addView(btnCancel, idxDone);
            parent.addView(btnDone, idxCancel);
        }
        // Setting the View listener after show() bypasses AlertDialog's automatic dismiss, so an
        // out-of-range choice can keep the dialog open.
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        Calendar calendar = Calendar.getInstance();
                        // The month is zero-based, as with Calendar. The minute comes from the
                        // table, so an index of 2 picks the table's third entry and not the minute
                        // 2.
                        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                                mTimePicker.getCurrentHour(), DateUtils.UTM_PRE_RELEASE_TIME_INTERVAL[mTimePicker.getCurrentMinute()]);
                        // Seconds and milliseconds are cleared so that the time of day from
                        // getInstance() does not shift the value compared with the bounds.
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long calendarTime = calendar.getTimeInMillis();
                        Log.d(LOG_TAG, "calendarTime: " + calendarTime + " minDateTime: " + minDateTime + " maxDateTime: " + maxDateTime  );
                        // Both bounds are inclusive: a value equal to minDateTime or maxDateTime
                        // is accepted.
                        if (calendarTime < minDateTime) {
                            if (mSelectedModule == UTMModule.PRE_RELEASE_TRAIN) {
                                Toast.makeText(context, context.getResources().getString(R.string.utm_pre_release_min_date_error),
                                        Toast.LENGTH_LONG).show();
                            }
                            // Out of range: the pickers move to the bound, and the dialog stays
                            // open for the user to confirm again.
                            resetDateTimePicker(minDateTime);

                        } else if (calendarTime > maxDateTime) {
                            if (mSelectedModule == UTMModule.PRE_RELEASE_TRAIN) {
                                Toast.makeText(context, context.getResources().getString(R.string.utm_pre_release_max_date_error),
                                        Toast.LENGTH_LONG).show();
                            }
                            resetDateTimePicker(maxDateTime);
                        } else {
                            // The listener is notified before the dismiss, while the pickers still
                            // hold the accepted values.
                            tryNotifyDateSet();
                            datePickerDialog.dismiss();
                        }
                    }
                });
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        datePickerDialog.dismiss();
                    }
                });
    }


    @Override
    public void onDateChanged(CustomDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Re-initialises the picker with the new date and keeps this object as its listener.
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    public CustomDatePicker getDatePicker() {
        return mDatePicker;
    }

    /**
     * Time changes need no handling; the time is read from the picker when Done is pressed.
     */
    @Override
    public void onTimeChanged(CustomTimePicker view, int hourOfDay, int minuteOfHour) {
    }

    /**
     * Does nothing if no listener was given. Focus is cleared first so the values read below
     * reflect what the user sees in the pickers.
     */
    private void tryNotifyDateSet() {
        if (mCallBackDateTimePicker != null) {
            mDatePicker.clearFocus();
            mTimePicker.clearFocus();
            mCallBackDateTimePicker.onDateTimeSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                    mTimePicker, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
        }
    }

    /**
     * Moves both pickers to the given epoch time in the default time zone. The minute is converted
     * back to a table index, and indexOf returns -1 when that minute is not one of the table's
     * values. The time picker is always switched to AM/PM mode here, whatever is24HourView was at
     * construction. The hour is set from HOUR_OF_DAY, which runs from 0 to 23.
     */
    private void resetDateTimePicker(long datetimeInMilliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(datetimeInMilliSeconds);
        int index = Arrays.asList(DateUtils.UTM_PRE_RELEASE_TIME_INTERVAL).indexOf(calendar.get(Calendar.MINUTE));
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setIs24HourView(false);
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(index);
    }

    /**
     * Re-initialises the date picker, which keeps this object registered as its date listener.
     */
    public void setDateInDatePicker(int year, int month, int day) {
        mDatePicker.init(year, month, day, this);
    }

    /**
     * Removes the time picker from the layout only; the Done check still reads its hour and
     * minute.
     */
    public void hideTimePicker() {
        mTimePicker.setVisibility(View.GONE);
    }
}
