/*
 * Pairs each intermodal equipment type code with a localized label for LabelValuePair consumers,
 * and offers a static reverse lookup from code to label text. Labels are read from string
 * resources once while the enum initializes, which needs BaseApplication's context to be ready.
 */
package com.lorrovik.shipcsx.model.enums;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.LabelValuePair;

/**
 * Intermodal Equipment Types
 */
public enum IntermodalEquipmentType implements LabelValuePair {
    CONTAINER_RESTING_ON_A_CHASSIS("CC", R.string.intermodal_equipment_type_container_resting_on_a_chassis),
    CHASSIS("CH", R.string.intermodal_equipment_type_chassis),
    CONTAINER_OPEN_SIDED("CM", R.string.intermodal_equipment_type_container_open_sided),
    CONTAINER("CN", R.string.intermodal_equipment_type_container),
    CONTAINER_TANK("CX", R.string.intermodal_equipment_type_container_tank),
    REFRIGERATED_CONTAINER("CZ", R.string.intermodal_equipment_type_refrigerated_container),
    HALF_HEIGHT_FLAT_RACK("LS", R.string.intermodal_equipment_type_half_height_flat_rack),
    OPEN_TOP_FLATBED_TRAILER("OT", R.string.intermodal_equipment_type_open_top_flatbed_trailer),
    CONTAINER_PLATFORM("PL", R.string.intermodal_equipment_type_container_platform),
    PROTECTED_TRAILER("PT", R.string.intermodal_equipment_type_protected_trailer),
    CTRL_TEMPERATURE_TRAILER("RT", R.string.intermodal_equipment_type_ctrl_temperature_trailer),
    TRAILER("TL", R.string.intermodal_equipment_type_trailer),
    TANK_CAR("TN", R.string.intermodal_equipment_type_tank_car);

    private String mValue;
    private String mLabel;

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    IntermodalEquipmentType(String equipmentType, int labelId) {
        this.mValue = equipmentType;
        // Stores resolved text rather than the resource id, so later locale changes are not
        // reflected.
        this.mLabel = BaseApplication.getAppContext().getString(labelId);
    }


    /**
     * Method to get the label of the equipment type.
     * @param equipmentType   Equipment type.
     * @return label of the equipment type.
     */
    public static String getLabelId(String equipmentType) {
        // Null input skips the scan and yields null; getLabelId returns the label text itself.
        if (equipmentType != null) {
            // Each code appears once, so at most one constant matches; comparison is exact, so
            // "CN" gives CONTAINER's label but "cn" or an unknown code gives null.
            for (IntermodalEquipmentType equipmentLengthEnum : IntermodalEquipmentType.values()) {
                if (equipmentType.equals(equipmentLengthEnum.getValue())) {
                    return equipmentLengthEnum.getLabel();
                }
            }
        }

        return null;
    }
}
