/*
 * Keeps every stroke in an off-screen ARGB bitmap and copies that bitmap onto the view in onDraw.
 * onSizeChanged creates the bitmap and the Canvas wrapping it, onTouchEvent draws into that canvas
 * with mDrawPaint, and setColor, setErase and startNew change the paint or wipe the bitmap.
 * Touches are ignored until the view has had a positive size.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing layer: strokes in the chosen colour, or clears them in eraser mode, on a
 * transparent bitmap of the view's size that getCanvasBitmap hands out.
 */
public class SFDrawingView extends View {

    /**
     * Stroke widths in dp; setErase scales them by density, so the brush is 18px and the eraser
     * 72px at density 3.
     */
    private static final float BRUSH_SIZE_DP = 6f;
    private static final float ERASER_SIZE_DP = 24f;

    private final Paint mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCanvasPaint = new Paint(Paint.DITHER_FLAG);
    private Bitmap mCanvasBitmap;
    private Canvas mDrawCanvas;
    private float mLastX;
    private float mLastY;

    public SFDrawingView(Context context) {
        this(context, null);
    }

    public SFDrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDrawPaint.setColor(Color.WHITE);
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Called here to set the initial brush width, which depends on the screen density.
        setErase(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero sizes, so a collapsed view keeps its current bitmap.
        if (w <= 0 || h <= 0) return;
        Bitmap old = mCanvasBitmap;
        mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mDrawCanvas = new Canvas(mCanvasBitmap);
        // Copying the old bitmap keeps existing strokes across a resize; content beyond a smaller
        // new size is cut off.
        if (old != null) mDrawCanvas.drawBitmap(old, 0, 0, mCanvasPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCanvasBitmap != null) canvas.drawBitmap(mCanvasBitmap, 0, 0, mCanvasPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before the bitmap exists lets the touch go on to other views.
        if (mDrawCanvas == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A round-capped point leaves a dot, so a tap without movement still marks the
                // canvas.
                mDrawCanvas.drawPoint(x, y, mDrawPaint);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move joins the previous touch point to the new one; only the first
                // pointer's coordinates are used.
                mDrawCanvas.drawLine(mLastX, mLastY, x, y, mDrawPaint);
                break;
            default:
                // Up, cancel and other actions are consumed without drawing or updating the last
                // point.
                return true;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    public void setColor(int color) {
        // Takes effect from the next stroke; strokes already drawn keep their colour.
        mDrawPaint.setColor(color);
    }

    public void setErase(boolean erase) {
        // CLEAR turns painted pixels back to transparent along the stroke instead of adding
        // colour.
        mDrawPaint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        float sizeDp = erase ? ERASER_SIZE_DP : BRUSH_SIZE_DP;
        mDrawPaint.setStrokeWidth(sizeDp * getResources().getDisplayMetrics().density);
    }

    /** Clears every stroke. */
    public void startNew() {
        if (mDrawCanvas != null) mDrawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public Bitmap getCanvasBitmap() {
        return mCanvasBitmap;
    }
}
