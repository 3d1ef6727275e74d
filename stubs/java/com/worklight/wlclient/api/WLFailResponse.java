/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.api, which no
 * package registry serves: only the members the app calls.
 */
package com.worklight.wlclient.api;

/** The answer to a client call that failed. */
public class WLFailResponse extends WLResponse {

    private final String errorMsg;

    public WLFailResponse(String errorMsg) {
        super("{\"isSuccessful\":false,\"errors\":[\"" + errorMsg + "\"]}");
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
