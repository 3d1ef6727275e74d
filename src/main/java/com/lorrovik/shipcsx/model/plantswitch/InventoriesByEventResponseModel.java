/*
 * Lists equipment for an event, with error fields inherited from ResponseInnerErrorModel. The key
 * is not bound directly: setIIDSKeyIdentifier takes a nested IIDSKeyIdentifierModel and keeps only
 * its string.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.ResponseInnerErrorModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Lists InventoriesByEventResponseModel JSON data.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class InventoriesByEventResponseModel extends ResponseInnerErrorModel {
	private String iidsKey;
	private List<InventoryByInventoryStatusModel> equipmentList;

	/**
	 * Dereferences the argument at once, so a null argument throws NullPointerException.
	 */
	public void setIIDSKeyIdentifier(IIDSKeyIdentifierModel iidsKeyIdentifierModel) {
		iidsKey = iidsKeyIdentifierModel.getIidsKey();
	}

	public String getIidsKey() {
		return iidsKey;
	}

	/**
	 * Returns the stored list itself, or null when it was never set.
	 */
	public List<InventoryByInventoryStatusModel> getEquipments() {
		return equipmentList;
	}

	public void setEquipmentList(List<InventoryByInventoryStatusModel> equipmentList) {
		this.equipmentList = equipmentList;
	}

}
