/*
 * Mutable bean for one inquiry or case entry, the element type of
 * SearchByProcsResponseInnerModel's list, filled through setters. Most setters store their
 * argument unchanged. The case and inquiry number setters store what
 * CommonUtils.removeLeadingZeros returns. Status arrives as a String and is looked up among the
 * enum's constant names. getEquipmentCount derives a count from the equipment list rather than
 * reading a stored field.
 */
package com.lorrovik.shipcsx.model.spr.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.spr.enums.CrisType;
import com.lorrovik.shipcsx.model.spr.enums.InquiryStatus;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unknown JSON properties are ignored on deserialization rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InquiryCaseModel extends AbstractBaseModel {
  String caseNumber;
  String inquiryNumber;
  String inquUniqueId;
  String crisUniqueId;
  String lastUpdatedDateTime;
  String newRespInd;
  String reasonDesc;
  List<EquipmentIdModel> equipment;
  InquiryStatus status;
  String createDateTime;
  String customerName;
  String customerAddr;
  String customerCity;
  String customerState;
  String customerZip;
  /**
   * Holds a CrisType constant or null; CrisType declares no creator, so JSON text maps to it
   * through Jackson's default matching by constant name.
   */
  CrisType crisType;

  public String getInquiryNumber() {
    return inquiryNumber;
  }

  public void setInquiryNumber(String inquiryNumber) {
    // Stores only the result of CommonUtils.removeLeadingZeros, never the raw input; setCaseNumber
    // below does the same for the case number.
    this.inquiryNumber = CommonUtils.removeLeadingZeros(inquiryNumber);
  }

  public String getCaseNumber() {
    return caseNumber;
  }

  public void setCaseNumber(String caseNumber) {
    this.caseNumber = CommonUtils.removeLeadingZeros(caseNumber);
  }

  public String getCrisUniqueId() {
    return crisUniqueId;
  }

  public void setCrisUniqueId(String crisUniqueId) {
    this.crisUniqueId = crisUniqueId;
  }

  public CrisType getCrisType() {
    return crisType;
  }

  public void setCrisType(CrisType crisType) {
    this.crisType = crisType;
  }

  public String getNewRespInd() {
    return newRespInd;
  }

  public void setNewRespInd(String newRespInd) {
    this.newRespInd = newRespInd;
  }

  public String getReasonDesc() {
    return reasonDesc;
  }

  public void setReasonDesc(String reasonDesc) {
    this.reasonDesc = reasonDesc;
  }

  public String getCreateDateTime() {
    return createDateTime;
  }

  public void setCreateDateTime(String createDateTime) {
    this.createDateTime = createDateTime;
  }

  public InquiryStatus getStatus() {
    return status;
  }

  public void setStatus(String status) {
    // Matches the constant name ignoring letter case, so "Open", "open" and "OPEN" all work; null
    // or an unmatched value leaves the status null.
    this.status = null;
    if (status != null) {
      for (InquiryStatus candidate : InquiryStatus.values()) {
        // Compares against name(), not value(); the two are identical for every current constant,
        // so "all" resolves to All either way, but a constant whose label differed from its name
        // would match here only by name.
        if (candidate.name().equalsIgnoreCase(status)) {
          this.status = candidate;
          // Stops at the first match; no two constant names differ only in case, so at most one
          // candidate can match.
          break;
        }
      }
    }
  }

  public List<EquipmentIdModel> getEquipment() {
    return equipment;
  }

  public void setEquipment(List<EquipmentIdModel> equipment) {
    this.equipment = equipment;
  }

  public int getEquipmentCount() {
    // Computed on each call from the list: null gives 0 and a three-entry list gives 3; under
    // Jackson's default bean rules it is also written out as an equipmentCount property.
    return equipment != null ? equipment.size() : 0;
  }

  public String getLastUpdatedDateTime() {
    return lastUpdatedDateTime;
  }

  public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
    this.lastUpdatedDateTime = lastUpdatedDateTime;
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

  public String getInquUniqueId() {
    return inquUniqueId;
  }

  public void setInquUniqueId(String inquUniqueId) {
    this.inquUniqueId = inquUniqueId;
  }
}
