/*
 * Turns each broker message into a cached mission notification and, when an XGate screen is
 * showing, starts a fresh mission fetch. messageArrived parses the payload, stores the result, and
 * then moves to the UI thread. There a service manager fetches the mission and passes the answer
 * to FGMUtils.handleMissionResponse. The connection callbacks only log, and connectionLost also
 * writes the reason to the log file.
 */
package com.lorrovik.shipcsx.notification;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationResponseModel;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Receives the driver's mission messages from the MQTT broker. A message is kept as the mission's
 * latest notification (FGM_GOTOTERMINAL_SCAN_RESPONSE, which the error screens show), and when an
 * XGate screen is in front the mission is fetched again, so that the screen for its new state opens.
 */
public class MqttCallbackHandler implements MqttCallbackExtended {

    private static final String LOG_TAG = MqttCallbackHandler.class.getSimpleName();

    private final Context mContext;

    public MqttCallbackHandler(Context context) {
        mContext = context;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        Log.d(LOG_TAG, (reconnect ? "Reconnected to " : "Connected to ") + serverURI);
    }

    @Override
    public void connectionLost(Throwable cause) {
        // The cause may be null; then the message ends with an empty reason instead of throwing.
        String msg = "Connection to the MQTT broker lost: " + (cause == null ? "" : cause.getMessage());
        Log.d(LOG_TAG, msg);
        FGMUtils.writeLogInFile(msg);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        Log.d(LOG_TAG, "Mission message on " + topic);
        // A new mapper is made for each message. A lone object where the model expects an array is
        // read as a one-element array, and an empty string where an object is expected is read as
        // null.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        MqttNotificationResponseModel notification;
        try {
            notification = objectMapper.readValue(new String(message.getPayload(), "UTF-8"),
                    MqttNotificationResponseModel.class);
        } catch (Exception e) {
            // An unreadable payload is only logged, and returning normally leaves both the cache
            // and the screen untouched.
            Log.e(LOG_TAG, "Unreadable mission message: " + e.getMessage());
            return;
        }
        // This is stored before the screen check, so the notification is kept even when no XGate
        // screen is in front.
        CacheManager.getInstance().putToCache("FGM_GOTOTERMINAL_SCAN_RESPONSE", notification);

        final AbstractBaseActivity activity = BaseApplication.getCurrentActivity();
        if (activity != null && FGMUtils.isFGMPackageActivityRunning(activity)) {
            // The callback runs on the MQTT client's thread, so the fetch and any screen change it
            // leads to start on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FGMCommonWebServiceManager serviceManager = new FGMCommonWebServiceManager(mContext, activity);
                    // The listener is set before fetchMissionDetails so that the fetched mission
                    // reaches handleMissionResponse.
                    serviceManager.setMissionDetailsListener(new FGMCommonWebServiceManager.FGMMissionDetailsListener() {
                        @Override
                        public void onMissionDetailsFetched(GetMissionResponseModel responseModel) {
                            new FGMUtils(activity).handleMissionResponse(responseModel, false);
                        }
                    });
                    serviceManager.fetchMissionDetails();
                }
            });
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // The app publishes nothing.
    }
}
