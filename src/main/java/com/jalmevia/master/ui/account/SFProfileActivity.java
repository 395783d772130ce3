/*
 * Shows a signed-in user's own profile, or another user's profile, fetched from the server, with
 * stats, follow state, a trophy grid and an optional ad banner. onCreate reads the intent extras
 * and the stored network's modules, draws a first pass of the UI with no user loaded, and then
 * requests the profile. When the response arrives, getUserProfile fills mCurrentUser and
 * mAdvertisement and calls setupAdBanner and setupUI again. Following, editing, the fans list and
 * settings all go back through getUserProfile or setupUI to refresh the screen, and showProgress
 * cross-fades the content with a spinner around every request.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.SFTrophyAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFLeader;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.models.SFUserStats;
import com.jalmevia.master.models.SFUserTrophy;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.fancam.SFFanCamUserActivity;
import com.jalmevia.master.ui.settings.SFSettingsActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFProfileActivity extends SFBaseActivity {

    /**
     * All of these views are bound by ButterKnife.bind in onCreate, so they are non-null only
     * after that call.
     */
    @BindView(R.id.profile_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.profile_progressbar_bottom)
    CircularProgressBar mProgressIndicator;
    @BindView(R.id.progress_indicator_container)
    View mProgressIndicatorContainer;
    @BindView(R.id.profile_cover_imageview)
    ImageView mProfileCoverImageView;
    @BindView(R.id.profile_image_imageview)
    ImageView mProfileImageView;
    @BindView(R.id.profile_username_textview)
    TextView mProfileUserNameTextView;
    @BindView(R.id.profile_stats_points_button)
    Button mProfilePointsButton;
    @BindView(R.id.profile_stats_place_button)
    Button mProfilePlaceButton;
    @BindView(R.id.profile_stats_fans_button)
    Button mProfileFansCountButton;
    @BindView(R.id.profile_rewards_count_textview)
    TextView mProfileRewardsTextView;
    @BindView(R.id.profile_checkins_count_textview)
    TextView mProfileCheckInsTextView;
    @BindView(R.id.profile_achievements_gridview)
    GridView mTrophyGridView;
    @BindView(R.id.profile_edit_textview)
    TextView mProfileEditTextView;
    @BindView(R.id.profile_follow_button)
    Button mProfileFollowButton;
    @BindView(R.id.fancam_gallery_container)
    View mFanCamContainerView;
    @BindView(R.id.profile_ad_imageview)
    ImageView mAdImageView;

    private SFNetwork mCurrentNetwork;
    /**
     * Stays null until the first successful profile response, and setupUI and setupBrandColorUI
     * check for that case.
     */
    private SFUser mCurrentUser;
    /**
     * Rebuilt on every setupTrophies call rather than refreshed in place.
     */
    private SFTrophyAdapter mAdapter;

    /**
     * True when an EXTRA_OTHER_USER extra was passed. It hides the edit link and the options menu,
     * shows the follow button and keeps the loaded user out of SFPreferences.
     */
    private boolean mIsOtherProfile = false;
    /**
     * Null means the signed-in user's own profile. getUserProfile then uses the id-less endpoint,
     * and the follow calls send this value as the target uid.
     */
    private String mCurrentUserId = null;

    private List<SFModule> mModules;
    /**
     * The exact list passed to the grid adapter, and the list serialized for the trophy details
     * screen.
     */
    private List<SFUserTrophy> mTrophies;
    /**
     * Set from the first entry of meta.ads. It is kept as is when a response has no meta object at
     * all.
     */
    private SFAdvertisement mAdvertisement;

    /**
     * Six locked placeholder trophies, each with "unlocked":"0", shown when the user has no
     * trophies of their own.
     */
    private String defaultTrophiesString = "[{\"media\":\"CAPTAIN_trophy.png\",\"unlocked\":\"0\",\"title\":\"Captain Trophy\",\"message\":\"Become a captain\"},{\"media\":\"EVENTS_trophy.png\",\"unlocked\":\"0\",\"title\":\"Check In Trophy\",\"message\":\"Check-in to an event\"},{\"media\":\"LEADERS_trophy.png\",\"unlocked\":\"0\",\"title\":\"Leader Trophy\",\"message\":\"Earn a spot in the top 10 in leaderboard\"},{\"media\":\"LIKE_trophy.png\",\"unlocked\":\"0\",\"title\":\"Like Trophy\",\"message\":\"Like something\"},{\"media\":\"REWARDSACHIEVMENT_trophy.png\",\"unlocked\":\"0\",\"title\":\"Rewards Trophy\",\"message\":\"Unlock a reward\"},{\"media\":\"profile_achievement.png\",\"unlocked\":\"0\",\"title\":\"Profile Trophy\",\"message\":\"Complete your profile\"}]";

    /**
     * Used only to set the action bar title from its display name.
     */
    private SFModule mModule;
    /**
     * Set once in onCreate from the network's module names. They decide whether the fan cam
     * gallery is shown and which extra placeholder trophies are added.
     */
    boolean hasSocialModule = false, hasFanCamModule = false, hasFanPollModule = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // Set Actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int brandColor = SFBrand.getPrimaryColor(mContext);

        mProgressIndicator.getIndeterminateDrawable().setColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP);
        mProfileCoverImageView.setBackgroundColor(brandColor);

        // The module extra is JSON text. A blank or missing display name leaves the default action
        // bar title.
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String module = getIntent().getStringExtra("EXTRA_MODULE");

            mModule = new GsonBuilder().create().fromJson(module, SFModule.class);

            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        if (getIntent().hasExtra("EXTRA_OTHER_USER")) {
            String userString = getIntent().getStringExtra("EXTRA_OTHER_USER");
            // Only the uid of the passed leader is kept; everything else is reloaded from the
            // server.
            mCurrentUserId = new Gson().fromJson(userString, SFLeader.class).getUid();
            mIsOtherProfile = true;
        }

        // Setup network
        mCurrentNetwork = SFPreferences.getCurrentNetwork(mActivity);
        // Any missing link in the network, its info or its module list leaves an empty list, so no
        // module flags get set.
        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null && mCurrentNetwork.getNetworkInfo().getModules() != null) {
            mModules = mCurrentNetwork.getNetworkInfo().getModules();
        } else {
            mModules = new ArrayList<>();
        }

        // check which modules we have.
        for (SFModule moduleTmp : mModules) {
            String moduleName = moduleTmp.getModuleName();

            // A name matches the resource string or that string plus "s", ignoring case. The
            // else-if chain means a module counts toward at most one flag.
            if (moduleName.equalsIgnoreCase(mContext.getString(R.string.module_name_fancam))
                    || moduleName.equalsIgnoreCase(mContext.getString(R.string.module_name_fancam) + "s"))
                hasFanCamModule = true;
            else if (moduleName.equalsIgnoreCase(mContext.getString(R.string.module_name_social_feed))
                    || moduleName.equalsIgnoreCase(mContext.getString(R.string.module_name_social_feed) + "s"))
                hasSocialModule = true;
            else if (moduleName.equalsIgnoreCase(mContext.getString(R.string.module_name_fanpoll))
                    || moduleName.equalsIgnoreCase(mContext.getString(R.string.module_name_fanpoll) + "s"))
                hasFanPollModule = true;
        }
        // Runs before any user is loaded, so only the brand colors, the edit/follow visibility and
        // the default trophy grid are drawn here.
        setupUI();

        getUserProfile(mCurrentUserId);
    }

    /**
     * Builds the trophy list and attaches a new adapter and click listener to the grid.
     */
    private void setupTrophies() {
        mTrophies = new ArrayList<>();

        // If the user has at least one trophy, only those are shown and no defaults or module
        // trophies are added.
        if (mCurrentUser != null && mCurrentUser.getTrophies() != null && mCurrentUser.getTrophies().size() > 0) {
            mTrophies.addAll(mCurrentUser.getTrophies());
        }
        else {

            // Set default trophies
            try {
                // A parse failure is only printed, which leaves whatever entries were added before
                // it and still appends the module trophies.
                JSONArray jsonArrayTrophies = new JSONArray(defaultTrophiesString);
                for (int i = 0; i < jsonArrayTrophies.length(); i ++) {
                    JSONObject trophyObj = jsonArrayTrophies.optJSONObject(i);
                    SFUserTrophy userTrophy = new GsonBuilder().create().fromJson(trophyObj.toString(), SFUserTrophy.class);
                    mTrophies.add(userTrophy);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Check for modules
            if (hasFanCamModule) {
                // The module trophies are appended after the six defaults in a fixed order. Fan
                // cam adds 1, social adds 1 and fan poll adds 3, so with all three modules the
                // grid holds 6+1+1+3 = 11 items.
                SFUserTrophy userTrophy = new SFUserTrophy("FANCAM_trophy.png","0","Fan Cam Trophy","Post a picture or video to fan cam");
                mTrophies.add(userTrophy);
            }
            if (hasSocialModule) {
                SFUserTrophy userTrophy = new SFUserTrophy("SOCIAL_trophy.png","0","Social Trophy","Open the Social Module");
                mTrophies.add(userTrophy);
            }
            if (hasFanPollModule) {
                SFUserTrophy userTrophy = new SFUserTrophy("FANPOLL_trophy.png","0","Fan Poll Trophy","Answer a fan poll");
                mTrophies.add(userTrophy);

                userTrophy = new SFUserTrophy("fanpoll_like.png", "0", "Fan Poll Like Trophy", "Like a fan poll");
                mTrophies.add(userTrophy);

                userTrophy = new SFUserTrophy("question_achievement.png", "0", "Question Trophy", "Ask a question in fan poll");
                mTrophies.add(userTrophy);
            }

        }

        // The adapter holds the same list object as mTrophies, so the grid and the details screen
        // see the same entries.
        mAdapter = new SFTrophyAdapter(mActivity, mTrophies);
        mTrophyGridView.setAdapter(mAdapter);
        mTrophyGridView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Called on create, after each profile load and after a successful follow change. Each call
     * reapplies every view from mCurrentUser and rebuilds the trophy grid.
     */
    private void setupUI() {

        // Without a loaded user, the name, picture, stats, follow label and fan cam container keep
        // their layout defaults.
        if (mCurrentUser != null) {
            mProfileUserNameTextView.setText(mCurrentUser.getName());

            String imageUrl = mCurrentUser.getProfilePicMedium();
            if (imageUrl != null && imageUrl.length() > 0) {
                Glide.with(mContext)
                        .load(imageUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .into(mProfileImageView);
            }

            // Set stats UI
            if (mCurrentUser.getStats() != null) {
                // The suffixes are added here, so "1,200" from the stats becomes "1,200 Pts" and
                // "3rd" becomes "3rd Place".
                mProfilePointsButton.setText(mCurrentUser.getStats().getPointsFormatted() + " Pts");
                mProfilePlaceButton.setText(mCurrentUser.getStats().getPlaceFormattedOrCondensed() + " Place");
                // An empty fan count string falls back to the literal "0 Fans". A non-empty one is
                // shown unchanged, with no suffix added.
                if (mCurrentUser.getStats().getFanCountFormatted().length() > 0) {
                    mProfileFansCountButton.setText(mCurrentUser.getStats().getFanCountFormatted());
                } else {
                    mProfileFansCountButton.setText("0 Fans");
                }
                mProfileRewardsTextView.setText(mCurrentUser.getStats().getRewardCountFormatted());
                mProfileCheckInsTextView.setText(mCurrentUser.getStats().getCountCheckins());
            }

            // The label and the selected state both follow isFollowing; the button colors are set
            // separately in setupBrandColorUI.
            mProfileFollowButton.setText(mCurrentUser.isFollowing() ? "Following" : "Follow");
            mProfileFollowButton.setSelected(mCurrentUser.isFollowing());

            // Show fan cam button if needed.
            mFanCamContainerView.setVisibility((hasFanCamModule) ? View.VISIBLE : View.GONE);

        }

        // Setup up Brand Primary
        setupBrandColorUI();

        if (mIsOtherProfile) {
            mProfileEditTextView.setVisibility(View.GONE);
            mProfileFollowButton.setVisibility(View.VISIBLE);
        } else {
            mProfileEditTextView.setVisibility(View.VISIBLE);
            mProfileFollowButton.setVisibility(View.GONE);
        }

        // Trophies are rebuilt last, so a user loaded by the response replaces the default grid
        // drawn in onCreate.
        setupTrophies();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Styles the follow button from the follow state, which counts as false while no user is
     * loaded.
     */
    private void setupBrandColorUI() {
        boolean isFollowing = mCurrentUser!=null?mCurrentUser.isFollowing():false;
        int brandColor = SFBrand.getPrimaryColor(mContext);

        // Following gives a white fill with a 2dp brand-colored outline and brand-colored text.
        // Not following gives a solid brand fill with no outline and white text.
        if (isFollowing) {
            GradientDrawable layoutDrawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_follow_selected);
            layoutDrawable.setColor(Color.WHITE);
            layoutDrawable.setStroke(SFUtils.dp2px(mContext, 2.0F), brandColor);
            mProfileFollowButton.setBackground(layoutDrawable);
            mProfileFollowButton.setTextColor(brandColor);
        } else {
            GradientDrawable layoutDrawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_follow_selected);
            layoutDrawable.setColor(brandColor);
            // A zero-width stroke clears the outline that the following branch may have set
            // before.
            layoutDrawable.setStroke(0, 0);
            mProfileFollowButton.setBackground(layoutDrawable);
            mProfileFollowButton.setTextColor(Color.WHITE);
        }

    }

    private void setupAdBanner() {
        // A banner needs a non-empty media URL. Otherwise the ad view is hidden, even if an ad
        // object exists.
        boolean hasBanner = mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0;
        if (hasBanner) {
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
     * Banner on click listener.
     */
    public void bannerAdClicked(View view) {

        // Does nothing unless the ad has a non-empty URL, which SFUtils opens outside the app.
        if (mAdvertisement!= null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }

    }

    /**
     * Forwards grid taps to trophyGridItemClicked with the grid's adapter and the tapped position.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            trophyGridItemClicked((SFTrophyAdapter) parent.getAdapter(), position);
        }
    };

    /**
     * The adapter and position are not used. The details screen always receives the whole current
     * trophy list as a JSON array string in EXTRA_USER_TROPHIES.
     */
    protected void trophyGridItemClicked(SFTrophyAdapter adapter, int position) {

        // The TypeToken tells Gson the element type, so each item is serialized as an
        // SFUserTrophy.
        JsonElement jsonElement = new Gson().toJsonTree(mTrophies, new TypeToken<List<SFUserTrophy>>() {
        }.getType());

        // Gson turns a null list into a JSON null rather than an array, so nothing opens in that
        // case.
        if (!jsonElement.isJsonArray()) return;
        JsonArray jsonArray = jsonElement.getAsJsonArray();

        Intent intent = new Intent(mContext, SFTrophyDetailsActivity.class);
        intent.putExtra("EXTRA_USER_TROPHIES", jsonArray.toString());
        startActivity(intent);


    }

    public void fansProfileButtonClicked(View view) {

        // Fans can only be opened from the user's own profile, so taps on another profile are
        // ignored.
        if (mIsOtherProfile) {
            return;
        }

        Intent intent = new Intent(mContext, SFFansActivity.class);
        // This request code makes onActivityResult reload the profile when the fans screen returns
        // RESULT_OK with data.
        startActivityForResult(intent, Constants.REQUEST_CODE_ACCOUNT_UPDATED);
    }

    public void editProfileButtonClicked(View view) {
        Intent intent = new Intent(mContext, SFEditProfileActivity.class);
        // Uses the same reload request code as the fans screen, so saved edits show up after a
        // profile refresh.
        startActivityForResult(intent, Constants.REQUEST_CODE_ACCOUNT_UPDATED);
    }

    public void fanCamGalleryButtonClicked(View view) {
        Intent intent = new Intent(mContext, SFFanCamUserActivity.class);
        startActivity(intent);
    }

    /**
     * The follow button is visible only on another user's profile, where mCurrentUserId holds the
     * uid taken from the extra.
     */
    public void followProfileButtonClicked(View view) {

        // There is nothing to follow until the profile has loaded.
        if (mCurrentUser == null) return;
        showProgress(true);

        // The follow state is flipped locally before the request completes. On a failed or
        // unsuccessful response the flag is restored, and the UI keeps the previous look
        // because setupUI is not called.
        final boolean isFollowing = mCurrentUser.isFollowing();
        // The current state picks the call: a followed user gets the unfollow request and the
        // other way round. The captured flag lets both callbacks restore it.
        Call<ResponseBody> call;
        if (isFollowing) {
            call = SFApiUtils.getSecureService(mActivity).unfollowUser(mCurrentUserId);
            mCurrentUser.setFollowing(false);
        } else {
            call = SFApiUtils.getSecureService(mActivity).followUser(mCurrentUserId);
            mCurrentUser.setFollowing(true);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // On success the new flag is already in mCurrentUser, so setupUI only redraws the
                // label, selection and colors to match.
                if (response.isSuccessful()) {
                    setupUI();
                } else {
                    mCurrentUser.setFollowing(isFollowing);
                    int responseCode = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + responseCode, Toast.LENGTH_SHORT).show();
                }

                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // Unlike the non-2xx branch, a network failure shows no toast; the flag is
                // reverted and the spinner hidden.
                mCurrentUser.setFollowing(isFollowing);
                showProgress(false);
            }
        });


    }

    /**
     * Loads a profile and the optional ad, then rebuilds the screen. A null id requests the
     * signed-in user's own profile.
     */
    private void getUserProfile(String userId) {
        showProgress(true);
        Call<ResponseBody> call;
        if (userId != null) {
            call = SFApiUtils.getSecureService(mActivity).getUserProfileById(userId);
        } else {
            call = SFApiUtils.getSecureService(mActivity).getUserProfile();
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // A non-2xx status shows its code in a toast and keeps the previous screen
                // contents.
                if (response.isSuccessful()) {
                    try {
                        // Load data into model
                        String jsonString = response.body().string();

                        // The whole response body is logged, and the body can only be read once,
                        // so jsonString is the only copy.
                        Log.d("JSON", jsonString);

                        JSONObject json = new JSONObject(jsonString);
                        JSONArray dataArray = json.optJSONArray("data");

                        // If the body has no "data" array, optJSONArray returns null and this
                        // throws. The broad catch below reports that, and the progress indicator
                        // is still hidden.
                        if (dataArray.length() > 0) {

                            // Only the first entry of data is used; an empty data array skips the
                            // user update but still reads the ad meta below.
                            JSONObject data = dataArray.optJSONObject(0);

                            // Set up basic user object
                            GsonBuilder builder = new GsonBuilder();
                            // With this setting, only fields marked @Expose on the model classes
                            // are filled from the JSON.
                            builder.excludeFieldsWithoutExposeAnnotation();
                            Gson gson = builder.create();

                            // optString gives the profile object's JSON text, which Gson then maps
                            // onto SFUser.
                            mCurrentUser = gson.fromJson(data.optString("profile"), SFUser.class);

                            // Set up user stats
                            SFUserStats userStats = gson.fromJson(data.toString(), SFUserStats.class);
                            // Stats are read from the whole data entry rather than from profile,
                            // so their fields sit beside profile in the response.
                            mCurrentUser.setStats(userStats);

                            // Set up user meta
                            if (!data.isNull("userMeta")) {
                                // Each meta entry is copied field by field. A missing name, label,
                                // placeholder, value or field_type becomes an empty string through
                                // optString.
                                List<SFUserMeta> userMetas = new ArrayList<>();
                                JSONArray userMetaArray = data.optJSONArray("userMeta");
                                for (int i = 0; i < userMetaArray.length(); i++) {
                                    JSONObject userMetaObj = userMetaArray.optJSONObject(i);
                                    SFUserMeta userMeta = new SFUserMeta();
                                    userMeta.setName(userMetaObj.optString("name"));
                                    userMeta.setLabel(userMetaObj.optString("label"));

                                    // Options are parsed as a JSON list of strings only when
                                    // present and non-empty; otherwise they stay unset on the
                                    // meta.
                                    if (userMetaObj.optString("options").length() > 0) {
                                        List<String> options = gson.fromJson(userMetaObj.optString("options"), new TypeToken<List<String>>() {
                                        }.getType());
                                        userMeta.setOptions(options);
                                    }

                                    userMeta.setPlaceholder(userMetaObj.optString("placeholder"));
                                    userMeta.setValue(userMetaObj.optString("value"));
                                    userMeta.setFieldType(userMetaObj.optString("field_type"));

                                    userMetas.add(userMeta);
                                }
                                mCurrentUser.setUserMeta(userMetas);
                            }

                            // The flag is compared as text, so both a JSON true and the string
                            // "true" in any case give true, and anything else gives false.
                            if (!data.isNull("follow")) {
                                String isFollowing = data.optJSONObject("follow").optString("isFollowing");
                                boolean isFollowingBool = isFollowing.equalsIgnoreCase("true");
                                mCurrentUser.setFollowing(isFollowingBool);
                            }

                            // Update current user
                            if (!mIsOtherProfile)
                                SFPreferences.setCurrentUser(mContext, mCurrentUser);
                        }

                        // Without a meta object, mAdvertisement keeps its earlier value. A meta
                        // object with no ads or an empty list clears it.
                        if (json.has("meta") && json.optJSONObject("meta") != null) {
                            JSONArray adArray = json.optJSONObject("meta").optJSONArray("ads");
                            if (adArray != null && adArray.length() > 0) {
                                GsonBuilder builder = new GsonBuilder();
                                builder.excludeFieldsWithoutExposeAnnotation();
                                Gson gson = builder.create();

                                // Only the first ad in the list is parsed and shown.
                                mAdvertisement = gson.fromJson(adArray.optString(0), SFAdvertisement.class);
                            } else {
                                mAdvertisement = null;
                            }
                        }

                        // Set up UI
                        setupAdBanner();
                        // The ad banner is set before the user UI. Both run only after the whole
                        // body parsed, since any exception jumps to the catch.
                        setupUI();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "An error has occurred while loading the profile", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    int responseCode = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + responseCode, Toast.LENGTH_SHORT).show();
                }

                // Outside the try and the status check, so the spinner is hidden on every response
                // path.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // A transport failure shows no message; the screen keeps whatever it showed before
                // the request.
                showProgress(false);
            }
        });
    }

    /**
     * Shows the progress UI and hides the profile content.
     */
    public void showProgress(final boolean show) {
        // Both fades use the platform's short animation duration, so the content and spinner swap
        // at the same speed.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once and again when the fade ends, so the end state holds even
        // after the alpha animation has finished.
        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mScrollView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // The spinner container is always the opposite of the scroll view: shown while loading and
        // hidden, not gone, otherwise.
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

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // Settings are opened for a result, so a logout or a change there can close or reload
            // this screen.
            case R.id.action_settings:
                Intent settingsIntent = new Intent(mContext, SFSettingsActivity.class);
                startActivityForResult(settingsIntent, Constants.REQUEST_CODE_SETTINGS_CHANGED);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that another user's profile shows an empty action bar menu.
        menu.clear();

        if (!mIsOtherProfile) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_profile, menu);

            for (int i = 0; i < menu.size(); i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    // mutate keeps the white tint on this menu's icon from changing the same
                    // drawable used elsewhere.
                    drawable.mutate();
                    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored, so even RESULT_OK with no data does not reload
        // the profile.
        if (data == null) return;

        // settings returned result code 100: close the profile
        if (requestCode == Constants.REQUEST_CODE_SETTINGS_CHANGED && resultCode == Constants.RESULT_CODE_USER_LOGGED_OUT) {
            finish();
        }

        // Reload the profile after returning from edit, fans or settings
        if (requestCode == Constants.REQUEST_CODE_ACCOUNT_UPDATED || requestCode == Constants.REQUEST_CODE_SETTINGS_CHANGED) {
            // The same stored id is reused, so the reload fetches the same profile, own or other,
            // that was first shown.
            if (resultCode == RESULT_OK) {
                getUserProfile(mCurrentUserId);
            }
        }

    }
}
