/*
 * This response is itself an ArrayList of per-equipment results, so callers iterate it directly.
 * The error object is kept in a separate field next to the elements.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.InnerErrorMessageModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Plant switch submit response model set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlantSwitchSubmitResponseModel extends ArrayList<PlantSwitchSubmitResultModel> {

	private InnerErrorMessageModel error;

	public InnerErrorMessageModel getError() {
		return error;
	}

	public void setError(InnerErrorMessageModel error) {
		this.error = error;
	}

	
}
