/*
 * Collects train entries from a response whose keys are not fixed: every top-level property
 * reaches handleUnknown, whose value is converted to UTMConsitDetailTrainModel and appended in
 * arrival order, with the key discarded.
 */
package com.lorrovik.shipcsx.model.utm.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMConsitDetailTrainModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMConsitDetailTrainResponseModel extends AbstractBaseModel {

    private final List<UTMConsitDetailTrainModel> setDetailModelsList = new ArrayList<>();

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

        UTMConsitDetailTrainModel consitDetailTrainModel = JsonUtils.getJavaObject(value,
                UTMConsitDetailTrainModel.class);
        // Values that JsonUtils.getJavaObject returns as null are dropped rather than added.
        if (consitDetailTrainModel != null)
            setDetailModelsList.add(consitDetailTrainModel);
    }

    public List<UTMConsitDetailTrainModel> getSetDetailModelsList() {
        return setDetailModelsList;
    }
}
