/*
 * Links SFBeaconMessageActivity's annotated fields to views found in a source view, which defaults
 * to the activity window's decor view, and clears them in unbind. No click listeners are attached,
 * so unbind only nulls fields.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFBeaconMessageActivity_ViewBinding implements Unbinder {
  private SFBeaconMessageActivity target;

  public SFBeaconMessageActivity_ViewBinding(SFBeaconMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SFBeaconMessageActivity_ViewBinding(SFBeaconMessageActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout, naming the field in the
    // message. The AsType variants also check that the view has the expected class.
    target.mBeaconImageView = Utils.findRequiredViewAsType(source, R.id.beaconImageView, "field 'mBeaconImageView'", ImageView.class);
    target.mBeaconTextView = Utils.findRequiredViewAsType(source, R.id.beaconMessageTextView, "field 'mBeaconTextView'", TextView.class);
    target.mScrollView = Utils.findRequiredView(source, R.id.beaconScrollView, "field 'mScrollView'");
    target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.beaconDetailsViewContainer, "field 'mDetailsContainer'", LinearLayout.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    SFBeaconMessageActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeaconImageView = null;
    target.mBeaconTextView = null;
    target.mScrollView = null;
    target.mDetailsContainer = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
