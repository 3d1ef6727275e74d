/*
 * Keeps one shared MQTT connection for the signed-in user and listens on a topic named after that
 * user. connect stores the user id and runs initConnection on a new thread. initConnection picks a
 * client id from preferences, or makes a new one, builds the client from three application
 * properties and subscribes once the connection succeeds. The client, user id and client id are
 * static and shared by every instance, and disconnect or subscribeToTopic need connect to have
 * created the client first.
 */
package com.lorrovik.shipcsx.notification;

import android.util.Log;

import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class MQTTNotification {

    private static final String LOG_TAG = MQTTNotification.class.getSimpleName();
    /**
     * Set by connect and read when checking the stored client id and when building the topic
     * "SX/XGATE/GOS/<userId>".
     */
    private static String userId;
    /**
     * Stays empty until checkMQTTClientIdInPreference fills it, which happens just before the
     * client is built.
     */
    private static String MQTT_CLIENT_ID = "";

    private static MQTTNotification mqttInstance;
    private static MqttAndroidClient mqttClient;
    private static final String MQTT_BROKER_URI = BaseApplication.getStringProperty("XGATE_MQTT_BROKER_URI");
    private static final String MQTT_BROKER_URL = BaseApplication.getStringProperty("XGATE_MQTT_BROKER_URL");
    private static final String MQTT_BROKER_PORT = BaseApplication.getStringProperty("XGATE_MQTT_BROKER_PORT");

    private MQTTNotification() {

    }

    /**
     * Creates the single instance on first use, under the class lock so two threads cannot each
     * create one.
     */
    public static MQTTNotification getInstance() {
        synchronized (MQTTNotification.class) {
            if (mqttInstance == null) {
                mqttInstance = new MQTTNotification();
            }
            return mqttInstance;
        }
    }

    /**
     * Only the instance is dropped; the static client, user id and client id remain, so a later
     * getInstance returns a new object that shares them.
     */
    public static void clearMQTTInstance() {
        mqttInstance = null;
    }

    public void connect(final String userId, final String password) {
        // Stored before the thread starts so the background work and later disconnect or subscribe
        // calls use the same user.
        MQTTNotification.userId = userId;
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                initConnection(userId, password);
            }
        });
        thread.start();
    }

    /**
     * check mqtt client id in preference if not present or user id is different from the current user then
     * create a new client id.
     */
    private void checkMQTTClientIdInPreference() {
        String preferenceValue = ApplicationPreferences.getString(BaseApplication.getAppContext(), "MQTT_CLIENT_ID");
        boolean isGenerateClientId = true;
        // Example: a stored "u1#c9" with current user "u1" reuses "c9"; a current user "u2" gets a
        // new id, saved as "u2#<new id>".
        if (!CommonUtils.isAllNullOrEmpty(preferenceValue)) {
            // Stored as "<userId>#<clientId>"
            String[] data = preferenceValue.split("#");
            // A value with a second '#' splits into three parts and fails this check, so a new id
            // is generated.
            if (data.length == 2) {
                String storedUserId = data[0];
                String clientId = data[1];
                if (!CommonUtils.isAllNullOrEmpty(userId) && !CommonUtils.isAllNullOrEmpty(storedUserId)
                        && !CommonUtils.isAllNullOrEmpty(clientId) && userId.equals(storedUserId)) {
                    isGenerateClientId = false;
                    MQTT_CLIENT_ID = clientId;
                }
            }
        }
        if (isGenerateClientId) {
            MQTT_CLIENT_ID = MqttAsyncClient.generateClientId();
            String finalId = CommonUtils.concatenateNonEmptyStringsWithSeparator("#", userId, MQTT_CLIENT_ID);
            ApplicationPreferences.putString(BaseApplication.getAppContext(), "MQTT_CLIENT_ID", finalId);
        }
    }

    private void initConnection(String userName, String password) {
        // The three properties are joined as URI + URL + ":" + port with no other separator added,
        // so each must hold its own part of the address.
        String brokerURL= MQTT_BROKER_URI + MQTT_BROKER_URL+":"+MQTT_BROKER_PORT;
        try {
            checkMQTTClientIdInPreference();
            mqttClient = new MqttAndroidClient(BaseApplication.getAppContext(),brokerURL,MQTT_CLIENT_ID);
            MqttConnectOptions options = new MqttConnectOptions();
            // Credentials are set only when both are non-empty; otherwise the options carry no
            // user name or password.
            if (!CommonUtils.containsNullOrEmpty(userName) && !CommonUtils.containsNullOrEmpty(password)) {
                options.setUserName(userName);
                options.setPassword(password.toCharArray());
            }
            // A persistent session with a reused client id lets the broker keep subscriptions and
            // queued messages across reconnects; keep-alive is 10 seconds.
            options.setCleanSession(false);
            options.setKeepAliveInterval(10);
            options.setAutomaticReconnect(true);

            // The callback is registered before connecting so that messages delivered right after
            // the connection are handled.
            mqttClient.setCallback(new MqttCallbackHandler(BaseApplication.getAppContext()));
            IMqttToken token = mqttClient.connect(options);
            // Subscribing waits for this success callback, because subscribing before the
            // connection completes would fail.
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken mqttToken) {
                    System.out.println("MqttClient Id : " + MQTT_CLIENT_ID);
                    subscribeToTopic();
                }
                @Override
                public void onFailure(IMqttToken mqttToken, Throwable exception) {
                    String msg="Failed to connect to " + brokerURL+" : "+exception.getMessage();
                    Log.d(LOG_TAG, msg);
                    FGMUtils.writeLogInFile(msg);
                }
            });
        } catch (MqttException ex) {
            Log.e(LOG_TAG, "MqttException "+ex.getMessage());
            FGMUtils.writeLogInFile("MqttException "+ex.getMessage());
        }
    }


    public void disconnect() {
        try {
            // The unsubscribe result is not awaited; disconnect is requested straight after it.
            mqttClient.unsubscribe("SX/XGATE/GOS/"+userId);
            IMqttToken disconToken = mqttClient.disconnect();
            disconToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.d(LOG_TAG, "Successfully disconnected from MQTT server.");
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.d(LOG_TAG, "Failed to disconnect from MQTT server.");
                }
            });
        } catch (MqttException ex) {
            Log.e(LOG_TAG, "MqttException "+ex.getMessage());
            FGMUtils.writeLogInFile("MqttException "+ex.getMessage());
        }
    }

    public void subscribeToTopic() {
        try {
            // QoS 2 asks for each message to arrive exactly once on this user's topic.
            mqttClient.subscribe("SX/XGATE/GOS/"+userId,
                    2, null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            Log.d(LOG_TAG, "Successfully subscribed to topic.");
                        }

                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                            Log.d(LOG_TAG, "Failed to subscribed to topic.");
                        }
                    });
        } catch (MqttSecurityException exception) {
            Log.e(LOG_TAG, "MqttSecurityException "+exception.getMessage());
            FGMUtils.writeLogInFile("MqttSecurityException "+exception.getMessage());
        } catch (MqttException exception) {
            Log.e(LOG_TAG, "MqttException "+exception.getMessage());
            FGMUtils.writeLogInFile("MqttException "+exception.getMessage());
        }
    }
}
