/*
 * Wraps one coal profile id that Jackson reads from COAL_PROFILE_I into a primitive int, so a
 * missing key leaves it at 0, while other keys are ignored.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @category AbstractBaseModel That represents a location coal profile
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMLocationCoalProfile extends AbstractBaseModel {

  @JsonProperty("COAL_PROFILE_I")
  private int coalProfileId;


  public int getCoalProfileId() {
    return coalProfileId;
  }

  public void setCoalProfileId(int coalProfileId) {
    this.coalProfileId = coalProfileId;
  }
}
