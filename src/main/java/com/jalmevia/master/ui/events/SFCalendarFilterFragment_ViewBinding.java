/*
 * Binds the calendar view in the given layout to SFCalendarFilterFragment's mCalendarView field
 * and sets that field back to null when the binding is released.
 */
package com.jalmevia.master.ui.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.jalmevia.master.R;

public class SFCalendarFilterFragment_ViewBinding implements Unbinder {
  private SFCalendarFilterFragment target;

  @UiThread
  public SFCalendarFilterFragment_ViewBinding(SFCalendarFilterFragment target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
  }

  /**
   * A second call throws, because target is already null after the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    SFCalendarFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
  }
}
