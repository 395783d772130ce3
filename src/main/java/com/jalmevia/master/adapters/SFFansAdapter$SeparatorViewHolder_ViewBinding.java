/*
 * Connects the fan list separator holder's header text view to the textSeparator child of a header
 * row, and clears it on unbind. Because the first unbind nulls the stored target, a second call
 * throws IllegalStateException.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFansAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFansAdapter.SeparatorViewHolder target;

  public SFFansAdapter$SeparatorViewHolder_ViewBinding(SFFansAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFFansAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
