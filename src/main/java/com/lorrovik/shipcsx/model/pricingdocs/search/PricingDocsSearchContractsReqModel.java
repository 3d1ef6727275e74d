package com.lorrovik.shipcsx.model.pricingdocs.search;

import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsCurrentContractsRequestModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * PricingDocsSearchContractsReqModel model is the request json body structure
 * for search contracts. It supports an additional searching criterion: reference number,
 * along with an include shared documents parameter for internal users.
 * This model is built from PricingDocsCurrentContractsRequestModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsSearchContractsReqModel extends PricingDocsCurrentContractsRequestModel {

    /**
     * Reference number sent as an extra search criterion on top of the fields of the current
     * contracts request.
     */
    private String referenceNumberCode;

    /**
     * Stays null for non-internal users, because the constructor sets it only when the user is
     * internal.
     */
    private String includePublicSwitch;

    /**
     * userModel must not be null, since isInternal() is called on it. pageIndex is passed through
     * to the parent request unchanged.
     */
    public PricingDocsSearchContractsReqModel(UserModel userModel, int pageIndex, String referenceNumberCode, boolean includePublicFlag) {
        super(userModel, pageIndex);
        this.referenceNumberCode = referenceNumberCode;
        // Only internal users get the include-shared flag. For other users the switch is left
        // unset whatever includePublicFlag holds.
        if (userModel.isInternal()) {
            // Maps the boolean flag to its server value
            includePublicSwitch = ServerConstants.BOOLEAN_VALUE_KEYS.get(includePublicFlag);
        }
    }

    public String getReferenceNumberCode() {
        return referenceNumberCode;
    }

    public String getIncludePublicSwitch() {
        return includePublicSwitch;
    }
}
