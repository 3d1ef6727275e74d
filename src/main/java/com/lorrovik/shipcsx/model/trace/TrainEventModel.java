/*
 * Describes one train event at a terminal: its description, the terminal city and state, the event
 * date and the mile post. Jackson fills it through the setters and ignores unknown keys.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * The Class TrainEventModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainEventModel extends AbstractBaseModel{

	/** The event description. */
	private String	eventDescription;
	
	/** The terminal city. */
	private String terminalCity;
	
	/** The terminal state. */
	private String terminalState;
	
	/** The terminal event date. */
	private Date terminalEventDate;
	
	/** The terminal mile post. */
	private String terminalMilePost;
	
	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public String getTerminalCity() {
		return terminalCity;
	}

	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}

	public String getTerminalState() {
		return terminalState;
	}

	public void setTerminalState(String terminalState) {
		this.terminalState = terminalState;
	}

	/**
	 * The date is returned as the stored reference, not a copy, so changes to it show up in this
	 * model.
	 */
	public Date getTerminalEventDate() {
		return terminalEventDate;
	}

	public void setTerminalEventDate(Date terminalEventDate) {
		this.terminalEventDate = terminalEventDate;
	}

	/**
	 * The mile post is kept as text, so no numeric parsing or range check happens here.
	 */
	public String getTerminalMilePost() {
		return terminalMilePost;
	}

	public void setTerminalMilePost(String terminalMilePost) {
		this.terminalMilePost = terminalMilePost;
	}

	
}
