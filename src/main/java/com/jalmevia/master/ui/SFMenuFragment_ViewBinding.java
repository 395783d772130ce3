/*
 * Binding for SFMenuFragment's grid: the constructor finds menuGridView in the inflated view and
 * assigns it to the fragment, and unbind clears both the field and the target.
 */
package com.jalmevia.master.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFMenuFragment_ViewBinding implements Unbinder {
  private SFMenuFragment target;

  @UiThread
  public SFMenuFragment_ViewBinding(SFMenuFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a GridView.
    target.mMenuGridView = Utils.findRequiredViewAsType(source, R.id.menuGridView, "field 'mMenuGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFMenuFragment target = this.target;
    // The target is cleared next, so a second unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuGridView = null;
  }
}
