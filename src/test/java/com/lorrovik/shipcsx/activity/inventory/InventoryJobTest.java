/*
 * Robolectric tests of the view-inventory tool. Each test signs in and opens the tool through
 * SignInHelper.openTool, then waits until the inventory content is visible before it reads
 * anything. viewInventoryByStatus goes from the home screen to the railcar list and then to one
 * car's specs. chooseAnotherLocation changes location through the location picker and passes the
 * picker's result back by hand. internalUserSearchesCustomer shows that an internal user searches
 * for a customer first. The private tapRow finds a location row by the name it shows.
 */
package com.lorrovik.shipcsx.activity.inventory;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.CustomerSearchActivity;
import com.lorrovik.shipcsx.activity.common.SelectLocationActivity;
import com.lorrovik.shipcsx.activity.equipmentspecs.EquipmentSpecsDetailsActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.standin.StandInServer;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** View inventory, from sign-in through the Tools menu. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobTest {

    @Test
    public void viewInventoryByStatus() throws Exception {
        InventoryHomeActivity home = SignInHelper.openTool("TESTUSER", R.string.view_inventory, InventoryHomeActivity.class);
        // Labels are read only once the content is visible, since that is the sign that the
        // inventory has loaded.
        SignInHelper.idleUntil(() -> home.findViewById(R.id.inventory_content).getVisibility() == View.VISIBLE);
        assertEquals("ACME POLYMERS", text(home, R.id.tv_location_name));
        // The quantity is shown in parentheses: three railcars at industry show as (3).
        assertEquals("(3)", text(home, R.id.tv_industry_railcars_quantity));

        home.findViewById(R.id.view_industry_container).performClick();
        BrowseRailcarsActivity browse = SignInHelper.waitForNext(home, BrowseRailcarsActivity.class);
        ListView list = (ListView) browse.findViewById(R.id.lv_railcars);
        // Row 0 is the header, so a count above one means at least one railcar has arrived.
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() > 1);
        ListAdapter adapter = list.getAdapter();
        InventoryByInventoryStatusModel first = (InventoryByInventoryStatusModel) adapter.getItem(1);
        assertEquals("100005", first.getEquipmentID().getEqpNumber());
        // Four rows are the header plus three railcars, which matches the (3) on the home screen.
        assertEquals(4, adapter.getCount());
        // A tap on the first railcar (row 1, under the search header) opens that car's specs.
        list.performItemClick(adapter.getView(1, null, list), 1, 0);
        EquipmentSpecsDetailsActivity specs = SignInHelper.waitForNext(browse, EquipmentSpecsDetailsActivity.class);
        // The specs screen gets the car's full equipment id, not only its number, through the
        // equipment_id extra.
        assertEquals(first.getEquipmentID().getEquipmentId(), specs.getIntent().getStringExtra("equipment_id"));
    }

    /**
     * Switches the location and checks that the home screen reloads for the new one.
     */
    @Test
    public void chooseAnotherLocation() throws Exception {
        InventoryHomeActivity home = SignInHelper.openTool("TESTUSER", R.string.view_inventory, InventoryHomeActivity.class);
        SignInHelper.idleUntil(() -> home.findViewById(R.id.inventory_content).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_choose_location).performClick();
        // The started intent is only peeked at, so waitForNext can still take it; it is kept so
        // the result can be passed back later.
        Intent chooser = shadowOf(home).peekNextStartedActivity();
        SelectLocationActivity select = SignInHelper.waitForNext(home, SelectLocationActivity.class);
        ListView list = (ListView) select.findViewById(R.id.lv_location_list);
        tapRow(list, "BAYSIDE STEEL");
        // The picker's Next button sets the result code that is read below.
        select.getNextButton().performClick();
        // Robolectric does not deliver activity results by itself; passing the picker's result
        // code with null data makes the home screen run its result handling.
        shadowOf(home).receiveResult(chooser, shadowOf(select).getResultCode(), null);
        // The test waits for the new name and the visible content together, so the capacity check
        // reads the reloaded location.
        SignInHelper.idleUntil(() -> "BAYSIDE STEEL".equals(text(home, R.id.tv_location_name))
                && home.findViewById(R.id.inventory_content).getVisibility() == View.VISIBLE);
        assertEquals("7 of 8 spots available", text(home, R.id.tv_capacity));
        // No railcar at industry: that row opens nothing.
        assertFalse(home.findViewById(R.id.view_industry_container).hasOnClickListeners());
    }

    /**
     * INTUSER lands on customer search instead of the inventory home screen.
     */
    @Test
    public void internalUserSearchesCustomer() throws Exception {
        CustomerSearchActivity search = SignInHelper.openTool("INTUSER", R.string.view_inventory, CustomerSearchActivity.class);
        EditText et = (EditText) search.findViewById(R.id.et_search);
        et.setText("AC");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInHelper.idle();
        // Two letters start no search: the log holds no getCustomersByPartyName request.
        assertTrue(StandInServer.parameters("getCustomersByPartyName").isEmpty());

        et.setText("NOBODY");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for both the empty message and the logged request ties the empty view to this
        // search and not to the screen's starting state.
        SignInHelper.idleUntil(() -> search.findViewById(R.id.tv_list_empty).getVisibility() == View.VISIBLE
                && !StandInServer.parameters("getCustomersByPartyName").isEmpty());
        // The loading view must also be gone before the empty message text is read.
        SignInHelper.idleUntil(() -> !search.isShowingLoadingView());
        assertEquals(search.getString(R.string.select_locations_empty_message), text(search, R.id.tv_list_empty));

        et.setText("XYZZY");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Customer search is not available",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        et.setText("ACME");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.lv_location_list);
        // Results come back from a background call, so the test waits for rows before it counts
        // them.
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() > 0);
        // ACME PACKAGING has no IIDS key: inventory cannot show it.
        assertEquals(2, list.getAdapter().getCount());
        // tapRow matches on tv_location_name, so the search results must use the location row
        // layout.
        tapRow(list, "ACME CHEMICAL");
        search.getNextButton().performClick();
        // After Next, the tool opens the inventory home screen for the chosen customer.
        InventoryHomeActivity home = SignInHelper.waitForNext(search, InventoryHomeActivity.class);
        SignInHelper.idleUntil(() -> home.findViewById(R.id.inventory_content).getVisibility() == View.VISIBLE);
        assertEquals("ACME CHEMICAL", text(home, R.id.tv_location_name));
        // The railcar count belongs to the chosen customer, not to the default location of
        // TESTUSER.
        assertEquals("(2)", text(home, R.id.tv_industry_railcars_quantity));
    }

    /** Taps the location row showing {@code name}. */
    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh through getView instead of being read from the ListView's
            // children, so rows off screen can be matched as well.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_location_name)).getText().toString())) {
                // The click passes the row's position and an id of 0, then idles so the tap's work
                // runs before the test goes on.
                list.performItemClick(row, i, 0);
                SignInHelper.idle();
                return;
            }
        }
        // Fails the test when no row shows the name.
        throw new AssertionError("no location " + name);
    }
}
