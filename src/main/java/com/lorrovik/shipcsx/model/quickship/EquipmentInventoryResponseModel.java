package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * EquipmentInventoryResponseModel model is the response body json structure
 * of the equipment inventory.  This model
 * consists of a single variable "equipmentList" containing EquipmentInventoryListModel and extends from AbstractBaseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentInventoryResponseModel extends AbstractBaseModel {
    /**
     * Wrapper holding the equipment list. It is null until the response sets it.
     */
    private EquipmentInventoryListModel equipmentList;

    public EquipmentInventoryListModel getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(EquipmentInventoryListModel equipmentList) {
        this.equipmentList = equipmentList;
    }
}
