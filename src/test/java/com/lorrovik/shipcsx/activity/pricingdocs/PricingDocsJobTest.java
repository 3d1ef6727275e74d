/*
 * Drives the pricing-documents flows end to end under Robolectric. Each test signs in through
 * SignInHelper and taps through the screens one after another, waiting for each next activity
 * before touching it. It checks both the texts of rendered rows and the parameters found in
 * StandInServer.requests(). Static helpers build row views straight from a list's adapter, count
 * rows without header or footer views, and pick out the last parameters sent for a named
 * procedure, so assertions do not depend on layout or scrolling. The class holds no fields, and
 * every test starts from its own sign-in.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Pricing documents from the Tools menu: counts, approve with the PDF, review, disclaimer and
 * confirmation; search and decline; company and current contracts; signature history.
 */
@RunWith(RobolectricTestRunner.class)
public class PricingDocsJobTest {

    /** The row view the list's adapter makes for the position. */
    static View row(Activity activity, int listId, int position) {
        // The adapter is asked for a new view (convertView null) instead of looking up a child of
        // the ListView, so a row can be read even when the list has not been laid out or the row
        // lies off screen; the tests then click views inside this returned row directly.
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** The number of the list's own rows (without header and footer views). */
    static int items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // When header or footer views are added, ListView wraps the adapter in a
        // HeaderViewListAdapter whose count includes them, so the wrapped adapter is counted
        // instead: one header plus three contracts gives 4 outside and 3 here.
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    /**
     * performItemClick with no view and id 0 goes straight to the list's item-click listener with
     * a ListView position, which counts header views; the idle afterwards lets the work the click
     * posts run before the caller checks the result.
     */
    static void tapRow(Activity activity, int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, 0);
        SignInHelper.idle();
    }

