/*
 * Holds a reference type code and value text pair and implements Parcelable so it can travel in an
 * Android Parcel. writeToParcel and the Parcel constructor move the same two strings, and CREATOR
 * ties them together.
 */
package com.lorrovik.shipcsx.model.quickship;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

public class ReferenceNumberModel extends AbstractBaseModel implements Parcelable {

  private String referenceTypeCode;

  private String referenceValueText;

  public ReferenceNumberModel() {
  }

  public ReferenceNumberModel(String referenceTypeCode, String referenceValueText) {
    this.referenceTypeCode = referenceTypeCode;
    this.referenceValueText = referenceValueText;
  }

  public String getReferenceTypeCode() {
    return referenceTypeCode;
  }

  public void setReferenceTypeCode(String referenceTypeCode) {
    this.referenceTypeCode = referenceTypeCode;
  }

  public String getReferenceValueText() {
    return referenceValueText;
  }

  public void setReferenceValueText(String referenceValueText) {
    this.referenceValueText = referenceValueText;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Type code is written before value text, and the Parcel constructor reads them in that same
    // order, so changing one side swaps the fields on restore.
    parcel.writeString(referenceTypeCode);
    parcel.writeString(referenceValueText);
  }

  public ReferenceNumberModel(Parcel parcel){
    referenceTypeCode = parcel.readString();
    referenceValueText = parcel.readString();
  }

  /**
   * Android finds this static field by name to rebuild instances; createFromParcel delegates to
   * the Parcel constructor.
   */
  public static final Creator<ReferenceNumberModel> CREATOR = new Creator<ReferenceNumberModel>() {
    @Override
    public ReferenceNumberModel createFromParcel(Parcel parcel) {
      return new ReferenceNumberModel(parcel);
    }

    @Override
    public ReferenceNumberModel[] newArray(int i) {
      return new ReferenceNumberModel[i];
    }
  };
}
