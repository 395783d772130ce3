/*
 * Ties SFRegisterFieldView's header, edit text and separator fields to views of its inflated
 * layout by id, and releases them in unbind. The separator is looked up as a plain View because
 * its field is typed View, so any view type is accepted for that id.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFRegisterFieldView_ViewBinding implements Unbinder {
  private SFRegisterFieldView target;

  public SFRegisterFieldView_ViewBinding(SFRegisterFieldView target) {
    this(target, target);
  }

  public SFRegisterFieldView_ViewBinding(SFRegisterFieldView target, View source) {
    this.target = target;

    target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'mHeaderTextView'", TextView.class);
    // Binding fails during init, with an exception naming the field, if registerEditText is
    // missing or is not an EditText.
    target.mRegisterEditText = Utils.findRequiredViewAsType(source, R.id.registerEditText, "field 'mRegisterEditText'", EditText.class);
    target.mSeparatorView = Utils.findRequiredView(source, R.id.separatorView, "field 'mSeparatorView'");
  }

  @Override
  public void unbind() {
    SFRegisterFieldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTextView = null;
    target.mRegisterEditText = null;
    target.mSeparatorView = null;
  }
}
