/*
 * Response pairing a ReturnStatus with staticLabels. The labels nest one level deeper:
 * staticLabels, then labels, then the label strings.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <h1>StaticLabelResponseModel.java</h1> The POJO class for fetchStaticLabel
 * response
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class StaticLabelResponseModel {

	private ReturnStatus returnStatus;

	/**
	 * Reaching a label takes getStaticLabels().getLabels(); either step can return null when its
	 * key is missing.
	 */
	private StaticLabelListResponseModel staticLabels;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	public StaticLabelListResponseModel getStaticLabels() {
		return staticLabels;
	}

	public void setStaticLabels(StaticLabelListResponseModel staticLabels) {
		this.staticLabels = staticLabels;
	}

}
