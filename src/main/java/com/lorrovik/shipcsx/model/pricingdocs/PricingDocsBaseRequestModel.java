package com.lorrovik.shipcsx.model.pricingdocs;

import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Common request fields for pricing-document calls, filled from the signed-in user and the cached
 * selected location.
 */
public class PricingDocsBaseRequestModel extends AbstractBaseModel {

    private String consumerID;

    private String customerTypeCode;

    private List<String> legalEntities;

    private String transactionID;

    private String customLogData;

    private String messageCorrelationData;

    /**
     * The user must not be null. Legal entities are read from the cache entry
     * "PRICING_DOCS_SELECTED_LOCATION" and must hold a String, or the cast fails with
     * ClassCastException.
     */
    public PricingDocsBaseRequestModel(UserModel user) {
        setConsumerID(user.getUserId());
        setCustomerTypeCode(user.getCustomerTypeCode());
        setLegalEntities(
                (String) CacheManager.getInstance().getFromCache("PRICING_DOCS_SELECTED_LOCATION"));
    }

    public String getConsumerID() {
        return consumerID;
    }

    public void setConsumerID(String consumerID) {
        this.consumerID = consumerID;
    }

    public String getCustomerTypeCode() {
        return customerTypeCode;
    }

    public void setCustomerTypeCode(String customerTypeCode) {
        this.customerTypeCode = customerTypeCode;
    }

    public List<String> getLegalEntities() {
        return legalEntities;
    }

    /**
     * Always builds a one-element list. A null or empty cached location becomes "N", so the list
     * is never empty; each call replaces the earlier list.
     */
    private void setLegalEntities(String legalEntity) {
        legalEntities = new ArrayList<>();
        String temp = legalEntity;
        if (temp == null) {
            temp = null;
        }
        temp = CommonUtils.isAllNullOrEmpty(temp) ? "N" : temp;
        legalEntities.add(temp);
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getCustomLogData() {
        return customLogData;
    }

    public void setCustomLogData(String customLogData) {
        this.customLogData = customLogData;
    }

    public String getMessageCorrelationData() {
        return messageCorrelationData;
    }

    public void setMessageCorrelationData(String messageCorrelationData) {
        this.messageCorrelationData = messageCorrelationData;
    }

}
