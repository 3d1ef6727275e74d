/*
 * Builds the signature history request body by handing the user and page index to
 * PricingDocsCurrentContractsRequestModel and adding one search text that can also be replaced
 * later through its setter.
 */
package com.lorrovik.shipcsx.model.pricingdocs.signaturehistory;

import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsCurrentContractsRequestModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * PricingDocsSignatureHistoryReqModel model is the request json body structure
 * for signature history of contracts.   This model is built from
 * PricingDocsCurrentContractsRequestModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsSignatureHistoryReqModel extends PricingDocsCurrentContractsRequestModel {
    private String searchValueText;

    /**
     * The search text is stored as given, and null or empty is not rejected here.
     */
    public PricingDocsSignatureHistoryReqModel(UserModel userModel, int pageIndex, String searchValueText) {
        super(userModel, pageIndex);
        this.searchValueText = searchValueText;
    }

    public String getSearchValueText() {
        return searchValueText;
    }

    public void setSearchValueText(String searchValueText) {
        this.searchValueText = searchValueText;
    }
}
