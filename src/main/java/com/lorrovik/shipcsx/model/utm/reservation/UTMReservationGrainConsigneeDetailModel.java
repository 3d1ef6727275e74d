/*
 * Maps one row of a grain-consignee JSON result to ten string fields, each bound by @JsonProperty
 * to its uppercase key, while unknown keys are skipped. There is no logic beyond getters and
 * setters. Every value, codes and flags included, stays an unparsed string.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGrainConsigneeDetailModel {

    /**
     * Each annotation names the exact uppercase key that fills its field. Because unknown keys are
     * ignored, a key spelled differently in the payload leaves the field null rather than raising
     * an error.
     */
    @JsonProperty("COMMODITY_TYPE_C")
    private String COMMODITY_TYPE_C;

    @JsonProperty("CUSTOMER_FULL_N")
    private String CUSTOMER_FULL_N;

    @JsonProperty("CUST_FULL_CITY_N")
    private String CUST_FULL_CITY_N;

    @JsonProperty("CUST_STATE_N")
    private String CUST_STATE_N;

    @JsonProperty("SET_PREFIX_C")
    private String SET_PREFIX_C;

    @JsonProperty("COAL_PROFILE_I")
    private String COAL_PROFILE_I;

    /**
     * CUST_N and CUSTOMER_FULL_N are separate keys. Each fills only its own field, and neither
     * falls back to the other.
     */
    @JsonProperty("CUST_N")
    private String CUST_N;

    @JsonProperty("ACTIVE_S")
    private String ACTIVE_S;

    @JsonProperty("CMPY_ASSOC_ROLE_I")
    private String CMPY_ASSOC_ROLE_I;

    /**
     * Declared last, while its accessors come first. Field and accessor order has no effect on
     * which key fills it.
     */
    @JsonProperty("CUST_CITY_333_N")
    private String CUST_CITY_333_N;

    public String getCUST_CITY_333_N() {
        return CUST_CITY_333_N;
    }

    public void setCUST_CITY_333_N(String CUST_CITY_333_N) {
        this.CUST_CITY_333_N = CUST_CITY_333_N;
    }

    public String getCOMMODITY_TYPE_C() {
        return COMMODITY_TYPE_C;
    }

    public void setCOMMODITY_TYPE_C(String COMMODITY_TYPE_C) {
        this.COMMODITY_TYPE_C = COMMODITY_TYPE_C;
    }

    public String getCUSTOMER_FULL_N() {
        return CUSTOMER_FULL_N;
    }

    public void setCUSTOMER_FULL_N(String CUSTOMER_FULL_N) {
        this.CUSTOMER_FULL_N = CUSTOMER_FULL_N;
    }

    public String getCUST_FULL_CITY_N() {
        return CUST_FULL_CITY_N;
    }

    public void setCUST_FULL_CITY_N(String CUST_FULL_CITY_N) {
        this.CUST_FULL_CITY_N = CUST_FULL_CITY_N;
    }

    public String getCUST_STATE_N() {
        return CUST_STATE_N;
    }

    public void setCUST_STATE_N(String CUST_STATE_N) {
        this.CUST_STATE_N = CUST_STATE_N;
    }

    public String getSET_PREFIX_C() {
        return SET_PREFIX_C;
    }

    public void setSET_PREFIX_C(String SET_PREFIX_C) {
        this.SET_PREFIX_C = SET_PREFIX_C;
    }

    public String getCOAL_PROFILE_I() {
        return COAL_PROFILE_I;
    }

    public void setCOAL_PROFILE_I(String COAL_PROFILE_I) {
        this.COAL_PROFILE_I = COAL_PROFILE_I;
    }

    public String getCUST_N() {
        return CUST_N;
    }

    public void setCUST_N(String CUST_N) {
        this.CUST_N = CUST_N;
    }

    public String getACTIVE_S() {
        return ACTIVE_S;
    }

    public void setACTIVE_S(String ACTIVE_S) {
        this.ACTIVE_S = ACTIVE_S;
    }

    public String getCMPY_ASSOC_ROLE_I() {
        return CMPY_ASSOC_ROLE_I;
    }

    public void setCMPY_ASSOC_ROLE_I(String CMPY_ASSOC_ROLE_I) {
        this.CMPY_ASSOC_ROLE_I = CMPY_ASSOC_ROLE_I;
    }
}
