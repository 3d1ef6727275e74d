/*
 * Collects what the review screen sends: beside the fields named in the class comment, it carries
 * the shipping instruction identifier, equipment weight code, equipment list and user identifier.
 * Accessors store and return values as given with no checks or defaults, so a field that is never
 * set stays null. Jackson ignores unknown JSON keys when binding into it.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Holds notify on arrival, fra approval, bill of lading number value, hazard and reference list
 * data for the review screen request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewPageRequestModel extends AbstractBaseModel {

  private String shippingInstructionIdentifier;

  private String equipmentWeightCode;

  /**
   * The setter keeps the caller's list reference rather than a copy, so later edits to that list
   * show up in this model.
   */
  private List<EquipmentInventoryModel> equipmentList;

  /**
   * Each entry is a ReferenceNumberModel type-code and value pair; null until set.
   */
  private List<ReferenceNumberModel> referenceList;

  /**
   * Stored as text; it is not parsed or validated here.
   */
  private String billOfLadingNumberIdentifier;

  /**
   * Name and fax for arrival notification are independent fields, and nothing here ties them
   * together.
   */
  private String notifyOnArrivalName;

  /**
   * The fax identifier is a plain string; no format check happens here.
   */
  private String notifyOnArrivalFaxIdentifier;

  private String fraApprovalIdentifier;

  /**
   * Nested hazard details stay null when not set, so readers must null-check before use.
   */
  private HazardousDetailsModel hazardousDetails;

  private String userIdentifier;

  public String getShippingInstructionIdentifier() {
    return shippingInstructionIdentifier;
  }

  public void setShippingInstructionIdentifier(String shippingInstructionIdentifier) {
    this.shippingInstructionIdentifier = shippingInstructionIdentifier;
  }

  public String getEquipmentWeightCode() {
    return equipmentWeightCode;
  }

  public void setEquipmentWeightCode(String equipmentWeightCode) {
    this.equipmentWeightCode = equipmentWeightCode;
  }

  public List<EquipmentInventoryModel> getEquipmentList() {
    return equipmentList;
  }

  public void setEquipmentList(List<EquipmentInventoryModel> equipmentList) {
    this.equipmentList = equipmentList;
  }

  public List<ReferenceNumberModel> getReferenceList() {
    return referenceList;
  }

  public void setReferenceList(List<ReferenceNumberModel> referenceList) {
    this.referenceList = referenceList;
  }

  public String getBillOfLadingNumberIdentifier() {
    return billOfLadingNumberIdentifier;
  }

  public void setBillOfLadingNumberIdentifier(String billOfLadingNumberIdentifier) {
    this.billOfLadingNumberIdentifier = billOfLadingNumberIdentifier;
  }

  public String getNotifyOnArrivalName() {
    return notifyOnArrivalName;
  }

  public void setNotifyOnArrivalName(String notifyOnArrivalName) {
    this.notifyOnArrivalName = notifyOnArrivalName;
  }

  public String getNotifyOnArrivalFaxIdentifier() {
    return notifyOnArrivalFaxIdentifier;
  }

  public void setNotifyOnArrivalFaxIdentifier(String notifyOnArrivalFaxIdentifier) {
    this.notifyOnArrivalFaxIdentifier = notifyOnArrivalFaxIdentifier;
  }

  public String getFraApprovalIdentifier() {
    return fraApprovalIdentifier;
  }

  public void setFraApprovalIdentifier(String fraApprovalIdentifier) {
    this.fraApprovalIdentifier = fraApprovalIdentifier;
  }

  public HazardousDetailsModel getHazardousDetails() {
    return hazardousDetails;
  }

  public void setHazardousDetails(HazardousDetailsModel hazardousDetails) {
    this.hazardousDetails = hazardousDetails;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }

  public void setUserIdentifier(String userIdentifier) {
    this.userIdentifier = userIdentifier;
  }
}
