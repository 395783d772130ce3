/*
 * Looks up the textSeparator TextView in a header view, stores it in SFSocialFeedAdapter's
 * separator holder, and unbind() later drops it.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFSocialFeedAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFSocialFeedAdapter.SeparatorViewHolder target;

  public SFSocialFeedAdapter$SeparatorViewHolder_ViewBinding(
      SFSocialFeedAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFSocialFeedAdapter.SeparatorViewHolder target = this.target;
    // target is nulled first, so calling unbind() a second time throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
