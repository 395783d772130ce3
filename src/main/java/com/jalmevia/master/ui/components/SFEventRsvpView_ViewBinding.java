/*
 * Binds an SFEventRsvpView's two text views and two containers by id, and wires the change, yes
 * and no buttons to the view's click methods through debouncing listeners. The three buttons are
 * not stored on the target, only in this binding's own view fields. Unbind uses those fields to
 * detach the listeners after it has cleared the target's fields and reference, and a second unbind
 * throws.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEventRsvpView_ViewBinding implements Unbinder {
  private SFEventRsvpView target;

  private View view2131362705;

  private View view2131362711;

  private View view2131362706;

  public SFEventRsvpView_ViewBinding(SFEventRsvpView target) {
    this(target, target);
  }

  public SFEventRsvpView_ViewBinding(final SFEventRsvpView target, View source) {
    this.target = target;

    View view;
    // The status field is bound to the id rsvpResponseTextView; the field name and the id differ.
    target.mRsvpStatusTextView = Utils.findRequiredViewAsType(source, R.id.rsvpResponseTextView, "field 'mRsvpStatusTextView'", TextView.class);
    target.mRsvpPromptTextView = Utils.findRequiredViewAsType(source, R.id.rsvpPromptTextView, "field 'mRsvpPromptTextView'", TextView.class);
    // Both containers are bound as plain Views, so no type check is made on them.
    target.mRsvpResponseContainer = Utils.findRequiredView(source, R.id.rsvpResponseContainer, "field 'mRsvpResponseContainer'");
    target.mRsvpPromptContainer = Utils.findRequiredView(source, R.id.rsvpPromptContainer, "field 'mRsvpPromptContainer'");
    // The description names only the method because no field on the target receives this button.
    view = Utils.findRequiredView(source, R.id.rsvpChangeButton, "method 'rsvpChangeButtonClicked'");
    view2131362705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rsvpChangeButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsvpYesButton, "method 'rsvpYesButtonClicked'");
    view2131362711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rsvpYesButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsvpNoButton, "method 'rsvpNoButtonClicked'");
    view2131362706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rsvpNoButtonClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SFEventRsvpView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRsvpStatusTextView = null;
    target.mRsvpPromptTextView = null;
    target.mRsvpResponseContainer = null;
    target.mRsvpPromptContainer = null;

    // Detaching the listeners stops a later click from calling into the view after unbinding.
    view2131362705.setOnClickListener(null);
    view2131362705 = null;
    view2131362711.setOnClickListener(null);
    view2131362711 = null;
    view2131362706.setOnClickListener(null);
    view2131362706 = null;
  }
}
