/*
 * Shows rosters grouped into tabbed sections, fetched from the rosters feed, with an optional
 * banner ad. onCreate reads the module from the intent, and getRostersFeed enqueues the request.
 * Its callback parses "data" into an ordered map from section title to roster list and keeps the
 * first ad from "meta". It then builds the tabs, the banner and the list, in that order. Selecting
 * a tab stores its position in mActiveIndex and rebuilds the adapter from the map entry at that
 * position, so tab order must match map insertion order. Tapping a row passes the roster as JSON
 * to the details screen.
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
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFRostersAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFRoster;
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
import retrofit2.Callback;
import retrofit2.Response;

public class SFRostersActivity extends SFBaseActivity {

  TabLayout mFilterTabs;

  PinnedHeaderListView mListView;

  View mProgressIndicatorContainer;

  CircularProgressBar mProgressIndicator;

  ImageView mAdImageView;

  private SFModule mModule;
  private SFRostersAdapter mAdapterView;
  private int mActiveIndex = 0;
  /**
   * Keyed by section title; insertion order keeps value i aligned with tab i, and a repeated title
   * keeps its first position but holds only the later section's list.
   */
  private LinkedHashMap<String, List<SFRoster>> mRosters;
  private SFAdvertisement mAdvertisement;

  private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

      // TabLayout selects the first tab it is given, so the first addTab in setupFilterTabs also
      // lands here and builds the list for index 0.
      mActiveIndex = tab.getPosition();
      queryAdapterView();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
  };

  PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
      // The cast holds because queryAdapterView is the only place that sets this listener, and it
      // always sets an SFRostersAdapter first.
      rosterListItemClicked((SFRostersAdapter) parent.getAdapter(), section, position);
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rosters);
    ButterKnife.bind(this);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    changeStatusBarColor(android.R.color.black, android.R.color.black);

    // set loader color
    int primaryColor = SFBrand.getPrimaryColor(mContext);
    mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

    // The module arrives as JSON; without this extra mModule stays null, the default title is kept
    // and the feed is requested with null params.
    if (getIntent().hasExtra("EXTRA_MODULE")) {
      String moduleString = getIntent().getStringExtra("EXTRA_MODULE");
      Gson mGson = new GsonBuilder().create();
      mModule = mGson.fromJson(moduleString, SFModule.class);
      if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
        getSupportActionBar().setTitle(mModule.getDisplayName());
      }
    }

    // Attached before the feed loads so the tabs added in the response callback report their
    // selection here.
    mFilterTabs.addOnTabSelectedListener(mOnTabSelectedListener);
    mFilterTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));
    getRostersFeed();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void setupFilterTabs() {

    // One tab per map key in feed order, so the tab position equals the index used by
    // queryAdapterView.
    for (Map.Entry<String, List<SFRoster>> rosterObject : mRosters.entrySet()) {
      String tabName = rosterObject.getKey();

      TabLayout.Tab newTab = mFilterTabs.newTab();
      newTab.setText(tabName);
      mFilterTabs.addTab(newTab);
    }
    // Up to three tabs share the width; for example four sections switch to scrollable mode.
    if (mFilterTabs.getTabCount() <= 3) {
      mFilterTabs.setTabMode(TabLayout.MODE_FIXED);
    } else {
      mFilterTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


  }

  protected void queryAdapterView() {
    if (mRosters != null && mRosters.size() != 0) {
      // Copies the values to index them by tab position; with sections A, B and C and mActiveIndex
      // 1 the adapter gets B's list.
      List<SFRoster> section = new ArrayList<>(mRosters.values()).get(mActiveIndex);
      mAdapterView = new SFRostersAdapter(mActivity, section);
      mListView.setAdapter(mAdapterView);
      mListView.setOnItemClickListener(mOnItemClickListener);
    }
  }

  /**
   * The banner shows only when the kept ad has a non-empty media URL; otherwise it is GONE and
   * takes no layout space.
   */
  private void setupAdBanner() {
    boolean displayBanner = false;
    // ads
    if (mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0) {
      displayBanner = true;
    }

    if (displayBanner) {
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
   * Wired to the banner click by the view binding; does nothing unless the ad has a non-empty URL.
   */
  public void bannerAdClicked(View view) {
    if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
      SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
    }
  }

  protected void rosterListItemClicked(SFRostersAdapter adapter, int section, int position) {

    // The adapter holds only the active tab's list, and it resolves the item from the section and
    // position the list reports.
    SFRoster item = (SFRoster) adapter.getItem(section, position);
    Gson mGson = new Gson();
    String rosterJson = mGson.toJson(item);
    Intent i = new Intent(mActivity, SFRosterDetailsActivity.class);
    i.putExtra("EXTRA_ROSTER", rosterJson);
    startActivity(i);
  }

  /**
   * The spinner is shown before the request, and every outcome of the callback, including a caught
   * parse error or a network failure, hides it again.
   */
  private void getRostersFeed() {

    showProgress(true);

    String apiParams = null;
    if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
      apiParams = mModule.getApiParams();
    }

    final Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getRostersFeed(apiParams);
    // Retrofit runs the call in the background and delivers these callbacks on the Android main
    // thread, so the view updates below are allowed.
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        Logger.d("onResponse call", call.toString());
        Logger.d("onResponse response", response.toString());

        if (response.isSuccessful()) {
          try {

            String responseString = response.body().string();
            JSONObject result = new JSONObject(responseString);

            // The map is replaced before parsing; if parsing throws partway, it keeps the sections
            // read so far but no tabs or list are built.
            mRosters = new LinkedHashMap<>();
            JSONArray rosters = result.optJSONArray("data");
            JSONObject meta = result.optJSONObject("meta");
            // meta and toggle are read without null checks, so a response lacking either throws
            // here and is caught below, which leaves the screen empty apart from an error message.
            JSONObject toggle = meta.optJSONObject("toggle");
            JSONArray displays = toggle.optJSONArray("display");
            if (rosters.length() > 0) {

              // Each element of data is an array of rosters whose title is display at the same
              // index; data [[a,b],[c]] with display ["Men","Women"] gives Men to [a,b] and Women
              // to [c].
              for (int s = 0; s < rosters.length(); s++) {

                List<SFRoster> section = new ArrayList<>();
                JSONArray sectionItems = rosters.optJSONArray(s);
                // optString returns an empty string when display is shorter than data, so such a
                // section gets an empty title.
                String sectionTitle = displays.optString(s);

                for (int i = 0; i < sectionItems.length(); i++) {

                  // Only fields marked @Expose are read from the item JSON.
                  Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                  JSONObject item = sectionItems.optJSONObject(i);
                  SFRoster rosterItem = mGson.fromJson(item.toString(), SFRoster.class);
                  // Only the first media entry's media_url becomes the roster's image URL; items
                  // with null or empty media keep what Gson produced.
                  if (!item.isNull("media") && item.optJSONArray("media").length() > 0) {
                    JSONObject image = item.optJSONArray("media").optJSONObject(0);
                    rosterItem.setMediaUrlString(image.optString("media_url"));
                  }
                  section.add(rosterItem);
                }
                mRosters.put(sectionTitle, section);
              }

            }

            // A response with meta but no ads clears any earlier ad, so the banner is hidden.
            if (result.has("meta") && result.optJSONObject("meta") != null) {
              JSONArray ads = result.optJSONObject("meta").optJSONArray("ads");
              // only use the first ad
              if (ads != null && ads.length() > 0) {
                Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                mAdvertisement = mGson.fromJson(ads.optString(0), SFAdvertisement.class);
              } else {
                mAdvertisement = null;
              }
            }

            // Tabs come first because adding them can already trigger a list build;
            // queryAdapterView then builds the list for the current mActiveIndex.
            setupFilterTabs();
            setupAdBanner();
            queryAdapterView();

          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "An error has occurred while reading the rosters", Toast.LENGTH_SHORT).show();
          }
        } else {
          // A non-2xx response only shows its status code; no tabs, banner or list are built.
          int statusCode = response.code();
          Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
        }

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
   * Visibility is set immediately and again when each fade ends; show true leaves the list
   * invisible at alpha 0 and the spinner visible at alpha 1, and false does the reverse.
   */
  public void showProgress(final boolean show) {
    // fade the list out and the progress spinner in, or the reverse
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
    // The action bar's Up button closes the screen, just as Back does.
    switch (item.getItemId()) {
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
