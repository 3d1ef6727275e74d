/*
 * Wraps the list of EquipmentSpecsInfoModel entries found under the JSON property equipment.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSpecsListInfoModel extends AbstractBaseModel {
	/**
	 * Null when the JSON omits equipment; the setter keeps the given list reference rather than a
	 * copy.
	 */
	private List<EquipmentSpecsInfoModel> equipment;

	public List<EquipmentSpecsInfoModel> getEquipment() {
		return equipment;
	}

	public void setEquipment(List<EquipmentSpecsInfoModel> equipment) {
		this.equipment = equipment;
	}
}
