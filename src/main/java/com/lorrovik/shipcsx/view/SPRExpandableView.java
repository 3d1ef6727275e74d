/*
 * Shows text collapsed to three lines with a show-more control when it wraps past three lines, and
 * at full height otherwise. setText waits for the next layout to read the real line count, and
 * refreshView then picks the state. More than three lines collapses the text; otherwise it is
 * shown whole and the control is hidden. showMore and showLess report to the listener, including
 * when refreshView calls them without a tap.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;

public class SPRExpandableView extends LinearLayout {
    private static final int VISIBLE_LINES_DEFAULT = 3;

    private TextView tvExpandable;
    private View showMoreView;
    /**
     * Starting at 3 makes the first refreshView take the showMore branch.
     */
    private int fullTextLines = 3;//默认
    private OnExpandableClickListener mShowMoreClickListener;

    public SPRExpandableView(Context context) {
        this(context, null, 0);
    }

    public SPRExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPRExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.expandable_text_view_common, this);

        tvExpandable = (TextView) findViewById(R.id.tv_expandable);
        showMoreView = findViewById(R.id.show_more);

        refreshView();
    }

    /**
     * refreshView runs now with the old line count, and runs again once layout reports the new
     * text's count.
     */
    public void setUI(String text, OnExpandableClickListener mShowMoreClickListener) {
        this.mShowMoreClickListener = mShowMoreClickListener;
        setText(text);

        refreshView();
    }

    private void showLess() {
        tvExpandable.setLines(VISIBLE_LINES_DEFAULT);
        showMoreView.setVisibility(VISIBLE);

        if (mShowMoreClickListener != null)
            mShowMoreClickListener.onShowLess();
    }

    public void showMore() {
        // setLines fixes the height. For example, text that wraps to 7 lines is first held at 3
        // and grows to 7 here.
        tvExpandable.setLines(fullTextLines);
        showMoreView.setVisibility(GONE);

        if (mShowMoreClickListener != null)
            mShowMoreClickListener.onShowMore();
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.show_more) {
                showMore();
            }
        }
    };

    private final void refreshView() {
        if (fullTextLines > VISIBLE_LINES_DEFAULT) {
            showLess();
            // The click listener is attached only when collapsing is possible.
            showMoreView.setOnClickListener(mClickListener);
        } else {
            showMore();
        }
    }

    public void setText(String text) {
        tvExpandable.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fullTextLines = tvExpandable.getLineCount();

                // Removed so it runs once per setText. If it stayed, the relayout after showMore
                // would recount the lines and collapse the text again.
                tvExpandable.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                refreshView();
            }
        });

        // The listener is added before the text changes, so the layout this change causes is
        // caught.
        tvExpandable.setText(text);
    }

    public interface OnExpandableClickListener {
        void onShowMore();

        void onShowLess();
    }

}
