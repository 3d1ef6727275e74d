/*
 * Drives the equipment specs tool end to end under Robolectric. A signed-in user types car ids,
 * runs the search, reads the result cards, opens one car's details and starts an e-mail of them.
 * Each test opens the tool through SignInHelper, then uses waitForNext and idleUntil before
 * reading views, because each screen and its data arrive asynchronously. The rows helper flattens
 * one details section into label=value lines, so a check can match a single row by substring.
 */
package com.lorrovik.shipcsx.activity.equipmentspecs;

import static com.lorrovik.shipcsx.activity.trace.TraceJobTest.tapEmail;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.activity.trace.TraceJobTest.typeEquipment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Equipment specs: ids in, results, details of one car, e-mail of the details.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentSpecsJobTest {

    /** The label/value rows of a details card, as "label=value" lines. */
    private static String rows(EquipmentSpecsDetailsActivity details, int containerId) {
        // The containerId must be a ViewGroup holding one child per row, or the cast fails.
        ViewGroup container = (ViewGroup) details.findViewById(containerId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            // Only children that hold a tv_name view count as rows; other children are skipped.
            // Each row ends with a newline, so a contains check for "Load Limit=190400" plus the
            // newline cannot match a longer value such as 1904000.
            if (row.findViewById(R.id.tv_name) != null) {
                text.append(text(row, R.id.tv_name)).append('=').append(text(row, R.id.tv_value)).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void viewEquipmentSpecs() throws Exception {
        EquipmentSpecsSearchActivity search = SignInHelper.openTool("TESTUSER", R.string.view_equipment_specs,
                EquipmentSpecsSearchActivity.class);
        // The second id is typed in lower case but its card shows it upper-cased, so the search
        // normalises case before looking cars up.
        typeEquipment(search, "CSXT 123456", "ttgx 998877");
        search.findViewById(R.id.btn_search).performClick();

        EquipmentSpecsResultsActivity results = SignInHelper.waitForNext(search, EquipmentSpecsResultsActivity.class);
        ListView list = (ListView) results.findViewById(R.id.lv_equipment_detail_cards);
        // The adapter fills only after the lookup answers. Reading getView before then would find
        // no rows, so the test waits for both cards.
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() == 2);
        // Cards keep the typed order: index 1 is the second id and index 0 the first, which is the
        // car whose details are opened next.
        View flatCar = list.getAdapter().getView(1, null, list);
        assertEquals("TTGX 998877", text(flatCar, R.id.tv_equipment_id));
        assertEquals("Flat car", text(flatCar, R.id.tv_equipment_type));
        View boxCar = list.getAdapter().getView(0, null, list);
        // Clicking position 0 opens the details of the first car, whose id later becomes the
        // e-mail subject.
        list.performItemClick(boxCar, 0, 0);

        EquipmentSpecsDetailsActivity details = SignInHelper.waitForNext(results, EquipmentSpecsDetailsActivity.class);
        // The general info section turns visible only once the details have loaded, so the section
        // rows are read after this wait.
        SignInHelper.idleUntil(() -> details.findViewById(R.id.general_info_container).getVisibility() == View.VISIBLE);
        assertTrue(rows(details, R.id.general_info_child_container).contains("Car Type=Boxcar\n"));
        assertTrue(rows(details, R.id.dimension_info_child_container).contains("Inside Length=60' 9\"\n"));
        assertTrue(rows(details, R.id.weight_info_child_container).contains("Load Limit=190400\n"));
        assertTrue(rows(details, R.id.special_characteristics_child_container).contains("Underframe=Cushion\n"));

        // tapEmail returns the intent the summary link started. Its subject names the car, and its
        // HTML body holds bold labels followed by values.
        Intent mail = tapEmail(details, details.findViewById(R.id.tv_email_summary));
        assertEquals("Equipment Specs CSXT 123456", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("<b>Tare Weight: </b>95600"));
    }

    @Test
    public void invalidIdRefusedAndUnknownCarsShown() throws Exception {
        EquipmentSpecsSearchActivity search = SignInHelper.openTool("TESTUSER", R.string.view_equipment_specs,
                EquipmentSpecsSearchActivity.class);
        // Seven digits fail the id check, so the error text shows and no screen starts.
        // peekNextStartedActivity therefore stays null.
        typeEquipment(search, "CSXT 1234567"); // 7 digits
        search.findViewById(R.id.btn_search).performClick();
        // idle runs the click's queued work before the error view is checked.
        SignInHelper.idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_validation_error).getVisibility());
        assertNull(shadowOf(search).peekNextStartedActivity());

        // one car not in UMLER: a placeholder card for it among the results
        typeEquipment(search, "CSXT 123456", "ABCD 1");
        // A valid id mixed with an unknown one still opens the results list. The unknown car gets
        // a placeholder card whose type line is the not-found string.
        search.findViewById(R.id.btn_search).performClick();
        EquipmentSpecsResultsActivity results = SignInHelper.waitForNext(search, EquipmentSpecsResultsActivity.class);
        ListView list = (ListView) results.findViewById(R.id.lv_equipment_detail_cards);
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() == 2);
        View unknown = list.getAdapter().getView(1, null, list);
        assertEquals("ABCD 1", text(unknown, R.id.tv_equipment_id));
        assertEquals(results.getString(R.string.no_trace_info_equipment_specs_id), text(unknown, R.id.tv_equipment_type));

        // a single car not in UMLER: the details show the not-found card
        ((EditText) search.findViewById(3)).setText("");
        ((EditText) search.findViewById(4)).setText("");
        // With only one id left after the fields are cleared, the search skips the results list
        // and opens the details screen directly.
        typeEquipment(search, "ZZZZ 1");
        search.findViewById(R.id.btn_search).performClick();
        EquipmentSpecsDetailsActivity details = SignInHelper.waitForNext(search, EquipmentSpecsDetailsActivity.class);
        View notFound = details.findViewById(R.id.view_equipment_not_found_card);
        // The not-found card appears only after the lookup answers empty, so the test waits for it
        // to become visible before reading its text.
        SignInHelper.idleUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.no_trace_info_equipment_specs_id), text(notFound, R.id.tv_info));    }
}
