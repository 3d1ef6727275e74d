/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.api, which no
 * package registry serves: only the members the app calls.
 */
package com.worklight.wlclient.api;

/** The answer to a client call. */
public class WLResponse {

    private final String responseText;

    public WLResponse(String responseText) {
        this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }
}
