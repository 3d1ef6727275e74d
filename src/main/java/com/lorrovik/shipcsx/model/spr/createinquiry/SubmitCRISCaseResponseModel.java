package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitCRISCaseResponseModel extends AbstractBaseModel{

	private String caseCreatedTime;
	
	private String caseNumber;
	
	private boolean caseExistInd;

	/**
	 * @return the caseCreatedTime
	 */
	public String getCaseCreatedTime() {
		return caseCreatedTime;
	}

	/**
	 * @param caseCreatedTime the caseCreatedTime to set
	 */
	public void setCaseCreatedTime(String caseCreatedTime) {
		this.caseCreatedTime = caseCreatedTime;
	}

	/**
	 * @return the caseNumber
	 */
	public String getCaseNumber() {
		return caseNumber;
	}

	/**
	 * @param caseNumber the caseNumber to set
	 */
	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}

	/**
	 * @return the caseExists
	 */
	public boolean isCaseExists() {
		return caseExistInd;
	}

	/**
	 * @param caseExistInd "Y" (any case) if the case exists
	 */
	public void setCaseExistInd(String caseExistInd) {
		this.caseExistInd = "Y".equalsIgnoreCase(caseExistInd);
	}
	
	
}
