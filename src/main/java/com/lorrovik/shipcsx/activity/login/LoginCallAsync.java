/*
 * Posts a username and password as a JSON object to a login URL read from application properties,
 * running on an AsyncTask background thread, and returns the response body as a string. Only a 200
 * status yields the body; any other status, or any exception during the call, yields an empty
 * string. onPostExecute adds nothing beyond the base call, so a caller gets the result through
 * get() or a subclass.
 */
package com.lorrovik.shipcsx.activity.login;

import android.os.AsyncTask;
import android.util.Log;

import com.lorrovik.shipcsx.application.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class LoginCallAsync extends AsyncTask<String, Void, String>{
	private static final String LOG_TAG = LoginCallAsync.class.getSimpleName();
	@Override
	protected String doInBackground(String... params) {
	    String retval = "";
	    try {

                // A new client is created for each call.
                HttpClient httpclient = new DefaultHttpClient();
                String auth = BaseApplication.getStringProperty("AWS_IDP_LOGIN");
                HttpPost request = new HttpPost(auth);
                JSONObject authObj = new JSONObject();
                authObj.put("username", params[0]);
                authObj.put("password", params[1]);

                // The body is encoded as UTF-8, and both headers declare JSON.
                StringEntity en = new StringEntity(authObj.toString(), "UTF-8");
                request.setEntity(en);
                request.setHeader("Accept", "application/json");
                request.setHeader("Content-type", "application/json");

                //Checking response
                HttpResponse response = httpclient.execute(request);
                int statusCode = response.getStatusLine().getStatusCode();

                // Example: a 401 skips this block and returns ""; a 200 whose body has the lines
                // "a" and "b" returns "a\nb\n", since each line gets a newline appended.
                if (statusCode == 200) {
                    // Success

                        HttpEntity entity = response.getEntity();
                        InputStream inputStream = entity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        String line = null;
                        // A read error midway keeps and returns the lines read so far; the finally
                        // block closes the stream in either case.
                        try
                        {
                            while ((line = reader.readLine()) != null)
                            {
                                builder.append(line);
                                builder.append('\n');
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();

                        }
                        finally
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();

                            }
                        }
                        return builder.toString();

                }
            }
            catch (Exception e)
            {
                // getLocalizedMessage may be null, so it goes through String.valueOf before it is
                // logged.
                Log.e(LOG_TAG,String.valueOf(e.getLocalizedMessage()));
                e.printStackTrace();

            }
	    return retval;

	}

	@Override
	protected void onPostExecute(String results) {
		// Nothing is done with the result on the UI thread.
		super.onPostExecute(results);
	
	}
}
