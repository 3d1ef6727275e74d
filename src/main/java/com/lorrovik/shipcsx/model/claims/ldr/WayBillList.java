/*
 * Wraps the JSON array under "waybillInfo" as a list of WayBillInfo entries, each carrying one
 * waybill's WayBillDetailResponse.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WayBillList implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a payload without this key gives an empty list instead of null.
	 */
	@JsonProperty(value = "waybillInfo")
	private List<WayBillInfo> waybillInfo = new ArrayList<>();

	/**
	 * @return the waybillInfo
	 */
	public List<WayBillInfo> getWaybillInfo() {
		return waybillInfo;
	}

	/**
	 * @param waybillInfo the waybillInfo to set
	 */
	public void setWaybillInfo(List<WayBillInfo> waybillInfo) {
		this.waybillInfo = waybillInfo;
	}
}
