/*
 * Looks up the separator row's header text view by id, stores it in the holder, and clears it on
 * unbind; a second unbind throws because the holder reference is nulled after the first.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFanCamAdapter.SeparatorViewHolder target;

  public SFFanCamAdapter$SeparatorViewHolder_ViewBinding(
      SFFanCamAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    // The field is filled from the view with id textSeparator, so the header layout must contain a
    // TextView under that id.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFFanCamAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
