/*
 * Collects UTMSetDetailTrainModel entries from a JSON object whose keys are not fixed. Jackson
 * hands each property it cannot bind to handleUnknown, which converts the value and appends it to
 * one list that getSetDetailModelsList exposes.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMSetDetailTrainResponseModel extends AbstractBaseModel {

    private final List<UTMSetDetailTrainModel> setDetailModelsList = new ArrayList<>();

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

        // A null JSON value is logged as "null" and skipped.
        Log.e("CSX Shipment model", String.valueOf(value));

        // Keys are discarded, so the list follows the order in which Jackson delivers the
        // properties, and a repeated key adds a second entry.
        UTMSetDetailTrainModel myModel = value == null ? null : JsonUtils.getJavaObject(value, UTMSetDetailTrainModel.class);
        if (myModel != null) {
            setDetailModelsList.add(myModel);

        }
    }

    public List<UTMSetDetailTrainModel> getSetDetailModelsList() {
        return setDetailModelsList;
    }
}
