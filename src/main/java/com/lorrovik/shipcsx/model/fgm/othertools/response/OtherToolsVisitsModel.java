/*
 * Wraps the visit array of a mission's visits object as a list of VisitModel, ignoring unknown
 * keys.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.response;

import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherToolsVisitsModel {

	@JsonProperty("visit")
	private List<VisitModel> visit;

	public List<VisitModel> getVisit() {
		return visit;
	}

	public void setVisit(List<VisitModel> visit) {
		this.visit = visit;
	}
}
