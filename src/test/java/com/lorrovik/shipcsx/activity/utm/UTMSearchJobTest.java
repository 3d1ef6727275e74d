/*
 * Drives unit train search as an internal user through its four tabs. Each tab is an inflated copy
 * of one search layout with its own input field. tab selects a tab and returns the fragment view
 * shown for it. search fills one field, presses Search and returns that view, so a validation
 * error can be read from it. Order and set searches open in-app detail screens, train and railcar
 * searches hand off to trace screens by intent, and bad IDs must show an error and start nothing;
 * the last test calls the ETA formatter directly.
 */
package com.lorrovik.shipcsx.activity.utm;

import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.activity.utm.UTMTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.trace.TraceEquipmentDetailActivity;
import com.lorrovik.shipcsx.activity.trace.TraceTrainDetailActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMConsistDetailsActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMOrderDetailActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMSearchHomeActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMSetDetailActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMWaybillActivity;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.UTMUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Unit train search by reservation, set, train or railcar (internal user). */
@RunWith(RobolectricTestRunner.class)
public class UTMSearchJobTest {

    /**
     * Same time rule as the other flow tests, which the ETA strings asserted below depend on.
     */
    @Rule
    public final TestRule utc = utc();

    private static UTMSearchHomeActivity openSearch() throws Exception {
        // INTUSER is the sign-in the search option is opened with.
        UTMUnitTrainActivity landing = openUTM("INTUSER");
        return openOption(landing, R.string.utm_unit_train_screen_option_search, UTMSearchHomeActivity.class);
    }

    /** The shown tab's view (each tab inflates the same search layout). */
    private static View tab(UTMSearchHomeActivity search, int tab) {
        FragmentTabHost host = (FragmentTabHost) search.findViewById(R.id.tab_host);
        // Switching tabs attaches that tab's fragment on a later looper pass, so the helper idles
        // before looking it up by the current tab tag.
        host.setCurrentTab(tab);
        SignInHelper.idle();
        return search.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView();
    }

    private static View search(UTMSearchHomeActivity search, int tab, int fieldId, String value) {
        // Going through tab() makes every search select its tab first, so a field is never looked
        // up on a tab that is not shown.
        View view = tab(search, tab);
        ((EditText) view.findViewById(fieldId)).setText(value);
        view.findViewById(R.id.btn_search).performClick();
        // The idle lets validation and any screen start settle before the caller checks.
        SignInHelper.idle();
        return view;
    }

    @Test
    public void reservationSearchShowsOrderWaybillSetAndConsist() throws Exception {
        UTMSearchHomeActivity search = openSearch();
        // Typed in lower case; the detail header shows A101, so the ID is upper-cased before use.
        search(search, 0, R.id.et_orderId, "a101");
        UTMOrderDetailActivity order = SignInHelper.waitForNext(search, UTMOrderDetailActivity.class);
        // waitForText holds until the order details have loaded, so the texts read next are
        // complete.
        waitForText(order, "Order A101");
        String shown = texts(order);
        // Status, set and waybill from the order; the ETAs follow the server's rules: the origin ETA
        // (59 h from the server time) as month/day am-pm, the destination ETA (3 h) with the time.
        assertTrue(shown, shown.contains("Loaded") && shown.contains("BSP01 HOPPER") && shown.contains("482210"));
        assertTrue(shown, shown.contains("03/01 am") && shown.contains("03/03 16:00"));
        // The set's train is shown with its origin and destination towns.
        assertTrue(shown, shown.contains("E50103 (RUSSELL to LOUISA)"));

        order.findViewById(R.id.tv_view_waybill).performClick();
        UTMWaybillActivity waybill = SignInHelper.waitForNext(order, UTMWaybillActivity.class);
        waitForText(waybill, "BL-55120");
        // The waybill shows the shipper's name, street and town on separate lines.
        assertTrue(texts(waybill).contains("EAGLE MINE\n1 MINE RD\nHAZARD, KY 41701"));

        order.findViewById(R.id.tv_view_set_details).performClick();
        UTMSetDetailActivity set = SignInHelper.waitForNext(order, UTMSetDetailActivity.class);
        waitForText(set, "Set BSP01");
        assertTrue(texts(set).contains("U505"));
        // The actions link sits inside the basic set info view and opens a dialog of set actions.
        set.findViewById(R.id.view_basic_set_info).findViewById(R.id.tv_actions).performClick();
        SignInHelper.idle();
        pickDialogItem(latestDialog(), "Consist Details");
        UTMConsistDetailsActivity consist = SignInHelper.waitForNext(set, UTMConsistDetailsActivity.class);
        waitForText(consist, "CSXT 380455");
        // The first recorded consist request carries the set ID BSP01.
        assertTrue(parameters("getConsitDetails").get(0).contains("BSP01"));
    }

    @Test
    public void setTrainAndRailcarTabsOpenTheirDetails() throws Exception {
        UTMSearchHomeActivity search = openSearch();
        // Tab 1 is the set search.
        search(search, 1, R.id.et_setId, "bsp02");
        UTMSetDetailActivity set = SignInHelper.waitForNext(search, UTMSetDetailActivity.class);
        waitForText(set, "Set BSP02");
        assertTrue(texts(set).contains("HUNTINGTON, WV"));
        // The set's actions e-mail its details.
        set.findViewById(R.id.view_basic_set_info).findViewById(R.id.tv_actions).performClick();
        SignInHelper.idle();
        pickDialogItem(latestDialog(), "Email Set Details");
        // Mail goes out through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent; the
        // null check turns a missing start into an assert failure instead of a
        // NullPointerException.
        Intent chooser = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser == null ? null : chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("BSP02"));

