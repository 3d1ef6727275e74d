/*
 * Holds the miscellaneous terms of one waybill: ship method, shipment type, payment type and a
 * cross-reference number. Each is bound from an upper-case JSON key and returned exactly as
 * stored, and keys not listed are dropped because unknown properties are ignored.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMWaybillMiscRef extends AbstractBaseModel {

    @JsonProperty("SHIP_METHOD")
    private String shipMethod;
    @JsonProperty("SHIPMENT_TYPE")
    private String shipmentType;
    @JsonProperty("PAYMENT_TYPE")
    private String paymentType;
    /**
     * WB_CROSS_REF_NUM is stored as crossRefNum and stays text, so leading zeros or letters
     * survive.
     */
    @JsonProperty("WB_CROSS_REF_NUM")
    private String crossRefNum;

    public String getShipMethod() {
        return shipMethod;
    }

    public void setShipMethod(String shipMethod) {
        this.shipMethod = shipMethod;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCrossRefNum() {
        return crossRefNum;
    }

    public void setCrossRefNum(String crossRefNum) {
        this.crossRefNum = crossRefNum;
    }
}
