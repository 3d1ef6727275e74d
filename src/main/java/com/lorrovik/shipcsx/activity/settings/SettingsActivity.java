/*
 * Builds the settings screen and binds three toggle rows to per-user boolean preferences. It hides
 * sections based on the driver role, the inherited user's internal flag and XGATE access, and an
 * app property. setToggleView stores each row's label string id as the toggle's tag, and the
 * shared checked listener maps that tag back to a preference key and writes the new state. Done
 * and Logout both call stopMotionDetectionIfDisabled before leaving. Logout shows a loading view,
 * saves logout prefs and opens the login screen from the background call's post-execute. The usage
 * policy and about rows open their own screens.
 */
package com.lorrovik.shipcsx.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.activity.login.LogoutCallAsync;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.util.fgm.location.FGMLocationUtils;

public class SettingsActivity extends AbstractBaseActivity {

    private Button mBtnLogout;
    /**
     * The label ids and keys in this if chain must match the setToggleView calls; a tag with no
     * matching branch leaves key null, so nothing is saved.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	    // The tag is the label resource id set by setToggleView before the toggle is ever checked,
	    // so the unboxing has a value to read.
	    int text = (Integer) buttonView.getTag();
	    String key = null;
	    if (text == R.string.settings_bcc_all_emails_to_me) {
		key = "bcc_emails_to_me";
	    } else if (text == R.string.settings_auto_fill_bol) {
		key = "auto_fill_bol";
            } else if (text == R.string.settings_motion_detection) {
                key = "SETTINGS_MOTION_DETECTION";
            }

            if (key != null) {
		ApplicationPreferences.putBooleanForCurrentUser(getApplicationContext(), key, isChecked);
	    }

	}
    };
    private View.OnClickListener mOnClickListner = new View.OnClickListener() {

	@Override
	public void onClick(View v) {

	    // Done and Logout share the motion-detection check; the two text rows only start new
	    // screens and leave this one open.
	    switch (v.getId()) {

	    case R.id.tv_next:
                stopMotionDetectionIfDisabled();
	    	finish();
		break;
	    case R.id.btn_logout:
                stopMotionDetectionIfDisabled();
	    	// The logout call runs in the background; the login screen opens when it finishes or
	    	// fails.
	    	logout();
		break;
	    case R.id.tv_usage_policy:
		Intent usagePolicy = new Intent(SettingsActivity.this, UsagePolicyActivity.class);
		startActivity(usagePolicy);
		break;
	    case R.id.tv_about_app:
		Intent aboutApp = new Intent(SettingsActivity.this, AboutThisApp.class);
		startActivity(aboutApp);
		break;
	    }

	}
    };

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {

	super.onCreateOverridden(savedInstanceState);

	setContentView(R.layout.setting_main_view);

        // Driver users never see the bcc and auto-fill rows or their dividers. Other users lose
        // only the motion row and its divider, and only when they are internal or lack XGATE
        // access.
        if (FGMUtils.isDriverUser()) {
            findViewById(R.id.view_bcc_email).setVisibility(View.GONE);
            findViewById(R.id.view_auto_fill_bol).setVisibility(View.GONE);
            findViewById(R.id.div1).setVisibility(View.GONE);
            findViewById(R.id.div2).setVisibility(View.GONE);
        } else {
            if (user.isInternal() || (!user.hasXGATEAccess())) {
                //Hide motion detection section for internal users and users without XGATE access.
                findViewById(R.id.div2).setVisibility(View.GONE);
                findViewById(R.id.view_motion_detection).setVisibility(View.GONE);
            }
        }

        // This check runs after the role check and can only hide more. When the property is
        // "false", drivers lose the whole external settings block and other users lose the motion
        // row. equalsIgnoreCase needs the property to be non-null.
        String flag = BaseApplication.getStringProperty("XGATE_MOTION_DETECTION_TOGGLE_VISIBLE");
        if (flag.equalsIgnoreCase("false")) {
            if (FGMUtils.isDriverUser()) {
                //Driver user
                View externalUserSettings = findViewById(R.id.external_user_settings);
                externalUserSettings.setVisibility(View.GONE);
            } else {
                //internal and non driver external users.
                findViewById(R.id.div2).setVisibility(View.GONE);
                findViewById(R.id.view_motion_detection).setVisibility(View.GONE);
            }
        }

	// Set title
	setTitle(R.string.settings_title);

	// set the default Next navigation button
	setRoundedNextButton(R.string.common_done_action, mOnClickListner);

	// Each key here is repeated in the checked listener, so a changed key must be changed in both
	// places.
	setToggleView(R.id.view_bcc_email, R.string.settings_bcc_all_emails_to_me,
		"bcc_emails_to_me");
	setToggleView(R.id.view_auto_fill_bol, R.string.settings_auto_fill_bol,
			"auto_fill_bol");
        setToggleView(R.id.view_motion_detection, R.string.settings_motion_detection,
                "SETTINGS_MOTION_DETECTION");
        TextView tvUsagePolicy = (TextView) findViewById(R.id.tv_usage_policy);
	tvUsagePolicy.setOnClickListener(mOnClickListner);
	// The same variable is reused for the about row; both rows share the click listener.
	tvUsagePolicy = (TextView) findViewById(R.id.tv_about_app);
	tvUsagePolicy.setOnClickListener(mOnClickListner);
	mBtnLogout = (Button) findViewById(R.id.btn_logout);
	mBtnLogout.setOnClickListener(mOnClickListner);
    }

    /**
     * Fills one toggle row: it sets the label, attaches the shared listener and tag, then shows
     * the stored value for the given key.
     */
    private void setToggleView(int id, int text, String key) {

	View v = findViewById(id);
	TextView tvText = (TextView) v.findViewById(R.id.tv_left);
	tvText.setText(text);
	ToggleButton togBtn = (ToggleButton) v.findViewById(R.id.tgl_right);
	togBtn.setOnCheckedChangeListener(mOnCheckedChangeListener);
	// The tag is set before setChecked because setChecked can fire the listener, which reads the
	// tag. That call writes the value just read back to the same key.
	togBtn.setTag(text);
	// Despite its name, this holds the stored value for whichever key is passed, not only bcc.
	boolean isBccAllToMe = ApplicationPreferences.getBooleanForCurrentUser(getApplicationContext(), key);
	togBtn.setChecked(isBccAllToMe);

    }
    
	/**
	 * The loading view is shown and the logout prefs are saved before the background call starts,
	 * so both are done before the login screen can open.
	 */
	private void logout() {
		 
		showLoadingView();
		CommonUtils.savePrefForLogoutFlow(this);
		LogoutCallAsync callInBackground = new LogoutCallAsync() { //BG call ready
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Failures are only logged and the flow goes on. The login screen clears the
				// cache, so it opens only after the call has sent the session cookies.
				Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
				startActivity(intent);
			}
		};
		// execute returns at once; the login screen opens later from onPostExecute, on the UI
		// thread.
		callInBackground.execute();
	}

    /**
     * This method should be called when user clicks on 'Logout' or 'Done'
     * button on settings. Stops location tracking when motion detection
     * is not allowed.
     */
    public void stopMotionDetectionIfDisabled() {
        // Tracking is stopped only when motion detection is not allowed; otherwise it keeps
        // running after this screen closes.
        if (!FGMLocationUtils.isMotionDetectionAllowed()) {
            FGMLocationUtils fgmLocationUtils = FGMLocationUtils.getInstance(this);
            fgmLocationUtils.stopTracking();
        }
    }

}
