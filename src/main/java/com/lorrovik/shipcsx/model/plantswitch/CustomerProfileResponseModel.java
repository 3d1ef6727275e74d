/*
 * Outer wrapper whose single customerProfile property holds the profile, so the JSON nests it
 * under that key; a missing key leaves it null.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerProfileResponseModel extends AbstractBaseModel {
	private CustomerProfileModel customerProfile;

	public CustomerProfileModel getCustomerProfile() {
		return customerProfile;
	}

	public void setCustomerProfile(CustomerProfileModel customerProfile) {
		this.customerProfile = customerProfile;
	}

}
