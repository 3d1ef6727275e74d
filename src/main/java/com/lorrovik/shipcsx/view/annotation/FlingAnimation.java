/*
 * A fling step moves by velocity times elapsed seconds, then decays the velocity by factor once
 * per step, whatever the step length.
 */
package com.lorrovik.shipcsx.view.annotation;

public class FlingAnimation implements Animation {

	private static final float THRESHOLD = 10.0F;

	private float velocityX;
	private float velocityY;

	private float factor = 0.95F;

	private FlingAnimationListener listener;

	@Override
	public boolean update(final ZoomImageView imageView, long timeElapsed) {
		// Converts milliseconds to seconds, so a 16 ms step at 1000 per second moves 16.
		final float dist = timeElapsed / 1000.0F;
		final float dx = velocityX * dist;
		final float dy = velocityY * dist;

		// With a factor of 0.95, a starting velocity of 1000 takes 90 steps to fall to 10 or
		// below.
		velocityX *= factor;
		velocityY *= factor;

		// Stops once both axes are 10 or below.
		final boolean hasNext = (Math.abs(velocityX) > THRESHOLD)
				|| (Math.abs(velocityY) > THRESHOLD);

		if (listener != null) {
			listener.onMove(dx, dy);

			if (!hasNext) {
				listener.onComplete();
			}
		}

		return hasNext;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
