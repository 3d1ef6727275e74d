/*
 * Describes one current pricing document read from JSON, with unknown properties ignored: contract
 * and publication identifiers, status, timestamps kept as text, text for the front matter, rate
 * sheet and last reissue PDFs, approval and decline switches, and the people involved. Two
 * accessors do more than store values. The approver list is split from one semicolon-separated
 * string and copied on read, and the decline reason is surfaced only for a declined status. The
 * natural ordering puts the most recently distributed documents first and breaks ties by contract
 * number, so a sorted list of these entries reads newest first.
 */
package com.lorrovik.shipcsx.model.pricingdocs.currentcontracts;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsActionType;
import com.lorrovik.shipcsx.util.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Arrays;
import java.util.Date;

/**
 * The document info model for current contracts
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsDocumentInfo extends AbstractBaseModel implements Comparable<PricingDocsDocumentInfo> {

    private String publicationSequenceIdentifier;
    private String publicationIdentifier;
    private String contractNumberIdentifier;
    private String contractTypeName;
    private String contractSubTypeText;
    private String commodityText;
    private String effectiveTimestamp;
    private String endTimestamp;
    private String statusText;
    private String distributedTimestamp;
    private String frontMatterPDFText;
    private String rateSheetPDFText;
    private String lastReissuePDFText;
    private String businessUnitCode;
    private String reasonText;
    /**
     * The approve, decline and not-approver switches are held as raw strings; nothing in this
     * class interprets their values.
     */
    private String approveSwitch;
    private String declineSwitch;
    private String declineReasonText;
    private String approverJobtitleText;
    private String loginFirstName;
    private String loginLastName;
    /**
     * Plain boolean flags with no link to the other fields; they stay false until set.
     */
    private boolean showMore;
    private String approverFirstName;
    private String approverLastName;
    private String companyName;
    private PricingDocsActionType actionType;
    private String notApproverSwitch;
    /**
     * Filled only through setApproverListText, which splits a single string; stays null until a
     * non-null value is passed.
     */
    private String[] approverListText;
    private boolean markedNotTheApprover;
    
    public boolean isMarkedNotTheApprover() {
		return markedNotTheApprover;
	}

	public void setMarkedNotTheApprover(boolean markedNotTheApprover) {
		this.markedNotTheApprover = markedNotTheApprover;
	}

	public String getContractNumberIdentifier() {
		return contractNumberIdentifier;
	}

	public void setContractNumberIdentifier(String contractNumberIdentifier) {
		this.contractNumberIdentifier = contractNumberIdentifier;
	}

	public String getContractTypeName() {
		return contractTypeName;
	}

	public void setContractTypeName(String contractTypeName) {
		this.contractTypeName = contractTypeName;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getContractSubTypeText() {
		return contractSubTypeText;
	}

	public void setContractSubTypeText(String contractSubTypeText) {
		this.contractSubTypeText = contractSubTypeText;
	}

	public String getPublicationSequenceIdentifier() {
		return publicationSequenceIdentifier;
	}

	public void setPublicationSequenceIdentifier(String publicationSequenceIdentifier) {
		this.publicationSequenceIdentifier = publicationSequenceIdentifier;
	}

	public String getEffectiveTimestamp() {
		return effectiveTimestamp;
	}

	public void setEffectiveTimestamp(String effectiveTimestamp) {
		this.effectiveTimestamp = effectiveTimestamp;
	}

	public String getPublicationIdentifier() {
		return publicationIdentifier;
	}

	public void setPublicationIdentifier(String publicationIdentifier) {
		this.publicationIdentifier = publicationIdentifier;
	}

	public String getEndTimestamp() {
		return endTimestamp;
	}

	public void setEndTimestamp(String endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public String getReasonText() {
		return reasonText;
	}

	public void setReasonText(String reasonText) {
		this.reasonText = reasonText;
	}

	public String getLoginFirstName() {
		return loginFirstName;
	}

	public void setLoginFirstName(String loginFirstName) {
		this.loginFirstName = loginFirstName;
	}

	public String getBusinessUnitCode() {
		return businessUnitCode;
	}

	public void setBusinessUnitCode(String businessUnitCode) {
		this.businessUnitCode = businessUnitCode;
	}

	public String getDeclineSwitch() {
		return declineSwitch;
	}

	public void setDeclineSwitch(String declineSwitch) {
		this.declineSwitch = declineSwitch;
	}

	public String getApproverJobtitleText() {
		return approverJobtitleText;
	}

	public void setApproverJobtitleText(String approverJobtitleText) {
		this.approverJobtitleText = approverJobtitleText;
	}

	public String getLastReissuePDFText() {
		return lastReissuePDFText;
	}

	public void setLastReissuePDFText(String lastReissuePDFText) {
		this.lastReissuePDFText = lastReissuePDFText;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getFrontMatterPDFText() {
		return frontMatterPDFText;
	}

	public void setFrontMatterPDFText(String frontMatterPDFText) {
		this.frontMatterPDFText = frontMatterPDFText;
	}

	public String[] getApproverListText() {
		// Returns a fresh copy, so callers cannot change the stored array through the result; a
		// null array is returned as null.
		return approverListText != null ? Arrays.copyOf(approverListText, approverListText.length) : null;
	}

	/**
	 * Accepts one semicolon-separated string rather than an array, so "A;B;C" becomes three
	 * entries. String.split drops trailing empty pieces, so "A;B;" gives two entries, while "A;;B"
	 * keeps an empty middle entry. A null argument is ignored and keeps whatever array was set
	 * before.
	 */
	public void setApproverListText(String approverListValue) {
		if (approverListValue != null) {
			this.approverListText = approverListValue.split("\\;");

		}

	}

	public String getApproverLastName() {
		return approverLastName;
	}

	public void setApproverLastName(String approverLastName) {
		this.approverLastName = approverLastName;
	}

	public String getApproveSwitch() {
		return approveSwitch;
	}

	public void setApproveSwitch(String approveSwitch) {
		this.approveSwitch = approveSwitch;
	}

	public String getLoginLastName() {
		return loginLastName;
	}

	public void setLoginLastName(String loginLastName) {
		this.loginLastName = loginLastName;
	}

	public String getApproverFirstName() {
		return approverFirstName;
	}

	public void setApproverFirstName(String approverFirstName) {
		this.approverFirstName = approverFirstName;
	}

	public String getRateSheetPDFText() {
		return rateSheetPDFText;
	}

	public void setRateSheetPDFText(String rateSheetPDFText) {
		this.rateSheetPDFText = rateSheetPDFText;
	}

	/**
	 * Exposes the decline reason only when the status equals "Declined" ignoring case, so
	 * "DECLINED" also qualifies. Any other status, or a null one, yields null even if
	 * declineReasonText is set, whereas getDeclineReasonText returns the field unconditionally.
	 */
	public String getStatusDeclineReasonText() {
		if (statusText != null && "Declined".equalsIgnoreCase(statusText.toString())) {
			return declineReasonText;

		}
		return null;

	}

	public String getDeclineReasonText() {
		return declineReasonText;
	}

	public void setDeclineReasonText(String declineReasonText) {
		this.declineReasonText = declineReasonText;
	}

	public String getCommodityText() {
		return commodityText;
	}

	public void setCommodityText(String commodityText) {
		this.commodityText = commodityText;
	}

	public String getDistributedTimestamp() {
		return distributedTimestamp;
	}

	public void setDistributedTimestamp(String distributedTimestamp) {
		this.distributedTimestamp = distributedTimestamp;
	}

	public boolean isShowMore() {
		return showMore;
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}

	public PricingDocsActionType getActionType() {
		return actionType;
	}

	public void setActionType(PricingDocsActionType actionType) {
		this.actionType = actionType;
	}

	public String getNotApproverSwitch() {
		return notApproverSwitch;
	}

	public void setNotApproverSwitch(String notApproverSwitch) {
		this.notApproverSwitch = notApproverSwitch;
	}

	/**
	 * Orders entries newest-distributed first by comparing the other entry's date against this
	 * one, which reverses the usual ascending order.
	 */
	@Override
	public int  compareTo(PricingDocsDocumentInfo object) {
		int result = 0;
		// Both timestamps are parsed by DateUtils with the same pattern, which has no zone and no
		// fractional seconds; the strings themselves are never compared.
		Date date  = DateUtils.getDate(this.distributedTimestamp, "yyyy-MM-dd'T'HH:mm:ss");
		Date oDate = DateUtils.getDate(object.getDistributedTimestamp(), "yyyy-MM-dd'T'HH:mm:ss");
		// If this entry was distributed earlier than the other, oDate is the later date and the
		// result is positive, which places this entry after the other.
		result = oDate.compareTo(date);
		
		// Equal distribution times fall back to the contract number in ascending string order, so
		// ties sort lexicographically, for example "C10" before "C9". This entry's contract number
		// is read directly, so it must be set whenever the times tie.
		if(result == 0)
		{
			result = this.contractNumberIdentifier.compareTo(object.contractNumberIdentifier);
		}
		
		return result;
	}
}
