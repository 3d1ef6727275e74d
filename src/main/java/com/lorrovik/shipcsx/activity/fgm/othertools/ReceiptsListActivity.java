/*
 * Shows a paged list of J1 receipt visits fetched from a remote adapter, either for the signed-in
 * user or for a search request model read from the cache. onCreateOverridden builds the views in
 * initUI, then picks the mode from an intent extra and requests the first page. fetchReceiptsList
 * and fetchSearchReceiptsList send a request with the user's id and cdl, a limit of 20 and an
 * offset, and hand the reply to ReceiptsListener. The listener appends each page to
 * masterVisitList on the UI thread, rebinds the adapter and tells the scroll listener when the
 * reported total is reached. masterVisitList, isSearchMode and several cache keys are shared by
 * these steps.
 */
package com.lorrovik.shipcsx.activity.fgm.othertools;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.EndlessScrollListener;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Visits;
import com.lorrovik.shipcsx.model.fgm.othertools.request.GetJ1InformationRequestModel;
import com.lorrovik.shipcsx.model.fgm.othertools.response.ReceiptsListModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.view.fgm.othertools.ReceiptsListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiptsListActivity extends AbstractBaseActivity {

	/**
	 * loadDataForPage returns at once until onCreateOverridden has set this to true.
	 */
	private boolean isOnCreateCalled;
	private static final String LOG_TAG = ReceiptsListActivity.class.getName();

	private LinearLayout llSearchResultInfo;
	/**
	 * Holds every page received so far. The adapter is given this same list, and the clear action
	 * empties it before requesting again.
	 */
	private List<VisitModel> masterVisitList;
	private RelativeLayout rlSearch;
	private ListView lvReceiptsList;
	private TextView tvSearchResultInfo;

	private UserModel mUser;

	private TextView tvClear;
	private ReceiptsListAdapter mReceiptsListAdapter = null;
	private EndlessScrollListener mEndlessScrollListener;
	/**
	 * Chooses which fetch method paging uses. It is set from the intent in onCreateOverridden and
	 * reset to false by the clear action.
	 */
	private boolean isSearchMode;

	/**
	 * One listener serves the search area, the back button and the clear label, and dispatches on
	 * the clicked view's id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.rl_search:
				Intent searchIntent = new Intent(ReceiptsListActivity.this,
						OtherToolsSearchActivity.class);
				startActivity(searchIntent);
				break;
			case R.id.tv_back:
				// Drops the cached master list and search request before the screen finishes.
				handleBackPressed();
				finish();
				break;
			case R.id.tv_clear:
				searchClearButtonClicked();
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// Null items open nothing. Otherwise the visit is stored under the cache key before
			// the details screen starts.
			VisitModel selectedVisit = mReceiptsListAdapter.getItem(position);
			if (selectedVisit != null) {
				cacheManager.putToCache(
						"FGM_OTHER_TOOLS_RECEIPTS_LIST_ITEM_AS_VISIT",
						selectedVisit);
				Intent intent = new Intent(ReceiptsListActivity.this,
						OtherToolsReceiptsDetailsActivity.class);
				startActivity(intent);
			}

		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.fgm_other_tools_listactivity);
		// Must run before any fetch, because the fetch methods read mUser and the listener uses
		// the adapter and scroll listener created there.
		initUI();
		Intent intent = getIntent();

		isSearchMode = false;

		isOnCreateCalled = true;
		masterVisitList = new ArrayList<VisitModel>();

		if (intent != null) {
			// The extra is read as a Serializable and cast to String. Search mode starts only when
			// its value equals the key name itself; a missing or different value loads the plain
			// list. Both paths request offset 1.
			String mode = (String) intent.getSerializableExtra(
					"FGM_OTHER_TOOLS_RECEIPTS_LIST_FLAG");
			if ((mode != null) && (mode
					.equals("FGM_OTHER_TOOLS_RECEIPTS_LIST_FLAG"))) {

				isSearchMode = true;
				fetchSearchReceiptsList(1);
			} else {
				isSearchMode = false;
				fetchReceiptsList(1);
			}
		} else {
			fetchReceiptsList(1);
		}
	}

	private void initUI() {
		setTitle(R.string.fgm_other_tools_landing_j1transactions);
		setBackButton(this.getString(R.string.back), mOnClickListener);

		tvSearchResultInfo = (TextView) this
				.findViewById(R.id.tv_ingate_list_visit_already_in_exec_error);
		tvClear = (TextView) this.findViewById(R.id.tv_clear);
		tvClear.setOnClickListener(mOnClickListener);
		llSearchResultInfo = (LinearLayout) this
				.findViewById(R.id.ll_search_result_info);
		mReceiptsListAdapter = new ReceiptsListAdapter(this);
		// Both fetch methods read the user id and cdl from this cached user.
		mUser = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		lvReceiptsList = (ListView) this.findViewById(R.id.lv_gatelist);
		lvReceiptsList.setAdapter(mReceiptsListAdapter);
		lvReceiptsList.setOnItemClickListener(mItemClickListener);

		// onLoadMore passes totalItemsCount, not page, to loadDataForPage, so the item count
		// becomes the next request's offset. onMoreLoaded rebinds the adapter to masterVisitList.
		mEndlessScrollListener = new EndlessScrollListener(
				getBaseActivityDelegate(), lvReceiptsList) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				Log.d(LOG_TAG, "onLoadMore " + page);
				loadDataForPage(totalItemsCount);

			}

			@Override
			public void onMoreLoaded(int page) {
				Log.d(LOG_TAG, "onMoreLoaded " + page);
				mReceiptsListAdapter.setMissionList(masterVisitList);
				mReceiptsListAdapter.notifyDataSetChanged();
			}
		};
		mEndlessScrollListener.setstartPage(-1);
		lvReceiptsList.setOnScrollListener(mEndlessScrollListener);

		rlSearch = (RelativeLayout) this.findViewById(R.id.rl_search);
		rlSearch.setOnClickListener(mOnClickListener);
		CommonUtils.hideSoftKeyboard(this);
	}

	/**
	 * Serves the next page from masterVisitList when it already holds enough items; otherwise it
	 * requests more in the current mode.
	 */
	public void loadDataForPage(int pageNo) {
		if (isOnCreateCalled == false) {
			return;
		}
		if (masterVisitList != null
				&& (masterVisitList.size() > ((pageNo + 1)* 20))) {
			mEndlessScrollListener.onMoreLoaded(pageNo);
		} else {
			if (isSearchMode) {
				fetchSearchReceiptsList(pageNo);
			} else {
				fetchReceiptsList(pageNo);
			}
		}
	}

	/**
	 * Shows the message in the same text view that initUI found by its id, then refreshes the
	 * list.
	 */
	public void showErrorOnCard(String errorMessageAlreadyExistReceipts) {
		tvSearchResultInfo.setVisibility(TextView.VISIBLE);
		tvSearchResultInfo.setText(errorMessageAlreadyExistReceipts);
		mReceiptsListAdapter.notifyDataSetChanged();
	}

	public void removeErrorCardAlreadyExit() {
		tvSearchResultInfo.setVisibility(TextView.GONE);
		mReceiptsListAdapter.notifyDataSetChanged();
	}

	private void searchClearButtonClicked() {
		// The mode is reset before the fetch so that the reply does not show the record-count
		// card. The list is cleared so that unfiltered results do not mix with search results.
		isSearchMode = false;
		cacheManager.removeFromCache(
				"FGM_OTHER_TOOLS_RECEIPTS_SEARCH_REQUEST_MODEL");
		hideSearchResultFoundMessageCard();
		masterVisitList.clear();
		fetchReceiptsList(1);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs the same cache cleanup as the back button, after the default back handling.
		handleBackPressed();
	}

	public void handleBackPressed() {
		cacheManager
				.removeFromCache("FGM_OTHER_TOOLS_RECEIPTS_MASTER_LIST");
		cacheManager.removeFromCache(
				"FGM_OTHER_TOOLS_RECEIPTS_SEARCH_REQUEST_MODEL");
	}

	private void fetchSearchReceiptsList(int page) {
		showLoadingView();
		// Reuses the request model cached under the search key. The user id, cdl, limit and offset
		// set below are written into that cached object.
		GetJ1InformationRequestModel encompassGateListRequest = (GetJ1InformationRequestModel) cacheManager
				.getFromCache(
						"FGM_OTHER_TOOLS_RECEIPTS_SEARCH_REQUEST_MODEL");

		encompassGateListRequest.getGetJ1InformationRequest()
				.setUserId(mUser.getUserId());
		encompassGateListRequest.getGetJ1InformationRequest()
				.setCdl(mUser.getCdl());
		encompassGateListRequest.getGetJ1InformationRequest()
				.setLimit(Integer.toString(20));
		encompassGateListRequest.getGetJ1InformationRequest()
				.setOffset(Integer.toString(page));

		Object[] params = { JsonUtils.getJsonObject(encompassGateListRequest) };
		// List.toString wraps the single JSON element in square brackets, giving "[" + json + "]".
		String requestJSON = Arrays.asList(params).toString();

		PublicServiceManager publicServiceManager = new PublicServiceManager();
		// The credentials provider is read from the cache under its key and passed to the adapter
		// call.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");

		// The adapter name and stage come from application properties, and each call gets its own
		// ReceiptsListener.
		publicServiceManager.callPrivateAdapter(
				BaseApplication.getStringProperty(
						"WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_OTHER_TOOLS_GET_J1_INFORMATION
						.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				requestJSON, credentialsProvider, new ReceiptsListener());
	}

	private void fetchReceiptsList(int page) {

		showLoadingView();
		// A fresh model carries no search criteria, so only the user, limit and offset are sent.
		GetJ1InformationRequestModel encompassGateListRequest = new GetJ1InformationRequestModel();
		encompassGateListRequest.getGetJ1InformationRequest()
				.setUserId(mUser.getUserId());
		encompassGateListRequest.getGetJ1InformationRequest()
				.setCdl(mUser.getCdl());
		encompassGateListRequest.getGetJ1InformationRequest()
				.setLimit(Integer.toString(20));
		encompassGateListRequest.getGetJ1InformationRequest()
				.setOffset(Integer.toString(page));

		Object[] params = { JsonUtils.getJsonObject(encompassGateListRequest) };
		String requestJSON = Arrays.asList(params).toString();

		PublicServiceManager publicServiceManager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");

		publicServiceManager.callPrivateAdapter(
				BaseApplication.getStringProperty(
						"WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_OTHER_TOOLS_GET_J1_INFORMATION
						.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				requestJSON, credentialsProvider, new ReceiptsListener());

	}

	/**
	 * Parses replies tagged with the J1 information response into ReceiptsListModel.
	 */
	private class ReceiptsListener extends
			AbstractResponseListener<ReceiptsListModel> {

		public ReceiptsListener() {
			super(WebServiceResponseTag.FGM_OTHER_TOOLS_GET_J1_INFORMATION_RESPONSE,
					ReceiptsListModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(
				final ReceiptsListModel responseModel) {

			// Views and the adapter are touched, so all handling is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					hideLoadingView();

					// A null model shows the default error alert. A null Visits shows the
					// no-record card. An empty or null list only hides the loading view.
					if (responseModel != null) {
						Visits receipts = responseModel.getVisits();
						if (receipts != null) {
							List<VisitModel> listVisit= receipts.getList();
							if (!CommonUtils
									.isCollectionNullOrEmpty(listVisit)) {
								masterVisitList
										.addAll(listVisit);
								// Clears the scroll listener's loading flag so that a later scroll
								// may request another page.
								mEndlessScrollListener.setLoading(false);
								mReceiptsListAdapter
										.setMissionList(masterVisitList);
								mReceiptsListAdapter.notifyDataSetChanged();
								// The total is trimmed and parsed. For example, with " 45 " paging
								// stops once masterVisitList holds 45 or more items.
								if (masterVisitList.size() >= Integer
										.parseInt(responseModel
												.getTotalJ1Informations()
												.trim())) {
									mEndlessScrollListener
											.setHasMoreRecords(false);
								}
								// Only in search mode is the count of all items received so far
								// shown.
								if (isSearchMode) {
									showSearchResultFoundMessageCard(
											masterVisitList.size());
								}
							}
						} else {
							showNoSearchResultFoundMessageCard(R.string.fgm_other_tools_receipts_list_no_record_found);
						}

					} else {
						showErrorAlert(getString(R.string.error_message_default));
					}
				}
			});

		}

		@Override
		public void onFailure(Exception e) {
			// Runs the base failure handling first, then the activity-level fatal failure path.
			super.onFailure(e);
			onFatalRequestFailure(e);
		}

	};

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it. This method does not
		// reload the list.
		setIntent(intent);
	}

	/**
	 * Lifecycle method.
	 */
	@Override
	protected void onResumeOverridden() {
		// Each resume removes the two inventory entries from the shared cache.
		super.onResumeOverridden();
		CacheManager.getInstance()
				.removeFromCache("INVENTORY_SHIPPER_LOCATION");
		CacheManager.getInstance()
				.removeFromCache("INVENTORY_EQUIPMENT");
	}

	private void showSearchResultFoundMessageCard(int recordCount) {
		TextView tvRecordFound = (TextView) this
				.findViewById(R.id.tv_record_found_info);
		llSearchResultInfo.setVisibility(View.VISIBLE);
		lvReceiptsList.setVisibility(View.VISIBLE);
		tvRecordFound.setVisibility(TextView.VISIBLE);
		tvClear.setVisibility(TextView.VISIBLE);
		// A count of 0 or 1 gives the singular form, for example "1 Record found"; 3 gives "3
		// Records found".
		if (recordCount <= 1) {
			tvRecordFound.setText(String.valueOf(recordCount) + " Record found");
		} else {
			tvRecordFound
					.setText(String.valueOf(recordCount) + " Records found");
		}
	}

	/**
	 * Hides the list and shows the message from the given string resource id in the info layout.
	 */
	private void showNoSearchResultFoundMessageCard(int error) {
		TextView tvRecordFound = (TextView) this
				.findViewById(R.id.tv_record_found_info);
		llSearchResultInfo.setVisibility(View.VISIBLE);
		lvReceiptsList.setVisibility(View.GONE);
		tvRecordFound.setVisibility(TextView.VISIBLE);
		tvRecordFound.setText(error);
	}

	private void hideSearchResultFoundMessageCard() {
		// Hiding the outer layout also hides the record text and the clear label inside it.
		llSearchResultInfo.setVisibility(View.GONE);
	}

}
