/*
 * Binds SFWebActivity's WebView, progress container and spinner from a root view to its fields,
 * and nulls them on unbind. Every lookup is required, so a missing id or a view of the wrong type
 * fails at bind time rather than later in onCreate.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFWebActivity_ViewBinding implements Unbinder {
  private SFWebActivity target;

  public SFWebActivity_ViewBinding(SFWebActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SFWebActivity_ViewBinding(SFWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    SFWebActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
