/*
 * Maps one mission object from JSON: its trucking company, terminal, id, end time and nested
 * visits wrapper. Unknown keys are ignored, so extra fields in the payload don't break
 * deserialization.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.response;

import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherToolsMissionModel {

	@JsonProperty("truckingCompany")
	private SCACDetail truckingCompany;

	@JsonProperty("visits")
	private OtherToolsVisitsModel visits = new OtherToolsVisitsModel();

	@JsonProperty("terminal")
	private TerminalDetailModel terminal;

	@JsonProperty("id")
	private String id;

	@JsonProperty("endDateTime")
	private String endDateTime;

	public SCACDetail getTruckingCompany() {
		return truckingCompany;
	}

	public void setTruckingCompany(SCACDetail truckingCompany) {
		this.truckingCompany = truckingCompany;
	}

	public OtherToolsVisitsModel getVisits() {
		return visits;
	}

	public void setVisits(OtherToolsVisitsModel visits) {
		this.visits = visits;
	}

	public TerminalDetailModel getTerminal() {
		return terminal;
	}

	public void setTerminal(TerminalDetailModel terminal) {
		this.terminal = terminal;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}
}
