package com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for the get approved missions procedure; sent with the signed-in user's id and CDL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMissionRequestDetailModel {

	/**
	 * Neither field has a default, so both must be set before the request is sent.
	 */
	private String userId;
	private String cdl;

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

}
