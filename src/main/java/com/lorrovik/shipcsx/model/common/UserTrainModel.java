/*
 * Holds one train's id, authorization date, and origin and destination as city and state pairs,
 * filled by Jackson through the setters with unknown properties skipped.
 */
package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A train of the user's trace: id, authorization date, origin and destination.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTrainModel extends AbstractBaseModel {

	/**
	 * Every field starts null, so callers must handle a train the JSON left partly empty.
	 */
	private String trainId;
	/**
	 * Date is mutable and the getter and setter hand over the same instance, so changing a
	 * returned date changes this model too.
	 */
	private Date authDate;
	private String originCity;
	private String originState;
	private String destinationCity;
	private String destinationState;

	public String getTrainId() {
		return trainId;
	}

	public void setTrainId(String trainId) {
		this.trainId = trainId;
	}

	public Date getAuthDate() {
		return authDate;
	}

	public void setAuthDate(Date authDate) {
		this.authDate = authDate;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getOriginState() {
		return originState;
	}

	public void setOriginState(String originState) {
		this.originState = originState;
	}

	public String getDestinationCity() {
		return destinationCity;
	}

	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}

	public String getDestinationState() {
		return destinationState;
	}

	public void setDestinationState(String destinationState) {
		this.destinationState = destinationState;
	}
}
