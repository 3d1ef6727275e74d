/*
 * Drives the pre-release flow end to end under Robolectric. pickTrain opens a train from a
 * location's trains screen. timeScreen waits until the time screen has finished its
 * formatting-rule requests, and openPicker opens the date-time dialog from that screen. Each test
 * then sets a time or a reason, presses Next and checks the confirmation or failure screen it
 * lands on. What the app sent is read back through parameters(...) under the name of the service
 * call.
 */
package com.lorrovik.shipcsx.activity.utm;

import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.activity.utm.UTMTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMPreReleaseConfirmationSuccess;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMSetUpdatePreReleaseTimeActivity;
import com.lorrovik.shipcsx.view.CustomDatePicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Set or update a unit train's pre-release time. */
@RunWith(RobolectricTestRunner.class)
public class UTMPreReleaseJobTest {

    /**
     * Held for every test in the class; the date and time strings asserted below are exact, so
     * they rely on whatever clock setting this rule fixes.
     */
    @Rule
    public final TestRule utc = utc();

    /**
     * Label of the landing option that all three tests pass to pickTrain, so each one starts on
     * the pre-release path.
     */
    private static final int PRE_RELEASE = R.string.utm_unit_train_screen_option_pre_release_train;

    /** The time screen, once it has the server time and the reason codes it asks for next. */
    private static UTMSetUpdatePreReleaseTimeActivity timeScreen(Activity trains) {
        // waitForNext returns the screen started from the trains list, but it is not ready for
        // asserts until the condition below holds.
        UTMSetUpdatePreReleaseTimeActivity screen = SignInHelper.waitForNext(trains, UTMSetUpdatePreReleaseTimeActivity.class);
        // Polls until exactly two getFormattingRules requests naming ETA DISPLAY FORMAT have been
        // recorded and the loading view is gone; asserting earlier could read an empty date field
        // or a Next state from before loading.
        SignInHelper.idleUntil(() -> parameters("getFormattingRules").stream().filter(p -> p.contains("ETA DISPLAY FORMAT")).count() == 2
                && !screen.getBaseActivityDelegate().isShowingLoadingView());
        return screen;
    }

    /** Opens the date-time picker; the picker starts at the earliest allowed time. */
    private static AlertDialog openPicker(UTMSetUpdatePreReleaseTimeActivity screen) {
        // Remembers the dialog already on screen, so waitForDialog returns only the one this click
        // opens and not an older one such as the crew-call warning.
        AlertDialog before = latestDialog();
        screen.findViewById(R.id.tv_date_time_add_edit).performClick();
        return waitForDialog(before);
    }

