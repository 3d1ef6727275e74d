/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.api, which no
 * package registry serves: only the members the app calls.
 */
package com.worklight.wlclient.api;

/** Told when the client is connected and push subscriptions can be made. */
public interface WLOnReadyToSubscribeListener {

    void onReadyToSubscribe();
}
