/*
 * Builds the SPR search home screen as a tabbed activity. onCreateOverridden passes the tab-host
 * layout to the base class, then sets the title and back button and fills the
 * selected-business-unit view. initTabHost adds three search tabs in this order: equipment,
 * inquiry and case.
 */
package com.lorrovik.shipcsx.activity.spr.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.fragment.spr.search.SPRSearchCaseFragment;
import com.lorrovik.shipcsx.fragment.spr.search.SPRSearchEquipmentFragment;
import com.lorrovik.shipcsx.fragment.spr.search.SPRSearchInquiryFragment;
import com.lorrovik.shipcsx.util.spr.SPRUtils;

public class SPRSearchHomeActivity extends AbstractBaseTabActivity
{
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) 
	{
		super.onCreateOverridden(savedInstanceState, R.layout.spr_tab_host);
		
		setTitle(getString(R.string.spr_search_screen_title));
		setDefaultBackButton(R.string.back);
		
		// The business-unit view is looked up inside the content view, so this must run after the
		// base class has set that layout.
		SPRUtils.initSelectedBusinessUnitView(findViewById(R.id.content_view));
	}
	
	@Override
	protected void initTabHost(FragmentTabHost tabHost) 
	{
		addTab(tabHost, getString(R.string.spr_search_home_equipment_tab_label), SPRSearchEquipmentFragment.class);
		addTab(tabHost, getString(R.string.spr_search_home_inquiry_tab_label), SPRSearchInquiryFragment.class);
		addTab(tabHost, getString(R.string.spr_search_home_case_tab_label), SPRSearchCaseFragment.class);
	}
}
