/*
 * Connects the capture activity's annotated fields and handlers to views in its layout. The
 * constructor looks up each required view, assigns the four view fields, and installs click,
 * long-click and touch listeners that call the activity's methods. unbind reverses this by nulling
 * the fields and removing the listeners. The views that carry listeners are kept in fields for
 * that purpose, and a second unbind call throws.
 */
package com.jalmevia.master.ui.fancam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.CirclePageIndicator;
import com.jalmevia.master.ui.components.SFFanCamCaptureView;
import com.jalmevia.master.ui.components.SFRecordingCircleView;

/**
 * Generated source for Butter Knife. Do not modify this file.
 */
public class SFFanCamCaptureActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, and a null value afterwards marks the bindings as cleared.
   */
  private SFFanCamCaptureActivity target;

  private View captureButtonView;
  private View toggleFlashView;
  private View toggleCameraView;

  @UiThread
  public SFFanCamCaptureActivity_ViewBinding(SFFanCamCaptureActivity target) {
    // Searching from the window's decor view covers every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFanCamCaptureActivity_ViewBinding(final SFFanCamCaptureActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, and the message names the field.
    target.mFramePageIndicator = Utils.findRequiredViewAsType(source, R.id.framePageIndicator, "field 'mFramePageIndicator'", CirclePageIndicator.class);
    target.mCaptureView = Utils.findRequiredViewAsType(source, R.id.captureView, "field 'mCaptureView'", SFFanCamCaptureView.class);
    target.mFlashImageView = Utils.findRequiredViewAsType(source, R.id.flashImageView, "field 'mFlashImageView'", ImageView.class);
    target.mRecordingCircleView = Utils.findRequiredViewAsType(source, R.id.recordingCircle, "field 'mRecordingCircleView'", SFRecordingCircleView.class);
    view = Utils.findRequiredView(source, R.id.captureButton, "method 'captureButtonClicked', method 'captureButtonLongClicked', and method 'captureButtonTouched'");
    captureButtonView = view;
    // A debouncing listener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureButtonClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Passes on the activity's return value, which is true, so the long press is consumed.
        return target.captureButtonLongClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.captureButtonTouched(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleFlashView, "method 'toggleFlashButtonClicked'");
    toggleFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlashButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleCameraView, "method 'toggleCameraButtonClicked'");
    toggleCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCameraButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamCaptureActivity target = this.target;
    // A second call fails here instead of acting on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFramePageIndicator = null;
    target.mCaptureView = null;
    target.mFlashImageView = null;
    target.mRecordingCircleView = null;

    // The listeners are removed so the views stop calling into the released activity.
    captureButtonView.setOnClickListener(null);
    captureButtonView.setOnLongClickListener(null);
    captureButtonView.setOnTouchListener(null);
    captureButtonView = null;
    toggleFlashView.setOnClickListener(null);
    toggleFlashView = null;
    toggleCameraView.setOnClickListener(null);
    toggleCameraView = null;
  }
}
