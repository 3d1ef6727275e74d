/*
 * Top level of the nationwide last-event response; with default naming it reads JSON shaped as
 * eventInfoList, then eventInfo holding an array of event records.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The Class NationWideLastEventResponseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NationWideLastEventResponseModel extends AbstractBaseModel{

	/** The event info list. */
	private NationWideLastEventInfoListModel eventInfoList;

	/**
	 * Null when the payload has no eventInfoList key.
	 */
	public NationWideLastEventInfoListModel getEventInfoList() {
		return eventInfoList;
	}

	public void setEventInfoList(NationWideLastEventInfoListModel eventInfoList) {
		this.eventInfoList = eventInfoList;
	}
	
	
}
