package com.lorrovik.shipcsx.model.common;

/**
 * 
 * Reverse implementation of {@link LabelValuePairImpl}.
 * 
 */
public class ValueLabelPairImpl extends LabelValuePairImpl {

	/**
	 * The arguments are swapped on the way to the parent, so the label passed here becomes the
	 * parent's value and labelKey becomes its label.
	 */
	public ValueLabelPairImpl(String label, String labelKey) {
		super(labelKey, label);
	}
}
