/*
 * Carries the inputs of a reservation request read from JSON with camel-case keys, extending
 * AbstractBaseModel. Jackson fills each String field from the key in its @JsonProperty annotation
 * and skips keys that are not declared. The getters and setters store and return values as given,
 * with no validation or conversion, so flags, dates and ids all arrive as text and any parsing is
 * up to callers.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationRequestModel extends AbstractBaseModel {

  /**
   * Token kept as the text received; this class performs no check on it.
   */
  @JsonProperty("token") private String token;
  @JsonProperty("userId") private String userId;
  @JsonProperty("commodity") private String commodity;
  /**
   * destProfileId, destinationProfileId and destProfile below are three distinct keys in separate
   * fields; none is copied from another, so a caller must read the one the sender filled.
   */
  @JsonProperty("destProfileId") private String destProfileId;
  @JsonProperty("consProfileId") private String consProfileId;
  @JsonProperty("destinationProfileId") private String destinationProfileId;
  @JsonProperty("destCityName") private String destCityName;
  @JsonProperty("destState") private String destState;
  @JsonProperty("loadOriginCityName") private String loadOriginCityName;
  @JsonProperty("loadOriginState") private String loadOriginState;
  @JsonProperty("loadOriginProfileId") private String loadOriginProfileId;
  /**
   * Month and year selection held as a single string; its format is not checked here.
   */
  @JsonProperty("selectedMonthYear") private String selectedMonthYear;
  /**
   * Flag held as text rather than boolean, so an absent key gives null and tests are string
   * comparisons; isInternalUser below follows the same rule.
   */
  @JsonProperty("isOffline") private String isOffline;
  @JsonProperty("requestId") private String requestId;
  @JsonProperty("reservationId") private String reservationId;
  @JsonProperty("isInternalUser") private String isInternalUser;
  @JsonProperty("explanation") private String explanation;
  @JsonProperty("orderId") private String orderId;
  @JsonProperty("destId") private String destId;
  @JsonProperty("loadOriginParentId") private String loadOriginParentId;
  @JsonProperty("loadOriginId") private String loadOriginId;
  @JsonProperty("originGatewayId") private String originGatewayId;
  @JsonProperty("option") private String option;
  /**
   * Held as one string; if it carries several values, splitting them is left to callers.
   */
  @JsonProperty("ldorProfiles") private String ldorProfiles;
  /**
   * Date kept as an unparsed string.
   */
  @JsonProperty("deliveryDate") private String deliveryDate;
  @JsonProperty("destProfile") private String destProfile;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getCommodity() {
    return commodity;
  }

  public void setCommodity(String commodity) {
    this.commodity = commodity;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getDestinationProfileId() {
    return destinationProfileId;
  }

  public void setDestinationProfileId(String destinationProfileId) {
    this.destinationProfileId = destinationProfileId;
  }

  public String getDestProfileId() {
    return destProfileId;
  }

  public void setDestProfileId(String destProfileId) {
    this.destProfileId = destProfileId;
  }

  public String getConsProfileId() {
    return consProfileId;
  }

  public void setConsProfileId(String consProfileId) {
    this.consProfileId = consProfileId;
  }

  public String getDestCityName() {
    return destCityName;
  }

  public void setDestCityName(String destCityName) {
    this.destCityName = destCityName;
  }

  public String getDestState() {
    return destState;
  }

  public void setDestState(String destState) {
    this.destState = destState;
  }

  public String getLoadOriginCityName() {
    return loadOriginCityName;
  }

  public void setLoadOriginCityName(String loadOriginCityName) {
    this.loadOriginCityName = loadOriginCityName;
  }

  public String getLoadOriginState() {
    return loadOriginState;
  }

  public void setLoadOriginState(String loadOriginState) {
    this.loadOriginState = loadOriginState;
  }

  public String getLoadOriginProfileId() {
    return loadOriginProfileId;
  }

  public void setLoadOriginProfileId(String loadOriginProfileId) {
    this.loadOriginProfileId = loadOriginProfileId;
  }

  public String getSelectedMonthYear() {
    return selectedMonthYear;
  }

  public void setSelectedMonthYear(String selectedMonthYear) {
    this.selectedMonthYear = selectedMonthYear;
  }

  /**
   * Returns the stored text, so callers test its content rather than a boolean; null when the key
   * was absent.
   */
  public String getIsOffline() {
    return isOffline;
  }

  public void setIsOffline(String isOffline) {
    this.isOffline = isOffline;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public String getReservationId() {
    return reservationId;
  }

  public void setReservationId(String reservationId) {
    this.reservationId = reservationId;
  }

  /**
   * Same as getIsOffline: text or null, never a parsed boolean.
   */
  public String getIsInternalUser() {
    return isInternalUser;
  }

  public void setIsInternalUser(String isInternalUser) {
    this.isInternalUser = isInternalUser;
  }

  public String getExplanation() {
    return explanation;
  }

  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getDestId() {
    return destId;
  }

  public void setDestId(String destId) {
    this.destId = destId;
  }

  public String getLoadOriginParentId() {
    return loadOriginParentId;
  }

  public void setLoadOriginParentId(String loadOriginParentId) {
    this.loadOriginParentId = loadOriginParentId;
  }

  public String getLoadOriginId() {
    return loadOriginId;
  }

  public void setLoadOriginId(String loadOriginId) {
    this.loadOriginId = loadOriginId;
  }

  public String getOriginGatewayId() {
    return originGatewayId;
  }

  public void setOriginGatewayId(String originGatewayId) {
    this.originGatewayId = originGatewayId;
  }

  public String getOption() {
    return option;
  }

  public void setOption(String option) {
    this.option = option;
  }

  public String getLdorProfiles() {
    return ldorProfiles;
  }

  public void setLdorProfiles(String ldorProfiles) {
    this.ldorProfiles = ldorProfiles;
  }

  public String getDeliveryDate() {
    return deliveryDate;
  }

  public void setDeliveryDate(String deliveryDate) {
    this.deliveryDate = deliveryDate;
  }

  /**
   * Returns the destProfile key, which is separate from destProfileId and destinationProfileId.
   */
  public String getDestProfile() {
    return destProfile;
  }

  public void setDestProfile(String destProfile) {
    this.destProfile = destProfile;
  }
}
