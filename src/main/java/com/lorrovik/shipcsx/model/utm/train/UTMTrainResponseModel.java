/*
 * Top-level Jackson mapping for a train query reply. The resultSet array becomes a list of
 * UTMTrainModel rows, each built through its setters, and OUT_PRE_RLSE_NOTICE_HRS is kept as a raw
 * string. Unknown keys are skipped, and null or empty values are left out on output.
 */
package com.lorrovik.shipcsx.model.utm.train;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class UTMTrainResponseModel extends AbstractBaseModel {

	@JsonProperty("resultSet")
	private List<UTMTrainModel> trainList;
	
	@JsonProperty("OUT_PRE_RLSE_NOTICE_HRS")
	private String preReleaseNoticeHours;

	public List<UTMTrainModel> getTrainList() {
		return trainList;
	}

	public void setTrainList(List<UTMTrainModel> trainList) {
		this.trainList = trainList;
	}

	public String getPreReleaseNoticeHours() {
		return preReleaseNoticeHours;
	}

	public void setPreReleaseNoticeHours(String preReleaseNoticeHours) {
		this.preReleaseNoticeHours = preReleaseNoticeHours;
	}

	
}
