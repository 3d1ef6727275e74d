/*
 * Declares one callback that reports, as a boolean, whether all seals are filled.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

public interface INotifySealsFilled {
	
	public void allSealsFilled(boolean filled);

}
