/*
 * Pins a section header over a ListView whose adapter is a BaseHeaderSectionAdapter. The header
 * view is inflated once but never added as a child. This class measures it in onMeasure, lays it
 * out in onLayout and draws it in dispatchDraw. The adapter receives the scroll events, and
 * configureHeaderView asks it for the header's state at a position, then moves and fades the
 * header to match.
 */
package com.lorrovik.shipcsx.view.headerseparatedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;

/**
 * A list cut into sections by a {@link BaseHeaderSectionAdapter}: the header of the section at the
 * top stays pinned there while the list scrolls, and the next section's header pushes it up.
 */
public class HeaderSectionListView extends ListView {

	/**
	 * Kept outside the child list, so only the list's own calls measure, lay out and draw it; null
	 * when the adapter has no sections.
	 */
	private View mHeaderView;
	/**
	 * Set only by configureHeaderView; dispatchDraw draws the header only while it is true.
	 */
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	private BaseHeaderSectionAdapter mAdapter;

	public HeaderSectionListView(Context context) {
		super(context);
	}

	public HeaderSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A section adapter also gets the scrolling, and the pinned header (core_section_header, with its
	 * tv_list_header text) is set up.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof BaseHeaderSectionAdapter) {
			mAdapter = (BaseHeaderSectionAdapter) adapter;
			setOnScrollListener(mAdapter);
			// The list is passed as parent only so the layout params resolve; with attachToRoot
			// false the header does not become a row.
			mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.core_section_header, this, false);
			// A new layout pass measures the freshly inflated header, so its width and height are
			// known before it is placed.
			requestLayout();
		} else {
			mAdapter = null;
			mHeaderView = null;
		}
	}

	/**
	 * Places the pinned header for the row at the top of the list.
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		switch (mAdapter.getPinnedHeaderState(position)) {
			case BaseHeaderSectionAdapter.PINNED_HEADER_VISIBLE:
				mAdapter.configurePinnedHeader(mHeaderView, position, 255);
				// The header is laid out again only when it has moved, not on every scroll step.
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;
			case BaseHeaderSectionAdapter.PINNED_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				// With a header 40 high and the first row ending at 25, y is -15 and alpha is 255
				// * 25 / 40 = 159. Once the row's bottom reaches 40 or more, y is 0 and alpha is
				// 255.
				int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
				int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
				// A header measured at zero height would divide by zero, so it gets full alpha
				// instead.
				int alpha = mHeaderViewHeight == 0 ? 255 : 255 * (mHeaderViewHeight + y) / mHeaderViewHeight;
				mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
				if (mHeaderView.getTop() != y) {
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				}
				mHeaderViewVisible = true;
				break;
			default:
				mHeaderViewVisible = false;
				break;
		}
		// The pinned header is drawn only in dispatchDraw, so a redraw is needed for any change in
		// place, alpha or visibility to show.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			// The header goes back to the top first; configureHeaderView then pushes it up if the
			// next section's header is reaching it.
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible && mHeaderView != null) {
			// The header is drawn after the rows, so it covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
