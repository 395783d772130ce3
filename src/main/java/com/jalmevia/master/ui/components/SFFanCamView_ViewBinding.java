/*
 * Assigns the image, video and gradient views inside an SFFanCamView to its fields and clears them
 * on unbind. SFFanCamView.init runs this binding right after inflating its layout, so all three
 * ids must exist there.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamView_ViewBinding implements Unbinder {
  private SFFanCamView target;

  @UiThread
  public SFFanCamView_ViewBinding(SFFanCamView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamView_ViewBinding(SFFanCamView target, View source) {
    this.target = target;

    target.mFanCamImageView = Utils.findRequiredViewAsType(source, R.id.fanCamImageView, "field 'mFanCamImageView'", SFSquareImageView.class);
    target.mFanCamVideoView = Utils.findRequiredViewAsType(source, R.id.fanCamVideoView, "field 'mFanCamVideoView'", VideoView.class);
    // The gradient view is used only as a plain View, so it is looked up with no type check; a
    // missing id still throws.
    target.mFanCamGradientView = Utils.findRequiredView(source, R.id.fanCamGradientView, "field 'mFanCamGradientView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamView target = this.target;
    // Unbind works once; after the first call target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanCamImageView = null;
    target.mFanCamVideoView = null;
    target.mFanCamGradientView = null;
  }
}
