/*
 * Binds the single header TextView of a reward list separator to
 * SeparatorViewHolder.headerTextView by the textSeparator id in the source view. unbind clears the
 * holder reference and then the field, and throws if it is called a second time.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFRewardsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFRewardsAdapter.SeparatorViewHolder target;

  public SFRewardsAdapter$SeparatorViewHolder_ViewBinding(
      SFRewardsAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFRewardsAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
