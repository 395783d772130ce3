/*
 * Connects SFEventsActivity's annotated view fields to views found under a root view and routes
 * banner clicks to bannerAdClicked. The constructor must run after the layout is set, since each
 * lookup fails when its view is missing. unbind clears the fields and the click listener, so the
 * activity's views are no longer referenced from here.
 */
package com.jalmevia.master.ui.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFEventsActivity_ViewBinding implements Unbinder {
  private SFEventsActivity target;

  /**
   * Keeps the banner view so unbind can remove the click listener that was set on it.
   */
  private View view2131361844;

  @UiThread
  public SFEventsActivity_ViewBinding(SFEventsActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFEventsActivity_ViewBinding(final SFEventsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
    target.mEventsTabs = Utils.findRequiredViewAsType(source, R.id.eventsTabs, "field 'mEventsTabs'", TabLayout.class);
    target.mCalendarFilterView = Utils.findRequiredViewAsType(source, R.id.calendarFilterLayout, "field 'mCalendarFilterView'", FrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens the url once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bannerAdClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFEventsActivity target = this.target;
    // A second unbind throws because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mEventsTabs = null;
    target.mCalendarFilterView = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mAdImageView = null;

    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
