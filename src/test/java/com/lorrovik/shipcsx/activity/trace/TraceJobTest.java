/*
 * Runs equipment and train tracing end to end under Robolectric: each test opens the trace tool
 * for TESTUSER, fills the equipment or train tab and follows the search through the result and
 * detail screens. openTrace sets the intermodal toggle, which decides which server operations are
 * called and whether a results list is shown first. typeEquipment fills the numbered equipment
 * fields, and tapEmail checks the chooser and send intents that the e-mail links start. Refused
 * input is checked by the validation view staying visible with no activity started, and server
 * faults by the not-found cards.
 */
package com.lorrovik.shipcsx.activity.trace;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Trace equipment, trace trains: from the Tools menu through the trace screens and the
 * stand-in's Info / HttpIntermodalTrace answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceJobTest {

    /** Opens trace for TESTUSER (equipment, intermodal and train tokens); intermodal on or off. */
    static TraceActivity openTrace(boolean intermodal) throws Exception {
        // openTool signs in and taps the trace entry, returning the trace screen once it is
        // running.
        TraceActivity trace = SignInHelper.openTool("TESTUSER", R.string.trace_equipments_trains, TraceActivity.class);
        ((ToggleButton) trace.findViewById(R.id.tgl_its)).setChecked(intermodal);
        // The toggle is set before anything is typed, so the next search uses the chosen mode.
        return trace;
    }

    /** Types equipment ids ("INIT NUMBER") into the equipment tab's rows, adding rows as needed. */
    public static void typeEquipment(Activity screen, String... ids) {
        // The container's children are the equipment rows in order, so child i holds the fields of
        // the i-th id.
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.equipment_container);
        for (int i = 0; i < ids.length; i++) {
            // Only row 0 exists at first; each later id adds its row before filling it, so
            // ids.length rows exist afterwards.
            if (i > 0) {
                screen.findViewById(R.id.tv_add).performClick();
            }
            // Each id must hold exactly one space between initial and number; an id without one
            // leaves parts with one element and fails on parts[1].
            String[] parts = ids[i].split(" ");
            // EquipmentInputHandler numbers the row fields 2i+1 (initial) and 2i+2 (number).
            ((EditText) rows.getChildAt(i).findViewById(2 * i + 1)).setText(parts[0]);
            ((EditText) rows.getChildAt(i).findViewById(2 * i + 2)).setText(parts[1]);
        }
    }

    /** Taps the view and returns the e-mail the share chooser was started with. */
    public static Intent tapEmail(Activity screen, View link) {
        // The e-mail text may be built asynchronously, so the chooser start is polled for rather
        // than read at once.
        link.performClick();
        SignInHelper.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a later check on the same screen sees only
        // newer starts.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real e-mail as its EXTRA_INTENT; that inner SEND intent is what
        // holds the subject and body.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    @Test
    public void traceCarloadEquipment() throws Exception {
        TraceActivity trace = openTrace(false);
        // Two ids fill rows 0 and 1, fields 1, 2 and then 3, 4; the lowercase initial is typed as
        // is, and the card below shows it uppercased.
        typeEquipment(trace, "csxt 123456", "TTGX 998877");
        trace.findViewById(R.id.btn_search).performClick();

        TraceEquipmentResultActivity results = SignInHelper.waitForNext(trace, TraceEquipmentResultActivity.class);
        ListView list = (ListView) results.findViewById(R.id.lv_list);
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() > 2); // two cards + e-mail footer
        View card = list.getAdapter().getView(0, null, list);
        // Card 0 is built with a null convertView, so its views are read directly from the
        // adapter's result.
        assertEquals("CSXT 123456", text(card, R.id.tv_equipment_id));
        assertEquals("NASHVILLE, TN", text(card.findViewById(R.id.view_last_event), R.id.tv_tite));
        assertEquals("TTGX 998877", text(list.getAdapter().getView(1, null, list), R.id.tv_equipment_id));

        // The summary e-mail covers every card, so it must name the second car as well.
        Intent summary = tapEmail(results, results.findViewById(R.id.tv_email_summary));
        assertTrue(summary.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("TTGX 998877"));

        // The item click uses card 0 and position 0 to open that car's detail.
        list.performItemClick(card, 0, 0);
        TraceEquipmentDetailActivity detail = SignInHelper.waitForNext(results, TraceEquipmentDetailActivity.class);
        // The e-mail link appears only when the detail is loaded, so its presence marks the end of
        // loading.
        SignInHelper.idleUntil(() -> detail.findViewById(R.id.tv_email_details) != null);
        // The carload detail asks for the car's remaining schedule, which feeds the next-event and
        // arrival views.
        assertFalse(StandInServer.parameters("getEquipmentRemainingSchedule").isEmpty());
        View nextEvent = detail.findViewById(R.id.view_trace_detail_next_event);
        assertEquals("Departed", text(nextEvent, R.id.tv_status_title));
        assertEquals("05/04/2024 09:00 am", text(detail.findViewById(R.id.view_trace_detail_arriaval_time), R.id.tv_eta_value));

        // The detail e-mail's subject names the car, and its body includes the schedule stops.
        Intent mail = tapEmail(detail, detail.findViewById(R.id.tv_email_details));
        assertEquals("Trace Details CSXT 123456", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("BIRMINGHAM, AL"));
    }

    @Test
    public void traceIntermodalEquipment() throws Exception {
        // With intermodal on, a single id goes straight to the detail screen with no results list.
        TraceActivity trace = openTrace(true);
        typeEquipment(trace, "CSXU 456789");
        trace.findViewById(R.id.btn_search).performClick();

        TraceEquipmentDetailActivity detail = SignInHelper.waitForNext(trace, TraceEquipmentDetailActivity.class);
        SignInHelper.idleUntil(() -> detail.findViewById(R.id.tv_email_details) != null);
        // Intermodal tracing uses the lowercase summary and details operations instead of the
        // carload ones.
        assertFalse(StandInServer.parameters("getequipmentsummary").isEmpty());
        assertFalse(StandInServer.parameters("getequipmentdetails").isEmpty());
        View eta = detail.findViewById(R.id.view_trace_eta);
        // The ETA block is shown only for this mode, with both the updated and original times.
        assertEquals(View.VISIBLE, eta.getVisibility());
        assertEquals("05/04/2024 04:00 pm", text(eta, R.id.tv_updated_eta_value));
        assertEquals("05/04/2024 12:00 pm", text(eta, R.id.tv_original_eta_value));
    }

    @Test
    public void equipmentInputRefusedAndFaultsShown() throws Exception {
        TraceActivity trace = openTrace(false);
        // A one-letter initial with a three-digit number is refused on the device, before any
        // request.
        typeEquipment(trace, "C 123");
        trace.findViewById(R.id.btn_search).performClick();
        SignInHelper.idle();
        assertEquals(View.VISIBLE, trace.findViewById(R.id.tv_validation_error).getVisibility());
        // No started activity confirms that the search never left the trace screen.
        assertNull(shadowOf(trace).peekNextStartedActivity());

        // not party to the waybill: the detail shows the not-found card
        typeEquipment(trace, "GATX 100200");
        // The new id overwrites row 0, since a single id never adds a row.
        trace.findViewById(R.id.btn_search).performClick();
        TraceEquipmentDetailActivity detail = SignInHelper.waitForNext(trace, TraceEquipmentDetailActivity.class);
        View notFound = detail.findViewById(R.id.view_not_found_card);
        // The not-found card is shown after the server answers, so visibility is polled.
        SignInHelper.idleUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.no_trace_info_not_party_to_waybill), text(notFound, R.id.tv_info));
    }

    @Test
    public void traceTrains() throws Exception {
        TraceActivity trace = openTrace(false);
        ((android.widget.TabHost) trace.findViewById(R.id.tab_host)).setCurrentTab(1);
        // Switching tabs changes which input the search button reads; idling lets the tab change
        // finish first.
        SignInHelper.idle();
        ((EditText) trace.findViewById(R.id.ed_train_id)).setText("Q123");
        trace.findViewById(R.id.btn_search).performClick();

        // Train searches always go through the results list, even for one train.
        TraceTrainResultActivity results = SignInHelper.waitForNext(trace, TraceTrainResultActivity.class);
        ListView list = (ListView) results.findViewById(R.id.lv_list);
        // The count must exceed two before card 0 is read, as in the equipment results.
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() > 2);
        View card = list.getAdapter().getView(0, null, list);
        list.performItemClick(card, 0, 0);

        TraceTrainDetailActivity detail = SignInHelper.waitForNext(results, TraceTrainDetailActivity.class);
        // The train name view exists only once the detail is loaded.
        SignInHelper.idleUntil(() -> detail.findViewById(R.id.tv_train_name) != null);
        assertEquals("LOUISVILLE - NASHVILLE MERCHANDISE", text(detail.findViewById(R.id.view_trace_detail_train), R.id.tv_train_name));
    }

    @Test
    public void trainInputRefusedAndFaultShown() throws Exception {
        // The same trace screen is used for the train tab, with intermodal off.
        TraceActivity trace = openTrace(false);
        ((android.widget.TabHost) trace.findViewById(R.id.tab_host)).setCurrentTab(1);
        SignInHelper.idle();
        EditText trainId = (EditText) trace.findViewById(R.id.ed_train_id);
        trainId.setText("Q12332"); // day 32
        trace.findViewById(R.id.btn_search).performClick();
        SignInHelper.idle();
        // Local validation refuses this id, so the error shows and no screen starts.
        assertEquals(View.VISIBLE, trace.findViewById(R.id.tv_validation_error).getVisibility());
        assertNull(shadowOf(trace).peekNextStartedActivity());

        // This id passes validation and reaches the results screen, where the server's answer
        // shows the yard jobs card instead of trains.
        trainId.setText("Y123");
        trace.findViewById(R.id.btn_search).performClick();
        TraceTrainResultActivity results = SignInHelper.waitForNext(trace, TraceTrainResultActivity.class);
        View notFound = results.findViewById(R.id.view_trains_not_found_card);
        // Like the equipment fault, the card is filled asynchronously and is waited for before its
        // text is read.
        SignInHelper.idleUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(results.getString(R.string.no_trace_info_yard_jobs), text(notFound, R.id.tv_info));
    }
}
