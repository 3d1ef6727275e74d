/*
 * Maps package type codes to localized labels for LabelValuePair consumers and provides a static
 * lookup from a code to its label. Each constructor call resolves its label from string resources
 * during enum initialization, so BaseApplication's context must exist before PackageType is first
 * touched.
 */
package com.lorrovik.shipcsx.model.enums;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.LabelValuePair;

/**
 * Enum containing all the package types
 */
public enum PackageType implements LabelValuePair {
    BAG("BG", R.string.package_type_bag),
    BALE("BA", R.string.package_type_bale),
    BARREL("BR", R.string.package_type_barrel),
    BARREL_IMPERIAL("B4", R.string.package_type_barrel_imperial),
    BASKET("BS", R.string.package_type_basket),
    BOTTLE("BO", R.string.package_type_bottle),
    BOX("BX", R.string.package_type_box),
    BUNDLE("BD", R.string.package_type_bundle),
    CAN("CN", R.string.package_type_can),
    CARLOAD("C4", R.string.package_type_carload),
    CARTON("CT", R.string.package_type_carton),
    CASE("CA", R.string.package_type_case),
    CONTAINER("CH", R.string.package_type_container),
    CRATE("CP", R.string.package_type_crate),
    CYLINDER("CL", R.string.package_type_cylinder),
    DRUM("DR", R.string.package_type_drum),
    JAR("JR", R.string.package_type_jar),
    JUG("JU", R.string.package_type_jug),
    KEG("KE", R.string.package_type_keg),
    PAIL("PA", R.string.package_type_pail),
    PACKAGE("PK", R.string.package_type_package),
    PALLET("PL", R.string.package_type_pallet),
    PIECE("PC", R.string.package_type_piece),
    SACK("SJ", R.string.package_type_sack),
    TANK("TK", R.string.package_type_tank),
    TRAY("TY", R.string.package_type_tray),
    TUBE("TB", R.string.package_type_tube),
    UNIT("UN", R.string.package_type_unit),
    VAIL("VI", R.string.package_type_vail);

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

    PackageType(String packageType, int labelResId) {
        // Label text is cached here, not the resource id.
        this.mLabel = BaseApplication.getAppContext().getString(labelResId);
        this.mValue = packageType;
    }

    /**
     * Method to get the label from the package type.
     * @param packageType   Package Type.
     * @return  Label of the package type.
     */
    public static String getLabel(String packageType) {
        // The static getLabel(String) overloads the instance getLabel(); a call with an argument
        // selects this lookup, and null input returns null.
        if (packageType != null) {
            // Each code in the list is distinct, so at most one constant can match: "PL" yields
            // PALLET's label and "CH" CONTAINER's, while unlisted or lowercase codes fall through.
            for (PackageType packageTypeEnum : PackageType.values()) {
                if (packageType.equals(packageTypeEnum.getValue())) {
                    return packageTypeEnum.getLabel();
                }
            }
        }

        // Callers must handle null, which covers both a null argument and an unknown code.
        return null;
    }
}
