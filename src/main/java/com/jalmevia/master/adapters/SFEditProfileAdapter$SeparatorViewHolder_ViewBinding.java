/*
 * Binds a section header holder's text field to the textSeparator view of a header layout and
 * nulls it on unbind; a second unbind throws because the first clears the target reference.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEditProfileAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFEditProfileAdapter.SeparatorViewHolder target;

  public SFEditProfileAdapter$SeparatorViewHolder_ViewBinding(
      SFEditProfileAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFEditProfileAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
