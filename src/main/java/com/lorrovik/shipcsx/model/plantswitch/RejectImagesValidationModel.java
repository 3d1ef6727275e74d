/*
 * Reads a single boolean from the JSON key CODE_VALUE_ORDER_Q and exposes it as whether an image
 * is mandatory. It reads as false when the key is absent, and unknown keys are ignored.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RejectImagesValidationModel extends AbstractBaseModel {

	/**
	 * @return the isImageMandatory
	 */
	public boolean isImageMandatory() {
		return isImageMandatory;
	}

	/**
	 * @param isImageMandatory
	 *            the isImageMandatory to set
	 */
	public void setImageMandatory(boolean isImageMandatory) {
		this.isImageMandatory = isImageMandatory;
	}

	/**
	 * The annotation on the field ties the upper-case key to this flag, whatever names the
	 * accessors above use.
	 */
	@JsonProperty("CODE_VALUE_ORDER_Q")
	private boolean isImageMandatory;
}
