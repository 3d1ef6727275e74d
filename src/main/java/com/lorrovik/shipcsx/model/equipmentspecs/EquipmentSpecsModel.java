/*
 * Forms the top of a nesting: equipmentList holds an EquipmentSpecsListInfoModel, whose equipment
 * list holds the per-car EquipmentSpecsInfoModel entries.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSpecsModel extends AbstractBaseModel {
	/**
	 * Null when the JSON has no equipmentList, so callers walking down to the entries must check
	 * it first.
	 */
	private EquipmentSpecsListInfoModel equipmentList;

	public EquipmentSpecsListInfoModel getEquipmentList() {
		return equipmentList;
	}

	public void setEquipmentList(EquipmentSpecsListInfoModel equipmentList) {
		this.equipmentList = equipmentList;
	}
}
