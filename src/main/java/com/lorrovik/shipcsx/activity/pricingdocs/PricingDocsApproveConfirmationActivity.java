/*
 * Shows the result of submitting approve and decline actions on pricing documents. On first
 * creation it reads the selected documents, the module and a prepared request from the shared
 * cache, and sends the request to a remote adapter. If the response carries return code "0000", it
 * builds a success section and a failure section and shows them in a header-sectioned list. Each
 * response entry is matched back to its cached document by publication id plus sequence id, and
 * that document's status text or action type is updated. The done button leaves for the contracts
 * list or the tools screen, depending on the cached module.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateApproveDeclineReqModel;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateApproveDeclineResponseModel;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateApproveReturnInfo;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateDeclineInfoRes;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateListWrapperModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.lorrovik.shipcsx.responselistener.pricingdocs.PricingDocsUpdateApproveResponseListener;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;
import com.lorrovik.shipcsx.view.headerseparatedlistview.BaseHeaderSectionAdapter;
import com.lorrovik.shipcsx.view.headerseparatedlistview.HeaderSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricingDocsApproveConfirmationActivity extends PricingDocsBaseActivity {

    /**
     * Module cached by an earlier screen; it picks where the done button goes.
     */
    private PricingDocsModule selectedModule;
    /**
     * Documents the user acted on, read from cache; the source of contractIdPricingDocsMap.
     */
    private List<PricingDocsDocumentInfo> selectedDocs;
    /**
     * Maps createMapKey(publication id, sequence id) to the selected document, so response entries
     * can be tied back to the objects whose status is updated.
     */
    private Map<String, PricingDocsDocumentInfo> contractIdPricingDocsMap;

    @Override
    protected void onCreateOverridden(Bundle saved) {
        super.onCreateOverridden(saved);
        // selectedDocs must be read before getContractIdPricingDocsMap runs, because that method
        // iterates it directly and needs the cache entry to be present.
        selectedDocs = (List<PricingDocsDocumentInfo>) cacheManager.getFromCache("PRICING_DOCS_SELECTED_DOCS");
        contractIdPricingDocsMap = getContractIdPricingDocsMap();
        selectedModule = (PricingDocsModule) cacheManager.getFromCache("PRICING_DOCS_SELECTED_MODULE");
        init();
        // The request is sent only on a fresh start, not when the activity is rebuilt from saved
        // state.
        if (saved == null) {
            sendUpdateApproveDeclineReq();
        }
    }

    private void init() {
        setContentView(R.layout.pricing_docs_approve_corfirmation);
        setTitle(R.string.pricing_docs_confirmation_screen_title);
        // Done button handler; it is the way off this screen, since onBackPressed does nothing.
        setRoundedNextButton(R.string.common_done_action, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // CURRENT_CONTRACTS and SEARCH drop the cached request and return to the contracts
                // list. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
                // of that list. Every other module clears the stack and opens ToolsActivity.
                switch (selectedModule) {
                    case CURRENT_CONTRACTS:
                    case SEARCH:
                        cacheManager.removeFromCache("PRICING_UPDATE_APPROVE_REQ");
                        Intent intent = new Intent(PricingDocsApproveConfirmationActivity.this,
                                PricingDocsContractsListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;

                    default:
                        startActivityClearStack(PricingDocsApproveConfirmationActivity.this,
                                ToolsActivity.class);
                        break;
                }
            }

        });
    }

    /**
     * Shows the loading view, turns the cached request into a payload and calls the pricing docs
     * adapter procedure with the cached credentials. The result arrives through
     * ApprovalListListener.
     */
    private void sendUpdateApproveDeclineReq() {
        showLoadingView();
        PricingDocsUpdateApproveDeclineReqModel request = (PricingDocsUpdateApproveDeclineReqModel) cacheManager.getFromCache(
                "PRICING_UPDATE_APPROVE_REQ");
        // Arrays.asList(...).toString() wraps the JSON in brackets, so the payload is a
        // one-element list, e.g. "[{...}]".
        String requestPayload = Arrays.asList(new Object[] { JsonUtils.getJsonObject(request) }).toString();
        PublicServiceManager manager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");
        manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PRICING_DOCS"),
                WebServiceProcedure.PRICING_DOCS_UPDATE_APPROVE_DECLINE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), requestPayload, credentialsProvider, new ApprovalListListener());
    }

    /**
     * Parses the adapter response into PricingDocsUpdateApproveDeclineResponseModel, then fills
     * the list view from it.
     */
    private class ApprovalListListener extends PricingDocsUpdateApproveResponseListener<PricingDocsUpdateApproveDeclineResponseModel> {

        ApprovalListListener() {
            super(getBaseActivityDelegate(), WebServiceResponseTag.PRICING_DOCS_UPDATE_APPROVE_DECLINE,
                    PricingDocsUpdateApproveDeclineResponseModel.class, 0, null, "updateApproveDeclineDocsResponse");
        }

        /**
         * Builds the section data and gives a new adapter to the header-section list view; an
         * empty list shows no rows.
         */
        @Override
        public void onResponseParsedUIEndless(PricingDocsUpdateApproveDeclineResponseModel response) {
            SectionComposerAdapter adapter = new SectionComposerAdapter(createListData(response));
            ((HeaderSectionListView) findViewById(R.id.headerSectionListView)).setAdapter(adapter);
        }

        /**
         * Adds success then failure sections, each only if present. For example, 2 succeeded and 1
         * failed gives [success(2), failure(1)]. If return info is missing or the code isn't
         * "0000", it shows the default error alert and returns an empty list.
         */
        private List<Pair<String, List<PricingDocsUpdateDeclineInfoRes>>> createListData(PricingDocsUpdateApproveDeclineResponseModel response) {
            List<Pair<String, List<PricingDocsUpdateDeclineInfoRes>>> data = new ArrayList<Pair<String, List<PricingDocsUpdateDeclineInfoRes>>>();
            // Only the first return detail is checked, and the list must hold at least one entry
            // for get(0).
            if (response.getReturnInfo() != null && response.getReturnInfo().getReturnDetail() != null
                    && "0000".equals(((PricingDocsUpdateApproveReturnInfo) response.getReturnInfo().getReturnDetail().get(0)).getReturnCode())) {
                PricingDocsUpdateListWrapperModel successDocs = response.getSuccessDocumentsList();
                PricingDocsUpdateListWrapperModel failureDocs = response.getErroredDocumentsList();
                Pair<String, List<PricingDocsUpdateDeclineInfoRes>> successSection = getHeaderSection(successDocs,
                        R.string.pricing_docs_approve_confirm_success_header, true);
                if (successSection != null) {
                    data.add(successSection);
                }
                Pair<String, List<PricingDocsUpdateDeclineInfoRes>> failureSection = getHeaderSection(failureDocs,
                        R.string.pricing_docs_approve_confirm_failure_header, false);
                if (failureSection != null) {
                    data.add(failureSection);
                }
            } else {
                showErrorAlert(getString(R.string.error_message_default), true);
            }
            return data;
        }

        /**
         * Returns null when the wrapper or its document list is null or empty, so the caller skips
         * that section. Otherwise every entry must match a cached document by key. The entry gets
         * that document's distributed timestamp, and the document's state is updated as a side
         * effect.
         */
        private Pair<String, List<PricingDocsUpdateDeclineInfoRes>> getHeaderSection(PricingDocsUpdateListWrapperModel docsModel,
                int headerId, boolean success) {
            if (docsModel == null || CommonUtils.isCollectionNullOrEmpty(docsModel.getDocumentInfo())) {
                return null;
            }
            List<PricingDocsUpdateDeclineInfoRes> docs = new ArrayList<PricingDocsUpdateDeclineInfoRes>();
            for (PricingDocsUpdateDeclineInfoRes action : docsModel.getDocumentInfo()) {
                PricingDocsDocumentInfo doc = contractIdPricingDocsMap.get(createMapKey(action.getPublicationIdentifier(), action.getPublicationSequenceIdentifier()));
                action.setDistributedTimestamp(doc.getDistributedTimestamp());
                docs.add(action);
                // Failed entries put their document back to "Needs Approval" with no action type.
                if (!success) {
                    resetOnFailure(doc);
                } else {
                    // The switch uses the action type stored on the cached document, not the
                    // response entry. NOT_APPROVER sets a flag and leaves the status text
                    // unchanged.
                    switch (doc.getActionType()) {
                        case APPROVE:
                            doc.setStatusText("Approved");
                            break;

                        case DECLINE:
                            doc.setStatusText("Declined");
                            break;
                        case NOT_APPROVER:
                            doc.setMarkedNotTheApprover(true);
                            break;

                    }
                }
            }
            // Sorts by the natural ordering of PricingDocsUpdateDeclineInfoRes, after the
            // timestamps have been copied in.
            Collections.sort(docs);
            return new Pair<String, List<PricingDocsUpdateDeclineInfoRes>>(getString(headerId), docs);
        }
    }

    /**
     * The back key is deliberately swallowed.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Clears the chosen action and restores the pending status text on a document whose update
     * failed.
     */
    public void resetOnFailure(PricingDocsDocumentInfo doc) {
        doc.setStatusText("Needs Approval");
        doc.setActionType(null);
    }

    /**
     * Flattens a list of (header, entries) pairs into one position space. Position p belongs to
     * section i when offset_i <= p < offset_i + size_i. With sizes [2,1], positions 0 and 1 fall
     * in section 0 and position 2 in section 1.
     */
    private class SectionComposerAdapter extends BaseHeaderSectionAdapter {

        List<Pair<String, List<PricingDocsUpdateDeclineInfoRes>>> successFailureData;

        SectionComposerAdapter(List<Pair<String, List<PricingDocsUpdateDeclineInfoRes>>> successFailureData) {
            this.successFailureData = successFailureData;
        }

        /**
         * No paging; all rows are supplied to the constructor.
         */
        @Override
        protected void onNextPageRequested(int page) {

        }

        @Override
        public int getCount() {
            // Total rows is the sum of all section sizes; headers take no positions.
            int count = 0;
            for (int i = 0; i < successFailureData.size(); i++) {
                count += successFailureData.get(i).second.size();
            }
            return count;
        }

        /**
         * Walks the sections, keeping the running offset in previous. With sizes [2,1] and
         * position 2, the loop reaches i=1 with previous=2 and returns that section's entry 0.
         * Positions out of range return null.
         */
        @Override
        public Object getItem(int position) {
            int previous = 0;
            for (int i = 0; i < successFailureData.size(); i++) {
                if (position >= previous && position < previous + successFailureData.get(i).second.size()) {
                    return successFailureData.get(i).second.get(position - previous);
                }
                previous += successFailureData.get(i).second.size();
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Shows the header text of the position's section when the list asks for one, and
         * otherwise hides it.
         */
        @Override
        protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
            if (displaySectionHeader) {
                view.findViewById(R.id.tv_list_header).setVisibility(View.VISIBLE);
                TextView textSectionHeader = (TextView) view.findViewById(R.id.tv_list_header);
                String headerText = getSections()[getSectionForPosition(position)];
                textSectionHeader.setText(headerText);
            } else {
                view.findViewById(R.id.tv_list_header).setVisibility(View.GONE);
            }
        }

        /**
         * Reuses convertView and the holder kept in its tag, or inflates a new row and attaches a
         * fresh holder.
         */
        @Override
        public View getAmazingView(int position, View convertView, ViewGroup parent) {
            View view;
            ItemViewHandler itemViewHandler = null;
            int sectionIndex = getSectionForPosition(position);
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.pricing_docs_approve_confirm_success_item, null);
                itemViewHandler = new ItemViewHandler();
                intViewHolder(itemViewHandler, view);
                view.setTag(itemViewHandler);
            } else {
                view = convertView;
                itemViewHandler = (ItemViewHandler) view.getTag();
            }
            setViwHolderValues(itemViewHandler, position, sectionIndex);
            return view;
        }

        /**
         * Sets the pinned header text to the section title of the given position; alpha is not
         * used.
         */
        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            TextView lSectionHeader = (TextView) header.findViewById(R.id.tv_list_header);
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
        }

        /**
         * Clamps section to [0, size-1] and returns that section's first position. With sizes
         * [2,1], section 5 clamps to 1 and returns 2. With no sections the loop does not run, and
         * the result is 0.
         */
        @Override
        public int getPositionForSection(int section) {
            if (section < 0) {
                section = 0;
            }
            if (section >= successFailureData.size()) {
                section = successFailureData.size() - 1;
            }
            int position = 0;
            for (int i = 0; i < successFailureData.size(); i++) {
                if (section == i) {
                    return position;
                }
                position += successFailureData.get(i).second.size();
            }
            return 0;
        }

        /**
         * Same offset walk as getItem, but returns the section index, or -1 when the position lies
         * beyond every section.
         */
        @Override
        public int getSectionForPosition(int position) {
            int previous = 0;
            for (int i = 0; i < successFailureData.size(); i++) {
                if (position >= previous && position < previous + successFailureData.get(i).second.size()) {
                    return i;
                }
                previous += successFailureData.get(i).second.size();
            }
            return -1;
        }

        /**
         * Section titles in data order, so index i matches successFailureData.get(i).
         */
        @Override
        public String[] getSections() {
            String[] section = new String[successFailureData.size()];
            for (int i = 0; i < successFailureData.size(); i++) {
                section[i] = successFailureData.get(i).first;
            }
            return section;
        }

        /**
         * Looks up each row view once, so recycled rows skip findViewById.
         */
        private void intViewHolder(ItemViewHandler itemViewHandler, View view) {
            itemViewHandler.tvContractactId = (TextView) view.findViewById(R.id.tv_contract_id);
            itemViewHandler.tvDates = (TextView) view.findViewById(R.id.tv_dates);
            itemViewHandler.ivAction = (ImageView) view.findViewById(R.id.iv_action);
            itemViewHandler.tvAction = (TextView) view.findViewById(R.id.tv_action);
            itemViewHandler.actionLayout = view.findViewById(R.id.action_layout);
            itemViewHandler.reasonLayout = view.findViewById(R.id.reason_layout);
            itemViewHandler.tvDeclineReaonLabel = (TextView) view.findViewById(R.id.tv_decline_reason_label);
            itemViewHandler.tvDeclineReason = (TextView) view.findViewById(R.id.tv_decline_reason);
            itemViewHandler.tvFailureReason = (TextView) view.findViewById(R.id.tv_failure_reason);
        }

        /**
         * Accepts either a response entry, whose document is found by key, or a
         * PricingDocsDocumentInfo directly. Rows are styled by comparing the section title with
         * the success header string.
         */
        private void setViwHolderValues(ItemViewHandler itemViewHandler, int position, int sectionIndex) {
            Object item = getItem(position);
            PricingDocsUpdateDeclineInfoRes action = null;
            PricingDocsDocumentInfo doc;
            if (item instanceof PricingDocsUpdateDeclineInfoRes) {
                action = (PricingDocsUpdateDeclineInfoRes) item;
                doc = contractIdPricingDocsMap.get(createMapKey(action.getPublicationIdentifier(), action.getPublicationSequenceIdentifier()));
            } else {
                doc = (PricingDocsDocumentInfo) item;
            }
            itemViewHandler.tvContractactId.setText(doc.getContractNumberIdentifier());
            String dates = CommonUtils.concatenateNonEmptyStringsWithSeparator(" - ", PricingDocsUtil.parseDate(doc.getEffectiveTimestamp()),
                    PricingDocsUtil.parseDate(doc.getEndTimestamp()));
            itemViewHandler.tvDates.setText(dates);
            String section = getSections()[sectionIndex];
            // The success row is detected by header text (case-insensitive), not by section index,
            // so the failure header must use a different string.
            if (section.equalsIgnoreCase(getString(R.string.pricing_docs_approve_confirm_success_header))) {
                itemViewHandler.tvFailureReason.setVisibility(View.GONE);
                itemViewHandler.actionLayout.setVisibility(View.VISIBLE);
                // The icon, label and decline reason all come from the cached document's action
                // type and text.
                switch (doc.getActionType()) {
                    case APPROVE:
                        itemViewHandler.tvAction.setText(R.string.pricing_docs_confirm_approved);
                        itemViewHandler.ivAction.setImageResource(R.drawable.ic_pricing_approved);
                        itemViewHandler.reasonLayout.setVisibility(View.GONE);
                        break;
                    case DECLINE:
                        itemViewHandler.tvAction.setText(R.string.pricing_docs_confirm_declined);
                        itemViewHandler.ivAction.setImageResource(R.drawable.ic_pricing_declined);
                        itemViewHandler.reasonLayout.setVisibility(View.VISIBLE);
                        itemViewHandler.tvDeclineReaonLabel.setVisibility(View.VISIBLE);
                        itemViewHandler.tvDeclineReason.setVisibility(View.VISIBLE);
                        itemViewHandler.tvDeclineReason.setText(doc.getDeclineReasonText());
                        break;
                    case NOT_APPROVER:
                        itemViewHandler.tvAction.setText(R.string.pricing_docs_approve_ation_not_approver);
                        itemViewHandler.ivAction.setImageResource(R.drawable.ic_pricing_not_approver);
                        itemViewHandler.reasonLayout.setVisibility(View.GONE);
                        break;
				default:
					break;
                }
            } else {
                // Failure rows hide the action area and show the response entry's reason text. A
                // null action gives "", which hides the reason layout.
                itemViewHandler.actionLayout.setVisibility(View.GONE);
                itemViewHandler.tvDeclineReaonLabel.setVisibility(View.GONE);
                itemViewHandler.tvDeclineReason.setVisibility(View.GONE);
                itemViewHandler.tvFailureReason.setVisibility(View.VISIBLE);
                String reason = action != null ? action.getReasonText() : "";
                if (!CommonUtils.isAllNullOrEmpty(reason)) {
                    itemViewHandler.reasonLayout.setVisibility(View.VISIBLE);
                    itemViewHandler.tvFailureReason.setText(reason);
                } else {
                    itemViewHandler.reasonLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Holder for one row's views, stored in the row's tag.
     */
    private static class ItemViewHandler {
        private TextView tvContractactId;
        private TextView tvDates;
        private ImageView ivAction;
        private TextView tvAction;
        private TextView tvDeclineReaonLabel;
        private TextView tvDeclineReason;
        private TextView tvFailureReason;
        private View actionLayout;
        private View reasonLayout;
    }

    // Key built from the publication id and its sequence id
    private static String createMapKey(String contracId, String version) {
        // "P1" and "3" give "P1_3". Null parts become the text "null" through string
        // concatenation.
        return contracId + "_" + version;
    }

    /**
     * Builds the lookup over selectedDocs. If two documents share a key, the later one replaces
     * the earlier.
     */
    private Map<String, PricingDocsDocumentInfo> getContractIdPricingDocsMap() {
        Map<String, PricingDocsDocumentInfo> contractPricingDocsMap = new HashMap<String, PricingDocsDocumentInfo>();
        for (PricingDocsDocumentInfo doc : selectedDocs) {
            contractPricingDocsMap.put(createMapKey(doc.getPublicationIdentifier(), doc.getPublicationSequenceIdentifier()), doc);
        }
        return contractPricingDocsMap;
    }
}
