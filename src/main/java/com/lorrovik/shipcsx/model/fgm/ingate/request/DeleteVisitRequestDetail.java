package com.lorrovik.shipcsx.model.fgm.ingate.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for cancelling a visit: {"cancelVisitRequest": {userId, cdl, visitId, visitType}},
 * the shape FGMCommonWebServiceManager.deleteVisitFromServer sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteVisitRequestDetail {

	private String userId;
	private String cdl;
	private String visitId;
	private String visitType;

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

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String getVisitType() {
		return visitType;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

}
