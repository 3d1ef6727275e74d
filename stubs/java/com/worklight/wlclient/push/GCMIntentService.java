/*
 * Stand-in for the Worklight (IBM MobileFirst) client SDK's com.worklight.wlclient.push, which no
 * package registry serves: the service a received push (an intent with the extras alert, badge,
 * sound and payload) is delivered to. It hands the push to the subscribed event sources and to the
 * app's onMessage, as the real service does.
 */
package com.worklight.wlclient.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.worklight.wlclient.api.WLClient;

/** Receives pushes; the app's subclass handles them in {@link #onMessage(Context, Intent)}. */
public class GCMIntentService extends IntentService {

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        try {
            WLClient.getInstance().getPush().dispatch(intent.getStringExtra("alert"), intent.getStringExtra("payload"));
        } catch (IllegalStateException e) {
            // No client made yet: nobody subscribed in this process.
        }
        onMessage(this, intent);
    }

    protected void onMessage(Context context, Intent intent) {
    }
}
