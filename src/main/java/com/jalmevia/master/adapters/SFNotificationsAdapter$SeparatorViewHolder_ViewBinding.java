/*
 * Connects a separator holder's header text view to the textSeparator child of its row, and unbind
 * clears it again.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFNotificationsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFNotificationsAdapter.SeparatorViewHolder target;

  public SFNotificationsAdapter$SeparatorViewHolder_ViewBinding(SFNotificationsAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFNotificationsAdapter.SeparatorViewHolder target = this.target;
    // Because the first unbind nulls the target, any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
