/*
 * Enum with one constant whose display text, fixed at construction, is returned by getValue.
 */
package com.lorrovik.shipcsx.model.spr.enums;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum InquiryReason {
  SWITCHING_ISSUE("Switching Issue");
  private String value;

  InquiryReason(String reason) {
    value = reason;
  }

  public String getValue() {
    return value;
  }
}
