/*
 * Status block of a reply, read from "returnCode" and "returnMessageText" as raw strings. Nothing
 * here interprets the code, so callers decide what counts as success, and unknown keys are
 * ignored.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnInfoModel implements Serializable {
  /**
   * generated serial version uid.
   */
  private static final long serialVersionUID = 1L;

  @JsonProperty("returnCode")
  private String returnCode;
  @JsonProperty("returnMessageText")
  private String returnMessageText;

  public String getReturnCode() {
    return returnCode;
  }

  public void setReturnCode(String returnCode) {
    this.returnCode = returnCode;
  }

  public String getReturnMessageText() {
    return returnMessageText;
  }

  public void setReturnMessageText(String returnMessageText) {
    this.returnMessageText = returnMessageText;
  }
}
