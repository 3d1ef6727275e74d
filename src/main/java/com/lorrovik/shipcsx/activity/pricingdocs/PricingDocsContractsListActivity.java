/*
 * Shows a scrollable list of pricing documents in one of two modes, chosen by the module cached
 * under PRICING_DOCS_SELECTED_MODULE. In current-contracts mode the rows are fetched from the
 * server page by page. In search mode the rows start from lists the search screen cached, and each
 * further page reruns the cached search request. An endless scroll listener asks for the next
 * page, the response listeners append rows through onDataLoaded, and the adapter is refreshed from
 * the shared currentContractList and userInfoList fields. Tapping a row that carries an action
 * caches that document and opens the approve, decline or not-approver flow; a non-OK result clears
 * that row's action again.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.EndlessScrollListener;
import com.lorrovik.shipcsx.adapter.ContractListAdapter;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.interfaces.pricingdocs.ContractListListener;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsUserInfoModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsCurrentContractsRequestModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsCurrentContractsResponseModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.lorrovik.shipcsx.model.pricingdocs.search.PricingDocsSearchContractsReqModel;
import com.lorrovik.shipcsx.model.pricingdocs.search.PricingDocsSearchResponseModel;
import com.lorrovik.shipcsx.responselistener.pricingdocs.PricingDocsBaseResponseListener;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PricingDocsContractsListActivity extends PricingDocsBaseActivity implements
        ContractListListener {
    private static final String LOG_TAG = PricingDocsContractsListActivity.class.getName();

    /**
     * Intent extra key. When it is present, its boolean seeds the scroll listener's
     * has-more-records flag in init; otherwise the listener keeps its own default.
     */
    public static final String EXTRA_HAS_MORE_RECORDS = "EXTRA_HAS_MORE_RECORDS";

    /**
     * Request codes for the three action flows. onActivityResult treats them alike and clears the
     * selected document's action when the result is not RESULT_OK.
     */
    private static final int REQ_CODE_APPROVE = 101;
    private static final int REQ_CODE_DECLINE = 102;
    private static final int REQ_CODE_NOT_APPROVER = 103;

    // View fields
    private ListView contractsListView;

    // Data fields
    private ContractListAdapter mListAdapter;
    private PricingDocsModule selectedModule;
    private EndlessScrollListener mEndlessScrollListener;
    /**
     * Rows shown by the adapter. In search mode this is the cached search result list. In
     * current-contracts mode it is null until the first response, when onDataLoaded creates it and
     * then appends each page.
     */
    private List<PricingDocsDocumentInfo> currentContractList;
    private List<PricingDocsUserInfoModel> userInfoList;
    /**
     * Document whose action flow was last launched from onClick, kept so onActivityResult can undo
     * its action when the flow does not return RESULT_OK.
     */
    private PricingDocsDocumentInfo selectedDocument;

    @Override
    protected void onCreateOverridden(final Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.list_layout_common_title_big);

        // The cached module decides the mode for init and for every later page load, so it must be
        // read before init runs.
        selectedModule = (PricingDocsModule) cacheManager
                .getFromCache("PRICING_DOCS_SELECTED_MODULE");

        init();
    }

    private void resetView() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResumeOverridden() {
        Log.d(LOG_TAG, "onResume");
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        Log.d(LOG_TAG, "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent); // later getIntent() returns the latest intent set.
        // Only redraws the existing rows; no data is fetched again for the new intent.
        resetView();
    }
    @Override
    public void onBackPressed() {
        // When the listed documents still hold a chosen action, leaving asks for confirmation
        // first. On confirm the cached selected-docs entry is removed and the activity finishes
        // without the default back handling.
        if (PricingDocsUtil.containsAction(currentContractList)) {
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cacheManager.removeFromCache("PRICING_DOCS_SELECTED_DOCS");
                    PricingDocsContractsListActivity.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        contractsListView = (ListView) findViewById(R.id.list_view);

        // Add pricing docs specific listener
        mEndlessScrollListener = new EndlessScrollListener(getBaseActivityDelegate(),
                contractsListView) {

            @Override
            public void onLoadMore(int page, int totalItems) {
                // Page numbers come from the scroll listener. Current contracts are requested
                // directly, and any other module reruns the cached search request for that page.
                if (selectedModule == PricingDocsModule.CURRENT_CONTRACTS) {
                    fetchCurrentContract(page);
                } else {
                    searchDocs(page);
                }
            }

            @Override
            public void onMoreLoaded(int totalItems) {
                // Hands the list object to the adapter, because onDataLoaded may have replaced a
                // null currentContractList with a new list that the adapter was never given.
                mListAdapter.setContractData(currentContractList, userInfoList);
            }
        };

        // Initialize the endless scroll flag
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(EXTRA_HAS_MORE_RECORDS)) {
            mEndlessScrollListener.setHasMoreRecords(getIntent().getExtras().getBoolean(
                    EXTRA_HAS_MORE_RECORDS));
        }

        contractsListView.setOnScrollListener(mEndlessScrollListener);

        final TextView textView = (TextView) findViewById(R.id.tv_empty_msg);
        textView.setText(R.string.pricing_docs_no_current_contract_msg);


        mListAdapter = new ContractListAdapter(getBaseActivityDelegate(),
                R.layout.pricing_docs_current_contract_list_item, textView);
        int title;
        int defaultButtonLabel;
        // Current-contracts mode shows the loading view and requests page 0 at once. The adapter
        // is set below with a still-null list and is filled when the response arrives.
        if (selectedModule == PricingDocsModule.CURRENT_CONTRACTS) {
            title = R.string.pricing_docs_current_contract_screen_title;
            defaultButtonLabel = R.string.pricing_docs_approve_back_label;

            showLoadingView();

            fetchCurrentContract(0);
        } else {
            title = R.string.pricing_docs_search_result_screen_title;
            defaultButtonLabel = R.string.search;

            // getting the list from cache if search is performed
            currentContractList = (List<PricingDocsDocumentInfo>) cacheManager
                    .getFromCache("PRICING_DOCS_SELECTED_DOCS");

            userInfoList = (List<PricingDocsUserInfoModel>) cacheManager
                    .getFromCache("PRICING_DOCS_SEARCH_USER_INFO");
        }
        setDefaultBackButton(defaultButtonLabel);

        setListAdapter();
        setTitle(title);

    }

    private void setListAdapter() {
        // The adapter is attached only once. If the list already has an adapter, its data is not
        // set again here.
        if (contractsListView.getAdapter() == null) {
            mListAdapter.setContractData(currentContractList, userInfoList);
            contractsListView.setAdapter(mListAdapter);
        }

    }

    @Override
    public void onClick(List<PricingDocsDocumentInfo> documentList, final PricingDocsDocumentInfo doc) {
        // Rows without an action type are ignored. For the others the document is remembered and
        // cached as a one-element list under the selected-docs key, which replaces any search
        // result list stored under that same key.
        if (doc.getActionType() != null) {
            Intent intent;
            selectedDocument = doc;
            cacheManager.putToCache("PRICING_DOCS_SELECTED_DOCS",
                    getSelectedDocs(doc));
            switch (doc.getActionType()) {
                case APPROVE:

                    intent = new Intent(PricingDocsContractsListActivity.this,
                            PricingDocsDisclaimerActivity.class);
                    startActivityForResult(intent, REQ_CODE_APPROVE);
                    break;

                case DECLINE:
                    intent = new Intent(PricingDocsContractsListActivity.this,
                            PricingDocsReviewActivity.class);
                    startActivityForResult(intent, REQ_CODE_DECLINE);
                    break;

                case NOT_APPROVER:
                    final String title = getString(R.string.pricing_docs_not_approver_dialog_title);
                    final String message = getString(R.string.pricing_docs_not_approver_dialog_msg);
                    final String negLabel = getString(R.string.cancel);
                    final String posLabel = getString(R.string.ok);

                    final Class<?> nextClass = PricingDocsApproveConfirmationActivity.class;

                    // The first listener caches a not-approver update request built from the
                    // signed-in user's name and title, with the on-behalf flag false, and then
                    // opens the confirmation screen. The second listener clears the row's action
                    // and redraws, undoing the selection.
                    showAlertDialog(title, message, negLabel, posLabel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cacheManager.putToCache("PRICING_UPDATE_APPROVE_REQ",
                                            PricingDocsUtil.createUpdateReqModel(user.getFirstName(),
                                                    user.getLastName(), user.getTitle(), false));
                                    startActivityForResult(new Intent(
                                            PricingDocsContractsListActivity.this, nextClass),
                                        REQ_CODE_NOT_APPROVER);
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    doc.setActionType(null);
                                    resetView();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQ_CODE_APPROVE:
            case REQ_CODE_DECLINE:
            case REQ_CODE_NOT_APPROVER:
                // Any result other than RESULT_OK, including leaving the screen with back, reverts
                // the tapped row to having no action. Other request codes pass straight to the
                // base class.
                if (selectedDocument != null && resultCode != RESULT_OK) {
                    // Clear the pending action of the selected document
                    selectedDocument.setActionType(null);
                    resetView();
                }
                break;

            default:
                break;
        }

        // Called for every request code so the base activity still receives all results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private List<PricingDocsDocumentInfo> getSelectedDocs(PricingDocsDocumentInfo doc) {
        List<PricingDocsDocumentInfo> docList = new ArrayList<PricingDocsDocumentInfo>();
        docList.add(doc);
        return docList;
    }

    private void fetchCurrentContract(final int page) {
        PricingDocsCurrentContractsRequestModel requestModel = new PricingDocsCurrentContractsRequestModel(
                user, page);

        // The serialized model is wrapped in a one-element list before toString, so the text sent
        // is that element's string form enclosed in square brackets, such as [x] for an element x.
        final String requestJson = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        // Credentials come from the shared CacheManager singleton and are passed to the adapter
        // call together with the adapter name and stage read from application properties.
        final StaticCredentialsProvider cp = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // Worklight call to get list of current contracts
        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PRICING_DOCS"),
                WebServiceProcedure.PRICING_DOCS_CURRENT_CONTRACTS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), requestJson, cp,
                new CurrentContractsResponseListener(page));
    }

    private void searchDocs(final int page) {
        // Reuses the cached search request and only sets its row numbers to the requested page, so
        // each scroll repeats the same search for the next set of rows.
        PricingDocsSearchContractsReqModel searchRequestModel = (PricingDocsSearchContractsReqModel)
                cacheManager
                .getFromCache("PRICING_DOCS_SEARCH_REQUEST");
        
        //Settings rows numbers for searching the next set
        searchRequestModel.setRowNumbers(page);
        final String requestJson =  Arrays.asList(JsonUtils.getJsonObject(searchRequestModel)).toString();
        
        PublicServiceManager serviceManager = new PublicServiceManager();
        final StaticCredentialsProvider cp = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // Worklight call to search for the documents
        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PRICING_DOCS"),
                WebServiceProcedure.PRICING_DOCS_SEARCH_DOCS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), requestJson, cp,
                new SearchDocsListener(page));
    }

    /**
     * Handles search responses. A response with no document list adds no rows but still replaces
     * the user info.
     */
    private class SearchDocsListener extends
            PricingDocsBaseResponseListener<PricingDocsSearchResponseModel> {
        SearchDocsListener(int page) {
            super(getBaseActivityDelegate(), WebServiceResponseTag.PRICING_DOCS_SEARCH_DOCS,
                    PricingDocsSearchResponseModel.class, page, mEndlessScrollListener,
                    "getSearchDocsListResponse");
        }

        @Override
        public void onResponseParsedUIEndless(final PricingDocsSearchResponseModel result) {
            final List<PricingDocsDocumentInfo> docList = (result.getSearchDocumentsList() != null ? result
                    .getSearchDocumentsList().getSearchDocumentInfo() : null);

            onDataLoaded(docList, result.getUserInfoList());
        }
    }

    /**
     * Listener for current contracts response from Worklight
     */
    private class CurrentContractsResponseListener extends
            PricingDocsBaseResponseListener<PricingDocsCurrentContractsResponseModel> {

        CurrentContractsResponseListener(int page) {
            super(getBaseActivityDelegate(), WebServiceResponseTag.PRICING_DOCS_CURRENT_CONTRACTS,
                    PricingDocsCurrentContractsResponseModel.class, page, mEndlessScrollListener,
                    "getCurrentContractListResponse");
        }

        @Override
        public void onResponseParsedUIEndless(final PricingDocsCurrentContractsResponseModel result) {
            // A missing document list becomes null, which onDataLoaded treats as a page with no
            // new rows.
            final List<PricingDocsDocumentInfo> docList = (result.getCurrentDocumentsList() != null ? result
                    .getCurrentDocumentsList().getCurrentDocumentInfo() : null);

            onDataLoaded(docList, result.getUserInfoList());
        }
    }

    /**
     * Appends one page of rows, creating the list on first use. userInfoList is replaced by the
     * latest response's list rather than merged, so it follows whatever the newest page carried.
     */
    private void onDataLoaded(List<PricingDocsDocumentInfo> documentList,
            final List<PricingDocsUserInfoModel> userInfoList) {
        if (currentContractList == null) {
            currentContractList = new ArrayList<PricingDocsDocumentInfo>();
        }

        if (documentList != null) {
            currentContractList.addAll(documentList);
        }
        this.userInfoList = userInfoList;

        // Only notifies the adapter. The adapter receives the list object itself in setListAdapter
        // or onMoreLoaded.
        mListAdapter.notifyDataSetChanged();
    }

}
