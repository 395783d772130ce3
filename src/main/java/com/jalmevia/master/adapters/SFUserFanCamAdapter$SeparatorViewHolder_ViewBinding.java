/*
 * Follows the same binding pattern for the section header holder: the constructor fills its one
 * text field from the textSeparator view, and unbind nulls it again, throwing if it is called
 * twice.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFUserFanCamAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFUserFanCamAdapter.SeparatorViewHolder target;

  public SFUserFanCamAdapter$SeparatorViewHolder_ViewBinding(SFUserFanCamAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // Throws when textSeparator is missing or is not a TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFUserFanCamAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
