package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * EquipmentInventoryListModel model is part of the response body json structure
 * of the equipment inventory.  This model
 * consists of a single variable "equipment", storing list of EquipmentInventoryModel objects.
 * It extends from AbstractBaseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentInventoryListModel extends AbstractBaseModel {

    /**
     * Equipment entries from the inventory response. The list is stored and returned as the same
     * instance, not copied.
     */
    private List<EquipmentInventoryModel> equipment;

    public List<EquipmentInventoryModel> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<EquipmentInventoryModel> equipment) {
        this.equipment = equipment;
    }
}
