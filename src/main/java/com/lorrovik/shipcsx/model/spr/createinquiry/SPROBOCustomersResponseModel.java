/*
 * List of customers the user may act on behalf of, read from JSON; each entry also acts as a
 * label-value pair, with customer name as label and leId as value.
 */
package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SPROBOCustomersResponseModel extends AbstractBaseModel{

	private List<SPROBOCustomerModel> oboCustDetails;

	/**
	 * @return the oboCustDetails
	 */
	public List<SPROBOCustomerModel> getOboCustDetails() {
		return oboCustDetails;
	}

	/**
	 * @param oboCustDetails the oboCustDetails to set
	 */
	public void setOboCustDetails(List<SPROBOCustomerModel> oboCustDetails) {
		this.oboCustDetails = oboCustDetails;
	}
	
}
