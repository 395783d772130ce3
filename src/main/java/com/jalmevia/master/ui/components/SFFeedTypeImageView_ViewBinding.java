/*
 * Binds SFFeedTypeImageView's icon and container fields to the typeImageView and containerView ids
 * of its inflated layout, and nulls them on unbind. The view's init needs both fields set before
 * it applies the icon background and the border stroke.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFeedTypeImageView_ViewBinding implements Unbinder {
  private SFFeedTypeImageView target;

  public SFFeedTypeImageView_ViewBinding(SFFeedTypeImageView target) {
    this(target, target);
  }

  public SFFeedTypeImageView_ViewBinding(SFFeedTypeImageView target, View source) {
    this.target = target;

    target.mTypeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'mTypeImageView'", ImageView.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'mContainerView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SFFeedTypeImageView target = this.target;
    // A repeated unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeImageView = null;
    target.mContainerView = null;
  }
}
