/*
 * Finds the image view and the action bar of a fan cam photo row and stores them into a
 * HomeFanCamPhotoViewHolder. unbind sets both back to null and may be called only once.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeFanCamPhotoViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeFanCamPhotoViewHolder target;

  public SFHomeAdapter$HomeFanCamPhotoViewHolder_ViewBinding(
      SFHomeAdapter.HomeFanCamPhotoViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the photo row layout with these types. Otherwise
    // findRequiredViewAsType throws, and the quoted field name appears in the message.
    target.fanCamImageView = Utils.findRequiredViewAsType(source, R.id.fanCamImageView, "field 'fanCamImageView'", ImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.HomeFanCamPhotoViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamImageView = null;
    target.actionBarView = null;
  }
}
