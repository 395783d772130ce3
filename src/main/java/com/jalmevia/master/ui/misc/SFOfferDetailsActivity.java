/*
 * onCreate binds the views, wires the redeem and back buttons, parses the offer and calls setupUI.
 * setupUI fills every view from mOffer and configures the like and share buttons.
 * offerRedeemButtonClicked disables the redeem button while redeemOffer is in flight and
 * re-enables it on any response or failure, so the button cannot start a second request while one
 * is pending. The server's message is shown in a dialog unless it is "ok".
 */
package com.jalmevia.master.ui.misc;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.util.SFUtils;
import com.jalmevia.master.util.SFViewHelper;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one offer (EXTRA_OFFER, from the offers list or the home feed) in the form of the award
 * details: image, title, expiry, description, like and share, and a REDEEM button that posts
 * redeemOffer and shows the server's message.
 */
public class SFOfferDetailsActivity extends SFBaseActivity {

    /**
     * Bound in onCreate; setupUI and the redeem callback expect them to be set.
     */
    ImageView mBackgroundImageView;
    SFDetailsNavBar mDetailsNavBarContainer;
    TextView mOfferTitleTextView;
    TextView mOfferExpirationTextView;
    Button mOfferRedeemButton;
    LinearLayout mDetailsContainer;
    SFCellActionBar mActionBar;

    /**
     * Parsed once from EXTRA_OFFER; every view and button listener reads from it.
     */
    private SFOffer mOffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        mBackgroundImageView = (ImageView) findViewById(R.id.backgroundImageView);
        mDetailsNavBarContainer = (SFDetailsNavBar) findViewById(R.id.detailsNavBarContainer);
        mOfferTitleTextView = (TextView) findViewById(R.id.offerTitleTextView);
        mOfferExpirationTextView = (TextView) findViewById(R.id.offerExpirationTextView);
        mOfferRedeemButton = (Button) findViewById(R.id.offerRedeemButton);
        mDetailsContainer = (LinearLayout) findViewById(R.id.offerDetailsViewContainer);
        mActionBar = (SFCellActionBar) findViewById(R.id.actionBarView);
        // Routes the click to the public offerRedeemButtonClicked handler.
        mOfferRedeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offerRedeemButtonClicked(view);
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // setupUI reads mOffer, so parsing has to happen before it is called.
        mOffer = new Gson().fromJson(getIntent().getStringExtra("EXTRA_OFFER"), SFOffer.class);

        // The nav bar shows a fixed title; the offer's own title goes in mOfferTitleTextView.
        mDetailsNavBarContainer.setTitle("Offer");
        setupUI();
    }

    protected void setupUI() {
        mOfferTitleTextView.setText(mOffer.getTitle());

        // The list's rule: any date but the no-expiry phrase gets a prefix.
        String dateText = mOffer.getExpiresFormatted() != null ? mOffer.getExpiresFormatted() : "";
        // An empty date stays empty rather than becoming a bare prefix, and the no-expiry phrase
        // is matched in any letter case.
        if (dateText.length() > 0 && !dateText.equalsIgnoreCase("Does not expire")) {
            dateText = "Expires on " + dateText;
        }
        mOfferExpirationTextView.setText(dateText);

        // Clearing first means a second setupUI call replaces the description instead of adding
        // another one.
        mDetailsContainer.removeAllViews();
        if (mOffer.getDescription() != null && mOffer.getDescription().length() > 0) {
            SpannableString s = new SpannableString(mOffer.getDescription());
            // Linkify turns URLs, emails, phone numbers and similar text into URL spans, which
            // Html.toHtml then writes out as anchor tags.
            Linkify.addLinks(s, Linkify.ALL);
            // The inline style makes body text and links white, in the listed fonts at 15px, with
            // no side padding.
            String html = "<html><div><style> body, a { color: white; font-family: \"Fira Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif; font-size: 15px; padding-left: 0px; padding-right: 0px; } </style>" + Html.toHtml(s) + "</div></html>";
            // Carriage returns in the description become HTML line breaks.
            mDetailsContainer.addView(SFViewHelper.inflateWebView(mActivity, html.replace("\r", "<br/>")));
        }

        // With no image, the background view keeps whatever the layout gives it.
        if (mOffer.getImg() != null && mOffer.getImg().length() > 0) {
            Glide.with(mContext).load(mOffer.getImg()).apply(RequestOptions.centerCropTransform()).into(mBackgroundImageView);
        }

        // mutate gives this button its own drawable state, so recolouring it does not change other
        // users of the same resource; the cast relies on that resource being a shape drawable.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal).mutate();
        drawable.setColor(SFBrand.getPrimaryColor(mContext));
        mOfferRedeemButton.setBackground(drawable);
        mOfferRedeemButton.setTextColor(Color.WHITE);
        mOfferRedeemButton.setText("REDEEM");

        final String hValue = mOffer.getHvalue();
        final String shareMessage = mOffer.getShareMessage() != null ? mOffer.getShareMessage() : "";
        // The heart starts filled if the hvalue is hearted either as an offer or as a discover
        // item.
        boolean hearted = SFApplication.getDataManager().isOfferHearted(hValue)
                || SFApplication.getDataManager().isDiscoverHearted(hValue);
        // Only like and share entries are passed, whereas the fan cam viewer also passes flag.
        JSONObject actionBarSetupJson = new JSONObject();
        try {
            actionBarSetupJson.put("like", new JSONObject().put("hearted", hearted));
            actionBarSetupJson.put("share", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mActionBar.setupActionBar(mOffer.getHkey(), hValue, actionBarSetupJson);
        mActionBar.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject json) {
                // Keyed by hvalue, the same key the initial heart state was read with.
                SFApplication.getDataManager().heartOffer(hValue);
            }
        });
        mActionBar.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject json) {
                // The share message was read once in setupUI; a missing one is sent as an empty
                // string.
                mActivity.startActivity(SFUtils.getShareIntent(mContext, "Offers", shareMessage));
            }
        });
    }

    public void offerRedeemButtonClicked(View redeemButton) {
        // Disabled and dimmed to half opacity until the call ends, so repeated taps cannot fire
        // extra redeem requests.
        mOfferRedeemButton.setEnabled(false);
        mOfferRedeemButton.setAlpha(0.5f);
        // The offer is redeemed by its oid, while like and share use its hvalue.
        SFApiUtils.getSecureService(mActivity).redeemOffer(mOffer.getOid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse response", response.toString());
                try {
                    // On 2xx the message is data.message; on an error status the top-level message.
                    String message = response.isSuccessful()
                            ? new JSONObject(response.body().string()).optJSONObject("data").optString("message")
                            : new JSONObject(response.errorBody().string()).optString("message");
                    // "ok" in any letter case counts as plain success and shows no dialog; any
                    // other message is shown, including the empty string optString returns when
                    // the field is missing.
                    if (!message.equalsIgnoreCase("ok")) {
                        new AlertDialog.Builder(mActivity).setMessage(message).setPositiveButton("OK", null).create().show();
                    }
                } catch (Exception e) {
                    // A body that fails to parse, such as one without a data object, lands here
                    // and shows no dialog.
                    e.printStackTrace();
                }
                // Re-enabling sits outside the try, so it happens even when parsing fails.
                mOfferRedeemButton.setEnabled(true);
                mOfferRedeemButton.setAlpha(1.0f);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure response", t.toString());
                // A network failure restores the button without telling the user.
                mOfferRedeemButton.setEnabled(true);
                mOfferRedeemButton.setAlpha(1.0f);
            }
        });
    }
}
