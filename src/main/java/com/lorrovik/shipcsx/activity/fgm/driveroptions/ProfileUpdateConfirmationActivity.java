/*
 * Shows a fixed profile-updated message with a Done button, and blocks back so Done is the only
 * way out. Done checks the cached flag "FGM_MY_PROFILE_FROM_IANA_FAILURE": when it reads as true,
 * the flag is removed and the landing page is opened before this screen finishes. Otherwise the
 * screen just finishes.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;

public class ProfileUpdateConfirmationActivity extends
        AbstractBaseActivity
{

    private TextView mTvConfirmationMsg;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);

        initUI();
    }

    /**
     * Method to initialise the view
     */
    private void initUI()
    {
        // set view
        setContentView(R.layout.fgm_common_confirmation);
        
        // set custom title
        setTitle(R.string.fgm_confirmation_title);

        // initialise UI components
        mTvConfirmationMsg = (TextView) findViewById(R.id.tv_confirmation_message);
        mTvConfirmationMsg.setText(R.string.fgm_profile_updated_message);

        // set rounded button
        setRoundedNextButton(R.string.common_done_action,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        //Boolean value which will identify whether it is coming from register Driver view or update profile view
                        Object isComingFromRegDriver = cacheManager
                                .getFromCache("FGM_MY_PROFILE_FROM_IANA_FAILURE");
                        // Boolean.valueOf on the string form is true only for "true", ignoring
                        // case; any other value or a missing entry just finishes.
                        if (isComingFromRegDriver != null
                                && Boolean.valueOf(isComingFromRegDriver
                                        .toString()))
                        {

                            // Removing the flag means later confirmations return normally instead
                            // of going to the landing page.
                            cacheManager.removeFromCache("FGM_MY_PROFILE_FROM_IANA_FAILURE");
                            invokeIntent(FGMLandingPageActivity.class);
                        }
                        finish();
                    }
                });
    }

    /**
     * Left empty so the system back key cannot dismiss the confirmation.
     */
    @Override
    public void onBackPressed()
    {
        // override back button
        // do nothing
    }
}
