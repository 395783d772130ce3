package com.jalmevia.master.util;

import android.view.MotionEvent;

/**
 * Follows a two-finger twist and reports how far the line between the fingers has turned since
 * the second finger went down, in degrees between -180 and 180 (counter-clockwise on screen is
 * positive).
 */
public class RotationGestureDetector {

    public interface OnRotationGestureListener {
        void OnRotation(RotationGestureDetector rotationDetector);
    }

    private static final int INVALID_POINTER_ID = -1;

    private final OnRotationGestureListener mListener;
    private int mFirstPointerId = INVALID_POINTER_ID;
    private int mSecondPointerId = INVALID_POINTER_ID;
    private double mStartLineAngle;
    private float mAngle;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        mListener = listener;
    }

    public float getAngle() {
        return mAngle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstPointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mFirstPointerId == INVALID_POINTER_ID) break;
                mSecondPointerId = event.getPointerId(event.getActionIndex());
                mStartLineAngle = lineAngle(event);
                mAngle = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFirstPointerId == INVALID_POINTER_ID || mSecondPointerId == INVALID_POINTER_ID) break;
                double turned = Math.toDegrees(mStartLineAngle - lineAngle(event));
                mAngle = (float) (((turned % 360) + 540) % 360 - 180);
                mListener.OnRotation(this);
                break;
            // Any lifted finger ends the twist; the next one starts with a new touch.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFirstPointerId = INVALID_POINTER_ID;
                mSecondPointerId = INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    // The angle of the line from the second finger to the first, in screen coordinates (y down).
    private double lineAngle(MotionEvent event) {
        int first = event.findPointerIndex(mFirstPointerId);
        int second = event.findPointerIndex(mSecondPointerId);
        return Math.atan2(event.getY(first) - event.getY(second), event.getX(first) - event.getX(second));
    }
}
