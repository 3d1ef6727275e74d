package com.lorrovik.shipcsx.view.fgm.ingate;

/**
 * Told after a defect row is removed from the shared list.
 */
public interface IDeleteListener {
	
	/**
	 * Notifies the listener that a row has been deleted.
	 */
	public void notifyDelete();
	
}
