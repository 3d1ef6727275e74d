/*
 * Request body nested under AddDatVisitRequestModel that carries a user id, a cdl, a VisitModel, a
 * mission id, a version string and a source name.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.lorrovik.shipcsx.model.fgm.VisitModel;

public class AddDatVisitRequestDetailModel {

	/**
	 * No field has a default, so anything the caller doesn't set stays null.
	 */
	private String userId;
	private String cdl;
	private VisitModel visit;
	private String missionId;
	/**
	 * Free text; nothing here checks its format.
	 */
	private String version;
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
	public String getMissionId() {
		return missionId;
	}
	public void setMissionId(String missionId) {
		this.missionId = missionId;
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
