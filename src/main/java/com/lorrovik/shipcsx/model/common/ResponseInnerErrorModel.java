package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Wraps a single "error" object. Unknown properties are ignored, and error is null when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseInnerErrorModel extends AbstractBaseModel {
	
	private InnerErrorMessageModel error;

	/**
	 * @return the error
	 */
	public InnerErrorMessageModel getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(InnerErrorMessageModel error) {
		this.error = error;
	}

}
