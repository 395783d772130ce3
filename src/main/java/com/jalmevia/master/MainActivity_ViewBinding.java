/*
 * Looks up each home screen view by id under a root view, stores it in a MainActivity field, and
 * nulls those fields again on unbind. The one-argument constructor uses the window's decor view as
 * that root, so it must run after the activity's content view is set. unbind may be called only
 * once per binding, because the stored target is what marks the binding as live.
 */
package com.jalmevia.master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.ui.components.SFNavBar;
import com.yqritc.scalablevideoview.ScalableVideoView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Binds the home screen's views by id into MainActivity's @BindView fields; unbind clears them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the content
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source, and the message names the field. The
    // typed variant also fails when the view is not an instance of the given class.
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_iamgeview, "field 'mBackgroundImageView'", ImageView.class);
    target.mBackgroundVideoView = Utils.findRequiredViewAsType(source, R.id.background_videoview, "field 'mBackgroundVideoView'", ScalableVideoView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", PinnedHeaderListView.class);
    target.mNavBarContainer = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'mNavBarContainer'", SFNavBar.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'mProfileImageView'", ImageView.class);
    target.mPointsTextView = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPointsTextView'", TextView.class);
    // Looked up without a type check, so any view class is accepted for this container.
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.rl_pleasewaitindicator, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.pb_pleasewaitindicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundImageView = null;
    target.mBackgroundVideoView = null;
    target.mListView = null;
    target.mNavBarContainer = null;
    target.mProfileImageView = null;
    target.mPointsTextView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
