/*
 * Holds a delete reply: JSON fills only errorList, while the request and reservation ids are set
 * and read through their accessors and never travel in JSON.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationDeleteResponseModel
{
	public String getRequestID()
	{
		return requestID;
	}

	public void setRequestID(String requestID)
	{
		this.requestID = requestID;
	}

	@JsonIgnore
	private String requestID;

	public String getReservationID()
	{
		return reservationID;
	}

	public void setReservationID(String reservationID)
	{
		this.reservationID = reservationID;
	}

	@JsonIgnore
	private String reservationID;

	public UTMReservationDeleteResponseModel()
	{

	}

	/**
	 * Starts empty, so a reply with no "errorList" key reads as no errors rather than null.
	 */
	@JsonProperty("errorList")
	private List<UTMReservationErrorModel> errorList = new ArrayList<UTMReservationErrorModel>();

	public List<UTMReservationErrorModel> getErrorList()
	{
		return errorList;
	}

	public void setErrorList(List<UTMReservationErrorModel> errorList)
	{
		this.errorList = errorList;
	}
}
