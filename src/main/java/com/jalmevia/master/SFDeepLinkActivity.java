package com.jalmevia.master;

import android.app.Activity;
import android.os.Bundle;

/**
 * Handles incoming deep links.
 */
public class SFDeepLinkActivity extends Activity {
  @Override protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    // The loader supplies the entries the delegate matches against; with its empty registry no
    // link resolves to a target.
    DeepLinkDelegate deepLinkDelegate = new DeepLinkDelegate(new SampleModuleLoader());

    // Delegate the deep link handling to the DeepLinkDelegate
    deepLinkDelegate.dispatchFrom(this);

    // Finish this Activity since the real work will be done in the target Activity
    finish();
  }
}
