package com.lorrovik.shipcsx.activity.fgm.outgate;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static com.lorrovik.shipcsx.activity.fgm.ingate.XGateVisitsHelper.*;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.idle;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.idleUntil;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.type;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.waitForNext;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.waitForNextController;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The driver's out-gate visits, from the XGate landing page. */
@RunWith(RobolectricTestRunner.class)
public class OutGateJobTest {

    /**
     * Returns the list only once its ListView has an adapter, since the adapter is null until the
     * screen sets it and tests tap rows straight after this returns.
     */
    private OutGateListVisitPageActivity openList() throws Exception {
        FGMLandingPageActivity landing = openLanding();
        // R.id.tv_out_gate picks the out-gate entry; if any other screen starts next, waitForNext
        // fails on the class name.
        openPlanningEntry(landing, R.id.tv_out_gate);
        OutGateListVisitPageActivity list = waitForNext(landing, OutGateListVisitPageActivity.class);
        idleUntil(() -> ((ListView) list.findViewById(R.id.lv_visits)).getAdapter() != null);
        return list;
    }

    /** "Create new" and a container; the favourite terminal is picked once the terminals come. */
    private ActivityController<OutGateCreateVisitActivity> createContainer(OutGateListVisitPageActivity list) {
        list.findViewById(R.id.tv_create_new).performClick();
        idle();
        // The tap shows a dialog to choose the kind of visit; idle has run the click's posted
        // work, so the latest dialog is that one.
        Dialog type = ShadowDialog.getLatestDialog();
        type.findViewById(R.id.tv_container).performClick();
        // The controller is kept, not just the activity, so a test can pause and resume the form
        // after a screen it started has finished.
        ActivityController<OutGateCreateVisitActivity> createC = waitForNextController(list, OutGateCreateVisitActivity.class);
        // The terminal label can only change after the getTerminalList call comes back, so the
        // test waits for that request before it waits for the label text.
        waitForRequest("getTerminalList");
        idleUntil(() -> text(createC.get(), R.id.tv_terminal).equals("CHICAGO 59TH STREET"));
        return createC;
    }

    /**
     * Picks a terminal other than the default, fills in known equipment and submits, then checks
     * both the submitted request and the confirmation screen.
     */
    @Test
    public void createOutGateVisit() throws Exception {
        OutGateListVisitPageActivity list = openList();
        ActivityController<OutGateCreateVisitActivity> createC = createContainer(list);
        OutGateCreateVisitActivity create = createC.get();

        create.findViewById(R.id.tv_terminal).performClick();
        OutGateTerminalPageActivity terminals = waitForNext(create, OutGateTerminalPageActivity.class);
        tapRow(terminals, R.id.lv_terminal, (TerminalDetailModel t) -> "ATLFB".equals(t.getTerminalId()));
        // Choosing a row must close the picker; the form only shows the choice when it comes back
        // to the front.
        assertTrue(terminals.isFinishing());
        // Robolectric does not return to the form by itself; pausing and resuming it runs its
        // resume code, and the new terminal must show after that for the next check to pass.
        createC.pause().resume();
        assertEquals("ATLANTA FAIRBURN", text(create, R.id.tv_terminal));

        type(create, R.id.et_pick_up_number_equipment_known, "PU8642");
        type(create, R.id.et_equipmement_initial_known, "TGHU");
        type(create, R.id.et_equipmement_number_known, "864200");
        // Checking that Next is enabled first gives a clear failure here, instead of a timeout
        // later in waitForNext.
        assertTrue(create.findViewById(R.id.tv_next).isEnabled());
        create.findViewById(R.id.tv_next).performClick();
        OutGateCreateVisitConfirmationActivity confirm = waitForNext(create, OutGateCreateVisitConfirmationActivity.class);
        // lastParameters gives the text of the latest submitVisit request; the JSON pieces are
        // matched as text, so field order does not matter but exact quoting does.
        String sent = lastParameters("submitVisit");
        // The sent text is the failure message, so a failing run shows what was actually
        // submitted.
        assertTrue(sent, sent.contains("\"terminalId\":\"ATLFB\"") && sent.contains("\"pickupNumber\":\"PU8642\""));
        assertEquals("Your out-gate visit has been created.", text(confirm, R.id.tv_confirmation_message));
        // The equipment id shows as the initial and number with one space between them: TGHU and
        // 864200 give TGHU 864200.
        assertEquals("TGHU 864200", text(confirm, R.id.tv_equipment_id_value));
        assertEquals("PU8642", text(confirm, R.id.tv_pickup_value));
        assertEquals("ATLANTA FAIRBURN", text(confirm, R.id.tv_terminal_value));
    }

