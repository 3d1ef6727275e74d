package com.lorrovik.shipcsx.common;

import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

/**
 * A response listener for a screen: every callback runs on the screen's UI thread; after the answer
 * is parsed the loading view is hidden (see {@link #hideProgressAfterParsed(boolean)}) and
 * {@link #onResponseParsedUI(Object)} is called. A failure or a fault hides the loading view and shows
 * the fatal error alert, which also closes the screen when the listener was built to treat a failure
 * as fatal.
 *
 * @param <T> the model the answer is mapped onto
 */
public abstract class CommonResponseListener<T> extends AbstractResponseListener<T> {

	/**
	 * Held for the listener's life, so callbacks may reach a screen that has already closed.
	 */
	protected final BaseActivityDelegate baseActivityDelegate;

	/**
	 * True when a failure or fault closes the screen after its alert.
	 */
	private final boolean finishActivityOnFailure;

	/**
	 * Defaults to true, so the loading view is hidden unless a caller opts out before the answer
	 * arrives.
	 */
	private boolean hideProgressAfterParsed = true;

	public CommonResponseListener(BaseActivityDelegate baseActivityDelegate, WebServiceResponseTag responseTag,
			Class<T> responseClass, WebServiceResponseContainerTags containerTags) {
		this(baseActivityDelegate, responseTag, responseClass, containerTags, false);
	}

	/**
	 * @param wrapperTags tags walked between the container tags and the response tag, outermost first
	 */
	public CommonResponseListener(BaseActivityDelegate baseActivityDelegate, WebServiceResponseTag responseTag,
			Class<T> responseClass, WebServiceResponseContainerTags containerTags, String... wrapperTags) {
		this(baseActivityDelegate, responseTag, responseClass, containerTags, false, wrapperTags);
	}

	/**
	 * @param finishActivityOnFailure true to close the screen after the alert of a failure or fault
	 * @param wrapperTags tags walked between the container tags and the response tag, outermost first
	 */
	public CommonResponseListener(BaseActivityDelegate baseActivityDelegate, WebServiceResponseTag responseTag,
			Class<T> responseClass, WebServiceResponseContainerTags containerTags, boolean finishActivityOnFailure,
			String... wrapperTags) {
		super(responseTag, responseClass, containerTags, wrapperTags);
		this.baseActivityDelegate = baseActivityDelegate;
		this.finishActivityOnFailure = finishActivityOnFailure;
	}

	/**
	 * Whether the loading view is hidden once the answer is parsed (default true); false keeps it up
	 * for a call the screen makes next.
	 */
	public void hideProgressAfterParsed(boolean hide) {
		this.hideProgressAfterParsed = hide;
	}

	/**
	 * Called on the UI thread with the mapped answer (null when the answer holds nothing under the
	 * tags).
	 */
	public abstract void onResponseParsedUI(T response);

	@Override
	public void onResponseParsed(T response) {
		// The view is hidden before onResponseParsedUI, so a subclass that starts a follow-up call
		// there can show it again without it being hidden afterwards.
		if (hideProgressAfterParsed) {
			baseActivityDelegate.hideLoadingView();
		}
		onResponseParsedUI(response);
	}

	@Override
	public void onFailure(Exception exception) {
		// The base handling runs first, before the alert that may close the screen.
		super.onFailure(exception);
		baseActivityDelegate.onFatalRequestFailure(exception, finishActivityOnFailure);
	}

	@Override
	public void onFault(FaultModel fault) {
		super.onFault(fault);
		// A null fault passes a null detail to the alert instead of failing on the null.
		baseActivityDelegate.onFatalRequestFailure(fault == null ? null : fault.getDetail(), finishActivityOnFailure);
	}

	/**
	 * Runs every callback on the screen's UI thread.
	 */
	@Override
	protected void post(Runnable callback) {
		// runOnUiThread runs the callback at once when already on the UI thread and posts it
		// otherwise.
		baseActivityDelegate.getActivity().runOnUiThread(callback);
	}
}
