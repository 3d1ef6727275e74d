package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * the Class EquipmentDetailModel.
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentDetailModel implements Serializable {

	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * isChassiskeep.
	 */
	@JsonProperty("isChassiskeep")
	private boolean isChassiskeep;
	/**
	 * agreementNumber.
	 */
	private String agreementNumber;
	/**
	 * bookingNumber.
	 */
	private String bookingNumber;
	/**
	 * equipmentInitial.
	 */
	private String equipmentInitial;
	/**
	 * equipmentNumber.
	 */
	private String equipmentNumber;
	/**
	 * equipmentType.
	 */
	private String equipmentType;
	/**
	 * isHazardous.
	 */
	private String isHazardous;
	/**
	 * isLoaded.
	 */
	private String isLoaded;
	/**
	 * pickupNumber.
	 */
	private String pickupNumber;
	/**
	 * isPremiseDue.
	 */
	private String isPremiseDue;

	/**
	 * seals.
	 */
	private SealListModel seals = new SealListModel();
	/**
	 * yardLocation.
	 */
	private String yardLocation;

	/**
	 * wayBill Number.
	 */
	private String wayBillNumber;
	/**
	 * action.
	 */
	private String action;

	/**
	 * isOnHold.
	 */
	private String isOnHold;

	/**
	 * length.
	 */
	private String length;
	/**
	 * flags.
	 */
	private FlagListModel flags;

	/**
	 * defectsCode.
	 */
	private DefectCodeListModel defectsCode = new DefectCodeListModel();

	/**
	 * type.
	 */
	private String type;

	/**
	 * isNonAgreementChassis.
	 */
	@JsonProperty("isNonAgreementChassis")
	private boolean isNonAgreementChassis;
	/**
	 * isSwappable.
	 */
	@JsonProperty("isSwappable")
	private boolean isSwappable;
	/**
	 * fgm swap Equipment Initial
	 */
	private String swapEquipmentInit;

	/**
	 * fgm swap Equipment Number
	 */
	private String swapEquipmentNumber;

	/**
	 * fgm equipmentId
	 */
	private String equipmentId;

	/**
	 * fgm swap Pickup Number
	 */
	@JsonProperty("swapPickupNumber")
	private String swapPickupNumber;

	/**
	 * isSwapEquipmentLoaded.
	 */
	@JsonProperty("isSwapEquipmentLoaded")
	private String isSwapEquipmentLoaded;

	/**
	 * swapSeals
	 */
	@JsonProperty("swapSeals")
	private SealListModel swapSeals;

	/**
	 * Method to get the swapSeals
	 * 
	 * @return the swapSeals
	 */
	public SealListModel getSwapSeals() {
		// May be null: unlike seals, swapSeals has no default instance.
		return swapSeals;
	}

	/**
	 * Method to set the swapSeals
	 * 
	 * @param swapSeals
	 *            the swapSeals to set
	 */
	public void setSwapSeals(final SealListModel swapSeals) {
		this.swapSeals = swapSeals;
	}

	/**
	 * The Constructor.
	 */
	public EquipmentDetailModel() {
		super();
	}

	/**
	 * Method to get the bookingNumber.
	 * 
	 * @return the bookingNumber
	 */
	public String getBookingNumber() {
		return bookingNumber;
	}

	/**
	 * Method to set the bookingNumber.
	 * 
	 * @param bookingNumber
	 *            the bookingNumber to set
	 */
	public void setBookingNumber(String bookingNumber) {
		this.bookingNumber = bookingNumber;
	}

	/**
	 * Method to get the defectsCode.
	 * 
	 * @return the defectsCode
	 */
	public DefectCodeListModel getDefectsCode() {
		// Returns the live model; it starts as an empty DefectCodeListModel but setDefectsCode can
		// replace it with null.
		return defectsCode;
	}

	/**
	 * Method to set the defectsCode.
	 * 
	 * @param defectsCode
	 *            the defectsCode to set
	 */
	public void setDefectsCode(DefectCodeListModel defectsCode) {
		this.defectsCode = defectsCode;
	}

	/**
	 * Method to get the equipmentInitial.
	 * 
	 * @return the equipmentInitial
	 */
	public String getEquipmentInitial() {
		return equipmentInitial;
	}

	/**
	 * Method to set the equipmentInitial.
	 * 
	 * @param equipmentInitial
	 *            the equipmentInitial to set
	 */
	public void setEquipmentInitial(String equipmentInitial) {
		this.equipmentInitial = equipmentInitial;
	}

	/**
	 * Method to get the equipmentNumber.
	 * 
	 * @return the equipmentNumber
	 */
	public String getEquipmentNumber() {
		return equipmentNumber;
	}

	/**
	 * Method to set the equipmentNumber.
	 * 
	 * @param equipmentNumber
	 *            the equipmentNumber to set
	 */
	public void setEquipmentNumber(String equipmentNumber) {
		this.equipmentNumber = equipmentNumber;
	}

	/**
	 * Method to get the equipmentType.
	 * 
	 * @return the equipmentType
	 */
	public String getEquipmentType() {
		return equipmentType;
	}

	/**
	 * Method to set the equipmentType.
	 * 
	 * @param equipmentType
	 *            the equipmentType to set
	 */
	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	/**
	 * Method to get the isHazardous.
	 * 
	 * @return the isHazardous
	 */
	public String getIsHazardous() {
		// Kept as a string, not a boolean; the value is passed through exactly as received.
		return isHazardous;
	}

	/**
	 * Method to set the isHazardous.
	 * 
	 * @param isHazardous
	 *            the isHazardous to set
	 */
	public void setIsHazardous(String isHazardous) {
		this.isHazardous = isHazardous;
	}

	/**
	 * Method to get the isLoaded.
	 * 
	 * @return the isLoaded
	 */
	public String getIsLoaded() {
		// Kept as a string; callers compare its text rather than a boolean.
		return isLoaded;
	}

	/**
	 * Method to set the isLoaded.
	 * 
	 * @param isLoaded
	 *            the isLoaded to set
	 */
	public void setIsLoaded(String isLoaded) {
		this.isLoaded = isLoaded;
	}

	/**
	 * Method to get the pickupNumber.
	 * 
	 * @return the pickupNumber
	 */
	public String getPickupNumber() {
		return pickupNumber;
	}

	/**
	 * Method to set the pickupNumber.
	 * 
	 * @param pickupNumber
	 *            the pickupNumber to set
	 */
	public void setPickupNumber(String pickupNumber) {
		this.pickupNumber = pickupNumber;
	}

	/**
	 * Method to get the isPremiseDue.
	 * 
	 * @return the isPremiseDue
	 */
	public String getIsPremiseDue() {
		return isPremiseDue;
	}

	/**
	 * Method to set the isPremiseDue.
	 * 
	 * @param isPremiseDue
	 *            the isPremiseDue to set
	 */
	public void setIsPremiseDue(String isPremiseDue) {
		this.isPremiseDue = isPremiseDue;
	}

	/**
	 * Method to get the agreementNumber.
	 * 
	 * @return the agreementNumber
	 */
	public String getAgreementNumber() {
		return agreementNumber;
	}

	/**
	 * Method to set the agreementNumber.
	 * 
	 * @param agreementNumber
	 *            the agreementNumber to set
	 */
	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	/**
	 * Method to get the seals.
	 * 
	 * @return the seals
	 */
	public SealListModel getSeals() {
		// Starts as an empty SealListModel, so it is non-null unless setSeals is passed null.
		return seals;
	}

	/**
	 * Method to set the seals.
	 * 
	 * @param seals
	 *            the seals to set
	 */
	public void setSeals(SealListModel seals) {
		this.seals = seals;
	}

	/**
	 * Method to get the yardLocation.
	 * 
	 * @return the yardLocation
	 */
	public String getYardLocation() {
		return yardLocation;
	}

	/**
	 * Method to set the yardLocation.
	 * 
	 * @param yardLocation
	 *            the yardLocation to set
	 */
	public void setYardLocation(String yardLocation) {
		this.yardLocation = yardLocation;
	}

	/**
	 * Method to get the action.
	 * 
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Method to set the action.
	 * 
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Method to get the isOnHold.
	 * 
	 * @return the isOnHold
	 */
	public String getIsOnHold() {
		return isOnHold;
	}

	/**
	 * Method to set the isOnHold.
	 * 
	 * @param isOnHold
	 *            the isOnHold to set
	 */
	public void setIsOnHold(String isOnHold) {
		this.isOnHold = isOnHold;
	}

	/**
	 * Method to get the length.
	 * 
	 * @return the length
	 */
	public String getLength() {
		return length;
	}

	/**
	 * Method to set the length.
	 * 
	 * @param length
	 *            the length to set
	 */
	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Method to get the type.
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Method to set the type.
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Method to get the wayBillNumber.
	 * 
	 * @return the wayBillNumber
	 */
	public String getWayBillNumber() {
		return wayBillNumber;
	}

	/**
	 * Method to set the wayBillNumber.
	 * 
	 * @param wayBillNumber
	 *            the wayBillNumber to set
	 */
	public void setWayBillNumber(String wayBillNumber) {
		this.wayBillNumber = wayBillNumber;
	}

	/**
	 * Method to get the swapequipmentInit.
	 * 
	 * @return the swapequipmentInit
	 */
	public String getSwapEquipmentInit() {
		return swapEquipmentInit;
	}

	/**
	 * Method to set the swapequipmentInit.
	 * 
	 * @param swapequipmentInit
	 *            the swapequipmentInit to set
	 */
	public void setSwapEquipmentInit(final String swapequipmentInit) {
		this.swapEquipmentInit = swapequipmentInit;
	}

	/**
	 * Method to get the swapEquipmentNumber.
	 * 
	 * @return the swapEquipmentNumber
	 */
	public String getSwapEquipmentNumber() {
		return swapEquipmentNumber;
	}

	/**
	 * Method to set the swapEquipmentNumber.
	 * 
	 * @param swapEquipmentNumber
	 *            the swapEquipmentNumber to set
	 */
	public void setSwapEquipmentNumber(final String swapEquipmentNumber) {
		this.swapEquipmentNumber = swapEquipmentNumber;
	}

	/**
	 * Method to get the isChassiskeep.
	 * 
	 * @return the isChassiskeep
	 */
	public boolean isChassiskeep() {
		// Bound to the JSON key "isChassiskeep" by @JsonProperty; without it the "is" getter
		// naming would map the field to "chassiskeep".
		return isChassiskeep;
	}

	/**
	 * Method to set the isChassiskeep.
	 * 
	 * @param isChassiskeep
	 *            the isChassiskeep to set
	 */
	public void setChassiskeep(final boolean isChassiskeep) {
		this.isChassiskeep = isChassiskeep;
	}

	/**
	 * Method to get the isNonAgreementChassis.
	 * 
	 * @return the isNonAgreementChassis
	 */
	public boolean isNonAgreementChassis() {
		// The JSON key stays "isNonAgreementChassis" through @JsonProperty, whatever name the
		// accessor pair implies.
		return isNonAgreementChassis;
	}

	/**
	 * Method to set the isNonAgreementChassis.
	 * 
	 * @param isNonAgreementChassis
	 *            the isNonAgreementChassis to set
	 */
	public void setNonAgreementChassis(boolean isNonAgreementChassis) {
		this.isNonAgreementChassis = isNonAgreementChassis;
	}

	/**
	 * Method to get the isSwappable.
	 * 
	 * @return the isSwappable
	 */
	public boolean isSwappable() {
		// The JSON key stays "isSwappable" through @JsonProperty; a missing key leaves this false.
		return isSwappable;
	}

	/**
	 * Method to set the isSwappable.
	 * 
	 * @param isSwappable
	 *            the isSwappable to set
	 */
	public void setSwappable(final boolean isSwappable) {
		this.isSwappable = isSwappable;
	}

	/**
	 * Method to get the flags.
	 * 
	 * @return flags
	 */
	public FlagListModel getFlags() {
		// May be null: flags has no default instance, unlike seals and defectsCode.
		return flags;
	}

	/**
	 * Method to set the flags.
	 * 
	 * @param flags
	 *            the flags to set
	 */
	public void setFlags(final FlagListModel flags) {
		this.flags = flags;
	}

	/**
	 * Method to get the equipmentId.
	 * 
	 * @return the equipment Id
	 */
	public String getEquipmentId() {
		return equipmentId;
	}

	/**
	 * Method to set the equipmentId.
	 * 
	 * @param equipmentId
	 *            the equipment id to set
	 */
	public void setEquipmentId(final String equipmentId) {
		this.equipmentId = equipmentId;
	}

	/**
	 * Method to get the swapPickupNumber.
	 * 
	 * @return swap pickup Number
	 */
	public String getSwapPickupNumber() {
		// Bound to the JSON key "swapPickupNumber" by @JsonProperty.
		return swapPickupNumber;
	}

	/**
	 * Method to set the swapPickupNumber.
	 * 
	 * @param swapPickupNumber
	 *            the swapPickupNumber to set
	 */
	public void setSwapPickupNumber(final String swapPickupNumber) {
		this.swapPickupNumber = swapPickupNumber;
	}

	/**
	 * Method to get the isSwapEquipmentLoaded.
	 * 
	 * @return swap equipment loaded
	 */
	public String getIsSwapEquipmentLoaded() {
		// Kept as a string under the JSON key "isSwapEquipmentLoaded", unlike the boolean flags on
		// this class.
		return isSwapEquipmentLoaded;
	}

	/**
	 * Method to set the isSwapEquipmentLoaded.
	 * 
	 * @param isSwapEquipmentLoaded
	 *            the isSwapEquipmentLoaded to set
	 */
	public void setIsSwapEquipmentLoaded(final String isSwapEquipmentLoaded) {
		this.isSwapEquipmentLoaded = isSwapEquipmentLoaded;
	}

}
