package com.lorrovik.shipcsx.model.fgm;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * the class FaultModel.
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultModel extends AbstractBaseModel {
	/**
	 * detail.
	 */
	private FaultObjectModel detail;

	/**
	 * Method to get the detail.
	 * 
	 * @return the detail
	 */
	public FaultObjectModel getDetail() {
		// May be null when the response has no detail object.
		return detail;
	}

	/**
	 * Method to set the detail.
	 * 
	 * @param detail
	 *            the detail to set
	 */
	public void setDetail(final FaultObjectModel detail) {
		this.detail = detail;
	}
}
