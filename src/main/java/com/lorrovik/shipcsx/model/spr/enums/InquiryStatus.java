package com.lorrovik.shipcsx.model.spr.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum InquiryStatus {
  /* The above enum InquiryStatus is defining various constants, each representing a possible status value that a
  customer inquiry can have. */
  Open("Open"), Closed("Closed"),
  Submitted("Submitted"), Monitored("Monitored"),
  Responded("Responded"), All("All");

  private final String value;

  InquiryStatus(String value) {
    this.value = value;
  }

  /**
   * Serialises each constant as its label string, which here equals the constant name.
   */
  @JsonValue
  public String value() {
    return value;
  }

  // Annotation get property value. If status changes add to the value return statement.
  // DELEGATING: the status arrives as a plain string, which current Jackson no longer reads
  // through a creator whose parameter carries @JsonProperty.
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public static InquiryStatus forValue(@JsonProperty("reason") String status) {
    /* The above code is iterating through all the possible values of the InquiryStatus enum and checking if any of
    them match the given string status. If a match is found, it returns that corresponding enum value. */
    for (InquiryStatus is : InquiryStatus.values()) {
      // Matching ignores case, so "open" and "OPEN" both give Open; a null status matches nothing
      // because equalsIgnoreCase returns false for null.
      if (is.value().equalsIgnoreCase(status)) return is;
    }
    // Unmatched or null input yields null rather than an exception, so callers must handle a
    // missing status.
    return null;
  }
}
