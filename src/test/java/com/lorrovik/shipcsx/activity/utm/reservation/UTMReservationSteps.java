package com.lorrovik.shipcsx.activity.utm.reservation;

import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.utm.UTMUnitTrainActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.stream.Stream;

/**
 * Steps of the reservation screens: the pickers finish and hand back to the screen that opened them,
 * which then resumes (the screens read the picks from the cache on resume).
 */
final class UTMReservationSteps {

    /**
     * Holds only static helpers; never instantiated.
     */
    private UTMReservationSteps() {
    }

    /**
     * The reservation screens keep their state in static flags; forget what an earlier test left.
     */
    static void resetFlags() {
        // These statics outlive a single test, so a flag or instance left set by an earlier test
        // would be read by this test's screens.
        UTMReservationLocationActivity.activityInstance = null;
        UTMReservationConsigneeActivity.activityInstance = null;
        UTMReservationConsigneeActivity.isQuantityFlow = false;
        UTMReservationSelectCommodityActivity.isCommodityClicked = false;
        UTMReservationSelectCommodityActivity.isCommodityChanged = false;
        UTMReservationSelectDestinationActivity.isDestinationClicked = false;
        UTMReservationSelectConsigneeActivity.isConsigneeSelected = false;
        UTMReservationSelectLoadOriginActivity.isLoadOriginSelected = false;
        UTMReservationAddLoadOriginActivity.isLoadOriginSelected = false;
        UTMReservationSelectTemplateActivity.isTemplateClicked = false;
        UTMReservationSelectTemplateActivity.isLoadOriginFromTemplate = false;
        UTMReservationSelectMonthActivity.isMonthChanged = false;
        UTMReservationQuantityActivity.isQuantityClicked = false;
        UTMReservationOriginGateWayActivity.isOriginGateWayClicked = false;
        UTMReservationOriginParentActivity.isOriginParentClicked = false;
        UTMReservationGrainLoadOriginActivity.isLoadOriginClicked = false;
        UTMReservationPreferredSetIdActivity.isSetIdSelected = false;
        UTMReservationCNRInfoActivity.isUserActionTaken = false;
        UTMReservationCNRInfoActivity.isRouteValueSelected = false;
        UTMReservationCNRInfoActivity.isSTCCValueSelected = false;
        UTMReservationCalendarActivity.isUserActionTaken = false;
        UTMReservationGrainCalendarActivity.isToReloadData = false;
        UTMReservationGrainCalendarActivity.isMonthChanged = false;
        UTMReservationViewReservationListActivity.isToInvokeReservationList = false;
    }

