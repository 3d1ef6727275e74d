/*
 * Binds a shipment response in which responseID, isSuccessful and rtnCode are read as fixed
 * fields. Every other property goes through handleUnknown, is converted to a PipelineModel and
 * appended to pipelineModelsList. The list is created once and returned as is, so callers share it
 * and can change it.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMShipmentResponseModel extends AbstractBaseModel {

    private final List<PipelineModel> pipelineModelsList = new ArrayList<>();

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

        // A null JSON value is logged as "null" and skipped.
        Log.e("CSX Shipment model", String.valueOf(value));

        // Only non-null results are kept, so the list holds one PipelineModel per converted
        // property, in the order Jackson reads them.
        PipelineModel myModel = value == null ? null : JsonUtils.getJavaObject(value, PipelineModel.class);
        if (myModel != null) {
            pipelineModelsList.add(myModel);

        }
    }

    public List<PipelineModel> getPipelineModelsList() {
        return pipelineModelsList;
    }


    private String responseID;
    private Boolean isSuccessful;

    /**
     * Maps the JSON key rtnCode onto returnCode, which keeps it from reaching handleUnknown.
     */
    @JsonProperty("rtnCode")
    private String returnCode;


    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
