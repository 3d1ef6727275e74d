/*
 * Shows the static usage policy screen: after the base setup it loads the policy layout and sets
 * the screen title and a back button with its own label.
 */
package com.lorrovik.shipcsx.activity.settings;

import android.os.Bundle;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;

public class UsagePolicyActivity extends AbstractBaseActivity {

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {

        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.usage_policy_main_view);

        // Set default backward navigation button
        setTitle(R.string.settings_shipcsx_usage_policy_title);
        // The back label is a separate string from the title, so the two can differ.
        setDefaultBackButton(R.string.settings_shipcsx_usage_policy_back);

    }

}
