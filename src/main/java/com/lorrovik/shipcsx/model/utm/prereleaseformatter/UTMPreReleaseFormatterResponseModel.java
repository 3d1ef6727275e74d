/*
 * Decodes a top-level JSON array straight into a list of formatting rules by extending ArrayList,
 * so callers receive the list itself.
 */
package com.lorrovik.shipcsx.model.utm.prereleaseformatter;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMPreReleaseFormatterResponseModel extends
        ArrayList<PreReleaseFormattingRulesModel> {

    private static final long serialVersionUID = -4400468529322875107L;

    /**
     * Any property Jackson routes here is logged at error level and dropped, not stored.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        Log.e("UTMPreReleaseFormatterResponseModel Unknown", key + " " + value);
    }
}
