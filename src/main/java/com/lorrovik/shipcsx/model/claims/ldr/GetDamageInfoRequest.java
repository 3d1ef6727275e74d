package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request for damage information; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDamageInfoRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("racfid")
    private String racfid;

    /**
     * Sent as given; no format or length check is done here, and null is allowed.
     */
    @JsonProperty("vin")
    private String vin;

    /**
     * @return the racfid
     */
    public String getRacfid() {
        return racfid;
    }

    /**
     * @param racfid the racfid to set
     */
    public void setRacfid(String racfid) {
        this.racfid = racfid;
    }

    /**
     * @return the vin
     */
    public String getVin() {
        return vin;
    }

    /**
     * @param vin the vin to set
     */
    public void setVin(String vin) {
        this.vin = vin;
    }
}
