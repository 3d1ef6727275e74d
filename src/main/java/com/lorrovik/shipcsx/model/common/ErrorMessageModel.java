package com.lorrovik.shipcsx.model.common;

public class ErrorMessageModel extends AbstractBaseModel {
	
	private String errorTypeCode;
	private String errorMessageText;
	/**
	 * @return the errorMessageText
	 */
	public String getErrorMessageText() {
		return errorMessageText;
	}
	/**
	 * @param errorMessageText the errorMessageText to set
	 */
	public void setErrorMessageText(String errorMessageText) {
		this.errorMessageText = errorMessageText;
	}
	/**
	 * @return the errorTypeCode
	 */
	public String getErrorTypeCode() {
		return errorTypeCode;
	}
	/**
	 * @param errorTypeCode the errorTypeCode to set
	 */
	public void setErrorTypeCode(String errorTypeCode) {
		this.errorTypeCode = errorTypeCode;
	}
	
	
}
