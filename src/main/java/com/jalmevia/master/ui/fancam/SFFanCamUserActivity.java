/*
 * Shows the user's fan cam gallery in a pinned-header list, with an optional ad banner and a menu
 * action that opens the capture screen. onCreate reads an optional module JSON extra for the
 * toolbar title, starts the profile request through getFanCamFeed, and, if a fan cam extra is
 * present, opens the viewer for it at once. The request callback fills mFanCamItems and
 * mAdvertisement and only then calls setupAdBanner and queryAdapterView, so both read fields that
 * are already set. showProgress cross-fades between the list and the spinner around the request.
 * Opening an item serializes it back to JSON and hands it to SFUserFanCamViewerActivity.
 */
package com.jalmevia.master.ui.fancam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFUserFanCamAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFUserFanCam;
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

public class SFFanCamUserActivity extends SFBaseActivity {

    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    @BindView(R.id.adImageView)
    ImageView mAdImageView;

    /**
     * Parsed from the EXTRA_MODULE extra; stays null when the extra is absent, and its display
     * name sets the title.
     */
    private SFModule mModule;
    /**
     * First entry of meta.ads from the response, or null when that array is missing or empty;
     * setupAdBanner and bannerAdClicked both read it.
     */
    private SFAdvertisement mAdvertisement;

    private JSONArray mStickersArray;
    /**
     * Created empty in onCreate and appended to by the response callback; the adapter is given
     * this same list.
     */
    private List<SFUserFanCam> mFanCamItems;
    private SFUserFanCamAdapter mAdapterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_cam);
        // Fills the @BindView fields and wires the ad click through
        // SFFanCamUserActivity_ViewBinding; it must follow setContentView so the views exist, and
        // precede showProgress, which touches the bound views.
        ButterKnife.bind(this);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP keeps the spinner drawable's shape and alpha but replaces its colour with the
        // brand colour.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String moduleStr = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(moduleStr, SFModule.class);

            // The title changes only for a non-empty display name; otherwise the default title
            // stays.
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                this.getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        //feed shit
        mStickersArray = new JSONArray();
        // The list must exist before getFanCamFeed, because the asynchronous callback appends to
        // it.
        mFanCamItems = new ArrayList<>();

        this.getFanCamFeed();

        // The feed is still requested, but the viewer is pushed on top right away, so leaving the
        // viewer returns to this list.
        if (getIntent().hasExtra("EXTRA_FAN_CAM_ART")) {
            String fanCamStr = getIntent().getStringExtra("EXTRA_FAN_CAM_ART");
            SFUserFanCam userFanCam = new Gson().fromJson(fanCamStr, SFUserFanCam.class);
            this.handleFanCamItemView(userFanCam);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void queryAdapterView() {
        // An empty gallery leaves the list without an adapter, so nothing is shown.
        if (mFanCamItems == null || mFanCamItems.size() == 0) return;
        mAdapterView = new SFUserFanCamAdapter(this.mActivity, mFanCamItems);
        mListView.setAdapter(mAdapterView);
    }

    private void setupAdBanner() {
        // The banner shows only for a non-empty media string; fitCenter scales the image to fit
        // the view without cropping.
        boolean hasMedia = mAdvertisement != null
                && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0;

        if (hasMedia) {
            mAdImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mAdvertisement.getMedia()).apply(RequestOptions.fitCenterTransform()).into(mAdImageView);
        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.adImageView)
    public void bannerAdClicked(View v) {
        // A tap does nothing unless the ad carries a non-empty URL.
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    private boolean isFanCamHearted(String fanCamID) {
        return SFApplication.getDataManager().isFanCamHearted(fanCamID);
    }

    /**
     * Public entry to the same viewer path used for the launch extra.
     */
    public void fanCamImageClicked(SFUserFanCam sfUserFanCam) {
        this.handleFanCamItemView(sfUserFanCam);
    }

    private void handleFanCamItemView(SFUserFanCam sfUserFanCam) {
        // Uses a default Gson, so all fields are written, not only @Expose ones; the viewer reads
        // them from EXTRA_FAN_CAM.
        String fanCamJson = new Gson().toJson(sfUserFanCam);
        Intent viewerIntent = new Intent(mActivity, SFUserFanCamViewerActivity.class);
        viewerIntent.putExtra("EXTRA_FAN_CAM", fanCamJson);
        this.startActivity(viewerIntent);
    }

    private void getFanCamFeed() {
        // Every callback path (parsed, error status, network failure) ends with
        // showProgress(false).
        this.showProgress(true);

        String albumID = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            albumID = mModule.getApiParams();
        }

        Call<ResponseBody> call = SFApiUtils.getSecureService(this.mActivity).getUserProfile();

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String jString = response.body().string();
                        JSONObject responseObj = new JSONObject(jString);

                        JSONArray data = responseObj.optJSONArray("data");
                        // Only the first user record in data is read; an empty array updates
                        // nothing and the spinner is simply hidden.
                        if (data.length() > 0) {

                            JSONObject userData = data.optJSONObject(0);
                            if (!userData.isNull("fancamGallery")) {
                                List<SFUserFanCam> fanCamGallery = new ArrayList<>();
                                JSONArray galleryArray = userData.optJSONArray("fancamGallery");
                                for (int i = 0; i < galleryArray.length(); i++) {
                                    // This Gson reads only @Expose fields, and "orig" is then
                                    // copied by hand; for example, with two entries where the
                                    // second has "orig": null, only the first gets setOrig and the
                                    // second keeps what Gson gave it.
                                    Gson tempGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                    SFUserFanCam userArt = tempGson.fromJson(galleryArray.optJSONObject(i).toString(), SFUserFanCam.class);

                                    JSONObject obj = galleryArray.optJSONObject(i);
                                    if (!obj.isNull("orig")) {
                                        userArt.setOrig(obj.optString("orig"));
                                    }

                                    Logger.d(userArt.toString());
                                    mFanCamItems.add(userArt);
                                }
                            }

                            // Without a meta object, mAdvertisement keeps its earlier value, which
                            // is null on first load.
                            if (responseObj.has("meta") && responseObj.optJSONObject("meta") != null) {
                                JSONObject meta = responseObj.optJSONObject("meta");
                                JSONArray adsArray = meta.optJSONArray("ads");
                                if (adsArray != null && adsArray.length() > 0) {
                                    Gson tempGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                    mAdvertisement = tempGson.fromJson(adsArray.optString(0), SFAdvertisement.class);
                                } else {
                                    mAdvertisement = null;
                                }
                            }

                            Logger.d(mFanCamItems);
                            setupAdBanner();
                            queryAdapterView();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "An error has occurred while reading the response", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // A non-2xx reply, such as 401, shows its status code in a toast.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_fan_cam:
                // The capture screen opens on top; onResume only calls super, so this list is not
                // reloaded on return.
                Intent fanCamIntent = new Intent(mContext, SFFanCamCaptureActivity.class);
                this.startActivity(fanCamIntent);
                return true;
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding the items twice.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_fan_cam_capture, menu);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate gives this item its own drawable state, so the white tint does not spread
                // to other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    public void showProgress(final boolean show) {
        // Cross-fade between the list and the progress spinner.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set both before and after the fade; with show true the list goes INVISIBLE
        // and fades to 0 while the spinner becomes VISIBLE and fades to 1, and INVISIBLE keeps
        // both views' layout space.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        this.finish();
    }

    public void showFanCamImage() {
        return;
    }
}
