/*
 * Checks the rules that shipping instructions enforce, reusing QuickShipJobTest's helpers to sign
 * in and reach the template list. The rules covered are a template with no data, the minimum
 * length of a city search, the STCC filter, the customs reference required for Canada, and the
 * error list shown for a refused submit. They also cover a refused review and the customer search
 * an internal user gets in place of the location list. Each step waits with idleUntil on a count,
 * a visibility or the latest alert dialog, because answers arrive asynchronously.
 * StandInServer.parameters shows whether a procedure was called at all.
 */
package com.lorrovik.shipcsx.activity.quickship;

import static com.lorrovik.shipcsx.activity.quickship.QuickShipJobTest.editText;
import static com.lorrovik.shipcsx.activity.quickship.QuickShipJobTest.openTemplates;
import static com.lorrovik.shipcsx.activity.quickship.QuickShipJobTest.tapRow;
import static com.lorrovik.shipcsx.activity.quickship.QuickShipJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.CustomerSearchActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.standin.StandInServer;
import com.lorrovik.shipcsx.view.LabelValueRowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules submit shipping instructions rests on: template search, refused answers, the internal user's route. */
@RunWith(RobolectricTestRunner.class)
public class QuickShipRulesTest {

    @Test
    public void templateWithoutDataAndTooShortCitySearchRefused() throws Exception {
        QuickShipSelectTemplateActivity templates = openTemplates();
        ListView list = (ListView) templates.findViewById(R.id.lv_template_list);
        // This template's data request fails, so an alert with the template-data message appears
        // over the references screen.
        tapRow(list, R.id.tv_template_name, "RESIN TO MACON");
        QuickShipReferencesActivity references = SignInHelper.waitForNext(templates, QuickShipReferencesActivity.class);
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(templates.getString(R.string.error_message_template_data_not_available),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Next stays off, and Back leaves the screen.
        assertFalse(references.getNextButton().isEnabled());
        // Even without data, Back must finish the references screen and return to the templates.
        references.onBackPressed();
        assertTrue(references.isFinishing());

        // Tapping the list's search field opens the editable search input et_template_search.
        templates.findViewById(R.id.et_template_list_search).performClick();
        EditText search = (EditText) templates.findViewById(R.id.et_template_search);
        search.setText("AT");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInHelper.idle();
        // Two letters never reach the server: no getCityNames request is recorded. "ATLANTA" then
        // is sent and narrows the list to 4 rows.
        assertTrue("a city needs 3 letters", StandInServer.parameters("getCityNames").isEmpty());
        search.setText("ATLANTA");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() == 4);
        // The view at position 3 is built from the adapter, so it is checked even if not on
        // screen.
        assertTrue(texts(list.getAdapter().getView(3, null, list)).contains("PLASTICS TO ATLANTA"));
    }

    @Test
    public void canadianShipmentNeedsCustomsEntryAndShowsRefusedSubmit() throws Exception {
        QuickShipSelectTemplateActivity templates = openTemplates();
        ListView list = (ListView) templates.findViewById(R.id.lv_template_list);
        templates.findViewById(R.id.et_template_list_search).performClick();
        ((RadioGroup) templates.findViewById(R.id.view_template_filter_buttons)).check(R.id.radio_btn_stcc_code);
        EditText search = (EditText) templates.findViewById(R.id.et_template_search);
        search.setText("2821190");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() == 6);
        tapRow(list, R.id.tv_template_name, "PLASTICS TO TORONTO");
        QuickShipReferencesActivity references = SignInHelper.waitForNext(templates, QuickShipReferencesActivity.class);
        // The BOL info row becomes visible once the template data has loaded.
        SignInHelper.idleUntil(() -> references.findViewById(R.id.view_bol_info).getVisibility() == View.VISIBLE);
        editText(references.findViewById(R.id.view_bol)).setText("BOL5005");
        // A Canadian destination makes the customs entry number (CEN) a required reference.
        assertFalse(references.getNextButton().isEnabled());
        ((LabelValueRowView) ((android.view.ViewGroup) references.findViewById(R.id.view_mandatory_reference_number_container))
                .getChildAt(0)).setValue("CEN12345");
        assertTrue(references.getNextButton().isEnabled());

