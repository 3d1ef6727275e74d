/*
 * Response behind the review screen: a shipping instruction identifier, template name and business
 * unit code, followed by eight sections such as shipment details, references, equipment and
 * routes. Every section has the same type, ReviewTypeListWrapperModel, whose list holds header and
 * value rows, so a section is known only by the field it sits in. It extends ErrorModel,
 * inheriting whatever error fields that class declares.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON keys with no matching property instead of failing, so extra fields in the
 * response do not break binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewPageResponseModel extends ErrorModel {
  private String shippingInstructionIdentifier;

  /**
   * The template name is plain text returned as received.
   */
  private String templateName;

  private String businessUnitCode;

  /**
   * Like the other section fields, this is a wrapper rather than a List, and its rows come from
   * getReviewType(). A section missing from the payload stays null, as can that inner list, so
   * check both before rendering.
   */
  private ReviewTypeListWrapperModel shipmentDetailsList;

  private ReviewTypeListWrapperModel referenceNumbersList;

  private ReviewTypeListWrapperModel equipmentDetailsList;

  private ReviewTypeListWrapperModel commodityList;

  private ReviewTypeListWrapperModel routeList;

  private ReviewTypeListWrapperModel participantList;

  private ReviewTypeListWrapperModel specialHandlingList;

  /**
   * Setters replace the whole wrapper reference rather than merging rows into it.
   */
  private ReviewTypeListWrapperModel waybillDetailsList;

  public String getShippingInstructionIdentifier() {
    return shippingInstructionIdentifier;
  }

  public void setShippingInstructionIdentifier(String shippingInstructionIdentifier) {
    this.shippingInstructionIdentifier = shippingInstructionIdentifier;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  public String getBusinessUnitCode() {
    return businessUnitCode;
  }

  public void setBusinessUnitCode(String businessUnitCode) {
    this.businessUnitCode = businessUnitCode;
  }

  public ReviewTypeListWrapperModel getShipmentDetailsList() {
    return shipmentDetailsList;
  }

  public void setShipmentDetailsList(ReviewTypeListWrapperModel shipmentDetailsList) {
    this.shipmentDetailsList = shipmentDetailsList;
  }

  public ReviewTypeListWrapperModel getReferenceNumbersList() {
    return referenceNumbersList;
  }

  public void setReferenceNumbersList(ReviewTypeListWrapperModel referenceNumbersList) {
    this.referenceNumbersList = referenceNumbersList;
  }

  public ReviewTypeListWrapperModel getEquipmentDetailsList() {
    return equipmentDetailsList;
  }

  public void setEquipmentDetailsList(ReviewTypeListWrapperModel equipmentDetailsList) {
    this.equipmentDetailsList = equipmentDetailsList;
  }

  public ReviewTypeListWrapperModel getCommodityList() {
    return commodityList;
  }

  public void setCommodityList(ReviewTypeListWrapperModel commodityList) {
    this.commodityList = commodityList;
  }

  public ReviewTypeListWrapperModel getRouteList() {
    return routeList;
  }

  public void setRouteList(ReviewTypeListWrapperModel routeList) {
    this.routeList = routeList;
  }

  public ReviewTypeListWrapperModel getParticipantList() {
    return participantList;
  }

  public void setParticipantList(ReviewTypeListWrapperModel participantList) {
    this.participantList = participantList;
  }

  public ReviewTypeListWrapperModel getSpecialHandlingList() {
    return specialHandlingList;
  }

  public void setSpecialHandlingList(ReviewTypeListWrapperModel specialHandlingList) {
    this.specialHandlingList = specialHandlingList;
  }

  public ReviewTypeListWrapperModel getWaybillDetailsList() {
    return waybillDetailsList;
  }

  public void setWaybillDetailsList(ReviewTypeListWrapperModel waybillDetailsList) {
    this.waybillDetailsList = waybillDetailsList;
  }
}
