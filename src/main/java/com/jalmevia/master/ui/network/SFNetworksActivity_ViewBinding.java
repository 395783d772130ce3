/*
 * Binds SFNetworksActivity's search field and pinned-header list from a root view to its fields,
 * failing at bind time if either is missing or of the wrong type. unbind nulls both fields, and a
 * second call throws because the target is already cleared.
 */
package com.jalmevia.master.ui.network;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

public class SFNetworksActivity_ViewBinding implements Unbinder {
  private SFNetworksActivity target;

  public SFNetworksActivity_ViewBinding(SFNetworksActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SFNetworksActivity_ViewBinding(SFNetworksActivity target, View source) {
    this.target = target;

    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'mSearchEditText'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
  }

  @Override
  public void unbind() {
    SFNetworksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mListView = null;
  }
}
