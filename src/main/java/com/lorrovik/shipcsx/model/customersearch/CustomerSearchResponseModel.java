/*
 * Outer wrapper of a customer search reply: customerList holds a CustomerSearchListModel whose
 * customer list carries the results; unknown properties are ignored and an absent customerList
 * stays null.
 */
package com.lorrovik.shipcsx.model.customersearch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The rest response returned by customer service.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerSearchResponseModel extends AbstractBaseModel {

	private CustomerSearchListModel customerList;

	public CustomerSearchListModel getCustomerList() {
		return customerList;
	}

	public void setCustomerList(CustomerSearchListModel customerList) {
		this.customerList = customerList;
	}

}
