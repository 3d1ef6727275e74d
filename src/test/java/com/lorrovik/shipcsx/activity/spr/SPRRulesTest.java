/*
 * These tests drive the SPR screens in Robolectric. Each test signs TESTUSER in and opens a menu
 * option through SPRJobTest.openOption, then fills widgets and clicks Next or Search. It checks
 * the outcome through the visible validation text (the error helper), the latest alert
 * (alertMessage) or the requests StandInServer recorded (parameters). A null
 * getNextStartedActivity after a refused step shows the screen stayed put. SignInHelper.idle runs
 * after spinner and tab changes so their posted callbacks finish before the next click reads the
 * screen.
 */
package com.lorrovik.shipcsx.activity.spr;

import static com.lorrovik.shipcsx.activity.spr.SPRJobTest.alertMessage;
import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.activity.spr.SPRJobTest.openOption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryCommentsActivity;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryLandingActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchDetailActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchHomeActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchReplyActivity;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryActivity;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * The SPR rules the jobs rest on: the create inquiry validations, search validation, no records and a
 * fault answer, a reply the server refuses, and the summary counts per tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SPRRulesTest {

    /**
     * Returns the text only while the TextView is VISIBLE and null otherwise. An assertEquals
     * against a message therefore also proves the error is shown.
     */
    private static String error(View screen, int id) {
        TextView error = screen.findViewById(id);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    @Test
    public void createInquiryRefusesMissingInput() throws Exception {
        // Next is clicked with nothing filled in. All three messages must appear together, so the
        // screen reports every failed rule in one text rather than stopping at the first.
        SPRCreateInquiryLandingActivity landing = openOption("TESTUSER", R.string.spr_create_inquiry_label,
                SPRCreateInquiryLandingActivity.class);
        View root = landing.getWindow().getDecorView();
        landing.findViewById(R.id.tv_next).performClick();
        String error = error(root, R.id.tv_validation_error);
        assertTrue(error, error.contains("Your Role is required.") && error.contains("Reason for Inquiry is required.")
                && error.contains(landing.getString(R.string.error_spr_carload_no_equipment_added)));

        // A third party must name the customer; an equipment id must be valid.
        ((Spinner) landing.findViewById(R.id.role_spinner)).setSelection(3);
        ((Spinner) landing.findViewById(R.id.reason_inquiry_spinner)).setSelection(2);
        // Lets the spinners' selection callbacks run, so the role and reason are applied before
        // the equipment fields are read.
        SignInHelper.idle();
        // The equipment fields are looked up by the view ids 1 and 2 that the container's rows
        // carry.
        ViewGroup equipment = landing.findViewById(R.id.equipment_container);
        ((EditText) equipment.findViewById(1)).setText("C5");
        ((EditText) equipment.findViewById(2)).setText("12");
        landing.findViewById(R.id.tv_next).performClick();
        error = error(root, R.id.tv_validation_error);
        // Role index 3 requires On Behalf Of. The missing "Role" text shows that the earlier role
        // error is gone once a role is selected.
        assertTrue(error, error.contains("On Behalf Of is required.")
                && error.contains(landing.getString(R.string.error_invalid_equipment_id)) && !error.contains("Role"));
        // Validation failed, so no intent was sent.
        assertNull(shadowOf(landing).getNextStartedActivity());

        // Shipper needs no customer; the comments screen wants the issue described.
        ((Spinner) landing.findViewById(R.id.role_spinner)).setSelection(1);
        SignInHelper.idle();
        ((EditText) equipment.findViewById(1)).setText("CSXT");
        ((EditText) equipment.findViewById(2)).setText("123456");
        // With role index 1 and the equipment "CSXT"/"123456", no error blocks Next and the
        // comments screen opens.
        landing.findViewById(R.id.tv_next).performClick();
        SPRCreateInquiryCommentsActivity comments = SignInHelper.waitForNext(landing, SPRCreateInquiryCommentsActivity.class);
        comments.findViewById(R.id.tv_next).performClick();
        // An exact match: the description is the only rule left on this screen.
        assertEquals("Describe the Issue is required.", error(comments.getWindow().getDecorView(), R.id.tv_validation_error));
        assertNull(shadowOf(comments).getNextStartedActivity());
    }

    @Test
    public void searchValidationNoRecordsAndFault() throws Exception {
        SPRSearchHomeActivity search = openOption("TESTUSER", R.string.spr_option_search, SPRSearchHomeActivity.class);
        TabHost tabs = search.findViewById(R.id.tab_host);
        // Tab index 1 holds the inquiry id field. Tab 2, used further down, holds the case id.
        tabs.setCurrentTab(1); // inquiry
        SignInHelper.idle();
        EditText inquiry = search.findViewById(R.id.et_inquiryId);
        // "45A" holds a letter, so it fails the format rule and shows the format error, not a
        // dialog.
        inquiry.setText("45A");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.spr_search_inquiry_validation_error_format),
                error(search.getWindow().getDecorView(), R.id.tv_validation_error));

        // "999999" passes the format check, so the answer comes from the server, which reports no
        // record in an alert.
        inquiry.setText("999999");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.spr_no_record_found_msg), alertMessage());
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).dismiss();
        // Clears the dialog history, so the next alertMessage reads the fault dialog and not this
        // no-records alert.
        ShadowAlertDialog.reset();

        tabs.setCurrentTab(2); // case: the service answers with a fault
        SignInHelper.idle();
        ((EditText) search.findViewById(R.id.et_caseId)).setText("9999");
        search.findViewById(R.id.btn_search).performClick();
        // The fault text for case "9999" reaches the user unchanged, and the search screen does
        // not move on.
        assertEquals("The case service is not available right now.", alertMessage());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void replyRefusedByServerShowsError() throws Exception {
        SPRSearchHomeActivity search = openOption("TESTUSER", R.string.spr_option_search, SPRSearchHomeActivity.class);
        ((TabHost) search.findViewById(R.id.tab_host)).setCurrentTab(1);
        SignInHelper.idle();
        ((EditText) search.findViewById(R.id.et_inquiryId)).setText("451150");
        search.findViewById(R.id.btn_search).performClick();
        // Inquiry "451150" finds a record, so the detail screen opens. The reply button is reached
        // by drawing row 0 through the adapter once the list is filled.
        SPRSearchDetailActivity detail = SignInHelper.waitForNext(search, SPRSearchDetailActivity.class);
        android.widget.ListView lv = detail.findViewById(R.id.lv_list);
        SignInHelper.idleUntil(() -> lv.getAdapter() != null);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_reply).performClick();
        SPRSearchReplyActivity reply = SignInHelper.waitForNext(detail, SPRSearchReplyActivity.class);

        reply.findViewById(R.id.tv_next).performClick();
        assertEquals("Reply is required.", error(reply.getWindow().getDecorView(), R.id.tv_validation_error));
        // An empty reply fails locally. The empty addResponse record shows no request was sent.
        assertTrue(parameters("addResponse").isEmpty());

        ((EditText) reply.findViewById(R.id.et_reply)).setText("Any news?");
        reply.findViewById(R.id.tv_next).performClick();
        // A non-empty reply is sent, and the server refuses it; the user sees the default error
        // message and the reply screen stays open.
        assertEquals(reply.getString(R.string.error_message_default), alertMessage());
        assertNull(shadowOf(reply).getNextStartedActivity());
    }

    @Test
    public void summaryTabsShowTheirOwnCounts() throws Exception {
        SPRViewSummaryActivity summary = openOption("TESTUSER", R.string.spr_option_view_summary,
                SPRViewSummaryActivity.class);
        // Waits for the counts answer, so the tiles hold numbers before they are read.
        SignInHelper.idleUntil(() -> summary.getInquiryCountsResponse() != null);
        assertEquals("1", count(summary, R.id.view_summary_closed));
        ((TabHost) summary.findViewById(R.id.tab_host)).setCurrentTab(2); // by company
        SignInHelper.idle();
        // The same closed tile shows "1" on the first tab and "7" on tab 2, so each tab draws its
        // own figures.
        assertEquals("7", count(summary, R.id.view_summary_closed));
        // A status without inquiries does not open a list.
        ((TabHost) summary.findViewById(R.id.tab_host)).setCurrentTab(1); // by location
        SignInHelper.idle();
        assertEquals("0", count(summary, R.id.view_summary_monitored));
        summary.findViewById(R.id.view_summary_monitored).performClick();
        SignInHelper.idle();
        // Tapping a tile whose count is "0" sends no getInquiryList request.
        assertTrue(parameters("getInquiryList").isEmpty());
        // The counts of every tab come from the one request.
        assertEquals(1, StandInServer.parameters("getInquiryCounts").size());
    }

    /**
     * Each summary tile has its own tv_count child, so the count is searched inside the tile's
     * view.
     */
    private static String count(SPRViewSummaryActivity summary, int tileId) {
        return ((TextView) summary.findViewById(tileId).findViewById(R.id.tv_count)).getText().toString();
    }
}
