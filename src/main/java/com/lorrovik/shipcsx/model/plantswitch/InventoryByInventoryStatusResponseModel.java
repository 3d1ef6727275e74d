/*
 * Wraps the list of equipment entries from an inventory-by-status response on top of what
 * ResponseInnerErrorModel holds; unknown keys are ignored, and a missing list stays null, not
 * empty.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.ResponseInnerErrorModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InventoryByInventoryStatusResponseModel extends ResponseInnerErrorModel {

    private List<InventoryByInventoryStatusModel> equipmentList;

    public List<InventoryByInventoryStatusModel> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<InventoryByInventoryStatusModel> equipmentList) {
        this.equipmentList = equipmentList;
    }
}
