/*
 * Assigns the single text field inside an SFFanCamTypeView to mTypeEditText and clears it on
 * unbind. The lookup requires an EditText with id type_edit_text and throws otherwise.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamTypeView_ViewBinding implements Unbinder {
  private SFFanCamTypeView target;

  @UiThread
  public SFFanCamTypeView_ViewBinding(SFFanCamTypeView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamTypeView_ViewBinding(SFFanCamTypeView target, View source) {
    this.target = target;

    target.mTypeEditText = Utils.findRequiredViewAsType(source, R.id.type_edit_text, "field 'mTypeEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mTypeEditText = null;
  }
}
