/*
 * Groups the input field models for one equipment entry on the plant switch screen into a
 * mandatory list and an optional list. It also keeps three display flags: whether the optional
 * fields show, whether the requested load/empty value may be edited, and whether the entry is
 * selected. It holds this state and applies no rules of its own.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A model class which holds all the inputs and the display elements of a
 * Plant Switch input screen.
 */
public class PlantSwitchEquipmentAllInputsModel extends AbstractBaseModel {
	/**
	 * Both lists start empty rather than null, so callers can add fields straight away. The
	 * setters may still replace either list with null or with a shared list.
	 */
	private List<PlantSwitchEquipmentSingleInputModel> mandatoryFields = new ArrayList<PlantSwitchEquipmentSingleInputModel>();
	
	private List<PlantSwitchEquipmentSingleInputModel> optionalFields = new ArrayList<PlantSwitchEquipmentSingleInputModel>();
	
	/**
	 * This flag and the two below default to false until set, so optional fields start hidden and
	 * the entry starts unselected.
	 */
	private boolean optionalFieldsVisible;
	
	private boolean requestedLoadEmptyEditable;

	private boolean selected;
	
	public boolean isOptionalFieldsVisible() {
		return optionalFieldsVisible;
	}

	public List<PlantSwitchEquipmentSingleInputModel> getMandatoryFields() {
		return mandatoryFields;
	}

	public void setMandatoryFields(
			List<PlantSwitchEquipmentSingleInputModel> mandatoryFields) {
		this.mandatoryFields = mandatoryFields;
	}

	public List<PlantSwitchEquipmentSingleInputModel> getOptionalFields() {
		return optionalFields;
	}

	public void setOptionalFields(
			List<PlantSwitchEquipmentSingleInputModel> optionalFields) {
		this.optionalFields = optionalFields;
	}

	public void setOptionalFieldsVisible(boolean optionalFieldsVisible) {
		this.optionalFieldsVisible = optionalFieldsVisible;
	}

	 /**
     * @return the requestedLoadEmptyEditable
     */
    public boolean isRequestedLoadEmptyEditable() {
         return requestedLoadEmptyEditable;
    }

    
    /**
     * @param requestedLoadEmptyEditable the requestedLoadEmptyEditable to set
     */
    public void setRequestedLoadEmptyEditable(boolean requestedLoadEmptyEditable) {
         this.requestedLoadEmptyEditable = requestedLoadEmptyEditable;
    }

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
    
}
