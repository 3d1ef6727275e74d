package com.lorrovik.shipcsx.activity.fgm.ingate;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static com.lorrovik.shipcsx.activity.fgm.FGMTestSupport.firstEditText;
import static com.lorrovik.shipcsx.activity.fgm.ingate.XGateVisitsHelper.*;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.idle;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.idleUntil;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.type;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.waitForNext;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.waitForNextController;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalAddIngateActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalAddOutgateActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateTerminalPageActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.FGMPopupDataModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The driver's in-gate visits, from the XGate landing page. */
@RunWith(RobolectricTestRunner.class)
public class InGateJobTest {

    private InGateListActivity openList() throws Exception {
        // The list is reached from the landing page; callers get it only once its adapter holds at
        // least one visit, so they can tap rows by predicate at once.
        FGMLandingPageActivity landing = openLanding();
        openPlanningEntry(landing, R.id.tv_in_gate);
        InGateListActivity list = waitForNext(landing, InGateListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_gatelist);
        // The visits arrive after the screen opens, so the count is polled through idleUntil
        // rather than read once.
        idleUntil(() -> lv.getAdapter().getCount() > 0);
        return list;
    }

    /** "Create new" and the equipment type picked in the type dialog. */
    private <T extends Activity> T create(InGateListActivity list, int typeId, Class<T> screen) {
        // The type dialog is the latest dialog after "Create new"; idle() lets it show before it
        // is fetched and the wanted equipment type is clicked.
        list.findViewById(R.id.tv_create_new).performClick();
        idle();
        Dialog type = ShadowDialog.getLatestDialog();
        type.findViewById(typeId).performClick();
        // The screen class is a parameter, so the same helper serves the container, trailer and
        // chassis-only screens. It then waits for the getTerminalList request and for a non-empty
        // terminal label, so callers start with a terminal already shown.
        T create = waitForNext(list, screen);
        waitForRequest("getTerminalList");
        idleUntil(() -> text(create, R.id.tv_select_terminal).length() > 0);
        return create;
    }

    /**
     * A container visit with a changed terminal, one seal, a chassis and one chassis defect. The
     * submitted JSON must carry terminal ATLFB, the seal list ["SL246"] and defect id 4102, and
     * the confirmation must echo every value typed.
     */
    @Test
    public void createContainerVisit() throws Exception {
        InGateListActivity list = openList();
        CreateInGateContainerActivity create = create(list, R.id.tv_container, CreateInGateContainerActivity.class);
        // The only favourite terminal is picked at first; the driver picks another.
        assertEquals("CHICAGO 59TH STREET", text(create, R.id.tv_select_terminal));
        create.findViewById(R.id.rl_terminal).performClick();
        InGateSelectTerminalListActivity terminals = waitForNext(create, InGateSelectTerminalListActivity.class);
        // The row is found by its TerminalModel item rather than by position, so the test does not
        // depend on the order of terminals.
        tapRow(terminals, R.id.lv_terminal, (Object t) -> t instanceof TerminalModel
                && "ATLFB".equals(((TerminalModel) t).getTerminalId()));
        // Picking a row finishes the terminal list; the result is then passed back with the list's
        // own intent, which is what makes the create screen show the new terminal.
        assertTrue(terminals.isFinishing());
        shadowOf(create).receiveResult(terminals.getIntent(), Activity.RESULT_OK, null);
        assertEquals("ATLANTA FAIRBURN", text(create, R.id.tv_select_terminal));

        type(create, R.id.et_equipmement_initial, "TCLU");
        type(create, R.id.et_equipmement_number, "246800");
        // The container is marked loaded before the seal is typed, and the seal goes into the
        // first EditText of the seals container.
        create.findViewById(R.id.tv_btn_load).performClick();
        firstEditText(create.findViewById(R.id.seals_container)).setText("SL246");
        type(create, R.id.et_chassis_initial, "TSXZ");
        type(create, R.id.et_chassis_number, "135790");
        markBrokenLight(create);

        // Reaching the confirmation screen shows that submitVisit was recorded, so lastParameters
        // is read only after waitForNext returns.
        create.findViewById(R.id.tv_next).performClick();
        InGateCreateVisitConfirmationActivity confirm = waitForNext(create, InGateCreateVisitConfirmationActivity.class);
        String sent = lastParameters("submitVisit");
        assertTrue(sent, sent.contains("\"terminalId\":\"ATLFB\"") && sent.contains("\"seal\":[\"SL246\"]")
                && sent.contains("\"id\":\"4102\""));
        assertEquals("Your in-gate visit has been created.", text(confirm, R.id.tv_confirmation_message));
        assertEquals("TCLU 246800", text(confirm, R.id.tv_equipment_id_value));
        assertEquals("SL246", text(confirm, R.id.tv_seal_value));
        assertEquals("TSXZ 135790", text(confirm, R.id.tv_chassis_id_value));
        // The defects value is compared trimmed, so spacing around the label text does not matter.
        assertEquals("Broken light", text(confirm, R.id.tv_chassis_defects_value).trim());
        assertEquals("ATLANTA FAIRBURN", text(confirm, R.id.tv_terminal_value));
        // Next on the confirmation leads back to the landing page.
        confirm.findViewById(R.id.tv_next).performClick();
        waitForNext(confirm, FGMLandingPageActivity.class);
    }

