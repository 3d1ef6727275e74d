/*
 * Holds the origin-gateway list read from JSON under the key originGatewayList. Unknown keys in
 * the payload are skipped rather than failing the read.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetOriginGatewayResponseModel {

    /**
     * Starts as an empty list, so a payload without this key yields an empty list rather than
     * null.
     */
    @JsonProperty("originGatewayList")
    private List<UTMReservationOriginGatewayModel> originGatewayList=new ArrayList<UTMReservationOriginGatewayModel>();

    public List<UTMReservationOriginGatewayModel> getOriginGatewayList() {
        return originGatewayList;
    }

    public void setOriginGatewayList(List<UTMReservationOriginGatewayModel> originGatewayList) {
        this.originGatewayList = originGatewayList;
    }
}
