/*
 * Groups inquiry counts under one count type. Each item is one element of the countList in
 * SPRInquiryCountsResponseModel and holds its own inner list of SPRInquiryCountsInnerListItem
 * values. Both fields stay null when their JSON keys are missing.
 */
package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Class containing the models for inquiry counts list
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class SPRInquiryCountListItemModel extends AbstractBaseModel{
        
    /**
     * Kept as the raw string from the response, with no check against a fixed set.
     */
    private String countType;
    private List<SPRInquiryCountsInnerListItem> inquiryCountsList;
    
    public List<SPRInquiryCountsInnerListItem> getInquiryCountsList() {
        return inquiryCountsList;
    }

    public void setInquiryCountsList(List<SPRInquiryCountsInnerListItem> inquiryCountsList) {
        this.inquiryCountsList = inquiryCountsList;
    }



    public String getCountType() {
        return countType;
    }
    
    public void setCountType(String countType) {
        this.countType = countType;
    }

}
