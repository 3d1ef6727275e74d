/*
 * Holds the coal customer locations of a response: getCustomerList returns the list passed to
 * setResultSet when one was set, and otherwise this list itself.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UTMSLocationCoalCustomersResponseModel extends ArrayList<UTMSLocationCoalCustomerModel>{
	
	List<UTMSLocationCoalCustomerModel> resultSet;

	public List<UTMSLocationCoalCustomerModel> getCustomerList() {
		return this.resultSet != null ? this.resultSet : this;
	}

	public void setResultSet(List<UTMSLocationCoalCustomerModel> locationList) {
		this.resultSet = locationList;
	}

}
