package com.lorrovik.shipcsx.model.enums;

/**
 * Enum for field category that is required on the input screens.
 */
public enum FieldCategory {
    /**
     * Tells an input screen how strongly to demand a field.
     */
    REQUIRED,
    OPTIONAL,
    NOT_REQUIRED
}
