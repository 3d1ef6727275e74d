/*
 * Wraps a list of UserTrainModel entries under the JSON property train, ignoring unknown
 * properties; the list stays null when the reply omits it.
 */
package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * This model represents the user train list model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTrainListModel extends AbstractBaseModel {

	private List<UserTrainModel> train;

	public List<UserTrainModel> getTrain() {
		return train;
	}

	public void setTrain(List<UserTrainModel> train) {
		this.train = train;
	}
}
