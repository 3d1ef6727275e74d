/*
 * Watches GPS speed to tell when the user is moving at vehicle speed, and covers the screen with a
 * blocking overlay while that lasts. startTracking runs a fixed chain: motion detection must be
 * allowed, then GPS must be on, then the fine-location permission must be granted, and only then
 * are location updates registered. Each failing step shows a dialog. The host activity must
 * forward onRequestPermissionsResult (code 1001) and onActivityResult (code 1002), and it must
 * call checkIfPermissionAllowed after the user returns from app settings. The current activity,
 * both dialogs and the GPS-dialog flag are static, so they are shared across every screen that
 * calls getInstance.
 */
package com.lorrovik.shipcsx.util.fgm.location;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.lorrovik.shipcsx.activity.fgm.FGMIANAFailureActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalEditSealsDefectsActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalErrorActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalInstructionActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalMarkDefectsListActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalMarkDefectsViewActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReadyForOutGateActivity;
import com.lorrovik.shipcsx.activity.settings.SettingsActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance is kept for the process, and its activity reference is swapped on each getInstance
 * or setContext call. Callers must call stopTracking to unregister the listener.
 */
@SuppressWarnings("deprecation")
public class FGMLocationUtils
{

    /**
     * Created lazily by the first getInstance call and never cleared here.
     */
    private static FGMLocationUtils mInstance = null;

    private static final String LOG_TAG = FGMLocationUtils.class.getName();

    private LocationManager mLocationManager = null;

    private LocationListener mLocationListener;

    private Date mLastLocationEventTime;

    /**
     * Milliseconds as a float, compared against a long millisecond difference: 5000 ms of
     * sustained speed before the overlay appears.
     */
    private static final float TIME_LIMIT = 5 * 1000.0f;

    /**
     * Speed threshold in km/h; a fix at or above it counts as vehicle movement.
     */
    private static final float SPEED_LIMIT = 10.0f;

    /**
     * Static, so dialogs, permission checks and navigation all act on the most recently registered
     * activity.
     */
    private static AbstractBaseActivity mActivity;

    /**
     * Location speed is in m/s; for example 2.8 m/s × 3.6 = 10.08 km/h, which just reaches
     * SPEED_LIMIT.
     */
    private static final float METER_PER_SECOND_TO_KM_PER_HOUR = 3.6f;

    /**
     * Guards against stacking GPS dialogs. It is cleared in hideGPSDialog, onActivityResult,
     * onCancelButtonClick and the Settings button's enabled branch, and reset on first instance
     * creation.
     */
    public static boolean isGPSSettingScreenVisible = false;

    /**
     * Stops a second permission-denied dialog from opening while one is up; both dialog buttons
     * clear it.
     */
    private boolean isPermissionDeniedDialogVisible = false;

    /**
     * Set by either button of the permission-denied dialog; checkIfPermissionAllowed consumes it
     * to re-run the permission check once.
     */
    private boolean isApplicationManagerOpened;

    /**
     * Prevents a second listener from being registered while one is active; stopTracking resets
     * it.
     */
    private boolean isTrackingStarted;
    
    /**
     * Chooses what onGPSProviderEnabled does. When true, set by checkGPSProviderState, the
     * callback is told the provider is on. When false, set by startTracking, the permission check
     * and tracking continue.
     */
    private boolean isGPSSettingEnabled ;
    
    private LocationProviderCallback mLocationProviderCallback;

    /**
     * Lets the hosting screen react to GPS becoming available, motion detection being off, and the
     * overlay showing or hiding.
     */
    public interface LocationProviderCallback
    {
        void onLocationProviderEnabled();
        
        void onNoMotionDetection();

        void onOverlayVisible(boolean isVisible);
    }

    private FGMLocationUtils(AbstractBaseActivity activity)
    {
        mActivity = activity;
    }

    /**
     * The first call creates the instance; later calls only re-point it at the new activity. Each
     * call also drops any in-vehicle overlay, because that dialog was built on the previous
     * activity.
     */
    public static FGMLocationUtils getInstance(AbstractBaseActivity activity)
    {
        if (mInstance == null)
        {
            mInstance = new FGMLocationUtils(activity);
            isGPSSettingScreenVisible = false;
        }
        else
        {
            setContext(activity);
        }
        if (inVehicleDialog != null && inVehicleDialog.isShowing())
        {
            inVehicleDialog.dismiss();
        }
        inVehicleDialog = null;
        return mInstance;
    }

