/*
 * Pairs one waybill control number with the detail response fetched for it, both filled by Jackson
 * from the JSON keys named in @JsonProperty while other keys are ignored. Both fields stay null
 * until set or present in the payload.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WayBillInfo  implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The key and field name begin with "get", so the bean prefix makes the accessors
	 * getGetWayBillDetailsResponse and setGetWayBillDetailsResponse.
	 */
	@JsonProperty(value = "getWayBillDetailsResponse")
	private WayBillDetailResponse getWayBillDetailsResponse ;
	
	@JsonProperty(value = "waybillControlNumberIdentifier")
	private String waybillControlNumberIdentifier ;

	/**
	 * @return the getWayBillDetailsResponse
	 */
	public WayBillDetailResponse getGetWayBillDetailsResponse() {
		return getWayBillDetailsResponse;
	}

	/**
	 * @param getWayBillDetailsResponse the getWayBillDetailsResponse to set
	 */
	public void setGetWayBillDetailsResponse(WayBillDetailResponse getWayBillDetailsResponse) {
		this.getWayBillDetailsResponse = getWayBillDetailsResponse;
	}

	public String getWaybillControlNumberIdentifier() {
		return waybillControlNumberIdentifier;
	}

	public void setWaybillControlNumberIdentifier(String waybillControlNumberIdentifier) {
		this.waybillControlNumberIdentifier = waybillControlNumberIdentifier;
	}

	
}
