package com.lorrovik.shipcsx.activity.login;

import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient;
import com.amazonaws.services.securitytoken.model.AssumeRoleWithWebIdentityRequest;
import com.amazonaws.services.securitytoken.model.Credentials;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;

import java.net.URLDecoder;

/**
 * Turns the id token of the authorize answer into AWS credentials: STS AssumeRoleWithWebIdentity
 * with the role of AWS_ASSUME_ROLE_ARN, at AWS_STS_ENDPOINT when the flavor names one (else the
 * SDK's own). The credentials are cached under AWS_CREDENTIALS_PROVIDER for the private adapter calls.
 */
public class AWSConnectionAsync extends AsyncTask<String, Void, AWSCredentialsProvider> {

    /**
     * This refers to the LOG tag of this class.
     */
    private static final String LOG_TAG = AWSConnectionAsync.class.getSimpleName();

    /**
     * params[0] is the authorize answer holding "data.id_token = '...';". Returns null when it has
     * no id token or STS refuses it.
     */
    @Override
    protected AWSCredentialsProvider doInBackground(String... params) {
        try {
            // Everything after the first marker is in the second part; fewer than two parts means
            // the answer holds no token.
            String[] idTokenParts = params[0].split("data.id_token = '");
            if (idTokenParts.length < 2) {
                Log.e(LOG_TAG, "No id token in the authorize answer");
                return null;
            }
            // The identity provider escapes characters such as '-' as "\x2D".
            String idToken = URLDecoder.decode(idTokenParts[1].split("';")[0].replace("+", "%2B").replace("\\x", "%"), "UTF-8");

            // AssumeRoleWithWebIdentity is authorized by the web identity token, so the client
            // needs no AWS credentials of its own.
            AWSSecurityTokenServiceClient stsClient = new AWSSecurityTokenServiceClient(new AnonymousAWSCredentials());
            String stsEndpoint = BaseApplication.getStringProperty("AWS_STS_ENDPOINT");
            if (stsEndpoint != null) {
                stsClient.setEndpoint(stsEndpoint);
            }
            AssumeRoleWithWebIdentityRequest request = new AssumeRoleWithWebIdentityRequest()
                    .withRoleArn(BaseApplication.getStringProperty("AWS_ASSUME_ROLE_ARN"))
                    .withRoleSessionName("ShipCSXMobile")
                    .withWebIdentityToken(idToken);
            Credentials credentials = stsClient.assumeRoleWithWebIdentity(request).getCredentials();

            StaticCredentialsProvider credentialsProvider = new StaticCredentialsProvider(new BasicSessionCredentials(
                    credentials.getAccessKeyId(), credentials.getSecretAccessKey(), credentials.getSessionToken()));
            // The credentials are cached before returning; a failure returns null and leaves this
            // entry as it was.
            CacheManager.getInstance().putToCache("AWS_CREDENTIALS_PROVIDER", credentialsProvider);
            return credentialsProvider;
        } catch (Exception e) {
            // Any failure, whether no token, an STS refusal or a network error, ends here with
            // null.
            Log.e(LOG_TAG, "AWS credentials could not be had: " + e);
            return null;
        }
    }

}
