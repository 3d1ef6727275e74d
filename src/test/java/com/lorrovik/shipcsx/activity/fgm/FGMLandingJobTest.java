/*
 * Checks the XGate entry of the Tools menu for two users. One accepts the usage policy, uses the
 * landing page options and is not asked again. The other declines, is asked again and, after
 * accepting, lands on the IANA failure page. openXGate taps the Tools entry and waits for the
 * expected screen; started waits for, then pops, the next started intent. The policy acceptance
 * and profile flags are read from the CacheManager singleton, and request counts come from
 * StandInServer.
 */
package com.lorrovik.shipcsx.activity.fgm;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.driveroptions.MyProfileActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.settings.SettingsActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * XGate from the Tools menu: the usage policy (accepted once), the driver's validation and
 * the landing page with its options, or the IANA failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class FGMLandingJobTest {

    @Before
    public void setUp() {
        // Runs before each test, so every XGate screen starts with the location grant already in
        // place.
        FGMTestSupport.grantLocation();
    }

    @Test
    public void driverAcceptsPolicyOnceAndUsesLandingOptions() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("DRIVER01");
        FGMUsagePolicyActivity policy = openXGate(tools, FGMUsagePolicyActivity.class);
        policy.findViewById(R.id.btn_accept).performClick();
        FGMLandingPageActivity landing = FGMTestSupport.nextScreen(policy, FGMLandingPageActivity.class);
        // 3 in-gate and 2 out-gate visits are planned, one of them with a notification.
        SignInHelper.idleUntil(() -> landing.getString(R.string.fgm_plan_future_moves, "5").equals(text(landing, R.id.tv_future_move)));
        assertEquals("1", text(landing, R.id.tv_future_move_count));

        // Tapping future moves hides the rl_gtt section and shows one count for each direction;
        // back restores the section.
        landing.findViewById(R.id.tv_future_move).performClick();
        assertEquals(View.GONE, landing.findViewById(R.id.rl_gtt).getVisibility());
        assertEquals(landing.getString(R.string.fgm_ingate_label_with_count, "3"), text(landing, R.id.tv_in_gate));
        assertEquals(landing.getString(R.string.fgm_outgate_label_with_count, "2"), text(landing, R.id.tv_out_gate));
        landing.onBackPressed();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.rl_gtt).getVisibility());
        landing.findViewById(R.id.img_next).performClick();
        // img_next opens Settings; the check reads the intent recorded on the landing screen.
        assertEquals(SettingsActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());

        // Accepted once: the next time XGate opens straight on the landing page.
        SignInHelper.waitForNext(openXGate(tools, null), FGMLandingPageActivity.class);
        // The second opening goes straight to the landing page, yet the driver is validated on
        // each opening, giving two recorded validateDriver calls.
        assertEquals(2, StandInServer.parameters("validateDriver").size());
    }

    @Test
    public void declinedPolicyIsAskedAgainAndUnregisteredDriverSeesIANAFailure() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("INTUSER");
        FGMUsagePolicyActivity policy = openXGate(tools, FGMUsagePolicyActivity.class);
        policy.findViewById(R.id.btn_decline).performClick();
        // Declining returns to the Tools menu and stores no acceptance in the cache, which is why
        // the next tap shows the policy again.
        assertEquals(ToolsActivity.class.getName(), started(policy).getComponent().getClassName());
        assertNull(CacheManager.getInstance().getFromCache("FGM_USAGE_POLICY_ACCEPTANCE"));

        policy = openXGate(tools, FGMUsagePolicyActivity.class);
        policy.findViewById(R.id.btn_accept).performClick();
        // This user has no CDL registered with IANA.
        FGMIANAFailureActivity failure = FGMTestSupport.nextScreen(policy, FGMIANAFailureActivity.class);
        // From the failure page the driver can go to My Profile. A cache flag records that the
        // profile was reached this way.
        failure.findViewById(R.id.btn_fgm_iana_failure_my_profile).performClick();
        assertEquals(MyProfileActivity.class.getName(), started(failure).getComponent().getClassName());
        assertEquals(Boolean.TRUE, CacheManager.getInstance().getFromCache("FGM_MY_PROFILE_FROM_IANA_FAILURE"));
        // No missions are requested for a driver who failed validation, so getApprovedMissions has
        // no recorded calls.
        assertTrue(StandInServer.parameters("getApprovedMissions").isEmpty());
    }

    /** Taps XGate in the Tools menu; returns the screen started (or the Tools menu when expected is null). */
    @SuppressWarnings("unchecked")
    private static <T extends android.app.Activity> T openXGate(ToolsActivity tools, Class<T> expected) {
        SignInHelper.tapListEntry(tools, R.id.list_view, tools.getString(R.string.xgate));
        // When expected is null, the unchecked cast hands back the Tools screen itself, so the
        // caller can wait for whatever XGate started from it.
        return expected == null ? (T) tools : SignInHelper.waitForNext(tools, expected);
    }

    private static Intent started(android.app.Activity from) {
        // Waits until an intent is recorded. getNextStartedActivity then removes it, so a second
        // call returns the one started after it.
        SignInHelper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
