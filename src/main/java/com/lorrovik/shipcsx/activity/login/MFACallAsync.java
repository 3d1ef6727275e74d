/*
 * Sends the second-factor step of sign-in. params[0] is the state token, params[1] the URL to post
 * to, and params[2] an optional passcode that is left out of the JSON body when null. The raw
 * response body is returned as text for the caller to interpret, or an empty string if the request
 * fails.
 */
package com.lorrovik.shipcsx.activity.login;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * This class is used to set the Async thread to make the http call needed to
 * complete the process of MFA.
 *
 */
public class MFACallAsync extends AsyncTask<String, Void, String> {

    /**
     * This refers to the LOG tag of this class.
     */
    private static final String LOG_TAG = MFACallAsync.class.getSimpleName();

    @Override
    protected String doInBackground(String... params) {
        StringBuilder sb = new StringBuilder();
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(params[1]);
            JSONObject tempMFAInfo = new JSONObject();
            tempMFAInfo.put("stateToken", params[0]);
            // params[2] is read even when it is null, so the caller must pass three arguments;
            // with fewer, the index throws and the catch returns "".
            if (params[2] != null) {
                tempMFAInfo.put("passCode", params[2].toString());
            }
            StringEntity entity = new StringEntity(tempMFAInfo.toString(), "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            // The status code is not checked, so an error body is returned like any other.
            HttpResponse response = httpclient.execute(httpPost);
            InputStream inputStream = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    // Each line is rejoined with '\n', so a non-empty result always ends in a
                    // newline.
                    sb.append('\n');
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.getLocalizedMessage());
                    e.printStackTrace();
                }
                // the response may carry session tokens, so only its arrival is logged
                Log.i(LOG_TAG, "MFA Response received");
                // Returning from finally means whatever was read before a read error is still
                // returned, instead of "".
                return sb.toString();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

}
