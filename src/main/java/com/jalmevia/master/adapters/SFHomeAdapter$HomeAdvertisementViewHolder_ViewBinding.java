/*
 * Finds the two child views of an advertisement row and stores them into a
 * HomeAdvertisementViewHolder, and unbind later sets them to null. The constructor fills the
 * fields, and unbind releases them once.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeAdvertisementViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeAdvertisementViewHolder target;

  public SFHomeAdapter$HomeAdvertisementViewHolder_ViewBinding(
      SFHomeAdapter.HomeAdvertisementViewHolder target, View source) {
    this.target = target;

    // The ad row looks up the same fanCamImageView id as the fan cam photo row, so the ad layout
    // must contain it. A missing id or a view of another type makes findRequiredViewAsType throw,
    // and the quoted field name appears in that error.
    target.fanCamImageView = Utils.findRequiredViewAsType(source, R.id.fanCamImageView, "field 'fanCamImageView'", ImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.HomeAdvertisementViewHolder target = this.target;
    // The target is cleared before the fields are, so a second unbind call reaches this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamImageView = null;
    target.actionBarView = null;
  }
}
