/*
 * Holds an error code and message read from JSON by Jackson, which skips any other properties;
 * both stay null when the JSON omits them.
 */
package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "error" object some answers carry instead of data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InnerErrorMessageModel extends AbstractBaseModel {

	private String errorCode;
	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
