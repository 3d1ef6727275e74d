/*
 * Builds the trace screen's tabs from the authenticated user's cached token list. Equipment
 * tracing is allowed by either RAIL_CAR_TOKEN or TRACE_ITS_TOKEN, and train tracing by
 * TRAIN_TRACE_TOKEN. With both allowed, two tabs are shown. With only one, the tab strip is hidden
 * and that tab's title becomes the screen title.
 */
package com.lorrovik.shipcsx.activity.trace;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.fragment.trace.TraceEquipmentFragment;
import com.lorrovik.shipcsx.fragment.trace.TraceTrainFragment;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.UserTokens;

import java.util.List;

public class TraceActivity extends AbstractBaseTabActivity {

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setTitle(getString(R.string.trace));
        setDefaultBackButton(R.string.tools);
    }

    @Override
    protected void initTabHost(FragmentTabHost tabHost) {
        // With no cached user the method returns before adding any tab, so the host stays empty.
        final UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        if (user == null) {
            return;
        }
        final List<String> tokenList = user.getTokenList();
        final boolean isTraceTokenEnabled = tokenList.contains(UserTokens.RAIL_CAR_TOKEN.getUserToken()) ||
                tokenList.contains(UserTokens.TRACE_ITS_TOKEN.getUserToken());
        final boolean isTrainTraceEnabled = tokenList.contains(UserTokens.TRAIN_TRACE_TOKEN.getUserToken());

        if (isTraceTokenEnabled && isTrainTraceEnabled) {
            addTab(tabHost, getString(R.string.equipment), TraceEquipmentFragment.class);
            addTab(tabHost, getString(R.string.train), TraceTrainFragment.class);
        } else {
            // Hiding the tab widget leaves at most one visible fragment, and a user holding none
            // of the three tokens gets no tab at all. For example, a token list holding only
            // TRAIN_TRACE_TOKEN sets the title to trace_train and adds only the Train tab.
            tabHost.getTabWidget().setVisibility(View.GONE);

            if (tokenList.contains(UserTokens.RAIL_CAR_TOKEN.getUserToken()) ||
                    tokenList.contains(UserTokens.TRACE_ITS_TOKEN.getUserToken())) {
                setTitle(getString(R.string.trace_equipment));
                addTab(tabHost, getString(R.string.equipment), TraceEquipmentFragment.class);
            }

            if (tokenList.contains(UserTokens.TRAIN_TRACE_TOKEN.getUserToken())) {
                setTitle(getString(R.string.trace_train));
                addTab(tabHost, getString(R.string.train), TraceTrainFragment.class);
            }
        }
    }

}
