/*
 * Builds the claims tools menu for the user cached under "AUTHENTICATED_USER" and handles taps on
 * it. The order in onCreateOverridden matters: init sets the layout and reads the user, then
 * initViewHolder finds the list view, and only then does setUpMenu fill the adapter. The single
 * report entry appears only when the user has lost/damaged report access. Tapping that entry
 * stores the chosen module under "CLAIMS_MANAGEMENT_SELECTED_MODULE" and opens LDRHomeActivity.
 */
package com.lorrovik.shipcsx.activity.claims;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRHomeActivity;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.claims.enums.ClaimsManagementModule;
import com.lorrovik.shipcsx.model.common.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ClaimsManagementActivity extends AbstractBaseActivity {

    private ListView mListView;
    private List<String> mMenuList;
    private UserModel mUser;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        init();
        initViewHolder();
        setUpMenu();
    }

    private void init() {
        setContentView(R.layout.activity_claims_management);
        setTitle(R.string.claims_management);
        setDefaultBackButton(R.string.tools);
        // setUpMenu calls a method on this user without a null check, so the cache entry must be
        // present before this screen opens.
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
    }

    private void setUpMenu() {
        mMenuList = new ArrayList<>();
        // Without access the list stays empty, so there is nothing to tap.
        if (mUser.hasReportLostDamagedAccess()) {
            mMenuList.add(getString(R.string.report_lost_damaged_freight));
        }
        ArrayAdapter<String> mMenuAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.tv_list_item, mMenuList);
        mListView.setAdapter(mMenuAdapter);
        mListView.setOnItemClickListener(mListItemClickListener);
    }

    private void initViewHolder() {
        mListView = (ListView) findViewById(R.id.list_view);
    }

    private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                final long id) {
            final String selectedItem = mMenuList.get(position);
            // Items are matched by their displayed label rather than by position, so this string
            // must stay the same as the one added in setUpMenu.
            if (selectedItem.equals(getString(R.string.report_lost_damaged_freight))) {
                cacheManager.putToCache("CLAIMS_MANAGEMENT_SELECTED_MODULE", ClaimsManagementModule.REPORT_LOST_DAMAGE);
                invokeIntent(LDRHomeActivity.class);
            }
        }
    };
}
