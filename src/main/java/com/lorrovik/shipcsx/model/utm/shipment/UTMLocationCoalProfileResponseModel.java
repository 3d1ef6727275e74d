/*
 * Is itself an ArrayList of coal profiles and also carries a separate resultSet list; the two are
 * independent, so elements added to one never appear in the other.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * List of location coal profiles
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMLocationCoalProfileResponseModel extends ArrayList<UTMLocationCoalProfile> {

  List<UTMLocationCoalProfile> resultSet;


  public List<UTMLocationCoalProfile> getResultSet() {
    return resultSet;
  }

  public void setResultSet(List<UTMLocationCoalProfile> resultSet) {
    this.resultSet = resultSet;
  }

}
