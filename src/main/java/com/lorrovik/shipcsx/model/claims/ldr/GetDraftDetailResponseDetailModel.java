package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDraftDetailResponseDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * An int field turns a missing or null JSON value into 0, so an absent value cannot be told
	 * apart from a real zero.
	 */
	@JsonProperty("PROCOND")
	private int PROCOND;
	/**
	 * Stored as int, so a waybill number with leading zeros loses them and a value above
	 * 2147483647 fails to deserialize.
	 */
	@JsonProperty("WAYBILLNUMBER")
	private int WAYBILLNUMBER;
	@JsonProperty("UNLOADPOSSIBLE")
	private String UNLOADPOSSIBLE;
	@JsonProperty("REASON")
	private String REASON;
	@JsonProperty("DESTSTATE")
	private String DESTSTATE;
	@JsonProperty("COMMENTS")
	private String COMMENTS;
	@JsonProperty("PICADDRESS")
	private String PICADDRESS;
	@JsonProperty("ORIGCITY")
	private String ORIGCITY;
	@JsonProperty("EQUIPINITIAL")
	private String EQUIPINITIAL;
	/**
	 * AMOUNT is a whole int: a JSON value with a fraction is truncated or rejected, depending on
	 * the mapper settings, and a missing amount reads as 0.
	 */
	@JsonProperty("AMOUNT")
	private int AMOUNT;
	@JsonProperty("DAMCAUSE")
	private String DAMCAUSE;
	@JsonProperty("ORIGSTATE")
	private String ORIGSTATE;
	@JsonProperty("PICNAME")
	private String PICNAME;
	@JsonProperty("DAMVISIBLE")
	private String DAMVISIBLE;
	/**
	 * Dates are kept as raw strings with no parsing, so any format the service sends passes
	 * through unchanged.
	 */
	@JsonProperty("SHIPMENTDATE")
	private String SHIPMENTDATE;
	@JsonProperty("SHIPPER")
	private String SHIPPER;
	@JsonProperty("DAMAGLOC")
	private String DAMAGLOC;
	@JsonProperty("EQUIPNUMBER")
	private String EQUIPNUMBER;
	@JsonProperty("UNLOADHOURS")
	private String UNLOADHOURS;
	@JsonProperty("WAYBILLDATE")
	private String WAYBILLDATE;
	@JsonProperty("STCC")
	private String STCC;
	@JsonProperty("DRAFTNUMBER")
	private String DRAFTNUMBER;
	@JsonProperty("CONSIGNEE")
	private String CONSIGNEE;
	@JsonProperty("BRACMETHOD")
	private String BRACMETHOD;
	@JsonProperty("DESTCITY")
	private String DESTCITY;
	
	/**
	 * From here on the JSON keys are camelCase, unlike the upper-case keys above; both styles must
	 * match the payload exactly.
	 */
	@JsonProperty("companyName")
	private String companyName;
	@JsonProperty("contactName")
	private String contactName;
	@JsonProperty("contactPhone")
	private String contactPhone;
	@JsonProperty("contactExt")
	private String contactExt;
	@JsonProperty("contactFax")
	private String contactFax;
	@JsonProperty("emailAddress")
	private String emailAddress;
	/**
	 * Phone and fax numbers are held as separate pieces (area code, middle, rest), and joining
	 * them is left to the caller.
	 */
	@JsonProperty("contactPhoneAreaCode")
	private String contactPhoneAreaCode;
	@JsonProperty("contactFaxAreaCode")
	private String contactFaxAreaCode;
	@JsonProperty("contactPhoneMiddle")
	private String contactPhoneMiddle;
	@JsonProperty("contactFaxMiddle")
	private String contactFaxMiddle;

	public int getPROCOND() {
		return this.PROCOND;
	}

	public void setPROCOND(int value) {
		this.PROCOND = value;
	}

	public int getWAYBILLNUMBER() {
		return this.WAYBILLNUMBER;
	}

	public void setWAYBILLNUMBER(int value) {
		this.WAYBILLNUMBER = value;
	}

	public String getUNLOADPOSSIBLE() {
		return this.UNLOADPOSSIBLE;
	}

	public void setUNLOADPOSSIBLE(String value) {
		this.UNLOADPOSSIBLE = value;
	}

	public String getREASON() {
		return this.REASON;
	}

	public void setREASON(String value) {
		this.REASON = value;
	}

	public String getDESTSTATE() {
		return this.DESTSTATE;
	}

	public void setDESTSTATE(String value) {
		this.DESTSTATE = value;
	}

	public String getCOMMENTS() {
		return this.COMMENTS;
	}

	public void setCOMMENTS(String value) {
		this.COMMENTS = value;
	}

	public String getPICADDRESS() {
		return this.PICADDRESS;
	}

	public void setPICADDRESS(String value) {
		this.PICADDRESS = value;
	}

	public String getORIGCITY() {
		return this.ORIGCITY;
	}

	public void setORIGCITY(String value) {
		this.ORIGCITY = value;
	}

	public String getEQUIPINITIAL() {
		return this.EQUIPINITIAL;
	}

	public void setEQUIPINITIAL(String value) {
		this.EQUIPINITIAL = value;
	}

	public int getAMOUNT() {
		return this.AMOUNT;
	}

	public void setAMOUNT(int value) {
		this.AMOUNT = value;
	}

	public String getDAMCAUSE() {
		return this.DAMCAUSE;
	}

	public void setDAMCAUSE(String value) {
		this.DAMCAUSE = value;
	}

	public String getORIGSTATE() {
		return this.ORIGSTATE;
	}

	public void setORIGSTATE(String value) {
		this.ORIGSTATE = value;
	}

	public String getPICNAME() {
		return this.PICNAME;
	}

	public void setPICNAME(String value) {
		this.PICNAME = value;
	}

	public String getDAMVISIBLE() {
		return this.DAMVISIBLE;
	}

	public void setDAMVISIBLE(String value) {
		this.DAMVISIBLE = value;
	}

	public String getSHIPMENTDATE() {
		return this.SHIPMENTDATE;
	}

	public void setSHIPMENTDATE(String value) {
		this.SHIPMENTDATE = value;
	}

	public String getSHIPPER() {
		return this.SHIPPER;
	}

	public void setSHIPPER(String value) {
		this.SHIPPER = value;
	}

	public String getDAMAGLOC() {
		return this.DAMAGLOC;
	}

	public void setDAMAGLOC(String value) {
		this.DAMAGLOC = value;
	}

	public String getEQUIPNUMBER() {
		return this.EQUIPNUMBER;
	}

	public void setEQUIPNUMBER(String value) {
		this.EQUIPNUMBER = value;
	}

	public String getUNLOADHOURS() {
		return this.UNLOADHOURS;
	}

	public void setUNLOADHOURS(String value) {
		this.UNLOADHOURS = value;
	}

	public String getWAYBILLDATE() {
		return this.WAYBILLDATE;
	}

	public void setWAYBILLDATE(String value) {
		this.WAYBILLDATE = value;
	}

	public String getSTCC() {
		return this.STCC;
	}

	public void setSTCC(String value) {
		this.STCC = value;
	}

	public String getDRAFTNUMBER() {
		return this.DRAFTNUMBER;
	}

	public void setDRAFTNUMBER(String value) {
		this.DRAFTNUMBER = value;
	}

	public String getCONSIGNEE() {
		return this.CONSIGNEE;
	}

	public void setCONSIGNEE(String value) {
		this.CONSIGNEE = value;
	}

	public String getBRACMETHOD() {
		return this.BRACMETHOD;
	}

	public void setBRACMETHOD(String value) {
		this.BRACMETHOD = value;
	}

	public String getDESTCITY() {
		return this.DESTCITY;
	}

	public void setDESTCITY(String value) {
		this.DESTCITY = value;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactExt() {
		return contactExt;
	}

	public void setContactExt(String contactExt) {
		this.contactExt = contactExt;
	}

	public String getContactFax() {
		return contactFax;
	}

	public void setContactFax(String contactFax) {
		this.contactFax = contactFax;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getContactPhoneAreaCode() {
		return contactPhoneAreaCode;
	}

	public void setContactPhoneAreaCode(String contactPhoneAreaCode) {
		this.contactPhoneAreaCode = contactPhoneAreaCode;
	}

	public String getContactFaxAreaCode() {
		return contactFaxAreaCode;
	}

	public void setContactFaxAreaCode(String contactFaxAreaCode) {
		this.contactFaxAreaCode = contactFaxAreaCode;
	}

	public String getContactPhoneMiddle() {
		return contactPhoneMiddle;
	}

	public void setContactPhoneMiddle(String contactPhoneMiddle) {
		this.contactPhoneMiddle = contactPhoneMiddle;
	}

	public String getContactFaxMiddle() {
		return contactFaxMiddle;
	}

	public void setContactFaxMiddle(String contactFaxMiddle) {
		this.contactFaxMiddle = contactFaxMiddle;
	}
}
