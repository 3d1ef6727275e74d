/*
 * Button that applies the shared custom typeface. Each constructor first lets the platform build
 * the button, then hands the button, its context and its layout attributes to
 * CommonUtils.setCustomTypeface. The code-only constructor passes null for the attributes.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lorrovik.shipcsx.util.CommonUtils;

public class CustomButton extends Button {

    public CustomButton(final Context context) {
        super(context, null);
        CommonUtils.setCustomTypeface(this, context, null);
    }

    public CustomButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }

    public CustomButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }
}
