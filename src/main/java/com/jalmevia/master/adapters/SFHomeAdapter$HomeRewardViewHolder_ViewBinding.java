/*
 * Finds the image, title, progress text, progress bar and action bar of a reward row and stores
 * them into a HomeRewardViewHolder. unbind sets all five back to null. The adapter recolors the
 * progress bar's layers on every bind, so the bar must be bound before that happens.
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

public class SFHomeAdapter$HomeRewardViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeRewardViewHolder target;

  public SFHomeAdapter$HomeRewardViewHolder_ViewBinding(SFHomeAdapter.HomeRewardViewHolder target,
      View source) {
    this.target = target;

    target.rewardImageView = Utils.findRequiredViewAsType(source, R.id.rewardImageView, "field 'rewardImageView'", ImageView.class);
    target.rewardTitleTextView = Utils.findRequiredViewAsType(source, R.id.rewardTitleTextView, "field 'rewardTitleTextView'", TextView.class);
    target.rewardProgressTextView = Utils.findRequiredViewAsType(source, R.id.rewardProgressTextView, "field 'rewardProgressTextView'", TextView.class);
    // rewardProgressBar is found by the generic progressBar id rather than by an id matching its
    // name. Renaming that id in the reward layout means changing it here and in the holder
    // annotation.
    target.rewardProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'rewardProgressBar'", ProgressBar.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.HomeRewardViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardImageView = null;
    target.rewardTitleTextView = null;
    target.rewardProgressTextView = null;
    target.rewardProgressBar = null;
    target.actionBarView = null;
  }
}
