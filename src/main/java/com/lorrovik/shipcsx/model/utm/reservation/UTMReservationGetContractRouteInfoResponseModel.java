/*
 * Maps a response of four lists, stccList, paymentMethodList, contractList and routeList, with
 * routes modeled by the nested RouteInfo. The constructor starts every list empty, so a response
 * missing any of those keys still iterates cleanly. RouteInfo adds an in-memory checked flag, a
 * route-id comparison and a clone that delegates to UTMReservationUtils.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetContractRouteInfoResponseModel {

    @JsonProperty("stccList")
    private List<UTMReservationSTCCModel> stccList;

    @JsonProperty("paymentMethodList")
    private List<UTMReservationPaymentMethodModel> paymentMethodList;

    @JsonProperty("contractList")
    private List<UTMReservationContractInfoModel> contractList;

    @JsonProperty("routeList")
    private List<RouteInfo> routeList;

    public UTMReservationGetContractRouteInfoResponseModel() {
        super();
        stccList =  new ArrayList<>();
        paymentMethodList = new ArrayList<>();
        contractList =  new ArrayList<>();
        routeList = new ArrayList<>();
    }

    public List<UTMReservationSTCCModel> getStccList() {
        return stccList;
    }

    public void setStccList(List<UTMReservationSTCCModel> stccList) {
        this.stccList = stccList;
    }

    public List<UTMReservationPaymentMethodModel> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(List<UTMReservationPaymentMethodModel> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }



    public List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> routeList) {
        this.routeList = routeList;
    }

    public List<UTMReservationContractInfoModel> getContractList() {
        return contractList;
    }

    public void setContractList(List<UTMReservationContractInfoModel> contractList) {
        this.contractList = contractList;
    }

    /**
     * A route entry bound from JSON by routeId and routeJunctionId. It also holds a local checked
     * flag, compares routes by routeId and copies itself through UTMReservationUtils.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RouteInfo implements Serializable {

        /**
         * The getIsChecked/setIsChecked pair maps to this same ignored property, so the flag is
         * kept out of JSON in both directions and starts false on every deserialized route.
         */
        @JsonIgnore
        private boolean isChecked;
        /**
         * Fixed version id for Java serialization of RouteInfo; changing it makes previously
         * serialized instances unreadable by this class.
         */
        private static final long serialVersionUID = -6167339218480578484L;
        @JsonProperty("routeId")
        private String routeId;
        @JsonProperty("routeJunctionId")
        private String routeJunctionId;


        public String getRouteJunctionId() {
            return routeJunctionId;
        }

        public void setRouteJunctionId(String routeJunctionId) {
            this.routeJunctionId = routeJunctionId;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public boolean getIsChecked(){
            return isChecked;
        }

        public void setIsChecked(boolean isChecked){
             this.isChecked  = isChecked;
        }

        /**
         * Compares only routeId, ignoring case, so "R7" and "r7" match even if routeJunctionId or
         * the checked flag differ. getRouteId() is called on the argument first, so a null
         * argument or a null routeId on it throws NullPointerException, while a null routeId on
         * this side just yields false.
         */
        public boolean isObjectSame(UTMReservationGetContractRouteInfoResponseModel.RouteInfo routeInfo) {

            if(routeInfo.getRouteId().equalsIgnoreCase(this.getRouteId())){

                return true;
            }else{
                return false;
            }
        }

        /**
         * Overrides Object.clone without calling super.clone, so no Cloneable is needed and
         * CloneNotSupportedException cannot arise. The copy comes from
         * UTMReservationUtils.getClonedObjectUsingDeepCopy and is cast back to RouteInfo.
         */
        @Override
        public RouteInfo clone()
        {

            return (UTMReservationGetContractRouteInfoResponseModel.RouteInfo)UTMReservationUtils.
                    getClonedObjectUsingDeepCopy (this);
        }
    }
}
