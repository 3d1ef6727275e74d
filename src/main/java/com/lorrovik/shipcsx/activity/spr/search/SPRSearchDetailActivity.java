/*
 * Shows the detail screen for one SPR inquiry or case picked from the search results.
 * onCreateOverridden reads the selected item from CacheManager and starts a web-service request.
 * InquiryCaseDetailListener stores the parsed response on the UI thread and builds the list: a
 * detail card as the first header, then an optional collapsible communication-history title as a
 * second header, with CommHistoryListAdapter supplying the history rows. Every view-building
 * method reads mInquiryDetail, so none of them may run before a response has arrived.
 */
package com.lorrovik.shipcsx.activity.spr.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.search.CommunicationHistoryModel;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseDetailResponseModel;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.spr.SPRUtils;
import com.lorrovik.shipcsx.view.ListTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPRSearchDetailActivity extends AbstractBaseActivity
{
	private ListView lvCommHistory;
	
	private LayoutInflater mInflater;
	
	private View mInquiryCaseDetailView;
	
	private ToggleButton mHistoryShowHideView;
	
	private CommHistoryListAdapter mCommHistoryListAdapter;
	
	private ListTitleView mViewCommHistoryTitle;
	
	private int mViewPadding;
	
	private int mViewPaddingLarge;
	
	/**
	 * Read from the cache once, when the activity is constructed, so the signed-in user must be
	 * cached before this screen is launched; fetchInquiryCaseDetails and the reply-button rule
	 * both dereference it.
	 */
	private final UserModel mUser;
	
	private InquiryCaseModel mInquiry;
	
	/**
	 * Stays null until onResponseParsed assigns it; the click handlers and all view builders
	 * assume it is set.
	 */
	private InquiryCaseDetailResponseModel mInquiryDetail;
	
	public SPRSearchDetailActivity() 
	{
		mUser = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
	}
	
	private final View.OnClickListener mClickListener = new View.OnClickListener() 
	{
		@Override
		@SuppressWarnings("unchecked")
		public void onClick(View view) 
		{
			switch (view.getId()) 
			{
				// The full detail response is handed to the reply screen through the cache under a
				// shared key rather than through Intent extras.
				case R.id.btn_reply:
					CacheManager.getInstance().putToCache("SPR_SEARCH_DETAIL_KEY", mInquiryDetail);
					Intent reply = new Intent(getApplicationContext(), SPRSearchReplyActivity.class);
					startActivity(reply);
					break;
				case R.id.list_header:
					// The toggle's checked state means "collapsed" (hideCommHistoryList checks it,
					// showCommHistoryList unchecks it), so a click while checked expands the list.
					// The adapter is then notified because its list was replaced outright.
					if (mHistoryShowHideView.isChecked())
					{
						showCommHistoryList();
					}
					else
					{
						hideCommHistoryList();
					}
					mCommHistoryListAdapter.notifyDataSetChanged();
					break;
				case R.id.tv_call:
					openDialer(SPRUtils.formatPhoneNumberForDialer(mInquiryDetail.getCreatedUserPhone()));
					break;
				case R.id.tv_email:
					EmailModel email = EmailUtils.createSPRSearchDetailEmail(mInquiry, mInquiryDetail, getResources());
					sendEmail(email.getRecepients(), email.getSummaryText(), email.getSubject());
					break;
			}
		}
	};
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) 
	{
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.spr_result_detail_main_view);
		setTitle(R.string.spr_search_detail_title);
		setDefaultBackButton();
		mViewPadding = getResources().getDimensionPixelOffset(R.dimen.view_padding);
		mViewPaddingLarge = getResources().getDimensionPixelOffset(R.dimen.view_padding_large);
		mInquiry = (InquiryCaseModel) CacheManager.getInstance().getFromCache("SPR_SEARCH_SELECTED_ITEM_KEY");
		mInflater = getLayoutInflater();
		fetchInquiryCaseDetails();
	}
	
	/**
	 * Has no effect when the history title header was never added (zero or one response), since
	 * mHistoryShowHideView is then null. An empty list, not null, is assigned so getCount returns
	 * 0.
	 */
	private void hideCommHistoryList()
	{
		if (mHistoryShowHideView != null)
		{
			mHistoryShowHideView.setChecked(true);
			mCommHistoryListAdapter.mCommHistoryList = new ArrayList<>();
		}
	}
	
	/**
	 * The index passed for scrolling is the position of the last header view. With both headers
	 * present that is 2 - 1 = 1, the history title.
	 */
	private void showCommHistoryList()
	{
		if (mHistoryShowHideView != null)
		{
			mHistoryShowHideView.setChecked(false);
			mCommHistoryListAdapter.mCommHistoryList = createCommunicationHistoryList(mInquiryDetail.getResponses());
			CommonUtils.scrollListViewToItemPosition(lvCommHistory, lvCommHistory.getHeaderViewsCount()-1);
		}
	}
	
	/**
	 * Copies the responses and drops index 0, because that entry is already shown on the
	 * last-update card. It must only be called with at least one response, or remove(0) throws;
	 * callers reach it only when more than one response exists.
	 */
	private List<CommunicationHistoryModel> createCommunicationHistoryList(List<CommunicationHistoryModel> commHistoryList)
	{
		List<CommunicationHistoryModel> userList = new ArrayList<>(commHistoryList);
		userList.remove(0);
		return userList;
	}
	
	/**
	 * Chooses between the case-detail and inquiry-detail procedures, with the matching response
	 * tag and container tag, and sends four positional parameters: user id, selected business unit
	 * code, the item's own id, and a fallback id. For a case, the fourth value is the inquiry
	 * unique id, or the CRIS id when that is null or empty. For an inquiry, it is the CRIS id, or
	 * the inquiry id when that is empty. For example, a case with no inquiry id sends the CRIS id
	 * as both the third and fourth values.
	 */
	@SuppressWarnings("unchecked")
	private void fetchInquiryCaseDetails() 
	{
		showLoadingView();
		WebServiceProcedure wsProcedure;
		WebServiceResponseTag responseTag;
		WebServiceResponseContainerTags containerTags;
		Object[] params;
		
		String buCode = mUser.getSPRBusinessUnitSelected().getCode();
		
		if (SPRUtils.isCase(mInquiry))
		{
			String uUniqueId = mInquiry.getInquUniqueId();
			
			if (CommonUtils.isAllNullOrEmpty(uUniqueId))
			{
				uUniqueId = mInquiry.getCrisUniqueId();
			}
	
			responseTag = WebServiceResponseTag.GET_CASE_DETAIL;
			containerTags = WebServiceResponseContainerTags.SPR_CASE_DETAIL_RETURN;
			wsProcedure = WebServiceProcedure.GET_CASE_DETAIL;
			params = new Object[] {
					mUser.getUserId(),
					buCode,
					mInquiry.getCrisUniqueId(),
					uUniqueId
			};
		}
		else
		{
			String uUniqueId = mInquiry.getCrisUniqueId();
			
			if (CommonUtils.isAllNullOrEmpty(uUniqueId))
			{
				uUniqueId = mInquiry.getInquUniqueId();
			}
	
			responseTag = WebServiceResponseTag.GET_INQUIRY_DETAIL;
			containerTags = WebServiceResponseContainerTags.SPR_INQUIRY_DETAIL_RETURN;
			wsProcedure = WebServiceProcedure.GET_INQUIRY_DETAIL;
			params = new Object[] {
					mUser.getUserId(),
					buCode,
					mInquiry.getInquUniqueId(),
					uUniqueId
			};
		}
		
		InquiryCaseDetailListener detailListener = new InquiryCaseDetailListener(responseTag, containerTags);
		Arrays.asList(params).toString();
		// The call uses the AWS credentials provider that was cached earlier, plus the adapter
		// name and stage read from application properties. The result comes back asynchronously
		// through detailListener.
		PublicServiceManager wls = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		wls.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
				wsProcedure.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), wls.formatParamArrayToString(params), credentialsProvider, detailListener);
		
	}
	
	/**
	 * Header views are added before setAdapter is called in setCommHistoryListView, and the detail
	 * card always comes first. The false argument makes the header unselectable.
	 */
	private void setListData() 
	{
		lvCommHistory = (ListView) findViewById(R.id.lv_list);
		lvCommHistory.addHeaderView(getDetailView(), null, false);
		setCommHistoryListView();
	}

	private void setCommHistoryListView() 
	{
		mCommHistoryListAdapter = new CommHistoryListAdapter(this);
		
		// With no responses, or only the one already on the last-update card, no title header is
		// added and the list stays empty. Otherwise the title is added as a second header and the
		// history starts collapsed.
		if (mInquiryDetail.getResponses() == null || mInquiryDetail.getResponses().size() <= 1) 
		{
			mCommHistoryListAdapter.mCommHistoryList = new ArrayList<>();
		}
		else
		{
			int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.padding_communication_history);
			mViewCommHistoryTitle = new ListTitleView(this, R.string.communication_history_list_title, horizontalPadding,true);
			mHistoryShowHideView = mViewCommHistoryTitle.getShowHideImageView();
			mViewCommHistoryTitle.findViewById(R.id.list_header).setOnClickListener(mClickListener);
			lvCommHistory.addHeaderView(mViewCommHistoryTitle, null, false);
			
			hideCommHistoryList();
		}
		
		lvCommHistory.setAdapter(mCommHistoryListAdapter);
	}

	/**
	 * Inflates with a null parent because the view becomes a ListView header rather than a child
	 * of an existing layout. The reference is kept in a field because setLastUpdateCardDetails
	 * looks up its second card from it.
	 */
	private View getDetailView() 
	{
		mInquiryCaseDetailView = mInflater.inflate(R.layout.spr_result_detail_view, null);
		View view = mInquiryCaseDetailView.findViewById(R.id.spr_inquiry_case_card);
		setDetailMainView(view);
		setLastUpdateCardDetails();
		return mInquiryCaseDetailView;
	}

	private void setDetailMainView(View view) 
	{
		TextView tvInquiryCaseIdLabel = (TextView) view.findViewById(R.id.tv_inquiry_case_id_label);
		// The same case/inquiry test used for the request decides the label and which number is
		// shown, so the two stay consistent.
		boolean isCase = SPRUtils.isCase(mInquiry);
		tvInquiryCaseIdLabel.setText(isCase ? getString(R.string.spr_search_detail_case_label) : getString(R.string.spr_search_detail_inquiry_label));	
		TextView tvInquiryCaseId = (TextView) view.findViewById(R.id.tv_inquiry_case_id);	
		tvInquiryCaseId.setText(isCase ? mInquiry.getCaseNumber() : mInquiry.getInquiryNumber());	
		TextView tvCreatedBy = (TextView) view.findViewById(R.id.tv_created_by);	
		tvCreatedBy.setText(mInquiryDetail.getCreatedUserId());	
		TextView tvEmail = (TextView) view.findViewById(R.id.tv_email);	
		tvEmail.setText(mInquiryDetail.getCreatedUserEmail());
		tvEmail.setOnClickListener(mClickListener);
		TextView tvCall = (TextView) view.findViewById(R.id.tv_call);	
		tvCall.setText(SPRUtils.formatPhoneNumber(mInquiryDetail.getCreatedUserPhone()));
		tvCall.setOnClickListener(mClickListener);
		TextView tvCompany1 = (TextView) view.findViewById(R.id.tv_company1);	
		tvCompany1.setText(mInquiry.getCustomerName());	
		
		String cityState = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", mInquiry.getCustomerCity(), mInquiry.getCustomerState());
		
		TextView tvCompany2 = (TextView) view.findViewById(R.id.tv_company2);	
		// Address line, then "City, State Zip", as on the results card.
		tvCompany2.setText(mInquiry.getCustomerAddr() + "\n" + cityState + " " + mInquiry.getCustomerZip());
		TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);	
		// The status enum's constant name is upper-cased for display.
		tvStatus.setText(CommonUtils.toUpperCase(mInquiry.getStatus().name()));
		ViewGroup detailsContainer = (ViewGroup) view.findViewById(R.id.details_lv_container);
		// The container is cleared before rows are added, so rebuilding the card does not
		// duplicate rows.
		detailsContainer.removeAllViews();
		
		// The inquiry-number and shutdown rows apply only to cases; the rows after this block are
		// added for both kinds.
		if (isCase)
		{
			CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_inquiry_number_label), 
					mInquiry.getInquiryNumber(), R.layout.spr_table_row_common);
			CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_shutdown_label), 
					translateShutdownValue(mInquiryDetail.getShutdownInd()),R.layout.spr_table_row_common, true);
		}
		

		CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_role_label), 
				mInquiryDetail.getUserRoleDesc(),R.layout.spr_table_row_common);
		CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_create_inquiry_on_behalf_label), 
				mInquiryDetail.getOnBehalfOf(),R.layout.spr_table_row_common);
		CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_create_inquiry_pegasus_id_label), 
				mInquiryDetail.getPegasusIds(),R.layout.spr_table_row_common);
		CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_equipment_label), 
				CommonUtils.getCommaSeparatedEquipmentIDs(mInquiry.getEquipment()),R.layout.spr_table_row_common);	
		CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_reason_label), 
				mInquiry.getReasonDesc(), R.layout.spr_table_row_common);
		CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_description_label),
				mInquiryDetail.getIssueDesc(), R.layout.spr_table_row_expandable);
	}
	
	/**
	 * Trims the indicator, then maps "N" or blank to "NO" and "Y" to a red bold HTML "YES",
	 * ignoring case. For example, " y " becomes "Y", which gives the HTML fragment. A null
	 * indicator, or any other value, returns an empty string.
	 */
	private String translateShutdownValue(String shutdownInd)
	{
		if(shutdownInd!=null)
		{
			shutdownInd = shutdownInd.trim();
		}
		
		String result =  "";
		
		if("N".equalsIgnoreCase(shutdownInd) || "".equalsIgnoreCase(shutdownInd))
		{
			result =  "NO";
		}
		else if("Y".equalsIgnoreCase(shutdownInd))
		{
			result =  "<font color='red'><b>YES</b></font>";
		}
		return result;
	}

	/**
	 * Response index 0 is treated as the latest update, and its responder, parsed date and comment
	 * text fill this card. The card is hidden entirely when there are no responses.
	 */
	private void setLastUpdateCardDetails() 
	{
		View view = mInquiryCaseDetailView.findViewById(R.id.spr_last_update_card);
		
		if (mInquiryDetail.getResponses() == null || mInquiryDetail.getResponses().isEmpty()) 
		{
			view.setVisibility(View.GONE);
		} 
		else 
		{
			view.setVisibility(View.VISIBLE);
			ViewGroup detailsContainer = (ViewGroup) view.findViewById(R.id.last_update_lv_container);
			detailsContainer.removeAllViews();
			CommunicationHistoryModel lastUpdate = mInquiryDetail.getResponses().get(0);
			CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_responder_label), 
					lastUpdate.getResponder(),R.layout.spr_table_row_common);	
			CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_last_updated_label), 
					CommonUtils.parseTimeZoneDate(lastUpdate.getResponseDate()),R.layout.spr_table_row_common);	
			CommonUtils.addElementifNotEmpty(mInflater, detailsContainer, getString(R.string.spr_search_detail_last_updated_comments_label), 
					lastUpdate.getText(),R.layout.spr_table_row_common, getResources().getInteger(R.integer.spr_comments_long_length));	
			Button btnReply = (Button) view.findViewById(R.id.btn_reply);
			btnReply.setText(R.string.spr_reply_action);
			// Reply is offered only to non-internal users, and only when the response's reply
			// indicator is "Y" (any case); otherwise the button is hidden.
			btnReply.setVisibility(mUser.isInternal() || (!"Y".equalsIgnoreCase(mInquiryDetail.getReplyInd())) ? View.GONE : View.VISIBLE);
			btnReply.setOnClickListener(mClickListener);
		}
	}
	
	/**
	 * Looks up the row's views once and stores them as the view's tag. getView can then reuse
	 * recycled rows by reading the tag instead of calling findViewById again.
	 */
	private CommHistoryViewHolder getCommHistoryListItemView(View view) 
	{
		CommHistoryViewHolder viewholder = new CommHistoryViewHolder();
		viewholder.parentView = view.findViewById(R.id.parent_view);
		viewholder.tvResponder = (TextView) view.findViewById(R.id.tv_responder);
		viewholder.tvResponseDate = (TextView) view.findViewById(R.id.tv_response_date);
		viewholder.tvText = (TextView) view.findViewById(R.id.tv_text);
		view.setTag(viewholder);
		return viewholder;
	}

	private void setCommHistoryListItemData(CommHistoryViewHolder viewHolder, CommunicationHistoryModel commHistory)
	{
		viewHolder.tvResponder.setText(commHistory.getResponder());
		viewHolder.tvResponseDate.setText(CommonUtils.parseTimeZoneDate(commHistory.getResponseDate()));
		viewHolder.tvText.setText(commHistory.getText());
	}
	
	private class CommHistoryListAdapter extends BaseAdapter 
    {
		private final LayoutInflater mCommHistoryInflater;
		
		/**
		 * The activity replaces this list wholesale to expand or collapse the history. It can be
		 * null before the activity first assigns it, which getCount treats as zero rows.
		 */
		private List<CommunicationHistoryModel> mCommHistoryList;
		
		public CommHistoryListAdapter(Context context) 
		{
			mCommHistoryInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() 
		{
			return mCommHistoryList == null ? 0 : mCommHistoryList.size();
		}

		/**
		 * Items are not exposed through getItem or getItemId; getView indexes mCommHistoryList
		 * directly instead.
		 */
		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			CommHistoryViewHolder viewHolder;
			
			if (convertView == null) 
			{
				convertView = mCommHistoryInflater.inflate(R.layout.spr_detail_comm_history_list_item, null);
				viewHolder = getCommHistoryListItemView(convertView);
			} 
			else
			{
				viewHolder = (CommHistoryViewHolder) convertView.getTag();
			}
			// Positions here count only adapter rows, not the ListView headers. The final row gets
			// the bottom-edge card background.
			setListItemBackground(viewHolder, position == mCommHistoryList.size() - 1);
			setCommHistoryListItemData(viewHolder, mCommHistoryList.get(position));
			return convertView;
		}
		
		private void setListItemBackground(CommHistoryViewHolder viewHolder, boolean lastItem)
		{
			if (lastItem)
			{
				viewHolder.parentView.setBackgroundResource(R.drawable.bg_card_list_bottom);
			}
			else
			{
				viewHolder.parentView.setBackgroundResource(R.drawable.bg_card_list_item);
			}
			// Padding is reapplied after the background is set, using the dimensions read in
			// onCreateOverridden.
			viewHolder.parentView.setPadding(mViewPaddingLarge, mViewPadding, mViewPaddingLarge, mViewPadding);
		}
    }
	
	private class InquiryCaseDetailListener extends AbstractResponseListener<InquiryCaseDetailResponseModel> 
	{
		public InquiryCaseDetailListener(WebServiceResponseTag responseTag, WebServiceResponseContainerTags containerTag)
		{
			super(responseTag, InquiryCaseDetailResponseModel.class, containerTag);
		}

		@Override
		public void onResponseParsed(final InquiryCaseDetailResponseModel response) 
		{
			// Parsing may finish off the main thread, so the response is stored and the views are
			// built on the UI thread before the loading view is hidden.
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					mInquiryDetail = response;
					setListData();
					hideLoadingView();
				}
			});
		}
		
		@Override
		public void onFailure(Exception ex) 
		{
			super.onFailure(ex);
			onFatalRequestFailure(ex);
		}
		
		/**
		 * The fault's detail text is wrapped in a GenericRuntimeException and passed to this
		 * listener's own onFailure. The fault therefore also goes through super.onFailure and
		 * onFatalRequestFailure, after super.onFault has already run.
		 */
		@Override
		public void onFault(final FaultModel fault) 
		{
			super.onFault(fault);
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					String detail = fault.getDetail();
					onFailure(new GenericRuntimeException(detail));
				}
			});
		}
	};
	
	private class CommHistoryViewHolder
	{
		private View parentView;
		private TextView tvText;
		private TextView tvResponder;
		private TextView tvResponseDate;
	}
}
