package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.common.LabelValuePair;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Serves as a label/value pair for pickers: customerName is the label and leId the value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPROBOCustomerModel extends AbstractBaseModel implements LabelValuePair{

	private String customerName;
	
	private String leId;

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * @return the leId
	 */
	public String getLeId() {
		return leId;
	}

	/**
	 * @param leId the leId to set
	 */
	public void setLeId(String leId) {
		this.leId = leId;
	}

	/* (non-Javadoc)
	 * @see com.lorrovik.shipcsx.common.LabelValuePair#getLabel()
	 */
	@Override
	public String getLabel() {
		// Can be null when customerName was never set.
		return this.customerName;
	}

	/* (non-Javadoc)
	 * @see com.lorrovik.shipcsx.common.LabelValuePair#getValue()
	 */
	@Override
	public String getValue() {
		// The same leId that the request sends as onBehalfOf.
		return this.leId;
	}
}
