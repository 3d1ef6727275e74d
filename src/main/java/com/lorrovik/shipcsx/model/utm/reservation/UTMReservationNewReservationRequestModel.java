/*
 * Carries the inputs for a new reservation: car and ton counts, UTMReservationCoalClassModel and
 * UTMReservationWeightModel objects, an originRR model, a junction string and a date key. There
 * are no annotations, validation or defaults, so every field is null until set.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

public class UTMReservationNewReservationRequestModel {

    /**
     * This count and noOfTons are strings. Nothing here parses them or checks that they are
     * numeric or positive, so any such check happens outside this class.
     */
    private String noOfCars;

    private String noOfTons;

    private UTMReservationCoalClassModel coalClass;

    private UTMReservationWeightModel weight;

    private UTMReservationRRJunctionModel originRR;

    /**
     * A plain string, separate from the junction model in originRR. The two are not kept in step
     * here.
     */
    private String junction;

    private String dateKey;

    public String getNoOfCars() {
        return noOfCars;
    }

    public void setNoOfCars(String noOfCars) {
        this.noOfCars = noOfCars;
    }

    public String getNoOfTons() {
        return noOfTons;
    }

    public void setNoOfTons(String noOfTons) {
        this.noOfTons = noOfTons;
    }

    public UTMReservationCoalClassModel getCoalClass() {
        return coalClass;
    }

    public void setCoalClass(UTMReservationCoalClassModel coalClass) {
        this.coalClass = coalClass;
    }

    public UTMReservationWeightModel getWeight() {
        return weight;
    }

    public void setWeight(UTMReservationWeightModel weight) {
        this.weight = weight;
    }

    public UTMReservationRRJunctionModel getOriginRR() {
        return originRR;
    }

    public void setOriginRR(UTMReservationRRJunctionModel originRR) {
        this.originRR = originRR;
    }

    public String getJunction() {
        return junction;
    }

    public void setJunction(String junction) {
        this.junction = junction;
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }
}
