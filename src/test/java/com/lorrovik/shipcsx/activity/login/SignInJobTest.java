/*
 * Drives the sign-in screen end to end against StandInServer and checks what each outcome leaves
 * behind. The tests cover a successful sign-in, refusal of an empty field and of a wrong password,
 * a second-factor pass code that is first refused and then accepted, and a driver sign-in that
 * subscribes to push and mission messages. SignInHelper does all screen driving, waiting and
 * broker control. CacheManager is the shared singleton that the assertions read for the signed-in
 * user. A broker started by one test is stopped after every test, so none of it carries into the
 * next.
 */
package com.lorrovik.shipcsx.activity.login;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationResponseModel;
import com.lorrovik.shipcsx.standin.StandInServer;
import com.worklight.wlclient.api.WLClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Sign-in from the start screen to the Tools menu, with the second factor, and its refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * Runs after every test, including those that never started a broker, so stopBroker must
     * tolerate having nothing to stop.
     */
    @After
    public void stopBroker() throws Exception {
        SignInHelper.stopBroker();
    }

    @Test
    public void signInShowsTheToolsTheTokensAllow() throws Exception {
        // The id is typed in lower case, but the cached user below is expected as "TESTUSER", so
        // the sign-in path must upper-case it.
        ToolsActivity tools = SignInHelper.signIn("testuser");

        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        assertEquals("TESTUSER", user.getUserId());
        assertNotNull(CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER"));
        List<String> entries = SignInHelper.toolsEntries(tools);
        // Each expected entry is checked by its resolved string, and the failure message lists
        // everything shown. Extra entries in the menu do not fail the test.
        for (int id : new int[]{R.string.claims_management, R.string.view_equipment_specs, R.string.view_inventory,
                R.string.req_plant_switch, R.string.tools_option_pricing_documents,
                R.string.shipment_problem_resolution, R.string.submit_shipping_instructions,
                R.string.trace_equipments_trains, R.string.unit_train_management, R.string.xgate}) {
            assertTrue(tools.getString(id) + " in " + entries, entries.contains(tools.getString(id)));
        }
    }

    @Test
    public void signInRefusesEmptyFieldAndWrongPassword() throws Exception {
        LoginActivity login = SignInHelper.openSignIn();
        // An empty password is refused on the device: the next check proves that no request with
        // "authn" in its path reached the server.
        SignInHelper.typeAndSignIn(login, "TESTUSER", "");
        assertEquals(login.getString(R.string.login_error_empty_fields), shownText(login, R.id.tv_error_message));
        assertTrue("nothing sent", StandInServer.requests().stream().noneMatch(r -> r.path.contains("authn")));

        SignInHelper.typeAndSignIn(login, "TESTUSER", "Wrong#2024");
        // The wrong-password refusal comes back from the server later, so the test waits for error
        // text before comparing it.
        SignInHelper.idleUntil(() -> shownText(login, R.id.tv_error_message) != null);
        assertEquals(login.getString(R.string.login_error_failed), shownText(login, R.id.tv_error_message));
        // Refusal means no screen was started and no authenticated user was cached.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(CacheManager.getInstance().getFromCache("AUTHENTICATED_USER"));
    }

    @Test
    public void secondFactorRefusesAWrongPassCodeThenSignsIn() throws Exception {
        LoginActivity login = SignInHelper.openSignIn();
        SignInHelper.typeAndSignIn(login, "MFAUSER", SignInHelper.password("MFAUSER"));
        View passCode = login.findViewById(R.id.view_pass_code);
        // The pass-code view appears only after the server accepts the first factor. From then on
        // the password field is locked.
        SignInHelper.idleUntil(() -> passCode.getVisibility() == View.VISIBLE);
        assertFalse(login.findViewById(R.id.et_password).isEnabled());

        // Sign-in with an empty pass code fails locally and at once, so the assertion needs no
        // wait.
        login.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(login.getString(R.string.login_error_empty_pass_code), shownText(login, R.id.tv_error_message));

        ((EditText) login.findViewById(R.id.et_pass_code)).setText("135791");
        login.findViewById(R.id.btn_sign_in).performClick();
        SignInHelper.idleUntil(() -> shownText(login, R.id.tv_error_message) != null);
        // StandInServer refuses "135791" and accepts "246810" below; a refused code leaves the
        // user on this screen.
        assertEquals(login.getString(R.string.login_error_pass_code_refused), shownText(login, R.id.tv_error_message));
        assertNull(shadowOf(login).peekNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_pass_code)).setText("246810");
        login.findViewById(R.id.btn_sign_in).performClick();
        SignInHelper.waitForNext(login, ToolsActivity.class);
        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        assertEquals("MFAUSER", user.getUserId());
    }

    @Test
    public void xgateDriverSignInSubscribesToPushAndMissionMessages() throws Exception {
        SignInHelper.startBroker();
        SignInHelper.signIn("DRIVER01");
        // Push subscription must already be in place when signIn returns.
        assertTrue(WLClient.getInstance().getPush().isSubscribed("ShipCSXMobile"));

        // The message is retained on the driver's own topic. The test waits until it has been
        // parsed into the cache as an MqttNotificationResponseModel.
        SignInHelper.publishRetained("SX/XGATE/GOS/DRIVER01", "{\"missionId\":\"M7002\",\"status\":\"APPROVED\"}");
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE") != null);
        assertEquals("M7002", ((MqttNotificationResponseModel) CacheManager.getInstance()
                .getFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE")).getMissionId());
        // The Tools menu is no XGate screen: the message is kept, no mission is fetched.
        assertTrue(StandInServer.parameters("getApprovedMissions").isEmpty());
    }
}
