package com.lorrovik.shipcsx.model.spr.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
// Search by procs response model.
/* The above class is a wrapper model for a response from a search by procs service, containing a return response
object. */
public class SearchByProcsResponseWrapperModel extends AbstractBaseModel {
  /**
   * The payload wraps its result under the key "return", a Java keyword, so the field has a
   * different name and this annotation maps it.
   */
  @JsonProperty("return")
  private SearchByProcsResponseInnerModel returnResponse;

  public SearchByProcsResponseInnerModel getReturnResponse() {
    return returnResponse;
  }

  public void setReturnResponse(SearchByProcsResponseInnerModel returnResponse) {
    this.returnResponse = returnResponse;
  }
}
