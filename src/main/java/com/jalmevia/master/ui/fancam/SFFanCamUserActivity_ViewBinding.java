/*
 * Connects SFFanCamUserActivity's bound fields to views under a root view and forwards ad image
 * taps to bannerAdClicked. The constructor looks up and casts four views, assigns them to the
 * activity, and keeps the ad view so that unbind can later null the fields and detach its
 * listener.
 */
package com.jalmevia.master.ui.fancam;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFanCamUserActivity_ViewBinding implements Unbinder {
  private SFFanCamUserActivity target;

  /**
   * Kept so unbind can remove the click listener from the ad image.
   */
  private View view2131361844;

  public SFFanCamUserActivity_ViewBinding(SFFanCamUserActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public SFFanCamUserActivity_ViewBinding(final SFFanCamUserActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or its view has the wrong type, naming the
    // field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bannerAdClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFFanCamUserActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
