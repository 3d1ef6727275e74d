/*
 * Builds the rows of a sectioned list and decides how the pinned header at the top looks. getView
 * takes each row from getAmazingView, has bindSectionHeader show the section header only on the
 * first row of a section, and asks for the next page when the last row is bound.
 * getPinnedHeaderState works from the same section-to-position mapping. onScroll passes the first
 * visible position on to HeaderSectionListView.configureHeaderView. mPage and mRequestedAtCount
 * carry the paging state between getView calls.
 */
package com.lorrovik.shipcsx.view.headerseparatedlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter of a {@link HeaderSectionListView}: a list cut into sections, each row told whether it
 * opens its section (so it shows the section header), and the header of the top section pinned at
 * the top of the list while it scrolls.
 */
public abstract class BaseHeaderSectionAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {

	/** The pinned header is not shown. */
	public static final int PINNED_HEADER_GONE = 0;
	/** The pinned header is shown at the top. */
	public static final int PINNED_HEADER_VISIBLE = 1;
	/** The pinned header is being pushed up by the next section's first row. */
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	/**
	 * The page last asked for. Starting at 1 means the first request is for page 2. It is raised
	 * before every onNextPageRequested call and never lowered here.
	 */
	private int mPage = 1;
	/**
	 * The row count at the last page request, with -1 meaning no request yet. Example: with 20
	 * rows, binding row 19 asks for page 2 and stores 20, so binding row 19 again asks for
	 * nothing. Once 40 rows are loaded, row 39 asks for page 3. If a load adds no rows, the count
	 * stays the same and no further request is made.
	 */
	private int mRequestedAtCount = -1;

	/**
	 * The row of the position, with its section header shown when it is the first row of its
	 * section; when the last row is reached, the next page is asked for.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		int section = getSectionForPosition(position);
		// A negative section gets no header. Otherwise only the position where the section starts
		// shows one.
		bindSectionHeader(view, position, section >= 0 && getPositionForSection(section) == position);
		if (position == getCount() - 1 && getCount() != mRequestedAtCount) {
			mRequestedAtCount = getCount();
			onNextPageRequested(++mPage);
		}
		return view;
	}

	/**
	 * How the pinned header shows when the row at the position is the top one.
	 */
	public int getPinnedHeaderState(int position) {
		// An empty list, a negative position or a row outside any section gives GONE.
		if (position < 0 || getCount() == 0 || getSectionForPosition(position) < 0) {
			return PINNED_HEADER_GONE;
		}
		int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
		// Only the last row before the next section's start pushes the header up. Example: section
		// 0 holds rows 0–4 and section 1 starts at 5. Row 4 is PUSHED_UP, row 3 is VISIBLE. A
		// result of -1 from getPositionForSection counts as no next section.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1
				&& getSectionForPosition(position + 1) != getSectionForPosition(position)) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Any other AbsListView scrolls without a pinned header update.
		if (view instanceof HeaderSectionListView) {
			((HeaderSectionListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * The list reached its last row: load the page (2 for the first time) when there is one.
	 */
	protected abstract void onNextPageRequested(int page);

	/**
	 * Shows or hides the section header of the row.
	 */
	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	/**
	 * The row of the position, as getView of a plain adapter.
	 */
	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/**
	 * Writes the header of the section of the position into the pinned header view.
	 */
	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
