/*
 * Holds one calendar day's reservation figures: the day, month, year and date as strings, the
 * order and car totals, the origin load capacity, and that day's reservations keyed by an integer.
 * The counts stay strings, so any arithmetic on them must parse them first. The two new-requested
 * totals read back as "0" when unset, while every other getter returns whatever was stored. The
 * class has no Jackson annotations, so it is filled through its setters.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTMReservationCalendarInfoModel {

    public String getLoadOriginCapicity() {
        return loadOriginCapicity;
    }

    public void setLoadOriginCapicity(String loadOriginCapicity) {
        this.loadOriginCapicity = loadOriginCapicity;
    }

    private String loadOriginCapicity;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    private String day;

    public String getMonth()
    {
        return month;
    }

    public void setMonth(String month)
    {
        this.month = month;
    }

    private String month;

    public String getYear()
    {
        return year;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    private String year;

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    private String date;

    public String getTotalOrders()
    {
        return totalOrders;
    }

    public void setTotalOrders(String totalOrders)
    {
        this.totalOrders = totalOrders;
    }

    private String totalOrders;

    public String getTotalCars()
    {
        return totalCars;
    }

    public void setTotalCars(String totalCars)
    {
        this.totalCars = totalCars;
    }

    private String totalCars;

    public HashMap<Integer, UTMReservationNewReservationRequestModel> getReservationMap()
    {
        return reservationMap;
    }

    public void setReservationMap(HashMap<Integer, UTMReservationNewReservationRequestModel> reservationMap)
    {
        this.reservationMap = reservationMap;
    }

    /**
     * Starts as a LinkedHashMap, so entries iterate in insertion order; setReservationMap accepts
     * any HashMap, and passing a plain one gives up that ordering.
     */
    private HashMap<Integer, UTMReservationNewReservationRequestModel> reservationMap = new LinkedHashMap<Integer, UTMReservationNewReservationRequestModel>();

    public UTMReservationCalendarInfoModel()
    {

    }

    /**
     * Returns "0" in place of the stored value whenever CommonUtils.isAllNullOrEmpty accepts that
     * value; for example, after setNewRequestedTotalOrders(null) this getter yields "0" while the
     * field itself stays null.
     */
    public String getNewRequestedTotalOrders() {
        if (CommonUtils.isAllNullOrEmpty(newRequestedTotalOrders))
        {
            return "0";
        }
        return newRequestedTotalOrders;

    }

    public void setNewRequestedTotalOrders(String newRequestedTotalOrders) {
        this.newRequestedTotalOrders = newRequestedTotalOrders;
    }

    private String newRequestedTotalOrders;

    /**
     * Uses the same default as getNewRequestedTotalOrders: any value that
     * CommonUtils.isAllNullOrEmpty accepts reads as "0".
     */
    public String getNewRequestedTotalCars() {
        if (CommonUtils.isAllNullOrEmpty(newRequestedTotalCars))
        {
            return "0";
        }
        return newRequestedTotalCars;
    }

    public void setNewRequestedTotalCars(String newRequestedTotalCars) {
        this.newRequestedTotalCars = newRequestedTotalCars;
    }

    private String newRequestedTotalCars;
}
