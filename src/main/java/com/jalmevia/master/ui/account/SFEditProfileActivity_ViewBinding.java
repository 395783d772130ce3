/*
 * Fills the view fields of SFEditProfileActivity from its layout and sends save-button taps to its
 * saveButtonClicked method. It undoes both on unbind. The one-argument constructor binds against
 * the window's decor view. The two-argument constructor looks up each view by id and fails at
 * once, through ButterKnife's Utils, if a required view is missing or has the wrong type. The save
 * button is also kept here so that its click listener can be detached after the activity's field
 * has been cleared.
 */
package com.jalmevia.master.ui.account;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFEditProfileActivity_ViewBinding implements Unbinder {
  private SFEditProfileActivity target;

  /**
   * Holds the save button separately so unbind can remove its click listener even though
   * target.mSaveButton is set to null first.
   */
  private View view7f0a0399;

  public SFEditProfileActivity_ViewBinding(SFEditProfileActivity target) {
    // Uses the decor view so lookups cover the whole window, which works only after the activity
    // has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SFEditProfileActivity_ViewBinding(final SFEditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'saveButtonClicked'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    view7f0a0399 = view;
    // The debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so saveButtonClicked is not called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SFEditProfileActivity target = this.target;
    // Unbinding works once only: the first call clears target, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mSaveButton = null;

    view7f0a0399.setOnClickListener(null);
    view7f0a0399 = null;
  }
}
