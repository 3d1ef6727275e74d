/*
 * Robolectric tests for the XGate other tools receipt screens: the receipt list, a receipt's
 * details with email to me, and the search by equipment id. openReceipts signs in, accepts the
 * usage policy and walks to the list, returning only once real rows are loaded. openSearch and
 * searchFindsOne build on that list. Requests are checked through StandInServer's recorded
 * parameters, and location is granted before every test.
 */
package com.lorrovik.shipcsx.activity.fgm.othertools;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMTestSupport;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * XGate other tools: the driver's J1 receipts, their search and a receipt's details.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherToolsJobTest {

    @Before
    public void setUp() {
        // Every test gets the grant from FGMTestSupport.grantLocation before any screen is opened.
        FGMTestSupport.grantLocation();
    }

    @Test
    public void driverOpensReceiptAndSearchesReceipts() throws Exception {
        ReceiptsListActivity list = openReceipts();
        ListView receipts = list.findViewById(R.id.lv_gatelist);
        String listed = FGMTestSupport.texts(list);
        assertTrue(listed, listed.contains("CSXU 111222") && listed.contains("TTNU 555666"));
        // Clicks position 0 with the view the adapter builds for it, so the first receipt listed
        // is opened.
        receipts.performItemClick(receipts.getAdapter().getView(0, null, receipts), 0, 0);
        OtherToolsReceiptsDetailsActivity receipt = FGMTestSupport.nextScreen(list, OtherToolsReceiptsDetailsActivity.class);
        // The receipt details load asynchronously; the wait ends when the equipment id is shown.
        SignInHelper.idleUntil(() -> FGMTestSupport.texts(receipt).contains("CSXU 111222"));
        String shown = FGMTestSupport.texts(receipt);
        assertTrue(shown, shown.contains("CHICAGO 59TH STREET") && shown.contains("SL010") && shown.contains("Acme Trucking"));
        receipt.findViewById(R.id.tv_other_tool_email_to_me).performClick();
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(receipt.getString(R.string.fgm_other_tools_J1receipts_mail_confirmation_message),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Tapping email to me shows a confirmation alert and sends emailJ1Information with the
        // registered email address.
        assertTrue(lastParameters("emailJ1Information").contains("\"registeredEmailAddress\":\"dana.driver@example.com\""));

        // The initial is typed in lower case but shown and sent as TTNU, so it is upper-cased
        // before the getJ1Information request.
        searchFindsOne(openSearch(list), "ttnu", "555666", "TTNU 555666");
        assertTrue(lastParameters("getJ1Information").contains("\"equipmentInitial\":\"TTNU\",\"equipmentNumber\":\"555666\""));
    }

    @Test
    public void searchRefusesBadIdAndFindsNothingForUnknownEquipment() throws Exception {
        ReceiptsListActivity list = openReceipts();
        OtherToolsSearchActivity search = openSearch(list);
        ((EditText) search.findViewById(R.id.et_equipmement_initial)).setText("C5XU");
        ((EditText) search.findViewById(R.id.et_equipmement_number)).setText("111222");
        search.findViewById(R.id.tv_next).performClick();
        assertEquals(search.getString(R.string.fgm_other_tools_search_invalid_equipment_id), text(search, R.id.tv_error_message));
        // The check covers every recorded request, not only the last, so no request of any kind
        // may carry C5XU.
        assertTrue(StandInServer.requests().stream().noneMatch(r -> String.valueOf(r.parameters).contains("C5XU")));

        ((EditText) search.findViewById(R.id.et_equipmement_initial)).setText("CSXU");
        ((EditText) search.findViewById(R.id.et_equipmement_number)).setText("999999");
        search.findViewById(R.id.tv_next).performClick();
        ReceiptsListActivity found = FGMTestSupport.nextScreen(search, ReceiptsListActivity.class);
        // Unknown equipment still opens a result list, which shows the no-record message and hides
        // the list view.
        SignInHelper.idleUntil(() -> found.getString(R.string.fgm_other_tools_receipts_list_no_record_found)
                .equals(text(found, R.id.tv_record_found_info)));
        assertEquals(View.GONE, found.findViewById(R.id.lv_gatelist).getVisibility());
    }

    @Test
    public void searchListsReceiptWhoseChassisHasNoType() throws Exception {
        // A receipt whose chassis has no type is still listed like any other.
        searchFindsOne(openSearch(openReceipts()), "CSXU", "777888", "CSXU 777888");
    }

    /** Searches the receipts for the equipment id and checks that the one record found shows {@code shown}. */
    private static void searchFindsOne(OtherToolsSearchActivity search, String initial, String number, String shown) throws Exception {
        ((EditText) search.findViewById(R.id.et_equipmement_initial)).setText(initial);
        ((EditText) search.findViewById(R.id.et_equipmement_number)).setText(number);
        search.findViewById(R.id.tv_next).performClick();
        ReceiptsListActivity found = FGMTestSupport.nextScreen(search, ReceiptsListActivity.class);
        // The exact text "1 Record found" means the search returned a single receipt; the row's
        // text is then read from the adapter's first view.
        SignInHelper.idleUntil(() -> "1 Record found".equals(text(found, R.id.tv_record_found_info)));
        ListView results = found.findViewById(R.id.lv_gatelist);
        assertTrue(FGMTestSupport.texts(results.getAdapter().getView(0, null, results)).contains(shown));
    }

    /** DRIVER01 enters XGate, opens the other tools and the J1 transactions. */
    private static ReceiptsListActivity openReceipts() throws Exception {
        FGMUsagePolicyActivity policy = SignInHelper.openTool("DRIVER01", R.string.xgate, FGMUsagePolicyActivity.class);
        policy.findViewById(R.id.btn_accept).performClick();
        FGMLandingPageActivity landing = FGMTestSupport.nextScreen(policy, FGMLandingPageActivity.class);
        landing.findViewById(R.id.tv_other_tools).performClick();
        OtherToolsLandingPageActivity tools = FGMTestSupport.nextScreen(landing, OtherToolsLandingPageActivity.class);
        tools.findViewById(R.id.rl_other_tools_j1transactions).performClick();
        ReceiptsListActivity list = FGMTestSupport.nextScreen(tools, ReceiptsListActivity.class);
        // The list's adapter also counts the endless-scroll progress footer: wait for receipt rows.
        ListView receipts = list.findViewById(R.id.lv_gatelist);
        // For example, with one footer a count of 1 holds only the footer, so the wait lasts until
        // the count is 2 or more.
        SignInHelper.idleUntil(() -> receipts.getAdapter().getCount() > receipts.getFooterViewsCount());
        return list;
    }

    private static OtherToolsSearchActivity openSearch(ReceiptsListActivity list) {
        // The search area on the list opens the search screen, which searchFindsOne and the
        // refusal test fill in.
        list.findViewById(R.id.rl_search).performClick();
        return FGMTestSupport.nextScreen(list, OtherToolsSearchActivity.class);
    }
}
