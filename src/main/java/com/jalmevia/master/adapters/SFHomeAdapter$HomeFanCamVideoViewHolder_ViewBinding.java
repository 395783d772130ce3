/*
 * Finds the VideoView and the action bar of a fan cam video row and stores them into a
 * HomeFanCamVideoViewHolder. unbind sets both back to null and may be called only once.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeFanCamVideoViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeFanCamVideoViewHolder target;

  public SFHomeAdapter$HomeFanCamVideoViewHolder_ViewBinding(
      SFHomeAdapter.HomeFanCamVideoViewHolder target, View source) {
    this.target = target;

    // The video id must resolve to a VideoView in the video row layout. A missing view or another
    // type throws, naming fanCamVideoView in the message.
    target.fanCamVideoView = Utils.findRequiredViewAsType(source, R.id.fanCamVideoView, "field 'fanCamVideoView'", VideoView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.HomeFanCamVideoViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamVideoView = null;
    target.actionBarView = null;
  }
}
