/*
 * Wraps a single UserTrainListModel under the trainList key; other JSON keys are ignored and
 * trainList stays null when absent.
 */
package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainResultModel  extends AbstractBaseModel{

	private UserTrainListModel trainList;
	
	
	public UserTrainListModel getTrainList() {
		return trainList;
	}

	public void setTrainList(UserTrainListModel trainList) {
		this.trainList = trainList;
	}

	
}
