/*
 * Wraps the shipper location list under the JSON key shipperLocation; unknown keys are ignored,
 * and the list is null when the key is absent.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Wrapper class for ShipperLocationModel list
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShipperLocationListModel extends AbstractBaseModel {

  /**
   * Elements are Comparable by shipper name, so the list can be sorted directly.
   */
  private List<ShipperLocationModel> shipperLocation;

  public List<ShipperLocationModel> getShipperLocation() {
    return shipperLocation;
  }

  public void setShipperLocation(List<ShipperLocationModel> shipperLocation) {
    this.shipperLocation = shipperLocation;
  }
}
