/*
 * Binds the network list's separator holder to its R.id.textSeparator text view when a header row
 * is created, and clears it on unbind. The lookup fails if the header layout lacks that id, and
 * calling unbind twice throws because target is already null.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFNetworksAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFNetworksAdapter.SeparatorViewHolder target;

  @UiThread
  public SFNetworksAdapter$SeparatorViewHolder_ViewBinding(SFNetworksAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNetworksAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
