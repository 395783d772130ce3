/*
 * Reads the fan cam from the intent, passes it to the SFFanCamView that renders it, then builds
 * the action bar. setupActionBar describes the buttons as a JSON object keyed like, share and
 * flag, and attaches one listener per button. Like acts through the data manager on the fan cam's
 * hvalue, share sends its share message, and flag hands its media path to the action bar's dialog.
 */
package com.jalmevia.master.ui.fancam;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFanCamView;
import com.jalmevia.master.util.SFUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one fan cam of the feed (EXTRA_FAN_CAM, its Gson JSON): the photo, or the video playing,
 * with like, share and flag.
 */
public class SFFanCamViewerActivity extends SFBaseActivity {

    private SFFanCam mFanCam;
    private SFCellActionBar mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_cam_viewer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The extra holds the fan cam as Gson JSON; the view and all three button listeners read
        // from mFanCam.
        mFanCam = new Gson().fromJson(getIntent().getStringExtra("EXTRA_FAN_CAM"), SFFanCam.class);
        ((SFFanCamView) findViewById(R.id.fanCamView)).setFanCamItem(mFanCam);
        mActionBarView = (SFCellActionBar) findViewById(R.id.actionBarView);
        setupActionBar();
    }

    private void setupActionBar() {
        // Captured as final so the like listener uses the same hvalue the initial heart state was
        // read for.
        final String hValue = mFanCam.getHvalue();
        JSONObject actions = new JSONObject();
        try {
            // The like entry carries whether the data manager already has this fan cam hearted, so
            // the button opens in that state.
            actions.put("like", new JSONObject().put("hearted", SFApplication.getDataManager().isFanCamHearted(hValue)));
            actions.put("share", new JSONObject());
            actions.put("flag", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mActionBarView.setupActionBar(mFanCam.getHkey(), hValue, actions);
        mActionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int index, JSONObject json) {
                // Keyed by hvalue, the same key that isFanCamHearted was asked about.
                SFApplication.getDataManager().heartFanCam(hValue);
            }
        });
        mActionBarView.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int index, JSONObject json) {
                // A missing share message becomes an empty string, so the share sheet still opens.
                String message = mFanCam.getShareMessage() != null ? mFanCam.getShareMessage() : "";
                startActivity(SFUtils.getShareIntent(mContext, "Fan Cam", message));
            }
        });
        mActionBarView.setOnFlagButtonClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int index, JSONObject json) {
                // The flag dialog identifies the fan cam by its media path, not its hvalue.
                mActionBarView.showFlagDialog(mActivity, mFanCam.getMediaPath());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the viewer and returns to the screen that started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
