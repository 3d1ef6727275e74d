/*
 * Wraps the eventInfo list of NationWideEventInfoModel records, the middle level of the nationwide
 * last-event response.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The Class NationWideLastEventInfoListModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NationWideLastEventInfoListModel extends AbstractBaseModel{

	/** The event info. */
	private List<NationWideEventInfoModel> eventInfo;

	/**
	 * Returns the stored list itself, or null when none was set; no default list is created.
	 */
	public List<NationWideEventInfoModel> getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(List<NationWideEventInfoModel> eventInfo) {
		this.eventInfo = eventInfo;
	}
	
	
}
