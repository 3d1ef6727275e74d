/*
 * Runs the unit train reservation screens end to end under Robolectric. Each test opens the menu
 * with UTMReservationSteps.openReservation, giving null in the coal-side tests and "GRAIN" in the
 * grain ones. It moves from screen to screen with next, pickRow and back, and waits on
 * CacheManager keys or view state with SignInHelper.idleUntil, because screen data arrives after
 * the screen opens. Each test then checks the texts shown and the JSON the StandInServer recorded
 * for submitUnitTrainOrder or updateOrder. Those checks are substring matches, so they do not
 * depend on field order.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationSteps.next;
import static com.lorrovik.shipcsx.activity.utm.reservation.UTMReservationSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.manager.cache.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Unit train reservations, from the Tools menu's Unit Train Management: a new coal
 * reservation, viewing and updating a request, a new grain request, and a grain request's detail
 * and update with a reservation's audit history.
 */
@RunWith(RobolectricTestRunner.class)
public class UTMReservationJobTest {

    /**
     * Runs after every test, including the one that switched to serveReservationsNextMonth, so the
     * next test starts from the data serveStandInData serves.
     */
    @After
    public void standInData() throws Exception {
        UTMReservationSteps.serveStandInData();
    }

    /** Opens the actions of row {@code row} of the screen's list and taps {@code action}. */
    private static void action(android.app.Activity screen, int row, String action) {
        // Builds the row with getView(row, null, list) straight from the adapter, so the row need
        // not be laid out on screen for its actions view to be clicked.
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_actions).performClick();
        // Lets the click's work run so that the actions dialog exists before it is read back as
        // the latest dialog.
        SignInHelper.idle();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < actions.getListView().getAdapter().getCount(); i++) {
            // Matches the label with String.equals, so only an item that is exactly the given text
            // is picked.
            if (action.equals(actions.getListView().getAdapter().getItem(i))) {
                shadowOf(actions).clickOnItem(i);
                // Runs the picked action's work before returning, so the caller's next finds the
                // screen it started.
                SignInHelper.idle();
                return;
            }
        }
        // Fails with the missing label when no item matches, instead of carrying on from the wrong
        // screen.
        throw new AssertionError("no action " + action);
    }

    @Test
    public void newCoalReservation() throws Exception {
        UTMReservationActivity menu = UTMReservationSteps.openReservation(null);
        // The arguments go through to UTMReservationSteps.coalCalendar as they stand; the test
        // only reads the calendar activity it returns.
        ActivityController<UTMReservationCalendarActivity> calendar = UTMReservationSteps.coalCalendar(menu, 0, 1, true);
        UTMReservationCalendarActivity cal = calendar.get();
        // Checks the coal class before the pick. Row 1 of the list dialog then changes it to class
        // A, which is sent as "id":"A" below.
        assertEquals("CLASS B - MET COAL", text(cal, R.id.et_coal_class_value));
        cal.findViewById(R.id.et_coal_class_value).performClick();
        UTMReservationSteps.pickInDialog(R.id.lv_list_items, 1);
        assertEquals("CLASS A - STEAM COAL", text(cal, R.id.et_coal_class_value));

        // Day cell 0 opens the reservation dialog; one tap on plus gives one reservation, shown as
        // 110 cars, and the submission later carries "noOfCars":"110".
        UTMReservationSteps.tapDay(cal, R.id.calendar, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_dialog_reservation_plus).performClick();
        assertEquals("1(110 Cars)", text(dialog, R.id.tv_dialog_cars_count));
        // Done closes the dialog and keeps the count; idle lets that land before Next is tapped.
        dialog.findViewById(R.id.tv_done).performClick();
        SignInHelper.idle();
        cal.findViewById(R.id.tv_next).performClick();
        UTMReservationReviewActivity review = next(cal, UTMReservationReviewActivity.class).get();
        review.findViewById(R.id.tv_next).performClick();
        UTMReservationConfirmationActivity confirmation = next(review, UTMReservationConfirmationActivity.class).get();

        ListView orders = (ListView) confirmation.findViewById(R.id.list_view);
        // Reads the first confirmed order from its adapter row, the request number the server gave
        // back.
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("R8102", text(order, R.id.tv_request_value));
        assertEquals("EAGLE PREPARATION PLANT (EAGLE PREP PLANT) - LOGAN, WV", text(order, R.id.tv_load_origin_value));
        String submitted = lastParameters("submitUnitTrainOrder");
        assertTrue(submitted, submitted.contains("\"loadOrigProfileId\":\"43002\"") && submitted.contains("\"noOfCars\":\"110\"")
                && submitted.contains("\"id\":\"A\"") && submitted.contains("\"freightPayerName\":\"GEORGIA POWER\"")
                && submitted.contains("\"routeId\":\"CSXT\""));
    }

    @Test
    public void viewAndUpdateRequest() throws Exception {
        UTMReservationActivity menu = UTMReservationSteps.openReservation(null);
        SignInHelper.tapListEntry(menu, R.id.list_view, menu.getString(R.string.utm_reservation_view_reservations_label));
        ActivityController<UTMReservationViewReservationActivity> view = next(menu, UTMReservationViewReservationActivity.class);
        // Waits until the destination list is cached, so that the picker opened next has rows to
        // pick from.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY") != null);
        UTMReservationSteps.pickRow(view, R.id.tv_add_destination, UTMReservationSelectDestinationActivity.class, 0);
        // Next stays disabled until a destination is chosen, so the test waits for it to be
        // enabled before tapping it.
        SignInHelper.idleUntil(() -> view.get().findViewById(R.id.tv_next).isEnabled());
        view.get().findViewById(R.id.tv_next).performClick();
        UTMReservationViewReservationListActivity list = next(view.get(), UTMReservationViewReservationListActivity.class).get();
        // The list's adapter is null until the reservations arrive; of the two rows returned, the
        // first is R7001.
        SignInHelper.idleUntil(() -> ((ListView) list.findViewById(R.id.list_view)).getAdapter() != null);
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("R7001", text(rows.getAdapter().getView(0, null, rows), R.id.tv_req_no_val));

        action(list, 0, "Update Request");
        ActivityController<UTMReservationUpdateRequestActivity> update = next(list, UTMReservationUpdateRequestActivity.class);
        UTMReservationUpdateRequestActivity u = update.get();
        // Waits for the load origins to be cached before reading the contract and explanation
        // filled in for the request.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY") != null);
        assertEquals("CSXT4410", text(u, R.id.tv_contract_val));
        assertEquals("Customer asked for a full train", text(u, R.id.tv_explanation_value));

        u.findViewById(R.id.tv_add_comment).performClick();
        UTMReservationAddCommentActivity comment = next(u, UTMReservationAddCommentActivity.class).get();
        ((EditText) comment.findViewById(R.id.et_comment_val)).setText("Load by noon");
        comment.findViewById(R.id.tv_next).performClick();
        // Finishing the comment screen leaves the update screen; back resumes its controller so
        // its fields can be edited.
        UTMReservationSteps.back(update);
        ((EditText) u.findViewById(R.id.et_cars_val)).setText("200");
        u.findViewById(R.id.tv_next).performClick();
        SignInHelper.idle();
        // 200 cars is over the 120 limit, so an alert is shown and, as the next line checks, no
        // updateOrder request is sent.
        assertEquals("The number of cars cannot exceed 120.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, parameters("updateOrder").size());
        // Dismisses the alert so that a later getLatestAlertDialog cannot return it.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) u.findViewById(R.id.et_cars_val)).setText("105");
        ((EditText) u.findViewById(R.id.et_tons_val)).setText("11550");
        // 105 cars pass the limit; the 11550 tons sent with them work out to 105 × 110.
        u.findViewById(R.id.tv_next).performClick();
        // The screen finishes only after the update goes through, so the recorded parameters are
        // read after that.
        SignInHelper.idleUntil(u::isFinishing);
        String order = lastParameters("updateOrder");
        assertTrue(order, order.contains("\"requestId\":\"R7001\"") && order.contains("\"noOfCars\":\"105\"")
                && order.contains("\"comments\":\"Load by noon\""));
        // The static flag is read after a successful update, and it stays set for any later code
        // in the process that reads it.
        assertTrue(UTMReservationViewReservationListActivity.isToInvokeReservationList);
    }

    @Test
    public void newGrainRequest() throws Exception {
        UTMReservationActivity menu = UTMReservationSteps.openReservation("GRAIN");
        SignInHelper.tapListEntry(menu, R.id.list_view, menu.getString(R.string.utm_reservation_create_request_label));
        ActivityController<UTMReservationConsigneeActivity> consignee = next(menu, UTMReservationConsigneeActivity.class);
        UTMReservationSteps.pickRow(consignee, R.id.tv_consignee, UTMReservationSelectConsigneeActivity.class, 0);
        consignee.get().findViewById(R.id.tv_next).performClick();
        ActivityController<UTMReservationGrainCalendarActivity> calendar = next(consignee.get(),
                UTMReservationGrainCalendarActivity.class);
        // The grain calendar's root layout becomes visible once its data is in, and days can be
        // tapped only after that.
        SignInHelper.idleUntil(() -> calendar.get().findViewById(R.id.rootlayout).getVisibility() == View.VISIBLE);
        Calendar today = Calendar.getInstance();
        // Example: in a 30-day month on day 29, 30 − 29 = 1 < 2, so row 1 of the month picker is
        // chosen; on day 28 the difference is 2 and the current month stays.
        if (today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) < 2) {
            // the month's last day is inside the two days' lead time: next month
            UTMReservationSteps.pickRow(calendar, R.id.tv_edit_month, UTMReservationSelectMonthActivity.class, 1);
        }
        UTMReservationSteps.tapDay(calendar.get(), R.id.gridview_calendar, 0);
        UTMReservationGrainViewListActivity day = next(calendar.get(), UTMReservationGrainViewListActivity.class).get();
        day.findViewById(R.id.tv_add).performClick();

        UTMReservationQuantityActivity quantity = next(day, UTMReservationQuantityActivity.class).get();
        quantity.findViewById(R.id.et_size_value).performClick();
        UTMReservationSteps.pickInDialog(R.id.lv_list_items, 1);
        // Row 1 of the size list is chosen while the car count is still 0, and Next stays disabled
        // until cars are entered.
        assertFalse("0 cars refused", quantity.findViewById(R.id.tv_next).isEnabled());
        ((EditText) quantity.findViewById(R.id.et_car_value)).setText("65");
        // 65 cars at the picked size give 227,500 bushels, which is 3,500 a car.
        assertEquals("227,500 BUSHELS", text(quantity, R.id.tv_total_bushels_val));
        quantity.findViewById(R.id.tv_next).performClick();
        UTMReservationOriginGateWayActivity gateway = next(quantity, UTMReservationOriginGateWayActivity.class).get();
        // Gateway row 0 is the one the confirmation shows as CHICAGO GATEWAY and submits as "CH".
        tapRow(gateway, R.id.list_view, 0);
        gateway.findViewById(R.id.tv_next).performClick();
        ActivityController<UTMReservationGrainSummaryActivity> summary = next(gateway, UTMReservationGrainSummaryActivity.class);
        UTMReservationGrainSummaryActivity s = summary.get();

        // Destination, origin parent and load origin are picked in this order, so the load origin
        // comes after its parent.
        UTMReservationSteps.pickRow(summary, R.id.tv_destination, UTMReservationSelectDestinationActivity.class, 0);
        UTMReservationSteps.pickRow(summary, R.id.tv_origin_parent, UTMReservationOriginParentActivity.class, 0);
        UTMReservationSteps.pickRow(summary, R.id.tv_load_origin, UTMReservationGrainLoadOriginActivity.class, 0);
        // Keeps the load origin text so it can be compared after the parent picker is left without
        // a choice.
        String loadOrigin = text(s, R.id.tv_load_origin_val);
        // The origin parent picker opened again and left with Cancel keeps the parent and its load origin.
        s.findViewById(R.id.tv_origin_parent).performClick();
        next(s, UTMReservationOriginParentActivity.class).get().findViewById(R.id.tv_back).performClick();
        // Resumes the summary's controller after the picker finishes, so the summary shows again
        // with its fields.
        UTMReservationSteps.back(summary);
        assertEquals(loadOrigin, text(s, R.id.tv_load_origin_val));
        // Preferred set row 1 is PDU2, and it is checked again after the comment round trip.
        UTMReservationSteps.pickRow(summary, R.id.tv_preferred_set_id, UTMReservationPreferredSetIdActivity.class, 1);
        s.findViewById(R.id.tv_comments).performClick();
        UTMReservationAddCommentActivity comment = next(s, UTMReservationAddCommentActivity.class).get();
        ((EditText) comment.findViewById(R.id.et_comment_val)).setText("Spot on track 2");
        comment.findViewById(R.id.tv_next).performClick();
        UTMReservationSteps.back(summary);
        // The set id survives the comment screen opening and closing, and the submission carries
        // both the set id and the comment.
        assertEquals("PDU2", text(s, R.id.tv_preferred_set_id_val));

        s.findViewById(R.id.tv_next).performClick();
        UTMReservationConfirmationActivity confirmation = next(s, UTMReservationConfirmationActivity.class).get();
        ListView orders = (ListView) confirmation.findViewById(R.id.list_view);
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("G9101", text(order, R.id.tv_request_value));
        assertEquals("CHICAGO GATEWAY", text(order, R.id.tv_origin_gateway_value));
        String submitted = lastParameters("submitUnitTrainOrder");
        assertTrue(submitted, submitted.contains("\"originGateway\":\"CH\"") && submitted.contains("\"setId\":\"PDU2\"")
                && submitted.contains("\"loadOrigProfileId\":\"54001\"") && submitted.contains("\"comments\":\"Spot on track 2\""));
    }

    @Test
    public void grainRequestDetailUpdateAndAuditHistory() throws Exception {
        // Served before the menu opens, so the reservations read by this test fall in the month
        // that row 1 of the month picker selects.
        UTMReservationSteps.serveReservationsNextMonth();
        UTMReservationActivity menu = UTMReservationSteps.openReservation("GRAIN");
        SignInHelper.tapListEntry(menu, R.id.list_view, menu.getString(R.string.utm_reservation_view_reservations_label));
        ActivityController<UTMReservationViewReservationActivity> view = next(menu, UTMReservationViewReservationActivity.class);
        // Waits until the associated consignees are cached before the consignee picker opens.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY") != null);
        UTMReservationSteps.pickRow(view, R.id.tv_add_consignee, UTMReservationSelectConsigneeActivity.class, 0);
        view.get().findViewById(R.id.tv_next).performClick();
        ActivityController<UTMReservationGrainCalendarActivity> calendar = next(view.get(), UTMReservationGrainCalendarActivity.class);
        SignInHelper.idleUntil(() -> calendar.get().findViewById(R.id.rootlayout).getVisibility() == View.VISIBLE);
        UTMReservationSteps.pickRow(calendar, R.id.tv_edit_month, UTMReservationSelectMonthActivity.class, 1);

        // Day cell 21 holds the reservation whose details and update are checked here; cell 27,
        // tapped later, holds the one with audit history.
        UTMReservationSteps.tapDay(calendar.get(), R.id.gridview_calendar, 21);
        ActivityController<UTMReservationGrainViewListActivity> day = next(calendar.get(), UTMReservationGrainViewListActivity.class);
        action(day.get(), 0, "View Request Details");
        UTMReservationGrainRequestDetailActivity detail = next(day.get(), UTMReservationGrainRequestDetailActivity.class).get();
        assertEquals("ADM GRAIN DECATUR (ADM DECATUR) - DECATUR, IL", text(detail, R.id.tv_load_origin_value));
        assertEquals("Set PDU2 in shop", text(detail, R.id.tv_explanation_value));

        // Runs the second action on the same day list, with the detail screen still open above it.
        action(day.get(), 0, "Update Request");
        UTMReservationGrainUpdateRequestActivity update = next(day.get(), UTMReservationGrainUpdateRequestActivity.class).get();
        // The load origin text contains " | " only once it has been filled in, so cars are set
        // after that.
        SignInHelper.idleUntil(() -> text(update, R.id.tv_load_origin_val).contains(" | "));
        ((EditText) update.findViewById(R.id.et_car_value)).setText("70");
        update.findViewById(R.id.tv_next).performClick();
        // Waits for the screen to finish after the update, then checks that request G7101 went out
        // with 70 cars.
        SignInHelper.idleUntil(update::isFinishing);
        String order = lastParameters("updateOrder");
        assertTrue(order, order.contains("\"requestId\":\"G7101\"") && order.contains("\"noOfCars\":\"70\""));

        // Closes the day list and resumes the calendar, so the next tapDay acts on a live
        // calendar.
        day.get().finish();
        UTMReservationSteps.back(calendar);
        UTMReservationSteps.tapDay(calendar.get(), R.id.gridview_calendar, 27);
        UTMReservationGrainViewListActivity reservations = next(calendar.get(), UTMReservationGrainViewListActivity.class).get();
        action(reservations, 0, "View Audit History");
        UTMReservationAuditHistoryActivity audit = next(reservations, UTMReservationAuditHistoryActivity.class).get();
        assertEquals("A7102", text(audit, R.id.tv_res_no));
        // The audit screen shows the original load origin in mixed case, not the upper-case text
        // shown on the detail screen.
        assertEquals("Adm Grain Decatur - Decatur, IL", text(audit, R.id.tv_lo_original_value));
        assertEquals("Activated by planner", text(audit, R.id.tv_explanation_value));
    }
}
