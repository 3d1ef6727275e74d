/*
 * Binds a list of pricing contracts to list rows, showing each contract's identifiers, dates,
 * status and optional PDF links, and lets the user act on them. setContractData stores the
 * contracts and an approver lookup keyed by id, then notifyDataSetChanged toggles the empty-state
 * text. getView reuses rows through a ViewHolder, and setViewHolderValues redraws every field on
 * each bind. Internal users get an e-mail-approvers link; other users get approve, decline and
 * not-approver toggles whose choice is kept on the contract and reported to the hosting activity's
 * ContractListListener. PDFHandler downloads documents through PublicServiceManager, either
 * opening a single PDF or collecting front-matter and rate-sheet attachments one after another
 * before composing an e-mail to the approvers.
 */
package com.lorrovik.shipcsx.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.comparator.AlphabeticIgnoreCaseComparator;
import com.lorrovik.shipcsx.interfaces.pricingdocs.ContractListListener;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsActionType;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsPDFType;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBySourceResponseModel;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsUserInfoModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.MediaStorageUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves one list, and the delegate's activity must implement ContractListListener
 * because the constructor casts it to that type.
 */
public class ContractListAdapter extends BaseAdapter {

    private static final int ACTION_NORMAL_BG = R.color.transparent;
    private static final int ACTION_SELECTED_BG = R.color.background_title_bar;
    private static final int ACTION_TEXT_WHITE = R.color.white;
    private static final int ACTION_TEXT_COMMON = R.color.text_common;
    public static final String LOG_TAG = ContractListAdapter.class.getName();
    public static final String PDF_NAME_SUFFIX = ".pdf";
    /**
     * Written by setPDFView's click listener and read by DocBySourceListener in view mode, both to
     * name the saved file and to title the opened viewer.
     */
    private static PricingDocsPDFType selectedPdfType;
    private BaseActivityDelegate mActivityDelegate;
    private ContractListListener contractListListener;
    private LayoutInflater mInflater;
    private TextView mTvListEmpty;
    private List<PricingDocsDocumentInfo> mContractList;
    private int mItemLayoutId;
    /**
     * Turns true the first time setContractData receives a non-null list and is never reset, so
     * the empty-state text stays hidden until a real load has happened.
     */
    private boolean dataLoaded = false;
    /**
     * Read once from the cache when the adapter is built, and setViewHolderValues calls isInternal
     * on it for every row, so the cache must hold the user before construction.
     */
    private UserModel mUser = (UserModel) CacheManager.getInstance().getFromCache(
            "AUTHENTICATED_USER");
    /**
     * Scratch values that only describe the most recently expanded row: the approver grid's item
     * count and the number of grid rows derived from it.
     */
    private int count;
    private Activity mCallerActivity;
    private int gridRowsNeeded;
    /**
     * Approver details keyed by id, filled by setUserInfoList and read by getApprovers; entries
     * accumulate across loads.
     */
    private HashMap<String, PricingDocsUserInfoModel> mUserInfoMap;
    /**
     * Shared handler for viewing single PDFs, built without a contract so it stays in view mode;
     * each PDF link click refills its link list.
     */
    private final PDFHandler mPDFHandler;


