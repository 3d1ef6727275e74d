/*
 * Exercises push and MQTT handling for XGate drivers under Robolectric. receivePush feeds pushes
 * to GCMIntentService, and the tests then read the posted notification and the intent saved in its
 * content PendingIntent. Mission messages go to a broker that SignInHelper starts, and the tests
 * watch CacheManager and the count of getApprovedMissions requests. The @After method calls
 * stopBroker after every test, whether or not it started the broker.
 */
package com.lorrovik.shipcsx.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.InGateDetailsActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateDetailPageActivity;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationResponseModel;
import com.lorrovik.shipcsx.notification.listener.GCMIntentService;
import com.lorrovik.shipcsx.standin.StandInServer;
import com.worklight.wlclient.api.WLClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Notifications for XGate drivers: the push subscription made at sign-in, a received push
 * opening the visit (or sign-in), and mission messages from the MQTT broker handed to the XGate
 * screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    @After
    public void stopBroker() throws Exception {
        SignInHelper.stopBroker();
    }

    @Test
    public void driverSubscribesToPushAndAVisitPushOpensTheVisit() throws Exception {
        SignInHelper.signIn("DRIVER01");
        // Signing in the driver leaves the Worklight push client subscribed under the name checked
        // here.
        assertTrue(WLClient.getInstance().getPush().isSubscribed("ShipCSXMobile"));

        Notification notification = receivePush("Your in-gate visit was updated.",
                "{\"visitId\":\"IG1001\",\"type\":\"IN_GATE\"}");
        assertEquals("Your in-gate visit was updated.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A later push for another visit leaves this notification opening its own visit.
        receivePush("Your in-gate visit was updated.", "{\"visitId\":\"IG1002\",\"type\":\"IN_GATE\"}");
        // The saved intent is read only after the second push, so it shows that the first
        // notification's PendingIntent still targets its own visit.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(InGateDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen is built from that intent and must show the equipment of visit
        // IG1001.
        InGateDetailsActivity details = Robolectric.buildActivity(InGateDetailsActivity.class, open).setup().get();
        TextView equipment = (TextView) details.findViewById(R.id.tv_equip_id);
        SignInHelper.idleUntil(() -> "CSXU 123456".equals(equipment.getText().toString()));
    }

    @Test
    public void pushOpensTheOutGateVisitOrWithoutAVisitSignIn() throws Exception {
        Intent open = shadowOf(receivePush("Your out-gate visit was updated.",
                "{\"visitId\":\"OG2001\",\"type\":\"OUT_GATE\"}").contentIntent).getSavedIntent();
        assertEquals(OutGateDetailPageActivity.class.getName(), open.getComponent().getClassName());
        // The out-gate push also caches the visit, with the id OG2001 taken from the payload.
        assertEquals("OG2001", ((VisitModel) CacheManager.getInstance().getFromCache("FGM_OUT_GATE_VISIT_SELECTED")).getId());

        // A null payload carries no visit, so the notification opens sign-in with ACTION_MAIN.
        open = shadowOf(receivePush("The terminal's gate hours have changed.", null).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, open.getAction());
    }

    @Test
    public void aVisitPushWithoutATypeIsStillPosted() throws Exception {
        // The payload has a visitId but no type; the only check is that a notification is posted
        // with the alert text.
        Notification notification = receivePush("Your visit was updated.", "{\"visitId\":\"IG1001\"}");
        assertEquals("Your visit was updated.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void missionMessageFromTheBrokerIsHandedToTheXGateScreen() throws Exception {
        SignInHelper.startBroker();
        // Location tracking asks for no permission on the XGate screens then.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine-location permission is granted before XGate opens.
        FGMUsagePolicyActivity policy = SignInHelper.openTool("DRIVER01", R.string.xgate, FGMUsagePolicyActivity.class);
        // Accepting the usage policy leads to the XGate landing screen.
        policy.findViewById(R.id.btn_accept).performClick();
        FGMLandingPageActivity landing = SignInHelper.waitForNext(policy, FGMLandingPageActivity.class);
        // The number of getApprovedMissions requests so far is the baseline for the refetch check
        // at the end.
        long missionFetches = missionFetches();

        // The topic ends with DRIVER01, the id of the driver signed in.
        SignInHelper.publishRetained("SX/XGATE/GOS/DRIVER01", "{\"missionId\":\"M7001\",\"status\":\"SCAN_ERROR\",\"description\":\"In-gate scan failed\","
                + "\"errorCodeAndMsgList\":[{\"errorCode\":\"0310\",\"errorMessage\":\"Seal number does not match.\"}]}");
        // Waits until the message is cached; it arrives parsed into an
        // MqttNotificationResponseModel with its error list.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE") != null);
        MqttNotificationResponseModel message = (MqttNotificationResponseModel) CacheManager.getInstance()
                .getFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE");
        assertEquals("M7001", message.getMissionId());
        assertEquals("Seal number does not match.", message.getErrorCodeAndMsgList().get(0).getErrorMessage());
        // The XGate screen in front fetches the mission again and opens the screen for its state.
        SignInHelper.waitForNext(landing, FGMLandingPageActivity.class);
        assertTrue(missionFetches() > missionFetches);
    }

    /** Delivers a push to the app's push service as the Worklight client does; returns the notification posted. */
    private static Notification receivePush(String alert, String payload) {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, GCMIntentService.class).putExtra("alert", alert).putExtra("payload", payload);
        // The service is built, created, and handleIntent is called on the push intent, so the
        // work runs on the test thread. The alert and payload extras are its two inputs, and
        // payload may be null.
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Returns the last notification in the shadow's list; if none was posted, this throws
        // IndexOutOfBoundsException.
        return posted.get(posted.size() - 1);
    }

    private static long missionFetches() {
        // The count is the size of the parameters list StandInServer returns for
        // getApprovedMissions.
        return StandInServer.parameters("getApprovedMissions").size();
    }
}
