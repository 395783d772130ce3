/*
 * Binds SFNotificationDetailsActivity's image, message, scroll view, details container, spinner
 * container and spinner by id; no click handlers are set up here. The one-argument constructor
 * searches the decor view, so it must run after setContentView. A missing or mistyped view throws,
 * with the field named in the message. unbind nulls every field and throws if it is called twice.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFNotificationDetailsActivity_ViewBinding implements Unbinder {
  private SFNotificationDetailsActivity target;

  public SFNotificationDetailsActivity_ViewBinding(SFNotificationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFNotificationDetailsActivity_ViewBinding(SFNotificationDetailsActivity target,
      View source) {
    this.target = target;

    target.mNotificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'mNotificationImageView'", ImageView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.notificationMessageTextView, "field 'mMessageTextView'", TextView.class);
    // Bound as a plain View, since the activity only changes its visibility and alpha.
    target.mScrollView = Utils.findRequiredView(source, R.id.notificationScrollView, "field 'mScrollView'");
    // Must be a LinearLayout, because setupUI adds WebViews to it with LinearLayout layout params.
    target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.notificationDetailsViewContainer, "field 'mDetailsContainer'", LinearLayout.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    SFNotificationDetailsActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object stays alive.
    target.mNotificationImageView = null;
    target.mMessageTextView = null;
    target.mScrollView = null;
    target.mDetailsContainer = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
