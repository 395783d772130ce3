/*
 * Shows a list of fan polls loaded from the server, with an optional banner ad. onCreate binds the
 * views, tints the spinner, reads an optional module from the intent and starts getFanPollsFeed.
 * That method's callback parses the JSON body into mFanPolls and mAdvertisement, then calls
 * setupAdBanner and queryAdapterView to fill the screen. showProgress swaps the list and the
 * spinner while the request runs. Answer taps arrive through fanPollAnswerButtonClicked, which
 * reads polls from the adapter that queryAdapterView builds, so it depends on a feed with at least
 * one poll having loaded.
 */
package com.jalmevia.master.ui.fanpoll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFFanPollsAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fan poll feed view, composed of a listview and ad banner
 */

public class SFFanPollActivity extends SFBaseActivity {

    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;
    @BindView(R.id.adImageView)
    ImageView mAdImageView;

    /**
     * Module parsed from the EXTRA_MODULE intent extra. Its display name becomes the action bar
     * title and its apiParams are sent with the feed request. It stays null when the extra is
     * absent.
     */
    private SFModule mModule;
    /**
     * Created only when the feed returned at least one poll, and null until then.
     */
    private SFFanPollsAdapter mAdapterView;
    /**
     * Polls from the latest successful response. The list is cleared and refilled on each one, and
     * is the list passed to the adapter.
     */
    private List<SFFanPoll> mFanPolls;
    /**
     * First ad from the response's meta.ads array, or null when that array is missing or empty.
     * Both setupAdBanner and bannerAdClicked read it.
     */
    private SFAdvertisement mAdvertisement;

    // -- Activity Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before ButterKnife.bind, because binding looks up the annotated
        // views inside it.
        setContentView(R.layout.activity_fan_poll);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Style the progress indicator
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP paints the brand primary color over the spinner's drawable and keeps the
        // drawable's shape.
        Drawable mDrawable = mProgressIndicator.getIndeterminateDrawable();
        mDrawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String value = getIntent().getStringExtra("EXTRA_MODULE");
            // The module arrives as a JSON string and Gson rebuilds it. The title is replaced only
            // for a non-empty display name, so otherwise the default title stays.
            Gson mGson = new GsonBuilder().create();

