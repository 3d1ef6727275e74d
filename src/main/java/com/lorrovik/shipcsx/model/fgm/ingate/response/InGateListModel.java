package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Top-level ingate list response: the status plus the visits; unknown JSON keys are skipped.
 */
@JsonIgnoreProperties( ignoreUnknown=true )
public class InGateListModel extends AbstractBaseModel {

	@JsonProperty( "returnStatus" )
	private ReturnStatus returnStatus;
	@JsonProperty( "visits" )
	private Visits visits;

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
	public void setReturnStatus( ReturnStatus returnStatus ) {

		this.returnStatus = returnStatus;
	}

	/**
	 * @return the visits
	 */
	public Visits getVisits() {

		return visits;
	}

	/**
	 * @param visits
	 *            the visits to set
	 */
	public void setVisits( Visits visits ) {

		this.visits = visits;
	}

}
