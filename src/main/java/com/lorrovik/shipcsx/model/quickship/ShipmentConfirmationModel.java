/*
 * Confirmation details bound from JSON: confirmation number, origin and destination city and
 * state, bill of lading date and number, equipment, STCC commodity code and text, and the shipper,
 * consignee and freight payer names. Each is a string stored and returned as received, and unknown
 * JSON keys are ignored. The one derived value, getEquipmentId, joins the equipment initial and
 * number on each call. It keeps its own errorMessageList in addition to whatever ErrorModel
 * provides.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.ErrorMessageListWrapperModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This is the data model for building shipment confirmation view. Contains fields for the
 * origin, destination, equipment and freight info of the shipment.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShipmentConfirmationModel extends ErrorModel {

  /**
   * Stored as text; nothing here checks its format or that it is present.
   */
  private String confirmationNumberIdentifier;

  private String originCityName;

  private String originStateCode;

  private String destinationCityName;

  private String destinationStateCode;

  /**
   * The date is kept as a string, so no date parsing or format check happens in this class.
   */
  private String billOfLadingDateIdentifier;

  private String billOfLadingNumberIdentifier;

  /**
   * Initial code and number are stored apart and only joined by getEquipmentId; setting one does
   * not touch the other.
   */
  private String equipmentInitialCode;

  private String equipmentNumberIdentifier;

  /**
   * This total is held as a string, so the caller must parse it before doing any arithmetic.
   */
  private String totalEquipmentIdentifier;

  /**
   * Code and description arrive as separate fields, and nothing here checks that they match.
   */
  private String stccCode;

  private String stccDescriptionText;

  private String shipperName;

  private String consigneeName;

  private String freightPayerName;

  /**
   * Null when the payload has no such list, so callers must check before reading messages.
   */
  private ErrorMessageListWrapperModel errorMessageList;

  public String getConfirmationNumberIdentifier() {
    return confirmationNumberIdentifier;
  }

  public void setConfirmationNumberIdentifier(String confirmationNumberIdentifier) {
    this.confirmationNumberIdentifier = confirmationNumberIdentifier;
  }

  public String getOriginCityName() {
    return originCityName;
  }

  public void setOriginCityName(String originCityName) {
    this.originCityName = originCityName;
  }

  public String getOriginStateCode() {
    return originStateCode;
  }

  public void setOriginStateCode(String originStateCode) {
    this.originStateCode = originStateCode;
  }

  public String getDestinationCityName() {
    return destinationCityName;
  }

  public void setDestinationCityName(String destinationCityName) {
    this.destinationCityName = destinationCityName;
  }

  public String getDestinationStateCode() {
    return destinationStateCode;
  }

  public void setDestinationStateCode(String destinationStateCode) {
    this.destinationStateCode = destinationStateCode;
  }

  public String getBillOfLadingDateIdentifier() {
    return billOfLadingDateIdentifier;
  }

  public void setBillOfLadingDateIdentifier(String billOfLadingDateIdentifier) {
    this.billOfLadingDateIdentifier = billOfLadingDateIdentifier;
  }

  public String getBillOfLadingNumberIdentifier() {
    return billOfLadingNumberIdentifier;
  }

  public void setBillOfLadingNumberIdentifier(String billOfLadingNumberIdentifier) {
    this.billOfLadingNumberIdentifier = billOfLadingNumberIdentifier;
  }

  public String getEquipmentInitialCode() {
    return equipmentInitialCode;
  }

  public void setEquipmentInitialCode(String equipmentInitialCode) {
    this.equipmentInitialCode = equipmentInitialCode;
  }

  public String getEquipmentNumberIdentifier() {
    return equipmentNumberIdentifier;
  }

  public void setEquipmentNumberIdentifier(String equipmentNumberIdentifier) {
    this.equipmentNumberIdentifier = equipmentNumberIdentifier;
  }

  /**
   * Computed on every call rather than stored: it passes the initial code, a single space and the
   * number to CommonUtils.concatenateString, so initial ABCD with number 123456 is expected to
   * read ABCD 123456. It always reflects the latest setter values.
   */
  public String getEquipmentId() {
    return CommonUtils.concatenateString(equipmentInitialCode, " ",
        equipmentNumberIdentifier);
  }

  public String getTotalEquipmentIdentifier() {
    return totalEquipmentIdentifier;
  }

  public void setTotalEquipmentIdentifier(String totalEquipmentIdentifier) {
    this.totalEquipmentIdentifier = totalEquipmentIdentifier;
  }

  public String getStccCode() {
    return stccCode;
  }

  public void setStccCode(String stccCode) {
    this.stccCode = stccCode;
  }

  public String getStccDescriptionText() {
    return stccDescriptionText;
  }

  public void setStccDescriptionText(String stccDescriptionText) {
    this.stccDescriptionText = stccDescriptionText;
  }

  public String getShipperName() {
    return shipperName;
  }

  public void setShipperName(String shipperName) {
    this.shipperName = shipperName;
  }

  public String getConsigneeName() {
    return consigneeName;
  }

  public void setConsigneeName(String consigneeName) {
    this.consigneeName = consigneeName;
  }

  public String getFreightPayerName() {
    return freightPayerName;
  }

  public void setFreightPayerName(String freightPayerName) {
    this.freightPayerName = freightPayerName;
  }

  public ErrorMessageListWrapperModel getErrorMessageList() {
    return errorMessageList;
  }

  public void setErrorMessageList(ErrorMessageListWrapperModel errorMessageList) {
    this.errorMessageList = errorMessageList;
  }
}
