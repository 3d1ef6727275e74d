/*
 * A background thread that runs one Animation at a time on a ZoomImageView. Each step calls update
 * with the milliseconds since the last step, redraws, then waits in 32 ms slices until the view
 * reports a draw. With no active animation, it blocks on syncObject until activate or finish wakes
 * it.
 */
package com.lorrovik.shipcsx.view.annotation;

public class Animator extends Thread {

	private final ZoomImageView view;
	private boolean running = false;
	private boolean active = false;
	private Animation animation;
	private long lastTime = -1;

	private final Object syncObject = new Object();

	public Animator(ZoomImageView view, String tag) {
		super(tag);
		
		this.view = view;
	}

	@Override
	public void run() {
		running = true;

		while (running) {
			// Exits after the current step when cancel, finish or an update returning false clears
			// active.
			while (active && animation != null) {
				long now = System.currentTimeMillis();

				Animation current = animation;
				boolean more = current.update(view, now - lastTime);
				synchronized (syncObject) {
					// A play call during the step has replaced the animation; keep its state.
					if (animation == current) {
						active = more;
					}
				}

				view.redraw();
				lastTime = now;

				while (active) {
					try {
						if (view.waitForDraw(32)) {
							break;
						}
						
					} catch (InterruptedException e) {
						// An interrupt ends the current animation.
						active = false;
					}
				}
			}

			synchronized (syncObject) {
				// Checked under the lock so a finish or activate call is not missed before wait.
				if (running && !active) {
					try {
						syncObject.wait();
					} catch (InterruptedException e) {}
				}
			}
		}
	}

	public void finish() {
		synchronized (syncObject) {
			running = false;
			active = false;

			syncObject.notifyAll();
		}
	}

	public void play(final Animation animation) {
		if (active) {
			cancel();
		}
		
		this.animation = animation;
		
		activate();
	}

	public void activate() {
		synchronized (syncObject) {
			// Resetting lastTime makes the first step's elapsed time count from activation.
			lastTime = System.currentTimeMillis();
			active = true;

			syncObject.notifyAll();
		}
	}

	public void cancel() {
		active = false;
	}
}
