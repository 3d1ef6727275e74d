package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The Class RailCarVinDetailModel.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RailCarVinDetailModel implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The rail car identifier.
     */
    private String railCarIdentifier = " ";

    /**
     * The rail car product identifier.
     */
    private String railCarProductIdentifier = " ";

    /**
     * The record modified code.
     */
    private String recordModifiedCode = " ";

    /**
     * The VIN number identifier.
     */
    private String VINNumberIdentifier = " ";

    /**
     * The attribute info.
     */
    private AttributeInfoModel attributeInfo = new AttributeInfoModel();

    /**
     * Gets the rail car identifier.
     *
     * @return the rail car identifier
     */
    public String getRailCarIdentifier() {
        // Unlike RailCarProductDetailModel, the fields default to a single space rather than an
        // empty string. Blank checks that do not trim will treat an unset field as filled.
        return railCarIdentifier;
    }

    /**
     * Sets the rail car identifier.
     *
     * @param railCarIdentifier
     *            the new rail car identifier
     */
    public void setRailCarIdentifier(String railCarIdentifier) {
        this.railCarIdentifier = railCarIdentifier;
    }

    /**
     * Gets the rail car product identifier.
     *
     * @return the rail car product identifier
     */
    public String getRailCarProductIdentifier() {
        return railCarProductIdentifier;
    }

    /**
     * Sets the rail car product identifier.
     *
     * @param railCarProductIdentifier
     *            the new rail car product identifier
     */
    public void setRailCarProductIdentifier(String railCarProductIdentifier) {
        this.railCarProductIdentifier = railCarProductIdentifier;
    }

    /**
     * Gets the record modified code.
     *
     * @return the record modified code
     */
    public String getRecordModifiedCode() {
        return recordModifiedCode;
    }

    /**
     * Sets the record modified code.
     *
     * @param recordModifiedCode
     *            the new record modified code
     */
    public void setRecordModifiedCode(String recordModifiedCode) {
        this.recordModifiedCode = recordModifiedCode;
    }

    /**
     * Gets the VIN number identifier.
     *
     * @return the VIN number identifier
     */
    public String getVINNumberIdentifier() {
        return VINNumberIdentifier;
    }

    /**
     * Sets the VIN number identifier.
     *
     * @param vINNumberIdentifier
     *            the new VIN number identifier
     */
    public void setVINNumberIdentifier(String vINNumberIdentifier) {
        // The parameter name differs from the field only in case, so the assignment needs no
        // "this." prefix.
        VINNumberIdentifier = vINNumberIdentifier;
    }

    /**
     * Gets the attribute info.
     *
     * @return the attribute info
     */
    public AttributeInfoModel getAttributeInfo() {
        // A default instance exists from construction, so this is non-null unless
        // setAttributeInfo(null) was called.
        return attributeInfo;
    }

    /**
     * Sets the attribute info.
     *
     * @param attributeInfo
     *            the new attribute info
     */
    public void setAttributeInfo(AttributeInfoModel attributeInfo) {
        this.attributeInfo = attributeInfo;
    }

}