    /**
     * Signs TESTUSER in, opens Unit Train Management from the Tools menu, picks only the commodity
     * named (as the picker shows it, e.g. "GRAIN"; null keeps the user's default, coal) and opens
     * Reservation.
     */
    static UTMReservationActivity openReservation(String commodity) throws Exception {
        // Reset before any screen is built, because the screens read these flags from their first
        // lifecycle step on.
        resetFlags();
        UTMUnitTrainActivity utm = SignInHelper.openTool("TESTUSER", R.string.unit_train_management,
                UTMUnitTrainActivity.class);
        if (commodity != null) {
            ListView list = (ListView) utm.findViewById(R.id.list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                String text = String.valueOf(((TextView) row.findViewById(android.R.id.text1)).getText());
                // Toggles only rows whose checked state is wrong: a checked row with another name
                // is unchecked, an unchecked row with this name is checked. Afterwards only the
                // named commodity is checked, compared case-insensitively.
                if (list.isItemChecked(i) != text.equalsIgnoreCase(commodity)) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                }
            }
            // Done applies the pick; idling lets it settle before the Tools list is tapped.
            utm.findViewById(R.id.done).performClick();
            SignInHelper.idle();
        }
        SignInHelper.tapListEntry(utm, R.id.list_view, utm.getString(R.string.utm_reservation_reservation_title_label));
        // The reservation menu is the screen the list tap starts.
        return SignInHelper.waitForNext(utm, UTMReservationActivity.class);
    }

    /**
     * A new coal reservation from the reservation menu: the destination and load origin of the given
     * rows (the single consignee is picked by the screen), Next, the contract and route screen
     * (each field left on "Select One" gets its first choice) and on to the calendar. The month
     * stays the current one, unless {@code laterMonthNearMonthEnd} and fewer than two days (the coal
     * lead time of the stand-in's data) are left in it: then the last month offered.
     */
    static ActivityController<UTMReservationCalendarActivity> coalCalendar(UTMReservationActivity menu,
            int destinationRow, int loadOriginRow, boolean laterMonthNearMonthEnd) {
        SignInHelper.tapListEntry(menu, R.id.list_view, menu.getString(R.string.utm_reservation_create_request_label));
        ActivityController<UTMReservationLocationActivity> location = next(menu, UTMReservationLocationActivity.class);
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY") != null);
        pickRow(location, R.id.tv_add_destination, UTMReservationSelectDestinationActivity.class, destinationRow);
        // Waited for only after the destination pick. A negative loadOriginRow skips the load
        // origin pick and leaves it to the screen.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY") != null);
        if (loadOriginRow >= 0) {
            pickRow(location, R.id.tv_add_load_origin, UTMReservationSelectLoadOriginActivity.class, loadOriginRow);
        }
        // Uses the device clock, so which path runs depends on the run day. In a 31-day month, day
        // 30 leaves 1 day (< 2, later month); day 29 leaves 2 (current month).
        Calendar today = Calendar.getInstance();
        if (laterMonthNearMonthEnd
                && today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) < 2) {
            location.get().findViewById(R.id.tv_edit_month).performClick();
            UTMReservationSelectMonthActivity month = next(location.get(), UTMReservationSelectMonthActivity.class).get();
            // The last row, count - 1, is the last month offered.
            tapRow(month, R.id.list_view, ((ListView) month.findViewById(R.id.list_view)).getAdapter().getCount() - 1);
            month.findViewById(R.id.tv_next).performClick();
            // The month picker finished itself; drive the location screen back to the front so it
            // reads the pick on resume.
            back(location);
        }
        location.get().findViewById(R.id.tv_next).performClick();
        UTMReservationCNRInfoActivity contract = next(location.get(), UTMReservationCNRInfoActivity.class).get();
        // Disabled fields and fields already holding a value are left as they are.
        for (int field : new int[] {R.id.et_route_value, R.id.et_freight_payer_value, R.id.et_payment_method_value}) {
            TextView value = (TextView) contract.findViewById(field);
            if (value.isEnabled() && "Select One".contentEquals(value.getText())) {
                value.performClick();
                // Index 1 is the choice taken here; index 0 is passed over.
                pickInDialog(R.id.lv_list_items, 1);
            }
        }
        contract.findViewById(R.id.tv_next).performClick();
        ActivityController<UTMReservationCalendarActivity> calendar = next(contract, UTMReservationCalendarActivity.class);
        // Exactly one recorded getCoalClassAndOriginRrInfo request satisfies this; a second
        // request would keep the wait unmet.
        SignInHelper.idleUntil(() -> parameters("getCoalClassAndOriginRrInfo").size() == 1);
        // Then its answer must be cached, so the calendar's data is in place when the controller
        // is returned.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("UTM_RESERVATION_COAL_CLASS_ORIGIN_RR_KEY") != null);
        return calendar;
    }

    /** Waits for {@code from} to start {@code cls}, builds and shows it; returns its controller. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // Peek, so waiting does not consume the intent; getNextStartedActivity then consumes it,
        // so a later call waits for a new start.
        SignInHelper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the screen started a different activity.
        assertEquals("started activity", cls.getName(), intent.getComponent().getClassName());
        // Built from the same intent so its extras reach the new screen; setup() runs it through
        // create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        SignInHelper.idle();
        return controller;
    }

    /** Opens the picker behind {@code field} of {@code under}, taps its row {@code row}, Next, and comes back. */
    static void pickRow(ActivityController<?> under, int field, Class<? extends Activity> picker, int row) {
        under.get().findViewById(field).performClick();
        Activity screen = next(under.get(), picker).get();
        tapRow(screen, R.id.list_view, row);
        screen.findViewById(R.id.tv_next).performClick();
        // The picker finished itself on Next; bring the screen under it back so it reads the pick.
        back(under);
    }

    /** The screen under a finished one comes back to the front. */
    static void back(ActivityController<?> under) {
        // Same sequence Android runs for a covered screen that returns; the screens read picks
        // from the cache on resume.
        under.pause().stop().restart().start().resume();
        SignInHelper.idle();
    }

    /**
     * Taps the cell of day {@code day} (0: the month's last day) of the shown month in the calendar
     * grid {@code gridId}; the cells are "day-COLOUR-month-year", padding days GREY.
     */
    static void tapDay(Activity activity, int gridId, int day) {
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(gridId);
        ListAdapter adapter = grid.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A cell such as "14-GREY-…" splits into day, colour, month, year; only the first two
            // parts are used.
            String[] cell = String.valueOf(adapter.getItem(i)).split("-");
            // No break: the last matching cell wins. With day 0 every non-grey cell matches, so
            // the last one, the month's last day, is kept. GREY padding days never match.
            if (!"GREY".equals(cell[1]) && (day == 0 || Integer.parseInt(cell[0]) == day)) {
                position = i;
            }
        }
        adapter.getView(position, null, grid).performClick();
        SignInHelper.idle();
    }

    /** Taps row {@code position} of the list {@code listId} in the dialog shown last. */
    static void pickInDialog(int listId, int position) {
        // The dialog opened by the click just before.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        SignInHelper.idle();
    }

    /** Taps row {@code position} of the screen's list {@code listId}. */
    static void tapRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        SignInHelper.idle();
    }

    /**
     * The reservation calendars show the current and the next month, and the stand-in's reservations
     * lie in March 2025: serves a copy of {@code stubs/data} whose reservation data has those dates
     * in next month (the days kept), until {@link #serveStandInData()}. Call it before signing in.
     */
    static void serveReservationsNextMonth() throws Exception {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // The trailing dash keeps the replacement on the year-month prefix, so the day after it is
        // kept.
        String month = new SimpleDateFormat("yyyy-MM-").format(next.getTime());
        Path from = Paths.get("stubs/data");
        // Copy under the build output; files are rewritten on each call.
        Path to = Paths.get("target/utmres-standin-data");
        // try-with-resources closes the directory handles the walk holds open.
        try (Stream<Path> files = Files.walk(from)) {
            // A for-each over the stream, not forEach with a lambda, so the IOException from
            // reading and writing can propagate.
            for (Path file : (Iterable<Path>) files::iterator) {
                // The walk starts with the root itself, which relativizes to an empty path, so the
                // target root is created first. Pre-order, so directories come before their files.
                Path copy = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                    String name = from.relativize(file).toString();
                    // Only these files carry the reservation dates; the rest are copied verbatim.
                    if (name.startsWith("UtmsReservation") || name.startsWith("SqlSxDb2UserMgmtV1")
                            || name.endsWith("TC0806SP.json")) {
                        text = text.replace("2025-03-", month);
                    }
                    Files.write(copy, text.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        restartStandIn(to.toString());
    }

    /** The stand-in serves {@code stubs/data} again. */
    static void serveStandInData() throws Exception {
        restartStandIn(null);
    }

    /** Stops the running stand-in (its stop path), waits for the port and starts it on {@code dataDir}. */
    private static void restartStandIn(String dataDir) throws Exception {
        try {
            // getResponseCode() sends the stop request and waits for its answer.
            HttpURLConnection stop = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT
                    + "/standin/stop").openConnection();
            stop.setRequestMethod("POST");
            stop.getResponseCode();
            stop.disconnect();
            // Up to 250 probes 20 ms apart, about 5 s. The loop ends as soon as a connect fails,
            // meaning the port is free. If the port stays busy, start is attempted anyway.
            for (int i = 0; i < 250; i++) {
                try (Socket probe = new Socket("127.0.0.1", StandInServer.PORT)) {
                    Thread.sleep(20);
                } catch (IOException portFree) {
                    break;
                }
            }
        } catch (IOException noneRunning) {
            // nothing to stop
        }
        // Set before start(). Clearing it drops a directory an earlier call set.
        if (dataDir == null) {
            System.clearProperty("standin.data");
        } else {
            System.setProperty("standin.data", dataDir);
        }
        StandInServer.start();
    }
}
