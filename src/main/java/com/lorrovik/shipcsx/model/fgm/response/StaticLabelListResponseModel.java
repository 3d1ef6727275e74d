/*
 * Wraps a StaticLabelsListDetailModel under the key labels and skips unknown keys.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <h1>StaticLabelListResponseModel.java</h1> The POJO class for
 * fetchStaticLabelList response
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class StaticLabelListResponseModel {
	/**
	 * Not created eagerly; stays null if labels is absent.
	 */
	private StaticLabelsListDetailModel labels;

	public StaticLabelsListDetailModel getLabels() {
		return labels;
	}

	public void setLabels(StaticLabelsListDetailModel labels) {
		this.labels = labels;
	}
}
