/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.api, which no
 * package registry serves: only the members the app calls. There is no Worklight server: connect
 * succeeds at once and the push client is then ready to subscribe.
 */
package com.worklight.wlclient.api;

import android.content.Context;

/** The client: one per process (per application). */
public class WLClient {

    private static WLClient sInstance;
    private static Context sApplication;

    private final WLPush mPush = new WLPush();

    private WLClient() {
    }

    public static synchronized WLClient createInstance(Context context) {
        if (sInstance == null || sApplication != context.getApplicationContext()) {
            sInstance = new WLClient();
            sApplication = context.getApplicationContext();
        }
        return sInstance;
    }

    /** The client made by {@link #createInstance(Context)}. */
    public static synchronized WLClient getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("WLClient.createInstance was not called");
        }
        return sInstance;
    }

    public WLPush getPush() {
        return mPush;
    }

    /** Connects; the listener hears of it, then the push client's ready-to-subscribe listener. */
    public void connect(WLResponseListener listener) {
        listener.onSuccess(new WLResponse("{\"isSuccessful\":true}"));
        mPush.onConnected();
    }
}
