/*
 * Top level of the train event response, holding a TrainEventListModel under the key eventList.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The Class TrainEventListResponseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainEventListResponseModel extends AbstractBaseModel {
	
	/** The event list. */
	private TrainEventListModel eventList;

	/**
	 * Null when the payload lacks eventList, so check it before reading the events.
	 */
	public TrainEventListModel getEventList() {
		return eventList;
	}

	public void setEventList(TrainEventListModel eventList) {
		this.eventList = eventList;
	}
	
	

}
