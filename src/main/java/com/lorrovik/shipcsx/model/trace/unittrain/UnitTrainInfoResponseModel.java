package com.lorrovik.shipcsx.model.trace.unittrain;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the unit train info procedure: a return code ("0100" when the train or car is not a
 * unit train) and the result set holding the unit train details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitTrainInfoResponseModel extends AbstractBaseModel {

  /**
   * Keep this a string: a code such as "0100" would lose its leading zero as a number.
   */
  @JsonProperty("rtnCode")
  private String rtnCode;

  @JsonProperty("resultSet")
  private UnitTrainInfoWrapperModel resultSet;

  public String getRtnCode() {
    return rtnCode;
  }

  public void setRtnCode(String rtnCode) {
    this.rtnCode = rtnCode;
  }

  /**
   * This is null when the JSON has no resultSet, so check the return code and null before reading
   * it.
   */
  public UnitTrainInfoWrapperModel getResultSet() {
    return resultSet;
  }

  public void setResultSet(UnitTrainInfoWrapperModel resultSet) {
    this.resultSet = resultSet;
  }
}
