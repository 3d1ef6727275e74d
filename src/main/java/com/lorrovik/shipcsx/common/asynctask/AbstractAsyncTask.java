package com.lorrovik.shipcsx.common.asynctask;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Base of the app's background tasks: work in doInBackground, the result back on the UI thread in
 * onPostExecute; a cancelled task is logged.
 *
 * @param <Params> the input of the task
 * @param <Progress> the progress unit
 * @param <Result> the result of the task
 */
@SuppressWarnings("deprecation")
public abstract class AbstractAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * An instance field built from getClass(), so each subclass logs under its own name.
	 */
	protected final String LOG_TAG = getClass().getSimpleName();

	@Override
	protected void onCancelled() {
		// After a cancel, AsyncTask calls onCancelled in place of onPostExecute, so no result
		// reaches the subclass.
		super.onCancelled();
		Log.d(LOG_TAG, "task cancelled");
	}
}
