/*
 * Holds the innermost eligibility data of a customer junction response: two strings and a nested
 * JunctionTableListModel, each filled by Jackson through its setter. It sits inside
 * CustomerTPJunctionResponseDetailsModel, which sits inside
 * CustomerTPJunctionDetailsResponseModel.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerTPJunctionEligibilityDetailsModel extends AbstractBaseModel {

	private String customerStatusCode;
	/**
	 * Kept as a String rather than a boolean, so whatever text the response sends is stored
	 * unchanged; no conversion or check happens here.
	 */
	private String forwardSwitchEligibleSwitch;
	private JunctionTableListModel junctionTableList;

	public String getCustomerStatusCode() {
		return customerStatusCode;
	}

	public void setCustomerStatusCode(String customerStatusCode) {
		this.customerStatusCode = customerStatusCode;
	}

	public String getForwardSwitchEligibleSwitch() {
		return forwardSwitchEligibleSwitch;
	}

	public void setForwardSwitchEligibleSwitch(String forwardSwitchEligibleSwitch) {
		this.forwardSwitchEligibleSwitch = forwardSwitchEligibleSwitch;
	}

	public JunctionTableListModel getJunctionTableList() {
		return junctionTableList;
	}

	public void setJunctionTableList(JunctionTableListModel junctionTableList) {
		this.junctionTableList = junctionTableList;
	}

}
