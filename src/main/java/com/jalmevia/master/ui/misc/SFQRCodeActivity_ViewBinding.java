/*
 * Connects SFQRCodeActivity's view fields to the inflated layout; ButterKnife.bind(this) in
 * onCreate goes through this class. The constructor looks up each view by id, casts it, and stores
 * it in the activity's package-private fields. It also attaches a debounced click listener to the
 * ad image that calls bannerAdClicked. unbind reverses this by nulling every bound field and
 * removing the listener, and it may be called only once.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFQRCodeActivity_ViewBinding implements Unbinder {
  private SFQRCodeActivity target;

  private View adImageViewSource;

  public SFQRCodeActivity_ViewBinding(SFQRCodeActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public SFQRCodeActivity_ViewBinding(final SFQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw IllegalStateException naming the field when an id is missing
    // or a view has the wrong type. The layout must therefore contain every one of these ids.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
    target.mProfileCoverImageView = Utils.findRequiredViewAsType(source, R.id.profileCoverImageView, "field 'mProfileCoverImageView'", ImageView.class);
    target.mProfileUserNameTextView = Utils.findRequiredViewAsType(source, R.id.profileUserNameTextView, "field 'mProfileUserNameTextView'", TextView.class);
    target.mProfileClassTextView = Utils.findRequiredViewAsType(source, R.id.profileClassTextView, "field 'mProfileClassTextView'", TextView.class);
    target.mQRCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'mQRCodeImageView'", ImageView.class);
    target.mQRCodeTextView = Utils.findRequiredViewAsType(source, R.id.qrCodeTextView, "field 'mQRCodeTextView'", TextView.class);
    // The ad image is looked up once and used twice: cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
    target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
    // Kept so that unbind can detach the click listener after the activity reference is cleared.
    adImageViewSource = view;
    // DebouncingOnClickListener drops repeat taps that come in quick succession, so a burst of
    // taps opens the ad URL once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bannerAdClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFQRCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mProfileImageView = null;
    target.mProfileCoverImageView = null;
    target.mProfileUserNameTextView = null;
    target.mProfileClassTextView = null;
    target.mQRCodeImageView = null;
    target.mQRCodeTextView = null;
    target.mAdImageView = null;

    adImageViewSource.setOnClickListener(null);
    adImageViewSource = null;
  }
}
