/*
 * Shows a social feed list with an optional banner ad, loaded once from onCreate. The
 * getSocialFeed callback parses only the first array inside "data" into SFSocial items. It keeps
 * the first ad from "meta", then builds the banner and the list. Tapping a row opens that item's
 * user URL externally. The spinner is shown before the request and hidden on every outcome.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFSocialFeedAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFSocial;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFSocialFeedActivity extends SFBaseActivity {

  PinnedHeaderListView mListView;

  View mProgressIndicatorContainer;

  CircularProgressBar mProgressIndicator;

  ImageView mAdImageView;

  private SFModule mModule;
  private SFSocialFeedAdapter mAdapterView;
  /**
   * Null until a response with at least one row arrives; it is replaced whole on each parse.
   */
  private List<SFSocial> mSocialFeedItems;
  private SFAdvertisement mAdvertisement;

  /**
   * Rows open the user URL, and section headers do nothing when tapped.
   */
  PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
      socialFeedListItemClicked((SFSocialFeedAdapter) parent.getAdapter(), section, position);
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_social_feed);
    ButterKnife.bind(this);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    changeStatusBarColor(android.R.color.black, android.R.color.black);

    // set loader color
    int primaryColor = SFBrand.getPrimaryColor(mContext);
    mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

    if (getIntent().hasExtra("EXTRA_MODULE")) {
      String moduleString = getIntent().getStringExtra("EXTRA_MODULE");
      Gson mGson = new GsonBuilder().create();
      mModule = mGson.fromJson(moduleString, SFModule.class);
      if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
        getSupportActionBar().setTitle(mModule.getDisplayName());
      }
    }

    getSocialFeed();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * With null or empty items the list gets no adapter and no click listener; otherwise a new
   * adapter is built from the whole list.
   */
  protected void queryAdapterView() {
    if (mSocialFeedItems != null && mSocialFeedItems.size() != 0) {
      mAdapterView = new SFSocialFeedAdapter(mActivity, mSocialFeedItems);
      mListView.setAdapter(mAdapterView);
      mListView.setOnItemClickListener(mOnItemClickListener);
    }

  }

  protected void socialFeedListItemClicked(SFSocialFeedAdapter adapter, int section, int position) {
    SFSocial item = (SFSocial) adapter.getItem(section, position);
    // The item's user URL is passed straight to openExternalUrl, with no check for null or empty.
    SFUtils.openExternalUrl(mActivity, item.getUserUrl());
  }

  /**
   * The banner shows only when the kept ad has a non-empty media URL; otherwise it is GONE.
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

  public void bannerAdClicked(View view) {
    if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
      SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
    }
  }

  private void getSocialFeed() {

    showProgress(true);

    // Null params are sent when the module is absent or has empty apiParams.
    String apiParams = null;
    if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
      apiParams = mModule.getApiParams();
    }


    final Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getSocialFeed(apiParams);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        Logger.d("onResponse call", call.toString());
        Logger.d("onResponse response", response.toString());

        if (response.isSuccessful()) {
          try {

            String responseString = response.body().string();
            JSONObject result = new JSONObject(responseString);
            JSONArray rows = result.optJSONArray("data");
            // If data is missing, rows is null and the thrown exception is caught below; if it is
            // empty, neither the banner nor the list is set up.
            if (rows.length() > 0) {
              // Only the first inner array is used; data [[x,y],[z]] yields items x and y.
              JSONArray socialItems = rows.optJSONArray(0);
              Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
              // The TypeToken keeps the generic type List<SFSocial>, so Gson builds SFSocial
              // elements instead of generic maps.
              Type type = new TypeToken<List<SFSocial>>(){}.getType();
              mSocialFeedItems = mGson.fromJson(socialItems.toString(), type);
              Logger.d(mSocialFeedItems);

              // The ad is read only when data has rows, and meta without ads clears any earlier
              // ad.
              if (result.has("meta") && result.optJSONObject("meta") != null) {
                JSONArray ads = result.optJSONObject("meta").optJSONArray("ads");
                // only use the first ad
                if (ads != null && ads.length() > 0) {
                  // The same Gson instance reads the ad, so only its @Expose fields are filled.
                  mAdvertisement = mGson.fromJson(ads.optString(0), SFAdvertisement.class);
                } else {
                  mAdvertisement = null;
                }
              }


              setupAdBanner();
              queryAdapterView();
            }

          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "An error has occurred while reading the response.", Toast.LENGTH_SHORT).show();
          }
        } else {
          // A non-2xx response only shows its status code; the list and banner are left as they
          // were.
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
   * Visibility is set immediately and again when each fade ends; show true hides the list and
   * shows the spinner, and false does the reverse.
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
