/*
 * Receives each fling step's offset, then one onComplete call when the fling stops.
 */
package com.lorrovik.shipcsx.view.annotation;

public interface FlingAnimationListener {

	public void onMove(float dx, float dy);
	public void onComplete();
}
