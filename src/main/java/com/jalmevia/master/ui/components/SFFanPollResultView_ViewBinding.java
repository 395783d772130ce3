/*
 * Connects SFFanPollResultView's package-private view fields to the children of its inflated
 * layout by resource id, and clears them again on unbind. ButterKnife.bind(this) in the view's
 * init constructs it, after the layout has been inflated so that the ids can be found.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanPollResultView_ViewBinding implements Unbinder {
  private SFFanPollResultView target;

  public SFFanPollResultView_ViewBinding(SFFanPollResultView target) {
    this(target, target);
  }

  public SFFanPollResultView_ViewBinding(SFFanPollResultView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has another type. A mismatch between layout and fields therefore shows up
    // at bind time.
    target.mResultCorrectImageView = Utils.findRequiredViewAsType(source, R.id.resultCorrectImageView, "field 'mResultCorrectImageView'", ImageView.class);
    target.mResultTitleTextView = Utils.findRequiredViewAsType(source, R.id.resultTitleTextView, "field 'mResultTitleTextView'", TextView.class);
    target.mResultPercentTextView = Utils.findRequiredViewAsType(source, R.id.resultPercentTextView, "field 'mResultPercentTextView'", TextView.class);
    target.mResultProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mResultProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SFFanPollResultView target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultCorrectImageView = null;
    target.mResultTitleTextView = null;
    target.mResultPercentTextView = null;
    target.mResultProgressBar = null;
  }
}
