package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * the Class ReturnErrorDetail.
 * 
 * One error of a {@link ReturnError} list: its code, the request field it belongs to (for example
 * "equipmentNumber"), its message, and the system that raised it ("GOS" for the terminal's gate
 * operating system).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnErrorDetail {

	/**
	 * errorCode.
	 */
	private String errorCode;

	/**
	 * errorField.
	 */
	private String errorField;

	/**
	 * errorMessage.
	 */
	private String errorMessage;

	/**
	 * errorType.
	 */
	private String errorType;

	/**
	 * Method to get the errorCode.
	 * 
	 * @return the errorCode
	 */
	public String getErrorCode() {
		// All four fields start null and stay null when the server leaves them out, so any of them
		// may be null here.
		return errorCode;
	}

	/**
	 * Method to set the errorCode.
	 * 
	 * @param errorCode
	 *            the errorCode to set
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Method to get the errorField.
	 * 
	 * @return the errorField
	 */
	public String getErrorField() {
		// Holds the request field's name as text, such as "equipmentNumber", not a reference to
		// the field.
		return errorField;
	}

	/**
	 * Method to set the errorField.
	 * 
	 * @param errorField
	 *            the errorField to set
	 */
	public void setErrorField(String errorField) {
		this.errorField = errorField;
	}

	/**
	 * Method to get the errorMessage.
	 * 
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Method to set the errorMessage.
	 * 
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Method to get the errorType.
	 * 
	 * @return the errorType
	 */
	public String getErrorType() {
		// Plain text such as "GOS", compared as a string. This class is not Serializable, unlike
		// the list models here.
		return errorType;
	}

	/**
	 * Method to set the errorType.
	 * 
	 * @param errorType
	 *            the errorType to set
	 */
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
}
