/*
 * Serializable wrapper holding updateEquipmentSizeRequest. The detail is created eagerly, so
 * callers fill it in place rather than constructing one.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateEquipmentSizeRequestModel implements Serializable {

	/**
	 * Fixed version id. Serializing this wrapper also serializes the nested detail, which
	 * implements Serializable itself and so must stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private UpdateEquipmentSizeRequestDetailModel updateEquipmentSizeRequest = new UpdateEquipmentSizeRequestDetailModel();

	public UpdateEquipmentSizeRequestDetailModel getUpdateEquipmentSizeRequest() {
		return updateEquipmentSizeRequest;
	}

	public void setUpdateEquipmentSizeRequest(UpdateEquipmentSizeRequestDetailModel updateEquipmentSizeRequest) {
		this.updateEquipmentSizeRequest = updateEquipmentSizeRequest;
	}

	

}
