package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A party of the waybill a claim is about (shipper "SH", consignee "CN"...). Every string field
 * starts as "" so a new object never returns null from its getters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartyDetailModel implements Serializable {

    /**
     * Fixed so serialized copies of this object stay readable between builds; change it only when
     * the fields change in an incompatible way.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The "" defaults hold only until a setter runs: setters store null as given, and a JSON null
     * reaches them too.
     */
    private String recordModifiedCode = "";
    private String partyTypeCode = "";
    private String partyName = "";
    /**
     * Starts as an empty object so nested reads need no null check, unless setAttributeInfo(null)
     * is called.
     */
    private AttributeInfoModel attributeInfo = new AttributeInfoModel();

    public String getRecordModifiedCode() {
        return recordModifiedCode;
    }

    public void setRecordModifiedCode(String recordModifiedCode) {
        this.recordModifiedCode = recordModifiedCode;
    }

    public String getPartyTypeCode() {
        return partyTypeCode;
    }

    public void setPartyTypeCode(String partyTypeCode) {
        this.partyTypeCode = partyTypeCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public AttributeInfoModel getAttributeInfo() {
        return attributeInfo;
    }

    public void setAttributeInfo(AttributeInfoModel attributeInfo) {
        this.attributeInfo = attributeInfo;
    }
}
