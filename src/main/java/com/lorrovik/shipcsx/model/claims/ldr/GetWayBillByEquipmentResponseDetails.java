/*
 * Holds the contents of a waybill-by-equipment response: the waybillList and returnInfo JSON keys
 * bind to the two fields, unknown keys are skipped, and an absent key leaves its field null. The
 * getters and setters hand the same object references in and out.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * class GetWayBillByEquipmentResponseDetails
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetWayBillByEquipmentResponseDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty("waybillList")
	private WayBillList waybillList;

	@JsonProperty("returnInfo")
	private ReturnInfo returnInfo;

	/**
	 * 
	 * @return waybillList
	 */
	public WayBillList getWaybillList() {
		return this.waybillList;
	}

	/**
	 * 
	 * @param waybillList
	 */
	public void setWaybillList(final WayBillList waybillList) {
		this.waybillList = waybillList;
	}

	public ReturnInfo getReturnInfo() {
		return returnInfo;
	}

	public void setReturnInfo(final ReturnInfo returnInfo) {
		this.returnInfo = returnInfo;
	}

}
