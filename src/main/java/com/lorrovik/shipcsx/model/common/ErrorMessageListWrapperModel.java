/*
 * Reads a JSON object's errorMessage array into a list of ErrorMessageModel entries; the list has
 * no default, so it is null when the key is absent.
 */
package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorMessageListWrapperModel extends AbstractBaseModel {
	
	private List<ErrorMessageModel> errorMessage;

	public List<ErrorMessageModel> getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(List<ErrorMessageModel> errorMessage) {
		this.errorMessage = errorMessage;
	}
}
