/*
 * Image view that is always as tall as it is wide.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SFSquareImageView extends AppCompatImageView {

    public SFSquareImageView(Context context) {
        super(context);
    }

    public SFSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the superclass measure first, then replaces the height with the measured width. A
     * 300-pixel-wide view becomes 300 by 300, whatever height the layout asked for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
