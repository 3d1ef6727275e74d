/*
 * Wraps one SetFavouriteTruckingCompanyRequestDetail, and creates it up front so the getter
 * returns non-null until a setter replaces it.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

public class SetFavouriteTruckingCompanyRequestModel {

    /**
     * Has no access modifier, so other classes in this package can read or replace it directly as
     * well as through the accessors.
     */
    SetFavouriteTruckingCompanyRequestDetail setFavouriteTruckingCompanyRequest = new SetFavouriteTruckingCompanyRequestDetail();

    public SetFavouriteTruckingCompanyRequestDetail getSetFavouriteTruckingCompanyRequest() {
        return setFavouriteTruckingCompanyRequest;
    }

    public void setSetFavouriteTruckingCompanyRequest(
            SetFavouriteTruckingCompanyRequestDetail setFavouriteTruckingCompanyRequest) {
        this.setFavouriteTruckingCompanyRequest = setFavouriteTruckingCompanyRequest;
    }
}
