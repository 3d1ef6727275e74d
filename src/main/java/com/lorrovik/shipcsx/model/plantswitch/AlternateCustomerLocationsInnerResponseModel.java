/*
 * Inner level of the alternate-locations reply: Jackson fills the list from the key
 * customerAlternateLocations, and if that key is missing the list stays null rather than empty.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlternateCustomerLocationsInnerResponseModel  {
	private List<AlternateCustomerLocationModel> customerAlternateLocations;

	public void setCustomerAlternateLocations(List<AlternateCustomerLocationModel> customerAlternateLocations) {
		this.customerAlternateLocations = customerAlternateLocations;
	}

	public List<AlternateCustomerLocationModel> getCustomerAlternateLocations() {
		return customerAlternateLocations;
	}
}
