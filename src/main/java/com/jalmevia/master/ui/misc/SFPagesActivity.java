/*
 * Shows a set of HTML pages loaded from a remote feed, one tab per page, rendering the selected
 * page in a WebView under an optional banner ad. onCreate reads an optional module JSON for the
 * title and API parameters, wires the tab listener and a WebViewClient, then calls getPagesFeed.
 * The response callback builds mPagesMap keyed by display names from "meta.toggle.display" in feed
 * order, reads the ad, then builds the tabs, the banner and the current page. Selecting a tab
 * stores its position in mActivePageIndex, and updateActivePageView looks that position up in the
 * map's insertion order. The spinner shows while the feed loads and while the WebView loads a
 * page.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.jalmevia.master.adapters.SFLeadersAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFPage;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFPagesActivity extends SFBaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.filterTabs) TabLayout mFilterTabs;
    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.adImageView) ImageView mAdImageView;

    private SFLeadersAdapter mAdapterView;
    /**
     * The insertion order makes tab position i match the i-th value. A repeated display name
     * overwrites the earlier page but keeps its slot. For example, display ["A","A"] gives one tab
     * "A" holding the second page. With no display array every key is "", so only the last page
     * remains.
     */
    private LinkedHashMap<String, SFPage> mPagesMap;
    private SFModule mModule;
    private SFAdvertisement mAdvertisement;
    /**
     * Position of the selected tab, used as an index into the map's values; 0 until a tab is
     * selected.
     */
    private int mActivePageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        ButterKnife.bind(this);
        ActionBar actBar = this.getSupportActionBar();
        actBar.setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black,
                             android.R.color.black);

        int color = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable()
                          .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String moduleJson = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(moduleJson, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null
                    && mModule.getDisplayName().length() > 0) {
                this.getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // Registered before any tab exists. Adding the first tab in setupFilterTabs selects it,
        // which also runs this listener and renders page 0.
        mFilterTabs.addOnTabSelectedListener(mOnTabSelectedListener);
        mFilterTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));

        // Page scripts run only because JavaScript is enabled here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("", "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page load in the WebView turns the spinner on, and onPageFinished turns it
                // off.
                showProgress(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(false);
                Log.i("", "Finished loading URL: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, final String description, String failingUrl) {
                Log.e("", "Error: " + description);
                Toast.makeText(mActivity, "Oh no! " + description,Toast.LENGTH_SHORT).show();
                new AlertDialog.Builder(mActivity)
                        .setTitle("Error")
                        .setMessage(description)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }

        });

        // Runs after mModule is set, since the request reads the module's API parameters.
        getPagesFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupAdBanner() {
        // The banner is shown only for a non-empty media string, which Glide loads scaled to fit.
        // Otherwise the view is set to GONE so it takes no space.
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

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mActivePageIndex = tab.getPosition();
            updateActivePageView();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Adds one tab per map key, in insertion order. Three or fewer tabs share the width in fixed
     * mode; four or more scroll horizontally.
     */
    private void setupFilterTabs() {
        for (Map.Entry<String, SFPage> entry: mPagesMap.entrySet()) {
            String displayName = entry.getKey();
            TabLayout.Tab newTab = mFilterTabs.newTab();
            newTab.setText(displayName);
            mFilterTabs.addTab(newTab);
        }
        if (mFilterTabs.getTabCount() <= 3) {
            mFilterTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mFilterTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Copies the map's values into a list to index them by position. For example, {A:p1, B:p2}
     * with index 1 renders p2. It needs the map to hold more than mActivePageIndex entries, and a
     * null html renders an empty page. A null base URL is passed.
     */
    private void updateActivePageView() {
        ArrayList<SFPage> pages = new ArrayList<>(mPagesMap.values());
        SFPage page = pages.get(mActivePageIndex);
        String html = page.getHtml();
        mWebView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "utf-8", null);
    }

    /**
     * Shows the spinner, requests the pages feed asynchronously, and hides the spinner in both
     * callbacks.
     */
    private void getPagesFeed() {
        showProgress(true);

        // Stays null unless the module carries non-empty API parameters.
        String apiParams = null;

        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            apiParams = mModule.getApiParams();
        }

        final Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getPagesFeed(apiParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);

                        // Rebuilt on each successful response, so pages from an earlier response
                        // are dropped.
                        mPagesMap = new LinkedHashMap<>();

                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        JSONObject metaObject = jsonObject.optJSONObject("meta");
                        JSONObject toggleObject = metaObject != null ? metaObject.optJSONObject("toggle") : null;
                        // Display names are paired with "data" entries by index, and any of the
                        // three lookups may yield null.
                        JSONArray displayArray = toggleObject != null ? toggleObject.optJSONArray("display") : null;

                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONArray pageJsonArray = dataArray.optJSONArray(i);
                                // optString returns "" for a missing index, so data entries beyond
                                // the display list all share the key "".
                                String pageDisplayName = displayArray != null ? displayArray.optString(i) : "";
                                // Each data entry is an array whose first element is the page.
                                // Empty entries are skipped, but i still advances, so names stay
                                // aligned with their data index.
                                if (pageJsonArray.length() > 0) {
                                    String jsonString = pageJsonArray.optString(0);
                                    // Unlike the ad parsing below, this Gson fills every field,
                                    // not only those marked @Expose.
                                    Gson gson = new GsonBuilder().create();
                                    SFPage page = gson.fromJson(jsonString, SFPage.class);
                                    mPagesMap.put(pageDisplayName, page);
                                }
                            }
                        }

                        // Check for an ad.
                        if (jsonObject.has("meta") && jsonObject.optJSONObject("meta") != null) {
                            JSONObject adMetaObject = jsonObject.optJSONObject("meta");
                            if (adMetaObject != null) {
                                JSONArray adsArray = adMetaObject.optJSONArray("ads");
                                if (adsArray != null && adsArray.length() > 0) {
                                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                    mAdvertisement = gson.fromJson(adsArray.optString(0), SFAdvertisement.class);
                                } else {
                                    mAdvertisement = null;
                                }
                            }
                        }

                        // The tabs are built before rendering, so the map is already filled when
                        // tab selection triggers updateActivePageView.
                        setupFilterTabs();
                        setupAdBanner();
                        updateActivePageView();
                    } catch (Exception ex) {
                        // Parse errors, and an empty page map reaching updateActivePageView, end
                        // here with a toast; the spinner is still hidden below.
                        ex.printStackTrace();
                        Toast.makeText(mActivity, "An error has occurred while loading pages.", Toast.LENGTH_SHORT).show();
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
     * Only the spinner container fades, so the WebView stays visible underneath. Each end listener
     * reapplies the visibility chosen by its own call.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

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
