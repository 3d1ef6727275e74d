/*
 * Top-level JSON response for equipment ETA data. It holds one EquipmentETAListModel whose eta
 * list has the per-equipment entries, and unknown keys are ignored.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentETAListResponseModel extends AbstractBaseModel {

    public EquipmentETAListModel getEtaList() {
        return etaList;
    }

    public void setEtaList(EquipmentETAListModel etaList) {
        this.etaList = etaList;
    }

    private EquipmentETAListModel etaList;
}
