/*
 * Text field with the shared custom typeface and an optional maximum length. setMaxLength only
 * stores the limit. The length filter is installed inside setText, which widens it for text longer
 * than the limit so that text is kept whole, then puts the limit back so that typing stays capped.
 * Shorter text instead moves the cursor to its end.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.util.CommonUtils;

public class CustomEditText extends EditText {

    /**
     * The default -1, or any value at or below zero, makes setText skip the filter swap.
     */
    private int mMaxLength = -1;
    private static final String LOG_TAG = CustomEditText.class.getName();

    public CustomEditText(final Context context) {
        super(context);
        CommonUtils.setCustomTypeface(this, context, null);
    }

    public CustomEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }

    public CustomEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        CommonUtils.setCustomTypeface(this, context, attrs);
    }

    public void setMaxLength(int maxLength){
        mMaxLength = maxLength;
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        // Null or blank text, as judged by CommonUtils.isAllNullOrEmpty, goes straight to the
        // platform with no filter or cursor handling.
        if(null == text || CommonUtils.isAllNullOrEmpty(text.toString())) {
            super.setText(text, type);
            return;
        }
        final int textLength = text.length();
        Log.d(LOG_TAG, "setText "+textLength+", "+mMaxLength);
        // Example: with a limit of 10 and 15 characters of text, the filter becomes 15, the text
        // is stored whole, and then the filter drops back to 10.
        if(mMaxLength > 0 && textLength > mMaxLength) {
            setFilters(new InputFilter[] { new InputFilter.LengthFilter(textLength) });
            super.setText(text, type);
            setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
        } else {
            super.setText(text, type);
            // A failure while moving the cursor is logged here instead of propagating out of
            // setText.
            try {
                if(this.getSelectionEnd() != textLength) {
                    this.setSelection(textLength);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "runtimeException setText "+e);
            }
        }
    }


}
