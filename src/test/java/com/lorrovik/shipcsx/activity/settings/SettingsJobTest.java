/*
 * Checks the settings screens and the rating prompt shown at sign-in, under Robolectric. Each test
 * signs in through SignInHelper and reads results from views, CacheManager entries,
 * ApplicationPreferences and the requests listed by StandInServer. The logout test also opens its
 * own HttpURLConnection to the logout URL and replays the old session cookie, to show the session
 * is gone on the server side too.
 */
package com.lorrovik.shipcsx.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * Settings from the Tools menu: about this app, usage policy, log out back to sign-in; and the
 * app-rating prompt the Tools menu shows after enough sign-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void settingsShowAboutAndPolicyAndLogOutToSignIn() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("TESTUSER");
        tools.findViewById(R.id.img_next).performClick();
        SettingsActivity settings = SignInHelper.waitForNext(tools, SettingsActivity.class);

        settings.findViewById(R.id.tv_about_app).performClick();
        AboutThisApp about = SignInHelper.waitForNext(settings, AboutThisApp.class);
        // The expected text is built from app_info_format with version 3.9.2 and the current
        // calendar year, so the check follows the year the test runs in.
        assertEquals(about.getString(R.string.app_info_format, "3.9.2",
                Integer.toString(Calendar.getInstance().get(Calendar.YEAR))),
                ((TextView) about.findViewById(R.id.tv_app_info)).getText().toString());
        // Usage policy is opened from the same settings activity after About, and only its start
        // is checked.
        settings.findViewById(R.id.tv_usage_policy).performClick();
        SignInHelper.waitForNext(settings, UsagePolicyActivity.class);

        // The cookie is read before logout so it can be replayed afterwards.
        String cookie = CacheManager.getInstance().getFromCache("HTTP_COOKIES").toString();
        assertTrue(cookie, cookie.startsWith("sid="));
        settings.findViewById(R.id.btn_logout).performClick();
        // The tap does not wait on the logout call: sign-in opens once the call has ended.
        assertNull(shadowOf(settings).peekNextStartedActivity());
        LoginActivity login = SignInHelper.waitForNext(settings, LoginActivity.class);
        // The DELETE to /api/v1/sessions/me is searched for among all requests, in any order.
        assertTrue("session deleted", StandInServer.requests().stream()
                .anyMatch(r -> "DELETE".equals(r.method) && r.path.equals("/api/v1/sessions/me")));
        // The logout call carried the sign-in's session cookie: that session is ended now.
        HttpURLConnection again = (HttpURLConnection) new URL(
                BaseApplication.getStringProperty("AWS_LOGOUT_URL")).openConnection();
        again.setRequestMethod("DELETE");
        again.setRequestProperty("Cookie", cookie);
        // getResponseCode sends the request; a 404 on this second DELETE is the check.
        assertEquals(404, again.getResponseCode());
        // The cached user and AWS credentials are already gone once sign-in has opened.
        assertNull(CacheManager.getInstance().getFromCache("AUTHENTICATED_USER"));
        assertNull(CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void ratingPromptAfterEnoughSignInsWaitsAgainWhenPutOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The sign-in count is seeded at 5 before signIn, so the Tools menu it opens shows the
        // rating prompt.
        ApplicationPreferences.putInt(app, "KEY_LOGGED_IN_COUNT", 5);
        ToolsActivity tools = SignInHelper.signIn("TESTUSER");
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.tv_app_rating_later).performClick();
        assertFalse(prompt.isShowing());
        // Later closes the prompt and resets the count to 0.
        assertEquals(0, ApplicationPreferences.getInt(app, "KEY_LOGGED_IN_COUNT"));
        // reset clears the remembered latest dialog, so the null check below sees only a dialog
        // the new ToolsActivity would show; with the count at 0 it shows none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(ToolsActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(tools.isFinishing());
    }
}
