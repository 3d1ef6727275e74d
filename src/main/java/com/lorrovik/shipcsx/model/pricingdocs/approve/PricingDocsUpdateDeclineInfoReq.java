package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One document entry in an approve or decline request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsUpdateDeclineInfoReq extends AbstractBaseModel {

    /**
     * publicationId and publicationSequenceNumber name the document; actionFlag and reason say
     * what to do and why.
     */
    private String publicationId;
    private String publicationSequenceNumber;
    private String actionFlag;
    private String reason;
    private String status;
    private String repositoryIdentifier;
    private String publicationName;

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getPublicationSequenceNumber() {
        return publicationSequenceNumber;
    }

    public void setPublicationSequenceNumber(String publicationSequenceNumber) {
        this.publicationSequenceNumber = publicationSequenceNumber;
    }

    public String getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(String actionFlag) {
        this.actionFlag = actionFlag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRepositoryIdentifier() {
        return repositoryIdentifier;
    }

    public void setRepositoryIdentifier(String repositoryIdentifier) {
        this.repositoryIdentifier = repositoryIdentifier;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

}
