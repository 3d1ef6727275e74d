/*
 * Wraps a SetFavouriteTerminalRequestDetail in one property, and creates an empty detail up front
 * so callers can fill it in through the getter.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

public class SetFavouriteTerminalRequestModel {

    private SetFavouriteTerminalRequestDetail setFavouriteTerminalsRequest = new SetFavouriteTerminalRequestDetail();


    public SetFavouriteTerminalRequestDetail getSetFavoriteTerminalRequest() {
        return setFavouriteTerminalsRequest;
    }

    public void setSetFavoriteTerminalRequest(SetFavouriteTerminalRequestDetail setFavouriteTerminalsRequest) {
        this.setFavouriteTerminalsRequest = setFavouriteTerminalsRequest;
    }

}
