/*
 * Connects SFOffersActivity's bound fields to views under a root view and sends clicks on the ad
 * image to bannerAdClicked; unbind undoes both. The one-argument constructor uses the activity
 * window's decor view as the root, and the two-argument constructor accepts any root. unbind
 * clears the fields, detaches the click listener, and may run only once.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFOffersActivity_ViewBinding implements Unbinder {
  private SFOffersActivity target;

  /**
   * Keeps the ad image view so unbind can remove the click listener it sets.
   */
  private View view2131361844;

  @UiThread
  public SFOffersActivity_ViewBinding(SFOffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFOffersActivity_ViewBinding(final SFOffersActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field when the id is missing
    // or the view has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap opens the ad URL once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bannerAdClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFOffersActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
