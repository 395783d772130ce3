/*
 * Connects an offer row holder to its row's image, title, expiry text, feed type container and
 * cell action bar, and later releases them. The constructor finds each child by id and checks its
 * type, except the container, which is kept as a plain View. Unbind nulls all five fields and can
 * run once per binding.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFOffersAdapter$OfferViewHolder_ViewBinding implements Unbinder {
  private SFOffersAdapter.OfferViewHolder target;

  public SFOffersAdapter$OfferViewHolder_ViewBinding(SFOffersAdapter.OfferViewHolder target, View source) {
    this.target = target;

    target.offerImageView = Utils.findRequiredViewAsType(source, R.id.offerImageView, "field 'offerImageView'", ImageView.class);
    target.offerTitleTextView = Utils.findRequiredViewAsType(source, R.id.offerTitleTextView, "field 'offerTitleTextView'", TextView.class);
    target.offerExpirationTextView = Utils.findRequiredViewAsType(source, R.id.offerExpirationTextView, "field 'offerExpirationTextView'", TextView.class);
    // Looked up without a type check because the holder declares this field as a plain View.
    target.feedTypeContainer = Utils.findRequiredView(source, R.id.feedTypeContainer, "field 'feedTypeContainer'");
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFOffersAdapter.OfferViewHolder target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerImageView = null;
    target.offerTitleTextView = null;
    target.offerExpirationTextView = null;
    target.feedTypeContainer = null;
    target.actionBarView = null;
  }
}
