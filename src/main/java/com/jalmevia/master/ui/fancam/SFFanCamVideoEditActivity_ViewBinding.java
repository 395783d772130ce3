/*
 * Connects SFFanCamVideoEditActivity's one bound field, the edit controls container, to its view
 * under a root view; unbind nulls it again.
 */
package com.jalmevia.master.ui.fancam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamVideoEditActivity_ViewBinding implements Unbinder {
  private SFFanCamVideoEditActivity target;

  public SFFanCamVideoEditActivity_ViewBinding(SFFanCamVideoEditActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SFFanCamVideoEditActivity_ViewBinding(SFFanCamVideoEditActivity target, View source) {
    this.target = target;

    target.mEditControlsContainer = Utils.findRequiredView(source, R.id.editControlsContainer, "field 'mEditControlsContainer'");
  }

  @Override
  public void unbind() {
    SFFanCamVideoEditActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditControlsContainer = null;
  }
}
