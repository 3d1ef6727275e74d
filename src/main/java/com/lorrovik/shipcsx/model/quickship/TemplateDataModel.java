package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.enums.FieldCategory;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Template details returned by the server; the flag and category methods below derive UI behaviour
 * from its codes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateDataModel extends ErrorModel {

  private String shippingInstructionIdentifier;

  private String templateIdentifier;

  private String businessUnitCode;

  private String hazardousMaterialCode;

  private String equipmentWeightCode;

  private String shipmentTypeCode;

  private String weightTypeCode;

  public String getShippingInstructionIdentifier() {
    return shippingInstructionIdentifier;
  }

  public void setShippingInstructionIdentifier(String shippingInstructionIdentifier) {
    this.shippingInstructionIdentifier = shippingInstructionIdentifier;
  }

  public String getDefaultBOLNumber() {
    // Default bill of lading number is "BOL" plus the shipping instruction identifier, e.g.
    // "12345" gives "BOL12345".
    return CommonUtils.concatenateString("BOL", shippingInstructionIdentifier);
  }

  public String getTemplateIdentifier() {
    return templateIdentifier;
  }

  public void setTemplateIdentifier(String templateIdentifier) {
    this.templateIdentifier = templateIdentifier;
  }

  public String getBusinessUnitCode() {
    return businessUnitCode;
  }

  public void setBusinessUnitCode(String businessUnitCode) {
    this.businessUnitCode = businessUnitCode;
  }

  public String getHazardousMaterialCode() {
    return hazardousMaterialCode;
  }

  public void setHazardousMaterialCode(String hazardousMaterialCode) {
    this.hazardousMaterialCode = hazardousMaterialCode;
  }

  public String getEquipmentWeightCode() {
    return equipmentWeightCode;
  }

  public void setEquipmentWeightCode(String equipmentWeightCode) {
    this.equipmentWeightCode = equipmentWeightCode;
  }

  public String getShipmentTypeCode() {
    return shipmentTypeCode;
  }

  public void setShipmentTypeCode(String shipmentTypeCode) {
    this.shipmentTypeCode = shipmentTypeCode;
  }

  public String getWeightTypeCode() {
    return weightTypeCode;
  }

  public void setWeightTypeCode(String weightTypeCode) {
    this.weightTypeCode = weightTypeCode;
  }

  /**
   * Check if shipment is hazardous material type or not.
   *
   * @return :- true if shipment is hazardous material type.
   */
  public boolean isHazardousMaterial() {
    // Only "Y", in any case, means hazardous; null or any other value means not hazardous.
    return "Y".equalsIgnoreCase(hazardousMaterialCode);
  }

  /**
   * Check if shipment is intermodal type or not.
   *
   * @return :- true if shipment is intermodal type.
   */
  public boolean isIntermodal() {
    // Case-insensitive match on the business unit code; null gives false.
    return "CSXI".equalsIgnoreCase(businessUnitCode);
  }

  /**
   * Based on shipment type and weight type get category of weight. Conditions defined below:-
   * 1> Return {@link FieldCategory#NOT_REQUIRED} if shipment type is 'E' or
   * weight type is 'WNR' or 'TRAIN'
   * 2> Return {@link FieldCategory#OPTIONAL} if weight type is 'PC WGH'
   * 3> Else return {@link FieldCategory#REQUIRED}
   *
   * @return :- FieldCategory type
   */
  public FieldCategory getWeightCategory() {
    // REQUIRED is the default, so an unknown or null weight type keeps weight mandatory.
    FieldCategory category = FieldCategory.REQUIRED;
    // Shipment type "E" wins over any weight type, even "PC WGH".
    if("E".equalsIgnoreCase(shipmentTypeCode) ||
        "WNR".equalsIgnoreCase(weightTypeCode) ||
        "TRAIN".equalsIgnoreCase(weightTypeCode)) {
      category = FieldCategory.NOT_REQUIRED;
    } else if("PC WGH".equalsIgnoreCase(weightTypeCode)) {
      category = FieldCategory.OPTIONAL;
    }

    return category;
  }
}
