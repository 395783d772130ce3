/*
 * Connects the five view fields of a fan-poll row holder to the child views of an inflated row,
 * finding each one by resource id, and clears them again on unbind. The constructor fills every
 * field at once and fails if a required view is missing or has the wrong type. Each binding can be
 * unbound only once.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;

public class SFFanPollsAdapter$FanPollViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private SFFanPollsAdapter.FanPollViewHolder target;

  public SFFanPollsAdapter$FanPollViewHolder_ViewBinding(SFFanPollsAdapter.FanPollViewHolder target,
      View source) {
    this.target = target;

    target.fanPollQuestionTextView = Utils.findRequiredViewAsType(source, R.id.fanPollQuestionTextView, "field 'fanPollQuestionTextView'", TextView.class);
    target.fanPollChoicesContainer = Utils.findRequiredViewAsType(source, R.id.fanPollAnswersContainer, "field 'fanPollChoicesContainer'", LinearLayout.class);
    target.fanPollResultsContainer = Utils.findRequiredViewAsType(source, R.id.fanPollResultsContainer, "field 'fanPollResultsContainer'", LinearLayout.class);
    target.feedTypeImageView = Utils.findRequiredViewAsType(source, R.id.feedTypeImageView, "field 'feedTypeImageView'", SFFeedTypeImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFFanPollsAdapter.FanPollViewHolder target = this.target;
    // A second unbind finds the target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanPollQuestionTextView = null;
    target.fanPollChoicesContainer = null;
    target.fanPollResultsContainer = null;
    target.feedTypeImageView = null;
    target.actionBarView = null;
  }
}
