/*
 * Draws one dot per page of the attached ViewPager and moves a filled dot to follow the current
 * page. setViewPager registers the indicator as the pager's page-change listener. onPageScrolled
 * and onPageSelected then update mCurrentPage and mPageOffset, redraw, and pass each event on to
 * the listener given to setOnPageChangeListener. onDraw and onMeasure both read the page count
 * from the pager's adapter, so with no pager or no adapter the view measures for zero dots and
 * draws nothing. setViewPager has to come before setCurrentItem, which calls straight into the
 * pager.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one a page: the current page's dot is filled, the others
 * drawn in the page colour with an optional stroke.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Paints for the unselected dots, their optional outline and the selected dot; the constructor
     * defaults the outline to gray and the fill to white.
     */
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, 4dp scaled by screen density, so 8px at density 2; spacing and
     * measured size are both derived from it.
     */
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Fraction of the swipe from mCurrentPage toward the next page, as reported by onPageScrolled;
     * onPageSelected resets it to 0.
     */
    private float mPageOffset;
    /**
     * Centred by default; when false the row starts one radius inside the left padding.
     */
    private boolean mCentered = true;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.parseColor("#66FFFFFF"));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.GRAY);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPage.setColor(pageColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    /**
     * With snap on, the filled dot jumps from page to page instead of following the swipe.
     */
    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    private int getPageCount() {
        return mViewPager != null && mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dot centres sit three radii apart, leaving a gap of one radius between neighbouring
        // dots.
        float spacing = mRadius * 3;
        float left = getPaddingLeft() + mRadius;
        if (mCentered) {
            // Centring puts the middle of the row at half the width and ignores padding: with 5
            // pages, radius 8px and width 300, left = (300 - 24*4)/2 = 102, giving centres 102 to
            // 198 around 150.
            left = (getWidth() - spacing * (count - 1)) / 2f;
        }
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * spacing;
            canvas.drawCircle(cx, cy, mRadius, mPaintPage);
            // A Paint's stroke width starts at 0, so outlines appear only after setStrokeWidth is
            // given a positive value.
            if (mPaintStroke.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
            }
        }
        // Without snap the filled dot slides: page 1 with offset 0.5 puts it at left +
        // 1.5*spacing, halfway between dots 1 and 2.
        float position = mSnap ? mCurrentPage : mCurrentPage + mPageOffset;
        canvas.drawCircle(left + position * spacing, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width allows three radii per page plus padding, so 5 pages at radius 8px take 120px;
        // resolveSize then keeps it within what the parent allows.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mRadius * 3 * getPageCount() + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            // Detaching from the old pager first stops it from still driving this indicator after
            // a switch.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Requires setViewPager to have run first, since the pager is moved before the field is
        // set.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The measured width depends on the page count, so a new layout pass is needed as well as
        // a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // In snap mode the page only changes in onPageSelected, so the filled dot jumps rather
        // than tracking the finger.
        if (!mSnap) {
            mCurrentPage = position;
        }
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Zeroing the offset places the filled dot exactly on the selected page.
        mCurrentPage = position;
        mPageOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
