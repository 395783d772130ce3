/*
 * Shows the rewards feed as tabbed, sectioned lists with an optional banner ad. onCreate reads an
 * optional module from the intent, configures the tab bar and starts getRewardsFeed. The
 * asynchronous response is parsed into mRewards, an insertion-ordered map from tab title to a list
 * of either SFRewardPrize or SFRewardAward, and setupTabs, setupAdBanner and queryAdapterView then
 * build the UI from it. Tab selection and onResume both rebuild the list adapter for
 * mActiveRewardIndex, which is used as a position into the values of mRewards. Tapping a row
 * serialises the item to JSON and opens the matching details activity.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFRewardsAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.models.SFRewardProgress;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFRewardsActivity extends SFBaseActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and must not be used before it.
     */
    TabLayout mRewardsTabs;
    PinnedHeaderListView mListView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;
    ImageView mAdImageView;

    private SFRewardsAdapter mAdapterView;
    private SFModule mModule;
    private SFAdvertisement mAdvertisement;
    /**
     * Insertion order must match the tab order, because queryAdapterView looks up a list by the
     * selected tab's position in values(), not by its title.
     */
    private LinkedHashMap<String, List<?>> mRewards;
    /**
     * Position of the selected tab; it is also passed to SFRewardsAdapter.
     */
    private int mActiveRewardIndex = 0;
    int mRewardAwardIndex = 0;
    /**
     * Which inner array of the feed's data is parsed as prizes; every other array is parsed as
     * awards. It starts at 1 and becomes 0 when the first toggle display entry names prizes.
     */
    int mRewardPrizeIndex = 1;

    // Tab Select Listener
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener =  new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mActiveRewardIndex = tab.getPosition();
            queryAdapterView();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    // Click Listener
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long l) {
            SFRewardsAdapter rewardsAdapter = (SFRewardsAdapter) adapterView.getAdapter();
            if (rewardsAdapter.getItem(section, position).getClass().equals(SFRewardAward.class)) {
                rewardAwardListItemClicked((SFRewardsAdapter) adapterView.getAdapter(), section,position);
            } else {
                rewardPrizeListItemClicked((SFRewardsAdapter) adapterView.getAdapter(), section,position);
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Config loader
        int brandPrimaryColor = SFBrand.getPrimaryColor(mContext);
        // Tints the loading spinner with the brand colour; SRC_ATOP keeps the drawable's shape and
        // replaces its colour.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(brandPrimaryColor, PorterDuff.Mode.SRC_ATOP);


        // Config toolbar
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String json = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(json, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0)
                getSupportActionBar().setTitle(mModule.getDisplayName());
        }

        // Config nav bar items and current view
        mRewardsTabs.addOnTabSelectedListener(mOnTabSelectedListener);
        mRewardsTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));


        // Runs after mModule is parsed above, since the request takes its apiParams from the
        // module.
        getRewardsFeed();

    }

    /**
     * Adds one tab per map key in insertion order. An empty key hides the whole tab bar and
     * returns at once, leaving earlier tabs in place and the tab mode unset; for keys "Awards" and
     * "" the first tab is added and the bar is then hidden.
     */
    private void setupTabs() {
        for (Map.Entry item : mRewards.entrySet()) {
            String itemTitle = (String) item.getKey();
            TabLayout.Tab tab = mRewardsTabs.newTab();
            tab.setText(itemTitle);
            if (itemTitle.equalsIgnoreCase(""))
            {
                mRewardsTabs.setVisibility(View.GONE);
                return;
            } else {
                mRewardsTabs.addTab(tab);

            }
        }

        // fixed tabs for three or fewer, otherwise scrollable
        if (mRewardsTabs.getTabCount() <= 3) {
            mRewardsTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mRewardsTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before the feed arrives mRewards is null and this returns at once; after that, returning
        // to the screen rebuilds the adapter for the current tab.
        queryAdapterView();

    }

    // builds the list adapter for the currently selected tab
    protected void queryAdapterView() {
        // There is nothing to show until getRewardsFeed has filled the map.
        if (mRewards == null || mRewards.size() == 0)
            return;

        // Get by index - order tab items the same as we want
        List<List<?>> values = new ArrayList<>(mRewards.values());
        List<?> items = values.get(mActiveRewardIndex);
        // A new adapter is built on each call rather than updating the old one, and the click
        // listener is set on the list again.
        mAdapterView = new SFRewardsAdapter(mActivity, items, mActiveRewardIndex);

        mListView.setAdapter(mAdapterView);
        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    private void setupAdBanner() {
        // The banner is shown only for an ad with a non-empty media URL, which Glide loads scaled
        // to fit inside the view.
        boolean shouldShowAd = mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0;
        if (shouldShowAd) {
            mAdImageView.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load(mAdvertisement.getMedia())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mAdImageView);
        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the view binding when the banner is tapped; it does nothing unless the ad has a
     * non-empty URL.
     */
    public void bannerAdClicked(View view) {
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    protected void rewardAwardListItemClicked(SFRewardsAdapter adapter, int section, int position) {
        // Gson serialises the award so it can travel as a String extra;
        // SFRewardAwardDetailsActivity is started with it under the EXTRA_REWARD_AWARD key.
        SFRewardAward award = (SFRewardAward) adapter.getItem(section, position);
        String json = new Gson().toJson(award);

        Intent intent = new Intent(mActivity, SFRewardAwardDetailsActivity.class);
        intent.putExtra("EXTRA_REWARD_AWARD", json);
        startActivity(intent);
    }

    protected void rewardPrizeListItemClicked(SFRewardsAdapter adapter, int section, int position) {
        // Same as the award path, using the EXTRA_REWARD_PRIZE key and
        // SFRewardPrizeDetailsActivity.
        SFRewardPrize prize = (SFRewardPrize) adapter.getItem(section, position);
        String json = new Gson().toJson(prize);

        Intent intent = new Intent(mActivity, SFRewardPrizeDetailsActivity.class);
        intent.putExtra("EXTRA_REWARD_PRIZE", json);
        startActivity(intent);
    }

    private boolean isRewardHearted(String value) {
        // Answers from the hearts stored by getRewardsFeed through setRewardHearts.
        return SFApplication.getDataManager().isRewardHearted(value);
    }

    /**
     * Shows the loader, requests the feed with the module's apiParams and, on success, rebuilds
     * mRewards, the ad and the UI; every outcome ends by hiding the loader again.
     */
    private void getRewardsFeed() {
        showProgress(true);

        // Stays null when there is no module or its apiParams is empty.
        String apiParams = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0)
            apiParams = mModule.getApiParams();

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views.
        SFApiUtils.getSecureService(mActivity).getRewardsFeed(apiParams).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());


                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so it is kept as a string and
                        // parsed from there.
                        String rawResponse = response.body().string();
                        JSONObject jsonBody = new JSONObject(rawResponse);
                        // rebuild the rewards from the new feed
                        mRewards = new LinkedHashMap<>();

                        JSONArray rewards = jsonBody.optJSONArray("data");
                        // The meta and meta.toggle objects are dereferenced without checks; if
                        // either is missing, an exception is thrown and handled by the catch
                        // below.
                        JSONArray toggleDisplay = jsonBody.optJSONObject("meta").optJSONObject("toggle").optJSONArray("display");
                        // save all the `hearts' in dataManager
                        JSONArray rewardHearts = jsonBody.optJSONObject("meta").optJSONArray("hearts");
                        // Stored before the lists are parsed, so isRewardHearted can answer while
                        // the items are built.
                        SFApplication.getDataManager().setRewardHearts(rewardHearts);

                        if (rewards.length() > 0) {
                            if (toggleDisplay != null && toggleDisplay.length() > 0) {
                                String firstToggle = toggleDisplay.optString(0);
                                // For example, display ["Prizes", "Awards"] makes array 0 the
                                // prizes, while ["Awards", "Prizes"] keeps the index at 1.
                                if (firstToggle.equalsIgnoreCase("prize") || firstToggle.equalsIgnoreCase("prizes"))
                                    mRewardPrizeIndex = 0;
                            }

                            // one list per tab, titled by the matching toggle display entry
                            for(int i = 0; i<rewards.length(); i++) {
                                JSONArray innerArray = rewards.optJSONArray(i);
                                // optString returns "" when display has fewer entries than data;
                                // with three arrays and two titles, the third list gets an empty
                                // title.
                                String title = toggleDisplay != null ? toggleDisplay.optString(i) : "";
                                // Only fields marked @Expose are read from each item.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                                if (i == mRewardPrizeIndex) {
                                    List<SFRewardPrize> items = new ArrayList<SFRewardPrize>();
                                    for (int b = 0; b < innerArray.length(); b++) {
                                        JSONObject jsonItem = innerArray.optJSONObject(b);
                                        SFRewardPrize item = gson.fromJson(jsonItem.toString(), SFRewardPrize.class);

                                        // Progress is attached separately and only when it is a
                                        // JSON object; a missing, null or non-object value leaves
                                        // the item's progress as Gson produced it.
                                        if (jsonItem.has("progress") && !jsonItem.isNull("progress")) {
                                            Object progressObject = jsonItem.get("progress");
                                            if (progressObject instanceof JSONObject) {
                                                SFRewardProgress progress = gson.fromJson(progressObject.toString(), SFRewardProgress.class);
                                                item.setProgress(progress);
                                            }
                                        }

                                        isRewardHearted(item.getHvalue());
                                        items.add(item);
                                    }
                                    // skip untitled empty lists
                                    if (!title.equalsIgnoreCase("") || items.size() > 0) {
                                        mRewards.put(title, items);
                                    }
                                } else {
                                    List<SFRewardAward> items = new ArrayList<SFRewardAward>();
                                    for (int b = 0; b < innerArray.length(); b++) {
                                        JSONObject jsonItem = innerArray.optJSONObject(b);
                                        SFRewardAward item = gson.fromJson(jsonItem.toString(), SFRewardAward.class);
                                        Logger.d(jsonItem);
                                        if (jsonItem.has("progress") && !jsonItem.isNull("progress")) {
                                            Object progressObject = jsonItem.get("progress");
                                            if (progressObject instanceof JSONObject) {
                                                SFRewardProgress progress = gson.fromJson(progressObject.toString(), SFRewardProgress.class);
                                                item.setProgress(progress);
                                            }
                                        }

                                        isRewardHearted(item.getHvalue());

                                        items.add(item);
                                    }
                                    if (!title.equalsIgnoreCase("") || items.size() > 0) {
                                        mRewards.put(title, items);
                                    }
                                }
                            }
                        }


                        // Only the first ad in meta.ads is used, and optString(0) yields that
                        // object's JSON text for Gson; when there are no ads, the previous
                        // advertisement is cleared.
                        if (jsonBody.has("meta") && jsonBody.optJSONObject("meta") != null) {
                            JSONArray ads = jsonBody.optJSONObject("meta").optJSONArray("ads");
                            if (ads != null && ads.length() > 0) {
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                mAdvertisement = gson.fromJson(ads.optString(0), SFAdvertisement.class);
                            } else {
                                mAdvertisement = null;
                            }
                        }

                        // Tabs, banner and list are built only after the whole body has parsed; an
                        // earlier exception skips all three.
                        setupTabs();
                        setupAdBanner();
                        queryAdapterView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    int statusCode = response.code();
                    // Non-2xx responses show the HTTP status in a short toast and leave mRewards
                    // as it was.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
                // Runs for both successful and error responses.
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


    /**
     * Cross-fades between the list and the loader over the platform's short animation time.
     * Visibility is set before the fade and again when it ends, so the final state matches show,
     * and setting each animator's listener replaces any earlier one.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the screen, as back does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always just finishes this activity.
        finish();
    }
}
