/*
 * Shows one reward prize passed in as JSON, lets the user pick an option and purchase it, and
 * lists purchases already made. onCreate deserializes the prize, renders it once through setupUI,
 * then calls getPurchasedDetails. That request fills mPurchasedPrizes and calls setupUI again,
 * which rebuilds the description, pickup views, spinner, progress bar, purchase button state and
 * action bar from the current fields. A purchase, or a pickup reported through
 * onPrizePickUpListener, triggers another getPurchasedDetails, so every server-side change is
 * shown by re-running the same full render. The purchase button's label, colors and enabled state
 * come from the purchase count, the per-person limit and the progress percentage.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFPurchasedPrize;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.models.SFRewardPrizeOption;
import com.jalmevia.master.transport.SFApiListener;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.util.SFUtils;
import com.jalmevia.master.util.SFViewHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFRewardPrizeDetailsActivity extends SFBaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so setupUI must not run before
     * binding.
     */
    Spinner mPrizeSpinner;
    Button mPrizePurchaseButton;
    TextView mPrizeTitleTextView;
    TextView mPrizeSubtitleTextView;

    LinearLayout mContentContainer;
    ScrollView mScrollView;
    ProgressBar mPrizeProgressBar;
    LinearLayout mPrizeProgressContainer;
    TextView mPrizeProgressTextView;

    LinearLayout mDetailsContainer;

    ImageView mPrizeThumbImageView;

    ImageView mBackgroundImageView;

    SFDetailsNavBar mDetailsNavBarContainer;
    SFCellActionBar mActionBar;


    /**
     * Display strings for the spinner, rebuilt by each setupPrizeSpinner. Index i always matches
     * option i of the prize.
     */
    private ArrayList<String> mPrizeOptions;

    private SFRewardPrize mRewardPrize;

    /**
     * This option's id is sent with a purchase. It stays null if the prize never had options, and
     * the request then sends "0".
     */
    private SFRewardPrizeOption mSelectedPrizeOption;

    /**
     * Null until a purchase-details response with a non-empty data array arrives. The purchase
     * button logic treats null differently from a loaded list.
     */
    private List<SFPurchasedPrize> mPurchasedPrizes;


    /**
     * Template for the action bar: a like and a share action, both placed left. onCreate parses it
     * once into actionBarSetupJson.
     */
    private String actionsJsonString = "{" +
            "    \"like\": {" +
            "      \"name\": \"like\"," +
            "      \"position\": \"left\"" +
            "    }," +
            "    \"share\": {" +
            "      \"name\": \"share\"," +
            "      \"position\": \"left\"" +
            "    }" +
            "  }";

    private JSONObject actionBarSetupJson = null;

    /**
     * Passed to every pickup view. When a pickup completes, the purchases are fetched again and
     * the screen is re-rendered.
     */
    private SFApiListener onPrizePickUpListener = new SFApiListener() {

        @Override
        public void onCompletion() {

            // reload the purchased details

            getPurchasedDetails();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_prize_details);

        // Binding must come before setupUI, which reads the bound views.
        ButterKnife.bind(this);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // retrieve the SFRewardPrize from extras and deserialize it to the SFRewardPrize object.

        if (getIntent().hasExtra("EXTRA_REWARD_PRIZE")) {
            // The rest of the screen reads mRewardPrize, so this extra is expected on every
            // launch.
            String rewardPrizeString = getIntent().getStringExtra("EXTRA_REWARD_PRIZE");
            mRewardPrize = new Gson().fromJson(rewardPrizeString, SFRewardPrize.class);
        }

        // Created once. setupPrizeSpinner clears and refills this same list, which the spinner's
        // adapter also holds.
        mPrizeOptions = new ArrayList<String>();

        try {
            // Parsed here rather than on each render, so setupUI updates the like entry's hearted
            // flag in place on the same object.
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //---------------------------------------------------------------------
        // setup the user interface.
        //---------------------------------------------------------------------

        this.setupUI();

        //---------------------------------------------------------------------
        // call the api to get the details of the purchased prize.
        //---------------------------------------------------------------------

        getPurchasedDetails();

    }

    private void setupBrandColorUI() {

        // Purchasable look: brand-color fill, a 2 dp white border and white text.
        int brandColorInt = SFBrand.getPrimaryColor(mContext);

        // The same drawable resource backs both the brand look and the locked look; each call
        // recolors it before assigning it to the button.
        GradientDrawable backgroundGradient = (GradientDrawable)ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        backgroundGradient.setColor(brandColorInt);

        float dpValue = 2.0f;
        int lineWidth = SFUtils.dp2px(mContext, dpValue);
        backgroundGradient.setStroke(lineWidth, Color.WHITE);

        mPrizePurchaseButton.setBackground(backgroundGradient);
        mPrizePurchaseButton.setTextColor(Color.WHITE);
    }

    private void setupLockedColorUI() {

        // Locked or purchased look: dark grey fill, no border (stroke width 0) and grey text.
        // setupUI uses it whenever it disables the button.
        GradientDrawable lockedGradient = (GradientDrawable)ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        int color = Color.parseColor("#545454");
        lockedGradient.setColor(color);
        lockedGradient.setStroke(0, Color.TRANSPARENT);

        mPrizePurchaseButton.setBackground(lockedGradient);
        mPrizePurchaseButton.setTextColor(Color.parseColor("#8a8a8a"));
    }

    private void setupPrizeSpinner() {

        // reset the prize options to empty.

        mPrizeOptions.clear();

        // hide the spinner when the prize has no options.

        if ((mRewardPrize == null) || (mRewardPrize.getOptions() == null) || (mRewardPrize.getOptions().size() <= 0)) {

            // This early return leaves mSelectedPrizeOption untouched.
            mPrizeSpinner.setVisibility(View.GONE);

            return;
        }

        //---------------------------------------------------------------------

        mSelectedPrizeOption = mRewardPrize.getOptions().get(0);

        // Labels combine name and stock; an option named Large with 3 available shows as "Large -
        // 3 left". Because labels are added in list order, a spinner position equals the index in
        // getOptions(). Each render also resets the selection to the first option.
        for (SFRewardPrizeOption option : mRewardPrize.getOptions()) {
            String optionName = option.getOptionName() + " - " + option.getAvailableInt() + " left";
            mPrizeOptions.add(optionName);
        }

        // Use the prize spinner layout for the items.

        final ArrayAdapter<String> prizeOptionsAdapter = new ArrayAdapter<String>(mContext, R.layout.layout_prize_spinner, mPrizeOptions)
        {
            // Affects the rows of the opened drop down list

            @Override
            public View getDropDownView(int position, View v, ViewGroup parent) {

                View view = super.getDropDownView(position, v, parent);

                // The single-line flag of text1 is cleared in a posted runnable, after the row is
                // built, so long option names wrap inside the drop-down instead of being cut off.
                view.post(new Runnable() {
                    @Override
                    public void run() {

                        // let long option names wrap onto several lines

                        TextView txtview = (TextView) view.findViewById(android.R.id.text1);
                        txtview.setSingleLine(false);
                    }
                });

                return view;
            }

        };

        // Drop-down rows use the platform spinner item, while the closed spinner uses
        // layout_prize_spinner.
        prizeOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set the adapter to the spinner.

        mPrizeSpinner.setAdapter(prizeOptionsAdapter);

        // handle the spinner item selection.
        mPrizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The position maps straight into the prize's option list because the labels were
            // added in that order.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // get the prize option that got selected.

                mSelectedPrizeOption = mRewardPrize.getOptions().get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Made visible on each render that has options, which undoes a GONE from an earlier
        // render.
        mPrizeSpinner.setVisibility(View.VISIBLE);
    }

    protected void setupUI()
    {
        // setup the color ui
        setupBrandColorUI();

        //---------------------------------------------------------------------

        // set the title of the prize.
        mPrizeTitleTextView.setText(mRewardPrize.getTitle());

        // The available count and the limit arrive as strings and are parsed here. A limit of 0
        // means no per-person cap: 5 and 0 show "5 Available", while 5 and 2 show "5 Available   2
        // Max/Person".
        int availableCount = Integer.parseInt(mRewardPrize.getAvailableInt());
        int maxPerPerson = Integer.parseInt(mRewardPrize.getLimitPer());
        if (maxPerPerson == 0){
            mPrizeSubtitleTextView.setText(availableCount + " Available");
        }
        else
        {
            mPrizeSubtitleTextView.setText(availableCount + " Available   " + maxPerPerson + " Max/Person");
        }


        //---------------------------------------------------------------------

        // remove all details and start over again.

        mDetailsContainer.removeAllViews();

        //---------------------------------------------------------------------

        StringBuilder sb = new StringBuilder();

        // existance and length check.

        // descriptionOutside
        String str = mRewardPrize.getDescriptionOutside();

        // The outside text comes first, then the inside text, each followed by a blank line. Null
        // or empty parts are skipped.
        if ((str != null) && (str.length() > 0))
        {
            sb.append(str + "\n\n");
        }

        // descriptionInside
        str = mRewardPrize.getDescriptionInside();

        if ((str != null) && (str.length() > 0))
        {
            sb.append(str + "\n\n");
        }

        // only add the description when there is something to show

        String descStr = sb.toString();

        // Only a non-empty description produces a web view.
        if ((descStr != null) && (descStr.length() > 0)) {

            SpannableString s = new SpannableString(descStr);
            // Linkify turns URLs, e-mail addresses, phone numbers and map addresses in the text
            // into link spans, which Html.toHtml then writes out as anchors.
            Linkify.addLinks(s, Linkify.ALL);

            //---------------------------------------------------------------------
            // prepare the html string
            //---------------------------------------------------------------------

            String style = "<style> " +
                    "body, a { " +
                    "color: white; " +
                    "font-family: \"Fira Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif; " +
                    "font-size: 15px; " +
                    "padding-left: 0px; " +
                    "padding-right: 0px; " +
                    "}" +
                    " </style>";

            // The style block makes body text and links white, in a 15px sans-serif font, inside
            // the web view.
            String htmlString = "<html><div>" +
                    style +
                    Html.toHtml(s) +
                    "</div></html>";

            // Carriage returns left in the generated HTML become explicit line breaks.
            htmlString = htmlString.replace("\r", "<br/>");

            //---------------------------------------------------------------------

            // inflate the web view with the description and add it to the details.

            View webView = SFViewHelper.inflateWebView(mActivity, htmlString);
            // Added before the purchases layout, so the description appears above the pickup
            // views.
            mDetailsContainer.addView(webView);
        }


        // Holds one pickup view per purchased prize, with a 10 dp margin on each side. It is added
        // to the details container even when there are no purchases.
        LinearLayout prizesLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        int margin = SFUtils.dp2px(mContext, 10.0f);
        params.setMargins(margin, margin, margin, margin);

        prizesLayout.setLayoutParams(params);

        prizesLayout.setOrientation(LinearLayout.VERTICAL);

        prizesLayout.setBackgroundColor(Color.TRANSPARENT);

        //---------------------------------------------------------------------

        if ((mPurchasedPrizes != null) && (mPurchasedPrizes.size() > 0))
        {
            for (SFPurchasedPrize purchasedPrize : mPurchasedPrizes)
            {
                // create the prize pickup view.

                View prizePickupView = SFViewHelper.inflatePrizePickupView(mActivity, purchasedPrize,
                        onPrizePickUpListener);

                prizesLayout.addView(prizePickupView);
            }
        }

        mDetailsContainer.addView(prizesLayout);

        //---------------------------------------------------------------------

        String imageUrl = mRewardPrize.getImg();

        // One image URL feeds both views: center-cropped to fill the background, and fitted whole
        // in the thumbnail.
        if ((imageUrl != null) && (imageUrl.length() > 0)) {

            mPrizeThumbImageView.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load(imageUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .into(mBackgroundImageView);

            Glide.with(mContext)
                    .load(imageUrl)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mPrizeThumbImageView);
        } else {

            // hide the prize thumb image.

            mPrizeThumbImageView.setVisibility(View.GONE);
        }

        //---------------------------------------------------------------------
        // get the share message

        String shareMessage = "";

        // Falls back to an empty share message when none is set.
        if ((mRewardPrize.getShareMessage() != null) && (mRewardPrize.getShareMessage().length() > 0)) {
            shareMessage = mRewardPrize.getShareMessage();
        }

        //---------------------------------------------------------------------

        // setup the prize spinner.

        setupPrizeSpinner();

        //---------------------------------------------------------------------
        // set up the progress bar color.

        LayerDrawable progressDrawable = (LayerDrawable) mPrizeProgressBar.getProgressDrawable();
        // The progress drawable is expected to hold the track at index 0 and the fill at index 1.
        // The track is tinted grey and the fill uses the brand color.
        Drawable backgroundDrawable = progressDrawable.getDrawable(0);
        Drawable foregroundDrawable = progressDrawable.getDrawable(1);

        // change the foreground and background colors.

        backgroundDrawable.setColorFilter(Color.parseColor("#7F7F7F"), PorterDuff.Mode.SRC_IN);
        foregroundDrawable.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

        //---------------------------------------------------------------------
        // progress container.

        double completionPercentage = 0.0;

        // A missing progress object hides the progress row, and a missing percent keeps 0. The
        // percent is cut down to an int for the bar, so "67.9" shows 67.
        if (mRewardPrize.getProgress() != null) {

            if (mRewardPrize.getProgress().getPercent() != null) {
                completionPercentage = Double.parseDouble(mRewardPrize.getProgress().getPercent());
            }

            mPrizeProgressBar.setProgress((int) completionPercentage);
            mPrizeProgressTextView.setText(mRewardPrize.getProgress().getText());
            mPrizeProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mPrizeProgressContainer.setVisibility(View.GONE);
        }

        //---------------------------------------------------------------------

        maxPerPerson = Integer.parseInt(mRewardPrize.getLimitPer());

        // A limit of 0 becomes Integer.MAX_VALUE, so the PURCHASED branch cannot match for prizes
        // with no cap.
        if (maxPerPerson == 0)
        {
            maxPerPerson = Integer.MAX_VALUE;
        }

        // Checks run in order. With no loaded purchases the label is PURCHASE. If the purchase
        // count equals the limit, it is PURCHASED. Otherwise progress of at least 100 gives
        // PURCHASE, and anything lower gives LOCKED. For example, with limit 2: 2 purchases show
        // PURCHASED, 1 purchase at 100 percent shows PURCHASE, and 1 purchase at 40 percent shows
        // LOCKED. Enabled states use the brand colors and disabled ones the locked colors.
        if (mPurchasedPrizes == null)
        {
            mPrizePurchaseButton.setText("PURCHASE");
            mPrizePurchaseButton.setEnabled(true);

            // now setup the color ui for purchase.
            setupBrandColorUI();
        }
        else if (mPurchasedPrizes.size() == maxPerPerson)
        {
            mPrizePurchaseButton.setText("PURCHASED");
            mPrizePurchaseButton.setEnabled(false);

            // now setup the locked color ui.
            setupLockedColorUI();
        }
        else if (completionPercentage >= 100)
        {
            mPrizePurchaseButton.setText("PURCHASE");
            mPrizePurchaseButton.setEnabled(true);

            // now setup the color ui for purchase.
            setupBrandColorUI();
        }
        else
        {
            mPrizePurchaseButton.setText("LOCKED");
            mPrizePurchaseButton.setEnabled(false);

            // now setup the locked color ui.
            setupLockedColorUI();
        }

        //---------------------------------------------------------------------

        String hValue = mRewardPrize.getHvalue();
        String hKey = mRewardPrize.getHkey();

        // The prize counts as liked if its hValue is hearted either as a reward or as a discover
        // item.
        boolean isHearted = SFApplication.getDataManager().isRewardHearted(hValue) ||
                SFApplication.getDataManager().isDiscoverHearted(hValue);

        //---------------------------------------------------------------------

        // add the data to the json and setup the action bar.

        JSONObject likeActionJson = actionBarSetupJson.optJSONObject("like");
        try {
            // Writes into the shared actionBarSetupJson, so each render overwrites the previous
            // hearted flag before the action bar is set up again.
            likeActionJson.put("hearted", isHearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        mActionBar.setupActionBar(hKey, hValue, actionBarSetupJson);

        //---------------------------------------------------------------------

        mActionBar.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int index, JSONObject actionSettingJson) {

                // A like tap always goes to heartReward with the prize's hValue, whichever list it
                // was hearted in.
                SFApplication.getDataManager().heartReward(hValue);
            }
        });

        //---------------------------------------------------------------------

        String finalShareMessage = shareMessage;

        mActionBar.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int index, JSONObject actionSettingJson) {

                // The share intent uses the fixed name "Rewards" and the message captured when
                // this render ran.
                String appName = "Rewards";

                Intent shareIntent = SFUtils.getShareIntent(mContext, appName, finalShareMessage);

                mActivity.startActivity(shareIntent);
            }
        });


    }

    //---------------------------------------------------------------------

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    //---------------------------------------------------------------------

    public void prizePurchaseButtonClicked(View view)
    {
        // get the prize id.

        String prizeId = "0";

        // Both ids fall back to "0" when no prize or no option is set, and the request is still
        // sent.
        if (mRewardPrize != null)
        {
            prizeId = mRewardPrize.getId();
        }

        //---------------------------------------------------------------------

        // get the prize option id;

        String prizeOptionId = "0";

        if (mSelectedPrizeOption != null)
        {
            prizeOptionId = mSelectedPrizeOption.getId();
        }

        //---------------------------------------------------------------------
        // disable the purchase button.

        mPrizePurchaseButton.setText("PURCHASING...");
        mPrizePurchaseButton.setEnabled(false);
        // The button is disabled and dimmed while the request is pending, so it cannot be pressed
        // twice. The label stays "PURCHASING..." until a later setupUI sets it again.
        mPrizePurchaseButton.setAlpha(0.70f);

        //---------------------------------------------------------------------

        // now purchase the item.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).purchasePrize(prizeId, prizeOptionId);

        // On Android, Retrofit runs these callbacks on the main thread, which allows the dialog
        // and view updates here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                //---------------------------------------------------------------------

                if (response.isSuccessful())
                {
                    // read the body string.

                    try {

                        // A successful body carries data.message. "ok" in any letter case means
                        // success with no dialog; any other text is shown as an alert. A missing
                        // or null data object shows nothing.
                        String bodyString = response.body().string();

                        // de serialize the json.

                        JSONObject jsonObject = new JSONObject(bodyString);
                        if (jsonObject.has("data") && (!jsonObject.isNull("data"))) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            String messageString = dataObject.optString("message");
                            if (messageString.equalsIgnoreCase("ok"))
                            {
                                // prize purcahsed successfully, no alert needed.
                            }
                            else
                            {
                                // show an alert

                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setMessage(messageString);

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // do nothing.
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }

                        }
                    }
                    catch (Exception e)
                    {
                        // Parse errors are only printed; the details are reloaded either way.
                        e.printStackTrace();
                    }

                    // get the purchased details again.

                    getPurchasedDetails();


                }
                else
                {
                    try {
                        // A failed response is read from the error body, and its top-level message
                        // is shown the same way.
                        String errorString = response.errorBody().string();
                        JSONObject json = new JSONObject(errorString);
                        String messageString = json.optString("message");

                        if (messageString.equalsIgnoreCase("ok"))
                        {
                            // no alert needed.
                        }
                        else
                        {
                            // show an alert

                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(messageString);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // do nothing.
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                //---------------------------------------------------------------------

                // enable the purchase button.

                mPrizePurchaseButton.setEnabled(true);
                // The button is re-enabled at full opacity after either kind of response. On
                // success, setupUI from the reload may disable it again to match the purchase
                // state.
                mPrizePurchaseButton.setAlpha(1.0f);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // enable the purchase button.

                mPrizePurchaseButton.setEnabled(true);
                // A network failure only restores the button; no message is shown.
                mPrizePurchaseButton.setAlpha(1.0f);
            }
        });



    }

    //---------------------------------------------------------------------

    private void getPurchasedDetails()
    {
        // get the prize id.

        String prizeId = mRewardPrize.getId();

        // Retrofit call

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getPurchasedPrizeDetails(prizeId);
        // The response replaces the purchase list and re-renders the whole screen through setupUI.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                //---------------------------------------------------------------------

                if (response.isSuccessful())
                {
                    // get the json.

                    try {
                        String bodyString = response.body().string();
                        JSONObject json = new JSONObject(bodyString);
                        Logger.d(json);

                        // process the response data.

                        JSONArray data = json.optJSONArray("data");

                        // The first element of the data array is itself the array of purchases;
                        // later elements are ignored. An empty data array leaves mPurchasedPrizes
                        // as it was, but setupUI still runs.
                        if (data.length() > 0)
                        {
                            JSONArray purcahsesArray = data.optJSONArray(0);

                            //---------------------------------------------------------------------
                            // deserialize the json data to the model.

                            Gson gson = new Gson();
                            // The TypeToken keeps the List element type, so Gson builds
                            // SFPurchasedPrize objects rather than generic maps.
                            Type listType = new TypeToken<List<SFPurchasedPrize>>() {}.getType();
                            mPurchasedPrizes= gson.fromJson(purcahsesArray.toString(), listType);

                        }


                        // update the ui.

                        setupUI();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else
                {
                    int statusCode = response.code();

                    // A non-success status shows a short toast with the code, such as "status
                    // code: 500", and leaves the screen as it was.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged; the screen keeps its last render.
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

            }
        });
    }

    //---------------------------------------------------------------------

    public void backButtonClicked(View view)
    {
        // The back button, the toolbar home item and system back all just finish the activity.
        this.finish();
    }

    //---------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // Handles the home/up item; any other item goes to the base class.
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //---------------------------------------------------------------------

    @Override
    public void onBackPressed()
    {
        // Finishes directly without calling the superclass's back handling.
        this.finish();
    }
}