    /** Turns the chassis defects on and marks "Broken light" in the defect list. */
    private static void markBrokenLight(CreateInGateContainerActivity create) throws Exception {
        ((ToggleButton) create.findViewById(R.id.btn_notify_update)).setChecked(true);
        // Checking the toggle is what opens the defect list; that screen loads its codes after
        // opening, so the adapter is polled before a row is tapped.
        InGateDefectListActivity defects = waitForNext(create, InGateDefectListActivity.class);
        ListView dl = (ListView) defects.findViewById(R.id.lv_in_gate_defect_list);
        idleUntil(() -> dl.getAdapter().getCount() > 0);
        // The row is picked by the CodeModel description, not by position.
        tapRow(defects, R.id.lv_in_gate_defect_list, (com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel c)
                -> "Broken light".equals(c.getDescription()));
        defects.findViewById(R.id.tv_next).performClick();
        // Next finishes the defect list; its result is handed back so the create screen records
        // the defect, and idle() lets that handling run.
        shadowOf(create).receiveResult(defects.getIntent(), Activity.RESULT_OK, null);
        idle();
    }

    /** The defect list opened for a container (the mission's edit screen, no chassis) lists container codes. */
    @Test
    public void containerDefectListShowsContainerCodes() throws Exception {
        // openLanding runs first so that the app state set up on that path exists before the
        // defect screen is built on its own.
        openLanding();
        // The cache value decides which code set the defect list loads; with "CONTAINER" the first
        // row must read "4419 - Door".
        CacheManager.getInstance().putToCache("CREATE_IN_GATE_TO_DEFECT_LIST", "CONTAINER");
        // setup() runs the activity through create, start and resume without any create screen in
        // front of it.
        InGateDefectListActivity defects = Robolectric.buildActivity(InGateDefectListActivity.class).setup().get();
        ListView dl = (ListView) defects.findViewById(R.id.lv_in_gate_defect_list);
        idleUntil(() -> dl.getAdapter().getCount() > 0);
        assertEquals("4419 - Door", ((CodeModel) dl.getAdapter().getItem(0)).getDescription());
    }

    @Test
    public void chassisDefectsAreSentAgainAfterARefusedId() throws Exception {
        // The first try uses ABCU 999999, which the server answers as not found. After the id is
        // corrected, validateVisit must again carry defect id 4102, so the marked defects outlast
        // a refused validation.
        InGateListActivity list = openList();
        CreateInGateContainerActivity create = create(list, R.id.tv_container, CreateInGateContainerActivity.class);
        type(create, R.id.et_equipmement_initial, "ABCU");
        type(create, R.id.et_equipmement_number, "999999");
        type(create, R.id.et_chassis_initial, "TSXZ");
        type(create, R.id.et_chassis_number, "135790");
        markBrokenLight(create);
        create.findViewById(R.id.tv_next).performClick();
        // The refusal comes from the server answer, so the flag text is polled rather than read
        // after one idle.
        idleUntil(() -> text(create, R.id.tv_in_gate_flags).equals("Equipment was not found at the terminal."));

        // The driver corrects the container id and sends again.
        type(create, R.id.et_equipmement_initial, "TCLU");
        type(create, R.id.et_equipmement_number, "246800");
        create.findViewById(R.id.tv_next).performClick();
        waitForNext(create, InGateCreateVisitConfirmationActivity.class);
        // lastParameters returns the latest validateVisit call, here the second try with TCLU
        // 246800.
        assertTrue(lastParameters("validateVisit"), lastParameters("validateVisit").contains("\"id\":\"4102\""));
    }

