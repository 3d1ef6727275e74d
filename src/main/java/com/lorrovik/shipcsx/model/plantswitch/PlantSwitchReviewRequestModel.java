/*
 * Builds the body of a plant switch review request: a key identifier, the equipment list, a user
 * identifier and a crvTempPlantSwitch string. Jackson ignores unknown properties when reading it.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PlantSwitchReviewRequestModel extends AbstractBaseModel{

	private IIDSKeyIdentifierModel iidsKey;
	
	private List<InventoryByInventoryStatusModel> equipmentList;
	
	private String userIdentifier;
	
	private String crvTempPlantSwitch;
	
	/**
	 * This setter's name does not match the getter getIidsKey. Name-based bean mapping therefore
	 * derives one property name for writing and a different one for reading the same field.
	 */
	public void setIIDSKeyIdentifier(IIDSKeyIdentifierModel identifier) {
		this.iidsKey = identifier;
	}
	
	public IIDSKeyIdentifierModel getIidsKey() {
		return iidsKey;
	}

	/**
	 * This getter is exposed as equipments, while the setter is setEquipmentList, so reading and
	 * writing use different property names.
	 */
	public List<InventoryByInventoryStatusModel> getEquipments() {
		return equipmentList;
	}

	public void setEquipmentList(List<InventoryByInventoryStatusModel> equipmentList) {
		this.equipmentList = equipmentList;
	}

	public String getUserIdentifier() {
		return userIdentifier;
	}

	public void setUserIdentifier(String userIdentifier) {
		this.userIdentifier = userIdentifier;
	}

	/**
	 * @return the crvTempPlantSwitch
	 */
	public String getCrvTempPlantSwitch() {
		return crvTempPlantSwitch;
	}

	/**
	 * @param crvTempPlantSwitch the crvTempPlantSwitch to set
	 */
	public void setCrvTempPlantSwitch(String crvTempPlantSwitch) {
		this.crvTempPlantSwitch = crvTempPlantSwitch;
	}
	
}
