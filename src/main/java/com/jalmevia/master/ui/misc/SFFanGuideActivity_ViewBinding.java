/*
 * Links SFFanGuideActivity's list field to the android.R.id.list view in the window's decor view
 * or a given source view. unbind clears it and throws if called twice.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.adapters.PinnedHeaderListView;

public class SFFanGuideActivity_ViewBinding implements Unbinder {
  private SFFanGuideActivity target;

  public SFFanGuideActivity_ViewBinding(SFFanGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFFanGuideActivity_ViewBinding(SFFanGuideActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view or it is not a PinnedHeaderListView.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
  }

  @Override
  public void unbind() {
    SFFanGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
