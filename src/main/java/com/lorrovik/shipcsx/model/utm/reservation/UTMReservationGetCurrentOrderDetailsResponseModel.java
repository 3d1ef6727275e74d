/*
 * Holds the current ordering position bound from JSON: running totals and limits for orders, cars
 * and tons, a twelve-month average block, the last order placed, and three keyed calendar or
 * capacity lists. Each keyed list is a ListItem of CarOrderKeyValues entries, each pairing a
 * string key with a CarOrder of count strings plus a map of new reservation requests. Every
 * numeric-looking value is kept as a String, so callers parse it themselves and a missing key
 * leaves null. Constructors pre-build nested objects down to each CarOrder's request map, so a
 * fresh or partly filled instance can be walked without null checks until JSON replaces a part.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetCurrentOrderDetailsResponseModel extends AbstractBaseModel {

    /**
     * Both totals arrive as strings, for example "14". Nothing here converts or checks them, so a
     * blank or non-numeric value passes straight through to callers.
     */
    @JsonProperty("totalLoadOriginOrders")
    private String totalLoadOriginOrders;

    @JsonProperty("totalDestOrders")
    private String totalDestOrders;

    public String getTotalLoadOriginOrders() {
        return totalLoadOriginOrders;
    }

    public void setTotalLoadOriginOrders(String totalLoadOriginOrders) {
        this.totalLoadOriginOrders = totalLoadOriginOrders;
    }

    public String getTotalDestOrders() {
        return totalDestOrders;
    }

    public void setTotalDestOrders(String totalDestOrders) {
        this.totalDestOrders = totalDestOrders;
    }

    public String getMaxNumberTons() {
        return maxNumberTons;
    }

    public void setMaxNumberTons(String maxNumberTons) {
        this.maxNumberTons = maxNumberTons;
    }

    public String getMaxNumberOrdersPerDay() {
        return maxNumberOrdersPerDay;
    }

    public void setMaxNumberOrdersPerDay(String maxNumberOrdersPerDay) {
        this.maxNumberOrdersPerDay = maxNumberOrdersPerDay;
    }

    public String getMaxNumberCars() {
        return maxNumberCars;
    }

    public void setMaxNumberCars(String maxNumberCars) {
        this.maxNumberCars = maxNumberCars;
    }

    /**
     * These fields sit after their accessors, but Jackson binds them by the annotation names, so
     * their position in the class has no effect.
     */
    @JsonProperty("maxNumberTons")
    private String maxNumberTons;


    @JsonProperty("maxNumberOrdersPerDay")
    private String maxNumberOrdersPerDay;

    @JsonProperty("maxNumberCars")
    private String maxNumberCars;

    @JsonProperty("totalDestTons")
    private String totalDestTons;

    @JsonProperty("unitTrainCarCount")
    private String unitTrainCarCount;

    @JsonProperty("totalMineNum")
    private String totalMineNum;

    /**
     * Held as a string, not a boolean. Whatever flag text the server sends is kept as is, and any
     * true/false test belongs to the caller.
     */
    @JsonProperty("enforceCustomerLimits")
    private String enforceCustomerLimits;

    @JsonProperty("totalLoadOriginTons")
    private String totalLoadOriginTons;

    /**
     * When one of these nested keys is present in the JSON, Jackson builds a new object and passes
     * it to the setter. The instance the constructor created is discarded, not merged.
     */
    @JsonProperty("activated12MonthAvgInfo")
    private MonthAvgInfo activated12MonthAvgInfo;

    @JsonProperty("lastOrderInfo")
    private LastOrderInfo lastOrderInfo;

    @JsonProperty("destCalendarInfo")
    private ListItem destCalendarInfo;

    @JsonProperty("loadOriginCalendarInfo")
    private ListItem loadOriginCalendarInfo;

    /**
     * The JSON key is spelled loadoriginCapacityInfo with a lowercase o, unlike
     * loadOriginCalendarInfo. The annotation value must keep that spelling; otherwise the capacity
     * list silently stays at its empty default, since unknown keys are ignored.
     */
    @JsonProperty("loadoriginCapacityInfo")
    private ListItem loadoriginCapacityInfo;


    /**
     * Pre-creating the five nested objects means getLastOrderInfo(),
     * getDestCalendarInfo().getItem() and the like return non-null values on a new instance or
     * when the JSON omits those keys. An explicit JSON null still reaches the setter and replaces
     * them. The string totals and limits are not initialized and stay null until set.
     */
    public UTMReservationGetCurrentOrderDetailsResponseModel() {
        activated12MonthAvgInfo =   new MonthAvgInfo();
        lastOrderInfo           =   new LastOrderInfo();
        destCalendarInfo        =   new ListItem();
        loadOriginCalendarInfo  =   new ListItem();
        loadoriginCapacityInfo  =   new ListItem();

    }

    public String getTotalDestTons() {
        return totalDestTons;
    }

    public void setTotalDestTons(String totalDestTons) {
        this.totalDestTons = totalDestTons;
    }

    public String getUnitTrainCarCount() {
        return unitTrainCarCount;
    }

    public void setUnitTrainCarCount(String unitTrainCarCount) {
        this.unitTrainCarCount = unitTrainCarCount;
    }

    public String getTotalMineNum() {
        return totalMineNum;
    }

    public void setTotalMineNum(String totalMineNum) {
        this.totalMineNum = totalMineNum;
    }

    public String getEnforceCustomerLimits() {
        return enforceCustomerLimits;
    }

    public void setEnforceCustomerLimits(String enforceCustomerLimits) {
        this.enforceCustomerLimits = enforceCustomerLimits;
    }

    public String getTotalLoadOriginTons() {
        return totalLoadOriginTons;
    }

    public void setTotalLoadOriginTons(String totalLoadOriginTons) {
        this.totalLoadOriginTons = totalLoadOriginTons;
    }

    public MonthAvgInfo getActivated12MonthAvgInfo() {
        return activated12MonthAvgInfo;
    }

    public void setActivated12MonthAvgInfo(MonthAvgInfo activated12MonthAvgInfo) {
        this.activated12MonthAvgInfo = activated12MonthAvgInfo;
    }

    public ListItem getDestCalendarInfo() {
        return destCalendarInfo;
    }

    public void setDestCalendarInfo(ListItem destCalendarInfo) {
        this.destCalendarInfo = destCalendarInfo;
    }


    public ListItem getLoadOriginCalendarInfo() {
        return loadOriginCalendarInfo;
    }

    public void setLoadOriginCalendarInfo(ListItem loadOriginCalendarInfo) {
        this.loadOriginCalendarInfo = loadOriginCalendarInfo;
    }


    public LastOrderInfo getLastOrderInfo() {
        return lastOrderInfo;
    }

    public void setLastOrderInfo(LastOrderInfo lastOrderInfo) {
        this.lastOrderInfo = lastOrderInfo;
    }

    public ListItem getLoadoriginCapacityInfo() {
        return loadoriginCapacityInfo;
    }

    public void setLoadoriginCapacityInfo(ListItem loadoriginCapacityInfo) {
        this.loadoriginCapacityInfo = loadoriginCapacityInfo;
    }


    /**
     * Twelve-month summary block whose three values are raw strings. The key
     * preApprovedForAUtoActivation is matched exactly, odd capitalization included, so it must not
     * be normalized.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MonthAvgInfo {

        @JsonProperty("preApprovedForAUtoActivation")
        private String  preApprovedForAUtoActivation;

        @JsonProperty("totalNumberOfOrders")
        private String  totalNumberOfOrders;

        @JsonProperty("twelveMonthAverage")
        private String  twelveMonthAverage;



        public String getPreApprovedForAUtoActivation() {
            return preApprovedForAUtoActivation;
        }

        public void setPreApprovedForAUtoActivation(String preApprovedForAUtoActivation) {
            this.preApprovedForAUtoActivation = preApprovedForAUtoActivation;
        }

        public String getTotalNumberOfOrders() {
            return totalNumberOfOrders;
        }

        public void setTotalNumberOfOrders(String totalNumberOfOrders) {
            this.totalNumberOfOrders = totalNumberOfOrders;
        }

        public String getTwelveMonthAverage() {
            return twelveMonthAverage;
        }

        public void setTwelveMonthAverage(String twelveMonthAverage) {
            this.twelveMonthAverage = twelveMonthAverage;
        }
    }

    /**
     * Wrapper whose only content is the item array of key/value entries. Unlike the other nested
     * types it has no ignoreUnknown annotation, so whether an extra key inside it fails
     * deserialization depends on how the ObjectMapper is configured.
     */
    public static class ListItem {

        @JsonProperty("item")
        private List<CarOrderKeyValues> item;

        /**
         * Starting with an empty list lets callers iterate getItem() on an untouched calendar
         * without a null check.
         */
        public ListItem() {
            item =  new ArrayList<>();
        }

        public List<CarOrderKeyValues> getItem() {
            return item;
        }

        public void setItem(List<CarOrderKeyValues> item) {
            this.item = item;
        }

    }

    /**
     * One calendar or capacity entry: the key string identifies the entry and value carries its
     * counts. The constructor creates an empty CarOrder so getValue() is non-null even when the
     * JSON entry has no value; key stays null until set.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CarOrderKeyValues {

        /**
         * Defaults to false until setNewRequest is called.
         */
        @JsonIgnore
        private boolean isNewRequest;

        @JsonProperty("key")
        private String key;

        @JsonProperty("value")
        private CarOrder value;

        public CarOrderKeyValues() {

            value   =   new CarOrder();
        }

        public CarOrder getValue() {
            return value;
        }

        public void setValue(CarOrder value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isNewRequest() {
            return isNewRequest;
        }

        public void setNewRequest(boolean newRequest) {
            isNewRequest = newRequest;
        }
    }

    /**
     * Counts for one keyed entry, kept as strings as received, for example totalOrders "5" and
     * ordersPlaced "3". Any arithmetic on them happens only after callers parse them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CarOrder {

        @JsonProperty("totalCars")
        private String totalCars;

        @JsonProperty("totalOrders")
        private String totalOrders;

        @JsonProperty("ordersPlaced")
        private String ordersPlaced;

        @JsonProperty("orderCapacity")
        private String orderCapacity;

        @JsonIgnore
        private String requestedOrder;


        @JsonIgnore
        private String requestedCar;


        /**
         * Has no Jackson annotation, so it is bound through its public getter and setter under the
         * name reservationRequestMap and is written out and read back with the rest of the entry.
         * JSON object keys are converted to Integer on reading.
         */
        private HashMap<Integer, UTMReservationNewReservationRequestModel> reservationRequestMap;

        public CarOrder() {

            // A LinkedHashMap keeps requests in insertion order under the HashMap-typed field. A
            // map handed to setReservationRequestMap may be any HashMap, so that order holds only
            // while the map in place is a LinkedHashMap.
            reservationRequestMap = new LinkedHashMap<>();

        }

        public String getTotalCars() {
            return totalCars;
        }

        public void setTotalCars(String totalCars) {
            this.totalCars = totalCars;
        }

        public String getTotalOrders() {
            return totalOrders;
        }

        public void setTotalOrders(String totalOrders) {
            this.totalOrders = totalOrders;
        }

        public String getOrdersPlaced() {
            return ordersPlaced;
        }

        public void setOrdersPlaced(String ordersPlaced) {
            this.ordersPlaced = ordersPlaced;
        }

        public String getOrderCapacity() {
            return orderCapacity;
        }

        public void setOrderCapacity(String orderCapacity) {
            this.orderCapacity = orderCapacity;
        }

        public String getRequestedOrder() {
            return requestedOrder;
        }

        public void setRequestedOrder(String requestOrder) {
            this.requestedOrder = requestOrder;
        }

        public String getRequestedCar() {
            return requestedCar;
        }

        public void setRequestedCar(String requestedCar) {
            this.requestedCar = requestedCar;
        }

        public HashMap<Integer, UTMReservationNewReservationRequestModel> getReservationRequestMap() {
            return reservationRequestMap;
        }

        public void setReservationRequestMap(HashMap<Integer, UTMReservationNewReservationRequestModel> reservationRequestMap) {
            this.reservationRequestMap = reservationRequestMap;
        }
    }

    /**
     * Details of the most recent order; every value is a string except coalClass. coalClass is not
     * pre-created, so getLastOrderInfo().getCoalClass() is null until the JSON supplies it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LastOrderInfo{

        @JsonProperty("coalClass")
        private UTMReservationCoalClassModel coalClass;

        @JsonProperty("noOfCars")
        private String noOfCars;

        @JsonProperty("noOfTons")
        private String noOfTons;

        /**
         * The four junction and road ids are independent strings; none is validated against the
         * others.
         */
        @JsonProperty("offJunctionId")
        private String offJunctionId;

        @JsonProperty("offRoadId")
        private String offRoadId;

        @JsonProperty("onJunctionId")
        private String onJunctionId;

        @JsonProperty("onRoadId")
        private String onRoadId;

        @JsonProperty("orderStatus")
        private String orderStatus;

        /**
         * Dates such as orderSubmissionDate and requestedLoadDate stay as the server's text; no
         * date parsing or format check happens in this class.
         */
        @JsonProperty("orderSubmissionDate")
        private String orderSubmissionDate;

        @JsonProperty("ownerCode")
        private String ownerCode;

        @JsonProperty("preferredCarType")
        private String preferredCarType;

        @JsonProperty("requestId")
        private String requestId;

        @JsonProperty("requestedLoadDate")
        private String requestedLoadDate;

        @JsonProperty("requestedUserId")
        private String requestedUserId;

        /**
         * weighAgreementInd and weighInd are raw indicator strings, stored exactly as received.
         */
        @JsonProperty("weighAgreementInd")
        private String weighAgreementInd;

        @JsonProperty("weighInd")
        private String weighInd;


        public String getPreferredCarType() {
            return preferredCarType;
        }

        public void setPreferredCarType(String preferredCarType) {
            this.preferredCarType = preferredCarType;
        }

        public String getOffJunctionId() {
            return offJunctionId;
        }

        public void setOffJunctionId(String offJunctionId) {
            this.offJunctionId = offJunctionId;
        }

        public String getOffRoadId() {
            return offRoadId;
        }

        public void setOffRoadId(String offRoadId) {
            this.offRoadId = offRoadId;
        }

        public UTMReservationCoalClassModel getCoalClass() {
            return coalClass;
        }

        public void setCoalClass(UTMReservationCoalClassModel coalClass) {
            this.coalClass = coalClass;
        }

        public String getWeighAgreementInd() {
            return weighAgreementInd;
        }

        public void setWeighAgreementInd(String weighAgreementInd) {
            this.weighAgreementInd = weighAgreementInd;
        }

        public String getWeighInd() {
            return weighInd;
        }

        public void setWeighInd(String weighInd) {
            this.weighInd = weighInd;
        }

        public String getRequestedUserId() {
            return requestedUserId;
        }

        public void setRequestedUserId(String requestedUserId) {
            this.requestedUserId = requestedUserId;
        }

        public String getNoOfTons() {
            return noOfTons;
        }

        public void setNoOfTons(String noOfTons) {
            this.noOfTons = noOfTons;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }



        public String getOnRoadId() {
            return onRoadId;
        }

        public void setOnRoadId(String onRoadId) {
            this.onRoadId = onRoadId;
        }



        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderSubmissionDate() {
            return orderSubmissionDate;
        }

        public void setOrderSubmissionDate(String orderSubmissionDate) {
            this.orderSubmissionDate = orderSubmissionDate;
        }


        public String getNoOfCars() {
            return noOfCars;
        }

        public void setNoOfCars(String noOfCars) {
            this.noOfCars = noOfCars;
        }

        public String getOnJunctionId() {
            return onJunctionId;
        }

        public void setOnJunctionId(String onJunctionId) {
            this.onJunctionId = onJunctionId;
        }

        public String getRequestedLoadDate() {
            return requestedLoadDate;
        }

        public void setRequestedLoadDate(String requestedLoadDate) {
            this.requestedLoadDate = requestedLoadDate;
        }

        public String getOwnerCode() {
            return ownerCode;
        }

        public void setOwnerCode(String ownerCode) {
            this.ownerCode = ownerCode;
        }

    }

}
