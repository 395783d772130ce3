/*
 * Finds the image, title, expiration text and action bar of an offer row and stores them into a
 * HomeOfferViewHolder. unbind sets all four back to null. The fields are filled once per inflated
 * row and are reused across the offers shown in it.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeOfferViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeOfferViewHolder target;

  public SFHomeAdapter$HomeOfferViewHolder_ViewBinding(SFHomeAdapter.HomeOfferViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its id is absent from the offer layout or the view is not of the
    // given type. The quoted field name is what appears in that error.
    target.offerImageView = Utils.findRequiredViewAsType(source, R.id.offerImageView, "field 'offerImageView'", ImageView.class);
    target.offerTitleTextView = Utils.findRequiredViewAsType(source, R.id.offerTitleTextView, "field 'offerTitleTextView'", TextView.class);
    target.offerExpirationTextView = Utils.findRequiredViewAsType(source, R.id.offerExpirationTextView, "field 'offerExpirationTextView'", TextView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.HomeOfferViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // object unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerImageView = null;
    target.offerTitleTextView = null;
    target.offerExpirationTextView = null;
    target.actionBarView = null;
  }
}
