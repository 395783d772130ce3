/*
 * Wires an FAQ row holder to its layout. The constructor looks up the header and content TextViews
 * in the given root view by resource id and stores them in the holder, and unbind() sets both
 * fields back to null.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFaqsAdapter$FaqViewHolder_ViewBinding implements Unbinder {
  private SFFaqsAdapter.FaqViewHolder target;

  public SFFaqsAdapter$FaqViewHolder_ViewBinding(SFFaqsAdapter.FaqViewHolder target, View source) {
    this.target = target;

    target.faqHeaderTextView = Utils.findRequiredViewAsType(source, R.id.faqHeaderTextView, "field 'faqHeaderTextView'", TextView.class);
    target.faqContentTextView = Utils.findRequiredViewAsType(source, R.id.faqContentTextView, "field 'faqContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFFaqsAdapter.FaqViewHolder target = this.target;
    // A second unbind() reaches this throw, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faqHeaderTextView = null;
    target.faqContentTextView = null;

    this.target = null;
  }
}
