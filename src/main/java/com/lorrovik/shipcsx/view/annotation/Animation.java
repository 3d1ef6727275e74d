/*
 * One animation step on a ZoomImageView, given the milliseconds elapsed; it returns whether more
 * steps follow.
 */
package com.lorrovik.shipcsx.view.annotation;

public interface Animation {

	public boolean update(final ZoomImageView imageView, long timeElapseed);
}
