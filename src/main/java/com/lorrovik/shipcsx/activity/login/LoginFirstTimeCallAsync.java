/*
 * Signs a user in through a username/password endpoint, then trades the returned session token for
 * an authorization page and passes that page to AWSConnectionAsync. doInBackground posts the
 * credentials (or takes a reply already in hand), screens the body for error and MFA markers, and
 * hands JSON to processJsonResponse. On SUCCESS that method makes two random digit strings,
 * fetches the page through dataTokenResult, checks the state echoed back against the one sent, and
 * only then calls establishAWSConnection. dataTokenResult also stores the response cookies under
 * HTTP_COOKIES in CacheManager, where the logout call reads them.
 */
package com.lorrovik.shipcsx.activity.login;

import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.concurrent.ExecutionException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the Login HTTP call for AWS using the
 * password authentication flow.
 *
 */
public class LoginFirstTimeCallAsync extends AsyncTask<String, Void, String> {

    /**
     * This refers to the LOG tag of this class.
     */
    private static final String LOG_TAG = LoginFirstTimeCallAsync.class.getSimpleName();

    /**
     * Runs the username/password login off the main thread. params[0] is the username and
     * params[1] the password; params[2], when given, is the login reply already received (after a
     * second factor), which is then processed without logging in again. The result is always an
     * empty string, and every outcome is only logged.
     */
    @Override
    protected String doInBackground(String... params) {
        // Starts empty so that a failed or non-200 request falls through to the "stream empty" log
        // below instead of being parsed.
        String httpResponse = "";

        // A third argument skips the POST entirely, and the first two arguments are then not read.
        if (params.length > 2) {
            httpResponse = params[2];
        } else try {
            HttpClient httpclient = new DefaultHttpClient();
            // The endpoint comes from the AWS_IDP_LOGIN application property, and the body is a
            // JSON object with username and password fields.
            HttpPost httpPost = new HttpPost(BaseApplication.getStringProperty("AWS_IDP_LOGIN"));
            JSONObject tempUserInfo = new JSONObject();
            tempUserInfo.put("username", params[0]);
            tempUserInfo.put("password", params[1]);
            StringEntity entity = new StringEntity(tempUserInfo.toString(), "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = httpclient.execute(httpPost);

            // Any other status leaves httpResponse empty, so the body of a rejected login is never
            // read.
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream inputStream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                        // Each line is rejoined with '\n', so \r\n endings become \n and a
                        // trailing newline is always added.
                        sb.append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                httpResponse = sb.toString();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }

        try {
            if (httpResponse.length() == 0) {
                Log.e(LOG_TAG, "httpResponse stream empty");
            } else if (httpResponse.contains("data.error =")) {
                String errorMsg = "Error in user id password authentication - ";
                if (httpResponse.contains("data.error_description = ")) {
                    // Takes the text between the first description marker and the next "';" after
                    // it.
                    String errorDescription = httpResponse.split("data.error_description = ")[1].split("';")[0];
                    errorDescription = errorDescription.replace("'", "");
                    // For example, "'Locked\x2Dout" becomes "Locked%2Dout" after the two replaces
                    // and "Locked-out" after URL decoding.
                    errorDescription = errorDescription.replace("\\x", "%");
                    errorDescription = URLDecoder.decode(errorDescription, "UTF-8");
                    errorMsg = errorMsg.concat(errorDescription);
                } else {
                    errorMsg = errorMsg.concat("Authentication Service Error");
                }
                Log.e(LOG_TAG, errorMsg);
            } else if (httpResponse.contains("MFA_REQUIRED")) {
                Log.e(LOG_TAG, "cannot process MFA requirements in background login");
            } else if (httpResponse != null && !httpResponse.equals("")) {
                // A body that is not valid JSON throws here and is logged by the catch below.
                JSONObject jsonRespData = new JSONObject(httpResponse);
                processJsonResponse(jsonRespData);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Acts on status SUCCESS, status MFA_CHALLENGE or an errorCode field, tested in that order; a
     * JSON reply matching none of these produces no log at all. Exceptions from parsing or from
     * the string splits below propagate to the catch in doInBackground.
     */
    private void processJsonResponse(JSONObject jsonData) throws UnsupportedEncodingException, JSONException {
        if (!jsonData.isNull("status") && jsonData.get("status").toString().equals("SUCCESS")) {
            Object sessionTokenObject = jsonData.isNull("sessionToken") ? null : jsonData.get("sessionToken");
            if (sessionTokenObject == null) {
                Log.e(LOG_TAG, "authentication service data is incorrect. Cannot process login");
            } else {
                // These are two separate 15-digit values: the state must come back unchanged in
                // the page, while the nonce is only sent.
                String initialState = nonceGenerator();
                String nonce = nonceGenerator();
                String getDataResult = dataTokenResult(sessionTokenObject.toString(), initialState, nonce);
                // Uses the same error-marker handling as the login reply, but with the token-stage
                // prefix.
                if (getDataResult.contains("data.error =")) {
                    String errorMsg = "Error in token authentication - ";
                    if (getDataResult.contains("data.error_description = ")) {
                        String errorDescription = getDataResult.split("data.error_description = ")[1].split("';")[0];
                        errorDescription = errorDescription.replace("'", "");
                        errorDescription = errorDescription.replace("\\x", "%");
                        errorDescription = URLDecoder.decode(errorDescription, "UTF-8");
                        errorMsg = errorMsg.concat(errorDescription);
                    } else {
                        errorMsg = errorMsg.concat("Authentication Service Error");
                    }
                    Log.e(LOG_TAG, errorMsg);
                } else {
                    // The state is read from between "data.state = '" and the next "';". A page
                    // without that marker makes index [1] throw, which ends in the catch in
                    // doInBackground.
                    String newState = getDataResult.split("data.state = '")[1].split("';")[0];
                    newState = newState.replace("'", "");
                    newState = newState.replace("\\x2D", "-");
                    // Only a matching state lets the page go on; a mismatch is logged and nothing
                    // else happens.
                    if (newState.equals(initialState)) {
                        establishAWSConnection(getDataResult);
                    } else {
                        Log.e(LOG_TAG, "State does not match the initial state");
                    }
                }
            }
        } else if (!jsonData.isNull("status") && jsonData.get("status").toString().equals("MFA_CHALLENGE")) {
            Log.e(LOG_TAG, "Cannot handle MFA processing on this login");
        } else if (!jsonData.isNull("errorCode")) {
            // errorSummary is preferred, and errorCode is logged only when no summary is present.
            if (!jsonData.isNull("errorSummary")) {
                Log.e(LOG_TAG, "Cannot handle MFA processing on this login. Error Summary: "
                        + jsonData.get("errorSummary").toString());
            } else {
                Log.e(LOG_TAG, "Cannot handle MFA processing on this login. Error Code: "
                        + jsonData.get("errorCode").toString());
            }
        }
    }

    /**
     * Builds 15 decimal digits, each from SecureRandom.nextInt(10), so leading zeros are kept, as
     * in "004917362058113"; there are 10^15 possible values.
     */
    private String nonceGenerator() {
        SecureRandom r = new SecureRandom();
        StringBuilder result = new StringBuilder();

        int i = 0;
        while (i < 15) {
            int value = r.nextInt(10);
            result.append(value);
            i++;
        }

        String nonceString = result.toString();
        return nonceString;
    }

    /**
     * Starts AWSConnectionAsync with the whole page and blocks on get() until it yields a
     * credentials provider. The provider is only tested for null and is not kept here. A failure
     * in that task or an interrupt leaves it null, which is logged as a failure.
     */
    private void establishAWSConnection(String getDataResult) {
        AWSConnectionAsync asyncObject = new AWSConnectionAsync();
        AWSCredentialsProvider credentialsProvider = null;
        try {
            credentialsProvider = asyncObject.execute(getDataResult).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.getLocalizedMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.getLocalizedMessage());
        }

        if (credentialsProvider != null) {
            Log.e(LOG_TAG, "Authentication Successful");
        } else {
            Log.e(LOG_TAG, "Authentication Failed");
        }
    }

    /**
     * Sends a GET to AWS_AUTH_URL with the session token appended directly, followed by state and
     * nonce parameters, so the configured URL must end where the token value begins. Returns the
     * body whatever the status code, or an empty string on any exception.
     */
    private String dataTokenResult(String sessionToken, String initialState, String nonce) {
        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();

        String result;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet authGet = new HttpGet(BaseApplication.getStringProperty("AWS_AUTH_URL") + sessionToken +
                    "&state=" + initialState +
                    "&nonce=" + nonce);
            authGet.setHeader("Accept", "application/json");
            authGet.setHeader("Content-type", "application/json");
            HttpResponse response = httpclient.execute(authGet);
            Header[] headers = response.getAllHeaders();
            String cookieText = "";
            // Keeps only the name=value part of each Set-Cookie header and joins them with "; ".
            // For example, "a=1; Path=/" and "b=2; HttpOnly" give "a=1; b=2; ".
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].getName().equalsIgnoreCase("Set-Cookie")) {
                    String swap = headers[i].getValue().split(";")[0];
                    cookieText = cookieText.concat(swap + "; ");
                }
            }
            // Stored before the body is read, so the cookies stay cached even if reading the body
            // then fails; LogoutCallAsync sends this string as its Cookie header.
            CacheManager.getInstance().putToCache("HTTP_COOKIES", cookieText);
            inputStream = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            result = sb.toString();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
            e.printStackTrace();
            result = "";
        } finally {
            try {
                // inputStream is still null when the request fails before the body is opened,
                // hence the check.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Adds nothing to the base behaviour, and the empty result is unused.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

}
