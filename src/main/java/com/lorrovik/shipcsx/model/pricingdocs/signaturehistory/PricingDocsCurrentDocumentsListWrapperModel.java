package com.lorrovik.shipcsx.model.pricingdocs.signaturehistory;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * PricingDocsCurrentDocumentsListWrapperModel model is part of the response json body structure
 * of the signature history. It consists of one variable which is List of "contractPrivateDocumentInfo"
 * PricingDocsCurrentDocumentsListWrapperModel extends from the AbstractBaseModel
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsCurrentDocumentsListWrapperModel extends AbstractBaseModel {
    /**
     * Signature history entries for one page. Unknown JSON fields are ignored, so extra server
     * fields do not break parsing.
     */
    private List<PricingDocsSignatureHistoryInfo> contractPrivateDocumentInfo;

    public List<PricingDocsSignatureHistoryInfo> getContractPrivateDocumentInfo() {
        return contractPrivateDocumentInfo;
    }

    public void setContractPrivateDocumentInfo(List<PricingDocsSignatureHistoryInfo> contractPrivateDocumentInfo) {
        this.contractPrivateDocumentInfo = contractPrivateDocumentInfo;
    }
}
