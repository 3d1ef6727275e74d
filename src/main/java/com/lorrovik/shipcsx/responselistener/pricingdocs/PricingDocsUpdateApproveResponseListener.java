/*
 * Follows the same paging flow as the base pricing-docs listener, for approve-update responses.
 * The subclass handles the parsed result first, and then the optional scroll listener is told that
 * the page loaded and whether more records follow. First-page failures are fatal; later ones are
 * logged.
 */
package com.lorrovik.shipcsx.responselistener.pricingdocs;

import android.util.Log;

import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.common.EndlessScrollListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateApproveReturnInfoResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

public abstract class PricingDocsUpdateApproveResponseListener<T extends PricingDocsUpdateApproveReturnInfoResponseModel> extends CommonResponseListener<T>{

	protected int pageNumber;
	protected EndlessScrollListener endlessScrollListener;
	
	public PricingDocsUpdateApproveResponseListener(BaseActivityDelegate activity,WebServiceResponseTag webServiceResponseTag,Class<T> classTypeParam,int pageNumber,EndlessScrollListener endlessScrollListener,String ...param){
		// The boolean passed to the parent is true only for page 0, as in the base pricing
		// listener.
		super(activity, webServiceResponseTag, classTypeParam, WebServiceResponseContainerTags.ENVELOPE_BODY, pageNumber==0, param);
		this.pageNumber = pageNumber;
		this.endlessScrollListener = endlessScrollListener;
	}
	
	@Override
	public void onResponseParsedUI(T response) {
		onResponseParsedUIEndless(response);
		if(endlessScrollListener != null){
			endlessScrollListener.onMoreLoaded(pageNumber);
			// hasMoreRecords is called on the response with no null check, so the response must be
			// non-null whenever a scroll listener is set.
			endlessScrollListener.setHasMoreRecords(response.hasMoreRecords(pageNumber));
		}
	}
	
	public abstract void onResponseParsedUIEndless(T response);

	@Override
	public void onFailure(Exception arg0) {
		if(pageNumber == 0){
			baseActivityDelegate.onFatalRequestFailure(arg0, true);
		}else{
			Log.d(LOG_TAG, "onFailure "+arg0);
		}	
	}
}
