/*
 * Holds one formatting rule row that Jackson decodes from upper-case JSON keys, plus a local
 * checked flag. Instances come either from deserialization through the no-argument constructor or
 * from the key/value constructor. Lists of them can be ordered with COMPARE_BY_VALUE.
 */
package com.lorrovik.shipcsx.model.utm.prereleaseformatter;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreReleaseFormattingRulesModel extends AbstractBaseModel {

    @JsonProperty("COMMODITY_TYPE_C")
    private String commodityTypeCode;

    @JsonProperty("CODE_SEQ_I")
    private int codeSequenceId;

    @JsonProperty("VALUE")
    private String value;

    @JsonProperty("CODE_TYPE_I")
    private String codeType;

    @JsonProperty("KEY")
    private String key;

    /**
     * Has no explicit JSON key, unlike the other fields; it starts false and changes through
     * setChecked.
     */
    private boolean checked;

    /**
     * Orders rules by value with String.compareTo, so the order is case-sensitive ("Zinc" sorts
     * before "apple"). A null value on either side throws NullPointerException, for example on a
     * row whose VALUE key was absent.
     */
    public static final Comparator<PreReleaseFormattingRulesModel> COMPARE_BY_VALUE = new Comparator<PreReleaseFormattingRulesModel>() {
        public int compare(PreReleaseFormattingRulesModel lhs, PreReleaseFormattingRulesModel rhs) {
            return lhs.value.compareTo(rhs.value);
        }
    };

    public PreReleaseFormattingRulesModel() {
        super();
    }

    /**
     * Sets only key and value; codeSequenceId stays 0, checked stays false and the other strings
     * stay null.
     */
    public PreReleaseFormattingRulesModel(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getCommodityTypeCode() {
        return commodityTypeCode;
    }

    public void setCommodityTypeCode(String commodityTypeCode) {
        this.commodityTypeCode = commodityTypeCode;
    }

    public int getCodeSequenceId() {
        return codeSequenceId;
    }

    public void setCodeSequenceId(int codeSequenceId) {
        this.codeSequenceId = codeSequenceId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
