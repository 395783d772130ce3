/*
 * Connects the leader row holder to its layout. The constructor finds the avatar and crown
 * ImageViews, the name, captain, rank and points TextViews, and the background view in the given
 * root by resource id, then assigns them to the holder. unbind() sets all seven fields to null and
 * drops the target.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFLeadersAdapter$LeaderViewHolder_ViewBinding implements Unbinder {
  private SFLeadersAdapter.LeaderViewHolder target;

  public SFLeadersAdapter$LeaderViewHolder_ViewBinding(SFLeadersAdapter.LeaderViewHolder target, View source) {
    this.target = target;

    target.leaderImageView = Utils.findRequiredViewAsType(source, R.id.leaderImageView, "field 'leaderImageView'", ImageView.class);
    target.leaderNameTextView = Utils.findRequiredViewAsType(source, R.id.leaderNameTextView, "field 'leaderNameTextView'", TextView.class);
    target.leaderCaptainTextView = Utils.findRequiredViewAsType(source, R.id.leaderCaptainTextView, "field 'leaderCaptainTextView'", TextView.class);
    target.leaderRankTextView = Utils.findRequiredViewAsType(source, R.id.leaderRankTextView, "field 'leaderRankTextView'", TextView.class);
    target.leaderPointsTextView = Utils.findRequiredViewAsType(source, R.id.leaderPointsTextView, "field 'leaderPointsTextView'", TextView.class);
    target.crownImageView = Utils.findRequiredViewAsType(source, R.id.crownImageView, "field 'crownImageView'", ImageView.class);
    // backgroundView is typed as a plain View, so the untyped lookup is enough and no cast is
    // requested.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  public void unbind() {
    SFLeadersAdapter.LeaderViewHolder target = this.target;
    // Any call after the first unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leaderImageView = null;
    target.leaderNameTextView = null;
    target.leaderCaptainTextView = null;
    target.leaderRankTextView = null;
    target.leaderPointsTextView = null;
    target.crownImageView = null;
    target.backgroundView = null;

    this.target = null;
  }
}
