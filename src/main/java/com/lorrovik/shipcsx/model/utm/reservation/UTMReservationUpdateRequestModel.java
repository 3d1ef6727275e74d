/*
 * Sends one order detail, with the user id and internal-user flag, for an update call. It reuses
 * the submit request's SubmitOrderDetail, so the same fields and setter trimming apply. Unlike the
 * submit request, it holds a single order rather than a list and has no template id or error
 * block.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

//Container for request sent for updating an order 
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationUpdateRequestModel {
	
	@JsonProperty("isInternalUser")
	private String isInternalUser;
	
	
	@JsonProperty("userId")
	private String userId;
	
	/**
	 * Starts as an empty detail, so callers can fill its fields through getOrder() without setting
	 * one first.
	 */
	@JsonProperty("order")
	private UTMReservationSubmitRequestModel.SubmitOrderDetail order = new UTMReservationSubmitRequestModel.SubmitOrderDetail();

	public UTMReservationSubmitRequestModel.SubmitOrderDetail getOrder() {
		return order;
	}

	public void setOrder(UTMReservationSubmitRequestModel.SubmitOrderDetail order) {
		this.order = order;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsInternalUser() {
		return isInternalUser;
	}

	public void setIsInternalUser(String isInternalUser) {
		this.isInternalUser = isInternalUser;
	}
}
