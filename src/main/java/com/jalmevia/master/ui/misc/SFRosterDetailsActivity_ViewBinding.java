/*
 * Binds the roster details screen's nav bar, background image, description web view, scroll view
 * and content container into the activity's fields, and routes back-button clicks to
 * backButtonClicked. The one-argument constructor searches from the window's decor view, so the
 * activity's layout must already be set when it runs. Each lookup is required and throws if the id
 * is absent or the view has another type. unbind clears the fields and detaches the listener, and
 * it may run only once.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFDetailsNavBar;

public class SFRosterDetailsActivity_ViewBinding implements Unbinder {
  private SFRosterDetailsActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener after the field references are
   * gone.
   */
  private View view2131361877;

  public SFRosterDetailsActivity_ViewBinding(SFRosterDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFRosterDetailsActivity_ViewBinding(final SFRosterDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mDetailsNavBarContainer = Utils.findRequiredViewAsType(source, R.id.detailsNavBarContainer, "field 'mDetailsNavBarContainer'", SFDetailsNavBar.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
    target.mRosterDescriptionWebView = Utils.findRequiredViewAsType(source, R.id.rosterDescriptionWebView, "field 'mRosterDescriptionWebView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainerView, "field 'mContentContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClicked'");
    view2131361877 = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap runs backButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SFRosterDetailsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsNavBarContainer = null;
    target.mBackgroundImageView = null;
    target.mRosterDescriptionWebView = null;
    target.mScrollView = null;
    target.mContentContainer = null;

    view2131361877.setOnClickListener(null);
    view2131361877 = null;
  }
}
