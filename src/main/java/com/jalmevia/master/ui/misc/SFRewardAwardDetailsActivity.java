/*
 * Shows one reward award passed in as JSON: its name, an HTML description, a background icon, a
 * progress bar, a redeem button that is either live or locked, and like and share actions. setupUI
 * draws everything from mRewardAward and can run again. onCreate must first parse both the award
 * and the action-bar JSON, because setupUI reads both. Redeeming checks the award's flags, sends
 * redeemAward for its cid and shows any server message other than "ok". reloadAward then fetches
 * the rewards feed, takes the entry with the same cid into mRewardAward, and calls setupUI again.
 */
package com.jalmevia.master.ui.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.util.SFUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity that shows information about a reward award
 */

public class SFRewardAwardDetailsActivity extends SFBaseActivity {

    /**
     * View fields are filled by ButterKnife.bind in onCreate and must not be touched before it.
     */
    LinearLayout mContentContainer;
    LinearLayout mDetailsContainer;
    ImageView mBackgroundImageView;
    SFDetailsNavBar mDetailsNavBarContainer;
    TextView mAwardTitleTextView;
    ProgressBar mAwardProgressBar;
    TextView mAwardProgressTextView;
    LinearLayout mAwardProgressContainer;
    Button mAwardRedeemButton;
    SFCellActionBar mActionBar;
    ScrollView mScrollView;

    // Instance variables
    private SFRewardAward mRewardAward;

