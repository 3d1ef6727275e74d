/*
 * Jackson reply wrapper that pairs two UTMTrainInfoModel objects, one read from the JSON object
 * under rejectEquipmentTrainInfo and one from trainInfo. Because both have the same type, each
 * carries a coal train id, a source indicator and a car list. Unknown keys are skipped, and either
 * field stays null when its key is absent.
 */
package com.lorrovik.shipcsx.model.utm.train;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMTrainDetailResponseModel extends AbstractBaseModel{
	
	@JsonProperty("rejectEquipmentTrainInfo")
	UTMTrainInfoModel rejectEqTrainInfoModel;
	
	@JsonProperty("trainInfo")
	UTMTrainInfoModel trainInfoModel;

	public UTMTrainInfoModel getRejectEqTrainInfoModel() {
		return rejectEqTrainInfoModel;
	}

	public void setRejectEqTrainInfoModel(UTMTrainInfoModel rejectEqTrainInfoModel) {
		this.rejectEqTrainInfoModel = rejectEqTrainInfoModel;
	}

	public UTMTrainInfoModel getTrainInfoModel() {
		return trainInfoModel;
	}

	public void setTrainInfoModel(UTMTrainInfoModel trainInfoModel) {
		this.trainInfoModel = trainInfoModel;
	}

	
}
