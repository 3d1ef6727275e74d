/*
 * Binds the waybill lookup response: an error code, a response ID and five lists, one per JSON
 * array, holding the customer, equipment, misc, detail and route records. Jackson fills each list
 * through its setter, and the list is handed back as stored, with no copying or merging.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class WaybillResponseModel extends AbstractBaseModel {

    /**
     * error_code and responseID are plain strings, and nothing here checks them, so callers decide
     * whether the lists are usable.
     */
    @JsonProperty("error_code")
    private String errorCode;

    @JsonProperty("responseID")
    private String responseID;

    /**
     * A key missing from the JSON leaves its list null rather than empty, so callers must check
     * for null before iterating.
     */
    @JsonProperty("cust_ref_cur")
    private List<UTMWaybillCustomerRef> waybillCustomerList;

    @JsonProperty("equip_ref_cur")
    private List<UTMWaybillEquipRef> waybillEquipList;

    @JsonProperty("misc_ref_cur")
    private List<UTMWaybillMiscRef> waybillMiscList;

    @JsonProperty("det_ref_cur")
    private List<UTMWaybillDetailRef> waybillDetailList;

    @JsonProperty("route_ref_cur")
    private List<UTMWaybillRouteRef> waybillRouteList;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    /**
     * Each getter returns the stored list itself, so a change made by one caller is seen by every
     * other holder of this response.
     */
    public List<UTMWaybillCustomerRef> getWaybillCustomerList() {
        return waybillCustomerList;
    }

    public void setWaybillCustomerList(List<UTMWaybillCustomerRef> waybillCustomerList) {
        this.waybillCustomerList = waybillCustomerList;
    }

    public List<UTMWaybillEquipRef> getWaybillEquipList() {
        return waybillEquipList;
    }

    public void setWaybillEquipList(List<UTMWaybillEquipRef> waybillEquipList) {
        this.waybillEquipList = waybillEquipList;
    }

    public List<UTMWaybillMiscRef> getWaybillMiscList() {
        return waybillMiscList;
    }

    public void setWaybillMiscList(List<UTMWaybillMiscRef> waybillMiscList) {
        this.waybillMiscList = waybillMiscList;
    }

    public List<UTMWaybillDetailRef> getWaybillDetailList() {
        return waybillDetailList;
    }

    public void setWaybillDetailList(List<UTMWaybillDetailRef> waybillDetailList) {
        this.waybillDetailList = waybillDetailList;
    }

    public List<UTMWaybillRouteRef> getWaybillRouteList() {
        return waybillRouteList;
    }

    public void setWaybillRouteList(List<UTMWaybillRouteRef> waybillRouteList) {
        this.waybillRouteList = waybillRouteList;
    }
}
