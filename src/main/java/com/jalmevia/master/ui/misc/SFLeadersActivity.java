/*
 * Shows leaderboards fetched from the server, one tab per board, with an optional ad banner above
 * the list. onCreate reads the module extra, registers the tab listener and starts getLeadersFeed.
 * The response fills mLeaderboard in server order, keyed by display title, and stores the captains
 * object and the first ad; setupFilterTabs, setupAdBanner and queryAdapterView then run in that
 * order. Selecting a tab stores its position in mActiveLeaderboardIndex and rebuilds the list from
 * the board at that position, so tab order and map order must match. Tapping a row opens the
 * profile screen with that leader serialized as JSON.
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
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFLeadersAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFLeader;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.account.SFProfileActivity;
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

public class SFLeadersActivity extends SFBaseActivity {

  @BindView(R.id.filterTabs) TabLayout mFilterTabs;
  @BindView(android.R.id.list) PinnedHeaderListView mListView;
  @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
  @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
  @BindView(R.id.adImageView) ImageView mAdImageView;

  /**
   * Position into mLeaderboard's values, kept equal to the selected tab's position.
   */
  private int mActiveLeaderboardIndex = 0; // First tab by default
  private SFModule mModule;
  private SFAdvertisement mAdvertisement;
  /**
   * A LinkedHashMap keeps insertion order, which is what lets a tab position index the boards; a
   * repeated title would overwrite the earlier board and leave one tab for both.
   */
  private LinkedHashMap<String, List<SFLeader>> mLeaderboard; // {Tab1=>List<SFLeader>, Tab2=>List<SFLeader>}
  private SFLeadersAdapter mAdapterView;
  /**
   * Passed unchanged to each new adapter; taken from meta.captains of the last response.
   */
  private JSONObject mCaptainsObj;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_leaders);
    ButterKnife.bind(this);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    changeStatusBarColor(android.R.color.black, android.R.color.black);

    int pColor = SFBrand.getPrimaryColor(mContext);
    mProgressIndicator.getIndeterminateDrawable().setColorFilter(pColor, PorterDuff.Mode.SRC_ATOP);

    if (getIntent().hasExtra("EXTRA_MODULE")) {
      String module = getIntent().getStringExtra("EXTRA_MODULE");
      mModule = new GsonBuilder().create().fromJson(module, SFModule.class);

      if (mModule != null && mModule.getDisplayName() != null &&
          mModule.getDisplayName().length() > 0) {
        getSupportActionBar().setTitle(mModule.getDisplayName());
      }
    }
    // The listener is registered before any tab exists, so the tabs created once the feed arrives
    // report their selections here.
    mFilterTabs.addOnTabSelectedListener(mOnTabSelectedListener);
    mFilterTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));
    getLeadersFeed();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  private void setupFilterTabs() {
    // Tabs are appended in map order, so tab i shows the title of the i-th board in the response;
    // the method only adds tabs and never removes any.
    for (Map.Entry<String, List<SFLeader>> entry : mLeaderboard.entrySet()) {
      String key = entry.getKey();
      TabLayout.Tab tab = mFilterTabs.newTab();
      tab.setText(key);
      mFilterTabs.addTab(tab);
    }
    // dynamic tabs mode resolving
    if (mFilterTabs.getTabCount() <= 3) {
      mFilterTabs.setTabMode(TabLayout.MODE_FIXED);
    } else {
      mFilterTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
  }

  private void setupAdBanner() {
    // An ad counts only if it has a non-empty media string; otherwise the banner is removed from
    // the layout with GONE.
    boolean hasAd = (mAdvertisement != null && mAdvertisement.getMedia() != null &&
        mAdvertisement.getMedia().length() > 0);
    if (hasAd) {
      mAdImageView.setVisibility(View.VISIBLE);
      // fitCenterTransform scales the image to fit inside the view without cropping.
      Glide.with(mContext).load(mAdvertisement.getMedia()).apply(RequestOptions.fitCenterTransform()).into(mAdImageView);
    } else {
      mAdImageView.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.adImageView) public void bannerAdClicked(View view) {
    // Taps without a non-empty URL do nothing; the binder delivers taps here through a debouncing
    // listener.
    if (mAdvertisement != null && mAdvertisement.getUrl() != null &&
        mAdvertisement.getUrl().length() > 0) {
      SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
    }
  }

  protected void queryAdapterView() {
    // A null or empty leaderboard leaves the list as it was.
    if (mLeaderboard == null || mLeaderboard.size() == 0) return;  // nothing to see here

    // Copies the values into a list so a board can be picked by position; the index must stay
    // below the board count, as tab positions do.
    List<List<SFLeader>> valuesList = new ArrayList<>(mLeaderboard.values());
    List<SFLeader> sfLeaders = valuesList.get(mActiveLeaderboardIndex);

    mAdapterView = new SFLeadersAdapter(mActivity, sfLeaders, mCaptainsObj);
    mListView.setAdapter(mAdapterView);
    mListView.setOnItemClickListener(mOnItemClickListener);
  }

  PinnedHeaderListView.OnItemClickListener mOnItemClickListener =
      new PinnedHeaderListView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int section,
                                int position, long id) {
          // Reads the adapter from the parent so the tap resolves against the adapter currently
          // attached.
          SFLeadersAdapter adapter = (SFLeadersAdapter) parent.getAdapter();
          leaderListItemClicked(adapter, section, position);
        }

        public void onSectionClick(AdapterView<?> parent, View view,
                                   int section, long id) {
        }
      };

  /**
   * Handle the user item being clicked.
   */
  protected void leaderListItemClicked(SFLeadersAdapter adapter, int section, int position) {
    // Serialized with a default Gson, so all fields of SFLeader go into the extra, not only
    // @Expose ones.
    SFLeader leader = (SFLeader) adapter.getItem(section, position);
    String userJson = new Gson().toJson(leader); // Format leader data

    Intent intent = new Intent(mActivity, SFProfileActivity.class);
    intent.putExtra("EXTRA_OTHER_USER", userJson);
    startActivity(intent);
  }

  private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override public void onTabSelected(TabLayout.Tab tab) {
      // The position is stored before rebuilding because queryAdapterView reads it to pick the
      // board.
      mActiveLeaderboardIndex = tab.getPosition(); // Keep current tab index
      queryAdapterView();
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  /**
   * Get the leaders leaderboard feed
   */
  private void getLeadersFeed() {
    showProgress(true);

    // apiParams stays null unless the module carries a non-empty string, and is sent as is.
    String apiParams = null;
    if (mModule != null && mModule.getApiParams() != null &&
        mModule.getApiParams().length() > 0) {
      apiParams = mModule.getApiParams();
    }

    Call<ResponseBody> result = SFApiUtils.getSecureService(mActivity)
            .getLeadersFeed(apiParams);
    // Retrofit delivers these callbacks on the main thread, so they update views directly.
    result.enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Logger.d("onResponse call", call.toString());
        Logger.d("onResponse response", response.toString());

        if (response.isSuccessful()) {
          try {
            String responseData = response.body().string();
            JSONObject json = new JSONObject(responseData);
            // A new map is built for every response, replacing the previous boards.
            mLeaderboard = new LinkedHashMap<>();

            JSONArray dataArray = json.optJSONArray("data"); // LeaderList array
            // data and meta.toggle.display are parallel arrays: the i-th display string names the
            // i-th board, so data[1] is stored under display[1]. A missing meta or toggle object
            // throws into the catch below, which skips the tabs, the banner and the list.
            JSONArray displayArray = json.optJSONObject("meta").optJSONObject("toggle").optJSONArray("display"); // Display tab list
            mCaptainsObj = json.optJSONObject("meta").optJSONObject("captains"); // Captains object

            // Iterate leaders leaderboards and create tab <String, List<SFLeader>>
            if (dataArray.length() > 0) {
              for (int i = 0; i < dataArray.length(); i++) {
                JSONArray leadersJson = dataArray.optJSONArray(i);
                String displayTitle = displayArray.optString(i);

                // Each board is parsed with a default Gson, so SFLeader fields are filled whether
                // or not they carry @Expose.
                List<SFLeader> sfLeaders = new Gson().fromJson(leadersJson.toString(),
                        new TypeToken<List<SFLeader>>() {
                        }.getType());
                mLeaderboard.put(displayTitle, sfLeaders);
              }
            }

            // We have an ad set? yes/no
            if (json.has("meta") && json.optJSONObject("meta") != null) {
              JSONArray adsArray = json.optJSONObject("meta").optJSONArray("ads");
              if (adsArray != null && adsArray.length() > 0) {
                Gson excludeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                // optString(0) gives the first ad's JSON text, which is parsed with only @Expose
                // fields.
                mAdvertisement = excludeGson.fromJson(adsArray.optString(0), SFAdvertisement.class);
              } else {
                mAdvertisement = null;
              }
            }
            // Order matters: the tabs come first so their listener sees the new map, then the
            // banner, then the list for the current index.
            setupFilterTabs();
            setupAdBanner();
            queryAdapterView();
          } catch (Exception e) {
            // Any parse failure is only printed; the code after the catch still hides the spinner.
            e.printStackTrace();
          }
        } else {
          int statusCode = response.code();
          // Non-2xx responses show the HTTP code in a short toast and keep the previous boards.
          Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode,
                  Toast.LENGTH_SHORT).show();
        }
        showProgress(false); // hide progress after processing response
      }

      @Override public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Logger.d("onFailure call", call.toString());
        Logger.d("onFailure response", throwable.toString());
        // Failures are only logged; the spinner is hidden and no message is shown.
        showProgress(false);
      }
    });
  }

  /**
   * Visibility is applied at once and again when the fade ends; setListener replaces the earlier
   * listener, so the last call decides the final state.
   */
  public void showProgress(final boolean show) {
    int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
    mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    mListView.animate()
        .setDuration(animTime)
        .alpha(show ? 0f : 1f)
        .setListener(
            new AnimatorListenerAdapter() {
              @Override public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
              }
            });

    mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    mProgressIndicatorContainer.animate()
        .setDuration(animTime)
        .alpha(show ? 1f : 0f)
        .setListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
          }
        });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Back finishes directly, skipping the superclass's back handling.
   */
  @Override public void onBackPressed() {
    finish();
  }
}
