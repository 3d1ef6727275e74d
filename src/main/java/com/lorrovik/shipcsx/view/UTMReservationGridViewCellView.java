/*
 * A cell view that makes itself square. After normal measuring, it copies the width into the
 * height in portrait, or the height into the width in landscape.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UTMReservationGridViewCellView extends RelativeLayout
{

    public UTMReservationGridViewCellView(Context context)
    {
        super(context);
    }

    public UTMReservationGridViewCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UTMReservationGridViewCellView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // For example, a 200 by 150 measure becomes 200 by 200. The children keep the sizes
            // that super.onMeasure gave them.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
        else
        {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        }
    }
}
