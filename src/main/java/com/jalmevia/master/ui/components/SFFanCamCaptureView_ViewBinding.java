/*
 * Looks up the camera preview and frame overlay inside an SFFanCamCaptureView and assigns them to
 * its fields, then clears both fields again on unbind. The one-argument constructor searches the
 * target's own view hierarchy. Unbind may run only once per binding.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.wonderkiln.camerakit.CameraView;

public class SFFanCamCaptureView_ViewBinding implements Unbinder {
  private SFFanCamCaptureView target;

  @UiThread
  public SFFanCamCaptureView_ViewBinding(SFFanCamCaptureView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamCaptureView_ViewBinding(SFFanCamCaptureView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong class, so a
    // layout mismatch fails at bind time instead of at first use.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.frameView, "field 'mFrameView'", SFFanCamFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamCaptureView target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mFrameView = null;
  }
}
