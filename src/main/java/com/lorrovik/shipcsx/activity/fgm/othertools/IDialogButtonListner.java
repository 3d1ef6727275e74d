package com.lorrovik.shipcsx.activity.fgm.othertools;

/**
 * Implemented by a screen that acts when the OK button of the alert it shows (showAlert) is
 * pressed.
 */
public interface IDialogButtonListner {

	/**
	 * The implementing screen does its follow-up work here, after the OK press.
	 */
	public void onOkPressed();
}
