/*
 * Holds a list of ApprovedVisitCountType entries under the key visit. Unknown JSON keys are
 * skipped.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovedVisitCountList {
	private List<ApprovedVisitCountType> visit;

	/**
	 * Starts as an empty ArrayList, so a missing visit key yields an empty list rather than null.
	 */
	public ApprovedVisitCountList() {
		visit = new ArrayList<ApprovedVisitCountType>();
	}

	public List<ApprovedVisitCountType> getVisit() {
		return visit;
	}

	public void setVisit(List<ApprovedVisitCountType> visit) {
		this.visit = visit;
	}
}