    @Test
    public void visitDetailAndDelete() throws Exception {
        OutGateListVisitPageActivity list = openList();
        // The visit is chosen by its model id, so its row position in the list does not matter.
        tapRow(list, R.id.lv_visits, (VisitModel v) -> "OG2002".equals(v.getId()));
        OutGateDetailPageActivity detail = waitForNext(list, OutGateDetailPageActivity.class);
        waitForRequest("getVisitDetails");
        // Only the equipment id is waited for; the other fields are asserted straight after, so
        // they are expected to be filled in the same pass.
        idleUntil(() -> text(detail, R.id.tv_equipment_id).length() > 0);
        assertEquals("HLXU 778899", text(detail, R.id.tv_equipment_id));
        assertEquals("PU9911", text(detail, R.id.tv_pickUpNo));
        assertEquals("ATLANTA FAIRBURN", text(detail, R.id.tv_terminal));
        // trim() makes the check ignore whitespace before or after the shown text.
        assertEquals("Customs hold on container", text(detail, R.id.tv_way_bill).trim());
        detail.findViewById(R.id.tv_delete).performClick();
        // Idling lets the click show its confirmation alert before the alert is fetched as the
        // latest one.
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancel request's text must contain the id of the visit that was tapped.
        assertTrue(waitForRequest("cancelVisit").contains("OG2002"));
        // The screen is expected to close once the cancel call has come back, so the test idles
        // until it is finishing.
        idleUntil(detail::isFinishing);
    }

    /**
     * Checking the equipment-id box lets the form go on with only a pick-up number; the test
     * expects no local error and a validateVisit call that carries that number.
     */
    @Test
    public void pickUpWithEquipmentIdUnknownIsSent() throws Exception {
        OutGateCreateVisitActivity create = createContainer(openList()).get();
        // The equipment id is marked unknown, so the initial and number fields are left empty.
        create.findViewById(R.id.checkBoxEquipmentId).performClick();
        type(create, R.id.et_pick_up_number_equipment_known, "PU8642");
        create.findViewById(R.id.tv_next).performClick();
        idle();
        // An empty error text means the local checks passed.
        assertEquals("", text(create, R.id.tv_error_msg));
        assertTrue(waitForRequest("validateVisit").contains("\"pickupNumber\":\"PU8642\""));
    }

    /**
     * Covers two refusals: local checks stop malformed input before any call is made, and the
     * validateVisit answer stops unknown equipment before any submit.
     */
    @Test
    public void invalidInputAndUnknownEquipmentRefused() throws Exception {
        OutGateCreateVisitActivity create = createContainer(openList()).get();
        type(create, R.id.et_pick_up_number_equipment_known, "PU-86");
        type(create, R.id.et_equipmement_initial_known, "TGHU");
        // 86A contains a letter, so the equipment number is malformed as well as the pick-up
        // number.
        type(create, R.id.et_equipmement_number_known, "86A");
        create.findViewById(R.id.tv_next).performClick();
        idle();
        // Both errors show together on separate lines, the pick-up number error first.
        assertEquals(create.getString(R.string.fgm_outgate_error_invalid_pick_up_number) + "\n"
                + create.getString(R.string.fgm_outgate_error_invalid_equipment_id), text(create, R.id.tv_error_msg));
        assertTrue(parameters("validateVisit").isEmpty());

        type(create, R.id.et_pick_up_number_equipment_known, "PU1");
        type(create, R.id.et_equipmement_initial_known, "ABCU");
        type(create, R.id.et_equipmement_number_known, "999999");
        create.findViewById(R.id.tv_next).performClick();
        waitForRequest("validateVisit");
        // The error text comes from the validateVisit answer, so the test waits for it after the
        // request is logged.
        idleUntil(() -> text(create, R.id.tv_error_msg).equals("Equipment was not found at the terminal."));
        // A refused validation must not be followed by a submitVisit call.
        assertTrue(parameters("submitVisit").isEmpty());
    }
}
