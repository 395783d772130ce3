/*
 * Finds the profile screen's views under a root view, stores them in the activity's fields and
 * sends clicks on five of them to the activity's handler methods. Both constructors do all lookups
 * at once, so the layout must already be set. Each required lookup fails with a message naming the
 * field, and for clickable views also the method, if the view is missing or has the wrong type.
 * The clickable views are also kept in this object so that unbind can detach their listeners.
 * unbind clears every field on the activity and may run only once per binding.
 */
package com.jalmevia.master.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; a null target is how a second unbind call is
   * detected.
   */
  private SFProfileActivity target;

  /**
   * Each stored click view is kept only so unbind can later remove the listener attached in the
   * constructor.
   */
  private View view2131362656;

  private View view2131362655;

  private View view2131362657;

  private View view2131362001;

  private View view2131361844;

  public SFProfileActivity_ViewBinding(SFProfileActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SFProfileActivity_ViewBinding(final SFProfileActivity target, View source) {
    this.target = target;

    View view;
    // Looks the id up under source and casts it to the given class; the quoted text only labels
    // the error when the lookup or cast fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
    target.mProfileCoverImageView = Utils.findRequiredViewAsType(source, R.id.profileCoverImageView, "field 'mProfileCoverImageView'", ImageView.class);
    target.mProfileUserNameTextView = Utils.findRequiredViewAsType(source, R.id.profileUserNameTextView, "field 'mProfileUserNameTextView'", TextView.class);
    target.mProfilePointsButton = Utils.findRequiredViewAsType(source, R.id.profilePointsButton, "field 'mProfilePointsButton'", Button.class);
    target.mProfilePlaceButton = Utils.findRequiredViewAsType(source, R.id.profilePlaceButton, "field 'mProfilePlaceButton'", Button.class);
    // Clickable views are fetched as plain Views first, so the same reference can both fill the
    // field through castView and receive the listener.
    view = Utils.findRequiredView(source, R.id.profileFansCountButton, "field 'mProfileFansCountButton' and method 'fansProfileButtonClicked'");
    target.mProfileFansCountButton = Utils.castView(view, R.id.profileFansCountButton, "field 'mProfileFansCountButton'", Button.class);
    view2131362656 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fansProfileButtonClicked(clickedView);
      }
    });
    target.mProfileCheckInsTextView = Utils.findRequiredViewAsType(source, R.id.profileCheckInsTextView, "field 'mProfileCheckInsTextView'", TextView.class);
    target.mProfileRewardsTextView = Utils.findRequiredViewAsType(source, R.id.profileRewardsTextView, "field 'mProfileRewardsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profileEditTextView, "field 'mProfileEditTextView' and method 'editProfileButtonClicked'");
    target.mProfileEditTextView = Utils.castView(view, R.id.profileEditTextView, "field 'mProfileEditTextView'", TextView.class);
    view2131362655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editProfileButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.profileFollowButton, "field 'mProfileFollowButton' and method 'followProfileButtonClicked'");
    target.mProfileFollowButton = Utils.castView(view, R.id.profileFollowButton, "field 'mProfileFollowButton'", Button.class);
    view2131362657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.followProfileButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanCamContainerView, "field 'mFanCamContainerView' and method 'fanCamGalleryButtonClicked'");
    // This container is stored as a plain View with no cast, so any view type in the layout
    // satisfies it.
    target.mFanCamContainerView = view;
    view2131362001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fanCamGalleryButtonClicked(clickedView);
      }
    });
    target.mTrophyGridView = Utils.findRequiredViewAsType(source, R.id.trophyGridView, "field 'mTrophyGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    view2131361844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bannerAdClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFProfileActivity target = this.target;
    // A second unbind fails here because the first one has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mProfileImageView = null;
    target.mProfileCoverImageView = null;
    target.mProfileUserNameTextView = null;
    target.mProfilePointsButton = null;
    target.mProfilePlaceButton = null;
    target.mProfileFansCountButton = null;
    target.mProfileCheckInsTextView = null;
    target.mProfileRewardsTextView = null;
    target.mProfileEditTextView = null;
    target.mProfileFollowButton = null;
    target.mFanCamContainerView = null;
    target.mTrophyGridView = null;
    target.mAdImageView = null;

    // Removing the listeners drops the anonymous listeners, which still reference the activity
    // through target, from views that may outlive the binding.
    view2131362656.setOnClickListener(null);
    view2131362656 = null;
    view2131362655.setOnClickListener(null);
    view2131362655 = null;
    view2131362657.setOnClickListener(null);
    view2131362657 = null;
    view2131362001.setOnClickListener(null);
    view2131362001 = null;
    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
