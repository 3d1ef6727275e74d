/*
 * Wraps a list of reservation detail records from the resultSet key and an optional csxtOriginated
 * object, read by Jackson with unknown keys ignored.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class
UTMReservationReservationDetailResponseModel {

  /**
   * Starts as an empty list, so getResultSet returns an empty list rather than null when the key
   * is absent.
   */
  @JsonProperty("resultSet")
  private List<UTMReservationReservationDetailModel> resultSet =
    new ArrayList<UTMReservationReservationDetailModel>();
  @JsonProperty("csxtOriginated")
  private UTMReservationGetCSXTOriginatedResponseModel csxtOriginated;

  public List<UTMReservationReservationDetailModel> getResultSet() {
    return resultSet;
  }

  public void setResultSet(
    List<UTMReservationReservationDetailModel> resultSet) {
    this.resultSet = resultSet;
  }

  public UTMReservationGetCSXTOriginatedResponseModel getCsxtOriginated() {
    return csxtOriginated;
  }

  public void setCsxtOriginated(
    UTMReservationGetCSXTOriginatedResponseModel csxtOriginated) {
    this.csxtOriginated = csxtOriginated;
  }
}
