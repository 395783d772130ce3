/*
 * Connects an offer separator holder's header text view to the textSeparator child of its row, and
 * clears it on unbind.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFOffersAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFOffersAdapter.SeparatorViewHolder target;

  public SFOffersAdapter$SeparatorViewHolder_ViewBinding(SFOffersAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFOffersAdapter.SeparatorViewHolder target = this.target;
    // A repeated unbind throws, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
