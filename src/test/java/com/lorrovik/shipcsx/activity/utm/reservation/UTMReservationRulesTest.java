/*
 * These tests cover the rules of a new coal reservation, driven through UTMReservationSteps.
 * openReservation(null) keeps the default coal commodity, coalCalendar picks rows up to the
 * calendar, and tapDay taps a day cell. Comparing the latest ShadowDialog before and after a tap
 * shows whether the request dialog opened. The submit test waits until StandInServer has recorded
 * one submitUnitTrainOrder request before reading the alert.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The rules a new coal reservation rests on: the calendar refuses days inside the lead time and a
 * car count above the destination's maximum; a fault answer to the submit reaches the user.
 */
@RunWith(RobolectricTestRunner.class)
public class UTMReservationRulesTest {

    @Test
    public void calendarRefusesEarlyDayAndTooManyCars() throws Exception {
        UTMReservationActivity menu = UTMReservationSteps.openReservation(null);
        // Destination row 0 and load origin row 1, with the month left at the current one.
        UTMReservationCalendarActivity calendar = UTMReservationSteps.coalCalendar(menu, 0, 1, false).get();
        // Saved so the assertSame below proves that tapping today opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        UTMReservationSteps.tapDay(calendar, R.id.calendar, today.get(Calendar.DAY_OF_MONTH));
        assertSame("today is inside the lead time: no request dialog", before, ShadowDialog.getLatestDialog());

        ((EditText) calendar.findViewById(R.id.et_cars_val)).setText("150");
        // Day 0 means the month's last day, tapped with 150 cars entered.
        UTMReservationSteps.tapDay(calendar, R.id.calendar, 0);
        // The last day is past the two-day lead time only when at least two days remain. For
        // example, the 28th of a 31-day month leaves 3, so the car limit alert is expected; the
        // 30th leaves 1, and the check is skipped.
        if (today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) >= 2) {
            assertEquals("The number of cars cannot exceed 120.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        // In either case no request dialog with its plus control opened.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_reservation_plus));
        assertFalse(calendar.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void submitFaultIsShown() throws Exception {
        UTMReservationActivity menu = UTMReservationSteps.openReservation(null);
        // Destination row 1 and no load origin. With the last argument true, the last offered
        // month is chosen when the current month is nearly over, so its last day is past the lead
        // time.
        UTMReservationCalendarActivity calendar = UTMReservationSteps.coalCalendar(menu, 1, -1, true).get();
        UTMReservationSteps.tapDay(calendar, R.id.calendar, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_dialog_reservation_plus).performClick();
        dialog.findViewById(R.id.tv_done).performClick();
        SignInHelper.idle();
        calendar.findViewById(R.id.tv_next).performClick();
        UTMReservationReviewActivity review = next(calendar, UTMReservationReviewActivity.class).get();
        review.findViewById(R.id.tv_next).performClick();
        // Waits for exactly one submit request and a showing alert, so the message read below
        // belongs to the fault answer.
        SignInHelper.idleUntil(() -> parameters("submitUnitTrainOrder").size() == 1 && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Weigh location D is not available at DUKE ENERGY ALLEN STEAM STATION.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The fault keeps the user on the review screen.
        assertNull(shadowOf(review).getNextStartedActivity());
    }
}
