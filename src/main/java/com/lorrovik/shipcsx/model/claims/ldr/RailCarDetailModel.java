/*
 * Carries one claim's rail car between JSON and Java serialization: Jackson maps each property by
 * its getter and setter names, leaves properties missing from the JSON at their defaults and skips
 * undeclared ones, and no method here checks or changes a value.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The rail car of a claim: its sequence in the claim and its initial and number. Every string
 * field starts as "" so a new object never returns null from its getters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RailCarDetailModel implements Serializable {

    /**
     * Changing this value makes Java deserialization of bytes written under the old value throw
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String railCarIdentifier = "";
    private String recordModifiedCode = "";
    private String equipmentInitialCode = "";
    private String equipmentNumberIdentifier = "";
    /**
     * Each object gets its own AttributeInfoModel, so getAttributeInfo returns non-null until
     * setAttributeInfo is given null.
     */
    private AttributeInfoModel attributeInfo = new AttributeInfoModel();

    public String getRailCarIdentifier() {
        return railCarIdentifier;
    }

    /**
     * Every setter stores its argument as given, null included, which ends the empty-string
     * default for that field.
     */
    public void setRailCarIdentifier(String railCarIdentifier) {
        this.railCarIdentifier = railCarIdentifier;
    }

    public String getRecordModifiedCode() {
        return recordModifiedCode;
    }

    public void setRecordModifiedCode(String recordModifiedCode) {
        this.recordModifiedCode = recordModifiedCode;
    }

    public String getEquipmentInitialCode() {
        return equipmentInitialCode;
    }

    public void setEquipmentInitialCode(String equipmentInitialCode) {
        this.equipmentInitialCode = equipmentInitialCode;
    }

    public String getEquipmentNumberIdentifier() {
        return equipmentNumberIdentifier;
    }

    public void setEquipmentNumberIdentifier(String equipmentNumberIdentifier) {
        this.equipmentNumberIdentifier = equipmentNumberIdentifier;
    }

    public AttributeInfoModel getAttributeInfo() {
        return attributeInfo;
    }

    public void setAttributeInfo(AttributeInfoModel attributeInfo) {
        this.attributeInfo = attributeInfo;
    }
}
