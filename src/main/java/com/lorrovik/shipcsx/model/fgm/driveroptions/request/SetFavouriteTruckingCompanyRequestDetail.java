package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;

/**
 * Request detail for the set favourite trucking company procedure; sent with the signed-in user's id and CDL.
 * company is the company chosen as favourite (none when no favourite is left).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetFavouriteTruckingCompanyRequestDetail {

	private String userId;
	private String cdl;
	/**
	 * May stay null when no favourite is left; userId and cdl start null and must be set by the
	 * caller.
	 */
	private SCACDetail company;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public SCACDetail getCompany() {
		return company;
	}

	public void setCompany(SCACDetail company) {
		this.company = company;
	}

}
