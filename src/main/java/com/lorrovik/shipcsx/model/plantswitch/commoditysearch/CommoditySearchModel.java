/*
 * Holds one commodity entry, a code and a description read from the STCC_I and STCC_X keys. It
 * gives two ways to relate entries: isDataSame matches on the code alone, while compareTo orders
 * by description, ignoring case, with null descriptions placed last.
 */
package com.lorrovik.shipcsx.model.plantswitch.commoditysearch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommoditySearchModel extends AbstractBaseModel implements Comparable<CommoditySearchModel> {

    @JsonProperty("STCC_X")
    private String stccDescription;

    public String getStccDescription() {
        return stccDescription;
    }

    public void setStccDescription(String stccDescription) {
        this.stccDescription = stccDescription;
    }

    public String getStccCode() {
        return stccCode;
    }

    public void setStccCode(String stccCode) {
        this.stccCode = stccCode;
    }

    @JsonProperty("STCC_I")
    private String stccCode;

    /**
     * returns true if both commodity search objects have the same STCC code.
     *
     * @param otherCommodityCode the commodity search model to compare against
     * @return true if the STCC codes match
     */
    public boolean isDataSame(final CommoditySearchModel otherCommodityCode) {

        // Two null codes count as the same, and a null code against a non-null one gives false.
        // Otherwise String.equals decides. Passing a null argument throws NullPointerException.
        return (stccCode != null || otherCommodityCode.getStccCode() == null) && (stccCode == null || stccCode.
                equals(otherCommodityCode.getStccCode()));
    }

    /**
     * Null descriptions sort after non-null ones, and two nulls compare equal. A null argument
     * returns -1, placing this object first. Example: "coal" against "Grain" compares 'c' with 'g'
     * and gives a negative value, so coal sorts first regardless of case.
     */
    @Override
    public int compareTo(CommoditySearchModel commodityCode) {
        if (commodityCode != null) {
            if (stccDescription == null && commodityCode.getStccDescription() == null) {
                return 0;
            } else if (stccDescription == null && commodityCode.getStccDescription() != null) {
                return 1;
            } else if (stccDescription != null && commodityCode.getStccDescription() == null) {
                return -1;
            } else {
                return stccDescription.compareToIgnoreCase(commodityCode.getStccDescription());
            }
        }

        return -1;
    }
}
