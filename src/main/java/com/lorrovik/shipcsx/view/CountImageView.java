/*
 * Draws a 50-pixel icon with a small gray badge circle at its upper right and a white count string
 * over the badge. The icon is the first attribute of the view's styleable, read once when the view
 * is built. Each draw pass copies the part of the bitmap inside a fixed rectangle, then paints the
 * circle and the text with one shared Paint whose color is switched between steps.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorrovik.shipcsx.R;

public class CountImageView extends View {

    private static final float ICON_DIMENSION = 50f;
    private static final float CIRCLE_RADIUS = 10f;
    /**
     * About 7.07 px; cast to int it becomes 7, so the icon rectangle spans x 0 to 50 and y 7 to
     * 57.
     */
    private static final float ICON_DISTANCE = (float) (CIRCLE_RADIUS / Math.sqrt(2));

    private Rect mIconRect;

    private Paint mPaint;

    private Drawable mIcon;

    private String mCount;

    public CountImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CountImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CountImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountImageView, defStyle, 0);
        mIcon = array.getDrawable(0);
        // The same rectangle later serves as both source and destination, so the bitmap's pixels
        // keep their own coordinates.
        mIconRect = new Rect(0, (int) ICON_DISTANCE, (int) ICON_DIMENSION, (int) (ICON_DISTANCE + ICON_DIMENSION));
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawBitmap(((BitmapDrawable) mIcon).getBitmap(), mIconRect, mIconRect, mPaint);
        // Reset because the previous pass left the shared paint white after drawing the text.
        mPaint.setColor(Color.GRAY);
        canvas.drawCircle(ICON_DISTANCE / 2 + ICON_DIMENSION, ICON_DISTANCE / 2, CIRCLE_RADIUS, mPaint);
        mPaint.setColor(Color.WHITE);
        // The circle centre is about (53.5, 3.5), and the text's left baseline starts there
        // because the paint keeps its default left alignment.
        canvas.drawText(mCount,ICON_DISTANCE / 2 + ICON_DIMENSION, ICON_DISTANCE / 2, mPaint);
    }
}
