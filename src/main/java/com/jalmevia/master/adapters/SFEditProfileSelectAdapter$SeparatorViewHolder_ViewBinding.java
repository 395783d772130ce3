/*
 * Binds a select-list header holder's text field to the textSeparator view of a header layout and
 * nulls it on unbind; the target is cleared first, so unbinding twice throws.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEditProfileSelectAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFEditProfileSelectAdapter.SeparatorViewHolder target;

  public SFEditProfileSelectAdapter$SeparatorViewHolder_ViewBinding(
      SFEditProfileSelectAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFEditProfileSelectAdapter.SeparatorViewHolder target = this.target;
    // A null target means unbind already ran, since the line below is the only place it is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
