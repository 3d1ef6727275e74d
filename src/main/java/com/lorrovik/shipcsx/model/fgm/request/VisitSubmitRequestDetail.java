package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.VisitModel;

/**
 * Request detail for the submit visit procedure; sent with the signed-in user's id and CDL.
 * version is the app version and sourceName the client ("ANDROID").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitSubmitRequestDetail {

	/**
	 * VisitUpdateRequestDetail extends this class, so fields added or renamed here change the
	 * update request too.
	 */
	private String userId;
	private String cdl;
	private VisitModel visit;
	private String version;
	/**
	 * Free string; nothing here enforces the "ANDROID" value, so the caller must set it.
	 */
	private String sourceName;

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

	public VisitModel getVisit() {
		return visit;
	}

	public void setVisit(VisitModel visit) {
		this.visit = visit;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

}
