/*
 * Connects SFPagesActivity's bound fields, including the tab layout and the WebView, to views
 * under a root view, and sends clicks on the ad image to bannerAdClicked. The one-argument
 * constructor uses the window's decor view as the root, and the two-argument constructor accepts
 * any root. unbind nulls every bound field, removes the click listener, and throws if called
 * again.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFPagesActivity_ViewBinding implements Unbinder {
  private SFPagesActivity target;

  /**
   * Keeps the ad image view so unbind can detach the listener set on it.
   */
  private View view2131361844;

  @UiThread
  public SFPagesActivity_ViewBinding(SFPagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFPagesActivity_ViewBinding(final SFPagesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // the view has a different type.
    target.mFilterTabs = Utils.findRequiredViewAsType(source, R.id.filterTabs, "field 'mFilterTabs'", TabLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens the ad URL only
    // once.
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
    SFPagesActivity target = this.target;
    // target is cleared by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabs = null;
    target.mWebView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    // Clearing the listener drops the view's reference to the activity held by the anonymous
    // class.
    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
