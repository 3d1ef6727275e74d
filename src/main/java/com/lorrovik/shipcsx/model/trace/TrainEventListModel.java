/*
 * Wraps the list of TrainEventModel entries, read from the JSON key event under default naming.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The Class TrainEventListModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainEventListModel extends AbstractBaseModel{

	/** The event. */
	private List<TrainEventModel> event;

	/**
	 * Returns the stored list or null; nothing here sorts or copies it.
	 */
	public List<TrainEventModel> getEvent() {
		return event;
	}

	public void setEvent(List<TrainEventModel> event) {
		this.event = event;
	}
	
	
}
