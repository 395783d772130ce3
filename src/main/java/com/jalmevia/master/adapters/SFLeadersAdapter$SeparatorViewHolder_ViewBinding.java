/*
 * Assigns the leaders list holder's section header TextView from the view with the textSeparator
 * id, and clears it in unbind().
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFLeadersAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFLeadersAdapter.SeparatorViewHolder target;

  public SFLeadersAdapter$SeparatorViewHolder_ViewBinding(SFLeadersAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFLeadersAdapter.SeparatorViewHolder target = this.target;
    // target becomes null after the first unbind(), so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTextView = null;

    this.target = null;
  }
}
