package com.lorrovik.shipcsx.model.pricingdocs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Name and e-mail of a user named by RACF id in a document's approver list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsUserInfoModel extends AbstractBaseModel {

    /**
     * Only getters exist. Jackson sets these private fields through the properties the getters
     * expose, and any field the JSON lacks stays null.
     */
    private String racfId;
    private String firstName;
    private String lastName;
    private String email;

    public String getRacfId() {
        return racfId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
