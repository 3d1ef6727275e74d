/*
 * Carries six request strings: cdl, user id, visit id, visit type, mission id and registered email
 * address. Each is null until its setter is called. There is no validation, so any value,
 * including null or an empty string, is kept as passed.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.request;

public class EMailJReceiptsRequestDetail {

	private String cdl;
	private String userId;
	private String visitId;
	private String visitType;
	private String missionId;
	/**
	 * Stored as given, with no format check on the address.
	 */
	private String registeredEmailAddress;
	
	public EMailJReceiptsRequestDetail(){
		
	}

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

	public String getMissionId() {
		return missionId;
	}

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}

	public String getRegisteredEmailAddress() {
		return registeredEmailAddress;
	}

	public void setRegisteredEmailAddress(String registeredEmailAddress) {
		this.registeredEmailAddress = registeredEmailAddress;
	}

	
}
