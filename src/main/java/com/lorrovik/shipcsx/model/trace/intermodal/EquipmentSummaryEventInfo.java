/*
 * Carries one equipment event read from JSON: its code and description, road code, date and time,
 * city and state, train identifier and a load/empty status code. Every value is kept as the raw
 * String found in the JSON, with no parsing of date, time or codes, and unknown keys are ignored.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSummaryEventInfo implements Serializable {
  /**
   * generated serial version uid.
   */
  private static final long serialVersionUID = 1L;

  @JsonProperty("eventCode")
  private String eventCode;
  /**
   * The JSON key is "eventDescriptionText" while the field is eventDescription, so the annotation
   * alone links them; changing its string breaks the mapping even if the field keeps its name.
   */
  @JsonProperty("eventDescriptionText")
  private String eventDescription;
  @JsonProperty("eventRoadCode")
  private String eventRoadCode;
  /**
   * Date and time arrive under separate keys and are stored apart as given; any joining or
   * formatting is left to the caller.
   */
  @JsonProperty("date")
  private String eventDate;
  @JsonProperty("time")
  private String eventTime;
  @JsonProperty("stateCode")
  private String eventstateCode;
  @JsonProperty("cityName")
  private String eventCityName;
  @JsonProperty("trainIdentifier")
  private String trainIdentifier;
  /**
   * The key begins with upper-case "LE", which no default name derived from getLoadEmptyStatus
   * would produce, so this annotation is what fills the field.
   */
  @JsonProperty("LEStatusCode")
  private String loadEmptyStatus;

  public String getEventTime() {
    return eventTime;
  }

  public void setEventTime(String eventTime) {
    this.eventTime = eventTime;
  }

  public String getEventDate() {
    return eventDate;
  }

  public void setEventDate(String eventDate) {
    this.eventDate = eventDate;
  }

  public String getEventstateCode() {
    return eventstateCode;
  }

  public void setEventstateCode(String eventstateCode) {
    this.eventstateCode = eventstateCode;
  }

  public String getEventCityName() {
    return eventCityName;
  }

  public void setEventCityName(String eventCityName) {
    this.eventCityName = eventCityName;
  }

  public String getEventCode() {
    return eventCode;
  }

  public void setEventCode(String eventCode) {
    this.eventCode = eventCode;
  }

  public String getEventDescription() {
    return eventDescription;
  }

  public void setEventDescription(String eventDescription) {
    this.eventDescription = eventDescription;
  }

  public String getEventRoadCode() {
    return eventRoadCode;
  }

  public void setEventRoadCode(String eventRoadCode) {
    this.eventRoadCode = eventRoadCode;
  }
  
  public String getTrainIdentifier() {
    return trainIdentifier;
  }

  public void setTrainIdentifier(String trainIdentifier) {
    this.trainIdentifier = trainIdentifier;
  }
  
  public String getLoadEmptyStatus() {
    return loadEmptyStatus;
  }

  public void setLoadEmptyStatus(String loadEmptyStatus) {
    this.loadEmptyStatus = loadEmptyStatus;
  }
}
