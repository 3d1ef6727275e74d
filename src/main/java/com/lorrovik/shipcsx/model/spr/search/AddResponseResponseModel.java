package com.lorrovik.shipcsx.model.spr.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Result of adding a reply to an inquiry or case; return code "0000" means the reply was saved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddResponseResponseModel extends AbstractBaseModel {

	/**
	 * Keep this a string: "0000" compared as a number would also match "0" or "00".
	 */
	private String returnCode;

	/**
	 * @return the returnCode
	 */
	public String getReturnCode() {
		return returnCode;
	}
}