            // Detect if module display name is not null to set activity title
            mModule = mGson.fromJson(value, SFModule.class);
            if(mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0){
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // The list must exist before the request starts, because the response callback clears it
        // and adds to it.
        mFanPolls = new ArrayList<>();
        getFanPollsFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // -- Private Methods

    protected void queryAdapterView() {

        // Do not display the adapter view if no results were returned from the server
        if(mFanPolls == null || mFanPolls.size() == 0){
            return;
        }

        // Setup list view adapter
        mAdapterView = new SFFanPollsAdapter(mActivity, mFanPolls);
        // Each call builds a new adapter over the current list and replaces any earlier adapter on
        // the list view.
        mListView.setAdapter(mAdapterView);
    }

    private void setupAdBanner() {
        // The banner is shown only when the ad has a non-empty media URL. Glide then loads that
        // image fit-centered into the view. Otherwise the view is set to GONE so it takes no space
        // in the layout.
        boolean adsEnabled = (mAdvertisement != null &&
                mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0);

        // Detect if the banner ad can be displayed
        if (adsEnabled) {
            mAdImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mAdvertisement.getMedia())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mAdImageView);
        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    // -- Public Methods

    /**
     * Method to open the fan poll ad banner link on the in-app web page screen
     */
    @OnClick(R.id.adImageView)
    public void bannerAdClicked(View sender) {
        // Taps on a banner whose ad has no non-empty url do nothing.
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    /**
     *  An action method fired when any of the poll answer button is clicked
     */
    public void fanPollAnswerButtonClicked(int groupPosition, int childPosition, int viewTag) {
        // Looks the poll up by group and child position in the current adapter, then lets the poll
        // record the vote. This needs mAdapterView to be set, which happens only after a feed with
        // at least one poll.
        SFFanPoll poll = (SFFanPoll) mAdapterView.getItem(groupPosition, childPosition);
        poll.vote(mActivity);
    }

    private boolean isFanPollHearted(String hvalue) {
        // Delegates to the app's data manager. The feed callback fills the manager from
        // meta.hearts before it parses any poll.
        return SFApplication.getDataManager().isFanPollHearted(hvalue);
    }

    private void getFanPollsFeed() {

        // The spinner is shown before the request starts, and both callbacks hide it again.
        showProgress(true);

        // Grab the apiParams from module if we have one
        String apiParams = null;
        // apiParams stays null when there is no module or its params are empty.
        if(mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0){
            apiParams = mModule.getApiParams();
        }

        // Execute the API request
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getFanPollsFeed(apiParams);
        // enqueue runs the request in the background. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the callbacks can update views.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string. Any parse error below, including a
                        // missing meta or data key, jumps to the catch. That skips the banner and
                        // list setup, but the spinner is still hidden afterwards.
                        String body = response.body().string();
                        JSONObject object = new JSONObject(body);

                        // Remove all fan polls first
                        mFanPolls.clear();

                        // Load data manager fan poll hearts
                        SFApplication.getDataManager().setFanPollHearts(object.optJSONObject("meta").optJSONArray("hearts"));

                        // The data key is expected to hold an array whose first element is the
                        // array of poll objects, for example {"data":[[pollA, pollB]]}. Only
                        // element 0 is read, and an empty data array leaves mFanPolls empty.
                        JSONArray dataArr = object.optJSONArray("data");
                        if (dataArr.length() > 0) {
                            JSONArray fanPollsArr = dataArr.optJSONArray(0);
                            for (int i = 0; i < fanPollsArr.length(); i++) {
                                // This Gson maps only fields marked @Expose.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                JSONObject pollObj = fanPollsArr.optJSONObject(i);
                                SFFanPoll poll = gson.fromJson(pollObj.toString(), SFFanPoll.class);

                                // Check whether the poll is hearted
                                isFanPollHearted(poll.getHvalue());

                                // Detect if the fan poll is having answers
                                if (pollObj.optJSONArray("answers") != null) {
                                    Log.d("", pollObj.toString());
                                    // Answers are attached only when the key holds a JSON array.
                                    // The TypeToken keeps the List<SFFanPollAnswer> element type,
                                    // which a plain class literal would lose to erasure.
                                    List<SFFanPollAnswer> answers = gson.fromJson(pollObj.optJSONArray("answers").toString(), new TypeToken<List<SFFanPollAnswer>>() {
                                    }.getType());
                                    poll.setAnswers(answers);
                                }

                                // Detect if the fan poll has results available
                                if (pollObj.optJSONObject("results") != null) {
                                    Log.d("", pollObj.toString());
                                    // Results are attached only when the key holds a JSON object.
                                    SFFanPollResultGSON results = gson.fromJson(pollObj.optJSONObject("results").toString(), SFFanPollResultGSON.class);
                                    poll.setResults(results);
                                }
                                // Polls are appended in feed order, and that order is the order
                                // the adapter receives.
                                mFanPolls.add(poll);
                            }
                            Logger.d(mFanPolls);
                        }

                        // Detect if we have available ad
                        if (object.has("meta") && object.optJSONObject("meta") != null) {
                            // Only the first ad is used; optString(0) gives its JSON text to Gson.
                            // A missing or empty ads array sets mAdvertisement to null, so the
                            // banner hides.
                            JSONArray adArr = object.optJSONObject("meta").optJSONArray("ads");
                            if(adArr != null && adArr.length() > 0){
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                mAdvertisement = gson.fromJson(adArr.optString(0), SFAdvertisement.class);
                            } else {
                                mAdvertisement = null;
                            }
                        }

                        // Both calls run after the data is refilled. The banner is set up even
                        // when no polls arrived, while queryAdapterView leaves the list alone in
                        // that case.
                        setupAdBanner();
                        queryAdapterView();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A non-2xx response shows its status code in a toast and keeps the current
                    // polls and ad. For example, a 500 shows "An error has occurred with status
                    // code: 500".
                    int statusCode = response.code();

                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }

                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network and conversion failures are only logged, and the user sees no message.
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // Hide loading screen
                showProgress(false);
            }
        });
    }

    /**
     * Method for revealing the loading screen
     * @param show set true to reveal, or hide if otherwise
     */
    public void showProgress(final boolean show) {
        // Both views fade over the system short animation time. With show true the list fades to
        // alpha 0 and the spinner to 1; with false it is the reverse.
        int shortTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        // Visibility is set before the fade and again when it ends, so each view finishes in the
        // state that matches show.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortTime).alpha(show ? 0f : 1f).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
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
        // Back finishes the activity directly.
        finish();
    }
}
