/*
 * Shows a paged, searchable list of pricing-document signature history records. On create it
 * builds the views and requests page 0. After that, the EndlessScrollListener asks for further
 * pages as the user scrolls. Each request goes through PublicServiceManager.callPrivateAdapter
 * with a SignatureHistoryResponseListener tied to that page number. The listener replaces or
 * extends the shared currentContractList and totalRecordsCount, and the adapter's
 * notifyDataSetChanged then switches between the empty message and the record-count header.
 * Submitting or cancelling a search restarts from page 0, and that request fixes the filter that
 * later pages reuse.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.EndlessScrollListener;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.pricingdocs.signaturehistory.PricingDocsSignatureHistoryInfo;
import com.lorrovik.shipcsx.model.pricingdocs.signaturehistory.PricingDocsSignatureHistoryReqModel;
import com.lorrovik.shipcsx.model.pricingdocs.signaturehistory.PricingDocsSignatureHistoryResponseModel;
import com.lorrovik.shipcsx.responselistener.pricingdocs.PricingDocsBaseResponseListener;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PricingDocsSignatureHistoryActivity extends PricingDocsBaseActivity {

	/**
	 * A typed term must be at least this long after trimming before the search action starts a new
	 * query; shorter terms are ignored, but the key action is still consumed.
	 */
	protected static final int SIGNATURE_SEARCH_MIN_LENGTH = 3;
	private ListView signatureHistoryListView;
	private SignatureListAdapter listAdapter;
	private View searchBtn;
	private View searchLayout;
	private EditText mEtSearch;
	/**
	 * The term captured by the latest page-0 request, so later pages keep the same filter even if
	 * the text box has been edited since.
	 */
	private String submittedSearchTerm;
	private EndlessScrollListener mEndlessScrollListener;
	/**
	 * Backing rows for the adapter: null until the first response, replaced by a page-0 response
	 * and appended to by later pages.
	 */
	private List<PricingDocsSignatureHistoryInfo> currentContractList;
	private String ownerDetailText;
	private View recordCountHeader;
	private TextView tvRecordCount;
	/**
	 * Total reported by the most recent response, shown in the header; it can exceed the number of
	 * rows loaded so far because pages arrive one at a time.
	 */
	private int totalRecordsCount;
	private TextView tvEmptyMessage;

	/**
	 * Views, the adapter and the scroll listener must exist before the first fetch, because the
	 * request reads mEtSearch and the response listener uses mEndlessScrollListener and
	 * listAdapter.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		init();
		fetchSignatureHistoryList();
	}

	private void init() {
		setContentView(R.layout.pricing_docs_signature_history);
		setTitle(R.string.pricing_docs_signature_history_screen_title);
		setDefaultBackButton(R.string.pricing_docs_approve_back_label);

		searchBtn = findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(mOnClickListener);
		searchLayout = findViewById(R.id.search_layout);
		mEtSearch = (EditText) findViewById(R.id.et_search);
		mEtSearch.setOnEditorActionListener(mOnEditorActionListner);
		CommonUtils.setMaxLength(getResources().getInteger(R.integer.max_length_default), mEtSearch);
		findViewById(R.id.btn_cancel_search).setOnClickListener(mOnClickListener);
		signatureHistoryListView = (ListView) findViewById(R.id.signatureHistoryListView);
		tvEmptyMessage = (TextView) findViewById(R.id.tv_empty_msg);
		// The header is added before setAdapter below; on older Android versions, calling
		// addHeaderView after setAdapter throws.
		initRecordCountHeader();
		tvEmptyMessage.setText(R.string.pricing_docs_no_signature_history_msg);
		listAdapter = new SignatureListAdapter();
		// onLoadMore requests the page number the scroll listener computes, and onMoreLoaded sets
		// dataLoaded, which lets notifyDataSetChanged show either the empty message or the count
		// header.
		mEndlessScrollListener = new EndlessScrollListener(getBaseActivityDelegate(), signatureHistoryListView) {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				fetchSignatureHistory(page);
			}

			@Override
			public void onMoreLoaded(int page) {
				listAdapter.dataLoaded = true;
				listAdapter.notifyDataSetChanged();
			}
		};
		signatureHistoryListView.setOnScrollListener(mEndlessScrollListener);
		signatureHistoryListView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}

	private void initRecordCountHeader() {
		// Reuses the common message layout as a list header; its tv_empty_msg is looked up inside
		// the inflated header, so it is a different TextView from the activity's tvEmptyMessage
		// and holds the count text.
		recordCountHeader = getLayoutInflater().inflate(R.layout.common_message_view, null);
		tvRecordCount = (TextView) recordCountHeader.findViewById(R.id.tv_empty_msg);
		tvRecordCount.setVisibility(View.GONE);
		signatureHistoryListView.addHeaderView(recordCountHeader);
	}

	/**
	 * Starts a fresh listing: hides the keyboard, shows the loading view and requests page 0,
	 * which also recaptures the search term.
	 */
	private void fetchSignatureHistoryList() {
		CommonUtils.hideSoftKeyboard(this);
		showLoadingView();
		fetchSignatureHistory(0);
	}

	/**
	 * Builds the request for one page and turns it into a string by wrapping the JSON object in a
	 * one-element list, so the parameter is the object's text inside square brackets. The adapter
	 * name and stage come from application properties, and the credentials provider comes from the
	 * cache.
	 */
	private void fetchSignatureHistory(int pageNumber) {
		if (pageNumber == 0) {
			showLoadingView();
		}
		List<Object> requestParams = Arrays.<Object> asList(JsonUtils.getJsonObject(createCurrentcontractReqModel(pageNumber)));
		final String param = requestParams.toString();

		PublicServiceManager mPricingDocsService = new PublicServiceManager();

		final StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
				"AWS_CREDENTIALS_PROVIDER");

		mPricingDocsService.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PRICING_DOCS"),
				WebServiceProcedure.PRICING_DOCS_SIGNATURE_HISTORY.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), param, awsCredentialsProvider,
				new SignatureHistoryResponseListener(pageNumber));
	}

	private PricingDocsSignatureHistoryReqModel createCurrentcontractReqModel(int pageNumber) {
		// The search text is captured with the page-0 request and reused for later pages, so
		// scrolling to more pages keeps the submitted filter.
		if (pageNumber == 0) {
			submittedSearchTerm = CommonUtils.getTrimmedText(mEtSearch);
		}
		return new PricingDocsSignatureHistoryReqModel(user, pageNumber, submittedSearchTerm);
	}

	/**
	 * The search button only reveals the search row; the actual query runs from the keyboard
	 * action or on cancel.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.search_btn:
					// show
					searchLayout.setVisibility(View.VISIBLE);
					searchBtn.setVisibility(View.GONE);
					break;
				// The text is cleared before refetching so that the page-0 request captures an
				// empty term and the unfiltered list comes back; the list then scrolls to the top.
				case R.id.btn_cancel_search:
					searchLayout.setVisibility(View.GONE);
					searchBtn.setVisibility(View.VISIBLE);
					mEtSearch.setText("");
					CommonUtils.hideSoftKeyboard(PricingDocsSignatureHistoryActivity.this);
					fetchSignatureHistoryList();
					signatureHistoryListView.smoothScrollToPosition(0);
			}
		}
	};

	/**
	 * Accepts an IME action with no key event, or a key-down that is either the search action or
	 * Enter. For example, "ab" (2 characters) triggers no fetch and "  abc " trims to "abc" and
	 * fetches; both return true, so the action is consumed.
	 */
	private final TextView.OnEditorActionListener mOnEditorActionListner = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean isHandled = false;
			if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
					&& (actionId == EditorInfo.IME_ACTION_SEARCH || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				String newSearchTerm = v.getText().toString().trim();

				if (!CommonUtils.containsNullOrEmpty(newSearchTerm) && newSearchTerm.length() >= SIGNATURE_SEARCH_MIN_LENGTH) {
					fetchSignatureHistoryList();
					hideSoftKeyboard(mEtSearch, 0);
				}

				isHandled = true;
			}
			return isHandled;
		}
	};

	/**
	 * Each listener carries the page it was created for, and the inherited pageNumber decides
	 * whether the response replaces or extends the list. The superclass also receives the endless
	 * scroll listener and the response element name "getSignatureHistoryListResponse".
	 */
	private class SignatureHistoryResponseListener extends PricingDocsBaseResponseListener<PricingDocsSignatureHistoryResponseModel> {

		SignatureHistoryResponseListener(int pageNumber) {
			super(getBaseActivityDelegate(), WebServiceResponseTag.PRICING_DOCS_SIGNATURE_HISTORY,
					PricingDocsSignatureHistoryResponseModel.class, pageNumber, mEndlessScrollListener, "getSignatureHistoryListResponse");
		}

		@Override
		public void onResponseParsedUIEndless(PricingDocsSignatureHistoryResponseModel parsedResponse) {
			// A page-0 response starts a new list, and so does a first response that arrives while
			// no list exists yet.
			if (currentContractList == null || pageNumber == 0) {
				currentContractList = new ArrayList<PricingDocsSignatureHistoryInfo>();
			}

			// A response with no documents leaves the rows unchanged but still updates the total
			// count below.
			if (parsedResponse.getContractPrivateDocumentsList() != null
					&& parsedResponse.getContractPrivateDocumentsList().getContractPrivateDocumentInfo() != null) {
				currentContractList.addAll(parsedResponse.getContractPrivateDocumentsList().getContractPrivateDocumentInfo());
			}
			totalRecordsCount = parsedResponse.getTotalDocumentsCountQuantity();
			listAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Reads currentContractList directly; getItem returns null and getItemId returns 0, so callers
	 * get rows only through getView.
	 */
	private class SignatureListAdapter extends BaseAdapter {
		private final LayoutInflater inflator;
		/**
		 * Stays false until the first onMoreLoaded, which keeps both the empty message and the
		 * count header hidden while the first page is in flight.
		 */
		public boolean dataLoaded = false;;

		public SignatureListAdapter() {
			super();
			inflator = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return currentContractList == null ? 0 : currentContractList.size();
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

			// ListView wraps this adapter when a header is present and offsets positions itself,
			// so position indexes currentContractList directly.
			PricingDocsSignatureHistoryInfo mSignatureInfo = currentContractList.get(position);
			ItemViewHandler viewHolder;
			if (view == null) {
				view = inflator.inflate(R.layout.pricing_docs_signature_history_list_item, null);
				viewHolder = new ItemViewHandler();
				intViewHolder(viewHolder, view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHandler) view.getTag();
			}
			setViwHolderValues(viewHolder, mSignatureInfo);
			return view;
		}



		@Override
		public void notifyDataSetChanged() {

			// Once data has loaded, exactly one of the empty message and the count header is
			// visible; before that, neither is.
			showEmptyListMsg(dataLoaded && CommonUtils.isCollectionNullOrEmpty(currentContractList));
			setRecordCountUI(dataLoaded && !CommonUtils.isCollectionNullOrEmpty(currentContractList));
			super.notifyDataSetChanged();
		}

		/**
		 * Builds the owner line from the login first and last name joined by a space, then
		 * camel-cased. If that name matches the approver's name, ignoring case, the signer acted
		 * for themselves: the on-behalf row is hidden and the job title is appended after " - ".
		 * Otherwise the on-behalf row shows the approver's name and title. ownerDetailText is
		 * overwritten for every row bound.
		 */
		private void setViwHolderValues(ItemViewHandler viewHolder, PricingDocsSignatureHistoryInfo contractInfo) {
			viewHolder.tvContractactId.setText(contractInfo.getContractNumberIdentifier());

			viewHolder.tvStatus.setText(contractInfo.getStatusText());
			// The text colour resource is chosen from the status text.
			viewHolder.tvStatus.setTextColor(getResources().getColor(PricingDocsUtil.getStatusColorId(contractInfo.getStatusText())));
			viewHolder.tvContractType.setText(contractInfo.getContractSubTypeText());
			viewHolder.tvActionDate.setText(PricingDocsUtil.parseDate(contractInfo.getActionTimestamp(), PricingDocsUtil.PRICING_DATE_OUTPUT_LONG_FORMAT));
			String ownerDetail = CommonUtils.concatenateNonEmptyStringsWithSeparator(
					" - ",
					CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", contractInfo.getLoginFirstName(), contractInfo.getLoginLastName())
					);
			ownerDetailText = CommonUtils.toCamelCase(ownerDetail);

			if (contractInfo.getLoginFirstName().equalsIgnoreCase(contractInfo.getApproverFirstName())
					&& contractInfo.getLoginLastName().equalsIgnoreCase(contractInfo.getApproverLastName())) {
				viewHolder.onBehalfLayout.setVisibility(View.GONE);
				ownerDetailText = CommonUtils.concatenateNonEmptyStringsWithSeparator(" - ", ownerDetailText, contractInfo.getApproverJobtitleText());
			} else {
				String onbehalfText = CommonUtils.concatenateNonEmptyStringsWithSeparator(
						" - ",
						CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", contractInfo.getApproverFirstName(), contractInfo.getApproverLastName()),
						contractInfo.getApproverJobtitleText());
				viewHolder.tvOnBehalf.setText(onbehalfText);
				viewHolder.onBehalfLayout.setVisibility(View.VISIBLE);
			}
			viewHolder.tvOwnerDetail.setText(ownerDetailText);

			// The reason row appears only when there is decline reason text.
			if (CommonUtils.isAllNullOrEmpty(contractInfo.getDeclineReasonText())) {
				viewHolder.reasonLayout.setVisibility(View.GONE);
			} else {
				viewHolder.reasonLayout.setVisibility(View.VISIBLE);
				viewHolder.tvReason.setText(contractInfo.getDeclineReasonText());
			}
			viewHolder.tvCompanyName.setText(contractInfo.getCompanyName());

		}

		/**
		 * Looks up each child view once per inflated row; recycled rows reuse these references
		 * through the view tag.
		 */
		private void intViewHolder(ItemViewHandler viewHolder, View view) {
			viewHolder.tvContractactId = (TextView) view.findViewById(R.id.tv_contract_id);
			viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
			viewHolder.tvContractType = (TextView) view.findViewById(R.id.tv_contract_type);
			viewHolder.tvActionDate = (TextView) view.findViewById(R.id.tv_action_date);
			viewHolder.tvOwnerDetail = (TextView) view.findViewById(R.id.tv_action_owner_details);
			viewHolder.tvOwnerDetail = (TextView) view.findViewById(R.id.tv_action_owner_details);
			viewHolder.tvOnBehalf = (TextView) view.findViewById(R.id.tv_on_behalf);
			viewHolder.onBehalfLayout = view.findViewById(R.id.on_behalf_layout);
			viewHolder.tvReason = (TextView) view.findViewById(R.id.tv_reason);
			viewHolder.reasonLayout = view.findViewById(R.id.reason_layout);
			viewHolder.tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);

		}
	}

	public void showEmptyListMsg(boolean show) {
		tvEmptyMessage.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The plural form is selected by totalRecordsCount and also formatted with it. For example, a
	 * total of 1 selects the "one" quantity in English. The text is rendered as HTML, so the
	 * resource can carry markup.
	 */
	private void setRecordCountUI(boolean show) {
		String recordCount = getResources().getQuantityString(R.plurals.pricing_docs_signature_history_records_count, totalRecordsCount,
				totalRecordsCount);
		tvRecordCount.setText(Html.fromHtml(recordCount));
		tvRecordCount.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Holds the child views of one row so that getView does not repeat findViewById when a row is
	 * recycled.
	 */
	private static class ItemViewHandler {
		private TextView tvContractactId;
		private TextView tvStatus;
		private TextView tvContractType;
		private TextView tvActionDate;
		private TextView tvOwnerDetail;
		private TextView tvOnBehalf;
		private TextView tvCompanyName;
		private View onBehalfLayout;
		private TextView tvReason;
		private View reasonLayout;

	}
}
