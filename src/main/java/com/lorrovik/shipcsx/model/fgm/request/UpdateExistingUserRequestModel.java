/*
 * Plain holder for an RACFID, a CDL and a cdl state, each a string that starts null.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class UpdateExistingUserRequestModel {

	private String RACFID;
	private String CDL;
	private String cdlState;

	public String getRACFID() {
		return RACFID;
	}

	public void setRACFID(String rACFID) {
		// The parameter's case differs from the field's, so no this is needed.
		RACFID = rACFID;
	}

	public String getCDL() {
		return CDL;
	}

	public void setCDL(String cDL) {
		CDL = cDL;
	}

	public String getCdlState() {
		return cdlState;
	}

	public void setCdlState(String cdlState) {
		this.cdlState = cdlState;
	}

}
