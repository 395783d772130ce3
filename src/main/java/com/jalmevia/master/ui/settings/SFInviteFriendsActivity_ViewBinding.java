/*
 * Assigns SFInviteFriendsActivity's list, progress container and spinner from a source view, which
 * defaults to the window's decor view. No click listeners are attached here. unbind nulls the
 * three fields and throws if it is called a second time.
 */
package com.jalmevia.master.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFInviteFriendsActivity_ViewBinding implements Unbinder {
  private SFInviteFriendsActivity target;

  @UiThread
  public SFInviteFriendsActivity_ViewBinding(SFInviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFInviteFriendsActivity_ViewBinding(SFInviteFriendsActivity target, View source) {
    this.target = target;

    // The list is looked up by the platform id android.R.id.list. The layout must use that id with
    // a PinnedHeaderListView, or binding throws.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFInviteFriendsActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
