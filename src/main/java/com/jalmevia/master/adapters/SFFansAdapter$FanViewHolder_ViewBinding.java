/*
 * Connects a fan row holder's avatar, name, captain text, crown icon and background to children of
 * the inflated row by resource id, and nulls them on unbind. The background is fetched as a plain
 * View without a type check, while the other fields are cast to their declared widget types.
 * unbind can run only once.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFansAdapter$FanViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which marks the binding as cleared.
   */
  private SFFansAdapter.FanViewHolder target;

  public SFFansAdapter$FanViewHolder_ViewBinding(SFFansAdapter.FanViewHolder target, View source) {
    this.target = target;

    target.fanImageView = Utils.findRequiredViewAsType(source, R.id.fanImageView, "field 'fanImageView'", ImageView.class);
    target.fanNameTextView = Utils.findRequiredViewAsType(source, R.id.fanNameTextView, "field 'fanNameTextView'", TextView.class);
    target.fanCaptainTextView = Utils.findRequiredViewAsType(source, R.id.captainTextView, "field 'fanCaptainTextView'", TextView.class);
    target.crownImageView = Utils.findRequiredViewAsType(source, R.id.crownImageView, "field 'crownImageView'", ImageView.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  public void unbind() {
    SFFansAdapter.FanViewHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanImageView = null;
    target.fanNameTextView = null;
    target.fanCaptainTextView = null;
    target.crownImageView = null;
    target.backgroundView = null;
  }
}
