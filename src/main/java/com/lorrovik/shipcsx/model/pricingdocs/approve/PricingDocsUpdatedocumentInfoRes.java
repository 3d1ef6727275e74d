/*
 * Carries the nine descriptive fields of one pricing document as plain mutable properties on top
 * of AbstractBaseModel: contract number, type and subtype, status, publication identifiers,
 * effective and end timestamps, and a reason. Every value, including both timestamps, is held as
 * an unparsed String, so any date formatting or validation has to happen wherever the object is
 * filled or read. The getters and setters only store and return references. The field names match
 * those of PricingDocsDocumentInfo, so the same values can be carried between the two types name
 * for name.
 */
package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

public class PricingDocsUpdatedocumentInfoRes extends AbstractBaseModel{

	private String contractNumberIdentifier;
    private String contractTypeName;
    private String statusText;
    private String contractSubTypeText;
    private String publicationSequenceIdentifier;
    /**
     * Stored as raw text, as is endTimestamp; neither is parsed, checked or compared anywhere in
     * this class.
     */
    private String effectiveTimestamp;
    private String publicationIdentifier;
    private String endTimestamp;
    private String reasonText;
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

    
}
