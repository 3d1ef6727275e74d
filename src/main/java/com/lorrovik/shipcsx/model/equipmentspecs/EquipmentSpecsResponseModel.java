/*
 * Holds a full specification for one car bound from JSON: most attributes are plain strings, while
 * box car, dimension, hopper, special characteristics and weight details sit in their own nested
 * models. It extends EquipmentIdWrapperModel, and each field has a getter and setter with no
 * checks or derived values. JSON properties with no matching field are skipped rather than raising
 * an error.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.EquipmentIdWrapperModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSpecsResponseModel extends EquipmentIdWrapperModel {
	/**
	 * Fields are declared alphabetically while the accessors below follow another order; Jackson
	 * binds by property name, so the order does not matter to reading.
	 */
	private String aarMechDesignator;
	/**
	 * articulated is text, not a boolean, so whatever the JSON sends, such as "Y" or "true", is
	 * stored as sent and any test on it compares strings.
	 */
	private String articulated;
	private String bodyType;
	/**
	 * Nested objects such as boxCar bind from a JSON object of the same name; when that object is
	 * absent the field stays null, so a chain like getBoxCar().getFloorType() needs a null check
	 * first.
	 */
	private BoxCarModel boxCar;
	private String brakes;
	private String carType;
	private String carTypeCode;
	private String compartments;
	private DimensionModel dimension;
	private String draftGear;
	/**
	 * emailBody travels with the specs as one more string field, and nothing in this class builds
	 * it from the other values.
	 */
	private String emailBody;
	private String endDoor;
	private String floorStrength;
	private String floorTrough;
	private HopperModel hopper;
	private String lining;
	private String outlets;
	private String ownedOrLeased;
	private String plateClearance;
	private SpecialCharacteristicsModel specialCharacteristics;
	private String starStencil;
	private String transCode;
	private String transCondCode;
	/**
	 * The JSON key must be weight to fill this field, since Jackson matches on the property name
	 * and not on the WeightTypeModel type.
	 */
	private WeightTypeModel weight;
	
	public String getAarMechDesignator() {
		return aarMechDesignator;
	}
	public void setAarMechDesignator(String aarMechDesignator) {
		this.aarMechDesignator = aarMechDesignator;
	}
	public String getBodyType() {
		return bodyType;
	}
	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}
	public String getBrakes() {
		return brakes;
	}
	public void setBrakes(String brakes) {
		this.brakes = brakes;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarTypeCode() {
		return carTypeCode;
	}
	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}
	public String getCompartments() {
		return compartments;
	}
	public void setCompartments(String compartments) {
		this.compartments = compartments;
	}
	public String getDraftGear() {
		return draftGear;
	}
	public void setDraftGear(String draftGear) {
		this.draftGear = draftGear;
	}
	public String getEmailBody() {
		return emailBody;
	}
	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}
	public String getEndDoor() {
		return endDoor;
	}
	public void setEndDoor(String endDoor) {
		this.endDoor = endDoor;
	}
	public String getFloorStrength() {
		return floorStrength;
	}
	public void setFloorStrength(String floorStrength) {
		this.floorStrength = floorStrength;
	}
	public String getFloorTrough() {
		return floorTrough;
	}
	public void setFloorTrough(String floorTrough) {
		this.floorTrough = floorTrough;
	}
	public String getLining() {
		return lining;
	}
	public void setLining(String lining) {
		this.lining = lining;
	}
	public String getOutlets() {
		return outlets;
	}
	public void setOutlets(String outlets) {
		this.outlets = outlets;
	}
	public String getOwnedOrLeased() {
		return ownedOrLeased;
	}
	public void setOwnedOrLeased(String ownedOrLeased) {
		this.ownedOrLeased = ownedOrLeased;
	}
	public String getPlateClearance() {
		return plateClearance;
	}
	public void setPlateClearance(String plateClearance) {
		this.plateClearance = plateClearance;
	}
	public String getStarStencil() {
		return starStencil;
	}
	public void setStarStencil(String starStencil) {
		this.starStencil = starStencil;
	}
	public String getArticulated() {
		return articulated;
	}
	public void setArticulated(String articulated) {
		this.articulated = articulated;
	}
	public String getTransCode() {
		return transCode;
	}
	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}
	public String getTransCondCode() {
		return transCondCode;
	}
	public void setTransCondCode(String transCondCode) {
		this.transCondCode = transCondCode;
	}
	/**
	 * The nested-model setters keep the object passed in, so later changes to that object show
	 * through this response.
	 */
	public BoxCarModel getBoxCar() {
		return boxCar;
	}
	public void setBoxCar(BoxCarModel boxCar) {
		this.boxCar = boxCar;
	}
	
	public HopperModel getHopper() {
		return hopper;
	}
	public void setHopper(HopperModel hopper) {
		this.hopper = hopper;
	}
	/**
	 * Returns the nested WeightTypeModel holding four weight strings, not a single number.
	 */
	public WeightTypeModel getWeight() {
		return weight;
	}
	public void setWeight(WeightTypeModel weight) {
		this.weight = weight;
	}
	public DimensionModel getDimension() {
		return dimension;
	}
	public void setDimension(DimensionModel dimension) {
		this.dimension = dimension;
	}
	/**
	 * SpecialCharacteristicsModel's toString passes only underFrame and transverse, so printing
	 * this value shows just those two parts.
	 */
	public SpecialCharacteristicsModel getSpecialCharacteristics() {
		return specialCharacteristics;
	}
	public void setSpecialCharacteristics(SpecialCharacteristicsModel specialCharacteristics) {
		this.specialCharacteristics = specialCharacteristics;
	}
	
}
