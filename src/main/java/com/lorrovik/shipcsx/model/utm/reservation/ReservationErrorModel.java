package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reservation error inside a fault's detail: the server's message for the user. Unknown JSON
 * fields are skipped while parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationErrorModel extends AbstractBaseModel {

	@JsonProperty("message")
	private String message;

	/**
	 * Jackson needs this no-argument constructor to create the object before it sets the message.
	 */
	public ReservationErrorModel() {
	}

	/**
	 * This is null when the fault detail carries no message key.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