    public static void setContext(AbstractBaseActivity activity)
    {
        mActivity = activity;
    }

    /**
     * Does nothing when motion detection is not allowed, so the callback is not stored in that
     * case either.
     */
    public void startTracking(LocationProviderCallback callback)
    {
        if(isMotionDetectionAllowed()){
            mLocationProviderCallback = callback;
            isGPSSettingEnabled = false;
            if (FGMUtils.isGPSProviderEnabled())
            {
                checkLocationAccessPermission();
            }
            else
            {
                showGPSDisabledDialog();
            }
        }
       
    }

    /**
     * If permission is missing and a denial was saved earlier, the user is sent to app settings
     * instead of being asked again. The system would not show its prompt after a permanent
     * refusal.
     */
    private void checkLocationAccessPermission()
    {
        // Check if the Location permission is already available.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (getFromPreference())
            {
                showPermissionDeniedDialog();
            }
            else
            {
                // Request code 1001 must match the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(mActivity, new String[]
                { Manifest.permission.ACCESS_FINE_LOCATION }, 1001);
            }
        }
        else
        {
            initSpeedDetector();
        }
    }

    private void removeFromPreference()
    {
        // The flag is stored per user, so it is cleared under the same per-user key.
        saveInPreference(false);
    }

    /**
     * Stored per current user, so a denial recorded for one user does not affect another.
     */
    private void saveInPreference(boolean isPermissionDenied)
    {
        ApplicationPreferences.putBooleanForCurrentUser(mActivity, "GPS_PERMISSION_DENIED",
                isPermissionDenied);
    }

    private boolean getFromPreference()
    {
        return ApplicationPreferences.getBooleanForCurrentUser(mActivity, "GPS_PERMISSION_DENIED");
    }

    /**
     * Offers the app details settings screen, where the permission can be granted by hand. The
     * Back button leaves through onCancelButtonClick.
     */
    public void showPermissionDeniedDialog()
    {
        if (!isPermissionDeniedDialogVisible)
        {
            isPermissionDeniedDialogVisible = true;

            FGMUtils.showGPSDialog(mActivity, mActivity.getResources().getString(R.string.fgm_location_denied_message),
                    mActivity.getString(R.string.settings_title), mActivity.getString(R.string.back),
                    new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Marks that the user left for app settings, so
                            // checkIfPermissionAllowed re-checks the permission on return.
                            isApplicationManagerOpened = true;
                            isPermissionDeniedDialogVisible = false;
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            final Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                            intent.setData(uri);
                            mActivity.startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Set on Back as well, so the next checkIfPermissionAllowed call also
                            // re-runs the permission check.
                            isApplicationManagerOpened = true;
                            isPermissionDeniedDialogVisible = false;
                            onCancelButtonClick();
                        }
                    });
        }
    }

    /**
     * Must be forwarded by the host activity; only request code 1001 is handled, and other codes
     * fall through.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 1001:
            {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    initSpeedDetector();
                }
                else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    // A denial with no rationale to show means the system will not ask again, so
                    // the denial is saved and the settings dialog is shown.
                    if (!mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    {
                        if (!isPermissionDeniedDialogVisible)
                        {
                            saveInPreference(true);
                            showPermissionDeniedDialog();
                        }
                    }
                    else
                    {
                        // A rationale is still allowed, so the check runs again and asks once more
                        // unless a denial flag is already saved.
                        checkLocationAccessPermission();
                    }
                }
            }
                break;
        }
    }

    /**
     * Static so the static hideGPSDialog can dismiss it from any screen.
     */
    private static android.app.AlertDialog gpsSettingDialog;

    /**
     * Shown at most once at a time, guarded by isGPSSettingScreenVisible; the returned dialog is
     * kept for hideGPSDialog.
     */
    private void showGPSDisabledDialog()
    {
        if (!isGPSSettingScreenVisible)
        {
            isGPSSettingScreenVisible = true;
            gpsSettingDialog = FGMUtils.showGPSDialog(mActivity, mActivity.getString(R.string.fgm_location_setting_disabled_message),
                    mActivity.getString(R.string.settings_title), mActivity.getString(R.string.back),
                    new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // GPS may have been enabled while the dialog was open; in that case
                            // the flow continues without visiting settings.
                            if (!FGMUtils.isGPSProviderEnabled())
                            {
                                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Started from the host activity with code 1002, so that activity
                                // must pass its result to onActivityResult here.
                                mActivity.startActivityForResult(intent, 1002);
                            }
                            else
                            {
                                isGPSSettingScreenVisible = false;
                                dialog.dismiss();
                                onGPSProviderEnabled();
                            }
                        }
                    }, new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            onCancelButtonClick();
                        }
                    });
        }
    }

    /**
     * The visibility flag is cleared only when a showing dialog was dismissed.
     */
    public static void hideGPSDialog()
    {
        if (gpsSettingDialog != null && gpsSettingDialog.isShowing())
        {
            gpsSettingDialog.dismiss();
            isGPSSettingScreenVisible = false;
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1002 && resultCode == 0)
        {
            // Cleared first so that showGPSDisabledDialog, called just below when GPS is still
            // off, is not blocked by its own guard.
            isGPSSettingScreenVisible = false;
            final String locationProviders = Settings.Secure.getString(mActivity.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (CommonUtils.isAllNullOrEmpty(locationProviders) || !FGMUtils.isGPSProviderEnabled())
            {
                showGPSDisabledDialog();
            }
            else
            {
                onGPSProviderEnabled();
            }
        }
    
    }

    /**
     * GPS is on: the callback is told when the location setting was already enabled, else the
     * location permission is checked next.
     */
    private void onGPSProviderEnabled()
    {
        if(isGPSSettingEnabled)
        {
            if(mLocationProviderCallback != null)
            {
                mLocationProviderCallback.onLocationProviderEnabled();
            }
        }
        else
        {
            // Tracking path: GPS is on, so continue to the permission check and then the speed
            // detector.
            checkLocationAccessPermission();
        }
    }

    /**
     * Meant to be called when the host resumes; it acts only once after the user left through the
     * permission-denied dialog.
     */
    public void checkIfPermissionAllowed()
    {
        if (isMotionDetectionAllowed() && isApplicationManagerOpened)
        {
            isApplicationManagerOpened = false;
            checkLocationAccessPermission();
        }
    }

    /**
     * Starts listening to GPS updates to detect whether the user is moving at vehicle speed.
     */
    private void initSpeedDetector()
    {
        if (!isTrackingStarted)
        {
            // Uses the application context, so the location manager does not hold on to the
            // current activity.
            mLocationManager = (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            // The permission is now granted, so the stored denial is cleared and a later
            // revocation starts with a normal request again.
            removeFromPreference();
            isTrackingStarted = true;
            mLocationListener = new LocationListener()
            {

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    // do nothing
                }

                @Override
                public void onProviderEnabled(String provider)
                {
                    // do nothing
                }

                @Override
                public void onProviderDisabled(String provider)
                {
                    // do nothing
                }

                @Override
                public void onLocationChanged(Location location)
                {
                    if (null != location)
                    {
                        // For example, a speed of 3 m/s becomes 10.8 km/h, which is above the 10
                        // km/h limit.
                        float speedInKmPerHour = location.getSpeed() * METER_PER_SECOND_TO_KM_PER_HOUR;
                        showIfInVehicle(speedInKmPerHour);
                    }
                }
            };

            // A minimum time and distance of 0 deliver every GPS fix, so each fix is checked
            // against the speed limit.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
        }
    }

    public void stopTracking()
    {
        if (mLocationListener != null && mLocationManager != null)
        {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationListener = null;
        }
        isTrackingStarted = false;
    }

    /**
     * Trace: 12 km/h at t=0 stores the time; 15 km/h at t=3 s does nothing (3000 < 5000); 14 km/h
     * at t=6 s shows the overlay and stores t=6 s, so the overlay re-posts about every 5 s while
     * fast. Any fix below 10 km/h clears the time and hides the overlay.
     */
    private void showIfInVehicle(float speedInKmPerHour)
    {
        if (speedInKmPerHour >= SPEED_LIMIT)
        {
            if (mLastLocationEventTime == null)
            {
                mLastLocationEventTime = new Date();
            }
            else
            {
                Date currentLocationEventTime = new Date();
                long timeDiff = currentLocationEventTime.getTime() - mLastLocationEventTime.getTime();
                Log.e(LOG_TAG, "Time difference is " + timeDiff);
                if (timeDiff >= TIME_LIMIT)
                {
                    if(mLocationProviderCallback != null)
                    {
                        mLocationProviderCallback.onOverlayVisible(true);
                    }
                    // Posted through the handler; showInVehiclePopup skips creation when an
                    // overlay is already showing, so repeated posts do not stack dialogs.
                    mLocationPopupHandler.post(uiThreadRunnable);
                    mLastLocationEventTime = currentLocationEventTime;
                }
            }

        }
        else
        {
            mLastLocationEventTime = null;
            hideInVehiclePopup();
        }
    }

    /**
     * The callback hears false only when a showing overlay was actually dismissed; failures while
     * dismissing are logged, not thrown.
     */
    private void hideInVehiclePopup()
    {
        try
        {
            if (inVehicleDialog != null && inVehicleDialog.isShowing())
            {
                inVehicleDialog.dismiss();
                inVehicleDialog = null;

                if(mLocationProviderCallback != null)
                {
                    mLocationProviderCallback.onOverlayVisible(false);
                }
            }
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Static and shared with getInstance, which dismisses and clears it when the activity changes.
     */
    private static Dialog inVehicleDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the instance in
     * getInstance.
     */
    private Handler mLocationPopupHandler = new Handler();

    private Runnable uiThreadRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            showInVehiclePopup();
        }
    };

    /**
     * Built on the activity's UI thread as a full-screen, non-cancelable translucent dialog, so it
     * blocks the screen until the speed drops below the limit.
     */
    private void showInVehiclePopup()
    {

        mActivity.runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                if (inVehicleDialog == null || !inVehicleDialog.isShowing())
                {

                    inVehicleDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
                    inVehicleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    inVehicleDialog.setCancelable(false);
                    inVehicleDialog.setCanceledOnTouchOutside(false);
                    inVehicleDialog.setContentView(R.layout.fgm_location_dialog_layout);
                    inVehicleDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    CustomTextView messageTextView = (CustomTextView) (inVehicleDialog
                            .findViewById(R.id.tv_message));
                    messageTextView.setText(mActivity.getString(R.string.fgm_you_are_in_vehicle));

                    inVehicleDialog.show();
                }
            }

        });

    }

    /**
     * A property equal to "true" (in any case) allows detection regardless of the user setting.
     * Otherwise the per-user setting decides, and a failed read counts as not allowed.
     */
    public static boolean isMotionDetectionAllowed()
    {
        boolean isAllowedByUser = false;
        try
        {
            isAllowedByUser = ApplicationPreferences.getBooleanForCurrentUser(
                    BaseApplication.getAppContext(), "SETTINGS_MOTION_DETECTION");
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, e.getMessage());
        }
        return BaseApplication.getStringProperty("XGATE_MOTION_DETECTION_ALLOW_BY_DEFAULT").equalsIgnoreCase("true")?true:isAllowedByUser;
    }

    /**
     * The screen told of the GPS overlay and of the provider coming back, without restarting
     * tracking.
     */
    public void setLocationProviderCallback(LocationProviderCallback locationProviderCallback) {
        mLocationProviderCallback = locationProviderCallback;
    }
    
    /**
     * Checks GPS without starting tracking. If GPS is off, it sets isGPSSettingEnabled so that
     * enabling GPS later reports onLocationProviderEnabled instead of starting the permission
     * check.
     */
    public void checkGPSProviderState(LocationProviderCallback locationProviderCallback) {
        mLocationProviderCallback = locationProviderCallback;
        if(isMotionDetectionAllowed()){
            if(!FGMUtils.isGPSProviderEnabled()){
                isGPSSettingEnabled = true;
                showGPSDisabledDialog();
            }else{
                if(mLocationProviderCallback != null)
                {
                    mLocationProviderCallback.onLocationProviderEnabled();
                }
            }
        }else{
            if(mLocationProviderCallback != null)
            {
                mLocationProviderCallback.onNoMotionDetection();
            }
        }
    }

    /**
     * Static exit path for the Back buttons. With no cached active mission and a screen other than
     * the landing page, usage policy and tools screens stay open and others finish. Otherwise the
     * instruction screen handles its own back, and other screens finish or go to Tools with
     * clear-top.
     */
    public static void onCancelButtonClick()
    {
        isGPSSettingScreenVisible = false;
        if (!FGMUtils.isActiveMissionExistInCache()
                && !(mActivity != null && mActivity instanceof FGMLandingPageActivity))
        {
            if (mActivity != null && mActivity instanceof FGMUsagePolicyActivity)
            {
                // stay on the current screen
            }
            else if (mActivity != null && mActivity instanceof ToolsActivity)
            {
                // stay on the current screen
            }
            else
            {
                mActivity.finish();
            }
        }
        else
        {
            if(!isInstructionScreenBackVisible()){
                if(canNavigatePreviousScreen()){
                    mActivity.finish();
                }else{
                    FGMUtils.startActivityClearTop(mActivity, ToolsActivity.class);
                }
            }
        }

    }
    
    /**
     * Has a side effect: when the back button is visible, it also runs the instruction screen's
     * GPS-disable back action before returning true.
     */
    public static boolean isInstructionScreenBackVisible(){
        boolean instructionBackVisible = false;
        if(mActivity != null && mActivity instanceof GoToTerminalInstructionActivity){
            GoToTerminalInstructionActivity goToTerminalInstructionActivity = (GoToTerminalInstructionActivity) mActivity;
            if(goToTerminalInstructionActivity != null && goToTerminalInstructionActivity.isInstructionBackButtonVisible()){
                goToTerminalInstructionActivity.onBackButtonActionForGPSDisable();
                instructionBackVisible = true;
            }
        }
        return instructionBackVisible;
    }
    
    /**
     * True for the ready-for-out-gate screen with its back button available, for the error screen
     * (which first updates mission state in driver-assistance mode), and for the three seals and
     * defects screens.
     */
    public static boolean canNavigatePreviousScreen(){
        boolean canNavigate = false;
        if(mActivity != null && mActivity instanceof GoToTerminalReadyForOutGateActivity){
            GoToTerminalReadyForOutGateActivity readyForOutGateActivity = ( GoToTerminalReadyForOutGateActivity)mActivity;
            if(readyForOutGateActivity != null && readyForOutGateActivity.isBackButtonAvailable()){
                canNavigate = true;
            }
        }
        if(!canNavigate && mActivity != null && mActivity instanceof GoToTerminalErrorActivity){
            GoToTerminalErrorActivity goToTerminalErrorActivity = ( GoToTerminalErrorActivity)mActivity;
            if(goToTerminalErrorActivity != null && goToTerminalErrorActivity.isDriverAssistance()){
                goToTerminalErrorActivity.updateMissionState();
            }
            canNavigate = true;
        }
        if(!canNavigate && mActivity != null && (mActivity instanceof GoToTerminalEditSealsDefectsActivity 
                || mActivity instanceof GoToTerminalMarkDefectsListActivity || mActivity instanceof GoToTerminalMarkDefectsViewActivity)){
            canNavigate = true;
        }
        return canNavigate;
    }
    
    /**
     * Returns false when the running activity's name matches one of the five listed screens, or
     * when no activity from the FGM package is running. An empty name skips the list check.
     */
    public static boolean isAllowForTracking(){
        List<String> allowedList = new ArrayList<String>();
        allowedList.add(FGMUsagePolicyActivity.class.getName());
        allowedList.add(FGMIANAFailureActivity.class.getName());
        allowedList.add(ToolsActivity.class.getName());
        allowedList.add(SettingsActivity.class.getName());
        allowedList.add(FGMLocationProviderActivity.class.getName());
        boolean isAllowForTracking = true;
        String acitivitiName = FGMUtils.getCurrentRunningActivity(mActivity);
        if(!CommonUtils.isAllNullOrEmpty(acitivitiName))
        {
            for (String activityClass : allowedList)
            {
                if (!CommonUtils.isAllNullOrEmpty(activityClass)
                        && activityClass.equals(acitivitiName))
                {
                    isAllowForTracking = false;
                    break;
                }
            }
        }
        
        if(isAllowForTracking && !FGMUtils.isFGMPackageActivityRunning(mActivity)){
            isAllowForTracking = false;
         }
        return isAllowForTracking;
    }

}
