/*
 * Jackson bean naming a mission and the status to set, beside the caller's user id and CDL;
 * unknown properties are ignored. It is Serializable with a fixed version id, so a serialized copy
 * still reads back after recompiling.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Request detail for the update mission status procedure; sent with the signed-in user's id and CDL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMissionStatusRequestDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String cdl;
	private String missionId;
	/**
	 * Status is a free string; the bean does not limit it to known values.
	 */
	private String status;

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

}
