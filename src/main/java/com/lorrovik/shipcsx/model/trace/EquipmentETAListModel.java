/*
 * Carries the array of EquipmentETAModel entries that EquipmentETAListResponseModel exposes as
 * etaList. The list is null until Jackson sets it from the response.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Model that represent EquipmentETA list items
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentETAListModel extends AbstractBaseModel {

    public List<EquipmentETAModel> getEta() {
        return eta;
    }

    public void setEta(List<EquipmentETAModel> eta) {
        this.eta = eta;
    }

    private List<EquipmentETAModel> eta;

}
