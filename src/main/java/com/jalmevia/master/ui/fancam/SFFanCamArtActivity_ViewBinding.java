/*
 * Fills SFFanCamArtActivity's list, progress container and spinner fields from its layout, and
 * nulls them in unbind; it sets no listeners.
 */
package com.jalmevia.master.ui.fancam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFanCamArtActivity_ViewBinding implements Unbinder {
  private SFFanCamArtActivity target;

  public SFFanCamArtActivity_ViewBinding(SFFanCamArtActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SFFanCamArtActivity_ViewBinding(SFFanCamArtActivity target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is missing or has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    SFFanCamArtActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
