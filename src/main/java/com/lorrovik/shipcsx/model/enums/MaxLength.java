/*
 * Holds input field length limits, each read from an integer resource while the enum initializes
 * and returned by getValue.
 */
package com.lorrovik.shipcsx.model.enums;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;

/**
 * Enum for all the max length constraints in the application.
 */
public enum MaxLength {
    EQUIPMENT_INITIAL(R.integer.equipment_initial_max_length),
    EQUIPMENT_NUMBER(R.integer.equipment_number_max_length),
    NOTIFY_ON_ARRIVAL_FAX_ID(R.integer.max_length_notify_on_arrival_fax_id),
    CITY_NAME(R.integer.max_length_city_name),
    STATE_CODE(R.integer.max_length_state_code),
    STCC_CODE(R.integer.max_length_stcc_code);

    private int mMaxLength;

    MaxLength(int maxLengthValue) {
        // getInteger throws Resources.NotFoundException for a missing id, which would fail
        // initialization of every constant.
        this.mMaxLength = BaseApplication.getAppContext().getResources().getInteger(maxLengthValue);
    }

    public int getValue() {
        return mMaxLength;
    }
}
