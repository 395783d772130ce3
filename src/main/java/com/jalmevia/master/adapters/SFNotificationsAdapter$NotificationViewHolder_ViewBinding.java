/*
 * Connects a notification row holder to the child views of its row and later releases them. The
 * constructor finds the image view and the two text views by id and type and assigns them to the
 * holder. Unbind nulls the same fields and may run only once per binding.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFNotificationsAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private SFNotificationsAdapter.NotificationViewHolder target;

  public SFNotificationsAdapter$NotificationViewHolder_ViewBinding(SFNotificationsAdapter.NotificationViewHolder target,
      View source) {
    this.target = target;

    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'notificationImageView'", ImageView.class);
    target.notificationContentTextView = Utils.findRequiredViewAsType(source, R.id.notificationContentTextView, "field 'notificationContentTextView'", TextView.class);
    target.notificationDateTextView = Utils.findRequiredViewAsType(source, R.id.notificationDateTextView, "field 'notificationDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SFNotificationsAdapter.NotificationViewHolder target = this.target;
    // The holder reference is cleared just below, so a second unbind reaches this check and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationImageView = null;
    target.notificationContentTextView = null;
    target.notificationDateTextView = null;
  }
}
