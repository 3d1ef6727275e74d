package com.lorrovik.shipcsx.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J1: sign-in from the start screen to the Tools menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    @Test
    public void signInShowsTheToolsTheTokensAllow() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("testuser");

        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        assertEquals("TESTUSER", user.getUserId());
        assertNotNull(CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER"));
        List<String> entries = SignInHelper.toolsEntries(tools);
        for (int id : new int[]{R.string.claims_management, R.string.view_equipment_specs, R.string.view_inventory,
                R.string.req_plant_switch, R.string.tools_option_pricing_documents,
                R.string.shipment_problem_resolution, R.string.submit_shipping_instructions,
                R.string.trace_equipments_trains, R.string.unit_train_management, R.string.xgate}) {
            assertTrue(tools.getString(id) + " in " + entries, entries.contains(tools.getString(id)));
        }
    }
}
