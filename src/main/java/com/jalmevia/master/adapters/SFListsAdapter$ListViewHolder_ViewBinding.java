/*
 * Fills a SFListsAdapter.ListViewHolder's text and image fields from a list row and empties them
 * again on unbind. unbind can run only once: it nulls target before clearing the fields, so a
 * second call finds null and throws.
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

public class SFListsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SFListsAdapter.ListViewHolder target;

  @UiThread
  public SFListsAdapter$ListViewHolder_ViewBinding(SFListsAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the field's type, failing with
    // the quoted field name if the row layout lacks that id.
    target.listContentTextView = Utils.findRequiredViewAsType(source, R.id.listContentTextView, "field 'listContentTextView'", TextView.class);
    target.listContentImageView = Utils.findRequiredViewAsType(source, R.id.listContentImageView, "field 'listContentImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFListsAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContentTextView = null;
    target.listContentImageView = null;
  }
}
