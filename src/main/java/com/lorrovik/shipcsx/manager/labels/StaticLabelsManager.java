/*
 * Loads the static label set from a public adapter on a background thread and stores it in the
 * shared CacheManager under FGM_STATIC_LABELS. The first call to fetchStaticLabels(activity)
 * creates the instance and starts the load. Calls made while the load runs only swap in the newest
 * activity. Calls made after the load has finished return the same instance without loading again,
 * until resetStaticLabels clears it. When the response arrives, the listener reads the stored
 * activity to hide the loading view or report errors, then releases it.
 */
package com.lorrovik.shipcsx.manager.labels;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.PublicServiceResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.fgm.FaultModel;
import com.lorrovik.shipcsx.model.fgm.response.StaticLabelResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

public class StaticLabelsManager {
	/**
	 * Non-null from the first fetch onward; this field being set, not the cache content, is what
	 * stops further loads, so a failed load is not repeated until resetStaticLabels runs.
	 */
	private static StaticLabelsManager sLabelInstance;
	
	/**
	 * Kept statically so the response listener can reach the UI thread; it holds the latest
	 * activity that asked for the labels while the load runs, and is cleared when the load ends.
	 */
	private static AbstractBaseActivity mActivity;

	/**
	 * Clears the field only if it still holds the given activity, so a callback holding an older
	 * activity cannot drop a newer caller; it uses the same class lock as
	 * fetchStaticLabels(activity).
	 */
	private static void releaseActivity(AbstractBaseActivity activity) {
		synchronized (StaticLabelsManager.class) {
			if (mActivity == activity) {
				mActivity = null;
			}
		}
	}

	/**
	 * Returns the single instance of the static labels manager.
	 * 
	 * @return labels instance
	 */
	public static StaticLabelsManager fetchStaticLabels(AbstractBaseActivity activity) {
		// The class lock makes the check and the creation one step, so two callers arriving at the
		// same time start one load, not two.
		synchronized (StaticLabelsManager.class) {
			if (sLabelInstance == null) {
				mActivity = activity;
				sLabelInstance = new StaticLabelsManager();
				
				// Starts the worker thread and returns at once; the instance is handed back before
				// any labels exist, so callers must read the cache later.
				fetchStaticLabels();
			} else if (mActivity != null) {
				// The load is still running; its callbacks report to the latest caller.
				mActivity = activity;
			}

			return sLabelInstance;
		}
	}
	
	/**
	 * The next fetchStaticLabels(activity) call will start a new load; labels already in
	 * CacheManager stay there.
	 */
	public static void resetStaticLabels() {
		sLabelInstance = null;
	}
	
	/**
	 * Fetch Static Labels from public adapter
	 */
	private static void fetchStaticLabels() {
		
		Thread fetchStaticLabelsThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				PublicServiceManager publicServiceManager = new PublicServiceManager();
				
				// No parameters are sent; the reply is parsed and delivered through
				// StaticLabelResponseListener.
				publicServiceManager.callPublicAdapter("http_shipcsx_public_csx_ent", "getStaticLabels", 
						BaseApplication.getStringProperty("AWS_STAGE"), null, new StaticLabelResponseListener());
			}
		});
		
		fetchStaticLabelsThread.start();
	}
	
	private static class StaticLabelResponseListener extends PublicServiceResponseListener<StaticLabelResponseModel> {
	
		public StaticLabelResponseListener() {
			super (WebServiceResponseTag.FGM_GET_STATIC_LABEL_RESPONSE, StaticLabelResponseModel.class, 
					WebServiceResponseContainerTags.EMPTY);
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.lorrovik.shipcsx.common.PublicServiceResponseListener#onResponseParsed(java.lang.Object)
		 */
		@Override
		public void onResponseParsed(final StaticLabelResponseModel responseModel) {
			// Takes one snapshot of the shared field, so the checks and the posted Runnable use
			// the same activity even if a newer caller replaces it meanwhile.
			final AbstractBaseActivity activity = mActivity;
			if (activity == null || activity.isFinishing()) {
				// No live activity is left to update, so the labels are only cached.
				if (responseModel != null && responseModel.getStaticLabels() != null &&
						responseModel.getStaticLabels().getLabels() != null) {
					CacheManager.getInstance().putToCache("FGM_STATIC_LABELS", 
							responseModel.getStaticLabels());
				}
				releaseActivity(activity);
				return;
			}
			// The loading view, the caching and the error report are handled on the activity's UI
			// thread.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					activity.hideLoadingView();	
					// Labels are cached only when the response, its label container and the label
					// list are all non-null; anything else goes down the failure path with the
					// default message.
					if (responseModel != null && responseModel.getStaticLabels() != null &&
							responseModel.getStaticLabels().getLabels() != null) {
						CacheManager.getInstance().putToCache("FGM_STATIC_LABELS", 
								responseModel.getStaticLabels());
						
					} else {
						onFailure(new GenericRuntimeException(activity.getString(R.string.error_message_default)));
					}
					releaseActivity(activity);
				}
			});
			
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.lorrovik.shipcsx.common.PublicServiceResponseListener#onFailure(java.lang.Exception)
		 */
		@Override
		public void onFailure(Exception error) {
			// After the base handling, a live activity shows the error through
			// onFatalRequestFailure; a missing or finishing activity gets nothing, and the field
			// is released either way.
			super.onFailure(error);

			AbstractBaseActivity activity = mActivity;
			if (activity != null && !activity.isFinishing()) {
				activity.onFatalRequestFailure(error.getMessage(), false);
			}
			releaseActivity(activity);
		}

		/*
		 * (non-Javadoc)
		 * @see com.lorrovik.shipcsx.common.PublicServiceResponseListener#onFault(com.lorrovik.shipcsx.model.fgm.FaultModel)
		 */
		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			
			AbstractBaseActivity activity = mActivity;
			// Routes a fault through onFailure so both report the same way; with no stored
			// activity the message passed on is null.
			onFailure(new GenericRuntimeException(activity != null
					? activity.getString(R.string.error_message_default) : null));
		}
	}
}
