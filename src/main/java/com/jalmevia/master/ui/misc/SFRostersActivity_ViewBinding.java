/*
 * Looks up the rosters screen's tab bar, list, progress views and ad banner under the given root
 * and assigns them to the activity's fields, then routes banner clicks to bannerAdClicked. The
 * list is found by the platform id android.R.id.list. Every lookup is required, so a missing id or
 * a wrong view type throws during binding. unbind nulls the fields and detaches the banner
 * listener, and it throws if called twice.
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

public class SFRostersActivity_ViewBinding implements Unbinder {
  private SFRostersActivity target;

  private View view2131361844;

  public SFRostersActivity_ViewBinding(SFRostersActivity target) {
    // Searches from the decor view, so setContentView must come first, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SFRostersActivity_ViewBinding(final SFRostersActivity target, View source) {
    this.target = target;

    View view;
    target.mFilterTabs = Utils.findRequiredViewAsType(source, R.id.rostersTabs, "field 'mFilterTabs'", TabLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerAdClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SFRostersActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabs = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
