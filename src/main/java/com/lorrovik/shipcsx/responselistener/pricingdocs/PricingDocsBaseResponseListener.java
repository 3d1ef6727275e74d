/*
 * Base for paged pricing-document listeners. The subclass renders each parsed page, and then the
 * endless scroll listener, if any, learns that the page has loaded and whether more records
 * follow. A failure on the first page is reported as fatal; on later pages it is only logged.
 */
package com.lorrovik.shipcsx.responselistener.pricingdocs;

import android.util.Log;

import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.common.EndlessScrollListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBaseResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

public abstract class PricingDocsBaseResponseListener<T extends PricingDocsBaseResponseModel> extends CommonResponseListener<T>{

	protected int pageNumber;
	protected EndlessScrollListener endlessScrollListener;
	
	public PricingDocsBaseResponseListener(BaseActivityDelegate activity,WebServiceResponseTag webServiceResponseTag,Class<T> classType,int pageNumber,EndlessScrollListener listener,String ...params){
		super(activity, webServiceResponseTag, classType,WebServiceResponseContainerTags.ENVELOPE_BODY, pageNumber==0, params);
		this.pageNumber = pageNumber;
		this.endlessScrollListener = listener;
	}
	
	@Override
	public void onResponseParsedUI(T response) {
		onResponseParsedUIEndless(response);
		if(endlessScrollListener != null){
			endlessScrollListener.onMoreLoaded(pageNumber);
			// A null response is reported as having no more records.
			endlessScrollListener.setHasMoreRecords(response != null && response.hasMoreRecords(pageNumber));
		}
	}
	
	public abstract void onResponseParsedUIEndless(T response);

	@Override
	public void onFailure(Exception arg0) {
		// Only a first-page failure goes to the fatal handler; on a later page the failure is
		// logged and the scroll listener is not told that the page loaded.
		if(pageNumber == 0){
			baseActivityDelegate.onFatalRequestFailure(arg0, true);
		}else{
			Log.d(LOG_TAG, "onFailure "+arg0);
		}
	}
}
