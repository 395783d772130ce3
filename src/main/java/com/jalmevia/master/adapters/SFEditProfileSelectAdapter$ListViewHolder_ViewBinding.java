/*
 * Binds a select-list row holder's single text field to the listContentTextView view in a row and
 * nulls it again on unbind, which succeeds only once per binding.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEditProfileSelectAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SFEditProfileSelectAdapter.ListViewHolder target;

  public SFEditProfileSelectAdapter$ListViewHolder_ViewBinding(
      SFEditProfileSelectAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.listContentTextView = Utils.findRequiredViewAsType(source, R.id.listContentTextView, "field 'listContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFEditProfileSelectAdapter.ListViewHolder target = this.target;
    // The target reference is dropped before its field, so calling unbind a second time throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContentTextView = null;
  }
}
