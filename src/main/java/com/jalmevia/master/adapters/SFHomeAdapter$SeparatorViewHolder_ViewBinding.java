/*
 * Finds the single header TextView of the list's section separator and stores it into a
 * SeparatorViewHolder. unbind sets it back to null and may be called once.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFHomeAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.SeparatorViewHolder target;

  public SFHomeAdapter$SeparatorViewHolder_ViewBinding(SFHomeAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // The field headerTextView is found by the textSeparator id. A missing view or a non-TextView
    // throws.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
