/*
 * Holds the ReturnInfo block of an update-reject-images response, filled by Jackson through the
 * setter, with unknown keys skipped.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateRejectImagesResponseDetails {

    public ReturnInfo getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(ReturnInfo returnInfo) {
        this.returnInfo = returnInfo;
    }

    private ReturnInfo returnInfo;

}
