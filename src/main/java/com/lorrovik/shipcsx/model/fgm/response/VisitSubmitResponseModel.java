/*
 * Holds the reply to a visit submission: a return status, the visit and a reservation, each bound
 * by Jackson through its setter. A key missing from the JSON leaves its field null, so any of the
 * three may be null after reading, and unknown keys are ignored rather than failing the read.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReservationModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitSubmitResponseModel {
	
	private ReturnStatus returnStatus;
	
	private VisitModel visit;
	
	private ReservationModel reservation;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	public VisitModel getVisit() {
		return visit;
	}

	public void setVisit(VisitModel visit) {
		this.visit = visit;
	}

	/**
	 * @return the reservation
	 */
	public ReservationModel getReservation() {
		return reservation;
	}

	/**
	 * @param reservation the reservation to set
	 */
	public void setReservation(ReservationModel reservation) {
		this.reservation = reservation;
	}

}
