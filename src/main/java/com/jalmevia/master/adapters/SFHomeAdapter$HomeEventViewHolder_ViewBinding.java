/*
 * Fills the seven view fields of an event row holder: the large image, a thumbnail and its title,
 * the start-time and description texts, the points text and the action bar. unbind sets all seven
 * back to null. The fields must be filled before the adapter's event branch reads them, and they
 * must not be read after unbind.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeEventViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeEventViewHolder target;

  public SFHomeAdapter$HomeEventViewHolder_ViewBinding(SFHomeAdapter.HomeEventViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is by id inside source only, so ids from other row layouts never match. A
    // missing view or a wrong type throws at once, with the quoted field name in the message,
    // instead of leaving a null field behind.
    target.eventImageView = Utils.findRequiredViewAsType(source, R.id.eventImageView, "field 'eventImageView'", ImageView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbImageView'", ImageView.class);
    target.thumbTitleTextView = Utils.findRequiredViewAsType(source, R.id.thumbTitleTextView, "field 'thumbTitleTextView'", TextView.class);
    target.eventTitleTextView = Utils.findRequiredViewAsType(source, R.id.eventTitleTextView, "field 'eventTitleTextView'", TextView.class);
    target.eventDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.eventDescriptionTextView, "field 'eventDescriptionTextView'", TextView.class);
    target.eventPointsTextView = Utils.findRequiredViewAsType(source, R.id.eventPointsTextView, "field 'eventPointsTextView'", TextView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.HomeEventViewHolder target = this.target;
    // A null target means unbind already ran, so each binding object can be unbound at most once.
    // Nulling this.target before the fields marks it cleared even though the field resets follow.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventImageView = null;
    target.thumbImageView = null;
    target.thumbTitleTextView = null;
    target.eventTitleTextView = null;
    target.eventDescriptionTextView = null;
    target.eventPointsTextView = null;
    target.actionBarView = null;
  }
}
