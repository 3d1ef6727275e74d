package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SCACResponseModel {

	/**
	 * Unknown keys are ignored; truckingCompanies stays null when the payload omits it.
	 */
	private ReturnStatus returnStatus;
    private SCACList truckingCompanies;
	/**
	 * @return the truckingCompanies
	 */
	public SCACList getTruckingCompanies() {
		return truckingCompanies;
	}

	/**
	 * @param truckingCompanies
	 *            the truckingCompanies to set
	 */
	public void setTruckingCompanies(SCACList truckingCompanies) {
		this.truckingCompanies = truckingCompanies;
	}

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
