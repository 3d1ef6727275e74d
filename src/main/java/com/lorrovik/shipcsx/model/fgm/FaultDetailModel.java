package com.lorrovik.shipcsx.model.fgm;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * the class FaultDetailModel.
 * 
 * The user-management service fault: its message text is in details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultDetailModel extends AbstractBaseModel {

	/**
	 * details.
	 */
	private String details;

	/**
	 * Method to get the details.
	 * 
	 * @return the details
	 */
	public String getDetails() {
		// Null when the fault carries no text, so anything that shows it needs a fallback message.
		return details;
	}

	/**
	 * Method to set the details.
	 * 
	 * @param details
	 *            the details to set
	 */
	public void setDetails(final String details) {
		this.details = details;
	}
}
