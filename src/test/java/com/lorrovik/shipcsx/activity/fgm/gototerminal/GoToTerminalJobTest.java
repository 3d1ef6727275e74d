/*
 * Robolectric tests that walk a driver through the XGate Go to Terminal screens. Each test signs
 * in a different driver, and the driver decides which screen XGate opens first: the landing page,
 * an in-progress instruction step, a fast gate pass or a finished mission. Results are checked in
 * three places: the text shown on the resulting screen, the parameters StandInServer recorded for
 * a named request, and entries in the CacheManager singleton. The private helpers chain in a fixed
 * order: sign in, open XGate from Tools, accept the usage policy, then follow
 * FGMTestSupport.nextScreen from the screen that was just left.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMTestSupport;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.CreateInGateContainerActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateCreateVisitActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.notification.MqttCallbackHandler;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A driver's mission to a terminal, from the XGate entry of the Tools menu: create it (in-gate
 * and out-gate equipment, review, fast gate pass), follow the terminal's instructions to the
 * out-gate, swap the out-gate container, and the screens of a refused, stopped or finished mission.
 */
@RunWith(RobolectricTestRunner.class)
public class GoToTerminalJobTest {

    /**
     * Runs before every test, so each flow starts from the same static state.
     */
    @Before
    public void setUp() {
        FGMTestSupport.grantLocation();
        // This flag is static on the pass activity. A value set by an earlier test would still be
        // there unless it is reset to false here.
        GoToTerminalFastGatePassActivity.isFromFailToDeckTimeOut = false;
    }

