/*
 * Holds a reservation list response as a map from string keys to reservation detail models.
 * Unknown JSON properties are ignored when it is read.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.LinkedHashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationReservationListResponseModel{
	
	/**
	 * Starts as a LinkedHashMap, so entries added to the default map keep their insertion order. A
	 * map passed to setResultSet replaces it as given.
	 */
	private HashMap<String, UTMReservationViewDetailModel> resultSet = new LinkedHashMap<>();

	public HashMap<String, UTMReservationViewDetailModel> getResultSet() {
		return resultSet;

	}

	public void setResultSet(HashMap<String, UTMReservationViewDetailModel> resultSet) {
		this.resultSet = resultSet;
	}

}
