/*
 * Outer envelope of the equipment summary reply: the object under
 * "getEquipmentSummaryResponseDetails" is read into an EquipmentSummaryDetailResponseModel, which
 * holds the return info and the equipment list. Unknown keys at this level are ignored.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSummaryResponseModel implements Serializable {
  /**
   * generated serial version uid.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Because the field name itself starts with "get", its accessors become getGet… and setGet…; the
   * explicit key keeps the JSON name exact regardless.
   */
  @JsonProperty("getEquipmentSummaryResponseDetails")
  private EquipmentSummaryDetailResponseModel getEquipmentSummaryResponseDetails;

  public EquipmentSummaryDetailResponseModel getGetEquipmentSummaryResponseDetails() {
    return getEquipmentSummaryResponseDetails;
  }

  public void setGetEquipmentSummaryResponseDetails(EquipmentSummaryDetailResponseModel getEquipmentSummaryResponseDetails) {
    this.getEquipmentSummaryResponseDetails = getEquipmentSummaryResponseDetails;
}
}
