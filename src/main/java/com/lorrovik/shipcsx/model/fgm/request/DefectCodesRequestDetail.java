package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for the defect codes procedure; sent with the signed-in user's id and CDL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefectCodesRequestDetail {

	private String userId;
	private String cdl;
	/**
	 * Names the equipment whose defect codes are asked for. It is a free string, not checked here,
	 * and null until set.
	 */
	private String equipmentType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public String getEquipmentType() {
		return equipmentType;
	}

	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

}
