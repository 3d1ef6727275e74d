package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for the update visit to owner keep chassis procedure; sent with the signed-in user's id and CDL.
 * id is the visit id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateVisitToOwnerKeepChassisRequestDetailModel {

	private String userId;
	private String cdl;
	/**
	 * Named id, not visitId as in the other visit requests, so the visit's id goes here. Renaming
	 * it changes the key sent.
	 */
	private String id;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
