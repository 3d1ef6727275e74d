package com.lorrovik.shipcsx.model.fgm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * the Class EquipmentsListModel.
 * 
 *
 */
public class EquipmentsListModel implements Serializable {

	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * equipment.
	 */
	private List<EquipmentDetailModel> equipment = new ArrayList<EquipmentDetailModel>();

	/**
	 * Method to get the equipment.
	 * 
	 * @return the equipment
	 */
	public List<EquipmentDetailModel> getEquipment() {
		// Returns the live list; it starts empty, not null, unless setEquipment is given null.
		return equipment;
	}

	/**
	 * Method to set the equipment.
	 * 
	 * @param equipment
	 *            the equipment to set
	 */
	public void setEquipment(List<EquipmentDetailModel> equipment) {
		this.equipment = equipment;
	}
}