    @Test
    public void createTrailerAndChassisVisits() throws Exception {
        // A trailer visit and then a chassis-only visit are created from the same list, and
        // create() opens the type dialog again for the second. The submitted equipmentType must be
        // "TRAILER", then "CHASSIS ONLY".
        InGateListActivity list = openList();
        CreateInGateTrailerActivity trailer = create(list, R.id.tv_trailer, CreateInGateTrailerActivity.class);
        type(trailer, R.id.et_equipmement_initial, "XTRA");
        type(trailer, R.id.et_equipmement_number, "100200");
        trailer.findViewById(R.id.tv_btn_load).performClick();
        firstEditText(trailer.findViewById(R.id.seals_container)).setText("SL555");
        trailer.findViewById(R.id.tv_next).performClick();
        InGateCreateVisitConfirmationActivity confirm = waitForNext(trailer, InGateCreateVisitConfirmationActivity.class);
        assertEquals("XTRA 100200", text(confirm, R.id.tv_equipment_id_value));
        assertEquals("SL555", text(confirm, R.id.tv_seal_value));
        assertTrue(lastParameters("submitVisit").contains("\"equipmentType\":\"TRAILER\""));

        // The list activity from before the trailer confirmation is reused; a chassis-only visit
        // gets no seal, chassis or defect inputs.
        CreateInGateChassisActivity chassis = create(list, R.id.tv_chassis_only, CreateInGateChassisActivity.class);
        type(chassis, R.id.et_equipmement_initial, "CSXZ");
        type(chassis, R.id.et_equipmement_number, "112233");
        chassis.findViewById(R.id.tv_next).performClick();
        confirm = waitForNext(chassis, InGateCreateVisitConfirmationActivity.class);
        assertEquals("CSXZ 112233", text(confirm, R.id.tv_equipment_id_value));
        assertTrue(lastParameters("submitVisit").contains("\"equipmentType\":\"CHASSIS ONLY\""));
    }

    @Test
    public void visitDetailsAndCancel() throws Exception {
        // Visit IG1001 is opened, its details are checked, and it is deleted. The positive button
        // of the confirm dialog sends cancelVisit with the visit id, and the details screen then
        // finishes.
        InGateListActivity list = openList();
        tapRow(list, R.id.lv_gatelist, (VisitModel v) -> "IG1001".equals(v.getId()));
        InGateDetailsActivity details = waitForNext(list, InGateDetailsActivity.class);
        waitForRequest("getVisitDetails");
        // The details fill after getVisitDetails answers, so fields are read only once the
        // equipment id is non-empty.
        idleUntil(() -> text(details, R.id.tv_equip_id).length() > 0);
        assertEquals("CSXU 123456", text(details, R.id.tv_equip_id));
        assertEquals("SL100", text(details, R.id.tv_ingate_seal_value));
        assertEquals("CSXZ 654321", text(details, R.id.tv_ingate_chassis_id_value));
        assertEquals("Hazmat placard required at gate", text(details, R.id.tv_flags_value).trim());
        details.findViewById(R.id.tv_delete).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The cancel is sent only from the dialog's positive button; waitForRequest's result must
        // name IG1001.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitForRequest("cancelVisit").contains("IG1001"));
        idleUntil(details::isFinishing);
    }

    @Test
    public void invalidEquipmentIdAndUnknownEquipmentRefused() throws Exception {
        // Two refusals. Initial CSXT is refused on the screen with the invalid container initial
        // message, and no validateVisit call is recorded. ABCU 999999 passes that check but
        // validateVisit answers not found, and submitVisit is never sent.
        InGateListActivity list = openList();
        CreateInGateContainerActivity create = create(list, R.id.tv_container, CreateInGateContainerActivity.class);
        type(create, R.id.et_equipmement_initial, "CSXT");
        type(create, R.id.et_equipmement_number, "123456");
        create.findViewById(R.id.tv_next).performClick();
        idle();
        assertEquals(create.getString(R.string.fgm_invalid_container_initial_message), text(create, R.id.tv_in_gate_flags));
        // parameters lists every recorded call of the procedure, so an empty list proves no
        // request went out.
        assertTrue(parameters("validateVisit").isEmpty());

        type(create, R.id.et_equipmement_initial, "ABCU");
        type(create, R.id.et_equipmement_number, "999999");
        create.findViewById(R.id.tv_next).performClick();
        waitForRequest("validateVisit");
        idleUntil(() -> text(create, R.id.tv_in_gate_flags).equals("Equipment was not found at the terminal."));
        assertTrue(parameters("submitVisit").isEmpty());
    }

