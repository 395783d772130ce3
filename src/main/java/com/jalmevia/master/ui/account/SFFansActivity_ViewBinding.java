/*
 * Fills SFFansActivity's tab, list, progress container and spinner fields from its layout, and
 * throws at once if a required view is missing or has the wrong type. No click handlers are bound,
 * so no view is kept in this class. unbind only sets the four fields to null and throws if called
 * a second time.
 */
package com.jalmevia.master.ui.account;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFansActivity_ViewBinding implements Unbinder {
  private SFFansActivity target;

  public SFFansActivity_ViewBinding(SFFansActivity target) {
    // Binds against the decor view, which covers the activity's content only once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public SFFansActivity_ViewBinding(SFFansActivity target, View source) {
    this.target = target;

    target.mFilterTabs = Utils.findRequiredViewAsType(source, R.id.filterTabs, "field 'mFilterTabs'", TabLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    SFFansActivity target = this.target;
    // The first unbind clears target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabs = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
