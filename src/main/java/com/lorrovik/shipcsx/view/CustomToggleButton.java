/*
 * Each of the three constructors builds the ToggleButton, then passes itself, its context and any
 * XML attributes to CommonUtils.setCustomTypeface.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.util.CommonUtils;

public class CustomToggleButton extends ToggleButton {

	public CustomToggleButton(Context context) {
		super(context);
		// Code-created instances have no XML attributes, so null is passed.
		CommonUtils.setCustomTypeface(this, context, null);
		
	}

	public CustomToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		CommonUtils.setCustomTypeface(this, context, attrs);
	}

	public CustomToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		CommonUtils.setCustomTypeface(this, context, attrs);
	}
}
