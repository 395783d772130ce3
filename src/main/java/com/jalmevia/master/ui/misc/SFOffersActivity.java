/*
 * Shows a list of offers loaded from a remote feed, with an optional banner ad. onCreate reads an
 * optional module JSON from the intent to set the title and supply API parameters, then calls
 * getOffersFeed. The request callback parses the response into mOffers and mAdvertisement and then
 * calls setupAdBanner and queryAdapterView to fill the screen. While the request is pending,
 * showProgress hides the list behind a spinner. Tapping an item opens SFOfferDetailsActivity with
 * that offer serialized as JSON, and tapping the banner opens the ad's URL.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFOffersAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFOffer;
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

public class SFOffersActivity extends SFBaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before it runs.
     */
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.adImageView) ImageView mAdImageView;

    /**
     * Created only once a response has produced at least one offer, so it stays null until then.
     */
    private SFOffersAdapter mAdapterView;
    /**
     * Filled from the first inner array of the feed's "data" field and left null when that field
     * is empty.
     */
    private List<SFOffer> mOffers;
    /**
     * Decoded from the EXTRA_MODULE intent extra. It stays null when the extra is absent, and the
     * feed is then requested without parameters.
     */
    private SFModule mModule;
    /**
     * Taken from the first entry of "meta.ads". It is reset to null when that array is empty or
     * missing, but keeps its earlier value when "meta" itself is absent.
     */
    private SFAdvertisement mAdvertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        // Must follow setContentView so the bound ids exist, and must precede every use of the
        // bound fields below.
        ButterKnife.bind(this);
        ActionBar actBar = this.getSupportActionBar();
        actBar.setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black,
                             android.R.color.black);

        int color = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP keeps the spinner's own shape and alpha and replaces only its colour with the
        // brand's primary colour.
        mProgressIndicator.getIndeterminateDrawable()
                          .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The extra holds an SFModule as a JSON string. The title is replaced only when the
        // decoded display name is non-empty; otherwise the default title stays.
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String moduleJson = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(moduleJson, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule
                                                                               .getDisplayName()
                                                                               .length() > 0) {
                this.getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }
        // Runs after mModule is set because getOffersFeed reads the module's API parameters.
        getOffersFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Items are addressed by section and position within it. The offer is passed as a JSON string
     * under EXTRA_OFFER rather than as an object.
     */
    protected void offerListItemClicked(SFOffersAdapter adapter, int section, int position) {
        final SFOffer currentOffer = (SFOffer) adapter.getItem(section, position);
        Gson gson = new Gson();
        String jsonString = gson.toJson(currentOffer);
        final Intent intent = new Intent(mActivity, SFOfferDetailsActivity.class);
        intent.putExtra("EXTRA_OFFER", jsonString);
        startActivity(intent);
    }

    protected void queryAdapterView() {

        // With no offers, no adapter is created, so the list keeps whatever adapter it already
        // had, which is none on first load.
        if (mOffers == null || mOffers.size() == 0) {
            return; // Bail lest visuals die.
        }

        mAdapterView = new SFOffersAdapter(mActivity, mOffers);
        mListView.setAdapter(mAdapterView);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * onItemClick casts the list's adapter to SFOffersAdapter, which holds because
     * queryAdapterView is the only place that sets it. Taps on section headers are ignored.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            offerListItemClicked((SFOffersAdapter) parent.getAdapter(), section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };

    /**
     * Asks the shared data manager, which getOffersFeed has just given the "hearts" array from the
     * response metadata.
     */
    private boolean isOfferHearted(String hValue) {
        return SFApplication.getDataManager().isOfferHearted(hValue);
    }

    /**
     * The banner is shown only for a non-empty media string, which Glide loads scaled to fit
     * inside the view. Otherwise the view is set to GONE so it takes no layout space.
     */
    private void setupAdBanner() {
        boolean showAd = (mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0);
        if (showAd) {
            mAdImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mAdvertisement.getMedia())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mAdImageView);
        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.adImageView)
    public void bannerAdClicked(View source) {
        // Taps on a banner whose ad has no URL do nothing.
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    /**
     * Shows the spinner, requests the feed asynchronously, and hides the spinner again in both the
     * response and the failure callbacks.
     */
    private void getOffersFeed() {
        showProgress(true);

        // Stays null unless the module carries non-empty API parameters.
        String apiParams = null;

        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            apiParams = mModule.getApiParams();
        }

        final Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getOffersFeed(apiParams);
        // Retrofit delivers these callbacks on the Android main thread, so the view updates inside
        // them are allowed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);

                        JSONObject meta = jsonObject.optJSONObject("meta");
                        // This is null when either "meta" or "hearts" is missing, and the data
                        // manager receives that null as well.
                        JSONArray hearts = meta != null ? meta.optJSONArray("hearts") : null;
                        SFApplication.getDataManager().setOfferHearts(hearts);

                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray.length() > 0) {
                            mOffers = new ArrayList<>();

                            // Only the first element of "data" is read, and it must itself be an
                            // array of offer objects. For example, data [[o1,o2],[o3]] yields the
                            // offers o1 and o2.
                            JSONArray offerJsonArray = dataArray.optJSONArray(0);
                            for (int j = 0; j < offerJsonArray.length(); j++) {
                                // Only fields marked with @Expose are filled from the JSON.
                                final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                                SFOffer anOffer = gson.fromJson(offerJsonArray.optString(j), SFOffer.class);
                                isOfferHearted(anOffer.getHvalue());
                                mOffers.add(anOffer);
                            }

                            // Check for an ad.
                            if (jsonObject.has("meta") && jsonObject.optJSONObject("meta") != null) {
                                JSONObject metaObject = jsonObject.optJSONObject("meta");
                                if (metaObject != null) {
                                    JSONArray adsArray = metaObject.optJSONArray("ads");
                                    if (adsArray != null && adsArray.length() > 0) {
                                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                        mAdvertisement = gson.fromJson(adsArray.optString(0), SFAdvertisement.class);
                                    } else {
                                        mAdvertisement = null;
                                    }
                                }
                            }

                            // The banner is set up before the list adapter.
                            setupAdBanner();
                            queryAdapterView();
                        }
                    } catch (Exception ex) {
                        // Any parse or conversion error ends up here: the user gets a toast, and
                        // the spinner is still hidden below.
                        ex.printStackTrace();
                        Toast.makeText(mActivity, "An error has occurred while loading offers.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int statusCode = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
                // Runs after the success, parse-error and HTTP-error paths alike.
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
     * With show true, the list fades to alpha 0 and the spinner container fades to 1; false
     * reverses both. Each end listener reapplies the visibility for its own call, and setListener
     * replaces the listener from any earlier call.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                 .setListener(new AnimatorListenerAdapter() {
                     @Override
                     public void onAnimationEnd(Animator animation) {
                         mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                     }
                 });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                                   .setListener(new AnimatorListenerAdapter() {
                                       @Override
                                       public void onAnimationEnd(Animator animation) {
                                           mProgressIndicatorContainer.setVisibility(
                                                   show ? View.VISIBLE : View.INVISIBLE);
                                       }
                                   });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
