package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Hopper car details of the equipment specs; only present for hopper cars.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HopperModel extends AbstractBaseModel {
	/**
	 * Free text from the server, and null when the hopper block leaves it out.
	 */
	private String roofType;

	public String getRoofType() {
		return roofType;
	}

	public void setRoofType(String roofType) {
		this.roofType = roofType;
	}
}
