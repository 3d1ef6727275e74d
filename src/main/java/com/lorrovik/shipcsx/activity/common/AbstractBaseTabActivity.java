package com.lorrovik.shipcsx.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;

import java.util.List;

/**
 * Base of the screens with tabs. The screen's layout holds a {@link FragmentTabHost} with the id
 * {@code tab_host} and a {@code tab_content} frame for the tabs' fragments; whenever such a layout is
 * set, the tab host is set up and {@link #initTabHost(FragmentTabHost)} adds the tabs.
 */
public abstract class AbstractBaseTabActivity extends AbstractBaseFragmentActivity {

    /**
     * Declared before user, whose initializer reads it; field initializers run in order when the
     * screen object is built.
     */
    protected CacheManager cacheManager = CacheManager.getInstance();

    /**
     * The signed-in user, read when the screen is built; null when none is cached.
     */
    protected UserModel user = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");

    /**
     * Sets the core tab layout (tabs above their content).
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        onCreateOverridden(savedInstanceState, R.layout.core_tab_host);
    }

    /**
     * Sets the given layout, which holds the tab host.
     */
    protected void onCreateOverridden(Bundle savedInstanceState, int layoutResId) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(layoutResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View tabHostView = findViewById(R.id.tab_host);
        // Layouts without a FragmentTabHost under tab_host are set as they are, with no tabs
        // added.
        if (tabHostView instanceof FragmentTabHost) {
            FragmentTabHost tabHost = (FragmentTabHost) tabHostView;
            // Setup has to come before initTabHost, since tabs can't be added to a host that is
            // not set up.
            tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
            initTabHost(tabHost);
        }
    }

    /**
     * Adds the screen's tabs to its tab host.
     */
    protected abstract void initTabHost(FragmentTabHost tabHost);

    /**
     * Adds a tab showing the label, holding the fragment.
     */
    protected void addTab(FragmentTabHost tabHost, String label, Class<?> fragmentClass) {
        addTab(tabHost, label, fragmentClass, null);
    }

    /**
     * Adds a tab showing the label, holding the fragment built with the arguments.
     */
    protected void addTab(FragmentTabHost tabHost, String label, Class<?> fragmentClass, Bundle args) {
        // Inflated against the tab widget for its layout params but not attached; the tab host
        // adds the indicator itself.
        View indicator = getLayoutInflater().inflate(R.layout.core_tab_view, tabHost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.tv_tab_label)).setText(label);
        addTab(tabHost, label, indicator, fragmentClass, args);
    }

    /**
     * Adds a tab whose indicator is the given layout (with a tv_tab_label text) showing the label; the
     * fragment gets the label's resource id as its "TAB_ID" argument, which tells it which tab it
     * serves.
     */
    protected void addTab(FragmentTabHost tabHost, int indicatorLayoutId, int labelResId, Class<?> fragmentClass) {
        Bundle args = new Bundle();
        args.putInt("TAB_ID", labelResId);
        View indicator = getLayoutInflater().inflate(indicatorLayoutId, tabHost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.tv_tab_label)).setText(labelResId);
        // The count stays hidden until updateItemcount gives one.
        setCount(indicator, -1);
        addTab(tabHost, getString(labelResId), indicator, fragmentClass, args);
    }

    /**
     * Adds a tab whose indicator is the given layout showing the label and, in its tv_tab_count text,
     * the number of items (nothing while the list is null).
     */
    protected void addTab(FragmentTabHost tabHost, int indicatorLayoutId, int labelResId, Class<?> fragmentClass,
            List<?> items) {
        View indicator = getLayoutInflater().inflate(indicatorLayoutId, tabHost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.tv_tab_label)).setText(labelResId);
        // -1 stands for "no count": setCount clears and hides the count view for any negative
        // value.
        setCount(indicator, items == null ? -1 : items.size());
        addTab(tabHost, getString(labelResId), indicator, fragmentClass, null);
    }

    /**
     * Shows the count in the indicator of the tab at the index.
     */
    protected void updateItemcount(FragmentTabHost tabHost, int index, int count) {
        // An index outside the tabs is ignored rather than failing.
        if (index >= 0 && index < tabHost.getTabWidget().getTabCount()) {
            setCount(tabHost.getTabWidget().getChildTabViewAt(index), count);
        }
    }

    private void addTab(FragmentTabHost tabHost, String label, View indicator, Class<?> fragmentClass, Bundle args) {
        // Tabs are told apart by their tag, so an empty label gets one from its position.
        String tag = label == null || label.isEmpty() ? "tab_" + tabHost.getTabWidget().getTabCount() : label;
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(indicator);
        tabHost.addTab(tabSpec, fragmentClass, args);
    }

    private static void setCount(View indicator, int count) {
        // Indicators without a tv_tab_count view are skipped, so any layout can be used.
        TextView countView = indicator == null ? null : (TextView) indicator.findViewById(R.id.tv_tab_count);
        if (countView != null) {
            countView.setText(count < 0 ? "" : String.valueOf(count));
            countView.setVisibility(count < 0 ? View.GONE : View.VISIBLE);
        }
    }
}