    @Test
    public void setPreReleaseTimeAfterTheCrewCallWarning() throws Exception {
        // Location 0 on the pre-release path, first tab, first train; pickTrain takes location,
        // trains screen class, tab and train in that order.
        Activity trains = pickTrain(PRE_RELEASE, 0, UTMDestinationTrainActivity.class, 0, 0);
        // null accepts whatever dialog appears; choosing this train raises the crew-call warning
        // before the time screen.
        AlertDialog crew = waitForDialog(null);
        assertTrue(((TextView) crew.findViewById(R.id.tv_crew_lable)).getText().toString().startsWith("A crew has already been called"));
        // The time screen only opens once the warning is dismissed with OK.
        crew.findViewById(R.id.tv_ok).performClick();

        UTMSetUpdatePreReleaseTimeActivity screen = timeScreen(trains);
        // A new time needs no reason, so the reason card stays hidden, and Next stays off until a
        // time is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.view_pre_release_reason_update_card).getVisibility());
        assertFalse(screen.getNextButton().isEnabled());
        // Server time 19:00 plus the train's four hours of notice.
        openPicker(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("03/03/2025 11:00 PM", ((TextView) screen.findViewById(R.id.tv_date_time)).getText().toString());

        screen.getNextButton().performClick();
        UTMPreReleaseConfirmationSuccess done = SignInHelper.waitForNext(screen, UTMPreReleaseConfirmationSuccess.class);
        assertTrue(texts(done).contains("The pre-release time was set.\n"));
        // Index 1 is read, so the check relies on at least two recorded getCrewCallWarningMessage
        // calls; the second is the UPDT request for set BSP01 and train E50103, with an empty last
        // field where the update test sends its reason code.
        assertTrue(parameters("getCrewCallWarningMessage").get(1),
                parameters("getCrewCallWarningMessage").get(1).startsWith("[\"UPDT\",\"TESTUSER\",\"BSP01\",\"C\",\"E50103\",\"A101\",\"2025-03-03-18.00.00.000000\",\"DE\",\"\""));
    }

    @Test
    public void updatingATimeNeedsAReasonThatIsSent() throws Exception {
        // The en-route train U502 already has a pre-release time (08:00 New York).
        UTMSetUpdatePreReleaseTimeActivity screen = timeScreen(pickTrain(PRE_RELEASE, 0, UTMDestinationTrainActivity.class, 1, 0));
        // An existing time switches the header to the update label.
        assertEquals(screen.getString(R.string.utm_update_pre_release_label),
                ((TextView) screen.findViewById(R.id.core_header_title)).getText().toString());
        // The stored 08:00 is shown as 01:00 pm, five hours on, in a lower-case am/pm form unlike
        // the picker result in the first test.
        assertEquals("03/04/2025 01:00 pm", ((TextView) screen.findViewById(R.id.tv_date_time)).getText().toString());
        // Next stays off while only the existing time is present; a reason must be chosen before
        // an update can be sent.
        assertFalse(screen.getNextButton().isEnabled());

        // Same before-and-after dialog capture as openPicker, so the reason list is not confused
        // with an earlier dialog.
        AlertDialog before = latestDialog();
        screen.findViewById(R.id.tv_update_reason_add_edit).performClick();
        AlertDialog reasons = waitForDialog(before);
        ListView list = (ListView) reasons.findViewById(R.id.lv_list_items);
        // Row 2 of the reason list is Weather; the click below selects that same row by position.
        assertEquals("Weather", ((TextView) list.getAdapter().getView(2, null, list).findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        reasons.findViewById(R.id.tv_done).performClick();
        // Choosing a reason alone enables Next, with the time left as it was.
        assertTrue(screen.getNextButton().isEnabled());

        screen.getNextButton().performClick();
        UTMPreReleaseConfirmationSuccess done = SignInHelper.waitForNext(screen, UTMPreReleaseConfirmationSuccess.class);
        assertTrue(texts(done).contains("Weather"));
        String sent = parameters("getCrewCallWarningMessage").get(1);
        // The unchanged 08:00 time is sent with WX in the reason field, the code the Weather
        // choice turns into.
        assertTrue(sent, sent.startsWith("[\"UPDT\",\"TESTUSER\",\"BSP02\",\"C\",\"E50203\",\"A102\",\"2025-03-04-08.00.00.000000\",\"DE\",\"WX\""));
    }

    @Test
    public void pickerRefusesATimeBeforeTheNoticeAndARefusedTimeShowsTheFailure() throws Exception {
        // EAGLE MINE is a load origin; the service refuses a pre-release time for its train G60103.
        UTMSetUpdatePreReleaseTimeActivity screen = timeScreen(pickTrain(PRE_RELEASE, 1, UTMLoadOriginTrainActivity.class, 0, 0));
        AlertDialog picker = openPicker(screen);
        ((CustomDatePicker) picker.findViewById(R.id.datePicker)).updateDate(2025, 2, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming that date is refused with a toast, while the picker stays open and Next stays
        // off.
        assertEquals(screen.getString(R.string.utm_pre_release_min_date_error), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertFalse(screen.getNextButton().isEnabled());

        // After the refusal the picker holds the earliest allowed time again, so a second confirm
        // stores 03/03/2025 11:00 PM, the same value as in the first test.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("03/03/2025 11:00 PM", ((TextView) screen.findViewById(R.id.tv_date_time)).getText().toString());
        screen.getNextButton().performClick();
        // The service refuses this train, so Next leads to the shared failure screen.
        UTMConfirmationFailed failed = SignInHelper.waitForNext(screen, UTMConfirmationFailed.class);
        // startsWith with an offset checks that the failure label is followed by Train and G60103,
        // starting where the label first appears; if the label is missing, indexOf gives -1 and
        // the check fails.
        assertTrue(texts(failed), texts(failed).startsWith(failed.getString(R.string.utm_pre_release_failed_label) + "\nTrain\nG60103", 
                texts(failed).indexOf(failed.getString(R.string.utm_pre_release_failed_label))));
    }
}
