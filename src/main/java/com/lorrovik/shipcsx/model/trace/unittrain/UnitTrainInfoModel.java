/*
 * Holds one unit train record read from JSON whose keys are upper-case and partly hyphenated,
 * mapped by annotation onto camel-case fields. Source and destination city and state have setters
 * but no plain getters; they are read back only through the two formatted getters, which join city
 * and state through CommonUtils with ", " as separator.
 */
package com.lorrovik.shipcsx.model.trace.unittrain;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitTrainInfoModel extends AbstractBaseModel {

  @JsonProperty("SET_I")
  private String setId;

  /**
   * The reservation key is stored as orderId, so code looking for the reservation reads
   * getOrderId.
   */
  @JsonProperty("RESERVATION_I")
  private String orderId;

  @JsonProperty("SOURCE-CITY")
  private String sourceCity;

  @JsonProperty("SOURCE-STATE")
  private String sourceState;

  @JsonProperty("DESTINATION-STATE")
  private String destState;

  @JsonProperty("DESTINATION-CITY")
  private String destCity;

  @JsonProperty("CONSIGNEE")
  private String consigneeName;

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getSetId() {
    return setId;
  }

  public void setSetId(String setId) {
    this.setId = setId;
  }

  public void setDestCity(String destCity) {
    this.destCity = destCity;
  }

  public void setDestState(String destState) {
    this.destState = destState;
  }

  public void setSourcestate(String sourceState) {
    this.sourceState = sourceState;
  }

  public void setConsigneeName(String consigneeName) {
    this.consigneeName = consigneeName;
  }

  public String getConsigneeName() {
    return consigneeName;
  }

  public void setSourcecity(String sourceCity) {
    this.sourceCity = sourceCity;
  }
  
  /**
   * Passes city before state with ", " as separator to the CommonUtils helper; destination is
   * built the same way below.
   */
  public String getSourceAddresFormatted() {
    return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", sourceCity, sourceState);
  }

  public String getDestAddressFormatted() {
    return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", destCity,
        destState);
  }
}
