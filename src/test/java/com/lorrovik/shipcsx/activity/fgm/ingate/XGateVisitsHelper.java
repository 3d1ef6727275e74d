package com.lorrovik.shipcsx.activity.fgm.ingate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Predicate;

/**
 * Test support of the XGate visits and driver options jobs: signs the driver in and walks from the
 * Tools menu's XGate entry, through the usage policy, to the XGate landing page; small screen helpers.
 */
public final class XGateVisitsHelper {

    private XGateVisitsHelper() {
    }

    /** Signs DRIVER01 in and opens the XGate landing page as the driver does. */
    public static FGMLandingPageActivity openLanding() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("DRIVER01");
        // The driver has let the app track the location XGate asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Clears older alerts so that a leftover one is not taken for the session message.
        ShadowAlertDialog.reset();
        SignInHelper.tapListEntry(tools, R.id.list_view, tools.getString(R.string.xgate));
        // A driver is first shown the session message; OK goes on to XGate.
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The session message may or may not appear; both paths end at the usage policy.
        if (alert != null && alert.isShowing()) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SignInHelper.idle();
        }
        FGMUsagePolicyActivity policy = SignInHelper.waitForNext(tools, FGMUsagePolicyActivity.class);
        policy.findViewById(R.id.btn_accept).performClick();
        return SignInHelper.waitForNext(policy, FGMLandingPageActivity.class);
    }

    /** The landing page's planning entry ("future moves") and then the entry {@code id}. */
    public static void openPlanningEntry(FGMLandingPageActivity landing, int id) {
        landing.findViewById(R.id.tv_future_move).performClick();
        landing.findViewById(id).performClick();
    }

    /** Taps the row of the ListView whose adapter item matches. */
    public static <T> void tapRow(Activity activity, int listId, Predicate<T> which) {
        tapRow((ListView) activity.findViewById(listId), which);
    }

    /** Taps the row of the dialog's ListView whose adapter item matches. */
    public static <T> void tapRow(Dialog dialog, int listId, Predicate<T> which) {
        tapRow((ListView) dialog.findViewById(listId), which);
    }

    @SuppressWarnings("unchecked")
    private static <T> void tapRow(ListView list, Predicate<T> which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The unchecked cast is not checked here. A predicate declared with a concrete type
            // throws ClassCastException on the first item of another type. Null items, such as a
            // footer, are skipped.
            if (item != null && which.test((T) item)) {
                // A fresh row view is built for the click, and the item's own position and id go
                // to the click listener.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                SignInHelper.idle();
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** Waits until the stand-in got a request for the procedure; returns its parameters. */
    public static String waitForRequest(String procedure) {
        // This returns at once if the procedure was already called in this test. The parameters
        // are then those of the latest call, which may be an earlier one.
        SignInHelper.idleUntil(() -> !StandInServer.parameters(procedure).isEmpty());
        return StandInServer.lastParameters(procedure);
    }
}
