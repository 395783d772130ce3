/*
 * Binds the two fan cam view slots of a fan cam row holder by id and nulls them on unbind. The
 * constructor fills both fields. The unbind method clears the stored holder reference before
 * nulling the fields, so a second unbind call throws instead of running again.
 */
package com.jalmevia.master.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFFanCamView;

public class SFFanCamAdapter$FanCamViewHolder_ViewBinding implements Unbinder {
  private SFFanCamAdapter.FanCamViewHolder target;

  public SFFanCamAdapter$FanCamViewHolder_ViewBinding(SFFanCamAdapter.FanCamViewHolder target,
      View source) {
    this.target = target;

    // This throws if either id is missing from the row layout or is not an SFFanCamView.
    target.fanCamViewOneContainer = Utils.findRequiredViewAsType(source, R.id.fanCamViewOneContainer, "field 'fanCamViewOneContainer'", SFFanCamView.class);
    target.fanCamViewTwoContainer = Utils.findRequiredViewAsType(source, R.id.fanCamViewTwoContainer, "field 'fanCamViewTwoContainer'", SFFanCamView.class);
  }

  @Override
  public void unbind() {
    SFFanCamAdapter.FanCamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After unbind the reference is null, which the check above treats as already cleared.
    this.target = null;

    target.fanCamViewOneContainer = null;
    target.fanCamViewTwoContainer = null;
  }
}
