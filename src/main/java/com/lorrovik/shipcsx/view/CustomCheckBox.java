/*
 * Check box that applies the shared custom typeface and then widens its left padding. All three
 * constructors funnel into init, so the typeface and the padding change happen once per instance,
 * in that order.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lorrovik.shipcsx.util.CommonUtils;

public class CustomCheckBox extends CheckBox {

    public CustomCheckBox(final Context context) {
        super(context, null);
        init(context, null);
    }

    public CustomCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        CommonUtils.setCustomTypeface(this, context, attrs);
        // The padding is added to whatever left padding the attributes or the style already gave,
        // not put in its place.
        fixAndroidPaddingBug();
    }

    /**
     * Adds 10dp of extra left padding so the text does not overlap the check mark.
     */
    private void fixAndroidPaddingBug() {
        final float fScale = getResources().getDisplayMetrics().density;

        // 10dp becomes pixels with rounding: at density 2.0, 10 × 2 + 0.5 = 20.5, which truncates
        // to 20 px.
        setPadding(getPaddingLeft() + (int) (10.0f * fScale + 0.5f),
                getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom());
    }

}
