/*
 * Describes one input control by its FIELD_TYPE, label, drop-down options, typed text and selected
 * position. Every constructor chains down to the five-argument one, which stores type, label and
 * options and then calls setDefaultValueAndHint to apply a default value. For SPINNER, a hint
 * entry is inserted at index 0, so real options start at 1 and position 0 means nothing chosen.
 * getSelectedLabelVaue then turns the current state into a LabelValuePairImpl, following rules
 * that differ by type.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.common.LabelValuePairImpl;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

/**
 * 
 * part of {@link PlantSwitchEquipmentAllInputsModel}
 * 
 */
public class PlantSwitchEquipmentSingleInputModel extends AbstractBaseModel {

	private List<LabelValuePairImpl> dropDownOptions;

	private String textValue;

	private String label;

	/**
	 * Defaults to 0. For a SPINNER that is the hint entry, and for TEXT_CLICKABLE it is the first
	 * real option.
	 */
	private int dropDownSelectedPosition;

	private FIELD_TYPE type;

	/**
	 * Fields start visible; setVisible only changes this flag and does not affect the other state.
	 */
	private boolean visible = true;

	public enum FIELD_TYPE {
		EDIT_TEXT, SPINNER, TEXT_CLICKABLE, BUTTON;
	}

	public PlantSwitchEquipmentSingleInputModel(FIELD_TYPE type) {
		this(type, null, null, null);
	}

	public PlantSwitchEquipmentSingleInputModel(FIELD_TYPE type, String label,
			String defaultValue) {
		this(type, label, null, defaultValue);
	}

	public PlantSwitchEquipmentSingleInputModel(FIELD_TYPE type, String label) {
		this(type, label, null, null);
	}

	public PlantSwitchEquipmentSingleInputModel(FIELD_TYPE type, String label,
			List<LabelValuePairImpl> dropDownOptions) {
		this(type, label, dropDownOptions, null);
	}

	public PlantSwitchEquipmentSingleInputModel(FIELD_TYPE type, String label,
			List<LabelValuePairImpl> dropDownOptions, String defaultValue) {
		this(type, label, dropDownOptions, defaultValue, false);
	}

	public PlantSwitchEquipmentSingleInputModel(FIELD_TYPE type, String label,
			List<LabelValuePairImpl> dropDownOptions, String defaultValue,
			boolean matchByLabel) {
		
		this.type = type;
		this.label = label;
		this.dropDownOptions = dropDownOptions;
		
		// This must run after the assignments above, because it reads type, label and
		// dropDownOptions.
		setDefaultValueAndHint(defaultValue, matchByLabel);

	}

	/**
	 * configure fields accordingly based on types
	 * 
	 * @param defaultValue
	 * @param matchByLabel
	 */
	private void setDefaultValueAndHint(String defaultValue,
			boolean matchByLabel) {

		switch (this.type) {
		case EDIT_TEXT:
			textValue = defaultValue;
			break;
		case SPINNER:
			LabelValuePairImpl firstHintPair = new LabelValuePairImpl(
					BaseApplication
							.getAppContext()
							.getResources()
							.getString(R.string.common_spinner_first_hint_item,
									label), null);
			// This inserts into the list that was passed in, so the caller's list grows by one and
			// every original option shifts up one index. A SPINNER therefore needs a non-null,
			// modifiable list.
			dropDownOptions.add(0, firstHintPair);
			
			// The value match starts at 1 to skip the hint. Example: options A (value "1") and B
			// (value "2") become [hint, A, B]; a default of "2" matches at i=2, so position 2 is
			// selected.
			if (!CommonUtils.isAllNullOrEmpty(defaultValue)) {
				for (int i = 1; i < dropDownOptions.size(); i++) {
					if (defaultValue.equals(dropDownOptions.get(i).getValue())) {
						dropDownSelectedPosition = i;
						break;
					}
				}
			}
			// With no default (e.g. a railcar without a current track) the hint stays selected.
			if (dropDownSelectedPosition == 0 && matchByLabel && defaultValue != null) {
				int i=1;
				for (; i < dropDownOptions.size(); i++) {
					if (defaultValue.equals(dropDownOptions.get(i).getLabel())) {
						dropDownSelectedPosition = i;
						break;
					}
				}
			}
			break;
		case TEXT_CLICKABLE:
			break;
		case BUTTON:
			break;
		}

	}

	public FIELD_TYPE getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public List<LabelValuePairImpl> getDropDownOptions() {
		return dropDownOptions;
	}

	public void setTextValue(String s) {
		textValue = s;
	}

	public LabelValuePairImpl getSelectedLabelVaue() {
		LabelValuePairImpl selectedLabelVaue = null;
		switch (this.type) {
		case EDIT_TEXT:
			// Each call wraps the current text in a new pair, so a null textValue yields a pair
			// built from null.
			selectedLabelVaue = new LabelValuePairImpl(textValue);
			break;
		case SPINNER:
			// Position 0, the hint, and any position at or beyond the list size both give an
			// empty-string pair, never the hint itself.
			selectedLabelVaue = dropDownSelectedPosition != 0
					&& dropDownSelectedPosition < dropDownOptions.size() ? dropDownOptions
					.get(dropDownSelectedPosition) : new LabelValuePairImpl("");
			break;
		case TEXT_CLICKABLE:
			// There is no hint here, so position 0 returns the first option; only a position at or
			// beyond the size falls back to an empty-string pair.
			selectedLabelVaue = dropDownSelectedPosition >= dropDownOptions
					.size() ? new LabelValuePairImpl("")
					: dropDownOptions.get(dropDownSelectedPosition);
			break;
		case BUTTON:
			// BUTTON sets nothing, so the method returns null for buttons.
			break;
		}

		return selectedLabelVaue;
	}

	public void setDropDownSelectedPosition(int position) {
		// This stores the position without a range check; getSelectedLabelVaue treats positions at
		// or past the list size as no selection.
		this.dropDownSelectedPosition = position;
	}

	public int getDropDownSelectedPosition() {
		return dropDownSelectedPosition;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean isVisible) {
		this.visible = isVisible;
	}

}
