/*
 * Each getter exposes its field as a JSON property, so the parser fills the private fields even
 * though the class has no setters.
 */
package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Number of inquiries in one status, as the counts response gives it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRInquiryCountsInnerListItem extends AbstractBaseModel {

    private String statusCode;
    private String statusDescription;
    /**
     * This is a primitive, so a missing count parses as 0, unlike the -1 that SPRInquiryCountModel
     * keeps for a tile with no count yet.
     */
    private int count;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public int getCount() {
        return count;
    }
}
