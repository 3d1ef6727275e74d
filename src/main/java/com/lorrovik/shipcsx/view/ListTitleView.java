/*
 * A list title bar: it inflates a layout holding a title, an empty-list message and a show/hide
 * toggle, and exposes setters for them. Every constructor chains to the one-argument constructor,
 * so init always runs before any setter or padding call touches the child views.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;

public class ListTitleView extends LinearLayout {
	private TextView mTvTitle;
	private TextView mTvListEmptyMsg;
	private ToggleButton mTbShowHide;

	/**
	 * Inflates the children. Each other constructor begins here.
	 */
	public ListTitleView(Context context) {
		super(context);

		init();
	}

	public ListTitleView(Context context, int resid) {
		this(context);

		setTitle(resid);
	}

	public ListTitleView(Context context, int titleResID, int pad) {
		this(context, titleResID, pad, false);
	}

	public ListTitleView(Context context, int resid, int pad, boolean showHideVisible) {
		this(context);

		setTitle(resid);

		// Only left and right padding change, with the same value on both sides. Top and bottom
		// keep the layout's values.
		mTvTitle.setPadding(pad, mTvTitle.getPaddingTop(), pad, mTvTitle.getPaddingBottom());
		mTvListEmptyMsg.setPadding(pad, mTvListEmptyMsg.getPaddingTop(), pad, mTvListEmptyMsg.getPaddingBottom());

        // When the flag is false, the toggle keeps the visibility given in the layout.
        if(showHideVisible){
            mTbShowHide.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * 接收2个Padding值的构造函数
	 */
	public ListTitleView(Context context, int resid, int pad1, int pad2) {
		this(context, resid, pad1, pad2, false);
	}

    public ListTitleView(Context context, int resid, int pad1, int pad2, boolean showHideVisible){
        this(context);

        setTitle(resid);

        mTvTitle.setPadding(pad1, mTvTitle.getPaddingTop(), pad1, mTvTitle.getPaddingBottom());
        mTvListEmptyMsg.setPadding(pad2, mTvListEmptyMsg.getPaddingTop(), pad1, mTvListEmptyMsg.getPaddingBottom());

        if(showHideVisible){
            mTbShowHide.setVisibility(View.VISIBLE);
        }
    }
	
	public ListTitleView(Context context, int resid, boolean addpadding) {
		this(context, resid);
		
		if (addpadding)
		{
			// Replaces this view's own padding. Top becomes the view margin, while left, right and
			// bottom become 0.
			setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.view_margin), 0, 0);
		}
	}

	private void init() {
		// Passing this as root attaches the inflated views as children, so the findViewById calls
		// below can find them.
		inflate(getContext(), R.layout.list_title_view, this);
		
		mTvTitle = (TextView) findViewById(R.id.tv_list_title);
		mTvListEmptyMsg = (TextView) findViewById(R.id.tv_no_data);
		mTbShowHide = (ToggleButton) findViewById(R.id.tb_show_hide);
	}

	/**
	 * Being final, it cannot be overridden, so the constructor calls always reach this code.
	 */
	public final void setTitle(int resid) {
		mTvTitle.setText(resid);
	}

	public void setListEmptyMsg(int resid) {
		mTvListEmptyMsg.setText(resid);
	}

	public void setListEmptyMsgVisibility(boolean visible) {
		if (visible) {
			mTvListEmptyMsg.setVisibility(View.VISIBLE);
		} else {
			mTvListEmptyMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the toggle so callers can add listeners or read its checked state.
	 */
	public ToggleButton getShowHideImageView() {
		return mTbShowHide;
	}
}
