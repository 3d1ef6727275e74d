/*
 * Holds a piece of equipment's identifier and its car position as two strings read from JSON,
 * skipping unknown keys. Both stay null when their keys are missing.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("equipmentIdentifier")
    private String equipmentIdentifier;

    /**
     * Kept as a String rather than a number, so the value passes through as received, with any
     * leading zeros or letters intact.
     */
    @JsonProperty("carPositionNumber")
    private String carPositionNumber;

    /**
     * @return the equipmentIdentifier
     */
    public String getEquipmentIdentifier() {
        return equipmentIdentifier;
    }

    /**
     * @param equipmentIdentifier the equipmentIdentifier to set
     */
    public void setEquipmentIdentifier(String equipmentIdentifier) {
        this.equipmentIdentifier = equipmentIdentifier;
    }

    /**
     * @return the carPositionNumber
     */
    public String getCarPositionNumber() {
        return carPositionNumber;
    }

    /**
     * @param carPositionNumber the carPositionNumber to set
     */
    public void setCarPositionNumber(String carPositionNumber) {
        this.carPositionNumber = carPositionNumber;
    }
}
