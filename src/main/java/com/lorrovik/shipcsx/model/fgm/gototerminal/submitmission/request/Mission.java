package com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request;

import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 
 * Mission
 *
 *         <p>
 *         Model Class for Mission
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Mission {

	/**
	 * The explicit names fix the JSON keys to the field names no matter how the accessors are
	 * named.
	 */
	@JsonProperty("type")
	private String type;
	@JsonProperty("truckingCompany")
	private SCACDetail truckingCompany;
	@JsonProperty("visits")
	private Visits visits = new Visits();
	@JsonProperty("terminal")
	private TerminalDetailModel terminal;

	/**
	 * @return the truckingCompany
	 */
	public SCACDetail getTruckingCompany() {
		return truckingCompany;
	}

	/**
	 * @param truckingCompany
	 *            the truckingCompany to set
	 */
	public void setTruckingCompany(SCACDetail truckingCompany) {
		this.truckingCompany = truckingCompany;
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
	public void setVisits(Visits visits) {
		this.visits = visits;
	}

	/**
	 * @return the terminal
	 */
	public TerminalDetailModel getTerminal() {
		return terminal;
	}

	/**
	 * @param terminal
	 *            the terminal to set
	 */
	public void setTerminal(TerminalDetailModel terminal) {
		this.terminal = terminal;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
