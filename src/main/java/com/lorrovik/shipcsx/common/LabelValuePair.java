package com.lorrovik.shipcsx.common;

/**
 * A choice shown by its label and sent by its value (spinners, lists).
 */
public interface LabelValuePair {

	/**
	 * @return the text shown to the user
	 */
	String getLabel();

	/**
	 * @return the value the code keeps or sends
	 */
	String getValue();
}
