/*
 * Each animation frame sets the ring's angle somewhere between its start angle and the target, and
 * the view redraws itself; no transformation is applied to the view.
 */
package com.jalmevia.master.ui.components;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns an SFRecordingCircleView's ring from its current angle to a new one over the duration.
 */
public class SFRecordingCircleAngleAnimation extends Animation {

    private final SFRecordingCircleView mCircleView;
    private final float mOldAngle;
    private final float mNewAngle;

    public SFRecordingCircleAngleAnimation(SFRecordingCircleView circleView, int newAngle) {
        mCircleView = circleView;
        // The start angle is read here, so create the animation just before starting it.
        mOldAngle = circleView.getAngle();
        mNewAngle = newAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // From 90 to 360 at interpolatedTime 0.5 this gives 90 + 270*0.5 = 225.
        mCircleView.setAngle(mOldAngle + (mNewAngle - mOldAngle) * interpolatedTime);
    }
}
