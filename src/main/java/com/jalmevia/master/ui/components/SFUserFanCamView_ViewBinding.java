/*
 * Binds SFUserFanCamView's image, video and gradient fields to their ids in the inflated tile
 * layout, and clears them in unbind. The image must be an SFSquareImageView and the video a
 * VideoView, while the gradient is taken as any View.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFUserFanCamView_ViewBinding implements Unbinder {
  private SFUserFanCamView target;

  public SFUserFanCamView_ViewBinding(SFUserFanCamView target) {
    this(target, target);
  }

  public SFUserFanCamView_ViewBinding(SFUserFanCamView target, View source) {
    this.target = target;

    target.mFanCamImageView = Utils.findRequiredViewAsType(source, R.id.fanCamImageView, "field 'mFanCamImageView'", SFSquareImageView.class);
    target.mFanCamVideoView = Utils.findRequiredViewAsType(source, R.id.fanCamVideoView, "field 'mFanCamVideoView'", VideoView.class);
    target.mFanCamGradientView = Utils.findRequiredView(source, R.id.fanCamGradientView, "field 'mFanCamGradientView'");
  }

  @Override
  public void unbind() {
    SFUserFanCamView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because the first one clears target before the fields.
    this.target = null;

    target.mFanCamImageView = null;
    target.mFanCamVideoView = null;
    target.mFanCamGradientView = null;
  }
}
