/*
 * Envelope for the create-inquiry response, whose payload arrives under a JSON field named return.
 */
package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRCreateInquiryResponseWrapperModel extends AbstractBaseModel {

	/**
	 * The explicit name is needed because return is a Java keyword and cannot name a field;
	 * without it Jackson would expect returnModel and leave this null.
	 */
	@JsonProperty(value = "return")
	private SPRCreateInquiryResponseModel returnModel;

	/**
	 * @return the returnModel
	 */
	public SPRCreateInquiryResponseModel getReturnModel() {
		return returnModel;
	}

	/**
	 * @param returnModel
	 *            the returnModel to set
	 */
	public void setReturnModel(SPRCreateInquiryResponseModel returnModel) {
		this.returnModel = returnModel;
	}
}
