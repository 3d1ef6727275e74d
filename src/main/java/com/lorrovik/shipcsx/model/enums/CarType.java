/*
 * Maps each freight car type to the leading part of a train image name, fixed at construction and
 * returned unchanged by getCarImageNameInitial.
 */
package com.lorrovik.shipcsx.model.enums;

/**
 * Enum containing all the car types for the train image.
 */
public enum CarType {
    BOXCAR("boxcar"),
    GONDOLA_FLAT_BOTTOM("gondola_flat_bottom"),
    HYBRID_COAL_TUB("hybrid_coal_tub"),
    GONDOLA_COIL_STEEL("coil_steel"),
    HOPPER("open_top_triple_hopper"),
    COVERED_HOPPER("covered_hopper_without_side_stakes"),
    AUTO_RACK("autorack"),
    FLAT("flat"),
    BULKHEAD_FLAT("bulkhead_flat"),
    INTERMODAL_SPINE_CAR("spine_car"),
    INTERMODAL_WELL_CAR("well_car"),
    TANK_CAR("tank_car"),
    INTERMODAL_CONTAINER("container"),
    /**
     * Uses the same string as INTERMODAL_CONTAINER, so both constants yield an identical image
     * name initial.
     */
    INTERMODAL_TRAILER("container");

    private String mCarImageNameInitial;

    CarType(String carImageNameInitial) {
        this.mCarImageNameInitial = carImageNameInitial;
    }

    public String getCarImageNameInitial() {
        return mCarImageNameInitial;
    }
}
