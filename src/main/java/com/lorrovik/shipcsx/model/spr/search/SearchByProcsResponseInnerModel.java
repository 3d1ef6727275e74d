package com.lorrovik.shipcsx.model.spr.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
// Search by procs response model
/* The above class is a model for a response from a search by procs service, containing a list of inquiry case models.
 */
public class SearchByProcsResponseInnerModel {
  /**
   * Stays null when the response has no caseInquiryList key, so callers should check for null
   * before iterating.
   */
  List<InquiryCaseModel> caseInquiryList;

  public void setCaseInquiryList(List<InquiryCaseModel> caseInquiryList) {
    this.caseInquiryList = caseInquiryList;
  }

  public List<InquiryCaseModel> getCaseInquiryList() {
    return caseInquiryList;
  }
}
