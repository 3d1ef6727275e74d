/*
 * Gathers last-location records from a response whose property names vary: Jackson passes every
 * unbound top-level property to handleUnknown, which converts its value to
 * UTMLastLocationDetailsModel and appends it to one list in arrival order.
 */
package com.lorrovik.shipcsx.model.utm.search;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMLastLocationResponseModel extends AbstractBaseModel {

    /**
     * Starts as an empty list so handleUnknown can append without a null check;
     * setLastLocationDetailList replaces it, and later appends then go to the replacement.
     */
    private List<UTMLastLocationDetailsModel> lastLocationDetailList = new ArrayList<UTMLastLocationDetailsModel>(0);

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Logs every unbound value at error level; a null value is skipped before any conversion.
        Log.e("CSX Shipment model", String.valueOf(value));
        if (value == null) {
            return;
        }
        UTMLastLocationDetailsModel lastLocationDetailsModel = JsonUtils.getJavaObject(value,
                UTMLastLocationDetailsModel.class);
        // A conversion that yields null is dropped; the key is never used.
        if (lastLocationDetailsModel != null) {
            lastLocationDetailList.add(lastLocationDetailsModel);
        }
    }

    public List<UTMLastLocationDetailsModel> getLastLocationDetailList() {
        return lastLocationDetailList;
    }

    public void setLastLocationDetailList(List<UTMLastLocationDetailsModel> lastLocationDetailList) {
        this.lastLocationDetailList = lastLocationDetailList;
    }
}
