/*
 * Finds the registration screen's views under a root view and stores them in the activity's
 * fields. It sends clicks on the register button and the help button to the matching handler
 * methods. A missing or mistyped view makes its lookup fail with a message naming the field or
 * method. unbind clears the fields, removes both click listeners and may run only once per
 * binding.
 */
package com.jalmevia.master.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFRegisterFieldView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFRegisterActivity_ViewBinding implements Unbinder {
  private SFRegisterActivity target;

  private View view2131362679;

  private View view2131362048;

  public SFRegisterActivity_ViewBinding(SFRegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its layout
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SFRegisterActivity_ViewBinding(final SFRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailRegisterView = Utils.findRequiredViewAsType(source, R.id.emailRegisterView, "field 'mEmailRegisterView'", SFRegisterFieldView.class);
    target.mUsernameRegisterView = Utils.findRequiredViewAsType(source, R.id.usernameRegisterView, "field 'mUsernameRegisterView'", SFRegisterFieldView.class);
    target.mPasswordRegisterView = Utils.findRequiredViewAsType(source, R.id.passwordRegisterView, "field 'mPasswordRegisterView'", SFRegisterFieldView.class);
    target.mMetaFieldsLayoutContainer = Utils.findRequiredViewAsType(source, R.id.metaFieldsLayout, "field 'mMetaFieldsLayoutContainer'", LinearLayout.class);
    // The register button is fetched as a plain View so the same reference can fill the field
    // through castView and receive the click listener.
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'mRegisterButton' and method 'registerButtonClicked'");
    target.mRegisterButton = Utils.castView(view, R.id.registerButton, "field 'mRegisterButton'", Button.class);
    view2131362679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.registerButtonClicked(clickedView);
      }
    });
    target.mTermsTextView = Utils.findRequiredViewAsType(source, R.id.termsTextView, "field 'mTermsTextView'", TextView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    // The help button is bound only for its click and gets no field, so the view is kept here just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.helpButton, "method 'helpButtonClicked'");
    view2131362048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.helpButtonClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFRegisterActivity target = this.target;
    // A second unbind fails here because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailRegisterView = null;
    target.mUsernameRegisterView = null;
    target.mPasswordRegisterView = null;
    target.mMetaFieldsLayoutContainer = null;
    target.mRegisterButton = null;
    target.mTermsTextView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // Removing both listeners releases the anonymous listeners, which reference the activity, from
    // views that may outlive the binding.
    view2131362679.setOnClickListener(null);
    view2131362679 = null;
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
  }
}
