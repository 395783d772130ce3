/*
 * Fills the FAQ separator holder's header TextView from the view with the textSeparator id, and
 * clears it again on unbind().
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFaqsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFaqsAdapter.SeparatorViewHolder target;

  public SFFaqsAdapter$SeparatorViewHolder_ViewBinding(SFFaqsAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFFaqsAdapter.SeparatorViewHolder target = this.target;
    // Reading target into a local first lets a repeated unbind() fail here instead of touching a
    // null holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTextView = null;

    this.target = null;
  }
}
