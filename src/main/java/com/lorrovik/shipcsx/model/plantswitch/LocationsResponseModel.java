/*
 * Jackson-bound list of LocationModel entries under the locations key, added to what
 * ResponseInnerErrorModel holds; a missing key leaves the list null.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.ResponseInnerErrorModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationsResponseModel extends ResponseInnerErrorModel {
	
	private List<LocationModel> locations;

	public void setLocations(List<LocationModel> locations) {
		this.locations = locations;
	}

	public List<LocationModel> getLocations() {
		return locations;
	}

}
