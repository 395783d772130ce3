/*
 * Finds the question text, the two answer containers and the action bar of a fan poll row and
 * stores them into a HomeFanPollViewHolder. unbind sets all four back to null. The adapter fills
 * and swaps the containers' children on every bind, so they must be bound before getItemView uses
 * the holder.
 */
package com.jalmevia.master.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeFanPollViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeFanPollViewHolder target;

  public SFHomeAdapter$HomeFanPollViewHolder_ViewBinding(
      SFHomeAdapter.HomeFanPollViewHolder target, View source) {
    this.target = target;

    target.fanPollQuestionTextView = Utils.findRequiredViewAsType(source, R.id.fanPollQuestionTextView, "field 'fanPollQuestionTextView'", TextView.class);
    // The field is named fanPollChoicesContainer but is found by the fanPollAnswersContainer id. A
    // search for the field name in the layout will therefore not find it; search for the id
    // instead.
    target.fanPollChoicesContainer = Utils.findRequiredViewAsType(source, R.id.fanPollAnswersContainer, "field 'fanPollChoicesContainer'", LinearLayout.class);
    target.fanPollResultsContainer = Utils.findRequiredViewAsType(source, R.id.fanPollResultsContainer, "field 'fanPollResultsContainer'", LinearLayout.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  public void unbind() {
    SFHomeAdapter.HomeFanPollViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanPollQuestionTextView = null;
    target.fanPollChoicesContainer = null;
    target.fanPollResultsContainer = null;
    target.actionBarView = null;
  }
}