    /**
     * Full creation path for DRIVER01: pick a trucking company, then build the in-gate leg, the
     * out-gate leg, review, submit, and finally delete the mission.
     */
    @Test
    public void driverCreatesMissionAndGetsFastGatePass() throws Exception {
        GoToTerminalLandingPageActivity start = openGoToTerminal();
        assertEquals("CHICAGO 59TH STREET", text(start, R.id.tv_terminal));
        assertEquals("Acme Trucking", text(start, R.id.tv_trucking_company));
        // Tapping the company name opens the SCAC list. Picking an entry there is what later sends
        // "SCAC":"BLUL" in submitMission.
        start.findViewById(R.id.tv_trucking_company).performClick();
        GoToTerminalSCACPageActivity scacs = FGMTestSupport.nextScreen(start, GoToTerminalSCACPageActivity.class);
        ListView companies = scacs.findViewById(R.id.lv_terminal);
        // Clicks position 1, the second entry, with no row view and an id of 1. The list screen
        // then finishes itself rather than starting a new screen.
        companies.performItemClick(null, 1, 1);
        assertTrue(scacs.isFinishing());
        // The landing page only shows the new company after it is paused and resumed, because the
        // list screen finishing does not re-run its onResume here.
        resume(start);
        assertEquals("Blue Line Cartage", text(start, R.id.tv_trucking_company));

        // Uses number 240101 and chassis CSXZ 240102, marked loaded. Next is not pressed yet, so
        // the seal can be typed first.
        CreateInGateContainerActivity inGate = createInGateContainer(start, "MSCU");
        FGMTestSupport.firstEditText(inGate.findViewById(R.id.seals_container)).setText("SL2401");
        // Next triggers a lookup that ends in a size dialog. The wait stops only once that dialog
        // holds its size field, not at the first dialog seen.
        inGate.findViewById(R.id.tv_next).performClick();
        // The terminal has no size for the container: the driver picks 45 ft.
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_input_size_1) != null);
        // Kept in a local variable because opening the size list makes a different dialog the
        // latest one. The negative button below must belong to this first dialog.
        AlertDialog size = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        size.findViewById(R.id.tv_input_size_1).performClick();
        ListView sizes = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_list_items);
        // Passes the adapter's own row view for position 3, so the click handler gets a real row
        // to read. That row is the 45 ft choice the review screen shows later.
        sizes.performItemClick(sizes.getAdapter().getView(3, null, sizes), 3, 3);
        size.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Closing the size dialog lets the in-gate step hand over to the out-gate step.
        GoToTerminalAddOutgateActivity addOutGate = FGMTestSupport.nextScreen(inGate, GoToTerminalAddOutgateActivity.class);
        OutGateCreateVisitActivity outGate = createOutGateContainer(addOutGate, "TTNU", "445566", "PU7788");
        outGate.findViewById(R.id.tv_next).performClick();
        GoToTerminalReviewActivity review = FGMTestSupport.nextScreen(outGate, GoToTerminalReviewActivity.class);
        // The review screen's text is gathered into one string. It is also the assertion message,
        // so a failure prints the whole screen.
        String reviewed = FGMTestSupport.texts(review);
        assertTrue(reviewed, reviewed.contains("MSCU 240101") && reviewed.contains("45") && reviewed.contains("SL2401")
                && reviewed.contains("TTNU 445566") && reviewed.contains("PU7788"));
        review.findViewById(R.id.tv_next).performClick();

        GoToTerminalFastGatePassActivity pass = FGMTestSupport.nextScreen(review, GoToTerminalFastGatePassActivity.class);
        assertEquals("M2401", text(pass, R.id.tv_mission_id_value));
        assertEquals("XGM2401", text(pass, R.id.tv_bar_code_number));
        assertEquals(pass.getString(R.string.fgm_gototerminal_fastgatepass_mission_ingate_message),
                text(pass, R.id.tv_mission_type_message));
        // submitMission must carry the SCAC picked earlier, together with the in-gate and out-gate
        // ids IG2401 and OG2001.
        String sent = lastParameters("submitMission");
        assertTrue(sent, sent.contains("\"SCAC\":\"BLUL\"") && sent.contains("\"id\":\"IG2401\"") && sent.contains("\"id\":\"OG2001\""));

        // The driver drops the mission: back to the XGate landing page.
        pass.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FGMTestSupport.nextScreen(pass, FGMLandingPageActivity.class);
        assertTrue(lastParameters("deleteMission").contains("M2401"));
        // A successful delete also clears the cached submit-mission response.
        assertEquals(null, CacheManager.getInstance().getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL"));
    }

    /**
     * Same in-gate helper, but the number 240101 is overwritten before Next. The terminal's reply
     * then comes from CSXU 123456.
     */
    @Test
    public void inGateWithNonBlockingFlagGoesOnToOutGate() throws Exception {
        CreateInGateContainerActivity inGate = createInGateContainer(openGoToTerminal(), "CSXU");
        // The terminal answers for CSXU 123456 with a Hazmat flag that does not block.
        ((EditText) inGate.findViewById(R.id.et_equipmement_number)).setText("123456");
        FGMTestSupport.firstEditText(inGate.findViewById(R.id.seals_container)).setText("SL100");
        inGate.findViewById(R.id.tv_next).performClick();
        // The test passes as long as the flow reaches Add Out-Gate, which shows the flag did not
        // stop it.
        FGMTestSupport.nextScreen(inGate, GoToTerminalAddOutgateActivity.class);
    }

    /**
     * DRIVER02 already has a mission in progress, so XGate opens straight on the instruction
     * screen and not the landing page.
     */
    @Test
    public void driverAtTerminalMarksDefectsAndIsReadyForOutGate() throws Exception {
        GoToTerminalInstructionActivity instructions = enterXGate("DRIVER02", GoToTerminalInstructionActivity.class);
        assertTrue(FGMTestSupport.texts(instructions).contains("DROP CSXU 123456 AT ROW 12 SPOT 4"));
        // Next advances to the out-gate instruction on the same activity. That is why the same
        // instance is checked again.
        instructions.findViewById(R.id.tv_next).performClick();
        assertTrue(FGMTestSupport.texts(instructions).contains("PICK UP TTNU 445566 AT ROW 3 SPOT 9"));
        // The terminal takes revenue empties: the empty's pick-up number can still be changed.
        EditText pickUp = instructions.findViewById(R.id.et_pickup_no);
        assertEquals(View.VISIBLE, pickUp.getVisibility());
        assertEquals("PU7788", pickUp.getText().toString());
        // No substitute: the driver takes the container as instructed.
        instructions.findViewById(R.id.deconfirm_swap_btn).performClick();

        // A controller is kept, not just the activity, so the ready screen can be paused and
        // resumed after the defect screens finish.
        ActivityController<GoToTerminalReadyForOutGateActivity> readyScreen =
                FGMTestSupport.next(instructions, GoToTerminalReadyForOutGateActivity.class);
        GoToTerminalReadyForOutGateActivity ready = readyScreen.get();
        // Waits until the cached submit-mission response exists and holds a container defect list.
        // Opening the defects toggle before that would find no list.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL") != null
                && ((com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel) CacheManager
                .getInstance().getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL")).getContainerDefectList() != null);
        ready.findViewById(R.id.toogleContainerDefects).performClick();
        ActivityController<GoToTerminalMarkDefectsListActivity> sides = FGMTestSupport.next(ready, GoToTerminalMarkDefectsListActivity.class);
        ListView views = sides.get().findViewById(R.id.listview_defects_position);
        // Picks the first side in the list, which leads to the front view, passing a real row view
        // again.
        views.performItemClick(views.getAdapter().getView(0, null, views), 0, 0);
        GoToTerminalMarkDefectsViewActivity front = FGMTestSupport.nextScreen(sides.get(), GoToTerminalMarkDefectsViewActivity.class);
        front.findViewById(R.id.tv_hot_spot_1).performClick();
        // The hot spot opens a dialog. Choosing its Bent layout records the defect that later
        // appears in updateMidMission.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBent).performClick();
        front.findViewById(R.id.tv_next).performClick();
        // Each earlier screen is paused and resumed by hand as the later one finishes, so it runs
        // onResume again and re-reads the marked defect.
        sides.pause().resume();
        sides.get().findViewById(R.id.tv_next).performClick();
        readyScreen.pause().resume();
        SignInHelper.idle();
        // One marked defect shows up as the count string formatted with 1.
        assertEquals(ready.getString(R.string.fgm_gototerminal_container_defect_select, 1),
                text(ready, R.id.tv_container_defects_count));

        ((EditText) ready.findViewById(R.id.et_chassis_initial)).setText("CSXZ");
        ((EditText) ready.findViewById(R.id.et_chassis_number)).setText("445567");
        // With the chassis filled in, Next completes the out-gate check. The pass then switches to
        // its out-gate message.
        ready.findViewById(R.id.tv_next).performClick();
        GoToTerminalFastGatePassActivity pass = FGMTestSupport.nextScreen(ready, GoToTerminalFastGatePassActivity.class);
        assertEquals(pass.getString(R.string.fgm_gototerminal_fastgatepass_mission_outgate_message),
                text(pass, R.id.tv_mission_type_message));
        String sent = lastParameters("updateMidMission");
        // The request must hold the check status, the defect Bent, and the damage code Nose.
        assertTrue(sent, sent.contains("OUTGATE_CHECK_COMPLETED") && sent.contains("\"defect\":\"Bent\"")
                && sent.contains("\"damageCode\":\"Nose\""));
    }

    /**
     * DRIVER02 again, this time choosing to swap the out-gate container instead of taking the one
     * instructed.
     */
    @Test
    public void driverSwapsOutGateContainer() throws Exception {
        GoToTerminalInstructionActivity instructions = enterXGate("DRIVER02", GoToTerminalInstructionActivity.class);
        instructions.findViewById(R.id.tv_next).performClick();
        instructions.findViewById(R.id.confirm_swap_btn).performClick();
        // The swap dialog offers equipment kinds, and tv_container opens the swap screen for a
        // container.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_container).performClick();
        GoToTerminalSwapEquipmentActivity swap = FGMTestSupport.nextScreen(instructions, GoToTerminalSwapEquipmentActivity.class);
        // The swap screen starts with the instructed container number 445566, and the driver
        // changes it to 445577.
        assertEquals("445566", ((EditText) swap.findViewById(R.id.et_equipmement_number_known)).getText().toString());
        ((EditText) swap.findViewById(R.id.et_equipmement_number_known)).setText("445577");
        // A chassis number has at most six digits: the chassis id is refused, then left out.
        ((EditText) swap.findViewById(R.id.et_chassis_initial)).setText("CSXZ");
        ((EditText) swap.findViewById(R.id.et_chassis_number)).setText("4455671");
        swap.findViewById(R.id.tv_next).performClick();
        // The seven-digit chassis number 4455671 is rejected. The error appears on the same
        // screen, and the swap screen stays open.
        assertEquals(swap.getString(R.string.fgm_outgate_error_invalid_chassis_id), text(swap, R.id.tv_error_msg));
        ((EditText) swap.findViewById(R.id.et_chassis_initial)).setText("");
        ((EditText) swap.findViewById(R.id.et_chassis_number)).setText("");
        // With both chassis fields empty, Next is accepted. An empty chassis id is not validated
        // the way a bad one is.
        swap.findViewById(R.id.tv_next).performClick();

        GoToTerminalInstructionActivity outGateStep = FGMTestSupport.nextScreen(swap, GoToTerminalInstructionActivity.class);
        // The instruction screen shows the new container as initial and number run together.
        assertTrue(FGMTestSupport.texts(outGateStep).contains("TTNU445577"));
        String sent = lastParameters("updateMidMission");
        // The swapped initial and number must appear side by side in the request body.
        assertTrue(sent, sent.contains("\"swapEquipmentInit\":\"TTNU\",\"swapEquipmentNumber\":\"445577\""));
    }

    /**
     * DRIVER03 holds a pass that needs driver assistance. The pass screen opens the error screen
     * on its own.
     */
    @Test
    public void refusedPassNeedsDriverAssistanceThenSealsAreEdited() throws Exception {
        // acceptPolicy is used directly, not enterXGate, because the pass controller is needed
        // later for pause and resume.
        ActivityController<GoToTerminalFastGatePassActivity> passScreen = FGMTestSupport.next(
                acceptPolicy(SignInHelper.signIn("DRIVER03")), GoToTerminalFastGatePassActivity.class);
        GoToTerminalErrorActivity assistance = FGMTestSupport.nextScreen(passScreen.get(), GoToTerminalErrorActivity.class);
        assertEquals(assistance.getString(R.string.fgm_gototerminal_driver_assistance), text(assistance, R.id.tv_module_name));
        assistance.findViewById(R.id.btn_done).performClick();
        // Done only finishes the assistance screen, which uncovers the pass.
        assertTrue(assistance.isFinishing());

        // Assistance given: the pass is valid for the in-gate again.
        passScreen.pause().resume();
        GoToTerminalFastGatePassActivity pass = passScreen.get();
        assertEquals(pass.getString(R.string.fgm_gototerminal_fastgatepass_mission_ingate_message),
                text(pass, R.id.tv_mission_type_message));
        pass.findViewById(R.id.btn_edit_seal_defect).performClick();
        GoToTerminalEditSealsDefectsActivity edit = FGMTestSupport.nextScreen(pass, GoToTerminalEditSealsDefectsActivity.class);
        EditText seal = FGMTestSupport.firstEditText(edit.findViewById(R.id.view_container_seals));
        assertEquals("SL100", seal.getText().toString());
        seal.setText("SL101");
        edit.findViewById(R.id.tv_next).performClick();
        // Saving is asynchronous, and the edit screen finishes only after it completes. So
        // updateMission is checked only once that has happened.
        SignInHelper.idleUntil(edit::isFinishing);
        assertTrue(lastParameters("updateMission").contains("\"seal\":[\"SL101\"]"));

        // The terminal refuses to delete this mission: the driver is told.
        passScreen.pause().resume();
        // After resuming, the pass shows the edited seal value.
        assertEquals("SL101", text(pass, R.id.tv_ingate_seals_value));
        pass.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failure arrives asynchronously as an alert message. String.valueOf turns a missing
        // message into the text "null", which never matches, so the wait keeps going.
        SignInHelper.idleUntil(() -> pass.getString(R.string.fgm_outgate_delete_mission_fail_message)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /**
     * A pushed fail-to-deck status for DRIVER04, arriving before XGate is opened.
     */
    @Test
    public void pushedFailToDeckShowsScanError() throws Exception {
        ToolsActivity tools = SignInHelper.signIn("DRIVER04");
        // The terminal's message arrives while the driver is on the Tools menu.
        new MqttCallbackHandler(tools).messageArrived("missions/DRIVER04", new MqttMessage(("{\"missionId\":\"M5004\","
                + "\"status\":\"FAILED_TO_DECK_ERROR\",\"description\":\"No spot to set the container down.\","
                + "\"errorCodeAndMsgList\":[{\"errorCode\":\"0720\",\"errorMessage\":\"No spot\"}]}").getBytes("UTF-8")));
        // After the push, accepting the policy leads straight to the scan error screen and not to
        // the landing page.
        GoToTerminalScanErrorActivity scanError = FGMTestSupport.nextScreen(acceptPolicy(tools), GoToTerminalScanErrorActivity.class);
        assertEquals(scanError.getString(R.string.fgm_gototerminal_fail_to_deck), text(scanError, R.id.tv_top_message));
        assertEquals("No spot to set the container down.", text(scanError, R.id.tv_detailed_message));
    }

    /**
     * DRIVER05's mission is already out-gated. XGate opens the complete screen, and there is no
     * cached submit response.
     */
    @Test
    public void outGatedMissionIsComplete() throws Exception {
        GoToTerminalMissionCompleteActivity complete = enterXGate("DRIVER05", GoToTerminalMissionCompleteActivity.class);
        assertEquals(null, CacheManager.getInstance().getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL"));
        complete.findViewById(R.id.btn_done).performClick();
        FGMTestSupport.nextScreen(complete, FGMLandingPageActivity.class);
    }

    /**
     * Opens the swap defects screen directly, with setup() running create, start and resume. The
     * cache key is set beforehand so the screen lists container codes.
     */
    @Test
    public void swapDefectListOfAContainerShowsContainerCodes() throws Exception {
        SignInHelper.signIn("DRIVER01");
        CacheManager.getInstance().putToCache("SWAP_DEFECT_LIST", "CONTAINER");
        GoToTerminalSwapDefectsActivity defects = Robolectric.buildActivity(GoToTerminalSwapDefectsActivity.class).setup().get();
        ListView list = defects.findViewById(R.id.lv_in_gate_defect_list);
        // The codes load asynchronously, so the test waits for at least one row before reading the
        // first one.
        SignInHelper.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("4419 - Door", ((CodeModel) list.getAdapter().getItem(0)).getDescription());
    }

    /**
     * Four checks that each stop the flow without submitting a visit.
     */
    @Test
    public void equipmentChecksStopTheMission() throws Exception {
        GoToTerminalLandingPageActivity start = openGoToTerminal();
        // A container initial ends in U.
        CreateInGateContainerActivity inGate = createInGateContainer(start, "MSCX");
        // MSCX breaks the rule that a container initial ends in U. The in-gate screen shows the
        // flag and stays open.
        inGate.findViewById(R.id.tv_next).performClick();
        assertEquals(inGate.getString(R.string.fgm_invalid_container_initial_message), text(inGate, R.id.tv_in_gate_flags));

        // Arriving bobtail, the driver cannot leave bobtail too.
        start.findViewById(R.id.tv_next).performClick();
        GoToTerminalAddIngateActivity addInGate = FGMTestSupport.nextScreen(start, GoToTerminalAddIngateActivity.class);
        addInGate.findViewById(R.id.tv_bobtail).performClick();
        GoToTerminalAddOutgateActivity addOutGate = FGMTestSupport.nextScreen(addInGate, GoToTerminalAddOutgateActivity.class);
        addOutGate.findViewById(R.id.tv_bobtail).performClick();
        // Choosing bobtail on both legs shows a warning on Add Out-Gate, not a new screen.
        assertEquals(addOutGate.getString(R.string.fgm_gototerminal_bobtail_warning_message), text(addOutGate, R.id.tv_error));

        // A pick-up number is letters and digits.
        OutGateCreateVisitActivity outGate = createOutGateContainer(addOutGate, "HLXU", "778899", "PU-99");
        outGate.findViewById(R.id.tv_next).performClick();
        // PU-99 contains a hyphen, so it fails the letters-and-digits rule for pick-up numbers.
        assertEquals(outGate.getString(R.string.fgm_outgate_error_invalid_pick_up_number), text(outGate, R.id.tv_error_msg));
        // The terminal holds this container: the blocking flag stops the mission.
        ((EditText) outGate.findViewById(R.id.et_pick_up_number_equipment_known)).setText("PU9911");
        outGate.findViewById(R.id.tv_next).performClick();
        // The hold text comes back asynchronously, so the test waits for it.
        SignInHelper.idleUntil(() -> text(outGate, R.id.tv_error_msg).contains("Customs hold on container"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No submitVisit request was recorded, which proves the blocking flag stopped the visit
        // before it was sent.
        assertEquals(0, StandInServer.parameters("submitVisit").size());
    }

    /** Signs DRIVER01 in, accepts the usage policy and opens Go to Terminal with its lists. */
    private static GoToTerminalLandingPageActivity openGoToTerminal() throws Exception {
        FGMLandingPageActivity landing = enterXGate("DRIVER01", FGMLandingPageActivity.class);
        landing.findViewById(R.id.tv_go_to_terminal).performClick();
        GoToTerminalLandingPageActivity start = FGMTestSupport.nextScreen(landing, GoToTerminalLandingPageActivity.class);
        // Returns only once the SCAC list is cached, so a test that opens the trucking company
        // list right away finds its entries.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_SCACS_LIST") != null);
        return start;
    }

    /** Signs the driver in and opens XGate from the Tools menu, accepting the usage policy. */
    private static <T extends android.app.Activity> T enterXGate(String driver, Class<T> expected) throws Exception {
        // The expected class must match the screen XGate opens for that driver's mission state,
        // such as FGMLandingPageActivity for DRIVER01.
        return FGMTestSupport.nextScreen(acceptPolicy(SignInHelper.signIn(driver)), expected);
    }

    /**
     * Returns the policy screen, because the screen opened after accepting is started from it.
     * Callers pass it on to nextScreen or next.
     */
    private static FGMUsagePolicyActivity acceptPolicy(ToolsActivity tools) {
        // Finds the Tools entry by its visible XGate label.
        SignInHelper.tapListEntry(tools, R.id.list_view, tools.getString(R.string.xgate));
        FGMUsagePolicyActivity policy = SignInHelper.waitForNext(tools, FGMUsagePolicyActivity.class);
        policy.findViewById(R.id.btn_accept).performClick();
        return policy;
    }

    /** From Go to Terminal: Next, create a new in-gate container (initial) 240101 on chassis CSXZ 240102, loaded. */
    private static CreateInGateContainerActivity createInGateContainer(GoToTerminalLandingPageActivity start, String initial) {
        // Ends after Load and before Next, so callers can still change the number or add seals.
        start.findViewById(R.id.tv_next).performClick();
        GoToTerminalAddIngateActivity addInGate = FGMTestSupport.nextScreen(start, GoToTerminalAddIngateActivity.class);
        addInGate.findViewById(R.id.tv_create_new).performClick();
        // Create New opens a chooser dialog. tv_container selects a container, not another kind of
        // equipment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_container).performClick();
        CreateInGateContainerActivity inGate = FGMTestSupport.nextScreen(addInGate, CreateInGateContainerActivity.class);
        ((EditText) inGate.findViewById(R.id.et_equipmement_initial)).setText(initial);
        ((EditText) inGate.findViewById(R.id.et_equipmement_number)).setText("240101");
        ((EditText) inGate.findViewById(R.id.et_chassis_initial)).setText("CSXZ");
        ((EditText) inGate.findViewById(R.id.et_chassis_number)).setText("240102");
        inGate.findViewById(R.id.tv_btn_load).performClick();
        return inGate;
    }

    /** From Add Out-Gate: create a new out-gate container with its pick-up number. */
    private static OutGateCreateVisitActivity createOutGateContainer(GoToTerminalAddOutgateActivity addOutGate, String initial,
            String number, String pickUp) {
        // The same chooser as the in-gate helper. Next is left to the caller, which may first
        // check or correct the pick-up number.
        addOutGate.findViewById(R.id.tv_create_new).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_container).performClick();
        OutGateCreateVisitActivity outGate = FGMTestSupport.nextScreen(addOutGate, OutGateCreateVisitActivity.class);
        ((EditText) outGate.findViewById(R.id.et_equipmement_initial_known)).setText(initial);
        ((EditText) outGate.findViewById(R.id.et_equipmement_number_known)).setText(number);
        ((EditText) outGate.findViewById(R.id.et_pick_up_number_equipment_known)).setText(pickUp);
        return outGate;
    }

    /**
     * Pauses and resumes through instrumentation so the activity's onResume runs again. It then
     * idles so any work started there finishes before assertions.
     */
    private static void resume(android.app.Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        SignInHelper.idle();
    }
}
