/*
 * Holds one damage entry as three string codes read from JSON. DamageDetailList collects these
 * entries, and DamageInfoResponse wraps that list for the whole reply. Unknown JSON keys are
 * skipped instead of failing the read.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DamageDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each annotation binds the JSON key of the same spelling, so renaming a field leaves the wire
     * name unchanged. No field has a default, so its getter returns null when the key is absent.
     */
    @JsonProperty("damageCode")
    private String damageCode;
    
    @JsonProperty("damageItemCode")
    private String damageItemCode;
    
    @JsonProperty("damageSeverityCode")
    private String damageSeverityCode;

    /**
     * @return the damageCode
     */
    public String getDamageCode() {
        return damageCode;
    }

    /**
     * @param damageCode the damageCode to set
     */
    public void setDamageCode(String damageCode) {
        this.damageCode = damageCode;
    }

    /**
     * @return the damageItemCode
     */
    public String getDamageItemCode() {
        return damageItemCode;
    }

    /**
     * @param damageItemCode the damageItemCode to set
     */
    public void setDamageItemCode(String damageItemCode) {
        this.damageItemCode = damageItemCode;
    }


    /**
     * @return the damageSeverityCode
     */
    public String getDamageSeverityCode() {
        return damageSeverityCode;
    }

    /**
     * @param damageSeverityCode the damageSeverityCode to set
     */
    public void setDamageSeverityCode(String damageSeverityCode) {
        this.damageSeverityCode = damageSeverityCode;
    }
}
