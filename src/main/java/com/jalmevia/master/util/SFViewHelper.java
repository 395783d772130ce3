package com.jalmevia.master.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.SFPurchasedPrize;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.transport.SFApiListener;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFanPollChoiceView;
import com.jalmevia.master.ui.components.SFFanPollResultView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// This helper uses view inflaters to quickly inflate and return a populated view subcomponent
// based on a provided JSON object obtained through the content api
// Make sure to do any required data mapping here as well so that the view content is fully up to date
// This view should be self contained and when different user interaction occures, the view
// should either update itself, call another inflation class to display another view or through
// an interface or call-back, notify whatever is hosting the component that some action needs to be taken.
//
public class SFViewHelper {

    // create a view to display some html based on a json object
    public static View inflateWebView(final Activity activity, JSONObject jsonObject) {
        // A missing "html" key yields an empty string, which produces an empty web view.
        String htmlContent = jsonObject.optString("html");

        return inflateWebView(activity, htmlContent);
    }

    /**
     * Returns a transparent web view sized to match the parent width and wrap its content height,
     * so embedded HTML takes the container's background.
     */
    public static View inflateWebView(final Activity activity, String htmlContent) {
        WebView webView = new WebView(activity.getBaseContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The base URL is null, so the HTML is loaded as local data. Relative links and resources
        // in it have no base to resolve against.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.i("WebView", "Processing webview url click... " +  url);
                // An empty URL or about:blank is left to the WebView. Any other link stops the
                // current load and is handed to an app chooser, so pages never navigate inside
                // this view.
                if  (!url.equalsIgnoreCase("") && !url.equalsIgnoreCase("about:blank")) {
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    Intent intentChooser = Intent.createChooser(intent, "Open Site");
                    activity.startActivity(intentChooser);
                    return true;
                }
                return false;
            }
        });
        return webView;
    }

    /**
     * Builds a fan poll list item from the poll JSON. The user sees answer buttons until they have
     * voted and the result bars afterwards. Like and share actions come from actionBarSetupJson, which
     * must contain a "like" object.
     */
    public static View inflateFanPollView(final Activity activity, final JSONObject jsonFanPoll, JSONObject actionBarSetupJson, final View.OnClickListener onVoteClickListerner) {
        LayoutInflater inflater = activity.getLayoutInflater();
        RelativeLayout fanPollView = (RelativeLayout) inflater.inflate(R.layout.list_item_fan_poll, null, false);

        TextView questionTextView = (TextView) fanPollView.findViewById(R.id.fanPollQuestionTextView);
        LinearLayout pollAnswersLayout = (LinearLayout) fanPollView.findViewById(R.id.fanPollAnswersContainer);
        LinearLayout pollResultsLayout = (LinearLayout) fanPollView.findViewById(R.id.fanPollResultsContainer);
        SFCellActionBar actionBarLayout = (SFCellActionBar) fanPollView.findViewById(R.id.actionBarView);

        // Map fan poll data
        Gson gson = new GsonBuilder().create();
        final SFFanPoll fanPoll = gson.fromJson(jsonFanPoll.toString(), SFFanPoll.class);
        // Deserialize sub objects below

        if (jsonFanPoll.optJSONArray("answers") != null){
            // Setup a collection of FanPollAnswers
            Type fanPollAnsewrs = new TypeToken<List<SFFanPollAnswer>>(){}.getType();
            // Answers are mapped separately into a typed list, overwriting whatever the SFFanPoll
            // mapping above produced for them; if the key is absent the earlier value stays.
            fanPoll.setAnswers((List<SFFanPollAnswer>) gson.fromJson(jsonFanPoll.optJSONArray("answers").toString(), fanPollAnsewrs));
        }
        if (jsonFanPoll.optJSONObject("results") != null){
            // Results are mapped the same way. The casts further down assume getResults() holds an
            // SFFanPollResultGSON and that its answers map is a LinkedTreeMap.
            fanPoll.setResults(gson.fromJson(jsonFanPoll.optJSONObject("results").toString(), SFFanPollResultGSON.class));
        }

        questionTextView.setText(fanPoll.getQuestion());
        // Both containers are cleared before new views are added, so each answer gets exactly one
        // result view and one choice view.
        pollAnswersLayout.removeAllViews();
        pollResultsLayout.removeAllViews();
        int i=0;

        if(fanPoll.getAnswers() != null) {
            boolean userHasVoted = (fanPoll.getVote() != null && fanPoll.getVote().length() > 0) ;
            // Create a results view for each option provided
            for (SFFanPollAnswer fanPollAnswer : fanPoll.getAnswers()) {
                // Results view
                SFFanPollResultView resultView = new SFFanPollResultView(activity.getBaseContext());

                double totalVotes = 0;
                double voteCount = 0;
                if (fanPoll.getResults() != null) {
                    SFFanPollResultGSON pollResult = ((SFFanPollResultGSON)fanPoll.getResults());
                    totalVotes = pollResult.getResponses().intValue();
                    LinkedTreeMap resultAnswers = ((LinkedTreeMap)pollResult.getAnswers());
                    if (resultAnswers != null) {
                        if (fanPollAnswer.getAnswer() != null && resultAnswers.containsKey(fanPollAnswer.getAnswer())) {
                            Object vote = resultAnswers.get(fanPollAnswer.getAnswer());
                            if (vote != null){
                                // Gson deserializes untyped JSON numbers inside a map as Double,
                                // so the cast to double matches what the map holds; a vote stored
                                // as any other type fails the cast.
                                voteCount = (double) vote;
                            }
                        }
                    }
                }
                double votePercent = 0;
                // Both counts must be positive before dividing, so a poll with no results, no
                // responses or no votes for this answer gets 0 rather than NaN. For example, 3
                // votes out of 12 responses gives 0.25, a fraction, not a percentage.
                if (voteCount > 0 && totalVotes >  0){
                    votePercent = (voteCount) / totalVotes;
                }

                resultView.setResult(fanPollAnswer.getAnswer(), votePercent, fanPollAnswer.getType());
                resultView.setTag(i);
                pollResultsLayout.addView(resultView);

                // Poll answer button
                SFFanPollChoiceView answerView = new SFFanPollChoiceView(activity.getBaseContext());

                answerView.setAnswer(fanPollAnswer.getAnswer());
                answerView.setTag(i);
                answerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the tag holds the position of the answer in the poll
                        int arrayPos = (int)view.getTag();

                        SFFanPollAnswer fanPollAnswer = fanPoll.getAnswers().get(arrayPos);
                        fanPoll.setVote(fanPollAnswer.getAnswer());
                        fanPoll.vote(activity);

                        if (onVoteClickListerner != null){
                            // The listener is attached to the poll only after vote() has been
                            // called, and only when the caller passed one.
                            fanPoll.setOnVoteClickListener(onVoteClickListerner);
                        }
                    }
                });

                pollAnswersLayout.addView(answerView);

                // Only one of the two containers is shown: results once a non-empty vote exists,
                // answer buttons otherwise. INVISIBLE keeps the hidden container's space in the
                // layout.
                pollResultsLayout.setVisibility(userHasVoted ? View.VISIBLE : View.INVISIBLE);
                pollAnswersLayout.setVisibility(userHasVoted ? View.INVISIBLE : View.VISIBLE);

                i++;
            }
        }
        // Setup the actionbar
        final String hKey = fanPoll.getHkey();
        final String hValue = fanPoll.getHvalue();

        boolean postHearted = SFApplication.getDataManager().isFanPollHearted(hValue);
        // The "hearted" flag is written into the caller's actionBarSetupJson before setupActionBar
        // reads it, so the order of these steps matters.
        JSONObject likeJson = actionBarSetupJson.optJSONObject("like");
        try {
            likeJson.put("hearted", postHearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        actionBarLayout.setupActionBar(hKey, hValue, actionBarSetupJson);
        actionBarLayout.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject payload) {
                SFApplication.getDataManager().heartFanPoll(hValue);
            }
        });

        // setup sharing here
        String shareMessage = fanPoll.getShareMessage() != null && fanPoll.getShareMessage().length() > 0 ? fanPoll.getShareMessage() : "";

        actionBarLayout.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject payload) {
                Intent i = SFUtils.getShareIntent(activity.getBaseContext(),"Fan Polls", shareMessage);
                activity.startActivity(i);
            }
        });

        return fanPollView;
    }

    // inflates a View that contains instructions and a button for picking up a prize
    // TODO: Move all strings out to R.string.xxx values for localized strings support
    public static View inflatePrizePickupView(final Activity activity, final SFPurchasedPrize purchasedPrize, SFApiListener onPrizepickupListener) {

        LayoutInflater inflater = activity.getLayoutInflater();
        RelativeLayout prizePickUpView = (RelativeLayout) inflater.inflate(R.layout.container_prize_pickup, null, false);

        TextView prizePickUpPromptTextView = (TextView) prizePickUpView.findViewById(R.id.prizePickUpPromptTextView);
        Button prizePickUpButton = (Button) prizePickUpView.findViewById(R.id.prizePickUpButton);

        // The button background is recolored for either state below and always has its stroke
        // removed.
        GradientDrawable gradientDrawable = (GradientDrawable)ContextCompat.getDrawable(activity, R.drawable.btn_small_normal).mutate();

        final SFApiListener prizePickUpListener = onPrizepickupListener;

        // Only the exact string "1" in any case marks the prize as picked up. Any other value,
        // including "0", counts as not yet used.
        boolean isUsed = purchasedPrize.getUsed().equalsIgnoreCase("1");

        if (!isUsed){
            gradientDrawable.setColor(SFBrand.getPrimaryColor(activity));
            gradientDrawable.setStroke(0,0);
            prizePickUpButton.setBackground(gradientDrawable);
            prizePickUpButton.setText("PICK UP");
            prizePickUpButton.setEnabled(true);
        } else {
            gradientDrawable.setColor(Color.parseColor("#545454"));
            gradientDrawable.setStroke(0,0);
            prizePickUpButton.setBackground(gradientDrawable);
            prizePickUpButton.setText("PICKED UP");
            prizePickUpButton.setEnabled(false);
            // A used prize hides the button completely, so the disabled "PICKED UP" styling above
            // is never actually seen.
            prizePickUpButton.setVisibility(View.GONE);// already picked up, hide the button
        }


        // The prompt always lists the title and purchase date; the pickup line shows the date only
        // when the prize has been used.
        StringBuilder prompt = new StringBuilder(purchasedPrize.getPsTitle());

        prompt.append("\nPurchased: " + purchasedPrize.getPurchasedTxFormatted()) ;

        if (isUsed){
            prompt.append("\nPicked up: " + purchasedPrize.getUsedTxFormatted()) ;
        } else {
            prompt.append("\nPicked Up: No") ;
        }


        prizePickUpPromptTextView.setText(prompt.toString());

        // Ask user with an alert dialog box and confirm with acceptance
        final String finalPrizePurchasedId = purchasedPrize.getId();
        final String finalPurchasedDateText = purchasedPrize.getPurchasedTxFormatted();
        final String finalPrizeName = purchasedPrize.getPsTitle();

        prizePickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("Pick Up Prize?");
                alert.setMessage("Do you want to mark this prize as having been picked up by you?\n\n" + finalPrizeName + "\nPurchased: " + finalPurchasedDateText);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Pickup happens only after the user confirms with Yes. The button
                                // and listener are passed on so the result of the request can be
                                // reported back.
                                purchasedPrize.pickupPrize(activity, prizePickUpButton, prizePickUpListener);
                            }
                        });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel closes on its own
                    }
                });

                alert.create().show();

            }
        });

        return prizePickUpView;
    }

}
