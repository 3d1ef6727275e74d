package com.lorrovik.shipcsx.common;

import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.clientsdk.MobileflexapiClient;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Calls the web-service adapters through the API gateway (clientsdk/MobileflexapiClient). A private
 * adapter call is signed with the signed-in user's AWS credentials; a public one needs no sign-in.
 * <p>
 * Each call is a POST of {@code {"adapter", "procedure", "stage", "parameters"}} (parameters: the
 * caller's JSON parameter string, as given) to the gateway's private or public adapter path. The
 * call runs off the UI thread; the answer goes to the listener, which parses it, and a failed call
 * (I/O error, HTTP status other than 2xx) to its onFailure.
 */
public class PublicServiceManager {

	private static final String LOG_TAG = PublicServiceManager.class.getSimpleName();

	/**
	 * Cached pool: idle threads are reused, and each call running at the same time gets its own
	 * thread. Daemon threads keep a pending call from holding the process open.
	 */
	private static final ExecutorService CALLS = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "adapter-call");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Calls a procedure of a private adapter, signed with the given credentials.
	 *
	 * @param adapter the adapter name (a WORKLIGHT_ADAPTER_* setting)
	 * @param procedure the procedure name
	 * @param stage the gateway stage (AWS_STAGE)
	 * @param jsonParameters the procedure's parameters as a JSON array string
	 * @param credentialsProvider the signed-in user's AWS credentials
	 * @param listener gets the answer
	 */
	public void callPrivateAdapter(String adapter, String procedure, String stage, String jsonParameters,
			AWSCredentialsProvider credentialsProvider, AbstractResponseListener<?> listener) {
		// The path is read from the settings on every call, not cached.
		call(BaseApplication.getStringProperty("AWS_PRIVATE_ADAPTER_URL"), adapter, procedure, stage, jsonParameters,
				credentialsProvider, listener);
	}

	/**
	 * Calls a procedure of a public adapter; no sign-in needed.
	 */
	public void callPublicAdapter(String adapter, String procedure, String stage, String jsonParameters,
			AbstractResponseListener<?> listener) {
		call(BaseApplication.getStringProperty("AWS_PUBLIC_ADAPTER_URL"), adapter, procedure, stage, jsonParameters,
				null, listener);
	}

	/**
	 * The parameters as the JSON array string the adapters take: texts quoted, JSON objects as they
	 * are, null as null. For example {"INQM", "U1"} gives ["INQM","U1"].
	 */
	public String formatParamArrayToString(Object[] params) {
		// A null array gives "[]", the same as an empty one.
		if (params == null) {
			return new JSONArray().toString();
		}
		JSONArray array = new JSONArray();
		for (Object param : params) {
			// Null elements are written as JSON null so the positions of the other parameters stay
			// the same.
			array.put(param == null ? JSONObject.NULL : param);
		}
		return array.toString();
	}

	private void call(final String path, final String adapter, final String procedure, final String stage,
			final String jsonParameters, final AWSCredentialsProvider credentialsProvider,
			final AbstractResponseListener<?> listener) {
		CALLS.execute(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					// A new client is built for each call, so the credentials and endpoint
					// settings of that moment apply.
					ApiResponse response = buildClient(credentialsProvider).execute(new ApiRequest(
							MobileflexapiClient.class.getSimpleName())
							.withPath(path)
							.withHttpMethod(HttpMethodName.POST)
							.addHeader("Content-Type", "application/json")
							.withBody(requestBody(adapter, procedure, stage, jsonParameters)));
					int status = response.getStatusCode();
					// A non-2xx answer is never read or parsed; only the mapped error code reaches
					// the listener.
					if (status < 200 || status >= 300) {
						Log.e(LOG_TAG, adapter + "/" + procedure + ": HTTP " + status);
						listener.deliverFailure(new GenericRuntimeException(errorCode(status)));
						return;
					}
					answer = read(response.getContent());
				} catch (Exception e) {
					Log.e(LOG_TAG, adapter + "/" + procedure + " failed", e);
					listener.deliverFailure(new GenericRuntimeException(CommonConstants.ERROR_CODE_IO_EXCEPTION, e));
					return;
				}
				// Delivered outside the try, so an exception thrown while handling the answer is
				// not reported as a failed call.
				listener.deliverAnswer(answer);
			}
		});
	}

	/**
	 * The gateway client: the flavor's gateway endpoint (AWS_GATEWAY_ENDPOINT) or, where the flavor
	 * names none, the client's own.
	 */
	private MobileflexapiClient buildClient(AWSCredentialsProvider credentialsProvider) {
		ApiClientFactory factory = new ApiClientFactory().credentialsProvider(credentialsProvider);
		String endpoint = BaseApplication.getStringProperty("AWS_GATEWAY_ENDPOINT");
		// An empty endpoint setting counts as none, and the client's own endpoint is kept.
		if (endpoint != null && !endpoint.isEmpty()) {
			factory.endpoint(endpoint);
		}
		String region = BaseApplication.getStringProperty("AWS_REGION");
		if (region != null) {
			factory.region(region);
		}
		return factory.build(MobileflexapiClient.class);
	}

	private static String requestBody(String adapter, String procedure, String stage, String jsonParameters)
			throws JSONException {
		JSONObject body = new JSONObject();
		body.put("adapter", adapter);
		body.put("procedure", procedure);
		body.put("stage", stage);
		// The parameters go in as a string, not a nested array, so they are sent quoted:
		// "parameters":"[\"INQM\",\"U1\"]".
		body.put("parameters", jsonParameters);
		return body.toString();
	}

	/**
	 * The error code (CommonConstants.ERROR_MESSAGE) for an HTTP status.
	 */
	private static String errorCode(int status) {
		// The exact statuses are tested before the leading-digit tests; status / 100 gives that
		// digit, e.g. 403 / 100 = 4.
		if (status == CommonConstants.HTTP_STATUS_NOT_FOUND) {
			return CommonConstants.SERVER_ERROR_CODE_HTTP_NOT_FOUND;
		} else if (status == CommonConstants.HTTP_STATUS_REQUEST_TIME_OUT) {
			return CommonConstants.SERVER_ERROR_CODE_HTTP_REQUEST_TIME_OUT;
		} else if (status == CommonConstants.HTTP_STATUS_INTERNAL_SERVER_ERROR) {
			return CommonConstants.SERVER_ERROR_CODE_HTTP_INTERNAL_SERVER_ERROR;
		} else if (status / 100 == CommonConstants.HTTP_STATUS_CLIENT_INITIAL) {
			return CommonConstants.SERVER_ERROR_CODE_HTTP_CLIENT_DEFAULT;
		} else if (status / 100 == CommonConstants.HTTP_STATUS_SERVER_INITIAL) {
			return CommonConstants.SERVER_ERROR_CODE_HTTP_SERVER_DEFAULT;
		}
		return CommonConstants.SERVER_ERROR_CODE_HTTP_DEFAULT;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		// The body is always decoded as UTF-8, whatever charset the answer declares.
		return out.toString("UTF-8");
	}
}
