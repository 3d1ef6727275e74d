package com.lorrovik.shipcsx.activity.pricingdocs;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.texts;
import static com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsJobTest.lastParameters;
import static com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsJobTest.openOption;
import static com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The pricing documents rules: only documents naming the user to approve, the on-behalf disclaimer,
 * a partly refused submission, a search without match and a fault answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PricingDocsRulesTest {

    @Test
    public void onBehalfApprovalWithOneDocumentRefused() throws Exception {
        PricingDocsApproveActivity approve = openOption("TESTUSER", 0, PricingDocsApproveActivity.class);
        // The document list is loaded asynchronously, so the test idles until the screen holds it.
        SignInHelper.idleUntil(() -> approve.getContractDocumentList() != null);
        // CSXT-12401 names another approver only: it is not offered.
        List<PricingDocsDocumentInfo> docs = approve.getContractDocumentList();
        assertEquals(2, docs.size());
        assertEquals("CSXT-12388", docs.get(1).getContractNumberIdentifier());
        // Next is checked while no row has an action, and again after both offered rows are
        // approved.
        assertFalse(approve.findViewById(R.id.tv_next).isEnabled());
        row(approve, R.id.list_view, 0).findViewById(R.id.action_approve).performClick();
        row(approve, R.id.list_view, 1).findViewById(R.id.action_approve).performClick();
        assertTrue(approve.findViewById(R.id.tv_next).isEnabled());
        approve.findViewById(R.id.tv_next).performClick();
        PricingDocsReviewActivity review = SignInHelper.waitForNext(approve, PricingDocsReviewActivity.class);
        review.findViewById(R.id.tv_next).performClick();

        // On behalf of someone else: the fields are cleared and Submit waits for all three.
        PricingDocsDisclaimerActivity disclaimer = SignInHelper.waitForNext(review, PricingDocsDisclaimerActivity.class);
        // Switching on-behalf on empties the approver fields, and Submit stays off until first
        // name, last name and job title all have text.
        disclaimer.findViewById(R.id.tgl_on_behalf).performClick();
        EditText first = disclaimer.findViewById(R.id.et_first_name);
        assertEquals("", first.getText().toString());
        assertFalse(disclaimer.findViewById(R.id.tv_next).isEnabled());
        first.setText("Dana");
        ((EditText) disclaimer.findViewById(R.id.et_last_name)).setText("Miller");
        assertFalse(disclaimer.findViewById(R.id.tv_next).isEnabled());
        ((EditText) disclaimer.findViewById(R.id.et_job_title)).setText("Plant manager");
        assertTrue(disclaimer.findViewById(R.id.tv_next).isEnabled());
        disclaimer.findViewById(R.id.tv_next).performClick();

        PricingDocsApproveConfirmationActivity confirm = SignInHelper.waitForNext(disclaimer,
                PricingDocsApproveConfirmationActivity.class);
        ListView result = confirm.findViewById(R.id.headerSectionListView);
        SignInHelper.idleUntil(() -> result.getAdapter() != null);
        // The confirmation shows one row per submitted document; row 1 is the one the answer
        // refused.
        assertEquals(2, result.getAdapter().getCount());
        List<String> refused = texts(row(confirm, R.id.headerSectionListView, 1));
        assertTrue(refused.toString(), refused.contains("Not Submitted") && refused.contains("CSXT-12388")
                && refused.contains("The document was changed after it was sent. Review it again."));
        // The last request body sent for the update procedure must carry the disclaimer fields
        // together with the on-behalf flag set to Y.
        String sent = lastParameters("updateApproveDeclineDocs");
        assertTrue(sent, sent.contains(
                "\"approverFirstName\":\"Dana\",\"approverLastName\":\"Miller\",\"approverJobtitleText\":\"Plant Manager\",\"onBehalfOfSwitch\":\"Y\""));
        // The refused document goes back to needing approval, the other is approved.
        assertEquals("Approved", docs.get(0).getStatusText());
        assertEquals("Needs Approval", docs.get(1).getStatusText());
        assertNull(docs.get(1).getActionType());
    }

    @Test
    public void searchWithoutMatchAndFault() throws Exception {
        PricingDocsSearchContractsActivity search = openOption("TESTUSER", 2, PricingDocsSearchContractsActivity.class);
        EditText number = search.findViewById(R.id.et_contract_number);
        // A single character leaves the search button disabled.
        number.setText("Z");
        assertFalse(search.findViewById(R.id.btn_search).isEnabled());
        number.setText("ZZ-404");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.pricing_docs_search_no_contract_msg), alertMessage());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).dismiss();
        ShadowAlertDialog.reset();

        number.setText("ERR-1");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("Contract search is not available right now.", alertMessage());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * Idles until some alert dialog exists, then reads its message through its shadow; it throws
     * if the dialog has no message.
     */
    private static String alertMessage() {
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
