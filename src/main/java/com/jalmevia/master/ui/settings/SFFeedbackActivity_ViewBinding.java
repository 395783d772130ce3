/*
 * Connects SFFeedbackActivity's view fields to views found under a source view and routes clicks
 * on the submit button to submitButtonClicked. The one-argument constructor uses the window's
 * decor view as the source. unbind nulls every field and removes the click listener, and it can
 * run only once.
 */
package com.jalmevia.master.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFeedbackActivity_ViewBinding implements Unbinder {
  private SFFeedbackActivity target;

  private View submitButtonView;

  @UiThread
  public SFFeedbackActivity_ViewBinding(SFFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFeedbackActivity_ViewBinding(final SFFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // description string is used in that error.
    target.mFeedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedbackEditText, "field 'mFeedbackEditText'", EditText.class);
    // The submit view is kept in submitButtonView so that unbind can still detach its listener
    // after the target reference is cleared.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'submitButtonClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submitButton, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // duplicate submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitButtonClicked(clickedView);
      }
    });
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFeedbackActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackEditText = null;
    target.mSubmitButton = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
