/*
 * Fills a SFNetworksAdapter.NetworkViewHolder's image and name fields from a network row and
 * empties them on unbind. Each lookup finds the view by id in source and casts it, failing with
 * the quoted field name if the row layout lacks that id. unbind can run only once, because it
 * nulls target first and a second call throws.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFNetworksAdapter$NetworkViewHolder_ViewBinding implements Unbinder {
  private SFNetworksAdapter.NetworkViewHolder target;

  @UiThread
  public SFNetworksAdapter$NetworkViewHolder_ViewBinding(SFNetworksAdapter.NetworkViewHolder target,
      View source) {
    this.target = target;

    target.networkImageView = Utils.findRequiredViewAsType(source, R.id.networkImageView, "field 'networkImageView'", ImageView.class);
    target.networkNameTextView = Utils.findRequiredViewAsType(source, R.id.networkNameTextView, "field 'networkNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNetworksAdapter.NetworkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkImageView = null;
    target.networkNameTextView = null;
  }
}
