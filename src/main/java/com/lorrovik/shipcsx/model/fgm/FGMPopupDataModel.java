package com.lorrovik.shipcsx.model.fgm;


/**
 * One choice of an XGate pop-up list: the name shown in the list, the full name written to the
 * field when it is picked, and whether it is the checked one.
 */
public class FGMPopupDataModel {

	private String name;
	private String fullName;
	/**
	 * Starts false; nothing here keeps only one choice checked, so the list has to clear the
	 * others itself.
	 */
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
