package com.lorrovik.shipcsx.model.fgm.notification.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The payload of a visit push: the visit and whether it is an in-gate ("IN_GATE") or out-gate
 * visit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GCMPayloadModel {

	private String visitId;

	/**
	 * "IN_GATE" is the only code given here, so test for it rather than for an out-gate string.
	 */
	private String type;

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