    /**
     * Go to terminal, pre-planned in-gate visits of the terminal picked: a loaded container without
     * a seal is sent to its edit screen, which holds Next until a seal is typed; a trailer of
     * unknown size asks for it (equipment size dialog) before the out-gate step.
     */
    @Test
    public void preplannedVisitsForAMission() throws Exception {
        // The go-to-terminal path starts from the landing page; both terminal and SCAC lists must
        // be cached before the terminal field is tapped.
        FGMLandingPageActivity landing = openLanding();
        landing.findViewById(R.id.tv_go_to_terminal).performClick();
        ActivityController<GoToTerminalLandingPageActivity> gttC = waitForNextController(landing, GoToTerminalLandingPageActivity.class);
        GoToTerminalLandingPageActivity gtt = gttC.get();
        idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_OUT_GATE_TERMINAL_LIST") != null
                && CacheManager.getInstance().getFromCache("FGM_SCACS_LIST") != null);
        gtt.findViewById(R.id.tv_terminal).performClick();
        OutGateTerminalPageActivity terminals = waitForNext(gtt, OutGateTerminalPageActivity.class);
        tapRow(terminals, R.id.lv_terminal, (TerminalDetailModel t) -> "JAXNT".equals(t.getTerminalId()));
        // The terminal is picked on another screen with no result handed back, so the controller's
        // pause and resume lets the go-to-terminal screen take up the pick before Next.
        gttC.pause().resume();
        gtt.findViewById(R.id.tv_next).performClick();
        GoToTerminalAddIngateActivity addIn = waitForNext(gtt, GoToTerminalAddIngateActivity.class);
        addIn.findViewById(R.id.tv_pre_planned_visit).performClick();
        InGateListActivity list = waitForNext(addIn, InGateListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_gatelist);
        idleUntil(() -> lv.getAdapter().getCount() > 0);
        // The approved-visit request must carry the picked terminal JAXNT.
        assertTrue(lastParameters("getApprovedVisits").contains("\"terminalId\":\"JAXNT\""));

        // IG1004 is a loaded container without a seal: it opens the edit screen with the
        // missing-seal flag, and Next stays disabled until a seal is typed.
        tapRow(list, R.id.lv_gatelist, (VisitModel v) -> "IG1004".equals(v.getId()));
        CreateInGateContainerActivity edit = waitForNext(list, CreateInGateContainerActivity.class);
        assertEquals(edit.getString(R.string.fgm_equipment_without_seals_error), text(edit, R.id.tv_in_gate_flags).trim());
        assertFalse(edit.findViewById(R.id.tv_next).isEnabled());
        firstEditText(edit.findViewById(R.id.seals_container)).setText("SL600");
        assertTrue(edit.findViewById(R.id.tv_next).isEnabled());

        // IG1005 is a trailer of unknown size; the test waits for a shown dialog that holds the
        // size input before casting it.
        tapRow(list, R.id.lv_gatelist, (VisitModel v) -> "IG1005".equals(v.getId()));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_size_1) != null);
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.fgm_equipment_size_popup_label_trailer_size), text(size, R.id.tv_heading_1));
        // The negative button is disabled until a size is picked and serves as the confirm; after
        // "53" is picked it sends updateEquipmentSize with length "53", then the out-gate step
        // opens.
        assertFalse(size.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        size.findViewById(R.id.tv_input_size_1).performClick();
        idle();
        // The size choices open as a second dialog on top; after its "53" row is tapped, the first
        // dialog's label reads "53 Ft.".
        tapRow(ShadowDialog.getLatestDialog(), R.id.lv_list_items, (FGMPopupDataModel m) -> "53".equals(m.getName()));
        assertEquals("53 Ft.", text(size, R.id.tv_input_size_1));
        size.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitForRequest("updateEquipmentSize").contains("\"length\":\"53\""));
        waitForNext(list, GoToTerminalAddOutgateActivity.class);
    }
}
