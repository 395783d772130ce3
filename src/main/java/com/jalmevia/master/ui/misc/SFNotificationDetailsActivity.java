/*
 * Shows the detail page of one notification. The notification arrives as JSON in
 * EXTRA_NOTIFICATION, and its id is used to fetch a layout array from the secured service. setupUI
 * then renders the message, an optional image and one view per layout entry. An entry can be the
 * full message as HTML in a WebView, a configured web view, or a fan poll built by SFViewHelper. A
 * vote on a poll re-runs the request, which rebuilds the whole details container. showProgress
 * swaps the scroll view and spinner during each request.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFNotification;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFViewHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFNotificationDetailsActivity extends SFBaseActivity {

    ImageView mNotificationImageView;
    TextView mMessageTextView;

    LinearLayout mDetailsContainer;
    View mScrollView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;
    /**
     * Fixed action setup handed to fan poll views, with like and share both placed on the left;
     * parsed once in onCreate.
     */
    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";

    /**
     * Stays null if the constant above fails to parse, and is then passed to poll views as null.
     */
    private JSONObject actionBarSetupJson = null;
    private SFNotification mNotification;
    private SFFanPoll mFanPoll;
    /**
     * Assigned only from a non-null first data array, so it keeps the last good layout between
     * requests.
     */
    private JSONArray mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_details);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_NOTIFICATION")) {
            String stringExtra = getIntent().getStringExtra("EXTRA_NOTIFICATION");
            Gson gson = new Gson();
            // getNotificationDetails and setupUI both read this object, so the screen needs the
            // extra in order to load.
            mNotification = gson.fromJson(stringExtra, SFNotification.class);
        }

        try {
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs last, after actionBarSetupJson is ready, because setupUI passes that object to poll
        // views.
        getNotificationDetails();
    }

    protected void setupUI() {

        // The message comes from the notification in the intent, not from the fetched response.
        mMessageTextView.setText(mNotification.getMessage());

        String fullImage = mNotification.getFullMessageImage();
        if (fullImage != null && fullImage.length() > 0) {
            RequestOptions options = new RequestOptions();
            // A single FitCenter scales the image inside the view and keeps its aspect ratio; the
            // placeholder shows while the image loads.
            options.transform(new MultiTransformation(new FitCenter()));
            options.placeholder(R.drawable.background_home_imageview);

            Glide.with(mContext)
                    .load(fullImage)
                    .apply(options)
                    .into(mNotificationImageView);

        } else {
            // Without a full image URL the image view is removed from the layout entirely.
            mNotificationImageView.setVisibility(View.GONE);
        }

        // Clears the earlier views, so a reload after a vote replaces the rows rather than adding
        // a second copy.
        mDetailsContainer.removeAllViews();

        // For each entry, a "full_message" key is checked first, then type "webview" or "fanpoll",
        // ignoring case; other entries are skipped. For example, {"type":"FanPoll"} builds a poll
        // view.
        for (int i = 0; i < mLayout.length(); i++) {
            JSONObject jsonObject = mLayout.optJSONObject(i);
            if (jsonObject.has("full_message")) {
                String fullMessage = mNotification.getFullMessage();

                WebView webView = new WebView(mContext);
                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                webView.setBackgroundColor(Color.TRANSPARENT);
                // Linkify wraps URLs, emails and phone numbers in the plain text as URL spans, and
                // Html.toHtml turns those spans into anchor tags.
                SpannableString sp=new SpannableString(fullMessage);
                Linkify.addLinks(sp, Linkify.ALL);

                String fullMessageHtml = Html.toHtml(sp);

                // The inline style makes body text and links black at 15px, with 10px of padding
                // on each side.
                String contentHtml =
                        "<html>" +
                                "<div>" +
                                "<style> body, a " +
                                "{ " +
                                "color: black; " +
                                "font-family: \"Fira Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif; " +
                                "font-size: 15px; " +
                                "padding-left: 10px; padding-right: 10px; } " +
                                "</style>" +
                                fullMessageHtml +
                                "</div>" +
                                "</html>";
                // Any remaining carriage returns become line breaks, so "a\rb" shows on two lines.
                contentHtml = contentHtml.replace("\r", "<br/>");

                // The markup is loaded as data with a null base URL and UTF-8 encoding, so
                // non-ASCII text displays correctly.
                webView.loadDataWithBaseURL(
                        null,
                        contentHtml,
                        "text/html",
                        "utf-8",
                        null
                );
                mDetailsContainer.addView(webView);
            }  else if (jsonObject.optString("type").equalsIgnoreCase("webview" )) {
                View webView = SFViewHelper.inflateWebView(mActivity, jsonObject);
                mDetailsContainer.addView(webView);
            } else if (jsonObject.optString("type").equalsIgnoreCase("fanpoll" )) {
                // onVoteClickListener is passed in so that a vote triggers a full reload of this
                // screen.
                View fanPollView = SFViewHelper.inflateFanPollView(mActivity, jsonObject, actionBarSetupJson, onVoteClickListener);
                mDetailsContainer.addView(fanPollView);
            }
        }
    }

    ///////////////////////////////////////
    ///// ACTIVITY LIFECYCLE HANDLERS /////
    /////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
    }

    /////////////////////////
    ///// API UTILITIES /////
    ///////////////////////


    private void getNotificationDetails() {

        showProgress(true);

        // Falls back to an empty string when the id is null or empty, so the request is still
        // sent.
        String notificationId = "";
        if (mNotification.getId() != null && mNotification.getId().length() > 0) {
            notificationId = mNotification.getId();
        }

        SFApiUtils.getSecureService(mActivity).getNotificationDetails(notificationId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject mainObject = new JSONObject(resp);
                        JSONArray result = mainObject.optJSONArray("data");

                        // Only the first inner array of data is the layout; for example,
                        // [[{"full_message":1},{"type":"webview"}]] gives two rows.
                        if (result.length() > 0) {
                            JSONArray layout = result.optJSONArray(0);
                            // When the first element is not an array, mLayout keeps its previous
                            // value and setupUI still runs.
                            if (layout != null) {
                                mLayout = layout;
                            }

                            // Rendering happens inside the try block, so an exception while
                            // building views is also caught below.
                            setupUI();

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    int statusCode = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }

                // Clears the spinner after a success, a parse error or an HTTP error alike.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                showProgress(false);
            }
        });
    }

    ///////////////////////////
    ///// SCREEN ACTIONS /////
    /////////////////////////

    public void showProgress(final boolean show) {
        // Cross-fades the scroll view and spinner over the system short animation time, so the
        // message and details hide together while loading. Visibility is set before and after each
        // fade so that the final state matches show.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mScrollView.animate().setDuration(shortAnimTime).alpha(show ? 0.0f : 1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 1.0f : 0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ?
                                View.VISIBLE : View.INVISIBLE);
                    }
                });
    }

    ///////////////////////////////
    ///// ACTIVITY LISTENERS /////
    /////////////////////////////

    private View.OnClickListener onVoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any vote click re-runs the request, which shows the spinner and rebuilds every
            // detail view.
            getNotificationDetails();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen, the same as back.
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
