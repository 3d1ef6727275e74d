/*
 * Shows a grid of inquiry status tiles (submitted, open, responded, monitored, closed, all) with
 * counts for one summary view type, and a tap on a tile requests the inquiry list for that status.
 * onCreateView picks the view type from the cached user plus either the cached tab flag (internal
 * users) or the TAB_ID argument, then setUIData draws the selected location or company header for
 * internal users and fills the tiles. Counts come from a map held by the host activity; when it is
 * null, the tiles show placeholders while fetchInquiryCounts requests them, and
 * InquiryCountsListener stores the parsed map on the activity and redraws. initLocationInfoView
 * has to run before fetchInquiryCounts, because the request reads the location or company that it
 * loads from the cache.
 */
package com.lorrovik.shipcsx.fragment.spr.viewsummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRSummaryStatusType;
import com.lorrovik.shipcsx.model.enums.SPRSummaryViewType;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.summary.CustomerSearchPartyListItemModel;
import com.lorrovik.shipcsx.model.spr.summary.CustomerSearchPartySite;
import com.lorrovik.shipcsx.model.spr.summary.SPRInquiryCountListItemModel;
import com.lorrovik.shipcsx.model.spr.summary.SPRInquiryCountModel;
import com.lorrovik.shipcsx.model.spr.summary.SPRInquiryCountsInnerListItem;
import com.lorrovik.shipcsx.model.spr.summary.SPRInquiryCountsResponseModel;
import com.lorrovik.shipcsx.responselistener.spr.search.SPRSearchResponseListener;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPRViewSummaryFragment extends Fragment {

	private SPRViewSummaryActivity mCallerActivity;
	private SPRSummaryViewType mSummaryViewType;
	/**
	 * Starts true and only internal users overwrite it from the cache; for external users the view
	 * type comes from the tab argument instead.
	 */
	private boolean isLocationTabSelected = true;

	// Views
	private View mContentView;
	/**
	 * Both selections are set only by initLocationInfoView, one per tab, and are read by the tile
	 * click handler and the counts request.
	 */
	private CustomerSearchPartyListItemModel mSelectedCompany;
	private CustomerSearchPartySite mSelectedLocation;

	/**
	 * The handler is attached only to tiles whose count is positive, and each such tile carries
	 * its SPRInquiryCountModel as the view tag.
	 */
	private final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SPRInquiryCountModel inquiryCount = (SPRInquiryCountModel) v.getTag();
			if (inquiryCount.getCount() > 0) {

				String legal_entity_identifier = null;
				String legal_identity_at_location_identifier = null;
				// A selected location takes precedence and sends both identifiers, a company alone
				// sends only the entity identifier, and external users send both as null.
				if (mSelectedLocation != null) {
					legal_entity_identifier = mSelectedLocation.getLegalEntityIdentifier();
					legal_identity_at_location_identifier = mSelectedLocation
							.getLegalIdentityAtLocationIdentifier();

				} else if (mSelectedCompany != null) {
					legal_entity_identifier = mSelectedCompany.getLegalEntityIdentifier();
				}

				// Fetch the responses
				fetchResultsByStatus(mSummaryViewType.getValue(),
						legal_entity_identifier,
						legal_identity_at_location_identifier,
						inquiryCount);
			}
		}
	};
	private final CacheManager mCacheManager = CacheManager.getInstance();
	/**
	 * The user is read once when the fragment is constructed, so the authenticated user must
	 * already be in the cache by then; the fetch methods read it again from the cache.
	 */
	private final UserModel mUser = (UserModel) mCacheManager
			.getFromCache("AUTHENTICATED_USER");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCallerActivity = (SPRViewSummaryActivity) getActivity();

		View view = inflater.inflate(R.layout.spr_view_summary_fragment, container,
				false);
		mContentView = view;

		// This unboxing cast needs the cached flag to be present for internal users.
		if (mUser.isInternal()) {
			isLocationTabSelected = (Boolean) mCacheManager
					.getFromCache("SPR_SUMMARY_LOCATION_SELECTED");
		}
		// The view type must be known before setUIData, because the counts map lookup and both
		// requests use it.
		mSummaryViewType = getSummaryType();
		setUIData(view);
		return view;
	}

	/**
	 * Each status type is matched to its tile id by the switch; a null or empty list leaves the
	 * tiles untouched.
	 */
	private void initSummaryViews(List<SPRInquiryCountModel> countList) {
		if (!CommonUtils.isCollectionNullOrEmpty(countList)) {
			for (SPRInquiryCountModel inquiryCount : countList) {
				int viewResId = 0;
				switch (inquiryCount.getType()) {
					case SUBMITTED:
						viewResId = R.id.view_summary_submitted;
						break;
					case OPEN:
						viewResId = R.id.view_summary_open;
						break;
					case RESPONDED:
						viewResId = R.id.view_summary_responded;
						break;
					case MONITORED:
						viewResId = R.id.view_summary_monitored;
						break;
					case CLOSED:
						viewResId = R.id.view_summary_closed;
						break;
					case ALL:
						viewResId = R.id.view_summary_all;
						break;
				}
				setSummaryView(inquiryCount, viewResId);
			}
		}
	}

	private void setSummaryView(SPRInquiryCountModel inquiryCount, int viewResId) {
		View summaryView = mContentView.findViewById(viewResId);
		ImageView imageView = (ImageView) summaryView.findViewById(R.id.icon_image_view);
		TextView tvCount = (TextView) summaryView.findViewById(R.id.tv_count);
		TextView tvSummaryType = (TextView) summaryView.findViewById(R.id.tv_summary_type);

		// Update the count
		if (inquiryCount.getCount() >= 0 && inquiryCount.getType() != SPRSummaryStatusType.ALL) {
			if (inquiryCount.getCount() < 10) {
				tvCount.setBackgroundResource(R.drawable.bg_summary_count_text_circle);
			} else {
				tvCount.setBackgroundResource(R.drawable.bg_summary_count_text);
			}
			tvCount.setText(String.valueOf(inquiryCount.getCount()));
			tvCount.setVisibility(View.VISIBLE);
		} else {
			tvCount.setVisibility(View.INVISIBLE);
		}
		tvSummaryType.setText(inquiryCount.getType().getNameResId());
		imageView.setImageResource(inquiryCount.getType().getIconResId());

		// Only tiles with a positive count become clickable, so empty statuses cannot start a list
		// request.
		if (inquiryCount.getCount() > 0) {
			summaryView.setTag(inquiryCount);
			summaryView.setOnClickListener(mOnItemClickListener);
		}
	}

	// Makes a WL request to fetch results specific to the given status of a given Company or Location
	private void fetchResultsByStatus(String viewType, String legal_entity_identifier,
			String legal_identity_at_location_identifier,
			SPRInquiryCountModel inquiryCount) {
		mCallerActivity.showLoadingView();

		final String statusCode = inquiryCount.getStatusCode();
		final UserModel user = (UserModel) CacheManager.getInstance().getFromCache(
				"AUTHENTICATED_USER");
		// The array is positional: here the view type value sits at index 5 with the status code
		// last, while fetchInquiryCounts puts the view type code at index 3.
		final String[] params = {user.getUserId(),
				user.getSPRBusinessUnitSelected().getCode(),
				user.getUserType(),
				legal_entity_identifier,
				legal_identity_at_location_identifier,
				viewType,
				statusCode};

		SPRSummaryStatusType statusType = inquiryCount.getType();
		String title = "";

		// The ALL tile gets a dedicated result title, and every other status reuses its tile
		// label; the title is handed to the search response listener.
		if (statusType == SPRSummaryStatusType.ALL) {
			title = getString(R.string.spr_search_result_all_title);
		} else {
			title = getString(statusType.getNameResId());
		}

		Arrays.asList(params).toString();

		// Fetch the inquiries
		PublicServiceManager psm = new PublicServiceManager();
		// The adapter name and stage come from application properties, and the credentials
		// provider comes from the cache.
		psm.callPrivateAdapter(BaseApplication.getStringProperty(
				"WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
				WebServiceProcedure.GET_SPR_INQUIRY_LIST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				psm.formatParamArrayToString(params),
				(StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER"),
				new SPRSearchResponseListener(mCallerActivity.getBaseActivityDelegate(),
						WebServiceResponseTag.SPR_SEARCH_INQUIRY_LIST,
						WebServiceResponseContainerTags.ENVELOPE_BODY, title));
	}

	/**
	 * Can be called again to redraw, since initLocationInfoView empties its container before it
	 * inflates a header.
	 */
	public void setUIData(View view) {
		// if user is internal then show corresponding location info view
		if (mUser.isInternal()) {
			initLocationInfoView(view);
		}
		updateInquiryCountUI();
	}

	/**
	 * Placeholder models in tile order, one per status, shown while the real counts are being
	 * fetched.
	 */
	private List<SPRInquiryCountModel> getEmptySummaryCounts() {
		List<SPRInquiryCountModel> summaryCounts = new ArrayList<>();
		summaryCounts.add(new SPRInquiryCountModel(SPRSummaryStatusType.SUBMITTED));
		summaryCounts.add(new SPRInquiryCountModel(SPRSummaryStatusType.OPEN));
		summaryCounts.add(new SPRInquiryCountModel(SPRSummaryStatusType.RESPONDED));
		summaryCounts.add(new SPRInquiryCountModel(SPRSummaryStatusType.MONITORED));
		summaryCounts.add(new SPRInquiryCountModel(SPRSummaryStatusType.CLOSED));
		summaryCounts.add(new SPRInquiryCountModel(SPRSummaryStatusType.ALL));
		return summaryCounts;
	}

	/*
	 * Initialize and populate the locationInfo container view based on the data from local cache
	 */
	private void initLocationInfoView(View view) {
		// Clearing the container keeps repeated calls from stacking headers.
		ViewGroup locationInfoContainer = (ViewGroup) view
				.findViewById(R.id.selected_location_container);

		// remove existing view if any
		locationInfoContainer.removeAllViews();
		locationInfoContainer.setVisibility(View.VISIBLE);

		View layoutView = null;
		LayoutInflater inflater = LayoutInflater.from(mCallerActivity);

		// The location header shows a name and two address lines, with the address lines filled
		// only when an address exists; the company header reuses the same name view for the party
		// name.
		if (isLocationTabSelected) {
			layoutView = inflater.inflate(R.layout.spr_summary_selected_location_view,
					locationInfoContainer, false);

			// Initialize the data
			mSelectedLocation = (CustomerSearchPartySite) mCacheManager
					.getFromCache("SPR_SUMMARY_SELECTED_LOCATION");

			// get views for updating location details
			((TextView) layoutView.findViewById(R.id.tv_location_name))
					.setText(mSelectedLocation.getLocationName());
			if (mSelectedLocation.getAddress() != null) {
				((TextView) layoutView.findViewById(R.id.tv_location_description_1))
						.setText(mSelectedLocation.getAddress().getFormattedAddress1());

				((TextView) layoutView.findViewById(R.id.tv_location_description_2))
						.setText(mSelectedLocation.getAddress().getFormattedAddress2());
			}

		} else {
			layoutView = inflater.inflate(R.layout.spr_summary_selected_company_view,
					locationInfoContainer, false);
			mSelectedCompany = (CustomerSearchPartyListItemModel) mCacheManager
					.getFromCache("SPR_SUMMARY_SELECTED_COMPANY");

			// get views for updating company details
			((TextView) layoutView.findViewById(R.id.tv_location_name))
					.setText(mSelectedCompany.getPartyName());

		}

		locationInfoContainer.addView(layoutView);
	}

	/**
	 * When the activity already holds counts, the list for this view type is used, and a missing
	 * entry leaves the tiles as they are. Otherwise a request starts and placeholders are shown;
	 * the listener then stores the map and calls this method again, which now takes the first
	 * branch and does not request a second time.
	 */
	private void updateInquiryCountUI() {
		Map<SPRSummaryViewType, List<SPRInquiryCountModel>> countsMap = mCallerActivity
				.getInquiryCountsResponse();

		List<SPRInquiryCountModel> countList;

		if (countsMap != null) {
			countList = countsMap.get(mSummaryViewType);
		} else {
			fetchInquiryCounts();
			countList = getEmptySummaryCounts();
		}
		initSummaryViews(countList);
		mCallerActivity.scrollToTop();
	}

	/**
	 * Internal users get LOCATION or CUSTOMER from the tab flag. External users get it from the
	 * TAB_ID argument, which holds a tab label string resource id and defaults to the "by me"
	 * label (USER); an unrecognised id returns null.
	 */
	private SPRSummaryViewType getSummaryType() {
		SPRSummaryViewType summaryType = null;

		if (mUser.isInternal()) {
			if (isLocationTabSelected) {
				summaryType = SPRSummaryViewType.LOCATION;
			} else {
				summaryType = SPRSummaryViewType.CUSTOMER;
			}
		} else {
			int tabTitleResId = getArguments()
					.getInt("TAB_ID",
							R.string.spr_view_summary_by_me_tab_label);
			switch (tabTitleResId) {
				case R.string.spr_view_summary_by_me_tab_label:
					summaryType = SPRSummaryViewType.USER;
					break;
				case R.string.spr_view_summary_external_company_tab_label:
					summaryType = SPRSummaryViewType.CUSTOMER;
					break;
				case R.string.spr_view_summary_external_location_tab_label:
					summaryType = SPRSummaryViewType.LOCATION;
					break;
			}
		}
		return summaryType;
	}

	private void fetchInquiryCounts() {
		mCallerActivity.showLoadingView();
		UserModel cachedUser = (UserModel) mCacheManager
				.getFromCache("AUTHENTICATED_USER");
		String userId = cachedUser.getUserId();

		// Indexes 4 and 5 hold the entity and location identifiers for internal users (with an
		// empty location identifier on the company tab), and empty strings for external users;
		// index 3 is filled after the branch.
		String[] params = new String[6];
		params[0] = userId;
		params[1] = cachedUser.getSPRBusinessUnitSelected().getCode();
		params[2] = cachedUser.getUserType();
		if (cachedUser.isInternal()) {
			if (isLocationTabSelected) {
				params[4] = mSelectedLocation.getLegalEntityIdentifier();
				params[5] = mSelectedLocation.getLegalIdentityAtLocationIdentifier();
			} else {
				params[4] = mSelectedCompany.getLegalEntityIdentifier();
				params[5] = "";
			}
		} else {
			params[4] = "";
			params[5] = "";
		}
		params[3] = mSummaryViewType.getCode();

		Arrays.asList(params).toString();
		// Fetch the inquiry counts
		PublicServiceManager psm = new PublicServiceManager();
		psm.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
				WebServiceProcedure.GET_SPR_INQUIRY_COUNTS.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				psm.formatParamArrayToString(params),
				(StaticCredentialsProvider) CacheManager.getInstance()
						.getFromCache("AWS_CREDENTIALS_PROVIDER"),
				new InquiryCountsListener());
	}

	/**
	 * Failures and faults are both passed to the activity as fatal errors; a parsed response is
	 * posted to the UI thread, because it hides the loading view and redraws the tiles.
	 */
	private class InquiryCountsListener extends AbstractResponseListener<SPRInquiryCountsResponseModel> {

		public InquiryCountsListener() {
			super(WebServiceResponseTag.GET_SPR_INQUIRY_COUNTS_RESPONSE,
					SPRInquiryCountsResponseModel.class,
					WebServiceResponseContainerTags.SPR_INQUIRY_COUNTS);
		}

		@Override
		public void onFailure(Exception e) {
			super.onFailure(e);
			mCallerActivity.onFatalRequestFailure(e);
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			mCallerActivity.onFatalRequestFailure(getString(R.string.error_message_default));
		}

		@Override
		public void onResponseParsed(final SPRInquiryCountsResponseModel inquiryCountsResponse) {
			mCallerActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallerActivity.hideLoadingView();

					Map<SPRSummaryViewType, List<SPRInquiryCountModel>> countsMap = createInquiryCountsMapFromServiceResponse(
							inquiryCountsResponse);

					// The builder always returns a map, so the error alert appears only if it
					// returned null.
					if (countsMap != null) {
						mCallerActivity.setInquiryCountsResponse(countsMap);
						updateInquiryCountUI();
					} else {
						mCallerActivity.showErrorAlert(getString(
								R.string.error_message_default));
					}
				}
			});
		}

		/**
		 * Builds one entry per outer list item, keyed by SPRSummaryViewType.valueOf of its count
		 * type, so an unknown name throws and a duplicate type replaces the earlier list. Each
		 * entry holds six models in tile order.
		 */
		private Map<SPRSummaryViewType, List<SPRInquiryCountModel>> createInquiryCountsMapFromServiceResponse(
				SPRInquiryCountsResponseModel inquiryCountsResponse) {
			Map<SPRSummaryViewType, List<SPRInquiryCountModel>> countsMap = new HashMap<>();
			SPRInquiryCountModel countModel;
			for (SPRInquiryCountListItemModel inquiryCountsOuterListItem : inquiryCountsResponse
					.getCountList()) {

				List<SPRInquiryCountsInnerListItem> inquiryCountsList = inquiryCountsOuterListItem
						.getInquiryCountsList();

				List<SPRInquiryCountModel> summaryCounts = new ArrayList<>();

				countModel = getInquiryCount(SPRSummaryStatusType.SUBMITTED,
						inquiryCountsList);
				summaryCounts.add(countModel);

				countModel = getInquiryCount(SPRSummaryStatusType.OPEN, inquiryCountsList);
				summaryCounts.add(countModel);

				countModel = getInquiryCount(SPRSummaryStatusType.RESPONDED,
						inquiryCountsList);
				summaryCounts.add(countModel);

				countModel = getInquiryCount(SPRSummaryStatusType.MONITORED,
						inquiryCountsList);
				summaryCounts.add(countModel);

				countModel = getInquiryCount(SPRSummaryStatusType.CLOSED,
						inquiryCountsList);
				summaryCounts.add(countModel);

				countModel = getInquiryCount(SPRSummaryStatusType.ALL,
						inquiryCountsList);
				summaryCounts.add(countModel);

				SPRSummaryViewType countType = SPRSummaryViewType.valueOf(
						inquiryCountsOuterListItem.getCountType());
				countsMap.put(countType, summaryCounts);
			}
			return countsMap;
		}

		/**
		 * Returns the first inner item whose status description matches; a status with no match
		 * gets a model with count 0, so every tile gets a value.
		 */
		private SPRInquiryCountModel getInquiryCount(SPRSummaryStatusType summaryType,
				List<SPRInquiryCountsInnerListItem> inquiryCountsList) {
			SPRInquiryCountModel countModel = null;
			for (SPRInquiryCountsInnerListItem inquiryCountsInnerListItem : inquiryCountsList) {
				if (summaryType.getStatusDescription()
						.equals(inquiryCountsInnerListItem.getStatusDescription())) {
					countModel = new SPRInquiryCountModel(summaryType,
							inquiryCountsInnerListItem);
					break;
				}
			}
			if (countModel == null) {
				countModel = new SPRInquiryCountModel(summaryType);
				countModel.setCount(0);
			}
			return countModel;
		}
	}
}
