package com.lorrovik.shipcsx.model.utm.enums;

/**
 * Where a set's train stands, as UTMUtils.getTrainType reads it from the set detail.
 */
public enum TrainType {

    /**
     * The declared order sets each constant's ordinal, so any stored or compared ordinal changes
     * if the constants are reordered.
     */
    TRAIN_CURRENT,
    TRAIN_LAST_KNOWN,
    TRAIN_FUTURE,
    TRAIN_COMPLETED,
    TRAIN_NOT_AVAILABLE
}
