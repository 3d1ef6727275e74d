/*
 * Checks the rules behind request plant switch, using the screen helpers of PlantSwitchJobTest. A
 * mechanical reject needs a reason, remarks and a marked defect, and marking the defect needs both
 * a diagram and a photo. A forward pull refuses a railcar already listed or one the server doesn't
 * accept, and it refuses a hazardous commodity without a switch bill. A railcar the server holds
 * comes back failed on the confirmation screen. Each refusal is proven by the error text shown and
 * by no next screen being started or no screen closing.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import static com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchJobTest.equipmentRow;
import static com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchJobTest.latestDialog;
import static com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchJobTest.openSubEvent;
import static com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchJobTest.returnResult;
import static com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchJobTest.select;
import static com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchJobTest.started;
import static com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules request plant switch rests on: required inputs, the railcars that may be added, refused answers. */
@RunWith(RobolectricTestRunner.class)
public class PlantSwitchRulesTest {

    @Test
    public void rejectNeedsReasonRemarksAndMarkedDefect() throws Exception {
        PlantSwitchSelectEquipmentsActivity equipments = openSubEvent("Pull", "Reject empty - Mechanical");
        equipmentRow(equipments, "CSXT 100005").findViewById(R.id.header_view).performClick();
        // Next with the railcar selected but no inputs must start nothing. Instead it lists one
        // message per missing input, each naming the railcar.
        equipments.getNextButton().performClick();
        SignInHelper.idle();
        assertNull("no review with missing inputs", shadowOf(equipments).peekNextStartedActivity());
        String errors = ((TextView) equipments.findViewById(R.id.tv_validation_error)).getText().toString();
        assertTrue(errors, errors.contains("Reason is required for CSXT 100005.")
                && errors.contains("Remarks is required for CSXT 100005.") && errors.contains("Mark the defect of CSXT 100005."));

        // Diagram and photo are both required for a mechanical reject at this customer.
        ViewGroup mandatory = (ViewGroup) equipmentRow(equipments, "CSXT 100005").findViewById(R.id.mandatory_info_container);
        // Child 2 of the mandatory container is the mark-defect button.
        mandatory.getChildAt(2).findViewById(R.id.button_right).performClick();
        PlantSwitchMarkDefectActivity defect = SignInHelper.waitForNext(equipments, PlantSwitchMarkDefectActivity.class);
        // Next with nothing marked shows a dialog with both missing items, and the defect screen
        // stays open.
        defect.getNextButton().performClick();
        String message = shadowOf(latestDialog()).getMessage().toString();
        assertTrue(message, message.contains("Annotate at least one diagram.") && message.contains("Add at least one photo."));
        assertFalse(defect.isFinishing());
    }

    @Test
    public void forwardPullRefusesUnknownRailcarsAndHazardousCommodity() throws Exception {
        PlantSwitchSelectEquipmentsActivity equipments = openSubEvent("Pull", "Loaded - Forward to other road");
        // On this sub-event, grid entry 3 is the add equipment link.
        View link = ((android.widget.GridView) equipments.findViewById(R.id.lv_equipment_list)).getAdapter()
                .getView(3, null, (ViewGroup) equipments.findViewById(R.id.lv_equipment_list));
        link.performClick();
        PlantSwitchAddEquipmentActivity add = SignInHelper.waitForNext(equipments, PlantSwitchAddEquipmentActivity.class);
        TextView error = (TextView) add.findViewById(R.id.tv_error_msg);
        // A railcar already in the list is refused at once, with no server call or wait.
        addRailcar(add, "CSXT", "100005");
        assertEquals(add.getString(R.string.validation_message_equipment_exist), error.getText().toString());
        // An unknown railcar is refused only after the server answers, so the test waits for the
        // enroute yard status message. The add screen stays open.
        addRailcar(add, "UTLX", "999999");
        SignInHelper.idleUntil(() -> add.getString(R.string.plant_switch_add_equipment_enroute_yard_status_alert)
                .equals(error.getText().toString()));
        assertFalse(add.isFinishing());

        ViewGroup mandatory = (ViewGroup) equipmentRow(equipments, "GATX 300007").findViewById(R.id.mandatory_info_container);
        equipmentRow(equipments, "GATX 300007").findViewById(R.id.header_view).performClick();
        select((Spinner) mandatory.getChildAt(0).findViewById(R.id.spinner_right), 1);
        select((Spinner) mandatory.getChildAt(2).findViewById(R.id.spinner_right), 1);
        // The STCC search "49" at entry 0 yields a hazardous commodity.
        pickCommodity(equipments, "49", 0);
        equipments.getNextButton().performClick();
        SignInHelper.idle();
        String errors = ((TextView) equipments.findViewById(R.id.tv_validation_error)).getText().toString();
        // The trimmed text must equal this one message, so no other input of GATX 300007 may still
        // be missing.
        assertEquals("The hazardous commodity of GATX 300007 needs a switch bill.", errors.trim());

        // With a plain commodity the request goes out, and the railcar the server holds comes back failed.
        pickCommodity(equipments, "28", 1);
        equipments.getNextButton().performClick();
        PlantSwitchReviewActivity review = SignInHelper.waitForNext(equipments, PlantSwitchReviewActivity.class);
        review.getNextButton().performClick();
        PlantSwitchConfirmationActivity confirmation = SignInHelper.waitForNext(review, PlantSwitchConfirmationActivity.class);
        ListView list = (ListView) confirmation.findViewById(R.id.list_view);
        SignInHelper.idleUntil(() -> texts(list).contains("RAILCAR IS HELD FOR INSPECTION AND CANNOT BE SWITCHED"));
        View failed = list.getAdapter().getView(0, null, list);
        // The held railcar's row shows "Failed" and offers to create a case.
        assertEquals("Failed", ((TextView) failed.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_create_case).getVisibility());
        // The adapter builds the second row hidden.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).getVisibility());
    }

    /**
     * Unlike addEquipment, this neither waits for the screen to finish nor returns a result, since
     * each railcar tried here is expected to be refused.
     */
    private static void addRailcar(PlantSwitchAddEquipmentActivity add, String initial, String number) {
        ((EditText) add.findViewById(R.id.et_equipmement_initial)).setText(initial);
        ((EditText) add.findViewById(R.id.et_equipmement_number)).setText(number);
        add.getNextButton().performClick();
        SignInHelper.idle();
    }

    /** Searches the commodity of GATX 300007 by STCC and takes the entry at {@code position}. */
    private static void pickCommodity(PlantSwitchSelectEquipmentsActivity equipments, String stcc, int position) {
        // The commodity row is child 1 of the railcar's mandatory container.
        ViewGroup mandatory = (ViewGroup) equipmentRow(equipments, "GATX 300007").findViewById(R.id.mandatory_info_container);
        mandatory.getChildAt(1).performClick();
        Intent searchIntent = started(equipments);
        CommoditySearchActivity search = SignInHelper.waitForNext(equipments, CommoditySearchActivity.class);
        ListView commodities = (ListView) search.findViewById(R.id.lv_location_list);
        EditText text = (EditText) search.findViewById(R.id.et_search);
        text.setText(stcc);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The test waits for loading to end and for the list to hold the requested position, so
        // the item click below has a row to hit.
        SignInHelper.idleUntil(() -> !search.isShowingLoadingView() && commodities.getAdapter().getCount() > position);
        commodities.performItemClick(commodities.getAdapter().getView(position, null, commodities), position, 0);
        search.getNextButton().performClick();
        returnResult(search, equipments, searchIntent);
    }
}
