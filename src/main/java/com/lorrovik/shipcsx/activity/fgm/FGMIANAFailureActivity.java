/*
 * Shows a page with a single button that opens the profile screen. Before it navigates, it stores
 * a cache flag marking that the profile was opened from this page. The header depends on the
 * user's token count. Back sends non-driver users to the tools screen with the activity stack
 * cleared, and moves the task to the background for driver users.
 */
package com.lorrovik.shipcsx.activity.fgm;

import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.driveroptions.MyProfileActivity;
import com.lorrovik.shipcsx.activity.settings.SettingsActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomButton;

public class FGMIANAFailureActivity extends AbstractBaseActivity implements View.OnClickListener {

    private CustomButton mBtnMyProfile;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
        initViewHolder();
        setListeners();
    }

    @Override
    public void onBackPressed() {
        if(!FGMUtils.isDriverUser()) {
            // startActivityClearTop returns non-driver users to the tools screen instead of the
            // previous screen.
            FGMUtils.startActivityClearTop(FGMIANAFailureActivity.this, ToolsActivity.class);
        } else {
            moveTaskToBack(true);
        }
    }

    private void initUI(){
        setContentView(R.layout.fgm_iana_failure_page);
        setTitle(R.string.fgm_landing_screen_title);
        // Exactly one token gives a settings icon, more than one gives a back button labelled
        // Tools, and an empty list gives neither.
        if(user.getTokenList().size() == 1) {
            setNextImageView(R.drawable.ic_settings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeIntent(SettingsActivity.class);
                }
            });
        }
        if(user.getTokenList().size() > 1) {
            setDefaultBackButton(R.string.tools);
        }
    }

    private void initViewHolder() {
        mBtnMyProfile = (CustomButton) findViewById(R.id.btn_fgm_iana_failure_my_profile);
    }

    private void setListeners() {
        mBtnMyProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fgm_iana_failure_my_profile:
                // Cached before navigating, so the flag is already set when the profile screen
                // starts. The key string must match wherever it is read.
                cacheManager.putToCache("FGM_MY_PROFILE_FROM_IANA_FAILURE", true);
                invokeIntent(MyProfileActivity.class);
                break;
        }
    }

}
