/*
 * Draws a red arc whose sweep is mAngle degrees, starting at the top. setAngle stores the sweep
 * and redraws, and SFRecordingCircleAngleAnimation calls it on every frame to animate the fill.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the capture button that fills clockwise from the top while a video records.
 */
public class SFRecordingCircleView extends View {

    private static final float STROKE_DP = 6f;
    /**
     * Android measures arc angles from 3 o'clock, so -90 starts the arc at 12 o'clock, and
     * positive sweeps run clockwise.
     */
    private static final float START_ANGLE = -90f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Sweep in degrees; 360 draws the full ring and 0 draws nothing.
     */
    private float mAngle;

    public SFRecordingCircleView(Context context) {
        this(context, null);
    }

    public SFRecordingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFRecordingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke lies outside the path, so insetting by half keeps the ring inside the
        // view: a 12px stroke at density 2 is inset 6px.
        float inset = mPaint.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // With useCenter false only the arc is drawn, not a pie wedge.
        canvas.drawArc(mRect, START_ANGLE, mAngle, false, mPaint);
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
        invalidate();
    }

    /** Empties the ring once recording ends. */
    public void resetRecordingButton() {
        setAngle(0);
    }
}
