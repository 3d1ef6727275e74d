/*
 * Turns the parsed reply of an SPR search into the next screen. On the UI thread it hides the
 * loading view, then does one of three things: it shows a no-record alert when no inquiry cases
 * came back, opens the detail screen for exactly one case, or opens the results screen for
 * several. The chosen case or list goes into CacheManager before the screen starts. Faults become
 * a GenericRuntimeException that goes through onFailure to the delegate's fatal-failure handling.
 */
package com.lorrovik.shipcsx.responselistener.spr.search;

import android.app.Activity;
import android.content.Intent;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchDetailActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchResultsActivity;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseModel;
import com.lorrovik.shipcsx.model.spr.search.SearchByProcsResponseInnerModel;
import com.lorrovik.shipcsx.model.spr.search.SearchByProcsResponseWrapperModel;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

/**
 * Response listener for the search response web service call.
 */
public class SPRSearchResponseListener extends
		AbstractResponseListener<SearchByProcsResponseWrapperModel> {

	private final BaseActivityDelegate baseActivityDelegate;

	private final Activity callerActivity;

	/**
	 * Sent only to the results screen, as the "screen_title" extra; the single-case path ignores
	 * it.
	 */
	private final String screenTitle;

	/**
	 * public constructor
	 *
	 * @param baseActivityDelegate
	 * @param appTag
	 * @param webServiceContainerTag
	 */
	public SPRSearchResponseListener(final BaseActivityDelegate baseActivityDelegate,
	                                 final WebServiceResponseTag appTag,
	                                 final WebServiceResponseContainerTags webServiceContainerTag) {
		super(appTag, SearchByProcsResponseWrapperModel.class, webServiceContainerTag);
		this.baseActivityDelegate = baseActivityDelegate;
		// The activity is read once here and reused for UI-thread posting, string lookups and
		// starting screens.
		this.callerActivity = baseActivityDelegate.getActivity();
		this.screenTitle = callerActivity.getString(R.string.spr_search_results_title);
	}

	/**
	 * public constructor
	 *
	 * @param baseActivityDelegate
	 * @param appTag
	 * @param webServiceContainerTag
	 * @param screenTitle
	 */
	public SPRSearchResponseListener(final BaseActivityDelegate baseActivityDelegate,
	                                 final WebServiceResponseTag appTag,
	                                 final WebServiceResponseContainerTags webServiceContainerTag,
	                                 final String screenTitle) {
		super(appTag, SearchByProcsResponseWrapperModel.class, webServiceContainerTag);
		this.baseActivityDelegate = baseActivityDelegate;
		this.callerActivity = baseActivityDelegate.getActivity();
		this.screenTitle = screenTitle;
	}

	@Override
	public void onResponseParsed(final SearchByProcsResponseWrapperModel responseModel) {

		// runOnUiThread runs the block at once when already on the UI thread and posts it
		// otherwise.
		callerActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				baseActivityDelegate.hideLoadingView();

				// responseModel itself must be non-null, since only the inner model is
				// null-checked. A missing inner model gives a null list, which takes the no-record
				// path.
				final SearchByProcsResponseInnerModel returnResponse = responseModel.getReturnResponse();

				final List<InquiryCaseModel> inqueryList = returnResponse == null ? null : returnResponse.getCaseInquiryList();
				if (CommonUtils.isCollectionNullOrEmpty(inqueryList)) {
					baseActivityDelegate.showErrorAlert(callerActivity.getString(R.string.spr_no_record_found_msg), false);
				} else {
					final Intent intent;
					// Example: a single case is cached under SPR_SEARCH_SELECTED_ITEM_KEY and
					// opened directly, while three cases are cached as a list under
					// SPR_SEARCH_RESULT_LIST_KEY.
					if (inqueryList.size() == 1) {
						CacheManager.getInstance().putToCache("SPR_SEARCH_SELECTED_ITEM_KEY", inqueryList.get(0));
						intent = new Intent(callerActivity, SPRSearchDetailActivity.class);
					} else {
						CacheManager.getInstance().putToCache("SPR_SEARCH_RESULT_LIST_KEY", inqueryList);
						intent = new Intent(callerActivity, SPRSearchResultsActivity.class);
						intent.putExtra("screen_title", screenTitle);
					}
					callerActivity.startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onFailure(final Exception e) {
		super.onFailure(e);
		baseActivityDelegate.onFatalRequestFailure(e, false);
	}

	@Override
	public void onFault(final FaultModel fault) {
		super.onFault(fault);
		// Both the superclass fault handling and this class's onFailure run, the latter on the UI
		// thread with the fault detail as the exception message.
		callerActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final String detail = fault.getDetail();
				onFailure(new GenericRuntimeException(detail));
			}
		});
	}

}
