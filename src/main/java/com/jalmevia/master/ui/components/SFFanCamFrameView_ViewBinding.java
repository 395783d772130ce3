/*
 * Assigns the frame ViewPager inside an SFFanCamFrameView to its field and clears it on unbind.
 * The target itself is the search root unless a separate source view is given.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamFrameView_ViewBinding implements Unbinder {
  private SFFanCamFrameView target;

  @UiThread
  public SFFanCamFrameView_ViewBinding(SFFanCamFrameView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamFrameView_ViewBinding(SFFanCamFrameView target, View source) {
    this.target = target;

    target.mFanCamFrameViewPager = Utils.findRequiredViewAsType(source, R.id.fanCamFrameViewPager, "field 'mFanCamFrameViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamFrameView target = this.target;
    // Unbind is allowed once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanCamFrameViewPager = null;
  }
}
