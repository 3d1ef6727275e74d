/*
 * Wraps an UpdateDriverOptionsRequestDetail in one property, and creates an empty detail up front
 * so callers can fill it through the getter.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

public class UpdateDriverOptionsRequestModel {

    private UpdateDriverOptionsRequestDetail updateDriverOptionsRequest = new UpdateDriverOptionsRequestDetail();

    public UpdateDriverOptionsRequestDetail getUpdateDriverOptionsRequest() {
        return updateDriverOptionsRequest;
    }

    public void setUpdateDriverOptionsRequest(UpdateDriverOptionsRequestDetail updateDriverOptionsRequest) {
        this.updateDriverOptionsRequest = updateDriverOptionsRequest;
    }

}
