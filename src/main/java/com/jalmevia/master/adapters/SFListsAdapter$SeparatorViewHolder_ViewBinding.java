/*
 * Sets the separator holder's single header field from a header row when it is created, and clears
 * it on unbind. The lookup fails if the inflated header layout has no R.id.textSeparator view, and
 * calling unbind a second time throws because target is already null.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFListsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFListsAdapter.SeparatorViewHolder target;

  @UiThread
  public SFListsAdapter$SeparatorViewHolder_ViewBinding(SFListsAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFListsAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
