/*
 * Signs in as different users through SignInHelper and checks what the Tools menu offers each one.
 * It checks the entry list, the error text shown instead of entries, and the warning and
 * session-expired dialogs that keep a tool from opening. The user id passed to signIn is all that
 * selects each case; no test sets up any other state.
 */
package com.lorrovik.shipcsx.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * The Tools menu: the entries the user's tokens allow, the suspended user's message, and the
 * session check before a tool opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobTest {

    @Test
    public void driverSeesOnlyXGateAndOpensIt() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("DRIVER01");
        // The menu must hold exactly one entry, the XGate string, compared as a one-element list.
        assertEquals(Collections.singletonList(tools.getString(R.string.xgate)), SignInHelper.toolsEntries(tools));
        SignInHelper.tapListEntry(tools, R.id.list_view, tools.getString(R.string.xgate));
        // Tapping XGate opens its usage policy first.
        SignInHelper.waitForNext(tools, FGMUsagePolicyActivity.class);
    }

    @Test
    public void suspendedUserSeesTheMessageInsteadOfTools() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("SUSPUSER");
        // The suspended message is read from tv_error directly; the no-groups test reads the same
        // view through SignInHelper.shownText.
        TextView error = (TextView) tools.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(tools.getString(R.string.error_message_user_suspended), error.getText().toString());
        assertTrue(SignInHelper.toolsEntries(tools).isEmpty());
    }

    @Test
    public void userWithoutGroupsSeesNoToolAccess() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("NOGROUPS");
        assertEquals(tools.getString(R.string.error_message_user_no_tool_access), SignInHelper.shownText(tools, R.id.tv_error));
        assertTrue(SignInHelper.toolsEntries(tools).isEmpty());
    }

    @Test
    public void warnedSessionIsCheckedBeforeAToolAndAnExpiredOneSignsOut() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("CARRIER1");
        // The balance-due warning is the latest dialog right after sign-in, and it is confirmed
        // before any tool is tapped.
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your ShipCSX account has a balance due. Please contact your account manager.",
                shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SignInHelper.tapListEntry(tools, R.id.list_view, SignInHelper.toolsEntries(tools).get(0));
        // Idles until some dialog other than the warning is the latest one.
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != warning);
        // At least one getTracking request has been sent by the time the second dialog shows.
        assertFalse(StandInServer.parameters("getTracking").isEmpty());
        AlertDialog expired = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tools.getString(R.string.error_message_sx_session_expired), shadowOf(expired).getMessage().toString());
        // No activity has started: the expired session keeps the tool from opening.
        assertNull(shadowOf(tools).peekNextStartedActivity());

        // Confirming the expired dialog opens sign-in and leaves no cached user.
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInHelper.waitForNext(tools, LoginActivity.class);
        assertNull(CacheManager.getInstance().getFromCache("AUTHENTICATED_USER"));
    }
}
