/*
 * Carries the outcome of a plant switch deletion: an error object and a submit result, each set by
 * Jackson from the response JSON. Either one stays null when the response omits it.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.common.InnerErrorMessageModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** Delete Plant Switch Response Model **/
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeletePlantSwitchResponseModel extends AbstractBaseModel {
	private InnerErrorMessageModel error;
	/**
	 * The JSON key comes from the accessor names, so the response must use psSubmitResult for this
	 * value to be bound.
	 */
	private PlantSwitchSubmitResultModel psSubmitResult;

	public InnerErrorMessageModel getError() {
		return error;
	}

	public void setError(InnerErrorMessageModel error) {
		this.error = error;
	}

	public PlantSwitchSubmitResultModel getPsSubmitResult() {
		return psSubmitResult;
	}

	public void setPsSubmitResult(PlantSwitchSubmitResultModel psSubmitResult) {
		this.psSubmitResult = psSubmitResult;
	}

}
