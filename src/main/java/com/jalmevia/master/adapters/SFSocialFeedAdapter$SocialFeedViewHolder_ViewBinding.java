/*
 * Binds the seven views of a social feed row, three ImageViews and four TextViews, into a
 * SocialFeedViewHolder by id, and unbind() clears each of them along with the holder reference.
 * All seven lookups must succeed in the constructor before the holder is usable.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFSocialFeedAdapter$SocialFeedViewHolder_ViewBinding implements Unbinder {
  private SFSocialFeedAdapter.SocialFeedViewHolder target;

  public SFSocialFeedAdapter$SocialFeedViewHolder_ViewBinding(
      SFSocialFeedAdapter.SocialFeedViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with its quoted field description if the passed view lacks that id or
    // holds another view type there.
    target.socialUserImageView = Utils.findRequiredViewAsType(source, R.id.socialUserImageView, "field 'socialUserImageView'", ImageView.class);
    target.socialIconImageView = Utils.findRequiredViewAsType(source, R.id.socialIconImageView, "field 'socialIconImageView'", ImageView.class);
    target.socialNameTextView = Utils.findRequiredViewAsType(source, R.id.socialNameTextView, "field 'socialNameTextView'", TextView.class);
    target.socialUserNameTextView = Utils.findRequiredViewAsType(source, R.id.socialUserNameTextView, "field 'socialUserNameTextView'", TextView.class);
    target.socialPostTimeTextView = Utils.findRequiredViewAsType(source, R.id.socialPostTimeTextView, "field 'socialPostTimeTextView'", TextView.class);
    target.socialContentTextView = Utils.findRequiredViewAsType(source, R.id.socialContentTextView, "field 'socialContentTextView'", TextView.class);
    target.socialPostImageView = Utils.findRequiredViewAsType(source, R.id.socialPostImageView, "field 'socialPostImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SFSocialFeedAdapter.SocialFeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields means a repeat unbind() hits the null check and throws.
    this.target = null;

    target.socialUserImageView = null;
    target.socialIconImageView = null;
    target.socialNameTextView = null;
    target.socialUserNameTextView = null;
    target.socialPostTimeTextView = null;
    target.socialContentTextView = null;
    target.socialPostImageView = null;
  }
}
