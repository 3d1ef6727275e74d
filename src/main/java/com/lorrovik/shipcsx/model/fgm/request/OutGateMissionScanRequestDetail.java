/*
 * Request body for an outgate mission scan that names the user, cdl, bar code number, kiosk,
 * terminal and a poc value. All are plain strings that start null.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class OutGateMissionScanRequestDetail {

	/**
	 * This field set matches InGateMissionScanRequestDetail one for one, so a change to one scan
	 * body may need mirroring in the other.
	 */
	private String userId;
	private String cdl;
	private String barCodeNumber;
	private String kioskId;
	private String terminalName;
	private String poc;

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

	public String getBarCodeNumber() {
		return barCodeNumber;
	}

	public void setBarCodeNumber(String barCodeNumber) {
		this.barCodeNumber = barCodeNumber;
	}

	public String getKioskId() {
		return kioskId;
	}

	public void setKioskId(String kioskId) {
		this.kioskId = kioskId;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public String getPoc() {
		return poc;
	}

	public void setPoc(String poc) {
		this.poc = poc;
	}

}
