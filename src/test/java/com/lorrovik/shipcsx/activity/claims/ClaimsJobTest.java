/*
 * Drives the claims loss-or-damage flow end to end under Robolectric, from the Claims entry of the
 * Tools menu through the LDR screens, asserting both what the screens show and what was recorded
 * under each request name by parameters and lastParameters. Each screen change is followed by
 * hand: a click, then a wait for the next screen, which the helpers chain so each test starts with
 * openHome and walks forward in order. The camera and the document picker are never run; the test
 * writes the file itself and feeds a RESULT_OK back through receiveResult. Screens started for a
 * result are built from their intent and their result handed back to the caller.
 */
package com.lorrovik.shipcsx.activity.claims;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRDamageReportConfirmationActivity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRHomeActivity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRReportLossDamage1Activity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRReportLossDamage2Activity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRReporterInfoActivity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRReporterInfoEditActivity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRUploadDocumentActivity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRViewImageActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchMarkDefectActivity;
import com.lorrovik.shipcsx.model.claims.ldr.LDRPopupDataModel;
import com.lorrovik.shipcsx.util.MediaStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Claims: report loss or damage, from the Tools menu through the LDR screens and the
 * stand-in's HttpDamageExceptions answers. The camera and the document picker are files the test
 * writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsJobTest {

    /**
     * Idling first lets any dialog posted through runOnUiThread or a pending task appear before
     * the latest one is read; without it a click that opens a dialog could leave the previous
     * dialog returned.
     */
    static AlertDialog latestDialog() {
        SignInHelper.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Claims from the Tools menu, then "report lost or damaged freight" (a camera app is installed). */
    static LDRHomeActivity openHome() throws Exception {
        // The camera app must be installed before the claims screens open, as openHome's own
        // comment says one is.
        SignInHelper.installCamera();
        ClaimsManagementActivity claims = SignInHelper.openTool("TESTUSER", R.string.claims_management,
                ClaimsManagementActivity.class);
        SignInHelper.tapListEntry(claims, R.id.list_view, claims.getString(R.string.report_lost_damaged_freight));
        // Waits on the claims screen for LDRHomeActivity, so the tap on the list entry must come
        // first.
        return SignInHelper.waitForNext(claims, LDRHomeActivity.class);
    }

    /** Searches the shipments of the car on the home screen. */
    static void search(LDRHomeActivity home, String initial, String number) {
        ((EditText) home.findViewById(R.id.et_equipmement_initial)).setText(initial);
        ((EditText) home.findViewById(R.id.et_equipmement_number)).setText(number);
        // Only the click starts the search; the tests wait for its rows or error card afterwards,
        // since the answer comes back asynchronously.
        home.findViewById(R.id.btn_find_my_shipment).performClick();
    }

    /** Finds CSXT 123456's shipment and opens the reporter info with its user info loaded. */
    static LDRReporterInfoActivity openShipment(LDRHomeActivity home) {
        search(home, "CSXT", "123456");
        return openFirstShipment(home);
    }

    /** Waits for the shipments found and opens the reporter info of the first. */
    static LDRReporterInfoActivity openFirstShipment(LDRHomeActivity home) {
        // The shipment rows are added to the drafts list container; a row counts as loaded only
        // once its waybill control value view exists, not merely when a child is there.
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.layout_drafts_list);
        SignInHelper.idleUntil(() -> rows.getChildCount() > 0
                && rows.getChildAt(0).findViewById(R.id.tv_way_bill_control_value) != null);
        View shipment = rows.getChildAt(0);
        // Every search reaching this helper in the shown tests expects the first shipment to be
        // shipped by ACME PAPER MILL.
        assertEquals("ACME PAPER MILL", text(shipment, R.id.tv_ship_by_value));
        shipment.findViewById(R.id.layout_root).performClick();
        LDRReporterInfoActivity info = SignInHelper.waitForNext(home, LDRReporterInfoActivity.class);
        // The reporter info screen fills its company name after it opens, so the caller gets it
        // only once that text is non-empty.
        SignInHelper.idleUntil(() -> text(info, R.id.tv_company_name_value).length() > 0);
        return info;
    }

    /** Opens the pick list behind the field and taps the entry {@code name}. */
    static void pick(Activity screen, View field, String name) {
        field.performClick();
        // The pick list lives in the latest alert dialog, which the field's click opened.
        ListView list = (ListView) latestDialog().findViewById(R.id.lv_list_items);
        // The search starts at position 1, so the adapter's entry 0 is never matched by name.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((LDRPopupDataModel) list.getAdapter().getItem(i)).getName())) {
                // The position is passed as both the position and the row id, and the row view is
                // built from the adapter so the click handler gets a real view.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Idling lets the chosen value land in the field and the dialog close before the
                // next pick opens another dialog.
                SignInHelper.idle();
                return;
            }
        }
        // Failing loudly here keeps a missing list entry from passing silently with the field left
        // empty.
        throw new AssertionError("no " + name + " to pick");
    }

    /** Fills the first report screen with the reason and its details. */
    static void describeIncident(LDRReportLossDamage1Activity screen, String reason) {
        // Reason first, then location, condition, bracing and cause; the other four values are the
        // same for every test that reports an incident.
        pick(screen, screen.findViewById(R.id.et_reason_for_report_value), reason);
        pick(screen, screen.findViewById(R.id.et_location_of_damage_value), "Doorway");
        pick(screen, screen.findViewById(R.id.et_product_condition_value), "Total Loss");
        pick(screen, screen.findViewById(R.id.et_bracing_method_value), "Air Bags");
        pick(screen, screen.findViewById(R.id.et_cause_of_damage_value), "Rough Handling");
    }

    /** Goes on from the reporter info, describes the incident with the reason and goes on from it. */
    static LDRReportLossDamage1Activity reportIncident(LDRReporterInfoActivity info, String reason) {
        // The next button of the reporter info screen opens the first report screen.
        info.findViewById(R.id.tv_next).performClick();
        LDRReportLossDamage1Activity incident = SignInHelper.waitForNext(info, LDRReportLossDamage1Activity.class);
        describeIncident(incident, reason);
        // The caller waits for whichever screen the reason leads to: the photo screen for Load
        // Shift, the damage lines for Short.
        incident.findViewById(R.id.tv_next).performClick();
        return incident;
    }

    /** Fills one damage line: quantity, description and the disposition picked from its list. */
    static void fillLine(Activity screen, View line, String quantity, String description, String disposition) {
        ((EditText) line.findViewById(R.id.et_quantity_lost_or_damage_value)).setText(quantity);
        ((EditText) line.findViewById(R.id.et_packaging_commodity_description_value)).setText(description);
        // The disposition is picked last, after the text fields are set, because pick idles the
        // main looper.
        pick(screen, line.findViewById(R.id.et_disposition_of_commodity_value), disposition);
    }

    /** The screen started for a result, built from its intent (left in place for the result). */
    static <T extends Activity> T nextFor(Activity from, Class<T> expected) {
        // peek, not get, leaves the started intent in place so returnResult can take it later and
        // match the result to it.
        SignInHelper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Checks the class the caller actually started before building it, so a wrong transition
        // fails here instead of inside setup.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Robolectric does not start the next activity by itself; buildActivity with the caller's
        // intent and setup runs it through create, start and resume.
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        SignInHelper.idle();
        return next;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity finished, Activity caller) {
        // The screen must have called finish, otherwise its result code and intent are not final.
        assertTrue(finished.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivity();
        // receiveResult needs the very intent the caller started for a result, which nextFor left
        // in the queue for getNextStartedActivity to take here.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        SignInHelper.idle();
    }

    /** Taps a photo slot of the mark-defect screen. */
    static void tapSlot(PlantSwitchMarkDefectActivity screen, int slot) {
        // Slots are looked up by name, so slot 0 is img_user_added_image_0 and slot 1 is
        // img_user_added_image_1.
        screen.findViewById(screen.getResources().getIdentifier("img_user_added_image_" + slot, "id",
                screen.getPackageName())).performClick();
    }

    /** The camera: the test writes the picture where the camera was told to, answers OK, and describes it. */
    static void takePhoto(PlantSwitchMarkDefectActivity screen, int slot, String description) throws Exception {
        tapSlot(screen, slot);
        // The slot's click opens a dialog of actions; take picture starts the camera intent.
        latestDialog().findViewById(R.id.btn_take_picture).performClick();
        SignInHelper.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file goes where the screen expects the capture, a path built from the car id CSXT
        // 123456 and temp_picture, so the screen finds a real JPEG when the result arrives.
        File photo = new File(MediaStorageUtils.getAbsoluteFilePath("CSXT 123456", "temp_picture"));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 pixel bitmap compressed as JPEG at quality 90 is enough for the screen to
            // decode and show.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is null, as with a camera told where to write: the picture is read
        // from the file, not from the intent.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // Each photo opens the view-image screen for its description, which must be finished and
        // returned before the next slot is tapped.
        LDRViewImageActivity view = nextFor(screen, LDRViewImageActivity.class);
        ((EditText) view.findViewById(R.id.et_description_value)).setText(description);
        view.findViewById(R.id.tv_done).performClick();
        returnResult(view, screen);
    }

    /** The document picker: hands the screen a file the test wrote. */
    static void pickDocument(Activity screen, String name) throws Exception {
        // The document goes in the app's cache directory and is handed over as a file URI in the
        // result data.
        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(document)) {
            // Only the name's extension matters for refusal in the tests; the same content is
            // written for the PDF and the exe.
            out.write("%PDF-1.4 bill of lading".getBytes());
        }
        screen.findViewById(R.id.tv_add_document).performClick();
        // getNextStartedActivity consumes the picker intent, which receiveResult then answers.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        SignInHelper.idle();
    }

    @Test
    public void reportLossOrDamage() throws Exception {
        // The main path: reporter info edited, two photos taken and one deleted, two damage lines,
        // submit, then a document uploaded and deleted.
        LDRHomeActivity home = openHome();
        LDRReporterInfoActivity info = openShipment(home);
        assertEquals("ACME PAPER COMPANY", text(info, R.id.tv_company_name_value));

        // reporter info edit: a bad e-mail is refused, then the new contact shows on the info screen
        info.findViewById(R.id.tv_reporter_info_edit).performClick();
        LDRReporterInfoEditActivity edit = SignInHelper.waitForNext(info, LDRReporterInfoEditActivity.class);
        EditText email = (EditText) edit.findViewById(R.id.et_email_address_value);
        ((EditText) edit.findViewById(R.id.et_contact_name_value)).setText("Pat Porter");
        // An address ending at the at sign is refused with the screen's error text and the edit
        // screen stays open.
        email.setText("pat.porter@");
        edit.findViewById(R.id.tv_next).performClick();
        assertEquals(edit.getString(R.string.ldr_invalid_email_message), text(edit, R.id.tv_error_msg));
        email.setText("pat.porter@example.com");
        edit.findViewById(R.id.tv_next).performClick();
        assertTrue(edit.isFinishing());
        // The info screen is not resumed by itself when the edit screen finishes, so onResume is
        // called by hand to make it read the new contact, shown in capitals.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        assertEquals("PAT PORTER", text(info, R.id.tv_contact_name_value));

        // Load Shift leads to the photo screen, so the incident screen is left behind after
        // reportIncident.
        LDRReportLossDamage1Activity incident = reportIncident(info, "Load Shift");

        // photos: take two, view the first, delete the second
        PlantSwitchMarkDefectActivity photos = SignInHelper.waitForNext(incident, PlantSwitchMarkDefectActivity.class);
        // The photo screen is ready once its save-as-draft button shows.
        SignInHelper.idleUntil(() -> photos.findViewById(R.id.tv_save_as_draft).getVisibility() == View.VISIBLE);
        takePhoto(photos, 0, "Load leaning on the A end");
        takePhoto(photos, 1, "Blurred");
        tapSlot(photos, 0);
        latestDialog().findViewById(R.id.btn_view_picture).performClick();
        LDRViewImageActivity shown = nextFor(photos, LDRViewImageActivity.class);
        assertEquals("Load leaning on the A end", text(shown, R.id.et_description_value));
        shown.findViewById(R.id.tv_back).performClick();
        returnResult(shown, photos);
        tapSlot(photos, 1);
        latestDialog().findViewById(R.id.btn_delete_picture).performClick();
        // Deleting asks for confirmation; the positive button confirms it.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInHelper.idle();
        photos.findViewById(R.id.tv_next).performClick();

        // damage lines, estimate, submit
        LDRReportLossDamage2Activity lines = SignInHelper.waitForNext(photos, LDRReportLossDamage2Activity.class);
        // Only one saveimage request is expected, carrying the first photo's description, since
        // the second photo was deleted before going on.
        assertEquals(1, parameters("saveimage").size());
        assertTrue(lastParameters("saveimage").contains("Load leaning on the A end"));
        ViewGroup cards = (ViewGroup) lines.findViewById(R.id.layout_description);
        fillLine(lines, cards.getChildAt(0), "12", "Paper rolls, crushed", "Salvage");
        // The add action of the first card adds a second card at index 1.
        cards.getChildAt(0).findViewById(R.id.tv_add_item_action).performClick();
        fillLine(lines, cards.getChildAt(1), "3", "Paper rolls, wet", "Kept by Consignee");
        ((EditText) lines.findViewById(R.id.et_estimated_value_of_short_or_damaged_product_value)).setText("2400");
        lines.findViewById(R.id.btn_submit).performClick();

        LDRDamageReportConfirmationActivity confirmation = SignInHelper.waitForNext(lines, LDRDamageReportConfirmationActivity.class);
        // LD30001 is the report id the server answered; it is checked again in the moveimagestoecm
        // and checkin requests.
        assertEquals("LD30001", text(confirmation, R.id.tv_report_value));
        String claim = lastParameters("submitclaim");
        // The picked labels are sent as codes: Load Shift as LOADSHIFT, Salvage as SALVAGE and
        // Kept by Consignee as KEEP, and the contact name in capitals.
        assertTrue(claim.contains("\"incidentIssueCode\":\"LOADSHIFT\"") && claim.contains("\"contactPersonName\":\"PAT PORTER\"")
                && claim.contains("\"productDisposition\":\"SALVAGE\"") && claim.contains("\"productDisposition\":\"KEEP\""));
        // The images are moved only after the confirmation screen opens, so the test waits for
        // that request.
        SignInHelper.idleUntil(() -> parameters("moveimagestoecm").size() == 1);
        assertTrue(lastParameters("moveimagestoecm").contains("\"reportid\":\"LD30001\""));

        // documents: upload one, then delete it
        pickDocument(confirmation, "bill_of_lading.pdf");
        // Picking a file opens an upload dialog asking for a description before anything is sent.
        AlertDialog upload = latestDialog();
        ((EditText) upload.findViewById(R.id.et_upload_file_description_value)).setText("Bill of lading");
        upload.findViewById(R.id.tv_upload).performClick();
        LDRUploadDocumentActivity documents = SignInHelper.waitForNext(confirmation, LDRUploadDocumentActivity.class);
        // Uploading opens the document list screen once the checkin request carried the report id.
        assertTrue(lastParameters("checkin").contains("\"xEventNumber\":\"LD30001\""));
        ViewGroup list = (ViewGroup) documents.findViewById(R.id.layout_document_list);
        assertEquals("bill_of_lading.pdf", text(list.getChildAt(0), R.id.tv_file_name_label));
        list.getChildAt(0).findViewById(R.id.tv_file_delete_action).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes only after the delete answer, hence the wait instead of an immediate count.
        SignInHelper.idleUntil(() -> list.getChildCount() == 0);
        assertEquals(1, parameters("deletefilebyname").size());
    }

    @Test
    public void recommendedPicturesOfAnOpenTopCar() throws Exception {
        LDRHomeActivity home = openHome();
        // Searching TTGX 998877 instead of CSXT 123456 gives the flat car whose photo screen
        // offers four recommended pictures.
        search(home, "TTGX", "998877");
        LDRReporterInfoActivity info = openFirstShipment(home);
        LDRReportLossDamage1Activity incident = reportIncident(info, "Load Shift");

        // a flat car: each of its four recommended pictures opens with its own description
        PlantSwitchMarkDefectActivity photos = SignInHelper.waitForNext(incident, PlantSwitchMarkDefectActivity.class);
        ViewGroup recommended = (ViewGroup) photos.findViewById(R.id.layout_horizontal_scroll_inner);
        SignInHelper.idleUntil(() -> recommended.getChildCount() == 4);
        // Child index 2 is the third picture, so its description is the resource ending in _3.
        recommended.getChildAt(2).performClick();
        assertEquals(photos.getString(R.string.ldr_desc_open_top_rail_cars_3),
                text(nextFor(photos, LDRViewImageActivity.class), R.id.tv_description_value));
    }

    @Test
    public void draftSavedAndReadBack() throws Exception {
        LDRHomeActivity home = openHome();
        LDRReporterInfoActivity info = openShipment(home);
        // Saving a draft asks for confirmation, then returns to the home screen.
        info.findViewById(R.id.tv_save_as_draft).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LDRHomeActivity again = SignInHelper.waitForNext(info, LDRHomeActivity.class);
        // The draft request carries the car number 123456 from the search.
        assertTrue(lastParameters("saveexceptiondraft").contains("\"equipmentNumberIdentifier\":\"123456\""));

        // the saved draft LD1001 read back: its reporter and incident fill the screens again
        ViewGroup drafts = (ViewGroup) again.findViewById(R.id.layout_drafts_list);
        SignInHelper.idleUntil(() -> drafts.getChildCount() > 0);
        // The draft answered for LD1001 shows as CSXT 123456; its edit action opens the reporter
        // info filled from the draft, TERRY TESTER with extension 12, not the contact typed
        // before.
        assertEquals("CSXT 123456", text(drafts.getChildAt(0), R.id.tv_equipment_id));
        drafts.getChildAt(0).findViewById(R.id.tv_way_bill_edit).performClick();
        LDRReporterInfoActivity draft = SignInHelper.waitForNext(again, LDRReporterInfoActivity.class);
        // The extension is filled last, so waiting for it means the draft's reporter data is
        // shown.
        SignInHelper.idleUntil(() -> text(draft, R.id.tv_ext_value).length() > 0);
        assertEquals("TERRY TESTER", text(draft, R.id.tv_contact_name_value));
        assertEquals("12", text(draft, R.id.tv_ext_value));
        draft.findViewById(R.id.tv_next).performClick();
        LDRReportLossDamage1Activity incident = SignInHelper.waitForNext(draft, LDRReportLossDamage1Activity.class);
        // The incident screen is filled from the draft as well, without any pick.
        assertEquals("Damaged", text(incident, R.id.et_reason_for_report_value));
        assertEquals("Partly Usable", text(incident, R.id.et_product_condition_value));
        assertEquals("Air Bags", text(incident, R.id.et_bracing_method_value));
        // the draft's photo comes back with it
        incident.findViewById(R.id.tv_next).performClick();
        SignInHelper.waitForNext(incident, PlantSwitchMarkDefectActivity.class);
        // Opening the photo screen for the draft asks for its image IMG1001.
        assertTrue(lastParameters("getimage").contains("IMG1001"));
    }

    @Test
    public void refusedInputsAndFaultAnswers() throws Exception {
        LDRHomeActivity home = openHome();
        // a car without a waybill: the error card offers the advanced search by month and year
        search(home, "ABCD", "1");
        View errorCard = home.findViewById(R.id.layout_error);
        SignInHelper.idleUntil(() -> errorCard.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.ldr_shipment_info_first_search_no_data_msg), text(home, R.id.tv_error_msg_1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutAdvancedSearch).getVisibility());
        // While the advanced search is open the find button stays disabled until both a month and
        // a year are picked.
        assertTrue(!home.findViewById(R.id.btn_find_my_shipment).isEnabled());
        // the advanced search needs a month and a year before it searches
        search(home, "CSXT", "123456");
        assertTrue(!home.findViewById(R.id.btn_find_my_shipment).isEnabled());
        pick(home, home.findViewById(R.id.et_month_value), "Jan");
        pick(home, home.findViewById(R.id.et_year_value), String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        home.findViewById(R.id.btn_find_my_shipment).performClick();
        // Two waybill searches are expected: the first ABCD 1 search and this one.
        SignInHelper.idleUntil(() -> parameters("getwaybillbyequipment").size() == 2);
        // Jan with no day gives a start date on the first of January, 01/01/ with the slashes
        // escaped in the JSON, of the current year.
        assertTrue(lastParameters("getwaybillbyequipment").contains("\"startdate\":\"01\\/01\\/"));

        // a claim the server refuses (no estimate): its message on the error card
        LDRReporterInfoActivity info = openFirstShipment(home);
        LDRReportLossDamage1Activity incident = reportIncident(info, "Short");
        LDRReportLossDamage2Activity lines = SignInHelper.waitForNext(incident, LDRReportLossDamage2Activity.class);
        fillLine(lines, ((ViewGroup) lines.findViewById(R.id.layout_description)).getChildAt(0), "2", "Rolls missing", "Salvage");
        EditText estimate = (EditText) lines.findViewById(R.id.et_estimated_value_of_short_or_damaged_product_value);
        // An estimate of 0 is sent; the server refuses it and its message, not a local check, is
        // shown on the error card.
        estimate.setText("0");
        lines.findViewById(R.id.btn_submit).performClick();
        SignInHelper.idleUntil(() -> lines.findViewById(R.id.tv_error_msg).getVisibility() == View.VISIBLE);
        assertEquals("The estimated value must be more than zero.", text(lines, R.id.tv_error_msg));

        // a document of a kind that can't be uploaded is refused
        estimate.setText("150");
        lines.findViewById(R.id.btn_submit).performClick();
        LDRDamageReportConfirmationActivity confirmation = SignInHelper.waitForNext(lines, LDRDamageReportConfirmationActivity.class);
        // An exe file is refused with an alert before any upload, so no checkin request is
        // recorded.
        pickDocument(confirmation, "macro.exe");
        assertEquals(confirmation.getString(R.string.ldr_upload_file_invalid_ext_msg),
                shadowOf(latestDialog()).getMessage().toString());
        assertEquals(0, parameters("checkin").size());
    }
}
