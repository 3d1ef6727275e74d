package com.lorrovik.shipcsx.model.pricingdocs;

import com.lorrovik.shipcsx.model.common.ResponseInnerErrorModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Company names matching a search; companies is null when the service answers with an error
 * instead.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCompaniesResponseModel extends ResponseInnerErrorModel {

    /**
     * There is no setter. Jackson fills this private field because the getter makes the property
     * visible.
     */
    private String[] companies;

    public String[] getCompanies() {
        return companies;
    }
}
