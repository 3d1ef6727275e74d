/*
 * Callbacks reporting a position, a scale and touch coordinates as floats.
 */
package com.lorrovik.shipcsx.view.annotation;

public interface GestureImageViewListener {

	public void onPosition(float x, float y);
	public void onScale(float scale);
	public void onTouch(float x, float y);
}
