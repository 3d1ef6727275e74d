/*
 * Holds the body of an equipment summary reply as Jackson reads it: a status block from
 * "returnInfo" and the equipment data from "equipmentInfoList". Unknown JSON keys are dropped
 * instead of failing the read.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSummaryDetailResponseModel implements Serializable {
  /** generated serial version uid. */
  private static final long serialVersionUID = 1L;

  @JsonProperty("returnInfo")
  private ReturnInfoModel returnInfo;

  @JsonProperty("equipmentInfoList")
  private EquipmentSummaryDetailListModel equipmentInfoList;

  public ReturnInfoModel getReturnInfo() {
    return returnInfo;
  }

  public void setReturnInfo(ReturnInfoModel returnInfo) {
    this.returnInfo = returnInfo;
  }

  public EquipmentSummaryDetailListModel getEquipmentInfoList() {
    return equipmentInfoList;
  }

  public void setEquipmentInfoList(EquipmentSummaryDetailListModel equipmentInfoList) {
    this.equipmentInfoList = equipmentInfoList;
  }

  /**
   * Static accessor for the serial version constant; Jackson does not treat static methods as
   * properties, so this adds nothing to JSON output.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }
}
