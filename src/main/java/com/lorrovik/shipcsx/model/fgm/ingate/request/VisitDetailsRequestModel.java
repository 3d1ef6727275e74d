package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Wrapper whose field name gives the enclosing key of the visit details request.
 */
public class VisitDetailsRequestModel {

	/**
	 * Created eagerly so the detail can be filled through the getter straight away.
	 */
	private VisitDetailsRequestDetail getVisitDetailsRequest = new VisitDetailsRequestDetail();

	public VisitDetailsRequestDetail getGetVisitDetailsRequest() {
	
		return getVisitDetailsRequest;
	}

	public void setGetVisitDetailsRequest(
			VisitDetailsRequestDetail getVisitDetailsRequest ) {
	
		this.getVisitDetailsRequest = getVisitDetailsRequest;
	}
}
