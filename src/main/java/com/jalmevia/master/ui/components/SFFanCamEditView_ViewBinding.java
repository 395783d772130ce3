/*
 * Assigns the four stacked layers of SFFanCamEditView (captured image, drawing, art and text) from
 * its inflated layout to the target's fields, and nulls them on unbind. SFFanCamEditView.init
 * triggers this through ButterKnife.bind right after inflating, so every id must exist in that
 * layout.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamEditView_ViewBinding implements Unbinder {
  private SFFanCamEditView target;

  @UiThread
  public SFFanCamEditView_ViewBinding(SFFanCamEditView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamEditView_ViewBinding(SFFanCamEditView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing or the view has a
    // different class.
    target.mCapturedImageView = Utils.findRequiredViewAsType(source, R.id.capturedImageView, "field 'mCapturedImageView'", SFSquareImageView.class);
    target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.drawingView, "field 'mDrawingView'", SFDrawingView.class);
    target.mArtView = Utils.findRequiredViewAsType(source, R.id.artView, "field 'mArtView'", SFArtView.class);
    target.mTypeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'mTypeView'", SFFanCamTypeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamEditView target = this.target;
    // Rejects a second unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCapturedImageView = null;
    target.mDrawingView = null;
    target.mArtView = null;
    target.mTypeView = null;
  }
}
