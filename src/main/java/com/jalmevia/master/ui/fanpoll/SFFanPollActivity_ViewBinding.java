/*
 * Links SFFanPollActivity's annotated fields to views in its layout and sends ad image taps to
 * bannerAdClicked; unbind undoes both. The one-argument constructor searches the activity window's
 * decor view.
 */
package com.jalmevia.master.ui.fanpoll;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFanPollActivity_ViewBinding implements Unbinder {
  private SFFanPollActivity target;

  /**
   * Keeps the ad image view so that unbind can remove its click listener.
   */
  private View view2131361844;

  public SFFanPollActivity_ViewBinding(SFFanPollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFFanPollActivity_ViewBinding(final SFFanPollActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, with the quoted field name
    // in the message. The AsType variants also check the view's class.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    // DebouncingOnClickListener ignores repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bannerAdClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SFFanPollActivity target = this.target;
    // A second unbind throws, because the first one clears target.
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
