/*
 * Looks up the separator TextView for the invite list's header holder by the textSeparator id, and
 * sets it to null on unbind().
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFInviteFriendsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFInviteFriendsAdapter.SeparatorViewHolder target;

  public SFInviteFriendsAdapter$SeparatorViewHolder_ViewBinding(SFInviteFriendsAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFInviteFriendsAdapter.SeparatorViewHolder target = this.target;
    // This guards against unbinding twice, since target is null after the first call and a
    // repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTextView = null;

    this.target = null;
  }
}
