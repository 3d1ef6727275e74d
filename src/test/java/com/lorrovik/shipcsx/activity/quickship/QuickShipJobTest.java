/*
 * Runs one complete submission of hazardous shipping instructions and provides helpers that
 * QuickShipRulesTest reuses. The openTemplates(location), openTemplates() and openTemplate(name)
 * helpers each add one step: choose the location and pass through home, then wait for the template
 * list, then pick a template and wait for its data. The view helpers find the first EditText
 * depth-first, tap a list row by its visible text, and flatten a view tree's texts into one
 * newline-separated string. Because of that, the assertions here check substrings.
 */
package com.lorrovik.shipcsx.activity.quickship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.standin.StandInServer;
import com.lorrovik.shipcsx.view.LabelValueRowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Submit shipping instructions, from sign-in through the Tools menu. */
@RunWith(RobolectricTestRunner.class)
public class QuickShipJobTest {

    @Test
    public void submitHazardousShippingInstructions() throws Exception {
        // This template leads to the hazardous details: a certifier name is needed later on the
        // shipment detail screen.
        QuickShipReferencesActivity references = openTemplate("CAUSTIC SODA TO CHARLOTTE");
        TextView next = references.getNextButton();
        // The bill of lading is required: Next stays off until it is filled.
        assertFalse(next.isEnabled());
        editText(references.findViewById(R.id.view_bol)).setText("BOL5002");
        assertTrue(next.isEnabled());

        references.findViewById(R.id.tv_add_reference_number).performClick();
        // Peeking keeps the intent so it can be handed back below. Robolectric does not deliver
        // the add screen's result to the references screen by itself.
        Intent addIntent = shadowOf(references).peekNextStartedActivity();
        QuickShipAddReferencesActivity add = SignInHelper.waitForNext(references, QuickShipAddReferencesActivity.class);
        ViewGroup rows = (ViewGroup) add.findViewById(R.id.view_reference_container);
        ((LabelValueRowView) rows.getChildAt(0)).setValue("PO-4711");
        add.getNextButton().performClick();
        // Feeds the add screen's result code and intent to the references screen, which then lists
        // the new number in its other-references container.
        shadowOf(references).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        SignInHelper.idle();
        assertEquals("PO-4711", ((LabelValueRowView) ((ViewGroup) references.findViewById(R.id.view_other_reference_number_container)).getChildAt(0)).getValue());

        next.performClick();
        QuickShipSelectEquipmentActivity equipment = SignInHelper.waitForNext(references, QuickShipSelectEquipmentActivity.class);
        android.widget.GridView grid = (android.widget.GridView) equipment.findViewById(R.id.lv_equipment_list);
        // More than four cells means at least one railcar row has come in after the fixed header
        // cells.
        SignInHelper.idleUntil(() -> grid.getAdapter().getCount() > 4);
        // Rows follow three header cells: CSXT 100003 is the third railcar.
        View row = grid.getAdapter().getView(5, null, grid);
        assertEquals("CSXT 100003", ((TextView) row.findViewById(R.id.ctv_equipment_id)).getText().toString());
        // Checking the car makes its weight required, so Next stays off until the car row's body
        // input gets a weight.
        row.findViewById(R.id.ctv_equipment_id).performClick();
        assertFalse("weight is required", equipment.getNextButton().isEnabled());
        editText(row.findViewById(R.id.view_equipment_item_body)).setText("182000");
        assertTrue(equipment.getNextButton().isEnabled());

        equipment.getNextButton().performClick();
        QuickShipShipmentDetailActivity detail = SignInHelper.waitForNext(equipment, QuickShipShipmentDetailActivity.class);
        ((Spinner) detail.findViewById(R.id.view_package_type).findViewById(R.id.spinner_right)).setSelection(1);
        ((Spinner) detail.findViewById(R.id.view_unit).findViewById(R.id.spinner_right)).setSelection(1);
        type(detail, R.id.view_number_of_package, "1");
        type(detail, R.id.view_weight_volume, "182000");
        assertFalse("certifier is required", detail.getNextButton().isEnabled());
        type(detail, R.id.view_certifier_name, "T TESTER");
        assertTrue(detail.getNextButton().isEnabled());

        detail.getNextButton().performClick();
        QuickShipReviewActivity review = SignInHelper.waitForNext(detail, QuickShipReviewActivity.class);
        // The review screen becomes visible only once the review answer is shown.
        SignInHelper.idleUntil(() -> review.findViewById(R.id.view_screen).getVisibility() == View.VISIBLE);
        // Proves that the values typed on three earlier screens (BOL, the PO reference and the
        // certifier) all reached the getReviewPage request.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "getReviewPage".equals(r.procedure)
                && r.parameters.contains("BOL5002") && r.parameters.contains("PO-4711") && r.parameters.contains("T TESTER")));
        review.getNextButton().performClick();
        QuickShipConfirmationActivity confirmation = SignInHelper.waitForNext(review, QuickShipConfirmationActivity.class);
        SignInHelper.idleUntil(() -> confirmation.findViewById(R.id.view_confirmation_card).getVisibility() == View.VISIBLE);
        // The confirmation number comes from the submit answer; the card is read only after it
        // becomes visible.
        assertEquals("QS500201", ((TextView) confirmation.findViewById(R.id.tv_confirmation_number_value)).getText().toString());
        assertTrue(texts(confirmation.findViewById(R.id.view_confirmation_additional_info)).contains("BOL5002"));

        // The summary e-mail goes through a chooser. String.valueOf turns a missing HTML text into
        // "null", so the assertion fails instead of throwing.
        confirmation.findViewById(R.id.tv_email_summary).performClick();
        Intent email = shadowOf(confirmation).getNextStartedActivity();
        Intent send = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(send.getStringExtra(Intent.EXTRA_HTML_TEXT)).contains("BOL5002"));
    }

    /** Signs in, picks ACME POLYMERS as shipper location and opens the template's references. */
    static QuickShipReferencesActivity openTemplate(String templateName) throws Exception {
        QuickShipSelectTemplateActivity templates = openTemplates();
        tapRow((ListView) templates.findViewById(R.id.lv_template_list), R.id.tv_template_name, templateName);
        QuickShipReferencesActivity references = SignInHelper.waitForNext(templates, QuickShipReferencesActivity.class);
        // Returns only after the template data request is on record and the loading view is gone,
        // so callers see filled fields.
        SignInHelper.idleUntil(() -> !StandInServer.parameters("getTemplateData").isEmpty()
                && !references.isShowingLoadingView());
        return references;
    }

    /** Signs in, picks ACME POLYMERS as shipper location and opens the template list. */
    static QuickShipSelectTemplateActivity openTemplates() throws Exception {
        QuickShipSelectTemplateActivity templates = openTemplates("ACME POLYMERS");
        ListView list = (ListView) templates.findViewById(R.id.lv_template_list);
        // Waits for more than three templates; a list still loading would make name lookups fail.
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() > 3);
        return templates;
    }

    /** Signs in, picks the shipper location and opens the template list without waiting for it. */
    static QuickShipSelectTemplateActivity openTemplates(String locationName) throws Exception {
        // TESTUSER goes straight to the location list; INTUSER gets a customer search instead (see
        // QuickShipRulesTest).
        QuickShipSelectLocationActivity location = SignInHelper.openTool("TESTUSER",
                R.string.submit_shipping_instructions, QuickShipSelectLocationActivity.class);
        tapRow((ListView) location.findViewById(R.id.lv_location_list), R.id.tv_location_name, locationName);
        location.getNextButton().performClick();
        QuickShipHomeActivity home = SignInHelper.waitForNext(location, QuickShipHomeActivity.class);
        // Home's Next is enabled only after its own loading finishes; tapping earlier would not
        // open the template list.
        SignInHelper.idleUntil(() -> home.getNextButton().isEnabled());
        home.getNextButton().performClick();
        return SignInHelper.waitForNext(home, QuickShipSelectTemplateActivity.class);
    }

    /** Types into the input of a label/value row (the screens renumber their inputs). */
    static void type(Activity activity, int rowId, String text) {
        editText(activity.findViewById(rowId)).setText(text);
    }

    /**
     * Depth-first, in child order: returns the view itself if it is an EditText, otherwise the
     * first one found among its descendants, or null. This lets callers find an input by its row's
     * id instead of the input's own id.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row whose text view {@code textId} shows {@code text}. */
    static void tapRow(ListView list, int textId, String text) {
        ListAdapter adapter = list.getAdapter();
        // Builds each row fresh from the adapter, so rows off screen are searched too. Only the
        // first match is clicked. When nothing matches it throws AssertionError naming the text,
        // so a failing test says which row was missing.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView tv = (TextView) row.findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) {
                list.performItemClick(row, i, 0);
                SignInHelper.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Every text shown in the view tree. */
    static String texts(View view) {
        // EditText and Button are TextViews, so typed and button texts are included. Every text is
        // followed by '\n', and views that are neither TextView nor ViewGroup add nothing.
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
