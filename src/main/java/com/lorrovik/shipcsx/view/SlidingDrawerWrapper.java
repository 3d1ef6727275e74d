package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The commodity drawer sized to its content: a plain sliding drawer needs fixed or match_parent
 * sizes, this one measures its handle and content so it can be wrap_content (vertical drawer:
 * height; horizontal: width).
 */
@SuppressWarnings("deprecation")
public class SlidingDrawerWrapper extends CustomCommodityDrawer {

	private final boolean mVertical;

	public SlidingDrawerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVertical = isVertical(attrs);
	}

	public SlidingDrawerWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mVertical = isVertical(attrs);
	}

	private static boolean isVertical(AttributeSet attrs) {
		// android:orientation of a sliding drawer: 0 horizontal, 1 vertical (the default).
		return attrs == null || attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1) == 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		View handle = getHandle();
		View content = getContent();
		// The handle is measured first because its size is taken from the room the content may
		// use.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (mVertical) {
			// The content may use at most what the handle leaves; for example, a spec of 800 and a
			// 60 px handle give the content up to 740.
			int height = heightSpecSize - handle.getMeasuredHeight();
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			heightSpecSize = handle.getMeasuredHeight() + content.getMeasuredHeight();
			widthSpecSize = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
		} else {
			int width = widthSpecSize - handle.getMeasuredWidth();
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
			widthSpecSize = handle.getMeasuredWidth() + content.getMeasuredWidth();
			heightSpecSize = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
		}
		// The size is handle plus content along the sliding axis and the larger of the two across
		// it. The platform drawer's own measuring is not run, so this call is required.
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}
}
