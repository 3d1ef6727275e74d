package com.lorrovik.shipcsx.activity.plantswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.inventory.BrowseRailcarsActivity;
import com.lorrovik.shipcsx.activity.inventory.InventoryHomeActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.standin.StandInServer;
import com.lorrovik.shipcsx.util.MediaStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Request plant switch, from sign-in through the Tools menu. */
@RunWith(RobolectricTestRunner.class)
public class PlantSwitchJobTest {

    @Test
    public void requestPlantSwitchWithDefect() throws Exception {
        // A mechanical empty reject for CSXT 100005: clicking the row header opens its mandatory
        // inputs. By index, child 0 holds the reason spinner, child 1 the comment and child 2 the
        // defect button.
        PlantSwitchSelectEquipmentsActivity equipments = openSubEvent("Pull", "Reject empty - Mechanical");
        View row = equipmentRow(equipments, "CSXT 100005");
        row.findViewById(R.id.header_view).performClick();
        ViewGroup mandatory = (ViewGroup) row.findViewById(R.id.mandatory_info_container);
        Spinner reason = (Spinner) mandatory.getChildAt(0).findViewById(R.id.spinner_right);
        select(reason, 2);
        ((EditText) mandatory.getChildAt(1).findViewById(R.id.et_right)).setText("Broken door");

        mandatory.getChildAt(2).findViewById(R.id.button_right).performClick();
        // The intent is captured before waitForNext, so the same intent can carry the defect
        // screen's result back later.
        Intent markDefect = started(equipments);
        PlantSwitchMarkDefectActivity defect = SignInHelper.waitForNext(equipments, PlantSwitchMarkDefectActivity.class);
        ListView diagrams = (ListView) defect.findViewById(R.id.lv_railcarviews);
        // The diagram adapter is set after the screen opens, so it is polled before a view is
        // built from it.
        SignInHelper.idleUntil(() -> diagrams.getAdapter() != null);

        // Annotate the first diagram: a tap marks a point, save keeps it.
        diagrams.getAdapter().getView(0, null, diagrams).findViewById(R.id.img_car_diagram).performClick();
        Intent annotateIntent = started(defect);
        PlantSwitchAnnotateDiagramActivity annotate = SignInHelper.waitForNext(defect, PlantSwitchAnnotateDiagramActivity.class);
        // A centred tap marks the point on the diagram before save.
        tap(annotate.findViewById(R.id.image_editor_view));
        annotate.findViewById(R.id.btn_save).performClick();
        returnResult(annotate, defect, annotateIntent);

        // Two photos from the camera, then the second one viewed and deleted.
        takePhoto(defect, 0);
        // Slots 0 and 1 get photos; slot 1 is then viewed and deleted, which leaves one photo.
        // With the annotated diagram, that makes the two updateRejectImages calls asserted at the
        // end.
        takePhoto(defect, 1);
        defect.findViewById(R.id.img_user_added_image_1).performClick();
        latestDialog().findViewById(R.id.btn_view_picture).performClick();
        Intent viewIntent = started(defect);
        PlantSwitchViewDeleteImageActivity view = SignInHelper.waitForNext(defect, PlantSwitchViewDeleteImageActivity.class);
        view.findViewById(R.id.tv_delete).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInHelper.idle();
        returnResult(view, defect, viewIntent);
        // Next finishes the defect screen, and its result goes back to the equipment screen with
        // the markDefect intent.
        defect.getNextButton().performClick();
        assertTrue(defect.isFinishing());
        returnResult(defect, equipments, markDefect);

        equipments.getNextButton().performClick();
        PlantSwitchReviewActivity review = SignInHelper.waitForNext(equipments, PlantSwitchReviewActivity.class);
        String reviewText = texts(review.findViewById(R.id.list_view));
        // The review must list both the railcar and the typed comment "Broken door".
        assertTrue(reviewText, reviewText.contains("CSXT 100005") && reviewText.contains("Broken door"));
        review.getNextButton().performClick();
        PlantSwitchConfirmationActivity confirmation = SignInHelper.waitForNext(review, PlantSwitchConfirmationActivity.class);
        View list = confirmation.findViewById(R.id.list_view);
        // PS8001 appears only after the submit answers, so the confirmation text is polled.
        SignInHelper.idleUntil(() -> texts(list).contains("PS8001"));
        // One annotated diagram and one photo went up before the switch itself.
        assertEquals(2, StandInServer.parameters("updateRejectImages").size());
        // The submitted sub-event for a mechanical empty reject must be "RM", and the comment must
        // travel in the same request.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "submitPlantSwitch".equals(r.procedure)
                && r.parameters.contains("\"subEvent\":\"RM\"") && r.parameters.contains("Broken door")));
    }

    /** The intent the activity started last, left in place for the next screen. */
    static Intent started(Activity from) {
        // The start can follow pending callbacks, so the queue is polled; peeking leaves the
        // intent for waitForNext.
        SignInHelper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity finished, Activity caller, Intent startedIntent) {
        // The result code and intent are read from the finished screen's shadow, so a screen that
        // set no result passes its defaults; idle() lets the caller's result handling run.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(startedIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        SignInHelper.idle();
    }

    /** A single tap in the middle of the view, as the gesture detector sees it. */
    static void tap(View view) {
        // Down and up share the same down time, with the up 50 ms later, at the view's centre.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The looper clock moves on one second so that time-delayed handling of the tap, such as a
        // gesture detector's single-tap confirmation, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The camera stand-in: the test writes the picture where the camera was told to, and answers OK. */
    static void takePhoto(PlantSwitchMarkDefectActivity defect, int slot) throws Exception {
        // The slot view is resolved by name, so slot 0 finds img_user_added_image_0 and slot 1
        // finds img_user_added_image_1.
        int slotId = defect.getResources().getIdentifier("img_user_added_image_" + slot, "id", defect.getPackageName());
        defect.findViewById(slotId).performClick();
        latestDialog().findViewById(R.id.btn_take_picture).performClick();
        Intent camera = started(defect);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent is consumed here, so a later started() on this screen does not find it
        // again.
        shadowOf(defect).getNextStartedActivity();
        // The picture is a 40 by 30 JPEG at quality 90, written to the temporary path for CSXT
        // 100005 before the OK result is delivered.
        File photo = new File(MediaStorageUtils.getAbsoluteFilePath("CSXT 100005", "temp_picture"));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(defect).receiveResult(camera, Activity.RESULT_OK, null);
        // Slot 0 is expected to be saved as picture_1 and slot 1 as picture_2; the wait also needs
        // the temporary file gone and the loading view hidden.
        File saved = new File(MediaStorageUtils.getAbsoluteFilePath("CSXT 100005", "picture_" + (slot + 1)));
        // The saved photo leaves the screen free for the next tap.
        SignInHelper.idleUntil(() -> saved.exists() && !photo.exists() && !defect.isShowingLoadingView());
    }

    static AlertDialog latestDialog() {
        // The dialog is polled for, because it may only appear after pending work runs.
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Every text shown in the view tree, rows of a list included. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Buttons are TextViews too, so their labels land in the text; each text is followed by a
        // newline.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        // A ListView is also a ViewGroup, so it is checked first. Each adapter position gets a
        // fresh view from getView, which reads every row even when the list has not laid out.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            // A list with no adapter adds nothing.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, list), sb);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void addEquipmentWithCommodityByStcc() throws Exception {
        // A loaded forward-to-other-road pull for an added railcar, CSXT 100001. Spinners are set
        // by position, the track is set to position 2 with spot 3, and the commodity is found by
        // STCC search. The submit must carry 2821190, roadHaul F and trackIdentifier T02.
        PlantSwitchSelectEquipmentsActivity equipments = openSubEvent("Pull", "Loaded - Forward to other road");
        addEquipment(equipments, "CSXT", "100001");
        // The added railcar comes back selected, with its own inputs.
        ViewGroup mandatory = (ViewGroup) equipmentRow(equipments, "CSXT 100001").findViewById(R.id.mandatory_info_container);
        // Mandatory children 0 and 2 are spinners set to position 1; child 1 is the commodity
        // field, opened by clicking it.
        select((Spinner) mandatory.getChildAt(0).findViewById(R.id.spinner_right), 1);
        select((Spinner) mandatory.getChildAt(2).findViewById(R.id.spinner_right), 1);
        // Track and spot the railcar is pulled from.
        ViewGroup optional = (ViewGroup) equipmentRow(equipments, "CSXT 100001").findViewById(R.id.optional_info_container);
        select((Spinner) optional.getChildAt(0).findViewById(R.id.spinner_right), 2);
        ((EditText) optional.getChildAt(1).findViewById(R.id.et_right)).setText("3");

        mandatory.getChildAt(1).performClick();
        Intent searchIntent = started(equipments);
        CommoditySearchActivity search = SignInHelper.waitForNext(equipments, CommoditySearchActivity.class);
        EditText stcc = (EditText) search.findViewById(R.id.et_search);
        stcc.setText("28");
        // The search runs through the editor action, as the keyboard's search key would send it;
        // "28" must yield exactly two commodities.
        stcc.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView commodities = (ListView) search.findViewById(R.id.lv_location_list);
        SignInHelper.idleUntil(() -> commodities.getAdapter().getCount() == 2);
        // The second commodity is picked by position 1; the id passed is 0.
        commodities.performItemClick(commodities.getAdapter().getView(1, null, commodities), 1, 0);
        search.getNextButton().performClick();
        returnResult(search, equipments, searchIntent);
        assertTrue(texts(equipmentRow(equipments, "CSXT 100001")).contains("PLASTIC MATERIALS, NEC"));

        equipments.getNextButton().performClick();
        PlantSwitchReviewActivity review = SignInHelper.waitForNext(equipments, PlantSwitchReviewActivity.class);
        String reviewText = texts(review.findViewById(R.id.list_view));
        // The review must show the forward sub-event and TRACK 2 from the track spinner choice.
        assertTrue(reviewText, reviewText.contains("Pull - Forward") && reviewText.contains("TRACK 2"));
        review.getNextButton().performClick();
        PlantSwitchConfirmationActivity confirmation = SignInHelper.waitForNext(review, PlantSwitchConfirmationActivity.class);
        View list = confirmation.findViewById(R.id.list_view);
        SignInHelper.idleUntil(() -> texts(list).contains("PS8002"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "submitPlantSwitch".equals(r.procedure)
                && r.parameters.contains("2821190") && r.parameters.contains("\"roadHaul\":\"F\"")
                && r.parameters.contains("\"trackIdentifier\":\"T02\"")));
    }

    /** Adds a missing railcar through the add equipment screen. */
    static void addEquipment(PlantSwitchSelectEquipmentsActivity equipments, String initial, String number) {
        GridView grid = (GridView) equipments.findViewById(R.id.lv_equipment_list);
        // The last grid cell is the one tapped to add equipment.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        Intent addIntent = started(equipments);
        PlantSwitchAddEquipmentActivity add = SignInHelper.waitForNext(equipments, PlantSwitchAddEquipmentActivity.class);
        ((EditText) add.findViewById(R.id.et_equipmement_initial)).setText(initial);
        ((EditText) add.findViewById(R.id.et_equipmement_number)).setText(number);
        add.getNextButton().performClick();
        // The add screen finishes only after it accepts the id, so the finish is polled before the
        // result goes back.
        SignInHelper.idleUntil(add::isFinishing);
        returnResult(add, equipments, addIntent);
    }

    /** Picks a spinner entry; the screen skips the spinner's own first selection callback. */
    static void select(Spinner spinner, int position) {
        // The listener is called directly with a null view and id 0. The position-0 call is the
        // one the screen skips, so the second call, with the wanted position, is acted on.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, 0);
    }

    @Test
    public void requestSwitchForRailcarFromInventory() throws Exception {
        // CSXT 100005 is taken from inventory row 1. Its event list must offer Appropriate and
        // Intra-District Switch but no Place, and Off Spot is picked. The submit must carry
        // requestedEvent OS.
        BrowseRailcarsActivity browse = openIndustryRailcars();
        ListView railcars = (ListView) browse.findViewById(R.id.lv_railcars);
        View row = railcars.getAdapter().getView(1, null, railcars);
        assertEquals("CSXT 100005", ((TextView) row.findViewById(R.id.tv_railcar_id)).getText().toString());
        row.findViewById(R.id.tv_request_plant_switch).performClick();
        PlantSwitchSelectEventActivity events = SignInHelper.waitForNext(browse, PlantSwitchSelectEventActivity.class);
        // A loaded railcar at industry: no Place, but Off Spot, Appropriate and the alternate location.
        String eventTexts = texts(events.findViewById(R.id.event_container));
        assertTrue(eventTexts, !eventTexts.contains("Place") && eventTexts.contains("Appropriate")
                && eventTexts.contains("Intra-District Switch"));
        tapRow(events, "Off Spot");
        PlantSwitchSelectEquipmentsActivity equipments = SignInHelper.waitForNext(events, PlantSwitchSelectEquipmentsActivity.class);
        GridView grid = (GridView) equipments.findViewById(R.id.lv_equipment_list);
        SignInHelper.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The railcar comes selected and no other inventory is fetched.
        assertTrue(equipments.getNextButton().isEnabled());
        // No getInventoryByEvent call is recorded, while the Next button is already enabled.
        assertTrue(StandInServer.parameters("getInventoryByEvent").isEmpty());
        equipments.getNextButton().performClick();
        PlantSwitchReviewActivity review = SignInHelper.waitForNext(equipments, PlantSwitchReviewActivity.class);
        review.getNextButton().performClick();
        PlantSwitchConfirmationActivity confirmation = SignInHelper.waitForNext(review, PlantSwitchConfirmationActivity.class);
        View list = confirmation.findViewById(R.id.list_view);
        SignInHelper.idleUntil(() -> texts(list).contains("PS8001"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "submitPlantSwitch".equals(r.procedure)
                && r.parameters.contains("\"requestedEvent\":\"OS\"")));
    }

    static BrowseRailcarsActivity openIndustryRailcars() throws Exception {
        // The inventory tool is opened as TESTUSER, and its content must be visible before the
        // industry entry is clicked.
        InventoryHomeActivity home = SignInHelper.openTool("TESTUSER", R.string.view_inventory, InventoryHomeActivity.class);
        SignInHelper.idleUntil(() -> home.findViewById(R.id.inventory_content).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.view_industry_container).performClick();
        BrowseRailcarsActivity browse = SignInHelper.waitForNext(home, BrowseRailcarsActivity.class);
        ListView railcars = (ListView) browse.findViewById(R.id.lv_railcars);
        // The callers read rows by index, so the list is polled until it has more than one row.
        SignInHelper.idleUntil(() -> railcars.getAdapter().getCount() > 1);
        return browse;
    }

    @Test
    public void deletePlantSwitchFromInventory() throws Exception {
        // TILX 200006 at row 2 already has a switch. Its review footer is the last adapter row,
        // and delete there is confirmed with the positive button. A deletePlantSwitch call with
        // actionCD "D" must be recorded, and the confirmation shows the deleted message.
        BrowseRailcarsActivity browse = openIndustryRailcars();
        ListView railcars = (ListView) browse.findViewById(R.id.lv_railcars);
        // TILX 200006 already has switch PS7001: its row offers to view the request.
        View row = railcars.getAdapter().getView(2, null, railcars);
        assertEquals("TILX 200006", ((TextView) row.findViewById(R.id.tv_railcar_id)).getText().toString());
        row.findViewById(R.id.tv_view_switch_request).performClick();
        PlantSwitchReviewActivity review = SignInHelper.waitForNext(browse, PlantSwitchReviewActivity.class);
        ListView list = (ListView) review.findViewById(R.id.list_view);
        assertTrue(texts(list).contains("PS7001"));
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.btn_detele).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInHelper.idle();
        PlantSwitchConfirmationActivity confirmation = SignInHelper.waitForNext(review, PlantSwitchConfirmationActivity.class);
        View result = confirmation.findViewById(R.id.list_view);
        SignInHelper.idleUntil(() -> texts(result).contains("PLANT SWITCH REQUEST DELETED"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "deletePlantSwitch".equals(r.procedure)
                && r.parameters.contains("\"actionCD\":\"D\"")));
    }

    @Test
    public void viewDirtyRejectShowsItsReason() throws Exception {
        BrowseRailcarsActivity browse = openIndustryRailcars();
        ListView railcars = (ListView) browse.findViewById(R.id.lv_railcars);
        // Switch PS7001 as a dirty reject for 'all others', whose code "A" is also the mechanical 'body' code.
        InventoryByInventoryStatusModel railcar = (InventoryByInventoryStatusModel) railcars.getAdapter().getItem(2);
        railcar.setSubEvent("RD");
        railcar.setReason("A");
        railcars.getAdapter().getView(2, null, railcars).findViewById(R.id.tv_view_switch_request).performClick();
        PlantSwitchReviewActivity review = SignInHelper.waitForNext(browse, PlantSwitchReviewActivity.class);
        ListView list = (ListView) review.findViewById(R.id.list_view);
        SignInHelper.idleUntil(() -> texts(list).contains("DOOR DAMAGED"));
        // Reason "A" must be read as a dirty reason, so the review shows "All Others" under
        // "Reject Empty - Dirty".
        assertTrue(texts(list), texts(list).contains("Reject Empty - Dirty") && texts(list).contains("All Others"));
    }

    static PlantSwitchSelectEquipmentsActivity openSubEvent(String event, String subEvent) throws Exception {
        // The camera is installed before the tool opens, as the defect flow later starts an image
        // capture intent.
        SignInHelper.installCamera();
        PlantSwitchHomeActivity home = SignInHelper.openTool("TESTUSER", R.string.req_plant_switch, PlantSwitchHomeActivity.class);
        SignInHelper.idleUntil(() -> home.findViewById(R.id.screen_content).getVisibility() == View.VISIBLE);
        home.getNextButton().performClick();
        PlantSwitchSelectEventActivity events = SignInHelper.waitForNext(home, PlantSwitchSelectEventActivity.class);
        tapRow(events, event);
        PlantSwitchSelectSubEventActivity subEvents = SignInHelper.waitForNext(events, PlantSwitchSelectSubEventActivity.class);
        tapRow(subEvents, subEvent);
        PlantSwitchSelectEquipmentsActivity equipments = SignInHelper.waitForNext(subEvents, PlantSwitchSelectEquipmentsActivity.class);
        GridView grid = (GridView) equipments.findViewById(R.id.lv_equipment_list);
        // The grid is polled until its adapter holds more than one cell.
        SignInHelper.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        return equipments;
    }

    /** The list row of the equipment, made by the screen's adapter. */
    static View equipmentRow(Activity equipments, String equipmentId) {
        GridView grid = (GridView) equipments.findViewById(R.id.lv_equipment_list);
        ListAdapter adapter = grid.getAdapter();
        // Matching starts at index 1, so cell 0 is never returned. Each row is built fresh with no
        // convertView, so the returned view is not the one on screen.
        for (int i = 1; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, grid);
            TextView id = (TextView) row.findViewById(R.id.tv_equipment_id);
            if (id != null && equipmentId.equals(id.getText().toString())) {
                return row;
            }
        }
        // A missing railcar fails the test with its id in the message.
        throw new AssertionError("no equipment " + equipmentId);
    }

    /** Taps the event row showing {@code text}. */
    static void tapRow(Activity activity, String text) {
        // Only direct children of the event container are searched, and the text must match
        // exactly; idle() after the click lets the next screen start.
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.event_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            TextView tv = (TextView) row.findViewById(R.id.tv_select_event);
            if (tv != null && text.equals(tv.getText().toString())) {
                row.performClick();
                SignInHelper.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
