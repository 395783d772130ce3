/*
 * Binds an SFSocialFeedActivity's list, progress container, spinner and banner image from a root
 * view to its fields. Clicks on the banner go to bannerAdClicked through a debouncing listener.
 * Every lookup is required, so a missing id or a wrong view type fails at bind time. unbind nulls
 * the fields and detaches the click listener.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFSocialFeedActivity_ViewBinding implements Unbinder {
  private SFSocialFeedActivity target;

  /**
   * Holds the banner view so unbind can still remove its click listener after the activity's field
   * is cleared.
   */
  private View view7f0a0034;

  public SFSocialFeedActivity_ViewBinding(SFSocialFeedActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SFSocialFeedActivity_ViewBinding(final SFSocialFeedActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view7f0a0034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bannerAdClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFSocialFeedActivity target = this.target;
    // A second unbind throws here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    view7f0a0034.setOnClickListener(null);
    view7f0a0034 = null;
  }
}
