package com.lorrovik.shipcsx.notification;

import android.util.Log;

import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLEventSourceListener;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLOnReadyToSubscribeListener;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

/**
 * One instance serves one mode; the same listener object also receives push events through
 * onReceive.
 */
public class GCMNotificationListener implements WLOnReadyToSubscribeListener, WLResponseListener,
        WLEventSourceListener {

    public static final int MODE_CONNECT = 0;
    public static final int MODE_SUBSCRIBE = 1;
    public static final int MODE_UNSUBSCRIBE = 2;
    protected static final String LOG_TAG = GCMNotificationListener.class.getSimpleName();
    /**
     * Fixed at construction; a value other than the three MODE constants makes onSuccess and
     * onFailure log nothing.
     */
    private int mode;

    /*
    Constructor for the listener. A message mode is assigned
    (connect, subscribe or unsubscribe)
     */
    public GCMNotificationListener(int mode) {
        this.mode = mode;
    }

    /*
    Method of WLOnReadyToSubscribeListener
    Called when the client is ready to subscribe
     */
    @Override
    public void onReadyToSubscribe() {
        // Register your app event source callback
        WLClient.getInstance().getPush().registerEventSourceCallback(
                "ShipCSXMobile",
                "http_csx_ent",
                "PushEventSource",
                this);
        // Subscribe to push notifications.
        WLClient.getInstance().getPush().subscribe("ShipCSXMobile",  null, new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                Log.d(LOG_TAG, "NotificationEventSource, subscribed to ShipCSX : " + response.getResponseText());
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                Log.d(LOG_TAG, "NotificationEventSource, could not subscribe to ShipCSX, error:" + wlFailResponse.getErrorMsg());
            }
        });
        Log.d(LOG_TAG, "onReadyToSubscribe");
    }

    /*
    Method of WLResponseListener
    Called when the client has failed to connect, subscribe or unsubscribe
    (depending on the mode used with this listener)
     */
    @Override
    public void onFailure(WLFailResponse response) {
        switch (mode) {
            case MODE_CONNECT:
                Log.e(LOG_TAG, "Unable to connect : " + response.getErrorMsg());
                break;
            case MODE_SUBSCRIBE:
                Log.e(LOG_TAG, "Failure to subscribe : " + response.getErrorMsg());
                break;
            case MODE_UNSUBSCRIBE:
                Log.e(LOG_TAG, "Failure to unsubscribe : " + response.getErrorMsg());
                break;
        }
    }

    /*
    Method of WLResponseListener
    Called when the client has successfully connected, subscribed or unsubscribed
    (depending on the mode used with this listener).
     */
    @Override
    public void onSuccess(WLResponse response) {
        switch (mode) {
            case MODE_CONNECT:
                Log.d(LOG_TAG, "onSuccess : Connected successfully");
                break;
            case MODE_SUBSCRIBE:
                Log.d(LOG_TAG, "onSuccess : Subscribed successfully to push notifications");
                break;
            case MODE_UNSUBSCRIBE:
                Log.d(LOG_TAG, "onSuccess : Unsubscribed successfully from push notifications");
                break;
        }
    }

    /*
    Method of WLEventSourceListener
    Called when a push notification is received by the client
     */
    @Override
    public void onReceive(String event_source, String mobilenotification) {
        // Only the event source name is logged; the notification payload is not read.
        Log.d(LOG_TAG, "onReceive : Notification received : " + event_source);
    }
}
