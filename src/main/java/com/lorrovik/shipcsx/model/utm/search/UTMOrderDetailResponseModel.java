/*
 * Wraps an order-detail response: the resultSet array becomes a list of UTMOrderDetailModel and
 * the rtnCode key becomes returnCode, and unknown keys are ignored.
 */
package com.lorrovik.shipcsx.model.utm.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMOrderDetailResponseModel extends AbstractBaseModel {

    /**
     * Has no annotation, so it binds through setResultSet under the name resultSet and stays null
     * when that key is absent.
     */
    private List<UTMOrderDetailModel> resultSet;
    @JsonProperty("rtnCode")
    private String returnCode;

    public List<UTMOrderDetailModel> getResultSet() {
        return resultSet;
    }

    public void setResultSet(List<UTMOrderDetailModel> UTMOrderDetailModelList) {
        this.resultSet = UTMOrderDetailModelList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

}
