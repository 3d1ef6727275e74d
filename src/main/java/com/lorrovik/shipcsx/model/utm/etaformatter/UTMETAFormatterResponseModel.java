/*
 * Receives a JSON array of ETA rules as a list of ETARuleModel. Any key routed to the any-setter
 * is only logged with its value and then dropped.
 */
package com.lorrovik.shipcsx.model.utm.etaformatter;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMETAFormatterResponseModel extends ArrayList<ETARuleModel> {

    private static final long serialVersionUID = -5918756242568041909L;

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        Log.e("UTMETAFormatterResponseModel Unknown", key + " " + value);
    }
}
