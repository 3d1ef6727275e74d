/*
 * Holds terminal details for equipment as strings: storage due, source system code, parking
 * location, last free day and hold text. Unlike the other models, it implements Serializable
 * instead of extending AbstractBaseModel and has no ignore-unknown annotation. Unknown keys
 * therefore follow the ObjectMapper's own setting.
 */
package com.lorrovik.shipcsx.model.trace;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EquipmentTerminalDetails implements Serializable {

  /**
   * A fixed serialVersionUID keeps serialized instances readable after the class changes, as long
   * as the fields stay compatible.
   */
  private static final long serialVersionUID = 1L;

  public EquipmentTerminalDetails() {}

  /**
   * The JSON key starts with capitals, so this mapping is needed to bind it to csxStorageDue. The
   * other keys match their field names.
   */
  @JsonProperty(value = "CSXStorageDue")
  private String csxStorageDue;

  @JsonProperty(value = "sourceSystemCode")
  private String sourceSystemCode;

  @JsonProperty(value = "parkingLocationCode")
  private String parkingLocationCode;

  @JsonProperty(value = "lastFreeDay")
  private String lastFreeDay;

  @JsonProperty(value = "holdDescriptionText")
  private String holdDescriptionText;

  public String getCsxStorageDue() {
    return csxStorageDue;
  }

  public void setCsxStorageDue(String csxStorageDue) {
    this.csxStorageDue = csxStorageDue;
  }

  public String getSourceSystemCode() {
    return sourceSystemCode;
  }

  public void setSourceSystemCode(String sourceSystemCode) {
    this.sourceSystemCode = sourceSystemCode;
  }

  public String getParkingLocationCode() {
    return parkingLocationCode;
  }

  public void setParkingLocationCode(String parkingLocationCode) {
    this.parkingLocationCode = parkingLocationCode;
  }

  public String getLastFreeDay() {
    return lastFreeDay;
  }

  public void setLastFreeDay(String lastFreeDay) {
    this.lastFreeDay = lastFreeDay;
  }

  public String getHoldDescriptionText() {
    return holdDescriptionText;
  }

  public void setHoldDescriptionText(String holdDescriptionText) {
    this.holdDescriptionText = holdDescriptionText;
  }

}
