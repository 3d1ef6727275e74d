/*
 * Plain holder for the three values of an equipment summary request, each with its own getter and
 * setter. Unlike the response models beside it, it has no Jackson annotations and is not
 * Serializable.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

public class EquipmentSummaryRequestModel {
  private String racfid;
  private String equipment;
  private String usertypecode;

  public String getRacfid() {
    return racfid;
  }

  public void setRacfid(String racfid) {
    this.racfid = racfid;
  }

  public String getEquipment() {
    return equipment;
  }

  public void setEquipment(String equipment) {
    this.equipment = equipment;
  }

  public String getUsertypecode() {
    return usertypecode;
  }

  public void setUsertypecode(String usertypecode) {
    this.usertypecode = usertypecode;
  }
}
