/*
 * Looks up the textSeparator TextView in a header view and stores it in a SFSearchAdapter
 * separator holder, and unbind() later drops that reference.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFSearchAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFSearchAdapter.SeparatorViewHolder target;

  public SFSearchAdapter$SeparatorViewHolder_ViewBinding(SFSearchAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFSearchAdapter.SeparatorViewHolder target = this.target;
    // target is nulled before the field is cleared, so a second unbind() throws here and each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
