package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * the class ReservationModel.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationModel implements Cloneable, Serializable {
	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * selfServiceURL.
	 */
	private String selfServiceURL;

	/**
	 * Method to get the selfServiceURL.
	 * 
	 * @return the selfServiceURL
	 */
	public String getSelfServiceURL() {
		return selfServiceURL;
	}

	/**
	 * Method to set the selfServiceURL.
	 * 
	 * @param selfServiceURL
	 *            the selfServiceURL to set
	 */
	public void setSelfServiceURL(String selfServiceURL) {
		this.selfServiceURL = selfServiceURL;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the one field is an immutable String, so the copy is independent.
		return super.clone();
	}
}
