/*
 * Runtime exception whose getMessage swaps any raw message found as a key in
 * CommonConstants.ERROR_MESSAGE for user-facing text. That text is the crash dialog label from the
 * cached static labels, or the app's technical-difficulties string when that label is unavailable;
 * any other message passes through unchanged.
 */
package com.lorrovik.shipcsx.exception;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.response.StaticLabelListResponseModel;

public class GenericRuntimeException extends RuntimeException {

	public GenericRuntimeException(final String message, final Throwable cause) {
		super(message, cause);
	}
	
	public GenericRuntimeException(final String message) {
		this(message, null);
	}

	@Override
	public String getMessage() {
		final String message = super.getMessage();
		
		// Only the map's key set is consulted, and its values never reach the caller.
		if (CommonConstants.ERROR_MESSAGE.containsKey(message)) {
			final Object cachedValue = CacheManager.getInstance().getFromCache(
					"FGM_STATIC_LABELS");
			String crashError = null;
			if (cachedValue != null) {
				final StaticLabelListResponseModel model = (StaticLabelListResponseModel) cachedValue;

				crashError = model.getLabels().getCrash_dialog_message();
			}
	// A missing cache entry and a null label both fall through to the string resource.
	if (crashError != null) {
		return crashError;
	} else {
		// If static labels are also crashed showing default error message.
		return BaseApplication.getAppContext().getResources().getString(
				R.string.error_technical_difficulties_message);
	}
} else {
	return message;
	}
	}
}
