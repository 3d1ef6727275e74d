package com.lorrovik.shipcsx.model.fgm.driveroptions.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 
 * SetFavouriteTruckingCompanyResponseModel
 * <p>Mode class for set favourite trucking company response
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetFavouriteTruckingCompanyResponseModel {

	/**
	 * Created up front so that getReturnStatus never returns null unless a caller or the payload
	 * sets it to null explicitly.
	 */
	private ReturnStatus returnStatus = new ReturnStatus();

	/**
	 * @return the returnStatus
	 */
	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	/**
	 * @param returnStatus
	 *            the returnStatus to set
	 */
	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

}
