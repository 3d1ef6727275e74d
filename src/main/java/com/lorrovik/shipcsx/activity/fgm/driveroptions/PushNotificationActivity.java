/*
 * Lets the current user turn push notifications on or off; the setting is stored per user under
 * "ENABLE_PUSH_NOTIFICATIONS_". initUI loads the saved value into mPreviousState and sets the
 * toggle to match. The save button is enabled only while the toggle differs from that value.
 * Saving writes the toggle state and finishes. Back with a pending change asks for confirmation
 * before discarding it.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;

public class PushNotificationActivity extends AbstractBaseActivity
{
    private ToggleButton mBtnToggleUpdateNotify;
    private TextView mTvText;
    /**
     * Loaded once in initUI and never updated, so the comparison is always against the stored
     * value from when the screen opened.
     */
    private Boolean mPreviousState;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);

        initUI();
    }

    /**
     * Shared by the toggle and the save button (tv_next): toggling re-evaluates the button, and
     * save writes the preference.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_notify_update:
                    changeSaveBtnVisibisility();
                    break;
                case R.id.tv_next:
                    saveValueInPreferences();
                    break;
            }
        }
    };

    /**
     * Method to change save button visibity
     */
    protected void changeSaveBtnVisibisility()
    {
        // Example: saved value true; unchecking makes them differ and enables save, and checking
        // again makes them equal and disables it.
        if (mPreviousState.booleanValue() != mBtnToggleUpdateNotify.isChecked())
        {
            mTvText.setEnabled(true);
        }
        else
        {
            mTvText.setEnabled(false);
        }
    }

    /**
     * Method to save the user changes in preferences
     */
    private void saveValueInPreferences()
    {
        // Writes the toggle's current state, then closes the screen.
        ApplicationPreferences
                .putBooleanForCurrentUser(
                        getApplicationContext(),
                        "ENABLE_PUSH_NOTIFICATIONS_",
                        mBtnToggleUpdateNotify.isChecked());
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // The save button's enabled state doubles as the "unsaved change" flag.
        if (mTvText.isEnabled())
        {
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Method to initialise the UI data
     */
    private void initUI()
    {

        mPreviousState = ApplicationPreferences
                .getBooleanForCurrentUser(
                        getApplicationContext(),
                        "ENABLE_PUSH_NOTIFICATIONS_");

        // Set view to push notification layout
        setContentView(R.layout.fgm_driver_option_push_notifications_view);

        // set custom title
        setTitle(getString(R.string.fgm_push_notifications_label));
        // Set default back button
        setDefaultBackButton();

        // setting save
        setRoundedNextButton(R.string.save, mOnClickListener);
        // The button reference is kept for both the enable logic and the back check, and starts
        // disabled since nothing has changed yet.
        mTvText = getNextButton();
        mTvText.setEnabled(false);

        // Enable disable push notifications
        mBtnToggleUpdateNotify = (ToggleButton) findViewById(R.id.btn_notify_update);
        mBtnToggleUpdateNotify.setOnClickListener(mOnClickListener);
        // Setting the state in code does not fire the click listener, so save stays disabled after
        // loading.
        mBtnToggleUpdateNotify.setChecked(mPreviousState);
    }
}
