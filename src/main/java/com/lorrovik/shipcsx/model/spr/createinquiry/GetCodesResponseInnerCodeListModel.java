package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.common.LabelValuePair;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One role or reason code of a codes response; serves as a label/value pair for pickers, with
 * description as the label and code as the value sent to the service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCodesResponseInnerCodeListModel extends AbstractBaseModel implements LabelValuePair {

	private String code;

	private String description;

	/**
	 * Jackson needs this no-argument constructor to create the object before it fills code and
	 * description.
	 */
	public GetCodesResponseInnerCodeListModel() {
		// Used by the JSON parser
	}

	/**
	 * @param description the label shown to the user
	 * @param code        the code sent to the service
	 */
	public GetCodesResponseInnerCodeListModel(String description, String code) {
		// The label comes first and the code second here, so swapping the arguments silently swaps
		// what is shown and what is sent.
		this.description = description;
		this.code = code;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/* (non-Javadoc)
	 * @see com.lorrovik.shipcsx.common.LabelValuePair#getLabel()
	 */
	@Override
	public String getLabel() {
		return description;
	}

	/* (non-Javadoc)
	 * @see com.lorrovik.shipcsx.common.LabelValuePair#getValue()
	 */
	@Override
	public String getValue() {
		// This reads the same field as getCode, so value and code always agree.
		return code;
	}
}
