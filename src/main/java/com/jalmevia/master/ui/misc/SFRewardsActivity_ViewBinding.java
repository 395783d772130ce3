/*
 * Connects SFRewardsActivity's view fields to the layout and routes taps on the ad image to
 * bannerAdClicked, then clears those references and the listener on unbind. Lookups throw at bind
 * time if a required id is missing or has the wrong type.
 */
package com.jalmevia.master.ui.misc;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFRewardsActivity_ViewBinding implements Unbinder {
  private SFRewardsActivity target;

  /**
   * The ad image view, kept so unbind can remove its click listener.
   */
  private View view2131361844;

  public SFRewardsActivity_ViewBinding(SFRewardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFRewardsActivity_ViewBinding(final SFRewardsActivity target, View source) {
    this.target = target;

    View view;
    target.mRewardsTabs = Utils.findRequiredViewAsType(source, R.id.rewardsTabs, "field 'mRewardsTabs'", TabLayout.class);
    // The list is found by the platform id android.R.id.list rather than an app id.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    // Bound as a plain View, since the activity only changes its visibility and alpha.
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    // Debounced, so quick repeated taps on the banner call bannerAdClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bannerAdClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFRewardsActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardsTabs = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
