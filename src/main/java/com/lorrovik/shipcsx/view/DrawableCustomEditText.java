package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text whose compound drawables (e.g. a clear cross at the right) can be tapped: a tap on
 * one goes to the {@link DrawableClickListener} with the drawable's side instead of to the text.
 */
public class DrawableCustomEditText extends CustomEditText {

	/**
	 * Told which drawable was tapped.
	 */
	public interface DrawableClickListener {

		enum DrawablePosition {
			TOP, BOTTOM, LEFT, RIGHT
		}

		void onClick(DrawablePosition target);
	}

	private DrawableClickListener mDrawableClickListener;

	public DrawableCustomEditText(Context context) {
		super(context);
	}

	public DrawableCustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDrawableClickListener(DrawableClickListener drawableClickListener) {
		mDrawableClickListener = drawableClickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tap is taken on release; down and move events still reach the text. A hit is
		// consumed so the cursor does not move.
		if (event.getAction() == MotionEvent.ACTION_UP && mDrawableClickListener != null) {
			DrawableClickListener.DrawablePosition position = getTouchedDrawable((int) event.getX(), (int) event.getY());
			if (position != null) {
				mDrawableClickListener.onClick(position);
				return true;
			}
		}
		// Touches outside the drawables keep normal text editing.
		return super.onTouchEvent(event);
	}

	/**
	 * The side whose drawable lies under the point (in view coordinates), or null.
	 */
	private DrawableClickListener.DrawablePosition getTouchedDrawable(int x, int y) {
		// left, top, right, bottom
		Drawable[] drawables = getCompoundDrawables();
		Rect area = new Rect();
		// Right is tested before left, and both before top and bottom. The top and bottom areas
		// span the full width, so in a corner the side drawable wins.
		if (drawables[2] != null) {
			// The area covers the drawable and the right padding at full height. For example,
			// width 300, padding 10 and a 24 px drawable give x from 266 up to, but not including,
			// 300.
			area.set(getWidth() - getPaddingRight() - drawables[2].getBounds().width(), 0, getWidth(), getHeight());
			if (area.contains(x, y)) {
				return DrawableClickListener.DrawablePosition.RIGHT;
			}
		}
		if (drawables[0] != null) {
			area.set(0, 0, getPaddingLeft() + drawables[0].getBounds().width(), getHeight());
			if (area.contains(x, y)) {
				return DrawableClickListener.DrawablePosition.LEFT;
			}
		}
		if (drawables[1] != null) {
			area.set(0, 0, getWidth(), getPaddingTop() + drawables[1].getBounds().height());
			if (area.contains(x, y)) {
				return DrawableClickListener.DrawablePosition.TOP;
			}
		}
		if (drawables[3] != null) {
			area.set(0, getHeight() - getPaddingBottom() - drawables[3].getBounds().height(), getWidth(), getHeight());
			if (area.contains(x, y)) {
				return DrawableClickListener.DrawablePosition.BOTTOM;
			}
		}
		return null;
	}
}
