/*
 * Wraps the driver options request detail in one named property, and starts with an empty detail
 * so the getter returns non-null unless a setter replaces it.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

public class GetDriverOptionsRequestModel {

    private GetDriverOptionsDetailModel getDriverOptionsRequest = new GetDriverOptionsDetailModel();

    public GetDriverOptionsDetailModel getGetDriverOptionsRequest() {
        return getDriverOptionsRequest;
    }

    public void setGetDriverOptionsRequest(GetDriverOptionsDetailModel getDriverOptionsRequest) {
        this.getDriverOptionsRequest = getDriverOptionsRequest;
    }

}
