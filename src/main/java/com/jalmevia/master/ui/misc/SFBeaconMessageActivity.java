/*
 * Shows a single beacon message. onCreate binds the views, tints the spinner, parses the beacon
 * from the EXTRA_BEACON intent extra, and then calls setupUI. setupUI puts the short message in a
 * text view and loads the full image with Glide when there is one. It then builds a WebView for
 * the full message, turning plain links into anchors and wrapping the result in styled HTML.
 * showProgress cross-fades the scroll view and the spinner.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBeacon;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * An activity class for presenting rich beacon messages data
 */
public class SFBeaconMessageActivity extends SFBaseActivity {

    @BindView(R.id.beaconImageView)
    ImageView mBeaconImageView;
    @BindView(R.id.beaconMessageTextView)
    TextView mBeaconTextView;
    @BindView(R.id.beaconScrollView)
    View mScrollView;
    @BindView(R.id.beaconDetailsViewContainer)
    LinearLayout mDetailsContainer;
    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    /**
     * Beacon parsed with a default Gson. setupUI reads it without a check, so the EXTRA_BEACON
     * extra must be present before setupUI runs.
     */
    private SFBeacon mBeacon;

    /**
     * = Life cycle methods --------------------------------------------------------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_beacon_message);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Style the progress indicator
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        Drawable mDrawable = mProgressIndicator.getIndeterminateDrawable();
        mDrawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_BEACON")) {
            String value = getIntent().getStringExtra("EXTRA_BEACON");
            mBeacon = new Gson().fromJson(value, SFBeacon.class);
        }

        // Runs after the beacon is parsed, because everything setupUI shows comes from mBeacon.
        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * = Private methods ---------------------------------------------------------------------------
     */

    protected void setupUI() {
        String beaconImageURL;

        // Show the beacon body
        mBeaconTextView.setText(mBeacon.getBmessage());

        // Use beacon full image
        beaconImageURL = mBeacon.getBmessageFullImg();

        // Detect if the beacon contains image
        boolean hasBeaconImage = (beaconImageURL != null && beaconImageURL.length() > 0);

        if (hasBeaconImage) {

            // Create request options
            RequestOptions options = new RequestOptions();
            // FitCenter scales the image to fit the view without cropping. The placeholder shows
            // until the load finishes.
            options.transform(new MultiTransformation(new FitCenter()));
            options.placeholder(R.drawable.background_home_imageview);

            // Use glide to load the image
            Glide.with(mContext)
                    .load(beaconImageURL)
                    .apply(options)
                    .into(mBeaconImageView);

        } else {

            // Hide image view if beacon does not have image
            mBeaconImageView.setVisibility(View.GONE);
        }

        // The full message is treated as plain text. Linkify adds spans for URLs, emails and phone
        // numbers, and Html.toHtml escapes the text and turns those spans into anchor tags, so any
        // markup already in the message appears as literal text.
        String html = mBeacon.getBmessageFull();

        // Initialize a new WebView instance
        WebView mWebView = new WebView(mContext);
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        // Convert urls, emails, phone numbers and addresses to clickable links
        Spanned text = new SpannableString(html);
        // The cast works because SpannableString implements Spannable.
        Linkify.addLinks((Spannable) text, Linkify.ALL);
        html = Html.toHtml(text);

        // Format html into custom string
        String replaceRETURN = html.replace("\r", "<br/>");
        final String mimeType = "text/html";
        final String encoding = "utf-8";
        final String htmlText =
                "<html><div><style> body, a { color: black; font-family: \"Fira Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif; font-size: 15px; padding-left: 10px; padding-right: 10px; } </style>" +
                        replaceRETURN +
                        "</div></html>";
        // A null base URL loads the page as about:blank, and the data is read as UTF-8 HTML.
        mWebView.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);

        // Add the web view to container
        mDetailsContainer.addView(mWebView);
    }

    /**
     * Method to reveal the loading view
     * @param show set true to reveal the loading view, or anything else to hide it
     */
    public void showProgress(final boolean show) {
        // Same cross-fade as the fan poll screen: with show true the scroll view fades to alpha 0
        // and the spinner to 1, and visibility is set again when each fade ends.
        int shortTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mScrollView.animate().setDuration(shortTime).alpha(show ? 0f : 1f).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortTime).alpha(show ? 1f : 0f).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    // -- Overridden Methods

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen the same way the back button does.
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
}
