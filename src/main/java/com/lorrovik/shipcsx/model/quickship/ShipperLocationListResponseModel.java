/*
 * Outer response layer: its shipperLocationList object holds the shipperLocation array, so callers
 * reach the rows through getShipperLocationList().getShipperLocation() and must null-check each
 * step.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Wrapper model of ShipperLocationListModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShipperLocationListResponseModel extends AbstractBaseModel {

  private ShipperLocationListModel shipperLocationList;

  public ShipperLocationListModel getShipperLocationList() {
    return shipperLocationList;
  }

  public void setShipperLocationList(ShipperLocationListModel shipperLocationList) {
    this.shipperLocationList = shipperLocationList;
  }
}
