/*
 * Logs the user out through one shared instance. It resets static labels, sends an HTTP DELETE
 * with the cached cookies to the logout URL from the application properties, and prints the
 * response status. It then clears the cookie, user and credentials entries from CacheManager.
 */
package com.lorrovik.shipcsx.service.client;

import android.content.Context;
import android.util.Log;

import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.manager.labels.StaticLabelsManager;
import com.lorrovik.shipcsx.service.ConnectionManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebServiceConnectionManager implements ConnectionManager {

	private static WebServiceConnectionManager sInstance;

	private static final String LOG_TAG = WebServiceConnectionManager.class
			.getSimpleName();

    public static boolean isAppInBackground=false;


    /**
	 * Returns an instance of singleton class WebServiceConnectionManager
	 *
	 * @param mContextObj
	 *            context object that needs to be passed in
	 * @return a WebServiceConnectionManager instance
	 */
	public static WebServiceConnectionManager getInstance(Context mContextObj) {
		// Locking on the class object means concurrent first calls create only one instance.
		synchronized (WebServiceConnectionManager.class) {
			if (sInstance == null) {
				sInstance = new WebServiceConnectionManager();
				Log.d(LOG_TAG, "creating WebServiceConnectionManager Instance");
			}
			return sInstance;
		}
	}

	@Override
	public void logout() {

		StaticLabelsManager.resetStaticLabels();

		HttpResponse response;
		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpDelete request = new HttpDelete(
					BaseApplication
							.getStringProperty("AWS_LOGOUT_URL"));

			// If reading the cookie or running the request throws, the catch logs it and logout
			// carries on.
			request.setHeader("Cookie", CacheManager.getInstance()
					.getFromCache("HTTP_COOKIES").toString());
			response = httpclient.execute(request);

			System.out.println(response.getStatusLine());

		} catch (Exception ex) {
			Log.e(LOG_TAG, ex.getLocalizedMessage());
			ex.printStackTrace();
		}
		// These removals sit after the try/catch, so the cache is cleared whether or not the
		// server call succeeded.
		CacheManager.getInstance().removeFromCache("HTTP_COOKIES");
		CacheManager.getInstance().removeFromCache("AUTHENTICATED_USER");
		CacheManager.getInstance().removeFromCache("AWS_CREDENTIALS_PROVIDER");

	}

}
