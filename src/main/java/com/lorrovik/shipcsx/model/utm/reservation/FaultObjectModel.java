/*
 * Maps the inner fault object found under "detail", binding its "reservationError" key to a
 * ReservationErrorModel and skipping unknown keys.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultObjectModel extends AbstractBaseModel
{
	public FaultObjectModel()
	{
	}

	public ReservationErrorModel getReservationError() {
		return reservationError;
	}

	public void setReservationError(ReservationErrorModel reservationError) {
		this.reservationError = reservationError;
	}

	/**
	 * Pre-created, so code that reaches it through FaultModel.getDetail() gets a non-null error
	 * unless the JSON or a setter supplies null.
	 */
	@JsonProperty("reservationError")
	private ReservationErrorModel reservationError = new ReservationErrorModel();
}
