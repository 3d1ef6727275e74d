package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * Drawer that slides the commodity list over the screen; its handle opens and closes it, and the
 * open and close listeners are the platform drawer's.
 */
public class CustomCommodityDrawer extends SlidingDrawer {

	/**
	 * Inflation constructor; as with the platform drawer, the attributes must name the handle and
	 * content views.
	 */
	public CustomCommodityDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomCommodityDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
