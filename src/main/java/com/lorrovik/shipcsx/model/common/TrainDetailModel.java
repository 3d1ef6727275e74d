package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * Adds event, name and email fields to UserTrainModel. Unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainDetailModel extends UserTrainModel{

	/**
	 * Unlike EventInfoModel, this class has a single nextEvent field and no separate event status.
	 */
	private String nextEvent;
	/**
	 * Dates are mutable java.util.Date objects, stored and returned without copying.
	 */
	private Date lastEventDate;
	private String lastEventCity;
	private String lastEventState;
	/**
	 * Mile post is text, so it is not parsed or range-checked.
	 */
	private String lastEventMilePost;
	private Date nextEventDate;
	private String nextEventCity;
	private String nextEventState;
	private String trainName;
	/**
	 * Email text is carried on the model itself. No defaults are set, so absent values are null.
	 */
	private String emailBody;
	
	/**
	 * @return the trainName
	 */
	public String getTrainName() {
		return trainName;
	}
	/**
	 * @param trainName the trainName to set
	 */
	public void setTrainName(String trainName) {
		this.trainName = trainName;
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
	 * @return the lastEventDate
	 */
	public Date getLastEventDate() {
		return lastEventDate;
	}
	/**
	 * @param lastEventDate the lastEventDate to set
	 */
	public void setLastEventDate(Date lastEventDate) {
		this.lastEventDate = lastEventDate;
	}
	/**
	 * @return the lastEventMilePost
	 */
	public String getLastEventMilePost() {
		return lastEventMilePost;
	}
	/**
	 * @param lastEventMilePost the lastEventMilePost to set
	 */
	public void setLastEventMilePost(String lastEventMilePost) {
		this.lastEventMilePost = lastEventMilePost;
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
	 * @return the emailBody
	 */
	public String getEmailBody() {
		return emailBody;
	}
	/**
	 * @param emailBody the emailBody to set
	 */
	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}
	
	/**
	 * @return the nextEvent
	 */
	public String getNextEvent() {
		return nextEvent;
	}
	/**
	 * @param nextEvent the nextEvent to set
	 */
	public void setNextEvent(String nextEvent) {
		this.nextEvent = nextEvent;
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
