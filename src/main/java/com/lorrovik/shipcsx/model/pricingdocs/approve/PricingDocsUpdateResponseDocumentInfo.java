package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsActionType;

import java.util.Arrays;
import java.util.List;

/**
 * Document row as shown after an approve or decline. It carries the action type, the approver
 * details, the PDF links and a UI expand flag.
 */
public class PricingDocsUpdateResponseDocumentInfo extends AbstractBaseModel {
    
    private PricingDocsActionType actionType;

    private String contractNumberIdentifier;

    private String businessUnitCode;

    private String notApproverSwitch;

    private String declineSwitch;

    private String contractTypeName;

    private String approverJobtitleText;

    private String lastReissuePDFText;

    private String statusText;

    private String contractSubTypeText;

    private String companyName;

    private String frontMatterPDFText;

    private List<String> approverListText;

    private String approverLastName;

    private String publicationSequenceIdentifier;

    private String distributedTimestamp;

    private String effectiveTimestamp;

    private String approveSwitch;

    private String loginLastName;

    private String approverFirstName;

    private String rateSheetPDFText;

    private String publicationIdentifier;

    private String endTimestamp;

    private String declineReasonText;

    private String commodityText;

    /**
     * Starts collapsed; only a caller sets it to true.
     */
    private boolean showMore = false;

    public String getContractNumberIdentifier() {
        return contractNumberIdentifier;
    }

    public void setContractNumberIdentifier(String contractNumberIdentifier) {
        this.contractNumberIdentifier = contractNumberIdentifier;
    }

    public String getBusinessUnitCode() {
        return businessUnitCode;
    }

    public void setBusinessUnitCode(String businessUnitCode) {
        this.businessUnitCode = businessUnitCode;
    }

    public String getNotApproverSwitch() {
        return notApproverSwitch;
    }

    public void setNotApproverSwitch(String notApproverSwitch) {
        this.notApproverSwitch = notApproverSwitch;
    }

    public String getDeclineSwitch() {
        return declineSwitch;
    }

    public void setDeclineSwitch(String declineSwitch) {
        this.declineSwitch = declineSwitch;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public void setContractTypeName(String contractTypeName) {
        this.contractTypeName = contractTypeName;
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

    public List<String> getApproverListText() {
        return approverListText;
    }

    /**
     * Takes one string with approvers separated by ";" and stores it as a list. For example, "A;B"
     * gives [A, B]. A null input leaves the earlier value unchanged. The list comes from
     * Arrays.asList, so it has a fixed size and add or remove throws. Empty trailing parts are
     * dropped by split.
     */
    public void setApproverListText(String approverList) {
        if (approverList != null) {
            this.approverListText = Arrays.asList(approverList.split(";"));
        }
    }

    public String getApproverLastName() {
        return approverLastName;
    }

    public void setApproverLastName(String approverLastName) {
        this.approverLastName = approverLastName;
    }

    public String getPublicationSequenceIdentifier() {
        return publicationSequenceIdentifier;
    }

    public void setPublicationSequenceIdentifier(String publicationSequenceIdentifier) {
        this.publicationSequenceIdentifier = publicationSequenceIdentifier;
    }

    public String getDistributedTimestamp() {
        return distributedTimestamp;
    }

    public void setDistributedTimestamp(String distributedTimestamp) {
        this.distributedTimestamp = distributedTimestamp;
    }

    public String getEffectiveTimestamp() {
        return effectiveTimestamp;
    }

    public void setEffectiveTimestamp(String effectiveTimestamp) {
        this.effectiveTimestamp = effectiveTimestamp;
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
}
