/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.api, which no
 * package registry serves: only the members the app calls.
 */
package com.worklight.wlclient.api;

/** Receives the pushes of an event source the app subscribed to. */
public interface WLEventSourceListener {

    void onReceive(String props, String payload);
}
