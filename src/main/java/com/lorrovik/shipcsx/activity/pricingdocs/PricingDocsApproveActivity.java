/*
 * Loads documents awaiting approval page by page into two lists, contracts and private contracts,
 * shown in one ListView under two tabs. Each page request goes to a remote adapter, and
 * ApprovalListListener appends the reply to the lists. For non-internal users, it first drops
 * documents the user does not approve. Switching tabs swaps which list the adapter shows and
 * restores that tab's scroll position. Picking an action on any document enables Review, which
 * caches the chosen documents, sorted, for PricingDocsReviewActivity.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.activity.common.EndlessScrollListener;
import com.lorrovik.shipcsx.adapter.ContractListAdapter;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.interfaces.pricingdocs.ContractListListener;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsUserInfoModel;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsApprovalResponse;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsCurrentContractsRequestModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.lorrovik.shipcsx.responselistener.pricingdocs.PricingDocsBaseResponseListener;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PricingDocsApproveActivity extends AbstractBaseTabActivity implements ContractListListener {
	protected static final String LOG_TAG = PricingDocsApproveActivity.class.getName();
	private List<PricingDocsDocumentInfo> contractDocumentList;
	private List<PricingDocsDocumentInfo> privateContractDocumentList;
	private TextView tvEmptyMessage;
	private ListView contractListView;
	/**
	 * Both tabs share one ListView, so each tab's first visible row is kept here and restored on
	 * switch.
	 */
	private int contractListSelectionPosition;
	private int privateListSelectionPosition;
	private ContractListAdapter approveListAdapter;
	private EndlessScrollListener mEndlessScrollListener;
	private FragmentTabHost mTabHost;
	/**
	 * Chooses which list, empty message and scroll position setListData uses.
	 */
	private boolean isContractTabSelected = true;
	private View mNextBtn;
	/**
	 * Replaced with the user info from each page response.
	 */
	private List<PricingDocsUserInfoModel> mUserInforList;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.tv_next:


					// Both lists must be loaded here, since getSelectedDocs merges them.
					cacheManager.putToCache("PRICING_DOCS_SELECTED_DOCS", getSelectedDocs());
					Intent actionIntent = new Intent(PricingDocsApproveActivity.this, PricingDocsReviewActivity.class);
					startActivity(actionIntent);

					break;
			}
		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState)
	{
		super.onCreateOverridden(savedInstanceState, R.layout.pricing_docs_approve_screen);
		init();
		fetchApproveDocs();
	}

	@Override
	public void onBackPressed(){
		// Asks for confirmation before leaving only if a document in either list has an action
		// set.
		boolean actionFound = PricingDocsUtil.containsAction(contractDocumentList);
		boolean privateActionFound = PricingDocsUtil.containsAction(privateContractDocumentList);

		if(actionFound || privateActionFound){
			showPricingDocsDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else {
			super.onBackPressed();
		}
	}

	private void init(){
		setNextButton(R.string.review, mOnClickListener);
		mNextBtn = getNextButton();
		// Stays disabled until onClick finds an action in one of the lists.
		mNextBtn.setEnabled(false);

		int pageTitleId = R.string.pricing_docs_approve_ation_approve;
		// Internal users get a different title and no Review button.
		if(user.isInternal()){
			pageTitleId = R.string.pricing_docs_needs_approval_title;
			mNextBtn.setVisibility(View.GONE);
		}
		setTitle(pageTitleId);
		setDefaultBackButton(R.string.pricing_docs_approve_back_label);
		tvEmptyMessage = (TextView) findViewById(R.id.tv_list_empty);

		mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
		initListUI();
	}

	private void initListUI() {
		contractListView = (ListView) findViewById(R.id.list_view);

		// Scrolling near the end requests the next page through loadDataForPage, and a finished
		// page redraws the current tab through setListData.
		mEndlessScrollListener = new EndlessScrollListener(getBaseActivityDelegate(), contractListView) {

			@Override
			public void onLoadMore(int page, int totalItemCount) {
				Log.d(LOG_TAG, "onLoadMore " + page);
				loadDataForPage(page);
			}

			@Override
			public void onMoreLoaded(int page) {
				Log.d(LOG_TAG, "onMoreLoaded " + page);
				setListData();
			}
		};

		contractListView.setOnScrollListener(mEndlessScrollListener);
		// The adapter is given the empty-message view so it can show it when the list is empty.
		approveListAdapter = new ContractListAdapter(getBaseActivityDelegate(), R.layout.pricing_docs_current_contract_list_item, tvEmptyMessage);
		contractListView.setAdapter(approveListAdapter);
		approveListAdapter.notifyDataSetChanged();
	}

	private void setListData() {
		List<PricingDocsDocumentInfo> listData;
		int emptyMessageId;

		if (isContractTabSelected) {
			listData = getContractDocumentList();
			emptyMessageId = R.string.pricing_docs_no_contract_approval_msg;
		} else {
			listData = getPrivateContractDocumentList();
			emptyMessageId = R.string.pricing_docs_no_private_contract_approval_msg;
		}

		tvEmptyMessage.setText(emptyMessageId);
		approveListAdapter.setContractData(listData, getUserInforList());
		// Restores the scroll position saved for the tab now shown.
		contractListView.setSelection(isContractTabSelected ? contractListSelectionPosition : privateListSelectionPosition);
	}

	/**
	 * fetch the docs awaiting approval.
	 */
	public void fetchApproveDocs() {


		// The first page starts at 0 and is shown behind the loading view.
		showLoadingView();
		loadDataForPage(0);
	}

	public void loadDataForPage(int pageNumber) {


		// Pages hold 50 documents; skip the request if either list already covers this page
		if((contractDocumentList != null && contractDocumentList.size() > (pageNumber + 1) * 50)
				|| (privateContractDocumentList != null && privateContractDocumentList.size() > (pageNumber + 1) * 50))
		{
			// For example, on page 1 with 120 contract documents, 120 > 100, so no request is
			// sent. With exactly 100, it would send one. Calling onMoreLoaded directly still
			// redraws the list.
			Log.d("Page", pageNumber
					+ "Data already fetched for this page, ignore");
			mEndlessScrollListener.onMoreLoaded(pageNumber);
			return;
		}

		// The request body is a JSON array holding one serialized request object.
		PricingDocsCurrentContractsRequestModel pricingDocsGetApprovalRequest = new PricingDocsCurrentContractsRequestModel(user, pageNumber);
		String pricingDocsGetApprovalRequestJson =  "["+JsonUtils.getJsonObject(pricingDocsGetApprovalRequest)+"]";

		PublicServiceManager pricingDocsServiceManager = new PublicServiceManager();
		// Credentials for the call are taken from the cache.
		StaticCredentialsProvider cp = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		// The reply goes to a new ApprovalListListener that knows its page number and the current
		// scroll listener.
		pricingDocsServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PRICING_DOCS"), WebServiceProcedure.PRICING_DOCS_APPROVAL_LIST.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), pricingDocsGetApprovalRequestJson, cp, new ApprovalListListener(pageNumber, mEndlessScrollListener));
	}

	/**
	 * init tab screen
	 */
	@Override
	protected void initTabHost(FragmentTabHost mTabHost){


		addTab(mTabHost, R.layout.pricing_docs_tab_view, R.string.pricing_docs_tab_contracts, Fragment.class, contractDocumentList);
		addTab(mTabHost, R.layout.pricing_docs_tab_view, R.string.pricing_docs_tab_plccs, Fragment.class, privateContractDocumentList);
	}

	public List<PricingDocsDocumentInfo> getContractDocumentList() {
		return contractDocumentList;
	}

	public List<PricingDocsDocumentInfo> getPrivateContractDocumentList() {
		return privateContractDocumentList;
	}

	public List<PricingDocsUserInfoModel> getUserInforList() {
		return mUserInforList;
	}

	@Override
	public void onClick(List<PricingDocsDocumentInfo> contractDocumentInforList, PricingDocsDocumentInfo contractDocumentInfo) {
		// The arguments are ignored, and both full lists are rescanned on every click.
		boolean actionFound = PricingDocsUtil.containsAction(contractDocumentList);
		boolean privateActionFound = PricingDocsUtil.containsAction(privateContractDocumentList);

		mNextBtn.setEnabled(actionFound || privateActionFound);	

	}

	/**
	 * Both lists are non-null only after the first page response, and ArrayList.addAll throws
	 * NullPointerException on a null argument.
	 */
	private List<PricingDocsDocumentInfo> getSelectedDocs(){
		List<PricingDocsDocumentInfo> allInfoList = new ArrayList<PricingDocsDocumentInfo>();
		allInfoList.addAll(contractDocumentList);
		allInfoList.addAll(privateContractDocumentList);
		List<PricingDocsDocumentInfo> selectedInfoList = getSelectedDocs(allInfoList);
		// Sort the model list
		Collections.sort(selectedInfoList);

		return selectedInfoList;
	}

	private List<PricingDocsDocumentInfo> getSelectedDocs(List<PricingDocsDocumentInfo> infoList){
		List<PricingDocsDocumentInfo> selectedInfoList = new ArrayList<PricingDocsDocumentInfo>();

		for(PricingDocsDocumentInfo info : infoList){
			// A document counts as selected once any action type is set on it.
			if(info.getActionType() != null){
				selectedInfoList.add(info);
			}
		}
		return selectedInfoList;
	}

	public void initFromFragment(EndlessScrollListener endlessScrollListener) {
		// Later page replies report to the fragment's scroll listener.
		mEndlessScrollListener = endlessScrollListener;

		// The contract list stays null until the first page reply arrives, so this fetches only if
		// that has not happened.
		if (contractDocumentList == null) {
			fetchApproveDocs();
		}
	}

	private void removeOtherApproverDocuments(List<PricingDocsDocumentInfo> documentList){
		// Internal users keep every document. For others, the response list is filtered in place
		// before it is appended.
		if(!user.isInternal() && documentList != null && !CommonUtils.isCollectionNullOrEmpty(documentList)){
			for(Iterator<PricingDocsDocumentInfo> itr = documentList.iterator(); itr.hasNext();){
				PricingDocsDocumentInfo doc = itr.next();
				List<String> approverList = Arrays.asList(doc.getApproverListText());

				// For example, if the approvers are [a, b] and the user is c, the document is
				// removed. A document with no approvers is removed too.
				if(CommonUtils.isCollectionNullOrEmpty(approverList) || !approverList.contains(user.getUserId())){
					itr.remove();
				}
			}
		}
	}

	// ------------------------------------------------------
	// /! Inner Classes
	// ------------------------------------------------------

	private class ApprovalListListener extends PricingDocsBaseResponseListener<PricingDocsApprovalResponse> {

		ApprovalListListener(final int pageNumber, final EndlessScrollListener endlessScrollListener) {
			super(getBaseActivityDelegate(), WebServiceResponseTag.PRICING_DOCS_APPROVAL_LIST, PricingDocsApprovalResponse.class, pageNumber, endlessScrollListener, "getDocsApprovalListResponse");
		}

		@Override
		public void onResponseParsedUIEndless(PricingDocsApprovalResponse baseResponse) {

			// A missing first page is fatal; a missing later page is skipped and nothing is
			// appended.
			if (pageNumber == 0 && baseResponse == null) {
				onFatalRequestFailure(getString(R.string.error_message_default));
			} else if (baseResponse != null) {

				// The first page creates both lists. The tab-change listener is attached only
				// here, after both lists exist.
				if (pageNumber == 0) {
					contractDocumentList = new ArrayList<PricingDocsDocumentInfo>();
					privateContractDocumentList = new ArrayList<PricingDocsDocumentInfo>();
					mTabHost.setOnTabChangedListener(mTabChangedListener);
				}

				if(baseResponse.getContractDocumentsList() != null && baseResponse.getContractDocumentsList().getDocumentInfo() != null){

					// Filtering happens before appending, so documents for other approvers never
					// reach the list.
					removeOtherApproverDocuments(baseResponse.getContractDocumentsList().getDocumentInfo());
					contractDocumentList.addAll(baseResponse.getContractDocumentsList().getDocumentInfo());
				}

				if(baseResponse.getPrivateContractDocumentsList() != null && baseResponse.getPrivateContractDocumentsList().getDocumentInfo() != null){

					removeOtherApproverDocuments(baseResponse.getPrivateContractDocumentsList().getDocumentInfo());
					privateContractDocumentList.addAll(baseResponse.getPrivateContractDocumentsList().getDocumentInfo());
				}

				// Tab badges use the counts reported in the response, not the sizes of the
				// filtered lists.
				updateItemcount(mTabHost, 0, baseResponse.getContractDocumentsCountQuantity());
				updateItemcount(mTabHost, 1, baseResponse.getPrivateDocumentsCountQuantity());

				// If only private contracts came back, the second tab opens, which fires the tab
				// listener and shows that list.
				if (CommonUtils.isCollectionNullOrEmpty(contractDocumentList) && !CommonUtils.isCollectionNullOrEmpty(privateContractDocumentList)) {
					mTabHost.setCurrentTab(1);
				}

				mUserInforList = baseResponse.getUserInfoList();
			}
		}
	}

	private final TabHost.OnTabChangeListener mTabChangedListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			// The ListView still shows the tab being left, so its first visible row is saved for
			// that tab. Arriving at tab 0 saves the private list's position, and the reverse
			// happens for tab 1.
			if(mTabHost.getCurrentTab() == 0){
				privateListSelectionPosition = contractListView.getFirstVisiblePosition();
				isContractTabSelected = true;
			} else {
				contractListSelectionPosition = contractListView.getFirstVisiblePosition();
				isContractTabSelected = false;
			}
			setListData();
		}
	};
}
