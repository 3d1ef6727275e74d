/*
 * Pairs each intermodal equipment length code with a localized label and looks labels up by code;
 * as a LabelValuePair its value is the code and its label is text resolved at initialization.
 */
package com.lorrovik.shipcsx.model.enums;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.LabelValuePair;

/**
 * Intermodal Equipment Lengths
 */
public enum IntermodalEquipmentLength implements LabelValuePair {
    Length_2000("2000", R.string.intermodal_equipment_length_20),
    Length_2800("2800", R.string.intermodal_equipment_length_28),
    Length_4000("4000", R.string.intermodal_equipment_length_40),
    Length_4500("4500", R.string.intermodal_equipment_length_45),
    Length_4800("4800", R.string.intermodal_equipment_length_48),
    Length_5300("5300", R.string.intermodal_equipment_length_53),
    Length_5700("5700", R.string.intermodal_equipment_length_57);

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

    IntermodalEquipmentLength(String length, int labelResId) {
        this.mValue = length;
        // Resolved once while the enum initializes, so the label keeps the locale that was active
        // then.
        this.mLabel = BaseApplication.getAppContext().getString(labelResId);
    }

    /**
     * Method to get the label of the equipment length.
     * @param equipmentLength   Equipment length.
     * @return label of the equipment length.
     */
    public static String getLabelId(String equipmentLength) {
        // A null code returns null without scanning.
        if (equipmentLength != null) {
            // Linear scan with exact, case-sensitive equals: "4500" returns Length_4500's label,
            // while "45" matches nothing and falls through to null.
            for (IntermodalEquipmentLength equipmentLengthEnum : IntermodalEquipmentLength.values()) {
                if (equipmentLength.equals(equipmentLengthEnum.getValue())) {
                    return equipmentLengthEnum.getLabel();
                }
            }
        }

        return null;
    }
}
