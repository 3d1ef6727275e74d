/*
 * Wraps a single details object under the JSON key getWaybillByEquipmentResponseDetails, so a
 * response body must nest its content under that key for Jackson to fill it. If the key is missing
 * the field stays null, and other keys are dropped since unknown properties are ignored.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * class GetWayBillByEquipmentResponse
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetWayBillByEquipmentResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty("getWaybillByEquipmentResponseDetails")
	private GetWayBillByEquipmentResponseDetails getWaybillByEquipmentResponseDetails;
 
	/**
	 * 
	 * @return getWaybillByEquipmentResponseDetails
	 */
	public GetWayBillByEquipmentResponseDetails getGetWaybillByEquipmentResponseDetails() {
		return this.getWaybillByEquipmentResponseDetails;
	}

	/**
	 * 
	 * @param getWaybillByEquipmentResponseDetails
	 */
	public void setGetWaybillByEquipmentResponseDetails(
			final GetWayBillByEquipmentResponseDetails getWaybillByEquipmentResponseDetails) {
		this.getWaybillByEquipmentResponseDetails = getWaybillByEquipmentResponseDetails;
	}

}
