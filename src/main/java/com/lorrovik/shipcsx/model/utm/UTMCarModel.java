package com.lorrovik.shipcsx.model.utm;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One car in a train list, serializable so that clone can copy it deeply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMCarModel extends AbstractBaseModel implements Serializable {

  private static final long serialVersionUID = -7453998272589647793L;

  private static final String LOG_TAG = UTMCarModel.class.getName();

  @JsonProperty("carType")
  private String carType;

  @JsonProperty("reservationInfo")
  private ReservationInfo reservationInfo;

  @JsonProperty("iidsKey")
  private String iidsKey;

  @JsonProperty("placementTS")
  private String placementTimeStamp;

  @JsonProperty("ownerTypeCode")
  private String ownerTypeCode;

  @JsonProperty("sequence")
  private String sequenceNo;

  @JsonProperty("trainEquipment")
  private TrainEquipment trainEquipment;

  /**
   * These fields have no JSON annotation and are set only locally, through the constructors and
   * setters.
   */
  private String reservationNo;
  private boolean isCarRemoved = false;
  private boolean isCarAdded = false;

  private String removeCarReason;// remove car reason display name
  private String removeReasonCode;// remove car reason code

  public UTMCarModel() {

  }

  /**
   * The car and reservation values given here are what the getters return while trainEquipment
   * and reservationInfo are unset.
   */
  public UTMCarModel(String sequence, String car, String reservation) {

    this.sequenceNo = sequence;
    this.carId = car;
    this.reservationNo = reservation;
  }

  private String carId;

  public String getCarType() {
    return carType;
  }

  public void setCarType(String carType) {
    this.carType = carType;
  }

  public ReservationInfo getReservationInfo() {
    return reservationInfo;
  }

  public void setReservationInfo(ReservationInfo reservationInfo) {
    this.reservationInfo = reservationInfo;
  }

  public String getIidsKey() {
    return iidsKey;
  }

  public void setIidsKey(String iidsKey) {
    this.iidsKey = iidsKey;
  }

  public String getOwnerTypeCode() {
    return ownerTypeCode;
  }

  public void setOwnerTypeCode(String ownerTypeCode) {
    this.ownerTypeCode = ownerTypeCode;
  }

  public String getSequenceNo() {
    return sequenceNo;
  }

  public void setSequenceNo(String sequenceNo) {
    this.sequenceNo = sequenceNo;
  }

  public TrainEquipment getTrainEquipment() {
    return trainEquipment;
  }

  public void setTrainEquipment(TrainEquipment trainEquipment) {
    this.trainEquipment = trainEquipment;
  }

  public String getPlacementTimeStamp() {
    return placementTimeStamp;
  }

  public void setPlacementTimeStamp(String placementTimeStamp) {
    this.placementTimeStamp = placementTimeStamp;
  }

  /**
   * The car id is derived from the train equipment when present, else the stored car id.
   */
  public String getCarId() {
    return trainEquipment != null ? trainEquipment.getEquipmentInitNum() : carId;
  }

  public void setCarId(String carId) {
    this.carId = carId;
  }

  /**
   * Reads and writes through reservationInfo when present, else through the reservationNo field.
   */
  public String getReservationNo() {
    return reservationInfo != null ? reservationInfo.getReservationNumber() : reservationNo;
  }

  public void setReservationNo(String reservationId) {
    this.reservationNo = reservationId;
    if (reservationInfo != null) {
      reservationInfo.setReservationNumber(reservationId);
    }
  }

  /**
   * Get car removed status
   * 
   * @return
   */
  public boolean isCarRemoved() {
    return isCarRemoved;
  }

  /**
   * Set car removed status
   * 
   * @param isCarRemoved
   */
  public void setCarRemoved(boolean isCarRemoved) {
    this.isCarRemoved = isCarRemoved;
  }

  /**
   * Get car added status
   * 
   * @return
   */
  public boolean isCarAdded() {
    return isCarAdded;
  }

  /**
   * Set car added status
   * 
   * @param isCarAdded
   */
  public void setCarAdded(boolean isCarAdded) {
    this.isCarAdded = isCarAdded;
  }

  /**
   * get remove car reason
   * 
   * @return
   */
  public String getRemoveCarReason() {
    return removeCarReason;
  }

  /**
   * set remove car reason
   * 
   * @param removeCarReason
   */
  public void setRemoveCarReason(String removeCarReason) {
    this.removeCarReason = removeCarReason;
  }

  /**
   * get remove car reason code
   * 
   * @return
   */
  public String getRemoveReasonCode() {
    return removeReasonCode;
  }

  /**
   * set remove car reason code
   * 
   * @param removeReasonCode
   */
  public void setRemoveReasonCode(String removeReasonCode) {
    this.removeReasonCode = removeReasonCode;
  }

  /**
   * return new instance of Car
   */
  @Override
  public UTMCarModel clone() {
    return (UTMCarModel) deepCopy(this);
  }

  /**
   * Copies the object through Java serialization; returns null if that fails.
   */
  public static Object deepCopy(final Object oldObj) {

    Object obj = null;
    try {
      // Write the object out to a byte array
      final ByteArrayOutputStream bos = new ByteArrayOutputStream();
      final ObjectOutputStream out = new ObjectOutputStream(bos);
      out.writeObject(oldObj);
      out.flush();
      // The stream is closed before toByteArray so the buffered bytes are all written first.
      out.close();

      // Make an input stream from the byte array and read
      // a copy of the object back in.
      final ObjectInputStream in =
          new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
      obj = in.readObject();
      in.close();
    } catch (final IOException e) {
      Log.e(LOG_TAG, "IOException " + e);
    } catch (final ClassNotFoundException e) {
      Log.e(LOG_TAG, "ClassNotFoundException " + e);
    }
    return obj;
  }
}
