package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * Unknown JSON properties are ignored. Every field starts as null when the input lacks it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventInfoModel extends AbstractBaseModel{
	/**
	 * Event status is free text; no fixed set of values is enforced here.
	 */
	private String eventStatus;
	private String lastEventCity;
	private String lastEventState;
	/**
	 * Mile post is kept as text, so it is not parsed as a number.
	 */
	private String eventMilePost;
	/**
	 * The two event dates are java.util.Date. The JSON date format is whatever the configured
	 * mapper applies.
	 */
	private Date lastEventDate;
	private String lastEventDescription;
	private String nextEventDescription;
	private Date nextEventDate;
	private String nextEventCity;
	private String nextEventState;
	
	/**@return the lastEventDescription
	 */
	public String getLastEventDescription() {
		return lastEventDescription;
	}
	/**
	 * @param lastEventDescription the lastEventDescription to set
	 */
	public void setLastEventDescription(String lastEventDescription) {
		this.lastEventDescription = lastEventDescription;
	}
	/**
	 * @return the lastEventDate
	 */
	public Date getLastEventDate() {
		// Returns the stored Date object itself, which is mutable. Changes a caller makes to it
		// alter this model.
		return lastEventDate;
	}
	/**
	 * @param lastEventDate the lastEventDate to set
	 */
	public void setLastEventDate(Date lastEventDate) {
		// Keeps the caller's Date object without copying it, so later changes to that Date show
		// through this model.
		this.lastEventDate = lastEventDate;
	}

	/**
	 * @return the eventStatus
	 */
	public String getEventStatus() {
		return eventStatus;
	}
	/**
	 * @param eventStatus the eventStatus to set
	 */
	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}
	/**
	 * @return the lastEventCity
	 */
	public String getLastEventCity() {
		return lastEventCity;
	}
	/**
	 * @param lastEventCity the lastEventCity to set
	 */
	public void setLastEventCity(String lastEventCity) {
		this.lastEventCity = lastEventCity;
	}
	/**
	 * @return the lastEventState
	 */
	public String getLastEventState() {
		return lastEventState;
	}
	/**
	 * @param lastEventState the lastEventState to set
	 */
	public void setLastEventState(String lastEventState) {
		this.lastEventState = lastEventState;
	}
	/**
	 * @return the eventMilePost
	 */
	public String getEventMilePost() {
		return eventMilePost;
	}
	/**
	 * @param eventMilePost the eventMilePost to set
	 */
	public void setEventMilePost(String eventMilePost) {
		this.eventMilePost = eventMilePost;
	}
	/**
	 * @return the nextEventDescription
	 */
	public String getNextEventDescription() {
		return nextEventDescription;
	}
	/**
	 * @param nextEventDescription the nextEventDescription to set
	 */
	public void setNextEventDescription(String nextEventDescription) {
		this.nextEventDescription = nextEventDescription;
	}
	/**
	 * @return the nextEventDate
	 */
	public Date getNextEventDate() {
		return nextEventDate;
	}
	/**
	 * @param nextEventDate the nextEventDate to set
	 */
	public void setNextEventDate(Date nextEventDate) {
		this.nextEventDate = nextEventDate;
	}
	/**
	 * @return the nextEventCity
	 */
	public String getNextEventCity() {
		return nextEventCity;
	}
	/**
	 * @param nextEventCity the nextEventCity to set
	 */
	public void setNextEventCity(String nextEventCity) {
		this.nextEventCity = nextEventCity;
	}
	/**
	 * @return the nextEventState
	 */
	public String getNextEventState() {
		return nextEventState;
	}
	/**
	 * @param nextEventState the nextEventState to set
	 */
	public void setNextEventState(String nextEventState) {
		this.nextEventState = nextEventState;
	}
	
	
}
