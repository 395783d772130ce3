/*
 * Connects an edit-profile row holder's header, editor and read-only text fields to the views with
 * matching ids in a row, and clears them on unbind; unbind works once per binding.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEditProfileAdapter$EditProfileViewHolder_ViewBinding implements Unbinder {
  private SFEditProfileAdapter.EditProfileViewHolder target;

  /**
   * Each lookup throws, naming the field, when source lacks the id or the view found is not a
   * TextView, so a row layout missing any of the three ids cannot be bound.
   */
  public SFEditProfileAdapter$EditProfileViewHolder_ViewBinding(
      SFEditProfileAdapter.EditProfileViewHolder target, View source) {
    this.target = target;

    target.editProfileHeaderTextView = Utils.findRequiredViewAsType(source, R.id.editProfileHeaderTextView, "field 'editProfileHeaderTextView'", TextView.class);
    target.editProfileContentEditText = Utils.findRequiredViewAsType(source, R.id.editProfileContentEditText, "field 'editProfileContentEditText'", TextView.class);
    target.editProfileContentTextView = Utils.findRequiredViewAsType(source, R.id.editProfileContentTextView, "field 'editProfileContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFEditProfileAdapter.EditProfileViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editProfileHeaderTextView = null;
    target.editProfileContentEditText = null;
    target.editProfileContentTextView = null;
  }
}
