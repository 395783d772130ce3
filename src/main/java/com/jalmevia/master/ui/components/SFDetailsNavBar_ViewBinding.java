/*
 * Finds the weather icon, temperature and title views by id under a source view and assigns them
 * to an SFDetailsNavBar's fields, throwing if any is missing or of the wrong type. Unbind clears
 * those fields and the target reference.
 */
package com.jalmevia.master.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFDetailsNavBar_ViewBinding implements Unbinder {
  private SFDetailsNavBar target;

  public SFDetailsNavBar_ViewBinding(SFDetailsNavBar target) {
    // The target is also the root searched for its child views.
    this(target, target);
  }

  public SFDetailsNavBar_ViewBinding(SFDetailsNavBar target, View source) {
    this.target = target;

    target.mWeatherImageView = Utils.findRequiredViewAsType(source, R.id.weatherImageView, "field 'mWeatherImageView'", ImageView.class);
    target.mTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.temperatureTextView, "field 'mTemperatureTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying and then clearing the target before the fields makes a second unbind throw.
    SFDetailsNavBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeatherImageView = null;
    target.mTemperatureTextView = null;
    target.mTitleTextView = null;
  }
}
