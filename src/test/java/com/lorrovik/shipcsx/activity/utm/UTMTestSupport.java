package com.lorrovik.shipcsx.activity.utm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMPreReleaseLocationSelectorActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.TimeZone;

/**
 * Steps the unit train tests share: the landing screen of a signed-in user, the screen's texts,
 * list rows, the latest dialog and what reached the stand-in.
 */
final class UTMTestSupport {

    private UTMTestSupport() {
    }

    /**
     * Runs the test in UTC, so the times the screens derive from the stand-in's server time
     * (1741028400000 = 03/03/2025 19:00 UTC) and from New York times are the same on every machine.
     */
    static TestRule utc() {
        // The default TimeZone is JVM-wide. after() restores it even when the test fails, so UTC
        // never leaks into other tests.
        return new ExternalResource() {
            private TimeZone saved;

            @Override
            protected void before() {
                saved = TimeZone.getDefault();
                TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(saved);
            }
        };
    }

    /** Signs the user in and opens Unit Train Management from the Tools menu. */
    static UTMUnitTrainActivity openUTM(String userId) throws Exception {
        // Clears dialogs from earlier steps, so latestDialog and waitForDialog(null) see only this
        // sign-in's dialogs.
        ShadowAlertDialog.reset();
        return SignInHelper.openTool(userId, R.string.unit_train_management, UTMUnitTrainActivity.class);
    }

    /** Taps a landing menu option and returns the screen it opens. */
    static <T extends Activity> T openOption(UTMUnitTrainActivity landing, int optionId, Class<T> next) {
        SignInHelper.tapListEntry(landing, R.id.list_view, landing.getString(optionId));
        return SignInHelper.waitForNext(landing, next);
    }

    /** A train option of the landing menu, a location, a train of a tab, Next: the trains screen (a crew warning may follow). */
    static Activity pickTrain(int option, int location, Class<? extends Activity> trainsScreen, int tab, int train) throws Exception {
        // The requests the tests assert carry this user id, TESTUSER.
        UTMUnitTrainActivity landing = openUTM("TESTUSER");
        UTMPreReleaseLocationSelectorActivity locations = openOption(landing, option, UTMPreReleaseLocationSelectorActivity.class);
        tapRow(locations, R.id.lv_location_list, location);
        locations.findViewById(R.id.tv_next).performClick();
        Activity trains = SignInHelper.waitForNext(locations, trainsScreen);
        ListView list = (ListView) trains.findViewById(R.id.lv_trains_list);
        // Switching tabs before the first rows load would leave the chosen tab without rows to
        // tap.
        SignInHelper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ((TabHost) trains.findViewById(R.id.tab_host)).setCurrentTab(tab);
        // Let the tab change redraw the list before the row is tapped.
        SignInHelper.idle();
        tapRow(trains, R.id.lv_trains_list, train);
        row(trains, R.id.lv_trains_list, train);
        trains.findViewById(R.id.tv_next).performClick();
        return trains;
    }

    /** Every shown text of the view tree (TextViews and list rows as the adapters draw them). */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden and gone views add nothing, so assertions see only what the user sees, such as a
        // hidden reason card.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their texts are collected.
        if (v instanceof TextView) {
            // Every text ends with '\n', which is why assertions join neighbouring texts with
            // "\n".
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ListView || v instanceof android.widget.GridView) {
            ListAdapter adapter = ((android.widget.AbsListView) v).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) v), sb);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Waits until the screen shows the text (its calls answered). */
    static void waitForText(Activity activity, String text) {
        SignInHelper.idleUntil(() -> texts(activity).contains(text));
    }

    /** Taps row {@code position} of a ListView the way a finger does. */
    static void tapRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Waits until the row exists, so the position is valid.
        SignInHelper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // Passes the adapter's item id, as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        SignInHelper.idle();
    }

    /** Draws row {@code position} of a ListView as the screen would. */
    static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // The row is a newly drawn view, not the one on screen. Clicks on it reach only listeners
        // the adapter sets on the new view.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for a dialog shown after {@code before} and returns it. */
    static AlertDialog waitForDialog(AlertDialog before) {
        // The dialog must differ from before and be showing. With null, any showing dialog counts.
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks the entry of a list dialog (createListDialog) showing {@code text}. */
    static void pickDialogItem(AlertDialog dialog, String text) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared by their string form, so a null item reads as "null".
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                SignInHelper.idle();
                return;
            }
        }
        // No matching entry fails the test rather than tapping nothing.
        throw new AssertionError("no dialog entry " + text);
    }
}
