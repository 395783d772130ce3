/*
 * Shows one roster entry: its full biography as HTML in a WebView, with a background image.
 * onCreate decodes the entry from the EXTRA_ROSTER JSON extra and then calls setupUI, which reads
 * it.
 */
package com.jalmevia.master.ui.misc;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFRoster;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFDetailsNavBar;

public class SFRosterDetailsActivity extends SFBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    SFDetailsNavBar mDetailsNavBarContainer;
    ImageView mBackgroundImageView;
    ScrollView mScrollView;
    LinearLayout mContentContainer;
    WebView mRosterDescriptionWebView;

    private SFRoster mRoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roster_details);
        ButterKnife.bind(this);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // handle the extra
        if (getIntent().hasExtra("EXTRA_ROSTER")) {
            String json = getIntent().getStringExtra("EXTRA_ROSTER");
            Gson gson = new Gson();
            mRoster = gson.fromJson(json, SFRoster.class);
        }

        setupUI();
    }

    protected void setupUI() {

        // A transparent WebView background lets whatever is behind the WebView show through.
        mRosterDescriptionWebView.setBackgroundColor(0x00000000);
        // With a null base URL, relative URLs in the bio HTML have no base to resolve against.
        mRosterDescriptionWebView.loadDataWithBaseURL(null, mRoster.getFullBioHtml(), "text/html", "utf-8", null);

        // load media image
        String mediaUrl = mRoster.getMediaUrlString();
        // The background is loaded only for a non-empty URL, center-cropped to fill the view;
        // otherwise it keeps what the layout sets.
        if (mediaUrl != null && mediaUrl.length() > 0) {

            Glide.with(mContext)
                    .load(mediaUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .into(mBackgroundImageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Click handler taking the tapped view; it only finishes the activity.
     */
    public void backButtonClicked(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
