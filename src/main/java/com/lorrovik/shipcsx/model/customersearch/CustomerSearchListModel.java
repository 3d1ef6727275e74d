/*
 * Wraps the list of customer search results under the JSON property customer, ignoring unknown
 * properties; with no initializer, the list stays null when the reply omits it.
 */
package com.lorrovik.shipcsx.model.customersearch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The rest response returned by customer service.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerSearchListModel extends AbstractBaseModel {

	private List<CustomerSearchModel> customer;

	public List<CustomerSearchModel> getCustomer() {
		return customer;
	}

	public void setCustomer(List<CustomerSearchModel> customer) {
		this.customer = customer;
	}

}
