/*
 * Describes one changed car on a train: car type, iids key, release action, sequence, equipment
 * and reservation info. The full constructor replaces each of its four String arguments with ""
 * whenever CommonUtils.containsNullOrEmpty flags it, while the setters store values unchanged, so
 * that normalising holds only for values passed through the constructor. Equipment here is the
 * nested TrainEquipment, which also carries a status and a reason code.
 */
package com.lorrovik.shipcsx.model.utm;

import com.lorrovik.shipcsx.util.CommonUtils;

public class UTMChangedTrainItem {

  private String carType;

  private ReservationInfo reservationInfo;

  private String iidsKey;

  private String releaseAction;

  private String sequence;

  /**
   * This type resolves to the inner class UTMChangedTrainItem.TrainEquipment declared below, which
   * shadows the package's own TrainEquipment; the two are not interchangeable.
   */
  private TrainEquipment trainEquipment;

  public UTMChangedTrainItem() {
  }

  /**
   * Argument order is car type, iids key, release action, sequence, then equipment and
   * reservation; the last two are stored exactly as given, null included.
   */
  public UTMChangedTrainItem(final String carTypeVal, final String iidsKeyVal, final String releaseActionVal,
      final String sequenceVal, final TrainEquipment trainEquipmentVal,
      final ReservationInfo reservationInfoVal) {
    this.carType = CommonUtils.containsNullOrEmpty(carTypeVal) ? "" : carTypeVal;
    this.iidsKey = CommonUtils.containsNullOrEmpty(iidsKeyVal) ? "" : iidsKeyVal;
    this.releaseAction = CommonUtils.containsNullOrEmpty(releaseActionVal) ? "" : releaseActionVal;
    this.sequence = CommonUtils.containsNullOrEmpty(sequenceVal) ? "" : sequenceVal;
    this.trainEquipment = trainEquipmentVal;
    this.reservationInfo = reservationInfoVal;
  }

  public String getCarType() {
    return carType;
  }

  public void setCarType(final String carType) {
    this.carType = carType;
  }

  public String getIidsKey() {
    return iidsKey;
  }

  public void setIidsKey(final String iidsKey) {
    this.iidsKey = iidsKey;
  }

  public String getReleaseAction() {
    return releaseAction;
  }

  public void setReleaseAction(final String releaseAction) {
    this.releaseAction = releaseAction;
  }

  public String getSequence() {
    return sequence;
  }

  public void setSequence(final String sequence) {
    this.sequence = sequence;
  }

  public TrainEquipment getTrainEquipment() {
    return trainEquipment;
  }

  public void setTrainEquipment(final TrainEquipment trainEquipment) {
    this.trainEquipment = trainEquipment;
  }

  public ReservationInfo getReservationInfo() {
    return reservationInfo;
  }

  public void setReservationInfo(final ReservationInfo reservationInfo) {
    this.reservationInfo = reservationInfo;
  }

  /**
   * A non-static inner class, so each instance needs an enclosing UTMChangedTrainItem, as in
   * item.new TrainEquipment(...).
   */
  public class TrainEquipment {
    private String equipmentNumber;

    private String equipmentInitial;

    private String equipmentStatus;

    private String reasonCode;

    public TrainEquipment() {
    }

    /**
     * Takes initial before number; of the four values only reasonCode is turned into "" when
     * flagged, while equipmentStatus and both identifiers are stored as given.
     */
    public TrainEquipment(final String equipmentInitialVal, final String equipmentNumberVal,
        final String equipmentStatusVal, final String reasonCodeVal) {
      this.equipmentNumber = equipmentNumberVal;
      this.equipmentInitial = equipmentInitialVal;
      this.equipmentStatus = equipmentStatusVal;
      this.reasonCode =
          CommonUtils.containsNullOrEmpty(reasonCodeVal) ? "" : reasonCodeVal;
    }

    public String getEquipmentNumber() {
      return equipmentNumber;
    }

    public void setEquipmentNumber(final String equipmentNumber) {
      this.equipmentNumber = equipmentNumber;
    }

    public String getEquipmentInitial() {
      return equipmentInitial;
    }

    public void setEquipmentInitial(final String equipmentInitial) {
      this.equipmentInitial = equipmentInitial;
    }

    public String getEquipmentStatus() {
      return equipmentStatus;
    }

    public void setEquipmentStatus(final String equipmentStatus) {
      this.equipmentStatus = equipmentStatus;
    }

    public String getReasonCode() {
      return reasonCode;
    }

    public void setReasonCode(final String reasonCode) {
      this.reasonCode = reasonCode;
    }
  }
}
