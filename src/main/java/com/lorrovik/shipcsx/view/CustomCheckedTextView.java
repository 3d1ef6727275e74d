/*
 * Checked text view that applies the shared custom typeface. Each constructor builds the platform
 * view first and then passes the view, its context and its attributes to
 * CommonUtils.setCustomTypeface. The attributes are null when the view is created from code.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.lorrovik.shipcsx.util.CommonUtils;

public class CustomCheckedTextView extends CheckedTextView {

    public CustomCheckedTextView(final Context context) {
        super(context);
        CommonUtils.setCustomTypeface(this, context, null);
    }

    public CustomCheckedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }

    public CustomCheckedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }
}
