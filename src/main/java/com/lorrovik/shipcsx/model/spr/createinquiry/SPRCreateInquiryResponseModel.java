package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRCreateInquiryResponseModel extends AbstractBaseModel {

	private String inquiryNumber;

	private String submitDateTime;

	/**
	 * @return the inquiryNumber
	 */
	public String getInquiryNumber() {
		return inquiryNumber;
	}

	/**
	 * @param inquiryNumber
	 *            the inquiryNumber to set
	 */
	public void setInquiryNumber(String inquiryNumber) {
		// The number is stored with leading zeros removed, so getInquiryNumber may differ from the
		// raw response value.
		this.inquiryNumber = CommonUtils.removeLeadingZeros(inquiryNumber);
	}

	/**
	 * @return the submitDateTime
	 */
	public String getSubmitDateTime() {
		return submitDateTime;
	}

	/**
	 * @param submitDateTime
	 *            the submitDateTime to set
	 */
	public void setSubmitDateTime(String submitDateTime) {
		this.submitDateTime = submitDateTime;
	}
}
