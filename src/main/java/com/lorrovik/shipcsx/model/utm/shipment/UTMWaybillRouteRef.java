/*
 * Holds the route of one waybill: the origin and delivery switch roads as plain text, and a full
 * route string that getFullRoute splits on dashes into a list of segments.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMWaybillRouteRef extends AbstractBaseModel {


    @JsonProperty("DEST_SWITHC_ROAD")
    private String deliverySwitchRailroad;

    @JsonProperty("FULL_ROUTE")
    private String fullRoute;

    @JsonProperty("ORIGIN_SWITCH_ROAD")
    private String originSwitchRailroad;


    public String getDeliverySwitchRailroad() {
        return deliverySwitchRailroad;
    }

    public void setDeliverySwitchRailroad(String deliverySwitchRailroad) {
        this.deliverySwitchRailroad = deliverySwitchRailroad;
    }

    // Route segments are separated by "-"
    public List<String> getFullRoute() {
        // A route such as A-B-C gives [A, B, C]. A doubled dash leaves an empty segment, and
        // String.split drops trailing empty segments. A non-empty route comes back as a fixed-size
        // list from Arrays.asList, so adding to it throws, while an empty or null route gives a
        // new modifiable ArrayList.
        return !CommonUtils.isAllNullOrEmpty(fullRoute)? Arrays.asList(fullRoute.split("-")): new ArrayList<>() ;
    }

    public void setFullRoute(String fullRoute) {
        this.fullRoute = fullRoute;
    }

    public String getOriginSwitchRailroad() {
        return originSwitchRailroad;
    }

    public void setOriginSwitchRailroad(String originSwitchRailroad) {
        this.originSwitchRailroad = originSwitchRailroad;
    }
}
