/*
 * Finds the four views SFNavBar exposes by their ids in the inflated bar layout and assigns them
 * to its fields. unbind sets them back to null so the bar no longer holds the child views. It runs
 * through ButterKnife.bind(this) in SFNavBar.init, after inflation.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFNavBar_ViewBinding implements Unbinder {
  private SFNavBar target;

  public SFNavBar_ViewBinding(SFNavBar target) {
    this(target, target);
  }

  public SFNavBar_ViewBinding(SFNavBar target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated type, naming the
    // field in the message.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
    target.mPointsTextView = Utils.findRequiredViewAsType(source, R.id.pointsTextView, "field 'mPointsTextView'", TextView.class);
    target.mBadgeTextView = Utils.findRequiredViewAsType(source, R.id.badgeTextView, "field 'mBadgeTextView'", TextView.class);
    target.mBadgeContainerView = Utils.findRequiredViewAsType(source, R.id.badgeContainerView, "field 'mBadgeContainerView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SFNavBar target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, and a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImageView = null;
    target.mPointsTextView = null;
    target.mBadgeTextView = null;
    target.mBadgeContainerView = null;
  }
}
