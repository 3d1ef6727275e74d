/*
 * Middle layer of the nested junction response, linking the outer
 * CustomerTPJunctionDetailsResponseModel to CustomerTPJunctionEligibilityDetailsModel.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerTPJunctionResponseDetailsModel extends AbstractBaseModel {

	/**
	 * The field and accessor names spell "Eligiblity"; Jackson takes the JSON key from these
	 * accessor names, so renaming them changes the key it expects.
	 */
	private CustomerTPJunctionEligibilityDetailsModel customerTPJunctionEligiblityDetails;

	public CustomerTPJunctionEligibilityDetailsModel getCustomerTPJunctionEligiblityDetails() {
		return customerTPJunctionEligiblityDetails;
	}

	public void setCustomerTPJunctionEligiblityDetails(CustomerTPJunctionEligibilityDetailsModel customerTPJunctionEligiblityDetails) {
		this.customerTPJunctionEligiblityDetails = customerTPJunctionEligiblityDetails;
	}

}