    public ContractListAdapter(BaseActivityDelegate activityDelegate, int itemLayoutId, TextView tvListEmpty) {
        mActivityDelegate = activityDelegate;
        mCallerActivity = mActivityDelegate.getActivity();
        // If the activity does not implement ContractListListener, this cast throws
        // ClassCastException during construction.
        contractListListener = (ContractListListener) mCallerActivity;
        mItemLayoutId = itemLayoutId;
        mInflater = mCallerActivity.getLayoutInflater();
        mTvListEmpty = tvListEmpty;
        mPDFHandler = new PDFHandler(null);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before setContractData
        // runs.
        return null == mContractList ? 0 : mContractList.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (null == convertView) {
            // A fresh row has its child views looked up once and cached as its tag. Recycled rows
            // reuse that tag, so setViewHolderValues must reset every field.
            convertView = mInflater.inflate(mItemLayoutId, null);
            viewHolder = new ViewHolder();
            initViewHolderValues(convertView, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setViewHolderValues(viewHolder, mContractList.get(position));
        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        // The empty text shows only when a load has happened and produced no rows. Before the
        // first load, or whenever rows are present, it is hidden.
        if (dataLoaded && CommonUtils.isCollectionNullOrEmpty(mContractList)) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }

        super.notifyDataSetChanged();
    }


    public void setContractData(List<PricingDocsDocumentInfo> contractData, List<PricingDocsUserInfoModel> accountDataList) {
        mContractList = contractData;
        // A null list leaves dataLoaded unchanged, so passing null before any load keeps the empty
        // text hidden, while passing null after a load shows it.
        if (contractData != null) {
            dataLoaded = true;
        }
        // The account data is stored before the refresh because getApprovers reads mUserInfoMap
        // while expanded rows are drawn.
        setUserInfoList(accountDataList);
        this.notifyDataSetChanged();
    }


    private void setViewHolderValues(ViewHolder viewHolder, PricingDocsDocumentInfo contract) {
        viewHolder.tvContractId.setText(contract.getContractNumberIdentifier());
        viewHolder.tvDistributedDate.setText(PricingDocsUtil.parseDate(contract
                .getDistributedTimestamp()));
        viewHolder.tvContractType.setText(contract.getContractSubTypeText());
        viewHolder.tvStatus.setText(contract.getStatusText());
        viewHolder.tvStatus.setTextColor(PricingDocsUtil.getStatusColorId(contract.getStatusText
                ()));
        // Text colours are reset before any action state is applied, since a recycled row may
        // still carry the white text of a previous selection.
        viewHolder.actionTextNotApprover.setTextColor(mCallerActivity.getResources().getColor(R
                .color.text_common));
        viewHolder.actionTextDecline.setTextColor(mCallerActivity.getResources().getColor(R
                .color.text_common));
        viewHolder.actionTextApprove.setTextColor(mCallerActivity.getResources().getColor(R
                .color.text_common));
        String effectiveDate = PricingDocsUtil.parseDate(contract.getEffectiveTimestamp());
        String endDate = PricingDocsUtil.parseDate(contract.getEndTimestamp());
        String dates = CommonUtils.concatenateNonEmptyStringsWithSeparator(" - ", effectiveDate,
                endDate);
        viewHolder.tvDates.setText(dates);
        viewHolder.tvCommodity.setText(contract.getCommodityText());
        viewHolder.tvBusinessUnit.setText(contract.getBusinessUnitCode());
        viewHolder.tvCompanyName.setText(contract.getCompanyName());
        viewHolder.tvCompanyName.setVisibility(CommonUtils.isAllNullOrEmpty(contract
                .getCompanyName()) ? View.GONE : View.VISIBLE);
        View.OnClickListener actionClickListener = createActionClickListener(viewHolder, contract);
        // Internal users see only the e-mail-approvers link and everyone else gets the action
        // buttons. Each branch sets the visibility of both layouts because rows are recycled.
        if (mUser.isInternal()) {
            viewHolder.emailApproversLayout.setVisibility(View.VISIBLE);
            viewHolder.emailApproversLink.setOnClickListener(actionClickListener);
            viewHolder.actionContainer.setVisibility(View.GONE);
        } else {
            viewHolder.emailApproversLayout.setVisibility(View.GONE);
            viewHolder.actionNotApprover.setOnClickListener(actionClickListener);
            // Each action button, and the separator, appears only when the contract's matching
            // switch equals "Y" ignoring case; null or any other value hides it.
            viewHolder.actionNotApprover.setVisibility(contract.getNotApproverSwitch() == null
                    || !"Y".equalsIgnoreCase(contract.getNotApproverSwitch()) ? View.GONE : View
                    .VISIBLE);
            viewHolder.verticalSeparator.setVisibility(contract.getNotApproverSwitch() == null
                    || !"Y".equalsIgnoreCase(contract.getNotApproverSwitch()) ? View.GONE : View
                    .VISIBLE);

            viewHolder.actionApprove.setOnClickListener(actionClickListener);
            viewHolder.actionApprove.setVisibility(contract.getApproveSwitch() == null || !"Y"
                    .equalsIgnoreCase(contract.getApproveSwitch()) ? View.GONE : View.VISIBLE);

            viewHolder.actionDecline.setOnClickListener(actionClickListener);
            viewHolder.actionDecline.setVisibility(contract.getDeclineSwitch() == null || !"Y"
                    .equalsIgnoreCase(contract.getDeclineSwitch()) ? View.GONE : View.VISIBLE);
            // The whole action bar shows only for contracts in "Needs Approval" status that the
            // user has not marked as not the approver, even when individual switches are on.
            boolean isVisible = contract.getStatusText().equalsIgnoreCase("Needs Approval") && !contract.isMarkedNotTheApprover();
            viewHolder.actionContainer.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
            // Highlights whichever action is stored on the contract, so a recycled row shows this
            // contract's choice and not the previous one's.
            setActionIcons(viewHolder, contract.getActionType());
        }


        // Each PDF entry shows only when its link text is non-empty, and all three share
        // mPDFHandler.
        setPDFView(viewHolder.frontMatter, contract.getFrontMatterPDFText(), mCallerActivity,
                mPDFHandler, PricingDocsPDFType.FRONT_MATTER);
        setPDFView(viewHolder.rareSheet, contract.getRateSheetPDFText(), mCallerActivity,
                mPDFHandler, PricingDocsPDFType.RATE_SHEET);
        setPDFView(viewHolder.lastReissue, contract.getLastReissuePDFText(), mCallerActivity,
                mPDFHandler, PricingDocsPDFType.LAST_REISSUE);

        // The expanded state lives on the contract model, so redrawing a recycled row restores
        // whether its details are open.
        handleMoreLessVisibility(viewHolder, contract);
        viewHolder.showMore.setOnClickListener(actionClickListener);

    }


    /**
     * All three buttons are first reset to the transparent background and common text colour. Then
     * only the one matching actionType gets the title-bar background and white text, and a null
     * type leaves all of them unselected.
     */
    private void setActionIcons(ViewHolder viewHolder, PricingDocsActionType actionType) {
        Resources resources = mCallerActivity.getResources();
        viewHolder.actionApprove.setBackgroundColor(resources.getColor(ACTION_NORMAL_BG));
        viewHolder.actionDecline.setBackgroundColor(resources.getColor(ACTION_NORMAL_BG));
        viewHolder.actionNotApprover.setBackgroundColor(resources.getColor(ACTION_NORMAL_BG));
        viewHolder.actionTextApprove.setTextColor(resources.getColor(ACTION_TEXT_COMMON));
        viewHolder.actionTextNotApprover.setTextColor(resources.getColor(ACTION_TEXT_COMMON));
        viewHolder.actionTextDecline.setTextColor(resources.getColor(ACTION_TEXT_COMMON));
        if (actionType != null) {
            switch (actionType) {
                case APPROVE:
                    viewHolder.actionApprove.setBackgroundColor(resources.getColor
                            (ACTION_SELECTED_BG));
                    viewHolder.actionTextApprove.setTextColor(resources.getColor
                            (ACTION_TEXT_WHITE));
                    viewHolder.actionTextNotApprover.setTextColor(resources.getColor
                            (ACTION_TEXT_COMMON));
                    viewHolder.actionTextDecline.setTextColor(resources.getColor
                            (ACTION_TEXT_COMMON));
                    break;
                case DECLINE:
                    viewHolder.actionDecline.setBackgroundColor(resources.getColor
                            (ACTION_SELECTED_BG));
                    viewHolder.actionTextDecline.setTextColor(resources.getColor
                            (ACTION_TEXT_WHITE));
                    viewHolder.actionTextNotApprover.setTextColor(resources.getColor
                            (ACTION_TEXT_COMMON));
                    viewHolder.actionTextApprove.setTextColor(resources.getColor(ACTION_TEXT_COMMON));
                    break;
                case NOT_APPROVER:
                    viewHolder.actionNotApprover.setBackgroundColor(resources.getColor
                            (ACTION_SELECTED_BG));
                    viewHolder.actionTextNotApprover.setTextColor(resources.getColor
                            (ACTION_TEXT_WHITE));
                    viewHolder.actionTextDecline.setTextColor(resources.getColor(ACTION_TEXT_COMMON));
                    viewHolder.actionTextApprove.setTextColor(resources.getColor(ACTION_TEXT_COMMON));
                    break;
            }
        }
    }


    /**
     * The listener captures this row's holder and contract. Because a new one is created and set
     * on each bind, a recycled row always acts on the contract it currently shows.
     */
    private View.OnClickListener createActionClickListener(final ViewHolder viewHolder, final
    PricingDocsDocumentInfo currentContract) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.action_approve:
                        onActionClick(PricingDocsActionType.APPROVE);
                        break;
                    case R.id.action_not_approver:
                        onActionClick(PricingDocsActionType.NOT_APPROVER);
                        break;
                    case R.id.action_decline:
                        onActionClick(PricingDocsActionType.DECLINE);
                        break;
                    // Expansion is one-way here: tapping sets showMore and redraws the details in
                    // place without refreshing the whole list.
                    case R.id.show_more:
                        currentContract.setShowMore(true);
                        handleMoreLessVisibility(viewHolder, currentContract);
                        break;
                    case R.id.tv_email_approvers:
                        // E-mail mode uses a fresh handler for each tap, so its link queue,
                        // position and attachment list start empty for this contract.
                        PDFHandler pdfHandler = new PDFHandler(currentContract);
                        pdfHandler.downloadPDF();
                        break;
                }
            }


            private void onActionClick(PricingDocsActionType actionType) {
                // Tapping the already selected action clears it and tapping another replaces it.
                // For example, APPROVE then APPROVE gives null, while APPROVE then DECLINE gives
                // DECLINE.
                if (currentContract.getActionType() == actionType) {
                    currentContract.setActionType(null);
                } else {
                    currentContract.setActionType(actionType);
                }
                // The listener receives the whole list together with the changed contract, and
                // then the icons are redrawn from the contract's new state.
                contractListListener.onClick(mContractList, currentContract);
                setActionIcons(viewHolder, currentContract.getActionType());
            }
        };
    }


    /**
     * Feeds the approver-name grid of one expanded row. It splits the sorted names into two lists
     * and colours the name of the user who approved or declined.
     */
    private class ApproverNamesAdapter extends BaseAdapter {
        private List<String> mApproverNames1 = new ArrayList<>();
        private List<String> mApproverNames2 = new ArrayList<>();
        String approvedBy;
        String declinedBy;


        public ApproverNamesAdapter(PricingDocsDocumentInfo mCurrentContract) {

            // The logged-in user's full name is treated as the approver or the decliner according
            // to the status. getView later compares it, ignoring case, against each upper-cased
            // name.
            String approvedBySelf = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ",
                    mCurrentContract.getLoginFirstName(), mCurrentContract.getLoginLastName());
            if ("Approved".equalsIgnoreCase(mCurrentContract.getStatusText().toString())) {
                approvedBy = approvedBySelf;
            }
            if ("Declined".equalsIgnoreCase(mCurrentContract.getStatusText().toString())) {
                declinedBy = approvedBySelf;
            }
            // getApprovers returns the names already sorted, with unknown ids kept as the raw id.
            String[] approverNames = getApprovers(false, mCurrentContract.getApproverListText());
            int approverNamesCount = approverNames == null ? 0 : approverNames.length;

            // The first (larger) half of the names goes to the left column, the rest to the right.
            int halfCount = approverNamesCount / 2;
            int columnLimit = halfCount + approverNamesCount % 2;
            // With 5 names, halfCount is 2 and columnLimit is 3: the left list gets names 0 to 2,
            // the right gets names 3 and 4, and the i != halfCount check keeps the right list from
            // reading index 5. With 4 names, the left gets 0 and 1 and the right gets 2 and 3.
            for (int i = 0; i < columnLimit; i++) {
                mApproverNames1.add(approverNames[i]);
                if (i != halfCount) {
                    mApproverNames2.add(approverNames[columnLimit + i]);
                }
            }
        }


        @Override
        public int getCount() {
            return mApproverNames1.size() + mApproverNames2.size();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }


        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TextView approverName = (TextView) mInflater.inflate(R.layout
                    .pricing_docs_approver_name_text_view, null);

            String name;
            // Even positions read the left list and odd positions the right one, so 5 names at
            // positions 0 to 4 give left 0, right 0, left 1, right 1, left 2. A new TextView is
            // inflated on every call.
            if (position % 2 == 0) {
                name = mApproverNames1.get(position / 2);
            } else {
                name = mApproverNames2.get((position - 1) / 2);
            }
            name = name != null ? name.toUpperCase() : name;
            approverName.setText(name);
            // A name matching the approver gets the approver colour, otherwise a match with the
            // decliner gets red, and any other name keeps the layout's colour.
            if (approvedBy != null && approvedBy.equalsIgnoreCase(name)) {
                approverName.setTextColor(mCallerActivity.getResources().getColor(R.color
                        .pricing_docs_approver));
            } else if (declinedBy != null && declinedBy.equalsIgnoreCase(name)) {
                approverName.setTextColor(mCallerActivity.getResources().getColor(R.color.red));
            }
            return approverName;
        }
    }


    /**
     * Caches one row's child views so the findViewById lookups run only when the row is first
     * inflated.
     */
    private static class ViewHolder {
        private TextView tvContractId;
        private TextView tvDistributedDate;
        private TextView tvContractType;
        private TextView tvStatus;
        private TextView tvDates;
        private TextView tvCommodity;
        private TextView tvBusinessUnit;
        private TextView tvCompanyName;
        private TextView tvDeclineReason;
        private View emailApproversLink;
        private View emailApproversLayout;
        private View moreInside;
        private View frontMatter;
        private View rareSheet;
        private View lastReissue;
        private View declineResonLayout;
        private GridView approverNamesGridView;
        private View showMore;
        private View actionDecline;
        private View actionNotApprover;
        private View verticalSeparator;
        private View actionApprove;
        private View actionContainer;
        private TextView actionTextApprove;
        private TextView actionTextNotApprover;
        private TextView actionTextDecline;
    }


    private void handleMoreLessVisibility(ViewHolder viewHolder, PricingDocsDocumentInfo contract) {

        // The decline-reason block is hidden first and shown again only for an expanded row that
        // has a reason, so a recycled row never keeps another contract's reason.
        viewHolder.declineResonLayout.setVisibility(View.GONE);
        if (contract.isShowMore()) {

            viewHolder.showMore.setVisibility(View.GONE);
            viewHolder.moreInside.setVisibility(View.VISIBLE);

            // A missing or empty approver array hides the grid and detaches its adapter.
            if (contract.getApproverListText() != null && contract.getApproverListText().length > 0) {
                ApproverNamesAdapter mApproverNameGridAdapter = new ApproverNamesAdapter
                        (contract);
                this.count = mApproverNameGridAdapter.getCount();
                ViewGroup.LayoutParams params = viewHolder.approverNamesGridView.getLayoutParams();
                // The grid gets a fixed height of 20dp per row, with two names per row rounded up.
                // For example, 5 names give 3 rows, which is 60dp converted to pixels for the
                // screen density.
                int rowHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        mCallerActivity.getResources().getDisplayMetrics());
                gridRowsNeeded = (count / 2 + count % 2);
                params.height = rowHeightPx * gridRowsNeeded;
                viewHolder.approverNamesGridView.setLayoutParams(params);
                viewHolder.approverNamesGridView.setAdapter(mApproverNameGridAdapter);
                mApproverNameGridAdapter.notifyDataSetChanged();
                viewHolder.approverNamesGridView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.approverNamesGridView.setAdapter(null);
                viewHolder.approverNamesGridView.setVisibility(View.GONE);
            }


            if (!CommonUtils.isAllNullOrEmpty(contract.getStatusDeclineReasonText())) {
                viewHolder.declineResonLayout.setVisibility(View.VISIBLE);
                viewHolder.tvDeclineReason.setText(contract.getStatusDeclineReasonText());
            }

        } else {
            viewHolder.showMore.setVisibility(View.VISIBLE);
            viewHolder.moreInside.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up every child view of a new row once and stores the holder as the view's tag, which
     * getView reads back for recycled rows.
     */
    private void initViewHolderValues(View view, ViewHolder viewHolder) {
        viewHolder.tvContractId = (TextView) view.findViewById(R.id.tv_contract_id);
        viewHolder.tvDistributedDate = (TextView) view.findViewById(R.id.tv_distributed_date);
        viewHolder.tvContractType = (TextView) view.findViewById(R.id.tv_contract_type);
        viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
        viewHolder.tvDates = (TextView) view.findViewById(R.id.tv_dates);
        viewHolder.tvCommodity = (TextView) view.findViewById(R.id.tv_commodity);
        viewHolder.tvBusinessUnit = (TextView) view.findViewById(R.id.tv_business_unit);
        viewHolder.tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
        viewHolder.approverNamesGridView = (GridView) view.findViewById(R.id
                .approver_names_container);
        viewHolder.moreInside = view.findViewById(R.id.more_inside);
        viewHolder.frontMatter = view.findViewById(R.id.tv_front_matter);
        viewHolder.rareSheet = view.findViewById(R.id.tv_rare_sheet);
        viewHolder.lastReissue = view.findViewById(R.id.tv_last_reissue);
        viewHolder.declineResonLayout = view.findViewById(R.id.decline_reason_layout);
        viewHolder.tvDeclineReason = (TextView) view.findViewById(R.id.tv_reason);
        viewHolder.emailApproversLink = view.findViewById(R.id.tv_email_approvers);
        viewHolder.emailApproversLayout = view.findViewById(R.id.email_approvers_layout);
        viewHolder.showMore = view.findViewById(R.id.show_more);

        viewHolder.actionDecline = view.findViewById(R.id.action_decline);
        viewHolder.actionNotApprover = view.findViewById(R.id.action_not_approver);
        viewHolder.verticalSeparator = view.findViewById(R.id.viewSeparator);
        viewHolder.actionApprove = view.findViewById(R.id.action_approve);

        viewHolder.actionContainer = view.findViewById(R.id.action_container);
        viewHolder.actionTextApprove = (TextView) view.findViewById(R.id.tv_approve);
        viewHolder.actionTextNotApprover = (TextView) view.findViewById(R.id.tv_not_approver);
        viewHolder.actionTextDecline = (TextView) view.findViewById(R.id.tv_decline);
        view.setTag(viewHolder);
    }


    /**
     * A blank link hides the entry. Otherwise the click records the PDF type in the static field,
     * replaces the handler's links with this one link and starts the download.
     */
    private static void setPDFView(View view, final String pdfLink, final Activity activity, final
    PDFHandler pdfHandler, final PricingDocsPDFType pdfType) {
        if (CommonUtils.isAllNullOrEmpty(pdfLink)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPdfType = pdfType;
                    pdfHandler.links.clear();
                    pdfHandler.links.add(pdfLink);
                    pdfHandler.downloadPDF();
                }
            });
        }
    }


    /**
     * Downloads PDFs by link through the pricing service, then either opens one or attaches
     * several to an e-mail to the approvers. position indexes links and advances only in e-mail
     * mode, where downloads run one after another through the response listener.
     */
    private class PDFHandler {
        private int position;
        private List<String> links = new ArrayList<>();
        private boolean emailClicked;
        PricingDocsDocumentInfo currentContract;
        private ArrayList<Uri> uriList;


        /**
         * A contract switches the handler to e-mail mode and queues the front-matter link, then
         * the rate-sheet link, when each is present. A null contract leaves it in view mode with
         * no links and no uri list.
         */
        public PDFHandler(PricingDocsDocumentInfo currentContract) {
            if (currentContract != null) {
                this.emailClicked = true;
                if (!CommonUtils.isAllNullOrEmpty(currentContract.getFrontMatterPDFText())) {
                    links.add(currentContract.getFrontMatterPDFText());
                }
                if (!CommonUtils.isAllNullOrEmpty(currentContract.getRateSheetPDFText())) {
                    links.add(currentContract.getRateSheetPDFText());
                }
                this.currentContract = currentContract;
                uriList = new ArrayList<Uri>();
            }
        }


        private void downloadPDF() {


            // In e-mail mode with nothing to attach, the e-mail is composed at once with an empty
            // attachment list.
            if (emailClicked && CommonUtils.isCollectionNullOrEmpty(links)) {
                emailPdf();
            } else {
                DocBySourceListener docBySourceListener = new DocBySourceListener();
                // The loading view stays up while the request runs; in e-mail mode emailPdf hides
                // it.
                mActivityDelegate.showLoadingView();


                // The link being fetched, e.g.
                // "UCMRequestHandler/RequestHandler?event=GetFile&retCode=N&fileType=pdf&fileId=EP20999304"
                String params = links.get(position);

                Object[] values = {
                        params
                };

                String paramString = Arrays.asList(values).toString();
                PublicServiceManager serviceManager = new PublicServiceManager();
                StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider)
                        CacheManager.getInstance().getFromCache
                                ("AWS_CREDENTIALS_PROVIDER");
                // The current link is sent as the only parameter. The reply arrives in
                // DocBySourceListener, which starts the next download or the final step.
                serviceManager.callPrivateAdapter(
                        "http_pp_pricingobj",
                        WebServiceProcedure.PRICING_DOCS_GET_DOC_BY_SOURCE.getValue(),
                        BaseApplication.getStringProperty("AWS_STAGE"),
                        serviceManager.formatParamArrayToString(values), awsCredentialsProvider,
                        docBySourceListener);
            }


        }


        /**
         * Recipients are the approver e-mails from getApprovers, with "" for ids that lack account
         * data, and the attachments are the uris collected so far.
         */
        private void emailPdf() {
            mActivityDelegate.hideLoadingView();
            EmailModel email = EmailUtils.getPricingDocsApproverEmail(currentContract);
            mActivityDelegate.sendEmail(getApprovers(true, currentContract.getApproverListText()),
                    email.getSummaryText(), email.getSubject(), uriList);
        }


        /**
         * Handles one download reply: it saves the PDF, then opens it in view mode or queues it as
         * an attachment in e-mail mode.
         */
        private class DocBySourceListener extends AbstractResponseListener<PricingDocsBySourceResponseModel> {
            DocBySourceListener() {
                super(WebServiceResponseTag.EMPTY, PricingDocsBySourceResponseModel.class,
                        WebServiceResponseContainerTags.EMPTY);
            }


            @Override
            public void onResponseParsed(PricingDocsBySourceResponseModel modelsBySourceResponse) {
                // In view mode the file name comes from the PDF type stored when a PDF link was
                // last tapped. This static field is shared by all adapters. In e-mail mode it
                // comes from the queued link's own type.
                PricingDocsPDFType pdfType = !emailClicked ? selectedPdfType : position == 0
                        && !CommonUtils.isAllNullOrEmpty(currentContract.getFrontMatterPDFText())
                        ? PricingDocsPDFType.FRONT_MATTER : PricingDocsPDFType.RATE_SHEET;
                // The file name is the type's name plus .pdf, so every download of the same type
                // reuses the same name.
                String pdfName = pdfType.getName().concat(PDF_NAME_SUFFIX);
                File pdfFile = savePDF(modelsBySourceResponse.getPdf(), pdfName);
                if (emailClicked) {
                    // Collect attachments until every link is downloaded, then send the e-mail.
                    uriList.add(FileProvider.getUriForFile(mCallerActivity, "com.lorrovik.shipcsx.fileprovider",
                            pdfFile));
                    // For example, with two links, position 0 saves the front matter and triggers
                    // the download at position 1. Position 1 equals links.size() - 1, so the
                    // e-mail is then composed.
                    if (position == links.size() - 1) {
                        emailPdf();
                    } else {
                        position++;
                        downloadPDF();
                    }
                } else {
                    mActivityDelegate.openPDF(pdfFile.getPath(), selectedPdfType.getName());
                }
            }


            private File savePDF(String encodedPdfString, String fileName) {
                Log.d(LOG_TAG, "savePDF " + encodedPdfString);
                File pdfFile = null;
                try {
                    pdfFile = MediaStorageUtils.createFile(fileName);
                    // The payload is URL-decoded as ASCII and then Base64-decoded without line
                    // wrapping, and the bytes overwrite any existing content of the file.
                    byte[] pdfBytes = Base64.decode(URLDecoder.decode(encodedPdfString, "ASCII"),
                            Base64.NO_WRAP);
                    FileOutputStream stream = new FileOutputStream(pdfFile, false);
                    stream.write(pdfBytes);
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "IOException " + e);
                }
                return pdfFile;
            }


            @Override
            public void onFailure(Exception failureCause) {
                super.onFailure(failureCause);
                mActivityDelegate.onFatalRequestFailure(failureCause, false);
            }
        }
    }


    public void setEmptyViewVisible(boolean isVisible) {
        mTvListEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * The first entry seen for an id wins, so later duplicates in this call or later calls are
     * ignored. The map is never cleared, so ids from earlier loads remain.
     */
    private void setUserInfoList(List<PricingDocsUserInfoModel> accountDataList) {
        if (mUserInfoMap == null) {
            mUserInfoMap = new HashMap<>();
        }
        if (accountDataList != null) {
            for (PricingDocsUserInfoModel userInfo : accountDataList) {
                if (!mUserInfoMap.containsKey(userInfo.getRacfId())) {
                    mUserInfoMap.put(userInfo.getRacfId(), userInfo);
                }
            }
        }
    }


    /**
     * Maps each id either to an e-mail, which is empty when the id is unknown, or to a "First
     * Last" name, which falls back to the raw id. It returns null when CommonUtils reports the ids
     * as all null or empty, and it needs mUserInfoMap to have been created by setContractData.
     */
    private String[] getApprovers(boolean getEmail, String... approverRacfIds) {
        String[] approvers = null;
        if (!CommonUtils.isAllNullOrEmpty(approverRacfIds)) {
            approvers = new String[approverRacfIds.length];
            for (int i = 0; i < approverRacfIds.length; i++) {
                PricingDocsUserInfoModel userInfo = mUserInfoMap.get(approverRacfIds[i]);
                approvers[i] = getEmail ? userInfo != null ? userInfo.getEmail() : "" : userInfo
                        == null ? approverRacfIds[i] : CommonUtils
                        .concatenateNonEmptyStringsWithSeparator(" ", userInfo.getFirstName(),
                                userInfo.getLastName());
            }
            // approverNames refers to the same array as approvers, so
            // AlphabeticIgnoreCaseComparator sorts the returned array in place.
            String[] approverNames = approvers;
            Arrays.sort(approverNames, new AlphabeticIgnoreCaseComparator());
        }

        return approvers;
    }

}
