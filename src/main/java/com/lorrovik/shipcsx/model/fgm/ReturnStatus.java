package com.lorrovik.shipcsx.model.fgm;

import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * the Class ReturnStatus.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnStatus {

	/**
	 * returnCode.
	 */
	private String returnCode;

	/**
	 * returnMessage.
	 */
	private String returnMessage;

	/**
	 * errors.
	 */
	private ReturnError returnErrors;

	/**
	 * Method to get the returnCode.
	 * 
	 * @return the returnCode
	 */
	public String getReturnCode() {
		// Null or empty codes are returned unchanged.
		if (!CommonUtils.isAllNullOrEmpty(returnCode)) {
			// These five codes keep their leading zeros and come back trimmed.
			if (returnCode.trim().equals("0111") || returnCode.trim().equals("0271") || returnCode.trim().equals("0259")
					|| returnCode.trim().equals("0260") || returnCode.trim().equals("0777")) {
				return returnCode.trim();
			}

			try {
				// Other codes are normalised by dropping leading zeros, e.g. "0042" becomes "42".
				// The text is trimmed first, so " 42" becomes "42".
				return String.valueOf(Integer.parseInt(returnCode.trim()));
			} catch (Exception e) {
				// Any code that is not a plain integer, or that overflows int, becomes an empty
				// string.
				return "";
			}
		}
		return returnCode;
	}

	/**
	 * Method to set the returnCode.
	 * 
	 * @param returnCode
	 *            the returnCode to set
	 */
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * Method to get the errors.
	 * 
	 * @return the returnErrors
	 */
	public ReturnError getReturnErrors() {
		return returnErrors;
	}

	/**
	 * Method to set the errors.
	 * 
	 * @param errors
	 *            the errors to set
	 */
	public void setReturnErrors(ReturnError errors) {
		this.returnErrors = errors;
	}

	/**
	 * getReturnMessage().
	 * 
	 * @return returnMessage - returnMessage
	 */
	public String getReturnMessage() {
		return returnMessage;
	}

	/**
	 * setReturnMessage().
	 * @param returnMessage - returnMessage
	 */
	public void setReturnMessage(final String returnMessage) {
		this.returnMessage = returnMessage;
	}

}