    /** Signs in (storage permission granted, as the landing screen asks) and taps the landing option. */
    static <T extends Activity> T openOption(String userId, int position, Class<T> next) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PricingDocsLandingActivity landing = SignInHelper.openTool(userId, R.string.tools_option_pricing_documents,
                PricingDocsLandingActivity.class);
        // The position indexes the landing list: the tests use 1 for company selection, 2 for
        // contract search and 3 for signature history.
        tapRow(landing, R.id.list_view, position);
        return SignInHelper.waitForNext(landing, next);
    }

    /**
     * Every request is scanned in order and found is overwritten on each match, so the most recent
     * call of the procedure wins; with no match it returns null, and a caller's contains() then
     * throws instead of failing an assertion.
     */
    static String lastParameters(String procedure) {
        String found = null;
        for (StandInServer.Request request : StandInServer.requests()) {
            // The procedure argument is the receiver of equals, so a request whose procedure is
            // null is skipped rather than throwing.
            if (procedure.equals(request.procedure)) {
                found = request.parameters;
            }
        }
        return found;
    }

    @Test
    public void approveADocument() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PricingDocsLandingActivity landing = SignInHelper.openTool("TESTUSER", R.string.tools_option_pricing_documents,
                PricingDocsLandingActivity.class);
        // Waits until the first landing row's texts include "3", so the counts have arrived before
        // that row is tapped.
        SignInHelper.idleUntil(() -> texts(row(landing, R.id.list_view, 0)).contains("3"));
        tapRow(landing, R.id.list_view, 0);
        PricingDocsApproveActivity approve = SignInHelper.waitForNext(landing, PricingDocsApproveActivity.class);
        // getContractDocumentList stays null until the documents have loaded, so row 0 is built
        // only after that.
        SignInHelper.idleUntil(() -> approve.getContractDocumentList() != null);
        View first = row(approve, R.id.list_view, 0);
        assertTrue(texts(first).contains("CSXT-12345"));

        // The front matter PDF is fetched and handed to a PDF viewer.
        first.findViewById(R.id.tv_front_matter).performClick();
        // peek leaves the started intent queued, and the next line takes it; the viewer intent
        // itself travels inside its EXTRA_INTENT extra.
        SignInHelper.idleUntil(() -> shadowOf(approve).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(approve).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme()); // a file:// URI is refused from API 24
        // The fileId sent names the front-matter file of the first document.
        assertTrue(lastParameters("getDocumentBySourceAndroid").contains("fileId=EP1001FM"));

        // Approve is chosen on the row before Next, and the review row then shows the approve
        // action label.
        first.findViewById(R.id.action_approve).performClick();
        approve.findViewById(R.id.tv_next).performClick();
        PricingDocsReviewActivity review = SignInHelper.waitForNext(approve, PricingDocsReviewActivity.class);
        assertTrue(texts(row(review, R.id.list_view, 0)).contains(review.getString(R.string.pricing_docs_approve_ation_approve)));
        review.findViewById(R.id.tv_next).performClick();
        PricingDocsDisclaimerActivity disclaimer = SignInHelper.waitForNext(review, PricingDocsDisclaimerActivity.class);
        // The job title is prefilled and submitted unchanged, so the same value must appear in the
        // update request checked below.
        assertEquals("Logistics Manager", ((EditText) disclaimer.findViewById(R.id.et_job_title)).getText().toString());
        disclaimer.findViewById(R.id.tv_next).performClick();

        PricingDocsApproveConfirmationActivity confirm = SignInHelper.waitForNext(disclaimer,
                PricingDocsApproveConfirmationActivity.class);
        ListView result = confirm.findViewById(R.id.headerSectionListView);
        // The confirmation list has no adapter until the update answer comes back, so row 0 is
        // read only after one is set.
        SignInHelper.idleUntil(() -> result.getAdapter() != null);
        List<String> shown = texts(row(confirm, R.id.headerSectionListView, 0));
        assertTrue(shown.toString(), shown.contains("Submitted") && shown.contains("CSXT-12345")
                && shown.contains(confirm.getString(R.string.pricing_docs_confirm_approved)));
        String sent = lastParameters("updateApproveDeclineDocs");
        // The request body is matched as JSON text: publication P1001, actionFlag Y for an
        // approval, and the prefilled job title.
        assertTrue(sent, sent.contains("\"publicationId\":\"P1001\"") && sent.contains("\"actionFlag\":\"Y\"")
                && sent.contains("\"approverJobtitleText\":\"Logistics Manager\""));
    }

    @Test
    public void searchAndDecline() throws Exception {
        PricingDocsSearchContractsActivity search = openOption("TESTUSER", 2, PricingDocsSearchContractsActivity.class);
        ((EditText) search.findViewById(R.id.et_contract_number)).setText("CSXT-12345");
        search.findViewById(R.id.btn_search).performClick();
        PricingDocsContractsListActivity list = SignInHelper.waitForNext(search, PricingDocsContractsListActivity.class);
        // items() leaves out header and footer rows, so exactly one contract matched the number
        // searched.
        assertEquals(1, items(list.findViewById(R.id.list_view)));
        // Decline on the row opens the review screen directly, without the Next step the approve
        // flow takes.
        row(list, R.id.list_view, 0).findViewById(R.id.action_decline).performClick();

        // A decline needs its reason before Next.
        PricingDocsReviewActivity review = SignInHelper.waitForNext(list, PricingDocsReviewActivity.class);
        View reviewRow = row(review, R.id.list_view, 0);
        assertFalse(review.findViewById(R.id.tv_next).isEnabled());
        ViewGroup reasonBox = reviewRow.findViewById(R.id.decline_reason_editbox_container);
        ((EditText) reasonBox.getChildAt(0)).setText("Rate too high");
        assertTrue(review.findViewById(R.id.tv_next).isEnabled());
        review.findViewById(R.id.tv_next).performClick();
        PricingDocsDisclaimerActivity disclaimer = SignInHelper.waitForNext(review, PricingDocsDisclaimerActivity.class);
        disclaimer.findViewById(R.id.tv_next).performClick();

        PricingDocsApproveConfirmationActivity confirm = SignInHelper.waitForNext(disclaimer,
                PricingDocsApproveConfirmationActivity.class);
        SignInHelper.idleUntil(() -> ((ListView) confirm.findViewById(R.id.headerSectionListView)).getAdapter() != null);
        assertTrue(texts(row(confirm, R.id.headerSectionListView, 0)).contains("Rate too high"));
        // The reason must follow actionFlag N directly in the serialized request, so the order of
        // these two fields matters to this check.
        assertTrue(lastParameters("updateApproveDeclineDocs").contains("\"actionFlag\":\"N\",\"reason\":\"Rate too high\""));
        confirm.findViewById(R.id.tv_next).performClick();
        // Next on the confirmation leads back to the contracts list; only the class of the started
        // intent is checked, after idling.
        SignInHelper.idle();
        assertEquals(PricingDocsContractsListActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void internalUserPicksCompanyForCurrentContracts() throws Exception {
        PricingDocsSelectCompanyActivity company = openOption("INTUSER", 1, PricingDocsSelectCompanyActivity.class);
        EditText name = company.findViewById(R.id.et_search);
        name.setText("acme");
        // IME_ACTION_SEARCH plays the keyboard's search key; the company search starts from this
        // action, not from the typing.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView companies = company.findViewById(R.id.lv_location_list);
        SignInHelper.idleUntil(() -> companies.getAdapter() != null);
        assertEquals(2, companies.getAdapter().getCount()); // the answer's duplicate is shown once
        // Row 0 is selected before Next, and the contracts request then carries that company's
        // legal entity.
        tapRow(company, R.id.lv_location_list, 0);
        company.findViewById(R.id.tv_next).performClick();

        PricingDocsContractsListActivity list = SignInHelper.waitForNext(company, PricingDocsContractsListActivity.class);
        // Waits for exactly three contract rows, not counting header or footer views.
        SignInHelper.idleUntil(() -> items(list.findViewById(R.id.list_view)) == 3);
        List<String> shown = texts(row(list, R.id.list_view, 0));
        assertTrue(shown.toString(), shown.contains("CSXT-12345") && shown.contains("E-mail Approvers"));
        // The entity is sent as ACME CHEMICAL CO although the search text was acme, so it comes
        // from the chosen company row and not from the search box.
        assertTrue(lastParameters("getCurrentContractList").contains("\"legalEntities\":[\"ACME CHEMICAL CO\"]"));

        // E-mail Approvers: both PDFs of the contract are downloaded and attached, each under its own file.
        row(list, R.id.list_view, 0).findViewById(R.id.tv_email_approvers).performClick();
        // Polls until the list activity has started something, then takes the email intent from
        // its EXTRA_INTENT extra.
        SignInHelper.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent email = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> attachments = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, attachments.size());
        assertNotEquals(attachments.get(0), attachments.get(1));
        // Attachments use the content scheme, as the viewer intent does.
        assertEquals("content", attachments.get(0).getScheme());
    }

    @Test
    public void signatureHistoryAndItsSearch() throws Exception {
        // Signature history loads its records without any search being entered.
        PricingDocsSignatureHistoryActivity history = openOption("TESTUSER", 3, PricingDocsSignatureHistoryActivity.class);
        ListView list = history.findViewById(R.id.signatureHistoryListView);
        SignInHelper.idleUntil(() -> items(list) == 3);
        // The count label is looked for among all texts in the window, not inside a list row.
        assertTrue(texts(history.getWindow().getDecorView()).contains("3 records"));

        history.findViewById(R.id.search_btn).performClick();
        EditText term = history.findViewById(R.id.et_search);
        term.setText("BLUE");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInHelper.idleUntil(() -> items(list) == 1);
        List<String> shown = texts(history.getWindow().getDecorView());
        // The singular "1 record" after filtering shows the label follows the number of rows left.
        assertTrue(shown.toString(), shown.contains("1 record") && shown.contains("PLCC-5390")
                && shown.contains("DANA MILLER - PLANT MANAGER"));
    }
}
