package com.lorrovik.shipcsx.model.fgm;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * the class FaultObjectModel.
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultObjectModel extends AbstractBaseModel {

	/**
	 * UsermanagServiceFault.
	 */
	@JsonProperty("UsermanagServiceFault")
	private FaultDetailModel UsermanagServiceFault;

	/**
	 * Method to get the UsermanagServiceFault.
	 * 
	 * @return the UsermanagServiceFault
	 */
	public FaultDetailModel getUsermanagServiceFault() {
		// Bound to the capitalised JSON key "UsermanagServiceFault" by @JsonProperty; null when
		// the key is absent.
		return UsermanagServiceFault;
	}

	/**
	 * Method to set the UsermanagServiceFault.
	 * 
	 * @param usermanagServiceFault
	 *            the usermanagServiceFault to set
	 */
	public void setUsermanagServiceFault(final FaultDetailModel usermanagServiceFault) {
		UsermanagServiceFault = usermanagServiceFault;
	}
}
