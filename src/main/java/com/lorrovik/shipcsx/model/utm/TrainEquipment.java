/*
 * Identifies one piece of rail equipment by initial and number, filled either from the JSON keys
 * "equipmentInitial" and "equipmentNumber" or by the two-argument constructor. getEquipmentInitNum
 * combines both into a single id through CommonUtils.getEquipmentId. The class is Serializable
 * with a fixed serialVersionUID.
 */
package com.lorrovik.shipcsx.model.utm;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainEquipment extends AbstractBaseModel implements Serializable {

  /**
   * Jackson needs this no-argument constructor to create the object before filling its fields.
   */
  public TrainEquipment() {
  }

  public TrainEquipment(final String equipmentInitial, final String equipmentNumber) {
    this.equipmentInitial = equipmentInitial;
    this.equipmentNumber = equipmentNumber;
  }

  /**
   * Gets the equipment initial
   * 
   * @return equipmentInitial
   */
  public String getEquipmentInitial() {
    return equipmentInitial;
  }

  /**
   * Gets the Equipment Number
   * 
   * @return equipmentNumber
   */
  public String getEquipmentNumber() {
    return equipmentNumber;
  }

  /**
   * Sets the equipment initial
   * 
   * @param equipmentInitial
   */
  public void setEquipmentInitial(final String equipmentInitial) {
    this.equipmentInitial = equipmentInitial;
  }

  /**
   * Sets the Equipment Number
   * 
   * @param equipmentNumber
   */
  public void setEquipmentNumber(final String equipmentNumber) {
    this.equipmentNumber = equipmentNumber;
  }

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = -2407532265233807493L;

  @JsonProperty("equipmentInitial")
  private String equipmentInitial;

  @JsonProperty("equipmentNumber")
  private String equipmentNumber;

  /**
   * Being a public getter, this is also written out as "equipmentInitNum" when Jackson serializes
   * the object; on reading, ignoreUnknown drops that key.
   */
  public String getEquipmentInitNum() {
    return CommonUtils.getEquipmentId(equipmentInitial, equipmentNumber);
  }
}
