/*
 * Maps one load-date row (profile id, facility name and load date), all kept as strings bound to
 * uppercase JSON keys. Unknown keys are skipped.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)

public class UTMReservationLoadDateModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps Java-serialized copies readable after edits that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 1496293232206606987L;

    @JsonProperty("LDOR_PROFILE_I")
    private String LDOR_PROFILE_I;

    @JsonProperty("FACILITY_N")
    private String FACILITY_N;

    /**
     * Stored exactly as sent, with no date parsing or format check here.
     */
    @JsonProperty("LOAD_DATE")
    private String LOAD_DATE;

    public String getLDOR_PROFILE_I() {
        return LDOR_PROFILE_I;
    }

    public void setLDOR_PROFILE_I(String LDOR_PROFILE_I) {
        this.LDOR_PROFILE_I = LDOR_PROFILE_I;
    }

    public String getFACILITY_N() {
        return FACILITY_N;
    }

    public void setFACILITY_N(String FACILITY_N) {
        this.FACILITY_N = FACILITY_N;
    }

    public String getLOAD_DATE() {
        return LOAD_DATE;
    }

    public void setLOAD_DATE(String LOAD_DATE) {
        this.LOAD_DATE = LOAD_DATE;
    }
}
