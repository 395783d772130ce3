/*
 * Generated ButterKnife binder for the leaders screen. It looks up the five views, assigns them to
 * the activity's fields and routes taps on the ad image to bannerAdClicked. unbind reverses this
 * by nulling the fields and removing the click listener, and it may run only once.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFLeadersActivity_ViewBinding implements Unbinder {
  private SFLeadersActivity target;

  private View adImageViewClick;

  @UiThread
  public SFLeadersActivity_ViewBinding(SFLeadersActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFLeadersActivity_ViewBinding(final SFLeadersActivity target, View source) {
    this.target = target;

    target.mFilterTabs = Utils.findRequiredViewAsType(source, R.id.filterTabs, "field 'mFilterTabs'", TabLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    // One lookup serves both the field and the click method, so the error message names both if
    // the id is missing.
    View view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    // The view is kept so unbind can detach the click listener after the activity's field is
    // cleared.
    adImageViewClick = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the banner opens the
    // URL only once.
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
    SFLeadersActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabs = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    adImageViewClick.setOnClickListener(null);
    adImageViewClick = null;
  }
}
