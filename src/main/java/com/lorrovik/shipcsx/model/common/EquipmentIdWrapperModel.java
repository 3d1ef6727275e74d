package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Base model for answers that carry one piece of equipment, identified by its full equipment id
 * (initial and number together, as the service sends it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentIdWrapperModel extends AbstractBaseModel {
	/**
	 * Initial and number are not split here; a caller that needs them apart has to parse this
	 * string.
	 */
	private String equipmentId;

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}
}
