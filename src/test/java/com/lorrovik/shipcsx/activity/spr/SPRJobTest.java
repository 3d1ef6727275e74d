/*
 * Runs the shipment problem resolution screens end to end under Robolectric: each test signs in,
 * opens the SPR entry of the Tools menu, and follows one job to its last screen. The static
 * helpers wrap SignInHelper so that every tap is followed by idling the main looper, and every
 * wait polls until the asynchronous loads have filled the views. Results are checked twice: on
 * screen through the collected view texts, and at the server through StandInServer.lastParameters,
 * which returns the parameters of the latest call to a named operation. The tests depend on the
 * fixed data that StandInServer returns for TESTUSER and INTUSER.
 */
package com.lorrovik.shipcsx.activity.spr;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.texts;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryCommentsActivity;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryConfirmationActivity;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryLandingActivity;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryReviewActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchDetailActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchHomeActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchReplyActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchResultsActivity;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryActivity;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryCitySearchActivity;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * SPR jobs, from sign-in through the Tools menu and the SPR screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SPRJobTest {

    /** Texts of the screen. */
    static List<String> screen(Activity activity) {
        // Starts at the decor view so that every text in the window is collected, including
        // toolbars and any views outside the content layout.
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps row {@code position} of the ListView (header rows count), for adapters without items. */
    static void tapRow(Activity activity, int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, 0);
        // performItemClick only posts the listener's work; idling lets it run, along with any
        // activity start, before the caller checks the result.
        SignInHelper.idle();
    }

    /** Waits for the alert and returns its message. */
    static String alertMessage() {
        // The dialog is shown after a request finishes, so this polls instead of reading at once;
        // without the wait getLatestAlertDialog could still be null.
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Opens the SPR entry of the Tools menu and taps the option. */
    static <T extends Activity> T openOption(String userId, int optionId, Class<T> next) throws Exception {
        // openTool signs in as userId and taps the Tools entry labelled by the string resource,
        // returning the SPR menu once it is running.
        SPRInquiryCaseActivity spr = SignInHelper.openTool(userId, R.string.shipment_problem_resolution,
                SPRInquiryCaseActivity.class);
        // Entries are matched by their displayed text, so optionId must be the same string
        // resource the menu shows.
        SignInHelper.tapListEntry(spr, R.id.list_view, spr.getString(optionId));
        return SignInHelper.waitForNext(spr, next);
    }

    /** Codes and customers loaded, third-party role on behalf of a customer, submit, confirmation. */
    @Test
    public void createInquiry() throws Exception {
        // The landing screen loads its role, reason and customer lists from the server; the
        // spinner selections below assume those lists are already filled.
        SPRCreateInquiryLandingActivity landing = openOption("TESTUSER", R.string.spr_create_inquiry_label,
                SPRCreateInquiryLandingActivity.class);
        ((Spinner) landing.findViewById(R.id.role_spinner)).setSelection(3); // Third Party
        // Idling lets the role spinner's selection listener run, which reveals the third-party
        // block; asserting before that would see the old visibility.
        SignInHelper.idle();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.third_party_specific_info).getVisibility());
        ((Spinner) landing.findViewById(R.id.on_behalf_spinner)).setSelection(1);
        ((Spinner) landing.findViewById(R.id.reason_inquiry_spinner)).setSelection(1);
        // The equipment fields are found by the numeric ids 1 and 2, the initial and the number of
        // the first row.
        ViewGroup equipment = landing.findViewById(R.id.equipment_container);
        ((EditText) equipment.findViewById(1)).setText("CSXT");
        ((EditText) equipment.findViewById(2)).setText("123456");
        landing.findViewById(R.id.tv_next).performClick();

        // The inquiry is only sent from the review screen; landing and comments just carry the
        // entries forward.
        SPRCreateInquiryCommentsActivity comments = SignInHelper.waitForNext(landing, SPRCreateInquiryCommentsActivity.class);
        ((EditText) comments.findViewById(R.id.et_describe_issue)).setText("Car was not pulled");
        comments.findViewById(R.id.tv_next).performClick();
        SPRCreateInquiryReviewActivity review = SignInHelper.waitForNext(comments, SPRCreateInquiryReviewActivity.class);
        // The customer name shows that the on-behalf choice at spinner position 1 reached the
        // review.
        assertTrue(screen(review).contains("ACME CHEMICAL CO"));
        review.findViewById(R.id.tv_next).performClick();

        SPRCreateInquiryConfirmationActivity confirm = SignInHelper.waitForNext(review, SPRCreateInquiryConfirmationActivity.class);
        // The confirmation message stays hidden until the create request returns, so the texts are
        // read only after it becomes visible.
        SignInHelper.idleUntil(() -> confirm.findViewById(R.id.confirm_msg_view).getVisibility() == View.VISIBLE);
        List<String> shown = screen(confirm);
        assertTrue(shown.toString(), shown.contains("451260") && shown.contains("Car not pulled")
                && shown.contains("CSXT 123456"));
        // The request body is checked field by field as JSON text: role T follows from the
        // third-party choice and the customer id from the on-behalf choice.
        String sent = lastParameters("createInquiry");
        assertTrue(sent, sent.contains("\"onBehalfOf\":\"100234\"") && sent.contains("\"userRole\":\"T\"")
                && sent.contains("\"reasonCode\":\"CNP\"") && sent.contains("\"sendMail\":\"Y\""));
    }

    /** Search by equipment, results, inquiry detail, reply. */
    @Test
    public void searchByEquipmentAndReply() throws Exception {
        SPRSearchHomeActivity search = openOption("TESTUSER", R.string.spr_option_search, SPRSearchHomeActivity.class);
        ((EditText) search.findViewById(R.id.et_equipmentInitial)).setText("CSXT");
        ((EditText) search.findViewById(R.id.et_equipmentNumber)).setText("123456");
        search.findViewById(R.id.btn_search).performClick();

        SPRSearchResultsActivity results = SignInHelper.waitForNext(search, SPRSearchResultsActivity.class);
        assertEquals(2, ((ListView) results.findViewById(R.id.lv_list)).getAdapter().getCount());
        // Position 0 is the first inquiry, since this list has no header rows.
        tapRow(results, R.id.lv_list, 0);

        SPRSearchDetailActivity detail = SignInHelper.waitForNext(results, SPRSearchDetailActivity.class);
        ListView lv = detail.findViewById(R.id.lv_list);
        // The detail adapter is set only after the inquiry loads; calling getView before that
        // would fail on a null adapter.
        SignInHelper.idleUntil(() -> lv.getAdapter() != null);
        // With a null convertView the adapter inflates and binds a new card for item 0, so its
        // texts and reply button can be used without a laid-out list.
        View card = lv.getAdapter().getView(0, null, lv);
        assertTrue(texts(card).toString(), texts(card).contains("451200") && texts(card).contains("CUSTOMER SERVICE")
                && texts(card).contains("100 INDUSTRIAL PKWY\nJACKSONVILLE, FL 32218"));
        card.findViewById(R.id.btn_reply).performClick();

        SPRSearchReplyActivity reply = SignInHelper.waitForNext(detail, SPRSearchReplyActivity.class);
        ((EditText) reply.findViewById(R.id.et_reply)).setText("Please pull the car today");
        reply.findViewById(R.id.tv_next).performClick();
        // The success dialog appears only after addResponse returns, which alertMessage waits for.
        assertEquals(reply.getString(R.string.spr_search_reply_success_msg), alertMessage());
        // Compared as one exact array, so both the order and the number of parameters are fixed;
        // the inquiry id is sent twice.
        assertEquals("[\"TESTUSER\",\"C\",\"INQ-451200\",\"INQ-451200\",\"INQU\",\"Please pull the car today\"]",
                lastParameters("addResponse"));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler run and start the next screen before it is
        // read.
        SignInHelper.idle();
        // getNextStartedActivity removes the intent it returns, showing that after the reply the
        // app goes back to the SPR menu.
        assertEquals(SPRInquiryCaseActivity.class.getName(),
                shadowOf(reply).getNextStartedActivity().getComponent().getClassName());
    }

    /** An internal user picks a location (company and city search), sees its counts and opens the list. */
    @Test
    public void viewSummaryByLocation() throws Exception {
        // INTUSER is signed in here so that the internal user's location search is shown.
        SPRViewSummaryLocationActivity select = openOption("INTUSER", R.string.spr_option_view_summary,
                SPRViewSummaryLocationActivity.class);
        ((EditText) select.findViewById(R.id.et_company)).setText("ACME");
        // The city row starts the city search as a separate screen; Robolectric records that start
        // but does not run the new activity.
        select.findViewById(R.id.city_view).performClick();
        SignInHelper.idle();
        // The captured intent is kept, because the result must later be delivered against this
        // same request.
        Intent cityIntent = shadowOf(select).getNextStartedActivity();
        // The city screen is built by hand from that intent, so it gets the same extras the
        // location screen sent.
        SPRViewSummaryCitySearchActivity city = Robolectric.buildActivity(SPRViewSummaryCitySearchActivity.class,
                cityIntent).setup().get();
        EditText cityName = city.findViewById(R.id.et_search);
        cityName.setText("jac");
        // Sending IME_ACTION_SEARCH runs the search just as the keyboard's search key would.
        cityName.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView cities = city.findViewById(R.id.lv_location_list);
        // Three matches come back for the partial name; the list is only tapped once all of them
        // are present.
        SignInHelper.idleUntil(() -> cities.getAdapter().getCount() == 3);
        tapRow(city, R.id.lv_location_list, 1); // sorted: JACKSON, JACKSONVILLE, JACKSONVILLE BEACH
        city.findViewById(R.id.tv_next).performClick();
        // Robolectric never returns a result on its own, so the city screen's result intent is fed
        // back to the location screen, which fills in the chosen city.
        shadowOf(select).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        SignInHelper.idle();
        select.findViewById(R.id.btn_search).performClick();
        // The search result list is filled asynchronously; more than one row must be present
        // before row 1 can be tapped.
        SignInHelper.idleUntil(() -> ((ListView) select.findViewById(R.id.list_view)).getAdapter().getCount() > 1);
        // The company and city typed above are sent in that order, followed by an empty value and
        // N.
        assertEquals("[\"ACME\",\"JACKSONVILLE\",\"\",\"N\"]", lastParameters("searchByCustomer"));
        // Row 1 picks the location whose counts the summary screen then loads.
        tapRow(select, R.id.list_view, 1);
        select.findViewById(R.id.tv_next).performClick();

        SPRViewSummaryActivity summary = SignInHelper.waitForNext(select, SPRViewSummaryActivity.class);
        // The counts response is set once the counts call returns, and only then are the count
        // views filled.
        SignInHelper.idleUntil(() -> summary.getInquiryCountsResponse() != null);
        View open = summary.findViewById(R.id.view_summary_open);
        assertEquals("1", ((TextView) open.findViewById(R.id.tv_count)).getText().toString());
        // Tapping the all tile opens the results screen with its all-inquiries title.
        summary.findViewById(R.id.view_summary_all).performClick();

        SPRSearchResultsActivity results = SignInHelper.waitForNext(summary, SPRSearchResultsActivity.class);
        assertTrue(screen(results).contains(results.getString(R.string.spr_search_result_all_title)));
        // The list request carries the internal role, the customer and location of the chosen row,
        // the LOCATION scope, and A for the all tile.
        assertEquals("[\"INTUSER\",\"C\",\"Internal\",\"100234\",\"100234-01\",\"LOCATION\",\"A\"]",
                lastParameters("getInquiryList"));
    }
}
