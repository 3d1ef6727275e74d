/*
 * Wraps one CustomerAdditionalProfileHolder from a process additional profile response. Jackson
 * fills it and ignores unknown properties, and the holder stays null if the response omits it.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessAdditionalProfileResponseModel extends AbstractBaseModel {

	private CustomerAdditionalProfileHolder customerAdditionalProfileHolder;

	/**
	 * @return the customerAdditionalProfileHolder
	 */
	public CustomerAdditionalProfileHolder getCustomerAdditionalProfileHolder() {
		return customerAdditionalProfileHolder;
	}

	/**
	 * @param customerAdditionalProfileHolder
	 *            the customerAdditionalProfileHolder to set
	 */
	public void setCustomerAdditionalProfileHolder(
			CustomerAdditionalProfileHolder customerAdditionalProfileHolder) {
		this.customerAdditionalProfileHolder = customerAdditionalProfileHolder;
	}

}
