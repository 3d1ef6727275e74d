/*
 * Declares one callback that passes the text of a selected button as a string.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

public interface IDialogListner {

	  public void handleInGateTypePopUpDoneButton(String selectedBtnText);
}
