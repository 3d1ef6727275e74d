/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.api, which no
 * package registry serves: only the members the app calls. Subscriptions are kept here; a received
 * push comes in through com.worklight.wlclient.push.GCMIntentService.
 */
package com.worklight.wlclient.api;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Push notifications: event source callbacks and subscriptions by alias. */
public class WLPush {

    private WLOnReadyToSubscribeListener mReadyListener;
    private final Map<String, WLEventSourceListener> mEventSources = new LinkedHashMap<>();
    private final Set<String> mSubscribed = new HashSet<>();

    WLPush() {
    }

    public void setOnReadyToSubscribeListener(WLOnReadyToSubscribeListener listener) {
        mReadyListener = listener;
    }

    public synchronized void registerEventSourceCallback(String alias, String adapter, String eventSource,
            WLEventSourceListener listener) {
        mEventSources.put(alias, listener);
    }

    /** Subscribes to the alias's event source; it must have a callback registered. */
    public void subscribe(String alias, WLPushOptions options, WLResponseListener listener) {
        synchronized (this) {
            if (!mEventSources.containsKey(alias)) {
                listener.onFailure(new WLFailResponse("No event source callback registered for " + alias));
                return;
            }
            mSubscribed.add(alias);
        }
        listener.onSuccess(new WLResponse("{\"isSuccessful\":true,\"alias\":\"" + alias + "\"}"));
    }

    public synchronized boolean isSubscribed(String alias) {
        return mSubscribed.contains(alias);
    }

    void onConnected() {
        if (mReadyListener != null) {
            mReadyListener.onReadyToSubscribe();
        }
    }

    /** Hands a received push to the callbacks of the subscribed event sources. */
    public void dispatch(String props, String payload) {
        Map<String, WLEventSourceListener> listeners;
        synchronized (this) {
            listeners = new LinkedHashMap<>(mEventSources);
            listeners.keySet().retainAll(mSubscribed);
        }
        for (WLEventSourceListener listener : listeners.values()) {
            listener.onReceive(props, payload);
        }
    }
}
