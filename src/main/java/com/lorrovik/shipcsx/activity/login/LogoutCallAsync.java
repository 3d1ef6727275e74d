/*
 * Ends the signed-in session by sending a DELETE to the AWS_LOGOUT_URL property with the cookies
 * that the login flow cached under HTTP_COOKIES, then clears the cached session data.
 */
package com.lorrovik.shipcsx.activity.login;

import android.os.AsyncTask;
import android.util.Log;

import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This class is used to set the Async thread to logout from
 * session once logged in successfully.
 *
 */
public class LogoutCallAsync extends AsyncTask<String, Void, String> {

    /**
     * This refers to the LOG tag of this class.
     */
    private static final String LOG_TAG = LogoutCallAsync.class.getSimpleName();

    @Override
    protected String doInBackground(String... params) {

        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpDelete httpDelete = new HttpDelete(BaseApplication.getStringProperty("AWS_LOGOUT_URL"));
            // The cookie string is the one built by the token call in LoginFirstTimeCallAsync; any
            // exception while building or sending the request returns "failed".
            httpDelete.setHeader("Cookie", CacheManager.getInstance().getFromCache("HTTP_COOKIES").toString());
            httpclient.execute(httpDelete);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
            e.printStackTrace();
            return "failed";
        }

        // The response itself is not examined, so any request that completes counts as success.
        return "success";
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread after either result, so the cookies, user and credentials provider
        // are dropped even when the server call failed.
        CacheManager.getInstance().removeFromCache("HTTP_COOKIES");
        CacheManager.getInstance().removeFromCache("AUTHENTICATED_USER");
        CacheManager.getInstance().removeFromCache("AWS_CREDENTIALS_PROVIDER");
    }

}
