/*
 * Binds the two fan-cam view slots of a row holder to the views in a row layout, and clears them
 * again on unbind. Construction must come before unbind, and unbind works only once.
 */
package com.jalmevia.master.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFUserFanCamView;

public class SFUserFanCamAdapter$FanCamViewHolder_ViewBinding implements Unbinder {
  private SFUserFanCamAdapter.FanCamViewHolder target;

  /**
   * Each lookup throws when the layout lacks the id or the view is not an SFUserFanCamView, so the
   * holder never gets a null slot.
   */
  public SFUserFanCamAdapter$FanCamViewHolder_ViewBinding(SFUserFanCamAdapter.FanCamViewHolder target,
      View source) {
    this.target = target;

    target.fanCamViewOneContainer = Utils.findRequiredViewAsType(source, R.id.fanCamViewOneContainer, "field 'fanCamViewOneContainer'", SFUserFanCamView.class);
    target.fanCamViewTwoContainer = Utils.findRequiredViewAsType(source, R.id.fanCamViewTwoContainer, "field 'fanCamViewTwoContainer'", SFUserFanCamView.class);
  }

  @Override
  public void unbind() {
    SFUserFanCamAdapter.FanCamViewHolder target = this.target;
    // A second unbind call ends here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamViewOneContainer = null;
    target.fanCamViewTwoContainer = null;
  }
}
