/*
 * Maps the outer fault JSON object, whose "detail" key holds the inner fault; unknown keys are
 * skipped.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultModel extends AbstractBaseModel
{
	public FaultModel()
	{
	}

	public FaultObjectModel getDetail() {
		return detail;
	}

	public void setDetail(FaultObjectModel detail) {
		this.detail = detail;
	}

	/**
	 * Pre-created, so getDetail() returns an object even when the JSON has no "detail" key.
	 */
	@JsonProperty("detail")
	private FaultObjectModel detail = new FaultObjectModel();
}
