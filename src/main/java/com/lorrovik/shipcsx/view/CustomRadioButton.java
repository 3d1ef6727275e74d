/*
 * Radio button that applies the shared custom typeface. Each constructor lets the platform build
 * the button and then calls CommonUtils.setCustomTypeface with the button, its context and its
 * attributes. The code-only constructor passes null attributes.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.lorrovik.shipcsx.util.CommonUtils;

public class CustomRadioButton extends RadioButton {
    public CustomRadioButton(final Context context) {
        super(context, null);
        CommonUtils.setCustomTypeface(this, context, null);
    }

    public CustomRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }

    public CustomRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }
}
