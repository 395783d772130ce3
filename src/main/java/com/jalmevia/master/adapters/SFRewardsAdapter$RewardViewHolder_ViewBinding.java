/*
 * Connects a reward row's views to the fields of a RewardViewHolder and later releases them, as a
 * Butter Knife Unbinder. The constructor finds each of the six views by id inside the source view,
 * casts it to the field's type and stores it directly in the holder. The quoted field name is used
 * in the error raised when a view is missing. unbind drops the holder reference first and then
 * nulls each field, so the holder no longer keeps the row's views.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;

public class SFRewardsAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private SFRewardsAdapter.RewardViewHolder target;

  public SFRewardsAdapter$RewardViewHolder_ViewBinding(SFRewardsAdapter.RewardViewHolder target,
      View source) {
    this.target = target;

    target.rewardImageView = Utils.findRequiredViewAsType(source, R.id.rewardImageView, "field 'rewardImageView'", ImageView.class);
    target.rewardTitleTextView = Utils.findRequiredViewAsType(source, R.id.rewardTitleTextView, "field 'rewardTitleTextView'", TextView.class);
    target.rewardProgressTextView = Utils.findRequiredViewAsType(source, R.id.rewardProgressTextView, "field 'rewardProgressTextView'", TextView.class);
    // The layout id progressBar fills the field named rewardProgressBar.
    target.rewardProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'rewardProgressBar'", ProgressBar.class);
    target.feedTypeImageView = Utils.findRequiredViewAsType(source, R.id.feedTypeImageView, "field 'feedTypeImageView'", SFFeedTypeImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  /**
   * A second call finds the target already null and throws, so each binding can be unbound only
   * once.
   */
  @Override
  public void unbind() {
    SFRewardsAdapter.RewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardImageView = null;
    target.rewardTitleTextView = null;
    target.rewardProgressTextView = null;
    target.rewardProgressBar = null;
    target.feedTypeImageView = null;
    target.actionBarView = null;
  }
}
