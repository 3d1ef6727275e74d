package com.lorrovik.shipcsx.activity.fgm.othertools;

import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;

/**
 * Landing page of the XGate other tools, opened from the XGate landing page. It offers the J1
 * transactions (the driver's gate receipts).
 */
public class OtherToolsLandingPageActivity extends AbstractBaseActivity {

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.rl_other_tools_j1transactions:
				invokeIntent(ReceiptsListActivity.class);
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
	}
}
