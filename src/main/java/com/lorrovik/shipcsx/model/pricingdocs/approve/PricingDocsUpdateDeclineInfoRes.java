package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.DateUtils;

import java.util.Date;

/**
 * One document in an approve or decline result, ordered by distribution time.
 */
public class PricingDocsUpdateDeclineInfoRes extends AbstractBaseModel implements Comparable<PricingDocsUpdateDeclineInfoRes> {

    private String contractNumberIdentifier;
    private String effectiveTimestamp;
    private String publicationSequenceIdentifier;
    private String contractTypeName;
    private String statusText;
    private String publicationIdentifier;
    private String reasonText;
    private String contractSubTypeText;
    private String endTimestamp;
    private String distributedTimestamp;

    public String getContractNumberIdentifier() {
        return contractNumberIdentifier;
    }

    public void setContractNumberIdentifier(String contractNumberIdentifier) {
        this.contractNumberIdentifier = contractNumberIdentifier;
    }

    public String getEffectiveTimestamp() {
        return effectiveTimestamp;
    }

    public void setEffectiveTimestamp(String effectiveTimestamp) {
        this.effectiveTimestamp = effectiveTimestamp;
    }

    public String getPublicationSequenceIdentifier() {
        return publicationSequenceIdentifier;
    }

    public void setPublicationSequenceIdentifier(String publicationSequenceIdentifier) {
        this.publicationSequenceIdentifier = publicationSequenceIdentifier;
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

    public String getPublicationIdentifier() {
        return publicationIdentifier;
    }

    public void setPublicationIdentifier(String publicationIdentifier) {
        this.publicationIdentifier = publicationIdentifier;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getContractSubTypeText() {
        return contractSubTypeText;
    }

    public void setContractSubTypeText(String contractSubTypeText) {
        this.contractSubTypeText = contractSubTypeText;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getDistributedTimestamp() {
        return distributedTimestamp;
    }

    public void setDistributedTimestamp(String distributedTimestamp) {
        this.distributedTimestamp = distributedTimestamp;
    }

    // newest distribution first, then by contract number
    @Override
    public int compareTo(PricingDocsUpdateDeclineInfoRes item) {
        Date date = DateUtils.getDate(distributedTimestamp, "yyyy-MM-dd'T'HH:mm:ss");
        int val = DateUtils.getDate(item.getDistributedTimestamp(), "yyyy-MM-dd'T'HH:mm:ss").compareTo(date);
        if (val == 0) {
            return this.contractNumberIdentifier.compareTo(item.contractNumberIdentifier);
        }
        return val;
    }

}
