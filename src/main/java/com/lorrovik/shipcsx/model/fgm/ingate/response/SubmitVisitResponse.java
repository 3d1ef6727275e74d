/*
 * Jackson target for the submit-visit reply. It pairs the service's ReturnStatus with the
 * resulting VisitModel, and keys the JSON does not name are ignored.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown=true )
public class SubmitVisitResponse extends AbstractBaseModel {

	@JsonProperty( "returnStatus" )
	private ReturnStatus returnStatus;

	/**
	 * Null when the reply has no "visit" key; check returnStatus before using it.
	 */
	@JsonProperty( "visit" )
	private VisitModel visit;

	public ReturnStatus getReturnStatus() {

		return returnStatus;
	}

	public void setReturnStatus( ReturnStatus returnStatus ) {

		this.returnStatus = returnStatus;
	}

	public VisitModel getVisit() {

		return visit;
	}

	public void setVisit( VisitModel visit ) {

		this.visit = visit;
	}
}
