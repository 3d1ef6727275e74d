package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The Class RailCarProductDetailModel.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RailCarProductDetailModel implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The rail car identifier. */
    private String railCarIdentifier = "";

    /** The rail car product identifier. */
    private String railCarProductIdentifier = "";

    /** The record modified code. */
    private String recordModifiedCode = "";

    /** The product quantity. */
    private int productQuantity;

    /** The product unit of measurement. */
    private String productUnitOfMeasurement = "";

    /** The product description text. */
    private String productDescriptionText = "";

    /** The product disposition. */
    private String productDisposition = "";

    /** The attribute info. */
    private AttributeInfoModel attributeInfo = new AttributeInfoModel();

    /**
     * Gets the rail car identifier.
     *
     * @return the rail car identifier
     */
    public String getRailCarIdentifier() {
        // Fields default to empty strings, so getters return "" rather than null until a setter
        // stores null.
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
     * Gets the product quantity.
     *
     * @return the product quantity
     */
    public int getProductQuantity() {
        return productQuantity;
    }

    /**
     * Sets the product quantity.
     *
     * @param productQuantity
     *            the new product quantity
     */
    public void setProductQuantity(int productQuantity) {
        // The quantity defaults to 0 when it is never set or when JSON omits it. It cannot mark a
        // value as absent, because it is an int, not a nullable Integer.
        this.productQuantity = productQuantity;
    }

    /**
     * Gets the product unit of measurement.
     *
     * @return the product unit of measurement
     */
    public String getProductUnitOfMeasurement() {
        return productUnitOfMeasurement;
    }

    /**
     * Sets the product unit of measurement.
     *
     * @param productUnitOfMeasurement
     *            the new product unit of measurement
     */
    public void setProductUnitOfMeasurement(String productUnitOfMeasurement) {
        this.productUnitOfMeasurement = productUnitOfMeasurement;
    }

    /**
     * Gets the product description text.
     *
     * @return the product description text
     */
    public String getProductDescriptionText() {
        return productDescriptionText;
    }

    /**
     * Sets the product description text.
     *
     * @param productDescriptionText
     *            the new product description text
     */
    public void setProductDescriptionText(String productDescriptionText) {
        this.productDescriptionText = productDescriptionText;
    }

    /**
     * Gets the product disposition.
     *
     * @return the product disposition
     */
    public String getProductDisposition() {
        return productDisposition;
    }

    /**
     * Sets the product disposition.
     *
     * @param productDisposition
     *            the new product disposition
     */
    public void setProductDisposition(String productDisposition) {
        this.productDisposition = productDisposition;
    }

    /**
     * Gets the attribute info.
     *
     * @return the attribute info
     */
    public AttributeInfoModel getAttributeInfo() {
        // Returns the held instance itself, not a copy, so changes made through it show up here.
        return attributeInfo;
    }

    /**
     * Sets the attribute info.
     *
     * @param attributeInfo
     *            the new attribute info
     */
    public void setAttributeInfo(AttributeInfoModel attributeInfo) {
        // Replaces the default instance created at construction. Passing null here makes
        // getAttributeInfo return null.
        this.attributeInfo = attributeInfo;
    }
}
