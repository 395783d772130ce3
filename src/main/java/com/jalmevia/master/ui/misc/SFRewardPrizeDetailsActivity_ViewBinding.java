/*
 * Connects SFRewardPrizeDetailsActivity's view fields and click handlers to the views of an
 * inflated layout, and undoes that connection on unbind. The constructor looks up each required
 * view by id, casts it and stores it on the activity. It also attaches debouncing click listeners
 * that forward to the activity's prizePurchaseButtonClicked and backButtonClicked methods. The two
 * clickable views are also kept in fields of this object, so unbind can detach their listeners
 * after clearing the activity's references. unbind may run only once per binding.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFDetailsNavBar;

public class SFRewardPrizeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null there is what marks the binding as cleared.
   */
  private SFRewardPrizeDetailsActivity target;

  /**
   * Purchase button view, kept only so unbind can remove its click listener.
   */
  private View view2131362647;

  /**
   * Back button view, kept for the same reason; the activity has no field for this view.
   */
  private View view2131361877;

  public SFRewardPrizeDetailsActivity_ViewBinding(SFRewardPrizeDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SFRewardPrizeDetailsActivity_ViewBinding(final SFRewardPrizeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, with the quoted
    // field name in the message, so a layout change fails here at bind time rather than later.
    target.mDetailsNavBarContainer = Utils.findRequiredViewAsType(source, R.id.detailsNavBarContainer, "field 'mDetailsNavBarContainer'", SFDetailsNavBar.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
    target.mPrizeThumbImageView = Utils.findRequiredViewAsType(source, R.id.prizeThumbImageView, "field 'mPrizeThumbImageView'", ImageView.class);
    target.mPrizeTitleTextView = Utils.findRequiredViewAsType(source, R.id.prizeTitleTextView, "field 'mPrizeTitleTextView'", TextView.class);
    target.mPrizeSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.prizeSubtitleTextView, "field 'mPrizeSubtitleTextView'", TextView.class);
    target.mPrizeProgressTextView = Utils.findRequiredViewAsType(source, R.id.prizeProgressTextView, "field 'mPrizeProgressTextView'", TextView.class);
    target.mPrizeProgressBar = Utils.findRequiredViewAsType(source, R.id.prizeProgressBar, "field 'mPrizeProgressBar'", ProgressBar.class);
    target.mPrizeProgressContainer = Utils.findRequiredViewAsType(source, R.id.prizeProgressContainer, "field 'mPrizeProgressContainer'", LinearLayout.class);
    target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.prizeDetailsViewContainer, "field 'mDetailsContainer'", LinearLayout.class);
    // The purchase button is found once and used for both the field and the listener, so the two
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.prizePurchaseButton, "field 'mPrizePurchaseButton' and method 'prizePurchaseButtonClicked'");
    target.mPrizePurchaseButton = Utils.castView(view, R.id.prizePurchaseButton, "field 'mPrizePurchaseButton'", Button.class);
    view2131362647 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps do not call prizePurchaseButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.prizePurchaseButtonClicked(clickedView);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainerView, "field 'mContentContainer'", LinearLayout.class);
    target.mPrizeSpinner = Utils.findRequiredViewAsType(source, R.id.prizeSpinner, "field 'mPrizeSpinner'", Spinner.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'mActionBar'", SFCellActionBar.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClicked'");
    view2131361877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backButtonClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFRewardPrizeDetailsActivity target = this.target;
    // A second unbind fails at once instead of working on view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsNavBarContainer = null;
    target.mBackgroundImageView = null;
    target.mPrizeThumbImageView = null;
    target.mPrizeTitleTextView = null;
    target.mPrizeSubtitleTextView = null;
    target.mPrizeProgressTextView = null;
    target.mPrizeProgressBar = null;
    target.mPrizeProgressContainer = null;
    target.mDetailsContainer = null;
    target.mPrizePurchaseButton = null;
    target.mScrollView = null;
    target.mContentContainer = null;
    target.mPrizeSpinner = null;
    target.mActionBar = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    view2131362647.setOnClickListener(null);
    view2131362647 = null;
    view2131361877.setOnClickListener(null);
    view2131361877 = null;
  }
}
