/*
 * A settings menu that opens other screens and handles logging out. Each button handler launches
 * an activity, some with request codes that onActivityResult reacts to. A data-bearing return from
 * request 14 logs out and finishes with result code 100. A return from request 8 sets this
 * screen's result to RESULT_OK. onCreate hides the network-switching row when the stored app type
 * is 1, and it shows the app version.
 */
package com.jalmevia.master.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.misc.SFFindFriendsActivity;
import com.jalmevia.master.ui.network.SFNetworksActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

public class SFSettingsActivity extends SFBaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate.
     */
    View switchNetworksContainer;
    TextView appVersionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        if (SFPreferences.getAppType(mContext) == 1){
            switchNetworksContainer.setVisibility(View.GONE);
        } else {
            switchNetworksContainer.setVisibility(View.VISIBLE);
        }

        setupVersionNumber();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupVersionNumber() {
        String versionString = SFUtils.getCurrentVersionString(mContext);
        // The version string is prefixed with v, e.g. "2.3" displays as "v2.3".
        appVersionTextView.setText("v"+versionString);
    }

    public void bonusPointsButtonClicked(View sender) {
        Intent nextActivityIntent = new Intent(mActivity, SFBonusPointsActivity.class);
        // onActivityResult matches request code 8 and forwards RESULT_OK to the activity that
        // started this screen.
        startActivityForResult(nextActivityIntent, Constants.REQUEST_CODE_BONUS_POINTS_SUBMITTED);
    }

    public void inviteFriendsButtonClicked(View sender) {
        Intent nextActivityIntent = new Intent(mActivity, SFInviteFriendsActivity.class);
        startActivity(nextActivityIntent);
    }

    public void findFriendsButtonClicked(View sender) {
        Intent nextActivityIntent = new Intent(mActivity, SFFindFriendsActivity.class);
        startActivity(nextActivityIntent);
    }

    public void adminButtonClicked(View sender) {
        String url = "https://app.example";
        SFUtils.openExternalUrl(mActivity, url);
    }

    public void faqButtonClicked(View sender) {
        Intent nextActivityIntent = new Intent(mActivity, SFFaqActivity.class);
        startActivity(nextActivityIntent);
    }

    public void feedbackButtonClicked(View sender) {
        Intent nextActivityIntent = new Intent(mActivity, SFFeedbackActivity.class);
        // Request code 9 has no branch in onActivityResult, so the feedback screen's result is
        // ignored.
        startActivityForResult(nextActivityIntent, Constants.REQUEST_CODE_FEEDBACK_SUBMITTED);
    }

    public void switchNetworksButtonClicked(View sender) {
        Intent nextActivityIntent = new Intent(mContext, SFNetworksActivity.class);
        startActivityForResult(nextActivityIntent, Constants.REQUEST_CODE_NETWORK_SWITCHED);
    }

    public void logOutButtonClicked(View sender) {
        // Logs out through the shared session manager, then reports result code 100 before
        // closing. The caller receives it only if it started this screen with
        // startActivityForResult.
        SFApplication.getSessionManager().logOut();

        Intent intent = new Intent();
        setResult(Constants.RESULT_CODE_USER_LOGGED_OUT, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that returns no data Intent triggers nothing below, whatever its result code.
        if (data == null) return;

        // Returned from the bonus points screen
        if (requestCode == Constants.REQUEST_CODE_BONUS_POINTS_SUBMITTED){
            Intent intent = new Intent();
            // Sets the result but keeps this screen open, and the caller receives RESULT_OK once
            // this screen finishes.
            mActivity.setResult(RESULT_OK, intent);
        }

        // Returned from the networks screen
        if (requestCode == Constants.REQUEST_CODE_NETWORK_SWITCHED) {
            // Any data-bearing return from request 14 logs out and closes with result code 100,
            // whatever its resultCode, just as logOutButtonClicked does.
            SFApplication.getSessionManager().logOut();

            Intent intent = new Intent();
            setResult(Constants.RESULT_CODE_USER_LOGGED_OUT, intent);
            finish();
        }
    }
}
