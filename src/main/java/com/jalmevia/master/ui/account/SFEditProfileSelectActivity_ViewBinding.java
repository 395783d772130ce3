/*
 * Connects SFEditProfileSelectActivity's list, progress container and spinner fields to its
 * layout, and sends save-button taps to saveButtonClicked. Unlike the edit-profile binding, the
 * save button gets only a click handler and no field, so it exists here only in view7f0a0399.
 * unbind clears the fields and detaches the listener, and it throws if called a second time.
 */
package com.jalmevia.master.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFEditProfileSelectActivity_ViewBinding implements Unbinder {
  private SFEditProfileSelectActivity target;

  /**
   * The only reference to the save button, kept so that unbind can remove the listener attached
   * below.
   */
  private View view7f0a0399;

  public SFEditProfileSelectActivity_ViewBinding(SFEditProfileSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFEditProfileSelectActivity_ViewBinding(final SFEditProfileSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    // The error text names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveButtonClicked'");
    view7f0a0399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SFEditProfileSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // Detaching the listener stops taps from reaching the activity after unbind.
    view7f0a0399.setOnClickListener(null);
    view7f0a0399 = null;
  }
}
