package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This is the data model for a shipper location. It contains the fields required to display the
 * shipper location to the user, plus status and error message fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShipperLocationModel extends AbstractBaseModel
                                  implements Comparable<ShipperLocationModel> {

  private String shipperLocationIdentifier;

  private String milepostIdentifier;

  private String shipperName;

  private String shipperAddress1Text;

  private String shipperAddress2Text;

  private String shipperAddress3Text;

  private String shipperCityName;

  private String shipperStateCode;

  private String shipperZipCode;

  /**
   * Status and errorMessage are per-location values, kept apart from the address fields.
   */
  private String status;

  private String errorMessage;

  public String getShipperLocationIdentifier() {
    return shipperLocationIdentifier;
  }

  public void setShipperLocationIdentifier(String shipperLocationIdentifier) {
    this.shipperLocationIdentifier = shipperLocationIdentifier;
  }

  public String getMilepostIdentifier() {
    return milepostIdentifier;
  }

  public void setMilepostIdentifier(String milepostIdentifier) {
    this.milepostIdentifier = milepostIdentifier;
  }

  public String getShipperName() {
    return shipperName;
  }

  public void setShipperName(String shipperName) {
    this.shipperName = shipperName;
  }

  public String getShipperAddress1Text() {
    return shipperAddress1Text;
  }

  public void setShipperAddress1Text(String shipperAddress1Text) {
    this.shipperAddress1Text = shipperAddress1Text;
  }

  public String getShipperAddress2Text() {
    return shipperAddress2Text;
  }

  public void setShipperAddress2Text(String shipperAddress2Text) {
    this.shipperAddress2Text = shipperAddress2Text;
  }

  public String getShipperAddress3Text() {
    return shipperAddress3Text;
  }

  public void setShipperAddress3Text(String shipperAddress3Text) {
    this.shipperAddress3Text = shipperAddress3Text;
  }

  public String getShipperCityName() {
    return shipperCityName;
  }

  public void setShipperCityName(String shipperCityName) {
    this.shipperCityName = shipperCityName;
  }

  public String getShipperStateCode() {
    return shipperStateCode;
  }

  public void setShipperStateCode(String shipperStateCode) {
    this.shipperStateCode = shipperStateCode;
  }

  public String getShipperZipCode() {
    return shipperZipCode;
  }

  public void setShipperZipCode(String shipperZipCode) {
    this.shipperZipCode = shipperZipCode;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * Check if both shipper location models have the same shipperLocationIdentifier.
   *
   * @param model condition will get verified on this model
   * @return :- True if both identifiers are null or equal, else false.
   */
  public boolean isDataSame(ShipperLocationModel model) {
    // Throws NullPointerException if model is null; callers must pass a non-null model.
    String externalShipperLocationIdentifier = model.getShipperLocationIdentifier();

    // Only the identifier is compared; name, address and status differences are ignored.
    if(shipperLocationIdentifier == null && externalShipperLocationIdentifier != null) {
      return false;
    }

    // Case-sensitive equality, so "a1" and "A1" count as different locations.
    if(shipperLocationIdentifier != null &&
        !shipperLocationIdentifier.equals(externalShipperLocationIdentifier)) {
      return false;
    }

    return true;
  }

  /**
   * Combined non-empty address line 1, address line 2, address line 3
   * separated by ", " delimiter.
   */
  public String getFormattedAddress1() {
    // Blank lines are skipped, so address1 "10 Main St" with address2 empty and address3 "Suite 5"
    // gives "10 Main St, Suite 5".
    return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
        shipperAddress1Text, shipperAddress2Text, shipperAddress3Text);
  }

  /**
   * Combined non-empty state code, zip code separated by " " delimiter
   * appended with cityName by adding ", " delimiter.
   */
  public String getFormattedAddress2() {
    // State and zip joined first, e.g. "FL" and "32202" give "FL 32202".
    String stateAndCode = CommonUtils.concatenateNonEmptyStringsWithSeparator
        (" ", shipperStateCode, shipperZipCode);
    // Then the city is prefixed, giving "Jacksonville, FL 32202"; with no city only "FL 32202" is
    // returned.
    return CommonUtils.concatenateNonEmptyStringsWithSeparator
        (", ", shipperCityName, stateAndCode);
  }

  /**
   * Sorts models alphabetically (ignoring case) based on shipperName, with null names last.
   * @param model shipperLocation ShipperLocationModel
   * @return :- -1 if model == null or this.shipperName is not null but model.shipperName is null.
   *            0  if both this.shipperName is null && model.shipperName is null.
   *            1  if this.shipperName is null and model.shipperName != null.
   *            otherwise the result of compareToIgnoreCase on both names.
   */
  @Override
  public int compareTo(ShipperLocationModel model) {
    // A null argument sorts after this instance, placing nulls last.
    if(model == null) {
      return -1;
    }

    // Null names sort after non-null names, so unnamed locations appear at the end of a sorted
    // list.
    if(shipperName == null && model.getShipperName() == null) {
      return 0;
    } else if(shipperName != null && model.getShipperName() == null) {
      return -1;
    } else if(shipperName == null && model.getShipperName() != null) {
      return 1;
    } else {
      // Case-insensitive, so "acme" and "ACME" compare as 0 even though their objects differ.
      return shipperName.compareToIgnoreCase(model.getShipperName());
    }
  }
}
