/*
 * Binds the views of an SFCellActionBar to its fields and wires six of them to click methods on
 * it, then undoes all of it when unbind is called. The constructor looks up each view by id under
 * a source view and casts it where the field's type is narrower than View. It then gives each
 * clickable view a debouncing listener that forwards the click to the matching handler on the
 * target. Every view that gets a listener is also kept in one of this class's own view fields, so
 * unbind can detach the listeners after it has nulled the target's fields. Unbind works once; a
 * second call throws.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFCellActionBar_ViewBinding implements Unbinder {
  /**
   * Bound target. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SFCellActionBar target;

  private View view2131361809;

  private View view2131361808;

  private View view2131361807;

  private View view2131361805;

  private View view2131361812;

  private View view2131361806;

  /**
   * Uses the target itself as the root to search, for a target that holds its own view hierarchy.
   */
  public SFCellActionBar_ViewBinding(SFCellActionBar target) {
    this(target, target);
  }

  public SFCellActionBar_ViewBinding(final SFCellActionBar target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has the wrong type.
    // The quoted description names the field in that error.
    target.mActionBarAnimateLikeImageView = Utils.findRequiredViewAsType(source, R.id.actionBarAnimateLikeImageView, "field 'mActionBarAnimateLikeImageView'", ImageView.class);
    // The field is typed as a plain View, so no cast follows. The description names both the field
    // and the handler because this one view serves both.
    view = Utils.findRequiredView(source, R.id.actionBarLikeMultipleButton, "field 'mActionBarLikeMultipleButton' and method 'multipleLikeButtonClicked'");
    target.mActionBarLikeMultipleButton = view;
    view2131361809 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches multipleLikeButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.multipleLikeButtonClicked(clickedView);
      }
    });
    target.mActionBarLikeMultipleImageView = Utils.findRequiredViewAsType(source, R.id.actionBarLikeMultipleImageView, "field 'mActionBarLikeMultipleImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.actionBarLikeButton, "field 'mActionBarLikeButton' and method 'likeButtonClicked'");
    // The view is found as a View first so the listener can be attached to it, then cast to
    // ImageView for the field. castView throws if the type does not match.
    target.mActionBarLikeButton = Utils.castView(view, R.id.actionBarLikeButton, "field 'mActionBarLikeButton'", ImageView.class);
    view2131361808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.likeButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionBarShareButton, "field 'mActionBarShareButton' and method 'shareButtonClicked'");
    target.mActionBarShareButton = Utils.castView(view, R.id.actionBarShareButton, "field 'mActionBarShareButton'", ImageView.class);
    view2131361812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionBarCalendarButton, "field 'mActionBarCalendarButton' and method 'calendarButtonClicked'");
    target.mActionBarCalendarButton = Utils.castView(view, R.id.actionBarCalendarButton, "field 'mActionBarCalendarButton'", ImageView.class);
    view2131361805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.calendarButtonClicked(clickedView);
      }
    });
    // The field mActionBarLikeCountTextView is bound to the id actionBarLikeMultipleTextView; the
    // field name and the layout id differ.
    target.mActionBarLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.actionBarLikeMultipleTextView, "field 'mActionBarLikeCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionBarLargeButton, "field 'mActionBarLargeButton' and method 'largeButtonClicked'");
    // This one is cast to Button, whereas the other clickable fields are ImageViews.
    target.mActionBarLargeButton = Utils.castView(view, R.id.actionBarLargeButton, "field 'mActionBarLargeButton'", Button.class);
    view2131361807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.largeButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionBarFlagButton, "field 'mActionBarFlagButton' and method 'flagButtonClicked'");
    target.mActionBarFlagButton = Utils.castView(view, R.id.actionBarFlagButton, "field 'mActionBarFlagButton'", ImageView.class);
    view2131361806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.flagButtonClicked(clickedView);
      }
    });
  }

  /**
   * Copies and clears the target first, so a repeat call fails the null check instead of touching
   * fields that are already cleared. It then nulls all nine view fields on the target and removes
   * every click listener, so the views can no longer call back into the target.
   */
  @Override
  public void unbind() {
    SFCellActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarAnimateLikeImageView = null;
    target.mActionBarLikeMultipleButton = null;
    target.mActionBarLikeMultipleImageView = null;
    target.mActionBarLikeButton = null;
    target.mActionBarShareButton = null;
    target.mActionBarCalendarButton = null;
    target.mActionBarLikeCountTextView = null;
    target.mActionBarLargeButton = null;
    target.mActionBarFlagButton = null;

    // The saved view references are needed here because the target's own fields were already
    // nulled above.
    view2131361809.setOnClickListener(null);
    view2131361809 = null;
    view2131361808.setOnClickListener(null);
    view2131361808 = null;
    view2131361812.setOnClickListener(null);
    view2131361812 = null;
    view2131361805.setOnClickListener(null);
    view2131361805 = null;
    view2131361807.setOnClickListener(null);
    view2131361807 = null;
    view2131361806.setOnClickListener(null);
    view2131361806 = null;
  }
}
