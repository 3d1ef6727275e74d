package com.lorrovik.shipcsx.activity.fgm.othertools;

import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.driveroptions.DriverOptionsLandingActivity;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

/**
 * Landing page of the XGate other tools, opened from the XGate landing page. It offers the J1
 * transactions (the driver's gate receipts) and, to a driver, the driver options.
 */
public class OtherToolsLandingPageActivity extends AbstractBaseActivity {

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Both rows share this listener and are told apart by view id; an id without a case
			// does nothing.
			switch (view.getId()) {
			case R.id.rl_other_tools_j1transactions:
				invokeIntent(ReceiptsListActivity.class);
				break;
			case R.id.rl_other_tools_driver_options:
				invokeIntent(DriverOptionsLandingActivity.class);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.fgm_other_tools_landing_page);
		setTitle(R.string.fgm_other_tools_title);
		setDefaultBackButton();
		findViewById(R.id.rl_other_tools_j1transactions).setOnClickListener(mOnClickListener);
		findViewById(R.id.rl_other_tools_driver_options).setOnClickListener(mOnClickListener);
		// Users who are not drivers never see the driver options row, so its click never reaches
		// the listener for them.
		findViewById(R.id.rl_other_tools_driver_options).setVisibility(FGMUtils.isDriverUser() ? View.VISIBLE : View.GONE);
	}
}
