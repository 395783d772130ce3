/*
 * Binds the single name TextView of an invite-friend contact row holder by resource id, and
 * unbind() clears it.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFInviteFriendsAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private SFInviteFriendsAdapter.ContactViewHolder target;

  public SFInviteFriendsAdapter$ContactViewHolder_ViewBinding(SFInviteFriendsAdapter.ContactViewHolder target, View source) {
    this.target = target;

    target.listContentTextView = Utils.findRequiredViewAsType(source, R.id.listContentTextView, "field 'listContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFInviteFriendsAdapter.ContactViewHolder target = this.target;
    // The first unbind() sets target to null, so any later call throws here rather than touching
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listContentTextView = null;

    this.target = null;
  }
}
