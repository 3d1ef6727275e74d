/*
 * Tests XGate location tracking on the landing page opened by openXGate. report feeds GPS fixes
 * through the shadow LocationManager, and inVehicleShown reads the latest dialog for the
 * in-vehicle message. Because FGMLocationUtils is one instance per process with a static flag for
 * the GPS settings screen, both are reset before each test. The tests cover the location
 * permission, the in-vehicle cover that follows a held speed, and the GPS-off dialog.
 */
package com.lorrovik.shipcsx.util.fgm.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Location tracking on the XGate screens: the location permission asked, GPS updates at vehicle
 * speed covering the screen, and the GPS-off dialog sending the driver to the location settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingJobTest {

    @Before
    public void forgetEarlierTracking() {
        // The tracker is one instance per process; an earlier test's listener belongs to its own app.
        FGMLocationUtils.getInstance(null).stopTracking();
        // Clears the static flag, so the GPS settings state from an earlier test cannot carry
        // over.
        FGMLocationUtils.isGPSSettingScreenVisible = false;
    }

    @Test
    public void trackingAsksPermissionAndCoversTheScreenAtVehicleSpeed() throws Exception {
        FGMLandingPageActivity landing = openXGate().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(landing).getLastRequestedPermission();
        // Opening the landing page asks for fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric records the request without answering it, so the grant is given and the
        // result delivered to the activity by hand.
        landing.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // 15 m/s is 54 km/h. A single fix only starts the timer, so nothing is shown yet.
        report(locationManager, 15f);
        assertFalse(inVehicleShown());
        // The screen is covered once the speed has held for five seconds.
        Thread.sleep(5100);
        report(locationManager, 15f);
        assertTrue(inVehicleShown());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(landing.getString(R.string.fgm_you_are_in_vehicle), message.getText().toString());
        // At 1 m/s the cover is taken down.
        report(locationManager, 1f);
        assertFalse(inVehicleShown());
    }

    @Test
    public void gpsOffShowsTheDialogThatOpensLocationSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is off before XGate opens, so the dialog appears as the landing page starts.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FGMLandingPageActivity landing = openXGate().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(landing.getString(R.string.fgm_location_setting_disabled_message),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInHelper.idle();
        ShadowActivity.IntentForResult settings;
        do {
            // Started-for-result screens are kept apart; skip the landing page started on the way.
            settings = shadowOf(landing).getNextStartedActivityForResult();
        } while (settings.requestCode == -1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result with this request code.
        assertEquals(1002, settings.requestCode);
    }

    @Test
    public void gpsSwitchedOnWhileTheDialogIsUpStartsTracking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FGMLandingPageActivity landing = openXGate().get();

        // The driver switches GPS on from the quick settings, then taps Settings on the dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInHelper.idle();
        // With GPS already on, the Settings tap leads to the location permission request instead
        // of the settings screen.
        ShadowActivity.PermissionsRequest asked = shadowOf(landing).getLastRequestedPermission();
        assertTrue(asked != null && Manifest.permission.ACCESS_FINE_LOCATION.equals(asked.requestedPermissions[0]));
    }

    /** Signs the driver in and opens XGate: usage policy accepted, the landing page. */
    private static ActivityController<FGMLandingPageActivity> openXGate() throws Exception {
        FGMUsagePolicyActivity policy = SignInHelper.openTool("DRIVER01", R.string.xgate, FGMUsagePolicyActivity.class);
        policy.findViewById(R.id.btn_accept).performClick();
        // Returns the controller, so callers can drive the landing page's lifecycle as well as
        // reading the activity.
        return SignInHelper.waitForNextController(policy, FGMLandingPageActivity.class);
    }

    /** A GPS fix at the speed (metres a second) from the device's location manager. */
    private static void report(LocationManager locationManager, float speed) {
        // The coordinates are fixed; only the speed varies between calls.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.3322);
        fix.setLongitude(-81.6557);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Idles so the tracker's listener has handled the fix before the caller checks the screen.
        SignInHelper.idle();
    }

    private static boolean inVehicleShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. It counts when it is showing and has tv_message, the
        // view that holds the in-vehicle message.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_message) != null;
    }
}
