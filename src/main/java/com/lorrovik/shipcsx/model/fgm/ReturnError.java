package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * the Class ReturnError.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnError {

	/**
	 * error.
	 */
	private List<ReturnErrorDetail> error = new ArrayList<ReturnErrorDetail>();

	/**
	 * Method to get the error.
	 * 
	 * @return the error
	 */
	public List<ReturnErrorDetail> getError() {
		// Returns the live list; starts empty unless setError replaces it.
		return error;
	}

	/**
	 * Method to set the error.
	 * 
	 * @param error
	 *            the error to set
	 */
	public void setError(List<ReturnErrorDetail> error) {
		this.error = error;
	}
}