        QuickShipReviewActivity review = shipFirstCar(references, "180000");
        SignInHelper.idleUntil(() -> review.findViewById(R.id.view_screen).getVisibility() == View.VISIBLE);
        review.getNextButton().performClick();
        QuickShipConfirmationActivity confirmation = SignInHelper.waitForNext(review, QuickShipConfirmationActivity.class);
        SignInHelper.idleUntil(() -> confirmation.findViewById(R.id.view_error_list).getVisibility() == View.VISIBLE);
        // Each error is followed by a newline, so the trailing '\n' belongs to the expected text.
        assertEquals("CUSTOMS ENTRY NUMBER IS NOT VALID\nCONSIGNEE IS NOT SET UP FOR CANADA SHIPMENTS\n",
                ((TextView) confirmation.findViewById(R.id.tv_error_list)).getText().toString());
        assertFalse(confirmation.getNextButton().isEnabled());
        // A refused submit hides the confirmation card and leaves Next disabled.
        assertEquals(View.GONE, confirmation.findViewById(R.id.view_confirmation_card).getVisibility());
    }

    @Test
    public void refusedReviewIsNotSubmitted() throws Exception {
        // A different shipper location, whose ATLANTA template is refused at review.
        QuickShipSelectTemplateActivity templates = openTemplates("BAYSIDE STEEL");
        ListView list = (ListView) templates.findViewById(R.id.lv_template_list);
        templates.findViewById(R.id.et_template_list_search).performClick();
        EditText search = (EditText) templates.findViewById(R.id.et_template_search);
        search.setText("ATLANTA");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // texts(list) reads the list's laid-out child rows, not the adapter, so this waits until
        // the row is actually on screen.
        SignInHelper.idleUntil(() -> texts(list).contains("STEEL COILS TO ATLANTA"));
        tapRow(list, R.id.tv_template_name, "STEEL COILS TO ATLANTA");
        QuickShipReferencesActivity references = SignInHelper.waitForNext(templates, QuickShipReferencesActivity.class);
        SignInHelper.idleUntil(() -> references.findViewById(R.id.view_bol_info).getVisibility() == View.VISIBLE);
        editText(references.findViewById(R.id.view_bol)).setText("BOL5006");
        QuickShipReviewActivity review = shipFirstCar(references, "150000");
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(review.getString(R.string.error_message_review_error_updating_shipping),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Next on the refused review starts no activity, so nothing is submitted.
        review.getNextButton().performClick();
        SignInHelper.idle();
        assertNull(shadowOf(review).peekNextStartedActivity());
    }

    /** Goes on from the references, ships the first car of the equipment list with the weight and opens the review. */
    private static QuickShipReviewActivity shipFirstCar(QuickShipReferencesActivity references, String weight) throws Exception {
        references.getNextButton().performClick();
        QuickShipSelectEquipmentActivity equipment = SignInHelper.waitForNext(references, QuickShipSelectEquipmentActivity.class);
        GridView grid = (GridView) equipment.findViewById(R.id.lv_equipment_list);
        // The grid always holds four fixed cells; rows follow the first three.
        SignInHelper.idleUntil(() -> grid.getAdapter().getCount() > 4);
        // Position 3 is the first railcar row, right after the fixed cells; checking it and typing
        // the weight enables Next.
        View row = grid.getAdapter().getView(3, null, grid);
        row.findViewById(R.id.ctv_equipment_id).performClick();
        editText(row.findViewById(R.id.view_equipment_item_body)).setText(weight);
        equipment.getNextButton().performClick();
        return SignInHelper.waitForNext(equipment, QuickShipReviewActivity.class);
    }

    @Test
    public void internalUserPicksTheShipperByCustomerSearch() throws Exception {
        // An internal user is sent to CustomerSearchActivity instead of the location list.
        CustomerSearchActivity customers = SignInHelper.openTool("INTUSER",
                R.string.submit_shipping_instructions, CustomerSearchActivity.class);
        EditText search = (EditText) customers.findViewById(R.id.et_search);
        search.setText("ACME");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) customers.findViewById(R.id.lv_location_list);
        // Shipping needs no plant switch key: every customer found is offered.
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() == 3);
        tapRow(list, R.id.tv_location_name, "ACME PACKAGING");
        customers.getNextButton().performClick();
        QuickShipHomeActivity home = SignInHelper.waitForNext(customers, QuickShipHomeActivity.class);
        // The home screen names the customer picked on the search list.
        assertEquals("ACME PACKAGING", ((TextView) home.findViewById(R.id.tv_location_name)).getText().toString());
    }
}
