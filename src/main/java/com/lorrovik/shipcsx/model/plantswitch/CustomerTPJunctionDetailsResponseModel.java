/*
 * Wraps one CustomerTPJunctionResponseDetailsModel so Jackson can map a response whose top-level
 * object holds that details object. The class annotation makes Jackson skip unknown JSON
 * properties.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerTPJunctionDetailsResponseModel extends AbstractBaseModel {

	/**
	 * Stays null when the response JSON has no matching property; the getter then returns null.
	 */
	private CustomerTPJunctionResponseDetailsModel customerTPJunctionResponseDetails;

	public CustomerTPJunctionResponseDetailsModel getCustomerTPJunctionResponseDetails() {
		return customerTPJunctionResponseDetails;
	}

	public void setCustomerTPJunctionResponseDetails(CustomerTPJunctionResponseDetailsModel customerTPJunctionResponseDetails) {
		this.customerTPJunctionResponseDetails = customerTPJunctionResponseDetails;
	}
}
