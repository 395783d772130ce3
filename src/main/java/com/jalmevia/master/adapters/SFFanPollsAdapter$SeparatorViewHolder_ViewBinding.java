/*
 * Connects the separator holder's header text view to the textSeparator child of a header row, and
 * nulls it again on unbind. A second unbind throws IllegalStateException because the first call
 * clears the stored target.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanPollsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFanPollsAdapter.SeparatorViewHolder target;

  public SFFanPollsAdapter$SeparatorViewHolder_ViewBinding(SFFanPollsAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFFanPollsAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
