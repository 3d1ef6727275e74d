/*
 * Holds one signature history entry as plain string fields that Jackson fills from the response
 * JSON through the setters. Unknown JSON keys are skipped because of the class annotation, so
 * extra server fields do not fail parsing. Instances arrive in the contractPrivateDocumentInfo
 * list of PricingDocsCurrentDocumentsListWrapperModel. Nothing is converted or validated, so any
 * field is null when its key is absent.
 */
package com.lorrovik.shipcsx.model.pricingdocs.signaturehistory;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * PricingDocsSignatureHistoryInfo model is the response json body payload structure
 * of the signature history. It is the bean of PricingDocsCurrentDocumentsListWrapperModel model
 * PricingDocsSignatureHistoryInfo extends from the AbstractBaseModel
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsSignatureHistoryInfo extends AbstractBaseModel {
    /**
     * Every field is a String, including the identifiers, so values are kept as text with no
     * numeric conversion or range check.
     */
    private String contractNumberIdentifier;
    private String contractTypeName;
    private String contractSubTypeText;
    /**
     * The login name pair and the approver name pair further down are set independently, and
     * nothing in this class links one to the other.
     */
    private String loginFirstName;
    private String loginLastName;
    private String approverJobtitleText;
    /**
     * The timestamp stays raw text, so any parsing, time zone handling or display formatting has
     * to happen in the caller.
     */
    private String actionTimestamp;
    private String companyName;
    private String publicationIdentifier;
    private String publicationSequenceIdentifier;
    private String statusText;
    /**
     * Stays null unless the response carries it, and nothing here ties it to statusText.
     */
    private String declineReasonText;

    private String approverFirstName;
    private String approverLastName;

    /**
     * Jackson takes the JSON property names from these accessor names, so renaming a getter or
     * setter changes which key is read or written.
     */
    public String getContractNumberIdentifier() {
        return contractNumberIdentifier;
    }

    public void setContractNumberIdentifier(String contractNumberIdentifier) {
        this.contractNumberIdentifier = contractNumberIdentifier;
    }

    public String getLoginFirstName() {
        return loginFirstName;
    }

    public void setLoginFirstName(String loginFirstName) {
        this.loginFirstName = loginFirstName;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public void setContractTypeName(String contractTypeName) {
        this.contractTypeName = contractTypeName;
    }

    public String getActionTimestamp() {
        return actionTimestamp;
    }

    public void setActionTimestamp(String actionTimestamp) {
        this.actionTimestamp = actionTimestamp;
    }

    public String getApproverJobtitleText() {
        return approverJobtitleText;
    }

    public void setApproverJobtitleText(String approverJobtitleText) {
        this.approverJobtitleText = approverJobtitleText;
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

    public String getPublicationSequenceIdentifier() {
        return publicationSequenceIdentifier;
    }

    public void setPublicationSequenceIdentifier(String publicationSequenceIdentifier) {
        this.publicationSequenceIdentifier = publicationSequenceIdentifier;
    }

    public String getApproverLastName() {
        return approverLastName;
    }

    public void setApproverLastName(String approverLastName) {
        this.approverLastName = approverLastName;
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

    public String getPublicationIdentifier() {
        return publicationIdentifier;
    }

    public void setPublicationIdentifier(String publicationIdentifier) {
        this.publicationIdentifier = publicationIdentifier;
    }

    public String getDeclineReasonText() {
        return declineReasonText;
    }

    public void setDeclineReasonText(String declineReasonText) {
        this.declineReasonText = declineReasonText;
    }
}
