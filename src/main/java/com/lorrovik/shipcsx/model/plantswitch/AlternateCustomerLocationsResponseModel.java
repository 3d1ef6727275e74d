/*
 * Outer level of the alternate-locations reply, so the JSON read is shaped as
 * alternateCustomerLocations holding customerAlternateLocations; reaching the list takes two null
 * checks, one per level.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlternateCustomerLocationsResponseModel extends AbstractBaseModel {
	private AlternateCustomerLocationsInnerResponseModel alternateCustomerLocations;

	public AlternateCustomerLocationsInnerResponseModel getAlternateCustomerLocations() {
		return alternateCustomerLocations;
	}

	public void setAlternateCustomerLocations(AlternateCustomerLocationsInnerResponseModel alternateCustomerLocations) {
		this.alternateCustomerLocations = alternateCustomerLocations;
	}
}
