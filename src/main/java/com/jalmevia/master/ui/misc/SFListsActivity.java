/*
 * Shows a screen of link items for one module and opens a tapped item's link outside the app.
 * onCreate reads the module from the EXTRA_MODULE JSON extra, uses its display name as the title
 * and its API params as the query, then fetches the lists feed from the secured service. On a
 * successful response, the first inner array of "data" becomes SFList items for a sectioned
 * adapter, and the first ad in "meta.ads" becomes a banner. showProgress swaps the list and
 * spinner while the request runs. Views are bound through ButterKnife.bind before any of them are
 * used.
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
import com.jalmevia.master.adapters.SFListsAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFList;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFListsActivity extends SFBaseActivity {

    /**
     * Bound to android.R.id.list by ButterKnife.bind in onCreate; null before that and after
     * unbind.
     */
    PinnedHeaderListView mListView;

    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;
    ImageView mAdImageView;
    private SFListsAdapter mAdapterView;

    /**
     * Replaced or cleared from meta.ads on every response that carries a meta object; left
     * unchanged when meta is absent.
     */
    private SFAdvertisement mAdvertisement;
    /**
     * Stays null until a successful response has a non-empty data array, and queryAdapterView does
     * nothing while it is null or empty.
     */
    private List<SFList> mListItems;
    /**
     * Parsed from EXTRA_MODULE; while it is null the title keeps its default and no api params are
     * sent.
     */
    private SFModule mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lists);
        // Must run before the spinner tint below, because mProgressIndicator stays null until it
        // is bound.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // Tints the spinner with the brand color; SRC_ATOP keeps the drawable's own shape and
        // alpha.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String stringExtra = getIntent().getStringExtra("EXTRA_MODULE");
            mModule = new GsonBuilder().create().fromJson(stringExtra, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // Runs last, so that mModule is already parsed when the query params are chosen.
        getListsFeed();
    }

    /**
     * Builds a new adapter on each call; with no items the list keeps its current adapter, which
     * on first load is none.
     */
    protected void queryAdapterView() {
        if (mListItems != null && mListItems.size() != 0) {
            mAdapterView = new SFListsAdapter(mActivity, mListItems);
            mListView.setAdapter(mAdapterView);
            mListView.setOnItemClickListener(mOnItemClickListener);
        }
    }

    private void setupAdBanner() {
        // An ad counts only when it has a non-empty media URL; otherwise the image is set to GONE
        // and takes no space.
        boolean adExists = (mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0);
        if (adExists) {
            mAdImageView.setVisibility(View.VISIBLE);
            // Glide loads asynchronously; fitCenter scales the image to fit inside the view and
            // keeps its aspect ratio.
            Glide.with(mContext)
                    .load(mAdvertisement.getMedia())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mAdImageView);

        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through the click listener that the binding sets on mAdImageView; does nothing when
     * the ad or its URL is missing or empty.
     */
    public void bannerAdClicked(View view) {
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    /**
     * Section and row come straight from the list's click callback, and the adapter's
     * getItem(section, row) resolves them to an SFList; an item with an empty URL is ignored.
     */
    protected void listListItemClicked(SFListsAdapter adapter, int section, int row) {
        SFList item = (SFList) adapter.getItem(section, row);
        String url = item.getUrl();
        if (url != null && url.length() > 0) {
            SFUtils.openExternalUrl(mActivity, url);
        }
    }

    ///////////////////////////
    ///// SCREEN ACTIONS /////
    /////////////////////////

    private void getListsFeed() {

        // Hides the list and shows the spinner until one of the callbacks calls
        // showProgress(false).
        showProgress(true);

        // Stays null unless the module supplies non-empty params, so an empty string is never
        // sent.
        String apiParams = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            apiParams = mModule.getApiParams();
        }

        // Retrofit's enqueue runs the call off the main thread and delivers both callbacks on the
        // Android main thread, which is why views are changed directly inside them.
        SFApiUtils.getSecureService(mActivity).getListsFeed(apiParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so it is taken here as a whole string.
                        String resp = response.body().string();
                        JSONObject mainObject = new JSONObject(resp);
                        // Expected shape is {"data":[[item, ...]], "meta":{"ads":[ad, ...]}}. For
                        // example, data [[a,b],[c]] yields items a and b, and c is ignored.
                        JSONArray result = mainObject.optJSONArray("data");

                        if (result != null && result.length() > 0) {
                            JSONArray mItems = result.optJSONArray(0);
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic List<SFList> type through erasure,
                            // so Gson builds SFList elements instead of maps.
                            mListItems = gson.fromJson(mItems.toString(), new TypeToken<List<SFList>>() {
                            }.getType());
                            Logger.d(mListItems);
                        }

                        if (mainObject.has("meta") && mainObject.optJSONObject("meta") != null) {
                            JSONArray ads = mainObject.optJSONObject("meta").optJSONArray("ads");
                            if (ads != null && ads.length() > 0) {
                                // This Gson reads only the fields that SFAdvertisement marks with
                                // @Expose; optString(0) turns the first ad object back into JSON
                                // text.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                mAdvertisement = gson.fromJson(ads.optString(0), SFAdvertisement.class);
                            } else {
                                mAdvertisement = null;
                            }
                        }

                        // Both steps run even when no items or ad were found: the banner is then
                        // hidden and the previous list stays in place.
                        setupAdBanner();
                        queryAdapterView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx reply: the HTTP status appears in a short toast, e.g. "...status
                    // code: 500".
                    int statusCode = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }

                // Reached after success, a parse error and an HTTP error alike, so the spinner
                // never stays up once a response arrives.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // On a network or conversion failure no message is shown; only the spinner is
                // cleared and the list is left as it was.
                showProgress(false);
            }
        });

    }

    public void showProgress(final boolean show) {
        // Cross-fades the list and the spinner over the system short animation time. Visibility is
        // set before the fade so the incoming view can be seen while its alpha rises, and set
        // again when the fade ends. INVISIBLE keeps layout space, unlike GONE.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0.0f : 1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 1.0f : 0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ?
                                View.VISIBLE : View.INVISIBLE);
                    }
                });
    }

    ///////////////////////////////////////
    ///// ACTIVITY LIFECYCLE HANDLERS /////
    /////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate; it closes the screen the same way
        // back does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    ///////////////////////////////
    ///// ACTIVITY LISTENERS /////
    /////////////////////////////

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

        // Taps on section headers are ignored; only rows open links.
        @Override
        public void onSectionClick(AdapterView<?> arg0, View arg1, int section, long id) {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View arg1, int section, int row, long id) {
            // The adapter is read back from the clicked list rather than from mAdapterView, so the
            // lookup always uses the adapter that produced the row.
            SFListsAdapter selectedAdapter = (SFListsAdapter) adapterView.getAdapter();
            listListItemClicked(selectedAdapter, section, row);
        }

    };

}