        // Tab 2 searches trains; no UTM screen opens, only an intent for the trace train details.
        search(search, 2, R.id.et_trainId, "e50103");
        Intent train = shadowOf(search).getNextStartedActivity();
        assertEquals(TraceTrainDetailActivity.class.getName(), train.getComponent().getClassName());
        // The train ID reaches the trace screen upper-cased, in the trace_list extra.
        assertEquals("E50103", train.getStringExtra("trace_list"));

        ((EditText) tab(search, 3).findViewById(R.id.et_railcarInitial)).setText("bspx");
        search(search, 3, R.id.et_railcarNumber, "1001");
        Intent railcar = shadowOf(search).getNextStartedActivity();
        assertEquals(TraceEquipmentDetailActivity.class.getName(), railcar.getComponent().getClassName());
    }

    @Test
    public void invalidIdsAreRefused() throws Exception {
        UTMSearchHomeActivity search = openSearch();
        // Each bad ID shows its own message and starts no screen.
        assertRefused(search, search(search, 0, R.id.et_orderId, "12A"), R.string.error_utm_invalid_order_id);
        assertRefused(search, search(search, 1, R.id.et_setId, "AB1"), R.string.error_utm_invalid_set_id);
        assertRefused(search, search(search, 2, R.id.et_trainId, "E501"), R.string.error_utm_invalid_train_id);
        ((EditText) tab(search, 3).findViewById(R.id.et_railcarInitial)).setText("B5");
        assertRefused(search, search(search, 3, R.id.et_railcarNumber, "1001"), R.string.error_utm_invalid_equipment_id);
    }

    private static void assertRefused(UTMSearchHomeActivity search, View tab, int messageId) {
        // Read from the tab's own view, since every tab has its own validation error field.
        TextView error = (TextView) tab.findViewById(R.id.tv_validation_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(search.getString(messageId), error.getText().toString());
        // getNextStartedActivity also takes the intent off Robolectric's queue, so null means
        // nothing was started since the last check.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void unknownOrderAndWaybillFaultAreShown() throws Exception {
        UTMSearchHomeActivity search = openSearch();
        // An unknown order still opens the order screen, which shows the no-details message with
        // the ID.
        search(search, 0, R.id.et_orderId, "Z999");
        UTMOrderDetailActivity missing = SignInHelper.waitForNext(search, UTMOrderDetailActivity.class);
        waitForText(missing, missing.getString(R.string.utm_no_order_detail_available_msg_format, "Z999"));

        // A completed order whose waybill the service does not know: the screen says so.
        search(search, 0, R.id.et_orderId, "A099");
        UTMOrderDetailActivity order = SignInHelper.waitForNext(search, UTMOrderDetailActivity.class);
        // The Completed status shows that the order has loaded before its waybill is opened.
        waitForText(order, "Completed");
        order.findViewById(R.id.tv_view_waybill).performClick();
        UTMWaybillActivity none = SignInHelper.waitForNext(order, UTMWaybillActivity.class);
        // The message names this order's waybill, 481977.
        waitForText(none, none.getString(R.string.utm_no_waybill_detail_msg_format, "481977"));

        // One the service faults on: its fault reaches the user.
        search(search, 0, R.id.et_orderId, "A098");
        order = SignInHelper.waitForNext(search, UTMOrderDetailActivity.class);
        waitForText(order, "481500");
        // Clears Robolectric's record of earlier dialogs, so waitForDialog(null) can only return
        // the alert raised after this point.
        ShadowAlertDialog.reset();
        order.findViewById(R.id.tv_view_waybill).performClick();
        // The waybill screen still opens; the service fault arrives as an alert over it.
        SignInHelper.waitForNext(order, UTMWaybillActivity.class);
        AlertDialog alert = waitForDialog(null);
        assertEquals("Waybill service unavailable", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void etaRulesPickTheFormatByHoursFromServerTime() throws Exception {
        // Rules in the JSON form the formatter model reads: each KEY is an hour range and VALUE
        // picks the format used within it.
        UTMETAFormatterResponseModel rules = JsonUtils.getObjectMapper().readValue(
                "[{\"KEY\":\"<=24\",\"VALUE\":3,\"6\":1741028400000},{\"KEY\":\">24 <72\",\"VALUE\":2},{\"KEY\":\">=72\",\"VALUE\":1}]",
                UTMETAFormatterResponseModel.class);
        // In the <=24 range, format 3 gives month/day with a 24-hour time.
        assertEquals("03/03 16:00", UTMUtils.getETAFormatted("2025-03-03-16.00.00.000000", rules));
        // In the >24 <72 range, format 2 gives month/day with only am or pm.
        assertEquals("03/05 am", UTMUtils.getETAFormatted("2025-03-05-09.00.00.000000", rules));
        // In the >=72 range, format 1 gives month/day alone.
        assertEquals("03/10", UTMUtils.getETAFormatted("2025-03-10-09.00.00.000000", rules));
        // Year 0001 gives the ??/?? placeholder, while year 0009 on the next line gives an empty
        // string.
        assertEquals("??/??", UTMUtils.getETAFormatted("0001-01-01-00.00.00.000000", rules));
        assertEquals("", UTMUtils.getETAFormatted("0009-01-01-00.00.00.000000", rules));
    }
}
