/*
 * Assigns the answer TextView inside an SFFanPollChoiceView to its field and clears it on unbind.
 * The answerTextView id must be a TextView, or the lookup throws naming the field.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanPollChoiceView_ViewBinding implements Unbinder {
  private SFFanPollChoiceView target;

  @UiThread
  public SFFanPollChoiceView_ViewBinding(SFFanPollChoiceView target) {
    this(target, target);
  }

  @UiThread
  public SFFanPollChoiceView_ViewBinding(SFFanPollChoiceView target, View source) {
    this.target = target;

    target.mAnswerTextView = Utils.findRequiredViewAsType(source, R.id.answerTextView, "field 'mAnswerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanPollChoiceView target = this.target;
    // Unbind may run only once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnswerTextView = null;
  }
}
