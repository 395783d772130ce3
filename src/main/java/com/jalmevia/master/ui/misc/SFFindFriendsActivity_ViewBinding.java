/*
 * Generated ButterKnife binder that looks up the four views of the find-friends layout, assigns
 * them to the activity's fields and clears them again on unbind.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFindFriendsActivity_ViewBinding implements Unbinder {
  private SFFindFriendsActivity target;

  @UiThread
  public SFFindFriendsActivity_ViewBinding(SFFindFriendsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFindFriendsActivity_ViewBinding(SFFindFriendsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    target.mAdImageView = Utils.findRequiredViewAsType(source, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFindFriendsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;
  }
}
