/*
 * Models one damaged line item in an exception draft, made of a sequence number, a quantity, a
 * description and a disposition code, each bound to a JSON property of the same name, with unknown
 * properties ignored.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveExceptionLineItemDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @JsonProperty("sequenceNumberIdentifier")
    private int sequenceNumberIdentifier;
    /**
     * Held as text, so a quantity such as "3" is neither checked nor parsed here, and an absent
     * value stays null.
     */
    @JsonProperty("damageQuantity")
    private String damageQuantity;
    @JsonProperty("descriptionText")
    private String descriptionText;
    @JsonProperty("dispositionCode")
    private String dispositionCode;
    
    public int getSequenceNumberIdentifier() {
        return sequenceNumberIdentifier;
    }
    public void setSequenceNumberIdentifier(int sequenceNumberIdentifier) {
        this.sequenceNumberIdentifier = sequenceNumberIdentifier;     
    }
    public String getDamageQuantity() {
        return damageQuantity;
    }
    public void setDamageQuantity(String damageQuantity) {
        this.damageQuantity = damageQuantity;
    }
    public String getDescriptionText() {
        return descriptionText;
    }
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }
    public String getDispositionCode() {
        return dispositionCode;
    }
    public void setDispositionCode(String dispositionCode) {
        this.dispositionCode = dispositionCode;
    }

    
}
