/*
 * Connects SFEventDetailsActivity's fields to the views of its layout and routes clicks on the
 * check-in and back buttons to checkInButtonClicked and backButtonClicked. The constructor looks
 * every view up once. unbind reverses this: it nulls the fields, detaches both click listeners and
 * drops the target, so a second unbind throws.
 */
package com.jalmevia.master.ui.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.ui.components.SFEventRsvpView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFEventDetailsActivity_ViewBinding implements Unbinder {
  private SFEventDetailsActivity target;

  /**
   * The check-in and back buttons are held here only so unbind can remove their click listeners.
   */
  private View view7f0a007d;

  private View view7f0a0055;

  /**
   * Searches the window's decor view, so the activity's content view must already be set; a
   * missing required view makes the lookup throw.
   */
  @UiThread
  public SFEventDetailsActivity_ViewBinding(SFEventDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFEventDetailsActivity_ViewBinding(final SFEventDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mDetailsNavBarContainer = Utils.findRequiredViewAsType(source, R.id.detailsNavBarContainer, "field 'mDetailsNavBarContainer'", SFDetailsNavBar.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
    target.mEventThumbImageView = Utils.findRequiredViewAsType(source, R.id.eventThumbImageView, "field 'mEventThumbImageView'", ImageView.class);
    target.mEventTitleTextView = Utils.findRequiredViewAsType(source, R.id.eventTitleTextView, "field 'mEventTitleTextView'", TextView.class);
    target.mEventPointsTextView = Utils.findRequiredViewAsType(source, R.id.eventPointsTextView, "field 'mEventPointsTextView'", TextView.class);
    target.mEventCheckInTextView = Utils.findRequiredViewAsType(source, R.id.eventCheckInText, "field 'mEventCheckInTextView'", TextView.class);
    // One lookup serves both the mCheckInButton field and the click handler; castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.checkInButton, "field 'mCheckInButton' and method 'checkInButtonClicked'");
    target.mCheckInButton = Utils.castView(view, R.id.checkInButton, "field 'mCheckInButton'", Button.class);
    view7f0a007d = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other such listener, until
    // the main thread has run the re-enabling step it posts after a click, so rapid taps reach
    // checkInButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkInButtonClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainerView, "field 'mContentContainer'", LinearLayout.class);
    target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.detailsViewContainer, "field 'mDetailsContainer'", LinearLayout.class);
    target.mEventTitleContainer = Utils.findRequiredViewAsType(source, R.id.eventTitleContainer, "field 'mEventTitleContainer'", RelativeLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'mActionBar'", SFCellActionBar.class);
    target.mEventRsvpView = Utils.findRequiredViewAsType(source, R.id.eventRsvpView, "field 'mEventRsvpView'", SFEventRsvpView.class);
    // Bound as a plain View, so no type check is made for it.
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    // The back button has no field; only view7f0a0055 keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClicked'");
    view7f0a0055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields and detaching the listeners means the views no longer reach the activity
   * once the bindings are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SFEventDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsNavBarContainer = null;
    target.mBackgroundImageView = null;
    target.mEventThumbImageView = null;
    target.mEventTitleTextView = null;
    target.mEventPointsTextView = null;
    target.mEventCheckInTextView = null;
    target.mCheckInButton = null;
    target.mScrollView = null;
    target.mContentContainer = null;
    target.mDetailsContainer = null;
    target.mEventTitleContainer = null;
    target.mActionBar = null;
    target.mEventRsvpView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    view7f0a007d.setOnClickListener(null);
    view7f0a007d = null;
    view7f0a0055.setOnClickListener(null);
    view7f0a0055 = null;
  }
}
