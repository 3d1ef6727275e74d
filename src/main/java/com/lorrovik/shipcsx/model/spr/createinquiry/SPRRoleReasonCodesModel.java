/*
 * Bundles the two code lists offered when creating an inquiry, user roles and inquiry reasons,
 * into one object filled by the constructor; setters can replace either list later.
 */
package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRRoleReasonCodesModel extends AbstractBaseModel {

	/**
	 * Choices for the role; the chosen entry is stored as the inquiry model's role, and its code
	 * becomes the request's userRole.
	 */
	private List<GetCodesResponseInnerCodeListModel> roleLabelValuePairs;
	
	/**
	 * Choices for the reason; the chosen entry's code becomes the request's reasonCode, which the
	 * request constructor reads without a null check, so a reason must be chosen before the
	 * request is built.
	 */
	private List<GetCodesResponseInnerCodeListModel> reasonInquiryLabelValuePairs;

	/**
	 * @param roleLabelValuePairs
	 * @param reasonInquiryLabelValuePairs
	 */
	public SPRRoleReasonCodesModel(List<GetCodesResponseInnerCodeListModel> roleLabelValuePairs, List<GetCodesResponseInnerCodeListModel> reasonInquiryLabelValuePairs) {
		// Both lists are kept as passed, not copied, so later changes by the caller show here, and
		// either may be null.
		this.roleLabelValuePairs = roleLabelValuePairs;
		this.reasonInquiryLabelValuePairs = reasonInquiryLabelValuePairs;
	}

	/**
	 * @return the roleLabelValuePairs
	 */
	public List<GetCodesResponseInnerCodeListModel> getRoleLabelValuePairs() {
		return roleLabelValuePairs;
	}

	/**
	 * @param roleLabelValuePairs the roleLabelValuePairs to set
	 */
	public void setRoleLabelValuePairs(List<GetCodesResponseInnerCodeListModel> roleLabelValuePairs) {
		this.roleLabelValuePairs = roleLabelValuePairs;
	}

	/**
	 * @return the reasonInquiryLabelValuePairs
	 */
	public List<GetCodesResponseInnerCodeListModel> getReasonInquiryLabelValuePairs() {
		return reasonInquiryLabelValuePairs;
	}

	/**
	 * @param reasonInquiryLabelValuePairs the reasonInquiryLabelValuePairs to set
	 */
	public void setReasonInquiryLabelValuePairs(List<GetCodesResponseInnerCodeListModel> reasonInquiryLabelValuePairs) {
		this.reasonInquiryLabelValuePairs = reasonInquiryLabelValuePairs;
	}
}
