package com.lorrovik.shipcsx.interfaces.plantswitch;

/**
 * Callback for a confirmation dialog's positive button.
 */
public interface ConfirmationDialogListener {

	/**
	 * To be called on pressing the positive button of the dialog.
	 */
	public void onPostiveAction();
	
}
