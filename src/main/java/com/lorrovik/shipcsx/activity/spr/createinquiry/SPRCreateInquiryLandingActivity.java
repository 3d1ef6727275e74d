/*
 * Sets up the screen for opening an inquiry as a tab host that holds one inquiry fragment.
 * initTabHost reads the signed-in user from the shared cache and adds a single tab, carload or
 * intermodal. Users with dual access get the tab for their selected unit, and all others get the
 * tab for their primary unit. Changing tabs removes the cached inquiry input, so entries typed
 * under one unit are dropped.
 */
package com.lorrovik.shipcsx.activity.spr.createinquiry;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.fragment.spr.createinquiry.SPRCreateInquiryFragment;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;

public class SPRCreateInquiryLandingActivity extends AbstractBaseTabActivity {

	protected static final String LOG_TAG = SPRCreateInquiryLandingActivity.class.getName();
	private final CacheManager cacheManager = CacheManager.getInstance();

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState, R.layout.spr_tab_host);

		setTitle(getString(R.string.spr_open_inquiry_label));

		setDefaultBackButton(R.string.back);
	}
	
	@Override
	protected void initTabHost(FragmentTabHost tabHost) {

		// When no user is cached, no tab is added and the host stays empty.
		UserModel authenticatedUser = ((UserModel)CacheManager.getInstance().getFromCache("AUTHENTICATED_USER"));
		
		tabHost.setOnTabChangedListener(mTabChangedListener);

		if (authenticatedUser != null) {
			SPRBusinessUnit primaryUnit = authenticatedUser.getSPRPrimaryBusinessUnit();
			SPRBusinessUnit selectedUnit = authenticatedUser.getSPRBusinessUnitSelected();

			if (authenticatedUser.hasSPRDualAccess()) {
				addAppropriateTab(tabHost, selectedUnit);
				
			} else {
				// Hiding the tab strip leaves only the fragment in view, since a single-unit user
				// has nothing to switch to.
				tabHost.getTabWidget().setVisibility(View.GONE);				
				addAppropriateTab(tabHost, primaryUnit);
			}
		}
	}

	/**
	 * Add the appropriate tab depending on which value is supplied
	 */
	private void addAppropriateTab(FragmentTabHost tabHost, SPRBusinessUnit selectedUnit) {
		
		// add the appropriate 'active' tab
		if(SPRBusinessUnit.CARLOAD.equals(selectedUnit)) {
			// Only CARLOAD picks index 0; any other unit, null included, goes to index 1.
			addTab(tabHost, 0);
		} else {
			addTab(tabHost, 1);
		}
	}
	
	private void addTab(FragmentTabHost tabHost, int tabIndex) {
		
		Bundle bundleArgs = new Bundle();
		String label = null;
		switch (tabIndex) {
			case 0: // Carload
				label = getString(R.string.spr_carload_tab_label);
				break;
			case 1: // Intermodal
				label = getString(R.string.spr_intermodal_tab_label);
				break;
		}

		// The index is the only argument handed to the fragment, so it is what tells carload apart
		// from intermodal there.
		bundleArgs.putInt("TAB_ID", tabIndex);
		addTab(tabHost, label, SPRCreateInquiryFragment.class, bundleArgs);
	}
	private final TabHost.OnTabChangeListener mTabChangedListener = new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String tabId) {
			Log.d(LOG_TAG, "onTabChanged " + tabId);
			// The review screen reads this same key, so after a tab change it no longer sees input
			// from the previous tab.
			cacheManager.removeFromCache("SPR_CREATE_INQUIRY_USER_INPUT");
		}
	};
}