    // We have a simple action bar for now
    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
    /**
     * Parsed from actionsJsonString in onCreate. setupUI writes a "hearted" key into its "like"
     * object on every run, so each redraw overwrites the previous value.
     */
    private JSONObject actionBarSetupJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_award_details);
        ButterKnife.bind(this);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Receive information from Intent
        if (getIntent().hasExtra("EXTRA_REWARD_AWARD")) {
            String rewardAwardJSONSTring = getIntent().getStringExtra("EXTRA_REWARD_AWARD");
            // setupUI dereferences mRewardAward without a null check, so this extra is required
            // for the screen to open.
            mRewardAward = new Gson().fromJson(rewardAwardJSONSTring, SFRewardAward.class);
        }
        try {
            // Must run before setupUI, which reads this object.
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Show "Award"
        mDetailsNavBarContainer.setTitle("Award");

        // Setup UI
        setupUI();
    }

    private void setupBrandColorUI() {
        int brandPrimaryColor = SFBrand.getPrimaryColor(mContext);
        // The cast requires btn_details_action_normal to be a shape drawable; any other drawable
        // type fails here with ClassCastException.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        drawable.setColor(brandPrimaryColor);
        // A zero stroke width removes any border the shape defines.
        drawable.setStroke(0, 0);
        mAwardRedeemButton.setBackground(drawable);
        mAwardRedeemButton.setTextColor(Color.WHITE);
    }

    private void setupLockedColorUI() {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        // Locked state: dark gray fill with dimmer gray text, instead of the brand color with
        // white text.
        drawable.setColor(Color.parseColor("#545454"));
        drawable.setStroke(0, 0);
        mAwardRedeemButton.setBackground(drawable);
        mAwardRedeemButton.setTextColor(Color.parseColor("#7F7F7F"));
    }

    protected void setupUI() {

        // Title
        mAwardTitleTextView.setText(mRewardAward.getName());

        // Captured as a final local for the share listener; it becomes an empty string when the
        // award has no share message.
        final String shareMessage = (mRewardAward.getShareMessage() != null && mRewardAward.getShareMessage().length() > 0) ? mRewardAward.getShareMessage() : "";

        // content/details
        mDetailsContainer.removeAllViews();
        if (mRewardAward.getDescription() != null && mRewardAward.getDescription().length() > 0) {

            // Web View (allows hyperlinks support)
            WebView wv = new WebView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wv.setLayoutParams(params);
            wv.setBackgroundColor(Color.TRANSPARENT);

            // Font used in the description
            String fontFamilyName = "\"Fira Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif";

            SpannableString s = new SpannableString(mRewardAward.getDescription());
            // Linkify marks URLs, e-mail addresses and phone numbers as link spans, and
            // Html.toHtml turns those spans into anchor tags, so the links become clickable inside
            // the WebView.
            Linkify.addLinks(s, Linkify.ALL);
            // The inline style colors body text and links white, which suits the transparent
            // WebView background set above.
            String html = "<html><div><style> body, a { color: white; font-family: " + fontFamilyName + "; font-size: 15px; padding-left: 0px; padding-right: 0px; } </style>" + Html.toHtml(s) + "</div></html>";

            // Get text with line breaks
            html = html.replace("\r", "<br/>");

            // Finally, load html into web view
            wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            mDetailsContainer.addView(wv);
        }

        // Main image
        if (mRewardAward.getIcon() != null && mRewardAward.getIcon().length() > 0) {
            RequestOptions requestOptions = RequestOptions.centerCropTransform();
            Glide.with(mContext).load(mRewardAward.getIcon()).apply(requestOptions).into(mBackgroundImageView);
        }

        // Setup reward progress bar
        LayerDrawable layerDrawable = (LayerDrawable) mAwardProgressBar.getProgressDrawable();
        Drawable trackDrawable = layerDrawable.getDrawable(0);
        Drawable progressFill = layerDrawable.getDrawable(1);
        trackDrawable.setColorFilter(Color.parseColor("#7F7F7F"), PorterDuff.Mode.SRC_IN);
        progressFill.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

        double progressPercent = 0;
        if (mRewardAward.getProgress() != null) {
            // The percent string is parsed as a double and truncated, so "66.7" shows as 66. A
            // non-numeric percent throws NumberFormatException out of setupUI. Without a progress
            // object, the whole progress row is hidden.
            if (mRewardAward.getProgress().getPercent() != null) progressPercent = Double.parseDouble(mRewardAward.getProgress().getPercent());
            mAwardProgressBar.setProgress((int) progressPercent);
            mAwardProgressTextView.setText(mRewardAward.getProgress().getText());
            mAwardProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mAwardProgressContainer.setVisibility(View.GONE);
        }

        // For redeemable stuff
        boolean hasRedeemable = (mRewardAward.getRedeemable() != null) ? (mRewardAward.getRedeemable().equalsIgnoreCase("1")) : false;
        if (hasRedeemable) {
            mAwardRedeemButton.setText("REDEEM");
            mAwardRedeemButton.setEnabled(true);
            setupBrandColorUI();
        } else {
            mAwardRedeemButton.setText("LOCKED");
            mAwardRedeemButton.setEnabled(false);
            setupLockedColorUI();
        }

        // Setup action bar
        final String hkey = mRewardAward.getHkey();
        final String hValue = mRewardAward.getHvalue();
        // The like button starts hearted if the data manager lists this hvalue among either
        // hearted rewards or hearted discover items.
        boolean favorited = SFApplication.getDataManager().isRewardHearted(hValue)
                || SFApplication.getDataManager().isDiscoverHearted(hValue);
        JSONObject likebtnJson = actionBarSetupJson.optJSONObject("like");
        try {
            // likebtnJson is the object held inside actionBarSetupJson, so this put changes what
            // setupActionBar receives below.
            likebtnJson.put("hearted", favorited);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mActionBar.setupActionBar(hkey, hValue, actionBarSetupJson);
        mActionBar.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject btnJson) {
                // Every like tap calls heartReward with the same hvalue; the button JSON passed in
                // is not read.
                SFApplication.getDataManager().heartReward(hValue);
            }
        });
        mActionBar.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject btnJson) {
                Intent sharingIntent = SFUtils.getShareIntent(mContext, "Rewards", shareMessage);
                mActivity.startActivity(sharingIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean checkRedeemable() {

        // used and redeemable are numeric strings; null or empty counts as 0, and a non-numeric
        // value throws NumberFormatException. used is checked first, so used "1" with redeemable
        // "1" shows "already redeemed" and returns false.
        int used = (mRewardAward.getUsed() != null && !mRewardAward.getUsed().equalsIgnoreCase("")) ? Integer.parseInt(mRewardAward.getUsed()) : 0;
        int redeemable = (mRewardAward.getRedeemable() != null && !mRewardAward.getRedeemable().equalsIgnoreCase("")) ? Integer.parseInt(mRewardAward.getRedeemable()) : 0;
        if (used == 1) {
            Toast.makeText(mContext, "You've already redeemed this award!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (redeemable == 1) { //redeemable
            return true;
        } else {
            Toast.makeText(mContext, "You haven't unlocked this reward yet", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Click handler for the redeem button. It does nothing beyond the toast when checkRedeemable
     * refuses.
     */
    public void awardRedeemButtonClicked(View redeemButton) {
        if (!checkRedeemable()) return;

        // Disable button
        mAwardRedeemButton.setEnabled(false);
        mAwardRedeemButton.setAlpha(0.5f);

        // Redeem award
        final String cid = (mRewardAward.getCid() != null) ? mRewardAward.getCid() : "0";
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).redeemAward(cid);
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, which is why they can update views directly.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {

                        // Convert response to string first
                        String jsonResult = response.body().string();
                        JSONObject jsonBase = new JSONObject(jsonResult);
                        if (jsonBase.has("data") && !jsonBase.isNull("data")) {

                            JSONObject jsonRedeemResponse = jsonBase.optJSONObject("data");
                            String message = jsonRedeemResponse.optString("message");

                            // A message of "ok", in any case, counts as success and shows nothing.
                            // Any other text, including the empty string optString returns when
                            // "message" is missing, is shown in a dialog.
                            if (!message.equalsIgnoreCase("ok")) {

                                // Error/Problem response
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setMessage(message);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Update UI with the award as the server now keeps it
                    reloadAward();

                } else {

                    // Error response carries its own message
                    try {

                        // On an error status, the message is read from errorBody, whose top level
                        // carries "message" directly rather than under "data".
                        String jsonError = response.errorBody().string();
                        JSONObject jsonErrorMessage = new JSONObject(jsonError);
                        String message = jsonErrorMessage.optString("message");
                        if (!message.equalsIgnoreCase("ok")) {

                            // Error/Problem response
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                            builder.create().show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Enable button again
                mAwardRedeemButton.setEnabled(true);
                mAwardRedeemButton.setAlpha(1.0f);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // Enable button again
                mAwardRedeemButton.setEnabled(true);
                mAwardRedeemButton.setAlpha(1.0f);
            }
        });
    }

    // The rewards feed is where an award's state comes from: take this award (same cid) from it
    // again and redraw.
    private void reloadAward() {
        // The feed's "data" is an array of arrays of award objects. Every entry whose cid equals
        // the current award's cid replaces mRewardAward, so the last match wins; with no match,
        // the old award stays.
        SFApiUtils.getSecureService(mActivity).getRewardsFeed(null).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An unsuccessful response has no body here, so this throws; the exception is
                    // caught, and the screen is redrawn from the unchanged award.
                    JSONArray data = new JSONObject(response.body().string()).optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        for (int j = 0; j < data.optJSONArray(i).length(); j++) {
                            JSONObject item = data.optJSONArray(i).optJSONObject(j);
                            // Compared as exact strings; a null cid on the current award never
                            // matches.
                            if (item.optString("cid").equals(mRewardAward.getCid())) {
                                mRewardAward = new Gson().fromJson(item.toString(), SFRewardAward.class);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // setupUI runs whether or not a matching entry was found, so the redeem button
                // always returns to the state the award describes.
                setupUI();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure response", t.toString());
                // A network failure still redraws, restoring the button from the existing award.
                setupUI();
            }
        });
    }

    // Click on back button
    public void backButtonClicked(View backButton) {
        finish();
    }

    // Listen on Navigation bar selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow, the back key and backButtonClicked all just finish the activity.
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
