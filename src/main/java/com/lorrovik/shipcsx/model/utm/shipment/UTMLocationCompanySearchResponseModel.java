/*
 * Collects customer entries from a JSON object whose property names vary. Jackson hands each
 * unmapped property to handleUnknown, which converts the value through JsonUtils.getJavaObject and
 * appends any non-null result to customerList in arrival order.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMLocationCompanySearchResponseModel extends AbstractBaseModel {

	private final List<UTMSLocationCoalCustomerModel> customerList = new ArrayList<UTMSLocationCoalCustomerModel>();

	// Every property of the response object is a customer entry keyed by an arbitrary name
	@JsonAnySetter
	public void handleUnknown(String key, Object value) {
		UTMSLocationCoalCustomerModel customer = JsonUtils.getJavaObject(value, UTMSLocationCoalCustomerModel.class);
		if (customer != null) {
			customerList.add(customer);
		}
	}

	/**
	 * Returns the field itself rather than a copy, so callers can change the list this model
	 * holds.
	 */
	public List<UTMSLocationCoalCustomerModel> getCustomerList() {
		return customerList;
	}
}
