package com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for the submit mission procedure; sent with the signed-in user's id and CDL.
 * version is the app version and sourceName the client ("ANDROID").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitMissionRequestDetail {

	/**
	 * All five fields start null; mission, version and sourceName have to be filled in along with
	 * the user's id and CDL before sending.
	 */
	private String userId;
	private String cdl;
	private Mission mission;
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

	public Mission getMission() {
		return mission;
	}

	public void setMission(Mission mission) {
		this.mission = mission;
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
