package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;

/**
 * Request detail for the update mid mission procedure; sent with the signed-in user's id and CDL.
 * status carries the point of contact (POC) the update is sent from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMidMissionRequestDetail {

	private String userId;
	private String cdl;
	private String missionId;
	/**
	 * Renaming this to match its POC meaning would change the key the request is written under.
	 */
	private String status;
	/**
	 * Equipment list sent with the update. It is null until set, and its contents are passed on
	 * without checks here.
	 */
	private EquipmentsListModel equipments;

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

	public String getMissionId() {
		return missionId;
	}

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public EquipmentsListModel getEquipments() {
		return equipments;
	}

	public void setEquipments(EquipmentsListModel equipments) {
		this.equipments = equipments;
	}

}
