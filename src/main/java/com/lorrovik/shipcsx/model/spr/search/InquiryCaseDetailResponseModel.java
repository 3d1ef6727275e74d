/*
 * Mutable bean holding the full detail of one inquiry case, filled through setters by Jackson or
 * callers and read back through matching getters. Most setters store their argument unchanged.
 * setCaseNumber instead stores what CommonUtils.removeLeadingZeros returns, so the stored case
 * number is that helper's result. Status is typed as InquiryStatus, so JSON text for it is
 * resolved by that enum's case-insensitive creator. Equipment and communication history lists are
 * kept by reference, so later changes by the caller show through.
 */
package com.lorrovik.shipcsx.model.spr.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.spr.enums.InquiryStatus;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Extra JSON properties with no matching setter are skipped during deserialization instead of
 * failing it, so the payload may carry more fields than this bean declares.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
/* The above class is a response model for inquiry case details, which contains information about the case, response,
customer, and equipment. */
public class InquiryCaseDetailResponseModel extends AbstractBaseModel {
  String caseNumber;
  String replyInd;
  String shutdownInd;
  String createdUserId;
  String createdUserEmail;
  String createdUserPhone;
  String userRoleDesc;
  String reasonDesc;
  /**
   * Deserialized through InquiryStatus.forValue, which compares each constant's value ignoring
   * case; for example "closed" yields Closed, while text matching no constant leaves this field
   * null.
   */
  InquiryStatus status;
  /**
   * The caller's list reference is kept as-is; a null list stays null, since no empty list is
   * substituted.
   */
  List<EquipmentIdModel> equipment;
  List<CommunicationHistoryModel> responses;
  String pegasusIds;
  String lastUpdatedDateTime;
  String issueDesc;
  String customerName;
  String customerAddr;
  String customerCity;
  String customerState;
  private String shipmentIds;
  String customerZip;
  private String onBehalfOf;

  public String getCaseNumber() {
    return caseNumber;
  }

  public void setCaseNumber(String caseNumber) {
    // Only what CommonUtils.removeLeadingZeros returns is stored, never the raw argument, so
    // getCaseNumber may differ from the input and a null input's outcome depends on that helper.
    this.caseNumber = CommonUtils.removeLeadingZeros(caseNumber);
  }

  public String getReplyInd() {
    return replyInd;
  }

  public void setReplyInd(String replyInd) {
    this.replyInd = replyInd;
  }

  public String getShutdownInd() {
    return shutdownInd;
  }

  public void setShutdownInd(String shutdownInd) {
    this.shutdownInd = shutdownInd;
  }

  public String getCreatedUserId() {
    return createdUserId;
  }

  public void setCreatedUserId(String createdUserId) {
    this.createdUserId = createdUserId;
  }

  public String getCreatedUserEmail() {
    return createdUserEmail;
  }

  public void setCreatedUserEmail(String createdUserEmail) {
    this.createdUserEmail = createdUserEmail;
  }

  public String getCreatedUserPhone() {
    return createdUserPhone;
  }

  public void setCreatedUserPhone(String createdUserPhone) {
    this.createdUserPhone = createdUserPhone;
  }

  public String getReasonDesc() {
    return reasonDesc;
  }

  public void setReasonDesc(String reasonDesc) {
    this.reasonDesc = reasonDesc;
  }

  public String getUserRoleDesc() {
    return userRoleDesc;
  }

  public void setUserRoleDesc(String userRoleDesc) {
    this.userRoleDesc = userRoleDesc;
  }

  public InquiryStatus getStatus() {
    return status;
  }

  public void setStatus(InquiryStatus status) {
    // Unlike InquiryCaseModel, which takes a String and matches constant names, this setter takes
    // the enum directly, so any text-to-status conversion must already have happened, for example
    // in InquiryStatus.forValue.
    this.status = status;
  }

  public List<EquipmentIdModel> getEquipment() {
    return equipment;
  }

  public void setEquipment(List<EquipmentIdModel> equipment) {
    this.equipment = equipment;
  }

  public List<CommunicationHistoryModel> getResponses() {
    return responses;
  }

  public void setResponses(List<CommunicationHistoryModel> responses) {
    this.responses = responses;
  }

  public String getPegasusIds() {
    return pegasusIds;
  }

  public void setPegasusIds(String pegasusIds) {
    this.pegasusIds = pegasusIds;
  }

  public String getLastUpdatedDateTime() {
    return lastUpdatedDateTime;
  }

  public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
    this.lastUpdatedDateTime = lastUpdatedDateTime;
  }

  public String getIssueDesc() {
    return issueDesc;
  }

  public void setIssueDesc(String issueDesc) {
    this.issueDesc = issueDesc;
  }

  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getCustomerAddr() {
    return customerAddr;
  }

  public void setCustomerAddr(String customerAddr) {
    this.customerAddr = customerAddr;
  }

  public String getCustomerCity() {
    return customerCity;
  }

  public void setCustomerCity(String customerCity) {
    this.customerCity = customerCity;
  }

  public String getCustomerState() {
    return customerState;
  }

  public void setCustomerState(String customerState) {
    this.customerState = customerState;
  }

  public String getCustomerZip() {
    return customerZip;
  }

  public void setCustomerZip(String customerZip) {
    this.customerZip = customerZip;
  }

  public String getShipmentIds() {
    return shipmentIds;
  }

  public void setShipmentIds(String shipmentIds) {
    this.shipmentIds = shipmentIds;
  }

  public String getOnBehalfOf() {
    return onBehalfOf;
  }

  public void setOnBehalfOf(String onBehalfOf) {
    this.onBehalfOf = onBehalfOf;
  }
}
