/*
 * Shows the about screen: after the base setup it loads the layout, sets the title and back
 * button, then fills the info text from a format string with the app version name and the current
 * year.
 */
package com.lorrovik.shipcsx.activity.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.Calendar;

public class AboutThisApp extends AbstractBaseActivity {

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {

        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.about_this_app_main_view);

        // Set default backward navigation button
        setTitle(R.string.settings_about_this_app);
        setDefaultBackButton(R.string.settings_about_this_app_back);

        TextView tvAppInfo = (TextView) findViewById(R.id.tv_app_info);
        // The year comes from the device calendar each time the screen is created, so the text
        // follows the device clock.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        tvAppInfo.setText(getString(R.string.app_info_format,
                CommonUtils.getAppVersionName(), Integer.toString(currentYear)));

    }

}
