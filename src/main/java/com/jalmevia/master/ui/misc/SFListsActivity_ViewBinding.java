/*
 * Binds SFListsActivity's list, spinner container, spinner and ad image, and routes taps on the ad
 * image to bannerAdClicked. The one-argument constructor searches the activity's decor view, so it
 * must run after setContentView. A missing view or one of the wrong type throws, with the field
 * named in the message. unbind reverses everything.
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

public class SFListsActivity_ViewBinding implements Unbinder {
  private SFListsActivity target;

  /**
   * Kept so that unbind can detach the click listener from the ad image.
   */
  private View view2131361844;

  public SFListsActivity_ViewBinding(SFListsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFListsActivity_ViewBinding(final SFListsActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so the ad URL is not
    // opened several times by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerAdClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SFListsActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    // Removes the listener, so the view no longer holds the activity through the anonymous class.
    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
