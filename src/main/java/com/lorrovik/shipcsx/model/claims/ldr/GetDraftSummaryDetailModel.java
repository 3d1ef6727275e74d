package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One row of the draft summary, held as a value in GetDraftSummaryResponseModel.result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDraftSummaryDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("DELETEDATE")
	private String DELETEDATE;
	@JsonProperty("SHIPMENTDATE")
	private String SHIPMENTDATE;
	@JsonProperty("EQUIPMENTNUMBER")
	private String EQUIPMENTNUMBER;
	/**
	 * An absent or null claim amount reads as 0, and fractional amounts cannot be held.
	 */
	@JsonProperty("CLAIMAMOUNT")
	private int CLAIMAMOUNT;
	@JsonProperty("REPORTNUMBER")
	private String REPORTNUMBER;
	@JsonProperty("COMMODITY")
	private String COMMODITY;

	public String getDELETEDATE() {
		return this.DELETEDATE;
	}

	public void setDELETEDATE(String value) {
		this.DELETEDATE = value;
	}

	public String getSHIPMENTDATE() {
		return this.SHIPMENTDATE;
	}

	public void setSHIPMENTDATE(String value) {
		this.SHIPMENTDATE = value;
	}

	public String getEQUIPMENTNUMBER() {
		return this.EQUIPMENTNUMBER;
	}

	public void setEQUIPMENTNUMBER(String value) {
		this.EQUIPMENTNUMBER = value;
	}

	public int getCLAIMAMOUNT() {
		return this.CLAIMAMOUNT;
	}

	public void setCLAIMAMOUNT(int value) {
		this.CLAIMAMOUNT = value;
	}

	public String getREPORTNUMBER() {
		return this.REPORTNUMBER;
	}

	public void setREPORTNUMBER(String value) {
		this.REPORTNUMBER = value;
	}

	public String getCOMMODITY() {
		return this.COMMODITY;
	}

	public void setCOMMODITY(String value) {
		this.COMMODITY = value;
	}

}
