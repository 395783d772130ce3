/*
 * Wires the activity's view fields and its button click to views in a given tree, and clears them
 * again later. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each view and fails with the quoted field name when an id is missing or has the wrong
 * type. unbind undoes all of it, once.
 */
package com.jalmevia.master.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFForgotPasswordActivity_ViewBinding implements Unbinder {
  private SFForgotPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View view2131362033;

  public SFForgotPasswordActivity_ViewBinding(SFForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFForgotPasswordActivity_ViewBinding(final SFForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mForgotPasswordEditText = Utils.findRequiredViewAsType(source, R.id.forgotPasswordEditText, "field 'mForgotPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgotPasswordButton, "field 'mForgotPasswordButton' and method 'forgotPasswordButtonClicked'");
    target.mForgotPasswordButton = Utils.castView(view, R.id.forgotPasswordButton, "field 'mForgotPasswordButton'", Button.class);
    view2131362033 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // which limits double submission of the request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgotPasswordButtonClicked(clickedView);
      }
    });
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    target.mContentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'mContentContainer'");
  }

  @Override
  public void unbind() {
    SFForgotPasswordActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForgotPasswordEditText = null;
    target.mForgotPasswordButton = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mContentContainer = null;

    // Removing the listener stops the button from calling into the activity after unbinding.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
