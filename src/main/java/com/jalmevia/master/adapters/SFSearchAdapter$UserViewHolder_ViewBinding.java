/*
 * Finds the avatar ImageView and name TextView by id and puts them into a
 * SFSearchAdapter.UserViewHolder, and unbind() clears both fields and its own target.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFSearchAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private SFSearchAdapter.UserViewHolder target;

  public SFSearchAdapter$UserViewHolder_ViewBinding(SFSearchAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field text when the id is absent or the view
    // has another type, so the passed row view must hold both views.
    target.leaderImageView = Utils.findRequiredViewAsType(source, R.id.leaderImageView, "field 'leaderImageView'", ImageView.class);
    target.leaderNameTextView = Utils.findRequiredViewAsType(source, R.id.leaderNameTextView, "field 'leaderNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFSearchAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaderImageView = null;
    target.leaderNameTextView = null;
  }
}
