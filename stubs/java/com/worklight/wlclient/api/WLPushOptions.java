/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.api, which no
 * package registry serves: only the members the app calls.
 */
package com.worklight.wlclient.api;

/** Options of a push subscription; the app passes none. */
public class WLPushOptions {
}
