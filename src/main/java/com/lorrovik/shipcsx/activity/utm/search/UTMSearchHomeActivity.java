/*
 * Search home screen with one tab per search kind: reservation, set, train and railcar. The set
 * tab is added only for internal users, so other users see three tabs.
 */
package com.lorrovik.shipcsx.activity.utm.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.fragment.utm.search.UTMSearchOrderFragment;
import com.lorrovik.shipcsx.fragment.utm.search.UTMSearchRailcarFragment;
import com.lorrovik.shipcsx.fragment.utm.search.UTMSearchSetFragment;
import com.lorrovik.shipcsx.fragment.utm.search.UTMSearchTrainFragment;

public class UTMSearchHomeActivity extends AbstractBaseTabActivity {

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
			
		setTitle(getString(R.string.spr_search_screen_title));
		setDefaultBackButton(R.string.back);
		}
	
	@Override
	protected void initTabHost(final FragmentTabHost tabHost) {
		this.addTab(tabHost, getString(R.string.utm_reservation_short_form), UTMSearchOrderFragment.class);
		if(this.user.isInternal())
			this.addTab(tabHost, getString(R.string.utm_search_home_set_tab_label), UTMSearchSetFragment.class);
		this.addTab(tabHost, getString(R.string.utm_search_home_train_tab_label), UTMSearchTrainFragment.class);
		this.addTab(tabHost, getString(R.string.utm_search_home_railcar_tab_label), UTMSearchRailcarFragment.class);
	}
}
