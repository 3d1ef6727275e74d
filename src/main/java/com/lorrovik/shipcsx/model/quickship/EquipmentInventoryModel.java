/*
 * Models one equipment item of the quick ship inventory, filled by Jackson from JSON with unknown
 * keys ignored. Seal numbers come in as one text in seals, which is kept out of JSON and split
 * into sealsList the first time getSealsList is called. The selected and optionalDisplay flags are
 * screen state, also kept out of JSON. The class is Parcelable, and writeToParcel and the Parcel
 * constructor must stay in step. The copy constructor gives a separate instance that rebuilds its
 * own seal list on demand.
 */
package com.lorrovik.shipcsx.model.quickship;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * EquipmentInventoryModel model structure models the components of a single Equipment Inventory
 * that is part of the equipment inventory data structure.
 * This model extends from AbstractBaseModel and is Parcelable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentInventoryModel extends AbstractBaseModel implements Parcelable {
    private String equipmentNumberIdentifier;

    private String equipmentTypeIdentifier;

    private String equipmentInitialCode;

    private String equipmentWeightQuantity;

    private String equipmentLengthFeetQuantity;

    /**
     * Excluded from JSON, so it is only set through setSeals, a parcel or the copy constructor; it
     * is the source text that getSealsList splits.
     */
    @JsonIgnore
    private String seals;

    /**
     * Acts as a cache: once non-null it is returned as is, so a later setSeals call does not
     * change it unless this list is reset to null.
     */
    private List<SealsNumberModel> sealsList;
    private String chassisInitialCode;

    private String chassisNumberIdentifier;

    /**
     * Screen state only; it is skipped by JSON but carried through the parcel and the copy
     * constructor.
     */
    @JsonIgnore
    private boolean selected = false;
    @JsonIgnore
    private boolean optionalDisplay = false;

    public EquipmentInventoryModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the chassis fields and
     * sealsList are not in the parcel, so they stay null and the seal list is rebuilt from seals
     * when asked for.
     */
    public EquipmentInventoryModel(Parcel in) {
        equipmentNumberIdentifier = in.readString();
        equipmentTypeIdentifier = in.readString();
        equipmentInitialCode = in.readString();
        equipmentWeightQuantity = in.readString();
        equipmentLengthFeetQuantity = in.readString();
        seals = in.readString();
        // Each flag was written as byte 1 or 0, so only 1 restores true.
        selected = (in.readByte() == 1);
        optionalDisplay = (in.readByte() == 1);
    }

    /**
     * Copies every field but sealsList; the copy builds its own list from seals on first access,
     * so editing one instance's list does not touch the other's.
     */
    public EquipmentInventoryModel(EquipmentInventoryModel equipmentInventoryModel) {
        equipmentNumberIdentifier = equipmentInventoryModel.getEquipmentNumberIdentifier();
        equipmentTypeIdentifier = equipmentInventoryModel.getEquipmentTypeIdentifier();
        equipmentInitialCode = equipmentInventoryModel.getEquipmentInitialCode();
        equipmentWeightQuantity = equipmentInventoryModel.getEquipmentWeightQuantity();
        equipmentLengthFeetQuantity = equipmentInventoryModel.getEquipmentLengthFeetQuantity();
        chassisInitialCode = equipmentInventoryModel.getChassisInitialCode();
        chassisNumberIdentifier = equipmentInventoryModel.getChassisNumberIdentifier();
        seals = equipmentInventoryModel.getSeals();
        selected = equipmentInventoryModel.isSelected();
        optionalDisplay = equipmentInventoryModel.isOptionalDisplay();
    }

    public String getEquipmentNumberIdentifier() {
        return equipmentNumberIdentifier;
    }

    public void setEquipmentNumberIdentifier(String equipmentNumberIdentifier) {
        this.equipmentNumberIdentifier = equipmentNumberIdentifier;
    }

    public String getEquipmentTypeIdentifier() {
        return equipmentTypeIdentifier;
    }

    public void setEquipmentTypeIdentifier(String equipmentTypeIdentifier) {
        this.equipmentTypeIdentifier = equipmentTypeIdentifier;
    }

    public String getEquipmentInitialCode() {
        return equipmentInitialCode;
    }

    public void setEquipmentInitialCode(String equipmentInitialCode) {
        this.equipmentInitialCode = equipmentInitialCode;
    }

    /**
     * Joins the initial code and the number through CommonUtils.concatenateString with a single
     * space between them, and is derived on every call rather than stored.
     */
    public String getEquipmentId() {
        return CommonUtils.concatenateString(equipmentInitialCode, " ", equipmentNumberIdentifier);
    }

    public String getEquipmentWeightQuantity() {
        return equipmentWeightQuantity;
    }

    public void setEquipmentWeightQuantity(String equipmentWeightQuantity) {
        this.equipmentWeightQuantity = equipmentWeightQuantity;
    }

    public String getEquipmentLengthFeetQuantity() {
        return equipmentLengthFeetQuantity;
    }

    public void setEquipmentLengthFeetQuantity(String equipmentLengthFeetQuantity) {
        this.equipmentLengthFeetQuantity = equipmentLengthFeetQuantity;
    }

    /**
     * Because JSON output reads this getter, serializing the model triggers the split, so
     * sealsList appears in output even when only seals was set.
     */
    @JsonProperty("sealsList")
    public List<SealsNumberModel> getSealsList() {
        // Parse the seal text into the list when it is not initialized yet.
        if ((sealsList == null) && (seals != null)) {
            // Runs only while no list exists and seals text is present; if both are null the
            // method returns null.
            sealsList = splitSeals(seals);
        }
        return sealsList;
    }

    public void setSealsList(List<SealsNumberModel> sealsList) {
        this.sealsList = sealsList;
    }

    /**
     * Splits on the pattern in CommonConstants.REGULAR_EXPRESSION_SEALS_SPLIT and trims each
     * piece. An empty text gives one empty seal, because String.split returns one element for it.
     * A text made only of separators gives zero elements, because trailing empty strings are
     * dropped, and then null is returned, so getSealsList splits again on its next call.
     */
    private List<SealsNumberModel> splitSeals(String seals) {
        String[] sealsArray = seals.split(CommonConstants.REGULAR_EXPRESSION_SEALS_SPLIT);
        int length = sealsArray.length;
        List<SealsNumberModel> sealsModelList = null;
        if (length > 0) {
            sealsModelList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                SealsNumberModel sealsNumberModel = new SealsNumberModel();
                sealsNumberModel.setSealsNumber(sealsArray[i].trim());
                sealsModelList.add(sealsNumberModel);
            }
        }
        return sealsModelList;
    }

    public String getSeals() {
        return seals;
    }

    public void setSeals(String seals) {
        this.seals = seals;
    }

    public String getChassisInitialCode() {
        return chassisInitialCode;
    }

    public void setChassisInitialCode(String chassisInitialCode) {
        this.chassisInitialCode = chassisInitialCode;
    }

    public String getChassisNumberIdentifier() {
        return chassisNumberIdentifier;
    }

    public void setChassisNumberIdentifier(String chassisNumberIdentifier) {
        this.chassisNumberIdentifier = chassisNumberIdentifier;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOptionalDisplay() {
        return optionalDisplay;
    }

    public void setOptionalDisplay(boolean optionalDisplay) {
        this.optionalDisplay = optionalDisplay;
    }

    /**
     * Returns the same raw-typed CREATOR that Android looks up by name when it rebuilds the model
     * from a parcel.
     */
    public static Parcelable.Creator getCreator() {
        return CREATOR;
    }

    /**
     * Android finds this creator by its field name, so the field must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EquipmentInventoryModel createFromParcel(Parcel in) {
            return new EquipmentInventoryModel(in);
        }

        @Override
        public EquipmentInventoryModel[] newArray(int size) {
            return new EquipmentInventoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract the Parcel constructor reads back, so adding, removing
        // or reordering a write needs the same change there.
        dest.writeString(equipmentNumberIdentifier);
        dest.writeString(equipmentTypeIdentifier);
        dest.writeString(equipmentInitialCode);
        dest.writeString(equipmentWeightQuantity);
        dest.writeString(equipmentLengthFeetQuantity);
        dest.writeString(seals);
        // Booleans are written as bytes 1 or 0, which the reader turns back with a check for 1.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (optionalDisplay ? 1 : 0));
    }

    /**
     * Compare two EquipmentInventoryModel and check if equipmentNumberIdentifier and
     * equipmentInitialCode are the same.
     *
     * @param otherEquipment the other equipment that will be compared to the current one.
     * @return true if two items are the same, false otherwise.
     */
    public boolean isDataSame(EquipmentInventoryModel otherEquipment) {
        // Compares only the initial code and the number, null-safely, so two nulls match; other
        // fields such as seals or chassis are ignored, and a null argument throws
        // NullPointerException.
        return (equipmentInitialCode == null ? otherEquipment.getEquipmentInitialCode() == null
                : equipmentInitialCode.equals(otherEquipment.getEquipmentInitialCode())) &&
                (equipmentNumberIdentifier == null ? otherEquipment.getEquipmentNumberIdentifier() == null
                        : equipmentNumberIdentifier.equals(otherEquipment.getEquipmentNumberIdentifier()));
    }
}
