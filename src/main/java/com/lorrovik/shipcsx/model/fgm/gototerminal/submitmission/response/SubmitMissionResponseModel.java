package com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.gototerminal.markdefects.GoToTerminalMarkDefectModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 
 * SubmitMissionResponseModel
 *
 *         <p>
 *         Response model class for Mission
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitMissionResponseModel {
	/**
	 * Uses com.lorrovik.shipcsx.model.fgm.ReturnStatus, unlike SubmitMissionResponse, which uses the
	 * ingate version.
	 */
	private ReturnStatus returnStatus;
	private SubmitMissionDetailModel mission;
	/**
	 * The two defect lists are excluded from JSON in both directions. They only hold state filled
	 * in locally and stay null until set.
	 */
	@JsonIgnore
	private List<GoToTerminalMarkDefectModel> markDefectList;
	@JsonIgnore
	private List<CodeModel> containerDefectList;

	/**
	 * @return the mission
	 */
	public SubmitMissionDetailModel getMission() {
		return mission;
	}

	/**
	 * @param mission
	 *            the mission to set
	 */
	public void setMission(SubmitMissionDetailModel mission) {
		this.mission = mission;
	}

	/**
	 * @return the returnStatus
	 */
	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	/**
	 * @param returnStatus
	 *            the returnStatus to set
	 */
	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	/**
	 * @return the markDefectList
	 */
	public List<GoToTerminalMarkDefectModel> getMarkDefectList() {
		return markDefectList;
	}

	/**
	 * @param markDefectList
	 *            the markDefectList to set
	 */
	public void setMarkDefectList(List<GoToTerminalMarkDefectModel> markDefectList) {
		this.markDefectList = markDefectList;
	}

	/**
	 * @return the containerDefectList
	 */
	public List<CodeModel> getContainerDefectList() {
		return containerDefectList;
	}

	/**
	 * @param containerDefectList
	 *            the containerDefectList to set
	 */
	public void setContainerDefectList(List<CodeModel> containerDefectList) {
		this.containerDefectList = containerDefectList;
	}

}
