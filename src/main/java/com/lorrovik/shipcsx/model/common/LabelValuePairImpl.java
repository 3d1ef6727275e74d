package com.lorrovik.shipcsx.model.common;

import com.lorrovik.shipcsx.common.LabelValuePair;

/**
 * A plain label and value, for spinners and lists of choices.
 */
public class LabelValuePairImpl extends AbstractBaseModel implements LabelValuePair {

	private String label;
	private String value;

	/**
	 * A choice whose label is its value.
	 */
	public LabelValuePairImpl(String labelAndValue) {
		// Both fields start as the same string; a later setLabel or setValue changes only one of
		// them.
		this(labelAndValue, labelAndValue);
	}

	public LabelValuePairImpl(String label, String value) {
		this.label = label;
		this.value = value;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * The label is also what toString returns, so changing it changes what a list shows.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The label, so an ArrayAdapter shows the pair by its label.
	 */
	@Override
	public String toString() {
		return label;
	}
}
