/*
 * Describes one train as read from JSON: a coal train id, a source indicator and the UTMCarModel
 * entries under trainItemList. Jackson fills the fields through the setters and ignores undeclared
 * keys. A field whose key is missing stays null, so callers reading the car list must allow for a
 * null list.
 */
package com.lorrovik.shipcsx.model.utm.train;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.utm.UTMCarModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMTrainInfoModel extends AbstractBaseModel {

	@JsonProperty("coalTrainId")
	private String coalTrainId;
	
	@JsonProperty("sourceIndicator")
	private String sourceIndicator;
	
	@JsonProperty("trainItemList")
	private List<UTMCarModel> trainItemList;

	public String getCoalTrainId() {
		return coalTrainId;
	}

	public String getSourceIndicator() {
		return sourceIndicator;
	}

	public List<UTMCarModel> getTrainItemList() {
		return trainItemList;
	}

	public void setCoalTrainId(String coalTrainId) {
		this.coalTrainId = coalTrainId;
	}

	public void setSourceIndicator(String sourceIndicator) {
		this.sourceIndicator = sourceIndicator;
	}

	public void setTrainItemList(List<UTMCarModel> trainItemList) {
		this.trainItemList = trainItemList;
	}

}
