/*
 * Shows the SPR view summary as tabs, each hosting SPRViewSummaryFragment. Internal users get a
 * single default tab with the tab strip hidden; other users get three labelled tabs and a
 * business-unit selector in the content view. The signed-in user is read from the cache once, when
 * the activity is instantiated. An inquiry-count map is held here and read or replaced through a
 * public getter and setter.
 */
package com.lorrovik.shipcsx.activity.spr.viewsummary;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.fragment.spr.viewsummary.SPRViewSummaryFragment;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRSummaryViewType;
import com.lorrovik.shipcsx.model.spr.summary.SPRInquiryCountModel;
import com.lorrovik.shipcsx.util.spr.SPRUtils;

import java.util.List;
import java.util.Map;

/**
 * SPR view summary screen.
 */
public class SPRViewSummaryActivity extends AbstractBaseTabActivity {

	private final CacheManager cacheManager = CacheManager.getInstance();
	/**
	 * Read when the activity object is built and dereferenced without a null check in
	 * onCreateOverridden and initTabHost, so the authenticated user must already be cached before
	 * this screen is launched.
	 */
	private final UserModel mUser = (UserModel) cacheManager
			.getFromCache("AUTHENTICATED_USER");
	/**
	 * Stays null until setInquiryCountsResponse is called, so any reader must handle null.
	 */
	private Map<SPRSummaryViewType, List<SPRInquiryCountModel>> inquiryCountsResponse = null;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState, R.layout.spr_tab_host_view_summary);
		setTitle(getString(R.string.spr_view_summary_screen_title));
		setDefaultBackButton();
		// Only non-internal users get the business-unit selector bound into the content view.
		if (!mUser.isInternal()) {
			SPRUtils.initSelectedBusinessUnitView(findViewById(R.id.content_view));
		}
	}

	/**
	 * Move the scroll view to top position.
	 * 
	 */
	public void scrollToTop() {
		((ScrollView) findViewById(R.id.parent_scroll_view)).scrollTo(0, 0);
	}

	@Override
	protected void initTabHost(FragmentTabHost tabHost) {
		if (mUser.isInternal()) {
			// Internal users get a single tab with the tab widget hidden
			tabHost.getTabWidget().setVisibility(View.GONE);
			// A null argument bundle is passed, so the single fragment gets no arguments.
			addTab(tabHost, "DEFAULT_TAB_TAG", SPRViewSummaryFragment.class, null);
		} else {
			// The three tabs use the same fragment class and differ only in their label resource
			// and the order they are added.
			addTab(tabHost, R.layout.tab_view, R.string.spr_view_summary_by_me_tab_label,
					SPRViewSummaryFragment.class);
			addTab(tabHost, R.layout.tab_view,
					R.string.spr_view_summary_external_location_tab_label,
					SPRViewSummaryFragment.class);
			addTab(tabHost, R.layout.tab_view,
					R.string.spr_view_summary_external_company_tab_label,
					SPRViewSummaryFragment.class);
		}
	}

	/**
	 * Returns whatever map was last set, or null if none has been stored yet.
	 */
	public Map<SPRSummaryViewType, List<SPRInquiryCountModel>> getInquiryCountsResponse() {
		return inquiryCountsResponse;
	}

	public void setInquiryCountsResponse(
			Map<SPRSummaryViewType, List<SPRInquiryCountModel>> inquiryCountsResponse) {
		this.inquiryCountsResponse = inquiryCountsResponse;
	}
}
