/*
 * Holds the equipment and weight details of one car on a waybill, bound from upper-case JSON keys.
 * Every value, weights included, is kept as a String and returned unchanged, so any numeric
 * handling or unit conversion is left to the caller.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMWaybillEquipRef extends AbstractBaseModel {

    @JsonProperty("WEIGHT_UNITS")
    private String weightUnits;
    @JsonProperty("WEIGHT_TYPE")
    private String weightType;
    /**
     * The Java names drop the key suffixes: CAR_POSITION_I becomes carPosition and EQUIP_I becomes
     * equipmentID, while NWT_M keeps its form as nwtM.
     */
    @JsonProperty("CAR_POSITION_I")
    private String carPosition;
    @JsonProperty("WEIGH_METHOD")
    private String weightMethod;
    /**
     * nwtM, weightUnits, weightType and weightMethod are kept as separate strings, and nothing
     * here combines them.
     */
    @JsonProperty("NWT_M")
    private String nwtM;
    @JsonProperty("EQUIP_I")
    private String equipmentID;

    public String getWeightUnits() {
        return weightUnits;
    }

    public void setWeightUnits(String weightUnits) {
        this.weightUnits = weightUnits;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getCarPosition() {
        return carPosition;
    }

    public void setCarPosition(String carPosition) {
        this.carPosition = carPosition;
    }

    public String getWeightMethod() {
        return weightMethod;
    }

    public void setWeightMethod(String weightMethod) {
        this.weightMethod = weightMethod;
    }

    public String getNwtM() {
        return nwtM;
    }

    public void setNwtM(String nwtM) {
        this.nwtM = nwtM;
    }

    public String getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }
}
