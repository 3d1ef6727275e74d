package com.lorrovik.shipcsx.model.enums;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Enum containing the types of reject images type.
 */
@JsonIgnoreProperties
public enum RejectImageType {
    /**
     * Four reject image kinds, pairing diagram or picture with the RD or RM suffix.
     */
    Diagram_RD,
    Picture_RD,
    Diagram_RM,
    Picture_RM
}
