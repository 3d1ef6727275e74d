/*
 * Gathers the validateVisit request fields: userId, cdl, poc, version and sourceName strings, a
 * mission flag and a VisitModel. No field is initialized, so every reference field is null until
 * set.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.lorrovik.shipcsx.model.fgm.VisitModel;

/**
 * <h1>ValidateVisitRequestDetailModel.java</h1> The POJO class for validateVisit
 * service parameters
 */
public class ValidateVisitRequestDetailModel {
	private String userId;
	private String cdl;
	/**
	 * Primitive, so it defaults to false and can't be null. Its accessors are isMissionVisit() and
	 * setMissionVisit(), so bean tools see the property as missionVisit, not isMissionVisit.
	 */
	private boolean isMissionVisit;
	private String poc;
	/**
	 * Not created eagerly, unlike the detail fields in the wrapper classes; getVisit() returns
	 * null until a VisitModel is set.
	 */
	private VisitModel visit;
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

	public boolean isMissionVisit() {
		return isMissionVisit;
	}

	public void setMissionVisit(boolean isMissionVisit) {
		this.isMissionVisit = isMissionVisit;
	}

	public String getPoc() {
		return poc;
	}

	public void setPoc(String poc) {
		this.poc = poc;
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
