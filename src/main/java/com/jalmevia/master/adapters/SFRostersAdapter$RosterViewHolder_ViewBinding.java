/*
 * Connects a roster row's image, title and description views to the fields of a RosterViewHolder
 * and releases them again, as a Butter Knife Unbinder. Each view is found by its id in the source
 * view, cast to the field's type and stored in the holder.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFRostersAdapter$RosterViewHolder_ViewBinding implements Unbinder {
  private SFRostersAdapter.RosterViewHolder target;

  public SFRostersAdapter$RosterViewHolder_ViewBinding(SFRostersAdapter.RosterViewHolder target,
      View source) {
    this.target = target;

    target.rosterImageView = Utils.findRequiredViewAsType(source, R.id.rosterImageView, "field 'rosterImageView'", ImageView.class);
    target.rosterTitleTextView = Utils.findRequiredViewAsType(source, R.id.rosterTitleTextView, "field 'rosterTitleTextView'", TextView.class);
    target.rosterDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.rosterDescriptionTextView, "field 'rosterDescriptionTextView'", TextView.class);
  }

  /**
   * unbind drops the holder reference before nulling the fields, so a second call throws.
   */
  @Override
  public void unbind() {
    SFRostersAdapter.RosterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rosterImageView = null;
    target.rosterTitleTextView = null;
    target.rosterDescriptionTextView = null;
  }
}
