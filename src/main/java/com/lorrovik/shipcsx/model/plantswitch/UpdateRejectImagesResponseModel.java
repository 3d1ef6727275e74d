/*
 * Top level of the update-reject-images response. Jackson fills the single details object, and
 * callers reach ReturnInfo through it. A missing key leaves the details null, so each step of that
 * chain needs a null check.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateRejectImagesResponseModel extends AbstractBaseModel {

    private UpdateRejectImagesResponseDetails updateRejectImagesResponseDetails;

    public void setUpdateRejectImagesResponseDetails(UpdateRejectImagesResponseDetails updateRejectImagesResponseDetails){
        this.updateRejectImagesResponseDetails = updateRejectImagesResponseDetails;
    }

    public UpdateRejectImagesResponseDetails getUpdateRejectImagesResponseDetails() {
        return updateRejectImagesResponseDetails;
    }

}
