/*
 * Reads the user's fan cam from the intent, hands it to SFUserFanCamView and closes on the home
 * arrow. Unlike the feed viewer, it has no like, share or flag bar.
 */
package com.jalmevia.master.ui.fancam;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFUserFanCam;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFUserFanCamView;

/**
 * Shows one of the user's own fan cams (EXTRA_FAN_CAM, its Gson JSON): the photo, or the video
 * playing.
 */
public class SFUserFanCamViewerActivity extends SFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fan_cam_viewer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The extra is parsed as SFUserFanCam, not SFFanCam as in the feed viewer, and the view
        // renders it directly.
        SFUserFanCam fanCam = new Gson().fromJson(getIntent().getStringExtra("EXTRA_FAN_CAM"), SFUserFanCam.class);
        ((SFUserFanCamView) findViewById(R.id.fanCamView)).setUserFanCamItem(fanCam);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the viewer rather than navigating to a parent screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
