package com.lorrovik.shipcsx.view.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its picture into the view and lets the user zoom it with two fingers, drag
 * it and fling it; a tap is reported in picture coordinates (pixels of the picture itself).
 */
public class ZoomImageView extends ImageView {

	/**
	 * Zoom runs from 1 to MAX_ZOOM on top of fitScale, so the picture never gets smaller than the
	 * view's fit.
	 */
	private static final float MAX_ZOOM = 5.0F;

	/**
	 * Scale that fits the whole picture into the view; the user's zoom multiplies it.
	 */
	private float fitScale = 1.0F;
	private float zoom = 1.0F;
	/**
	 * Position of the picture's top left corner in the view. Written by the fling animator's
	 * thread too, and read in onDraw.
	 */
	private volatile float offsetX;
	private volatile float offsetY;

	private final Object drawLock = new Object();
	private boolean drawn;

	private Animator animator;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private GestureImageViewListener gestureImageViewListener;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The drawable keeps its own size as bounds; onDraw places and scales it.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	public void setGestureImageViewListener(GestureImageViewListener gestureImageViewListener) {
		this.gestureImageViewListener = gestureImageViewListener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new picture is fitted again, losing any zoom and offset.
		resetPosition();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A size change also refits, so zoom and offset are reset.
		resetPosition();
	}

	/**
	 * Fits the picture into the view, centred, with no zoom.
	 */
	public void resetPosition() {
		final Drawable drawable = getDrawable();
		// There is nothing to fit until the view has been laid out and the picture has a size.
		if (drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		// For example, a 1000x600 view and a 2000x800 picture give min(0.5, 0.75) = 0.5. The
		// picture shows at 1000x400 and is centred with offsetY 100.
		fitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
				(float) getHeight() / drawable.getIntrinsicHeight());
		zoom = 1.0F;
		offsetX = 0;
		offsetY = 0;
		// With zoom 1 the picture fits, so clamping centres it.
		clampOffsets();
		redraw();
	}

	/**
	 * Current scale from picture pixels to view pixels.
	 */
	protected float getPictureScale() {
		return fitScale * zoom;
	}

	protected float getPictureOffsetX() {
		return offsetX;
	}

	protected float getPictureOffsetY() {
		return offsetY;
	}

	/**
	 * Called for a tap inside the picture, with the tapped point in picture pixels.
	 */
	protected void onPictureTapped(float x, float y) {
	}

	/**
	 * Moves the picture by dx, dy view pixels, keeping it on screen.
	 */
	protected void moveBy(float dx, float dy) {
		// dx and dy are in view pixels. This is called from the UI thread and the fling animator's
		// thread.
		offsetX += dx;
		offsetY += dy;
		clampOffsets();
		if (gestureImageViewListener != null) {
			gestureImageViewListener.onPosition(offsetX, offsetY);
		}
	}

	/**
	 * A picture larger than the view may not leave a gap at its edges; a smaller one is centred.
	 */
	private void clampOffsets() {
		final Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		final float scale = getPictureScale();
		final float width = drawable.getIntrinsicWidth() * scale;
		final float height = drawable.getIntrinsicHeight() * scale;
		// For example, with a view 1000 wide, a 1500 wide picture keeps offsetX in -500 to 0, and
		// an 800 wide one gets offsetX 100.
		offsetX = width <= getWidth() ? (getWidth() - width) / 2 : Math.min(0, Math.max(getWidth() - width, offsetX));
		offsetY = height <= getHeight() ? (getHeight() - height) / 2 : Math.min(0, Math.max(getHeight() - height, offsetY));
	}

	/**
	 * Asks for a new frame; callable from any thread.
	 */
	public void redraw() {
		postInvalidate();
	}

	/**
	 * Waits up to timeout ms for the next frame; true when one was drawn.
	 */
	public boolean waitForDraw(long timeout) throws InterruptedException {
		// A frame drawn before the call counts without waiting. The flag is cleared, so each frame
		// answers one wait.
		synchronized (drawLock) {
			if (!drawn) {
				drawLock.wait(timeout);
			}
			final boolean result = drawn;
			drawn = false;
			return result;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final Drawable drawable = getDrawable();
		if (drawable != null) {
			final float scale = getPictureScale();
			canvas.save();
			canvas.translate(offsetX, offsetY);
			canvas.scale(scale, scale);
			drawable.draw(canvas);
			canvas.restore();
		}
		// Signalled after every frame, even one with no picture.
		synchronized (drawLock) {
			drawn = true;
			drawLock.notifyAll();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event. The gesture detector is skipped during a pinch, so
		// a pinch does not also drag.
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always true, so the view receives the rest of each gesture.
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The fling thread is stopped when the view leaves the window.
		finishAnimator();
		super.onDetachedFromWindow();
	}

	/**
	 * Stops the fling animator's thread; a later fling starts a new one.
	 */
	protected void finishAnimator() {
		if (animator != null) {
			animator.finish();
			animator = null;
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			final float oldScale = getPictureScale();
			// For example, with zoom 4 and a factor of 1.5 the zoom stops at 5. At either limit
			// the ratio below is 1 and the offsets stay put.
			zoom = Math.max(1.0F, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
			final float ratio = getPictureScale() / oldScale;
			// The point under the fingers stays where it is.
			offsetX = detector.getFocusX() - (detector.getFocusX() - offsetX) * ratio;
			offsetY = detector.getFocusY() - (detector.getFocusY() - offsetY) * ratio;
			clampOffsets();
			if (gestureImageViewListener != null) {
				gestureImageViewListener.onScale(getPictureScale());
			}
			invalidate();
			return true;
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			if (animator != null) {
				// A new touch stops a running fling so the finger takes over.
				animator.cancel();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The scroll distance is old position minus new, hence negated to move with the
			// finger.
			moveBy(-distanceX, -distanceY);
			invalidate();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			final FlingAnimation fling = new FlingAnimation();
			fling.setVelocityX(velocityX);
			fling.setVelocityY(velocityY);
			fling.setListener(new FlingAnimationListener() {
				@Override
				public void onMove(float dx, float dy) {
					moveBy(dx, dy);
				}

				@Override
				public void onComplete() {
				}
			});
			// One animator thread serves later flings until finishAnimator ends it.
			if (animator == null) {
				animator = new Animator(ZoomImageView.this, "ZoomImageViewAnimator");
				animator.start();
			}
			animator.play(fling);
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			final Drawable drawable = getDrawable();
			if (drawable == null) {
				return false;
			}
			final float scale = getPictureScale();
			// This inverts onDraw's view = offset + picture * scale. For example, offset 100,
			// scale 0.5 and a tap at 300 give 400.
			final float x = (e.getX() - offsetX) / scale;
			final float y = (e.getY() - offsetY) / scale;
			if (gestureImageViewListener != null) {
				// The listener hears every tap, even outside the picture. onPictureTapped gets
				// only those inside, edges included.
				gestureImageViewListener.onTouch(x, y);
			}
			if (x >= 0 && y >= 0 && x <= drawable.getIntrinsicWidth() && y <= drawable.getIntrinsicHeight()) {
				onPictureTapped(x, y);
			}
			return true;
		}
	}
}
