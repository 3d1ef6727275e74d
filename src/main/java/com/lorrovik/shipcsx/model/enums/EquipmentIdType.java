package com.lorrovik.shipcsx.model.enums;

/**
 * Enum for the type of equipment ID's.
 */
public enum EquipmentIdType {
    /**
     * Marks which half of an equipment ID a value or field refers to.
     */
    INITIAL,
    NUMBER
}
