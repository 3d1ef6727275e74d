package com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request;

import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Visits
 *
 *         <p>
 *         Model Class for Mission Visits
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Visits {

	/**
	 * Starts as an empty list, so a Visits with no entries still serializes as an empty list
	 * rather than null.
	 */
	private List<VisitModel> visit = new ArrayList<VisitModel>();

	/**
	 * @return the visit
	 */
	public List<VisitModel> getVisit() {
		return visit;
	}

	/**
	 * @param visit
	 *            the visit to set
	 */
	public void setVisit(List<VisitModel> visit) {
		this.visit = visit;
	}

}
