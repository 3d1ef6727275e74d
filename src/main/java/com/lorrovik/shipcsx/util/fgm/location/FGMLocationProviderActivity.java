/*
 * Keeps the user on a dialog until the GPS provider is on. On creation it shows the GPS-disabled
 * dialog. The Settings button opens the system location source settings, and the Back button
 * leaves through FGMLocationUtils.onCancelButtonClick. The activity finishes on its own once GPS
 * is found enabled, either in onResume or after the settings screen returns. While GPS stays off,
 * the dialog is shown again.
 */
package com.lorrovik.shipcsx.util.fgm.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

public class FGMLocationProviderActivity extends Activity
{
    
    /**
     * Links the settings launch to the check in onActivityResult; the two must use the same value.
     */
    private int REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showGPSDisabledDialog();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume also runs on return from the settings screen, so turning GPS on there closes
        // the activity here.
        if (FGMUtils.isGPSProviderEnabled())
        {
             finish();
        }
    }

    /**
     * Left empty so the hardware back key does nothing; leaving goes through the dialog buttons or
     * through GPS being enabled.
     */
    @Override
    public void onBackPressed()
    {
        
    }

    private void showGPSDisabledDialog()
    {
        FGMUtils.showGPSDialog(this, getString(R.string.fgm_location_setting_disabled_message),
                getString(R.string.settings_title), getString(R.string.back), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Checked again on click because GPS may have been turned on while the
                        // dialog was showing.
                        if (!FGMUtils.isGPSProviderEnabled())
                        {
                            final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                        else
                        {
                            finish();
                        }
                    }
                }, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // This activity is finished first; onCancelButtonClick then decides
                        // navigation from the activity stored in FGMLocationUtils, not from this
                        // one.
                        finish();
                        FGMLocationUtils.onCancelButtonClick();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is what the settings screen normally returns, so this branch runs after
        // most visits there; an empty provider list or a disabled GPS provider reopens the dialog.
        if (requestCode == REQUEST_CODE && resultCode == 0)
        {
            final String locationProviders = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (CommonUtils.isAllNullOrEmpty(locationProviders) || !FGMUtils.isGPSProviderEnabled())
            {
                showGPSDisabledDialog();
            }
            else
            {
                finish();
            }
        }
    }
}
