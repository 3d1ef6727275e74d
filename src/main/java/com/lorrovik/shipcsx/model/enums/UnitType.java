/*
 * Maps unit-of-measure codes to localized labels and offers a static lookup from a code to its
 * label. Labels come from string resources during enum initialization, so BaseApplication's
 * context must already exist.
 */
package com.lorrovik.shipcsx.model.enums;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.LabelValuePair;

/**
 * Enum for unit types.
 */
public enum UnitType implements LabelValuePair {
    /**
     * Each constant takes its code first and its string resource id second.
     */
    CUBIC_CENTIMETERS("CC", R.string.unit_type_cubic_centimeters),
    CUBIC_INCHES("CI", R.string.unit_type_cubic_inches),
    CUBIC_FEET("CF", R.string.unit_type_cubic_feet),
    CUBIC_METERS("CR", R.string.unit_type_cubic_meters),
    DOZEN("DZ", R.string.unit_type_dozen),
    FLUID_OUNCE("FO", R.string.unit_type_fluid_ounce),
    GALLON("GA", R.string.unit_type_gallon),
    GRAM("GR", R.string.unit_type_gram),
    KILOGRAM("KG", R.string.unit_type_kilogram),
    LITER("LT", R.string.unit_type_liter),
    METRIC_TON("MP", R.string.unit_type_metric_ton),
    MICROGRAM("MC", R.string.unit_type_microgram),
    MILLIGRAM("ME", R.string.unit_type_milligram),
    MILLILITER("ML", R.string.unit_type_milliliter),
    NET_TON("TN", R.string.unit_type_net_ton),
    ONE_HALF_PINT("PV", R.string.unit_type_one_half_pint),
    OUNCE("OZ", R.string.unit_type_ounce),
    PINT("PT", R.string.unit_type_pint),
    POUND("LB", R.string.unit_type_pound),
    QUART("QT", R.string.unit_type_quart);

    private String mLabel;
    private String mValue;

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    UnitType(String unitCode, int stringResId) {
        // Caches resolved text, so a locale change after initialization leaves labels unchanged.
        this.mLabel = BaseApplication.getAppContext().getString(stringResId);
        this.mValue = unitCode;
    }

    /**
     * Method to get the label from the value.
     * @param unitValue Unit value.
     * @return  Label of the enum matching the unit value.
     */
    public static String getLabelIdOfValue(String unitValue) {
        // Null returns null immediately; an unmatched code also ends at null, so callers cannot
        // tell the two apart.
        if (unitValue != null) {
            // Scans in declaration order with case-sensitive equals; codes are distinct, so "LB"
            // returns POUND's label, while "lb" or "XX" returns null.
            for (UnitType unitType : UnitType.values()) {
                if (unitValue.equals(unitType.getValue())) {
                    return unitType.getLabel();
                }
            }
        }

        return null;
    }
}
