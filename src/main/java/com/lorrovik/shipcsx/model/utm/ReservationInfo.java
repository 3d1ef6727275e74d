package com.lorrovik.shipcsx.model.utm;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reservation a car belongs to; read from a train's car list and sent back with each changed car.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationInfo extends AbstractBaseModel implements Serializable {

  /**
   * Java serialization checks this id when it reads a stored copy back. Keep it while the fields
   * stay compatible.
   */
  private static final long serialVersionUID = 4718293012946251077L;

  @JsonProperty("reservationNumber")
  private String reservationNumber;

  /**
   * Jackson needs this to create the object before it sets reservationNumber from the car list.
   */
  public ReservationInfo() {
  }

  /**
   * Used to send a car back with just its reservation number.
   */
  public ReservationInfo(final String reservationNumber) {
    this.reservationNumber = reservationNumber;
  }

  public String getReservationNumber() {
    return reservationNumber;
  }

  public void setReservationNumber(final String reservationNumber) {
    this.reservationNumber = reservationNumber;
  }
}
